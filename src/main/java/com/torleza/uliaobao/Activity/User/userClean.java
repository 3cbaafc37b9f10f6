/*
 * Shows how much space the app's internal and external cache directories use and, on tap, deletes
 * them while a circular image spins for four seconds, after which the screen switches to a cleared
 * state. The click listener deletes files on the UI thread and schedules a one-shot TimerTask.
 * That task runs on the Timer's own thread and posts message 0 to the Handler, which updates the
 * views on the thread that created it in initData. The static helpers getCacheSize, getFileSize,
 * formatSize, clearCache and deleteDirectory keep no state between calls. A broadcast receiver,
 * registered in initViews and unregistered in onDestroy, shows or hides the message red dot.
 */
package com.torleza.uliaobao.Activity.User;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torleza.uliaobao.Application.MyApplication;
import com.torleza.uliaobao.Base.BaseActivity;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.View.CustomView.CircleImageView;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.math.BigDecimal;
import java.util.Timer;
import java.util.TimerTask;

/*
*
* 清除缓存
* */
public class userClean extends BaseActivity {
    private RelativeLayout backLayout, clearLayout;
   private TextView cacheSizeText, cleanText, hintText;
    private CircleImageView animImage;

    /**
     * Assigned in initData; the timer task reads this field only when it fires, so it must be set
     * before a clean is started.
     */
    private Handler handler;
    TimerTask cleanTask;
    Timer timer = new Timer();
    private ImageView redDot;

    @Override
    protected int getLayoutId() {
        return R.layout.z_qingchuhuancun_activity;
    }

    @Override
    protected void initViews() {
        backLayout = (RelativeLayout) findViewById(R.id.xiugaimima_fanhui);
        clearLayout = (RelativeLayout) findViewById(R.id.qingchu_huancun);
        cleanText = (TextView) findViewById(R.id.cleanTv);
        cacheSizeText = (TextView) findViewById(R.id.qingchu_daxiao);
        hintText = (TextView) findViewById(R.id.shuji);

        animImage = (CircleImageView) findViewById(R.id.donghua_image);
        setListeners();
        cleanTask = new TimerTask() {

            @Override
            public void run() {
                // The task runs on the Timer thread, so it does not touch views itself and hands
                // message 0 to the handler instead.
                Message message = new Message();
                message.what = 0;
                handler.sendMessage(message);


            }
        };
        // A non-empty "clean" preference is shown as it is; only when it is missing or empty is
        // the size measured from disk, by walking both cache trees on the calling thread.
        if (MyApplication.preferences.getString("clean", "").equals("")) {
            try {
                cacheSizeText.setText(getCacheSize(getApplicationContext()));
            } catch (Exception e) {
                // If measuring throws, the label keeps whatever text the layout gave it.
                e.printStackTrace();
            }
        } else {
            cacheSizeText.setText(MyApplication.preferences.getString("clean", ""));
        }
        // redDot is looked up before the receiver is registered on the next line, so a broadcast
        // that arrives right away finds it assigned.
        redDot = (ImageView) findViewById(R.id.base_msg_red);
        registerMessageReceiver();
    }

    @Override
    protected void initData() {
        animImage.setVisibility(View.INVISIBLE);
        animImage.setVisibility(View.VISIBLE);


        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Only what 0 is handled. It puts the screen into its finished state, which
                // matches the end of the four-second rotation started on click.
                switch (msg.what) {
                    case 0:
                        cleanText.setText("清除缓存成功");
                        cacheSizeText.setText("0MB");
                        cacheSizeText.setTextColor(Color.parseColor("#cdcdcd"));
                        hintText.setTextColor(Color.parseColor("#858585"));
                        animImage.setVisibility(View.INVISIBLE);
                }
                super.handleMessage(msg);
            }
        };
    }

    private void setListeners() {
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        clearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disabling the button keeps the same TimerTask from being scheduled twice,
                // because Timer.schedule throws IllegalStateException for a task that was already
                // scheduled; nothing in this class re-enables the button.
                clearLayout.setClickable(false);
                cleanText.setText("清除缓存中...");
                clearLayout.setBackgroundResource(R.drawable.t_corner_gray_bg2);
                // The 4000 ms delay equals the rotation duration below, so the success text
                // appears as the spin ends; the deletion itself is not waited on.
                timer.schedule(cleanTask, 4000);
                // MI 2S 机型上不实际删除缓存文件
                if (!MyApplication.appInfo.getModel().equals("MI 2S")) {
                    // Deletion runs synchronously before the animation starts, and its result is
                    // not checked.
                    clearCache(getApplicationContext());
                }

                AnimationSet animationSet = new AnimationSet(true);
                // The pivot at 0.5 of the view's own width and height turns the image one full
                // turn about its center.
                RotateAnimation rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                rotateAnimation.setDuration(4000);
                animationSet.addAnimation(rotateAnimation);
                animImage.startAnimation(animationSet);
            }
        });

    }

    /**
     * @Title: getCacheSize
     * @Description: 获取缓存文件大小
     */
    public static String getCacheSize(Context context) {
        // The internal cache directory is always counted; the external one is added only when
        // external storage reports MEDIA_MOUNTED.
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        long fileSize = getFileSize(context.getCacheDir());
        if (sdCardExist) {
            fileSize += getFileSize(context.getExternalCacheDir());
        }
        // Example: 614,400 bytes internal plus 921,600 bytes external gives 1,536,000 bytes, which
        // is 1500 KB or about 1.4648 MB, formatted as "1.46MB".
        return formatSize(fileSize);
    }

    /**
     * @Title: clearCache
     * @Description: 清空缓存
     */
    public static void clearCache(Context context) {
        // deleteDirectory removes the cache directory itself as well as its contents; its boolean
        // result is discarded here, so a partial failure is not reported.
        deleteDirectory(context.getCacheDir());
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (sdCardExist) {
            deleteDirectory(context.getExternalCacheDir());
        }
    }

    /**
     * @Title: deleteDirectory
     * @Description: 删除目录
     */
    private static boolean deleteDirectory(File dir) {
        // Depth-first: every child is deleted before its directory, because File.delete only
        // removes empty directories. The walk stops at the first child that fails and leaves the
        // remaining entries in place.
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDirectory(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        // A plain file skips the loop and is deleted here; a null dir returns false without
        // touching the file system.
        return dir != null && dir.delete();
    }

    /**
     * @Title: getFileSize
     * @Description: 获取目录大小
     */
    public static long getFileSize(File dir) {
        long size = 0;
        // Any exception, including a null dir or a null result from listFiles, is caught and the
        // total gathered so far is returned, so a null external cache dir counts as 0.
        try {
            File[] files = dir.listFiles();
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    // Subdirectories are summed recursively; only regular file lengths add bytes.
                    size += getFileSize(files[i]);
                } else {
                    size += files[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return size;
    }

    /**
     * @Title: formatSize
     * @Description: 将字节数格式化为 KB/MB/GB/TB 字符串
     */
    public static String formatSize(double fileS) {
        // Each unit step divides by 1024. Anything under 1024 bytes is reported as "0MB", e.g. 800
        // bytes gives k = 0.78 and returns "0MB".
        double k = fileS / 1024;
        String fileSizeString;
        if (k < 1) {
            fileSizeString = "0MB";
            return fileSizeString;
        }

        double m = k / 1024;
        if (m < 1) {
            // The value goes through Double.toString and is then rounded half-up to two places:
            // 1536 bytes gives k = 1.5 and m < 1, shown as "1.50KB".
            BigDecimal bd = new BigDecimal(Double.toString(k));
            bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
            fileSizeString = bd.toPlainString() + "KB";

            return fileSizeString;
        } else {

            double g = m / 1024;
            if (g < 1) {
                BigDecimal bd = new BigDecimal(Double.toString(m));
                bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
                fileSizeString = bd.toPlainString() + "MB";
                return fileSizeString;
            } else {

                double t = g / 1024;
                if (t < 1) {
                    BigDecimal bd = new BigDecimal(Double.toString(g));
                    bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
                    fileSizeString = bd.toPlainString() + "GB";
                    return fileSizeString;
                } else {
                    // Unlike the smaller units, this branch builds the BigDecimal from the double
                    // itself rather than from its string, so rounding starts from the exact binary
                    // value.
                    BigDecimal bd = new BigDecimal(t);
                    bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
                    fileSizeString = bd.toPlainString() + "TB";
                    return fileSizeString;
                }
            }
        }

    }

    @Override
    protected void onResume() {
        getMesage(findViewById(R.id.userclean_message));
        super.onResume();
        MobclickAgent.onResume(this);

    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    //注册消息提醒广播
    public void registerMessageReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("IM_message");
        // Only broadcasts with the "IM_message" action reach messageReceiver; the registration is
        // undone in onDestroy.
        registerReceiver(messageReceiver, intentFilter);
    }


    private BroadcastReceiver messageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("IM_message".equals(intent.getAction())) {
                // A broadcast without a "result" extra counts as false and hides the dot. The same
                // state is kept in the shared static MyApplication.flagN.
                if (intent.getBooleanExtra("result", false)) {
                    MyApplication.flagN =true;
                    redDot.setVisibility(View.VISIBLE);
                } else {
                    MyApplication.flagN =false;
                    redDot.setVisibility(View.GONE);
                }

            }

        }
    };
    @Override
    protected void onDestroy() {
        unregisterReceiver(messageReceiver);
        // Cancelling the timer drops a clean task that has not fired yet, so it cannot post to the
        // handler after the activity is destroyed.
        timer.cancel();
        super.onDestroy();
    }
}
