package com.lorrotor.androidplugin;

import android.app.Application;
import android.content.Context;

import com.lorrotor.thirdpart.ThirdPartManager;

/**
 * The game's application: keeps itself for code without a context and hands its start to every
 * registered third-party manager.
 */
public class UnityApplication extends Application {
    public static Application application;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        application = this;
        ThirdPartManager.getInstance().applicationAttachBaseContext(this, base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ThirdPartManager.getInstance().applicationInit(this);
    }
}
