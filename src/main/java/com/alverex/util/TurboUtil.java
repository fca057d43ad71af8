package com.alverex.util;

import android.content.Context;
import android.util.Log;

/**
 * Ad-conversion reports for the alverex channel. The conversion SDK they would feed is not in this
 * build, so each event is only logged.
 */
public class TurboUtil {
    private static final String TAG = "TurboUtil";

    public static void init(Context context) {
        Log.d(TAG, "init " + context.getPackageName());
    }

    public static void logRegister() {
        Log.d(TAG, "logRegister");
    }

    public static void logPurchase(int price) {
        Log.d(TAG, "logPurchase " + price);
    }
}
