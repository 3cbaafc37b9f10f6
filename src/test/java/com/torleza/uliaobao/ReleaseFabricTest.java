/*
 * Tests a logged-in dealer releasing a fabric through ReleaseFabricActivity's fragments: three
 * category levels, the fabric info form, pictures, and one style with prices. It then submits the
 * fabric. The helpers find views inside a named fragment's own view and click adapter rows as a
 * finger would, and picture() plays the album and crop apps by handing results straight to the
 * style fragment. One test checks the record the stub server stored, the my-fabrics screen and the
 * shop's grid. The other makes the create call fail and checks that nothing was stored and the
 * form stays open.
 */
package com.torleza.uliaobao;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;

import com.torleza.uliaobao.Activity.Fabricdealer.ReleaseFabricActivity;
import com.torleza.uliaobao.Activity.Fabricdealer.ShowShopDetailActivity;
import com.torleza.uliaobao.Activity.User.userMyFabric;
import com.torleza.uliaobao.Fragment.FabricInfoFragment;
import com.torleza.uliaobao.Fragment.FabricTypeFragment;
import com.torleza.uliaobao.Fragment.ReleaseFabricFirstLevelCategoryFragment;
import com.torleza.uliaobao.Fragment.ReleaseFabricSecondLevelCategoryFragment;
import com.torleza.uliaobao.Fragment.ReleaseFabricThirdLevelCategoryFragment;

import org.junit.Test;

import java.util.List;
import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Release a fabric: category levels, info, pictures, a style with prices, submit. */
public class ReleaseFabricTest extends AppTestBase {

    /**
     * Looks the id up inside one fragment's view, because the three category fragments all use the
     * id lv_one_level_category and a window-wide lookup could hit the wrong one.
     */
    private View in(Class<?> fragment, String id) {
        return fragment(fragment).getView().findViewById(AppHost.id(id));
    }

    /**
     * Matches the exact class, not subclasses, and returns the first match. If the fragment is not
     * attached, it fails at once with an AssertionError naming the class.
     */
    private Fragment fragment(Class<?> fragment) {
        for (Fragment f : ((FragmentActivity) host.activity()).getSupportFragmentManager().getFragments())
            if (f.getClass() == fragment) return f;
        throw new AssertionError("no " + fragment.getSimpleName());
    }

    private void row(View list, int n) {
        AdapterView<?> av = (AdapterView<?>) list;
        // performItemClick needs a row view. A fresh one is built from the adapter with no view to
        // reuse, and it is passed with the position and item id, as a tap on row n would be.
        av.performItemClick(av.getAdapter().getView(n, null, av), n, av.getAdapter().getItemId(n));
        // Lets work posted by the click handler run before the next step looks at the screen.
        host.settle();
    }

    /** The album and then the crop app hand back a picture (the phone's own apps). */
    private void picture() throws Exception {
        // FileProvider keeps the roots of the first test's storage dir: let it read this test's
        ((Map<?, ?>) org.robolectric.util.ReflectionHelpers.getStaticField(android.support.v4.content.FileProvider.class, "sCache")).clear();
        // An 80 by 80 JPEG is written as crop_photo.jpg on external storage before the results are
        // handed back, so the file exists when the crop result is handled.
        java.io.File f = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "crop_photo.jpg");
        android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(80, 80, android.graphics.Bitmap.Config.ARGB_8888);
        try (java.io.FileOutputStream o = new java.io.FileOutputStream(f)) { b.compress(android.graphics.Bitmap.CompressFormat.JPEG, 80, o); }
        AdapterView<?> grid = (AdapterView<?>) in(FabricTypeFragment.class, "gv_upload");
        row(grid, grid.getAdapter().getCount() - 1);                          // the add tile, then 相册
        host.tap(host.find("xiangce_rl"));
        // The album result with the picture's file URI comes first and the empty crop result
        // second. This is the order in which the two outside apps would answer.
        fragment(FabricTypeFragment.class).onActivityResult(0, android.app.Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(f)));
        fragment(FabricTypeFragment.class).onActivityResult(2, android.app.Activity.RESULT_OK, new Intent());
        host.settle();
    }

    /** The dealer logged in taps 发布面料 on the home tab, fills in the fabric and one style, and reaches 保存面料. */
    private void fillInFabricAndStyle() throws Exception {
        notFirstRun();
        noBootAd();
        // Identity "2" with a saved phone and password, so launch lands on the home tab logged in
        // as the dealer.
        savedLogin("2", "13800000002", "123456");
        host.launch();
        host.waitMs(1500);
        host.tap(host.findText("发布面料"));
        assertTop(ReleaseFabricActivity.class);
        // Opening the category picker shows the first-level fragment. Each row-0 pick below opens
        // the next level, and the third closes the picker.
        host.tap(in(FabricInfoFragment.class, "rl_fabric"));                 // 纺织面料 > 梭织 > 棉布
        row(in(ReleaseFabricFirstLevelCategoryFragment.class, "lv_one_level_category"), 0);
        row(in(ReleaseFabricSecondLevelCategoryFragment.class, "lv_one_level_category"), 0);
        row(in(ReleaseFabricThirdLevelCategoryFragment.class, "lv_one_level_category"), 0);
        host.tap(in(FabricInfoFragment.class, "ll_next"));                   // no ingredient yet: refused
        assertToast("请选择成分");
        assertTrue(host.texts().contains("添加面料"));
        host.tap(in(FabricInfoFragment.class, "rl_element"));
        // After row 1, the percentage is typed, and tv_ok confirms the ingredient.
        row(in(FabricInfoFragment.class, "lv_element"), 1);                  // 棉 100%
        host.type("et_element", "100");
        host.tap(host.find("tv_ok"));
        host.type("et_choice_grammage", "120");
        host.type("et_choice_breadth", "150");
        host.tap(in(FabricInfoFragment.class, "rl_place"));
        row(in(FabricInfoFragment.class, "gv_place"), 1);                    // 绍兴
        row(in(FabricInfoFragment.class, "gv_card"), 0);
        row(in(FabricInfoFragment.class, "gv_logistics"), 0);                // 包邮
        host.tap(in(FabricInfoFragment.class, "ll_next"));
        // The message carries the new toasts and the screen texts, so if the step is refused, the
        // failure shows why.
        assertTrue(host.newToasts() + " " + host.texts(), host.texts().contains("添加款式"));

        // Three pictures, which the submitted record must list in its images.
        for (int i = 0; i < 3; i++) picture();
        host.type("et_choice_fabric_name", "新品府绸");
        // The goods number N-9001 is the key later used to find the stored record on the stub
        // server.
        host.type("et_choice_skucode", "N-9001");
        host.tap(in(FabricTypeFragment.class, "rl_yangshi"));                // 色系 / 红色系
        host.tap(host.findText("保存"));
        row(in(FabricTypeFragment.class, "gv_fahuo"), 0);                    // 现货
        // The small field becomes the style's samplePrice (20) and the big field its price (30),
        // as the submit test checks.
        host.type("et_choice_small", "20");
        host.type("et_choice_big", "30");
        host.tap(in(FabricTypeFragment.class, "ll_next"));
        assertTrue(host.texts().contains("保存面料"));
    }

    @Test
    public void releasedFabricShowsInMyFabricsAndInTheShop() throws Exception {
        fillInFabricAndStyle();
        // ll_complete submits the fabric. On success, the app moves to the my-fabrics list.
        host.tap(host.find("ll_complete"));
        assertTop(userMyFabric.class);
        Map<String, Object> f = server.state.find("fabrics", "sGoodNum", "N-9001");
        assertEquals("1", f.get("iShopId"));
        assertEquals("新品府绸", f.get("sTitle"));
        // The category id stored for the three row-0 picks is a Long, not a String, so the
        // expected value is 111L.
        assertEquals(111L, f.get("iCategoryId"));
        assertEquals(3, ((List<?>) f.get("images")).size());
        // Only the first style is read, because exactly one was filled in.
        Map<String, Object> sku = ((List<Map<String, Object>>) f.get("skus")).get(0);
        assertEquals("30", sku.get("price"));
        assertEquals("20", sku.get("samplePrice"));
        assertEquals("红色系", sku.get("color"));
        // The my-fabrics screen shows the category, weight, width, logistics, ingredient and goods
        // number as text. The message lists every text on failure.
        assertTrue(host.texts().toString(), host.texts().containsAll(List.of("棉布", "120g/m²", "150cm", "包邮", "棉100%", "N-9001")));

        start(new Intent().putExtra("shopId", "1"), ShowShopDetailActivity.class);   // the shop lists it
        // The grid's adapter sits in the pull-to-refresh wrapper's refreshable view, not in the
        // wrapper itself.
        android.widget.Adapter grid = ((com.handmark.pulltorefresh.library.PullToRefreshHeardGridView) host.find("hot_gridview")).getRefreshableView().getAdapter();
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < grid.getCount(); i++) {
            Object item = grid.getItem(i);
            // Only fabric beans are read, so any other item the adapter holds is skipped. The
            // titles are joined, so the failure message lists them all.
            if (item instanceof com.torleza.uliaobao.Bean.SelectFrabicResultBean) titles.append(((com.torleza.uliaobao.Bean.SelectFrabicResultBean) item).getFabricTitle()).append(' ');
        }
        assertTrue(titles.toString(), titles.toString().contains("新品府绸"));
    }

    @Test
    public void aRefusedReleaseShowsTheServersMessageAndKeepsTheForm() throws Exception {
        // The route is replaced before the form is filled, so the submit call gets a failure
        // carrying this message.
        server.on("/v2/fabric/create", req -> StubServer.fail("面料货号已存在"));
        fillInFabricAndStyle();
        // The count is taken just before the submit, so the comparison sees only what the submit
        // itself did.
        int before = server.state.table("fabrics").size();
        host.tap(host.find("ll_complete"));
        assertToast("面料货号已存在");
        assertTop(ReleaseFabricActivity.class);
        assertEquals(before, server.state.table("fabrics").size());
    }
}
