/*
 * Shares to WeChat through one private send, which both public methods call with the same
 * arguments. send builds a media message whose object is either a local image or a mini program
 * page. It wraps the message in a request with the caller's scene and share token, and sends it
 * through a WeChat API object created and registered for WECHAT_APP_ID on each call.
 */
package com.lorrotor.thirdpart;

import android.text.TextUtils;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unity3d.player.UnityPlayer;

/**
 * Shares to WeChat: the picture at path with its title and summary, or, when a mini program's id
 * is given, that mini program's page.
 */
public class WeChatShareManager {
    private static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
    private static WeChatShareManager instance;

    public static WeChatShareManager getInstance() {
        if (instance == null)
            instance = new WeChatShareManager();
        return instance;
    }

    public void shareToWeChat(String title, String summary, String path, int scene, int type, String optionsWxappId, String optionsPath, int optionsType, int optionsVersion, String sender, String shareToken) {
        send(title, summary, path, scene, optionsWxappId, optionsPath, optionsType, sender, shareToken);
    }

    public void shareToWeChatMember(String title, String summary, String path, int scene, int type, String optionsWxappId, String optionsPath, int optionsType, int optionsVersion, String sender, String shareToken) {
        send(title, summary, path, scene, optionsWxappId, optionsPath, optionsType, sender, shareToken);
    }

    private void send(String title, String summary, String path, int scene, String optionsWxappId, String optionsPath, int optionsType, String sender, String shareToken) {
        WXMediaMessage message = new WXMediaMessage();
        message.title = title;
        message.description = summary;
        // The sender travels in the message's messageExt field.
        message.messageExt = sender;
        // TextUtils.isEmpty is true for both null and "", so either gives an image share of the
        // file at path. Any other id, such as "gh_1", gives a mini program share that opens
        // optionsPath.
        if (TextUtils.isEmpty(optionsWxappId)) {
            WXImageObject image = new WXImageObject();
            image.imagePath = path;
            message.mediaObject = image;
        } else {
            WXMiniProgramObject miniProgram = new WXMiniProgramObject();
            miniProgram.userName = optionsWxappId;
            miniProgram.path = optionsPath;
            // optionsType is passed straight through as the mini program type.
            miniProgram.miniprogramType = optionsType;
            message.mediaObject = miniProgram;
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // WeChat echoes transaction in its response, so the share token is what ties an answer to
        // this share.
        req.transaction = shareToken;
        req.message = message;
        req.scene = scene;
        // Uses UnityPlayer.currentActivity, which MainActivity.onCreate sets. Signature checking
        // is turned off here.
        IWXAPI api = WXAPIFactory.createWXAPI(UnityPlayer.currentActivity, WECHAT_APP_ID, false);
        api.registerApp(WECHAT_APP_ID);
        api.sendReq(req);
    }
}
