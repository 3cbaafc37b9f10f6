/*
 * Drives the fabric detail screen and the screens it leads to, against a test server whose state
 * tables (cart, favorites, fabrics, qrcodeRecords) the tests read and edit to check what each tap
 * sent. Each test either logs a designer in and taps through from the home grid, or opens
 * FabricDetails directly with an iFabricID extra. It then taps views found by resource name
 * through the shared host and asserts on shown text, toasts, the top activity and the extras
 * handed on. Two private helpers build a two-finger pinch from synthetic MotionEvents for the zoom
 * test.
 */
package com.torleza.uliaobao;

import android.content.Intent;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.torleza.uliaobao.Activity.Designer.ConfirmOrderActivity;
import com.torleza.uliaobao.Activity.Designer.DesignerHomeActivity;
import com.torleza.uliaobao.Activity.Designer.FabricDetails;
import com.torleza.uliaobao.Activity.Fabricdealer.FittingActivity;
import com.torleza.uliaobao.Activity.Fabricdealer.ShowShopDetailActivity;
import com.torleza.uliaobao.Activity.Main.MatrixImageActivity;
import com.torleza.uliaobao.Activity.login.LoginFirstActivity;
import com.torleza.uliaobao.Application.MyApplication;
import com.torleza.uliaobao.viewpage.ShowBigPictrue;

import org.junit.Before;
import org.junit.Test;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Fabric detail, 3D fitting, pictures. */
public class FabricDetailTest extends AppTestBase {

    @Before
    public void hintsSeen() {
        // fittingCategory is a static field, so it outlives a single test in the same process;
        // resetting it keeps a category chosen in the fitting test from carrying into the next
        // one.
        MyApplication.fittingCategory = null;
        // commit() writes synchronously, so both hint flags are stored before any activity starts
        // and reads them.
        prefs().edit().putString("shopcart_home_isfirst", "1").putString("shopcart_list_isfirst", "1").commit();
    }

    /**
     * Launches with the values "1" and "13800000001" and checks the designer home opened; "1" is
     * the iAccountID that later assertions expect on server rows such as favorites and scan
     * records.
     */
    private void designerLoggedIn() {
        launchLoggedIn("1", "13800000001");
        assertOpened(DesignerHomeActivity.class);
    }

    /**
     * The id goes in as a String extra; aSkuIdOpensItsFabricWithThatColourChosen passes a SKU id
     * through this same extra.
     */
    private FabricDetails open(String id) {
        return start(new Intent().putExtra("iFabricID", id), FabricDetails.class);
    }

    /**
     * Returns the newest cart row; on an empty cart size() - 1 is -1 and List.get throws
     * IndexOutOfBoundsException.
     */
    private Map<String, Object> lastCartLine() {
        List<Map<String, Object>> cart = server.state.table("cart");
        return cart.get(cart.size() - 1);
    }

    /**
     * Throws ClassCastException if the named view is not a TextView.
     */
    private String text(String idName) {
        return ((TextView) host.find(idName)).getText().toString();
    }

    @Test
    public void aFabricFromTheHomePageIsCollectedCartedBoughtSharedAndLeadsToItsShop() {
        designerLoggedIn();
        // The first tile of the home grid is the fabric with id 5, which the next assertion checks
        // on the intent that opened the detail screen.
        host.tap(((GridView) host.find("w_fabric_list")).getChildAt(0));
        assertTop(FabricDetails.class);
        assertEquals("5", host.activity().getIntent().getStringExtra("iFabricID"));
        assertEquals("桑蚕丝双绉", text("fabric_details_title_tv"));
        assertEquals("样布价 ¥98.00/米", text("fabric_details_sample_price_tv"));
        assertEquals("苏州丝韵面料", text("fabric_details_shop_tv"));

        assertEquals("已收藏(1)", text("fabric_details_collect_tv"));          // the seed has it collected
        // The first tap uncollects: the count drops from 1 to 0 and the favorites row for fabric 5
        // is deleted; the second tap adds it back under account 1.
        host.tap(host.find("fabric_details_collect"));
        assertEquals("收藏(0)", text("fabric_details_collect_tv"));
        assertTrue(server.state.where("favorites", "iFavoriteTypeId", "5").isEmpty());
        host.tap(host.find("fabric_details_collect"));
        assertEquals("已收藏(1)", text("fabric_details_collect_tv"));
        assertEquals("1", server.state.where("favorites", "iFavoriteTypeId", "5").get(0).get("iAccountID"));

        host.tap(host.find("fabric_details_add_cart"));
        host.tap(host.findText("墨绿"));
        // One plus tap raises the quantity from 1 to 2, which is the num the cart line must carry
        // along with SKU 502 for the colour picked above.
        host.tap(host.find("fabric_sku_pop_plus"));
        host.tap(host.find("fabric_sku_pop_add_cart"));
        assertToast("加入购物车成功");
        assertEquals("502", lastCartLine().get("skuId"));
        assertEquals("2", String.valueOf(lastCartLine().get("num")));

        // Buy now keeps the colour and quantity from the popup: 2 metres at ¥98.00 gives
        // totalPrice 196.00, and isCheck is "0" here but "1" once the sample card is picked.
        host.tap(host.find("fabric_details_buy"));
        host.tap(host.find("fabric_sku_pop_buy"));
        assertTop(ConfirmOrderActivity.class);
        Intent buy = host.activity().getIntent();
        assertEquals("502", buy.getStringExtra("skuId"));
        assertEquals("2", buy.getStringExtra("orderAmount"));
        assertEquals("196.00", buy.getStringExtra("totalPrice"));
        assertEquals("0", buy.getStringExtra("isCheck"));
        // Going back returns to the detail screen so the share and shop buttons can be reached.
        host.back();

        host.tap(host.find("fabric_details_share"));
        host.tap(host.find("fitting_relfx1"));
        // The expected toast text begins with a space, and contains() needs that exact string.
        assertTrue(host.newToasts().contains(" 分享成功了"));

        host.tap(host.find("fabric_details_shop_btn"));
        assertTop(ShowShopDetailActivity.class);
        assertEquals("苏州丝韵面料", text("shop_campany"));
    }

    @Test
    public void anUnknownFabricShowsTheServersMessage() {
        designerLoggedIn();
        // No fabric with id 999 exists on the server, so the screen shows the server's message and
        // the bottom buy bar stays hidden.
        open("999");
        assertEquals("该面料不存在或已删除", text("fabric_details_none"));
        assertFalse(host.find("fabric_details_bottom").isShown());
    }

    @Test
    public void aSkuIdOpensItsFabricWithThatColourChosen() {
        designerLoggedIn();
        // 102 is a SKU id rather than a fabric id; the screen resolves it to its fabric and
        // preselects that SKU's colour.
        open("102");
        assertEquals("全棉府绸衬衫布", text("fabric_details_title_tv"));
        assertEquals("浅蓝", text("fabric_details_color_tv"));
    }

    @Test
    public void aColourOutOfStockIsNotSoldAndNothingReachesTheCart() {
        designerLoggedIn();
        open("3");
        // Counting the rows first lets the test prove that the refused add left the cart table
        // unchanged, not just that a toast appeared.
        int before = server.state.table("cart").size();
        host.tap(host.find("fabric_details_add_cart"));
        host.tap(host.findText("藏青"));
        host.tap(host.find("fabric_sku_pop_add_cart"));
        assertToast("该颜色分类已下架");
        assertEquals(before, server.state.table("cart").size());
        // Buying with the same out-of-stock colour must also stay on the detail screen.
        host.tap(host.find("fabric_sku_pop_buy"));
        assertTop(FabricDetails.class);
    }

    @Test
    public void aScannedFabricIsRecordedAndItsOrderCarriesTheScan() {
        designerLoggedIn();
        // The boolean isQR extra marks the open as a scan; the server then holds a qrcodeRecords
        // row for fabric 2 and account 1, whose id must reach the order confirmation.
        start(new Intent().putExtra("iFabricID", "2").putExtra("isQR", true), FabricDetails.class);
        Map<String, Object> scan = server.state.find("qrcodeRecords", "iFabricID", "2");
        assertEquals("1", scan.get("iAccountID"));
        host.tap(host.find("fabric_details_buy"));
        host.tap(host.find("fabric_sku_pop_buy"));
        assertTop(ConfirmOrderActivity.class);
        assertEquals(scan.get("qrcodeRecordId"), host.activity().getIntent().getStringExtra("qrcodeRecordId"));
    }

    @Test
    public void moreThanTwentyPaysTheBulkPriceAndASampleCardItsCardPrice() {
        designerLoggedIn();
        open("1");
        host.tap(host.find("fabric_details_add_cart"));
        // Typing 20 and tapping plus gives 21 metres, which is over twenty, so the bulk price
        // applies: 21 × ¥26.00 = ¥546.00.
        host.type("fabric_sku_pop_count", "20");
        host.tap(host.find("fabric_sku_pop_plus"));
        assertEquals("¥26.00/米  合计:¥546.00", text("fabric_sku_pop_price_tv"));
        // Choosing the sample card replaces the metre price; buying then sends isCheck "1",
        // totalPrice 10.00 and orderAmount 1, even though 21 was typed.
        host.tap(host.find("fabric_sku_pop_card"));
        assertEquals("样本卡 ¥10.00", text("fabric_sku_pop_price_tv"));
        host.tap(host.find("fabric_sku_pop_buy"));
        Intent buy = host.activity().getIntent();
        assertEquals("1", buy.getStringExtra("isCheck"));
        assertEquals("10.00", buy.getStringExtra("totalPrice"));
        assertEquals("1", buy.getStringExtra("orderAmount"));
    }

    @Test
    public void collectingLoggedOutAsksForALogin() {
        // The app is launched with no login: not a first run, no boot ad, identity "1", then a 1.5
        // s wait before the detail screen is opened.
        notFirstRun();
        noBootAd();
        prefs().edit().putString("identity", "1").commit();
        host.launch();
        host.waitMs(1500);
        open("1");
        host.tap(host.find("fabric_details_collect"));
        assertTop(LoginFirstActivity.class);
        // The favorites table still holds only its three seeded rows, so the tap sent no collect
        // request.
        assertEquals(3, server.state.table("favorites").size());
    }

    @Test
    public void fittingShowsTheFabricOnTheChosenGarment() {
        designerLoggedIn();
        open("1");
        host.tap(host.find("fabric_details_fitting"));
        assertTop(FittingActivity.class);
        host.tap(host.find("fitting_fenlei_rel"));
        host.tap(host.findText("男装"));
        GridView styles = ((PullToRefreshGridView) host.find("fitting_gr_id")).getRefreshableView();
        host.tap(styles.getChildAt(1).findViewById(R.id.item_fitting_frabic));   // pid 22
        ImageView big = (ImageView) host.find("fitting_bigimage");
        // The garment image loads asynchronously; the loop polls every 200 ms for at most 15 s and
        // exits as soon as a drawable appears, and the assertion below fails if none ever does.
        long end = System.currentTimeMillis() + 15000;
        while (big.getDrawable() == null && System.currentTimeMillis() < end) host.waitMs(200);
        assertNotNull(big.getDrawable());
        // The requested path carries the chosen style id 22.
        assertTrue(requested("/fitting/22_1.png"));
        assertTrue(host.find("fitting_download").isShown());
    }

    @Test
    public void aFabricsPicturesPageAndATapClosesThem() {
        designerLoggedIn();
        open("1");
        // Tapping the fabric picture opens the full-screen pager with the fabric's two pictures; a
        // left swipe moves it to index 1, and tapping the picture closes it after a 600 ms wait.
        host.tap(host.find("firstguide_item_iv"));
        assertTop(ShowBigPictrue.class);
        ViewPager pager = (ViewPager) host.find("viewPager_show_bigPic");
        assertEquals(2, pager.getAdapter().getCount());
        host.swipe("viewPager_show_bigPic", "left");
        assertEquals(1, pager.getCurrentItem());
        host.tap(host.find("scale_pic_item"));
        host.waitMs(600);
        assertTop(FabricDetails.class);
    }

    @Test
    public void aFabricWithOnePictureSwipesOntoThatPictureAgain() {
        designerLoggedIn();
        // Replacing the seeded image list with a one-entry list leaves the detail pager with a
        // single picture.
        server.state.find("fabrics", "iFabricID", "1").put("images", java.util.Collections.singletonList("http://fs.fabricapp.example/fabric/1_400.jpg"));
        open("1");
        // After a left swipe the test expects the pager index to be 1 while the counter stays at
        // "1/1", the same picture shown again.
        host.swipe("fabric_details_vp", "left");
        assertTop(FabricDetails.class);
        assertEquals(1, ((ViewPager) host.find("fabric_details_vp")).getCurrentItem());
        assertEquals("1/1", text("fabric_details_page_tv"));
    }

    @Test
    public void twoFingersZoomAPicture() {
        designerLoggedIn();
        open("1");
        String url = "http://fs.fabricapp.example/fabric/1_400.jpg";
        // The cache file is named by the MD5 hex of the URL inside the external cache dir; the
        // test waits up to 10 s for the detail screen to write it before opening the zoom screen
        // on the same URL.
        java.io.File cached = new java.io.File(host.activity().getExternalCacheDir(), com.torleza.uliaobao.Util.HashUtil.md5Hex(url));
        long end = System.currentTimeMillis() + 10000;
        while (!cached.isFile() && System.currentTimeMillis() < end) host.waitMs(200);
        start(new Intent().putExtra("url", url), MatrixImageActivity.class);
        ImageView image = (ImageView) host.find("mImage");
        float before = scale(image.getImageMatrix());
        // The fingers start 100 px apart and end 300 px apart, three times the distance; the
        // horizontal scale must at least double.
        pinch(image, 100, 300);
        assertTrue(scale(image.getImageMatrix()) > before * 2);
    }

    /**
     * Reads MSCALE_X from the 3×3 values; for a matrix made only of scaling and translation this
     * is the horizontal zoom factor.
     */
    private static float scale(Matrix m) {
        float[] v = new float[9];
        m.getValues(v);
        return v[Matrix.MSCALE_X];
    }

    /** Two fingers move apart from 'from' to 'to' pixels. */
    private void pinch(ImageView v, int from, int to) {
        // Every event shares down time t: one finger goes down at cx - from/2, then pointer index
        // 1 joins (its index is packed into the action bits), both move until they are 'to' apart,
        // and pointer 1 lifts.
        long t = SystemClock.uptimeMillis();
        int cx = v.getWidth() / 2, cy = v.getHeight() / 2;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, cx - from / 2f, cy, 0));
        v.dispatchTouchEvent(twoFingers(t, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), cx, cy, from));
        v.dispatchTouchEvent(twoFingers(t, MotionEvent.ACTION_MOVE, cx, cy, to));
        v.dispatchTouchEvent(twoFingers(t, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), cx, cy, to));
        // settle() lets the view handle the gesture before the matrix is read.
        host.settle();
    }

    /**
     * Builds a two-pointer event on one row at cx ± apart/2; with cx 200 and apart 100 the fingers
     * sit at x 150 and 250. The trailing arguments are meta state 0, button state 0, precisions 1,
     * device 0, edge flags 0, source 0 and flags 0.
     */
    private static MotionEvent twoFingers(long t, int action, int cx, int cy, int apart) {
        MotionEvent.PointerProperties[] props = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        // Pointer 0 keeps the default id 0; giving the second pointer id 1 makes the two fingers
        // distinct.
        props[1].id = 1;
        MotionEvent.PointerCoords a = new MotionEvent.PointerCoords(), b = new MotionEvent.PointerCoords();
        a.x = cx - apart / 2f;
        b.x = cx + apart / 2f;
        a.y = b.y = cy;
        return MotionEvent.obtain(t, t + 10, action, 2, props, new MotionEvent.PointerCoords[]{a, b}, 0, 0, 1, 1, 0, 0, 0, 0);
    }
}
