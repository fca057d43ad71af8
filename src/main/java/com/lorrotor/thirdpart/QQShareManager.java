/*
 * Sends a QQ share of the default type with a title, a summary and a local image, using the
 * activity Unity runs in. QQ's answer goes to a BaseUiListener labelled "QQShare", which reports
 * it to Unity.
 */
package com.lorrotor.thirdpart;

import android.app.Activity;
import android.os.Bundle;

import com.alverex.pay.sdk;
import com.tencent.connect.share.QQShare;
import com.tencent.tauth.Tencent;
import com.unity3d.player.UnityPlayer;

/**
 * Shares a picture with its title and summary to a QQ friend. QQ's answer reaches BaseUiListener,
 * which tells Unity.
 */
public class QQShareManager {
    private static QQShareManager instance;

    public static QQShareManager getInstance() {
        // Created on first use and kept from then on.
        if (instance == null)
            instance = new QQShareManager();
        return instance;
    }

    public void ShareImageAndText(String title, String summary, String path, int scene, int type, String optionsWxappId, String optionsPath, int optionsType, int optionsVersion, String sender, String shareToken) {
        // Set in MainActivity.onCreate, so the launcher activity must exist before a share.
        Activity activity = UnityPlayer.currentActivity;
        Bundle params = new Bundle();
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        params.putString(QQShare.SHARE_TO_QQ_TITLE, title);
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY, summary);
        params.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, path);
        // A new Tencent instance is created for sdk.QQ_APP_ID on each share.
        Tencent.createInstance(sdk.QQ_APP_ID, activity).shareToQQ(activity, params, new BaseUiListener(activity, "QQShare"));
    }
}
