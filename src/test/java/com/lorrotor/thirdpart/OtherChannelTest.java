/*
 * Runs the googleplay channel, whose resources give a different channel_name, in a run of its own.
 * It checks the Adjust setup chosen at application start and how Adjust's session, attribution and
 * deferred deep link reach Unity. It also checks that on this channel, login goes only to the slot
 * of the mode asked for, while event reporting stays silent.
 */
package com.lorrotor.thirdpart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.net.Uri;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustSessionSuccess;
import com.lorrotor.androidplugin.MainActivity;
import com.lorrotor.androidplugin.UnityChatPlugin;
import com.lorrotor.thirdpart.ThirdPartManager.ThirdPart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Runs on the build's other channel (googleplay), with its own resources, in a run of its own. */
@RunWith(RobolectricTestRunner.class)
public class OtherChannelTest {
    @Test
    public void adjustIsConfiguredWithTheChannelsToken() {
        assertEquals("googleplay", UnityChatPlugin.getChannelName());
        // The only Adjust line before the test is the one written when the application was
        // created. Without the PC feature, the default token is used.
        assertEquals(List.of("onCreate appToken=ADJUST_TOKEN_DEFAULT environment=production fbAppId=YOUR_FACEBOOK_APP_ID"
                + " listeners: session=true attribution=true deeplink=true"), Game.logs("Adjust"));
        // With FEATURE_PC reported, a fresh applicationInit picks the PC token instead and stores
        // it in the static AdjustManager.adjust_app_token.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_PC, true);
        new AdjustManager().applicationInit(RuntimeEnvironment.getApplication());
        assertEquals("ADJUST_TOKEN_PC", AdjustManager.adjust_app_token);
    }

    @Test
    public void adjustAnswersReachUnity() throws Exception {
        // Resume and pause reach Adjust through MainActivity and ThirdPartManager.
        Robolectric.buildActivity(MainActivity.class).setup().pause();
        assertTrue(Game.logs("Adjust").containsAll(List.of("onResume", "onPause")));
        AdjustSessionSuccess session = new AdjustSessionSuccess();
        session.adid = "adid-1";
        Adjust.deliverSessionSuccess(session);
        // A session delivered before any attribution sends nothing.
        assertEquals(List.of(), Game.unity());
        AdjustAttribution attribution = new AdjustAttribution();
        attribution.trackerToken = "tt";
        attribution.trackerName = "Organic";
        attribution.clickLabel = "cl";
        Adjust.deliverAttribution(attribution);
        Adjust.deliverSessionSuccess(session);
        Adjust.deliverDeferredDeeplink(Uri.parse("rgalpha://room/7"));
        // After the attribution, both it and the repeated session send UpdateAdjustInfo, joining
        // the session's adid with the attribution's fields. The deep link is kept in
        // deeplinkDeferredData and sent as OnDeferredDeeplinkFinish.
        String info = "{\"adid\":\"adid-1\",\"trackerToken\":\"tt\",\"trackerName\":\"Organic\",\"clickLabel\":\"cl\"}";
        assertEquals(List.of("UpdateAdjustInfo " + info, "UpdateAdjustInfo " + info, "OnDeferredDeeplinkFinish rgalpha://room/7"), Game.unity());
        assertEquals("rgalpha://room/7", UnityChatPlugin.deeplinkDeferredData);
        assertTrue(Game.logs("Adjust").contains("deferred deeplink rgalpha://room/7 left to the app"));
    }

    @Test
    public void loginGoesToTheModesSlotAndEventsAreNotSent() throws Exception {
        Game.start();
        IThirdPart[] slots = Game.slots();
        Recorder qq = new Recorder();
        // The slot is set back to null in finally, even if a login throws.
        slots[ThirdPart.QQ.ordinal()] = qq;
        try {
            ThirdPartManager.getInstance().login(ThirdPart.QQ);
            ThirdPartManager.getInstance().login(ThirdPart.WeiXin);
        } finally {
            slots[ThirdPart.QQ.ordinal()] = null;
        }
        // login(QQ) reached the Recorder once, and login(WeiXin) sent no WeChat request.
        assertEquals(List.of("login"), qq.calls);
        assertEquals(List.of(), Game.logs("WeChat"));
        // On this channel, LogAction and InitSDK log nothing under GDT or TurboUtil, unlike the
        // alverex run in Example.
        ThirdPartManager.getInstance().LogAction("REGISTER", "{}");
        ThirdPartManager.getInstance().InitSDK();
        assertEquals(List.of(), Game.logs("GDT"));
        assertEquals(List.of(), Game.logs("TurboUtil"));
    }
}
