package com.lorrotor.thirdpart;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lorrotor.androidplugin.MainActivity;
import com.lorrotor.androidplugin.UnityChatPlugin;
import com.lorrotor.standin.StandInServer;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Plays the game's part in tests: starts the launcher activity and reads what reached Unity and the stand-ins. */
public class Game {
    /** The launcher activity, created and resumed, with background tasks run inline and the game server set. */
    public static MainActivity start() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        UnityChatPlugin.HttpHost = StandInServer.start();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** ThirdPartManager's slots, by ordinal; a test that changes them puts them back. */
    public static IThirdPart[] slots() throws Exception {
        Field list = ThirdPartManager.class.getDeclaredField("thirdPartList");
        list.setAccessible(true);
        return (IThirdPart[]) list.get(ThirdPartManager.getInstance());
    }

    /** Runs what waits on the main thread. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Each line logged under the tag. */
    public static List<String> logs(String tag) {
        List<String> lines = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
            lines.add(item.msg);
        return lines;
    }

    /** Each message sent to Unity, as "method text". */
    public static List<String> unity() {
        List<String> messages = new ArrayList<String>();
        for (String line : logs("Unity"))
            messages.add(line.substring(TaptapManager.CALLBACK_OBJ_NAME_AOT.length() + 1));
        return messages;
    }

    /** The first line under the tag that contains the text, waiting up to five seconds for it. */
    public static String await(String tag, String text) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            for (String line : logs(tag))
                if (line.contains(text))
                    return line;
            Thread.sleep(50);
        }
        throw new AssertionError("no " + tag + " line with " + text + " in " + logs(tag));
    }
}
