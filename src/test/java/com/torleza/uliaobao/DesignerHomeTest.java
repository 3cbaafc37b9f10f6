/*
 * Drives the designer's side of the app: home tab picks, the inspiration tab's pages and label
 * filter, the QR scan screen, the list pages reached from the home, and the "mine" tab. Each test
 * launches the home through home() with identity "1", logged in or not, then taps through helpers.
 * Those helpers offset list rows by headers and visible position, wait out the results screen's
 * 500 ms timer, or press back until a given screen is on top. page() walks from the activity's
 * fragments into the inspiration tab's child fragments to reach one page's list. Some tests first
 * change server.state so the screens load data shaped for the check.
 */
package com.torleza.uliaobao;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.support.v7.widget.RecyclerView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.torleza.uliaobao.Activity.Designer.AllStyleActivity;
import com.torleza.uliaobao.Activity.Designer.DesignerHomeActivity;
import com.torleza.uliaobao.Activity.Designer.FabricDetails;
import com.torleza.uliaobao.Activity.Designer.InspirationLabelActivity;
import com.torleza.uliaobao.Activity.Designer.MoodsShopsActivity;
import com.torleza.uliaobao.Activity.Designer.MoreShopDetail;
import com.torleza.uliaobao.Activity.Designer.MyCollection;
import com.torleza.uliaobao.Activity.Designer.Shopshowpingpai;
import com.torleza.uliaobao.Activity.Fabricdealer.SelectActivity;
import com.torleza.uliaobao.Activity.Fabricdealer.ShowShopDetailActivity;
import com.torleza.uliaobao.Activity.User.AdSubjectH5Share;
import com.torleza.uliaobao.Activity.login.LoginFirstActivity;
import com.torleza.uliaobao.Activity.Trade.MyTeadeListviewActivity;
import com.torleza.uliaobao.Fragment.GuoJiShowFragment;
import com.torleza.uliaobao.Fragment.HotSaleFragment;
import com.torleza.uliaobao.Fragment.InspirationFindFabricFragment;
import com.torleza.uliaobao.Fragment.NewPublishFragment;
import com.torleza.uliaobao.twodimcode.CaptureActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Home tab, inspiration tab, QR scan, the home tab's pages, the "mine" tab. */
public class DesignerHomeTest extends AppTestBase {

    /** The designer's home as the app opens it after a saved login (first-use hint already seen). */
    DesignerHomeActivity home(boolean loggedIn) {
        notFirstRun();
        noBootAd();
        // The saved identity "1" is what makes the launch land on the designer's home, checked
        // just below.
        prefs().edit().putString("identity", "1").putString("shopcart_home_isfirst", "1").commit();
        if (loggedIn) savedLogin("1", "13800000001", "123456");
        host.launch();
        host.waitMs(1500);
        assertTop(DesignerHomeActivity.class);
        return (DesignerHomeActivity) host.activity();
    }

    /** Taps row n of a grid or list whose rows handle their own taps. */
    void tapItem(String listId, int n) {
        AdapterView<?> list = (AdapterView<?>) host.find(listId);
        // getChildAt counts on-screen children, headers included, starting at the first visible
        // position. With one header and the list scrolled to the top, row 0 is child 1. Only a
        // ListView has headers, so grids use 0.
        int headers = list instanceof ListView ? ((ListView) list).getHeaderViewsCount() : 0;
        host.tap(list.getChildAt(n + headers - list.getFirstVisiblePosition()));
    }

    /**
     * Taps a view that opens the results screen: its search runs on a 500 ms timer, so the clock moves at once and the
     * screen's pages are laid out before the timer fires.
     */
    void tapToResults(View v) {
        // Two waits: 300 ms lets the results screen open and lay out its pages before its 500 ms
        // timer, then 600 ms more carries the clock past it.
        v.performClick();
        host.waitMs(300);
        host.waitMs(600);
        assertTop(SelectActivity.class);
    }

    /**
     * Presses back until the top activity is exactly that class; the class must be somewhere on
     * the stack.
     */
    void backTo(Class<? extends Activity> cls) {
        while (host.activity().getClass() != cls) host.back();
    }

    /**
     * Reads a string extra from the intent that opened the activity; an extra that is absent gives
     * null.
     */
    static String extra(Activity a, String name) {
        return a.getIntent().getStringExtra(name);
    }

    @Test
    public void theBackKeyOnTheHomeAsksForASecondPressBeforeLeaving() {
        home(true);
        host.back();                                           // the key reaches the screen's own key handling
        assertToast("再按一次退出");
        assertTop(DesignerHomeActivity.class);
    }

    @Test
    public void homeTabShowsTheServersPicksAndEachTapOpensItsPage() {
        home(true);
        assertEquals(3, ((ViewGroup) host.find("new_quang_tu")).getChildCount());    // three banner ads of position 1
        assertEquals("面料节", String.valueOf(((android.widget.TextView) host.find("tv_Marketing1")).getText()));
        // Three women's picks come from the server.
        assertEquals(3, ((AdapterView<?>) host.find("w_fabric_list")).getCount());

        tapItem("w_fabric_list", 0);                               // women's picks: boutique, then most viewed
        assertTop(FabricDetails.class);
        // The first pick opens fabric 5.
        assertEquals("5", extra(host.activity(), "iFabricID"));
        backTo(DesignerHomeActivity.class);

        host.tap(host.find("trend_left"));                         // trend ad 1: an H5 page
        assertTop(AdSubjectH5Share.class);
        backTo(DesignerHomeActivity.class);

        tapToResults(host.find("japan_fabric"));                   // regional special: fabrics made in Japan
        // One fabric matches the regional filter.
        assertEquals(1, rows("grid_view"));
        backTo(DesignerHomeActivity.class);

        tapItem("lv_moods_shops", 0);                              // the most popular shop
        assertTop(ShowShopDetailActivity.class);
        assertEquals("1", extra(host.activity(), "shopId"));
    }

    @Test
    public void inspirationTabPagesTopicsByCategoryAndATopicOpensItsPage() {
        DesignerHomeActivity home = home(false);
        RecyclerView strip = (RecyclerView) host.find("inspiration_recyclerview");
        // The strip's adapter position 1 is tapped, and the pager is expected to move to page 2,
        // so strip and pager are not indexed alike.
        host.tap(strip.findViewHolderForAdapterPosition(1).itemView.findViewById(AppHost.id("trend_type_rl")));   // 国际秀场
        ViewPager pages = (ViewPager) host.find("inspiration_vp");
        assertEquals(2, pages.getCurrentItem());
        ListView list = page(home, GuoJiShowFragment.class);
        // Two topics are listed on that page.
        assertEquals(2, count(list));

        host.tap(host.find("tab_new_tv"));                          // all topics
        list = page(home, NewPublishFragment.class);
        // The first data row sits after the list's headers.
        View row = list.getChildAt(list.getHeaderViewsCount());
        host.tap(row.findViewById(AppHost.id("iv")));
        assertTop(AdSubjectH5Share.class);
        assertEquals("http://www.fabricshop.example/s/trendTopic/5", extra(host.activity(), "AdUrl"));   // the newest first
    }

    @Test
    public void aLabelFilterNarrowsEachPagesTopics() {
        DesignerHomeActivity home = home(false);
        // The tab is reached by its visible text.
        host.tap(host.findText("灵感"));
        // Six topics show before any filter is applied.
        assertEquals(6, count(page(home, NewPublishFragment.class)));
        host.tap(host.find("inspiration_filter_tv"));               // labels come from the server
        host.tapRow("filter_season_gv", 3);                         // 冬
        host.tap(host.find("filter_confirm_tv"));
        // The filter applies to every page: the newest page keeps one topic and the hot page keeps
        // none.
        assertEquals(1, count(page(home, NewPublishFragment.class)));
        assertEquals(0, count(page(home, HotSaleFragment.class)));
    }

    /**
     * For a ListView with headers or footers, the adapter's count includes them, so they are taken
     * off; 8 entries with one header and one footer give 6 rows.
     */
    static int count(ListView l) {
        return l.getAdapter().getCount() - l.getHeaderViewsCount() - l.getFooterViewsCount();
    }

    /** The list of the inspiration tab's page of that kind. */
    ListView page(DesignerHomeActivity home, Class<? extends Fragment> kind) {
        // Only the inspiration tab's fragment is searched, and within its child fragments only an
        // exact class match counts; subclasses of kind are passed over.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (!(f instanceof InspirationFindFabricFragment)) continue;
            for (Fragment p : f.getChildFragmentManager().getFragments()) {
                // The page's list sits inside a pull-to-refresh wrapper and is reached through its
                // refreshable view.
                if (p.getClass() == kind) return ((PullToRefreshListView) p.getView().findViewById(AppHost.id("listView"))).getRefreshableView();
            }
        }
        // No such page among the fragments fails the test.
        throw new AssertionError("no page " + kind.getSimpleName());
    }

    /** Rows a list or grid shows (headers and footers aside). */
    int rows(String id) {
        AbsListView l = (AbsListView) AppHost.listIn(host.find(id));
        int n = l.getAdapter().getCount();
        // Grids have no headers or footers, so their full adapter count is returned.
        if (l instanceof ListView) n -= ((ListView) l).getHeaderViewsCount() + ((ListView) l).getFooterViewsCount();
        return n;
    }

    @Test
    public void scanningAFabricCodeOpensThatFabricAndOtherTextShowsTheHint() {
        home(false);
        host.tap(host.find("buy_sao"));
        assertTop(CaptureActivity.class);
        host.type("et_scan_result", "http://m.fabricmall.example/m_fabric_details.html?fabricId=3");
        host.tap(host.find("tv_scan_ok"));
        assertTop(FabricDetails.class);
        assertEquals("3", extra(host.activity(), "iFabricID"));
        assertTrue(host.activity().getIntent().getBooleanExtra("isQR", false));

        backTo(DesignerHomeActivity.class);
        host.tap(host.find("buy_sao"));
        host.type("et_scan_result", "hello");
        host.tap(host.find("tv_scan_ok"));
        assertTop(DesignerHomeActivity.class);
        assertToast("请扫描织品汇面料或店铺的二维码!");

        host.tap(host.find("buy_sao"));
        host.type("et_scan_result", "http://www.fabricweb.example/index.php?m=shopinfo&shopid=2");
        host.tap(host.find("tv_scan_ok"));
        assertTop(ShowShopDetailActivity.class);
        assertEquals("2", extra(host.activity(), "iShopId"));
    }

    @Test
    public void homePagesLoadFromTheServerAndOpenWhatTheirRowsName() {
        home(true);
        ((RecyclerView) host.find("style_list")).scrollToPosition(4);
        host.settle();
        host.tapRow("style_list", 4);                               // "see all" styles
        assertTop(AllStyleActivity.class);
        // The grid's second cell opens the results for that style.
        tapToResults(((AdapterView<?>) host.find("style_gv")).getChildAt(1));   // T恤
        assertEquals(2, rows("grid_view"));
        backTo(DesignerHomeActivity.class);

        // Shop 2 is unmarked as recommended before the page loads, so only one shop should remain
        // in the list.
        server.state.find("shops", "iShopId", "2").put("recommend", "0");
        host.tap(host.find("rl_look_more_shop"));                  // quality shops: the recommended ones only
        assertTop(Shopshowpingpai.class);
        assertEquals(1, rows("rel_pinpai"));
        backTo(DesignerHomeActivity.class);

        host.tap(host.find("rl_moods_shops_more"));                // popular shops, ranked
        assertTop(MoodsShopsActivity.class);
        // The second ranked shop is shop 2.
        tapItem("lv", 1);
        assertTop(ShowShopDetailActivity.class);
        assertEquals("2", extra(host.activity(), "shopId"));
    }

    @Test
    public void aShopOwnersPlaceIsShownOverThePopularShops() {
        notFirstRun();
        noBootAd();
        prefs().edit().putString("identity", "1").putString("shopcart_home_isfirst", "1").commit();
        savedLogin("2", "13800000002", "123456");                  // the dealer, on the designer side
        host.launch();
        host.waitMs(1500);
        host.tap(host.find("rl_moods_shops_more"));
        // The popular shops page asks the server for the ranking.
        assertTrue(requested("/v2/shop/ppulrank"));
        // The owner's shop and its rank are shown above the list.
        assertTrue(host.texts().contains("我的店铺:陈记纺织"));
        assertTrue(host.texts().contains("第1名"));
    }

    @Test
    public void anInspirationLabelListsTheTopicsThatCarryIt() {
        // what the topic page (H5) hands on when its label 冬 is tapped
        start(new Intent().putExtra("title", "冬").putExtra("seasonIds", "4").putExtra("categoryId", 0), InspirationLabelActivity.class);
        // One topic carries season 4.
        assertEquals(1, count(((PullToRefreshListView) host.find("inspiration_lv")).getRefreshableView()));
        // The first topic's picture is tapped.
        host.tap(AppHost.listIn(host.find("inspiration_lv")).findViewById(AppHost.id("iv")));
        assertTop(AdSubjectH5Share.class);
        assertEquals("http://www.fabricshop.example/s/trendTopic/6", extra(host.activity(), "AdUrl"));
    }

    @Test
    public void aShopsMorePageShowsWhatTheServerHolds() {
        start(new Intent().putExtra("iShopId", "1"), MoreShopDetail.class);     // as the shop page opens it
        // The shop name and description come from the server's shop 1.
        assertEquals("陈记纺织", ((android.widget.TextView) host.find("shop_name")).getText().toString());
        assertTrue(host.texts().contains("专营梭织、针织面料，现货充足"));
    }

    @Test
    public void mineTabEntriesOpenTheirScreensAndAskALoggedOutUserToLogInFirst() {
        home(false);
        host.tap(host.findText("我的"));
        host.tap(host.find("rl_collection"));
        assertTop(LoginFirstActivity.class);

        // A fresh AppHost gives the logged-in launch an empty stack, so screens from the first
        // launch don't carry over.
        host = new AppHost();
        home(true);
        host.tap(host.findText("我的"));
        assertTrue(host.texts().contains("林设计"));
        host.tap(host.find("rl_collection"));
        assertTop(MyCollection.class);
        backTo(DesignerHomeActivity.class);
        host.tap(host.find("rl_dingdan"));
        assertTop(MyTeadeListviewActivity.class);
        // The orders screen is told it was opened from the designer's side.
        assertTrue(host.activity().getIntent().getBooleanExtra("DesignerUser", false));
    }
}
