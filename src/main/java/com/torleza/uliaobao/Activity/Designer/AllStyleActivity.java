/*
 * Shows the clothing styles from the app-wide classification cache in a grid whose column count
 * and cell width depend on screen width. It also shows or hides a message red dot when an
 * "IM_message" broadcast arrives. The grid and the adapter share the styleList instance, and
 * initData fills that list and notifies the adapter, so it needs the adapter that initViews
 * creates. The receiver is registered in initViews and unregistered in onDestroy.
 */
package com.torleza.uliaobao.Activity.Designer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.torleza.uliaobao.Activity.Main.AppStartActivity;
import com.torleza.uliaobao.Adapter.AllStyleAdapter;
import com.torleza.uliaobao.Application.MyApplication;
import com.torleza.uliaobao.Base.BaseActivity;
import com.torleza.uliaobao.Bean.ClassificationBean;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Util.ToastUtil;

import java.util.LinkedList;

public class AllStyleActivity extends BaseActivity {


    private ImageView msgRedDot;
    private AllStyleAdapter adapter;
    private RelativeLayout backLayout;
    private GridView gridView;
    /**
     * Backing list handed to the adapter; initData appends to it with addAll and never clears it.
     */
    private LinkedList<ClassificationBean> styleList = new LinkedList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.all_style_activity;
    }

    @Override
    protected void initViews() {
        backLayout = findViewById(R.id.rl_back);
        gridView = findViewById(R.id.style_gv);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int width;
        // Screens wider than 480px get four columns, others three
        if (screenWidth > 480) {
            // For example, a 1080px-wide screen gives 4 columns of 270px each, while a screen
            // exactly 480px wide fails the strict check and gets 3 columns of 160px.
            width = screenWidth / 4;
            gridView.setNumColumns(4);
        } else {
            width = screenWidth / 3;
            gridView.setNumColumns(3);
        }
        // The computed column width goes to the adapter along with the shared list.
        adapter = new AllStyleAdapter(this, styleList, width);
        gridView.setAdapter(adapter);
        setBackListener();
        // Must be assigned before registerMessageReceiver() registers the receiver, because onReceive dereferences
        // msgRedDot.
        msgRedDot = findViewById(R.id.base_msg_red);
        // This only registers imReceiver; onDestroy unregisters it, so the two
        // must stay paired.
        registerMessageReceiver();
    }

    @Override
    protected void initData() {
        // With no cached styles, the list stays empty and only a toast and a dictionary reload are
        // triggered; nothing here refills the grid afterwards.
        if (MyApplication.allClassify.getClothstyle() == null) {
            ToastUtil.showToast(this, "网络异常请稍后再试！");
            AppStartActivity.loadDataDictionary(this);
        } else {
            styleList.addAll(MyApplication.allClassify.getClothstyle());
            adapter.dataChange(styleList);
        }
    }

    /**
     * Only wires the back button to close this screen.
     */
    private void setBackListener() {
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, passing the view found by id choose_measge.
        getMesage(findViewById(R.id.choose_measge));
    }

    private BroadcastReceiver imReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("IM_message".equals(intent.getAction())) {
                // A missing "result" extra counts as false, so the dot is hidden.
                boolean isChat = intent.getBooleanExtra("result", false);
                if (isChat) {
                    // The app-wide flagN is set to match the dot's visibility in both branches.
                    MyApplication.flagN = true;
                    msgRedDot.setVisibility(View.VISIBLE);
                } else {
                    MyApplication.flagN = false;
                    msgRedDot.setVisibility(View.GONE);
                }
            }
        }
    };

    public void registerMessageReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("IM_message");
        registerReceiver(imReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the superclass teardown, which assumes initViews has already
        // registered the receiver.
        unregisterReceiver(imReceiver);
        super.onDestroy();
    }
}
