package com.tencent.mm.opensdk.modelmsg;

import java.io.File;

/** Stand-in for the WeChat open SDK (WeChat login, share and pay): see WXAPIFactory. */
public class WXImageObject implements WXMediaMessage.IMediaObject {
    public String imagePath;

    /** The picture must be a file that WeChat can read. */
    public boolean checkArgs() {
        return imagePath != null && new File(imagePath).isFile();
    }
}
