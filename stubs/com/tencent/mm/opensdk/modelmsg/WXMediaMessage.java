package com.tencent.mm.opensdk.modelmsg;

/** Stand-in for the WeChat open SDK (WeChat login, share and pay): see WXAPIFactory. */
public class WXMediaMessage {
    public String title;
    public String description;
    public String messageExt;
    public IMediaObject mediaObject;

    public interface IMediaObject {
        boolean checkArgs();
    }
}
