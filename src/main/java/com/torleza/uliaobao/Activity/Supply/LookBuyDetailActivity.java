/*
 * Shows one purchase request ("求购") loaded from the server by its id. initViews reads the id from
 * the launching Intent, logs a page event, builds the popup and binds the views; initData then
 * posts that id and fills the views from the parsed BuyDetailBean, so it depends on findId having
 * been set first. The fetched bean is kept in buyDetail, which the call, match and voice click
 * handlers read later; until the response arrives they see an empty default bean. Voice playback
 * disables its row while a background thread counts down through the handler, which re-enables it
 * at zero, and closing the popup restores the window alpha.
 */
package com.torleza.uliaobao.Activity.Supply;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.torleza.uliaobao.Activity.Fabricdealer.ReleaseFabricActivity;
import com.torleza.uliaobao.Activity.login.LoginFirstActivity;
import com.torleza.uliaobao.Adapter.DetailViewPagerAdapter;
import com.torleza.uliaobao.Application.AnalyticsHelper;
import com.torleza.uliaobao.Base.BaseActivity;
import com.torleza.uliaobao.Bean.BuyDetailBean;
import com.torleza.uliaobao.Bean.JavaHttpBean;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Util.ActivityHelper;
import com.torleza.uliaobao.Util.AudioHelper;
import com.torleza.uliaobao.Util.CircleTransform;
import com.torleza.uliaobao.Util.CommonUtils;
import com.torleza.uliaobao.Util.NetworkRequest;
import com.torleza.uliaobao.Util.ToastUtil;
import com.torleza.uliaobao.View.CustomView.CommonDialog;
import com.torleza.uliaobao.View.CustomView.LoadingDialog;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * LookBuyDetailActivity 求购详情页面
 */
public class LookBuyDetailActivity extends BaseActivity {

    private ViewPager imageViewPager;
    private TextView imageLabelTv, imageNumberTv, numTv, titleTv, dateTv, timeTv, audioLengthTv, unitTv, memoTv, nickTv, companyTv;
    private PopupWindow popupWindow;
    private View popupView;
    private TextView releaseNewTv, chooseExistingTv;
    /**
     * Number of image paths copied into validImagePaths; used as the N in the "k/N" page label.
     */
    int imageCount;
    /**
     * Stays null until initViews copies it from the Intent; sent to the server as "FindID".
     */
    private String findId = null;
    /**
     * Non-empty image paths from sImgPath1 to sImgPath4, in that order, so a response adds at most
     * four.
     */
    ArrayList<String> imagePaths = new ArrayList<String>();
    /**
     * Paths handed to the pager adapter; its size is also the modulus that onPageSelected uses to
     * map a position to a label.
     */
    ArrayList<String> validImagePaths = new ArrayList<String>();
    /**
     * When true, the dismiss listener set in setListeners clears it and restores full window
     * alpha.
     */
    boolean backgroundDimmed = false;
    /**
     * Starts as an empty bean and is replaced by the parsed response in initData; click handlers
     * read whichever bean is current.
     */
    BuyDetailBean buyDetail = new BuyDetailBean();
    private DetailViewPagerAdapter pagerAdapter;
    private RelativeLayout backRl, takePhotoRl, albumRl, quitRl, specRl;
    private TextView playVoiceTv;
    private ImageView callIv;
    private ImageView headIv;
    /**
     * Taken from the "Flag" extra; decides which extra key holds the request id.
     */
    boolean useFindId = false;
    /**
     * Created in initViews, shown again in initData, and dismissed after the response or in
     * onPause.
     */
    private Dialog loadingDialog;
    private RelativeLayout matchRl, voiceRl;
    /**
     * Action row, hidden when the request is completed or belongs to the current user.
     */
    private LinearLayout actionLayout;

    @Override //加载Activity的布局
    protected int getLayoutId() {
        return R.layout.t_buy_detail;
    }

    /**
     * Precondition: the Intent must carry the id, under "FindId" when "Flag" is true and under
     * "id" otherwise, because the isEmpty check below is called on findId and throws
     * NullPointerException if it is still null.
     */
    @Override   //初始化控件
    protected void initViews() {

        // The dialog is created here so that initData can call show on it.
        loadingDialog = LoadingDialog.show(this);
        Intent intent = getIntent();
//        获取到传过来的值
        useFindId = intent.getBooleanExtra("Flag",false);
        if(useFindId){
            findId =intent.getStringExtra("FindId");
        }else {

            if(intent.getStringExtra("id")!=null){
                findId =intent.getStringExtra("id");
            }
        }
//        统计求购详情页面展示求购详情
        if (!findId.isEmpty()) {
            HashMap lookBuyDetailMap = new HashMap<>();
            lookBuyDetailMap.put("find_id", "" + findId);

            AnalyticsHelper.onEventWithParams(getApplication(), "demandPage", lookBuyDetailMap);
        }
        popupView = getLayoutInflater().inflate(R.layout.t_relase_buy_pop, null);
        // The popup is inflated without a parent, fills the screen width and wraps its content
        // height.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        // On older Android versions a background drawable is needed together with
        // setOutsideTouchable for taps outside the popup to dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // PopupWindow keeps only one dismiss listener, so this one is replaced by the listener set
        // in setListeners.
        popupWindow.setOnDismissListener(new LookBuyDetailActivity.AlphaResetDismissListener());
        popupWindow.setAnimationStyle(R.style.popwin_anim_style);


        // The two rows of the shared popup layout are relabelled here for fabric release versus
        // choosing existing fabric.
        releaseNewTv  = (TextView) popupView.findViewById(R.id.user1pop);
        releaseNewTv.setText("发布一块新的面料");
        chooseExistingTv = (TextView) popupView.findViewById(R.id.user2pop);
        chooseExistingTv.setText("在已有的面料中选择");

        takePhotoRl = (RelativeLayout) popupView.findViewById(R.id.paizhao_rl);
        albumRl= (RelativeLayout) popupView.findViewById(R.id.xiangce_rl);
        quitRl =(RelativeLayout )popupView.findViewById(R.id.quit_rl);

        imageViewPager = (ViewPager) findViewById(R.id.style_detail_img_vp);
        imageLabelTv = (TextView) findViewById(R.id.ask_buy_imageTV);
        imageNumberTv = (TextView) findViewById(R.id.ask_buy_numberTV);
        numTv = (TextView) findViewById(R.id.buy_detail_num_tv);
        titleTv = (TextView) findViewById(R.id.buy_detail_title_tv);
        dateTv = (TextView) findViewById(R.id.buy_detail_today_tv);
        timeTv = (TextView) findViewById(R.id.buy_detail_time_tv);
        audioLengthTv = (TextView) findViewById(R.id.relasa_buy_time_tv);
        unitTv = ( TextView)findViewById(R.id.buy_detail_danwei_tv);
        memoTv = (TextView) findViewById(R.id.buy_detail_memo_tv);
        nickTv = (TextView) findViewById(R.id.buy_detail_nick_tv);
        companyTv = (TextView) findViewById(R.id.buy_detail_company_tv);
        callIv = (ImageView) findViewById(R.id.buy_detail_call_iv);
        headIv = (ImageView) findViewById(R.id.buy_detail_head_iv);
        matchRl = (RelativeLayout) findViewById(R.id.buy_detail_match_rl);
        backRl = (RelativeLayout) findViewById(R.id.back_Rl);
        specRl = (RelativeLayout) findViewById(R.id.guigeRL);
        voiceRl = (RelativeLayout)findViewById(R.id.buy_detail_luyin_rl);
        actionLayout = (LinearLayout)findViewById(R.id.rl1);
        playVoiceTv = (TextView)findViewById(R.id.play_voice_tv);



        // The fields stay blank until initData fills them from the response.
        titleTv.setText("");
        numTv.setText("");
        dateTv.setText("");
        timeTv.setText("");
        unitTv.setText("");
        nickTv.setText("");
        companyTv.setText("");
        companyTv.setText("");
        headIv.setImageDrawable(null);
        // Must run after the popup and all views are bound above, since every listener it
        // registers dereferences one of them.
        setListeners();

    }
   // 定义控件监听器事件
    private void setListeners() {

        //viewpager滑动监听
        imageViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The position is reduced modulo the number of images before it picks a label;
                // with 3 images, position 4 gives 4 % 3 = 1, which shows "求购图二" and "2/3".
                switch (position % validImagePaths.size()) {
                    case 0:
                        imageLabelTv.setText("求购图一");
                        imageNumberTv.setText("1/" + imageCount);
                        break;

                    case 1:
                        imageLabelTv.setText("求购图二");
                        imageNumberTv.setText("2/" + imageCount);
                        break;

                    case 2:
                        imageLabelTv.setText("求购图三");
                        imageNumberTv.setText("3/" + imageCount);
                        break;

                    case 3:
                        imageLabelTv.setText("求购图四");
                        imageNumberTv.setText("4/" + imageCount);
                        break;
                    default:
                        break;

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // 设置PopupWindow消失监听
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (backgroundDimmed) {
                    backgroundDimmed = false;
                    setWindowAlpha(1.0f);
                }
            }
        });

        // 返回事件
        backRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Avoids calling finish again on an activity that is already finishing.
                if (!LookBuyDetailActivity.this.isFinishing()){
                    finish();
                }
            }
        });
        // 拨打电话事件
        callIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A status of "1" marks the request as completed, so no call is offered; calling
                // equals on the literal also handles a null status.
                if("1".equals(buyDetail.getiProcessStatus())) {
                    ToastUtil.show(getApplication(),"该求购已完成");
                }else {
                    // ACTION_CALL places the call directly instead of opening the dialer, which
                    // needs the CALL_PHONE permission; a null or empty phone number gives a toast
                    // instead.
                    CommonDialog dialog = new CommonDialog.DialogBuilder(LookBuyDetailActivity.this).setMessage("确认拨打电话？")
                            .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            if (buyDetail != null) {
                                if (buyDetail.getsCellPhone() != null && buyDetail.getsCellPhone().length() > 0) {
                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_CALL);
                                    intent.setData(Uri.parse("tel:" + buyDetail
                                            .getsCellPhone()));
                                    startActivity(intent);
                                } else {
                                    Toast.makeText(getApplicationContext(), "该用户没留电话", Toast.LENGTH_SHORT).show();
                                }
                            }
                            // The dialog is dismissed whether or not a call was started.
                            dialog.dismiss();
                        }
                    })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).create();
                    // Showing a dialog on a finishing activity would fail with a bad window token,
                    // so it is skipped then.
                    if (!LookBuyDetailActivity.this.isFinishing()){
                        dialog.show();
                    }
                }
            }
        });

        // 匹配面料事件
        matchRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Matching requires login; the whole bean is passed under "beanLB", so
                // BuyDetailBean must be Serializable or Parcelable for this putExtra overload to
                // compile.
                if (ActivityHelper.isLoggedIn()) {
                    AnalyticsHelper.onEvent(getApplication(), "biz_matchingBtn");
                    Intent intent = new Intent(LookBuyDetailActivity.this,
                            SelectFabricActivity.class);
                    intent.putExtra("beanLB", buyDetail);
                    startActivity(intent);
                } else {
                    requireLogin();
                }
            }
        });
        //拍照
             takePhotoRl.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     // Alpha is reset before the fabric release screen opens, and the popup is
                     // then dismissed, which fires the dismiss listener as well.
                     setWindowAlpha(1.0f);

                     Intent intent=new Intent(LookBuyDetailActivity.this,ReleaseFabricActivity.class);
                     startActivity(intent);
                     popupWindow.dismiss();
                 }
             });
        //从相册选择
             albumRl.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     // The album row only resets alpha and closes the popup.
                     setWindowAlpha(1.0f);

                     popupWindow.dismiss();

                 }
             });
        //取消

             quitRl.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     // Cancel dismisses first, then forces alpha back to 1.0 whatever the
                     // backgroundDimmed flag says.
                     popupWindow.dismiss();

                     setWindowAlpha(1.0f);
                 }
             });

        // 播放语音
        voiceRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This logs the audio length before the null check that follows.
                ToastUtil.log("voice", buyDetail.getiAudioTimeLength() + "-------");
                if (buyDetail != null) {
                    if (buyDetail.getsAudioPath() != null
                            && buyDetail.getsAudioPath().length() > 0) {
                        // The row is disabled while playing so that repeated taps cannot start
                        // overlapping countdowns.
                        playVoiceTv.setText("录音播放中");
                        playVoiceTv.setEnabled(false);
                        voiceRl.setEnabled(false);

                        // The countdown runs only when the length parses to a positive number; a
                        // non-numeric value throws NumberFormatException. If the length is empty
                        // or not positive, no thread starts and the row keeps its playing state.
                        if (!TextUtils.isEmpty(buyDetail.getiAudioTimeLength()) && Integer.parseInt(buyDetail.getiAudioTimeLength()) > 0) {
                            // 每秒倒计时一次，结束时恢复播放按钮
                            new Thread(new Runnable() {
                                public void run() {
                                    // The length is read from buyDetail again inside the thread.
                                    // Each pass sleeps before it posts, so "3" sends 3, 2, 1, 0 at
                                    // one through four seconds, and the row is re-enabled four
                                    // seconds after the tap.
                                    int time = Integer.parseInt(buyDetail.getiAudioTimeLength());
                                    for (int i = time; i >= 0; i--) {
                                        try {
                                            Thread.sleep(1000);
                                            // obtainMessage reuses pooled Message objects, and
                                            // sendMessage moves the update onto the handler's
                                            // thread, because views must not be touched from this
                                            // worker thread.
                                            Message msg = handler.obtainMessage();
                                            msg.what = 0;
                                            msg.arg1 = i;
                                            handler.sendMessage(msg);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }).start();
                        }
                        // Playback starts right after the countdown thread, independently of it.
                        new AudioHelper().playUrl(buyDetail.getsAudioPath());

                    }
                }
            }
        });

    }
    /**
     * Built during activity construction on the main thread, so the no-argument Handler binds to
     * the main looper. Only a what 0 message with arg1 0 restores the voice row; other countdown
     * values are ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (msg.arg1 == 0) {
                        playVoiceTv.setText("点击播放求购语音说明");
                        playVoiceTv.setEnabled(true);
                        voiceRl.setEnabled(true);
                    }
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * Posts FindID with the current account id and fills the views when the callback reports a
     * response.
     */
    @Override // http请求数据
    protected void initData() {
        loadingDialog.show();
        HashMap<String, Object> Map = new HashMap<String, Object>();
        Map.put("FindID", findId);
        JavaHttpBean mBean = new JavaHttpBean();
        mBean.setUserId(CommonUtils.getAccountId());
        mBean.setUrl("https://api.fabric-market.example/v2/inquiry/getMyFindDetail");
        mBean.setRequetboby(Map);
        new NetworkRequest(LookBuyDetailActivity.this).postMap(mBean, new NetworkRequest.ResponseCallback() {

            @Override
            public void isSuccess(String doPost, int state) {
                try {
                    Log.e("求购详情", doPost);

                    // A non-200 state or a null body gives the timeout toast; a response whose
                    // "code" is not 0 gives the load-failure toast.
                    if (200 == state && doPost != null) {
                        JSONObject jsonObject = new JSONObject(doPost);
                        if (jsonObject.getInt("code") == 0) {
                            // The "data" member is parsed with Gson and replaces the default bean.
                            BuyDetailBean bean = new Gson().fromJson(
                                    jsonObject.getString("data"),
                                    BuyDetailBean.class);
                            buyDetail = bean;
                            // Empty or null image paths are skipped.
                            if (TextUtils.isEmpty(buyDetail.getsImgPath1())) {
                            } else {
                                imagePaths.add(buyDetail.getsImgPath1());
                            }
                            if (TextUtils.isEmpty(buyDetail.getsImgPath2())) {
                            } else {
                                imagePaths.add(buyDetail.getsImgPath2());
                            }
                            if (TextUtils.isEmpty(buyDetail.getsImgPath3())) {
                            } else {
                                imagePaths.add(buyDetail.getsImgPath3());
                            }
                            if (TextUtils.isEmpty(buyDetail.getsImgPath4())) {
                            } else {
                                imagePaths.add(buyDetail.getsImgPath4());
                            }

                            // Each collected path is copied and counted; if only paths 1 and 3 are
                            // set, both lists hold two entries, imageCount is 2 and the label
                            // reads "1/2".
                            for (int i = 0; i < imagePaths.size(); i++) {
                                if (imagePaths.get(i).equals("")) {
                                } else {
                                    validImagePaths.add(imagePaths.get(i));
                                    imageCount++;
                                }
                            }

                            // The first label is set even when there are no images, which then
                            // shows "1/0".
                            imageLabelTv.setText("求购图一");
                            imageNumberTv.setText("1/" + imageCount);

                            // An adapter is attached only when there is at least one image, so the
                            // pager gets pages only when the modulus in onPageSelected is
                            // non-zero.
                            if (validImagePaths.size() != 0) {
                                pagerAdapter = new DetailViewPagerAdapter(LookBuyDetailActivity.this,
                                        validImagePaths, getLayoutInflater(), false);
                                imageViewPager.setAdapter(pagerAdapter);
                                imageViewPager.setCurrentItem(0);
                                imageViewPager.getAdapter().notifyDataSetChanged();
                            }
                            // The actions are hidden when the request is completed (status "1") or
                            // when isMine is 1.
                            if ("1".equals(buyDetail.getiProcessStatus()) || buyDetail.getIsMine() == 1) {
                                actionLayout.setVisibility(View.GONE);
                            }else {
                                actionLayout.setVisibility(View.VISIBLE);
                            }

                            // Completed requests show the gray phone icon.
                            if ("1".equals(buyDetail.getiProcessStatus())) {
                                callIv.setImageResource(R.drawable.t_iph_gray);
                            } else
                                callIv.setImageResource(R.drawable.t_iph);

                            // The voice row shows when there is an audio path and the length is
                            // not "0"; a null length still passes this check.
                            if (!TextUtils.isEmpty(buyDetail.getsAudioPath()) && !"0".equals(buyDetail.getiAudioTimeLength())) {
                                voiceRl.setVisibility(View.VISIBLE);
                            } else {
                                voiceRl.setVisibility(View.GONE);
                            }

                            titleTv.setText(buyDetail.getsFindTitle());
                            numTv.setText(buyDetail.getfFindNum());
                            unitTv.setText(buyDetail.getsFindUnit());
                            // A length of "12" displays as 12 followed by a double quote; a null
                            // length displays "0".
                            if (buyDetail.getiAudioTimeLength() != null) {
                                audioLengthTv.setText(buyDetail.getiAudioTimeLength() + "\"");

                            } else {
                                audioLengthTv.setText("0");
                            }

                            nickTv.setText(buyDetail.getsContactName());
                            companyTv.setText(buyDetail.getsCompanyName());
                            // An empty memo hides the spec row; otherwise only the text is set and
                            // the row keeps its layout visibility.
                            if (TextUtils.isEmpty(buyDetail.getsMemo())) {
                                specRl.setVisibility(View.GONE);
                            } else {
                                memoTv.setText(buyDetail.getsMemo());
                            }


                            // When the formatted relative date contains "天", only the part before
                            // the first literal "*" is shown, so a result of the form X*Y shows X.
                            String time = CommonUtils.formatRelativeDate(
                                    buyDetail.getdFindTime(),
                                    "yyyy-MM-dd HH:mm:ss");
                            if (!time.contains("天")) {
                                SpannableString string = new SpannableString(
                                        time);
                                dateTv.setText(string);

                            } else {
                                String[] split = time.split("[*]");
                                SpannableString string = new SpannableString(
                                        split[0]);
                                dateTv.setText(string);
                            }
                            try {
                                // The same pattern is parsed again to show only hours and minutes,
                                // so a time part of 14:05:30 becomes "14:05"; on a ParseException
                                // timeTv stays blank.
                                Date date = new SimpleDateFormat(
                                        "yyyy-MM-dd HH:mm:ss").parse(buyDetail
                                        .getdFindTime());
                                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                                timeTv.setText(sdf.format(date));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            // A non-empty avatar URL is loaded with Picasso, scaled to fit the
                            // view and cropped to a circle, with the default image as placeholder;
                            // otherwise the default image is set directly.
                            if (buyDetail.getsAvatar() != null && buyDetail.getsAvatar().length() > 0) {
                                String uri = buyDetail.getsAvatar();
                                Picasso.with(LookBuyDetailActivity.this).load(uri).fit()
                                        .placeholder(R.drawable.moren)
                                        .transform(new CircleTransform()).into(headIv);
                            } else {
                                headIv.setImageResource(R.drawable.moren);
                            }
                        } else {
                            ToastUtil.show(LookBuyDetailActivity.this, "获取求购信息失败！");
                        }
                    } else {
                        ToastUtil.show(LookBuyDetailActivity.this, "网络连接超时！");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The loading dialog is dismissed on every path through the callback.
                if (loadingDialog.isShowing()){
                    loadingDialog.dismiss();
                }
            }

        });
    }

    /**
     * Sets the alpha of the whole activity window: 1.0 is fully opaque and smaller values make it
     * more transparent.
     */
    @Override //整个功能实现过程中背景的改变
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.alpha = alpha;
        getWindow().setAttributes(layoutParams);

    }

    @Override
    protected void onResume() {
        super.onResume();
        //友盟统计请在每个页面的onResume()方法下添加如下代码：
        MobclickAgent.onResume(this);//统计时长
        // On every resume the tread_measg view is passed to the inherited getMesage.
        getMesage(findViewById(R.id.tread_measg));
    }


    @Override
    protected void onPause() {
        super.onPause();
        //友盟统计onPause()方法中添加如下代码：
        MobclickAgent.onPause(this);//统计时长
        // The loading dialog is closed when the page leaves the foreground, even if the request
        // has not finished.
        if (loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
    }


    /**
     * Restores full alpha on every dismiss, with no flag check; it is attached in initViews and
     * then replaced in setListeners.
     */
    class AlphaResetDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            setWindowAlpha(1.0f);

        }
    }
    // 登录事件
    private void requireLogin() {
        // Opens the login screen only when the user is not logged in, even though the match
        // handler already checked this.
        if (!ActivityHelper.isLoggedIn()) {
            ActivityHelper.startActivity(this, LoginFirstActivity.class);
        }
    }


}
