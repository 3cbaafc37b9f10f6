/*
 * Shows a saved snapshot of a fabric's detail page, with a floating popup menu and a way to open
 * the latest version of the fabric. initViews reads the snapshot id from the launching intent,
 * binds the page's views, builds the popup and then wires every click and page listener, each
 * constructed around this activity. initData sends the saved account id and that snapshot id as
 * JSON to the snapshot detail request, so it relies on initViews having set snapshootId first.
 * requestLatestFabric posts the account id with fabricId to the fabric detail request, and
 * showCallDialog asks for confirmation before a call. onResume keeps the two message indicators in
 * step with a global flag.
 */
package com.torleza.uliaobao.Activity.Main;

import android.app.AlertDialog;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torleza.uliaobao.Adapter.DetailViewPagerAdapter;
import com.torleza.uliaobao.Application.MyApplication;
import com.torleza.uliaobao.Base.BaseActivity;
import com.torleza.uliaobao.Bean.FabricKuaiZhaoBean;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.network.FabricDetailApi;
import com.torleza.uliaobao.network.SnapshotDetailApi;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FabricDetailSnapshoot extends BaseActivity {
    ViewPager imagePager;
    TextView huohaoText, kezhongText, chengfenText, shouganText, fenggeText, timeText, categoryText, shuomingText, menfuText, titleText, codeText, sourceText;
    TextView jiliText, comangText, editTimeText, relevanceTotalText, detailText1, detailText2, detailText3;
    TextView typeText, usageText, quantityText, logisticsFeeText;
    TextView jt1Text, jt2Text, jt3Text, jt1QuantityText, jt2QuantityText, jt3QuantityText, jt1UnitText, jt2UnitText, jt3UnitText, playTimeText;
    ImageView coverImage, phoneImage, titleImage, playerImage;
    RelativeLayout huohaoLayout, fenggeLayout, jiliLayout, shouganLayout, chengfenLayout, menfuLayout, kezhongLayout, shuomongLayout, shuomingLayout;
    RelativeLayout zhizaoLayout, usageLayout, bumianLayout, yuyingLayout, freeLayout;
    TextView zhizaoText, usageClothText, bumianText;
    private RelativeLayout priceNoneLayout, relevanceStyleLayout;
    private RelativeLayout latestLayout, blackLayout, backHomeLayout;
    /**
     * Starts as an empty list rather than null, so anything reading it before data arrives sees
     * zero items.
     */
    ArrayList<String> imageUrls = new ArrayList<>();
    String pendingId, fabricId;
    FabricKuaiZhaoBean snapshootBean;
    DetailViewPagerAdapter adapter;
    /**
     * Index of the pager page on screen; 0 is the first image.
     */
    int currentPage = 0;
    PopupWindow popupWindow;
    private ImageView popupMsgImage, msgImage;
    /**
     * Also starts empty rather than null.
     */
    ArrayList<Integer> imageResIds = new ArrayList<>();
    boolean isPlaying = false;
    @Override
    protected int getLayoutId() {
        return R.layout.z_frabic_details_kuaizhao;
    }

    /**
     * Changes the whole window's alpha through its layout params, and the change only takes effect
     * once the params are written back with setAttributes. 1f is fully opaque and 0.5f makes the
     * window half transparent.
     */
    public void setBackgroundAlpha(float f) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = f;
        getWindow().setAttributes(lp);
    }
    private LinearLayout homePageLayout,messagePageLayout;
    private View popupView;
    private int snapshootId;

    @Override
    protected void initViews() {
        // The launching intent must carry an Integer extra named iSnapshootId. The Object is
        // unboxed by the cast, so a missing extra throws here instead of leaving snapshootId at 0.
        snapshootId = (int) getIntent().getExtras().get("iSnapshootId");
        Log.i("123","iSnapshootId===="+snapshootId);
        blackLayout = (RelativeLayout) findViewById(R.id.fabric_relt_black);
        backHomeLayout= (RelativeLayout) findViewById(R.id.backhome_rl);
        playerImage = (ImageView) findViewById(R.id.player);
        titleImage = (ImageView) findViewById(R.id.frabic_titleImg);
        yuyingLayout = (RelativeLayout) findViewById(R.id.f_yuying);
        huohaoLayout = (RelativeLayout) findViewById(R.id.huohaoRL);
        fenggeLayout = (RelativeLayout) findViewById(R.id.fenggeRL);
        jiliLayout = (RelativeLayout) findViewById(R.id.jiliRL);
        shouganLayout = (RelativeLayout) findViewById(R.id.shouganRL);
        chengfenLayout = (RelativeLayout) findViewById(R.id.chengfenRL);
        kezhongLayout = (RelativeLayout) findViewById(R.id.kezhongRL);
        shuomongLayout = (RelativeLayout) findViewById(R.id.shuomongRL);
        menfuLayout = (RelativeLayout) findViewById(R.id.menfuRL);
        priceNoneLayout= (RelativeLayout) findViewById(R.id.rl_price_none);
        zhizaoLayout = (RelativeLayout) findViewById(R.id.zhizaogongyiRL);
        usageLayout = (RelativeLayout) findViewById(R.id.shiyongfuzhuangkuanshiRL);
        bumianLayout = (RelativeLayout) findViewById(R.id.bumianyinhuafenggeRL);
        zhizaoText = (TextView) findViewById(R.id.f_tv_zzgy);
        usageClothText = (TextView) findViewById(R.id.f_tv_syfzks);
        bumianText = (TextView) findViewById(R.id.f_tv_bmyhfg);
        shuomingLayout = (RelativeLayout) findViewById(R.id.rl_tv_shuoming);
        freeLayout = (RelativeLayout) findViewById(R.id.wuliFree_rl);
        relevanceStyleLayout = (RelativeLayout) findViewById(R.id.frabic_relevance_style);
        relevanceTotalText = (TextView) findViewById(R.id.tv_relevance_total);
        detailText1 = (TextView) findViewById(R.id.frabic_tv_xiangqing);
        detailText2 = (TextView) findViewById(R.id.frabic_tv2_xiangqing);
        detailText3 = (TextView) findViewById(R.id.frabic_tv3_xiangqing);
        typeText = (TextView) findViewById(R.id.fa_tv_leixing);
        usageText = (TextView) findViewById(R.id.fa_tv_yongtu);
        codeText = (TextView) findViewById(R.id.fa_tv_bianhao);
        logisticsFeeText = (TextView) findViewById(R.id.fa_tv_wuliufeiyong);
        quantityText = (TextView) findViewById(R.id.fa_tv_shuliang);
        timeText = (TextView) findViewById(R.id.time_tc);
        huohaoText = (TextView) findViewById(R.id.f_tv_huohao);
        sourceText = (TextView) findViewById(R.id.fa_tv_huoyuan);
        menfuText = (TextView) findViewById(R.id.f_tv_menfu);
        kezhongText = (TextView) findViewById(R.id.f_tv_kezhong);
        chengfenText = (TextView) findViewById(R.id.f_tv_chengfen);
        shouganText = (TextView) findViewById(R.id.f_tv_shougan);
        jt1UnitText = (TextView) findViewById(R.id.fa_tv_jt1_danwei);
        jt2UnitText = (TextView) findViewById(R.id.fa_tv_jt2_danwei);
        jt3UnitText = (TextView) findViewById(R.id.fa_tv_jt3_danwei);
        jt1QuantityText = (TextView) findViewById(R.id.fa_tv_jt1_shuliang);
        jt2QuantityText = (TextView) findViewById(R.id.fa_tv_jt2_shuliang);
        jt3QuantityText = (TextView) findViewById(R.id.fa_tv_jt3_shuliang);
        jt1Text = (TextView) findViewById(R.id.fa_tv_jt1);
        jt2Text = (TextView) findViewById(R.id.fa_tv_jt2);
        jt3Text = (TextView) findViewById(R.id.fa_tv_jt3);
        categoryText = (TextView) findViewById(R.id.fa_tv_pinlei);
        editTimeText = (TextView) findViewById(R.id.ed_time);
        fenggeText = (TextView) findViewById(R.id.f_tv_fengge);
        jiliText = (TextView) findViewById(R.id.f_tv_jili);
        shuomingText = (TextView) findViewById(R.id.f_tv_shuoming);
        titleText = (TextView) findViewById(R.id.f_tv_title);
        comangText = (TextView) findViewById(R.id.f_tv_comang);
        coverImage = (ImageView) findViewById(R.id.f_image);
        phoneImage = (ImageView) findViewById(R.id.user_f_iphone);
        playTimeText = (TextView) findViewById(R.id.user_details_timeplay);
        //fabric详情布局
        imagePager = (ViewPager) findViewById(R.id.fabric_detail_img_vp);
        latestLayout = (RelativeLayout) findViewById(R.id.rl_fabric_chakanzuixin);
        // The popup layout reuses the id msg_tozhi, so popupView.findViewById below returns a
        // second, separate indicator view that must be updated alongside this one.
        msgImage = (ImageView) findViewById(R.id.msg_tozhi);
        //首页悬空浮窗的布局
        popupView = getLayoutInflater().inflate(R.layout.zc_fabric_detail_win, null);
        homePageLayout = (LinearLayout) popupView.findViewById(R.id.home_page);
        popupMsgImage = (ImageView) popupView.findViewById(R.id.msg_tozhi);
        messagePageLayout = (LinearLayout) popupView.findViewById(R.id.message_page);
        //首页悬空浮窗的实例
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                false);
        // On older Android releases, PopupWindow handles the back key and touch dismissal only
        // when a background drawable is set.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(false);
        // 设置此参数获得焦点，否则无法点击
        popupWindow.setFocusable(true);

        // Must run after every findViewById above, because setListeners dereferences these fields
        // and would throw on any that is still null.
        setListeners();
    }
    /**
     * Empty until initData replaces it from preferences. It becomes null there if the iAccountID
     * key is absent.
     */
    String uid = "";
    /**
     * Contact and media fields start as empty strings, not null.
     */
    String phoneNumber = "";
    String voiceUrl = "";
    String videoUrl = "";
    String imageUrl = "";
    String shareUrl = "";

    @Override
    protected void initData() {
        uid = MyApplication.preferences.getString("iAccountID",null);
        Gson gson = new Gson();
        Map<String, String> map = new HashMap<String, String>();
        map.put("iUid", uid);
        // Concatenating with "" turns the int into the String the map needs, so a snapshootId of
        // 42 is sent as "42".
        map.put("iSnapshootId",""+snapshootId);
        String param = gson.toJson(map);

        // The request runs asynchronously with a callback holding this activity, so initData
        // returns before any snapshot data is shown.
        new SnapshotDetailApi(this).request(param, new SnapshotDetailCallback(this));
    }

    private void setListeners() {
        yuyingLayout.setOnClickListener(new VoiceClickListener(this));
        // fabric播放
        playerImage.setOnClickListener(new PlayerClickListener(this));
        // 图片pager滑动监听
        imagePager.setOnPageChangeListener(new ImagePageChangeListener(this));
        //悬浮窗界面点击事件
        blackLayout.setOnClickListener(new BlackLayoutClickListener(this));
        //拨打电话
        phoneImage.setOnClickListener(new PhoneClickListener(this));
        //相关风格
        relevanceStyleLayout.setOnClickListener(new RelevanceStyleClickListener(this));
        //返回首页
        backHomeLayout.setOnClickListener(new BackHomeClickListener(this));
        //首页
        homePageLayout.setOnClickListener(new HomePageClickListener(this));
        //消息
        messagePageLayout.setOnClickListener(new MessagePageClickListener(this));
        //查看最新
        latestLayout.setOnClickListener(new LatestClickListener(this));
    }

    /**
     * fabricId must be set before this runs. Otherwise the fabricID entry in the JSON is null.
     */
    final void requestLatestFabric() {

        Gson gson = new Gson();//数据整理
        Map<String, String> map = new HashMap<>();
        map.put("iUid", uid);
        map.put("fabricID", fabricId);
        String param = gson.toJson(map);

        new FabricDetailApi(this).request(param, new LatestFabricCallback(this));
    }

    /**
     * 拨打电话
     */
    final void showCallDialog() {
        // The "否" button has a null listener, so it only closes the dialog. The call path is
        // reached only through CallConfirmListener on "是".
        new AlertDialog.Builder(this).setTitle("提示").setMessage("确定拨打电话吗？")
                .setPositiveButton("是", new CallConfirmListener(this))
                .setNegativeButton("否", null).show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with MobclickAgent.onResume in onResume, so the analytics session covers exactly
        // the time the page is in the foreground.
        MobclickAgent.onPause(this);
    }
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Both indicators get the same visibility, because the activity view and the popup's view
        // are separate objects. Updating only one would leave the popup out of step.
        if (MyApplication.flagN) {
            msgImage.setVisibility(View.VISIBLE);
            popupMsgImage.setVisibility(View.VISIBLE);
        } else {
            msgImage.setVisibility(View.GONE);
            popupMsgImage.setVisibility(View.GONE);
        }
    }
}
