/*
 * Tests push notifications end to end. A pushed JSON payload raises the launcher badge, and
 * opening it routes through PushActionRouter to the screen its action names; what happens depends
 * on whether a user is logged in and whether the app is running. A table-driven test calls the
 * router directly for each known action and for an unknown one. The last test follows the WeChat
 * pay callback screen after an unpaid order and checks the order's status on the stub server. Each
 * test drives the shared host and stub server that AppTestBase provides.
 */
package com.torleza.uliaobao;

import android.app.Activity;
import android.content.Intent;

import com.torleza.uliaobao.Activity.Designer.FabricDetails;
import com.torleza.uliaobao.Activity.Fabricdealer.NewSubscriptionActivity;
import com.torleza.uliaobao.Activity.Fabricdealer.ShowShopDetailActivity;
import com.torleza.uliaobao.Activity.Main.AppStartActivity;
import com.torleza.uliaobao.Activity.Main.PlanDetailsActivity;
import com.torleza.uliaobao.Activity.Trade.BuyFabricActivity;
import com.torleza.uliaobao.Activity.Trade.MyTeadeListviewActivity;
import com.torleza.uliaobao.Activity.Trade.OrderDetailStatusActivity;
import com.torleza.uliaobao.Activity.User.AdSubjectH5Share;
import com.torleza.uliaobao.Activity.User.MessageCentreActivity;
import com.torleza.uliaobao.Activity.User.userMyBuy;
import com.torleza.uliaobao.Activity.Wallet.CouponActivity;
import com.torleza.uliaobao.Activity.login.LoginFirstActivity;
import com.torleza.uliaobao.Application.MyApplication;
import com.torleza.uliaobao.Bean.ReceiverBean;
import com.torleza.uliaobao.Receiver.PushActionRouter;
import com.torleza.uliaobao.wxapi.WXPayEntryActivity;

import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A push arrives and opens its screen, the WeChat pay callback. */
public class PushTest extends AppTestBase {

    private void loggedInDesigner() {
        // Launches with a saved login under identity "1", so an opened push goes straight to its
        // screen instead of the login page.
        launchLoggedIn("1", "13800000001");
    }

    @Test
    public void pushRaisesTheBadgeAndOpensItsScreenWhenLoggedIn() {
        loggedInDesigner();
        // The payload is raw JSON. Its action picks the screen, and the other keys carry that
        // screen's ids.
        host.push("{\"action\":\"fabric\",\"fabricId\":\"1\"}");
        // The badge counts pushes not yet opened. Opening one brings it back to 0, as the next
        // assert checks.
        assertEquals(1, host.badge);
        host.openPush();
        assertEquals(0, host.badge);
        assertTop(FabricDetails.class);
        // The payload's "fabricId" reaches the fabric screen under the extra name "iFabricID", so
        // the router renames the key on the way.
        assertEquals("1", host.activity().getIntent().getStringExtra("iFabricID"));
        assertTrue(MyApplication.flagN);
    }

    @Test
    public void pushOpenedWhenLoggedOutKeepsThePayloadAndAsksForALogin() {
        // Identity is set but no login is saved. After launch and the 1500 ms start screen, the
        // app is running but logged out.
        notFirstRun();
        noBootAd();
        prefs().edit().putString("identity", "1").commit();
        host.launch();
        host.waitMs(1500);
        host.push("{\"action\":\"shop\",\"ishopId\":\"1\"}");
        host.openPush();
        assertTop(LoginFirstActivity.class);
        // The payload is parsed and kept in MyApplication.receiver with its action and shop id,
        // rather than dropped when the login page opens.
        assertEquals("shop", MyApplication.receiver.getAction());
        assertEquals("1", MyApplication.receiver.getIshopId());
    }

    @Test
    public void pushOpenedWhileTheAppIsClosedStartsTheApp() {
        // There is no host.launch() here, so no activity is running when the push is opened, and
        // the app is started from its first screen.
        host.push("{\"action\":\"fabric\",\"fabricId\":\"1\"}");
        host.openPush();
        assertOpened(AppStartActivity.class);
    }

    @Test
    public void eachActionOpensItsScreen() {
        // The key is the push action and the value is the screen it should start. LinkedHashMap
        // keeps insertion order, so the actions are tried in a fixed order.
        Map<String, Class<? extends Activity>> screens = new LinkedHashMap<>();
        screens.put("orderList", OrderDetailStatusActivity.class);
        screens.put("shop", ShowShopDetailActivity.class);
        screens.put("buyList", userMyBuy.class);
        screens.put("trend", PlanDetailsActivity.class);
        screens.put("fabric", FabricDetails.class);
        screens.put("web", AdSubjectH5Share.class);
        screens.put("subscribe", NewSubscriptionActivity.class);
        screens.put("userInfo", CouponActivity.class);
        screens.put("imMessage", MessageCentreActivity.class);
        // Two actions, "orderDelivery" and "notPayNotice", lead to the same trade list screen.
        screens.put("orderDelivery", MyTeadeListviewActivity.class);
        screens.put("notPayNotice", MyTeadeListviewActivity.class);
        for (Map.Entry<String, Class<? extends Activity>> e : screens.entrySet()) {
            ReceiverBean bean = new ReceiverBean();
            bean.setAction(e.getKey());
            // Every bean carries order id "7", so actions that open an order have an id to pass
            // on.
            bean.setOrderID("7");
            PushActionRouter.navigate(bean, RuntimeEnvironment.getApplication());
            // getNextStartedActivity takes the oldest queued start intent, so each loop pass reads
            // only the intent its own navigate call started.
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // The action is the assertion message, so a failure names the action whose screen was
            // wrong.
            assertEquals(e.getKey(), e.getValue().getName(), started.getComponent().getClassName());
        }
        ReceiverBean unknown = new ReceiverBean();
        unknown.setAction("nothing");
        PushActionRouter.navigate(unknown, RuntimeEnvironment.getApplication());
        // An unknown action starts nothing. The queue was emptied by the loop, so null here means
        // this call queued no intent.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void weChatPayAnswersUnpaidAndBackReturnsToTheOrder() {
        loggedInDesigner();
        // The buy screen gets the order number, total price and title as string extras.
        Intent pay = new Intent().putExtra("orderNum", "2026120100001").putExtra("total_price", "180.00").putExtra("title", "全棉府绸衬衫布");
        start(pay, BuyFabricActivity.class);
        // Picks the WeChat pay row, then the pay button. With no real payment made, the callback
        // screen reports failure.
        host.tap(host.find("rl_wx_pay"));
        host.tap(host.find("tv_pay"));
        assertTop(WXPayEntryActivity.class);
        assertEquals("付款失败", ((TextView) host.find("tv_title")).getText().toString());
        // The order row in the stub server, found by its order number, has status "10" after the
        // failed payment.
        assertEquals("10", server.state.find("orders", "sOrderNum", "2026120100001").get("status"));
        // Back on the callback screen returns to the buy screen, not to the home screen.
        host.tap(host.find("rl_back"));
        assertTop(BuyFabricActivity.class);
    }
}
