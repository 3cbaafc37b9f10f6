/*
 * Drives the fabric editing screen, which pages between an info fragment and a detail fragment in
 * a CustomViewPager. initViews publishes the instance through a static field and reads the fabric
 * id from the "id" extra. When the "key" extra is true, it also reads an edit bean, the pricing
 * and category texts, and up to four image paths. initData sends the user and fabric ids as JSON
 * to FabricDetailApi, whose reply goes to EditFabricRequestListener. It then builds both fragments
 * from editBean with a "tag1" flag equal to isEdit and registers an upload callback. The listeners
 * receive this activity and work through its package-visible fields.
 */
package com.torleza.uliaobao.Activity.Supply;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torleza.uliaobao.Activity.Main.VideoActivity;
import com.torleza.uliaobao.Application.MyApplication;
import com.torleza.uliaobao.Base.BaseActivity;
import com.torleza.uliaobao.Bean.FabricLibListBean;
import com.torleza.uliaobao.Bean.FrabicBianjiBean;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Util.AsyncImageLoader;
import com.torleza.uliaobao.Util.LogUtil;
import com.torleza.uliaobao.View.CustomView.CustomViewPager;
import com.torleza.uliaobao.fragment.FabricDetailFragment;
import com.torleza.uliaobao.fragment.FabricInfoFragment;
import com.torleza.uliaobao.network.FabricDetailApi;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class EditFabricActivity extends BaseActivity {
    ImageView tagImage1;
    ImageView tagImage2;
    CustomViewPager pager;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private com.torleza.uliaobao.Adapter.MainActivityAdapter<Fragment> pagerAdapter;
    String value1;
    String value2;
    String value3;
    String value4;
    String value5;
    AsyncImageLoader imageLoader;
    private String intentId;
    TextView detailText;
    TextView explainText;
    HashMap<String, String> valueMap;
    FabricInfoFragment infoFragment;
    private FabricDetailFragment detailFragment;
    private Bundle extras;
    private ImageView msgImage;
    private RelativeLayout walletLayout;
    String title;
    String category;
    String brandName;
    String purpose;
    String supplyStatus;
    String stairPrice1;
    String stairPrice2;
    String stairPrice3;
    String priceUnit;
    String logisticsFee;
    private String fabricIdExtra;
    private String path1;
    private String path2;
    private String path3;
    private String path4;
    String fabricId;
    FabricLibListBean fabricBean;
    boolean isEdit = false;
    public FrabicBianjiBean editBean;
    private RelativeLayout backLayout;
    ImageView sampleImage;
    TextView titleText;
    TextView categoryText;
    TextView purposeText;
    TextView priceText;
    TextView statusText;
    private RelativeLayout detailLayout;
    private RelativeLayout explainLayout;
    /**
     * Static reference to the most recently created screen, assigned at the start of initViews.
     */
    public static EditFabricActivity instance;
    private RelativeLayout finishLayout;
    /**
     * Holds only the paths whose extras were present, keyed "1" to "4". For example, with only
     * path1 and path3 supplied, it holds two entries, under "1" and "3".
     */
    Map<String, String> pathMap = new HashMap<>();

    private void setListeners() {
        walletLayout.setOnClickListener(new EditFabricWalletListener(this));
        detailLayout.setOnClickListener(new EditFabricDetailListener(this));
        explainLayout.setOnClickListener(new EditFabricExplainListener(this));
        backLayout.setOnClickListener(new EditFabricBackListener(this));
        finishLayout.setOnClickListener(new EditFabricFinishListener(this));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.z_mianliaoedit_activity;
    }

    @Override
    protected void initViews() {
        instance = this;
        walletLayout = (RelativeLayout) findViewById(R.id.tiao_mywallet);
        msgImage = (ImageView) findViewById(R.id.msg_tozhi);
        // getStringExtra and getExtras().getString read the same "id" extra, so both fields get
        // the same value.
        if (getIntent().getStringExtra("id") != null) {
            intentId = getIntent().getStringExtra("id");
            fabricId = getIntent().getExtras().getString("id");
            LogUtil.log("fabricId", fabricId);
        }

        extras = getIntent().getExtras();
        if (extras != null) {
            isEdit = extras.getBoolean("key");
            // In edit mode, fabricId is replaced by the edit bean's id. The bean therefore takes
            // precedence over any "id" extra when the request is built in initData.
            if (isEdit) {
                editBean = (FrabicBianjiBean) extras.getSerializable("bean");
                fabricId = editBean.getiFabricID();
                title = extras.getString("Title");
                category = extras.getString("Category");
                brandName = extras.getString("sPinName");
                purpose = extras.getString("Purpose");
                supplyStatus = extras.getString("SupplyStatus");
                stairPrice1 = extras.getString("iStairPrice1");
                stairPrice2 = extras.getString("iStairPrice2");
                stairPrice3 = extras.getString("iStairPrice3");
                if (extras.getString("PriceUnit") != null) {
                    priceUnit = extras.getString("PriceUnit");
                }
                if (extras.getString("LogisticsFee") != null) {
                    logisticsFee = extras.getString("LogisticsFee");
                }
                fabricIdExtra = extras.getString("FabricID");
                if (extras.getString("path1") != null) {
                    path1 = extras.getString("path1");
                    pathMap.put("1", path1);
                }
                if (extras.getString("path2") != null) {
                    path2 = extras.getString("path2");
                    pathMap.put("2", path2);
                }
                if (extras.getString("path3") != null) {
                    path3 = extras.getString("path3");
                    pathMap.put("3", path3);
                }
                if (extras.getString("path4") != null) {
                    path4 = extras.getString("path4");
                    pathMap.put("4", path4);
                }
            }
        }

        // This resets the shared application-wide flag each time the screen builds its views.
        MyApplication.editFlag = false;
        backLayout = (RelativeLayout) findViewById(R.id.back_rl);
        sampleImage = (ImageView) findViewById(R.id.mianliaoedit_image1);
        titleText = (TextView) findViewById(R.id.mianliaoedit_tv1);
        categoryText = (TextView) findViewById(R.id.fenlei_tv);
        purposeText = (TextView) findViewById(R.id.mianliaoedit_tv2);
        priceText = (TextView) findViewById(R.id.mianliaoedit_tv3);
        statusText = (TextView) findViewById(R.id.shenghe_tv);
        detailText = (TextView) findViewById(R.id.mianliao_xiangqing_TV);
        explainText = (TextView) findViewById(R.id.mianliao_shuoming_TV);
        detailLayout = (RelativeLayout) findViewById(R.id.mianliao_xiangqing);
        explainLayout = (RelativeLayout) findViewById(R.id.mianliao_shuoming);
        finishLayout = (RelativeLayout) findViewById(R.id.finish);
        tagImage1 = (ImageView) findViewById(R.id.tag_iv1);
        tagImage2 = (ImageView) findViewById(R.id.tag_iv2);
        pager = (CustomViewPager) findViewById(R.id.z_mianliao_edit);
        setListeners();
    }


    @Override
    protected void initData() {
        imageLoader = new AsyncImageLoader(getApplicationContext(), new EditFabricImageLoadListener(this));
        Gson gson = new Gson();
        Map map = new HashMap();
        // The account id comes from shared preferences and is null if it was never stored. Gson
        // omits null map values by default, so in that case the JSON carries only fabricID.
        map.put("iUid", MyApplication.preferences.getString("iAccountID", null));
        map.put("fabricID", fabricId);
        String json = gson.toJson(map);
        FabricDetailApi fabricRequest = new FabricDetailApi(this);
        fabricRequest.request(json, new EditFabricRequestListener(this));
        // editBean is still null when the screen is not in edit mode, so both fragments are then
        // built with null.
        infoFragment = new FabricInfoFragment(editBean);
        detailFragment = new FabricDetailFragment(editBean);
        // Both branches build the same Bundle shape and differ only in tag1, which ends up equal
        // to isEdit. The two fragments share one Bundle instance.
        if (isEdit) {
            Bundle b = new Bundle();
            b.putBoolean("tag1", true);
            infoFragment.setArguments(b);
            detailFragment.setArguments(b);
        } else {
            Bundle b = new Bundle();
            b.putBoolean("tag1", false);
            infoFragment.setArguments(b);
            detailFragment.setArguments(b);
        }
        // Adding order sets the page order: the info fragment is page 0 and the detail fragment is
        // page 1.
        fragments.add(infoFragment);
        fragments.add(detailFragment);
        pagerAdapter = new com.torleza.uliaobao.Adapter.MainActivityAdapter<>(getSupportFragmentManager(), fragments);
        pager.setAdapter(pagerAdapter);
        initVideo();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * A VideoActivity is instantiated directly here, only to register EditFabricUploadListener,
     * which holds this activity, as its upload callback.
     */
    private void initVideo() {
        VideoActivity video = new VideoActivity();
        video.setUploadCallback(new EditFabricUploadListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Checked on every resume, so the message marker follows MyApplication.flagN whenever
        // the user returns to this screen.
        if (MyApplication.flagN == true) {
            msgImage.setVisibility(View.VISIBLE);
        } else {
            msgImage.setVisibility(View.GONE);
        }

    }

}
