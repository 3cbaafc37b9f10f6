/*
 * Fetches a server-rendered try-on image for a fabric and a chosen style, shows it full size, and
 * lets the user save it, share it, or start from a photo of their own. initViews builds a
 * style-picker popup from the shared category list in MyApplication.fittingCategory. A tap in that
 * grid calls loadFittingImage with the current fabricId and pidCode. That method posts both ids,
 * then a background thread polls the returned image URL every 500 ms and passes the bitmap or a
 * failure to the handler, which swaps the big image and closes the loading dialog. The photo path
 * runs camera or gallery, then the system crop screen, then loadPickedImage and saveBitmapToFile,
 * chained by request codes 1, 0 and 2 in onActivityResult and sharing one image.jpg file.
 */
package com.torleza.uliaobao.Activity.Fabricdealer;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonParseException;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.torleza.uliaobao.Adapter.FittingImgAdapter;
import com.torleza.uliaobao.Adapter.FittingStyleAdapter;
import com.torleza.uliaobao.Adapter.PlanTrendAdapter;
import com.torleza.uliaobao.Application.MyApplication;
import com.torleza.uliaobao.Base.BaseActivity;
import com.torleza.uliaobao.Bean.FittingChildPidBean;
import com.torleza.uliaobao.Bean.FittingJingBean;
import com.torleza.uliaobao.Bean.JavaHttpBean;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Util.BitmapUtil;
import com.torleza.uliaobao.Util.ToastUtil;
import com.torleza.uliaobao.Util.NetworkRequest;
import com.torleza.uliaobao.Util.SharePopup;
import com.torleza.uliaobao.Util.CommonUtils;
import com.torleza.uliaobao.View.CustomView.LoadingDialog;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.umeng.socialize.Config;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.media.UMImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * initData reads hasStyleData, styleAdapter and fabricPopup, all set in initViews, so initViews
 * has to run before initData for the fabric launch to work.
 */
public class FittingActivity extends BaseActivity {
    private RelativeLayout backLayout, categoryLayout, fabricLayout, shareLayout, downloadLayout;
    private RelativeLayout sendPictureLayout;
    private RelativeLayout styleTab1Layout, styleTab2Layout, styleTab3Layout, styleTab4Layout, styleTab5Layout;
    private TextView tabLabel2, tabLabel3, tabLabel4, tabLabel5, tabLabel1;
    private TextView tabText1, tabText2, tabText3, tabText4, tabText5;
    private ImageView categoryGoneIcon;
    private RelativeLayout popfDeleteLayout;

    /**
     * fabricId is set only from the iFrabic intent extra, and pidCode only from a style tap.
     * extraId is only ever read, as the fabricPic argument of loadFittingImage, so while it is
     * null a request goes out only when fabricId is non-empty.
     */
    private String fabricId = null, extraId = null, pidCode = null;      //面料和图片ID
    private Dialog loadingDialog;

    RequestCreator picassoRequest;
    /**
     * Holds the catalogue styles whose getClothStyle equals one of the comma-separated sClothStyle
     * values and feeds the fifth tab. It is created only in initData on an iFrabic launch and
     * stays null otherwise.
     */
    ArrayList<FittingChildPidBean> selectedStyles;
    private final String shareTitle = "我在使用布艺坊3D试衣";
    private final String shareText = "买面料，试面料，就用最专业的设计师面料平台布艺坊吧！";
    private final String shareUrl = "http://www.fabric-app.example/app/download.html#";
    private String bigImageUrl;
    private Bitmap bigBitmap;
    /**
     * imageMissing starts true, so sharing is refused until a non-empty image URL arrives.
     * imageFailed starts false and is set by the polling thread or by any error branch. The
     * download button needs imageFailed to be false and bigBitmap to be non-null.
     */
    private boolean imageMissing = true, imageFailed = false;

    private Handler handler;       //处理Message内容的处理器
    /**
     * Read once, when the activity object is constructed, from the application's shared
     * preferences; it is null if the iAccountID key was never stored.
     */
    String accountId = MyApplication.preferences.getString("iAccountID", null);
    UMImage shareImage;

    private PopupWindow fabricPopup, releasePopup;

    private LinearLayout yingdaoLayout, downFenLayout;
    private TextView photoButton,
            gotoJinpingButton;
    private ImageView bigImageView;
    private RelativeLayout takePhotoLayout, albumLayout, quitLayout;

    private View fabricPopupView, popupView;

    /**
     * Static, so a single map serves every instance and outlives the activity; initData empties it
     * each time the screen starts.
     */
    public static HashMap<String, List<FittingJingBean>> fittingCache = new HashMap<>();

    /**
     * Written by the loader thread in loadPickedImage and read by that method's handler on the
     * main thread, which runs only after the thread has sent its message.
     */
    private Bitmap croppedBitmap;             //选择和切割完成的图片资源
    private String imagePath;
    private File imageFile;
    private String clothStyle;
    private GridView gridView;
    private FittingImgAdapter imgAdapter;
    private FittingStyleAdapter styleAdapter;

    /**
     * Pixel sizes converted from 50 dp and 30 dp. Both go to the style adapter, and itemHeight
     * also trims the grid height below.
     */
    private int itemWidth, itemHeight;
    private PullToRefreshGridView fittingRefreshGrid;
    /**
     * hasStyleData is true only when the shared category list had entries during initViews, and
     * every tab handler checks it before indexing that list. fromFabricIntent marks an iFrabic
     * launch and keeps the upload button hidden in loadFittingImage.
     */
    private boolean active = true, hasStyleData = false;
    private boolean loading = false, fromFabricIntent = false;

    @Override
    protected int getLayoutId() {
        return R.layout.z_activity_fitting;
    }

    @Override
    protected void initViews() {
        Config.IsToastTip = false;
        backLayout = (RelativeLayout) findViewById(R.id.fitting_back);
        categoryLayout = (RelativeLayout) findViewById(R.id.fitting_fenlei_rel);
        fabricLayout = (RelativeLayout) findViewById(R.id.fitting_frabic_rel);
        sendPictureLayout = (RelativeLayout) findViewById(R.id.send_pictrue_rel);
        shareLayout = (RelativeLayout) findViewById(R.id.fitting_fengxiang);
        downloadLayout = (RelativeLayout) findViewById(R.id.fitting_download);
        bigImageView = (ImageView) findViewById(R.id.fitting_bigimage);
        yingdaoLayout = (LinearLayout) findViewById(R.id.z_fit_yingdao);
        gotoJinpingButton = (TextView) findViewById(R.id.z_goto_jinping);
        photoButton = (TextView) findViewById(R.id.z_photo_image);
        downFenLayout = (LinearLayout) findViewById(R.id.down_fen_lin);

        // The bottom sheet with the take-photo, album and cancel rows. A background drawable plus
        // focusable and outside-touchable lets an outside tap or the back key dismiss it. Its
        // dismiss listener restores the window alpha that was lowered to 0.5 when the sheet
        // opened.
        popupView = getLayoutInflater().inflate(R.layout.t_relase_buy_pop, null);
        releasePopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        releasePopup.setBackgroundDrawable(new BitmapDrawable());                    //点击空白取消
        releasePopup.setOutsideTouchable(true);
        releasePopup.setFocusable(true);
        releasePopup.setAnimationStyle(R.style.popwin_anim_style);
        releasePopup.setOnDismissListener(new PopupDismissListener());
        takePhotoLayout = (RelativeLayout) popupView.findViewById(R.id.paizhao_rl);
        albumLayout = (RelativeLayout) popupView.findViewById(R.id.xiangce_rl);
        quitLayout = (RelativeLayout) popupView.findViewById(R.id.quit_rl);

        fabricPopupView = getLayoutInflater().inflate(R.layout.z_pop_fitting_fabric, null);
        // createPopup always returns a new window, so the result has to be assigned; passing true
        // picks the popwin_fittingal_anim animation.
        fabricPopup = createPopup(fabricPopup, fabricPopupView, true);

        tabLabel1 = (TextView) fabricPopupView.findViewById(R.id.fitting_popf_tv1);
        tabLabel2 = (TextView) fabricPopupView.findViewById(R.id.fitting_popf_tv2);
        tabLabel3 = (TextView) fabricPopupView.findViewById(R.id.fitting_popf_tv3);
        tabLabel4 = (TextView) fabricPopupView.findViewById(R.id.fitting_popf_tv4);
        tabLabel5 = (TextView) fabricPopupView.findViewById(R.id.fitting_popf_tv5);
        categoryGoneIcon = (ImageView) fabricPopupView.findViewById(R.id.image_fenlei_gone);


        styleTab1Layout = (RelativeLayout) fabricPopupView.findViewById(R.id.fitting_popf_rel1);
        styleTab2Layout = (RelativeLayout) fabricPopupView.findViewById(R.id.fitting_popf_rel2);
        styleTab3Layout = (RelativeLayout) fabricPopupView.findViewById(R.id.fitting_popf_rel3);
        styleTab4Layout = (RelativeLayout) fabricPopupView.findViewById(R.id.fitting_popf_rel4);
        styleTab5Layout = (RelativeLayout) fabricPopupView.findViewById(R.id.fitting_popf_rel5);

        tabText1 = (TextView) fabricPopupView.findViewById(R.id.fitting_popf_tv1);
        tabText2 = (TextView) fabricPopupView.findViewById(R.id.fitting_popf_tv2);
        tabText3 = (TextView) fabricPopupView.findViewById(R.id.fitting_popf_tv3);
        tabText4 = (TextView) fabricPopupView.findViewById(R.id.fitting_popf_tv4);
        tabText5 = (TextView) fabricPopupView.findViewById(R.id.fitting_popf_tv5);

        popfDeleteLayout = (RelativeLayout) fabricPopupView.findViewById(R.id.fitting_popf_delete);

        fittingRefreshGrid = (PullToRefreshGridView) fabricPopupView.findViewById(R.id.fitting_gr_id);
        itemWidth = PlanTrendAdapter.dip2px(this, 50.0f);
        itemHeight = PlanTrendAdapter.dip2px(this, 30.0f);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        RelativeLayout.LayoutParams lp_fittingRefreshGrid = (RelativeLayout.LayoutParams) fittingRefreshGrid.getLayoutParams();
        // The grid is as tall as the screen is wide, minus one item height. For example, a 1080 px
        // wide screen at density 3 gives itemHeight 30 dp = 90 px, so the grid is 990 px tall.
        lp_fittingRefreshGrid.height = dm.widthPixels - itemHeight;
        fittingRefreshGrid.setLayoutParams(lp_fittingRefreshGrid);


        gridView = fittingRefreshGrid.getRefreshableView();

        // Three columns with 15 px gaps; a ColorDrawable of 0 is fully transparent, so a pressed
        // cell shows no selector highlight.
        gridView.setNumColumns(3);
        gridView.setHorizontalSpacing(15);
        gridView.setVerticalSpacing(15);
        gridView.setSelector(new ColorDrawable(0));

        // Without a non-empty category list no adapter is attached and the popup shows its
        // empty-state icon instead; hasStyleData then stays false, which disables every tab's data
        // swap.
        if (MyApplication.fittingCategory != null && MyApplication.fittingCategory.getData().size() > 0) {
            Log.e("集合数", MyApplication.fittingCategory.getData().size() + "——");
            // The category list is a static field on MyApplication, so the isCilck flags left by
            // an earlier visit are cleared here for every child before the grid draws.
            for (int j = 0; j < MyApplication.fittingCategory.getData().size(); j++) {
                for (int k = 0; k < MyApplication.fittingCategory.getData().get(j).getChild().size(); k++) {
                    MyApplication.fittingCategory.getData().get(j).getChild().get(k).setIsCilck(false);
                }
                // Only indexes 0 to 3 get tabs: category 0 labels tab 1, 1 labels tab 2, and so
                // on, and any fifth or later category gets no tab. Tab 5 receives a fixed label
                // instead of a category value.
                if (j == 0) {
                    tabLabel5.setText("推荐");
                    tabLabel1.setText(MyApplication.fittingCategory.getData().get(j).getValue());
                } else if (j == 1) {
                    tabLabel2.setText(MyApplication.fittingCategory.getData().get(j).getValue());
                } else if (j == 2) {
                    tabLabel3.setText(MyApplication.fittingCategory.getData().get(j).getValue());
                } else if (j == 3) {
                    tabLabel4.setText(MyApplication.fittingCategory.getData().get(j).getValue());
                }
            }
            // Tab 5 stays hidden until initData finds catalogue styles that match the launch's
            // sClothStyle.
            styleTab5Layout.setVisibility(View.GONE);

            // The grid opens on category 0. Tab 1 is marked as selected with the navigation colour
            // on a white background, the same look the tab click handlers use.
            styleAdapter = new FittingStyleAdapter(FittingActivity.this, MyApplication.fittingCategory.getData().get(0).getChild(), itemWidth, itemHeight);
            gridView.setAdapter(styleAdapter);
            tabText1.setTextColor(getResources().getColor(R.color.navigation_bar_color));
            styleTab1Layout.setBackgroundColor(Color.parseColor("#ffffff"));
            // A pick stores the pid and at once requests a new try-on image with the current
            // fabricId, then closes the popup. The isFinishing check keeps window calls off an
            // activity that is closing.
            styleAdapter.getID(new FittingStyleAdapter.OnPidSelectListener() {
                @Override
                public void onPidSelected(String pid) {
                    pidCode = pid;
                    active = true;
                    if (active) {
                        loadFittingImage(fabricId, pidCode, extraId);
                    }
                    if (!FittingActivity.this.isFinishing() && fabricPopup != null && fabricPopup.isShowing()) {
                        fabricPopup.dismiss();
                    }
                }
            });
            hasStyleData = true;
        } else {
            categoryGoneIcon.setVisibility(View.VISIBLE);
        }

        // Pull-to-refresh is switched off; the widget only supplies the inner GridView.
        fittingRefreshGrid.setMode(PullToRefreshBase.Mode.DISABLED);

        imgAdapter = new FittingImgAdapter(FittingActivity.this, null, itemHeight);
        setListeners();


        // Created once here so that loadFittingImage can show it and the handler and error
        // branches can dismiss it.
        loadingDialog = LoadingDialog.show(FittingActivity.this);

        // The handler is built on the main thread, so handleMessage runs there even though the
        // polling thread sends the messages. What 0 shows bigBitmap and what 1 shows the failure
        // drawable, and both close the loading dialog.
        handler = new Handler()
        {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        bigImageView.setImageBitmap(bigBitmap);
                        break;
                    case 1:
                        bigImageView.setImageResource(R.drawable.z_fit_big_bug);
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        break;
                }
                super.handleMessage(msg);
            }
        };
    }


    @Override
    protected void initData() {
        fittingCache.clear();
        // Only a launch that carries iFrabic enters fabric mode: the upload button and guide are
        // hidden and the category button is shown. active is still true at this point, because it
        // is cleared only in onDestroy.
        if (getIntent().getStringExtra("iFrabic") != null && active) {
            fabricId = getIntent().getStringExtra("iFrabic");
            clothStyle = getIntent().getStringExtra("sClothStyle");
            Log.e("123", "sClothStyle==" + clothStyle);

            sendPictureLayout.setVisibility(View.GONE);
            yingdaoLayout.setVisibility(View.GONE);

            categoryLayout.setVisibility(View.VISIBLE);

            fromFabricIntent = true;
            selectedStyles = new ArrayList<>();
            selectedStyles.clear();
            // Matching uses exact string equality. For example, with sClothStyle "a,b" and
            // children styled a, c, b, the result is [a, b] in catalogue order. A piece with a
            // space, as in "a, b", does not match b. A repeated piece such as "a,a" adds the same
            // child twice.
            if (clothStyle != null && !clothStyle.isEmpty()) {
                String[] clothArray = clothStyle.split(",");

                // The hasStyleData test in the loop condition skips all matching when the category
                // list was empty, which leaves selectedStyles empty.
                for (int i = 0; hasStyleData && i < MyApplication.fittingCategory.getData().size(); i++) {
                    for (int j = 0; j < MyApplication.fittingCategory.getData().get(i).getChild().size(); j++) {
                        for (int k = 0; k < clothArray.length; k++) {
                            if (MyApplication.fittingCategory.getData().get(i).getChild().get(j).getClothStyle().equals(clothArray[k])) {
                                selectedStyles.add(MyApplication.fittingCategory.getData().get(i).getChild().get(j));
                            }
                        }
                    }
                }
                // When anything matches, tab 5 is shown, the grid switches to the matches, and tab
                // 1 is drawn unselected.
                if (selectedStyles.size() > 0) {
                    styleTab5Layout.setVisibility(View.VISIBLE);
                    styleAdapter.setDataChage(selectedStyles);
                    tabText1.setTextColor(Color.parseColor("#ffffff"));
                    styleTab1Layout.setBackgroundColor(Color.parseColor("#80666666"));
                }
                // Posting to rel_bizhi2 delays the popup until that anchor is laid out in a
                // window, which showAsDropDown needs. This runs for any non-empty sClothStyle,
                // even when nothing matched.
                findViewById(R.id.rel_bizhi2).post(new Runnable() {
                    @Override
                    public void run() {
                        if (!FittingActivity.this.isFinishing() && fabricPopup != null && !fabricPopup.isShowing()) {
                            fabricPopup.showAsDropDown(findViewById(R.id.rel_bizhi2));
                        }
                    }
                });

            }
        }
    }

    /**
     * This only wires click listeners. It must run after every view and popup
     * field above has been assigned.
     */
    protected void setListeners() {
        // Opens SelectActivity flagged as coming from fitting, sets three shared MyApplication
        // fields, and finishes so that back does not return to this screen.
        gotoJinpingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentPH = new Intent(FittingActivity.this, SelectActivity.class);
                intentPH.putExtra("fittingFlage", true);
                startActivity(intentPH);
                MyApplication.unreadCount = 1;
                MyApplication.flagI = false;
                MyApplication.pageSource = "4";
                finish();
            }
        });

        // Before opening the photo sheet, the tabs go back to the no-match state: tab 5 is hidden
        // and tab 1 is highlighted. The window is then dimmed to half until the sheet is
        // dismissed.
        photoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                styleTab5Layout.setVisibility(View.GONE);
                tabText1.setTextColor(getResources().getColor(R.color.navigation_bar_color));
                styleTab1Layout.setBackgroundColor(Color.parseColor("#ffffff"));
                if (!FittingActivity.this.isFinishing() && !releasePopup.isShowing()) {
                    releasePopup.showAtLocation(v, Gravity.BOTTOM | Gravity.CLIP_HORIZONTAL, 0, 0);
                    setWindowAlpha(0.5f);
                }
            }
        });

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });
        categoryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!FittingActivity.this.isFinishing() && fabricPopup != null && !fabricPopup.isShowing()) {
                    fabricPopup.showAsDropDown(findViewById(R.id.rel_bizhi2));
                }
            }
        });

        sendPictureLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!FittingActivity.this.isFinishing() && !releasePopup.isShowing()) {
                    releasePopup.showAtLocation(v, Gravity.BOTTOM | Gravity.CLIP_HORIZONTAL, 0, 0);             //上传图片
                    setWindowAlpha(0.5f);
                }
            }
        });

        // Sharing sends the last image URL, not the bitmap, so it is allowed as soon as a
        // non-empty URL arrives, even while the bitmap is still loading.
        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!imageMissing) {
                    new SharePopup(FittingActivity.this).showShare(popupView, shareUrl, bigImageUrl, shareText, shareTitle);
                } else {
                    ToastUtil.showToast(FittingActivity.this, "生成试衣图片失败，请重试!");
                }
            }
        });
        // Every tab handler repaints all five tabs, giving the chosen one navigation-coloured text
        // on white and the rest white text on #80666666 (grey at about half alpha). It then swaps
        // the grid data to that tab's children. Tab 1 needs no size check, because hasStyleData
        // already implies at least one category.
        styleTab1Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tabText5.setTextColor(Color.parseColor("#ffffff"));
                styleTab5Layout.setBackgroundColor(Color.parseColor("#80666666"));
                tabText1.setTextColor(getResources().getColor(R.color.navigation_bar_color));
                tabText2.setTextColor(Color.parseColor("#ffffff"));
                tabText3.setTextColor(Color.parseColor("#ffffff"));
                tabText4.setTextColor(Color.parseColor("#ffffff"));

                styleTab1Layout.setBackgroundColor(Color.parseColor("#ffffff"));
                styleTab2Layout.setBackgroundColor(Color.parseColor("#80666666"));
                styleTab3Layout.setBackgroundColor(Color.parseColor("#80666666"));
                styleTab4Layout.setBackgroundColor(Color.parseColor("#80666666"));

                if (hasStyleData) {
                    styleAdapter.setDataChage(MyApplication.fittingCategory.getData().get(0).getChild());
                }
            }
        });

        // Tab 5 becomes visible only where initData found matches, so selectedStyles is non-null
        // whenever this handler can be tapped.
        styleTab5Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tabText1.setTextColor(Color.parseColor("#ffffff"));
                tabText5.setTextColor(getResources().getColor(R.color.navigation_bar_color));
                tabText2.setTextColor(Color.parseColor("#ffffff"));
                tabText3.setTextColor(Color.parseColor("#ffffff"));
                tabText4.setTextColor(Color.parseColor("#ffffff"));

                styleTab1Layout.setBackgroundColor(Color.parseColor("#80666666"));
                styleTab5Layout.setBackgroundColor(Color.parseColor("#ffffff"));
                styleTab2Layout.setBackgroundColor(Color.parseColor("#80666666"));
                styleTab3Layout.setBackgroundColor(Color.parseColor("#80666666"));
                styleTab4Layout.setBackgroundColor(Color.parseColor("#80666666"));

                if (hasStyleData) {
                    styleAdapter.setDataChage(selectedStyles);
                }
            }
        });

        styleTab2Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tabText5.setTextColor(Color.parseColor("#ffffff"));
                styleTab5Layout.setBackgroundColor(Color.parseColor("#80666666"));
                tabText1.setTextColor(Color.parseColor("#ffffff"));
                tabText2.setTextColor(getResources().getColor(R.color.navigation_bar_color));
                tabText3.setTextColor(Color.parseColor("#ffffff"));
                tabText4.setTextColor(Color.parseColor("#ffffff"));

                styleTab1Layout.setBackgroundColor(Color.parseColor("#80666666"));
                styleTab2Layout.setBackgroundColor(Color.parseColor("#ffffff"));
                styleTab3Layout.setBackgroundColor(Color.parseColor("#80666666"));
                styleTab4Layout.setBackgroundColor(Color.parseColor("#80666666"));

                // Tabs 2 to 4 also check that their category index exists, because the list can
                // hold fewer than four categories.
                if (hasStyleData && MyApplication.fittingCategory.getData().size() > 1) {
                    styleAdapter.setDataChage(MyApplication.fittingCategory.getData().get(1).getChild());
                }
            }
        });
        styleTab3Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tabText5.setTextColor(Color.parseColor("#ffffff"));
                styleTab5Layout.setBackgroundColor(Color.parseColor("#80666666"));
                tabText1.setTextColor(Color.parseColor("#ffffff"));
                tabText2.setTextColor(Color.parseColor("#ffffff"));
                tabText3.setTextColor(getResources().getColor(R.color.navigation_bar_color));
                tabText4.setTextColor(Color.parseColor("#ffffff"));

                styleTab1Layout.setBackgroundColor(Color.parseColor("#80666666"));
                styleTab2Layout.setBackgroundColor(Color.parseColor("#80666666"));
                styleTab3Layout.setBackgroundColor(Color.parseColor("#ffffff"));
                styleTab4Layout.setBackgroundColor(Color.parseColor("#80666666"));

                if (hasStyleData && MyApplication.fittingCategory.getData().size() > 2) {
                    styleAdapter.setDataChage(MyApplication.fittingCategory.getData().get(2).getChild());
                }
            }
        });

        styleTab4Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tabText5.setTextColor(Color.parseColor("#ffffff"));
                styleTab5Layout.setBackgroundColor(Color.parseColor("#80666666"));
                tabText1.setTextColor(Color.parseColor("#ffffff"));
                tabText2.setTextColor(Color.parseColor("#ffffff"));
                tabText3.setTextColor(Color.parseColor("#ffffff"));
                tabText4.setTextColor(getResources().getColor(R.color.navigation_bar_color));

                styleTab1Layout.setBackgroundColor(Color.parseColor("#80666666"));
                styleTab2Layout.setBackgroundColor(Color.parseColor("#80666666"));
                styleTab3Layout.setBackgroundColor(Color.parseColor("#80666666"));
                styleTab4Layout.setBackgroundColor(Color.parseColor("#ffffff"));

                if (hasStyleData && MyApplication.fittingCategory.getData().size() > 3) {
                    styleAdapter.setDataChage(MyApplication.fittingCategory.getData().get(3).getChild());
                }
            }
        });

        popfDeleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fabricPopup != null && fabricPopup.isShowing()) {
                    fabricPopup.dismiss();
                }
            }
        });

        // Saving uses the bitmap held in memory, together with its URL, and needs both a
        // successful last load and a non-null bitmap. Either failure shows the same toast.
        downloadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!imageFailed) {
                    if (bigBitmap != null) {
                        BitmapUtil.saveBitmapToGallery(FittingActivity.this, bigBitmap, bigImageUrl, false);
                    } else {
                        ToastUtil.showToast(FittingActivity.this, "生成试衣图片失败，请重试!");
                    }
                } else {
                    ToastUtil.showToast(FittingActivity.this, "生成试衣图片失败，请重试!");
                }

            }
        });

        quitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (releasePopup != null && releasePopup.isShowing()) {
                    releasePopup.dismiss();
                }
            }
        });

        // The camera writes to image.jpg in the app's pictures folder through EXTRA_OUTPUT. The
        // result arrives under request code 1, and onActivityResult rebuilds the same path to crop
        // it.
        takePhotoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //调用系统的拍照功能
                Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                if (CommonUtils.isSdcardMounted()) {
                    // 指定调用相机拍照后照片的储存路径
                    imageFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "/image.jpg");
                    ToastUtil.logDebug("file1", imageFile + "");
                    intentFromCapture.putExtra("orientation", 0);
                    intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT,
                            Uri.fromFile(imageFile));
                    startActivityForResult(intentFromCapture, 1);
                    if (releasePopup != null && releasePopup.isShowing()) {
                        releasePopup.dismiss();
                    }
                } else {
                    Toast.makeText(FittingActivity.this, "未找到存储卡，无法存储照片！",
                            Toast.LENGTH_LONG).show();
                }
            }
        });

        // Opens the gallery picker for images. The chosen item's URI comes back under request code
        // 0 and goes straight to cropImage.
        albumLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setType("image/*");                                //相片类型
                intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setAction(Intent.ACTION_PICK);
                startActivityForResult(intent, 0);
                if (releasePopup != null && releasePopup.isShowing()) {
                    releasePopup.dismiss();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * The popWin argument is overwritten at once, so its incoming value has no effect. The flag
     * only chooses between the two animation styles.
     */
    protected PopupWindow createPopup(PopupWindow popWin, View popView, Boolean fabricPop) {
        popWin = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);            //宽和高的尺寸
        popWin.setBackgroundDrawable(new BitmapDrawable());     //点击空白取消窗口
        popWin.setOutsideTouchable(true);
        popWin.setFocusable(true);
        popWin.setOnDismissListener(new PopupDismissListener());     //取消重新设置半透明
        if (fabricPop) {
            popWin.setAnimationStyle(R.style.popwin_fittingal_anim);
        } else {
            popWin.setAnimationStyle(R.style.popwin_fittingtr_anim);
        }
        return popWin;
    }

    @Override
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    /**
     * Used by both popups, so every dismissal, whether from a button, an outside tap or the back
     * key, restores full window alpha.
     */
    class PopupDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            setWindowAlpha(1f);
        }
    }

    /**
     * First resets the share image and reveals the download and share row and the category button.
     * The upload button is revealed only outside fabric mode.
     */
    protected void loadFittingImage(String fabricId, String pid, String fabricPic) {

        shareImage = null;
        loading = true;
        yingdaoLayout.setVisibility(View.GONE);
        downFenLayout.setVisibility(View.VISIBLE);
        categoryLayout.setVisibility(View.VISIBLE);


        if (!fromFabricIntent) {
            sendPictureLayout.setVisibility(View.VISIBLE);
        }


        // Requires a non-empty fabricId or fabricPic. With both null or empty, the UI changes
        // above still happen but no request is sent and the dialog is left alone.
        if ((fabricId != null && !fabricId.isEmpty()) || (fabricPic != null && !fabricPic.isEmpty())) {
            if (!FittingActivity.this.isFinishing() && loadingDialog != null && !loadingDialog.isShowing()) {
                loadingDialog.show();
            }

            // Only the fabric id and the style pid are sent; fabricPic takes part only in the
            // guard above.
            HashMap<String, Object> requestBody = new HashMap<>();
            requestBody.put("iFabricId", fabricId);
            requestBody.put("iPid", pid);

            JavaHttpBean httpBean = new JavaHttpBean();
            httpBean.setUrl("http://api.fabric-app.example/v2/fitting/getWebTex3DPic");
            httpBean.setRequetboby(requestBody);
            new NetworkRequest(this, "nodialog").postMap(httpBean, new NetworkRequest.ResponseCallback() {
                @Override
                public void isSuccess(String s, int code) {
                    // Success needs HTTP 200, a non-empty body, and a JSON code of 0, after which
                    // data is taken as the image URL. Every other outcome, including each catch,
                    // sets imageFailed and imageMissing, shows the failure drawable, and closes
                    // the dialog.
                    if (code == 200) {
                        try {
                            if (s != null && !s.isEmpty()) {
                                JSONObject serverData = new JSONObject(s);
                                if (serverData != null) {
                                    if (serverData.getInt("code") == 0) {
                                        final String imageUrl = serverData.getString("data");
                                        // Picasso's get() downloads synchronously on the calling
                                        // thread, so the polling below does the network fetch off
                                        // the main thread. A failed download throws, and the catch
                                        // turns that into message 1 right away.
                                        picassoRequest = Picasso.with(FittingActivity.this).load(imageUrl);

                                        // 每500ms尝试一次取图，超过20次视为失败
                                        new Thread() {
                                            @Override
                                            public void run() {
                                                super.run();
                                                boolean flage = true;
                                                int count = 0;
                                                while (flage) {
                                                    try {
                                                        // The 20-try limit applies only while get() returns
                                                        // null. count reaches 21 on the 21st pass, which is
                                                        // about 10.5 s of sleeping, and then message 1 is
                                                        // sent.
                                                        sleep(500);
                                                        count++;
                                                        if (picassoRequest.get() != null) {
                                                            Message msg = new Message();
                                                            msg.what = 0;
                                                            bigBitmap = picassoRequest.get();
                                                            handler.sendMessage(msg);
                                                            imageFailed = false;
                                                            flage = false;
                                                        } else {
                                                            if (count > 20) {
                                                                Message msg = new Message();
                                                                msg.what = 1;
                                                                handler.sendMessage(msg);
                                                                bigBitmap = null;
                                                                imageFailed = true;
                                                                flage = false;
                                                            }
                                                        }
                                                    } catch (Exception e) {
                                                        // Any exception here, such as a failed download or
                                                        // an interrupted sleep, ends polling in the failure
                                                        // state at once.
                                                        Message msg = new Message();
                                                        msg.what = 1;
                                                        handler.sendMessage(msg);
                                                        bigBitmap = null;
                                                        imageFailed = true;
                                                        flage = false;
                                                    }
                                                }
                                            }
                                        }.start();

                                        // The URL is stored as soon as the thread starts and does
                                        // not wait for the bitmap, so a failed download later does
                                        // not set imageMissing back to true.
                                        bigImageUrl = imageUrl;
                                        if (bigImageUrl != null && bigImageUrl.length() > 0) {
                                            shareImage = new UMImage(FittingActivity.this, bigImageUrl);
                                            imageMissing = false;
                                        } else {
                                            // With an empty URL, the app logo stands in as the
                                            // share image and sharing stays blocked.
                                            imageMissing = true;
                                            shareImage = new UMImage(FittingActivity.this, BitmapFactory.decodeResource(getResources(), R.drawable.t_new_android_logo1));
                                        }
                                    } else {
                                        imageFailed = true;
                                        imageMissing = true;
                                        bigImageView.setImageResource(R.drawable.z_fit_big_bug);
                                        if (loadingDialog != null && loadingDialog.isShowing()) {
                                            loadingDialog.dismiss();
                                        }
                                    }
                                } else {
                                    imageFailed = true;
                                    imageMissing = true;
                                    bigImageView.setImageResource(R.drawable.z_fit_big_bug);
                                    if (loadingDialog != null && loadingDialog.isShowing()) {
                                        loadingDialog.dismiss();
                                    }
                                }
                            } else {
                                imageFailed = true;
                                imageMissing = true;
                                bigImageView.setImageResource(R.drawable.z_fit_big_bug);
                                if (loadingDialog != null && loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }
                            }
                        } catch (JsonParseException e) {
                            // Errors from org.json, such as a missing code or data key, are not
                            // Gson exceptions and end up in the generic catch below with the same
                            // reset.
                            e.printStackTrace();
                            imageFailed = true;
                            imageMissing = true;
                            bigImageView.setImageResource(R.drawable.z_fit_big_bug);
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                            imageFailed = true;
                            imageMissing = true;
                            bigImageView.setImageResource(R.drawable.z_fit_big_bug);
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            imageFailed = true;
                            imageMissing = true;
                            bigImageView.setImageResource(R.drawable.z_fit_big_bug);
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                        }
                    } else {
                        imageFailed = true;
                        imageMissing = true;
                        bigImageView.setImageResource(R.drawable.z_fit_big_bug);
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Request codes chain the photo flow: 0 is a gallery pick, 1 is a camera capture, 2 is a
        // finished crop. A resultCode of 0 is RESULT_CANCELED, so a cancelled step stops the
        // chain.
        switch (requestCode) {
            case 0:
                if (resultCode != 0) {
                    //裁剪图片
                    cropImage(intent.getData());
                }
                break;
            case 1:              //拍照功能
                // When EXTRA_OUTPUT is set, the camera may return no intent, so the crop input is
                // rebuilt from the known file path instead of read from the intent.
                if (resultCode != 0) {
                    if (CommonUtils.isSdcardMounted()) {
                        ToastUtil.logDebug("照片是否为空", (intent == null) + "");
                        imageFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "/image.jpg");
                        cropImage(Uri.fromFile(imageFile));
                    } else {
                        Toast.makeText(FittingActivity.this, "未找到存储卡，无法存储照片！",
                                Toast.LENGTH_LONG).show();
                    }
                }
                break;
            case 2:                                                      //加载图片
                // Cropping writes into image.jpg, and the result intent is not read.
                if (resultCode != 0 && imageFile != null) {
                    loadPickedImage(intent);
                }
                break;
            default:
                break;
        }
        // Every result is also forwarded to the share library, so its own login and share screens
        // get their callbacks whatever the request code.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, intent);
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The popups and the dialog are dismissed here so that no window stays attached to a
        // destroyed activity.
        active = false;
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (fabricPopup != null && fabricPopup.isShowing()) {
            fabricPopup.dismiss();
        }
        if (releasePopup != null && releasePopup.isShowing()) {
            releasePopup.dismiss();
        }
    }

    private void onImageSaved() {
    }

    private void cropImage(Uri uri) {
        // Both the crop input, on the camera path, and the crop output point at the same
        // image.jpg.
        imageFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "/image.jpg");
        Uri outUri = Uri.fromFile(imageFile);

        //调用系统裁剪功能
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // crop为true是设置在开启的intent中设置显示的view可以剪裁
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX,outputY 是剪裁图片的宽高
        intent.putExtra("outputX", 800);
        intent.putExtra("outputY", 800);
        // The 1:1 aspect at 800 by 800 and return-data false make the crop app write the result to
        // the output file instead of returning it in the intent.
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("output", outUri);
        // Code 2 routes the result to loadPickedImage through onActivityResult.
        startActivityForResult(intent, 2);
    }

    /**
     * Loads the cropped image.jpg scaled to 400 by 400 and writes it back to the same file. The
     * intent is not read (the crop app may return none); the file path is what gets read.
     */
    private void loadPickedImage(Intent intent) {
        // The path is rebuilt rather than reused, so the later steps read the fixed image.jpg
        // location whatever imageFile held before.
        if (imageFile != null) {
            imageFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "/image.jpg");
            imagePath = imageFile.getPath();

            /*裁剪后得到的位图在主线程中处理并保存*/
            final Handler handler = new Handler() {
                // This local handler hides the field of the same name. It is bound to the main
                // thread, so the scaling and saving run there after the loader thread sends what
                // 0.
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == 0) {                                     //处理消息对象
                        if (croppedBitmap.getWidth() < 400) {       //确保图片大小得到400
                            float scaleX, scaleY;
                            scaleX = 400 / croppedBitmap.getWidth();
                            scaleY = 400 / croppedBitmap.getHeight();

                            Matrix matrix = new Matrix();
                            matrix.postScale(scaleX, scaleY);
                            croppedBitmap = Bitmap.createBitmap(croppedBitmap, 0, 0, croppedBitmap.getWidth(),
                                    croppedBitmap.getHeight(), matrix, true);
                        }
                        saveBitmapToFile(croppedBitmap);                        //将文件保存在剪切文件中
                    }
                }
            };


            //拉取文件裁剪并进行消息捕获
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {

                        // resize(400, 400) without centerCrop scales to exactly 400 by 400 and
                        // stretches if needed; the 1:1 crop means no stretch. An IOException sends
                        // no message, so nothing is saved.
                        croppedBitmap = Picasso.with(FittingActivity.this).load(imageFile).resize(400, 400).get();
                        Message msg = new Message();                                     //消息对象
                        msg.what = 0;
                        handler.sendMessage(msg);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }

    private File saveBitmapToFile(Bitmap bitmap) {
        if (bitmap != null) {
            // A null bitmap leaves imageFile as it was and later fails at compress, where the
            // catch leads to the null return.
            imageFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "/image.jpg");
        }

        // Deleting and recreating gives an empty file, so a smaller JPEG never leaves old bytes at
        // the end.
        if (!imageFile.exists()) {
            try {
                imageFile.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                imageFile.delete();
                imageFile.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        FileOutputStream out = null;
        try {
            out = new FileOutputStream(imageFile);
            // JPEG at quality 80. The file is returned only when compress reports success; a false
            // result or an exception falls through to null.
            if (bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out)) {
                out.flush();
                out.close();
                onImageSaved();
                return imageFile;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing again after the early close in the try is harmless for a FileOutputStream,
            // and this close also covers the paths that never reached it.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return null;
    }

}
