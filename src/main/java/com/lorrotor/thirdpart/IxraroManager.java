/*
 * Wraps one sdk instance and forwards resume, pause, activity-result and permission-result calls
 * to it. A purchase first asks the game server at UnityChatPlugin.HttpHost for an order on a
 * background task. It then passes the order id and the server's reply, without its distinct_id
 * field, to sdk.Pay. WeChat and QQ logins use inner listeners that are created on first use and
 * then reused. The WeChat listener sends its JSONArray to Unity's OnThirdPartLogin on
 * TaptapManager.CALLBACK_OBJ_NAME_AOT. The QQ listener reports openid and access token through
 * UnityChatPlugin.notifyThirdPardLogin when ret is "0". LogAction and InitSDK also call the sdk,
 * and OnMoveTaskToBack ends the process.
 */
package com.lorrotor.thirdpart;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.alverex.pay.Http;
import com.alverex.pay.sdk;
import com.reyun.solar.engine.SolarEngineManager;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.lorrotor.androidplugin.UnityChatPlugin;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * IThirdPart bridge to the alverex pay sdk. It covers lifecycle forwarding, purchases, and
 * WeChat and QQ login.
 */
public class IxraroManager implements IThirdPart {
    private sdk ixraroSdk;
    private WXListener wxListener;
    /**
     * activityResult passes this same object to the sdk, so it is null there until loginQQ has
     * created it.
     */
    private QQListener listener;

    /**
     * Probes by class name and logs the outcome either way.
     */
    public boolean isSupport() {
        try {
            Class.forName("com.alverex.pay.sdk");
        } catch (ClassNotFoundException e) {
            Log.e("ixraro", "not Support");
            return false;
        }
        Log.e("ixraro", "Support");
        return true;
    }

    public void applicationInit(Application application) {
        Log.e("ixraro", "applicationInit");
        // ixraroSdk is created only here. Every other method uses it, so applicationInit must
        // run first.
        ixraroSdk = new sdk();
        ixraroSdk.applicationInit(application);
    }

    public void activityCreate(Activity activity) {
        Log.e("ixraro", "activityCreate");

    }

    public void init(Activity activity) {
        Log.e("ixraro", "init");
        // Init failures are logged and swallowed, so the caller carries on.
        try {
            ixraroSdk.Init(activity);
        } catch (Exception e) {
            Log.e("ixraro", "e:" + e.toString());
        }
    }

    public void activityDestroy(Activity activity) {

    }

    public void activityStart(Activity activity) {

    }

    public void activityStop(Activity activity) {

    }

    public void activityResume(Activity activity) {
        // Only resume, pause, activity result and permission result are forwarded; the other
        // lifecycle hooks are empty.
        ixraroSdk.activityResume(activity);
    }

    public void activityPause(Activity activity) {
        ixraroSdk.activityPause(activity);

    }

    public void activityRestart(Activity activity) {

    }

    public void activityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        ixraroSdk.activityResult(activity, requestCode, resultCode, data, listener);
    }

    public void OnReportData(int eventid, String jsonstr) {
    }

    public void getItemPrice(ArrayList<String> productIds) {

    }

    public void OngetUserSummary() {

    }

    public void autoBind() {
        Log.e("ixraro", "autoBind");
    }

    public void purchaseItem(final String uin, final String serverId, final String itemId, final String itemName, final String
            itemPrice, final String specialItemId) {
        Log.d("ixraro", "purchaseItem 1");
        // Points the sdk at the current HttpHost on every purchase.
        ixraroSdk.SetURL(UnityChatPlugin.HttpHost);
        final String str_distinct_id = SolarEngineManager.getInstance().getDistinctId();
        // Only the first id goes into the order request; this one is only logged.
        final String str_distinct_id2 = SolarEngineManager.getInstance().getPresetProperties().optString("_distinct_id");

        Log.d("ixraro", "purchaseItem str_distinct_id:" + str_distinct_id + " " + UnityChatPlugin.HttpHost);
        Log.d("ixraro", "purchaseItem str_distinct_id2:" + str_distinct_id2 + " " + UnityChatPlugin.HttpHost);
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                try {
                    // For uin "1001", serverId "3" and itemId "gem60", the body is
                    // {"uin":1001,"serverId":"3","transactionType":"gem60"} plus "remark" holding
                    // specialItemId and "distinct_id" holding the first id. A non-numeric uin such
                    // as "12a" makes parseInt throw, which leads to the empty result below.
                    final byte[] body = new JSONObject().put("uin", Integer.parseInt(uin)).put("serverId", serverId)
                            .put("transactionType", itemId).put("remark", specialItemId).put("distinct_id", str_distinct_id).toString().getBytes("utf-8");
                    return new Http.HttpBuilder(UnityChatPlugin.HttpHost).appendqueryString("r", "pay/offical/getorderid").body(body).post();
                } catch (Exception ignored) {
                }

                // "" is the failure signal checked in onPostExecute, and no order is placed.
                return "";
            }

            @Override
            protected void onPostExecute(String payload) {
                // Matches the "" literal returned above. A reply that is not JSON ends in the
                // catch instead, and Pay is not called in either case.
                if (payload == "") {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(payload);
                    // The reply without distinct_id becomes the payload:
                    // {"orderId":"A1","distinct_id":"d"} gives orderCode "A1" and payload
                    // {"orderId":"A1"}. A missing orderId gives "".
                    jsonObject.remove("distinct_id");
                    final String _payload = jsonObject.toString();
                    String orderCode = jsonObject.optString("orderId");
                    ixraroSdk.Pay(orderCode, itemId, itemName, itemPrice, _payload);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }.execute();

    }

    public boolean OnMoveTaskToBack() {
        // Finishes the current Unity activity and then ends the whole process instead of moving to
        // the background.
        UnityPlayer.currentActivity.finish();
        System.exit(0);
        return true;
    }

    public void relogin() {

    }

    public void login() {
        Log.e("ixraro", "login");
    }

    public void loginWeiXin() {
        Log.e("ixraro", "loginWeiXin");
        // Created once and reused by later WeChat logins.
        if (wxListener == null) {
            wxListener = new WXListener();
        }
        ixraroSdk.loginWeiXin(wxListener);
    }

    public void loginQQ() {
        Log.e("ixraro", "loginQQ");
        if (listener == null) {
            listener = new QQListener();
        }
        // Passes an empty string as the first argument.
        ixraroSdk.loginQQ("", listener);
    }

    public void LogAction(String name, String jsonstr) {
        // A null jsonstr logs the name alone; text that is not valid JSON logs nothing.
        if (jsonstr == null) {
            ixraroSdk.logAction(name);
        } else {
            try {
                JSONObject jsonObject = new JSONObject(jsonstr);
                ixraroSdk.logAction(name, jsonObject);
            } catch (JSONException ignored) {
            }
        }
    }

    public void InitSDK() {
        ixraroSdk.InitSDK();
    }

    public String[] PermissionsList(Context context) {
        ArrayList<String> list = new ArrayList<String>();
        // Returns an empty array, so no extra permissions are requested.
        return list.toArray(new String[list.size()]);
    }

    class WXListener implements IUiListener {
        @Override
        public void onComplete(Object response) {
            // The response must be a JSONArray; anything else throws ClassCastException here.
            JSONArray arr = (JSONArray) response;
            // The array text goes to Unity unchanged as the OnThirdPartLogin argument.
            UnityPlayer.UnitySendMessage(TaptapManager.CALLBACK_OBJ_NAME_AOT, "OnThirdPartLogin", arr.toString());
        }

        @Override
        public void onError(UiError error) {
            Log.e("changyouaaa", "loginQQ onError");
        }

        @Override
        public void onCancel() {
            Log.e("changyouaaa", "loginQQ onCancel");
        }

        @Override
        public void onWarning(int i) {

        }
    }

    class QQListener implements IUiListener {
        @Override
        public void onComplete(Object response) {
            JSONObject retObj = (JSONObject) response;
            String retstr = retObj.optString("ret");
            // Only ret "0" counts as success. A missing ret reads as "" and is logged like any
            // other failure code.
            if (retstr.equals("0")) {
                String openid = retObj.optString("openid");
                String accesstoken = retObj.optString("access_token");
                // Reports the login as ThirdPart.QQ with an empty endpoint.
                UnityChatPlugin.notifyThirdPardLogin(ThirdPartManager.ThirdPart.QQ, openid, accesstoken, "");
            } else {
                Log.e("changyouaaa", "loginQQ ret : " + retstr);
            }
        }

        @Override
        public void onError(UiError error) {
            Log.e("changyouaaa", "loginQQ onError");
        }

        @Override
        public void onCancel() {
            Log.e("changyouaaa", "loginQQ onCancel");
        }

        @Override
        public void onWarning(int i) {

        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        try {
            // Any exception the sdk throws here is ignored.
            ixraroSdk.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } catch (Exception ignore) {

        }
    }

}
