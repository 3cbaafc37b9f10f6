/*
 * Tests fabric, shop and inspiration search and the results screen. It covers suggestions, history
 * kept in the "history" preferences, sorting, paging, filtering and photo search. openSearch logs
 * in as identity "1" and opens SearchActivity from the home search bar. search then types a word
 * and sends the keyboard's search action, which must end on SelectActivity. Row counts drop list
 * header and footer rows so they equal the stub server's results. The photo tests play the album
 * and crop apps through handBack, which checks the intent action asked for before answering. A
 * stub route can be replaced to make the upload fail.
 */
package com.torleza.uliaobao;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.torleza.uliaobao.Activity.Designer.DesignerHomeActivity;
import com.torleza.uliaobao.Activity.Designer.SearchActivity;
import com.torleza.uliaobao.Activity.Designer.SelectFabricShop;
import com.torleza.uliaobao.Activity.Fabricdealer.SelectActivity;
import com.torleza.uliaobao.Activity.User.AdSubjectH5Share;
import com.torleza.uliaobao.Application.MyApplication;
import com.torleza.uliaobao.Bean.SelectFrabicResultBean;
import com.torleza.uliaobao.Fragment.SearchShopFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Search and its results, photo search. */
public class SearchTest extends AppTestBase {

    /** The search screen, opened from the designer's home search bar. */
    void openSearch() {
        notFirstRun();
        noBootAd();
        // These preferences are committed before launch so the first screen reads them. A saved
        // login means launch ends on the designer home, logged in.
        prefs().edit().putString("identity", "1").putString("shopcart_home_isfirst", "1").commit();
        savedLogin("1", "13800000001", "123456");
        host.launch();
        host.waitMs(1500);
        host.tap(host.find("home_stylist_activity"));
        assertTop(SearchActivity.class);
    }

    /** Types a word and presses the keyboard's search key; the results screen opens. */
    void search(String word) {
        host.type("select_edit", word);
        ((EditText) host.find("select_edit")).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        host.waitMs(300);                       // the results screen lays out its pages, then searches after 500 ms
        host.waitMs(600);
        assertTop(SelectActivity.class);
    }

    AbsListView list(String id) {
        // The id may name a wrapper view, so the list view inside it is taken.
        return (AbsListView) AppHost.listIn(host.find(id));
    }

    int rows(String id) {
        AbsListView l = list(id);
        int n = l.getAdapter().getCount();
        // A ListView's adapter count includes its header and footer rows, so they are taken off.
        // For example, 20 results plus 1 footer gives 21 − 1 = 20. A grid's count is used as it
        // is.
        if (l instanceof ListView) n -= ((ListView) l).getHeaderViewsCount() + ((ListView) l).getFooterViewsCount();
        return n;
    }

    SelectFrabicResultBean fabricAt(int i) {
        // Indexes the adapter directly, which matches the result order only while the grid has no
        // header rows.
        return (SelectFrabicResultBean) list("grid_view").getAdapter().getItem(i);
    }

    static String history(String kind) {
        // Returns null when the key is absent, which the clear-history test relies on.
        return RuntimeEnvironment.getApplication().getSharedPreferences("history", Context.MODE_PRIVATE).getString(kind, null);
    }

    @Test
    public void aSearchSuggestsWordsListsTheMatchingFabricsAndIsKeptInHistory() {
        openSearch();
        assertTrue(host.texts().contains("府绸"));              // hot words: the most searched
        host.type("select_edit", "府绸");
        assertEquals(View.VISIBLE, host.find("search_lv").getVisibility());
        assertTrue(host.texts().contains("全棉府绸衬衫布"));      // associate words while typing
        search("府绸");
        // Exactly one fabric on the stub server matches, and the word is then saved under the
        // "fabric" history key.
        assertEquals(1, rows("grid_view"));
        assertEquals("全棉府绸衬衫布", fabricAt(0).getFabricTitle());
        assertEquals("府绸", history("fabric"));
    }

    @Test
    public void aSearchWithNoMatchSaysSo() {
        openSearch();
        search("羊绒大衣呢");
        // With no rows, the no-data panel shows in place of the grid.
        assertEquals(0, rows("grid_view"));
        assertEquals(View.VISIBLE, host.find("rl_nodata").getVisibility());
        assertTrue(host.texts().contains("没有找到相关面料"));
    }

    @Test
    public void theShopTabSearchesShops() {
        openSearch();
        // Switching to the shop tab first makes the same search query shops, counted in
        // shop_list_lv.
        host.tap(host.find("tab_shop_llyt"));
        search("陈记");
        assertEquals(1, rows("shop_list_lv"));
    }

    /** The shop tab made again (its view destroyed and created anew) lists the dictionary's shop categories once. */
    @Test
    public void theShopTabMadeAgainListsEachCategoryOnce() {
        openSearch();
        host.tap(host.find("tab_shop_llyt"));
        FragmentManager fm = ((FragmentActivity) host.activity()).getSupportFragmentManager();
        Fragment shop = null;
        for (Fragment f : fm.getFragments()) if (f instanceof SearchShopFragment) shop = f;
        // Detaching and attaching with commitNow destroys and recreates the fragment's view right
        // away. If categories were added each time the view was made, the grid would hold them
        // twice.
        fm.beginTransaction().detach(shop).commitNow();
        fm.beginTransaction().attach(shop).commitNow();
        host.settle();
        int categories = MyApplication.allClassify.getCategory().size();
        // The dictionary must hold at least one category, or the equality below would pass as 0 ==
        // 0.
        assertTrue(categories > 0);
        assertEquals(categories, ((GridView) shop.getView().findViewById(AppHost.id("slectshop_gv"))).getAdapter().getCount());
    }

    @Test
    public void aFabricSuggestionStillShownOnTheShopTabLeavesTheSearchOpenWhenTapped() {
        openSearch();
        host.type("select_edit", "府");
        // The suggestion list for 府 stays up after the tab switch, and tapping its first row must
        // not leave the search screen.
        host.tap(host.find("tab_shop_llyt"));                       // the suggestions for 府 stay showing
        host.tapRow("search_lv", 0);
        assertTop(SearchActivity.class);
    }

    /** The fabric search page (SelectFabricShop) shows each suggestion word in its row. */
    @Test
    public void theFabricSearchPageShowsItsSuggestionWords() {
        notFirstRun();
        // Started directly with a hint text extra. No launch or login is needed to type into this
        // page.
        start(new Intent().putExtra("selecttext", "请输入面料名称"), SelectFabricShop.class);
        host.type("select_edit", "府绸");
        assertTrue(host.texts().toString(), host.texts().contains("全棉府绸衬衫布"));
    }

    @Test
    public void anInspirationWordOpensItsTopic() {
        openSearch();
        host.tap(host.find("tab_inspiration_llyt"));
        host.type("select_edit", "秀场");
        // Two topics match 秀场 on the stub server. The first row is expected to be the newer one.
        assertEquals(2, list("search_lv").getAdapter().getCount());
        host.tapRow("search_lv", 0);                               // the newer of the two runway topics
        assertTop(AdSubjectH5Share.class);
        // The topic's web address reaches the web screen as the AdUrl extra.
        assertEquals("http://www.fabric-app.example/s/trendTopic/2", host.activity().getIntent().getStringExtra("AdUrl"));
        // Opening a topic from its suggestion saves the word under the "inspiration" history key.
        assertEquals("秀场", history("inspiration"));
    }

    @Test
    public void anInspirationSearchListsTheMatchingTopics() {
        openSearch();
        host.tap(host.find("tab_inspiration_llyt"));
        search("秀场");
        // Two topics again, now counted in the results list, not in the suggestions.
        assertEquals(2, rows("search_listView"));
    }

    @Test
    public void historyKeepsTheLastThreeWordsAndCanBeCleared() {
        // History is a comma-joined string, oldest first, seeded before the search screen reads
        // it.
        RuntimeEnvironment.getApplication().getSharedPreferences("history", Context.MODE_PRIVATE).edit()
                .putString("fabric", "牛仔,亚麻,汗布").commit();
        openSearch();
        // Row 0 shows the last stored word, so the history list shows the newest first.
        assertEquals("汗布", ((TextView) list("list_view").getAdapter().getView(0, null, list("list_view")).findViewById(AppHost.id("history_tv"))).getText().toString());
        search("真丝");
        // Searching a fourth word drops the oldest: "牛仔,亚麻,汗布" plus 真丝 gives "亚麻,汗布,真丝", so at
        // most three are kept.
        assertEquals("亚麻,汗布,真丝", history("fabric"));

        host.back();                                                 // back on the home screen
        host.tap(host.find("home_stylist_activity"));
        // The clear button asks first. Only after 确认 is the key removed, so reading it gives null
        // and the history section is hidden.
        host.tap(host.find("clear_select"));
        host.tap(host.findText("确认"));
        assertEquals(null, history("fabric"));
        assertEquals(View.GONE, host.find("history_fabric_llyt").getVisibility());
    }

    @Test
    public void afterAHistoryWordIsDeletedARowSearchesTheWordItShows() {
        RuntimeEnvironment.getApplication().getSharedPreferences("history", Context.MODE_PRIVATE).edit()
                .putString("fabric", "牛仔,亚麻,汗布").commit();
        openSearch();                                                // rows: 汗布, 亚麻, 牛仔
        // getChildAt counts visible rows, which equal positions here because the list is at its
        // top. Child 1 is 亚麻.
        host.tap(list("list_view").getChildAt(1).findViewById(AppHost.id("delete_img")));
        assertEquals("牛仔,汗布", history("fabric"));
        // Row 0 still shows 汗布 after the delete, and tapping it opens the results with that word
        // as inputContent.
        host.tapRow("list_view", 0);
        assertTop(SelectActivity.class);
        assertEquals("汗布", host.activity().getIntent().getStringExtra("inputContent"));
    }

    @Test
    public void resultsSortByPriceAndPageOnPullUp() {
        for (int i = 0; i < 20; i++) {                              // a larger catalogue: 27 fabrics on sale
            // Each copy is fabric 1 with a new id (100 to 119) and sample price 50 to 69, so all
            // 20 sort after the cheaper originals.
            Map<String, Object> f = new HashMap<>(server.state.find("fabrics", "iFabricID", "1"));
            f.put("iFabricID", String.valueOf(100 + i));
            f.put("samplePrice", String.valueOf(50 + i));
            server.state.insert("fabrics", f);
        }
        openSearch();
        // An empty word searches everything: the first page holds 20, and the pull-up loads the
        // other 7.
        search("");
        assertEquals(20, rows("grid_view"));
        pullUp(host.find("grid_view"));
        assertEquals(27, rows("grid_view"));

        host.tap(host.find("select_paixu_rel"));
        // Opens the sort menu, then picks price low to high. The label changes to match.
        host.tap(host.find("select_paixu_rel3"));                   // price, low to high
        assertEquals("价格从低到高", ((TextView) host.find("select_frabic_paixu")).getText().toString());
        assertEquals("童装纯棉印花布", fabricAt(0).getFabricTitle());  // sample price 16.00
        assertEquals("18.00", fabricAt(1).getSamplePrice());
    }

    @Test
    public void theFilterNarrowsTheResults() {
        openSearch();
        search("布");
        // Six fabrics match 布. The 童装 filter under 适用人群 keeps three of them.
        assertEquals(6, rows("grid_view"));
        host.tap(host.find("select_shuaxuan_rel"));
        host.tap(host.findText("适用人群"));
        host.tap(host.findText("童装"));
        host.tap(host.findText("确定"));
        assertEquals(3, rows("grid_view"));                         // the children's wear among them
    }

    /** Drags the pull-to-refresh view up from its end, as a finger would. */
    void pullUp(View v) {
        long t = SystemClock.uptimeMillis();
        // The drag starts at the horizontal centre, 10 px above the bottom edge.
        int x = v.getWidth() / 2, from = v.getHeight() - 10;
        AbsListView l = list("grid_view");
        // Jumping to the last item puts the grid at its end, where a pull up asks for the next
        // page.
        l.setSelection(l.getAdapter().getCount() - 1);
        host.settle();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
        // Twenty moves of 20 px each drag the finger up 400 px in total, and it is lifted at t +
        // 500 ms.
        for (int dy = 20; dy <= 400; dy += 20) v.dispatchTouchEvent(MotionEvent.obtain(t, t + dy, MotionEvent.ACTION_MOVE, x, from - dy, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, x, from - 400, 0));
        host.settle();
    }

    /** From the home tab: 拍照找料, from the album; the host hands back a picture and then its crop. */
    void photoSearchFromTheAlbum() throws Exception {
        // FileProvider keeps the storage roots of the first test that used it; each test here has its own storage
        java.lang.reflect.Field roots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        // The cache field is private and static, so it is made accessible and read with a null
        // receiver.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        notFirstRun();
        noBootAd();
        prefs().edit().putString("identity", "1").putString("shopcart_home_isfirst", "1").commit();
        host.launch();
        host.waitMs(1500);
        // The home activity is kept because it is the one that asked for the album and crop
        // results that handBack answers.
        DesignerHomeActivity home = (DesignerHomeActivity) host.activity();
        host.tap(host.find("z_mysupply_item2"));                    // 拍照找料
        host.tap(host.find("xiangce_rl"));                          // from the album

        // A 40 by 40 PNG filled with one colour is saved under DCIM and handed back as the album's
        // pick.
        File picked = new File(Environment.getExternalStorageDirectory(), "DCIM/fabric.png");
        picked.getParentFile().mkdirs();
        Bitmap bmp = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(picked)) { bmp.compress(Bitmap.CompressFormat.PNG, 100, out); }
        handBack(home, Intent.ACTION_PICK, new Intent().setData(Uri.fromFile(picked)));
        // The crop's output file is written before the crop result is handed back, so it exists
        // when the result is handled.
        try (FileOutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), "crop_photo.jpg"))) {
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);       // the crop writes where it was told
        }
        handBack(home, "com.android.camera.action.CROP", new Intent());
        host.waitMs(300);
    }

    @Test
    public void aPhotoFromTheAlbumIsUploadedAndTheResultsShowFabricsForIt() throws Exception {
        photoSearchFromTheAlbum();
        // The picture must be uploaded over HTTPS before the image search is requested.
        assertTrue(requestedOverHttps("/put/uploadTmp.xhtml"));
        assertTop(SelectActivity.class);
        assertTrue(requested("/v2/search/searchByImg"));
        assertEquals(7, rows("cream_gr"));                          // every fabric on sale, the likest first
    }

    @Test
    public void aRefusedUploadShowsTheServersMessageAndStaysHome() throws Exception {
        // Replaces the upload route with a failure carrying the message shown in the toast.
        server.on("/put/uploadTmp.xhtml", req -> StubServer.fail("图片格式不支持"));
        photoSearchFromTheAlbum();
        assertTop(DesignerHomeActivity.class);
        assertToast("图片格式不支持");
        // The image search is never requested after a refused upload.
        assertFalse(requested("/v2/search/searchByImg"));
    }

    /** Plays the outside app that the activity asked for a result: it answers with data. */
    void handBack(Activity from, String action, Intent data) {
        // Takes the oldest pending start-for-result. Checking its action catches a request made in
        // a different order than expected.
        org.robolectric.shadows.ShadowActivity.IntentForResult asked = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(action, asked.intent.getAction());
        // Delivers RESULT_OK with the data for that request's code, as the outside app would, then
        // lets the handler's posted work run.
        shadowOf(from).receiveResult(asked.intent, Activity.RESULT_OK, data);
        host.settle();
    }
}
