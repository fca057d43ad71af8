package com.tencent.mm.opensdk.modelpay;

import android.text.TextUtils;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;

/** Stand-in for the WeChat open SDK (WeChat login, share and pay): see WXAPIFactory. */
public class PayReq extends BaseReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;

    public int getType() {
        return ConstantsAPI.COMMAND_PAY_BY_WX;
    }

    public boolean checkArgs() {
        for (String field : new String[]{appId, partnerId, prepayId, packageValue, nonceStr, timeStamp, sign}) {
            if (TextUtils.isEmpty(field))
                return false;
        }
        return true;
    }
}
