package com.tencent.mm.opensdk.modelmsg;

import android.text.TextUtils;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

/** Stand-in for the WeChat open SDK (WeChat login, share and pay): see WXAPIFactory. */
public final class SendAuth {
    private SendAuth() {
    }

    public static class Req extends BaseReq {
        public String scope;
        public String state;

        public int getType() {
            return ConstantsAPI.COMMAND_SENDAUTH;
        }

        /**
         * Only a non-empty scope is required; the real SDK also limits scope and state lengths.
         */
        public boolean checkArgs() {
            return !TextUtils.isEmpty(scope);
        }
    }

    public static class Resp extends BaseResp {
        public String code;
        public String state;

        public Resp() {
            super(ConstantsAPI.COMMAND_SENDAUTH);
        }
    }
}
