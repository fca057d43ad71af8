package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.lang.reflect.Field;

/**
 * Stand-in for the WeChat open SDK, whose app is not on this machine. sendReq checks the request
 * and logs it with its fields (tag WeChat) where WeChat would open; handleIntent reads WeChat's
 * reply from the intent's extras under the EXTRA_ keys below and hands it to the handler.
 */
public class WXAPIFactory {
    public static final String EXTRA_COMMAND_TYPE = "wechat_command_type";
    public static final String EXTRA_ERR_CODE = "wechat_err_code";
    public static final String EXTRA_AUTH_CODE = "wechat_auth_code";
    public static final String EXTRA_AUTH_STATE = "wechat_auth_state";

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    /**
     * checkSignature is ignored here; the real SDK uses it to verify the WeChat app's signature.
     */
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new WXApi(appId);
    }

    private static class WXApi implements IWXAPI {
        private final String appId;
        private boolean registered;

        WXApi(String appId) {
            this.appId = appId;
        }

        /**
         * Only compares the id with the one given at creation; nothing is registered with WeChat.
         */
        public boolean registerApp(String appId) {
            registered = this.appId.equals(appId);
            return registered;
        }

        /**
         * Logs instead of opening WeChat.
         */
        public boolean sendReq(BaseReq req) {
            boolean sent = registered && req.checkArgs();
            Log.i("WeChat", "sendReq " + (sent ? "sent " : "refused ") + describe(req));
            return sent;
        }

        /**
         * Reads this stub's own extras and never calls handler.onReq.
         */
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            int type = intent.getIntExtra(EXTRA_COMMAND_TYPE, 0);
            if (type == 0)
                return false;
            BaseResp resp;
            if (type == ConstantsAPI.COMMAND_SENDAUTH) {
                SendAuth.Resp auth = new SendAuth.Resp();
                auth.code = intent.getStringExtra(EXTRA_AUTH_CODE);
                auth.state = intent.getStringExtra(EXTRA_AUTH_STATE);
                resp = auth;
            } else {
                resp = new BaseResp(type);
            }
            resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, 0);
            Log.i("WeChat", "handleIntent " + describe(resp));
            handler.onResp(resp);
            return true;
        }

        /** The object's public fields, and those of the WeChat objects it holds. */
        private static String describe(Object o) {
            if (o == null || !o.getClass().getName().startsWith("com.tencent."))
                return String.valueOf(o);
            StringBuilder sb = new StringBuilder(o.getClass().getSimpleName()).append('{');
            for (Field f : o.getClass().getFields()) {
                try {
                    if (!java.lang.reflect.Modifier.isStatic(f.getModifiers()))
                        sb.append(f.getName()).append('=').append(describe(f.get(o))).append(' ');
                } catch (IllegalAccessException ignored) {
                }
            }
            return sb.append('}').toString();
        }
    }
}
