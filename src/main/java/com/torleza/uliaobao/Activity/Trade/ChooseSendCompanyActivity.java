/*
 * Lists delivery companies fetched from the server and hands the chosen one to SendOutActivity.
 * initData fills mCompanyList, the same list the adapter was built with, and then tells the
 * adapter to refresh. Tapping a row passes that company's bean on, while the popup lets the user
 * type a company name instead. Showing the popup dims the window to half alpha, and
 * WindowResetListener restores full alpha on every dismissal. A receiver registered in initViews
 * and unregistered in onDestroy shows or hides the red dot on "IM_message" broadcasts.
 */
package com.torleza.uliaobao.Activity.Trade;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torleza.uliaobao.Adapter.ChooseCompanyAdapter;
import com.torleza.uliaobao.Application.MyApplication;
import com.torleza.uliaobao.Base.BaseActivity;
import com.torleza.uliaobao.Bean.ExpressCompanyBean;
import com.torleza.uliaobao.Bean.ExpressInfoBeans;
import com.torleza.uliaobao.Bean.JavaHttpBean;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Util.CommonUtils;
import com.torleza.uliaobao.Util.NetworkRequest;
import com.torleza.uliaobao.Util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class ChooseSendCompanyActivity extends BaseActivity{

    private RelativeLayout mTiaoCaoZuoRelativeLayout, mBackRl;

    private ListView listView;
    private TextView choose_company_tv;

    /**
     * Shared with the adapter by reference; initData clears and refills it in place, so row
     * positions match list indices.
     */
    private ArrayList<ExpressCompanyBean> mCompanyList = new ArrayList<ExpressCompanyBean>();
    private boolean flag = false;
    private ChooseCompanyAdapter adapter;
    private PopupWindow           popupWindow;
    private LayoutInflater        inflater;
    private EditText              popEt;
    private Button                positiveButton, negativeButton;
    private View                  popView;
    private ImageView iv_test; // 红点标识

    @Override
    protected int getLayoutId() {
        return R.layout.h_choose_sendcompany_activity;
    }

    @Override
    protected void initViews() {
        mTiaoCaoZuoRelativeLayout = (RelativeLayout) findViewById(R.id.tiao_mywallet);
        mBackRl = (RelativeLayout) findViewById(R.id.rl_back);
        listView = (ListView) findViewById(R.id.choose_company_iv);
        choose_company_tv = (TextView) findViewById(R.id.choose_company_tv);
        adapter = new ChooseCompanyAdapter(ChooseSendCompanyActivity.this, listView, mCompanyList);
        listView.setAdapter(adapter);
        inflater = LayoutInflater.from(this);
        popView  = inflater.inflate(R.layout.pop_set_postcompany_name, null);
        // The popup is built once and reused. It is created non-focusable and then set focusable
        // so its EditText can take input, and INPUT_METHOD_NEEDED allows the soft keyboard.
        popupWindow = new PopupWindow(popView, FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        // A non-null background lets outside touches dismiss the popup on older platform versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // Every way of closing the popup (cancel, confirm or an outside touch) goes through this
        // listener.
        popupWindow.setOnDismissListener(new WindowResetListener());

        popEt = (EditText) popView.findViewById(R.id.pop_et);
        positiveButton = (Button) popView.findViewById(R.id.positiveButton);
        negativeButton = (Button) popView.findViewById(R.id.negativeButton);
        iv_test = (ImageView) findViewById(R.id.base_msg_red);
        // This registration must be matched by the unregister in onDestroy.
        registerActionReceiver();//动态注册
        setClickListeners();

    }

    private void setClickListeners() {
        // 点击返回按钮
        mBackRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes mCompanyList directly because the adapter displays that
                // list. The bean travels as a Serializable under "bean", and this screen then
                // finishes.
                ExpressCompanyBean postCompanyMsgBean = mCompanyList.get(position);
                Intent intent = new Intent(ChooseSendCompanyActivity.this, SendOutActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("bean", postCompanyMsgBean);
                intent.putExtras(bundle);
                startActivity(intent);
                finish();
            }
        });

        choose_company_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The guard stops a second tap from dimming the window and showing the popup
                // again.
                if(!popupWindow.isShowing()){
                    setWindowAlpha(0.5F);
                    popupWindow.showAtLocation((View) findViewById(R.id.user_info_main_rl), Gravity.CENTER, 0, 0);
                }
            }
        });

        //取消
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        //确定
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = popEt.getText().toString();
                // Any non-empty text, even spaces, is sent as "postCompanyName". An empty field
                // only shows a toast and leaves the popup open.
                if(name != null && name.length()>=1){
                    Intent intent = new Intent(getApplicationContext(),SendOutActivity.class);
                    intent.putExtra("postCompanyName", name);
                    startActivity(intent);
                    popupWindow.dismiss();
                    finish();
                }else{
                    ToastUtil.show(ChooseSendCompanyActivity.this, "请输入配送公司");
                }
            }
        });
    }


    /**
     * Loads the company list with a GET request. A non-200 code or a null body is ignored, a code
     * other than "0" shows the server message, and exceptions are only printed, so in all these
     * cases the list keeps its previous content.
     */
    @Override
    protected void initData() {
        JavaHttpBean bean  = new JavaHttpBean();
        bean.setUserId(CommonUtils.getAccountId());
        bean.setUrl("http://api.tradeapp.example/v2/express/getList");
        NetworkRequest request = new NetworkRequest(this);
        request.get(bean, new NetworkRequest.ResponseCallback() {
            @Override
            public void isSuccess(String requestdata, int code) {
                try {
                    Log.e("123", "获取快递信息数据==" + requestdata);
                    if (200 == code) {
                        if (requestdata != null) {

                            Gson gson = new Gson();
                            ExpressInfoBeans expressInfoBeans = gson.fromJson(requestdata, ExpressInfoBeans.class);
                            if ("0".equals(expressInfoBeans.getCode())) {

                                // The list is cleared before adding, so a reload replaces rather
                                // than appends; an empty result leaves it empty.
                                mCompanyList.clear();
                                if(expressInfoBeans.getData().size()>0 ) {
                                    mCompanyList.addAll(expressInfoBeans.getData());
                                }
                                adapter.setDataChange(mCompanyList);
                            } else {
                                ToastUtil.show(ChooseSendCompanyActivity.this, expressInfoBeans.getMessage());
                            }

                        }

                    }
                } catch (Exception e) {

                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    @Override
    public void setWindowAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window: 0.5 while the popup shows and 1 after it
        // closes.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * 弹出窗关闭的事件，将背景透明度改回来
     *
     */
    class WindowResetListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            setWindowAlpha(1f);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics resume here is paired with the pause call in onPause.
        MobclickAgent.onResume(this);
        getMesage(findViewById(R.id.choose_measge));
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    public void registerActionReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("IM_message");
        registerReceiver(messageReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(messageReceiver);
        super.onDestroy();
    }

    // 接收新消息广播，更新红点标识
    private BroadcastReceiver messageReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Mirrors the "result" extra into MyApplication.flagN and the red dot; a missing extra
            // counts as false and hides the dot.
            if ("IM_message".equals(intent.getAction())) {
                if (intent.getBooleanExtra("result", false)) {
                    MyApplication.flagN = true;
                    iv_test.setVisibility(View.VISIBLE);
                } else {
                    MyApplication.flagN = false;
                    iv_test.setVisibility(View.GONE);
                }
            }
        }

    };

}
