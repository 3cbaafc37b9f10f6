/*
 * Tests the fabric dealer role: the home tab's banner, demand grid, order dot and tiles, then the
 * purchase-request tab and the "mine" tab. dealerHome launches with the saved login of account
 * "2". opens() taps a tile, checks the screen that comes up, then finishes it, so the next tile is
 * tapped from the same tab again. titles() reads the demand grid's adapter rather than its drawn
 * rows, so rows that are off screen count too. demandTab adds nine demands before launch, so the
 * list runs past its first page of 10.
 */
package com.torleza.uliaobao;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.torleza.uliaobao.Activity.DataStatistics.FabricDataStatisticsActivity;
import com.torleza.uliaobao.Activity.Fabricdealer.FabricDealerHomeActivity;
import com.torleza.uliaobao.Activity.Fabricdealer.FittingActivity;
import com.torleza.uliaobao.Activity.Fabricdealer.ReleaseFabricActivity;
import com.torleza.uliaobao.Activity.Fabricdealer.ShareShopActivity;
import com.torleza.uliaobao.Activity.Fabricdealer.ShopInfoEditActivity;
import com.torleza.uliaobao.Activity.Main.InspirationFindFabricActivity;
import com.torleza.uliaobao.Activity.Main.UserInfoFinish;
import com.torleza.uliaobao.Activity.Supply.LookBuyDetailActivity;
import com.torleza.uliaobao.Activity.Trade.MyTeadeListviewActivity;
import com.torleza.uliaobao.Activity.User.AdSubjectH5Share;
import com.torleza.uliaobao.Activity.User.userMyFabric;
import com.torleza.uliaobao.Activity.User.userSet;
import com.torleza.uliaobao.Activity.Wallet.MyWalletActivity;
import com.torleza.uliaobao.Activity.login.LoginFirstActivity;
import com.torleza.uliaobao.Application.MyApplication;
import com.torleza.uliaobao.Bean.FindForRecordBean;
import com.torleza.uliaobao.twodimcode.ShopTwoDimCode;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Dealer home tab, purchase-request tab, dealer "mine" tab. */
public class DealerHomeTest extends AppTestBase {

    /** The dealer opens the app, logged in as the app keeps it. */
    private void dealerHome() {
        notFirstRun();
        noBootAd();
        savedLogin("2", "13800000002", "123456");
        host.launch();
        host.waitMs(1500);
        // assertOpened rather than assertTop, since a first-use hint may lie over the dealer home.
        assertOpened(FabricDealerHomeActivity.class);
    }

    /** Taps the view, checks the screen that opens, and leaves it again. */
    private Activity opens(String id, Class<? extends Activity> screen) {
        host.tap(host.find(id));
        assertTop(screen);
        Activity a = host.activity();
        // Finishing and settling brings the tab back on top before the next tile is tapped.
        a.finish();
        host.settle();
        return a;
    }

    private int resOf(String id) {
        // The resource id the ImageView's drawable was made from, compared against R.drawable
        // values to tell the plain order icon from the red one.
        return shadowOf(((ImageView) host.find(id)).getDrawable()).getCreatedFromResId();
    }

    private List<String> titles() {
        GridView grid = ((PullToRefreshGridView) host.find("look_buy_lv")).getRefreshableView();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) out.add(((FindForRecordBean) grid.getAdapter().getItem(i)).getsFindTitle());
        return out;
    }

    @Test
    public void homeTabShowsBannerDemandsAndOrderDotAndEachTileOpensItsScreen() {
        dealerHome();
        assertEquals(2, ((LinearLayout) host.find("llayout_ad_point")).getChildCount());       // the two dealer banners
        assertEquals(3, ((GridView) host.find("my_grview")).getAdapter().getCount());
        assertEquals(R.drawable.home_buy_order_red, resOf("home_order_img"));                  // order 2 is paid, to ship
        assertTrue(requestedOverHttps("/v2/order/list"));
        opens("rl_release_product", ReleaseFabricActivity.class);
        opens("rl_quick_rob", ShareShopActivity.class);
        opens("rl_match_style", InspirationFindFabricActivity.class);
        opens("rl_fitting", FittingActivity.class);
        opens("rl_order", MyTeadeListviewActivity.class);
        opens("rl_faile_frabic", userMyFabric.class);
        opens("rl_my_qianbao", MyWalletActivity.class);
        opens("rl_my_shop_home", ShopInfoEditActivity.class);
        // The help tile opens the web screen, and the page address travels as its "AdUrl" extra.
        assertEquals("http://www.fabric-mall.example/static/h5/html/manual.html",
                opens("web_shopdetile", AdSubjectH5Share.class).getIntent().getStringExtra("AdUrl"));
        host.tapRow("my_grview", 1);
        assertTop(LookBuyDetailActivity.class);
        // Row 1 of the home grid opens the demand whose id is "2".
        assertEquals("2", host.activity().getIntent().getStringExtra("id"));
    }

    @Test
    public void anEmptyBannerAnswerLeavesTheHomeTabWorking() {
        // An empty body for the banner request gives no banner dots, while the demand grid still
        // fills.
        server.on("/v2/cms/advertizement/queryList", req -> "");
        dealerHome();
        assertEquals(0, ((LinearLayout) host.find("llayout_ad_point")).getChildCount());
        assertEquals(3, ((GridView) host.find("my_grview")).getAdapter().getCount());
    }

    @Test
    public void orderDotStaysOffWithoutPaidOrdersToShip() {
        // Moves every status "1" order to "2" before launch, so there is none to ship and the
        // plain icon shows.
        for (Map<String, Object> o : server.state.table("orders")) if ("1".equals(o.get("status"))) o.put("status", "2");
        dealerHome();
        assertEquals(R.drawable.home_buy_order, resOf("home_order_img"));
    }

    @Test
    public void guestTilesAskForLogin() {
        notFirstRun();
        noBootAd();
        // A dealer identity with no saved login makes a guest. Tiles then lead to the login
        // screen, and the order dot stays off.
        prefs().edit().putString("identity", "2").commit();
        host.launch();
        host.waitMs(1500);
        assertOpened(FabricDealerHomeActivity.class);
        opens("rl_my_shop_home", LoginFirstActivity.class);
        assertEquals(R.drawable.home_buy_order, resOf("home_order_img"));
    }

    @Test
    public void releaseWithoutDictionaryLoadsItAndSendsAnUnfinishedProfileToFinishIt() {
        dealerHome();
        // Both changes come after launch: the server now reports an unfinished profile, and the
        // dictionary is marked unloaded. Tapping release must therefore load the dictionary first,
        // then route to profile completion.
        account("13800000002").put("iInfoPrefect", "0");
        MyApplication.dataDictLoaded = false;
        host.tap(host.find("rl_release_product"));
        assertTrue(MyApplication.dataDictLoaded);
        assertTop(UserInfoFinish.class);
    }

    private void demandTab() {
        // ids 4 to 12 add nine demands. Their quantities are 10i - 5, from 35 for id 4 to 115 for
        // id 12, and their find time grows with i.
        for (int i = 4; i <= 12; i++) {
            server.state.insert("demands", StubServer.map("iFindID", "" + i, "iAccountID", "1", "sFindTitle", "求购涤纶布" + i,
                    "fFindNum", "" + (10 * i - 5), "sFindUnit", "米", "iCategoryId", 111, "sMemo", "", "iProcessStatus", "0",
                    "dFindTime", "2026-11-" + (10 + i) + " 10:00:00"));
        }
        dealerHome();
        host.tap(host.find("rl_fabrictrend"));
    }

    @Test
    public void demandTabListsTheDemandsAndARowOpensTheDemand() {
        demandTab();
        // Only the first page of 10 is loaded, out of the 12 that appear after paging.
        assertEquals(10, titles().size());
        assertEquals("求购白色全棉府绸", titles().get(0));                                      // newest first
        host.tapRow("look_buy_lv", 0);
        assertTop(LookBuyDetailActivity.class);
        assertEquals("1", host.activity().getIntent().getStringExtra("id"));
    }

    @Test
    public void pullingUpLoadsTheNextPageUntilTheLast() {
        demandTab();
        PullToRefreshGridView p = (PullToRefreshGridView) host.find("look_buy_lv");
        GridView grid = p.getRefreshableView();
        // The grid is scrolled to its last row, then measured and laid out at its current size.
        // That way the pull view sees the end of the list and its own bounds before the drag.
        grid.setSelection(grid.getCount() - 1);
        p.measure(View.MeasureSpec.makeMeasureSpec(p.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(p.getHeight(), View.MeasureSpec.EXACTLY));
        p.layout(p.getLeft(), p.getTop(), p.getRight(), p.getBottom());
        long t = SystemClock.uptimeMillis();
        // Pressing at y 600 and lifting at y 100 drags 500 px upwards, which asks the list to load
        // its next page from the end.
        p.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 600, 0));
        p.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 300, 0));
        p.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 100, 0));
        host.settle();
        assertEquals(12, titles().size());
        // The last of the 12 rows is the oldest added demand.
        assertEquals("求购涤纶布4", titles().get(11));
        // Once the last page is loaded, only pulling from the start remains, so no further pull-up
        // loading is offered.
        assertEquals(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.PULL_FROM_START, p.getMode());
    }

    @Test
    public void searchStatusFilterAndQuantitySortNarrowAndOrderTheList() {
        demandTab();
        host.tap(host.find("search_rl"));
        // Every title contains the search text, so the search still lists a first page of 10.
        host.type("pop_etmy", "求购");
        host.tap(host.find("pop_selectmy"));
        assertEquals(10, titles().size());
        host.tap(host.find("tag_rl2"));
        host.tapRow("popwin_lv", 2);                                                              // 求购完成
        assertEquals(List.of("求购童装罗纹布"), titles());
        host.tap(host.find("tag_rl2"));
        host.tapRow("popwin_lv", 1);                                                              // 求购中
        host.tap(host.find("tag_rl1"));
        host.tapRow("popwin_lv", 1);                                                              // 求购数量
        // Sorted by quantity: the two seeded demands come first, then id 12, the added one with
        // the largest quantity (115).
        assertEquals(List.of("求购白色全棉府绸", "求购真丝双绉", "求购涤纶布12"), titles().subList(0, 3));
        host.tap(host.find("search_rl"));
        // The search is applied on top of the status filter and sort chosen above.
        host.type("pop_etmy", "双绉");
        host.tap(host.find("pop_selectmy"));
        assertEquals(List.of("求购真丝双绉"), titles());
    }

    @Test
    public void mineTabShowsTheProfileAndEachEntryOpensItsScreen() {
        dealerHome();
        host.tap(host.find("rl_myself"));
        assertTrue(host.texts().contains("陈面料"));
        opens("rl_my_shop", ShopInfoEditActivity.class);
        opens("rl_my_fabric", userMyFabric.class);
        opens("rl_dingdan", MyTeadeListviewActivity.class);
        opens("rl_wallet", MyWalletActivity.class);
        opens("user_data_statistics_rlyt", FabricDataStatisticsActivity.class);
        opens("rl_my_myshop", ShopTwoDimCode.class);
        opens("rl_set", userSet.class);
    }

    /** 联系我们 on the "mine" tab: 呼叫 asks for the phone permission while the user has not allowed calls, and dials nothing yet. */
    @Test
    public void callingUsAsksForThePhonePermissionFirst() {
        dealerHome();
        host.tap(host.find("rl_myself"));
        // Calls are denied before the contact row is tapped, so 呼叫 must ask for the permission
        // instead of dialing.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CALL_PHONE);
        host.tap(host.find("rl_contact"));
        host.tap(host.findText("呼叫"));
        ShadowActivity.PermissionsRequest asked = shadowOf(host.activity()).getLastRequestedPermission();
        // The last permission request must be exactly CALL_PHONE, and a null request fails the
        // comparison.
        assertArrayEquals(new String[]{Manifest.permission.CALL_PHONE}, asked == null ? null : asked.requestedPermissions);
        // No Intent sent out of the app may be a call, so nothing was dialed while the permission
        // was missing.
        for (Intent i : host.outside) assertNotEquals(Intent.ACTION_CALL, i.getAction());
    }
}
