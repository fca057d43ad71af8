package com.adjust.sdk;

import android.content.Context;

/** Stand-in for the Adjust SDK (attribution): see Adjust. */
public class AdjustConfig {
    public static final String ENVIRONMENT_PRODUCTION = "production";

    final String appToken;
    final String environment;
    String fbAppId;
    OnSessionTrackingSucceededListener sessionListener;
    OnAttributionChangedListener attributionListener;
    OnDeeplinkResponseListener deeplinkListener;

    public AdjustConfig(Context context, String appToken, String environment) {
        this.appToken = appToken;
        this.environment = environment;
    }

    public void setFbAppId(String fbAppId) {
        this.fbAppId = fbAppId;
    }

    public void setOnSessionTrackingSucceededListener(OnSessionTrackingSucceededListener listener) {
        sessionListener = listener;
    }

    public void setOnAttributionChangedListener(OnAttributionChangedListener listener) {
        attributionListener = listener;
    }

    public void setOnDeeplinkResponseListener(OnDeeplinkResponseListener listener) {
        deeplinkListener = listener;
    }
}
