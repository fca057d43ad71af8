package com.lorrotor.thirdpart;

import static org.junit.Assert.assertEquals;

import com.lorrotor.androidplugin.UnityChatPlugin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Runs on the build's other channel (googleplay), with its own resources. */
@RunWith(RobolectricTestRunner.class)
public class OtherChannelTest {
    @Test
    public void channelComesFromTheBuild() throws Exception {
        Game.start();
        assertEquals("googleplay", UnityChatPlugin.getChannelName());
    }
}
