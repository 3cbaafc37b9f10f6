/*
 * Drives the demand-release flow through the app host and checks the result in the server's
 * "demands" table or in the intent of the screen that opens next. The private helpers replay
 * shared steps in the order a user takes them: log in as account 1 and open step 1 from the home,
 * fill picture slots from the album, fill the step-2 form, then hold the record button. The tests
 * rely on the server starting with three demands, one of them with iFindID "1", and they check
 * that paid-service and edit paths leave that count unchanged.
 */
package com.torleza.uliaobao;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.torleza.uliaobao.Activity.Buy.BuyChoiceCategory;
import com.torleza.uliaobao.Activity.Buy.BuyFinishActivity;
import com.torleza.uliaobao.Activity.User.myBuyState;
import com.torleza.uliaobao.Activity.User.userMyBuy;
import com.torleza.uliaobao.Activity.Buy.RelaseBuyActivity;
import com.torleza.uliaobao.Activity.Buy.RelaseBuyActivity2;
import com.torleza.uliaobao.Activity.Designer.ConfirmOrderActivity;
import com.torleza.uliaobao.Activity.Trade.BuyFabricActivity;
import com.torleza.uliaobao.Bean.ReleaseBuyBean;
import com.torleza.uliaobao.Util.AudioHelper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Release a demand (two steps, pictures, voice note, service), my demands. */
public class DemandTest extends AppTestBase {

    private void designerOpensRelease() {
        notFirstRun();
        noBootAd();
        savedLogin("1", "13800000001", "123456");
        host.launch();
        // The 1.5 s wait lets the launch get past its start screens before the home's views are
        // looked up.
        host.waitMs(1500);
        host.tap(host.find("iv_know"));
        host.tap(host.find("z_mysupply_item1"));
        assertTop(RelaseBuyActivity.class);
    }

    /** A picture for a slot from the album (the host plays the album and the crop screen). */
    private void pickPicture(String slot) {
        // With answerPictures set, the host answers the album request with a picture, so the tap
        // on xiangce_rl fills the slot without a real album.
        host.answerPictures = true;
        host.tap(host.find(slot));
        host.tap(host.find("xiangce_rl"));
        // Half a second lets the picture's result come back and reach the slot before the caller
        // goes on.
        host.waitMs(500);
    }

    /** Holds the record button for about two seconds (the screen counts whole seconds on a clock of its own). */
    private void recordVoice() throws Exception {
        // 2200 ms rather than 2000 leaves margin for the screen's own whole-second clock, so the
        // saved length checked later (iAudioTimeLength of at least 1) is not cut to zero.
        host.hold("relase_buy2_luyin_rl", 2200);
    }

    /** Step 2 filled in: name, category (second in the picker: 针织), quantity, unit 码, memo. */
    private void fillStep2() {
        host.type("relase_buy_name_et", "求购珊瑚绒");
        host.tap(host.find("rl_category"));
        assertTop(BuyChoiceCategory.class);
        // Row index 1 is the second category; the submitted demand is expected to carry it as
        // iCategoryId "12".
        host.tapRow("gv_category", 1);
        assertTop(RelaseBuyActivity2.class);
        host.type("relase_buy_count_et", "200");
        host.tap(host.find("relase_buy_seldanwei_rl"));
        // The unit comes from a popup, and the saved sFindUnit is checked against it.
        host.tap(host.find("popwin_ma"));
        host.type("relase_buy_msoe_et", "要厚一点");
    }

    @Test
    public void releaseWithPicturesAndVoiceSavesTheDemandAndOrdersTheService() throws Exception {
        designerOpensRelease();
        pickPicture("relase_buy_iv1");
        pickPicture("relase_buy_iv2");
        // The second slot's delete icon only shows once that slot holds a picture, so this proves
        // both picks landed.
        assertEquals(View.VISIBLE, host.find("relase_buy_del_iv2").getVisibility());
        host.tap(host.find("relase_buy_commit_tv"));
        assertTop(RelaseBuyActivity2.class);
        fillStep2();
        recordVoice();
        host.tap(host.find("shiting2"));
        // The recording is played through AudioHelper's static "player" field, read by reflection;
        // its shadow must report STARTED after the tap on shiting2.
        MediaPlayer player = ReflectionHelpers.getStaticField(AudioHelper.class, "player");
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
        host.tap(host.find("relase_buy_commit_tv"));

        // The demand is looked up by its title; null would mean the submit never reached the
        // server.
        Map<String, Object> d = server.state.find("demands", "sFindTitle", "求购珊瑚绒");
        assertNotNull(d);
        assertEquals("1", d.get("iAccountID"));
        assertEquals("12", d.get("iCategoryId"));
        assertEquals("200", d.get("fFindNum"));
        assertEquals("码", d.get("sFindUnit"));
        assertEquals("要厚一点", d.get("sMemo"));
        // Both picked pictures must be attached to the saved demand.
        assertEquals(2, ((List<?>) d.get("images")).size());
        // The audio path must already point at the file host's "/files/" area, so the recording
        // was uploaded before the demand was submitted.
        assertTrue(String.valueOf(d.get("sAudioPath")).startsWith(stubserver.Files.HOST + "/files/"));
        assertTrue(Long.parseLong(String.valueOf(d.get("iAudioTimeLength"))) >= 1);
        assertTop(BuyFabricActivity.class);                       // the service's order, to pay
    }
    @Test
    public void aPaidServiceGoesToTheOrderConfirmationWithTheDemand() throws Exception {
        designerOpensRelease();
        pickPicture("relase_buy_iv1");
        host.tap(host.find("relase_buy_commit_tv"));
        fillStep2();
        // Choosing the find service sends the submit to the order confirmation instead of saving
        // the demand at once.
        host.tap(host.find("rl_help_find_service"));
        host.tap(host.find("relase_buy_commit_tv"));
        assertOpened(ConfirmOrderActivity.class);
        // The confirmation's intent is read from the last entry of the host's activity stack.
        Intent i = host.stack.get(host.stack.size() - 1).get().getIntent();
        assertTrue(i.getBooleanExtra("isBuyService", false));
        assertEquals("9002", i.getStringExtra("skuId"));
        assertEquals("100.00", i.getStringExtra("totalPrice"));
        ReleaseBuyBean bean = (ReleaseBuyBean) i.getSerializableExtra("buyBean");
        // By the time the bean is handed on, the first picture's path is already an uploaded URL,
        // not a local file.
        assertTrue(bean.getImgPath1().startsWith(stubserver.Files.HOST + "/files/"));
        assertEquals("12", bean.getClassifyId());
        assertEquals("200", bean.getFindNumber());
        assertEquals(3, server.state.table("demands").size());      // the confirmation submits it
    }

    @Test
    public void incompleteFormsAreRefused() {
        designerOpensRelease();
        // Submitting with no picture is refused on step 1.
        host.tap(host.find("relase_buy_commit_tv"));
        assertToast("请至少上传一张图片");
        assertTop(RelaseBuyActivity.class);

        // Step 2 is started directly with the extras step 1 would hand on, so the checks below
        // skip picking pictures.
        start(new Intent().putExtra("path1", stubserver.Files.HOST + "/files/1.png").putExtra("key", "1"), RelaseBuyActivity2.class);
        host.type("relase_buy_name_et", "求购珊瑚绒");
        host.type("relase_buy_count_et", "200");
        host.tap(host.find("relase_buy_commit_tv"));               // no category
        host.tap(host.find("rl_category"));
        host.tapRow("gv_category", 0);
        host.type("relase_buy_count_et", "");
        host.tap(host.find("relase_buy_commit_tv"));               // no quantity
        // Neither request was sent, so both the missing category and the empty quantity were
        // refused on the device.
        assertFalse(requested("/v2/inquiry/getFindServerInfo"));
        assertFalse(requested("/v2/inquiry/submitFind"));
        // "0" passes the empty check, but a zero quantity is refused with its own toast.
        host.type("relase_buy_count_et", "0");
        host.tap(host.find("relase_buy_commit_tv"));
        assertToast("求购数量不能为0");
        assertFalse(requested("/v2/inquiry/getFindServerInfo"));
        assertTop(RelaseBuyActivity2.class);
    }

    @Test
    public void myDemandsByStateOpenWithMatchesAndAnEditIsSaved() {
        server.state.find("demands", "iFindID", "1").put("iConfrimStatus", "0");     // still under review: editable
        notFirstRun();
        noBootAd();
        savedLogin("1", "13800000001", "123456");
        host.launch();
        host.waitMs(1500);
        host.tap(host.find("iv_know"));
        host.tap(host.findText("我的"));
        host.tap(host.find("rl_qiugou"));
        assertTop(userMyBuy.class);
        assertTrue(host.texts().contains("您共发布了3个求购"));
        List<String> texts = host.texts();
        // Each row's status label is expected five text entries after its title in the host's text
        // order, so this depends on the row layout.
        assertEquals("审核中", texts.get(texts.indexOf("求购白色全棉府绸") + 5));
        assertEquals("求购中", texts.get(texts.indexOf("求购真丝双绉") + 5));
        assertEquals("求购完成", texts.get(texts.indexOf("求购童装罗纹布") + 5));
        host.tapRow("user_mybuy", 0);
        assertTop(myBuyState.class);
        assertTrue(host.texts().contains("全棉府绸衬衫布"));      // the dealer's match

        // This opens the demand's edit on step 1, filled in from the saved demand.
        host.tap(host.find("user_qiugou_itemleft"));
        assertTop(RelaseBuyActivity.class);
        host.tap(host.find("relase_buy_del_iv2"));
        host.tap(host.find("relase_buy_commit_tv"));
        assertTop(RelaseBuyActivity2.class);
        // The category is filled in from the saved demand, not chosen again.
        assertEquals("棉布", ((android.widget.TextView) host.find("tv_category_choice")).getText().toString());
        host.type("relase_buy_count_et", "650");
        host.tap(host.find("relase_buy_commit_tv"));
        assertTop(BuyFinishActivity.class);
        Map<String, Object> d = server.state.find("demands", "iFindID", "1");
        assertEquals("650", d.get("fFindNum"));
        // Deleting the second picture leaves only the first, kept as its stored URL.
        assertEquals(java.util.Collections.singletonList("http://fs.fabricapp.example/find/1_1.jpg"), d.get("images"));
        // The edit updates demand 1 in place; no row is added.
        assertEquals(3, server.state.table("demands").size());
    }
    @Test
    public void aPhotoFromFindByImageBecomesTheCoverAndIsHandedOn() throws Exception {
        savedLogin("1", "13800000001", "123456");
        // A 300×300 yellow PNG on external storage serves as the photo handed in.
        File photo = new File(Environment.getExternalStorageDirectory(), "find.png");
        Bitmap bmp = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(Color.YELLOW);
        try (FileOutputStream out = new FileOutputStream(photo)) { bmp.compress(Bitmap.CompressFormat.PNG, 100, out); }
        // The path and flag extras make step 1 take this photo as its first picture.
        start(new Intent().putExtra("CreamFindXQpath", photo.getPath()).putExtra("CreamFindXQflag", true), RelaseBuyActivity.class);
        // The photo is uploaded as soon as step 1 opens.
        assertTrue(requested("/put/uploadTmp.xhtml"));
        assertEquals(View.VISIBLE, host.find("relase_buy_del_iv1").getVisibility());
        host.tap(host.find("relase_buy_commit_tv"));
        assertTop(RelaseBuyActivity2.class);
        // Step 2 receives the uploaded URL as path1, not the local file path.
        assertTrue(host.activity().getIntent().getStringExtra("path1").startsWith(stubserver.Files.HOST + "/files/"));
    }
}
