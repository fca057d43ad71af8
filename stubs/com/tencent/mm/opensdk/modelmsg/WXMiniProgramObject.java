package com.tencent.mm.opensdk.modelmsg;

import android.text.TextUtils;

/** Stand-in for the WeChat open SDK (WeChat login, share and pay): see WXAPIFactory. */
public class WXMiniProgramObject implements WXMediaMessage.IMediaObject {
    public String userName;
    public String path;
    /** 0 release, 1 test, 2 preview. */
    public int miniprogramType;

    public boolean checkArgs() {
        return !TextUtils.isEmpty(userName) && miniprogramType >= 0 && miniprogramType <= 2;
    }
}
