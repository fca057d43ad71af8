/*
 * Static helpers for TapTap login. InitSDK configures the TapTap SDK with the application context
 * and logging on. TaptapLogin requests the "public_profile" scope, and on success sends the access
 * token and open id to Unity as a JSON string. Failure and cancel are only logged.
 */
package com.lorrotor.thirdpart;

import android.app.Activity;
import android.util.Log;

import com.taptap.sdk.core.TapTapSdk;
import com.taptap.sdk.core.TapTapSdkOptions;
import com.taptap.sdk.kit.internal.callback.TapTapCallback;
import com.taptap.sdk.kit.internal.exception.TapTapException;
import com.taptap.sdk.login.TapTapAccount;
import com.taptap.sdk.login.TapTapLogin;
import com.unity3d.player.UnityPlayer;

public class TaptapManager {
    /**
     * Names of Unity GameObjects that UnitySendMessage can target. The login callback uses the AOT
     * one.
     */
    public static final String CALLBACK_OBJ_NAME = "(singleton) ChatPluginAndroid";
    public static final String CALLBACK_OBJ_NAME_AOT = "(singleton) ChatPluginAndroidAOT";


    public static void InitSDK(Activity activity){
        Log.e("taptapmanager", "InitSDK");
        TapTapSdkOptions opts = new TapTapSdkOptions("YOUR_TAPTAP_CLIENT_ID", "YOUR_TAPTAP_CLIENT_TOKEN", 0);
        opts.setEnableLog(true);
        // The application context is used so the SDK does not hold on to the activity.
        TapTapSdk.init(activity.getApplicationContext(), opts);
    }
    public static void TaptapLogin(Activity activity){
        TapTapLogin.loginWithScopes(activity, new String[]{"public_profile"}, new TapTapCallback<TapTapAccount>(){
            @Override
            public void onSuccess(TapTapAccount data) {
                Log.e("taptapmanager", "loginWithScopes onSuccess");
                Log.e("taptapmanager", data.getOpenId());
                // Sends {"accessToken": "<token>","openId":"<id>"}, built by string concatenation,
                // to the SetTapTapLoginToken method of the AOT object.
                UnityPlayer.UnitySendMessage(CALLBACK_OBJ_NAME_AOT, "SetTapTapLoginToken" , "{\"accessToken\": \"" + data.getAccessToken() + "\",\"openId\":\"" + data.getOpenId() + "\"}");
            }
            @Override
            public void onFail(TapTapException ex) {
                // On failure or cancel nothing is sent to Unity, so the Unity side gets no
                // callback on those paths.
                Log.e("taptapmanager", "loginWithScopes onFail");
            }
            @Override
            public void onCancel() {
                Log.e("taptapmanager", "loginWithScopes onCancel");
            }
        });
    }

}
