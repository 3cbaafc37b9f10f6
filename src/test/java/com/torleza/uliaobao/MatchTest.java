/*
 * Drives the demand-matching flows end to end through AppHost and checks both the screens and the
 * fake server's tables. Most tests log the dealer in from saved credentials, launch the home and
 * walk to a demand's detail page. From there they play its voice note, call the buyer or match one
 * of the dealer's fabrics. The last test lists the dealer's matchings and deletes one. Seeded rows
 * of the server's "demands" and "matches" tables decide what each screen shows, and some tests
 * edit them before launch.
 */
package com.torleza.uliaobao;

import android.content.Intent;
import android.media.MediaPlayer;

import com.torleza.uliaobao.Activity.Supply.LookBuyDetailActivity;
import com.torleza.uliaobao.Activity.Supply.MatchFinishActivity;
import com.torleza.uliaobao.Activity.Supply.SelectFabricActivity;
import com.torleza.uliaobao.Activity.User.myBuyState;
import com.torleza.uliaobao.Activity.User.userMyMatching;
import com.torleza.uliaobao.Util.AudioHelper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Demand list and detail, match own fabrics to a demand, my matchings. */
public class MatchTest extends AppTestBase {

    /**
     * Runs before every test so that any source the app gives a MediaPlayer has an entry in
     * Robolectric's shadow, which the shadow needs in order to prepare that source.
     */
    @Before
    public void mediaPlays() {
        // Each source gets a duration of 3000 ms and a preparation delay of 0, whatever its
        // address.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
    }

    /** The dealer, logged in, opens the newest demand from the demand tab of the home. */
    private void dealerOpensNewestDemand() {
        // These setup calls come before host.launch() so the app starts from their saved state,
        // already logged in as account 2.
        notFirstRun();
        noBootAd();
        savedLogin("2", "13800000002", "123456");
        host.launch();
        // Gives the start-up requests 1.5 s of app time before the home tiles are tapped.
        host.waitMs(1500);
        host.tap(host.find("rl_fabrictrend"));
        // Row 0 of the demand list is the newest demand; callers rely on this helper ending with
        // LookBuyDetailActivity on top.
        host.tapRow("look_buy_lv", 0);
        assertTop(LookBuyDetailActivity.class);
    }

    /**
     * Every match row whose iFindID equals findId, used to count the fabrics matched to one
     * demand.
     */
    private List<Map<String, Object>> matchesOf(String findId) {
        return server.state.where("matches", "iFindID", findId);
    }

    @Test
    public void dealerSeesTheDemandPlaysItsVoiceAndCallsTheBuyer() {
        // The seeded demand 1 is edited before launch, so the detail page receives an audio path
        // and length from the server.
        Map<String, Object> d = server.state.find("demands", "iFindID", "1");
        d.put("sAudioPath", "http://fs.fabricapp.example/files/voice1.amr");
        d.put("iAudioTimeLength", "3");
        dealerOpensNewestDemand();
        assertTrue(host.texts().contains("求购白色全棉府绸"));
        assertTrue(host.texts().contains("1/2"));
        host.tap(host.find("buy_detail_luyin_rl"));
        // AudioHelper keeps its player in a static field named player; reading it by reflection
        // shows which source the tap loaded.
        MediaPlayer player = ReflectionHelpers.getStaticField(AudioHelper.class, "player");
        // DataSource.toDataSource builds the same key the shadow stores, so equality proves the
        // demand's audio address was set on the player.
        assertEquals(DataSource.toDataSource("http://fs.fabricapp.example/files/voice1.amr"), shadowOf(player).getDataSource());
        host.tap(host.find("buy_detail_call_iv"));
        // The call icon only opens a confirmation dialog; the call intent is sent after 确认.
        host.tap(host.findText("确认"));
        // host.outside collects intents that leave the app in order, so its last entry is the call
        // just placed.
        Intent call = host.outside.get(host.outside.size() - 1);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800000001", String.valueOf(call.getData()));
    }

    @Test
    public void matchingAnOwnFabricShowsTheFinishAndTheDesignerSeesIt() {
        dealerOpensNewestDemand();
        host.tap(host.find("buy_detail_match_rl"));
        assertTop(SelectFabricActivity.class);
        // Row index 1 is the second-newest fabric, which the lookup below shows to be fabric 3.
        host.tapRow("provide_selectfabric", 1);            // newest first: 儿童罗纹卫衣布, then 精梳汗布T恤面料
        host.tap(host.findText("确定"));
        assertTop(MatchFinishActivity.class);
        // Matching writes a row to the server, so the check reads the "matches" table rather than
        // the screen.
        Map<String, Object> m = server.state.find("matches", "iFabricID", "3");
        assertEquals("1", m.get("iFindID"));
        assertEquals("0", m.get("iConfirmStatus"));

        // A fresh AppHost stands for a second user; the dealer's host is dropped before account 1
        // logs in.
        host = new AppHost();                               // the designer looks at the demand
        savedLogin("1", "13800000001", "123456");
        // myBuyState is started directly with an int extra findId2 = 1, skipping the navigation to
        // demand 1.
        start(new Intent().putExtra("findId2", 1), myBuyState.class);
        assertTrue(host.texts().contains("求购白色全棉府绸"));
        // Both the fabric matched above and the one matched in the seed appear, so the page lists
        // every match of the demand.
        assertTrue(host.texts().contains("精梳汗布T恤面料"));
        assertTrue(host.texts().contains("全棉府绸衬衫布"));
    }

    @Test
    public void aFabricMatchedAlreadyIsRefused() {
        dealerOpensNewestDemand();
        host.tap(host.find("buy_detail_match_rl"));
        // Row 3 is the fabric the seed already matched to demand 1.
        host.tapRow("provide_selectfabric", 3);             // 全棉府绸衬衫布 is matched to this demand already
        host.tap(host.findText("确定"));
        assertToast("该面料已匹配过此求购");
        assertTop(SelectFabricActivity.class);
        // Demand 1 still has exactly one match, so the refused save added no row.
        assertEquals(1, matchesOf("1").size());
    }

    @Test
    public void myMatchingsListsByStateAndDeletesOnTheServer() {
        notFirstRun();
        noBootAd();
        savedLogin("2", "13800000002", "123456");
        host.launch();
        host.waitMs(1500);
        host.tap(host.find("rl_myself"));
        host.tap(host.findText("我的匹配"));
        assertTop(userMyMatching.class);
        // frequency counts each visible text equal to the label, so 2 means the tab title plus one
        // row in that state.
        assertEquals(2, java.util.Collections.frequency(host.texts(), "审核通过"));        // the tab and the row
        assertEquals(2, java.util.Collections.frequency(host.texts(), "审核未通过"));
        // The first row's delete control opens a dialog; 确定 sends the delete request.
        host.tap(host.find("user_qiugoupipei_right"));
        host.tap(host.findText("确定"));
        assertTrue(requested("/v2/inquiry/delmatch"));
        assertNull(server.state.find("matches", "iRelationID", "1"));
        assertNotNull(server.state.find("matches", "iRelationID", "2"));
        // One "审核通过" remains, the tab title, so the list was reloaded without the deleted row.
        assertEquals(1, java.util.Collections.frequency(host.texts(), "审核通过"));
    }
}
