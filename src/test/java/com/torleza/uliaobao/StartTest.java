/*
 * Launches the app from the splash and checks the start-up path: the agreement dialog, the version
 * check, boot ad and data dictionary loading, the update dialog, and the automatic login that
 * decides the next screen. Tests set up the start through stored preferences (agreement, identity,
 * first run, saved login, cached ad) and server.state, then launch the host; most then wait 1.5
 * seconds before checking which screen is on top.
 */
package com.torleza.uliaobao;

import com.torleza.uliaobao.Activity.Designer.DesignerHomeActivity;
import com.torleza.uliaobao.Activity.Fabricdealer.FabricDealerHomeActivity;
import com.torleza.uliaobao.Activity.Main.AppStartAdActivity;
import com.torleza.uliaobao.Activity.Main.IdentityActivity;
import com.torleza.uliaobao.Activity.Main.WelComeActivity;
import com.torleza.uliaobao.Application.MyApplication;

import android.os.Environment;

import org.junit.Test;

import java.io.File;

import stubserver.StubServer;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Splash and auto-login. */
public class StartTest extends AppTestBase {

    @Test
    public void firstRunAgreesThenLoadsAndOpensGuide() {
        host.launch();
        host.tap(host.findText("同意"));
        // Agreeing stores isagreement as 1; the empty default would show if nothing were saved.
        assertEquals("1", prefs().getString("isagreement", ""));
        assertTrue(requested("/v2/version/checkVersion"));
        assertTrue(requested("/v2/cms/boot/ad"));
        // The data dictionary ends up in static fields of the application class, filled from the
        // server's answer.
        assertTrue(MyApplication.dataDictLoaded);
        assertEquals("梭织", MyApplication.allClassify.getCategory().get(0).getValue());
        assertEquals("只看有货", MyApplication.allClassify.getKucun().get(0).getValue());
        host.waitMs(1500);
        assertTop(WelComeActivity.class);
        long end = System.currentTimeMillis() + 10000;              // the boot ad is cached for the next start
        while (!prefs().getBoolean("adBitmap", false) && System.currentTimeMillis() < end) host.settle();
        assertEquals("http://fs.fabricapp.example/ad/boot.jpg", prefs().getString("adPath", ""));
        // The cached file sits in the ysulb folder of external storage under the name stored as
        // adFile.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "ysulb/" + prefs().getString("adFile", "")).isFile());
    }

    @Test
    public void cancelClosesTheAppAndIsNotRemembered() {
        host.launch();
        host.tap(host.findText("取消"));
        // No activity is left after cancel, and the agreement flag stays empty, so the next start
        // asks again.
        assertNull(host.activity());
        assertEquals("", prefs().getString("isagreement", ""));
        assertFalse(requested("/v2/version/checkVersion"));
    }

    @Test
    public void updateDialogLaterGoesOn() {
        noBootAd();
        for (String minimum : new String[]{"9.0.0", "5.0.0"}) {   // need_update 1 (force), then 2
            Map<String, Object> v = (Map<String, Object>) server.state.config.get("version");
            v.put("latest", "9.0.0");
            v.put("minimum", minimum);
            prefs().edit().putString("isagreement", "1").putString("identity", "1").putString("isFirst", "false").commit();
            // Each round stores the preferences again and builds a new AppHost, so the second
            // launch starts fresh.
            host = new AppHost();
            host.launch();
            // In both rounds, choosing later goes on to the designer home, since identity 1 is
            // stored.
            host.tap(host.findText("以后再说"));
            host.waitMs(1500);
            assertOpened(DesignerHomeActivity.class);
        }
    }

    @Test
    public void aRefusedVersionCheckShowsTheServersMessageAndGoesOn() {
        notFirstRun();
        noBootAd();
        // The version check answers with a failure and its message; the app shows it as a toast
        // and still goes on to the identity choice.
        server.on("/v2/version/checkVersion", req -> StubServer.fail("版本信息获取失败"));
        host.launch();
        assertToast("版本信息获取失败");
        assertTop(IdentityActivity.class);
    }

    @Test
    public void loggedOutWithACachedAdGoesToTheAdScreen() {
        notFirstRun();
        // A cached ad is marked by adBitmap true and its path; while logged out, the start opens
        // the ad screen with the landing page as an extra.
        prefs().edit().putBoolean("adBitmap", true).putString("adPath", "http://fs.fabricapp.example/ad/boot.jpg").commit();
        host.launch();
        host.waitMs(1500);
        assertTop(AppStartAdActivity.class);
        assertEquals("http://m.fabricmall.example/topic/spring.html", host.activity().getIntent().getStringExtra("landingPath"));
    }

    @Test
    public void savedLoginLogsInAgainAndOpensTheRolesHome() {
        notFirstRun();
        noBootAd();
        savedLogin("2", "13800000002", "123456");
        host.launch();
        host.waitMs(1500);
        assertTrue(requested("/v2/login/user"));
        assertTrue(requestedOverHttps("/v2/login/user"));        // the password goes encrypted
        assertTrue(requested("/v2/account/getAccountInfo"));
        // logining is stored as 1 after the login succeeds.
        assertEquals("1", prefs().getString("logining", ""));
        assertOpened(FabricDealerHomeActivity.class);
    }

    @Test
    public void refusedLoginFallsBackToIdentityChoice() {
        notFirstRun();
        noBootAd();
        // A wrong saved password makes the login fail, so the start falls back to the identity
        // choice.
        savedLogin("1", "13800000001", "wrong");
        host.launch();
        host.waitMs(1500);
        assertTop(IdentityActivity.class);
    }
}
