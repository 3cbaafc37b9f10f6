/*
 * Shows a fabric-match summary (brand, a combined style line, a match total and an image) taken
 * from a MatchBean passed in the launching Intent, above a pull-to-refresh grid of fabric results.
 * The grid and its HomeBuyAdapter share fabricList, so every change to that list must be followed
 * by notifyDataSetChanged. Tapping a grid item opens FabricDetails with that item's fabric ID. A
 * broadcast receiver for "IM_message" shows or hides a red message dot and mirrors the state into
 * a static application flag; it is registered in initViews and unregistered in onDestroy.
 */
package com.torleza.uliaobao.Activity.Supply;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.torleza.uliaobao.Activity.Designer.FabricDetails;
import com.torleza.uliaobao.Adapter.HomeBuyAdapter;
import com.torleza.uliaobao.Application.MyApplication;
import com.torleza.uliaobao.Base.BaseActivity;
import com.torleza.uliaobao.Bean.MatchBean;
import com.torleza.uliaobao.Bean.SelectFrabicResultBean;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Util.ImageLoader;
import com.torleza.uliaobao.Util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.LinkedList;

/**
 * 搭配面料
 */
public class RelevanceFabrics extends BaseActivity {

    private ImageView fabricImage;
    private TextView brandText, styleText, numText;
    private MatchBean matchBean;
    private String styleId;
    private Bitmap fabricBitmap;
    private ImageLoader imageLoader;
    private HomeBuyAdapter adapter;
    private GridView gridView;
    /**
     * Backing list for the adapter; item clicks read from it by grid position, so its order must
     * match what the grid displays.
     */
    LinkedList<SelectFrabicResultBean> fabricList = new LinkedList<SelectFrabicResultBean>();
    private int pageIndex = 0, pageNumber = 1;
    private RelativeLayout backLayout;
    private PullToRefreshGridView fabricGrid;
    private ImageView messageDot;

    @Override
    protected int getLayoutId() {
        return R.layout.z_relevance_fabrics;
    }

    @Override
    protected void initViews() {
        ToastUtil.log("Model",MyApplication.appInfo.getModel());
        // The "bean" extra must be present; bindData dereferences matchBean without a null check,
        // so starting this screen without it throws a NullPointerException.
        matchBean = (MatchBean) getIntent().getSerializableExtra("bean");
        styleId = getIntent().getStringExtra("styleID");

        fabricImage = (ImageView) findViewById(R.id.relevance_fabrics_img);
        brandText = (TextView) findViewById(R.id.relevance_fabrics_brand);
        styleText = (TextView) findViewById(R.id.relevance_fabrics_style);
        numText = (TextView) findViewById(R.id.relevance_fabrics_num);
        backLayout = (RelativeLayout) findViewById(R.id.back_Rl);

        fabricGrid = (PullToRefreshGridView) findViewById(R.id.relevance_fabrics_gv);

        // BOTH enables pull-down and pull-up. In the label calls below,
        // getLoadingLayoutProxy(false, true) targets the pull-up (end) layout and (true, false)
        // targets the pull-down (start) layout.
        fabricGrid.setMode(PullToRefreshBase.Mode.BOTH);
        fabricGrid.getLoadingLayoutProxy(false, true)
                .setPullLabel("上拉加载...");
        fabricGrid.getLoadingLayoutProxy(false, true)
                .setRefreshingLabel("正在加载...");
        fabricGrid.getLoadingLayoutProxy(false, true)
                .setReleaseLabel("松开加载更多...");

        fabricGrid.getLoadingLayoutProxy(true, false).setPullLabel(
                "下拉刷新...");
        fabricGrid.getLoadingLayoutProxy(true, false).setRefreshingLabel(
                "正在加载...");
        fabricGrid.getLoadingLayoutProxy(true, false).setReleaseLabel(
                "放开后刷新...");
        gridView = fabricGrid.getRefreshableView();
        fabricGrid.setVerticalScrollBarEnabled(false);
        adapter = new HomeBuyAdapter(this, fabricList);
        fabricGrid.setAdapter(adapter);
        messageDot = (ImageView) findViewById(R.id.base_msg_red);
        // Must stay paired with unregisterReceiver in onDestroy; unregistering a receiver that was
        // never registered throws IllegalArgumentException.
        registerMessageReceiver();

        bindData();
        initListeners();
    }

    private void initListeners() {

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        fabricGrid.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                // Empties the shared list, notifies the adapter so the grid matches it, then ends
                // the refresh animation.
                fabricList.clear();
                adapter.notifyDataSetChanged();
                fabricGrid.onRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {

            }
        });
        fabricGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getApplicationContext(), FabricDetails.class);

                // The click position is used directly as an index into fabricList.
                intent.putExtra("iFabricID", fabricList.get(position).getFabricId());
                startActivity(intent);
            }
        });


    }

    @Override
    protected void initData() {
        fabricList.clear();
    }

    private void bindData() {
        brandText.setText(matchBean.getBrand_text());
        // The three text fields are joined with no separator.
        styleText.setText(matchBean.getFordate_text() +
                matchBean.getType_text() +
                matchBean.getCategory_text());
        numText.setText(matchBean.getFabricMatchTotal());
        // The listener handles loads reported later: a null url is ignored, and a null bitmap
        // falls back to the default drawable.
        imageLoader = new ImageLoader(getApplicationContext(), new ImageLoader.ImageLoadListener() {
            @Override
            public void onImageLoaded(String url, Bitmap bitmap) {
                if (url != null) {
                    if (bitmap != null) {
                        fabricImage.setImageBitmap(bitmap);
                    } else {
                        fabricImage.setImageResource(R.drawable.t_defult105_105);
                    }
                }
            }
        });
        // A null or empty path skips loading and leaves the image view as laid out.
        if (matchBean.getsImgPath() != null && matchBean.getsImgPath().length() > 0) {
            // Spaces are percent-encoded so the path works as a URL, e.g. "a b.jpg" becomes
            // "a%20b.jpg".
            String imgPath = matchBean.getsImgPath().replaceAll(" ", "%20");
            // Requests a 143 by 190 bitmap. A null return shows the placeholder here, and the
            // listener above can replace it when it reports a load.
            fabricBitmap = imageLoader.loadBitmap(imgPath, 143, 190);
            if (fabricBitmap != null) {
                fabricImage.setImageBitmap(fabricBitmap);
            } else {
                fabricImage.setImageResource(R.drawable.t_defult105_105);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics session tracking; this call pairs with MobclickAgent.onPause in onPause.
        MobclickAgent.onResume(this);
        // Runs on every resume, so the message view is refreshed each time the screen returns to
        // the foreground.
        getMesage(findViewById(R.id.tread_measg));
        //获取消息
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    ///////////收到消息变色
    public void registerMessageReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("IM_message");
        registerReceiver(messageReceiver, filter);
    }

    private BroadcastReceiver messageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("IM_message".equals(intent.getAction())) {
                // A missing "result" extra reads as false, which hides the dot.
                boolean result = intent.getBooleanExtra("result", false);
                if (result) {
                    // flagN is a static field on MyApplication, so other screens can read the
                    // latest message state.
                    MyApplication.flagN = true;
                    messageDot.setVisibility(View.VISIBLE);
                } else {
                    MyApplication.flagN = false;
                    messageDot.setVisibility(View.GONE);
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so the receiver no longer touches messageDot once the
        // activity is torn down.
        unregisterReceiver(messageReceiver);
        super.onDestroy();
    }
}
