package com.alipay.sdk.app;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Alipay's PayTask: logs the order it is given and answers unpaid (resultStatus 6001,
 * as when the user leaves the cashier), or 4000 for an empty order. Only a test may make it answer
 * paid, through setResultStatus.
 */
public class PayTask {
    private static String resultStatus = "6001";

    public static void setResultStatus(String status) {
        resultStatus = status;
    }

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Log.i("Alipay", "payV2 " + orderInfo);
        Map<String, String> result = new HashMap<String, String>();
        result.put("resultStatus", TextUtils.isEmpty(orderInfo) ? "4000" : resultStatus);
        result.put("result", "");
        result.put("memo", "");
        return result;
    }
}
