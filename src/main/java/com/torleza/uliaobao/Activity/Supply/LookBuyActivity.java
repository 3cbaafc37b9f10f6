/*
 * Shows a pull-to-refresh list of records fetched from the server, with popup windows for
 * tag/status filtering, a style list and a keyword search. The views and popups are built in
 * initViews, which ends by attaching one listener object per control. Every listener and callback
 * is constructed with this activity and sits in the same package, so it can read and change the
 * package-private view and filter fields directly. initData turns the current keyword and filter
 * fields into a JSON request for the first page of ten records and passes it to RecordRequester
 * together with RecordListCallback.
 */
package com.torleza.uliaobao.Activity.Supply;

import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torleza.uliaobao.Adapter.FindForRecordAdapter;
import com.torleza.uliaobao.Adapter.StyleSelAdapter2;
import com.torleza.uliaobao.Application.MyApplication;
import com.torleza.uliaobao.Base.BaseActivity;
import com.torleza.uliaobao.Bean.FindForRecordBean;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.network.RecordRequester;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class LookBuyActivity extends BaseActivity{

    private RelativeLayout backLayout;
    private RelativeLayout searchLayout;
    private RelativeLayout tagLayout1;
    private RelativeLayout tagLayout2;
    TextView tagText1;
    TextView tagText2;
    ImageView tagImage1;
    ImageView tagImage2;
    TextView numText;
    PullToRefreshListView lookBuyList;
    ListView lookBuyListView;
    private View noDataView;
    TextView noDataText;

    private View tagPopView;
    PopupWindow tagPopup;
    private RelativeLayout tag1Layout;
    TextView tag1Text;
    private RelativeLayout tag2Layout;
    TextView tag2Text;
    private RelativeLayout tag3Layout;
    TextView tag3Text;
    TextView statusText;
    private TextView commitText;

    StyleSelAdapter2 styleSelAdapter;
    private View popwinView;
    PopupWindow styleSelPopup;
    ListView popwinListView;
    //返回顶置
    private ImageView backToTopImage;

    private View selectMyView;
    PopupWindow selectMyPopup;
    private RelativeLayout blackLayout;
    private RelativeLayout selectMyLayout;
    EditText selectMyEdit;
    String keywords;
    private LinearLayout allLayout;

    Timer timer;
    TimerTask timerTask;

    ArrayList<FindForRecordBean> records=new ArrayList<FindForRecordBean>();

    FindForRecordAdapter recordAdapter;

    /**
     * Static, so this list belongs to the class rather than to one screen instance and keeps its
     * contents after the activity is destroyed.
     */
    public static ArrayList<String> tagList=new ArrayList<String>();

    int selectedStatus=-1;// 当前选中的状态

    /**
     * A value of -1 means no filter, and initData then leaves the Status key out of the request
     * entirely.
     */
    int statusFilter=-1;// 状态过滤器
    /**
     * Same -1 convention as statusFilter, applied to the Order key.
     */
    int orderFilter=-1; // 排序过滤器

    boolean isPopupShowing=false;// 标签选择弹框是否在显示
    boolean isRefreshing=false;// 上拉或下拉数据加载中
    /**
     * Starts at 1; initData does not read it and always sends page 1.
     */
    int pageNum=1;// 请求数据时的pagenum
    int loadedCount=0;// 已经加载的条数

    @Override
    protected int getLayoutId() {
        return R.layout.t_look_buy;
    }

    /**
     * 设置添加屏幕的背景透明度
     * @param alpha 窗口设置的透明度（0.0~1.0）
     */
    public void setWindowAlpha(float alpha){
        // Alpha applies to the whole activity window, so 0.5 dims the screen behind a popup and
        // 1.0 restores it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    };

    @Override
    protected void initViews() {

        // The timer and its task are only created here; nothing in this class schedules the task.
        timer = new Timer();
        timerTask = new LookBuyTimerTask(this);

        backLayout=(RelativeLayout) findViewById(R.id.back_Rl);
        searchLayout=(RelativeLayout) findViewById(R.id.search_rl);
        tagLayout1=(RelativeLayout) findViewById(R.id.tag_rl1);
        tagLayout2=(RelativeLayout) findViewById(R.id.tag_rl2);
        tagText1=(TextView) findViewById(R.id.tag_tv1);
        tagText2=(TextView) findViewById(R.id.tag_tv2);
        tagImage1=(ImageView) findViewById(R.id.tag_iv1);
        tagImage2=(ImageView) findViewById(R.id.tag_iv2);
        numText=(TextView) findViewById(R.id.num_tv);
        // Hidden at start; numText is package-private, so other classes in this package can change
        // that.
        numText.setVisibility(View.GONE);
        lookBuyList=(PullToRefreshListView) findViewById(R.id.look_buy_lv);
        // 添加一行到listview中
        noDataView=LayoutInflater.from(this).inflate(R.layout.t_nodata, null);
        noDataText=(TextView) noDataView.findViewById(R.id.nothing_tv);
        lookBuyListView=lookBuyList.getRefreshableView();
        // Passing false makes the empty-data header non-selectable. Item positions given to
        // RecordItemClickListener count headers too, so they are offset from indexes into records.
        // On older Android versions headers must be added before setAdapter, which is why this
        // comes first.
        lookBuyListView.addHeaderView(noDataView, null, false);
        noDataText.setVisibility(View.GONE);
        // 标签筛选弹框
        popwinView=getLayoutInflater().inflate(R.layout.t_select_popwin2_0, null);
        styleSelPopup= new PopupWindow(popwinView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, false);
        // Older PopupWindow implementations need a non-null background before back-key and
        // outside-touch dismissal work; the empty BitmapDrawable supplies one.
        styleSelPopup.setBackgroundDrawable(new BitmapDrawable());
        styleSelPopup.setOutsideTouchable(false);
        styleSelPopup.setFocusable(true);
        popwinListView=(ListView) popwinView.findViewById(R.id.popwin_lv);
        backToTopImage=(ImageView) findViewById(R.id.back_to_top_iv);
        // 为listview添加数据
        recordAdapter=new FindForRecordAdapter(this, lookBuyListView, records);
        lookBuyListView.setAdapter(recordAdapter);
        // At this point records is still empty, so the list shows only its header.
        recordAdapter.notifyDataSetChanged();

        // 添加pop
        tagPopView=getLayoutInflater().inflate(R.layout.t_lookbuy_pop2, null);
        tagPopup=new PopupWindow(tagPopView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, false);
        tagPopup.setBackgroundDrawable(new BitmapDrawable());
        tagPopup.setOutsideTouchable(false);
        tagPopup.setFocusable(true);
        tag1Layout=(RelativeLayout) tagPopView.findViewById(R.id.tag1_rl);
        tag1Text=(TextView) tagPopView.findViewById(R.id.tag1_tv);
        tag2Layout=(RelativeLayout) tagPopView.findViewById(R.id.tag2_rl);
        tag2Text=(TextView) tagPopView.findViewById(R.id.tag2_tv);
        tag3Layout=(RelativeLayout) tagPopView.findViewById(R.id.tag3_rl);
        tag3Text=(TextView) tagPopView.findViewById(R.id.tag3_tv);
        statusText=(TextView) tagPopView.findViewById(R.id.ststus_tv);
        commitText=(TextView) tagPopView.findViewById(R.id.commit_tv);

        // 只有自己的内容的布局
        selectMyView=getLayoutInflater().inflate(R.layout.z_popwin_selectmy, null);
        selectMyPopup=new PopupWindow(selectMyView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, false);
        selectMyPopup.setBackgroundDrawable(new BitmapDrawable());
        selectMyPopup.setOnDismissListener(new SelectMyDismissListener(this));
        // This is the only popup of the three that closes on an outside touch, which then triggers
        // SelectMyDismissListener.
        selectMyPopup.setOutsideTouchable(true);
        selectMyPopup.setFocusable(true);
        blackLayout=(RelativeLayout)selectMyView.findViewById(R.id.popwin_balckmy);
        selectMyLayout=(RelativeLayout) selectMyView.findViewById(R.id.pop_selectmy);
        selectMyEdit=(EditText) selectMyView.findViewById(R.id.pop_etmy);
        allLayout=(LinearLayout) selectMyView.findViewById(R.id.llayout_all);


        // Must run last: the listeners are attached to fields assigned above, and calling this any
        // earlier would hit null views.
        initListeners();

    }

    /**
     * 设置各控件的监听
     */
    private void initListeners() {

        allLayout.setOnClickListener(new AllLayoutClickListener(this));
        // 点击上面布局
        searchLayout.setOnClickListener(new SearchLayoutClickListener(this));
        blackLayout.setOnClickListener(new BlackLayoutClickListener(this));
        // 搜索框处理
        selectMyLayout.setOnClickListener(new SelectMyLayoutClickListener(this));
        selectMyEdit.setOnEditorActionListener(new SelectMyEditorActionListener(this));
        // 监听返回键
        backLayout.setOnClickListener(new BackClickListener(this));
        // 标签1
        tag1Layout.setOnClickListener(new Tag1ClickListener(this));
        // 标签2
        tag2Layout.setOnClickListener(new Tag2ClickListener(this));
        // 标签3
        tag3Layout.setOnClickListener(new Tag3ClickListener(this));
        // 提交按钮
        commitText.setOnClickListener(new CommitClickListener(this));
        // pop销毁监听
        styleSelPopup.setOnDismissListener(new StyleSelDismissListener(this));
        tagPopup.setOnDismissListener(new TagPopupDismissListener(this));
        lookBuyListView.setOnItemClickListener(new RecordItemClickListener(this));

        lookBuyList.setOnRefreshListener(new LookBuyRefreshListener(this));
        tagLayout1.setOnClickListener(new TagLayout1ClickListener(this));
        tagLayout2.setOnClickListener(new TagLayout2ClickListener(this));
        popwinListView.setOnItemClickListener(new PopwinItemClickListener(this));

    }

    @Override
    protected void initData() {
        Gson gson = new Gson();
        Map<String, String> map = new HashMap<String, String>();
        // If no account id is stored, getString returns null and iUid is null in the map.
        map.put("iUid", MyApplication.preferences.getString("iAccountID", null));
        map.put("PageNum","1");
        map.put("PageSize","10");
        // keywords stays null until something in this package assigns it, such as the search
        // editor listener.
        map.put("Keywords",keywords);
        // With statusFilter = 2 the map gains "Status" -> "2"; with -1 the key is absent.
        if(statusFilter!=-1) {
            map.put("Status", statusFilter + "");
        }
        if(orderFilter!=-1) {
            map.put("Order",orderFilter+"");
        }
        // All values are strings, including the numbers: for example "PageNum":"1" and
        // "PageSize":"10". HashMap gives no fixed key order in the JSON.
        String toJson=gson.toJson(map);
        RecordRequester recordRequester = new RecordRequester(this);
        // The response is handed to RecordListCallback, which holds this activity and can
        // therefore update records and the views.
        recordRequester.request(toJson, new RecordListCallback(this));
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Umeng session statistics need onPause and onResume to be reported as a pair for every
        // activity.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }


}
