/*
 * Covers the designer's personal-centre screens: settings (clearing the cache, logging out),
 * changing the password and its refusals, feedback, editing my data with an avatar from camera and
 * crop, finishing an incomplete profile, and the H5 screens that load web pages and share them.
 * openMine starts with a saved login for account 1, waits up to 30 seconds for a role home, then
 * taps through to the mine tab; openSettings goes one step further. page() reads the address a
 * WebView last loaded, and served() fetches that address to check the server answers it with a
 * page.
 */
package com.torleza.uliaobao;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.torleza.uliaobao.Activity.Designer.DesignerHomeActivity;
import com.torleza.uliaobao.Activity.Main.AgreementActivity;
import com.torleza.uliaobao.Activity.Main.UserInfoFinish;
import com.torleza.uliaobao.Activity.User.AdSubjectH5Share;
import com.torleza.uliaobao.Activity.User.DesignerH5Acitivity;
import com.torleza.uliaobao.Activity.User.ModifPsdFinish;
import com.torleza.uliaobao.Activity.User.UploadPicMethod;
import com.torleza.uliaobao.Activity.User.userData;
import com.torleza.uliaobao.Activity.User.userSaveFinish;
import com.torleza.uliaobao.Activity.User.userService;
import com.torleza.uliaobao.Activity.User.userSet;
import com.torleza.uliaobao.Activity.login.LoginFirstActivity;
import com.torleza.uliaobao.Application.MyApplication;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.Scanner;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings (cache, service page, log out), password, feedback, my data, web pages and share. */
public class UserCentreTest extends AppTestBase {

    /** The designer logs in as the app does at start and opens "我的". */
    private void openMine() {
        notFirstRun();
        noBootAd();
        savedLogin("1", "13800000001", "123456");
        host.launch();
        host.waitMs(1500);
        // Polls every 200 ms until home() sees a role home or 30 seconds pass; on timeout the loop
        // just ends and the taps below fail.
        for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end && !home(); ) host.waitMs(200);
        host.tap(host.find("iv_know"));
        host.tap(host.findText("我的"));
    }

    private void openSettings() {
        openMine();
        host.tap(host.findText("设置"));
        assertTop(userSet.class);
    }

    private static String page(WebView v) {
        // Robolectric's shadow records the last address given to the WebView; nothing is rendered.
        return shadowOf(v).getLastLoadedUrl();
    }

    /** What the stand-in server gives for a page the app loads (the WebView itself does not fetch here). */
    private static String served(String url) throws Exception {
        // The \A delimiter makes the Scanner return the whole stream as one token; an empty body
        // has no token, so an empty string is returned.
        try (InputStream in = new URL(url).openStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return s.hasNext() ? s.next() : "";
        }
    }

    @Test
    public void clearingTheCacheDeletesItsFiles() throws Exception {
        openSettings();
        // A 4096-byte file in the cache's pictures folder gives the clear something to delete.
        File cached = new File(host.activity().getCacheDir(), "pictures/a.png");
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) { out.write(new byte[4096]); }
        host.tap(host.findText("清除缓存"));
        host.tap(host.find("qingchu_huancun"));
        // The file is already gone while the progress text is still on screen.
        assertFalse(cached.exists());
        assertTrue(host.texts().contains("清除缓存中..."));
    }

    @Test
    public void logOutClearsTheLoginAndAsksForItAgain() {
        openSettings();
        host.tap(host.findText("退出登录"));
        assertTop(DesignerHomeActivity.class);
        // The "x" default shows that both keys hold empty strings and were not just removed.
        assertEquals("", prefs().getString("iAccountID", "x"));
        assertEquals("", prefs().getString("password", "x"));
        assertEquals("0", prefs().getString("logining", ""));
        // The static user object is cleared as well.
        assertNull(MyApplication.userFirst);
        // The home stays open after logging out and offers to log in.
        host.tap(host.findText("立即登录"));
        assertTop(LoginFirstActivity.class);
    }

    @Test
    public void theNewPasswordLogsInAfterTheChange() {
        openSettings();
        host.tap(host.findText("修改密码"));
        host.type("user_mimaxiugai_input1", "123456");
        host.type("user_mimaxiugai_input2", "654321");
        host.type("user_mimaxiugai_input3", "654321");
        host.tap(host.find("user_mimaxiugai_queren"));
        assertTop(ModifPsdFinish.class);
        // The server's account row holds the new password right after the change.
        assertEquals("654321", account("13800000001").get("password"));
        host.restart();                                           // the app logs in again with what it saved
        host.waitMs(1500);
        assertEquals("654321", prefs().getString("password", ""));
        assertEquals("1", prefs().getString("logining", ""));
        assertOpened(DesignerHomeActivity.class);
    }

    @Test
    public void passwordChangesThatAreRefused() {
        openSettings();
        host.tap(host.findText("修改密码"));
        String[][] cases = {                   // old, new, again, what the user is told
                {"123456", "12345", "12345", "请输入6位以上的新密码"},
                {"123456", "654321", "654322", "新密码不一致，请重新输入"},
                {"123456", "123456", "123456", "新旧密码不能一致，请重新输入"},
                {"000000", "654321", "654321", "原密码错误"}};              // only the server knows the old one
        // Each case types all three fields again and expects its own toast.
        for (String[] c : cases) {
            host.type("user_mimaxiugai_input1", c[0]);
            host.type("user_mimaxiugai_input2", c[1]);
            host.type("user_mimaxiugai_input3", c[2]);
            host.tap(host.find("user_mimaxiugai_queren"));
            assertToast(c[3]);
        }
        // After the four refusals, neither the server's row nor the saved login holds a changed
        // password.
        assertEquals("123456", account("13800000001").get("password"));
        assertEquals("123456", prefs().getString("password", ""));
    }

    @Test
    public void feedbackIsSentAndAnEmptyOneIsRefused() {
        openSettings();
        host.tap(host.findText("意见反馈"));
        // Text of only spaces counts as empty, and nothing is sent.
        host.type("et_fankui", "   ");
        host.tap(host.find("rl_confirm"));
        assertToast("反馈意见不能为空");
        assertFalse(requested("/v2/feedback/add"));
        host.type("et_fankui", "希望增加色卡筛选");
        host.tap(host.find("rl_confirm"));
        assertToast("感谢您的宝贵意见");
        assertTop(userSet.class);
        // The first feedback row holds the text and the sender's id; String.valueOf lets the id
        // match whether it is stored as text or as a number.
        Map<String, Object> row = server.state.table("feedback").get(0);
        assertEquals("希望增加色卡筛选", row.get("sMemo"));
        assertEquals("1", String.valueOf(row.get("iAccountID")));
    }

    @Test
    public void myDataWithANewAvatarIsSavedAndShownAgain() throws Exception {
        openMine();
        host.tap(host.find("rl_login"));
        assertTop(userData.class);
        Activity data = host.activity();
        host.type("user_gongsi", "林氏面料工作室");
        shadowOf(data).setCurrentFocus(host.find("user_gongsi"));           // the device keeps the typed field focused
        host.tap(host.find("userziliao_headimage"));
        // The camera row sends an image-capture intent out of the app, so it is read from
        // host.outside.
        host.tap(host.find("upload_from_Camera_rl"));
        Intent camera = host.outside.get(host.outside.size() - 1);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The photo is written as faceImage2.jpg in the app's external pictures folder before the
        // camera answers; the result intent is empty, so this file is the only place the picture
        // is given.
        File photo = new File(data.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "faceImage2.jpg");
        Bitmap shot = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);      // the camera takes a picture
        shot.eraseColor(Color.rgb(40, 120, 200));
        try (FileOutputStream out = new FileOutputStream(photo)) { shot.compress(Bitmap.CompressFormat.JPEG, 90, out); }
        shadowOf(data).receiveResult(camera, Activity.RESULT_OK, new Intent());
        host.settle();
        // Answering the camera makes the app send a crop intent, the newest of the outside
        // intents.
        Intent crop = host.outside.get(host.outside.size() - 1);
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        shadowOf(data).receiveResult(crop, Activity.RESULT_OK, new Intent());   // the crop keeps the picture as it is
        long end = System.currentTimeMillis() + 10000;
        while (!requested("/put/uploadTmp.xhtml") && System.currentTimeMillis() < end) host.waitMs(100);
        host.settle();
        host.tap(host.find("user_ositionName"));
        // Choosing this role makes the server store iRole 2, as checked below.
        host.tap(host.findText("面料商"));
        host.tap(host.find("user_save"));
        assertTop(userSaveFinish.class);
        Map<String, Object> me = account("13800000001");
        assertEquals("林氏面料工作室", me.get("sCompanyName"));
        assertEquals("2", me.get("iRole"));
        // The avatar address is assigned by the server, so only its prefix is checked.
        assertTrue(String.valueOf(me.get("sAvatar")).startsWith("http://fs.fabricapp.example/files/"));

        host.tap(host.findText("查看个人资料"));
        assertTop(userData.class);
        assertTrue(requested("/v2/account/getAccountInfo"));
        assertTrue(host.texts().contains("林氏面料工作室"));
        assertTrue(host.texts().contains("面料商"));
        assertTrue(host.texts().contains("女"));
    }

    @Test
    public void myDataThatIsRefusedStaysOnTheForm() {
        openMine();
        host.tap(host.find("rl_login"));
        // An empty company name is refused on the form, before any save request.
        host.type("user_gongsi", "");
        host.tap(host.find("user_save"));
        assertToast("请完善信息");
        assertFalse(requested("/v2/account/saveAccount"));
        host.type("user_gongsi", "林氏面料工作室");
        // From here the server fails saveAccount with a message; the toast shows it and the form
        // stays open.
        server.on("/v2/account/saveAccount", req -> StubServer.fail("公司名称含有敏感词"));
        host.tap(host.find("user_save"));
        assertToast("公司名称含有敏感词");
        assertTop(userData.class);
    }

    @Test
    public void anUnfinishedProfileIsAskedForBeforeADemandAndSavingFinishesIt() {
        // Marking the seeded profile unfinished before login makes the demand entry show the
        // finish-profile prompt.
        account("13800000001").put("iInfoPrefect", "0");
        openMine();
        host.tap(host.findText("首页"));
        host.tap(host.find("z_mysupply_item1"));
        assertTop(UserInfoFinish.class);
        host.tap(host.findText("去完善资料"));
        assertTop(userData.class);
        host.tap(host.find("user_save"));
        assertTop(userSaveFinish.class);
        // A plain save of the seeded fields sets iInfoPrefect back to 1 on the server.
        assertEquals("1", account("13800000001").get("iInfoPrefect"));
    }

    @Test
    public void aTopicPageLoadsAndIsShared() throws Exception {
        notFirstRun();
        Intent topic = new Intent().putExtra("AdTitle", "春夏流行趋势").putExtra("share", "zt")
                .putExtra("AdUrl", "http://www.fabric-app.example/s/trendTopic/3").putExtra("categoryId", 2);
        start(topic, AdSubjectH5Share.class);
        assertEquals("http://www.fabric-app.example/s/trendTopic/3", page((WebView) host.find("webview_h5")));
        // served fetches the same address to check that the server answers it with an HTML page.
        assertTrue(served(page((WebView) host.find("webview_h5"))).contains("<html"));
        assertTrue(host.texts().contains("春夏流行趋势"));
        host.tap(host.find("share_h5"));
        host.tap(host.find("fitting_relfx1"));
        // Picking the first share target reports success with a toast.
        assertToast("分享成功了");
    }

    @Test
    public void theOtherWebPagesLoadTheirPages() throws Exception {
        openSettings();
        host.tap(host.findText("关于我们"));
        assertTop(AdSubjectH5Share.class);
        // The about page's address ends with the app version, so only its start is checked; this
        // page hides the share button.
        assertTrue(page((WebView) host.find("webview_h5")).startsWith("http://www.app.example/static/h5/html/aboutUs.html?version="));
        assertEquals(View.GONE, host.find("share_h5").getVisibility());
        host.back();
        host.tap(host.findText("服务条款"));
        assertTop(userService.class);
        assertEquals("http://api.fabric.example/app/clause.html", page((WebView) host.find("register_agreement_wv")));
        host.back();
        // From here each H5 screen is started directly with its extras, and the address its
        // WebView loaded is compared.
        start(new Intent().putExtra("AdTitle", "线下展会").putExtra("AdUrl", "http://www.fabricmall.example/static/h5/html/expect.html"),
                DesignerH5Acitivity.class);
        assertEquals("http://www.fabricmall.example/static/h5/html/expect.html", page((WebView) host.find("webview")));
        start(new Intent().putExtra("verify", "sucre"), UploadPicMethod.class);
        assertEquals("http://www.fabric-app.example/static/h5/html/mShopQualifi.html?webSource=299", page((WebView) host.find("uploadpic_wv")));
        start(AgreementActivity.class);
        assertEquals("http://api.fabricapp.example/app/clause.html", page((WebView) host.find("register_agreement_wv")));
        // Each address is fetched from the server to check that it answers with HTML.
        for (String url : new String[]{"http://www.app.example/static/h5/html/aboutUs.html?version=1", "http://api.fabric.example/app/clause.html",
                "http://www.fabricmall.example/static/h5/html/expect.html"}) {
            assertTrue(url, served(url).contains("<html"));
        }
    }

    /** An H5 page that fails to load shows the error layout in its place. */
    @Test
    public void aWebPageThatFailsToLoadShowsTheErrorLayout() {
        notFirstRun();
        start(new Intent().putExtra("AdTitle", "线下展会").putExtra("AdUrl", "http://www.fabricmall.example/static/h5/html/expect.html"),
                DesignerH5Acitivity.class);
        WebView web = (WebView) host.find("webview");
        // The WebView's client is told of a host lookup error for the loaded page, the error a
        // failed load reports.
        shadowOf(web).getWebViewClient().onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED", page(web));
        host.settle();
        assertEquals(View.VISIBLE, host.find("load_error_rlyt").getVisibility());
        // The error layout takes the place of the swipe container.
        assertEquals(View.GONE, host.find("swipe_container").getVisibility());
    }

    /** The role's home is open (on a slow machine the start's requests may take a while). */
    private boolean home() {
        // Matches on the simple class name so that either role's home counts.
        return host.activity() != null && host.activity().getClass().getSimpleName().matches("FristImageShow|FabricDealerHomeActivity");
    }
}
