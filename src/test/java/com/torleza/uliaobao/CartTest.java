/*
 * Tests the cart tab for the designer account "1". Each test launches the app, opens the cart from
 * the home tile, and acts through AppHost. It then checks both what the screen shows and the
 * server's tables: cart, orders, accounts and walletRecords. The @Before step only seeds
 * preferences and a saved login. Launching happens in openCart, so a test can first change server
 * data that the app reads at start. checkoutAll chains the cart, the order verification screen and
 * the pay screen for the tests that pay.
 */
package com.torleza.uliaobao;

import com.torleza.uliaobao.Activity.Designer.VerifyOrderActivity;
import com.torleza.uliaobao.Activity.Trade.BuyFabricActivity;
import com.torleza.uliaobao.Activity.Trade.PayFinishActivity;
import com.torleza.uliaobao.wxapi.WXPayEntryActivity;

import org.junit.Before;
import org.junit.Test;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The cart tab, verify, create and pay an order. */
public class CartTest extends AppTestBase {

    /**
     * JUnit runs AppTestBase.startServer before this method, so the server and host are already
     * fresh when the preferences are written.
     */
    @Before
    public void designerLoggedIn() {
        notFirstRun();
        noBootAd();
        // Marks the cart's first-use hints as seen, so no hint overlay covers the list and taps
        // reach its rows.
        prefs().edit().putString("shopcart_home_isfirst", "1").putString("shopcart_list_isfirst", "1").commit();
        savedLogin("1", "13800000001", "123456");
    }

    /**
     * The 1500 ms wait lets the start-up login finish and the role's home open before the cart
     * tile is tapped. Any server change a test needs must come before this call, as in
     * anEmptyCartSaysSo.
     */
    void openCart() {
        host.launch();
        host.waitMs(1500);
        host.tap(host.find("rl_discover"));
    }

    /**
     * Returns null once the line is deleted on the server, which the assertNull checks rely on.
     */
    Map<String, Object> cartLine(String carId) {
        return server.state.find("cart", "carId", carId);
    }

    List<Map<String, Object>> orders(String status) {
        return server.state.where("orders", "status", status);
    }

    /** From the cart, all lines checked, to the order verification and on to the pay screen. */
    void checkoutAll() {
        openCart();
        host.tap(host.find("iv_all_checked"));
        host.tap(host.findText("去结算"));
        assertTop(VerifyOrderActivity.class);
        host.tap(host.find("tv_goto_pay"));
    }

    @Test
    public void cartListsByShopWithOffShelfApartChangesCountsAndDeletes() {
        openCart();
        List<String> t = host.texts();
        assertTrue(t.toString(), t.contains("购物车(3)") && t.contains("苏州丝韵面料") && t.contains("陈记纺织"));
        assertTrue(t.indexOf("精梳汗布T恤面料") > t.indexOf("失效面料"));
        host.tap(host.find("iv_all_checked"));
        // With every line checked, the whole part of the total is shown here and the decimals in
        // tv_total_money_point.
        assertEquals("1125", ((android.widget.TextView) host.find("tv_total_money")).getText().toString());

        host.tap(host.find("tv_edit_all"));
        host.tap(host.find("rl_plus"));                     // first line: sku 602, 3 -> 4
        host.settle();
        // The server keeps num as a string, so the expected value is "4", not 4.
        assertEquals("4", cartLine("2").get("num"));
        // Deleting asks for confirmation first. Only after 确认 does the line leave the server, and
        // its fabric name leave the screen.
        host.tap(host.find("tv_delete"));
        host.tap(host.findText("确认"));
        assertNull(cartLine("2"));
        assertFalse(host.texts().contains("水洗牛仔布"));
    }

    @Test
    public void aPhoneWithACommaForDecimalsShowsTheSameTotal() {
        java.util.Locale phone = java.util.Locale.getDefault();
        // Germany's locale writes decimals with a comma. The total must still split into "1125"
        // and ".00". The finally block restores the default, so later tests keep their locale.
        java.util.Locale.setDefault(java.util.Locale.GERMANY);
        try {
            openCart();
            host.tap(host.find("iv_all_checked"));
            assertEquals("1125", ((android.widget.TextView) host.find("tv_total_money")).getText().toString());
            assertEquals(".00", ((android.widget.TextView) host.find("tv_total_money_point")).getText().toString());
        } finally {
            java.util.Locale.setDefault(phone);
        }
    }

    @Test
    public void anEmptyCartSaysSo() {
        // Emptied before launch, so the app's first cart fetch already gets no lines.
        server.state.table("cart").clear();
        openCart();
        assertTrue(host.texts().contains("购物车还是空的"));
    }

    @Test
    public void checkoutCreatesTheOrdersAndPaysThemFromTheBalance() {
        // Raised so the 1125.00 payment fits: 2000.00 - 1125.00 leaves the 875.00 checked after
        // paying.
        account("13800000001").put("sBalance", "2000.00");
        checkoutAll();
        assertTop(BuyFabricActivity.class);
        assertTrue(host.texts().contains("¥1125.00"));
        assertEquals(3, orders("10").size());                // with the seeded unpaid order
        assertTrue(requestedOverHttps("/v2/order/createOrder"));
        assertNull(cartLine("1"));

        host.tap(host.findText("立即支付"));
        assertTop(PayFinishActivity.class);
        assertEquals("875.00", account("13800000001").get("sBalance"));
        // Only the seeded order stays at status "10" once the two new orders are paid.
        assertEquals(1, orders("10").size());
        // A single wallet record carries the whole 1125.00, not one per order.
        assertEquals(1, server.state.where("walletRecords", "tradeFee", "1125.00").size());
    }

    @Test
    public void tooLittleBalanceIsRefusedAndWeChatPayLeavesTheOrderUnpaid() {
        checkoutAll();
        host.tap(host.findText("立即支付"));
        // The seeded balance of 500.00 is below 1125.00, so the pay is refused and the balance
        // stays unchanged.
        assertToast("余额不足");
        assertEquals("500.00", account("13800000001").get("sBalance"));

        host.tap(host.find("rl_wx_pay"));
        host.tap(host.findText("立即支付"));
        assertTrue(requested("/v2/pay/wxPay"));
        assertOpened(WXPayEntryActivity.class);
        assertEquals(3, orders("10").size());
    }

    @Test
    public void aLineSoldOutMeanwhileIsRefused() {
        openCart();
        host.tap(host.find("iv_all_checked"));
        host.tap(host.findText("去结算"));
        ((Map<String, Object>) ((List<?>) server.state.find("fabrics", "iFabricID", "6").get("skus")).get(1)).put("inventory", 0);
        host.tap(host.find("tv_goto_pay"));
        assertTrue(host.texts().toString(), host.texts().contains("您选中的1款面料已被抢光"));
        assertEquals(1, orders("10").size());
    }
}
