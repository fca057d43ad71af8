/*
 * Checks which of ThirdPartManager's managers each call reaches. Before each test, the launcher
 * activity is started, the slot array is copied, and Recorders are put in the Facebook and Xiaomi
 * slots. After each test, the copy is written back into the same array the manager holds, which
 * undoes any slot the test replaced.
 */
package com.lorrotor.thirdpart;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.lorrotor.thirdpart.ThirdPartManager.ThirdPart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** ThirdPartManager's rules, with recorders in the Facebook (not paying) and Xiaomi (paying) slots. */
@RunWith(RobolectricTestRunner.class)
public class DispatchTest {
    private IThirdPart[] saved;
    private final Recorder facebook = new Recorder(), xiaomi = new Recorder();
    private Activity activity;

    @Before
    public void install() throws Exception {
        activity = Game.start();
        // clone copies only the references, which is all the restore needs.
        saved = Game.slots().clone();
        Game.slots()[ThirdPart.Facebook.ordinal()] = facebook;
        Game.slots()[ThirdPart.Xiaomi.ordinal()] = xiaomi;
    }

    @After
    public void restore() throws Exception {
        System.arraycopy(saved, 0, Game.slots(), 0, saved.length);
    }

    @Test
    public void permissionsMergeWithoutRepeatsInFirstSeenOrder() {
        // Facebook's A, B, A and Xiaomi's C, B merge to A, B, C: the second A and Xiaomi's B are
        // dropped. The exact result also shows that no other slot adds a permission here.
        facebook.permissions = new String[]{"A", "B", "A"};
        xiaomi.permissions = new String[]{"C", "B"};
        assertArrayEquals(new String[]{"A", "B", "C"}, ThirdPartManager.getInstance().PermissionsList(activity));
    }

    @Test
    public void callsReachTheManagersTheRulesName() throws Exception {
        ThirdPartManager game = ThirdPartManager.getInstance();
        List<Integer> permissionResults = new ArrayList<Integer>();
        // The Ixraro slot gets a manager that records request codes, to show that permission
        // results reach it.
        Game.slots()[ThirdPart.Ixraro.ordinal()] = new IxraroManager() {
            @Override
            public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                permissionResults.add(requestCode);
            }
        };
        // MainActivity forwards this through ThirdPartManager.onRequestPermissionsResult, so the
        // Ixraro slot records 7.
        activity.onRequestPermissionsResult(7, new String[]{"A"}, new int[]{0});
        assertEquals(List.of(7), permissionResults);
        game.submitExtendData();
        game.submitExtendData(3, "level");
        game.getItemPrice(new ArrayList<String>(List.of("gem100")));
        game.relogin(ThirdPart.Xiaomi);
        game.autoBind();
        game.moveGameToBack();
        // Traced: submitExtendData() reaches only Facebook, and submitExtendData(3, "level")
        // reaches both. getItemPrice and relogin(Xiaomi) reach only Xiaomi, autoBind reaches both,
        // and moveGameToBack reaches only Facebook.
        assertEquals(List.of("OngetUserSummary", "OnReportData 3 level", "autoBind", "OnMoveTaskToBack"), facebook.calls);
        assertEquals(List.of("OnReportData 3 level", "getItemPrice [gem100]", "relogin", "autoBind"), xiaomi.calls);
        // isSupport follows the answer of the slot's own isSupport.
        xiaomi.support = false;
        assertFalse(game.isSupport(ThirdPart.Xiaomi));
    }

    @Test
    public void facebookAndGooglePlayCallsDoNothingWithoutSupport() throws Exception {
        // Puts the original managers back first, so these calls meet the build's own Facebook and
        // Google Play handling and must send nothing to Unity.
        System.arraycopy(saved, 0, Game.slots(), 0, saved.length);
        ThirdPartManager game = ThirdPartManager.getInstance();
        game.shareToFacebook(ThirdPart.Facebook, "title", "desc", 0, "/none");
        game.FaceBookTrackEvent(ThirdPart.Facebook, 2);
        game.TriggerGPGInAppOffer();
        game.login(ThirdPart.Facebook);
        assertEquals(List.of(), Game.unity());
    }
}
