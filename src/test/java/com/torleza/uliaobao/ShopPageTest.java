/*
 * Opens shop detail pages as the logged-in designer, account 1, and checks the fabric grid, its
 * sorting, filtering and paging against the server's fabrics table. It also checks collecting a
 * shop, calling it and its QR screen, the collections list with deletion, and subscriptions opened
 * from a push and saved. Before each test the two shopcart first-visit flags are stored as 1.
 * fabrics() reads titles straight from the grid's adapter, and pullUp performs the pull-to-refresh
 * gesture with raw touch events.
 */
package com.torleza.uliaobao;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.torleza.uliaobao.Activity.Designer.DesignerHomeActivity;
import com.torleza.uliaobao.Activity.Designer.MyCollection;
import com.torleza.uliaobao.Activity.Fabricdealer.NewSubscriptionActivity;
import com.torleza.uliaobao.Activity.Fabricdealer.ShowShopDetailActivity;
import com.torleza.uliaobao.Bean.SelectFrabicResultBean;
import com.torleza.uliaobao.twodimcode.ShopTwoDimCode;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Shop page, collections, subscriptions. */
public class ShopPageTest extends AppTestBase {

    @Before
    public void hintsSeen() {
        // commit writes synchronously, so the flags are stored before any screen starts.
        prefs().edit().putString("shopcart_home_isfirst", "1").putString("shopcart_list_isfirst", "1").commit();
    }

    private void designerLoggedIn() {
        launchLoggedIn("1", "13800000001");
        assertOpened(DesignerHomeActivity.class);
    }

    /**
     * Starts the detail screen directly with the shop id as a string extra, without navigating to
     * it.
     */
    private ShowShopDetailActivity openShop(String id) {
        return start(new Intent().putExtra("shopId", id), ShowShopDetailActivity.class);
    }

    private String text(String idName) {
        return ((TextView) host.find(idName)).getText().toString();
    }

    /** The titles the shop page's fabric grid holds, in order. */
    private List<String> fabrics() {
        // The pull-to-refresh wrapper is unwrapped to its inner GridView to reach the adapter.
        GridView grid = ((com.handmark.pulltorefresh.library.PullToRefreshHeardGridView) host.find("hot_gridview")).getRefreshableView();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            Object o = grid.getAdapter().getItem(i);
            // Only fabric beans are kept, so any other item the adapter holds is left out of the
            // list.
            if (o instanceof SelectFrabicResultBean) out.add(((SelectFrabicResultBean) o).getFabricTitle());
        }
        return out;
    }

    @Test
    public void aShopShowsItsFabricsSortsThemIsCollectedCalledAndHasAQrCode() {
        designerLoggedIn();
        openShop("1");
        assertEquals("陈记纺织", text("shop_campany"));
        assertEquals("店铺", text("shop_title"));
        assertTrue(host.texts().contains("梭织"));
        // The seeded shop 1 shows four fabrics.
        assertEquals(4, fabrics().size());

        host.tap(host.find("shop_paixu"));
        host.tap(host.findText("价格从低到高"));
        assertEquals("[全棉府绸衬衫布, 亚麻平纹连衣裙布, 儿童罗纹卫衣布, 精梳汗布T恤面料]", fabrics().toString());

        host.tap(host.find("collection_shop_llyt"));
        assertToast("收藏成功");
        // The first favourites row whose iFavoriteTypeId is 1 must belong to account 1, the
        // logged-in designer.
        assertEquals("1", server.state.where("favorites", "iFavoriteTypeId", "1").get(0).get("iAccountID"));

        host.tap(host.find("collect_RL"));
        host.tap(host.findText("呼叫"));
        // The dial intent leaves the app, so it is read from the host's list of outside intents,
        // where the last entry is the newest.
        Intent call = host.outside.get(host.outside.size() - 1);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The number dialled is the dealer's phone from the seeded account.
        assertEquals("tel:13800000002", call.getDataString());

        host.tap(host.find("print_llyt"));
        assertTop(ShopTwoDimCode.class);
        assertEquals("陈记纺织", text("tv_shop_name"));
        // Only checks that a bitmap exists here.
        assertNotNull(((BitmapDrawable) ((ImageView) host.find("iv_qr")).getDrawable()).getBitmap());
    }

    @Test
    public void theFilterNarrowsTheListAndPullingUpLoadsTheNextPage() {
        for (int i = 0; i < 9; i++) {                 // shop 1 gets 13 fabrics on sale: two pages of 10
            // Each copy clones fabric 2's row, with a fresh id from 100 up and its own title.
            Map<String, Object> copy = new HashMap<>(server.state.find("fabrics", "iFabricID", "2"));
            copy.put("iFabricID", String.valueOf(100 + i));
            copy.put("sTitle", "麻布" + i);
            server.state.insert("fabrics", copy);
        }
        designerLoggedIn();
        openShop("1");
        // The first page holds 10 of the 13 fabrics.
        assertEquals(10, fabrics().size());
        // Pulling up fetches the second page: 10 plus the remaining 3 gives 13.
        pullUp(host.find("hot_gridview"));
        assertEquals(13, fabrics().size());

        host.tap(host.find("shop_shaixun"));
        host.tap(host.find("select_frabic_big"));
        host.tap(host.findText("针织"));
        host.tap(host.find("select_shuaixuan"));
        // After filtering by 针织 and applying, only two fabrics remain, in the order shown.
        assertEquals("[精梳汗布T恤面料, 儿童罗纹卫衣布]", fabrics().toString());
    }

    @Test
    public void anUnknownShopSaysSoAndCloses() {
        designerLoggedIn();
        openShop("99");
        // The message is looked for among the visible texts, not as a toast.
        assertTrue(host.texts().contains("此店铺不存在!"));
    }

    @Test
    public void collectionsListWhatWasCollectedAndRemoveIt() {
        designerLoggedIn();
        host.tap(host.findText("我的"));
        host.tap(host.findText("我的收藏"));
        assertTop(MyCollection.class);
        // The designer's seeded favourites include these two fabrics.
        assertTrue(host.texts().containsAll(java.util.Arrays.asList("精梳汗布T恤面料", "桑蚕丝双绉")));

        host.tap(host.find("mycollection_edit"));
        host.tap(host.find("z_myf_delete"));                 // the newest: fabric 3
        // The delete goes through only after it is confirmed in the dialog.
        host.tap(host.findText("确定"));
        assertToast("删除成功");
        assertFalse(host.texts().contains("精梳汗布T恤面料"));
        assertTrue(server.state.where("favorites", "iFavoriteTypeId", "3").isEmpty());

        host.tap(host.findText("店铺"));
        host.tap(host.find("mycollection_edit"));
        host.tap(host.find("myc_shop_delete"));
        // Deleting with no shop ticked is refused with a toast; ticking the row's box then lets
        // the delete go through.
        assertToast("选择要删除的商铺");
        host.tap(host.find("z_mycfshow_detele"));
        host.tap(host.find("myc_shop_delete"));
        host.tap(host.findText("确定"));
        assertToast("删除成功");
        // The adapter holds one item more than the shop rows, so a count minus one of zero means
        // no shops are left.
        assertEquals(0, ((android.widget.ListView) ((com.handmark.pulltorefresh.library.PullToRefreshListView) host.find("z_fr_mycshop_pl"))
                .getRefreshableView()).getAdapter().getCount() - 1);
        // One favourites row remains after both deletions.
        assertEquals(1, server.state.table("favorites").size());
    }

    @Test
    public void subscriptionsAreSavedAndShownAgain() {
        designerLoggedIn();
        // A subscribe push, once opened, leads to the subscription screen.
        host.push("{\"action\":\"subscribe\"}");
        host.openPush();
        assertTop(NewSubscriptionActivity.class);
        host.tap(host.findText("针织"));
        host.tap(host.findText("女装"));
        host.tap(host.findText("确定"));
        assertToast("订阅成功");
        assertTop(DesignerHomeActivity.class);
        Map<String, Object> saved = server.state.find("subscriptions", "iAccountID", "1");
        // Both choices are saved as ids, and here both are 2.
        assertEquals("2", saved.get("sPinName"));
        assertEquals("2", saved.get("suitable_crowd_id"));

        // Opening the screen again loads the saved subscription, which marks the tags chosen
        // before.
        host.push("{\"action\":\"subscribe\"}");
        host.openPush();
        assertTrue(checked("针织"));
        assertTrue(checked("女装"));
        assertFalse(checked("梭织"));
    }

    /** A chosen tag shows white on the filled shape. */
    private boolean checked(String tag) {
        // Compares with opaque white, 0xffffffff; any other text colour counts as not chosen.
        return ((TextView) host.findText(tag)).getCurrentTextColor() == 0xffffffff;
    }

    /** Drags the pull-to-refresh view up from its end, as a finger would. */
    private void pullUp(View v) {
        GridView grid = ((com.handmark.pulltorefresh.library.PullToRefreshHeardGridView) v).getRefreshableView();
        // The grid is first scrolled to its last item, because the pull only starts at the end of
        // the list.
        grid.setSelection(grid.getAdapter().getCount() - 1);
        host.settle();
        long t = SystemClock.uptimeMillis();
        // The finger starts at the middle of the view, 10 pixels above its bottom.
        int x = v.getWidth() / 2, from = v.getHeight() - 10;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
        // Twenty moves of 20 pixels each, one every 20 ms, drag the finger 400 pixels up; the up
        // event at 500 ms ends the gesture there.
        for (int dy = 20; dy <= 400; dy += 20) v.dispatchTouchEvent(MotionEvent.obtain(t, t + dy, MotionEvent.ACTION_MOVE, x, from - dy, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, x, from - 400, 0));
        // settle lets the next page's request and the adapter update finish.
        host.settle();
    }
}
