/*
 * Tests the screens a start goes through: the boot ad, the three-page welcome guide, and the
 * identity choice. The ad tests first write the cached ad picture to external storage, then open
 * the ad screen directly. Taps must beat that screen's real-time countdown, so a try that may have
 * lost the race is repeated on a fresh screen. Results are read from the "adLogs" table, the app's
 * prefs, the server's request log and which screen the host shows on top.
 */
package com.torleza.uliaobao;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.torleza.uliaobao.Activity.Designer.DesignerHomeActivity;
import com.torleza.uliaobao.Activity.Fabricdealer.FabricDealerHomeActivity;
import com.torleza.uliaobao.Activity.Main.AppStartAdActivity;
import com.torleza.uliaobao.Activity.Main.IdentityActivity;
import com.torleza.uliaobao.Activity.Main.WelComeActivity;
import com.torleza.uliaobao.Activity.User.AdSubjectH5Share;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Boot ad, guide, identity choice. */
public class EntryTest extends AppTestBase {

    /** The ad picture that the splash cached on the storage card. */
    static void cachedAd() throws Exception {
        // A 40×60 JPEG is written as appad.jpg in the ysulb folder on external storage.
        File dir = new File(Environment.getExternalStorageDirectory(), "ysulb");
        dir.mkdirs();
        Bitmap bmp = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(new File(dir, "appad.jpg"))) {
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /**
     * The ad screen, its views tapped before its countdown (2 s of real time) runs out: no waiting for the app to settle
     * first. Where the countdown may have moved on before the taps (the screen went on with nothing logged, 2 s or more
     * after it opened, as on a busy machine), a fresh ad screen is tried, a few times.
     */
    void tapOnAd(Intent intent, String... views) {
        // The caller's intent is pointed at the ad screen, so callers only add extras.
        intent.setClass(RuntimeEnvironment.getApplication(), AppStartAdActivity.class);
        for (int tries = 1; ; tries++) {
            // Each try starts from a closed host and an empty "adLogs" table, so the check below
            // sees only this try's logs.
            host.close();
            server.state.table("adLogs").clear();
            long opened = System.currentTimeMillis();
            // setup() runs the screen's create, start and resume at once and pushes it onto the
            // host's stack.
            host.stack.add(Robolectric.buildActivity(AppStartAdActivity.class, intent).setup());
            Activity ad = host.activity();
            for (String view : views) {
                // Once the screen is finishing, the remaining taps are skipped, since a tap or the
                // countdown has already moved on.
                if (!ad.isFinishing()) host.tap(host.find(view));
            }
            // A retry happens only when the screen finished with nothing logged and at least 2000
            // ms passed; taps landing at 2100 ms with an empty log retry, while a finish at 800 ms
            // with a log entry returns. After five tries it returns whatever happened.
            boolean countdownMayHaveMovedOn = ad.isFinishing() && server.state.table("adLogs").isEmpty()
                    && System.currentTimeMillis() - opened >= 2000;
            if (!countdownMayHaveMovedOn || tries == 5) return;
            System.out.println("[test] the ad screen's countdown may have moved on before the taps; a fresh ad screen");
        }
    }

    void waitFor(Class<?> top, long ms) {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end && (host.activity() == null || host.activity().getClass() != top)) host.settle();
    }

    @Test
    public void adCountsDownThenGoesHome() throws Exception {
        cachedAd();
        prefs().edit().putString("identity", "1").commit();
        AppStartAdActivity ad = start(AppStartAdActivity.class);
        // A background on "rl" shows the cached picture was applied.
        assertTrue(ad.findViewById(AppHost.id("rl")).getBackground() != null);
        long end = System.currentTimeMillis() + 10000;
        Button jump = (Button) ad.findViewById(AppHost.id("btn_jump"));     // the countdown may end while the host settles
        while (System.currentTimeMillis() < end && !String.valueOf(jump.getText()).contains("跳过")) host.settle();
        assertTrue(String.valueOf(jump.getText()).endsWith("跳过 >>"));
        waitFor(DesignerHomeActivity.class, 10000);
        assertOpened(DesignerHomeActivity.class);
        // Letting the countdown run out logs nothing.
        assertTrue(server.state.table("adLogs").isEmpty());
    }

    @Test
    public void skipLogsAndGoesHome() throws Exception {
        cachedAd();
        tapOnAd(new Intent(), "rl", "btn_jump");             // no landing path: a tap on the ad does nothing
        assertTop(IdentityActivity.class);
        // Only the skip is logged, as type "2"; the tap on the ad itself logged nothing.
        assertEquals(1, server.state.table("adLogs").size());
        assertEquals("2", server.state.table("adLogs").get(0).get("type"));
    }

    @Test
    public void tapOnAdLogsAndOpensItsLandingPage() throws Exception {
        cachedAd();
        // Identity "2" makes the ad open the dealer's home, checked under the landing page.
        prefs().edit().putString("identity", "2").commit();
        tapOnAd(new Intent().putExtra("landingPath", "http://m.fabricmall.example/topic/spring.html"), "rl");
        assertTop(AdSubjectH5Share.class);
        assertEquals("http://m.fabricmall.example/topic/spring.html", host.activity().getIntent().getStringExtra("AdUrl"));
        assertOpened(FabricDealerHomeActivity.class);
        Map<String, Object> log = server.state.table("adLogs").get(0);
        // A tap on the ad is logged as type "1".
        assertEquals("1", log.get("type"));
    }

    @Test
    public void guideHasThreePagesAndItsLastGoesToIdentityChoice() {
        WelComeActivity guide = start(WelComeActivity.class);
        ViewPager pager = (ViewPager) host.find("vp_welcome");
        assertEquals(3, pager.getAdapter().getCount());
        // One indicator per guide page.
        assertEquals(3, ((ViewGroup) host.find("appstart_image_lun")).getChildCount());
        // Opening the guide already stores isFirst as "false".
        assertEquals("false", prefs().getString("isFirst", ""));
        // On the last page the indicators are hidden.
        pager.setCurrentItem(2);
        host.settle();
        assertEquals(View.GONE, host.find("appstart_image_lun").getVisibility());
        host.tap(host.find("iv_go"));
        assertTop(IdentityActivity.class);
    }

    /** A guide page made again by the system (the screen recreated) still shows its picture. */
    @Test
    public void guidePagesKeepTheirPicturesWhenTheScreenIsRecreated() {
        start(WelComeActivity.class);
        // The guide is recreated as the system would, then settled before its page is read.
        host.top().recreate();
        host.settle();
        Drawable first = ((ImageView) host.find("firstguide_item_iv")).getDrawable();
        // The drawable's source resource is compared; a null drawable becomes 0, so the assertion
        // fails instead of throwing.
        assertEquals(R.drawable.z_daohang_first, first == null ? 0 : shadowOf(first).getCreatedFromResId());
    }

    @Test
    public void guideGoesOnBySavedIdentity() {
        prefs().edit().putString("identity", "2").commit();
        start(WelComeActivity.class);
        // With identity "2" saved, the guide goes to the dealer's home.
        host.tap(host.find("goto_home"));
        assertOpened(FabricDealerHomeActivity.class);
    }

    @Test
    public void choosingARoleOpensThatHomeWithItsFirstTab() {
        start(IdentityActivity.class);
        host.tap(host.find("z_activity_select_identity1"));
        assertOpened(DesignerHomeActivity.class);
        // The chosen role is saved as the identity pref.
        assertEquals("1", prefs().getString("identity", ""));
        // The designer's home asks for the ad list, and the dealer's home below asks for the find
        // list.
        assertTrue(requested("/v2/cms/advertizement/queryList"));
        host = new AppHost();
        start(IdentityActivity.class);
        host.tap(host.find("z_activity_select_identity2"));
        assertOpened(FabricDealerHomeActivity.class);
        assertTrue(requested("/v2/inquiry/getFindList"));
    }

    @Test
    public void loggedInRoleIsSentFirstAndAFailureIsShown() {
        savedLogin("1", "13800000001", "123456");
        // The role is cleared first, so a "2" afterwards proves the choice was sent to the server.
        account("13800000001").put("iRole", "");
        start(IdentityActivity.class);
        host.tap(host.find("z_activity_select_identity2"));
        assertEquals("2", account("13800000001").get("iRole"));
        assertOpened(FabricDealerHomeActivity.class);

        host = new AppHost();
        savedLogin("99", "13800000099", "123456");            // the server knows no such account
        start(IdentityActivity.class);
        host.tap(host.find("z_activity_select_identity1"));
        // When the role upload fails, the screen stays open and shows the failure toast.
        assertTop(IdentityActivity.class);
        assertToast("角色上传失败");
        assertFalse(host.activity().isFinishing());
    }
}
