/*
 * Shows one of the user's fabrics with its review status, and below it a pull-to-refresh list of
 * sample request states. initViews binds the views, labels the pull header and footer, and
 * attaches an adapter over fabricList. initData reads the fabric bean from the extras, fills the
 * header item and posts a record request for page 1 of 10 rows. showDeleteDialog asks for
 * confirmation, and deleteFabric posts the account and fabric ids. onResume calls initData on each
 * resume, so the header and first page are fetched again whenever the screen returns.
 */
package com.torleza.uliaobao.Activity.User;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torleza.uliaobao.Adapter.MyFabricStateAdpaer;
import com.torleza.uliaobao.Application.MyApplication;
import com.torleza.uliaobao.Base.BaseActivity;
import com.torleza.uliaobao.Bean.FindForRecordBean;
import com.torleza.uliaobao.Bean.MyFabricStateBean;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Util.AsyncImageLoader;
import com.torleza.uliaobao.network.DeleteFabricRequest;
import com.torleza.uliaobao.network.FabricListRequest;
import com.torleza.uliaobao.network.FabricRecordRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MyFabricState extends BaseActivity {
    /**
     * 钱包
     */
    private RelativeLayout walletLayout;
    /**
     * 消息通知
     */
    private ImageView notifyIcon;
    /**
     * 面料列表
     */
    PullToRefreshListView refreshListView;
    /**
     * 返回
     */
    private RelativeLayout backLayout;
    /**
     * 面料图片
     */
    ImageView itemImage;
    /**
     * 面料标题
     */
    private TextView itemTitle;
    /**
     * 面料数量
     */
    private TextView itemQuantity;

    private RelativeLayout editLeftLayout;
    private RelativeLayout editRightLayout;

    /**
     * 面料状态
     */
    private TextView statusText;
    /**
     * 编辑
     */
    private TextView stateText;
    /**
     * 删除
     */
    private TextView deleteText;
    /**
     * Adapter
     */
    MyFabricStateAdpaer adapter;

    FindForRecordBean fabricBean;

    ListView listView;

    /**
     * Created once and handed to the adapter in initViews.
     */
    ArrayList<MyFabricStateBean> fabricList = new ArrayList<>();

    private AsyncImageLoader imageLoader;

    private Bitmap itemBitmap;

    MyFabricStateBean fabricItem;

    int pageIndex = 0;
    int initialPage = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.z_user_fabricstate_activity;
    }

    @Override
    protected void initViews() {
        walletLayout = (RelativeLayout) findViewById(R.id.tiao_mywallet);
        notifyIcon = (ImageView) findViewById(R.id.msg_tozhi);
        refreshListView = (PullToRefreshListView) findViewById(R.id.user_fabricstate_xia);
        backLayout = (RelativeLayout) findViewById(R.id.user_fabricstate_black);
        itemImage = (ImageView) findViewById(R.id.user_myfabric_itemimg);
        itemTitle = (TextView) findViewById(R.id.user_myfabric_itemtitle);
        itemQuantity = (TextView) findViewById(R.id.user_myfabric_itemliang);
        editLeftLayout = (RelativeLayout) findViewById(R.id.user_myfabric_itemleft);
        editRightLayout = (RelativeLayout) findViewById(R.id.user_myfabric_itemright);
        statusText = (TextView) findViewById(R.id.user_myfabric_shenghe);
        stateText = (TextView) findViewById(R.id.user_myfstate);
        deleteText = (TextView) findViewById(R.id.userfabric_delete);

        // The inner ListView receives the adapter and item clicks, while the wrapper handles the
        // refresh gestures.
        listView = refreshListView.getRefreshableView();
        // BOTH enables pull-down at the start and pull-up at the end. The proxies with (false,
        // true) label the load-more footer, and those with (true, false) label the refresh header.
        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        refreshListView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载...");
        refreshListView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
        refreshListView.getLoadingLayoutProxy(false, true).setReleaseLabel("松开加载更多...");
        refreshListView.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新...");
        refreshListView.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在加载...");
        refreshListView.getLoadingLayoutProxy(true, false).setReleaseLabel("放开后刷新...");

        adapter = new MyFabricStateAdpaer(this, fabricList, listView);
        listView.setAdapter(adapter);

        setListeners();
    }

    @Override
    protected void initData() {
        Bundle getbundle = getIntent().getExtras();
        // Requires extras holding a "bean" entry; getExtras returns null when the intent carries
        // none.
        fabricBean = (FindForRecordBean) getbundle.getSerializable("bean");

        imageLoader = new AsyncImageLoader(this,
                new FabricPreviewImageCallback(this));
        // A null or empty path skips loading and leaves the image view unchanged.
        if (fabricBean.getsImgPath1() != null && fabricBean.getsImgPath1().length() > 0) {
            String smallImgPath = fabricBean.getsImgPath1();
            // The list uses the _158 variant of the image path in place of _400; spaces are not
            // percent-encoded here.
            smallImgPath = smallImgPath.replace("_400", "_158");
            itemBitmap = imageLoader.loadBitmap(smallImgPath, 143, 190);
            if (itemBitmap != null) {
                itemImage.setImageBitmap(itemBitmap);
            } else {
                itemImage.setImageResource(R.drawable.t_defult105_105);
            }
        }
        itemTitle.setText(fabricBean.getsTitle());

        // Review status: 0 and 1 keep the left edit area clickable, and 2 hides it with INVISIBLE
        // so its space is kept. Any other number matches no case, and a non-numeric value makes
        // parseInt throw.
        switch (Integer.parseInt(fabricBean.getiConfrimStatus())) {
            case 0:
                stateText.setText("编辑");
                editLeftLayout.setOnClickListener(new EditFabricListener(
                        MyFabricState.this));
                statusText.setText("审核中");
                statusText.setTextColor(Color.parseColor("#ff8d32"));
                break;
            case 1:
                stateText.setText("编辑");
                editLeftLayout.setOnClickListener(new EditFabricListener(
                        MyFabricState.this));
                statusText.setText("审核通过");
                statusText.setTextColor(Color.parseColor("#9ACD32"));
                break;
            case 2:
                stateText.setText("查看原因");
                editLeftLayout.setVisibility(View.INVISIBLE);
                statusText.setText("审核未通过");
                statusText.setTextColor(Color.parseColor("#858585"));
                break;
        }
        if (fabricBean.getShulian() != "") {
            itemQuantity.setText(fabricBean.getShulian());
        } else {
            itemQuantity.setText("0");
        }

        // This block sets the final quantity text, overwriting the one just set: null or empty
        // shows "0", and anything else is shown as is.
        if (fabricBean.getShulian() != null) {
            if (fabricBean.getShulian().equals("")) {
                itemQuantity.setText("0");
            } else {
                itemQuantity.setText(fabricBean.getShulian());
            }
        } else {
            itemQuantity.setText("0");
        }
        // Requests page 1 of sample records for this fabric, with 10 rows per page;
        // FabricRecordCallback handles the reply.
        Gson gson = new Gson();
        Map<String, String> map = new HashMap<>();
        map.put("iUid", MyApplication.preferences.getString("iAccountID", null));
        map.put("PageNum", "1");
        map.put("PageSize", "10");
        map.put("FabricID", fabricBean.getiFabricID());
        String json = gson.toJson(map);
        FabricRecordRequest request = new FabricRecordRequest(this);
        request.post(json, new FabricRecordCallback(this));

    }

    private void setListeners() {
        walletLayout.setOnClickListener(new BackClickListener(this));
        backLayout.setOnClickListener(new BackClickListener(this));
        deleteText.setOnClickListener(new DeleteFabricClickListener(this));
        refreshListView.setOnRefreshListener(new FabricRefreshListener(this));
        listView.setOnItemClickListener(new FabricItemClickListener(this));

    }

    /**
     * The request body carries only iUid, with no paging values or fabric id.
     */
    final void loadFabricList() {
        Gson gson = new Gson();
        String iUid = MyApplication.preferences.getString("iAccountID", null);
        Map<String, String> map = new HashMap<String, String>();
        map.put("iUid", iUid);

        String json = gson.toJson(map);
        FabricListRequest request = new FabricListRequest(MyFabricState.this);
        request.post(json, new FabricListCallback(MyFabricState.this));
    }

    /**
     * fabricID is left out when fabricBean is null, so the request then carries only the account
     * id.
     */
    final void deleteFabric() {
        Gson gson = new Gson();
        String iUid = MyApplication.preferences.getString("iAccountID", null);
        Map<String, String> map = new HashMap<>();
        map.put("iUid", iUid);
        if (fabricBean != null) {
            map.put("fabricID", fabricBean.getiFabricID());
        }
        String json = gson.toJson(map);
        DeleteFabricRequest request = new DeleteFabricRequest(
                MyFabricState.this);
        request.post(json, new DeleteFabricCallback(MyFabricState.this));
    }

    /**
     * The negative button has no listener, so choosing it only dismisses the dialog; the positive
     * button hands off to ConfirmDeleteListener.
     */
    final void showDeleteDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(MyFabricState.this)
                .setTitle("删除提示").setMessage("确定删除吗？")
                .setPositiveButton("是", new ConfirmDeleteListener(MyFabricState.this))
                .setNegativeButton("否", null);
        dialog.show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


    @Override
    protected void onResume() {
        MobclickAgent.onResume(this);
        // initData runs again on each resume, fetching the header item and the first record page
        // again.
        initData();
        super.onResume();
        // The message icon follows MyApplication.flagN each time the screen resumes.
        if (MyApplication.flagN) {
            notifyIcon.setVisibility(View.VISIBLE);
        } else {
            notifyIcon.setVisibility(View.GONE);
        }
    }
}
