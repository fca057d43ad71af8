/*
 * Plays each login from request to Unity: the game's call, then the outside app's reply as it
 * would arrive, then the messages and log lines that reply produces. WeChat answers by starting
 * WXEntryActivity with a code, QQ by an activity result on the launcher activity, and TapTap
 * through the callback that TapTapLogin.pending holds.
 */
package com.lorrotor.thirdpart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alverex.pay.sdk;
import com.lorrotor.rgalpha.wxapi.WXEntryActivity;
import com.lorrotor.thirdpart.ThirdPartManager.ThirdPart;
import com.taptap.sdk.kit.internal.exception.TapTapException;
import com.taptap.sdk.login.TapTapAccount;
import com.taptap.sdk.login.TapTapLogin;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /** WeChat's reply to a login, with the code it gives. */
    private static Activity weChatReplies(String code) {
        // The SENDAUTH command and the code are read when setup creates the activity. The activity
        // is returned so a test can check that it finished.
        Activity reply = Robolectric.buildActivity(WXEntryActivity.class, new Intent()
                .putExtra(WXAPIFactory.EXTRA_COMMAND_TYPE, ConstantsAPI.COMMAND_SENDAUTH)
                .putExtra(WXAPIFactory.EXTRA_AUTH_CODE, code)).setup().get();
        // Runs the work queued on the main thread before the caller checks what reached Unity.
        Game.idle();
        return reply;
    }

    /** QQ's reply to a login, as the activity result it comes back as. */
    private static void qqReplies(Activity game, int resultCode, String response) {
        // MainActivity.onActivityResult hands this result to ThirdPartManager.activityResult.
        shadowOf(game).callOnActivityResult(Tencent.REQUEST_LOGIN, resultCode, new Intent().putExtra(Tencent.EXTRA_RESPONSE, response));
    }

    @Test
    public void weChatLoginReachesUnity() throws Exception {
        Game.start();
        ThirdPartManager.getInstance().login(ThirdPart.WeiXin);
        // The request WeChat receives asks for the snsapi_userinfo scope with state
        // alverex_sdk_login.
        assertTrue(Game.await("WeChat", "sendReq sent Req").contains("scope=snsapi_userinfo state=alverex_sdk_login"));
        assertTrue(weChatReplies("code-weixin-login").isFinishing());
        assertEquals(1, Game.unity().size());
        // Index 10 is WeiXin. The openid is "o" followed by hex digits, the token is 32 hex
        // digits, and the endpoint is empty.
        assertTrue(Game.unity().get(0), Game.unity().get(0).matches("OnThirdPartLogin \\[10,\"o[0-9a-f]+\",\"[0-9a-f]{32}\",\"\"]"));
    }

    @Test
    public void refusedOrFailedWeChatCodeGivesAnEmptyLogin() throws Exception {
        Game.start();
        ThirdPartManager.getInstance().login(ThirdPart.WeiXin);
        // The first reply's code yields a real login. Reusing that code, and replying with no
        // code, each send the empty login [10,"","",""], so sent holds three messages and only the
        // last two are checked.
        weChatReplies("code-used-twice");
        weChatReplies("code-used-twice");
        weChatReplies(null);
        String empty = "OnThirdPartLogin [10,\"\",\"\",\"\"]";
        List<String> sent = Game.unity();
        assertEquals(List.of(empty, empty), sent.subList(1, sent.size()));
    }

    @Test
    public void weChatReplyWithNoLoginSinceStartSendsNothing() throws Exception {
        Game.start();
        // Clearing sdk.wxListener puts the game in the state of no login since start. The reply
        // activity still finishes, but it sends nothing.
        sdk.wxListener = null;
        assertTrue(weChatReplies("code-after-restart").isFinishing());
        assertEquals(List.of(), Game.unity());
    }

    @Test
    public void qqLoginReachesUnity() throws Exception {
        Activity game = Game.start();
        ThirdPartManager.getInstance().login(ThirdPart.QQ);
        // The QQ login is logged with its app id and an empty scope.
        assertTrue(Game.logs("QQ").contains("login appId=YOUR_QQ_APP_ID scope="));
        qqReplies(game, Activity.RESULT_OK, "{\"ret\":0,\"openid\":\"qq-open\",\"access_token\":\"qq-token\"}");
        // Index 9 is QQ. The openid and token are taken from the reply's JSON.
        assertEquals(List.of("OnThirdPartLogin [9,\"qq-open\",\"qq-token\",\"\"]"), Game.unity());
    }

    @Test
    public void qqRefusalOrCancelSendsNothing() throws Exception {
        Activity game = Game.start();
        ThirdPartManager.getInstance().login(ThirdPart.QQ);
        // A nonzero ret such as 100030, and a cancelled result, each only log under "changyouaaa"
        // and send nothing to Unity.
        qqReplies(game, Activity.RESULT_OK, "{\"ret\":100030,\"openid\":\"qq-open\",\"access_token\":\"qq-token\"}");
        qqReplies(game, Activity.RESULT_CANCELED, null);
        assertEquals(List.of(), Game.unity());
        assertTrue(Game.logs("changyouaaa").containsAll(List.of("loginQQ ret : 100030", "loginQQ onCancel")));
    }

    @Test
    public void tapTapLoginAfterInitReachesUnity() throws Exception {
        Activity game = Game.start();
        TaptapManager.TaptapLogin(game);
        // Before InitSDK, the login fails at once and only writes a log line.
        assertTrue(Game.logs("taptapmanager").contains("loginWithScopes onFail"));
        TaptapManager.InitSDK(game);
        TaptapManager.TaptapLogin(game);
        // After InitSDK, the login waits on TapTapLogin.pending. Failure and cancel send nothing;
        // success sends SetTapTapLoginToken with the account's token and openId.
        TapTapLogin.pending.onFail(new TapTapException("network"));
        TapTapLogin.pending.onCancel();
        assertEquals(List.of(), Game.unity());
        TapTapLogin.pending.onSuccess(new TapTapAccount("tap-open", "tap-token"));
        assertEquals(List.of("SetTapTapLoginToken {\"accessToken\": \"tap-token\",\"openId\":\"tap-open\"}"), Game.unity());
    }
}
