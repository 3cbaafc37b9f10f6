/*
 * Exercises the dealer's fabric management: the my-fabrics lists with paging and deletion, the
 * edit screen's info and style forms, recreating that screen, and printing a style's QR label.
 * Helpers look up views inside the current activity's support fragments and simulate a pull-up
 * drag. They also hand picture results straight to the style form, since no gallery or crop app
 * runs under Robolectric. Each test seeds or edits rows of the server's "fabrics" table and their
 * nested "skus" lists first. After saving it checks the screen and the stored rows. The printer is
 * checked through its "LabelPrinter" log lines.
 */
package com.torleza.uliaobao;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torleza.uliaobao.Activity.Fabricdealer.EditFabricActivity;
import com.torleza.uliaobao.Activity.Fabricdealer.FabricTwoDimCodePrint;
import com.torleza.uliaobao.Activity.User.userMyFabric;
import com.torleza.uliaobao.Fragment.EditFabricFragment;
import com.torleza.uliaobao.Fragment.EditFabricInfoFragment;
import com.torleza.uliaobao.Fragment.EditFabricLookInfoFragment;
import com.torleza.uliaobao.Fragment.EditFabricTypeFragment;
import com.torleza.uliaobao.Fragment.MyFabricAllFragment;
import com.torleza.uliaobao.Fragment.MyFabricWaitFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Edit a fabric, my fabrics, print a fabric's QR label. */
public class MyFabricTest extends AppTestBase {

    /** The dealer logged in, on my fabrics (home tile 我的面料). */
    private void openMyFabrics() {
        // Same start as the other dealer tests: no first-run or boot-ad screens and account 2
        // logged in before launch.
        notFirstRun();
        noBootAd();
        savedLogin("2", "13800000002", "123456");
        host.launch();
        host.waitMs(1500);
        host.tap(host.findText("我的面料"));
        assertTop(userMyFabric.class);
    }

    private View in(Class<?> fragment, String id) {
        for (Fragment f : ((FragmentActivity) host.activity()).getSupportFragmentManager().getFragments())
            if (f.getClass() == fragment) return f.getView().findViewById(AppHost.id(id));
        // Matching is by exact class, so a subclass of the wanted fragment is not found; if no
        // fragment matches, the test fails naming the class.
        throw new AssertionError("no " + fragment.getSimpleName());
    }

    /** Drags the list up from its end, past the pull threshold, as a finger asking for the next page. */
    private void pullUp(PullToRefreshListView p) {
        android.widget.ListView list = p.getRefreshableView();
        // Selecting the last row puts the list at its end, where a pull up means the next page.
        list.setSelection(list.getCount() - 1);
        // Measuring and laying out at the current size gives the pull view its bounds before the
        // touch events arrive.
        p.measure(View.MeasureSpec.makeMeasureSpec(p.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(p.getHeight(), View.MeasureSpec.EXACTLY));
        p.layout(p.getLeft(), p.getTop(), p.getRight(), p.getBottom());
        long t = android.os.SystemClock.uptimeMillis();
        // Down at y 600, move to 300, up at 100: an upward drag of 500 px in all, all at x 10.
        p.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 10, 600, 0));
        p.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_MOVE, 10, 300, 0));
        p.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_UP, 10, 100, 0));
        // settle lets the next page's request and the list update run before rows are counted.
        host.settle();
    }

    /** From the style form's add tile: the album and then the crop app hand back a picture (the phone's own apps). */
    private void addPicture() {
        try {
            ((Map<?, ?>) ReflectionHelpers.getStaticField(android.support.v4.content.FileProvider.class, "sCache")).clear();
            // Writes an 80x80 JPEG at quality 80 to external storage, so a real picture exists at
            // the path handed back below.
            java.io.File f = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "crop_photo.jpg");
            android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(80, 80, android.graphics.Bitmap.Config.ARGB_8888);
            try (java.io.FileOutputStream o = new java.io.FileOutputStream(f)) { b.compress(android.graphics.Bitmap.CompressFormat.JPEG, 80, o); }
            AdapterView<?> grid = (AdapterView<?>) in(EditFabricTypeFragment.class, "gv_upload");
            // The add tile is the grid's last item; with three pictures the count is 4, so the
            // tile is position 3 and, with nothing scrolled off, child 3.
            int tile = grid.getAdapter().getCount() - 1;
            host.tap(grid.getChildAt(tile - grid.getFirstVisiblePosition()));
            host.tap(host.find("xiangce_rl"));
            Fragment form = null;
            // If several style forms are attached, the last one in the manager's list is used.
            for (Fragment x : ((FragmentActivity) host.activity()).getSupportFragmentManager().getFragments()) if (x instanceof EditFabricTypeFragment) form = x;
            // Request code 0 carries the picked file's URI, then code 2 an empty intent, in the
            // same order as the album and then the crop app answer.
            form.onActivityResult(0, android.app.Activity.RESULT_OK, new android.content.Intent().setData(android.net.Uri.fromFile(f)));
            form.onActivityResult(2, android.app.Activity.RESULT_OK, new android.content.Intent());
            host.settle();
        } catch (java.io.IOException e) {
            // A failed write of the picture fails the test instead of being declared by callers.
            throw new AssertionError(e);
        }
    }

    private static int rows(PullToRefreshListView list) {
        android.widget.ListView l = list.getRefreshableView();
        // The pull-to-refresh list adds header and footer views, so they are subtracted to count
        // data rows only.
        return l.getAdapter().getCount() - l.getHeaderViewsCount() - l.getFooterViewsCount();
    }

    private void row(View list, int n) {
        AdapterView<?> av = (AdapterView<?>) list;
        // Builds a fresh row view for position n and fires the item click with it, so the row need
        // not be laid out on screen.
        av.performItemClick(av.getAdapter().getView(n, null, av), n, av.getAdapter().getItemId(n));
        host.settle();
    }

    private Map<String, Object> fabric(String id) {
        return server.state.find("fabrics", "iFabricID", id);
    }

    private List<Map<String, Object>> skus(String id) {
        // Unchecked cast: the seed keeps a fabric's styles as a list of maps under "skus".
        return (List<Map<String, Object>>) fabric(id).get("skus");
    }

    @Test
    public void editFabricChangesInfoAndStylesAndDeletesAStyle() {
        // The first style gets three picture addresses, a colour series and a supply status before
        // launch, the fields a saved style carries.
        List<Object> pictures = new ArrayList<>();
        for (String p : new String[]{"1_101.jpg", "1_101b.jpg", "1_101c.jpg"}) pictures.add("http://fs.fabricapp.example/fabric/" + p);
        Map<String, Object> sku = skus("1").get(0);                        // a style as the release form leaves it
        sku.put("imagePaths", pictures);
        sku.put("colorSeriesId", "3");
        sku.put("supplyStatus", "1");
        openMyFabrics();
        // The row is found by its category text.
        host.tap(host.findText("棉布"));                                    // the row of 全棉府绸衬衫布
        assertTop(EditFabricActivity.class);
        // The message argument prints every visible text if a value is missing.
        assertTrue(host.texts().toString(), host.texts().containsAll(List.of("120g/m²", "150cm", "棉100%", "全棉府绸衬衫布")));

        host.tap(in(EditFabricFragment.class, "rl_fabric_info"));            // info, then edit it
        assertTrue(host.texts().contains("纺织面料-梭织-棉布"));
        host.tap(in(EditFabricLookInfoFragment.class, "tv_edit"));
        host.tap(in(EditFabricInfoFragment.class, "rl_fabric"));               // category: 纺织面料 > 针织 > 汗布
        // Each category level is its own fragment with a list of the same id; rows 0, 1 and 0 pick
        // the path named above.
        row(in(com.torleza.uliaobao.Fragment.ReleaseFabricFirstLevelCategoryFragment.class, "lv_one_level_category"), 0);
        row(in(com.torleza.uliaobao.Fragment.ReleaseFabricSecondLevelCategoryFragment.class, "lv_one_level_category"), 1);
        row(in(com.torleza.uliaobao.Fragment.ReleaseFabricThirdLevelCategoryFragment.class, "lv_one_level_category"), 0);
        ((EditText) in(EditFabricInfoFragment.class, "et_choice_grammage")).setText("200");
        host.tap(in(EditFabricInfoFragment.class, "ll_save"));
        assertEquals("200", fabric("1").get("fabricWeight"));
        // The category id is stored as a Long, so the expected value is 121L, not an int.
        assertEquals(121L, fabric("1").get("iCategoryId"));
        assertTrue(host.texts().contains("200g/m²"));

        ViewGroup styles = (ViewGroup) in(EditFabricFragment.class, "lv_yangshi");   // edit the first style's prices
        // The edit control inside the first style's row opens the style form.
        host.tap(styles.getChildAt(0).findViewById(AppHost.id("rl_edit")));
        addPicture();
        ((EditText) in(EditFabricTypeFragment.class, "et_choice_big")).setText("33");
        ((EditText) in(EditFabricTypeFragment.class, "et_choice_small")).setText("21");
        host.tap(in(EditFabricTypeFragment.class, "rl_diaoyang"));           // sample card: 否
        host.tapRow("lv_pop", 1);
        host.tap(in(EditFabricTypeFragment.class, "ll_save"));
        // The message argument lists new toasts, which show why a save failed.
        assertEquals(host.newToasts().toString(), "33", skus("1").get(0).get("price"));
        assertEquals("21", skus("1").get(0).get("samplePrice"));
        // Row 1 of the sample-card popup is stored as "0".
        assertEquals("0", skus("1").get(0).get("simpleCard"));
        List<?> kept = (List<?>) skus("1").get(0).get("imagePaths");
        // Four pictures: the three seeded ones kept in order, and the new one appended after them.
        assertEquals(4, kept.size());
        assertEquals(pictures, kept.subList(0, 3));

        AdapterView<?> list = (AdapterView<?>) in(EditFabricFragment.class, "lv_yangshi");   // open the second and delete it
        // Position and id 1 open the second style; saving its form asks for confirmation, after
        // which only one style remains.
        list.performItemClick(list.getChildAt(1), 1, 1);
        host.settle();
        host.tap(in(EditFabricTypeFragment.class, "ll_save"));
        host.tap(host.findText("确定"));
        assertEquals(1, skus("1").size());
        // The remaining style is the first one, skuId 101.
        assertEquals(101L, ((Number) skus("1").get(0).get("skuId")).longValue());
    }

    @Test
    public void theEditPagesStillAnswerTapsWhenTheScreenIsRecreated() {
        openMyFabrics();
        host.tap(host.findText("棉布"));
        // recreate destroys and rebuilds the activity and its fragments; the tap after it shows
        // the rebuilt fragment still answers.
        host.top().recreate();
        host.settle();
        host.tap(in(EditFabricFragment.class, "rl_fabric_info"));
        assertTrue(host.texts().contains("纺织面料-梭织-棉布"));
    }

    @Test
    public void aStyleWhoseSampleUnitIsNotInTheDictionaryShowsItsPrice() {
        skus("1").get(0).put("samplePriceUnit", "9");                       // no such price_unit: the server sends "元/"
        openMyFabrics();
        host.tap(host.findText("棉布"));
        assertTop(EditFabricActivity.class);
        // The price is split over separate text views, so the check looks for the parts "18",
        // ".00/" and ".00/米".
        assertTrue(host.texts().toString(), host.texts().containsAll(List.of("18", ".00/", ".00/米")));
    }

    @Test
    public void myFabricsListByStateWithPagingAndDelete() {
        // verify "0" puts fabric 3 in the waiting list.
        fabric("3").put("verify", "0");                                      // one waits for the audit
        for (int i = 0; i < 10; i++) {                                       // 14 fabrics: two pages
            // Copies fabric 4 into a new LinkedHashMap so the seeded row is left unchanged; IDs
            // 100 to 109 and create times differing by one second keep each copy distinct.
            Map<String, Object> f = new java.util.LinkedHashMap<>(fabric("4"));
            f.put("iFabricID", String.valueOf(100 + i));
            f.put("dCreateTime", "2026-01-01 00:00:0" + i);
            server.state.insert("fabrics", f);
        }
        openMyFabrics();
        PullToRefreshListView all = (PullToRefreshListView) in(MyFabricAllFragment.class, "myfabriclistView");
        // Pages hold 10 rows, so the first load shows 10 of the 14 and the pull-up loads the other
        // 4.
        assertEquals(10, rows(all));
        pullUp(all);
        assertEquals(14, rows(all));

        host.tap(host.findText("待审核"));
        PullToRefreshListView waiting = (PullToRefreshListView) in(MyFabricWaitFragment.class, "myfabriclistView");
        assertEquals(1, rows(waiting));
        android.widget.ListView w = waiting.getRefreshableView();
        // The first data row's child index is the header count minus the first visible position, 1
        // when the list is at its top with one header.
        View row = w.getChildAt(w.getHeaderViewsCount() - w.getFirstVisiblePosition());
        assertEquals("汗布", ((android.widget.TextView) row.findViewById(AppHost.id("classify"))).getText().toString());

        host.tap(row);                                                       // a row opens it for editing; delete it there
        assertTop(EditFabricActivity.class);
        host.tap(in(EditFabricFragment.class, "rl_fabric_info"));
        host.tap(in(EditFabricLookInfoFragment.class, "tv_delete"));
        host.tap(host.findText("确定"));
        // Deleting removes the row from the server and returns to the list page.
        assertNull(fabric("3"));
        assertTop(userMyFabric.class);
        assertEquals(0, rows(waiting));
        // Both lists reload from page 1, so the waiting list is empty and the all list again shows
        // 10 rows.
        assertEquals(10, rows(all));                                         // the lists start again from page 1
        // 14 minus the deleted fabric leaves 13 rows for shop 1 on the server.
        assertEquals(13, server.state.where("fabrics", "iShopId", "1").size());
    }

    @Test
    public void printsAStylesQrLabelOnThePairedPrinter() {
        openMyFabrics();
        host.tap(host.findText("棉布"));
        ViewGroup styles = (ViewGroup) in(EditFabricFragment.class, "lv_yangshi");
        host.tap(styles.getChildAt(0).findViewById(AppHost.id("rl_print_twodimcode")));
        assertTop(FabricTwoDimCodePrint.class);
        assertTrue(host.texts().containsAll(List.of("陈记纺织", "编号:101", "货号:C-1001")));

        host.tap(host.find("rl_print"));
        String printed = "";
        // Polls the log every 100 ms, at most 50 times (5 s), until some line contains "feed".
        for (int i = 0; i < 50 && !printed.contains("feed"); i++) {
            host.waitMs(100);
            StringBuilder b = new StringBuilder();
            for (ShadowLog.LogItem l : ShadowLog.getLogsForTag("LabelPrinter")) b.append(l.msg).append('\n');
            printed = b.toString();
        }
        assertTrue(printed, printed.contains("connected to 00:11:22:33:44:55"));
        // Checks the QR command's position (230,4), rotation 3 and module size 6, and that its
        // link carries fabricId=101 and qr=true.
        assertTrue(printed, printed.contains("qrcode at (230,4) rotate 3 module 6: http://m.fabrictrade.example/m_fabric_details.html?fabricId=101&qr=true"));
        // Each label text is printed after ": ".
        assertTrue(printed, printed.contains(": 陈记纺织") && printed.contains(": 编号:101") && printed.contains(": 货号:C-1001"));
    }
}
