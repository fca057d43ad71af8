/*
 * Receives WeChat SDK callbacks for payment and login, acts on them, and then closes. onCreate and
 * onNewIntent pass the intent to IWXAPI.handleIntent, which calls back onReq or onResp on this
 * activity. A successful pay response reports a purchase from sdk's static currentName, currentId
 * and currentPrice. A send-auth response posts its code to a login server on a background task and
 * hands the openid and access token, or empty strings, to sdk.wxListener through the static
 * notifyThirdPardLogin. The activity finishes as soon as the task starts, so the login result
 * travels through static state and not through this activity.
 */
package com.lorrotor.rgalpha.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.bytedance.applog.game.GameReportHelper;
import com.alverex.pay.Http;
import com.alverex.pay.sdk;
import com.alverex.util.TurboUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONArray;
import org.json.JSONObject;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private static final String TAG = "alverex";

    /**
     * Set in onCreate; onNewIntent is only called on an instance that already exists, so the field
     * is set by then.
     */
    private IWXAPI api;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onReq, onCreate = WXPayEntryActivity");
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.d(TAG, "onReq, onNewIntent = onNewIntent");
        // Stores the new intent so that a later getIntent returns it instead of the one the
        // activity was started with.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        Log.d(TAG, "onReq, errCode = " + baseReq);
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.d(TAG, "onPayFinish, errCode = " + resp.errCode + ",resp.getType() = " + resp.getType());

        // An errCode other than 0 leads to nothing beyond the log above.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode == 0) {
                //支付成功

                try {

                    // Reports quantity 1, currency "¥" and success true. This report gets
                    // currentPrice divided by 100 (600 gives 6), while TurboUtil receives the
                    // value unchanged. The empty catch keeps a failed report from blocking the
                    // finish call below.
                    GameReportHelper.onEventPurchase("package", sdk.currentName, sdk.currentId,
                            1, "wechat", "¥", true, sdk.currentPrice / 100);
                    TurboUtil.logPurchase(sdk.currentPrice);
                } catch (Exception e) {

                }


            } else {
                //支付失败
            }
        }
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            final String code = ((SendAuth.Resp) resp).code;
            // Runs the request off the main thread, because Android does not allow network calls
            // there.
            new AsyncTask<Void, Void, JSONObject>() {
                @Override
                protected JSONObject doInBackground(Void... params) {
                    try {
                        JSONObject b = new JSONObject();
                        b.put("code", code);
                        // The code travels twice: as a query parameter and in the JSON body.
                        Http.HttpBuilder h = new Http.HttpBuilder("https://login.example/index.php")
                                .appendqueryString("r", "game/link/weixinSign", "code", code)
                                .body(b.toString().getBytes("utf-8"));
                        String payload = h.post();
                        return new JSONObject(payload);
                    } catch (Exception e) {
                        Log.d("changyoufunaaa", "httperror :" + e);
                        return null;
                    }
                }

                @Override
                protected void onPostExecute(JSONObject obj) {
                    // A failed request or unparsable reply gives null, which reports WeChat login
                    // type 10 with an empty openid and token, as an errcode does.
                    if (obj == null) {
                        notifyThirdPardLogin(10, "", "", "");
                        return;
                    }
                    // optString returns "" for a missing key, so only a non-empty errcode is
                    // treated as a failure.
                    String err = obj.optString("errcode");
                    if (err != null && err.length() > 0) {
                        Log.d("changyoufunaaa", "errcode " + err);
                        // 10: WeChat login
                        notifyThirdPardLogin(10, "", "", "");
                    } else {
                        String accessToken = obj.optString("access_token");
                        String openid = obj.optString("openid");
                        Log.d("changyoufunaaa", "access_token received");
                        Log.d("changyoufunaaa", "openid " + openid);
                        notifyThirdPardLogin(10, openid, accessToken, "");
                    }
                }
            }.execute();
            // Finishes immediately; the task keeps running and delivers its result through the
            // static notifyThirdPardLogin.
            finish();
            return;
        }
        // Pay responses and every other response type end here.
        finish();
    }


    /**
     * Sends [type, openid, accesstoken, endpoint] in that order. A null openid or endpoint becomes
     * "", so (10, "id", "tok", null) gives [10,"id","tok",""]. Nothing happens when sdk.wxListener
     * is null.
     */
    public static void notifyThirdPardLogin(int thirdpart_type, String openid, String accesstoken, String endpoint) {
        if (openid == null) openid = "";
        if (endpoint == null) endpoint = "";
        JSONArray arr = new JSONArray();
        arr.put(thirdpart_type);
        arr.put(openid);
        arr.put(accesstoken);
        arr.put(endpoint);
        if (sdk.wxListener != null) sdk.wxListener.onComplete(arr);
    }
}
