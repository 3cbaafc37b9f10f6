/*
 * Lists fabrics from the getOwnFaric endpoint ten per page for the account id and lets the user
 * pick one to match, posting that choice to submitRelation. initViews builds the views and wires
 * the listeners, then initData reads the intent extras and loads page 1. searchFabrics, the
 * pull-down refresh and the pull-up load all send the same request shape and share ad_list,
 * fabricList, currentPage and countPage. First-page loads replace the list and recompute
 * countPage, while load-more appends a page, advances currentPage and turns pull-up off once the
 * last page is reached. flag1, taken from the "flag" extra, decides whether requests carry FindID
 * from beanLB and which extra MatchFinishActivity receives.
 */
package com.torleza.uliaobao.Activity.Supply;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torleza.uliaobao.Adapter.ProvideSelectFabricAdapter;
import com.torleza.uliaobao.Application.MyApplication;
import com.torleza.uliaobao.Base.BaseActivity;
import com.torleza.uliaobao.Bean.BuyDetailBean;
import com.torleza.uliaobao.Bean.FindOwnFaricJavaBean;
import com.torleza.uliaobao.Bean.JavaHttpBean;
import com.torleza.uliaobao.Bean.MatchBean;
import com.torleza.uliaobao.Bean.MatchRelationJavaBean;
import com.torleza.uliaobao.Bean.MatchStyleFabricBean;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Util.CommonUtils;
import com.torleza.uliaobao.Util.NetworkRequest;
import com.torleza.uliaobao.Util.ToastUtil;
import com.torleza.uliaobao.View.CustomView.CommonDialog;
import com.torleza.uliaobao.View.CustomView.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.LinkedList;

/**
 * Screen state lives in fields that every network callback reads and writes, and list changes go
 * through ad_list.
 */
public class SelectFabricActivity extends BaseActivity {
    private PopupWindow mPopWindow;
    private RelativeLayout provide_selfabric_back;
    private PullToRefreshListView provide_selfabric;
    private ListView actualListView;
    private RelativeLayout provide_select;
    private Dialog loadingDialog;
    private EditText provide_sel_et;
    /**
     * Search text sent as Memo; it is null until the first search or editor action, so the page-1
     * load in initData sends a null Memo.
     */
    String keyword = null;

    /**
     * List the item-click handler indexes into; after a refresh, search or load-more it is the
     * same object as ad_list.
     */
    private LinkedList<MatchStyleFabricBean> fabricList=new LinkedList<>();
    /**
     * Last page loaded, counted from 1; load-more advances it before the request and steps it back
     * when the reply has a non-zero code or an empty body.
     */
    private int currentPage = 1;
    /**
     * Total pages from the last first-page load; compared with currentPage to decide whether
     * pull-up stays on.
     */
    private int countPage = 0;
    /**
     * Backing list handed to the adapter; refresh and search clear it, and load-more appends to
     * it.
     */
    private LinkedList<MatchStyleFabricBean> ad_list=new LinkedList<>();
    private View popupView;
    private ProvideSelectFabricAdapter adapter;
    /**
     * Starts as an empty BuyDetailBean and is replaced by the "beanLB" extra when present; its
     * iFindID is sent as FindID whenever flag1 is false.
     */
    private BuyDetailBean beanLB=new BuyDetailBean();
    private MatchBean bean2=new MatchBean();
    /**
     * Read from the "flag" extra; when true, requests omit FindID and a successful match passes
     * flag instead of SelectFabricFlage.
     */
    boolean flag1=false;
    private View mview;
    private TextView noData;
    /**
     * Red dot that messageReceiver shows or hides.
     */
    private ImageView tread_dian;
    @Override
    protected int getLayoutId() {
        return R.layout.z_provide_selectfabric;
    }

    @Override
    protected void initViews() {
        //加载动画
        loadingDialog = LoadingDialog.show(this);

        this.popupView=getLayoutInflater().inflate(R.layout.t_select_popwin2_0, null);
        mPopWindow = new PopupWindow(popupView,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT,false);
        // A BitmapDrawable with no bitmap gives the popup an empty background.
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        // Outside touches do not dismiss the popup, while being focusable lets it take key input.
        mPopWindow.setOutsideTouchable(false);
        mPopWindow.setFocusable(true);


        // Header row holding a no-data label that starts hidden.
        mview=LayoutInflater.from(this).inflate(R.layout.t_nodata,null);
        noData=(TextView)mview.findViewById(R.id.nothing_tv);
        noData.setVisibility(View.GONE);

        provide_selfabric_back = (RelativeLayout)findViewById(R.id.provide_selfabric_back);
        provide_select = (RelativeLayout)findViewById(R.id.provide_select);

        provide_sel_et=(EditText)findViewById(R.id.provide_sel_et);
        provide_selfabric = (PullToRefreshListView)findViewById(R.id.provide_selectfabric);
        actualListView = provide_selfabric.getRefreshableView();//获取到实际的ListView
        // Added as a header that cannot be selected; click positions count header rows, which is
        // why the click handler subtracts 2 before indexing fabricList.
        actualListView.addHeaderView(mview,null,false);
        // The (false, true) proxy labels the pull-up load-more footer, and the (true, false) proxy
        // below labels the pull-down refresh header.
        provide_selfabric.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载...");
        provide_selfabric.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
        provide_selfabric.getLoadingLayoutProxy(false, true).setReleaseLabel("松开加载更多...");
        provide_selfabric.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新...");
        provide_selfabric.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在加载...");
        provide_selfabric.getLoadingLayoutProxy(true, false).setReleaseLabel("放开后刷新...");
        tread_dian = (ImageView) findViewById(R.id.base_msg_red);
        // Registered here and unregistered in onDestroy, so the receiver lasts for the activity's
        // lifetime.
        registerMessageReceiver();
        setListeners();
    }

    private void setListeners() {
        provide_sel_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any editor action runs a search, the keyboard's Enter included; returning false
                // leaves the default handling of that action in place.
                keyword = provide_sel_et.getText().toString();
                searchFabrics();
                return false;
            }
        });
        provide_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search button relies on searchFabrics to read keyword from the field itself.
                searchFabrics();
            }
        });
        provide_selfabric.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

                // Confirmation dialog; the match request is posted only from its positive button.
                final CommonDialog dialog=new CommonDialog.DialogBuilder(SelectFabricActivity.this).setMessage("是否确定匹配？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        final JavaHttpBean bean=new JavaHttpBean();
                        HashMap<String,Object> requetboby=new HashMap<String, Object>();
                        // With flag1 true only FabricID is sent, otherwise FindID from beanLB is
                        // added. For example, tapping list position 2 picks fabricList.get(0), the
                        // first fabric below the header rows.
                        if(flag1){

                            requetboby.put("FabricID",fabricList.get(position-2).getFabricId());
                        }else{
                            requetboby.put("FindID",beanLB.getiFindID());
                            requetboby.put("FabricID",fabricList.get(position-2).getFabricId());

                        }
                        // userId is set only for a non-empty account id; otherwise the bean keeps
                        // its default.
                        if(!TextUtils.isEmpty(CommonUtils.getAccountId())){
                            bean.setUserId(CommonUtils.getAccountId());
                        }
                        bean.setUrl("https://api.fabric-supply.example/v2/inquiry/submitRelation");
                        bean.setRequetboby(requetboby);
                        NetworkRequest networkRequest=new NetworkRequest(SelectFabricActivity.this);
                        networkRequest.postMap(bean, new NetworkRequest.ResponseCallback() {
                            @Override
                            public void isSuccess(String result, int code) {
                                try {
                                    // Only a 200 status with a non-empty body is parsed; an
                                    // exception thrown while parsing is caught and printed, and
                                    // the screen stays as it was.
                                    if(code==200&&!result.isEmpty()){
                                        Gson gson = new Gson();
                                        MatchRelationJavaBean matchRelationJavaBean=gson.fromJson(result,MatchRelationJavaBean.class);
                                        String successCode=matchRelationJavaBean.getCode()+"";
                                        // The reply's code is compared as a string; "0" means the
                                        // match was stored, and any other code shows the server
                                        // message as a toast.
                                        if("0".equals(successCode)){
                                            Intent intent=new Intent(SelectFabricActivity.this,MatchFinishActivity.class);
                                            // MatchFinishActivity gets the boolean flag set to
                                            // true in the flag1 case, and the string
                                            // SelectFabricFlage "1" otherwise.
                                            if(flag1){
                                                intent.putExtra("flag",flag1);

                                            }else{
                                                intent.putExtra("SelectFabricFlage","1");

                                            }
                                            SelectFabricActivity.this.startActivity(intent);
                                        }else {
                                            ToastUtil.showToast(SelectFabricActivity.this,matchRelationJavaBean.getMessage());
                                        }
                                    }
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        });
                        // The dialog is closed as soon as postMap is called, without waiting for
                        // the reply.
                        dialog.dismiss();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
                // The check keeps a dialog from being shown on an activity that is already
                // closing.
                if(!isFinishing()){
                    dialog.show();
                    // Touches outside the dialog do not cancel it.
                    dialog.setCanceledOnTouchOutside(false);
                }
            }
        });
        provide_selfabric_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        provide_selfabric.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Reloads page 1 with the current keyword, as searchFabrics does, but keeps the
                // scroll position.
                final JavaHttpBean bean=new JavaHttpBean();
                HashMap<String,Object> requetboby=new HashMap<String, Object>();
                requetboby.put("PageNum","1");
                requetboby.put("PageSize","10");
                requetboby.put("Memo",keyword);
                if(!flag1){
                    requetboby.put("FindID",beanLB.getiFindID());
                }
                if(!TextUtils.isEmpty(CommonUtils.getAccountId())){
                    bean.setUserId(CommonUtils.getAccountId());
                }
                bean.setUserId(CommonUtils.getAccountId());
                bean.setUrl("https://api.fabric-supply.example/v2/inquiry/getOwnFaric");

                bean.setRequetboby(requetboby);
                NetworkRequest networkRequest=new NetworkRequest(SelectFabricActivity.this);
                networkRequest.postMap(bean, new NetworkRequest.ResponseCallback() {
                    @Override
                    public void isSuccess(String result, int code) {
                        try {
                            // Only a 200 status is handled; inside it, an empty body or a non-zero
                            // code just stops the refresh indicator.
                            if(code==200){
                                if(!result.isEmpty()){
                                    Gson gson=new Gson();
                                    FindOwnFaricJavaBean provideFindorderJavaBean=gson.fromJson(result,FindOwnFaricJavaBean.class);
                                    LinkedList<MatchStyleFabricBean> data = provideFindorderJavaBean.getData();
                                    int count = provideFindorderJavaBean.getCount();

                                    String code1 = provideFindorderJavaBean.getCode()+"";
                                    if("0".equals(code1)) {
                                        if (data.size()>0) {
                                            // Ceiling of count / 10, matching PageSize "10". For
                                            // example, count 25 gives 2 + 1 = 3 pages and count 30
                                            // gives 3. On an empty page countPage is reset to 0.
                                            countPage = count % 10>0 ? ((count / 10) + 1) : count / 10;
                                        } else {
                                            countPage = 0;
                                        }
                                        // The list is cleared and refilled in place so the adapter
                                        // keeps the same list object, and fabricList is then
                                        // pointed at it as well.
                                        ad_list.clear();
                                        ad_list.addAll(data);
                                        fabricList=ad_list;
                                        showFabricList();
                                        // BOTH is set first and narrowed to PULL_FROM_START when
                                        // page 1 is also the last. For example, count 25 gives
                                        // countPage 3 and pull-up stays on, while count 7 gives 1
                                        // and pull-up is turned off.
                                        currentPage = 1;// 初始值为1
                                        provide_selfabric.setMode(PullToRefreshBase.Mode.BOTH);// 设置成双向都可滑动
                                        if (currentPage >= countPage) {
                                            provide_selfabric.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                                        }
                                        provide_selfabric.onRefreshComplete();
                                    } else {
                                        provide_selfabric.onRefreshComplete();
                                    }
                                }else {
                                    provide_selfabric.onRefreshComplete();
                                }

                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });


            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

                final JavaHttpBean bean=new JavaHttpBean();
                HashMap<String,Object> requetboby=new HashMap<String, Object>();
                // Asks for the next page, for example "2" when currentPage is 1, and advances
                // currentPage before the reply arrives.
                requetboby.put("PageNum",currentPage+1+"");
                currentPage++;
                requetboby.put("PageSize","10");
                requetboby.put("Memo",keyword);
                if(!flag1){
                    requetboby.put("FindID",beanLB.getiFindID());
                }
                if(!TextUtils.isEmpty(CommonUtils.getAccountId())){
                    bean.setUserId(CommonUtils.getAccountId());
                }
                if(!TextUtils.isEmpty(CommonUtils.getAccountId())){
                    bean.setUserId(CommonUtils.getAccountId());
                }

                bean.setUrl("https://api.fabric-supply.example/v2/inquiry/getOwnFaric");

                bean.setRequetboby(requetboby);
                NetworkRequest networkRequest=new NetworkRequest(SelectFabricActivity.this);
                networkRequest.postMap(bean, new NetworkRequest.ResponseCallback() {
                    @Override
                    public void isSuccess(String result, int code) {
                        try{
                            if(code==200){
                                if(!result.isEmpty()){
                                    Gson gson=new Gson();
                                    FindOwnFaricJavaBean provideFindorderJavaBean=gson.fromJson(result,FindOwnFaricJavaBean.class);
                                    LinkedList<MatchStyleFabricBean> data = provideFindorderJavaBean.getData();
                                    provideFindorderJavaBean.getCount();
                                    String code1 = provideFindorderJavaBean.getCode()+"";
                                    if("0".equals(code1)) {
                                        // Appends the new page to the list already shown instead
                                        // of replacing it.
                                        ad_list.addAll(data);
                                        fabricList=ad_list;
                                        adapter.setDataChange(ad_list);
                                        provide_selfabric.onRefreshComplete();
                                    } else {
                                        // A non-zero code undoes the advance, so the next pull
                                        // asks for the same page again.
                                        currentPage--;
                                        provide_selfabric.onRefreshComplete();
                                    }
                                    // Reaching the last page turns pull-up off; with countPage 3
                                    // this happens after the pull that loads page 3.
                                    if (currentPage == countPage) {
                                        provide_selfabric.onRefreshComplete();
                                        provide_selfabric.setMode(PullToRefreshBase.Mode.PULL_FROM_START);// 设置成只能下拉刷新
                                    }
                                    provide_selfabric.onRefreshComplete();
                                    // Also closes the loading dialog opened in initViews if it is
                                    // still showing.
                                    if(loadingDialog.isShowing()){
                                        loadingDialog.dismiss();
                                    }
                                }else {
                                    // An empty body also undoes the page advance.
                                    currentPage--;
                                    provide_selfabric.onRefreshComplete();
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });

            }
        });

    }

    @Override
    protected void initData() {
        // The extras are read before the request is built, since flag1 and beanLB decide whether
        // FindID is sent.
        Intent intent=getIntent();
        // bean2 and beanLB keep their empty defaults when these extras are absent.
        if(intent.getSerializableExtra("bean2")!=null){
            bean2=(MatchBean)intent.getSerializableExtra("bean2");
        }
        flag1=intent.getBooleanExtra("flag",false);
        if(intent.getSerializableExtra("beanLB")!=null){
            beanLB=(BuyDetailBean)intent.getSerializableExtra("beanLB");
        }
        final JavaHttpBean bean=new JavaHttpBean();
        HashMap<String,Object> requetboby=new HashMap<String, Object>();
        requetboby.put("PageNum","1");
        requetboby.put("PageSize","10");
        requetboby.put("Memo",keyword);
        if(!flag1){
            requetboby.put("FindID",beanLB.getiFindID());
        }
        if(!TextUtils.isEmpty(CommonUtils.getAccountId())){
            bean.setUserId(CommonUtils.getAccountId());
        }
        bean.setUrl("https://api.fabric-supply.example/v2/inquiry/getOwnFaric");
        bean.setRequetboby(requetboby);
        NetworkRequest networkRequest=new NetworkRequest(this);
        networkRequest.postMap(bean, new NetworkRequest.ResponseCallback() {
            @Override
            public void isSuccess(String result, int code) {
                // The loading dialog from initViews is closed on any reply, before the status is
                // checked.
                if(loadingDialog.isShowing()){
                    loadingDialog.dismiss();
                }
                try {
                    if(code==200&&!result.isEmpty()){
                        Gson gson=new Gson();
                        FindOwnFaricJavaBean provideFindorderJavaBean=gson.fromJson(result,FindOwnFaricJavaBean.class);
                        LinkedList<MatchStyleFabricBean> data = provideFindorderJavaBean.getData();
                        int count = provideFindorderJavaBean.getCount();
                        String code1 = provideFindorderJavaBean.getCode()+"";
                        if("0".equals(code1)) {
                            // An empty first page shows a toast; countPage is left as it was, 0 on
                            // first launch, so the check below turns pull-up off.
                            if(data.size()==0){
                                Toast.makeText(SelectFabricActivity.this.getApplicationContext(),"您暂无可以匹配的面料",Toast.LENGTH_SHORT).show();
                            }
                            // fabricList holds the response list itself, while ad_list, empty at
                            // launch, receives its items, so both hold the same fabrics for click
                            // lookups.
                            fabricList=data;
                            if (data.size()>0) {
                                countPage = count % 10>0 ? ((count / 10) + 1) : count / 10;
                            } else {
                                ToastUtil.log("没有数据","没有数据");
                                provide_selfabric.setMode(PullToRefreshBase.Mode.PULL_FROM_START);// 设置成只能下拉刷新
                            }


                            ToastUtil.log( "滑到了currentPage",countPage+":"+currentPage);

                            ad_list.addAll(data);

                            showFabricList();
                            currentPage = 1;// 初始值为1
                            provide_selfabric.setMode(PullToRefreshBase.Mode.BOTH);// 设置成双向都可滑动
                            if (currentPage >= countPage) {
                                provide_selfabric.setMode(PullToRefreshBase.Mode.PULL_FROM_START);// 设置成只能下拉刷新
                            }
                            provide_selfabric.onRefreshComplete();
                        } else {
                            provide_selfabric.onRefreshComplete();
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });





    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng analytics tracking here is paired with MobclickAgent.onPause in onPause.
        MobclickAgent.onResume(this);
        // getMesage is passed the view with id tread_measg on every resume.
        getMesage(findViewById(R.id.tread_measg));
    }

    /**
     * Listens only for the "IM_message" action, and must stay paired with unregisterReceiver in
     * onDestroy.
     */
    public void registerMessageReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("IM_message");
        registerReceiver(messageReceiver, filter);
    }
    /**
     * Shows the red dot and sets MyApplication.flagN when the broadcast's "result" extra is true,
     * and clears both otherwise; a missing extra counts as false.
     */
    private BroadcastReceiver messageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("IM_message".equals(intent.getAction())) {
                if (intent.getBooleanExtra("result",false)) {
                    MyApplication.flagN =true;
                    tread_dian.setVisibility(View.VISIBLE);
                }else {
                    MyApplication.flagN =false;
                    tread_dian.setVisibility(View.GONE);
                }
            }
        }
    };
    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy to match the registration made in initViews.
        unregisterReceiver(messageReceiver);
        super.onDestroy();
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // Closes the loading dialog when the screen leaves the foreground so it is not left
        // showing.
        if(loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
    }
    /**
     * Shows ad_list. The adapter is built by the first first-page load that succeeds (the first
     * load, a refresh or a search); the load-more callback relies on it already existing.
     */
    private void showFabricList() {
        // Later calls reuse the adapter and only pass ad_list to it again.
        if (adapter == null) {
            adapter = new ProvideSelectFabricAdapter(SelectFabricActivity.this,
                    actualListView, ad_list,flag1);
            actualListView.setAdapter(adapter);
        }
        adapter.setDataChange(ad_list);
    }

    /**
     * 搜索
     */
    private void searchFabrics() {
        // keyword is read from the field on every search, so an empty field sends an empty Memo
        // rather than null.
        keyword = null;
        keyword = provide_sel_et.getText().toString();
        final JavaHttpBean bean=new JavaHttpBean();
        HashMap<String,Object> requetboby=new HashMap<String, Object>();
        requetboby.put("PageNum","1");
        requetboby.put("PageSize","10");
        requetboby.put("Memo",keyword);
        if(!flag1){
            requetboby.put("FindID",beanLB.getiFindID());
        }
        if(!TextUtils.isEmpty(CommonUtils.getAccountId())){
            bean.setUserId(CommonUtils.getAccountId());
        }

        bean.setUrl("https://api.fabric-supply.example/v2/inquiry/getOwnFaric");
        bean.setRequetboby(requetboby);
        NetworkRequest networkRequest=new NetworkRequest(this);
        networkRequest.postMap(bean, new NetworkRequest.ResponseCallback() {
            @Override
            public void isSuccess(String result, int code) {

                try {
                    if(code==200&&!result.isEmpty()){
                        Gson gson=new Gson();
                        FindOwnFaricJavaBean provideFindorderJavaBean=gson.fromJson(result,FindOwnFaricJavaBean.class);
                        LinkedList<MatchStyleFabricBean> data = provideFindorderJavaBean.getData();
                        int count = provideFindorderJavaBean.getCount();
                        String code1 = provideFindorderJavaBean.getCode()+"";
                        if("0".equals(code1)) {
                            if (data.size()>0){
                                countPage = count % 10>0 ? ((count / 10) + 1) : count / 10;
                            }else{
                                countPage = 0;
                                Toast.makeText(SelectFabricActivity.this,"暂无数据",Toast.LENGTH_SHORT).show();
                            }
                            ToastUtil.log("滑到了currentPage",countPage+":"+currentPage);

                            // Replaces the list contents in place, as the pull-down refresh does.
                            ad_list.clear();
                            ad_list.addAll(data);
                            fabricList=ad_list;
                            showFabricList();
                            currentPage = 1;// 初始值为1
                            provide_selfabric.setMode(PullToRefreshBase.Mode.BOTH);// 设置成双向都可滑动
                            // Pull-up is disabled when page 1 already covers every page, as in
                            // the other first-page loads.
                            if (currentPage >= countPage) {
                                provide_selfabric.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                            }
                            provide_selfabric.onRefreshComplete();
                            // Scrolls back to the first row so the new results are seen from the
                            // top.
                            actualListView.setSelection(0);
                        } else {
                            provide_selfabric.onRefreshComplete();
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });


    }




}
