package com.lorrotor.thirdpart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShareAndEventTest {
    private static String picture() throws Exception {
        File file = File.createTempFile("share", ".png");
        Files.write(file.toPath(), new byte[]{1});
        return file.getPath();
    }

    @Test
    public void weChatSharesCarryTheirArguments() throws Exception {
        Game.start();
        String path = picture();
        ThirdPartManager game = ThirdPartManager.getInstance();
        game.shareToWeChat("Join me", "A game", path, 1, 0, "", "", 0, 0, "1001", "token-1");
        game.shareToWeChatMember("Join me", "A game", path, 0, 0, "gh_mini", "pages/room", 2, 1, "1001", "token-2");
        game.shareToWeChat("Join me", "A game", path + ".gone", 1, 0, "", "", 0, 0, "1001", "token-3");
        List<String> sent = Game.logs("WeChat");
        assertEquals("sendReq sent Req{message=WXMediaMessage{title=Join me description=A game messageExt=1001 mediaObject=WXImageObject{imagePath="
                + path + " } } scene=1 transaction=token-1 }", sent.get(0));
        assertTrue(sent.get(1), sent.get(1).contains("mediaObject=WXMiniProgramObject{userName=gh_mini path=pages/room miniprogramType=2 } } scene=0 transaction=token-2"));
        assertTrue(sent.get(2), sent.get(2).startsWith("sendReq refused"));
    }

    @Test
    public void qqShareResultReachesUnity() throws Exception {
        Activity game = Game.start();
        ThirdPartManager.getInstance().shareToQQFriend("Join me", "A game", picture(), 0, 0, "", "", 0, 0, "1001", "token");
        assertEquals("QQShare:onComplete: ", ShadowToast.getTextOfLatestToast());
        ThirdPartManager.getInstance().shareToQQFriend("", "A game", picture(), 0, 0, "", "", 0, 0, "1001", "token");
        new BaseUiListener(game, "QQShare").onCancel();
        new BaseUiListener(null, "QQShare").onComplete(null);
        assertEquals(List.of("ReportShareResult [\"QQ\",\"succeed\"]", "ReportShareResult [\"QQ\",\"error\"]",
                "ReportShareResult [\"QQ\",\"failed\"]"), Game.unity());
    }

    @Test
    public void smsShareOpensTheSmsAppWithTheText() throws Exception {
        Activity game = Game.start();
        ThirdPartManager.getInstance().SendShareFromSMS("Join me");
        Intent sms = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:", sms.getDataString());
        assertEquals("Join me", sms.getStringExtra("sms_body"));
    }

    @Test
    public void registerIsReportedAndOtherActionsReachGdtOnly() throws Exception {
        Game.start();
        ThirdPartManager game = ThirdPartManager.getInstance();
        game.InitSDK();
        game.LogAction("REGISTER", "{\"uin\":1001}");
        game.LogAction("LOGIN", null);
        game.LogAction("PURCHASE", "{not json");
        assertEquals(List.of("logAction REGISTER {\"uin\":1001}", "logAction LOGIN"), Game.logs("GDT"));
        assertEquals(List.of("onEventRegister default true"), Game.logs("GameReport"));
        assertEquals(List.of("init com.lorrotor.rgalpha", "logRegister"), Game.logs("TurboUtil"));
    }
}
