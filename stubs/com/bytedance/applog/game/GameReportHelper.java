package com.bytedance.applog.game;

import android.util.Log;

/** Stand-in for ByteDance's game event reports: logs each event (tag GameReport). */
public class GameReportHelper {
    public static void onEventRegister(String method, boolean isSuccess) {
        Log.i("GameReport", "onEventRegister " + method + " " + isSuccess);
    }

    public static void onEventPurchase(String contentType, String contentName, String contentId, int contentNumber,
                                       String paymentChannel, String currency, boolean isSuccess, int currencyAmount) {
        Log.i("GameReport", "onEventPurchase " + contentType + " " + contentName + " " + contentId + " " + contentNumber
                + " " + paymentChannel + " " + currency + " " + isSuccess + " " + currencyAmount);
    }
}
