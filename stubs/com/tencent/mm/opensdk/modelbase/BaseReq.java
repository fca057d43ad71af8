package com.tencent.mm.opensdk.modelbase;

/** Stand-in for the WeChat open SDK (WeChat login, share and pay): see WXAPIFactory. */
public abstract class BaseReq {
    public String transaction;

    public abstract int getType();

    /** True when the request holds what WeChat needs to act on it. */
    public abstract boolean checkArgs();
}
