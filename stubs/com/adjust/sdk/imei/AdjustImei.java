package com.adjust.sdk.imei;

import android.util.Log;

/** Stand-in for Adjust's IMEI plugin: logs that reading was asked for. */
public class AdjustImei {
    public static void readImei() {
        Log.i("Adjust", "readImei");
    }
}
