package com.adjust.sdk;

import android.net.Uri;
import android.util.Log;

/**
 * Stand-in for the Adjust SDK, whose servers are not reached from here; it logs under tag Adjust.
 * onCreate keeps the config and its listeners. Adjust's answers are played by the deliver
 * methods, which keep what Adjust delivered (getAttribution and getAdid give it, null before)
 * and call the config's listeners as Adjust would.
 */
public class Adjust {
    private static AdjustConfig config;
    private static AdjustAttribution attribution;
    private static String adid;

    public static void onCreate(AdjustConfig adjustConfig) {
        config = adjustConfig;
        Log.i("Adjust", "onCreate appToken=" + config.appToken + " environment=" + config.environment + " fbAppId=" + config.fbAppId
                + " listeners: session=" + (config.sessionListener != null) + " attribution=" + (config.attributionListener != null)
                + " deeplink=" + (config.deeplinkListener != null));
    }

    public static void onResume() {
        Log.i("Adjust", "onResume");
    }

    public static void onPause() {
        Log.i("Adjust", "onPause");
    }

    public static AdjustAttribution getAttribution() {
        return attribution;
    }

    public static String getAdid() {
        return adid;
    }

    public static void deliverSessionSuccess(AdjustSessionSuccess sessionSuccess) {
        adid = sessionSuccess.adid;
        if (config != null && config.sessionListener != null)
            config.sessionListener.onFinishedSessionTrackingSucceeded(sessionSuccess);
    }

    public static void deliverAttribution(AdjustAttribution newAttribution) {
        attribution = newAttribution;
        if (config != null && config.attributionListener != null)
            config.attributionListener.onAttributionChanged(newAttribution);
    }

    /** The deferred deep link; Adjust opens it when the listener answers true. */
    public static void deliverDeferredDeeplink(Uri deeplink) {
        boolean open = config != null && config.deeplinkListener != null && config.deeplinkListener.launchReceivedDeeplink(deeplink);
        Log.i("Adjust", "deferred deeplink " + deeplink + (open ? " opened" : " left to the app"));
    }
}
