package com.lorrotor.thirdpart;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

/**
 * Stand-in base for the channel managers whose SDKs are not in this build: isSupport is false,
 * so ThirdPartManager leaves their slot empty, and every other call does nothing.
 */
public abstract class NoSupportManager implements IThirdPart {
    public boolean isSupport() { return false; }
    public void applicationInit(Application application) {}
    public void init(Activity activity) {}
    public void activityCreate(Activity activity) {}
    public void activityStart(Activity activity) {}
    public void activityRestart(Activity activity) {}
    public void activityResume(Activity activity) {}
    public void activityPause(Activity activity) {}
    public void activityStop(Activity activity) {}
    public void activityDestroy(Activity activity) {}
    public void activityResult(Activity activity, int requestCode, int resultCode, Intent data) {}
    public void login() {}
    public void relogin() {}
    public void autoBind() {}
    public void purchaseItem(String itemId, String itemName, String itemDesc, String priceV1, String priceV2, String extData) {}
    public void getItemPrice(ArrayList<String> inputList) {}
    public void OngetUserSummary() {}
    public void OnReportData(int scene, String data) {}
    public boolean OnMoveTaskToBack() { return false; }
    public String[] PermissionsList(Context context) { return null; }
}
