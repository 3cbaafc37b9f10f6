/*
 * Lets the user choose between the designer and fabric-dealer roles, and can open an intro video
 * whose link is fetched from the server. A choice is first stored locally through MyApplication
 * and CommonUtils. For a logged-in user, submitRole then posts the role, and the matching home
 * screen opens only if the server answers with code 0; a guest goes to that home screen at once.
 * Either success path returns RESULT_OK with success=true to the caller and closes the screen. The
 * back key is held back, so the user has to pick a role.
 */
package com.torleza.uliaobao.Activity.Main;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.torleza.uliaobao.Activity.Designer.DesignerHomeActivity;
import com.torleza.uliaobao.Activity.Fabricdealer.FabricDealerHomeActivity;
import com.torleza.uliaobao.Application.MyApplication;
import com.torleza.uliaobao.Base.BaseActivity;
import com.torleza.uliaobao.Bean.AccountRoleJavaBean;
import com.torleza.uliaobao.Bean.JavaHttpBean;
import com.torleza.uliaobao.Bean.VideoLinkBean;
import com.torleza.uliaobao.Bean.VideoLinkJavaBean;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Util.ActivityHelper;
import com.torleza.uliaobao.Util.CommonUtils;
import com.torleza.uliaobao.Util.NetworkRequest;
import com.torleza.uliaobao.Util.ToastUtil;

import java.net.HttpURLConnection;
import java.util.HashMap;

/**
 * 选择身份的界面
 */
public class IdentityActivity extends BaseActivity {
    private RelativeLayout designerLayout, fabricDealerLayout, playLayout;
    /**
     * Holds "1" for designer or "2" for fabric dealer. submitRole sends it and then uses it again
     * to pick the home screen.
     */
    private String selectedRole = "";
    /**
     * Static handle to the live instance, set in initViews and cleared in onDestroy.
     */
    public static IdentityActivity instance;

    @Override
    protected void onDestroy() {
        // Cleared only if it still points at this object, so an older instance being destroyed
        // does not wipe a newer one that has already replaced it.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.z_activity_identity;
    }

    @Override
    protected void initViews() {
        instance = this;
        designerLayout = (RelativeLayout) findViewById(R.id.z_activity_select_identity1);
        fabricDealerLayout = (RelativeLayout) findViewById(R.id.z_activity_select_identity2);
        playLayout = (RelativeLayout) findViewById(R.id.identid_play);

    }

    @Override
    protected void initData() {
        playLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //播放简介视频
                JavaHttpBean bean = new JavaHttpBean();
                bean.setUrl("http://api.appserver.example/v2/cms/getActivityLink");

                // The user id is added only when an account id exists, so guests can still fetch
                // the link.
                if (!TextUtils.isEmpty(CommonUtils.getAccountId())) {
                    bean.setUserId(CommonUtils.getAccountId());
                }

                new NetworkRequest(IdentityActivity.this).get(bean, new NetworkRequest.ResponseCallback() {
                    @Override
                    public void isSuccess(String result, int code) {
                        try {
                            // A null result throws inside the try and ends in the catch, which
                            // shows the same no-intro toast as a non-zero code.
                            if (code == HttpURLConnection.HTTP_OK && !result.isEmpty()) {
                                Gson gson = new Gson();
                                VideoLinkJavaBean videoLinkJavaBean = gson.fromJson(result, VideoLinkJavaBean.class);
                                VideoLinkBean data = videoLinkJavaBean.getData();
                                String resultCode = videoLinkJavaBean.getCode() + "";
                                if ("0".equals(resultCode)) {
                                    if (data != null) {
                                        if (data.getLink() != null) {
                                            String link = data.getLink();
                                            Intent intent = new Intent(Intent.ACTION_VIEW);
                                            String type = "";
                                            // The MIME type becomes video/mp4 for links ending in
                                            // .mp4 and a bare video/ otherwise, which leaves the
                                            // choice of player to the system. If no app can handle
                                            // it, the exception is caught below.
                                            if (link.endsWith(".mp4")) {
                                                type = "mp4";
                                            }
                                            intent.setDataAndType(Uri.parse(link), "video/" + type);
                                            startActivity(intent);
                                        }
                                    }
                                } else {
                                    ToastUtil.showToast(IdentityActivity.this, "暂无优料宝简介");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showToast(IdentityActivity.this, "暂无优料宝简介");
                        }
                    }
                });
            }
        });
        // 点击跳转到我的界面-->设计师
        designerLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Local state is saved before the login check, so the role is kept even if the
                // upload later fails.
                selectedRole = "1";
                MyApplication.userId = "1";
                CommonUtils.saveIdentity();
                if (ActivityHelper.isLoggedIn()) {
                    submitRole();
                } else {

                    // Guests skip the server and go straight to the home screen. The -1 passed to
                    // setResult equals RESULT_OK.
                    Intent intent = new Intent(IdentityActivity.this, DesignerHomeActivity.class);
                    startActivity(intent);
                    MyApplication.defaultId = "1";
                    intent.putExtra("success", true);
                    setResult(-1, intent);
                    finish();
                }

            }
        });
        // 点击跳转到我的界面-->经销商
        fabricDealerLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                selectedRole = "2";
                MyApplication.userId = "2";
                CommonUtils.saveIdentity();
                if (ActivityHelper.isLoggedIn()) {
                    submitRole();
                } else {
                    Intent intent = new Intent(IdentityActivity.this, FabricDealerHomeActivity.class);
                    startActivity(intent);
                    MyApplication.defaultId = "2";
                    intent.putExtra("success", true);
                    setResult(-1, intent);
                    finish();
                }

            }

        });

    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {

            // Returning false without calling super keeps the default back handling from starting,
            // so the screen cannot be left this way. Every other key goes to super.
            case KeyEvent.KEYCODE_BACK:
                // 屏蔽返回键
                return false;

            default:
                return super.onKeyDown(keyCode, event);
        }

    }


    /**
     * Posts the role for the current account. On code 0 it opens the home screen for that role,
     * returns RESULT_OK with success=true and finishes. Any other code, or a reply that cannot be
     * parsed, shows a failure toast and leaves the user here to choose again. A non-200 or empty
     * reply does nothing.
     */
    public void submitRole() {
        JavaHttpBean bean = new JavaHttpBean();
        HashMap<String, Object> map = new HashMap<>();
        map.put("iRole", selectedRole);
        bean.setUserId(CommonUtils.getAccountId());
        bean.setUrl("http://api.appserver.example/v2/account/setAccountRole");
        bean.setRequetboby(map);
        new NetworkRequest(this).postMap(bean, new NetworkRequest.ResponseCallback() {
            @Override
            public void isSuccess(String result, int code) {
                try {
                    if ((code == HttpURLConnection.HTTP_OK) && (!result.isEmpty())) {
                        Gson gson = new Gson();
                        AccountRoleJavaBean accountRoleJavaBean = gson.fromJson(result, AccountRoleJavaBean.class);
                        String responseeCode = accountRoleJavaBean.getCode() + "";
                        if ("0".equals(responseeCode)) {
                            //角色上传成功，可以正常调到该跳转的界面
                            if ("1".equals(selectedRole)) {
                                Intent intent = new Intent(IdentityActivity.this, DesignerHomeActivity.class);
                                startActivity(intent);
                            } else if ("2".equals(selectedRole)) {//经销商
                                Intent intent = new Intent(IdentityActivity.this, FabricDealerHomeActivity.class);
                                startActivity(intent);
                            }
                            // A separate intent carries the result, apart from the one used to
                            // start the home screen.
                            Intent intent = new Intent();
                            intent.putExtra("success", true);
                            setResult(-1, intent);
                            finish();
                            ToastUtil.showToast(IdentityActivity.this, "角色上传成功！");
                        } else {//留在身份选择页面
                            ToastUtil.showToast(IdentityActivity.this, "角色上传失败，重新选择！");
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast(IdentityActivity.this, "角色上传失败，重新选择！");
                }
            }
        });

    }


}
