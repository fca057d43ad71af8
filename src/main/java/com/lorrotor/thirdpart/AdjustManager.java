/*
 * Sets up Adjust attribution tracking when the application starts and forwards activity resume and
 * pause to it. The other IThirdPart methods are empty or return fixed values. applicationInit
 * picks an app token from the channel name and keeps it in the static adjust_app_token. It then
 * registers three listeners on the config and only after that calls Adjust.onCreate. The session
 * and attribution listeners send adid, tracker token, tracker name and click label as a JSON
 * string to UnityChatPlugin.UpdateAdjustInfo. The deferred deep-link listener stores and reports
 * the URI it receives.
 */
package com.lorrotor.thirdpart;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustSessionSuccess;
import com.adjust.sdk.OnAttributionChangedListener;
import com.adjust.sdk.OnDeeplinkResponseListener;
import com.adjust.sdk.OnSessionTrackingSucceededListener;
import com.adjust.sdk.imei.AdjustImei;
import com.adjust.sdk.oaid.AdjustOaid;
import com.lorrotor.androidplugin.UnityChatPlugin;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class AdjustManager implements IThirdPart {
    /**
     * Holds the default until applicationInit picks a token; the early return for the "alverex"
     * channel leaves it unchanged.
     */
    public static String adjust_app_token = "ADJUST_TOKEN_DEFAULT";

    /**
     * Checks by class name, so the result is false rather than an error when the Adjust library is
     * absent.
     */
    public boolean isSupport() {
        try {
            Class.forName("com.adjust.sdk.Adjust");
        } catch (ClassNotFoundException e) {
            return false;
        }
        return true;
    }

    public void applicationInit(Application application) {

        String channel = UnityChatPlugin.getChannelName(application);
        // The alverex channel returns here and never configures Adjust.
        if (channel.equals("alverex")) {
            return;
        }
        String appToken = "ADJUST_TOKEN_DEFAULT";

        // Named channels map to their own tokens, and "official" keeps the default. Any other
        // channel gets the PC token only when IsPC returns 1, and the default otherwise. For
        // example, an unlisted channel with IsPC 1 ends with ADJUST_TOKEN_PC.
        if (channel.equals("mena")) {
            appToken = "ADJUST_TOKEN_MENA";
        } else if (channel.equals("alverex")) {
            appToken = "ADJUST_TOKEN_CN";
        } else if (channel.equals("flexion")) {
            appToken = "ADJUST_TOKEN_FLEXION";
        } else if (channel.equals("soha")) {
            appToken = "ADJUST_TOKEN_DEFAULT";
        } else if (channel.equals("aptoide")) {
            appToken = "ADJUST_TOKEN_APTOIDE";
        } else if (!channel.equals("official")) {
            if (UnityChatPlugin.IsPC(application) == 1)
                appToken = "ADJUST_TOKEN_PC";
        }
        adjust_app_token = appToken;
        Log.d("appToken", "appToken: Adjust appToken: " + appToken);
        String facebookAppId = "YOUR_FACEBOOK_APP_ID";
        Log.d("fbAppId", "fbAppId: Adjust fbAppId: " + facebookAppId);
        AdjustConfig config = new AdjustConfig(application, appToken, AdjustConfig.ENVIRONMENT_PRODUCTION);
        config.setFbAppId(facebookAppId);

        config.setOnSessionTrackingSucceededListener(new OnSessionTrackingSucceededListener() {
            @Override
            public void onFinishedSessionTrackingSucceeded(AdjustSessionSuccess adjustSessionSuccess) {
                //the attribution tool didnt initialize
                JSONObject info = new JSONObject();
                try {
                    // Until an attribution exists, nothing is sent for this session.
                    if (Adjust.getAttribution() == null) {
                        return;
                    }
                    info.put("adid", adjustSessionSuccess.adid);
                    info.put("trackerToken", Adjust.getAttribution().trackerToken);
                    info.put("trackerName", Adjust.getAttribution().trackerName);
                    info.put("clickLabel", Adjust.getAttribution().clickLabel);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                UnityChatPlugin.UpdateAdjustInfo(info.toString());
            }
        });

        config.setOnAttributionChangedListener(new OnAttributionChangedListener() {
            @Override
            public void onAttributionChanged(AdjustAttribution attribution) {
                JSONObject info = new JSONObject();
                try {
                    // Reads the adid and attribution fields from Adjust itself, not from the
                    // attribution argument.
                    info.put("adid", Adjust.getAdid());
                    info.put("trackerToken", Adjust.getAttribution().trackerToken);
                    info.put("trackerName", Adjust.getAttribution().trackerName);
                    info.put("clickLabel", Adjust.getAttribution().clickLabel);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                UnityChatPlugin.UpdateAdjustInfo(info.toString());
            }
        });
        config.setOnDeeplinkResponseListener(new OnDeeplinkResponseListener() {
            @Override
            public boolean launchReceivedDeeplink(Uri uri) {
                if (uri != null) {
                    // Stored before the callback, so the value is already in place while the
                    // callback runs.
                    UnityChatPlugin.deeplinkDeferredData = uri.toString();
                    UnityChatPlugin.OnDeferredDeeplinkFinish(uri.toString());
                    Log.d("deeplink", "DeepLink: Adjust Deferred Data: " + uri.toString());
                }
                // Returning false tells Adjust not to open the deep link itself; the app handles
                // it through the callback above.
                return false;
            }
        });
        if (channel.equals("alverex")) {
            AdjustImei.readImei();
            AdjustOaid.readOaid(application);
        }
        // Called last, so all three listeners are on the config before tracking starts.
        Adjust.onCreate(config);
    }

    public void activityResume(Activity activity) {
        Adjust.onResume();
    }

    public void activityPause(Activity activity) {
        Adjust.onPause();
    }

    public void activityCreate(Activity activity) {
    }

    public void activityDestroy(Activity activity) {
    }

    public void activityStart(Activity activity) {
    }

    public void activityStop(Activity activity) {
    }

    /**
     * False: moving the task to the back is not handled here.
     */
    public boolean OnMoveTaskToBack() {
        return false;
    }

    /**
     * Returns null rather than an empty array, so no permissions are requested.
     */
    public String[] PermissionsList(Context context) {
        return null;
    }

    /**
     * Login, purchase and the remaining callbacks have no Adjust work and do nothing.
     */
    public void autoBind() {
    }

    public void login() {
    }

    public void purchaseItem(String uin, String serverId, String transactionType, String payId, String money, String money1) {
    }

    public void relogin() {
    }

    public void init(Activity activity) {

    }

    public void applicationAttachBaseContext(Application application, Context context) {

    }

    public void activityRestart(Activity activity) {

    }

    public void activityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    public void OnReportData(int eventid, String jsonstr) {

    }

    public void getItemPrice(ArrayList<String> productIds) {

    }

    public void OngetUserSummary() {

    }

    public void activityNewIntent(Activity activity, Intent intent) {

    }
}
