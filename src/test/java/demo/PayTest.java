package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import fusion.lm.means.proxy.FusionPayParams;

import gameserver.GameServer;

import org.junit.Test;

public class PayTest extends ShellTest {
    /**
     * Price is a string of whole units with no decimal point; the product id and role fields are
     * fixed for every order.
     */
    private static String order(String name, String price) {
        return "{\"gameProductId\":\"gold60\",\"gameProductName\":\"" + name + "\",\"gameProductPrice\":\"" + price
                + "\",\"roleId\":\"r1\",\"roleName\":\"剑客\",\"roleLevel\":\"12\",\"serverId\":\"1\",\"serverName\":\"一区\"}";
    }

    @Test
    public void anUnpaidOrderReachesXiaomiAndFails() {
        start();
        login();
        MiCommplatform xiaomi = MiCommplatform.getInstance();
        JSBridge.pay(order("元宝", "1299"));
        awaitEvent("onPurchaseResult [7");
        MiBuyInfo buy = xiaomi.lastBuyInfo;
        // A price of "1299" reaches Xiaomi as amount 12, so only whole hundreds of the price are
        // kept.
        assertEquals(12, buy.getAmount());
        assertEquals("xiaomi_" + xiaomi.account.getUid(), buy.getCpUserInfo());
        // The order id starts with "F3102-".
        assertTrue(buy.getCpOrderId().startsWith("F3102-"));
        assertTrue(serverGot("/union/order", "\"channelOpenID\":\"20231_xiaomi_" + xiaomi.account.getUid()));
        assertTrue(serverGot("/fusion/pay/order", "session=" + xiaomi.account.getSessionId()));
        // The product name is sent URL-encoded; the escape here is "元宝" in UTF-8.
        assertTrue(serverGot("/fusion/pay/order", "displayName=%E5%85%83%E5%AE%9D"));
        // An unpaid order is never reported back to Xiaomi.
        assertNull(xiaomi.lastReportOrder);
    }

    @Test
    public void aPaidOrderIsDeliveredAndShowsTheVipPanel() {
        start();
        login();
        // The report comes first so the VIP panel after payment can carry roleId r1 and vip 2.
        JSBridge.report("{\"type\":1,\"roleId\":\"r1\",\"roleName\":\"剑客\",\"roleLevel\":\"12\",\"roleVipLevel\":\"2\"}");
        awaitEvent("onReportResult [1]");
        MiCommplatform.getInstance().payCode = 0;
        JSBridge.pay(order("元宝", "600"));
        awaitEvent("onGameFunction [50, {\"roleId\":\"r1\",\"vip\":2}]");
        assertTrue(events.contains("onPurchaseResult [6, pay success]"));
        // The delivery report refers to the same cp order id that was bought.
        assertEquals(MiCommplatform.getInstance().lastBuyInfo.getCpOrderId(), MiCommplatform.getInstance().lastReportOrder.getCpOrderId());
        assertTrue(MiCommplatform.getInstance().lastReportOrder.isDelivery());
    }

    @Test
    public void badOrdersNeverReachXiaomi() {
        launch();
        // Before the prompt is agreed a pay call must add no server request at all.
        int requests = GameServer.requests.size();
        JSBridge.pay(order("元宝", "600"));
        settle();
        assertEquals(requests, GameServer.requests.size());
        click(prompt(), "pb_dialog_action");
        login();
        // A price with a decimal point and a product name that starts with digits are both refused
        // with result 7.
        for (String bad : new String[]{order("元宝", "6.00"), order("10元宝", "600")}) {
            events.clear();
            JSBridge.pay(bad);
            awaitEvent("onPurchaseResult [7");
        }
        assertFalse(GameServer.requests.stream().anyMatch(r -> r.startsWith("/fusion/pay/order")));
        assertNull(MiCommplatform.getInstance().lastBuyInfo);
    }

    /**
     * Consistent on purpose: 2 items at 600 make the total 1200, the URL is absolute and every
     * required text is set, so each bad case breaks exactly one rule.
     */
    private static FusionPayParams valid() {
        FusionPayParams params = new FusionPayParams();
        params.setBuyNum(2);
        params.setPer_price(600);
        params.setTotalPrice(1200);
        params.setCallBackUrl("http://127.0.0.1:18457/union/notify");
        params.setOrderId("U1");
        params.setProductName("元宝");
        params.setRoleId("r1");
        params.setRoleName("剑客");
        params.setServerName("一区");
        return params;
    }

    @Test
    public void verifyRules() {
        assertTrue(valid().verify());
        FusionPayParams params = valid();
        // An empty server id still passes, unlike an empty server name.
        params.setServerId("");
        assertTrue(params.verify());
        FusionPayParams single = valid();
        // With buyNum and per_price both 0, verify passes and sets per_price to the total, so 0
        // and 0 become 1200.
        single.setBuyNum(0);
        single.setPer_price(0);
        assertTrue(single.verify());
        assertEquals(1200, single.getPer_price());

        FusionPayParams[] bad = new FusionPayParams[10];
        for (int i = 0; i < bad.length; i++) {
            bad[i] = valid();
        }
        // In order: relative and null callback URL, empty order id, total 1100 not equal to 2
        // times 600, null name, name "VIP1", empty role id, role name and server name, and a
        // negative count.
        bad[0].setCallBackUrl("notify");
        bad[1].setCallBackUrl(null);
        bad[2].setOrderId("");
        bad[3].setTotalPrice(1100);
        bad[4].setProductName(null);
        bad[5].setProductName("VIP1");
        bad[6].setRoleId("");
        bad[7].setRoleName("");
        bad[8].setServerName("");
        bad[9].setBuyNum(-1);
        for (FusionPayParams params1 : bad) {
            // toString is used as the failure message, so a case that wrongly passes shows its
            // fields.
            assertFalse(params1.toString(), params1.verify());
        }
    }
}
