/*
 * Runs the Alipay app payment for one order in two stages. First, a background task assembles the
 * order parameters as JSON and posts them to the game server. The string the server returns is
 * then handed to the Alipay SDK's PayTask. Init must be called first, because PayTask is built
 * from the stored activity. The payment outcome is read from the SDK result map and routed to
 * OnSuccessful or OnFail, and OnSuccessful reports the purchase using the item name, id and price
 * that sdk.Pay left in sdk's static fields.
 */
package com.alverex.pay;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.bytedance.applog.game.GameReportHelper;
import com.alverex.util.TurboUtil;

import java.net.URL;
import java.net.URLEncoder;
import java.sql.Timestamp;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class AlipayPayment implements IPayItem {
    //alipay info
    final String app_id = "YOUR_ALIPAY_APP_ID";
    final String pid = "YOUR_ALIPAY_PID";
    final String target_id = "";
    /**
     * Host activity set by Init; PayTask needs it to launch the Alipay payment UI.
     */
    private Activity _active;

    @Override
    public void Init(Activity activity) {
        Log.e("ixraro", "AlipayPayment init");
        this._active = activity;
    }

    @Override
    public void OnSuccessful() {
        Log.e("ixraro", " alipay 支付成功");
        try {
            // Reads sdk.currentName, sdk.currentId and sdk.currentPrice, so sdk.Pay must have run
            // for this order; any exception from reporting is caught and logged so it does not
            // escape the payment callback.
            GameReportHelper.onEventPurchase("package", sdk.currentName,
                    sdk.currentId, 1, "alipay", "¥",
                    true, sdk.currentPrice/100);

            Log.e("ixraro", " GameReportHelper onEventPurchase");
            TurboUtil.logPurchase(sdk.currentPrice);
        } catch (Exception e){
            Log.e("ixraro", " Exception ： "+e.toString());
        }
    }

    @Override
    public void OnFail() {
        Log.e("ixraro", "alipay 失败");
    }

    @Override
    public void OnCancel() {
        Log.e("ixraro", "alipay 取消支付");
    }

    @Override
    public void Pay(final String outOrderID, final String itemId, final String productName, final String itemPrice, final String extra) {

        // Building and posting the order request happens in doInBackground, off the UI thread; a
        // null result means one of those steps threw.
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... arg0) {
                try {
                    JSONObject json = new JSONObject();
                    json.put("app_id", app_id);
                    json.put("method", "alipay.trade.app.pay");

                    json.put("charset", "utf-8");
                    json.put("sign_type", "RSA2");
                    String timeStamp =new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Timestamp(System.currentTimeMillis()));
                    json.put("timestamp", timeStamp);
                    json.put("version", "1.0");
                    json.put("pid", pid);
                    String notifyurl = new URL(new URL(sdk.ServerURL), "pay/offical/alipaydeliver").toExternalForm();
                    json.put("notify_url", notifyurl);

                    // itemPrice is in hundredths; for example "990" parses to 990, divides to 9.9,
                    // and the 0.00 pattern formats it as "9.90".
                    float _price = Float.parseFloat(itemPrice)/100;
                    DecimalFormat df = new DecimalFormat("0.00");
                    String amount = df.format(_price);
                    // The extra value is URL-encoded before it is placed in passback_params inside
                    // biz_content.
                    String passextra = URLEncoder.encode(extra, "UTF-8");
                    String biz_content = String.format("{\"timeout_express\":\"30m\",\"product_code\":\"QUICK_MSECURITY_PAY\",\"total_amount\":\"%s\",\"subject\":\"%s\",\"body\":\"%s\",\"out_trade_no\":\"%s\", \"passback_params\":\"%s\" }",
                            amount, itemId, productName, outOrderID,passextra);
                    json.put("biz_content", biz_content);
                    String jsonStr = json.toString();
                    Log.e("ixraro", jsonStr);
                    // The JSON is sent as UTF-8 bytes, with query parameter r naming the server
                    // route; the returned string becomes the order info passed to payV2.
                    return new Http.HttpBuilder(sdk.ServerURL).appendqueryString("r", "pay/offical/getAlipayOrderInfo").body(jsonStr.getBytes("utf-8")).post();
                } catch (Exception e) {
                    Log.e("ixraro", "alipay AlipayPayment:" + e.toString());
                }
                return null;
            }

            @Override
            protected void onPostExecute(final String _payInfo) {
                Log.e("ixraro", _payInfo);
                // payV2 blocks until the Alipay flow ends, so it runs on a new thread;
                // OnSuccessful and OnFail are therefore called on that thread, not on the UI
                // thread.
                final Runnable payRunnable = new Runnable() {
                    @Override
                    public void run() {
                        PayTask alipay = new PayTask(_active);
                        Map<String, String> result = alipay.payV2(_payInfo, true);

                        Iterator iter = result.entrySet().iterator();
                        while (iter.hasNext()) {
                            Map.Entry entry = (Map.Entry) iter.next();
                            String key = (String) entry.getKey();
                            String val = (String) entry.getValue();
                            Log.e("ixraro", "key:" + key + " value:" + val);
                        }
                        if (result.containsKey("result")){
                            Log.e("ixraro", "alipay result:" + result.get("result"));
                        }
                        // Only a resultStatus of 9000 leads to OnSuccessful; a missing status or
                        // any other code goes to OnFail.
                        if (result.containsKey("resultStatus")&&TextUtils.equals(result.get("resultStatus"), "9000")){
                            OnSuccessful();
                        } else {
                            OnFail();
                        }
                    }

                };
                Thread payThread = new Thread(payRunnable);
                payThread.start();
            }
        }.execute();
    }


}
