/*
 * Acts as the Unity player activity. Every lifecycle callback and every result it receives first
 * runs the Activity superclass method, then passes the same arguments to the ThirdPartManager
 * singleton, which forwards them to its channel managers. onCreate also publishes the activity as
 * UnityPlayer.currentActivity, which the share managers and UnityChatPlugin.isInit read.
 */
package com.lorrotor.androidplugin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lorrotor.thirdpart.ThirdPartManager;
import com.unity3d.player.UnityPlayer;

/**
 * The launcher activity, where the Unity player activity stands: it becomes
 * UnityPlayer.currentActivity and hands its lifecycle to ThirdPartManager.
 */
public class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before init so that any manager reading UnityPlayer.currentActivity during init or
        // activityCreate finds this activity.
        UnityPlayer.currentActivity = this;
        // init and activityCreate run on every onCreate, including when the activity is recreated.
        ThirdPartManager.getInstance().init(this);
        ThirdPartManager.getInstance().activityCreate(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        ThirdPartManager.getInstance().activityStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        ThirdPartManager.getInstance().activityRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ThirdPartManager.getInstance().activityResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ThirdPartManager.getInstance().activityPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        ThirdPartManager.getInstance().activityStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ThirdPartManager.getInstance().activityDestroy(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ThirdPartManager.getInstance().activityNewIntent(this, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // QQ login replies reach ThirdPartManager this way, with Tencent.REQUEST_LOGIN as the
        // request code, as LoginTest plays them.
        ThirdPartManager.getInstance().activityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ThirdPartManager.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
