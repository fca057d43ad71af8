package com.taptap.sdk.login;

/** Stand-in for the TapTap SDK (TapTap login): see TapTapLogin. */
public class TapTapAccount {
    private final String openId;
    private final String accessToken;

    public TapTapAccount(String openId, String accessToken) {
        this.openId = openId;
        this.accessToken = accessToken;
    }

    public String getOpenId() {
        return openId;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
