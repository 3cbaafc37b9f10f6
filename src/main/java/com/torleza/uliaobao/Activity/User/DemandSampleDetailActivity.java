/*
 * Shows the details of one sample request and switches its action buttons between the fabric
 * owner's view and the requester's view, depending on which serialized beans arrive in the intent
 * extras. initViews binds the views, hides userSetLayout and picks the phone listener from the
 * intent's "bean" extra. initData fills images, labels and button captions from "bean1" and
 * "bean2" or from "bean", then posts a detail request keyed by account id and demand id. onResume
 * reruns initData on every resume, then applies the evaluation flag stored by onActivityResult.
 */
package com.torleza.uliaobao.Activity.User;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torleza.uliaobao.Application.MyApplication;
import com.torleza.uliaobao.Base.BaseActivity;
import com.torleza.uliaobao.Bean.AskForSampleBean;
import com.torleza.uliaobao.Bean.FindForRecordBean;
import com.torleza.uliaobao.Bean.MyFabricStateBean;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Util.AsyncImageLoader;
import com.torleza.uliaobao.Util.CommonUtils;
import com.torleza.uliaobao.Util.LogUtil;
import com.torleza.uliaobao.network.DemandDetailRequest;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class DemandSampleDetailActivity extends BaseActivity {
    private RelativeLayout backLayout;
    RelativeLayout fahuoLayout;
    RelativeLayout jujueLayout;
    RelativeLayout playLayout;
    RelativeLayout userSetLayout;
    private ImageView phoneImage;
    TextView fahuoText;
    TextView jujueText;
    TextView playTimeText;
    TextView addressText;
    TextView remarkText;
    private TextView countText;
    TextView quantityText;
    TextView statusText;
    private TextView itemText1;
    private TextView itemText2;
    TextView companyText;
    TextView nameText;
    private TextView timeText;
    private TextView clothText;
    ImageView smallImage;
    ImageView bigImage;

    /**
     * Requester-side bean under extra key "bean". It is read in initViews and again in initData,
     * and when present it decides both the phone listener and the iDemandID sent in the detail
     * request.
     */
    AskForSampleBean demandBean;
    AskForSampleBean demandBeanBackup;

    private AsyncImageLoader imageLoader;
    private AsyncImageLoader avatarLoader;

    private Bitmap demandBitmap;
    private Bitmap avatarBitmap;

    private String countValue;

    String demandId;

    /**
     * Fabric record from extra "bean2". The owner branch of initData reads its large image, title,
     * match count and create time whenever fabricStateBean is set.
     */
    FindForRecordBean recordBean;

    String intentKey;
    /**
     * 面料状态
     */
    MyFabricStateBean fabricStateBean;

    Boolean isLoaded = false;

    TextView unitText;

    /**
     * Set from the "flag" extra of a RESULT_OK result. onResume checks it after initData, so a
     * finished evaluation overrides the status captions that initData wrote.
     */
    private boolean hasEvaluated = false;

    @Override
    protected int getLayoutId() {
        return R.layout.z_user_diaoyangdetails_activity;
    }

    @Override
    protected void initViews() {
        // Read here, before setListeners, because the phone listener choice depends on whether
        // this extra exists.
        demandBean = (AskForSampleBean) getIntent().getSerializableExtra("bean");
        smallImage = (ImageView) findViewById(R.id.user_details_imagesmall);
        bigImage = (ImageView) findViewById(R.id.user_details_imagebig);
        phoneImage = (ImageView) findViewById(R.id.user_details_iphone);
        clothText = (TextView) findViewById(R.id.user_details_cloth);
        timeText = (TextView) findViewById(R.id.user_details_time);
        nameText = (TextView) findViewById(R.id.user_details_name);
        countText = (TextView) findViewById(R.id.user_details_count);
        itemText1 = (TextView) findViewById(R.id.user_myfabric_itemtv1);
        itemText2 = (TextView) findViewById(R.id.user_myfabric_itemtv2);
        companyText = (TextView) findViewById(R.id.user_details_company);
        statusText = (TextView) findViewById(R.id.user_details_zhuangtai);
        quantityText = (TextView) findViewById(R.id.user_details_shuliang);
        remarkText = (TextView) findViewById(R.id.user_details_beizhu);
        unitText = (TextView) findViewById(R.id.danwitv);
        addressText = (TextView) findViewById(R.id.user_details_dizhi);
        playTimeText = (TextView) findViewById(R.id.user_details_timeplay);
        fahuoText = (TextView) findViewById(R.id.user_details_fahuoTV);
        jujueText = (TextView) findViewById(R.id.user_details_jujueTV);
        backLayout = (RelativeLayout) findViewById(R.id.user_details_back);
        playLayout = (RelativeLayout) findViewById(R.id.user_details_play);
        fahuoLayout = (RelativeLayout) findViewById(R.id.user_details_fahuo);
        jujueLayout = (RelativeLayout) findViewById(R.id.user_details_jujue);
        userSetLayout = (RelativeLayout) findViewById(R.id.userset);
        // Stays hidden until initData finds a status in "bean1" or "bean", which makes it visible
        // again.
        userSetLayout.setVisibility(View.GONE);
        setListeners();
    }

    private void setListeners() {
        backLayout.setOnClickListener(new BackClickListener(this));

        // A requester bean selects the buyer listener, otherwise the seller listener is used.
        // setListeners is only called from initViews, so this choice is not revisited when
        // initData reloads the beans.
        if (demandBean != null) {
            phoneImage.setOnClickListener(new CallBuyerListener(this));
        } else {
            phoneImage.setOnClickListener(new CallSellerListener(this));
        }

        playLayout.setOnClickListener(new PlayClickListener(this));

        fahuoLayout.setOnClickListener(new ShipClickListener(this));
        jujueLayout.setOnClickListener(new RejectClickListener(this));
    }

    @Override
    protected void initData() {
        Intent getintent = getIntent();
        LogUtil.log("key测试", "key测试开始");
        // The key extra is optional; when it is missing, intentKey keeps its previous value.
        if (getintent.getStringExtra("key") != null) {
            intentKey = getintent.getStringExtra("key");
            LogUtil.log("key", intentKey);
        }
        LogUtil.log("key测试", "测试结束");


        Bundle bundle = getintent.getExtras();
        if (bundle != null) {
            // Owner-side state: iProcessStatus selects the captions and visibility of the ship and
            // reject buttons. A status string outside "0" to "4" leaves them as they were.
            if (bundle.getSerializable("bean1") != null) {
                fabricStateBean = (MyFabricStateBean) bundle.getSerializable("bean1");
                demandId = fabricStateBean.getiDemandID();
                userSetLayout.setVisibility(View.VISIBLE);
                // For example, status "1" shows only the ship button, captioned for viewing
                // logistics, with status text 已发货; status "3" and "4" hide both buttons.
                if (fabricStateBean.getiProcessStatus().equals("0")) {
                    fahuoLayout.setVisibility(View.VISIBLE);
                    fahuoText.setText("立即发货");
                    jujueLayout.setVisibility(View.VISIBLE);
                    jujueText.setText("拒绝调样");
                    statusText.setText("未处理");
                } else if (fabricStateBean.getiProcessStatus().equals("1")) {
                    fahuoLayout.setVisibility(View.VISIBLE);
                    fahuoText.setText("查看物流");
                    jujueLayout.setVisibility(View.GONE);
                    statusText.setText("已发货");
                } else if (fabricStateBean.getiProcessStatus().equals("2")) {
                    fahuoLayout.setVisibility(View.VISIBLE);
                    fahuoText.setText("查看评价");
                    jujueLayout.setVisibility(View.GONE);
                    statusText.setText("已评价");
                } else if (fabricStateBean.getiProcessStatus().equals("3")) {
                    fahuoLayout.setVisibility(View.GONE);
                    jujueLayout.setVisibility(View.GONE);
                    statusText.setText("已取消");
                } else if (fabricStateBean.getiProcessStatus().equals("4")) {
                    fahuoLayout.setVisibility(View.GONE);
                    jujueLayout.setVisibility(View.GONE);
                    statusText.setText("确认收货");
                }
                // Checked after the process status, so an evaluated record ends on the
                // view-evaluation caption, a hidden reject button and 已收货, whatever the process
                // status set.
                if (fabricStateBean.getiEvaluateStatus().equals("1")) {
                    fahuoLayout.setVisibility(View.VISIBLE);
                    fahuoText.setText("查看评价");
                    jujueLayout.setVisibility(View.GONE);
                    statusText.setText("已收货");
                }
            }

            if (bundle.getSerializable("bean2") != null) {
                recordBean = (FindForRecordBean) bundle.getSerializable("bean2");
            }
            if (bundle.getString("count") != null) {
                countValue = bundle.getString("count");
            }
        }

        // The small image comes from the state bean, and the large image, title, count and time
        // come from the record bean.
        if (fabricStateBean != null) {
            imageLoader = new AsyncImageLoader(this,
                    new DemandImageCallback(this));
            if (fabricStateBean.getsImgPath1() != null) {
                // Spaces are percent-encoded before loading, and the view is tagged with that same
                // encoded string, so the tag and the loader request name one path.
                String imgPath = fabricStateBean.getsImgPath1().replaceAll(" ", "%20");
                smallImage.setTag(imgPath);
                // A non-null return is drawn at once; a null return shows the placeholder drawable
                // instead.
                demandBitmap = imageLoader.loadBitmap(imgPath, 143, 190);
                if (demandBitmap != null) {
                    smallImage.setImageBitmap(demandBitmap);
                } else {
                    smallImage.setImageResource(R.drawable.moren);
                }
            }
            if (recordBean.getsImgPath1() != null) {
                String imgPath = recordBean.getsImgPath1().replaceAll(" ", "%20");
                bigImage.setTag(imgPath);
                demandBitmap = imageLoader.loadBitmap(imgPath, 143, 190);
                if (demandBitmap != null) {
                    bigImage.setImageBitmap(demandBitmap);
                } else {
                    bigImage.setImageResource(R.drawable.t_defult105_105);
                }
            }
            clothText.setText(recordBean.getsTitle());
            countText.setText(recordBean.getDemandMatchNum());
            nameText.setText(fabricStateBean.getsContactName());
            companyText.setText(fabricStateBean.getsCompanyName());
            // Relative text for the create time; the same pattern is used below to parse the raw
            // timestamp.
            String time = CommonUtils.formatRelativeDate(recordBean.getdCreateTime(),
                    "yyyy-MM-dd HH:mm:ss");
            SpannableString spanText;
            // When the relative text mentions days, only the part before the first asterisk is
            // kept. split("[*]") uses a character class so the asterisk is matched literally. For
            // example, "A*B" becomes "A", and text with no asterisk passes through whole.
            if (time.contains("天")) {
                String str[] = time.split("[*]");
                spanText = new SpannableString(str[0]);
            } else {
                spanText = new SpannableString(time);
            }

            // The clock time is appended separately: a create time ending in 14:05:33 yields the
            // relative text followed by " 14:05". A parse failure only prints the stack trace and
            // leaves timeText unchanged.
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            SimpleDateFormat df2 = new SimpleDateFormat("HH:mm");
            try {
                Date d = df.parse(recordBean.getdCreateTime());
                String date = df2.format(d);
                timeText.setText(spanText + " " + date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // Requester branch. It runs after the owner branch, so when both extras are present its
        // images and labels overwrite the owner ones.
        if (bundle != null && bundle.getSerializable("bean") != null) {
            demandBean = (AskForSampleBean) bundle.getSerializable("bean");

            // Separate loaders serve the fabric and avatar images, each with its own callback. If
            // the owner branch already created imageLoader, it is replaced here.
            imageLoader = new AsyncImageLoader(this,
                    new FabricImageCallback(this));
            avatarLoader = new AsyncImageLoader(this,
                    new AvatarImageCallback(this));
            if (demandBean.getsImgPath1() != null) {
                String imgPath = demandBean.getsImgPath1().replaceAll(" ", "%20");
                bigImage.setTag(imgPath);
                LogUtil.log("fabric image", imgPath);
                demandBitmap = imageLoader.loadBitmap(imgPath, 143, 190);
                if (demandBitmap != null) {
                    bigImage.setImageBitmap(demandBitmap);
                } else {
                    bigImage.setImageResource(R.drawable.t_defult105_105);
                }
            }
            LogUtil.log("avatar image", demandBean.getsAvatar());
            if (demandBean.getsAvatar() != null) {
                String imgPath = demandBean.getsAvatar().replaceAll(" ", "%20");
                smallImage.setTag(imgPath);
                avatarBitmap = avatarLoader.loadBitmap(imgPath, 143, 190);
                if (avatarBitmap != null) {
                    smallImage.setImageBitmap(avatarBitmap);
                } else {
                    smallImage.setImageResource(R.drawable.moren);
                }
            }
            // A non-numeric status makes Integer.parseInt throw. Values outside 0 to 4 match no
            // case and leave captions and visibility as they were.
            if (demandBean.getiProcessStatus() != null) {

                LogUtil.log("getiProcessStatus", ""
                        + demandBean.getiProcessStatus());
                userSetLayout.setVisibility(View.VISIBLE);
                switch (Integer.parseInt(demandBean.getiProcessStatus())) {
                    // Case 0 only shows the reject row, captioned for cancelling. fahuoLayout
                    // visibility is not touched here and keeps whatever it already had.
                    case 0:
                        statusText.setText("未处理");
                        jujueLayout.setVisibility(View.VISIBLE);
                        jujueText.setText("取消调样");
                        break;
                    case 1:
                        statusText.setText("已发货");
                        fahuoLayout.setVisibility(View.VISIBLE);
                        fahuoText.setText("收货确认");
                        break;
                    case 2:
                        statusText.setText("已评价");
                        fahuoText.setText("查看评价");
                        fahuoLayout.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        statusText.setText("已取消调样");
                        break;
                    case 4:
                        statusText.setText("已确认收货");
                        fahuoText.setText("立即评价");
                        fahuoLayout.setVisibility(View.VISIBLE);
                        break;
                }
            }
            clothText.setText(demandBean.getsTitle());
            nameText.setText(demandBean.getUsername());

            LogUtil.log("name", demandBean.getUsername());

            LogUtil.log("compang", demandBean.getsCompanyName());
            companyText.setText(demandBean.getsCompanyName());

            // The requester view has no match count, so the count and its two item labels are
            // hidden.
            countText.setVisibility(View.GONE);
            itemText1.setVisibility(View.GONE);
            itemText2.setVisibility(View.GONE);

            // Same relative-date plus HH:mm composition as the owner branch, but built from the
            // demand time.
            String time = CommonUtils.formatRelativeDate(demandBean.getdDemandTime(),
                    "yyyy-MM-dd HH:mm:ss");

            SpannableString spanText;
            if (time.contains("天")) {
                String strTime[] = time.split("[*]");
                spanText = new SpannableString(strTime[0]);
            } else {
                spanText = new SpannableString(time);
            }

            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            SimpleDateFormat df2 = new SimpleDateFormat("HH:mm");
            try {
                Date d = df.parse(demandBean.getdDemandTime());
                String date = df2.format(d);
                timeText.setText(spanText + " " + date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // Request body: account id from preferences, plus iDemandID from the requester bean if
        // present, else from the owner state bean. With neither bean, that key is not added.
        Gson gson = new Gson();
        Map<String, String> map = new HashMap<>();
        map.put("iUid", MyApplication.preferences.getString("iAccountID", null));

        LogUtil.log("iDemandID", "测试开始");

        if (demandBean != null) {
            map.put("iDemandID", demandBean.getiDemandID());
        } else if (fabricStateBean != null) {
            map.put("iDemandID", fabricStateBean.getiDemandID());
        }

        LogUtil.log("iDemandID", "测试结束");

        String json = gson.toJson(map);
        DemandDetailRequest request = new DemandDetailRequest(DemandSampleDetailActivity.this);
        // Posted on each initData call, so every resume sends another request;
        // DemandDetailCallback handles the reply.
        request.post(json, new DemandDetailCallback(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 equals Activity.RESULT_OK. Only that result reads the "flag" extra; any other code
        // leaves hasEvaluated as it was.
        switch (resultCode) {
            case -1:
                hasEvaluated = data.getBooleanExtra("flag", false);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        MobclickAgent.onResume(this);
        // The key extra is read here and again inside initData. Captions and the detail request
        // are then rebuilt from the intent extras on each resume.
        Intent getintent = getIntent();
        LogUtil.log("key测试", "key测试开始");
        if (getintent.getStringExtra("key") != null) {
            intentKey = getintent.getStringExtra("key");
            LogUtil.log("key", intentKey);
        }
        initData();
        // Set after initData's labels from the intent extras, so an evaluation made meanwhile shows.
        if (hasEvaluated) {
            statusText.setText("已评价");
            fahuoText.setText("查看评价");
            jujueLayout.setVisibility(View.GONE);
        }
        super.onResume();
    }
}
