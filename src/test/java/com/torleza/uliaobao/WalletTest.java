/*
 * Drives the app's wallet screens end to end through a test host and a fake server, checking the
 * visible texts, toasts, the activity on top, and the server's stored cards, records and account
 * balance. Each test first calls openWallet, which sets the run flags and a saved login for the
 * seeded designer before host.launch and then walks from the home screen to MyWalletActivity. The
 * helpers drag a paged list for its next page, count a list's data rows, and count stored trade
 * records for an account. Refusals are checked on two levels: requested shows whether the client
 * sent the call at all, and the server state shows that nothing changed.
 */
package com.torleza.uliaobao;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torleza.uliaobao.Activity.Designer.CouponDetailActivity;
import com.torleza.uliaobao.Activity.Wallet.CouponActivity;
import com.torleza.uliaobao.Activity.Wallet.MyWalletActivity;
import com.torleza.uliaobao.Activity.Wallet.PayVoucher;
import com.torleza.uliaobao.Activity.Wallet.TradeMingXi;
import com.torleza.uliaobao.Activity.Wallet.WalletAddBankActivity;
import com.torleza.uliaobao.Activity.Wallet.WalletBankActivity;
import com.torleza.uliaobao.Activity.Wallet.WalletTiXianActivity;

import org.junit.Test;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The wallet's balance, trade records, bank cards, withdrawal and coupons. */
public class WalletTest extends AppTestBase {

    /** The designer (balance 500.00, two cards, eleven records, twelve coupons) logs in and opens the wallet. */
    private void openWallet() {
        // These three set up the app's state before host.launch starts it; the 1500 ms wait then
        // gives the home screen and its hint time to appear before findText looks for them.
        notFirstRun();
        noBootAd();
        savedLogin("1", "13800000001", "123456");
        host.launch();
        host.waitMs(1500);
        host.tap(host.findText("我知道了"));                    // the first-use hint over the home
        host.tap(host.findText("我的"));
        host.tap(host.findText("我的钱包"));
        assertTop(MyWalletActivity.class);
    }

    /** Drags the list up from its end, past the pull threshold, as a finger asking for the next page. */
    private void pullUp(String id) {
        // The list is first scrolled to its last row so the upward drag is taken as a pull from
        // the end rather than an ordinary scroll.
        PullToRefreshListView p = (PullToRefreshListView) host.find(id);
        ListView list = p.getRefreshableView();
        list.setSelection(list.getCount() - 1);
        host.settle();
        // All three events share the down time t, as one gesture must; the finger goes from y 600
        // to 300 to 100, a 500 px upward drag in 100 ms, meant to pass the pull threshold.
        long t = SystemClock.uptimeMillis();
        p.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 600, 0));
        p.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 300, 0));
        p.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 100, 0));
        // Lets the page request and the adapter update finish, so callers can count rows right
        // after.
        host.settle();
    }

    /**
     * Counts data rows only; the adapter count includes header and footer views, so both are
     * subtracted, e.g. 12 adapter items with 1 header and 1 footer give 10.
     */
    private int rows(String id) {
        ListView list = ((PullToRefreshListView) host.find(id)).getRefreshableView();
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /**
     * Reads the fake server's stored walletRecords for that iAccountID, not the screen, so it also
     * sees records the list has not loaded.
     */
    private int records(String account) {
        return server.state.where("walletRecords", "iAccountID", account).size();
    }

    @Test
    public void walletShowsTheBalanceAndOpensItsEntries() {
        openWallet();
        assertTrue(host.texts().contains("500.00"));
        // Each pair is a label on the wallet screen and the simple class name of the activity it
        // must open; back has to return to MyWalletActivity before the next tap, or findText would
        // search the wrong screen.
        String[][] entries = {{"交易明细", "TradeMingXi"}, {"提现账户", "WalletBankActivity"}, {"优惠券", "CouponActivity"}, {"提现", "WalletTiXianActivity"}};
        for (String[] e : entries) {
            host.tap(host.findText(e[0]));
            assertEquals(e[1], host.activity().getClass().getSimpleName());
            host.back();
            assertTop(MyWalletActivity.class);
        }
    }

    @Test
    public void tradeRecordsPageOnAndARecordOpensItsVoucher() {
        openWallet();
        host.tap(host.findText("交易明细"));
        assertTop(TradeMingXi.class);
        // The first page holds 10 of the eleven seeded records; one pull-up loads the eleventh.
        assertEquals(10, rows("lv"));
        pullUp("lv");
        assertEquals(11, rows("lv"));
        host.tap(host.findText("订单退款"));
        assertTop(PayVoucher.class);
        List<String> shown = host.texts();
        assertTrue(shown.toString(), shown.contains("退款时间") && shown.contains("退回余额") && shown.contains("订单编号"));
    }

    @Test
    public void aCardIsAddedFromTheBankListAndUnbound() {
        openWallet();
        host.tap(host.findText("提现账户"));
        assertTop(WalletBankActivity.class);
        assertTrue(host.texts().containsAll(List.of("中国工商银行", "0123", "招商银行", "4567")));
        host.tap(host.findText("添加银行卡"));
        assertTop(WalletAddBankActivity.class);
        host.tap(host.findText("请选择银行"));
        host.tapRow("sele_bank_popwin_listview", 1);            // 中国建设银行
        host.type("add_bank_card_edit_kaihu", "杭州支行");
        host.type("add_bank_card_edit_name", "林设计");
        host.type("add_bank_card_edit", "6217000010001234");
        // The field groups the 16 typed digits in fours, while the server record below is found by
        // the unspaced number.
        assertEquals("6217 0000 1000 1234", ((android.widget.TextView) host.find("add_bank_card_edit")).getText().toString());
        host.tap(host.findText("确定"));
        assertToast("设置银行卡成功！");
        assertTop(WalletBankActivity.class);
        // The stored card carries the bank picked in the popup and belongs to account 1, the
        // logged-in designer.
        Map<String, Object> card = server.state.find("bankCards", "iBankCardNo", "6217000010001234");
        assertEquals("中国建设银行", card.get("iBankAccountChinese"));
        assertEquals("1", card.get("iAccountID"));
        assertTrue(host.texts().contains("1234"));

        host.tap(host.find("bank_manage_bd"));                  // the default card (工商) is listed first
        host.tap(host.findText("确定"));
        // Unbinding the card ending 0123 removes it both from the server and from the list, and
        // the card with id 2 is then marked default.
        assertEquals(null, server.state.find("bankCards", "iBankCardNo", "6222020200010123"));
        assertFalse(host.texts().contains("0123"));
        assertEquals("1", server.state.find("bankCards", "iBankCardId", "2").get("iDefault"));
    }

    @Test
    public void aMalformedCardNumberIsRefused() {
        openWallet();
        host.tap(host.findText("提现账户"));
        host.tap(host.findText("添加银行卡"));
        host.tap(host.findText("请选择银行"));
        host.tapRow("sele_bank_popwin_listview", 2);            // 招商银行
        host.type("add_bank_card_edit_kaihu", "杭州支行");
        host.type("add_bank_card_edit_name", "林设计");
        host.type("add_bank_card_edit", "12345");                // too short: the screen refuses it
        host.tap(host.findText("确定"));
        assertToast("请填写正确卡号！");
        // No request reached the server, so the short number was stopped on the screen itself.
        assertFalse(requested("/v2/bankCard/set"));
        host.type("add_bank_card_edit", "6217abc0001234");       // letters: the server refuses it
        host.tap(host.findText("确定"));
        assertToast("银行卡号格式不正确");
        assertTop(WalletAddBankActivity.class);
        // Neither attempt stored a card: account 1 still has only its two seeded cards.
        assertEquals(2, server.state.where("bankCards", "iAccountID", "1").size());
    }

    @Test
    public void aWithdrawalToTheChosenCardLowersTheBalanceAndIsRecorded() {
        openWallet();
        // Counted first, so the later check holds whatever number of records is seeded.
        int before = records("1");
        host.tap(host.findText("提现"));
        assertTop(WalletTiXianActivity.class);
        host.type("top_up_edit", "120");
        // Row 1 is the second card, 招商银行, whose name the success toast repeats.
        host.tapRow("listview_bank_manage", 1);
        host.tap(host.find("bank_tixian_y"));
        host.tap(host.findText("确定"));
        assertToast("招商银行提现成功！");
        assertTop(MyWalletActivity.class);
        // 500.00 − 120 = 380.00, checked on screen and in the stored account alike.
        assertTrue(host.texts().contains("380.00"));
        assertEquals("380.00", account("13800000001").get("sBalance"));
        assertEquals(before + 1, records("1"));
        host.tap(host.findText("交易明细"));
        List<String> shown = host.texts();                      // newest first
        // The new record must show 120.00 and its 招商银行(尾号4567) line must come before an older
        // 75.00 entry.
        assertTrue(shown.toString(), shown.contains("120.00") && shown.indexOf("招商银行(尾号4567)") < shown.indexOf("75.00"));
    }

    @Test
    public void aWithdrawalOverTheBalanceIsRefused() {
        openWallet();
        host.tap(host.findText("提现"));
        host.type("top_up_edit", "500.01");                      // over the balance shown: the screen refuses it
        host.tap(host.find("bank_tixian_y"));
        assertToast("提现金额不超过可用金额！");
        assertFalse(requested("/v2/pay/balanceCashWithdrawal"));

        account("13800000001").put("sBalance", "50.00");         // spent meanwhile: the server refuses it
        host.type("top_up_edit", "120");
        host.tap(host.find("bank_tixian_y"));
        host.tap(host.findText("确定"));
        // This time the request is sent, but the server's refusal must leave the screen open, the
        // balance at 50.00 and the record count at the seeded 11.
        assertTrue(requested("/v2/pay/balanceCashWithdrawal"));
        assertTop(WalletTiXianActivity.class);
        assertEquals("50.00", account("13800000001").get("sBalance"));
        assertEquals(11, records("1"));
    }

    @Test
    public void theCardListsFooterRowChosenByKeyLeavesTheWithdrawalOpen() {
        openWallet();
        host.tap(host.findText("提现"));
        host.find("listview_bank_manage").requestFocusFromTouch();   // a key press moves focus onto the list (a tap on the footer row hits its add-card button)
        // Two DOWN presses move past the two card rows onto the footer and ENTER picks it; each
        // key is dispatched as a down then an up event.
        for (int key : new int[]{KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_ENTER}) {
            host.topWindow().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
            host.topWindow().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
        }
        host.settle();
        assertEquals(2, ((ListView) host.find("listview_bank_manage")).getSelectedItemPosition());   // the footer, after the two cards
        assertTop(WalletTiXianActivity.class);
    }

    @Test
    public void couponsOfTheAccountPageOnAndOpenTheirDetail() {
        openWallet();
        host.tap(host.findText("优惠券"));
        assertTop(CouponActivity.class);
        // 10 rows on the first page, then the remaining 2 of the twelve after one pull-up.
        assertEquals(10, rows("lv_coupon_manage"));
        pullUp("lv_coupon_manage");
        assertEquals(12, rows("lv_coupon_manage"));              // the dealer's coupon is not among them
        host.tapRow("lv_coupon_manage", 0);
        assertTop(CouponDetailActivity.class);
        assertTrue(host.texts().contains("满50减5"));
    }
}
