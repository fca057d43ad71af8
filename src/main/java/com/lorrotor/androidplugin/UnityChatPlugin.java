package com.lorrotor.androidplugin;

import android.content.Context;
import android.content.pm.PackageManager;

import com.lorrotor.thirdpart.TaptapManager;
import com.lorrotor.thirdpart.ThirdPartManager;
import com.unity3d.player.UnityPlayer;

import org.json.JSONArray;

/**
 * What the Java side shares with the game: the game server's address, the build's channel, and
 * the messages sent to Unity's chat plugin object.
 */
public class UnityChatPlugin {
    /** The game server's address; the game sets it before a purchase. */
    public static String HttpHost;
    /** The last deferred deep link Adjust delivered. */
    public static String deeplinkDeferredData;
    /** The signed-in player; nothing in this build sets it. */
    public static UnityChatPlugin myself;

    /** True once the launcher activity has become UnityPlayer.currentActivity. */
    public static boolean isInit() {
        return UnityPlayer.currentActivity != null;
    }

    public static String getChannelName() {
        return getChannelName(UnityApplication.application);
    }

    public static String getChannelName(Context context) {
        return Utility.getString(context, "channel_name");
    }

    /** 1 on a PC, else 0. */
    public static int IsPC(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_PC) ? 1 : 0;
    }

    /**
     * Sends Unity's OnThirdPartLogin [index, openid, accesstoken, endpoint]; a null openid or
     * endpoint becomes empty.
     */
    public static void notifyThirdPardLogin(ThirdPartManager.ThirdPart mode, String openid, String accesstoken, String endpoint) {
        JSONArray arr = new JSONArray();
        arr.put(mode.index);
        arr.put(openid == null ? "" : openid);
        arr.put(accesstoken);
        arr.put(endpoint == null ? "" : endpoint);
        UnityPlayer.UnitySendMessage(TaptapManager.CALLBACK_OBJ_NAME_AOT, "OnThirdPartLogin", arr.toString());
    }

    /** Sends Unity's ReportShareResult [platform, result]. */
    public static void ReportShareResult(String platform, String result) {
        UnityPlayer.UnitySendMessage(TaptapManager.CALLBACK_OBJ_NAME_AOT, "ReportShareResult", new JSONArray().put(platform).put(result).toString());
    }

    public static void UpdateAdjustInfo(String info) {
        UnityPlayer.UnitySendMessage(TaptapManager.CALLBACK_OBJ_NAME_AOT, "UpdateAdjustInfo", info);
    }

    public static void OnDeferredDeeplinkFinish(String url) {
        UnityPlayer.UnitySendMessage(TaptapManager.CALLBACK_OBJ_NAME_AOT, "OnDeferredDeeplinkFinish", url);
    }
}
