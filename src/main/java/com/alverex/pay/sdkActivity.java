/*
 * Shows the payment-method chooser started by sdk.Pay. It reads the order fields from the intent
 * extras and wires the Alipay and WeChat buttons to the matching payment object's Pay with the
 * same order data. Both payment objects are created with this activity as their host. Touching
 * outside the window, or on it while no view has focus, closes the chooser.
 */
package com.alverex.pay;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixraro.gamesdk.lib.R;

public class sdkActivity extends Activity{
    AlipayPayment alipay ;
    WeiXinPayment weixinPay;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.paytype);
        Bundle bundle = getIntent().getExtras();
        final String outOrderID = bundle.getString("outOrderID");
        final String itemId = bundle.getString("itemId");
        final String productName = bundle.getString("productName");
        final String itemPrice = bundle.getString("itemPrice");
        final String extra = bundle.getString("extra");
        Log.e("ixraro", outOrderID+" " + itemId + " " + productName + " " + itemPrice + " " + extra);

        TextView alipay_btn = (TextView)findViewById(R.id.alipay);
        alipay_btn.setClickable(true);
        // The listener reads the alipay field at click time, and that field is assigned at the end
        // of onCreate, before any click can be dispatched; weixinPay below works the same way.
        alipay_btn.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                    Log.e("ixraro", "支付宝");

                    alipay.Pay(outOrderID, itemId, productName, itemPrice, extra);
                 }
        });
        TextView weixinpay_btn = (TextView)findViewById(R.id.wechatpay);
        weixinpay_btn.setClickable(true);
        weixinpay_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("ixraro","微信支付");
                weixinPay.Pay(outOrderID, itemId, productName, itemPrice, extra);
            }
        });
        // When WeChat is reported unavailable, its button and the divider view are removed from
        // payLayout.
        if(!isWeixinAvilible()){
            LinearLayout rl = (LinearLayout)findViewById(R.id.payLayout);
            rl.removeView(weixinpay_btn);
            View  topLine =  findViewById(R.id.weixinline);
            rl.removeView(topLine);
        }

        setFinishOnTouchOutside(true);

        alipay = new AlipayPayment();
        alipay.Init(this);
        weixinPay = new WeiXinPayment();
        weixinPay.Init(this);

    }
    /**
     * Consumes every touch event, and finishes the chooser when no view holds focus.
     */
    public boolean onTouchEvent(MotionEvent event) {
        if (getCurrentFocus() == null) {
            this.finish();
        }
        return true;
    }
    public boolean isWeixinAvilible(){
        return true;
    }

}
