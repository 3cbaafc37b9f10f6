/*
 * Fabric detail screen. initViews sizes the image area to a square and works out which fabric to
 * show from the launching Intent. It also binds the views, builds a popup menu, records a visit
 * event and attaches click listeners. initData then sends the user and fabric IDs as JSON to
 * FabricDetailApi, whose callback gets this activity to fill the screen. The listener and callback
 * classes are not nested or imported, so they sit in this package and reach the package-private
 * fields directly. fabricId must be set in initViews before initData uses it.
 */
package com.torleza.uliaobao.Activity.Buy;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torleza.uliaobao.Adapter.DetailViewPagerAdapter;
import com.torleza.uliaobao.Adapter.RecommendFabricAdapter;
import com.torleza.uliaobao.Application.AnalyticsHelper;
import com.torleza.uliaobao.Application.MyApplication;
import com.torleza.uliaobao.Base.BaseActivity;
import com.torleza.uliaobao.Bean.Frabicxiangqingbean;
import com.torleza.uliaobao.Bean.Get3DFenlei;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.View.CustomView.CommonDialog;
import com.torleza.uliaobao.View.CustomView.MyGridView;
import com.torleza.uliaobao.api.CollectStatusRequest;
import com.torleza.uliaobao.api.FabricDetailApi;
import com.torleza.uliaobao.api.FabricDetailRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Most view fields have no access modifier on purpose: the same-package listeners and callbacks
 * built with this activity read and write them.
 */
public class FrabicXiangqing extends BaseActivity {

    LinearLayout mianyiLayout;
    LinearLayout jietiLayout;
    private LinearLayout popupHomeLayout;
    TextView zhizaoText;
    private ImageView msgIcon;
    private ImageView popupMsgIcon;
    TextView shiyongText;
    TextView bumianText;
    private TextView fittingText;
    private ImageView phoneIcon;
    private LinearLayout popupMessageLayout;
    private ImageView gotoShopIcon;
    /**
     * Built once in initViews from popupView and reused, so its state lasts for the whole life of
     * the activity.
     */
    PopupWindow popupWindow;
    private View popupView;
    private RelativeLayout moreLayout;
    private RelativeLayout backHomeLayout;
    private RelativeLayout fittingLayout;
    RelativeLayout shiyongLayout;
    RelativeLayout zhizaoLayout;
    RelativeLayout bumianLayout;
    RelativeLayout buttonLayout;
    RelativeLayout priceNoneLayout;
    RelativeLayout wuliuFreeLayout;
    LinearLayout noFabricLayout;
    RelativeLayout shuomingLayout;
    private FrameLayout frameLayout;

    DetailViewPagerAdapter imagePagerAdapter;
    /**
     * Image URLs and current page for imagePager, kept here so code outside this class can share
     * them.
     */
    ArrayList<String> imageUrls = new ArrayList<>();
    int pageIndex = 0;

    private RelativeLayout blackLayout;
    /**
     * Both flags are read from the launching Intent in initViews and only decide which extra
     * supplies fabricId.
     */
    boolean styleFlag = false;
    private boolean sFlag = false;
    ScrollView scrollView;

    @Override
    protected int getLayoutId() {
        return R.layout.z_frabicxiang_qing;
    }


    /**
     * Dims or restores the whole window. Alpha runs from 0 (transparent) to 1 (opaque), so 0.5f
     * dims to half and 1f undoes it. The attributes must be set back on the window for the change
     * to apply.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.alpha = alpha;
        this.getWindow().setAttributes(lp);
    }

    @Override
    protected void initViews() {
        // Makes the image area a square as wide as the screen. For example, a 1080 px wide display
        // gives a 1080 x 1080 block.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        RelativeLayout lp = (RelativeLayout) findViewById(R.id.image_rl);
        // The cast only works while image_rl's parent in the layout is a LinearLayout. With any
        // other parent, this line throws ClassCastException.
        LinearLayout.LayoutParams mParams = (LinearLayout.LayoutParams) lp.getLayoutParams();
        mParams.height = screenWidth;
        mParams.width = screenWidth;
        lp.setLayoutParams(mParams);

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();

        // getBooleanExtra returns false when the extra is missing. The if/else chain below takes
        // fabricId from the first source present, in this order: BuyStateFlag, ReFlag, styleFlag,
        // bundle "bean1", sFlag, bundle "bean2", then "fabricID".
        styleFlag = intent.getBooleanExtra("styleFlag", false);

        sFlag = intent.getBooleanExtra("sFlag", false);

//取值
        if (intent.getBooleanExtra("BuyStateFlag", false)) {
            // Only the matching branch's string is read. A flag set without its ID extra leaves
            // fabricId null.
            fabricId = intent.getStringExtra("BuyStateiFabricID");
        } else if (intent.getBooleanExtra("ReFlag", false)) {
            fabricId = intent.getStringExtra("ReFabricID");
        } else if (styleFlag) {
            fabricId = intent.getStringExtra("Frabic");
        } else if (bundle.getString("bean1") != null) {
            fabricId = bundle.getString("bean1");
        } else if (sFlag) {
            fabricId = intent.getStringExtra("sFabricId");
        } else if (bundle.getString("bean2") != null) {
            fabricId = bundle.getString("bean2");
        } else {
            fabricId = intent.getStringExtra("fabricID");
        }

        // Unlike the chain above, each of these checks runs independently, and any non-null extra
        // overwrites fabricId. The last match wins, so "typeId" has the highest priority. For
        // example, an Intent carrying both "iFabricID" and "typeId" shows the typeId fabric.
        if (getIntent().getStringExtra("BuyMatchFrabicId") != null) {
            fabricId = getIntent().getStringExtra("BuyMatchFrabicId");
        }
        if (getIntent().getStringExtra("stlyFrabicId") != null) {
            fabricId = getIntent().getStringExtra("stlyFrabicId");
        }
        if (getIntent().getStringExtra("ErFabricID") != null) {
            fabricId = getIntent().getStringExtra("ErFabricID");
        }

        if (getIntent().getStringExtra("planDetailFribic") != null) {
            fabricId = getIntent().getStringExtra("planDetailFribic");
        }

        if (getIntent().getStringExtra("buyFrabicID") != null) {
            fabricId = getIntent().getStringExtra("buyFrabicID");
        }

        if (getIntent().getStringExtra("iFabricID") != null) {
            fabricId = getIntent().getStringExtra("iFabricID");
        }
        if (getIntent().getStringExtra("MyiFabricID") != null) {
            fabricId = getIntent().getStringExtra("MyiFabricID");
        }
        if (getIntent().getStringExtra("shopIfabricId") != null) {
            fabricId = getIntent().getStringExtra("shopIfabricId");
        }
        if (getIntent().getStringExtra("auditMessage") != null) {
            fabricId = getIntent().getStringExtra("auditMessage");
        }
        if (getIntent().getStringExtra("typeId") != null) {
            fabricId = getIntent().getStringExtra("typeId");

            Log.i("info", "-广告位-面料详情-fabricID-" + fabricId);
        }

        scrollView = (ScrollView) findViewById(R.id.center);
        // Starts the detail page scrolled to the top.
        scrollView.scrollTo(0, 0);

        blackLayout = (RelativeLayout) findViewById(R.id.fabric_relt_black);
        backHomeLayout = (RelativeLayout) findViewById(R.id.backhome_rl);

        playerIcon = (ImageView) findViewById(R.id.player);
        titleImage = (ImageView) findViewById(R.id.frabic_titleImg);

        reserveLayout = (RelativeLayout) findViewById(R.id.f_yuying);

        collectLayout = (RelativeLayout) findViewById(R.id.f_shoucang);

        huohaoLayout = (RelativeLayout) findViewById(R.id.huohaoRL);

        fenggeLayout = (RelativeLayout) findViewById(R.id.fenggeRL);

        jiliLayout = (RelativeLayout) findViewById(R.id.jiliRL);

        shouganLayout = (RelativeLayout) findViewById(R.id.shouganRL);

        fittingLayout = (RelativeLayout) findViewById(R.id.f_fittingRL);
        moreLayout = (RelativeLayout) findViewById(R.id.f_gengduo_RL);
        chengfenLayout = (RelativeLayout) findViewById(R.id.chengfenRL);
        kezhongLayout = (RelativeLayout) findViewById(R.id.kezhongRL);

        explanationLayout = (RelativeLayout) findViewById(R.id.shuomongRL);

        menfuLayout = (RelativeLayout) findViewById(R.id.menfuRL);
        priceNoneLayout = (RelativeLayout) findViewById(R.id.rl_price_none);
        buttonLayout = (RelativeLayout) findViewById(R.id.rl_button);

        zhizaoLayout = (RelativeLayout) findViewById(R.id.zhizaogongyiRL);
        shiyongLayout = (RelativeLayout) findViewById(R.id.shiyongfuzhuangkuanshiRL);
        bumianLayout = (RelativeLayout) findViewById(R.id.bumianyinhuafenggeRL);

        zhizaoText = (TextView) findViewById(R.id.f_tv_zzgy);
        shiyongText = (TextView) findViewById(R.id.f_tv_syfzks);
        bumianText = (TextView) findViewById(R.id.f_tv_bmyhfg);

        shuomingLayout = (RelativeLayout) findViewById(R.id.rl_tv_shuoming);

        wuliuFreeLayout = (RelativeLayout) findViewById(R.id.wuliFree_rl);

        relevanceLayout = (RelativeLayout) findViewById(R.id.frabic_relevance_style);
        relevanceTotalText = (TextView) findViewById(R.id.tv_relevance_total);

        frameLayout = (FrameLayout) findViewById(R.id.frabic_frame);

        detailText1 = (TextView) findViewById(R.id.frabic_tv_xiangqing);
        detailText2 = (TextView) findViewById(R.id.frabic_tv2_xiangqing);
        detailText3 = (TextView) findViewById(R.id.frabic_tv3_xiangqing);
        typeText = (TextView) findViewById(R.id.fa_tv_leixing);

        usageText = (TextView) findViewById(R.id.fa_tv_yongtu);
        codeText = (TextView) findViewById(R.id.fa_tv_bianhao);

        wuliuFeeText = (TextView) findViewById(R.id.fa_tv_wuliufeiyong);
        quantityText = (TextView) findViewById(R.id.fa_tv_shuliang);

        timeText = (TextView) findViewById(R.id.time_tc);
        huohaoText = (TextView) findViewById(R.id.f_tv_huohao);

        sourceText = (TextView) findViewById(R.id.fa_tv_huoyuan);
        menfuText = (TextView) findViewById(R.id.f_tv_menfu);
        kezhongText = (TextView) findViewById(R.id.f_tv_kezhong);
        chengfenText = (TextView) findViewById(R.id.f_tv_chengfen);
        shouganText = (TextView) findViewById(R.id.f_tv_shougan);
        fenggeText = (TextView) findViewById(R.id.f_tv_fengge);
        jiliText = (TextView) findViewById(R.id.f_tv_jili);
        shuomingText = (TextView) findViewById(R.id.f_tv_shuoming);
        titleText = (TextView) findViewById(R.id.f_tv_title);
        comangText = (TextView) findViewById(R.id.f_tv_comang);
        fabricImage = (ImageView) findViewById(R.id.f_image);
        msgIcon = (ImageView) findViewById(R.id.msg_tozhi);
        phoneIcon = (ImageView) findViewById(R.id.user_f_iphone);
        timePlayText = (TextView) findViewById(R.id.user_details_timeplay);
        imagePager = (ViewPager) findViewById(R.id.fabric_detail_img_vp);

        buyLayout = (RelativeLayout) findViewById(R.id.rl_fabric_buy);

        recommendGrid = (MyGridView) findViewById(R.id.f_tuijianmianliao_gv);
        // Stops the grid inside the ScrollView from taking focus, so the ScrollView does not jump
        // down to it when content loads.
        recommendGrid.setFocusable(false);

        recommendLayout = (RelativeLayout) findViewById(R.id.tuijian_Rl);
        jietiLayout = (LinearLayout) findViewById(R.id.f_jieti_LL);
        mianyiLayout = (LinearLayout) findViewById(R.id.f_mianyi_LL);
        jt1UnitText = (TextView) findViewById(R.id.fa_tv_jt1_danwei);
        jt2UnitText = (TextView) findViewById(R.id.fa_tv_jt2_danwei);

        jt3UnitText = (TextView) findViewById(R.id.fa_tv_jt3_danwei);
        jt1QuantityText = (TextView) findViewById(R.id.fa_tv_jt1_shuliang);
        jt2QuantityText = (TextView) findViewById(R.id.fa_tv_jt2_shuliang);
        jt3QuantityText = (TextView) findViewById(R.id.fa_tv_jt3_shuliang);
        jt1Text = (TextView) findViewById(R.id.fa_tv_jt1);
        jt2Text = (TextView) findViewById(R.id.fa_tv_jt2);
        jt3Text = (TextView) findViewById(R.id.fa_tv_jt3);
        fittingText = (TextView) findViewById(R.id.tv_fitting);
        fabricPhoto = (ImageView) findViewById(R.id.iamge_f);
        collectText = (TextView) findViewById(R.id.collect_tv);
        gotoShopIcon = (ImageView) findViewById(R.id.goto_shop);
        noFabricLayout = (LinearLayout) findViewById(R.id.no_fabric_lin);
        pinleiText = (TextView) findViewById(R.id.fa_tv_pinlei);
        // Inflated with no parent because the view is hosted by the PopupWindow, not the activity
        // layout. popupMsgIcon shares msg_tozhi with msgIcon but is looked up inside this popup
        // view.
        popupView = getLayoutInflater().inflate(R.layout.zc_fabric_detail_win, null);
        popupHomeLayout = (LinearLayout) popupView.findViewById(R.id.home_page);
        popupMsgIcon = (ImageView) popupView.findViewById(R.id.msg_tozhi);
        popupMessageLayout = (LinearLayout) popupView.findViewById(R.id.message_page);
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT for both width and height. The false here is
        // later overridden by setFocusable(true), so the popup takes focus and can handle the back
        // key.
        popupWindow = new PopupWindow(popupView, -2, -2, false);
        // A background drawable is given because, on older platform versions, a PopupWindow
        // without one ignores the back key and outside-touch handling.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);

        //面料访问统计
        Map<String, String> adMap = new HashMap<>();
        // fabric_id may be null when no Intent extra matched, and the event is still sent with
        // that value.
        adMap.put("user_type", "stylist");
        adMap.put("fabric_id", fabricId);
        AnalyticsHelper.onEvent(getApplicationContext(), "fabric_visit", adMap);

        // Runs last so every view and the popup used by a listener are already found. A listener
        // bound earlier would get a null view.
        bindClickListeners();
    }

    /**
     * Each listener is passed this activity instead of being an anonymous class, and reaches the
     * screen's views and data through it.
     */
    private void bindClickListeners() {

        gotoShopIcon.setOnClickListener(new GotoShopClickListener(this));

        buyLayout.setOnClickListener(new BuyClickListener(this));

        reserveLayout.setOnClickListener(new ReserveClickListener(this));

        playerIcon.setOnClickListener(new PlayerClickListener(this));

        // The page listener receives the activity, so it can update shared state such as
        // pageIndex.
        imagePager.setOnPageChangeListener(new ImagePageChangeListener(this));

        blackLayout.setOnClickListener(new BlackClickListener(this));

        backHomeLayout.setOnClickListener(new BackHomeClickListener(this));


        // These two listeners act on rows inside the popup, not on the activity layout.
        popupHomeLayout.setOnClickListener(new PopupHomeClickListener(this));

        popupMessageLayout.setOnClickListener(new PopupMessageClickListener(this));

        phoneIcon.setOnClickListener(new PhoneClickListener(this));

        collectLayout.setOnClickListener(new CollectClickListener(this));

        fittingLayout.setOnClickListener(new FittingClickListener(this));

        moreLayout.setOnClickListener(new MoreClickListener(this));


        // Item clicks on the recommendation grid go to a listener that can read recommendAdapter
        // and detailBean through the activity.
        recommendGrid.setOnItemClickListener(new RecommendItemClickListener(this));

        relevanceLayout.setOnClickListener(new RelevanceClickListener(this));
    }

    RelativeLayout shouganLayout;
    RelativeLayout chengfenLayout;
    RelativeLayout kezhongLayout;
    RelativeLayout menfuLayout;
    RelativeLayout collectLayout;
    RelativeLayout huohaoLayout;
    RelativeLayout fenggeLayout;
    RelativeLayout jiliLayout;
    RelativeLayout reserveLayout;
    RelativeLayout buyLayout;
    RelativeLayout recommendLayout;
    RelativeLayout relevanceLayout;
    RelativeLayout explanationLayout;
    TextView wuliuFeeText;

    TextView quantityText;
    TextView timeText;
    TextView huohaoText;
    TextView sourceText;
    TextView menfuText;
    TextView kezhongText;
    TextView chengfenText;
    TextView shouganText;
    TextView fenggeText;
    TextView jiliText;
    TextView shuomingText;
    TextView comangText;
    TextView relevanceTotalText;

    TextView collectText;
    TextView detailText1;
    TextView detailText2;
    TextView detailText3;
    TextView typeText;
    TextView usageText;
    TextView codeText;
    TextView timePlayText;

    ImageView fabricPhoto;
    ImageView playerIcon;
    ImageView titleImage;
    TextView titleText;
    ViewPager imagePager;
    ImageView fabricImage;


    TextView jt1UnitText;
    TextView jt2UnitText;
    TextView jt3UnitText;

    TextView jt1QuantityText;
    TextView jt2QuantityText;
    TextView jt3QuantityText;

    TextView jt1Text;
    TextView jt2Text;
    TextView jt3Text;

    MyGridView recommendGrid;
    RecommendFabricAdapter recommendAdapter;
    TextView pinleiText;

    /**
     * Response data and the resolved ID. fabricId is set only in initViews and is sent in the
     * analytics event and in the initData request.
     */
    Frabicxiangqingbean detailBean;
    String fabricId;

    /**
     * The string fields start empty rather than null, so code that reads them before a response
     * arrives gets "". userId is the exception: initData overwrites it with a possibly null
     * preference.
     */
    ArrayList<Integer> selectedIds = new ArrayList<>();
    String userId = "";
    String fabricSource = "";
    String fabricTag = "";
    String fabricNote = "";
    String fabricCode = "";
    String fabricTitle = "";

    @Override
    protected void initData() {
        // A missing "iAccountID" preference gives null, which goes into the request as iUid.
        userId = MyApplication.preferences.getString("iAccountID", null);
        Gson gson = new Gson();
        // Raw Map built into a JSON object with keys iUid and fabricID. fabricID comes from
        // initViews, so this depends on initViews having run first.
        Map map = new HashMap();
        map.put("iUid", userId);
        map.put("fabricID", fabricId);
        String str = gson.toJson(map);

        FabricDetailApi api = new FabricDetailApi(FrabicXiangqing.this);
        // The request is asynchronous. Views are filled only when RelatedStylesCallback runs later
        // with this activity.
        api.request(str, new RelatedStylesCallback(FrabicXiangqing.this));


    }

    /**
     * Asks for the collect status using only the stored account ID as the argument. The result
     * goes to CollectStatusCallback, which holds this activity.
     */
    void requestCollectStatus() {
        String phoneStr = MyApplication.preferences.getString("iAccountID", null);
        String countStr = MyApplication.preferences.getString("", null);
        CollectStatusRequest request = new CollectStatusRequest(FrabicXiangqing.this);
        request.request(phoneStr, new CollectStatusCallback(FrabicXiangqing.this));
    }

    void requestFabricDetail() {
        Gson gson = new Gson();
        // Only iUid is set on the Get3DFenlei body before Gson turns it into the JSON request. The
        // response goes to FabricDetailCallback.
        Get3DFenlei fenlei = new Get3DFenlei();
        fenlei.setiUid(MyApplication.preferences.getString("iAccountID", null));
        FabricDetailRequest request = new FabricDetailRequest(FrabicXiangqing.this);
        request.request(gson.toJson(fenlei), new FabricDetailCallback(FrabicXiangqing.this));
    }


    /**
     * Shows a yes/no prompt before dialing. Confirm and cancel are handled by listeners given this
     * activity, so dialing only happens through CallConfirmListener.
     */
    public void showCallDialog() {
        final CommonDialog dialog = new CommonDialog.DialogBuilder(this)
                .setMessage("是否确定拨打电话？")
                .setPositiveButton("确定", new CallConfirmListener(FrabicXiangqing.this))
                .setNegativeButton("取消", new CallCancelListener(FrabicXiangqing.this))
                .create();
        // Touching outside does not close the dialog, so the user has to press one of the two
        // buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Umeng session tracking needs onPause and onResume called as a pair in every activity to
        // measure time on screen.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Re-read on every resume, so a change to MyApplication.flagN made while another screen
        // was in front shows on return. The toolbar and popup message indicators are always
        // switched together.
        if (MyApplication.flagN) {
            msgIcon.setVisibility(View.VISIBLE);
            popupMsgIcon.setVisibility(View.VISIBLE);
        } else {
            msgIcon.setVisibility(View.GONE);
            popupMsgIcon.setVisibility(View.GONE);

        }

    }
}
