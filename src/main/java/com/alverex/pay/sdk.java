/*
 * Holds the SDK entry points the game calls. Init stores the activity that later login, tracking
 * and payment calls use, and SetURL stores the server base URL in a static field that both payment
 * classes resolve their endpoints against. Pay records the item in static fields for
 * AlipayPayment's success report and opens sdkActivity to choose a payment method. Login goes to
 * WeChat through WeiXinPayment or to QQ through the Tencent SDK, and logAction forwards events to
 * the tracking libraries.
 */
package com.alverex.pay;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.bytedance.applog.game.GameReportHelper;
import com.alverex.util.TurboUtil;
import com.qq.gdt.action.GDTAction;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import org.json.JSONObject;

public class sdk {
    /**
     * Shared by AlipayPayment and WeiXinPayment; it must be set through SetURL before a payment
     * starts.
     */
    public static String ServerURL;
    public static  IUiListener wxListener;
    public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";


    public void Init(Activity activity){
        Log.e("ixraro","sdk Init");
        this.active = activity;
    }
    public void SetURL(String url){
        sdk.ServerURL = url;
    }

    public void loginWeiXin(IUiListener listener){
        sdk.wxListener = listener;
        WeiXinPayment wxPay = new WeiXinPayment();
        wxPay.Init(active);
        wxPay.loginWeiXin();
    }
    public void loginQQ(String scope, IUiListener listener){
        // The Tencent instance is created on first use and then reused. login starts only when the
        // current session is not valid, so with a valid session the listener is not called from
        // here.
        if (mTencent == null) {
            mTencent = Tencent.createInstance(QQ_APP_ID, active);
        }

        if (!mTencent.isSessionValid())
        {
            mTencent.login(active, scope, listener);
        }
    }
    public void activityResult(Activity activity, int requestCode, int resultCode, Intent data,IUiListener qqListener){
        Tencent.onActivityResultData(requestCode, resultCode, data, qqListener);
    }
    public void logAction(String actionType) {
        // REGISTER also reports a registration to GameReportHelper and TurboUtil; every action
        // type, REGISTER included, is passed to GDTAction.
        if (actionType.equals("REGISTER")) {
            GameReportHelper.onEventRegister("default", true);
            TurboUtil.logRegister();
        }
        GDTAction.logAction(actionType);
    }

    public void logAction(String actionType, JSONObject jsonObject) {
        if (actionType.equals("REGISTER")) {
            GameReportHelper.onEventRegister("default", true);

            TurboUtil.logRegister();
        }
        GDTAction.logAction(actionType, jsonObject);
    }

    public  void InitSDK(){
        TurboUtil.init(active);
    }
    public void Pay(final String outOrderID, final String itemId, final String productName, final String itemPrice, final String extra) {
        sdk.currentName = productName;
        sdk.currentId = itemId;
        // Parsing as a float and then casting truncates, so "990.5" stores 990.
        sdk.currentPrice = (int)Float.parseFloat(itemPrice);
        Intent intent = new Intent(active,sdkActivity.class);
        Bundle bundle = new Bundle();

        bundle.putString("outOrderID",outOrderID);
        bundle.putString("itemId",itemId);
        bundle.putString("productName", productName);
        bundle.putString("itemPrice", itemPrice);
        bundle.putString("extra",extra);
        intent.putExtras(bundle);
        // Request code 100 is what the calling activity receives in onActivityResult when the
        // chooser finishes.
        active.startActivityForResult(intent,100);

    }

    public void activityPause(Activity activity) {
    }

    public void activityResume(Activity activity) {
    }

    public void applicationInit(Application application) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public static String currentName = "";
    public static String currentId = "";
    public static int currentPrice = 0;
    private Activity active;
    private Tencent mTencent = null;


}
