/*
 * The contract for one channel's manager. ThirdPartManager keeps one manager per ThirdPart
 * ordinal, passes application and activity lifecycle events to each, and sends game requests such
 * as login, purchase and reporting to the managers that handle them. The two default methods do
 * nothing, so a manager without those needs can leave them out.
 */
package com.lorrotor.thirdpart;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

/**
 * One channel's manager, as ThirdPartManager holds and calls it.
 */
public interface IThirdPart {
    /**
     * ThirdPartManager.isSupport returns this answer for the manager's slot.
     */
    boolean isSupport();

    void applicationInit(Application application);

    default void applicationAttachBaseContext(Application application, Context context) {
    }

    void init(Activity activity);

    void activityCreate(Activity activity);

    void activityStart(Activity activity);

    void activityRestart(Activity activity);

    void activityResume(Activity activity);

    void activityPause(Activity activity);

    void activityStop(Activity activity);

    void activityDestroy(Activity activity);

    default void activityNewIntent(Activity activity, Intent intent) {
    }

    void activityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void login();

    void relogin();

    void autoBind();

    void purchaseItem(String itemId, String itemName, String itemDesc, String priceV1, String priceV2, String extData);

    void getItemPrice(ArrayList<String> inputList);

    void OngetUserSummary();

    void OnReportData(int scene, String data);

    boolean OnMoveTaskToBack();

    /**
     * ThirdPartManager merges the lists of all its managers, dropping repeats and keeping
     * first-seen order.
     */
    String[] PermissionsList(Context context);
}
