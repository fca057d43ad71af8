/*
 * Implements the IThirdPart hooks for the Huawei slot, but isSupport returns false, so
 * ThirdPartManager's constructor leaves that slot null and none of its dispatch loops reach this
 * class. Most lifecycle hooks only call showLog, whose body is empty. Once UnityChatPlugin reports
 * it is initialised, activityCreate loads a pending pay request id from the "pay_request_ids"
 * preferences, and the two cache helpers write the same key. login and relogin share a static
 * flag, and autoBind passes the static userId, token and name to UnityChatPlugin.
 */
package com.lorrotor.thirdpart;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.lorrotor.androidplugin.UnityChatPlugin;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;

public class HuaweiManager implements IThirdPart
{
    private static final String TAG = "HuaweiManager";


    /**
     * 华为公钥
     */
    private static final String public_key =
	    "MIIBojANBgkqhkiG9w0BAQEFAAOCAY8AMIIBigKCAYEAlRXtodhTVfpSGH8Eenj0XGBlCHQ7vp3YSunF0qONMGLM1AgTyF7M"
		    + "n72hIO/91Y0/VdpxtwKgrgjAfKSNYvlzkrIskfACqjogBz8KvCTFlm0yHc5gAAb/Z/o8+ZKhW7Iyk57tD9ecncFKIH7cUrCdGS"
		    + "Twl"
		    + "ERri"
		    + "ggptFFn9kMzBL83SSi1utN66JZcPA4IKDMIrHjTCXgJ89YxeQLmXs0ft1c3SX7Sqm5gyOp2XdqMBl5DCcfgO11r6xfKzNv6PR"
		    + "LM"
		    + "H5JS"
		    + "5xC8GqQXE10+SUNhti/ysVNupRyycbdu2UAn8/lfxDXFR9daEAHcOJ1rwOcheOjjc1sVKu2/qms/o/RgFyx6WblCaD8J2SOB"
		    + "xc2"
		    + "1H"
		    + "4QLC+DfIB0sZ5oAxCnVdfDuDYBd4+ytjbnj9hNlQu68ydjEtqLjdhQSQslWgEQ9IMkGdFiODMdVxWH/iafFVqSq43cBUzikq"
		    + "5k"
		    + "3lE"
		    + "YbfM5B1HMPv8vTUQ96jqWr72t0/+aEIvK5+Gmi7zTX4Rnq3N8RAgMBAAE=";

    /**
     * Preference key for the pending pay request id. activityCreate reads it, and
     * addRequestIdToCache and removeCacheRequestId write it, all in the "pay_request_ids" file.
     */
    private static final String UNCHECKPAYREQUESTID = "UN_CHECK_PAY_REQUEST_IDS_NEW";

    /**
     * In-memory copy of the stored request id. It is null until activityCreate reads it, and ""
     * means no pending id, whether the key was missing or removeCacheRequestId cleared it.
     */
    String unCheckPayRequestId = null;
    private static final int SIGN_IN_INTENT = 3000;

    /**
     * Set by login and tested by relogin. No code in this class resets it, so once login has run,
     * relogin does nothing.
     */
    private static boolean logging = false;
    private static boolean retryDeliver = false;
    private static boolean queryPurchases = false;

    /**
     * These static fields are shared by every instance. autoBind sends userId, token and name as
     * they stand, including null.
     */
    private static String openId;
    private static String userId;
    private static String token;
    private static String sessionId = null;
    private static String extReserved = null;
    private static String s_itemId = null;
    private static String s_specialItemId = null;


    private static String name;

    /**
     * Returning false makes ThirdPartManager skip storing this manager, so its isSupport(Huawei)
     * and login(Huawei) return early.
     */
    @Override
    public boolean isSupport(){
	    return false;
    }

    @Override
    public void init(Activity activity)
    {

    }

    @Override
    public void applicationInit(Application application) {
        showLog("applicationInit");
    }

    @Override
    public void applicationAttachBaseContext(Application application, Context context) {

    }

    @Override
    public void activityCreate(Activity activity){
        // Without a ready plugin, the cached request id is not loaded and unCheckPayRequestId
        // stays null.
        if (!UnityChatPlugin.isInit()) {
            showLog("UnityChatPlugin.isInit() = false");
            return;
        }
        showLog("huawei activityCreate");
        try {
            // Reads through UnityPlayer.currentActivity, not the activity parameter. Any exception
            // is swallowed and leaves the field unchanged.
            SharedPreferences settings = UnityPlayer.currentActivity.getSharedPreferences("pay_request_ids", Context.MODE_PRIVATE);
            unCheckPayRequestId = settings.getString(UNCHECKPAYREQUESTID, "");
        } catch (Exception e) {
        }
    }

    @Override
    public void activityResume(Activity activity){
        showLog("activityResume");
    }

    @Override
    public void activityPause(Activity activity){
        showLog("activityPause");
    }

    @Override
    public void activityStart(Activity activity){
        showLog("huawei activityStart");
    }

    @Override
    public void activityStop(Activity activity) {

    }

    @Override
    public void activityDestroy(Activity activity) {

    }

    @Override
    public void activityNewIntent(Activity activity, Intent intent) {

    }

    @Override
    public void activityRestart(Activity activity) {

    }

    @Override
    public void activityResult(Activity activity, int requestCode, int resultCode, Intent data){
        showLog("onActivityResult");
    }


    @Override
    public void login() {
        logging = true;
    }

    @Override
    public void relogin() {
        // Starts a login only if none has been flagged yet, so repeated relogin calls cost
        // nothing.
        if (logging == false)
            login();
    }

    @Override
    public void purchaseItem(String itemId, String itemName, String itemDesc,String priceV1, String priceV2,String extData) {
    }



    @Override
    public void getItemPrice(ArrayList<String> inputList)
    {
    }

    /**
     * Stops early if the intent is null or its "HUAWEIID_SIGNIN_RESULT" extra is null or empty.
     * Otherwise it takes no further step.
     */
    private void handleSignInResult(Intent paramIntent)
    {
        if (paramIntent == null) {
            showLog("signIn inetnt is null");
            return;
        }
        String jsonSignInResult = paramIntent.getStringExtra("HUAWEIID_SIGNIN_RESULT");
        if (TextUtils.isEmpty(jsonSignInResult)) {
            showLog("SignIn result is empty");
            return;
        }
    }

    private void deliverProduct(String inAppPurchaseDataStr, String inAppPurchaseDataSignature)
    {
        showLog("inAppPurchaseDataStr \uff1a " + inAppPurchaseDataStr);
        showLog("inAppPurchaseDataSignature \uff1a " + inAppPurchaseDataSignature);
        showLog("extReserved \uff1a " + extReserved);
    }

    @Override
    public void autoBind()
    {
        // The values may be null here. They are forwarded under ThirdPart.Huawei together with
        // name.
        showLog("huawei autoBind" + userId + "," + token);
        UnityChatPlugin.notifyThirdPardLogin(ThirdPartManager.ThirdPart.Huawei, userId, token, name);
    }

    public void getCurrentPlayer()
    {
    }

    @Override
    public void OngetUserSummary()
    {
        showLog("game savePlayerInfo: begin");

        // Returns at once when the plugin has no current player object.
        if (UnityChatPlugin.myself == null)
        {
            showLog(
                    "UnityChatPlugin.myself==null");
            return;
        }
    }

    public void gamePlayExtra() {
        // Checks the static userId, whereas gameBegin checks its own parameter, which hides the
        // field of the same name.
        if (TextUtils.isEmpty(userId)) {
            showLog("GetCurrentPlayer first.");
            return;
        }
    }

    public void gameBegin(String userId) {
        if (TextUtils.isEmpty(userId)) {
            showLog("GetCurrentPlayer first.");
            return;
        }
    }
    /**
     * Ends the activity and the process. The return is never reached in practice, but true tells
     * ThirdPartManager.moveGameToBack the exit was handled.
     */
    @Override
    public boolean OnMoveTaskToBack()
    {
        UnityPlayer.currentActivity.finish();
        System.exit(0);
        return true;
    }

    /**
     * The body is empty, so no call to showLog in this class produces output.
     */
    public void showLog(String log){
    }


    /**
     * Updates the field first, then commit writes the preference synchronously. The boolean result
     * of commit is ignored.
     */
    private void addRequestIdToCache(String requestId) {

        unCheckPayRequestId = requestId;
        SharedPreferences.Editor localEditor =
                UnityPlayer.currentActivity.getSharedPreferences("pay_request_ids", Context.MODE_PRIVATE).edit();
        localEditor.putString(UNCHECKPAYREQUESTID, unCheckPayRequestId);
        localEditor.commit();
    }

    /**
     * Stores "" rather than removing the key, which matches the "" default that activityCreate
     * reads back.
     */
    private void removeCacheRequestId() {
        unCheckPayRequestId = "";
        SharedPreferences.Editor localEditor =
                UnityPlayer.currentActivity.getSharedPreferences("pay_request_ids", Context.MODE_PRIVATE).edit();
        localEditor.putString(UNCHECKPAYREQUESTID, unCheckPayRequestId);
        localEditor.commit();
    }

    private void queryPurchases(String continuationToken)
    {
    }

    /**
     * Null means no permissions. ThirdPartManager.PermissionsList skips null arrays.
     */
    @Override
    public String[] PermissionsList(Context contex)
    {
        return null;
    }

    @Override
    public void OnReportData(int scene, String data)
    {

    }

    public void signInNewWay()
    {
    }
}
