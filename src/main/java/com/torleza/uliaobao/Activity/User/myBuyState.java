/*
 * Shows one purchase request the user posted and the fabric offers made against it. The header
 * card comes from a detail request. It shows title, image, sample count and review status. Below
 * it is a pull-to-refresh list filled ten fabrics at a time. initData resolves findId and starts
 * the header and first-page loads. Pull-down reloads page one and pull-up appends the next page;
 * both share fabricList, currentPage and totalPages to decide whether pull-up stays enabled. The
 * status chosen in showTopData sets the delete button's label and dealFlag, which the confirmation
 * dialogs pass on to finishDeal.
 */
package com.torleza.uliaobao.Activity.User;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torleza.uliaobao.Activity.Buy.RelaseBuyActivity;
import com.torleza.uliaobao.Activity.Designer.FabricDetails;
import com.torleza.uliaobao.Adapter.MyBuyStateAdpaer;
import com.torleza.uliaobao.Application.MyApplication;
import com.torleza.uliaobao.Base.BaseActivity;
import com.torleza.uliaobao.Bean.FrabicBianjiBean;
import com.torleza.uliaobao.Bean.JavaHttpBean;
import com.torleza.uliaobao.Bean.MyBuyStateJavaBean;
import com.torleza.uliaobao.Bean.MyBuyStateTopBean;
import com.torleza.uliaobao.Bean.MyBuyStateTopDataJavaBean;
import com.torleza.uliaobao.Bean.MyFabricStateBean;
import com.torleza.uliaobao.Bean.MyFindDeleteJavaBean;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Util.CommonUtils;
import com.torleza.uliaobao.Util.ImageLoader;
import com.torleza.uliaobao.Util.NetworkRequest;
import com.torleza.uliaobao.Util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.LinkedList;

import org.json.JSONObject;

/**
 * getLayoutId, initViews and initData are overridden hooks of BaseActivity. The network callbacks
 * started from initData write into the views that initViews looks up.
 */
public class myBuyState extends BaseActivity {

    private RelativeLayout backLayout;
    private PullToRefreshListView refreshListView;
    private MyBuyStateAdpaer adapter;

    private ImageView itemImage;
    private TextView itemTitle;
    private TextView itemQuantity;
    private TextView subtitleText;
    private TextView buyStateText;

    private RelativeLayout rightLayout;
    private TextView statusText;//状态

    private RelativeLayout editLayout;

    private ImageLoader imageLoader;
    private Bitmap thumbBitmap;

    private ListView contentListView;
    private ImageView redDot;


    /**
     * 删除按钮
     */
    private TextView deleteText;

    /**
     * 求购Id
     */
    private String findId;
    /**
     * Copy of findId taken when editing is requested, then handed to the edit screen under the key
     * "findid".
     */
    private String editFindId;

    /**
     * 操作标识
     */
    private int dealFlag;

    /**
     * Header data parsed from the detail reply. It stays null until the first reply arrives, and
     * showTopData reads it without a null check, so showTopData may only run after loadTopData has
     * filled it.
     */
    private MyBuyStateTopBean topInfo;
    /**
     * Replaced by the parsed detail in requestEditBuy and passed on as the serializable "bean"
     * extra.
     */
    private FrabicBianjiBean editBean = new FrabicBianjiBean();
    /**
     * The same LinkedList instance is handed to the adapter. Loaders therefore mutate it in place
     * (clear/addAll) and then call setDataChange, and never assign a new list.
     */
    private LinkedList<MyFabricStateBean> fabricList = new LinkedList<>();

    private final String className = "com.torleza.uliaobao.Activity.User.myBuyState";

    /**
     * 总页数
     */
    private int totalPages = 0;

    /**
     * 当前页码
     */
    private int currentPage = 1;


    /**
     * Handles the "IM_message" broadcast. A true "result" extra records the unread flag in
     * MyApplication.flagN and shows the red dot. A false or missing extra (the default is false)
     * clears the flag and hides the dot.
     */
    private BroadcastReceiver imReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("IM_message".equals(action)) {
                if (intent.getBooleanExtra("result", false) == true) {
                    MyApplication.flagN = true;
                    redDot.setVisibility(View.VISIBLE);
                } else {
                    MyApplication.flagN = false;
                    redDot.setVisibility(View.GONE);
                }
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.z_user_qiugou_activity;
    }

    @Override
    protected void initViews() {
        backLayout = (RelativeLayout) findViewById(R.id.user_qiugou_black);
        itemImage = (ImageView) findViewById(R.id.user_qiugou_itemimg);
        itemTitle = (TextView) findViewById(R.id.user_qiugou_itemtitle);
        itemQuantity = (TextView) findViewById(R.id.user_qiugou_itemliang);
        subtitleText = (TextView) findViewById(R.id.user_qiugou_itemtv2);
        buyStateText = (TextView) findViewById(R.id.mybuystate);

        rightLayout = (RelativeLayout) findViewById(R.id.user_qiugou_itemright);
        statusText = (TextView) findViewById(R.id.user_qiugou_shenghe);

        editLayout = (RelativeLayout) findViewById(R.id.user_qiugou_itemleft);
        refreshListView = (PullToRefreshListView) findViewById(R.id.user_qiugouxia_rel);
        deleteText = (TextView) findViewById(R.id.mybuy_delete);

        // The inner ListView carries the adapter and item clicks. Mode BOTH enables pull-down and
        // pull-up; the loaders narrow it to PULL_FROM_START once no further page exists.
        contentListView = refreshListView.getRefreshableView();
        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        // getLoadingLayoutProxy(false, true) addresses the end (pull-up) loading layout, and
        // (true, false) addresses the start (pull-down) one, so each gesture gets its own labels.
        refreshListView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载...");
        refreshListView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
        refreshListView.getLoadingLayoutProxy(false, true).setReleaseLabel("松开加载更多...");
        refreshListView.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新...");
        refreshListView.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在加载...");
        refreshListView.getLoadingLayoutProxy(true, false).setReleaseLabel("放开后刷新...");

        // Built over fabricList itself, so every later change to that list reaches the screen
        // through setDataChange.
        adapter = new MyBuyStateAdpaer(this, fabricList, contentListView);
        contentListView.setAdapter(adapter);
        // redDot is looked up before registerMessageReceiver runs, because onReceive
        // dereferences it.
        redDot = (ImageView) findViewById(R.id.base_msg_red);
        registerMessageReceiver();
        // Listeners are attached only after every view they touch has been looked up above.
        setListeners();
    }

    @Override
    protected void initData() {
        // The id arrives either as a String extra "findId" or as an int extra "findId2", and the
        // String wins when present. With neither extra, getIntExtra returns 0 and findId becomes
        // "0".
        String strFid = getIntent().getStringExtra("findId");
        int intFid = getIntent().getIntExtra("findId2", 0);

        if (strFid != null) {
            findId = strFid;
        } else {
            findId = intFid + "";
        }
        // The two requests run independently and update separate views, so their replies may
        // arrive in either order.
        loadTopData();
        loadFabrics();
    }


    private void showTopData() {
        // A new loader is made on each call. Its listener sets the image whenever it is invoked
        // with a result, and falls back to the 158 px placeholder for a null bitmap.
        imageLoader = new ImageLoader(this, new ImageLoader.ImageLoadListener() {
            @Override
            public void onImageLoaded(String path, Bitmap bitmap) {
                if (bitmap != null) {
                    itemImage.setImageBitmap(bitmap);
                } else {
                    itemImage.setImageResource(R.drawable.t_defult158_158);
                }
            }
        });
        // With no image path the ImageView keeps whatever the layout gives it.
        if (!TextUtils.isEmpty(topInfo.getsImgPath1())) {
            String imgPath = topInfo.getsImgPath1();
            // Every "_400" in the path becomes "_200", e.g. "p_400.jpg" becomes "p_200.jpg". A
            // non-null return from loadBitmap is shown at once; otherwise the 105 px placeholder
            // is shown.
            imgPath = imgPath.replace("_400","_200");
            thumbBitmap = imageLoader.loadBitmap(imgPath, 143, 190);
            if (thumbBitmap != null) {
                itemImage.setImageBitmap(thumbBitmap);
            } else {
                itemImage.setImageResource(R.drawable.t_defult105_105);
            }
        }


        itemTitle.setText(topInfo.getsFindTitle());
        subtitleText.setText(" 条供样记录");

        if (topInfo.getFabricMatchNum() != 0) {
            // The match count is shown as a bare number, e.g. 5 becomes "5".
            itemQuantity.setText(topInfo.getFabricMatchNum() + "");
        } else {
            itemQuantity.setText("0");
        }

        ToastUtil.log("titleS7", topInfo.getsFindTitle());

        // iConfirmStatus 0 (in review) and 2 (rejected) show both the edit and delete areas and
        // set dealFlag to 2. Status 1 (approved) branches on iProcessStatus: 0 relabels the button
        // 完成, hides edit and sets dealFlag 1; 1 hides both areas, so no action is offered.
        // Unlisted values change no view and leave dealFlag at its previous value, initially 0.
        switch (topInfo.getiConfirmStatus()) {
            case 0:
                statusText.setText("审核中");
                statusText.setTextColor(Color.parseColor("#ff8d32"));
                rightLayout.setVisibility(View.VISIBLE);
                editLayout.setVisibility(View.VISIBLE);

                dealFlag = 2;
                break;
            case 1:
                switch (topInfo.getiProcessStatus()) {
                    case 0:
                        statusText.setText("求购中");
                        statusText.setTextColor(Color.parseColor("#9ACD32"));
                        deleteText.setText("完成");
                        rightLayout.setVisibility(View.VISIBLE);
                        // INVISIBLE rather than GONE keeps the area's space in the layout, so the
                        // row does not shift.
                        editLayout.setVisibility(View.INVISIBLE);

                        dealFlag = 1;
                        break;
                    case 1:
                        statusText.setText("求购完成");
                        statusText.setTextColor(Color.parseColor("#436EEE"));
                        rightLayout.setVisibility(View.INVISIBLE);
                        editLayout.setVisibility(View.INVISIBLE);
                        break;
                    default:
                        break;
                }
                break;
            case 2:
                statusText.setText("审核未通过");
                statusText.setTextColor(Color.parseColor("#ff8d32"));
                rightLayout.setVisibility(View.VISIBLE);
                editLayout.setVisibility(View.VISIBLE);

                dealFlag = 2;
                break;
            default:
                break;
        }

    }

    private void loadTopData() {

        // Posts FindID with the account id. A reply that is not 200, or that has an empty body, is
        // ignored. A parse error or other exception is only printed, so the header then stays as
        // the layout left it.
        JavaHttpBean jhb = new JavaHttpBean();
        HashMap<String, Object> params = new HashMap<String, Object>();
        Log.e("myBuState", findId);
        params.put("FindID", findId);
        jhb.setUserId(CommonUtils.getAccountId());
        jhb.setUrl("https://api.fabric-market.example/v2/inquiry/getMyFindDetail");
        jhb.setRequetboby(params);
        new NetworkRequest(this).postMap(jhb, new NetworkRequest.ResponseCallback() {
            @Override
            public void isSuccess(String responseData, int statusCode) {
                try {
                    if (statusCode == 200) {
                        if (!responseData.isEmpty()) {
                            Gson gson = new Gson();
                            MyBuyStateTopDataJavaBean bean = gson.fromJson(responseData, MyBuyStateTopDataJavaBean.class);
                            String errorCode = bean.getCode() + "";
                            // topInfo is assigned before the code check, so even an error reply
                            // replaces it; only code 0 leads on to showTopData.
                            topInfo = bean.getData();
                            if ("0".equals(errorCode)) {
                                showTopData();
                            } else {
                                ToastUtil.show(myBuyState.this, bean.getMessage());
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void setListeners() {

        // Positions from the inner ListView are shifted by one against fabricList, so position 1
        // opens fabricList index 0. The shift matches one row sitting ahead of the data.
        contentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent intent = new Intent(getApplicationContext(),
                        FabricDetails.class);
                intent.putExtra("iFabricID",
                        fabricList.get((position - 1)).getFabricId());
                startActivity(intent);
            }
        });
        // OnRefreshListener2 separates the two gestures: pull-down reloads page one and pull-up
        // requests the next page.
        refreshListView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase refreshView) {
                        refreshFabrics();
                    }

                    @Override
                    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                        loadMoreFabrics();
                    }

                });

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myBuyState.this.finish();
            }
        });

        // Reachable only while showTopData leaves editLayout visible, that is in review or
        // rejected.
        editLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestEditBuy();
            }
        });

        deleteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The label is the only switch between the two confirmations. It reads 完成 only
                // when showTopData took the 求购中 branch; every other state falls through to the
                // delete dialog.
                if (deleteText.getText().equals("完成")) {

                    new AlertDialog.Builder(myBuyState.this)
                            .setTitle("完成提示")
                            .setMessage("确定完成这条信息吗？").setPositiveButton("是", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finishDeal();
                        }
                    })
                            .setNegativeButton("否", null).show();

                } else {
                    showDeleteDialog();
                }

            }
        });

    }

    /**
     * Initial load of page one, ten per page. totalPages is the ceiling of count over ten: count
     * 23 gives 23 % 10 = 3 > 0, so 2 + 1 = 3 pages, while count 20 gives exactly 2. An empty page
     * leaves totalPages unchanged, 0 on first load.
     */
    private void loadFabrics() {
        JavaHttpBean jhb = new JavaHttpBean();
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("pageNum", "1");
        params.put("pageSize", "10");
        params.put("findId", findId);

        jhb.setUserId(CommonUtils.getAccountId());
        jhb.setUrl("https://api.fabric-market.example/v2/inquiry/getFabricsByFindId");
        jhb.setRequetboby(params);
        new NetworkRequest(this).postMap(jhb, new NetworkRequest.ResponseCallback() {
            @Override
            public void isSuccess(String responseData, int statusCode) {
                try {
                    if (statusCode == 200) {
                        ToastUtil.log("isSuccess22222", statusCode + "ppp");
                        if (!responseData.isEmpty()) {
                            Gson gson = new Gson();
                            MyBuyStateJavaBean bean = gson.fromJson(responseData, MyBuyStateJavaBean.class);
                            String errorCode = bean.getCode() + "";
                            LinkedList<MyFabricStateBean> listAddress = bean.getData();

                            if ("0".equals(errorCode)) {

                                if (listAddress.size() > 0) {
                                    int total = bean.getCount();
                                    totalPages = total % 10 > 0 ? total / 10 + 1
                                            : total / 10;
                                } else {
                                    ToastUtil.log("没有数据", "没有数据");
                                    refreshListView
                                            .setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                                }
                                ToastUtil.log("滑到了currentPage", totalPages
                                        + ":" + currentPage);
                                // Clearing and refilling, instead of replacing the list, keeps the
                                // adapter's reference valid.
                                fabricList.clear();
                                fabricList.addAll(listAddress);
                                ToastUtil.log("bean传送", "开始");
                                adapter.setDataChange(fabricList);

                                if (fabricList != null) {
                                    ToastUtil.log("list是否为空", "false");
                                } else {
                                    ToastUtil.log("list是否为空", "true");
                                }
                                // The page is reset to 1 and both gestures are re-enabled, then
                                // pull-up is turned off when nothing lies beyond page one. For
                                // example, count 8 gives totalPages 1, and 1 <= 1 disables
                                // pull-up. An empty result also lands here with totalPages 0, so
                                // the mode set earlier for the empty case ends up PULL_FROM_START
                                // again.
                                currentPage = 1;
                                refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                                if (totalPages <= currentPage) {
                                    refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                                    ToastUtil.log("到底了", currentPage + "/" + totalPages);
                                }

                            } else {
                                ToastUtil.show(myBuyState.this, bean.getMessage());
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
     * Appends the next page of ten to fabricList. totalPages is not recomputed here and keeps the
     * value from the last page-one load.
     */
    private void loadMoreFabrics() {
        JavaHttpBean jhb = new JavaHttpBean();
        HashMap<String, Object> params = new HashMap<String, Object>();
        // The page number is advanced before the request is sent. It is rolled back below when the
        // request does not succeed, so the next pull asks for the same page again.
        currentPage++;
        params.put("pageNum", currentPage + "");
        params.put("pageSize", "10");
        params.put("findId", findId);

        jhb.setUserId(CommonUtils.getAccountId());
        jhb.setUrl("https://api.fabric-market.example/v2/inquiry/getFabricsByFindId");
        jhb.setRequetboby(params);
        new NetworkRequest(this).postMap(jhb, new NetworkRequest.ResponseCallback() {
            @Override
            public void isSuccess(String responseData, int statusCode) {
                try {
                    if (statusCode == 200) {
                        if (!responseData.isEmpty()) {
                            Gson gson = new Gson();
                            MyBuyStateJavaBean bean = gson.fromJson(responseData, MyBuyStateJavaBean.class);
                            String errorCode = bean.getCode() + "";
                            LinkedList<MyFabricStateBean> listAddress = bean.getData();

                            if ("0".equals(errorCode)) {
                                ToastUtil.log("滑到了currentPage", totalPages
                                        + ":" + currentPage);
                                ToastUtil.log("list size", listAddress.size() + "");
                                fabricList.addAll(listAddress);
                                adapter.setDataChange(fabricList);
                                // Scrolls so earlier rows stay in view above the new ones. After
                                // page 2, the target is (2 - 1) * 10 - 3 = 7, placed at the top
                                // with a 200 ms animation.
                                contentListView.smoothScrollToPositionFromTop((currentPage - 1) * 10 - 3, 0, 200);
                            } else {
                                // Server error: the page number goes back so the same page is
                                // requested on the next pull.
                                currentPage--;
                                ToastUtil.show(myBuyState.this, bean.getMessage());
                            }
                            // Reaching the last known page turns pull-up off. For example, with
                            // totalPages 3 this happens once page 3 has been appended.
                            if (currentPage == totalPages) {
                                refreshListView.onRefreshComplete();
                                ToastUtil.log("到底了", currentPage + "/" + totalPages);
                                refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                            }
                            refreshListView.onRefreshComplete();
                        } else {
                            // Empty body: roll back the page and stop the loading indicator so the
                            // list leaves its refreshing state.
                            currentPage--;
                            refreshListView.onRefreshComplete();
                        }
                    } else {
                        // Non-200 status is handled like an empty body.
                        currentPage--;
                        refreshListView.onRefreshComplete();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception, including a Gson parse failure or a null data list, also
                    // rolls the page back and ends the indicator.
                    currentPage--;
                    refreshListView.onRefreshComplete();
                }
            }
        });
    }


    /**
     * Pull-down reload of page one, applying the same totalPages ceiling and pull-up rule as
     * loadFabrics. Unlike loadFabrics, it also ends the refresh indicator on success and on server
     * error. An empty page leaves totalPages at its old value, so with an old value above 1
     * pull-up stays enabled.
     */
    private void refreshFabrics() {
        JavaHttpBean jhb = new JavaHttpBean();
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("pageNum", "1");
        params.put("pageSize", "10");
        params.put("findId", findId);

        jhb.setUserId(CommonUtils.getAccountId());
        jhb.setUrl("https://api.fabric-market.example/v2/inquiry/getFabricsByFindId");
        jhb.setRequetboby(params);
        new NetworkRequest(this).postMap(jhb, new NetworkRequest.ResponseCallback() {
            @Override
            public void isSuccess(String responseData, int statusCode) {
                try {
                    if (statusCode == 200) {
                        if (!responseData.isEmpty()) {
                            Gson gson = new Gson();
                            MyBuyStateJavaBean bean = gson.fromJson(responseData, MyBuyStateJavaBean.class);
                            String errorCode = bean.getCode() + "";
                            LinkedList<MyFabricStateBean> listAddress = bean.getData();

                            if ("0".equals(errorCode)) {
                                if (listAddress.size() > 0) {
                                    int total = bean.getCount();
                                    totalPages = total % 10 > 0 ? total / 10 + 1
                                            : total / 10;
                                }
                                ToastUtil.log("滑到了currentPage", totalPages
                                        + ":" + currentPage);
                                fabricList.clear();
                                fabricList.addAll(listAddress);
                                adapter.setDataChange(fabricList);
                                currentPage = 1;
                                refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                                if (totalPages <= currentPage) {
                                    refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                                }
                                refreshListView.onRefreshComplete();
                            } else {
                                refreshListView.onRefreshComplete();
                                ToastUtil.show(myBuyState.this, bean.getMessage());
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    refreshListView.onRefreshComplete();
                    // Exceptions end the indicator and show a failure toast instead of failing
                    // silently.
                    ToastUtil.show(myBuyState.this, "加载失败");
                }
            }
        });
    }

    /**
     * 请求求购编辑
     */
    private void requestEditBuy() {
        // Calls the same detail endpoint as loadTopData but reads it with JSONObject.
        // getInt("code") and getString("data") throw when a key is missing, which the catch
        // swallows. On code 0 the data object becomes a FrabicBianjiBean and the release screen
        // opens in edit mode with isEditBuy true. Any other code does nothing visible.
        Log.e("求购编辑", "求购编辑");
        // The id is captured before the asynchronous request, and this copy is what the callback
        // sends.
        editFindId = findId;

        //获取编辑信息
        JavaHttpBean jhb = new JavaHttpBean();
        HashMap<String, Object> params = new HashMap<String, Object>();

        params.put("FindID", findId);
        jhb.setUserId(CommonUtils.getAccountId());
        jhb.setUrl("https://api.fabric-market.example/v2/inquiry/getMyFindDetail");
        jhb.setRequetboby(params);

        new NetworkRequest(this).postMap(jhb, new NetworkRequest.ResponseCallback() {
            @Override
            public void isSuccess(String responseData, int statusCode) {
                Log.e("求购编辑_2", responseData);
                if (statusCode == 200) {
                    try {
                        JSONObject jsonObject = new JSONObject(responseData);
                        Gson gson = new Gson();
                        int code = jsonObject.getInt("code");
                        if (code == 0) {
                            FrabicBianjiBean bean = gson.fromJson(jsonObject.getString("data"), FrabicBianjiBean.class);
                            editBean = bean;
                            Log.e("求购编辑_3", responseData);
                            Intent intent = new Intent(myBuyState.this, RelaseBuyActivity.class);

                            Bundle bundle = new Bundle();
                            bundle.putSerializable("bean", editBean);
                            bundle.putString("findid", editFindId);
                            bundle.putBoolean("isEditBuy", true);
                            ToastUtil.log("findid", editFindId);
                            intent.putExtras(bundle);
                            startActivity(intent);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 结束操作
     */
    private void finishDeal() {
        // Sends the finish-or-delete action for this request. On code 0 it broadcasts an intent
        // whose action is this class's full name with refresh = true, then closes the screen. A
        // server error shows the message and keeps the screen open. Non-200 or empty replies
        // change nothing.
        JavaHttpBean jhb = new JavaHttpBean();
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("FindID", findId);
        // Flag tells the server which action is meant: 1 finishes the request, 2 deletes it. Both
        // dialogs land here, so dealFlag must have been set by showTopData before either button can
        // act.
        params.put("Flag", dealFlag + "");

        jhb.setUserId(CommonUtils.getAccountId());
        jhb.setUrl("https://api.fabric-market.example/v2/inquiry/myFindDeal");
        jhb.setRequetboby(params);
        new NetworkRequest(this).postMap(jhb, new NetworkRequest.ResponseCallback() {
            @Override
            public void isSuccess(String responseData, int statusCode) {
                try {
                    if (statusCode == 200) {
                        if (!responseData.isEmpty()) {
                            Gson gson = new Gson();
                            MyFindDeleteJavaBean bean = gson.fromJson(responseData, MyFindDeleteJavaBean.class);
                            String errorCode = bean.getCode() + "";
                            if ("0".equals(errorCode)) {
                                //success
                                Intent intent = new Intent("com.torleza.uliaobao.Activity.User.myBuyState");
                                intent.putExtra("refresh", true);
                                sendBroadcast(intent);
                                myBuyState.this.finish();
                            } else {
                                ToastUtil.show(myBuyState.this, bean.getMessage());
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
     * 删除确认提示框
     */
    private void showDeleteDialog() {
        // Confirming sends the same request as the finish dialog; the action differs only through
        // dealFlag. "否" has a null listener, so it just closes the dialog.
        new AlertDialog.Builder(this)
                .setTitle("删除提示")
                .setMessage("确定删除这条信息吗？")
                .setPositiveButton("是",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                finishDeal();
                            }
                        }).setNegativeButton("否", null)
                .show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The analytics session calls here and in onPause are kept in pairs, one per lifecycle
        // callback.
        MobclickAgent.onResume(this);
        getMesage(findViewById(R.id.tread_measg));
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Registered once from initViews. The matching unregister is in onDestroy, so each
     * registration lasts for the activity's lifetime.
     */
    public void registerMessageReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("IM_message");
        registerReceiver(imReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy pairs with the registration made in initViews.
        unregisterReceiver(imReceiver);
        super.onDestroy();
    }
}
