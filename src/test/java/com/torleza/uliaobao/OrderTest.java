/*
 * Covers order handling for both sides of a trade. For the designer: the order list, details,
 * cancelling, returns, receipt and paying again. For the dealer: the paged order list, shipping,
 * changing the price and agreeing to a return. loggedIn presets preferences and a saved login
 * before launching. It replaces the host when an earlier user already has an activity, so two
 * users can follow each other in one test. Orders are opened by list position. Results are checked
 * in the server's "orders" table and account balances as well as on screen.
 */
package com.torleza.uliaobao;

import android.content.Intent;
import android.view.MotionEvent;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torleza.uliaobao.Activity.Trade.AlterOrderFormPriceActivity;
import com.torleza.uliaobao.Activity.Trade.BuyFabricActivity;
import com.torleza.uliaobao.Activity.Trade.ChooseSendCompanyActivity;
import com.torleza.uliaobao.Activity.Trade.MyTeadeListviewActivity;
import com.torleza.uliaobao.Activity.Trade.OrderDetailStatusActivity;
import com.torleza.uliaobao.Activity.Trade.PayFinishActivity;
import com.torleza.uliaobao.Activity.Trade.SendOutActivity;
import com.torleza.uliaobao.Bean.OrderStatusBean;
import com.torleza.uliaobao.wxapi.WXPayEntryActivity;

import org.junit.Test;



import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Order lists, status changes, ship, change price, re-pay. Seed: orders 1 unpaid, 2 paid, 3 shipped. */
public class OrderTest extends AppTestBase {

    void loggedIn(String id, String phone) {
        notFirstRun();
        noBootAd();
        // Two shopcart first-use keys are preset to "1" before launch, alongside the other
        // first-run settings.
        prefs().edit().putString("shopcart_home_isfirst", "1").putString("shopcart_list_isfirst", "1").commit();
        savedLogin(id, phone, "123456");
        // A host that already shows an activity belongs to an earlier user; a fresh host starts
        // the second user's session.
        if (host.activity() != null) host = new AppHost();  // a second user on the same device
        host.launch();
        host.waitMs(1500);
    }

    /** The designer's orders, from the "mine" tab. */
    void buyerOrders() {
        loggedIn("1", "13800000001");
        host.tap(host.findText("我的"));
        host.tap(host.findText("我的订单"));
        assertTop(MyTeadeListviewActivity.class);
    }

    /** The dealer's orders, as the "mine" tab's order entry opens them. */
    void sellerOrders() {
        loggedIn("2", "13800000002");
        // The seller's list is started directly with fabicUser true and FabicDel "2".
        start(new Intent().putExtra("fabicUser", true).putExtra("FabicDel", "2"), MyTeadeListviewActivity.class);
    }

    /** Opens the order in row n of the list (newest first: 3, 2, 1). */
    void open(int row) {
        // With all three seeded orders listed, row 0 is order 3, row 1 order 2 and row 2 order 1.
        host.tapRow("z_fragmentplay_buy", row);
        assertTop(OrderDetailStatusActivity.class);
    }

    Map<String, Object> order(String id) {
        return server.state.find("orders", "iOrderId", id);
    }

    /**
     * Short form for host.texts() in the assertions.
     */
    List<String> texts() {
        return host.texts();
    }

    @Test
    public void buyersListByStatusTabAndARowOpensTheOrder() {
        buyerOrders();
        assertTrue(texts().containsAll(java.util.Arrays.asList("精梳汗布T恤面料", "亚麻平纹连衣裙布", "全棉府绸衬衫布")));
        host.tap(host.find("select_RL"));
        // Row 1 of the status popup filters to the unpaid orders.
        host.tapRow("popwin_lv", 1);                         // 待支付
        assertTrue(texts().contains("全棉府绸衬衫布"));
        // The paid order's fabric is gone from the filtered list, so row 0 below is order 1.
        assertTrue(!texts().contains("亚麻平纹连衣裙布"));
        open(0);
        assertTrue(texts().toString(), texts().contains("订单编号：2026120100001"));
        assertTrue(texts().contains("立即支付"));
    }

    @Test
    public void detailsOpenedOneAfterAnotherEachShowTheirOwnOrder() {
        buyerOrders();
        open(1);                                             // order 2, paid
        assertTrue(texts().toString(), texts().contains("订单编号：2026120200002"));
        host.back();
        // Opening a second detail right after the first checks that each reply fills its own page,
        // shown by the order number.
        open(2);                                             // order 1, unpaid: its reply goes to this page, not the closed one
        assertTrue(texts().toString(), texts().contains("订单编号：2026120100001"));
        assertTrue(texts().contains("立即支付"));
    }

    @Test
    public void sellersListPagesTenAtATimeAndPullUpLoadsTheNext() {
        // Eleven copies of order 1 with IDs 4 to 14 join the three seeded orders; each order
        // number ends in 10 + i, e.g. 14 for i = 4.
        for (int i = 4; i <= 14; i++) {                      // 14 orders of the shop in all
            Map<String, Object> o = new java.util.LinkedHashMap<>(order("1"));
            o.put("iOrderId", String.valueOf(i));
            o.put("sOrderNum", "20261201000" + (10 + i));
            o.put("title", "订单" + i);
            server.state.insert("orders", o);
        }
        sellerOrders();
        android.widget.ListView list = ((PullToRefreshListView) host.find("z_fragmentplay_buy")).getRefreshableView();
        // Only the first page of 10 is loaded, and being newest first it includes 订单14.
        assertEquals(10, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        assertTrue(texts().contains("订单14"));

        // Selection 9 is the last row of the first page.
        list.setSelection(9);                                // to the end, then pull up for page 2
        host.waitMs(100);
        PullToRefreshListView pull = (PullToRefreshListView) host.find("z_fragmentplay_buy");
        long t = android.os.SystemClock.uptimeMillis();
        // All events share the time t; the drag goes from y 600 through 500 and 300, then lifts at
        // 300.
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 600}, {MotionEvent.ACTION_MOVE, 500}, {MotionEvent.ACTION_MOVE, 300},
                {MotionEvent.ACTION_UP, 300}}) {
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 100, e[1], 0));
        }
        host.settle();
        assertEquals(14, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        // The second page brings the total to 14, and the toast reports nothing more to load.
        assertToast("订单已加载完");
    }

    @Test
    public void buyerCancelsAPaidOrderWithAReasonAndGetsTheMoneyBack() {
        buyerOrders();
        open(1);                                             // order 2, paid
        host.tap(host.findText("取消订单"));
        // tv2 is the reason option quoted in the comment, which becomes the stored statusMemo.
        host.tap(host.find("tv2"));                          // 买重复了
        host.tap(host.find("commitRl"));
        assertEquals("5", order("2").get("status"));
        assertEquals("买重复了", order("2").get("statusMemo"));
        // The refund goes back to the buyer's balance at once.
        assertEquals("1760.00", account("13800000001").get("sBalance"));
        assertTrue(texts().contains("取消理由：买重复了"));
    }

    @Test
    public void buyerAppliesForAReturnAndTheSellerAgrees() {
        buyerOrders();
        open(0);                                             // order 3, shipped
        host.tap(host.findText("申请退货"));
        host.tap(host.find("commitRl"));
        assertEquals("3", order("3").get("status"));
        assertTrue(texts().contains("退货理由：数量不对/质量有问题"));

        // sellerOrders logs the dealer in on a new host, as loggedIn replaces one that already has
        // an activity.
        sellerOrders();
        open(0);
        host.tap(host.findText("同意退货"));
        // tv_confirm confirms the dialog before the request is sent.
        host.tap(host.find("tv_confirm"));
        assertEquals("6", order("3").get("status"));
        assertTrue(texts().toString(), texts().contains("已关闭"));
    }

    @Test
    public void confirmingReceiptTheStatusNoLongerAllowsIsRefusedWithTheServersMessage() {
        buyerOrders();
        open(0);                                             // order 3, shipped
        // The status changes on the server after the page loaded, so the page still offers receipt
        // and the server's refusal appears as a toast.
        order("3").put("status", "7");                       // confirmed meanwhile elsewhere
        host.tap(host.findText("立即收货"));
        host.tap(host.find("tv_confirm"));
        assertToast("当前订单状态为已完成，不能进行此操作");

        // Restoring status "2" lets the same action succeed and move the order to "7".
        order("3").put("status", "2");
        host.tap(host.findText("立即收货"));
        host.tap(host.find("tv_confirm"));
        assertEquals("7", order("3").get("status"));
        assertTrue(texts().contains("已完成"));
    }

    @Test
    public void sellerShipsWithACompanyAndWaybillNumber() {
        sellerOrders();
        open(1);                                             // order 2, paid
        host.tap(host.findText("立即发货"));
        assertTop(ChooseSendCompanyActivity.class);
        host.tapRow("choose_company_iv", 1);                 // 中通快递
        assertTop(SendOutActivity.class);
        // Without a waybill number the page refuses locally and the order stays at status "1".
        host.tap(host.find("rl_affirm_send"));
        assertToast("请输入配送单号");
        assertEquals("1", order("2").get("status"));

        host.type("et_sendnum", "ZT2026001");
        host.tap(host.find("rl_affirm_send"));
        assertToast("发货成功");
        assertTop(OrderDetailStatusActivity.class);
        assertEquals("2", order("2").get("status"));
        assertEquals("中通快递", order("2").get("expressCompanyName"));
        // rightRL opens the status steps; the first step's memo joins the company and the waybill
        // number.
        host.tap(host.find("rightRL"));
        android.widget.ListView steps = (android.widget.ListView) host.find("order_status_lv");
        assertEquals("中通快递 运单号：ZT2026001", ((OrderStatusBean) steps.getAdapter().getItem(0)).getsMemo());
    }

    @Test
    public void sellerChangesPriceAndFreightOfAnUnpaidOrder() {
        sellerOrders();
        // No detail is opened: the first 修改价格 in the list belongs to order 1, the only unpaid
        // order in the seed.
        host.tap(host.findText("修改价格"));
        assertTop(AlterOrderFormPriceActivity.class);
        host.type("input_money_et", "150");
        // daofu_rlyt sets the freight to 到付.
        host.tap(host.find("daofu_rlyt"));
        host.tap(host.find("submit_btn"));
        host.tap(host.findText("确认"));
        // The total is stored with two decimals.
        assertEquals("150.00", order("1").get("sTotalFee"));
        assertEquals("到付", order("1").get("logisticsFeeName"));
        assertTop(MyTeadeListviewActivity.class);
        assertTrue(texts().contains("¥150.00"));
    }

    @Test
    public void buyerRepaysAnUnpaidOrderByBalanceOrWeChat() {
        buyerOrders();
        open(2);                                             // order 1, unpaid, 180.00
        host.tap(host.findText("立即支付"));
        assertTop(BuyFabricActivity.class);
        host.tap(host.find("rl_wx_pay"));
        host.tap(host.findText("立即支付"));
        // Choosing WeChat opens WXPayEntryActivity, and the order's status is already "10" before
        // any payment finishes.
        assertOpened(WXPayEntryActivity.class);
        assertEquals("10", order("1").get("status"));

        // Back returns to the pay page, where paying by balance finishes the order instead.
        host.back();
        assertTop(BuyFabricActivity.class);
        host.tap(host.find("rl_balance_pay"));
        host.tap(host.findText("立即支付"));
        assertTop(PayFinishActivity.class);
        assertEquals("1", order("1").get("status"));
        assertEquals("320.00", account("13800000001").get("sBalance"));
    }
}
