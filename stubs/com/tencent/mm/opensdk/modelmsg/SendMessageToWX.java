package com.tencent.mm.opensdk.modelmsg;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;

/** Stand-in for the WeChat open SDK (WeChat login, share and pay): see WXAPIFactory. */
public final class SendMessageToWX {
    private SendMessageToWX() {
    }

    public static class Req extends BaseReq {
        public static final int WXSceneSession = 0;
        public static final int WXSceneTimeline = 1;

        public WXMediaMessage message;
        public int scene;

        public int getType() {
            return ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX;
        }

        /**
         * Checks only the media object, not the message's title and description lengths as
         * WeChat's SDK does.
         */
        public boolean checkArgs() {
            return message != null && message.mediaObject != null && message.mediaObject.checkArgs();
        }
    }
}
