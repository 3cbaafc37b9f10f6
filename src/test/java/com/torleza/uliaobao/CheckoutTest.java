/*
 * Tests the designer's order confirmation screen, both for the demand-finding service and for
 * buying a fabric directly. It covers choosing, skipping and losing a coupon, and the Trade order
 * screen's total when the length changes. @Before logs in account "1" and waits for its home. Each
 * test then opens the screen directly with an Intent whose extras are the values the screen reads.
 * Results are checked against the server's orders, coupons and demands tables. lastOrder picks the
 * newest order by taking one less than the server's next order id.
 */
package com.torleza.uliaobao;

import android.content.Intent;
import android.widget.TextView;

import com.torleza.uliaobao.Activity.Designer.ConfirmOrderActivity;
import com.torleza.uliaobao.Activity.Designer.CouponManageActivity;
import com.torleza.uliaobao.Activity.Designer.MyCouponActivity;
import com.torleza.uliaobao.Activity.Trade.BuyFabricActivity;
import com.torleza.uliaobao.Activity.Trade.MyTeadeListviewActivity;
import com.torleza.uliaobao.Bean.Frabicxiangqingbean;
import com.torleza.uliaobao.Bean.ReleaseBuyBean;

import org.junit.Before;
import org.junit.Test;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The demand service order, coupons: the user's list, detail, and one applied at checkout. */
public class CheckoutTest extends AppTestBase {

    /**
     * Written before launchLoggedIn, because that call launches the app at once and the cart's
     * first-use hints would otherwise show.
     */
    @Before
    public void designerLoggedIn() {
        prefs().edit().putString("shopcart_home_isfirst", "1").putString("shopcart_list_isfirst", "1").commit();
        launchLoggedIn("1", "13800000001");
    }

    /** "Buy now" on the fabric detail: 30 m of sku 101 at 26.00 (more than 20 m: bulk price). */
    void buyNow() {
        // The extras must agree with one another: totalPrice 780.00 is 30 m (orderAmount) times
        // 26.00, the bulk price for sku 101.
        start(new Intent().putExtra("isBuyService", false).putExtra("isColorCard", "0").putExtra("cardPrice", "0.00")
                .putExtra("productId", "1").putExtra("skuId", "101").putExtra("isCheck", "0").putExtra("totalPrice", "780.00")
                .putExtra("orderAmount", "30").putExtra("unit", "米").putExtra("imagePath", "").putExtra("logisticsFee", "包邮")
                .putExtra("fabricTitle", "全棉府绸衬衫布"), ConfirmOrderActivity.class);
    }

    Map<String, Object> lastOrder() {
        // nextId is one past the highest iOrderId. So this is the most recently inserted order, or
        // the last seeded one if the submit created none.
        return server.state.find("orders", "iOrderId", String.valueOf(server.state.nextId("orders", "iOrderId") - 1));
    }

    @Test
    public void theDemandServiceIsConfirmedSubmittedAndGoesToPay() {
        // The demand travels as the "buyBean" extra. The server stores it in the demands table,
        // and the new order's tagId points to that row, which the last assertion follows.
        ReleaseBuyBean demand = new ReleaseBuyBean();
        demand.setFindTitle("找一款真丝双绉");
        demand.setFindNumber("100");
        demand.setFindUnit("米");
        demand.setClassifyId("11");
        demand.setImgPath1("http://fs.fabricapp.example/find/1.jpg");
        start(new Intent().putExtra("isBuyService", true).putExtra("fabricTitle", "平台找料服务").putExtra("logisticsFee", "包邮")
                .putExtra("imagePath", "").putExtra("totalPrice", "10.00").putExtra("orderAmount", "1").putExtra("isCheck", "0")
                .putExtra("unit", "次").putExtra("productId", "9001").putExtra("skuId", "9001").putExtra("memo", "要现货")
                .putExtra("findId", "").putExtra("buyBean", demand), ConfirmOrderActivity.class);
        host.tap(host.find("submit"));
        assertTop(BuyFabricActivity.class);
        assertTrue(host.texts().contains("¥10.00"));
        Map<String, Object> order = lastOrder();
        assertEquals("10.00", order.get("sTotalFee"));
        assertEquals("要现货", order.get("memo"));
        assertEquals("找一款真丝双绉", server.state.find("demands", "iFindID", order.get("tagId")).get("sFindTitle"));
    }

    @Test
    public void theBackKeyOnThePayScreenCancelsThePayAndShowsTheOrders() {
        MyTeadeListviewActivity.instance = null;              // no order list left open by an earlier test
        buyNow();
        host.tap(host.find("submit"));
        assertTop(BuyFabricActivity.class);
        // Back on the pay screen cancels the pay and opens the order list instead of returning to
        // the confirmation screen.
        host.back();
        assertTop(MyTeadeListviewActivity.class);
    }

    @Test
    public void aChosenCouponComesOffTheTotalAndIsUsed() {
        buyNow();
        host.tap(host.find("coupon_sel"));
        assertTop(MyCouponActivity.class);
        assertTrue(requested("/v2/couponIssue/getList"));
        host.tap(host.find("llyt_use_coupon"));                // the first coupon offered
        assertTop(ConfirmOrderActivity.class);
        host.tap(host.find("submit"));
        assertTop(BuyFabricActivity.class);
        Map<String, Object> order = lastOrder();
        Map<String, Object> coupon = server.state.find("coupons", "iCouponsIssueId", order.get("couponId"));
        // iUsed is kept as the string "1" once the server applies the coupon to the order.
        assertEquals("1", coupon.get("iUsed"));
        // BigDecimal keeps the scale of "780.00", so a couponAmount of 5 gives "775.00", the same
        // text the server and screen use.
        String paid = new java.math.BigDecimal("780.00").subtract(new java.math.BigDecimal(String.valueOf(order.get("couponAmount")))).toPlainString();
        assertEquals(paid, order.get("sTotalFee"));
        assertTrue(host.texts().contains("¥" + paid));
    }

    /** The fabric order screen (Trade): a coupon taken stays off the total when the length is changed afterwards. */
    @Test
    public void aCouponStaysOffTheTotalWhenTheLengthChanges() {
        // Three price stairs: 30, 26 and 22 per metre. Per the trace below, 30 m and 40 m both
        // fall on the 26 step.
        Frabicxiangqingbean fabric = new Frabicxiangqingbean();
        fabric.setiStairPrice1("30");
        fabric.setiStairPrice2("26");
        fabric.setiStairPrice3("22");
        fabric.setsPriceUnitChinese("元/米");
        start(new Intent().putExtra("fBean", fabric), com.torleza.uliaobao.Activity.Trade.ConfirmOrderActivity.class);
        host.type("et_length", "30");                          // 30 m at 26.00
        host.tap(host.find("rl_iscoupon"));
        host.tap(host.find("llyt_use_coupon"));                // the first coupon offered: 满50减5
        // 30 m x 26.00 = 780.00, and the first coupon takes 5 off, giving 775.00.
        assertEquals("775.00", ((TextView) host.find("tv_total_price")).getText().toString());
        host.type("et_length", "40");
        // 40 m x 26.00 = 1040.00, less the same 5 = 1035.00, so the coupon taken earlier still
        // applies after the length changes.
        assertEquals("1035.00", ((TextView) host.find("tv_total_price")).getText().toString());
    }

    @Test
    public void noCouponSendsNone() {
        buyNow();
        host.tap(host.find("coupon_sel"));
        // The "no coupon" entry lies below the coupon list. Up to five upward swipes bring it on
        // screen before it is tapped.
        for (int i = 0; i < 5 && !AppHost.onScreen(host.find("tv_unused_coupon")); i++) host.swipe("lv_mycoupon", "up");   // under the last coupon
        host.tap(host.find("tv_unused_coupon"));
        assertTrue(host.texts().contains("未使用"));
        host.tap(host.find("submit"));
        assertTop(BuyFabricActivity.class);
        assertEquals("780.00", lastOrder().get("sTotalFee"));
        // With no coupon chosen, the order carries an empty couponId and the full 780.00.
        assertEquals("", lastOrder().get("couponId"));
    }

    @Test
    public void aCouponUsedMeanwhileIsRefusedByTheServer() {
        buyNow();
        host.tap(host.find("coupon_sel"));
        host.tap(host.find("llyt_use_coupon"));
        // Every coupon is marked used after it was chosen, so the server refuses the submit. The
        // app stays on the confirmation screen, and the orders table keeps its 3 rows.
        for (Map<String, Object> c : server.state.table("coupons")) c.put("iUsed", "1");   // spent on another phone
        host.tap(host.find("submit"));
        assertToast("优惠券已使用");
        assertTop(ConfirmOrderActivity.class);
        assertEquals(3, server.state.table("orders").size());
    }

    @Test
    public void theCartCheckoutsCouponRowListsTheUsersCoupons() {
        // Reaches checkout through the cart tab from the home that @Before opened, rather than
        // through an Intent.
        host.tap(host.find("rl_discover"));
        host.tap(host.find("iv_all_checked"));
        host.tap(host.findText("去结算"));
        host.tap(host.find("rl_coupon"));
        assertTop(CouponManageActivity.class);
        assertTrue(requested("/v2/couponIssue/getList"));
        // Accepts the coupon's condition either as a whole text or inside a longer one.
        assertTrue(host.texts().toString(), host.texts().contains("满50可用") || host.texts().toString().contains("满50"));
    }
}
