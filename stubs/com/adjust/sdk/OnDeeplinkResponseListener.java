package com.adjust.sdk;

import android.net.Uri;

/** Stand-in for the Adjust SDK (attribution): see Adjust. */
public interface OnDeeplinkResponseListener {
    /** True lets Adjust open the link itself. */
    boolean launchReceivedDeeplink(Uri deeplink);
}
