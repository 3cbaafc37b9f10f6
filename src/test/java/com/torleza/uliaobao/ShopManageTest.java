/*
 * Drives the fabric dealer's shop screens by tapping views found by id name or text, then checks
 * both the screens and the server's state tables. It covers shop info edits, the gate that sends a
 * dealer without a shop to complete one first, shop backgrounds from a template or an uploaded
 * photo, the share title, text and picture, and the home QR popup. Every test logs in through
 * dealerHome. shop() reads back the shop row with iShopId 1, so most assertions rely on the seeded
 * dealer account 2 owning that shop. pickPicture answers both the pick and the crop that the
 * picture flows start.
 */
package com.torleza.uliaobao;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.torleza.uliaobao.Activity.Designer.WheelView;
import com.torleza.uliaobao.Activity.Fabricdealer.CompleteShopInfo;
import com.torleza.uliaobao.Activity.Fabricdealer.FabricDealerHomeActivity;
import com.torleza.uliaobao.Activity.Fabricdealer.ShareShopActivity;
import com.torleza.uliaobao.Activity.Fabricdealer.ShareShopEditActivity;
import com.torleza.uliaobao.Activity.Fabricdealer.ShopBackgroudImgActivity;
import com.torleza.uliaobao.Activity.Fabricdealer.ShopInfoEditActivity;
import com.torleza.uliaobao.Activity.Fabricdealer.ShowShopDetailActivity;
import com.torleza.uliaobao.Bean.ShopInfoBean;
import com.torleza.uliaobao.config.AppConfig;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shop info (and the complete-shop gate), shop background, share shop and the shop QR popup. */
public class ShopManageTest extends AppTestBase {

    /**
     * Fails at once unless the dealer home opened, so later steps never run on the wrong screen.
     */
    private void dealerHome(String id, String phone) {
        launchLoggedIn(id, phone);
        assertOpened(FabricDealerHomeActivity.class);
    }

    /**
     * Looks the row up again on every call, so checks made after a save see the server's current
     * values.
     */
    private Map<String, Object> shop() {
        return server.state.find("shops", "iShopId", "1");
    }

    /**
     * String.valueOf turns a null text into the word null instead of throwing, so an empty label
     * still yields a readable assertion failure.
     */
    private String text(String id) {
        return String.valueOf(((TextView) host.find(id)).getText());
    }

    /** Plays the gallery and the crop app: the album row's pick, then the crop answer, with a picture of one colour. */
    private void pickPicture(String albumRow, int colour) throws Exception {
        // the file provider keeps the storage root of the first test in this JVM; each test has its own
        ((Map<?, ?>) ReflectionHelpers.getStaticField(android.support.v4.content.FileProvider.class, "sCache")).clear();
        // The album row must start an ACTION_PICK for result; the shadow hands out
        // started-for-result intents in order, so the pick is read first and the crop later.
        host.tap(host.find(albumRow));
        Activity a = host.activity();
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The file is named after the colour's int value, so 0xff3366cc, which is negative as an
        // int, gives -13408564.png; mkdirs creates DCIM in the test's fresh storage.
        File photo = new File(Environment.getExternalStorageDirectory(), "DCIM/" + colour + ".png");
        photo.getParentFile().mkdirs();
        // A 500 by 500 picture of one flat colour; the same bitmap is scaled later to answer the
        // crop.
        Bitmap bmp = Bitmap.createBitmap(500, 500, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(colour);
        try (FileOutputStream out = new FileOutputStream(photo)) { bmp.compress(Bitmap.CompressFormat.PNG, 100, out); }
        // Answering the pick with RESULT_OK and the file's Uri makes the app start the crop next;
        // settle lets that follow-up run before it is read.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        host.settle();
        ShadowActivity.IntentForResult crop = shadowOf(a).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // The crop intent names the file it expects under the output extra, so the test writes a
        // 200 by 200 JPEG there itself.
        Uri output = crop.intent.getParcelableExtra("output");
        try (FileOutputStream out = new FileOutputStream(new File(output.getPath()))) {
            Bitmap.createScaledBitmap(bmp, 200, 200, false).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // An empty RESULT_OK intent is enough because the picture is already in the output file;
        // settle lets the app act on it.
        shadowOf(a).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        host.settle();
    }

    @Test
    public void shopInfoIsSavedOnTheServerAndShownAgain() {
        dealerHome("2", "13800000002");
        host.tap(host.find("rl_my_shop_home"));
        // The edit screen opens filled with the seeded shop name.
        assertEquals("陈记纺织", text("shop_name"));
        host.type("shop_name", "陈记纺织面料行");
        // The city row opens three wheels; the assertion below expects indexes 3, 1 and 2 to give
        // 浙江省, 绍兴市 and 上虞区.
        host.tap(host.find("city_RL"));
        ((WheelView) host.find("wheelcity_country")).setCurrentItem(3);
        ((WheelView) host.find("wheelcity_city")).setCurrentItem(1);
        ((WheelView) host.find("wheelcity_ccity")).setCurrentItem(2);
        host.tap(host.findText("保存"));
        host.tap(host.find("zhuying_RL"));
        host.tapRow("match_sel_gv", 2);
        host.tap(host.find("match_sel_save"));
        host.type("shop_phone", "0575-88880000");
        host.tap(host.findText("保存修改"));
        // Only a successful save shows this toast and closes back to the dealer home.
        assertToast("修改店铺信息成功");
        assertTop(FabricDealerHomeActivity.class);
        assertEquals("陈记纺织面料行", shop().get("sShopName"));
        // Province, city, district and phone are compared as one list, so a failure shows all four
        // values at once.
        assertEquals(Arrays.asList("浙江省", "绍兴市", "上虞区", "0575-88880000"),
                Arrays.asList(shop().get("sProvince"), shop().get("sCity"), shop().get("sDistrict"), shop().get("sContactPhone")));
        // Reopening the edit screen loads the shop again, showing that the values were stored and
        // not only kept on the screen.
        host.tap(host.find("rl_my_shop_home"));
        assertEquals("陈记纺织面料行", text("shop_name"));
        assertEquals("浙江省 绍兴市 上虞区", text("shop_city"));
        assertEquals("梭织 针织 无纺布", text("zhuying_tv"));
    }

    @Test
    public void aMissingRequiredFieldIsRefusedBeforeSending() {
        dealerHome("2", "13800000002");
        host.tap(host.find("rl_my_shop_home"));
        // Clearing the address alone makes the screen refuse; no setShopInfo request shows the
        // check runs before anything is sent.
        host.type("shop_address", "");
        host.tap(host.findText("保存修改"));
        assertToast("请输入详细地址");
        assertFalse(requested("/v2/shop/setShopInfo"));
        assertTop(ShopInfoEditActivity.class);
    }

    @Test
    public void aBlankNameThatPassesTheScreenIsRefusedByTheServer() {
        dealerHome("2", "13800000002");
        host.tap(host.find("rl_my_shop_home"));
        // A name of only spaces gets past the screen; the toast and the unchanged stored name show
        // the save did not take.
        host.type("shop_name", "   ");
        host.tap(host.findText("保存修改"));
        assertToast("请输入店名称");
        assertEquals("陈记纺织", shop().get("sShopName"));
        assertTop(ShopInfoEditActivity.class);
    }

    @Test
    public void aDealerWithoutAShopCompletesItFirstAndThenShares() {
        // A dealer account whose iShopId is empty, so the share entry must first lead to the
        // complete-shop screen.
        server.state.insert("accounts", StubServer.map("iAccountID", "3", "sAccountName", "13800000009", "sCellPhone", "13800000009",
                "password", "123456", "iRole", "2", "sUserName", "新商家", "iShopId", "", "iInfoPrefect", "1", "loginNum", "0"));
        dealerHome("3", "13800000009");
        host.tap(host.find("rl_quick_rob"));
        assertTop(CompleteShopInfo.class);
        host.tap(host.findText("去完善"));
        assertEquals("完善店铺信息", text("shop_text"));
        host.type("shop_name", "新商家布行");
        host.tap(host.find("city_RL"));
        host.tap(host.findText("保存"));                                                        // the wheels' first place
        host.type("shop_address", "东城区1号");
        host.type("shop_phone", "13800000009");
        host.tap(host.find("zhuying_RL"));
        host.tapRow("match_sel_gv", 0);
        host.tap(host.find("match_sel_save"));
        host.tap(host.find("save_RL"));
        assertToast("完善店铺信息成功");
        assertTop(FabricDealerHomeActivity.class);
        // The new shop is found by its owner because the server assigns its id; the account's
        // iShopId must then hold that id as a string.
        Map<String, Object> shop = server.state.find("shops", "iAccountID", "3");
        assertEquals("新商家布行", shop.get("sShopName"));
        assertEquals(String.valueOf(shop.get("iShopId")), account("13800000009").get("iShopId"));
        // With a shop now linked, the same entry opens the share screen, whose default title is
        // the shop name, a dash and a standard phrase.
        host.tap(host.find("rl_quick_rob"));
        assertTop(ShareShopActivity.class);
        assertEquals("新商家布行-源头工厂，品质面料", text("tv_title"));
    }

    @Test
    public void aTemplateBecomesTheShopBackground() {
        dealerHome("2", "13800000002");
        host.tap(host.find("rl_my_shop_home"));
        host.tap(host.findText("店铺背景设置"));
        assertTop(ShopBackgroudImgActivity.class);
        // Template row 1 is chosen; after the save below, the server holds that template's picture
        // address.
        host.tapRow("select_img_recycleView", 1);
        host.tap(host.find("submit_tv"));
        assertTop(ShopInfoEditActivity.class);
        host.tap(host.findText("保存修改"));
        assertEquals("http://fs.fabricapp.example/signage/t2_400.jpg", shop().get("sSignagePic"));
        host.tap(host.find("rl_my_shop_home"));
        // Reopening the background screen passes the stored picture and the template index as
        // extras; selectPos must be 1, the row tapped above, and -1 is only the default for a
        // missing extra.
        host.tap(host.findText("店铺背景设置"));
        assertEquals("http://fs.fabricapp.example/signage/t2_400.jpg", host.activity().getIntent().getStringExtra("sSignagePic"));
        assertEquals(1, host.activity().getIntent().getIntExtra("selectPos", -1));
    }

    @Test
    public void anUploadedPhotoBecomesTheShopBackground() throws Exception {
        dealerHome("2", "13800000002");
        host.tap(host.find("rl_my_shop_home"));
        host.tap(host.findText("店铺背景设置"));
        // The camera icon opens a chooser whose album row starts the pick flow that pickPicture
        // answers.
        host.tap(host.find("take_phone_iv"));
        pickPicture("upload_from_Album_rl", 0xff3366cc);
        host.tap(host.find("submit_tv"));
        host.tap(host.findText("保存修改"));
        String pic = String.valueOf(shop().get("sSignagePic"));
        // The uploaded file's address is assigned by the server, so only its prefix is checked;
        // passing pic as the message shows the full value on failure.
        assertTrue(pic, pic.startsWith("http://fs.fabricapp.example/files/"));
        // Passes only if the type is stored as a Long -1, since an Integer -1 is not equal to -1L.
        assertEquals(-1L, shop().get("iSignagePicType"));
        host.tap(host.find("rl_my_shop_home"));
        host.tap(host.findText("查看店铺"));                                                      // the shop page shows it
        assertTop(ShowShopDetailActivity.class);
        // The detail screen's private shopInfo field is read by reflection to get the picture it
        // holds.
        assertEquals(pic, ((ShopInfoBean) ReflectionHelpers.getField(host.activity(), "shopInfo")).getsSignagePic());
    }

    @Test
    public void shareTitleTextAndPictureAreSavedAndTheShareGoesOutWithThem() throws Exception {
        dealerHome("2", "13800000002");
        host.tap(host.find("rl_quick_rob"));
        host.tap(host.find("rl_title"));
        assertTop(ShareShopEditActivity.class);
        // et_data is the single field of the edit screen, used for both the title and the content.
        host.type("et_data", "春季新品上市");
        host.tap(host.findText("保存"));
        host.tap(host.find("rl_content"));
        host.type("et_data", "欢迎来店看样");
        host.tap(host.findText("保存"));
        // The title shows as the shop name, a dash and the saved text.
        assertEquals("陈记纺织-春季新品上市", text("tv_title"));
        // requestedOverHttps checks that the share defaults went to this path over HTTPS.
        assertTrue(requestedOverHttps("/v2/shop/saveShareDefInfo"));
        host.tap(host.find("iv_upload_pic"));
        // The picked picture is uploaded and saved into the share defaults with no separate save
        // step, as the reads below show.
        pickPicture("xiangce_rl", 0xffcc6633);
        // The server keeps the share defaults as a nested map under the shop row's share key.
        Map<String, Object> saved = (Map<String, Object>) shop().get("share");
        assertEquals(Arrays.asList("春季新品上市", "欢迎来店看样"), Arrays.asList(saved.get("title"), saved.get("content")));
        assertTrue(String.valueOf(saved.get("pic")).startsWith("http://fs.fabricapp.example/files/"));
        host.tap(host.findText("微信"));
        assertToast("分享成功");
        // The first recorded share must carry position 2 and the saved title, text and picture.
        Map<String, Object> share = server.state.table("shopShares").get(0);
        assertEquals(Arrays.asList("2", "春季新品上市", "欢迎来店看样", saved.get("pic")),
                Arrays.asList(share.get("sharePosition"), share.get("shareTitle"), share.get("shareContent"), share.get("sharePic")));
        host.back();
        host.tap(host.find("rl_quick_rob"));                                                     // shown again from the server
        assertEquals("陈记纺织-春季新品上市", text("tv_title"));
        assertEquals("欢迎来店看样", text("tv_content"));
    }

    @Test
    public void anEmptyShareTextIsRefusedAndChangeOffersTheNextStandardTitle() {
        dealerHome("2", "13800000002");
        host.tap(host.find("rl_quick_rob"));
        // The default title is the shop name joined to the first standard phrase; rl_change_title
        // moves on to the next phrase.
        assertEquals("陈记纺织-源头工厂，品质面料", text("tv_title"));
        host.tap(host.find("rl_change_title"));
        assertEquals("陈记纺织-现货充足，欢迎选购", text("tv_title"));
        host.tap(host.find("rl_title"));
        // A single space counts as empty: the toast shows, the editor stays open and no save is
        // sent.
        host.type("et_data", " ");
        host.tap(host.findText("保存"));
        assertToast("保存内容不能为空");
        assertTop(ShareShopEditActivity.class);
        assertFalse(requested("/v2/shop/saveShareDefInfo"));
    }

    @Test
    public void homeShareShowsTheShopLinkAsAQrCode() throws Exception {
        dealerHome("2", "13800000002");
        host.tap(host.find("rl_qr_code"));
        assertEquals("陈记纺织", text("tv_shop_title"));
        // The QR bitmap is read back pixel by pixel and decoded with ZXing, so the check is on the
        // encoded link and not on how the image looks.
        Bitmap qr = ((BitmapDrawable) ((ImageView) host.find("iv_twodimcode")).getDrawable()).getBitmap();
        int[] px = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(px, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String link = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), px)))).getText();
        // The link carries shop id 1, the platform and the build's channel from AppConfig.
        assertEquals("http://m.fabricmall.example/shop.html?shopId=1&sys_source=android&sys_channel=" + AppConfig.channel, link);
        host.tap(host.find("rl_share_qq"));
        assertToast("分享成功");
    }

    @Test
    public void homeShareOfAnIncompleteShopShowsTheServersRefusal() {
        // The stored address is blanked before login, so the shop is incomplete when the home
        // share is asked for, and the refusal shows as a toast.
        shop().put("sAddress", "");
        dealerHome("2", "13800000002");
        host.tap(host.find("rl_qr_code"));
        assertToast("请先完善店铺信息");
    }
}
