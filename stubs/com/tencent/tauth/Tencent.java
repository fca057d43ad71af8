package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.connect.share.QQShare;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

/**
 * Stand-in for the QQ open SDK, whose app is not on this machine; it logs under tag QQ and keeps
 * no session. login logs where QQ would open. QQ's login reply comes back as an activity result
 * with request code REQUEST_LOGIN, its JSON text in the extra EXTRA_RESPONSE; onActivityResultData
 * hands it to the listener (onCancel when cancelled). shareToQQ checks the share and answers at once.
 */
public class Tencent {
    public static final int REQUEST_LOGIN = 0x2b5d;
    public static final String EXTRA_RESPONSE = "qq_response";

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public boolean isSessionValid() {
        return false;
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        Log.i("QQ", "login appId=" + appId + " scope=" + scope);
        return 0;
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != REQUEST_LOGIN || listener == null)
            return false;
        if (resultCode == Activity.RESULT_CANCELED || data == null) {
            listener.onCancel();
            return true;
        }
        String response = data.getStringExtra(EXTRA_RESPONSE);
        try {
            listener.onComplete(new JSONObject(response == null ? "" : response));
        } catch (JSONException e) {
            listener.onError(new UiError(-4, "unreadable response", String.valueOf(e)));
        }
        return true;
    }

    /** A share needs a title and, where a picture is named, a readable picture. */
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        String title = params.getString(QQShare.SHARE_TO_QQ_TITLE);
        String image = params.getString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL);
        Log.i("QQ", "shareToQQ appId=" + appId + " " + params);
        if (TextUtils.isEmpty(title)) {
            listener.onError(new UiError(-6, "title is empty", null));
        } else if (!TextUtils.isEmpty(image) && !new File(image).isFile()) {
            listener.onError(new UiError(-6, "image not found", image));
        } else {
            try {
                listener.onComplete(new JSONObject().put("ret", 0));
            } catch (JSONException e) {
                listener.onError(new UiError(-4, "response", String.valueOf(e)));
            }
        }
    }
}
