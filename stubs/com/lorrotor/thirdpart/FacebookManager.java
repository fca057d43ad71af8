package com.lorrotor.thirdpart;

/** Stand-in: the Facebook SDK is not in this build, so the manager reports no support and its calls do nothing. */
public class FacebookManager extends NoSupportManager {
    public void shareToFacebook(String title, String desc, int shareMode, String filePath) {}
    public void OutPutLogToFaceBookViewContent() {}
    public void OutPutLogToFaceBookAddToChart() {}
    public void OutPutLogToFaceBookPurchase() {}
}
