package com.taptap.sdk.core;

import android.content.Context;
import android.util.Log;

/** Stand-in for the TapTap SDK (TapTap login): see TapTapLogin. */
public class TapTapSdk {
    private static TapTapSdkOptions options;

    /**
     * Only stores the options and logs them.
     */
    public static void init(Context context, TapTapSdkOptions sdkOptions) {
        options = sdkOptions;
        Log.i("TapTap", "init clientId=" + options.clientId + " region=" + options.region + " log=" + options.enableLog);
    }

    public static boolean isInitialized() {
        return options != null;
    }
}
