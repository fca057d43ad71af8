package com.alverex.pay;

import android.app.Activity;

/**
 * One way to pay (Alipay, WeChat Pay) that the pay-type screen hands an order to.
 */
public interface IPayItem {
    void Init(Activity activity);

    void OnSuccessful();

    void OnFail();

    void OnCancel();

    void Pay(String outOrderID, String itemId, String productName, String itemPrice, String extra);
}
