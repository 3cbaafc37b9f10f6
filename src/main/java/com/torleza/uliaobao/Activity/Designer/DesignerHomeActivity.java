/*
 * Runs the designer home screen: four fragments in a pager driven by a bottom tab bar, a header
 * with search, message and scan buttons, and a bottom popup for choosing an image from the camera
 * or the album. switchTab is the one place that repaints the tab bar and header and moves the
 * pager, and tab clicks, onResume intent checks and broadcasts all go through it. Image picks pass
 * through onActivityResult with request code 0 (album), 1 (camera or QR scanner, told apart by
 * awaitingScan) and 2 (crop), and end in uploadImage. Scanned text goes to handleScanResult, which
 * opens a fabric or shop detail screen. The popup, the message dot and the current instance sit in
 * static fields shared with the static helpers, and onDestroy clears them.
 */
package com.torleza.uliaobao.Activity.Designer;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.torleza.uliaobao.Activity.Fabricdealer.SelectActivity;
import com.torleza.uliaobao.Activity.Fabricdealer.ShowShopDetailActivity;
import com.torleza.uliaobao.Activity.Main.FristImageShow;
import com.torleza.uliaobao.Activity.User.MessageCentreActivity;
import com.torleza.uliaobao.Activity.login.LoginFirstActivity;
import com.torleza.uliaobao.Adapter.MainActivityAdapter;
import com.torleza.uliaobao.Application.AnalyticsHelper;
import com.torleza.uliaobao.Application.MyApplication;
import com.torleza.uliaobao.Base.BaseActivity;
import com.torleza.uliaobao.Bean.JavaBean;
import com.torleza.uliaobao.Bean.JavaHttpBean2;
import com.torleza.uliaobao.Bean.JavaUploadImgBean;
import com.torleza.uliaobao.Fragment.BuyFragment;
import com.torleza.uliaobao.Fragment.DesignerUserFragment;
import com.torleza.uliaobao.Fragment.InspirationFindFabricFragment;
import com.torleza.uliaobao.Fragment.ShoppingCartFragment;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Receiver.PushActionRouter;
import com.torleza.uliaobao.Util.ActivityHelper;
import com.torleza.uliaobao.Util.CommonUtils;
import com.torleza.uliaobao.Util.NetworkRequest;
import com.torleza.uliaobao.Util.ToastUtil;
import com.torleza.uliaobao.View.CustomView.CustomViewPager;
import com.torleza.uliaobao.Util.PopupWindowHelper;
import com.torleza.uliaobao.twodimcode.CaptureActivity;
import com.torleza.uliaobao.utils.ImageUtil;
import com.umeng.socialize.UMShareAPI;

import java.io.File;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DesignerHomeActivity extends BaseActivity {

    /**
     * Set in initViews and cleared in onDestroy only while it still points at this object, so
     * destroying an older instance does not wipe a newer one.
     */
    public static DesignerHomeActivity instance;
    private LayoutInflater inflater;
    private RelativeLayout scanButton;
    private RelativeLayout searchLayout;
    private RelativeLayout messageLayout6;
    private RelativeLayout homeTab;
    private RelativeLayout fabricTrendTab;
    private RelativeLayout discoverTab;
    private RelativeLayout mineTab;
    private ImageView homeShowImage;
    private CustomViewPager viewPager;
    private RelativeLayout buyLayout;    //买专区布局
    private LinearLayout tabLayout; //下方标签布局
    /**
     * Stays 0 until the first layout pass, when the one-shot listener in initViews copies in the
     * measured height; tabLayoutHeight below is filled the same way.
     */
    public static int buyLayoutHeight; //买专区布局的高度
    public static int tabLayoutHeight; //下方标签布局的高度
    private TextView titleText;
    private RelativeLayout creamLayout;
    /**
     * Static, so it outlives the activity; onDestroy nulls it to drop the view reference.
     */
    private static ImageView messageDot;
    public static int tabIndex = 0;
    /**
     * The inspiration tab click resets this to false; nothing in this class sets it to true.
     */
    public static boolean fromInspiration = false; //是否从灵感找料: true:是; false:否

    private RelativeLayout titleBadgeLayout;

    /**
     * Shared by the static showPopup and the instance code. initViews builds it and onDestroy
     * nulls it, so showPopup may only be called while an activity holds it.
     */
    private static PopupWindow choosePopup;

    private RelativeLayout albumLayout;
    private RelativeLayout cameraLayout;
    private RelativeLayout quitLayout;
    /**
     * Content or file URI handed to the camera; it is saved in onSaveInstanceState so it survives
     * the activity being recreated while the camera is open.
     */
    private Uri cameraUri;
    /**
     * Fixed name at the external storage root, so each new capture overwrites the previous photo.
     */
    private File photoFile = new File(Environment.getExternalStorageDirectory().getPath() + "/photo.jpg");// 定义一个照片存储路径
    /**
     * Crop target for both the album flow and the camera flow; request code 2 reads it back
     * through cropUri for upload.
     */
    private File cropFile = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo.jpg");//剪裁照片的路径
    /**
     * Set before each crop starts and restored from saved state, so a case 2 result after
     * recreation still finds the cropped file.
     */
    private Uri cropUri;

    private TextView homeTagText1;
    private TextView homeTagText2;
    private TextView homeTagText3;
    private TextView homeTagText4;
    private ImageView homeTagImage1;
    private ImageView homeTagImage2;
    private ImageView homeTagImage3;
    private ImageView homeTagImage4;
    private MainActivityAdapter pagerAdapter;
    /**
     * List order fixes the page indices: 0 buy, 1 inspiration, 2 cart, 3 user. These match the
     * switchTab cases and the four tab views.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    /**
     * The scanner and the camera share request code 1, so this flag is the only way
     * onActivityResult tells them apart. onResume clears it, so a cancelled scan, which skips the
     * result switch, cannot make the next camera result be read as a scan.
     */
    private boolean awaitingScan = false;//是否在扫码回调中，否则在拍照回调中

    /**
     * getIntent returns the same intent on every resume, so without this flag a "tag" extra of "3"
     * would force the user tab back on each resume.
     */
    private boolean tagPending = true;//跳转到个人页未处理

    @Override
    protected int getLayoutId() {
        return R.layout.h_designer_home_activity;
    }

    @Override
    protected void initViews() {
        // Registered before anything else; onDestroy unregisters it, so each initViews must pair
        // with exactly one onDestroy.
        registerActionReceiver();
        homeShowImage = (ImageView) findViewById(R.id.home_show);
        MyApplication.flagY = true;
        instance = this;
        viewPager = (CustomViewPager) findViewById(R.id.home_vp);

        homeTab = (RelativeLayout) findViewById(R.id.rl_homepage);
        fabricTrendTab = (RelativeLayout) findViewById(R.id.rl_fabrictrend);
        discoverTab = (RelativeLayout) findViewById(R.id.rl_discover);
        mineTab = (RelativeLayout) findViewById(R.id.rl_myself);
        tabLayout = (LinearLayout) findViewById(R.id.rl_layout);
        buyLayout = (RelativeLayout) findViewById(R.id.new_buy);
        searchLayout = (RelativeLayout) findViewById(R.id.home_stylist_activity);
        titleText = (TextView) findViewById(R.id.title);
        creamLayout = (RelativeLayout) findViewById(R.id.home_cream_rel);
        titleBadgeLayout = (RelativeLayout) findViewById(R.id.home_titel_biaozhi);
        // When the action stored on MyApplication.receiver is anything other than "0", it and this
        // activity go to PushActionRouter.navigate before the rest of the views are wired.
        if (!"0".equals(MyApplication.receiver.getAction())) {
            PushActionRouter.navigate(MyApplication.receiver, this);
        }

        // getHeight returns 0 before layout, so the read waits for the first global layout. The
        // listener removes itself first, so it runs once and later relayouts never overwrite the
        // stored height.
        buyLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                buyLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                buyLayoutHeight = buyLayout.getHeight();
            }
        });

        tabLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                tabLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                tabLayoutHeight = tabLayout.getHeight();
            }
        });

        messageLayout6 = (RelativeLayout) findViewById(R.id.deshome_message);
        messageDot = (ImageView) findViewById(R.id.msg_tozhi);

        homeTagText1 = (TextView) findViewById(R.id.home_tag_tv1);
        homeTagText2 = (TextView) findViewById(R.id.home_tag_tv2);
        homeTagText3 = (TextView) findViewById(R.id.home_tag_tv3);
        homeTagText4 = (TextView) findViewById(R.id.home_tag_tv4);

        homeTagImage1 = (ImageView) findViewById(R.id.home_tag_iv1);
        homeTagImage2 = (ImageView) findViewById(R.id.home_tag_iv2);
        homeTagImage3 = (ImageView) findViewById(R.id.home_tag_iv3);
        homeTagImage4 = (ImageView) findViewById(R.id.home_tag_iv4);

        scanButton = (RelativeLayout) findViewById(R.id.buy_sao);

        // The popup content is inflated with no parent, so its three rows are found on this
        // detached view and not in the activity layout.
        View view = getLayoutInflater().inflate(R.layout.t_relase_buy_pop, null);
        cameraLayout = (RelativeLayout) view.findViewById(R.id.paizhao_rl);
        albumLayout = (RelativeLayout) view.findViewById(R.id.xiangce_rl);
        quitLayout = (RelativeLayout) view.findViewById(R.id.quit_rl);

        choosePopup = PopupWindowHelper.create().createPopup(this, view, 1, true);
        // Whatever path closes the popup, this listener sets the window alpha back to 1 after
        // showPopup dimmed it to 0.5.
        choosePopup.setOnDismissListener(new PopupDismissListener());

        inflater = LayoutInflater.from(this);

        fragments.add(new BuyFragment());
        fragments.add(new InspirationFindFabricFragment());
        fragments.add(new ShoppingCartFragment());
        fragments.add(new DesignerUserFragment());

        pagerAdapter = new MainActivityAdapter(getSupportFragmentManager(), fragments);

        viewPager.setAdapter(pagerAdapter);
        // A limit of 5 is more than the three pages beside the current one, so once built, all
        // four fragments are kept and none is destroyed when the user jumps between distant tabs.
        viewPager.setOffscreenPageLimit(5);

        setClickListeners();
        // A missing preference defaults to "0", so a first run with no stored value opens
        // FristImageShow and passes the key name as the "shopcart_first" extra.
        if ("0".equals(MyApplication.preferences.getString("shopcart_home_isfirst", "0"))) {
            Intent intent = new Intent(this, FristImageShow.class);
            intent.putExtra("shopcart_first", "shopcart_home_isfirst");
            startActivity(intent);
        }
    }

    /**
     * Each tab click logs an analytics event and then calls switchTab. Only the message button and
     * the cart tab check login first; the popup rows either dismiss the popup or start the camera
     * or album.
     */
    private void setClickListeners() {
        homeShowImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsHelper.onEvent(getApplication(), "searchPage");
                Intent intent = new Intent(DesignerHomeActivity.this, SearchActivity.class);
                intent.putExtra("isHomePage", true);
                startActivity(intent);
            }
        });

        creamLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // showPopup shows the popup at the bottom and dims the window to half alpha.
                showPopup(view, DesignerHomeActivity.this);
            }
        });

        quitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing fires PopupDismissListener, which restores full opacity.
                if (choosePopup != null && choosePopup.isShowing()) {
                    choosePopup.dismiss();
                }
            }
        });

        // openCamera launches the camera with request code 1.
        cameraLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openCamera();
            }
        });
        // openGallery opens the album picker with request code 0.
        albumLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openGallery();
            }
        });

        //跳转至消息中心
        messageLayout6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When logged out, requireLogin opens the login screen and no analytics event is
                // logged.
                if (ActivityHelper.isLoggedIn()) {
                    AnalyticsHelper.onEvent(getApplication(), "des_message");
                    Intent intent = new Intent(DesignerHomeActivity.this, MessageCentreActivity.class);
                    startActivity(intent);
                } else {
                    requireLogin();
                }
            }
        });

        scanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsHelper.onEvent(getApplication(), "des-scanBtn");
                // Must be set before starting the scanner, because its result comes back on code
                // 1, the same code the camera uses.
                awaitingScan = true;
                Intent intent = new Intent(DesignerHomeActivity.this, CaptureActivity.class);
                DesignerHomeActivity.this.startActivityForResult(intent, 1);
            }
        });

        //主页
        homeTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsHelper.onEvent(getApplication(), "des-homepage");
                switchTab(0);
            }
        });
        //灵感找料
        fabricTrendTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsHelper.onEvent(getApplication(), "des-inspirationBar");
                fromInspiration = false;
                switchTab(1);
            }
        });

        //购物车
        discoverTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsHelper.onEvent(getApplication(), "findBar");
                // Before opening login, categoryId is set to "1". The ShoppingCart_After_Login
                // broadcast handler sets it back to "0" when it switches to the cart.
                if (ActivityHelper.isLoggedIn()) {
                    switchTab(2);
                } else {
                    MyApplication.categoryId = "1";
                    ActivityHelper.startActivity(DesignerHomeActivity.this, LoginFirstActivity.class);
                }
            }
        });

        //个人信息
        mineTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsHelper.onEvent(getApplication(), "mineBar");
                switchTab(3);
            }
        });
    }

    @Override
    protected void initData() {
        setBackPressExit(true);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Android calls onActivityResult before onResume, so a real scan result has already been
        // handled by now; clearing the flag here only matters after a cancelled scan.
        awaitingScan = false;
        try {
            // All the checks below are skipped when the intent carries a "flage" extra. They run
            // in order and each calls switchTab, so the last match wins: with messageHome set and
            // flagAa true, the screen ends on tab 1.
            String flag = getIntent().getStringExtra("flage");
            if (flag == null) {
                if (getIntent().getBooleanExtra("messageHome", false)) {
                    switchTab(0);
                }
                // Only the first resume that sees the "3" tag switches to the user tab; tagPending
                // then stays false for this activity's lifetime.
                if (getIntent() != null && "3".equals(getIntent().getStringExtra("tag")) && tagPending) {
                    switchTab(3);
                    tagPending = false;
                }
                // flagV2 and flagAa are cleared right after use, so each set request switches tabs
                // once and not on every later resume.
                if (MyApplication.flagV2) {
                    switchTab(0);
                    MyApplication.flagV2 = false;
                }
                if (MyApplication.flagAa) {
                    switchTab(1);
                    MyApplication.flagAa = false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets all four tabs to gray and hides the title and search, then the case paints only the
     * chosen tab, so for 0..3 exactly one tab is highlighted. titleBadgeLayout is not reset at the
     * top, so every case sets it itself. An index outside 0..3 leaves all tabs gray and the badge
     * layout as it was, and that index still goes to the pager.
     */
    public void switchTab(int index) {
        homeTagImage1.setImageResource(R.drawable.home_page_gray);
        homeTagText1.setTextColor(getResources().getColor(R.color.text_unchecked));
        homeTagImage2.setImageResource(R.drawable.h_mlqs_gray);
        homeTagText2.setTextColor(getResources().getColor(R.color.text_unchecked));
        homeTagImage3.setImageResource(R.drawable.icon_home_shopcart_gray);
        homeTagText3.setTextColor(getResources().getColor(R.color.text_unchecked));
        homeTagImage4.setImageResource(R.drawable.personal_gray);
        homeTagText4.setTextColor(getResources().getColor(R.color.text_unchecked));

        titleText.setVisibility(View.GONE);
        searchLayout.setVisibility(View.GONE);
        Map<String, String> map = new HashMap<String, String>();
        switch (index) {
            case 0:
                homeTagImage1.setImageResource(R.drawable.home_page_blue);
                homeTagText1.setTextColor(getResources().getColor(R.color.navigation_bar_color));
                titleBadgeLayout.setVisibility(View.VISIBLE);
                searchLayout.setVisibility(View.VISIBLE);
                break;
            case 1:
                homeTagImage2.setImageResource(R.drawable.h_mlqs_green);
                homeTagText2.setTextColor(getResources().getColor(R.color.navigation_bar_color));
                titleBadgeLayout.setVisibility(View.VISIBLE);
                titleText.setVisibility(View.VISIBLE);
                // Only tab 1 shows a text title; tab 0 shows the search box instead, and tabs 2
                // and 3 hide the whole header badge area.
                titleText.setText("灵感找料");
                break;
            case 2:
                homeTagImage3.setImageResource(R.drawable.icon_home_shopcart_green);
                homeTagText3.setTextColor(getResources().getColor(R.color.navigation_bar_color));
                titleBadgeLayout.setVisibility(View.GONE);
                break;
            case 3:
                homeTagImage4.setImageResource(R.drawable.personal_blue);
                homeTagText4.setTextColor(getResources().getColor(R.color.navigation_bar_color));
                titleBadgeLayout.setVisibility(View.GONE);
                break;
        }
        // Passing false for smooth scroll means a jump from tab 0 to tab 3 does not animate
        // through the pages in between.
        viewPager.setCurrentItem(index, false);
    }

    /**
     * Handles every started-for-result activity here: album (0), camera or scanner (1) and crop
     * (2), and it also forwards every result to the share SDK and to super.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent intent) {
        // A resultCode of 0 equals Activity.RESULT_CANCELED, so cancelled picks, captures, scans
        // and crops all skip the switch.
        if (resultCode != 0) {

            switch (requestCode) {
                case 0: // 返回值为从相册中剪裁照片，进入intent
                    if (CommonUtils.isSdcardMounted()) { // cropUri路径(系统可访问)
                        cropUri = Uri.fromFile(cropFile);
                        Uri sourceUri = ImageUtil.getUriFromPath(ImageUtil.getPathFromUri(DesignerHomeActivity.this, intent.getData()));
                        ImageUtil.cropImage(DesignerHomeActivity.this,
                                Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(DesignerHomeActivity.this, "com.torleza.uliaobao.fileprovider", new File(sourceUri.getPath())) : sourceUri, cropUri, 2);
                    } else {
                        Toast.makeText(this, "设备没有SD卡！", Toast.LENGTH_LONG).show();
                    }
                    break;
                case 1:
                    // The scanner and the camera both return on code 1, and awaitingScan decides
                    // which handler runs.
                    if (awaitingScan) {
                        handleScanResult(intent);
                        awaitingScan = false;
                    } else {
                        if (CommonUtils.isSdcardMounted()) {
                            // cropUri is set again here so the following code 2 result knows where
                            // the cropped image was written.
                            cropUri = Uri.fromFile(cropFile);
                            // cameraUri was set in openCamera before the camera started.
                            ImageUtil.cropImage(this,
                                    cameraUri,
                                    cropUri,
                                    2);
                        } else {
                            Toast.makeText(this, "未找到存储卡，无法存储照片！", Toast.LENGTH_LONG).show();
                        }
                    }

                    break;
                // Uploads the file behind cropUri; when cropUri is null nothing is sent. Falls
                // into default, which only breaks.
                case 2:
                    if (cropUri != null) {
                        File file = ImageUtil.getFileFromUri(cropUri, context);
                        uploadImage(file);
                    }
                default:
                    break;
            }
        }
        // Called for every request code and result code, cancelled ones included.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, intent);
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Sends the cropped file with the stored iAccountID to the temporary-upload endpoint through
     * NetworkRequest.uploadFile. The account id is null when the preference is absent and is
     * passed on as is. On success it opens SelectActivity, and on every failure it shows a toast.
     */
    private void uploadImage(final File file) {
        final String iaccountId = MyApplication.preferences.getString("iAccountID", null);
        JavaHttpBean2 bean2 = new JavaHttpBean2();
        bean2.setUrl("https://fs.fabricmall.example/put/uploadTmp.xhtml");
        bean2.setUserId(iaccountId);
        bean2.setFile(file);
        NetworkRequest request=new NetworkRequest(DesignerHomeActivity.this);
        request.uploadFile(bean2, new NetworkRequest.ResponseCallback() {
            @Override
            public void isSuccess(String result,int reCode) {
                // Only an HTTP 200 body is parsed; any other status shows the generic failure
                // toast.
                if(HttpURLConnection.HTTP_OK == reCode) {
                    try {
                        if (result != null) {
                            Gson gson = new Gson();
                            // A malformed body, or a code-0 reply whose data is null, throws
                            // inside this try and ends in the same generic failure toast.
                            JavaBean javaBean = gson.fromJson(result, JavaBean.class);
                            int code = javaBean.getCode();
                            String message = javaBean.getMessage();
                            JavaUploadImgBean javaUploadImgBean = javaBean.getData();
                            // A non-zero server code shows the server's own message in place of
                            // the generic one.
                            if (code == 0) {
                                // The SelectActivity intent carries no extras; the values are left
                                // in MyApplication static fields just before the start. For
                                // example, url_context "a/" and url "b.jpg" store "a/b.jpg" in
                                // cityName, and channelName gets the local path of the cropped
                                // file.
                                Intent intent = new Intent(DesignerHomeActivity.this, SelectActivity.class);
                                MyApplication.searchPage = "1";
                                MyApplication.unreadCount = 6;
                                MyApplication.cityName = javaUploadImgBean.getUrl_context() + javaUploadImgBean.getUrl();
                                MyApplication.channelName = file.getPath();
                                startActivity(intent);
                            } else {
                                ToastUtil.show(getApplication(), message);
                            }
                        } else {
                            ToastUtil.show(getApplication(), "上传图片失败,请重试");
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.show(getApplication(), "上传图片失败,请重试");
                    }
                }else{
                    ToastUtil.show(getApplication(), "上传图片失败,请重试");
                }
            }
        });
    }

    /**
     * Lowercases the whole scanned text before matching, so each prefix constant is lowercased
     * too, and any IDs passed on are lowercase. Branches are tried in order and the first match
     * wins. A null intent does nothing. A missing "result" extra throws, is caught at the bottom
     * and only logged, with no toast.
     */
    private void handleScanResult(Intent intent) {
        try {
            if (intent != null) {
                String result = intent.getExtras().getString("result").toLowerCase();
                // This exact-prefix branch comes before the broader host branch below, and both
                // route the same way, by the "m" query parameter.
                if (result.startsWith("http://www.fabricweb.example/index.php".toLowerCase())) {
                    Uri uri;
                    String uriPiecePart;
                    try {
                        uri = Uri.parse(result);
                        // A NullPointerException while parsing or reading "m" becomes the
                        // not-found toast and an early return.
                        uriPiecePart = uri.getQueryParameter("m");
                    } catch (NullPointerException e) {
                        ToastUtil.show(this, "未找到相关内容!");
                        return;
                    }
                    if (uriPiecePart != null) {
                        if (uriPiecePart.equalsIgnoreCase("fabricinfo")) {
                            uriPiecePart = uri.getQueryParameter("fabricid");
                            if (uriPiecePart != null && !uriPiecePart.trim().isEmpty()) {
                                // isQR marks the fabric page as opened from a scan, the same as in
                                // every other fabric branch below.
                                Intent intent3 = new Intent(this, FabricDetails.class);
                                intent3.putExtra("iFabricID", uriPiecePart);
                                intent3.putExtra("isQR", true);
                                startActivity(intent3);
                            }
                        }
                        else if (uriPiecePart.equalsIgnoreCase("shopinfo")) {
                            uriPiecePart = uri.getQueryParameter("shopid");
                            if (uriPiecePart != null && !uriPiecePart.trim().isEmpty()) {
                                Intent intentToShopDetails = new Intent(this, ShowShopDetailActivity.class);
                                intentToShopDetails.putExtra("iShopId", uriPiecePart);
                                startActivity(intentToShopDetails);
                            }

                        } else {
                            ToastUtil.show(this, "未找到相关内容!");
                        }
                    } else {
                        ToastUtil.show(this, "未找到相关内容!");
                    }
                } else if (result.contains("www.fabricweb.example")) {
                    Uri uri;
                    String uriPiecePart;
                    try {
                        uri = Uri.parse(result);
                        uriPiecePart = uri.getQueryParameter("m");
                    } catch (NullPointerException e) {
                        ToastUtil.show(this, "未找到相关内容!");
                        return;
                    }

                    if (uriPiecePart != null) {
                        if (uriPiecePart.equalsIgnoreCase("fabricinfo")) {
                            uriPiecePart = uri.getQueryParameter("fabricid");
                            if (uriPiecePart != null && !uriPiecePart.trim().isEmpty()) {
                                Intent intent3 = new Intent(this, FabricDetails.class);
                                intent3.putExtra("iFabricID", uriPiecePart);
                                intent3.putExtra("isQR", true);
                                startActivity(intent3);
                            }
                        }
                        else if (uriPiecePart.equalsIgnoreCase("shopinfo")) {
                            uriPiecePart = uri.getQueryParameter("shopid");
                            if (uriPiecePart != null && !uriPiecePart.trim().isEmpty()) {
                                Intent intentToShopDetails = new Intent(this, ShowShopDetailActivity.class);
                                intentToShopDetails.putExtra("iShopId", uriPiecePart);
                                startActivity(intentToShopDetails);
                            }

                        } else {
                            ToastUtil.show(this, "未找到相关内容!");
                        }
                    } else {
                        ToastUtil.show(this, "未找到相关内容!");
                    }
                } else if (result.startsWith("http://m.fabricmall.example/m_fabric_details.html".toLowerCase())) {
                    Uri uri = Uri.parse(result);
                    // The substring test looks at the whole text, so "fabricid" outside the query
                    // still matches. getQueryParameter then returns null and nothing opens.
                    if (result.contains("fabricid")) {
                        String fabricId = uri.getQueryParameter("fabricid");
                        if (fabricId != null && !fabricId.trim().isEmpty()) {
                            Intent intent3 = new Intent(this, FabricDetails.class);
                            intent3.putExtra("iFabricID", fabricId);
                            intent3.putExtra("isQR", true);
                            startActivity(intent3);
                        }
                    } else if (result.contains("shopid")) {
                        String shopId = uri.getQueryParameter("shopid");
                        if (shopId != null && !shopId.trim().isEmpty()) {
                            Intent intentToShopDetails = new Intent(this, ShowShopDetailActivity.class);
                            intentToShopDetails.putExtra("iShopId", shopId);
                            startActivity(intentToShopDetails);
                        }
                    }
                } else if (result.startsWith("http://m.fabricmall.example/shop.html".toLowerCase())) {
                    Uri uri = Uri.parse(result);
                    if (result.contains("fabricid")) {
                        String fabricId = uri.getQueryParameter("fabricid");
                        if (fabricId != null && !fabricId.trim().isEmpty()) {
                            Intent intent3 = new Intent(this, FabricDetails.class);
                            intent3.putExtra("iFabricID", fabricId);
                            intent3.putExtra("isQR", true);
                            startActivity(intent3);
                        }
                    } else if (result.contains("shopid")) {
                        String shopId = uri.getQueryParameter("shopid");
                        if (shopId != null && !shopId.trim().isEmpty()) {
                            Intent intentToShopDetails = new Intent(this, ShowShopDetailActivity.class);
                            intentToShopDetails.putExtra("iShopId", shopId);
                            startActivity(intentToShopDetails);
                        }
                    }
                } else if (result.contains("m.fabricmall.example")) {
                    Uri uri = Uri.parse(result);
                    if (result.contains("fabricid")) {
                        String fabricId = uri.getQueryParameter("fabricid");
                        if (fabricId != null && !fabricId.trim().isEmpty()) {
                            Intent intent3 = new Intent(this, FabricDetails.class);
                            intent3.putExtra("iFabricID", fabricId);
                            intent3.putExtra("isQR", true);
                            startActivity(intent3);
                        }
                    } else if (result.contains("shopid")) {
                        String shopId = uri.getQueryParameter("shopid");
                        if (shopId != null && !shopId.trim().isEmpty()) {
                            Intent intentToShopDetails = new Intent(this, ShowShopDetailActivity.class);
                            intentToShopDetails.putExtra("iShopId", shopId);
                            startActivity(intentToShopDetails);
                        }
                    }
                }else if (result.contains("www.fabricmall.example")) {
                    Uri uri = Uri.parse(result);
                    if (result.contains("fabricid")) {
                        String fabricId = uri.getQueryParameter("fabricid");
                        if (fabricId != null && !fabricId.trim().isEmpty()) {
                            Intent intent3 = new Intent(this, FabricDetails.class);
                            intent3.putExtra("iFabricID", fabricId);
                            intent3.putExtra("isQR", true);
                            startActivity(intent3);
                        }
                    } else if (result.contains("shopid")) {
                        String shopId = uri.getQueryParameter("shopid");
                        if (shopId != null && !shopId.trim().isEmpty()) {
                            Intent intentToShopDetails = new Intent(this, ShowShopDetailActivity.class);
                            intentToShopDetails.putExtra("iShopId", shopId);
                            startActivity(intentToShopDetails);
                        }
                    }
                } else {
                    ToastUtil.show(this, "请扫描织品汇面料或店铺的二维码!");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Casts the context to Activity, so callers must pass an Activity or get a ClassCastException.
     * Alpha 1 is fully opaque; the popup code uses 0.5 while it is open and 1 after.
     */
    public static void setWindowAlpha(float f, Context context) {
        WindowManager.LayoutParams layoutParams = ((Activity) context).getWindow().getAttributes();
        layoutParams.alpha = f;
        ((Activity) context).getWindow().setAttributes(layoutParams);
    }

    /**
     * 拍照
     */
    public void openCamera() {

        if (CommonUtils.isSdcardMounted()) {  // 判断是否安装SD卡
            cameraUri = Uri.fromFile(photoFile); // cameraUri 为照片的路径
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                cameraUri = FileProvider.getUriForFile(context, "com.torleza.uliaobao.fileprovider", photoFile);
            }
            ImageUtil.takePhoto(this, cameraUri, 1);
            if (choosePopup != null && choosePopup.isShowing()) {
                choosePopup.dismiss();
            }
        } else {
            Toast.makeText(this, "未找到存储卡，无法存储照片！", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 相册
     */
    public void openGallery() {
        // No storage check here; case 0 of onActivityResult checks the SD card before cropping the
        // picked image.
        ImageUtil.openAlbum(this, 0);
        if (choosePopup != null && choosePopup.isShowing()) {
            choosePopup.dismiss();
        }
    }

    /**
     * Restores full window opacity on every dismiss, whichever row or outside action closed the
     * popup.
     */
    class PopupDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            setWindowAlpha(1f, DesignerHomeActivity.this);
        }

    }

    /**
     * Static and reads the static choosePopup, so it depends on initViews having run and onDestroy
     * not yet having nulled it. It shows the popup only if hidden, but sets alpha 0.5 on every
     * call.
     */
    public static void showPopup(View v, Context cont) {
        //判断是否需要显示
        if (!choosePopup.isShowing()) {
            choosePopup.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        }
        setWindowAlpha(0.5f, cont);
    }

    private void requireLogin() {
        // Repeats the login check so that a direct call while logged in does nothing.
        if (!ActivityHelper.isLoggedIn()) {
            ActivityHelper.startActivity(this, LoginFirstActivity.class);
        }
    }

    /**
     * Listens for three actions: login finished, empty cart sending the user to inspiration, and
     * an inspiration search. onDestroy unregisters the receiver.
     */
    public void registerActionReceiver() {
        IntentFilter ifilter = new IntentFilter();
        ifilter.addAction("ShoppingCart_After_Login"); //登录后的返回
        ifilter.addAction("ShoppingCart_NoFabric_FabricTrend"); //购物车无面料时跳转灵感找料
        ifilter.addAction("com.torleza.uliaobao.Fragment.SearchInspirationFragment.search");
        registerReceiver(actionReceiver, ifilter);
    }

    private BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.torleza.uliaobao.Fragment.SearchInspirationFragment.search".equals(action)) {
                // setCurrentItem(1) may animate; switchTab(1) then repaints the tabs and sets the
                // same page again without smooth scroll.
                viewPager.setCurrentItem(1);
                switchTab(1);
            } else if ("ShoppingCart_After_Login".equals(action)) {
                // Only a true "result" extra switches to the cart and resets categoryId to "0"; a
                // false or missing extra changes nothing.
                if (intent.getBooleanExtra("result", false)) {
                    switchTab(2);
                    MyApplication.categoryId = "0";
                }
            } else if ("ShoppingCart_NoFabric_FabricTrend".equals(action)) {
                switchTab(1);
                // flagAa is cleared so the next onResume does not switch to tab 1 a second time.
                MyApplication.flagAa = false;
            }
        }
    };

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The camera or crop app may cause this activity to be destroyed and recreated before the
        // result arrives. Without these saved URIs, code 1 would crop a null source and code 2
        // would skip the upload.
        outState.putParcelable("cameraUri", cameraUri);
        outState.putParcelable("cropUri", cropUri);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the URIs saved in onSaveInstanceState; either may be null if it was never set
        // before saving.
        cameraUri = savedInstanceState.getParcelable("cameraUri");
        cropUri = savedInstanceState.getParcelable("cropUri");
    }

    @Override
    protected void onDestroy() {
        // Always unregisters the receiver, which matches the registration in initViews. The static
        // fields are cleared only when this object is still the published instance.
        unregisterReceiver(actionReceiver);
        if (instance == this) {
            if (choosePopup != null && choosePopup.isShowing()) {
                choosePopup.dismiss();
            }
            choosePopup = null;
            messageDot = null;
            instance = null;
        }
        super.onDestroy();
    }
}
