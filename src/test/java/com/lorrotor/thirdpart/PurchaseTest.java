package com.lorrotor.thirdpart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.alverex.pay.sdkActivity;
import com.ixraro.gamesdk.lib.R;
import com.lorrotor.rgalpha.wxapi.WXEntryActivity;
import com.lorrotor.rgalpha.wxapi.WXPayEntryActivity;
import com.lorrotor.thirdpart.ThirdPartManager.ThirdPart;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
    /** Buys 100 Gems as the game does; the pay-type screen it opens, or null. */
    private static sdkActivity payScreen(String uin, String price) throws Exception {
        Activity game = Game.start();
        ThirdPartManager.getInstance().purchaseItem(uin, "s1", "gem100", "100 Gems", price, "gift");
        Game.idle();
        Intent intent = shadowOf(game).getNextStartedActivity();
        return intent == null ? null : Robolectric.buildActivity(sdkActivity.class, intent).setup().get();
    }

    @Test
    public void paidAlipayOrderGivesPurchaseReports() throws Exception {
        sdkActivity screen = payScreen("1001", "600");
        Intent order = screen.getIntent();
        assertTrue(order.getStringExtra("outOrderID").startsWith("s1-1001-gem100-"));
        assertFalse(order.getStringExtra("extra").contains("distinct_id"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.wechatpay).getVisibility());
        PayTask.setResultStatus("9000");
        try {
            screen.findViewById(R.id.alipay).performClick();
            Game.idle();
            assertTrue(Game.await("Alipay", "payV2 ").contains("out_trade_no%22%3A%22" + order.getStringExtra("outOrderID")));
            Game.await("GameReport", "onEventPurchase package 100 Gems gem100 1 alipay ¥ true 6");
            Game.await("TurboUtil", "logPurchase 600");
        } finally {
            PayTask.setResultStatus("6001");
        }
    }

    @Test
    public void unpaidAlipayOrderFails() throws Exception {
        payScreen("1001", "600").findViewById(R.id.alipay).performClick();
        Game.idle();
        Game.await("ixraro", "alipay 失败");
        assertTrue(Game.logs("GameReport").isEmpty());
    }

    @Test
    public void weChatPayRequestIsSignedAndSent() throws Exception {
        payScreen("1001", "600").findViewById(R.id.wechatpay).performClick();
        Game.idle();
        Game.idle();
        assertTrue(Game.logs("ixraro").contains("checkArgs : true"));
        String sent = Game.await("WeChat", "sendReq sent PayReq");
        assertTrue(sent, sent.contains("packageValue=Sign=WXPay") && sent.contains("prepayId=wx"));
    }

    @Test
    public void failedUnifiedOrderSendsNothingToWeChat() throws Exception {
        payScreen("1001", "0").findViewById(R.id.wechatpay).performClick();
        Game.idle();
        Game.idle();
        assertTrue(Game.logs("ixraro").contains("return_msg : total_fee must be a positive number of fen"));
        assertTrue(Game.logs("WeChat").isEmpty());
    }

    @Test
    public void uinThatIsNotANumberStartsNoPayment() throws Exception {
        assertNull(payScreen("player", "600"));
        assertTrue(Game.logs("Server").isEmpty());
    }

    @Test
    public void weChatPayReplyReportsOnlySuccess() throws Exception {
        Game.start();
        for (Class<? extends Activity> entry : java.util.List.of(WXPayEntryActivity.class, WXEntryActivity.class)) {
            for (int errCode : new int[]{-2, 0}) {
                Activity reply = Robolectric.buildActivity(entry, new Intent()
                        .putExtra(WXAPIFactory.EXTRA_COMMAND_TYPE, ConstantsAPI.COMMAND_PAY_BY_WX)
                        .putExtra(WXAPIFactory.EXTRA_ERR_CODE, errCode)).setup().get();
                assertTrue(reply.isFinishing());
            }
        }
        assertEquals(2, Game.logs("GameReport").size());
        assertEquals(2, Game.logs("TurboUtil").size());
    }

    @Test
    public void purchaseGoesToTheFirstRegisteredPayingSlotOnly() throws Exception {
        Game.start();
        IThirdPart[] slots = Game.slots();
        IThirdPart[] saved = slots.clone();
        Recorder adjustSlot = new Recorder(), xiaomi = new Recorder(), gionee = new Recorder();
        slots[ThirdPart.Adjust.ordinal()] = adjustSlot;
        slots[ThirdPart.Xiaomi.ordinal()] = xiaomi;
        slots[ThirdPart.Gionee.ordinal()] = gionee;
        try {
            ThirdPartManager.getInstance().purchaseItem("1001", "s1", "gem100", "100 Gems", "600", "gift");
        } finally {
            System.arraycopy(saved, 0, slots, 0, slots.length);
        }
        assertEquals(java.util.List.of(), adjustSlot.calls);
        assertEquals(java.util.List.of("purchaseItem 1001"), xiaomi.calls);
        assertEquals(java.util.List.of(), gionee.calls);
        assertTrue(Game.logs("Server").isEmpty());
    }
}
