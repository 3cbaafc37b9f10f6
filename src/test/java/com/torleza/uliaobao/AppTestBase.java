package com.torleza.uliaobao;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;

import com.torleza.uliaobao.Application.MyApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Runs each test against a fresh stand-in server and chat server, with the app played by {@link AppHost}. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = AppHost.Microphone.class)
public abstract class AppTestBase {
    protected StubServer server;
    protected AppHost host;

    @Before
    public void startServer() throws Exception {
        server = new StubServer().start();
        host = new AppHost();
        host.scrollsTo = true;
        MyApplication.userId = "0";
        MyApplication.dataDictLoaded = false;
        MyApplication.receiver = new com.torleza.uliaobao.Bean.ReceiverBean();   // no push parked by an earlier test
        com.torleza.uliaobao.Receiver.JPUSHReceiver.pendingCount = 0;
        ((java.util.List<?>) org.robolectric.util.ReflectionHelpers.getStaticField(com.hyphenate.chat.EMChatManager.class, "serverMessages")).clear();   // and a fresh chat server
    }

    @After
    public void stopServer() {
        // the app is closed at each test's end, so that its screens' timers stop and post nothing into the next test
        for (AppHost h : AppHost.made) h.close();
        AppHost.made.clear();
        server.close();
    }

    protected static SharedPreferences prefs() {
        return MyApplication.preferences;
    }

    /** Past the first-run agreement and guide. */
    protected static void notFirstRun() {
        prefs().edit().putString("isagreement", "1").putString("isFirst", "false").commit();
    }

    /** The server has no boot ad, so the splash routes straight on. */
    protected void noBootAd() {
        ((Map<String, Object>) server.state.config.get("bootAd")).put("imagePath", "");
    }

    /** What the app keeps after a login with this seeded account. */
    protected static void savedLogin(String id, String phone, String password) {
        prefs().edit().putString("iAccountID", id).putString("sAccountName", phone).putString("password", password)
                .putString("CountryCode", "+86").putString("CountryName", "中国大陆").commit();
    }

    /** Starts the app logged in with a seeded account, as it logs in again at start (the role's home opens). */
    protected void launchLoggedIn(String id, String phone) {
        notFirstRun();
        noBootAd();
        savedLogin(id, phone, "123456");
        host.launch();
        host.waitMs(1500);
    }

    protected Map<String, Object> account(String phone) {
        return server.state.find("accounts", "sAccountName", phone);
    }

    protected <T extends Activity> T start(Class<T> cls) {
        return cls.cast(host.start(new Intent(RuntimeEnvironment.getApplication(), cls)));
    }

    protected <T extends Activity> T start(Intent intent, Class<T> cls) {
        intent.setClass(RuntimeEnvironment.getApplication(), cls);
        return cls.cast(host.start(intent));
    }

    protected void assertTop(Class<? extends Activity> cls) {
        StringBuilder open = new StringBuilder();
        for (org.robolectric.android.controller.ActivityController<? extends Activity> c : host.stack) open.append(c.get().getClass().getSimpleName()).append(' ');
        assertEquals("open: " + open, cls, host.activity() == null ? null : host.activity().getClass());
    }

    /** The screen is open (a first-use hint may lie over it). */
    protected void assertOpened(Class<? extends Activity> cls) {
        for (org.robolectric.android.controller.ActivityController<? extends Activity> c : host.stack) {
            if (c.get().getClass() == cls) return;
        }
        throw new AssertionError(cls.getSimpleName() + " not open; top is " + (host.activity() == null ? null : host.activity().getClass().getSimpleName()));
    }

    protected boolean requested(String path) {
        synchronized (server.log) {
            for (String l : server.log) if (l.endsWith(" " + path)) return true;
        }
        return false;
    }

    /** The path was requested over HTTPS at least once. */
    protected boolean requestedOverHttps(String path) {
        synchronized (server.log) {
            for (String l : server.log) if (l.startsWith("https ") && l.endsWith(" " + path)) return true;
        }
        return false;
    }

    protected static void assertToast(String text) {
        assertTrue("toast " + ShadowToast.getTextOfLatestToast(), String.valueOf(ShadowToast.getTextOfLatestToast()).contains(text));
    }
}
