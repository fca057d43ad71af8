package com.qq.gdt.action;

import android.util.Log;

import org.json.JSONObject;

/** Stand-in for Tencent's GDT ad-conversion reports: logs each action (tag GDT). */
public class GDTAction {
    public static void logAction(String actionType) {
        Log.i("GDT", "logAction " + actionType);
    }

    public static void logAction(String actionType, JSONObject params) {
        Log.i("GDT", "logAction " + actionType + " " + params);
    }
}
