package com.lorrotor.thirdpart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lorrotor.androidplugin.UnityApplication;
import com.lorrotor.thirdpart.ThirdPartManager.ThirdPart;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void startRegistersAdjustAndIxraroAndReachesTheSdk() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof UnityApplication);
        assertEquals(RuntimeEnvironment.getApplication(), UnityApplication.application);
        assertEquals(Game.start(), UnityPlayer.currentActivity);

        List<ThirdPart> supported = new ArrayList<ThirdPart>();
        for (ThirdPart part : ThirdPart.values())
            if (ThirdPartManager.getInstance().isSupport(part))
                supported.add(part);
        assertEquals(List.of(ThirdPart.Adjust, ThirdPart.Ixraro), supported);
        assertTrue(Game.logs("ixraro").contains("sdk Init"));
        assertEquals(List.of("onResume"), Game.logs("Adjust"));
    }
}
