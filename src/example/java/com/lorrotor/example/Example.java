/*
 * Drives the plugin the way the game and the outside apps would, printing each log line as it is
 * written. Game.start creates the launcher activity, which initialises ThirdPartManager. On the
 * alverex channel, the block below then runs event reporting, WeChat and QQ login, and a purchase
 * through both payment buttons, each followed by the reply its app would send. The QQ share and
 * the Adjust deliveries run on every channel. Steps that queue work on the main thread are
 * followed by Game.idle, since nothing queued there runs until the looper is idled.
 */
package com.lorrotor.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustSessionSuccess;
import com.alverex.pay.sdkActivity;
import com.ixraro.gamesdk.lib.R;
import com.lorrotor.androidplugin.MainActivity;
import com.lorrotor.androidplugin.UnityChatPlugin;
import com.lorrotor.rgalpha.wxapi.WXEntryActivity;
import com.lorrotor.rgalpha.wxapi.WXPayEntryActivity;
import com.lorrotor.thirdpart.Game;
import com.lorrotor.thirdpart.ThirdPartManager;
import com.lorrotor.thirdpart.ThirdPartManager.ThirdPart;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;

/**
 * Does Unity's part, as the game does, and plays each outside app's reply; every log line, the
 * Unity messages (tag Unity) and the stand-ins' among them, is printed.
 * Run: mvn -q test -Dtest=Example   (another channel: add -Dchannel=googleplay)
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
    @Test
    public void run() throws Exception {
        // Lines logged while the application was being created, before the test began, are only in
        // the buffer. They are printed here before the stream is switched on for everything logged
        // after.
        for (ShadowLog.LogItem start : ShadowLog.getLogs())
            System.out.println(start.tag + ": " + start.msg);
        ShadowLog.stream = System.out;
        // Runs background tasks inline, sets UnityChatPlugin.HttpHost to the address
        // StandInServer.start returns, and takes MainActivity through create, start and resume.
        MainActivity activity = Game.start();
        ThirdPartManager game = ThirdPartManager.getInstance();
        System.out.println("== channel " + UnityChatPlugin.getChannelName() + ", game server " + UnityChatPlugin.HttpHost);

        // the alverex pay SDK: events, WeChat and QQ login and purchases run on the alverex channel
        if (UnityChatPlugin.getChannelName().equals("alverex")) {
            System.out.println("== InitSDK, LogAction REGISTER");
            game.InitSDK();
            game.LogAction("REGISTER", "{\"uin\":1001}");

            System.out.println("== WeChat login, then WeChat's reply with a code");
            game.login(ThirdPart.WeiXin);
            // Building WXEntryActivity with a SENDAUTH command and a code is how WeChat's login
            // reply arrives. The idle that follows runs what it queued on the main thread.
            Robolectric.buildActivity(WXEntryActivity.class, new Intent()
                    .putExtra(WXAPIFactory.EXTRA_COMMAND_TYPE, ConstantsAPI.COMMAND_SENDAUTH)
                    .putExtra(WXAPIFactory.EXTRA_AUTH_CODE, "example-code")).setup();
            Game.idle();

            System.out.println("== QQ login, then QQ's reply");
            game.login(ThirdPart.QQ);
            // QQ answers as an activity result on the launcher activity, which MainActivity
            // forwards to ThirdPartManager.activityResult.
            shadowOf(activity).callOnActivityResult(Tencent.REQUEST_LOGIN, Activity.RESULT_OK, new Intent()
                    .putExtra(Tencent.EXTRA_RESPONSE, "{\"ret\":0,\"openid\":\"qq-openid\",\"access_token\":\"qq-token\"}"));

            System.out.println("== purchaseItem");
            game.purchaseItem("1001", "s1", "gem100", "100 Gems", "600", "gift");
            Game.idle();
            // The pay-type screen opens as a started activity. When nothing was started, the
            // payment steps below are skipped.
            Intent payType = shadowOf(activity).getNextStartedActivity();
            if (payType != null) {
                sdkActivity screen = Robolectric.buildActivity(sdkActivity.class, payType).setup().get();
                System.out.println("== Alipay");
                screen.findViewById(R.id.alipay).performClick();
                Game.idle();
                // Waits up to five seconds, 100 polls of 50 ms, for an ixraro log line containing
                // "alipay ".
                Game.await("ixraro", "alipay ");
                System.out.println("== WeChat Pay, then WeChat's pay reply");
                screen.findViewById(R.id.wechatpay).performClick();
                Game.idle();
                Game.idle();
                // An error code of 0 is WeChat's success reply to the payment.
                Robolectric.buildActivity(WXPayEntryActivity.class, new Intent()
                        .putExtra(WXAPIFactory.EXTRA_COMMAND_TYPE, ConstantsAPI.COMMAND_PAY_BY_WX)
                        .putExtra(WXAPIFactory.EXTRA_ERR_CODE, 0)).setup();
            }
        }

        System.out.println("== shareToQQFriend");
        // A one-byte temporary file gives the share a local image path that exists.
        File picture = File.createTempFile("share", ".png");
        Files.write(picture.toPath(), new byte[]{1});
        game.shareToQQFriend("Join me", "A game", picture.getPath(), 0, 0, "", "", 0, 0, "1001", "token");

        System.out.println("== Adjust delivers a session and an attribution");
        AdjustSessionSuccess session = new AdjustSessionSuccess();
        session.adid = "adid-1";
        // On the googleplay channel, OtherChannelTest shows that a session alone sends nothing to
        // Unity, and the attribution that follows sends UpdateAdjustInfo carrying the session's
        // adid.
        Adjust.deliverSessionSuccess(session);
        AdjustAttribution attribution = new AdjustAttribution();
        attribution.trackerToken = "tracker";
        attribution.trackerName = "Organic";
        Adjust.deliverAttribution(attribution);
    }
}
