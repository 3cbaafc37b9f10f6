/*
 * Shows the details of one sample request, taken from the AskForSampleBean passed in the intent
 * under "bean". initViews reads the bean and binds every view, then attaches a separate listener
 * holding this activity to each action. initData depends on that bean already being set. It turns
 * the request's numeric process status into a status label, decides which action buttons stay
 * visible, and fills the remaining text fields from the bean.
 */
package com.torleza.uliaobao.Activity.Supply;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torleza.uliaobao.Base.BaseActivity;
import com.torleza.uliaobao.Bean.AskForSampleBean;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Util.AsyncImageLoader;
import com.umeng.analytics.MobclickAgent;

public class DemandSampleDetailActivity extends BaseActivity {
    private RelativeLayout backLayout;
    ImageView imageBig;
    ImageView imageSmall;
    private ImageView phoneIcon;
    private TextView clothText;
    private TextView timeText;
    private TextView nameText;
    private TextView companyText;
    private TextView statusText;
    private TextView quantityText;
    private TextView addressText;
    private TextView playTimeText;
    private TextView memoText;
    private RelativeLayout playLayout;
    TextView shipText;
    private RelativeLayout shipLayout;
    private RelativeLayout refuseLayout;
    /**
     * This is set in initViews and read in initData, so initData must not run before initViews.
     */
    AskForSampleBean sampleBean;
    private AsyncImageLoader loader;

    @Override
    protected int getLayoutId() {
        return R.layout.z_user_diaoyangdetails_activity;
    }

    @Override
    protected void initViews() {
        sampleBean = (AskForSampleBean) getIntent().getSerializableExtra("bean");
        imageBig = (ImageView) findViewById(R.id.user_details_imagebig);
        imageSmall = (ImageView) findViewById(R.id.user_details_imagesmall);
        phoneIcon = (ImageView) findViewById(R.id.user_details_iphone);
        clothText = (TextView) findViewById(R.id.user_details_cloth);
        timeText = (TextView) findViewById(R.id.user_details_time);
        nameText = (TextView) findViewById(R.id.user_details_name);
        companyText = (TextView) findViewById(R.id.user_details_company);
        statusText = (TextView) findViewById(R.id.user_details_zhuangtai);
        quantityText = (TextView) findViewById(R.id.user_details_shuliang);
        addressText = (TextView) findViewById(R.id.user_details_dizhi);
        playTimeText = (TextView) findViewById(R.id.user_details_timeplay);
        memoText = (TextView) findViewById(R.id.user_details_beizhu);
        shipText = (TextView) findViewById(R.id.user_details_fahuoTV);
        backLayout = (RelativeLayout) findViewById(R.id.user_details_back);
        playLayout = (RelativeLayout) findViewById(R.id.user_details_play);
        shipLayout = (RelativeLayout) findViewById(R.id.user_details_fahuo);
        refuseLayout = (RelativeLayout) findViewById(R.id.user_details_jujue);
        setListeners();
    }

    private void setListeners() {
        backLayout.setOnClickListener(new DemandSampleDetailBackListener(this));
        phoneIcon.setOnClickListener(new DemandSampleDetailPhoneListener(this));
        playLayout.setOnClickListener(new DemandSampleDetailPlayListener(this));
        shipLayout.setOnClickListener(new DemandSampleDetailShipListener(this));
        refuseLayout.setOnClickListener(new DemandSampleDetailRefuseListener(this));

    }

    @Override
    protected void initData() {
        // The loader reports its results to DemandSampleDetailLoadListener, which holds this
        // activity.
        loader = new AsyncImageLoader(this, new DemandSampleDetailLoadListener(this));
        // parseInt throws on a null or non-numeric status. Any value outside 0 to 4 leaves the
        // status text and both buttons as the layout defines them. Every listed case hides the
        // refuse button. Statuses 0 and 3 also hide the ship button, while 1, 2 and 4 keep it and
        // relabel it. For example, "1" shows "已发货" (shipped) and turns the button into "收货确认"
        // (confirm receipt).
        switch (Integer.parseInt(sampleBean.getiProcessStatus())) {
            case 0:
                statusText.setText("未处理");
                shipLayout.setVisibility(View.GONE);
                refuseLayout.setVisibility(View.GONE);
                break;
            case 1:
                statusText.setText("已发货");
                shipText.setText("收货确认");
                refuseLayout.setVisibility(View.GONE);
                break;
            case 2:
                statusText.setText("已完成");
                shipText.setText("有问题");
                refuseLayout.setVisibility(View.GONE);
                break;
            case 3:
                statusText.setText("已取消调样");
                shipLayout.setVisibility(View.GONE);
                refuseLayout.setVisibility(View.GONE);
                break;
            case 4:
                statusText.setText("已确认收货");
                shipText.setText("立即评价");
                refuseLayout.setVisibility(View.GONE);
                break;
        }
        clothText.setText("布料名");
        // These bean values go straight into the TextViews. A null value shows as empty text.
        timeText.setText(sampleBean.getdDemandTime());
        nameText.setText(sampleBean.getsContactName());
        companyText.setText(sampleBean.getsCompanyName());
        quantityText.setText("123445678");
        addressText.setText(sampleBean.getsContactAddress());
        playTimeText.setText(sampleBean.getdProcessTime());
        memoText.setText(sampleBean.getsMemo());

    }

    /**
     * The pause call is paired with the resume call below for Umeng session tracking.
     */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
