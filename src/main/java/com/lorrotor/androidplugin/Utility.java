package com.lorrotor.androidplugin;

import android.content.Context;

public class Utility {
    /**
     * The app's string resource of that name.
     */
    public static String getString(Context context, String name) {
        return context.getString(context.getResources().getIdentifier(name, "string", context.getPackageName()));
    }
}
