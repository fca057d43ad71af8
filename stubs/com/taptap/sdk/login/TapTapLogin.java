package com.taptap.sdk.login;

import android.app.Activity;
import android.util.Log;

import com.taptap.sdk.core.TapTapSdk;
import com.taptap.sdk.kit.internal.callback.TapTapCallback;
import com.taptap.sdk.kit.internal.exception.TapTapException;

import java.util.Arrays;

/**
 * Stand-in for the TapTap SDK, whose app is not on this machine; it logs under tag TapTap. A login
 * before TapTapSdk.init fails at once; otherwise the callback is kept in pending, where TapTap's
 * answer (an account, a failure or a cancel) is delivered.
 */
public class TapTapLogin {
    public static TapTapCallback<TapTapAccount> pending;

    public static void loginWithScopes(Activity activity, String[] scopes, TapTapCallback<TapTapAccount> callback) {
        Log.i("TapTap", "loginWithScopes " + Arrays.toString(scopes));
        if (!TapTapSdk.isInitialized()) {
            callback.onFail(new TapTapException("TapTapSdk.init has not run"));
            return;
        }
        pending = callback;
    }
}
