/*
 * Shows a full-screen image read from external storage, counts down, and then forwards the user to
 * a home screen chosen by the stored identity. A background thread posts 2, 1 and 0 to
 * countdownHandler. Values 2 and 1 update the skip button label, and 0 calls goToNextPage unless
 * the image was tapped or the activity is finishing. Tapping the image (only when a landingPath
 * extra is set) or the skip button logs an event and navigates at once. Tapping the image also
 * opens the landing page above the home screen. adClicked is shared by the click listener, the
 * handler and goToNextPage.
 */
package com.torleza.uliaobao.Activity.Main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.torleza.uliaobao.Activity.Designer.DesignerHomeActivity;
import com.torleza.uliaobao.Activity.Fabricdealer.FabricDealerHomeActivity;
import com.torleza.uliaobao.Activity.User.AdSubjectH5Share;
import com.torleza.uliaobao.Application.MyApplication;
import com.torleza.uliaobao.Base.BaseActivity;
import com.torleza.uliaobao.Bean.JavaHttpBean;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Util.CommonUtils;
import com.torleza.uliaobao.Util.NetworkRequest;

import java.io.File;
import java.util.HashMap;

public class AppStartAdActivity extends BaseActivity {

    private RelativeLayout rootLayout;
    private Button jumpButton;
    /**
     * Empty unless the landingPath extra is non-null. An empty value makes taps on the image do
     * nothing.
     */
    private String landingPath = "";
    /**
     * Set only by an image tap. It stops the countdown from navigating and makes goToNextPage also
     * open the landing page.
     */
    private boolean adClicked = false;

    @Override
    protected int getLayoutId() {
        return R.layout.appstart_ad_activity;
    }

    @Override
    protected void initViews() {
        rootLayout = (RelativeLayout) findViewById(R.id.rl);
        jumpButton = (Button) findViewById(R.id.btn_jump);
        if (getIntent().getStringExtra("landingPath") != null)
        {
            landingPath = getIntent().getStringExtra("landingPath");
        }
        setBackPressExit(true);
    }

    @Override
    protected void initData() {
        try {
            String path = getExternalStoragePath() + "/ysulb/";
            Bitmap bitmap;
            // A non-empty stored adFile name is used under /ysulb/, otherwise appad.jpg is used.
            // For example, adFile "x.png" reads "<storage>/ysulb/x.png". With storage unmounted,
            // the path becomes just "/ysulb/x.png".
            if (MyApplication.preferences.getString("adFile", "") != null && MyApplication.preferences.getString("adFile", "").length() > 0)
            {
                bitmap = BitmapFactory.decodeFile(path + MyApplication.preferences.getString("adFile", ""));
            }
            else
            {
                bitmap = BitmapFactory.decodeFile(path + "appad.jpg");
            }
            BitmapDrawable background = new BitmapDrawable(getResources(), bitmap);
            rootLayout.setBackgroundDrawable(background);
            setListeners();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Timing: i=2 sleeps one second and sends 2, i=1 sleeps one second and sends
                    // 1, and i=0 sends 0 without sleeping. So the jump comes about two seconds
                    // after start, right after "1" is shown.
                    for (int i = 2; i >= 0; i--)
                    {
                        try {
                            if (i > 0)
                            {
                                Thread.sleep(1000);
                            }
                            Message message = countdownHandler.obtainMessage();
                            message.what = i;
                            countdownHandler.sendMessage(message);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setListeners()
    {
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (landingPath != null && landingPath.length() > 0)
                {
                    adClicked = true;
                    // Event type "1" marks an image tap and "2" marks the skip button.
                    logAdEvent("1");
                    goToNextPage();
                }
            }
        });
        jumpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logAdEvent("2");
                goToNextPage();
            }
        });
    }

    private void goToNextPage()
    {
        // Identity "2" opens the fabric dealer home and sets userId "2". Identity "1" opens the
        // designer home and sets userId "1". Any other value, including a missing one, opens
        // IdentityActivity and leaves userId unchanged.
        if ("2".equals(MyApplication.preferences.getString("identity", "")))
        {
            MyApplication.userId = "2";
            Intent intent = new Intent(AppStartAdActivity.this,FabricDealerHomeActivity.class);
            startActivity(intent);
        }
        else if ("1".equals(MyApplication.preferences.getString("identity", "")))
        {
            MyApplication.userId = "1";
            Intent intent = new Intent(AppStartAdActivity.this,DesignerHomeActivity.class);
            startActivity(intent);
        }
        else
        {
            Intent intent = new Intent(AppStartAdActivity.this,IdentityActivity.class);
            startActivity(intent);
        }
        // Started after the home screen, so the landing page sits above it and back returns to the
        // home screen.
        if (adClicked)
        {
            Intent intent = new Intent(AppStartAdActivity.this, AdSubjectH5Share.class);
            intent.putExtra("AdUrl", landingPath);
            startActivity(intent);
        }
        // Finishing here makes isFinishing true, which stops a later countdown message from
        // navigating a second time.
        finish();
    }

    private void logAdEvent(String type)
    {
        NetworkRequest networkRequest = new NetworkRequest(this, "nodialog");
        HashMap<String, Object> requestMap = new HashMap<String, Object>();
        requestMap.put("type",type);
        requestMap.put("deviceNum",MyApplication.appInfo.getDeviceId());
        JavaHttpBean javaHttpBean = new JavaHttpBean();
        javaHttpBean.setUserId(CommonUtils.getAccountId());
        javaHttpBean.setUrl("http://api.fabricapp.example/v2/cms/boot/addAdLog");
        javaHttpBean.setRequetboby(requestMap);
        // The response is ignored, and navigation never waits for the request.
        networkRequest.postMap(javaHttpBean, new NetworkRequest.ResponseCallback() {
            @Override
            public void isSuccess(String body, int code) {

            }
        });
    }

    /**
     * Created on the main thread during construction, so handleMessage runs on the UI thread and
     * can touch jumpButton.
     */
    private Handler countdownHandler= new Handler(){
        public void handleMessage(Message msg) {
            if (msg.what ==0)
            {
                //最后一秒执行跳转
                if (!adClicked && !isFinishing())
                {
                    goToNextPage();
                }
            }
            else
            {
                // For msg.what 2 the button reads "2 跳过 >>".
                String setTime = msg.what + " 跳过 >>";
                jumpButton.setText(setTime);
            }
        }
    };

    /**
     * 获取SD卡路径
     */
    public static String getExternalStoragePath() {
        File sdDir = null;
        boolean sdCardExist = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
        if (sdCardExist) {
            sdDir = Environment.getExternalStorageDirectory();// 获取跟目录
        }
        // Returns an empty string when storage is not mounted, because sdDir stays null.
        return sdDir == null ? "" : sdDir.toString();
    }
}
