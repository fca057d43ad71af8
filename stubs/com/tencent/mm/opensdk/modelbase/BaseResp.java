package com.tencent.mm.opensdk.modelbase;

/** Stand-in for the WeChat open SDK (WeChat login, share and pay): see WXAPIFactory. */
public class BaseResp {
    public int errCode;
    public String errStr;
    private final int type;

    public BaseResp(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
