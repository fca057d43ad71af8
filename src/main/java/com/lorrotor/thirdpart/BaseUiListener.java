/*
 * Listener for QQ share results. It logs each callback under the tag given as from. When an
 * activity was supplied, it also shows a long toast and reports "QQ" with "succeed", "error" or
 * "failed" to UnityChatPlugin.ReportShareResult. Warnings are only logged.
 */
package com.lorrotor.thirdpart;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.lorrotor.androidplugin.UnityChatPlugin;

public class BaseUiListener implements IUiListener {
    private String shareFrom;
    private Activity localactivity;

    /**
     * The from string is both the log tag and the toast prefix; a null activity turns off toasts
     * and reporting.
     */
    public BaseUiListener(Activity activity, String from) {
        shareFrom = from;
        localactivity = activity;
    }

    @Override
    public void onComplete(Object o) {
        Log.d(shareFrom, "onComplete: ");
        if (localactivity != null) {
            Toast.makeText(localactivity, shareFrom + ":onComplete: ", Toast.LENGTH_LONG).show();
            UnityChatPlugin.ReportShareResult("QQ", "succeed");
        }
    }

    @Override
    public void onError(UiError uiError) {
        Log.d(shareFrom, "onError: ");
        if (localactivity != null) {
            Toast.makeText(localactivity, shareFrom + ":onError: ", Toast.LENGTH_LONG).show();
            UnityChatPlugin.ReportShareResult("QQ", "error");
        }
    }

    @Override
    public void onCancel() {
        Log.d(shareFrom, "onCancel: ");
        if (localactivity != null) {
            Toast.makeText(localactivity, shareFrom + ":onCancel: ", Toast.LENGTH_LONG).show();
            // A cancel is reported as "failed", not as a separate result.
            UnityChatPlugin.ReportShareResult("QQ", "failed");
        }
    }

    @Override
    public void onWarning(int i) {
        Log.d(shareFrom, "onWarning: ");
    }
}
