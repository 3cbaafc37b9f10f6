package com.torleza.uliaobao.Base;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.google.gson.Gson;
import com.torleza.uliaobao.Application.MyApplication;
import com.torleza.uliaobao.Bean.AllClassifyBean;
import com.torleza.uliaobao.Bean.ClassificationBean;
import com.torleza.uliaobao.Bean.JavaHttpBean;
import com.torleza.uliaobao.Bean.LoginFirstJavaBean;
import com.torleza.uliaobao.Bean.MessageTypeBean;
import com.torleza.uliaobao.Bean.SystemInfoCntBeanNew;
import com.torleza.uliaobao.Bean.TableConfigJavaBean;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Util.ActivityHelper;
import com.torleza.uliaobao.Util.CommonUtils;
import com.torleza.uliaobao.Util.NetworkRequest;
import com.torleza.uliaobao.Util.ToastUtil;
import com.torleza.uliaobao.View.CustomView.CommonDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public abstract class LoginBaseActivity extends BaseActivity {

    private String serviceNumber= "400-000-0000";
    private boolean callPending = false;
    //界面列表管理数组
    private List<BaseActivity> activityStack = new LinkedList<>();
    private View anchorView;


    @Override
    protected void initData() {
        if (!MyApplication.tableConfigLoaded) {
            loadTableConfig();
        }
        activityStack.add(this);
    }

    /*进入页面的过渡动画*/
    @Override
    protected void onStart() {
        super.onStart();
        overridePendingTransition(0,0);
    }

    /*界面销毁时关闭已记录的页面*/
    @Override
    protected void onDestroy() {
        finishAll();
        super.onDestroy();
    }

    /*启动过程*/
    @Override
    protected abstract void initViews();

    @Override
    protected abstract int getLayoutId();

    public void showVoiceVerify(View view, final String phone) {
        anchorView = view;
        anchorView.setVisibility(View.VISIBLE);

        showVoiceVerifyDialog( phone);
    }

    private void showVoiceVerifyDialog(final String phone) {
        CommonDialog dialog = new CommonDialog.DialogBuilder(this)
                .setTitleText("收不到验证码？")
                .setMessage("您将接到播报语音验证码的电话")
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int whichButton) {
                        try {
                            requestVoiceCode(phone, dialog);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        anchorView.setVisibility(View.GONE);
                    }
                }).createTelCall();
        fitDialogWidth(dialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
    private void requestVoiceCode(String phone, final DialogInterface dialog)throws UnsupportedEncodingException {
        JavaHttpBean bean = new JavaHttpBean();
        bean.setUrl("http://api.app.example/v2/login/getVoiceVerify?phoneNo=" + URLEncoder.encode(phone, "UTF-8"));
        NetworkRequest request = new NetworkRequest(LoginBaseActivity.this);
        request.get(bean, new NetworkRequest.ResponseCallback() {
            @Override
            public void isSuccess(String result, int cod) {
                try {
                    if (cod == 200) {
                        if (!result.isEmpty()) {
                            Gson gson1 = new Gson();
                            LoginFirstJavaBean bean1 = gson1.fromJson(result,LoginFirstJavaBean.class);
                            String code = "" + bean1.getCode();
                            if ("0".equals(code)) {
                                dialog.dismiss();
                                anchorView.setVisibility(View.GONE);
                            } else {
                                ToastUtil.showMessage(LoginBaseActivity.this, bean1.getMessage());
                            }
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    private void loadTableConfig() {
        JavaHttpBean bean = new JavaHttpBean();
        HashMap<String, Object> param = new HashMap<>();
        if (!TextUtils.isEmpty(CommonUtils.getAccountId())) {
            bean.setUserId(CommonUtils.getAccountId());
        }
        bean.setUrl("http://api.app.example/v2/basedata/getTableConfig");
        bean.setRequetboby(param);
        NetworkRequest request = new NetworkRequest(LoginBaseActivity.this);
        request.postMap(bean, new NetworkRequest.ResponseCallback() {
            @Override
            public void isSuccess(String result, int cod) {
                try {
                    if (cod == 200) {
                        if (!result.isEmpty()) {
                            Gson gson1 = new Gson();
                            TableConfigJavaBean bean1 = gson1.fromJson(result,TableConfigJavaBean.class);
                            String code = "" + bean1.getCode();
                            AllClassifyBean data = bean1.getData();
                            if ("0".equals(code)) {
                                LinkedList<ClassificationBean> linkedList = new LinkedList<>();
                                ClassificationBean classificationBean = new ClassificationBean();
                                classificationBean.setValue("只看有货");
                                classificationBean.setId(999);
                                linkedList.clear();
                                linkedList.add(classificationBean);
                                data.setKucun(linkedList);

                                MyApplication.allClassify = data;
                                MyApplication.tableConfigLoaded = true;
                            } else {
                                ToastUtil.showMessage(LoginBaseActivity.this, bean1.getMessage());
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    //隐藏键盘
    public void hideKeyboard() {
        View view = getWindow().peekDecorView();
        InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    //绑定客服电话点击事件并弹出confirm框
    public void bindCallClick(View view, final View anchorView) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginBaseActivity.this.anchorView = anchorView;
                LoginBaseActivity.this.anchorView.setVisibility(View.VISIBLE);
                showServiceCallDialog(serviceNumber);
            }
        });
    }

    public void showServiceCallDialog(final String phone) {
        CommonDialog dialog = new CommonDialog.DialogBuilder(this)
                .setTitleText("拨打客服电话")
                .setMessage("您将拨打" +
                        phone)
                .setPositiveButton("拨打", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int whichButton) {
                        callNumber(phone);
                        callPending = true;
                        dialog.dismiss();
                        anchorView.setVisibility(View.GONE);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        anchorView.setVisibility(View.GONE);
                    }
                }).createTelCall();
        fitDialogWidth(dialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
    private void callNumber(String phone) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + phone));
        startActivity(intent);
    }

    //对Dialog窗口进行宽度控制
    private void fitDialogWidth(Dialog dialog) {
        Window dialogWindow = dialog.getWindow();
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = (int) (display.getWidth() * 0.76);
        dialogWindow.setAttributes(lp);
    }
    /*关闭已记录的页面*/
    public void finishAll() {
        for (BaseActivity baseActivity : activityStack) {
            baseActivity.finish();
        }
        activityStack.clear();
    }


    /*检查未读消息*/
    public void checkUnreadMessages() {
        if (ActivityHelper.isLoggedIn()) {
            JavaHttpBean bean = new JavaHttpBean();
            bean.setUrl(CommonUtils.getSystemInfoUrl());
            if (!TextUtils.isEmpty(CommonUtils.getAccountId())) {
                bean.setUserId(CommonUtils.getAccountId());
            }
            NetworkRequest request = new NetworkRequest(LoginBaseActivity.this);
            request.get(bean, new NetworkRequest.ResponseCallback() {
                @Override
                public void isSuccess(String result, int cod) {
                    try {
                        if (cod == 200) {
                            if (!result.isEmpty()) {
                                Gson gson = new Gson();
                                SystemInfoCntBeanNew bean1 = gson.fromJson(result, SystemInfoCntBeanNew.class);
                                String code = "" + bean1.getCode();
                                List<MessageTypeBean> infoList = new LinkedList<>();
                                if ("0".equals(code)) {
                                    infoList.addAll(bean1.getData());
                                    int unReadNumber = 0;
                                    for (int i = 0; i < infoList.size(); i++) {
                                        int text = Integer.parseInt(infoList.get(i).getInfoCnt());
                                        unReadNumber += text;
                                    }
                                    //消息红点判断
                                    Log.e("123", "未读消息数==" + unReadNumber);
                                    if (unReadNumber > 0) {
                                        MyApplication.preferences.edit().putString("0", "1").commit();
                                        MyApplication.flagN = true;
                                    } else {
                                        MyApplication.preferences.edit().putString("0", "0").commit();
                                        MyApplication.flagN = false;
                                    }
                                    MyApplication.loginChecked = true;
                                    Intent intent = new Intent();
                                    intent.putExtra("success", true);
                                    setResult(RESULT_OK, intent);
                                    finish();
                                } else {
                                    ToastUtil.showMessage(LoginBaseActivity.this, bean1.getMessage());
                                }

                            }
                        } else {
                            MyApplication.loginChecked = true;
                            finish();
                        }
                    } catch (Exception e) {
                        MyApplication.loginChecked = true;
                        finish();
                        e.printStackTrace();

                    }
                }
            });
        } else {
            finish();
        }
    }

    //切换登录界面动画
    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        overridePendingTransition(R.anim.down_to_up_enter, R.anim.up_to_down_exit);
    }

    //切换登录界面动画
    @Override
    public void finish() {
        super.finish();
        hideKeyboard();
        overridePendingTransition(R.anim.down_to_up_enter, R.anim.up_to_down_exit);
    }

    public void sendLoginBroadcast(boolean success) {
        //发送登录广播至购物车
        if ("1".equals(MyApplication.categoryId)) {
            Intent broadcast = new Intent("ShoppingCart_After_Login");
            broadcast.putExtra("result", success);
            sendBroadcast(broadcast);
        }
    }

}
