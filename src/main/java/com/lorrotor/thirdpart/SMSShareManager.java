/*
 * Opens the SMS app with the text filled in and no recipient, leaving the choice of recipient to
 * the player.
 */
package com.lorrotor.thirdpart;

import android.content.Intent;
import android.net.Uri;

import com.unity3d.player.UnityPlayer;

/**
 * Opens the SMS app with the share text filled in.
 */
public class SMSShareManager {
    private static SMSShareManager instance;

    public static SMSShareManager getInstance() {
        if (instance == null)
            instance = new SMSShareManager();
        return instance;
    }

    public void Send_Share_From_SMS(String msg) {
        // ACTION_SENDTO with a bare "smsto:" URI targets messaging apps without a number. The text
        // goes in the "sms_body" extra.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
        intent.putExtra("sms_body", msg);
        UnityPlayer.currentActivity.startActivity(intent);
    }
}
