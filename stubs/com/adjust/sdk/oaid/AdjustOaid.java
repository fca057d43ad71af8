package com.adjust.sdk.oaid;

import android.content.Context;
import android.util.Log;

/** Stand-in for Adjust's OAID plugin: logs that reading was asked for. */
public class AdjustOaid {
    public static void readOaid(Context context) {
        Log.i("Adjust", "readOaid");
    }
}
