package com.lorrotor.thirdpart;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** A manager put in a slot by a test: records each call that reaches it. */
public class Recorder extends NoSupportManager {
    public final List<String> calls = new ArrayList<String>();
    public String[] permissions;
    public boolean support = true;

    @Override public boolean isSupport() { return support; }
    @Override public void login() { calls.add("login"); }
    @Override public void relogin() { calls.add("relogin"); }
    @Override public void autoBind() { calls.add("autoBind"); }
    @Override public void purchaseItem(String itemId, String itemName, String itemDesc, String priceV1, String priceV2, String extData) { calls.add("purchaseItem " + itemId); }
    @Override public void getItemPrice(ArrayList<String> inputList) { calls.add("getItemPrice " + inputList); }
    @Override public void OngetUserSummary() { calls.add("OngetUserSummary"); }
    @Override public void OnReportData(int scene, String data) { calls.add("OnReportData " + scene + " " + data); }
    @Override public boolean OnMoveTaskToBack() { calls.add("OnMoveTaskToBack"); return true; }
    @Override public String[] PermissionsList(Context context) { return permissions; }
}
