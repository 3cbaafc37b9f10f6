/*
 * Shows one shop's profile together with a paged, sortable and filterable grid of its fabric
 * listings, and offers favorite, call, share and QR-save actions. The base class drives the
 * lifecycle. initViews takes the shop id from the Intent, builds the views and creates the share,
 * sort and filter popups. initData sends the first page request and registers the broadcast
 * receiver, and onResume reloads the shop detail. requestBean is the shared query state: sort
 * items, filter buttons and pull gestures edit or replace it and then call loadFabrics, which
 * merges results into selectedResults and advances pageNum. Filter taps change only working lists,
 * which the confirm button copies into the *Cache lists. Opening the popup rebuilds the working
 * lists from those caches.
 */
package com.torleza.uliaobao.Activity.Fabricdealer;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshHeardGridView;
import com.handmark.pulltorefresh.library.internal.HeaderGridView;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Activity.Designer.MoreShopDetail;
import com.torleza.uliaobao.Activity.User.UploadPicMethod;
import com.torleza.uliaobao.Activity.login.LoginFirstActivity;
import com.torleza.uliaobao.Adapter.SelectFabricTagAdapter;
import com.torleza.uliaobao.Adapter.SelectFenleiTagAdapter;
import com.torleza.uliaobao.Adapter.SelectReslutAdapter;
import com.torleza.uliaobao.Adapter.SetGrAdapter;
import com.torleza.uliaobao.Adapter.SubsricTageAdapter;
import com.torleza.uliaobao.Application.AnalyticsHelper;
import com.torleza.uliaobao.Application.MyApplication;
import com.torleza.uliaobao.Base.BaseActivity;
import com.torleza.uliaobao.Bean.AccountInfo;
import com.torleza.uliaobao.Bean.AllGsonBean;
import com.torleza.uliaobao.Bean.ClassificationBean;
import com.torleza.uliaobao.Bean.FavoriteShopJavaBean;
import com.torleza.uliaobao.Bean.FenLeiLevel2;
import com.torleza.uliaobao.Bean.FenLeiLevel3;
import com.torleza.uliaobao.Bean.JavaHttpBean;
import com.torleza.uliaobao.Bean.SelectFrabicResultBean;
import com.torleza.uliaobao.Bean.SendSelectShorBean;
import com.torleza.uliaobao.Bean.ShopBean;
import com.torleza.uliaobao.Bean.ShopDetialJavaBean;
import com.torleza.uliaobao.Bean.ShopInfoBean;
import com.torleza.uliaobao.Util.ActivityHelper;
import com.torleza.uliaobao.Util.BitmapUtil;
import com.torleza.uliaobao.Util.CommonUtils;
import com.torleza.uliaobao.Util.NetworkRequest;
import com.torleza.uliaobao.Util.ToastUtil;
import com.torleza.uliaobao.Util.UiUtil;
import com.torleza.uliaobao.View.CustomView.CommonDialog;
import com.torleza.uliaobao.View.CustomView.FlowTagLayout;
import com.torleza.uliaobao.View.CustomView.MyScrollviewShop;
import com.torleza.uliaobao.View.CustomView.OnFlowItemClickListener;
import com.torleza.uliaobao.config.AppConfig;
import com.torleza.uliaobao.twodimcode.ShopTwoDimCode;
import com.squareup.picasso.Picasso;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * 店铺详情页面
 */
public class ShowShopDetailActivity extends BaseActivity {
    /**
     * Pull-to-refresh wrapper around headerGridView. loadFabrics switches its mode between
     * PULL_FROM_END, BOTH and PULL_FROM_START, depending on whether pages remain after each
     * response.
     */
    private PullToRefreshHeardGridView pullRefreshGrid;           //下拉刷新布局

    private RelativeLayout titleLayout;                      //标题布局
    private RelativeLayout shopBlackLayout;                      //后退按钮。

    private GridView shopGridView;                       //显示经营范围的GridView
    private ImageView shopImage;                       //店铺图片
    private ImageView shopVipIcon;                       //vip图标
    private RelativeLayout renzhengLayout;                       //认证图标布局
    private RelativeLayout qianyueLayout;                       //签约图标布局

    private TextView shopNameText;                       //店铺名称
    private TextView emptyText;                       //没有经营范围时显示的提示
    private TextView moreText;                       //`查看更多`控件
    private TextView collectText;
    private TextView titleText;                  //标题：我的店铺或店铺

    private RelativeLayout bottomButton;                 // 底部信息布局
    private RelativeLayout collectLayout;                 //联系商家按钮
    private RelativeLayout shareLayout;                 //分享按钮
    private RelativeLayout messageLayout;
    private ImageView sideIcon;
    private LinearLayout bianLayout;

    /**
     * Starts empty. initViews checks six Intent extras in order and overwrites the id with each
     * one present, so if several are present the last checked one (iShopId) wins. The id is sent
     * in every request and used in the share link, the QR code and the saved image file name.
     */
    private String shopId = "";                //店铺id，由启动的Intent传入

    /**
     * Current product query: page number, page size, sort style and filter fields. Filter reset
     * and confirm replace it with a new object, which drops every earlier field, sort included.
     * Sort items and pull gestures only edit it in place. It is first created in initData, so
     * listeners that read it must not fire before then.
     */
    private SendSelectShorBean requestBean;
    private ShopInfoBean shopInfo;              //店铺基本信息
    private AccountInfo accountInfo;            //店主账号信息
    private SetGrAdapter scopeAdapter;          //填充显示经营列表
    /**
     * Static, so it is shared by every instance of this activity. adjustLayoutHeights sets it to
     * heightUnit * payTimes + hotLayoutHeight + padding. The sort and filter buttons scroll
     * mainScrollView to this offset before dropping their popups.
     */
    public static float scrollOffset; //距顶部距离
    /**
     * Static flag rewritten after every product response: true when selectedResults is empty at
     * that point, false otherwise.
     */
    public static boolean listEmpty = false; //面料列表是否为空
    StringBuffer sb = new StringBuffer();

    /**
     * Screen height in pixels divided by 12 with integer division. For example, a 1920-pixel-high
     * screen gives 160, and every scaled layout height is a multiple of this unit.
     */
    private int heightUnit;  //高度适配基准单位

    private RelativeLayout addRelLayout;

    //数据列表布局
    private RelativeLayout homeDataLayout;

    //第一个图片布局
    private RelativeLayout homeImageLayout;
    //查看更多所在布局
    private LinearLayout showMoreLayout;

    //最顶端布局
    private LinearLayout titleBarLayout;
    //布局高度
    private int messageHeight;

    //数据列表
    private HeaderGridView headerGridView;

    /**
     * Page size sent with every product request. The totalPages calculation in loadFabrics divides
     * by the literal 10, not by this field.
     */
    private int pageSize = 10;
    /**
     * Page count derived from the server's total as ceil(total / 10). It is 0 until the first
     * response with a positive count arrives.
     */
    private int totalPages = 0;
    /**
     * The next page number to request. It is 1 before a fresh load. loadFabrics moves it to 2
     * after a first page arrives and adds one for every appended page after that.
     */
    private int pageNum = 1;
    private boolean loadingMore = false;

    //二级分类列表
    LinkedList<FenLeiLevel3> subCategoryList = new LinkedList<>();

    //成分列表
    private LinkedList<ClassificationBean> ingredientList;

    // 工艺列表
    private LinkedList<ClassificationBean> fabricTechList;

    // 色系列表
    private LinkedList<ClassificationBean> colorSeriesList;

    // 印花类型列表
    private LinkedList<ClassificationBean> printStyleList;

    // 适用季节列表
    private LinkedList<ClassificationBean> seasonList;

    // 服装风格列表
    private LinkedList<ClassificationBean> clothStyleList;

    /**
     * Section arrow icons. showFilterPanel points them all down, then points only the arrow of the
     * opened section up. selectCategory also flips smartArrow up when a category is checked.
     */
    private ImageView fabricArrow;          //面料分类下拉箭头
    private ImageView smartArrow;           //智能分类下拉箭头
    private ImageView jingpinArrow;        //精品下拉箭头
    private ImageView elemtArrow;          //成分下拉箭头
    private ImageView craftArrow;          //工艺下拉箭头
    private ImageView colorArrow;          //颜色下拉箭头
    private ImageView graphicArrow;        //印花下拉箭头
    private ImageView seasonArrow;         //季节下拉箭头
    private ImageView styleArrow;         //风格下拉箭头
    private ImageView peopleArrow;         //人群下拉箭头
    private ImageView addArrow;         //产地下拉箭头
    private ImageView kucunArrow;         //库存下拉箭头
    private ImageView fahuoArrow;         //包邮下拉箭头

    /**
     * Each value text shows its section's checked tag values joined with "、", or allLabel when
     * nothing in the section is checked.
     */
    private TextView fabricValueText;//面料分类的选中值
    private TextView smartValueText;//智能分类的选中值文本
    private TextView jingpinValueText;//精品的选中值文本
    private TextView elemtValueText;//成分的选中值文本
    private TextView craftValueText;//工艺的选中值文本
    private TextView colorValueText;//颜色的选中值文本
    private TextView graphicValueText;//印花的选中值文本
    private TextView seasonValueText;//季节的选中值文本
    private TextView styleValueText;//风格的选中值文本
    private TextView peopleValueText;//人群的选中值文本
    private TextView addValueText;//产地的选中值文本
    private TextView kucunValueText;//库存的选中值文本
    private TextView fahuoValueText;//包邮的选中值文本


    /**********************************************弹窗排序-----开始************************************************/
    private TextView sortText;//排序文字
    /**
     * Toolbar sort button. Tapping it highlights its label and arrow and shows sortPopup directly
     * below it.
     */
    private RelativeLayout sortLayout;//排序布局
    private ImageView sortArrow;// 排序图标
    /**
     * Built by initSortPopup through createPopup. Its five items all go through selectSortOrder,
     * and its dismiss listener resets the toolbar styling.
     */
    private PopupWindow sortPopup;//排序弹窗


    /**
     * Toolbar filter label. PopupDismissListener sets it back to grey when any popup closes.
     */
    private TextView filterText;//筛选文字
    private RelativeLayout filterLayout;//筛选布局
    private ImageView filterArrow;// 筛选图标


    /**
     * Option labels in the sort popup. selectSortOrder greys all five, then colours only the
     * chosen one.
     */
    private TextView comprehensiveSortText;        //综合
    private TextView newestSortText;         //最新
    private TextView priceAscSortText;       // 单价从低到高
    private TextView priceDescSortText;      // 单价从高到低
    private TextView fastShipSortText;       // 发货最快


    /**
     * Tappable rows of the sort popup. Each passes its own sort code to selectSortOrder with a
     * reload.
     */
    private RelativeLayout sortItemComprehensive;  // 综合排序
    private RelativeLayout sortItemNewest;         // 最新排序
    private RelativeLayout sortItemPriceAsc;       // 单价从低到高
    private RelativeLayout sortItemPriceDesc;      // 单价从高到低
    private RelativeLayout sortItemFastShip;       // 发货最快


    /**
     * Check marks beside the sort options. Exactly one is made visible for each known sort code.
     */
    private ImageView comprehensiveCheck;          // 综合
    private ImageView newestCheck;                  // 最新
    private ImageView priceAscCheck;                // 单价从低到高
    private ImageView priceDescCheck;               // 单价从高到低
    private ImageView fastShipCheck;                // 发货最快


    /**
     * Full-screen area in the sort popup layout. Tapping it dismisses the sort popup.
     */
    private RelativeLayout pop_dimess;//铺满屏幕的布局
    /**********************************************弹窗排序-----结束************************************************/


    /**********************************************筛选弹窗 -----开始************************************************/
    private RelativeLayout filterFabricRow;//面料分类
    /**
     * Filter section header rows. Each toggles its own panel through showFilterPanel. The smart
     * row is hidden by selectCategory whenever no category is checked.
     */
    private RelativeLayout filterSmartRow;//智能分类
    private RelativeLayout filterJingpinRow;//精品
    private RelativeLayout filterElemtRow;//成分
    private RelativeLayout filterCraftRow;//工艺
    private RelativeLayout filterColorRow;//颜色系列
    private RelativeLayout filterGraphicRow;//印花类型
    private RelativeLayout filterSeasonRow;//适用季节
    private RelativeLayout filterStyleRow;//适用风格
    private RelativeLayout filterPeopleRow;//适用人群
    private RelativeLayout filterAddRow;//产地
    private RelativeLayout filterKucunRow;//库存
    private RelativeLayout filterFahuoRow;//包邮


    /**
     * Reset restores the dictionary defaults without reloading products. Confirm builds a new
     * query from the checked tags and reloads.
     */
    private RelativeLayout resetButton;//重置筛选选择的值
    private RelativeLayout confirmButton;// 确定筛选
    private PopupWindow filterPopup;//筛选弹窗

    /**
     * One adapter shared by the eleven ClassificationBean sections, from jingpin to fahuo. Because
     * of that, each call that opens or changes one of these sections first passes that section's
     * list to onlyAddAll.
     */
    private SubsricTageAdapter tagAdapter; //自定义适配器
    /**
     * Adapter of the top-level fabric category section. selectCategory and showFilterPanel(1, ...)
     * feed it categoryList.
     */
    private SelectFabricTagAdapter fabricTagAdapter;//面料分类



    /**
     * Adapter of the sub-category (smart) section. selectSubCategory and showFilterPanel(2, ...)
     * feed it subCategoryList.
     */
    private SelectFenleiTagAdapter smartTagAdapter;//二级分类的适配器

    /**
     * Tag layouts of the filter popup. Every section includes a child with the same flowtaglayout
     * id, so each is found through its section container first.
     */
    private FlowTagLayout fabricTagLayout; //面料分类
    private FlowTagLayout smartTagLayout;  //智能分类

    private FlowTagLayout jingpinTagLayout;//精品
    private FlowTagLayout elemtTagLayout;//成分
    private FlowTagLayout craftTagLayout;//工艺
    private FlowTagLayout colorTagLayout;//颜色系列
    private FlowTagLayout graphicTagLayout;//印花类型
    private FlowTagLayout seasonTagLayout;//适用季节
    private FlowTagLayout styleTagLayout;//服装风格
    private FlowTagLayout peopleTagLayout;//适用人群
    private FlowTagLayout addTagLayout;//原产地
    private FlowTagLayout kucunTagLayout;//库存分类
    private FlowTagLayout fahuoTagLayout;//是否包邮


    /**
     * Collapsible panels, numbered to match the ids 1 to 13 that showFilterPanel accepts. At most
     * one is left open by showFilterPanel.
     */
    private LinearLayout filterPanel1;    // 面料分类
    private LinearLayout filterPanel2;    // 智能分类
    private LinearLayout filterPanel3;    // 精品
    private LinearLayout filterPanel4;    // 成分
    private LinearLayout filterPanel5;    // 后整理
    private LinearLayout filterPanel6;    // 颜色系列
    private LinearLayout filterPanel7;    // 印花类型
    private LinearLayout filterPanel8;    // 适用季节
    private LinearLayout filterPanel9;    //服装风格
    private LinearLayout filterPanel10;   //适用人群
    private LinearLayout filterPanel11;   //产地
    private LinearLayout filterPanel12;   //库存
    private LinearLayout filterPanel13;   //包邮


    /**
     * Scroll container of the filter popup. messageHandler scrolls it to a fixed 200-pixel offset
     * after panels 11 and 12 open.
     */
    private ScrollView filterScroll;
    /**********************************************筛选弹窗-----结束************************************************/


    //已确认的筛选条件
    private LinkedList<FenLeiLevel2> categoryCache = new LinkedList<>();
    /**
     * Confirmed filter state, one list per section. loadFilterData fills the lists from the global
     * data dictionary, confirm copies the working lists into them, and restoreFilterSelections
     * rebuilds the working lists from them each time the popup opens.
     */
    private LinkedList<ClassificationBean> ingredientCache = new LinkedList<>();
    private LinkedList<ClassificationBean> fabricTechCache = new LinkedList<>();
    private LinkedList<ClassificationBean> colorSeriesCache = new LinkedList<>();
    private LinkedList<ClassificationBean> printStyleCache = new LinkedList<>();
    private LinkedList<ClassificationBean> seasonCache = new LinkedList<>();
    private LinkedList<ClassificationBean> clothStyleCache = new LinkedList<>();
    private LinkedList<ClassificationBean> crowdCache = new LinkedList<>();
    private LinkedList<ClassificationBean> originCache = new LinkedList<>();
    private LinkedList<ClassificationBean> kucunCache = new LinkedList<>();
    private LinkedList<ClassificationBean> supplyStatusCache = new LinkedList<>();

    /**
     * Working list of top-level categories shown in the fabric section. selectCategory keeps at
     * most one entry checked.
     */
    private LinkedList<FenLeiLevel2> categoryList = new LinkedList<FenLeiLevel2>();
    /**
     * Label shown in a section's value text when none of its tags is checked.
     */
    private String allLabel = "全部";
    //精品标签列表
    private LinkedList<ClassificationBean> boutiqueList = new LinkedList<>();

    //适用人群
    private LinkedList<ClassificationBean> crowdList = new LinkedList<>();

    //原产地
    private LinkedList<ClassificationBean> originList = new LinkedList<>();

    // 库存
    private LinkedList<ClassificationBean> kucunList = new LinkedList<>();

    // 是否包邮
    private LinkedList<ClassificationBean> supplyStatusList = new LinkedList<>();

    //分享
    private UMImage logoImage;
    /**
     * Image shared to social platforms, created from a capture of qrLayout in shareTo. If a later
     * capture returns null, the previous image stays and is shared again.
     */
    private UMImage shareImage;

    /**
     * Measured height of showMoreLayout. A one-shot pre-draw listener in adjustLayoutHeights
     * records it, and it feeds into scrollOffset.
     */
    private int hotLayoutHeight;    // 查看更多布局高度

    /**
     * Read once at construction with an empty-string default. loadShopDetail rereads it with a
     * null default, and loadFabrics sends its current value as the request user id.
     */
    private String userId = MyApplication.preferences.getString("iAccountID", "");
    /**
     * Share title, content and link. showSharePopup fills the title and link just before the popup
     * appears. The title is empty until shop detail has loaded.
     */
    private String shareTitle = "";
    private String shareContent = "我在面料汇发现了一家不错的店铺，快来看看吧。";
    private String shareUrl = "";

    /**
     * The most recent message dialog. Its button dismisses it through this field, so each new
     * dialog replaces the reference.
     */
    private CommonDialog messageDialog;

    //分享
    private PopupWindow sharePopup;

    /**
     * Container holding the QR code and the shop title. Both saving and sharing capture this view
     * as a bitmap, so the image contains whatever it shows at that moment.
     */
    private LinearLayout qrLayout;
    private ImageView qrImage;
    private TextView shareTitleText;
    private Bitmap qrBitmap;
    /**
     * Last bitmap captured from qrLayout, reused by the save and share paths. Capture may return
     * null, and both paths check for that.
     */
    private Bitmap savedBitmap=null;

    /**
     * Height scale received from the tag-layout broadcast. It defaults to 1 when the extra is
     * missing.
     */
    private float scaleHeight=1;
    /**
     * Working strings used by showContactDialog to format the contact number. They are kept as
     * fields between calls.
     */
    private String userNamePrefix;
    private String phonePrefix;
    private String PhoneRest;
    private String PhoneChunk;
    private String temp;
    private String phoneDisplay;   //格式化后的联系电话

    private TextView placeText;

    private TextView lineText;

    /**
     * homeScrollView and mainScrollView are both looked up from R.id.z_myscrollview, so they refer
     * to the same view.
     */
    private MyScrollviewShop homeScrollView;
    private MyScrollviewShop mainScrollView;   // 自定义控件

    //跳转到二维码的位置
    private LinearLayout printLayout;

    /**
     * Set to true when the grid enters touch scrolling and to false when it starts flinging.
     */
    private boolean scrolledFlag = false;
    private SelectReslutAdapter selectResultAdapter;
    private ImageView noFindImage;

    /**
     * Product rows backing selectResultAdapter. A fresh first page clears and refills the list,
     * and later pages are appended to it.
     */
    private LinkedList<SelectFrabicResultBean> selectedResults = new LinkedList<>();
    //头部
    private LinearLayout collectionLayout;
    private ImageView collectionImage;
    private TextView collectionText;
    private TextView collectionNumText;

    /**
     * Favorite count shown beside the favorite button. It starts from the server value and is then
     * adjusted by +1 or -1 locally after each successful favorite or cancel, without a new fetch.
     */
    private int favoriteCount;

    //消息中心红点标识
    private ImageView redDot;

    //经营范围
    private String businessScope;
    /**
     * Words of the business scope. scopeAdapter wraps this same list, so loadShopDetail clears and
     * refills it in place, then notifies the adapter.
     */
    private ArrayList<String> shopScopeList = new ArrayList<>();

    /**
     * Handles the two actions added in registerShareReceiver. An IM login result sets the global
     * login flag and shows or hides the message red dot. A tag-layout broadcast stores its height
     * value in scaleHeight. Any other action is ignored.
     */
    private BroadcastReceiver shareReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("IM_message".equals(action)) {
                // 接受IM登录结果
                boolean result = intent.getBooleanExtra("result", false);
                // A missing result extra counts as false, which clears the login flag and hides
                // the dot.
                if (result) {
                    MyApplication.hasLoggedIn = true;
                    redDot.setVisibility(View.VISIBLE);
                } else {
                    MyApplication.hasLoggedIn = false;
                    redDot.setVisibility(View.GONE);
                }
                //获取自定义标签值
            } else if ("com.torleza.uliaobao.View.CustomView.SingleFlowTagLayout".equals(action)) {
                scaleHeight = intent.getFloatExtra("resultHeight", 1);
                ToastUtil.log("resultHeight", scaleHeight + "=======");
            }
        }
    };

    /**
     * Created on the main thread while the activity is constructed, so messages from the Timer
     * threads in showFilterPanel run here, where touching views is allowed. Every message,
     * whatever its what value, scrolls the filter popup to y = 200.
     */
    private Handler messageHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            filterScroll.scrollTo(0, 200);
        }

    };

    @Override
    protected int getLayoutId() {
        return R.layout.z_activity_home_shop;
    }

    /**
     * 初始化排序弹窗
     */
    private void initSortPopup() {
        // Inflates the sort popup and binds its rows, then binds the toolbar sort and filter views
        // and the empty-result image. If the global dictionary is loaded, it unchecks every
        // dictionary item and snapshots the dictionary into the caches through loadFilterData. Any
        // checked flags left on the shared dictionary objects would otherwise become this screen's
        // starting selection.
        View sortPopupView = LayoutInflater.from(this).inflate(R.layout.popwind_select_paixuan, null);
        // createPopup builds a new window, so the returned value must be stored. The sortPopup
        // argument is not reused.
        sortPopup = createPopup(sortPopup, sortPopupView, true);

        pop_dimess = (RelativeLayout) sortPopupView.findViewById(R.id.pop_dimess);

        sortItemComprehensive = (RelativeLayout) sortPopupView.findViewById(R.id.select_paixu_rel1);
        comprehensiveSortText = (TextView) sortPopupView.findViewById(R.id.rel_paixu_tv1);
        comprehensiveCheck = (ImageView) sortPopupView.findViewById(R.id.select_paixu_right1);

        sortItemNewest = (RelativeLayout) sortPopupView.findViewById(R.id.select_paixu_rel2);
        newestSortText = (TextView) sortPopupView.findViewById(R.id.rel_paixu_tv2);
        newestCheck = (ImageView) sortPopupView.findViewById(R.id.select_paixu_right2);

        sortItemPriceAsc = (RelativeLayout) sortPopupView.findViewById(R.id.select_paixu_rel3);
        priceAscSortText = (TextView) sortPopupView.findViewById(R.id.rel_paixu_tv3);
        priceAscCheck = (ImageView) sortPopupView.findViewById(R.id.select_paixu_right3);

        sortItemPriceDesc = (RelativeLayout) sortPopupView.findViewById(R.id.select_paixu_rel4);
        priceDescSortText = (TextView) sortPopupView.findViewById(R.id.rel_paixu_tv4);
        priceDescCheck = (ImageView) sortPopupView.findViewById(R.id.select_paixu_right4);

        sortItemFastShip = (RelativeLayout) sortPopupView.findViewById(R.id.select_paixu_rel5);
        fastShipSortText = (TextView) sortPopupView.findViewById(R.id.rel_paixu_tv5);
        fastShipCheck = (ImageView) sortPopupView.findViewById(R.id.select_paixu_right5);

        sortLayout = (RelativeLayout) findViewById(R.id.shop_paixu);
        sortArrow = (ImageView) findViewById(R.id.shop_xiali_iv1);
        sortText = (TextView) findViewById(R.id.shop_tvv1);

        filterLayout = (RelativeLayout) findViewById(R.id.shop_shaixun);
        filterText = (TextView) findViewById(R.id.shop_tvv2);
        filterArrow = (ImageView) findViewById(R.id.shop_xiali_iv2);

        noFindImage = (ImageView) findViewById(R.id.no_findlist_img);

        // When the dictionary is not loaded, the caches keep their empty initial lists, and
        // restoreFilterSelections skips its work each time the popup opens.
        if (MyApplication.dataDictLoaded) {
            // addAll copies references, so unchecking through this temporary list changes the
            // dictionary's own category objects.
            LinkedList<FenLeiLevel2> tempFolevel = new LinkedList<>();
            tempFolevel.addAll(MyApplication.allClassify.getCategory());
            for (int i = 0; i < tempFolevel.size(); i++) {
                tempFolevel.get(i).setIsChecked(false);
            }
            clearChecked(MyApplication.allClassify.getIngredient());
            clearChecked(MyApplication.allClassify.getFabric_technology());
            clearChecked(MyApplication.allClassify.getColor_series());
            clearChecked(MyApplication.allClassify.getPrintstyle());
            clearChecked(MyApplication.allClassify.getSeason());
            clearChecked(MyApplication.allClassify.getClothstyle());
            clearChecked(MyApplication.allClassify.getSuitable_crowd());
            clearChecked(MyApplication.allClassify.getOrigin_place());
            clearChecked(MyApplication.allClassify.getKucun());
            clearChecked(MyApplication.allClassify.getSupply_status());
            loadFilterData();
        }
    }

    /**
     * Unchecks every item of the given list in place. An empty list leaves nothing to do.
     */
    private void clearChecked(LinkedList<ClassificationBean> tempIngredients) {
        for (int i = 0; i < tempIngredients.size(); i++) {
            tempIngredients.get(i).setIsChecked(false);
        }
    }

    /**
     * 加载布局控件
     */
    @Override
    protected void initViews() {
        // Every extra below is read and, if present, overwrites shopId, so the order of these
        // checks decides which id wins when several are supplied.
        Intent intent = getIntent();
        if (intent.getStringExtra("shopId") != null) {
            shopId = intent.getStringExtra("shopId");
        }
        if (intent.getStringExtra("pingpaiId") != null) {
            shopId = intent.getStringExtra("pingpaiId");
        }
        if (intent.getStringExtra("fabricShopId") !=null) {
            shopId = intent.getStringExtra("fabricShopId");
        }
        if (intent.getStringExtra("designegrId")!=null){
            shopId = intent.getStringExtra("designegrId");
        }
        if (intent.getStringExtra("typeId") !=null){
            shopId = intent.getStringExtra("typeId");
        }
        if (intent.getStringExtra("iShopId") !=null){
            shopId = intent.getStringExtra("iShopId");
        }
        // The analytics event is recorded only when some extra supplied a non-empty id.
        if (!shopId.isEmpty()) {
            HashMap hashMap = new HashMap();
            hashMap.put("shop_id", "" + shopId);
            AnalyticsHelper.onEventWithParams(getApplication(), "des_qualityShop", hashMap);
        }

        homeScrollView = (MyScrollviewShop) findViewById(R.id.z_myscrollview);
        // Scrolls the page back to the top when the views are first bound.
        homeScrollView.smoothScrollTo(0, 0);
        homeImageLayout = (RelativeLayout) findViewById(R.id.homeimage);
        homeDataLayout = (RelativeLayout) findViewById(R.id.homeData);
        titleLayout = (RelativeLayout) findViewById(R.id.home_titles);
        bianLayout = (LinearLayout) findViewById(R.id.homeBian);
        addRelLayout = (RelativeLayout) findViewById(R.id.new_addRel);

        sb.append("0");

        initSharePopup();

        // initViews2 binds the shared header views and registers click and pull listeners. These
        // listeners read requestBean, which initData creates later, and initSortPopup must run
        // before any popup is dismissed because the dismiss listener restyles sortText and
        // filterText.
        initViews2();
        //加载排序弹出框
        initSortPopup();
        //加载筛选弹出框
        initFilterPopup();
        //初始化监听器
        setFilterListeners();
    }

    /**
     * 初始化分享弹窗
     */
    private void initSharePopup() {

        logoImage = new UMImage(this, R.drawable.uliaobao_logo);

        View view = getLayoutInflater().inflate(R.layout.h_share_shop_pop, null);
        // Wrap-content, non-focusable window. It is shown centred by showSharePopup rather than
        // dropped under a button.
        sharePopup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);

        // 这里如果不设置PopupWindow的背景，有些版本就会出现一个问题：无论是点击外部区域还是Back键都无法dismiss弹框
        sharePopup.setBackgroundDrawable(new BitmapDrawable());
        sharePopup.setFocusable(false);
        // Outside touches close the popup. Closing runs PopupDismissListener, which restores
        // window alpha after showSharePopup dimmed it to 0.5.
        sharePopup.setOutsideTouchable(true);
        sharePopup.setOnDismissListener(new PopupDismissListener());
        sharePopup.setAnimationStyle(R.style.popwin_anim_fade);

        // These three views are the ones that generateShareQr fills and that the save and share
        // actions capture.
        qrLayout = (LinearLayout) view.findViewById(R.id.ll_shop_twodimcode);
        qrImage = (ImageView) view.findViewById(R.id.iv_twodimcode);
        shareTitleText = (TextView) view.findViewById(R.id.tv_shop_title);

        View shareCloseButton = view.findViewById(R.id.iv_close);
        shareCloseButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismissSharePopup();
            }
        });

        // Every share button follows the same path: shareTo captures qrLayout and sends that
        // image, then the popup closes whether or not the share went through.
        View wxFriendButton = view.findViewById(R.id.rl_share_weixin);
        wxFriendButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                shareTo(SHARE_MEDIA.WEIXIN, shareTitle, shareContent, logoImage);
                dismissSharePopup();
            }
        });

        View wxCircleButton = view.findViewById(R.id.rl_share_weixin_pyq);
        wxCircleButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                shareTo(SHARE_MEDIA.WEIXIN_CIRCLE, shareTitle, shareContent, logoImage);
                dismissSharePopup();
            }
        });

        View qqButton = view.findViewById(R.id.rl_share_qq);
        qqButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                shareTo(SHARE_MEDIA.QQ, shareTitle, shareContent, logoImage);
                dismissSharePopup();
            }
        });
        //保存二维码到本地
        view.findViewById(R.id.tv_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The QR card is captured as it is currently drawn. It is saved under shopId +
                // ".jpg", so saving the same shop again reuses the same file name.
                savedBitmap = CommonUtils.captureView(qrLayout);
                if (savedBitmap != null) {
                    BitmapUtil.saveBitmapToGallery(getApplication(), savedBitmap, shopId + ".jpg", true);
                }
            }
        });
    }

    /**
     * @param platform    要分享到的媒介（QQ，微信好友，微信朋友圈）
     * @param title       分享标题
     * @param shareConten 分享内容
     * @param image       缩略图
     */
    private void shareTo(SHARE_MEDIA platform, String title, String shareConten, UMImage image) {
        // Recaptures qrLayout on every call, so the shared image matches the QR code and title
        // currently shown. When the target app is installed, ShareAction sends only the image as
        // media, and the callbacks report success, failure or cancel in a toast. Otherwise a
        // dialog names the missing app. When no image has ever been captured, the method does
        // nothing.
        savedBitmap = CommonUtils.captureView(qrLayout);
        if (savedBitmap != null) {
            shareImage = new UMImage(this, savedBitmap);
        }

        if (shareImage != null) {
            // 判断（QQ、微信）是否安装
            if (UMShareAPI.get(getApplication()).isInstall(this, platform)) {

                // The three UMShareListener callbacks only show a toast. They do not change any
                // state of this activity.
                new ShareAction(this).setPlatform(platform).withMedia(shareImage)
                        .setCallback(new UMShareListener() {
                            @Override
                            public void onResult(SHARE_MEDIA share_media) {
                                Toast.makeText(getApplication(), " 分享成功了", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                Toast.makeText(getApplication(), " 分享失败了", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onCancel(SHARE_MEDIA share_media) {
                                Toast.makeText(getApplication(), " 分享取消了", Toast.LENGTH_SHORT).show();
                            }
                        }).share();
            } else {
                // QQ或者微信没有安装
                String message = null;
                // WEIXIN and WEIXIN_CIRCLE share one message and QQ has its own. Any other
                // platform leaves message null, so no dialog is shown.
                switch (platform) {
                    case WEIXIN_CIRCLE:
                    case WEIXIN:
                        message = "您尚未安装微信，请自行安装后重试！";
                        break;
                    case QQ:
                        message = "您尚未安装QQ，请自行安装后重试！";
                        break;
                }
                if (message != null) {
                    showMessageDialog(message);
                }
            }
        }
    }

    /**
     * Builds a one-button dialog that cannot be dismissed by touching outside it. The dialog is
     * stored in messageDialog because the button listener closes it through that field.
     */
    protected void showMessageDialog(String message) {
        messageDialog = new CommonDialog.DialogBuilder(this).setMessage(message)
                .setNegativeButton("确定", new android.content.DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(android.content.DialogInterface dialog, int which) {
                        messageDialog.dismiss();
                    }
                }).create();
        messageDialog.show();
        messageDialog.setCanceledOnTouchOutside(false);

    }


    /**
     * Checks isShowing first, so calling it when the popup is already closed does nothing.
     */
    private void dismissSharePopup() {
        if (sharePopup != null && sharePopup.isShowing()) {
            sharePopup.dismiss();
        }
    }

    /**
     * 初始化下拉列表弹窗
     */
    private void initFilterPopup() {
        // Creates the three filter adapters, inflates the filter popup and binds all thirteen
        // sections: header row, arrow, value text and tag layout. It also binds the reset and
        // confirm buttons, the collapsible panels, the red dot and the "show more" layout.
        // Sections 3 to 13 all receive tagAdapter, while the category and sub-category sections
        // get their own adapters.
        tagAdapter = new SubsricTageAdapter(this);
        fabricTagAdapter = new SelectFabricTagAdapter(this);
        smartTagAdapter = new SelectFenleiTagAdapter(this);

        View filterPopupView = LayoutInflater.from(this).inflate(R.layout.popwind_select_shaixuan, null);

        // Like the sort popup, this uses the animation chosen for isTr = true. Soft input resize
        // lets the window shrink instead of being covered when a keyboard appears.
        filterPopup = createPopup(filterPopup, filterPopupView, true);
        filterPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //******************** 初始化各个部分  ************************
        filterScroll = (ScrollView) filterPopupView.findViewById(R.id.scrollview);
        //--------------------------面料分类
        filterFabricRow = (RelativeLayout) filterPopupView.findViewById(R.id.select_frabic_big);
        fabricArrow = (ImageView) filterPopupView.findViewById(R.id.select_frabic_img);
        fabricValueText = (TextView) filterPopupView.findViewById(R.id.tv_shuaixun_tv1);
        // Lookup goes through the section container first, because every section includes a child
        // with the same flowtaglayout id. A direct findViewById would return only the first one.
        fabricTagLayout = (FlowTagLayout) filterPopupView.findViewById(R.id.select_big_list).findViewById(R.id.flowtaglayout);
        fabricTagLayout.setTagCheckedMode(0);
        fabricTagLayout.setAdapter(fabricTagAdapter);

        //-------------------------智能分类
        filterSmartRow = (RelativeLayout) filterPopupView.findViewById(R.id.select_frabic_smart);
        smartArrow = (ImageView) filterPopupView.findViewById(R.id.select_frabic_img2);
        smartValueText = (TextView) filterPopupView.findViewById(R.id.tv_shuaixun_tv2);
        smartTagLayout = (FlowTagLayout) filterPopupView.findViewById(R.id.select_smart_list).findViewById(R.id.flowtaglayout);
        smartTagLayout.setTagCheckedMode(0);
        smartTagLayout.setAdapter(smartTagAdapter);
        //----------------------精品
        filterJingpinRow = (RelativeLayout) filterPopupView.findViewById(R.id.select_frabic_jp);
        jingpinArrow = (ImageView) filterPopupView.findViewById(R.id.select_jingpin_img2);
        jingpinValueText = (TextView) filterPopupView.findViewById(R.id.tv_shuaixun_tv3);
        jingpinTagLayout = (FlowTagLayout) filterPopupView.findViewById(R.id.select_jingpin_list).findViewById(R.id.flowtaglayout);
        jingpinTagLayout.setTagCheckedMode(0);
        jingpinTagLayout.setAdapter(tagAdapter);
        //-----------------------成分
        filterElemtRow = (RelativeLayout) filterPopupView.findViewById(R.id.select_frabic_elemt);
        elemtArrow = (ImageView) filterPopupView.findViewById(R.id.select_elemt_img2);
        elemtValueText = (TextView) filterPopupView.findViewById(R.id.tv_shuaixun_tv4);
        elemtTagLayout = (FlowTagLayout) filterPopupView.findViewById(R.id.select_elemt_list).findViewById(R.id.flowtaglayout);
        elemtTagLayout.setTagCheckedMode(0);
        elemtTagLayout.setAdapter(tagAdapter);

        //-----------------------工艺
        filterCraftRow = (RelativeLayout) filterPopupView.findViewById(R.id.select_frabic_craft);
        craftArrow = (ImageView) filterPopupView.findViewById(R.id.select_craft_img2);
        craftValueText = (TextView) filterPopupView.findViewById(R.id.tv_shuaixun_tv5);
        craftTagLayout = (FlowTagLayout) filterPopupView.findViewById(R.id.select_craft_list).findViewById(R.id.flowtaglayout);
        craftTagLayout.setTagCheckedMode(0);
        craftTagLayout.setAdapter(tagAdapter);

        //----------------------颜色系列
        filterColorRow = (RelativeLayout) filterPopupView.findViewById(R.id.select_frabic_color);
        colorArrow = (ImageView) filterPopupView.findViewById(R.id.select_color_img2);
        colorValueText = (TextView) filterPopupView.findViewById(R.id.tv_shuaixun_tv6);
        colorTagLayout = (FlowTagLayout) filterPopupView.findViewById(R.id.select_color_list).findViewById(R.id.flowtaglayout);
        colorTagLayout.setTagCheckedMode(0);
        colorTagLayout.setAdapter(tagAdapter);
        //---------------------印花类型
        filterGraphicRow = (RelativeLayout) filterPopupView.findViewById(R.id.select_frabic_graphic);
        graphicArrow = (ImageView) filterPopupView.findViewById(R.id.select_graphic_img2);
        graphicValueText = (TextView) filterPopupView.findViewById(R.id.tv_shuaixun_tv7);
        graphicTagLayout = (FlowTagLayout) filterPopupView.findViewById(R.id.select_grapihc_list).findViewById(R.id.flowtaglayout);
        graphicTagLayout.setTagCheckedMode(0);
        graphicTagLayout.setAdapter(tagAdapter);
        //---------------------适用季节
        filterSeasonRow = (RelativeLayout) filterPopupView.findViewById(R.id.select_frabic_season);
        seasonArrow = (ImageView) filterPopupView.findViewById(R.id.select_season_img2);
        seasonValueText = (TextView) filterPopupView.findViewById(R.id.tv_shuaixun_tv8);
        seasonTagLayout = (FlowTagLayout) filterPopupView.findViewById(R.id.select_season_list).findViewById(R.id.flowtaglayout);
        seasonTagLayout.setTagCheckedMode(0);
        seasonTagLayout.setAdapter(tagAdapter);
        //---------------------服装风格
        filterStyleRow = (RelativeLayout) filterPopupView.findViewById(R.id.select_frabic_style);
        styleArrow = (ImageView) filterPopupView.findViewById(R.id.select_style_img2);
        styleValueText = (TextView) filterPopupView.findViewById(R.id.tv_shuaixun_tv9);
        styleTagLayout = (FlowTagLayout) filterPopupView.findViewById(R.id.select_style_list).findViewById(R.id.flowtaglayout);
        styleTagLayout.setTagCheckedMode(0);
        styleTagLayout.setAdapter(tagAdapter);
        //----------------------适用人群
        filterPeopleRow = (RelativeLayout) filterPopupView.findViewById(R.id.select_frabic_people);
        peopleArrow = (ImageView) filterPopupView.findViewById(R.id.select_people_img2);
        peopleValueText = (TextView) filterPopupView.findViewById(R.id.tv_shuaixun_tv10);
        peopleTagLayout = (FlowTagLayout) filterPopupView.findViewById(R.id.select_people_list).findViewById(R.id.flowtaglayout);
        peopleTagLayout.setTagCheckedMode(0);
        peopleTagLayout.setAdapter(tagAdapter);
        //--------------------产地
        filterAddRow = (RelativeLayout) filterPopupView.findViewById(R.id.select_frabic_add);
        addArrow = (ImageView) filterPopupView.findViewById(R.id.select_add_img2);
        addValueText = (TextView) filterPopupView.findViewById(R.id.tv_shuaixun_tv11);
        addTagLayout = (FlowTagLayout) filterPopupView.findViewById(R.id.select_add_list).findViewById(R.id.flowtaglayout);
        addTagLayout.setTagCheckedMode(0);
        addTagLayout.setAdapter(tagAdapter);
        //------------------------库存
        filterKucunRow = (RelativeLayout) filterPopupView.findViewById(R.id.select_frabic_kucun);
        kucunArrow = (ImageView) filterPopupView.findViewById(R.id.select_kucun_img2);
        kucunValueText = (TextView) filterPopupView.findViewById(R.id.tv_shuaixun_tv12);
        kucunTagLayout = (FlowTagLayout) filterPopupView.findViewById(R.id.select_kucun_list).findViewById(R.id.flowtaglayout);
        kucunTagLayout.setTagCheckedMode(0);
        kucunTagLayout.setAdapter(tagAdapter);
        //-------------------------是否包邮
        filterFahuoRow = (RelativeLayout) filterPopupView.findViewById(R.id.select_frabic_fahuo);
        fahuoArrow = (ImageView) filterPopupView.findViewById(R.id.select_fahuo_img2);
        fahuoValueText = (TextView) filterPopupView.findViewById(R.id.tv_shuaixun_tv13);
        fahuoTagLayout = (FlowTagLayout) filterPopupView.findViewById(R.id.select_fahuo_list).findViewById(R.id.flowtaglayout);
        fahuoTagLayout.setTagCheckedMode(0);
        fahuoTagLayout.setAdapter(tagAdapter);

        // 重置按钮
        resetButton = (RelativeLayout) filterPopupView.findViewById(R.id.select_chongzhi);
        confirmButton = (RelativeLayout) filterPopupView.findViewById(R.id.select_shuaixuan);
        // 各个选项的布局
        filterPanel1 = (LinearLayout) filterPopupView.findViewById(R.id.suaixuan_rel1);
        filterPanel2 = (LinearLayout) filterPopupView.findViewById(R.id.suaixuan_rel2);
        filterPanel3 = (LinearLayout) filterPopupView.findViewById(R.id.suaixuan_rel3);
        filterPanel4 = (LinearLayout) filterPopupView.findViewById(R.id.suaixuan_rel4);
        filterPanel5 = (LinearLayout) filterPopupView.findViewById(R.id.suaixuan_rel5);
        filterPanel6 = (LinearLayout) filterPopupView.findViewById(R.id.suaixuan_rel6);
        filterPanel7 = (LinearLayout) filterPopupView.findViewById(R.id.suaixuan_rel7);
        filterPanel8 = (LinearLayout) filterPopupView.findViewById(R.id.suaixuan_rel8);
        filterPanel9 = (LinearLayout) filterPopupView.findViewById(R.id.suaixuan_rel9);
        filterPanel10 = (LinearLayout) filterPopupView.findViewById(R.id.suaixuan_rel10);
        filterPanel11 = (LinearLayout) filterPopupView.findViewById(R.id.suaixuan_rel11);
        filterPanel12 = (LinearLayout) filterPopupView.findViewById(R.id.suaixuan_rel12);
        filterPanel13 = (LinearLayout) filterPopupView.findViewById(R.id.suaixuan_rel13);

        //消息中心红点标识
        redDot = (ImageView) findViewById(R.id.base_msg_red);
        //查看更多所在布局
        showMoreLayout = (LinearLayout) findViewById(R.id.shop_show_more_llyt);
    }

    /**
     * 创建弹窗
     *
     * @param popupWindow
     * @return
     */
    protected PopupWindow createPopup(PopupWindow popupWindow,
                                      View view, Boolean isTr) {
        // Always builds a new full-width, wrap-height popup and returns it, replacing the
        // popupWindow argument. Being focusable with a background drawable lets outside taps and
        // the back key close it. isTr chooses between the two animation styles.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 使触摸屏幕后，popWindow以外区域会消失
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // Every popup built here shares the same dismiss behaviour: window alpha goes back to 1,
        // and both toolbar labels and arrows return to grey.
        popupWindow.setOnDismissListener(new PopupDismissListener());
        //设置动画
        if (isTr) {
            popupWindow.setAnimationStyle(R.style.popwin_fittingal_anim);
        } else {
            popupWindow.setAnimationStyle(R.style.popwin_fittingtr_anim);
        }
        return popupWindow;
    }

    /**
     * dismiss隐藏弹窗时背景透明度恢复为1
     *
     */
    class PopupDismissListener implements PopupWindow.OnDismissListener {

        /**
         * Shared by the sort, filter and share popups. On any dismissal it resets the window alpha
         * and both toolbar headers, even when only one header was highlighted.
         */
        @Override
        public void onDismiss() {
            setWindowAlpha(1f);
            sortText.setTextColor(Color.parseColor("#333333"));
            sortArrow.setImageResource(R.drawable.arrow_down_gary);
            filterText.setTextColor(Color.parseColor("#333333"));
            filterArrow.setImageResource(R.drawable.arrow_down_gary);
        }

    }

    /**
     * 设置弹窗时背景变暗
     */
    @Override
    public void setWindowAlpha(float alpha) {
        // Changes the alpha of the activity window's attributes. showSharePopup passes 0.5 to dim
        // the page, and the dismiss listener passes 1 to restore it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    //请求数据
    @Override
    protected void initData() {
        // Builds the first query for page 1 with size 10 for this shop, with append false, so the
        // response replaces the list. It then attaches the sort listeners and registers the
        // broadcast receiver.
        requestBean = new SendSelectShorBean();
        pageNum = 1;
        requestBean.setPageNum("1");
        requestBean.setPageSize("10");
        requestBean.setiShopId(shopId);
        loadFabrics(requestBean, false);

        //排序监听
        setSortListeners();

        registerShareReceiver();

    }

    /**
     * Binds the header, bottom bar and grid views and creates the scope and result adapters over
     * lists that later code changes in place, then registers the click, pull and scroll listeners.
     */
    private void initViews2() {

        titleText = (TextView) findViewById(R.id.shop_title); //店铺主标题
        shopBlackLayout = (RelativeLayout) findViewById(R.id.shop_black); //后退按钮
        bottomButton = (RelativeLayout) findViewById(R.id.bottom_button); // 底部按钮布局
        mainScrollView = (MyScrollviewShop) findViewById(R.id.z_myscrollview); //ScrollView控件
        collectLayout = (RelativeLayout) findViewById(R.id.collect_RL); // 联系商家布局

        shopImage = (ImageView) findViewById(R.id.shop_image);
        shopVipIcon = (ImageView) findViewById(R.id.shop_vip); //VIP的图标

        shopNameText = (TextView) findViewById(R.id.shop_campany); // 店铺名称
        emptyText = (TextView) findViewById(R.id.null_tv);    // 暂无描述。
        moreText = (TextView) findViewById(R.id.shop_show_more); // 查看更多

        renzhengLayout = (RelativeLayout) findViewById(R.id.rl_renzheng); // 认证布局
        qianyueLayout = (RelativeLayout) findViewById(R.id.rl_qianyue);   // 签约布局

        shopGridView = (GridView) findViewById(R.id.shop_gr);  // 经营范围填充
        sideIcon = (ImageView) findViewById(R.id.s5);

        collectText = (TextView) findViewById(R.id.collect_tv);

        shareLayout = (RelativeLayout) findViewById(R.id.rl_shop_share); // 分享布局
        // The adapter wraps shopScopeList itself. loadShopDetail clears and refills that same list
        // and then calls setOnDatachang.
        scopeAdapter = new SetGrAdapter(this, shopScopeList);
        shopGridView.setAdapter(scopeAdapter);


        pullRefreshGrid = (PullToRefreshHeardGridView) findViewById(R.id.hot_gridview);
        headerGridView = pullRefreshGrid.getRefreshableView();
        // The grid starts with pull-up only, to load more. loadFabrics changes the mode after
        // every response that has data.
        pullRefreshGrid.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        selectResultAdapter = new SelectReslutAdapter(this, selectedResults, true);
        pullRefreshGrid.setAdapter(selectResultAdapter);

        collectionLayout = (LinearLayout) findViewById(R.id.collection_shop_llyt);
        collectionImage = (ImageView) findViewById(R.id.collection_shop_iv);
        collectionText = (TextView) findViewById(R.id.collection_shop_tv);
        collectionNumText = (TextView) findViewById(R.id.collection_num_tv);
        printLayout = (LinearLayout) findViewById(R.id.print_llyt);
        placeText = (TextView) findViewById(R.id.place_tv);
        messageLayout = (RelativeLayout) findViewById(R.id.message_rlyt);
        titleBarLayout = (LinearLayout) findViewById(R.id.shop_title_llyt);
        lineText = (TextView) findViewById(R.id.line_tv);

        setListeners();
    }

    /**
     * Posts requestBean and merges the reply into selectedResults. With code "0" and a positive
     * total, totalPages becomes ceil(total / 10). For example, 23 items give 3 pages: the first
     * load stores page 1 and sets pageNum to 2, each pull-up then appends one page and moves
     * pageNum up by one, and after page 3 pageNum is 4, which is greater than 3. Pull-up is then
     * disabled. Any exception in handling is printed and the list is left as it was.
     */
    private void loadFabrics(final SendSelectShorBean requestBean, final boolean append) {
        // Inventory is cleared and iUid refreshed on every call, so the bean does not carry an old
        // inventory value into the request.
        requestBean.setInventory("");
        requestBean.setiUid(MyApplication.preferences.getString("iAccountID", ""));
        JavaHttpBean javaHttpBean = new JavaHttpBean();
        javaHttpBean.setUserId(userId);
        javaHttpBean.setUrl("http://api.fabricmall.example/v2/fabric/skus");
        javaHttpBean.setRequetJson(requestBean);
        new NetworkRequest(this).postBean(javaHttpBean, new NetworkRequest.ResponseCallback() {
            @Override
            public void isSuccess(String json, int responseCode) {
                try {
                    // Stops the pull indicator first, so it ends even when the response is
                    // rejected or fails to parse.
                    pullRefreshGrid.onRefreshComplete();
                    // A non-200 status or a null body skips all merging and only updates the
                    // empty-state image from the current list.
                    if (200 == responseCode && null != json) {

                        AllGsonBean allGsonBean = new Gson().fromJson(json, AllGsonBean.class);
                        if ("0".equals(allGsonBean.getCode())) {
                            int total = allGsonBean.getCount();
                            Log.e("店铺面料总数==", "" + total);
                            if (total > 0) {//接口以总条数为判断条件
                                // Integer ceiling division. A total of 20 gives exactly 2 pages,
                                // and a total of 21 gives 20 / 10 + 1 = 3.
                                totalPages = total % 10 > 0 ? total / 10 + 1 : total / 10;
                                if (allGsonBean.getData().size() > 0) {//防止最后一页的时候在翻页的情况
                                    // For an appended page, pageNum moves on first, so the next
                                    // pull-up already asks for the following page.
                                    if (append) {
                                        pageNum++;
                                        requestBean.setPageNum("" + pageNum);
                                        requestBean.setPageSize("" + pageSize);
                                    }
                                    // Only a fresh load reaches here with pageNum 1: the list is
                                    // replaced and the next request is set to page 2.
                                    if (1 == pageNum) {
                                        pageNum++;
                                        requestBean.setPageNum("" + pageNum);
                                        selectedResults.clear();
                                        selectedResults.addAll(allGsonBean.getData());
                                    } else {
                                        selectedResults.addAll(allGsonBean.getData());
                                    }
                                    selectResultAdapter.dataChange(selectedResults);

                                    // Resizes the pull-to-refresh wrapper to fit the new rows,
                                    // since the grid sits inside an outer scroll view.
                                    fitGridHeight(pullRefreshGrid, selectResultAdapter);

                                    // Once pageNum is past the last page, only pull-down stays
                                    // enabled. Otherwise both directions are enabled.
                                    if (pageNum > totalPages) {
                                        pullRefreshGrid.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                                    } else {
                                        pullRefreshGrid.setMode(PullToRefreshBase.Mode.BOTH);
                                    }
                                } else {
                                    // An empty data page with pages still remaining moves the page
                                    // number on, so the next pull-up requests the following page.
                                    if (pageNum <= totalPages) {
                                        pageNum++;
                                        requestBean.setPageNum("" + pageNum);
                                    } else {
                                        pageNum = pageNum + 0;
                                    }

                                }
                            } else {
                                // A zero total keeps the current rows when appending, but clears
                                // them and resets pageNum to 1 on a fresh load.
                                if (append) {
                                    selectResultAdapter.dataChange(selectedResults);
                                } else {
                                    pageNum = 1;
                                    selectedResults.clear();

                                    selectResultAdapter.dataChange(selectedResults);
                                }
                            }

                        } else {
                            // For a non-"0" code, the bean's page number is set back to pageNum,
                            // so a retry asks for the same page.
                            if (pageNum > 1) {
                                requestBean.setPageNum("" + pageNum);
                            }
                        }
                    }

                    // Runs after every response, including failed ones: the no-result image is
                    // shown only while selectedResults is empty.
                    if (selectedResults.size() > 0) {
                        noFindImage.setVisibility(View.GONE);
                        listEmpty = false;
                    } else {
                        noFindImage.setVisibility(View.VISIBLE);
                        listEmpty = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Builds each item view through the adapter and measures it with measure(0, 0). A spec of 0 is
     * an UNSPECIFIED spec of size 0, so each view reports its natural height. The wrapper's height
     * is then set to the sum, for example 4 items of 300 px give 1200 px. A null adapter leaves
     * the height unchanged.
     */
    public void fitGridHeight(PullToRefreshHeardGridView mpullRefreshGrid, SelectReslutAdapter adapter) {
        if (adapter != null) {

            int totalHeight = 0;
            int itemCount = adapter.getCount();
            for (int i = 0; i < itemCount; i++) {
                View listItem = adapter.getView(i, null, mpullRefreshGrid);
                listItem.measure(0, 0);
                totalHeight += listItem.getMeasuredHeight();
            }

            ViewGroup.LayoutParams params = mpullRefreshGrid.getLayoutParams();
            params.height = totalHeight;
            mpullRefreshGrid.setLayoutParams(params);
        }
    }

    public void setListeners() {

        // The verify and sign badges both open UploadPicMethod and differ only in the extra key
        // ("verify" or "sign") they pass.
        renzhengLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ShowShopDetailActivity.this, UploadPicMethod.class);
                intent.putExtra("verify", "sucre");
                startActivity(intent);
            }
        });


        qianyueLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ShowShopDetailActivity.this, UploadPicMethod.class);
                intent.putExtra("sign", "sucre");
                startActivity(intent);
            }
        });

        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSharePopup(); //展示二维码弹窗
            }
        });

        // Does nothing until loadShopDetail has set shopInfo with an id, so taps made before the
        // detail arrives are ignored.
        printLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shopInfo != null && shopInfo.getiShopId() != null) {
                    Intent intent = new Intent(ShowShopDetailActivity.this, ShopTwoDimCode.class);
                    intent.putExtra("shopId", shopInfo.getiShopId());
                    startActivity(intent);
                }
            }
        });

        // Pull-down resets the query to page 1 and reloads with append false. Pull-up sends
        // requestBean unchanged, because loadFabrics has already advanced its page number after
        // the previous response.
        pullRefreshGrid.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<HeaderGridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<HeaderGridView> refreshView) {
                pageNum = 1;
                requestBean.setPageSize("10");
                requestBean.setPageNum("1");
                loadingMore = false;
                loadFabrics(requestBean, false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<HeaderGridView> refreshView) {
                loadingMore = true;
                loadFabrics(requestBean, true);

            }
        });

        // Opens MoreShopDetail only once accountInfo has loaded. The shop extras are added only
        // when shopInfo is available.
        moreText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { //查看更多
                Intent intent = new Intent(ShowShopDetailActivity.this, MoreShopDetail.class);
                if (shopInfo != null) {
                    intent.putExtra("iShopId", shopInfo.getiShopId());  //店铺ID
                    intent.putExtra("shopSbean", shopInfo); //店铺信息
                }
                if (accountInfo != null) {
                    intent.putExtra("accountInfo", accountInfo);  //个人信息
                    startActivity(intent);
                }
            }
        });

        // Requires login first. An isFavorite value of 0 adds the favorite and 1 cancels it, and
        // any other value is ignored. The state is updated only after the server confirms.
        if (collectionLayout != null) {
            collectionLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ActivityHelper.isLoggedIn()) {
                        requireLogin();
                        return;
                    }

                    if (shopInfo != null && shopInfo.getiShopId() != null) {
                        if (shopInfo.getIsFavorite() == 0) {
                            addFavorite();
                        } else if (shopInfo.getIsFavorite() == 1) {
                            cancelFavorite();
                        }
                    }
                }
            });
        }

        shopBlackLayout.setOnClickListener(new View.OnClickListener() { //后退
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Logged-in users get the call dialog when the shop has contact info. Anyone not logged in
        // is sent to the login screen.
        collectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ActivityHelper.isLoggedIn()) {
                    if (shopInfo != null && shopInfo.getsContactInfo() != null) {
                        showContactDialog();
                    } else {
                        ToastUtil.show(ShowShopDetailActivity.this, "");
                    }
                } else {
                    requireLogin();
                }
            }
        });

        // onScroll sets the global interceptPullDown flag to true only when the first child is at
        // or below the grid's top padding, that is, when the grid is scrolled fully to the top.
        headerGridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                switch (scrollState) {
                    case SCROLL_STATE_IDLE:
                        if (headerGridView.getLastVisiblePosition() ==
                                (headerGridView.getCount() - 1)) {
                        }
                        break;
                    case SCROLL_STATE_TOUCH_SCROLL:
                        // Touch scrolling sets scrolledFlag to true and flinging clears it. The
                        // idle state leaves it as it is.
                        scrolledFlag = true;
                        break;
                    case SCROLL_STATE_FLING:
                        scrolledFlag = false;
                        break;
                    default:
                        break;
                }

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // 列表是否已滚动到顶部
                if (headerGridView.getChildCount() > 0 &&
                        headerGridView.getFirstVisiblePosition() == 0 &&
                        headerGridView.getChildAt(0)
                                .getTop() >= headerGridView.getPaddingTop()) {
                    //到头
                    MyApplication.interceptPullDown = true;
                } else {
                    MyApplication.interceptPullDown = false;
                }

            }
        });
    }

    /**
     * Acts only when the popup exists and is not already showing. It builds the share link from
     * shopId and the channel, takes the title from shopInfo (empty before the detail loads), shows
     * the popup centred and dimmed to 0.5, then draws the QR code.
     */
    private void showSharePopup() {
        if (sharePopup != null && !sharePopup.isShowing()) {
            shareUrl = "http://m.fabricmall.example/shop.html?shopId=" + shopId + "&sys_source=android&sys_channel=" + AppConfig.channel;
            shareTitle = shopInfo != null ? shopInfo.getsShopName() : "";
            Log.e("123", "shareUrl==" + shareUrl + "--shareTitle==" + shareTitle);
            sharePopup.showAtLocation(shareLayout, Gravity.CENTER, 0, 0);
            setWindowAlpha(0.5f);
            generateShareQr();
        }
    }

    /**
     * Rebuilds the same link as showSharePopup and encodes it as an 800x800 bitmap. It also sets
     * the title text, so a later capture of qrLayout includes both the code and the shop name.
     */
    private void generateShareQr() {
        String url = "http://m.fabricmall.example/shop.html?shopId=" + shopId + "&sys_source=android&sys_channel=" + AppConfig.channel;
        qrBitmap = CommonUtils.createQrCode(url, 800, 800);
        qrImage.setImageBitmap(qrBitmap);
        shareTitleText.setText(shareTitle);
    }

    /**
     * Builds a call dialog whose title is the owner's name and colon (if any) followed by the
     * formatted number. Digits after the first three are split into groups of four: "13812345678"
     * becomes "138-1234-5678", and "0571123456" becomes "057-1123-456". Numbers of three
     * characters or fewer are shown as they are. The call button dials the raw contact string, not
     * the formatted one.
     */
    public void showContactDialog() {
        //店铺联系电话
        int mEnd = 0;
        String userName = accountInfo.getsUserName();
        if (!TextUtils.isEmpty(userName)) {
            userNamePrefix = userName + ":";
        } else {
            userNamePrefix = "";
        }
        try {
            //联系电话
            String contact = shopInfo.getsContactInfo();
            if (!TextUtils.isEmpty(contact) && contact.length() > 0) {
                // Only numbers longer than 3 characters are grouped. The first 3 become the prefix
                // and the rest is split by the loop below.
                if (contact.length() > 3) {
                    phonePrefix = contact.substring(0, 3);
                    phoneDisplay = phonePrefix;
                    PhoneRest = contact.substring(3, contact.length());
                    ToastUtil.log("mEndPhone", PhoneRest + "=====" + phoneDisplay);
                    // Ceiling of rest length / 4 gives the group count. A 7-character rest gives 7
                    // / 4 + 1 = 2 groups, and an 8-character rest gives exactly 2.
                    if (PhoneRest.length() % 4 > 0) {
                        mEnd = PhoneRest.length() / 4 + 1;
                    } else {
                        mEnd = PhoneRest.length() / 4;
                    }
                    // 前三位之后每四位一组，用"-"连接
                    for (int i = 0; i < mEnd; i++) {
                        // The last group takes whatever remains (1 to 4 characters). Each earlier
                        // group takes 4 characters and shortens PhoneRest by that much.
                        if (i == mEnd - 1) {
                            PhoneChunk = PhoneRest;
                        } else {
                            PhoneChunk = PhoneRest.substring(0, 4);
                            temp = PhoneRest.substring(4, PhoneRest.length());
                            PhoneRest = temp;
                        }
                        phoneDisplay = phoneDisplay + "-" + PhoneChunk;
                        ToastUtil.log("mPhone", phoneDisplay + "=====");
                    }
                } else {
                    phoneDisplay = contact;
                }
            }

            final CommonDialog shopDialog = new CommonDialog.DialogBuilder(this)
                    .setTitleText(userNamePrefix + phoneDisplay)
                    .setMessage("亲拨打电话时，请说明是面料汇用户，价格有优惠，服务有保障").setPositiveButton("呼叫", //正向按钮
                            new android.content.DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(android.content.DialogInterface dialog, int which) {
                                    // An analytics event with the shop owner's account id is
                                    // logged before the dial intent starts.
                                    HashMap<String, String> hashMap = new HashMap<>();
                                    hashMap.put("user_type", "stylist");
                                    hashMap.put("user_id（面料商）", shopInfo.getiAccountId());
                                    AnalyticsHelper.onEventWithParams(getApplicationContext(), "shop_contact_merchant", hashMap);
                                    Intent phoneIntent = new Intent();
                                    phoneIntent.setAction(Intent.ACTION_CALL);
                                    // ACTION_CALL dials directly with the unformatted contact
                                    // string, unlike ACTION_DIAL, which only opens the dialer.
                                    phoneIntent.setData(Uri.parse("tel:" + shopInfo.getsContactInfo()));
                                    startActivity(phoneIntent);
                                    dialog.dismiss();
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).createTelCall();
            // 设置店铺拨打电话弹框大小
            fitDialogWidth(shopDialog);
            // The dialog is widened before it is shown and cannot be closed by touching outside
            // it, so only the two buttons dismiss it.
            shopDialog.setCanceledOnTouchOutside(false);
            shopDialog.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // 设置店铺拨打电话弹框大小
    private void fitDialogWidth(Dialog setDialog) {
        // Sets the dialog window width to 76% of the display width, truncated to an int. For
        // example, a 1080-pixel width gives 820.
        Window dialogWindow = setDialog.getWindow();
        // 获取手机屏幕宽度
        Display d = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lParams = dialogWindow
                .getAttributes();
        lParams.width = (int) (d.getWidth() * 0.76);
        dialogWindow.setAttributes(lParams);
    }

    /**
     * Both toolbar buttons scroll mainScrollView to scrollOffset, colour their label and flip
     * their arrow up, then drop their popup below the button. The filter button first calls
     * restoreFilterSelections, so the popup opens showing only the last confirmed choices.
     */
    private void setSortListeners() {
        // 展开弹窗
        sortLayout.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mainScrollView.scrollTo(0, (int) scrollOffset);
                sortText.setTextColor(getResources().getColor(R.color.navigation_bar_color));
                sortArrow.setImageResource(R.drawable.arrow_up);
                sortPopup.showAsDropDown(v);
            }
        });

        filterLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mainScrollView.scrollTo(0, (int) scrollOffset);
                filterText.setTextColor(getResources().getColor(R.color.navigation_bar_color));
                filterArrow.setImageResource(R.drawable.arrow_up);
                restoreFilterSelections();
                filterPopup.showAsDropDown(v);
            }
        });

        // 综合排序
        sortItemComprehensive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sort codes used here: 0 comprehensive, 1 newest, 2 price high to low, 3 price
                // low to high, 4 fastest shipping. The price-ascending row sends 3 and the
                // descending row sends 2, which matches the labels in selectSortOrder.
                selectSortOrder(0, true);
            }
        });

        // 最新
        sortItemNewest.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                selectSortOrder(1, true);
            }
        });

        // 单价从低到高
        sortItemPriceAsc.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                selectSortOrder(3, true);

            }
        });

        // 单价从高到低
        sortItemPriceDesc.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                selectSortOrder(2, true);
            }
        });

        // 发货最快
        sortItemFastShip.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                selectSortOrder(4, true);
            }
        });

        //点击背景恢复
        pop_dimess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortPopup.dismiss();    //隐藏弹窗
            }
        });

    }

    /**
     * Writes the sort code into requestBean, resets it to page 1 with size 10, greys all five
     * options and then highlights the chosen one and updates the toolbar label. When needRefresh
     * is true it also resets pageNum, closes the sort popup and reloads. Filter confirm passes
     * false and then loads by itself. An unknown code leaves every option grey and the label
     * unchanged, but the code is still sent.
     */
    private void selectSortOrder(int sortOrderType, boolean needRefresh) {
        loadingMore = false;
        requestBean.setSortStyle("" + sortOrderType);
        requestBean.setPageNum("1");
        requestBean.setPageSize("10");
        // 先全部恢复为未选中样式
        comprehensiveSortText.setTextColor(Color.parseColor("#80666666"));
        newestSortText.setTextColor(Color.parseColor("#80666666"));
        priceDescSortText.setTextColor(Color.parseColor("#80666666"));
        priceAscSortText.setTextColor(Color.parseColor("#80666666"));
        fastShipSortText.setTextColor(Color.parseColor("#80666666"));
        comprehensiveCheck.setVisibility(View.GONE);
        newestCheck.setVisibility(View.GONE);
        priceDescCheck.setVisibility(View.GONE);
        priceAscCheck.setVisibility(View.GONE);
        fastShipCheck.setVisibility(View.GONE);

        // Each case colours the chosen label, shows its check mark and sets the toolbar text for
        // that sort.
        switch (sortOrderType) {
            case 0:
                comprehensiveSortText.setTextColor(getResources().getColor(R.color.navigation_bar_color));
                comprehensiveCheck.setVisibility(View.VISIBLE);
                sortText.setText("综合排序");
                break;
            case 1:
                newestSortText.setTextColor(getResources().getColor(R.color.navigation_bar_color));
                newestCheck.setVisibility(View.VISIBLE);
                sortText.setText("最新发布");
                break;
            case 2:
                priceDescSortText.setTextColor(getResources().getColor(R.color.navigation_bar_color));
                priceDescCheck.setVisibility(View.VISIBLE);
                sortText.setText("价格从高到低");
                break;
            case 3:
                priceAscSortText.setTextColor(getResources().getColor(R.color.navigation_bar_color));
                priceAscCheck.setVisibility(View.VISIBLE);
                sortText.setText("价格从低到高");
                break;
            case 4:
                fastShipSortText.setTextColor(getResources().getColor(R.color.navigation_bar_color));
                fastShipCheck.setVisibility(View.VISIBLE);
                sortText.setText("发货最快");
                break;
        }

        loadingMore = false;
        if (needRefresh) {
            // With pageNum back at 1, loadFabrics treats the response as a first page and replaces
            // the list instead of appending.
            pageNum = 1;
            sortPopup.dismiss();
            loadFabrics(requestBean, false);
        }
    }

    /**
     * Sizes six header layouts as multiples of heightUnit and computes scrollOffset. On a 1920 px
     * screen (unit 160) with adTimes 4.06, payTimes 6.5 and padding 150: the image layout is 400,
     * title 160, data 1600, message 160, bian 112 and addRel (int)(649.6 - 150) = 499.
     * scrollOffset is 1040 + hotLayoutHeight + 150. The two pre-draw listeners record measured
     * heights on the next draw and then remove themselves.
     */
    private void adjustLayoutHeights(final float adTimes, float payTimes, final int padding) {

        messageLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Stored as messageHeight when the next frame is about to draw. Removing the
                // listener makes this a one-time reading.
                messageHeight = messageLayout.getMeasuredHeight();
                messageLayout.getMeasuredWidth();
                messageLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });

        //获取查看更多布局高度
        showMoreLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                //获取高度，此处高度是int值
                hotLayoutHeight = showMoreLayout.getMeasuredHeight();
                showMoreLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });

        //获取屏幕尺寸
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        //高度基准单位 --将屏幕分成以`12`为单位度量
        heightUnit = dm.heightPixels / 12;

        LinearLayout.LayoutParams fabricParams = (LinearLayout.LayoutParams) homeImageLayout.getLayoutParams();
        // Multiplying by 2.5 gives a fractional value, so the cast truncates: a unit of 161 gives
        // 402.
        fabricParams.height = (int) (heightUnit * 2.5);
        homeImageLayout.setLayoutParams(fabricParams);

        LinearLayout.LayoutParams newDetailParams = (LinearLayout.LayoutParams) titleLayout.getLayoutParams();
        newDetailParams.height = heightUnit;
        titleLayout.setLayoutParams(newDetailParams);

        LinearLayout.LayoutParams homeDataParams = (LinearLayout.LayoutParams) homeDataLayout.getLayoutParams();
        homeDataParams.height = 10 * heightUnit;
        homeDataLayout.setLayoutParams(homeDataParams);


        LinearLayout.LayoutParams messageLayoutParams = (LinearLayout.LayoutParams) messageLayout.getLayoutParams();
        messageLayoutParams.height = heightUnit;
        messageLayout.setLayoutParams(messageLayoutParams);

        LinearLayout.LayoutParams bianLayoutParams = (LinearLayout.LayoutParams) bianLayout.getLayoutParams();
        bianLayoutParams.height = (int) (0.7 * heightUnit);
        bianLayout.setLayoutParams(bianLayoutParams);

        LinearLayout.LayoutParams worksParams = (LinearLayout.LayoutParams) addRelLayout.getLayoutParams();
        // adTimes scales this layout and padding is subtracted in pixels. With a unit of 160, 4.06
        // and 150 give 499, while 5.2 and 180 give 652.
        worksParams.height = (int) (adTimes * heightUnit - padding);
        addRelLayout.setLayoutParams(worksParams);
        ToastUtil.log("lhe.height", worksParams.height + "===");

        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);

        homeImageLayout.measure(w, h);
        // Combines the scaled header height with the measured "show more" height and the padding.
        // The sort and filter buttons scroll to this offset.
        scrollOffset = ((heightUnit * payTimes) + hotLayoutHeight + padding);
        ToastUtil.log("mHeight4", hotLayoutHeight + "=====");
    }

    /**
     * Listens for the IM login result and the tag-layout height action. initData registers it
     * once, and onDestroy unregisters it.
     */
    public void registerShareReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("IM_message");
        filter.addAction("com.torleza.uliaobao.View.CustomView.SingleFlowTagLayout");
        //注册接受广播
        registerReceiver(shareReceiver, filter);
    }


    @Override
    protected void onDestroy() {
        // The receiver is unregistered before super.onDestroy, so no broadcast reaches views that
        // are being torn down.
        unregisterReceiver(shareReceiver);
        super.onDestroy();
    }


    @Override
    protected void onResume() {
        // Runs on every return to the foreground as well as after creation, so the message badge
        // and the shop detail (favorite state and count included) are reloaded each time, for
        // example after logging in.
        super.onResume();

        getMesage(findViewById(R.id.shopdeile_message));
        loadShopDetail();
    }

    //获取店铺详情
    private void loadShopDetail() {

        // Posts the shop id and current account id. Whenever data is present, shopInfo and
        // accountInfo are replaced, even before the result code is checked. With code "0" it fills
        // the header: signage image, verify and sign badges, name, own-shop title and bottom bar,
        // favorite style and count, location and business scope, which also picks the layout
        // heights. Any other code opens the not-found dialog, which closes the page.
        JavaHttpBean javaHttpBean = new JavaHttpBean();
        HashMap<String, Object> map = new HashMap<>();
        // Reread on every load with a null default, so a logged-out user sends iUid as null.
        userId = MyApplication.preferences.getString("iAccountID", null);
        map.put("iShopId", shopId);
        map.put("iUid", userId);
        javaHttpBean.setUrl("http://api.fabricmall.example/v2/shop/getShopDetail");
        javaHttpBean.setRequetboby(map);
        NetworkRequest requst = new NetworkRequest(this);
        requst.postMap(javaHttpBean, new NetworkRequest.ResponseCallback() {

            @Override
            public void isSuccess(String json, int responseCode) {
                try {
                    if (responseCode == 200 && !json.isEmpty()) {
                        ShopDetialJavaBean sdjb = new Gson().fromJson(json, ShopDetialJavaBean.class);
                        String code = "" + sdjb.getCode();
                        //自身数据
                        ShopBean data = sdjb.getData();

                        if (data != null) {
                            shopInfo = data.getShopInfo();
                            accountInfo = data.getAccountInfo();
                        }
                        if ("0".equals(code)) {

                            if (shopInfo != null) {

                                if (shopInfo.getsSignagePic() != null && shopInfo.getsSignagePic().length() > 0) {
                                    // Picasso fits the signage picture to the view and shows the
                                    // default image until it loads. A null or empty URL shows the
                                    // default image directly.
                                    Picasso.with(ShowShopDetailActivity.this).load(shopInfo.getsSignagePic()).fit().placeholder(R.drawable.t_defult150_150).into(shopImage);
                                } else {
                                    shopImage.setImageResource(R.drawable.t_defult150_150);
                                }


                                // A verify value of "0" hides the verify badge and uses 5 px side
                                // margins. "1" shows it and adds a 45 dp bottom margin to the
                                // grid, converted by dpToPx. Any other value leaves the margins
                                // and badge unchanged.
                                if ("0".equals(shopInfo.getiVerify())) {
                                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) pullRefreshGrid.getLayoutParams();
                                    layoutParams.setMargins(5, 0, 5, 0);
                                    pullRefreshGrid.setLayoutParams(layoutParams);
                                    renzhengLayout.setVisibility(View.GONE);   // 隐藏认证布局
                                } else if ("1".equals(shopInfo.getiVerify())) {
                                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) pullRefreshGrid.getLayoutParams();
                                    layoutParams.setMargins(5, 0, 5, dpToPx(getApplication(), 45f));
                                    pullRefreshGrid.setLayoutParams(layoutParams);
                                    renzhengLayout.setVisibility(View.VISIBLE);  // 展示认证布局
                                }

                                //sign为"1"时显示签约布局
                                if ("1".equals(shopInfo.getSign())) {
                                    qianyueLayout.setVisibility(View.VISIBLE);  // 展示签约布局
                                } else {
                                    qianyueLayout.setVisibility(View.GONE);  // 隐藏签约布局
                                }

                                if (shopInfo.getsShopName() != null) {   //店铺名称
                                    shopNameText.setText(shopInfo.getsShopName());
                                }

                                // For the owner's own shop the title reads "my shop" and the
                                // bottom action bar, with call, share and message, is hidden.
                                if (shopInfo.getIsMine() == 1) {   //是自己的店铺
                                    // 如果是自己的店铺，隐藏底部布局，并修改主标题
                                    titleText.setText("我的店铺");
                                    bottomButton.setVisibility(View.GONE);
                                } else {
                                    titleText.setText("店铺");
                                    bottomButton.setVisibility(View.VISIBLE);
                                }

                                updateFavoriteState();

                                favoriteCount = shopInfo.getFavoriteCnt();

                                showFavoriteCount(favoriteCount);

                                // Province and city are joined with no separator.
                                placeText.setText(shopInfo.getsProvince() + shopInfo.getsCity());

                                businessScope = shopInfo.getsBusinessScopeChinese();
                                // A non-empty scope is split on single spaces into the grid. An
                                // empty or null scope shows the "no description" text instead and
                                // uses the dedicated height factors.
                                if (businessScope != null && businessScope.length() >= 1) {
                                    emptyText.setVisibility(View.GONE);
                                    shopGridView.setVisibility(View.VISIBLE);
                                    if (shopScopeList != null && shopScopeList.size() > 0) {
                                        shopScopeList.clear();
                                    }
                                    String[] shopScope = businessScope.split(" ");
                                    for (int i = 0; i < shopScope.length; i++) {  //需要根据显示的个数来调节显示屏
                                        shopScopeList.add(shopScope[i]);
                                    }

                                    // The grid shows 4 per row, so num is ceil(size / 4). For
                                    // example, 5 words give 2 rows and adjustLayoutHeights(4.06,
                                    // 6.5, 90). 9 to 12 words give 3 rows and (5.2, 7.5, 180). Any
                                    // other row count uses (4.06, 6.5, 150).
                                    if (shopScopeList.size() > 0) {
                                        int num = 0;
                                        if (shopScopeList.size() % 4 > 0) {
                                            num = shopScopeList.size() / 4 + 1; //超过一排
                                        } else {
                                            num = shopScopeList.size() / 4;
                                        }
                                        switch (num) {
                                            case 1:
                                                //调用适配HOMe框，传递的是调整高度的倍数
                                                adjustLayoutHeights(4.06f, 6.5f, 150);
                                                break;
                                            case 2:
                                                adjustLayoutHeights(4.06f, 6.5f, 90);
                                                break;
                                            case 3:
                                                adjustLayoutHeights(5.2f, 7.5f, 180);
                                                break;
                                            case 0:
                                                adjustLayoutHeights(4.06f, 6.5f, 150);
                                                break;
                                            default:
                                                adjustLayoutHeights(4.06f, 6.5f, 150);
                                                break;

                                        }
                                    } else {  //没有经营范围
                                        adjustLayoutHeights(4.06f, 6.5f, 150);
                                    }

                                } else {
                                    emptyText.setVisibility(View.VISIBLE);
                                    shopGridView.setVisibility(View.GONE);
                                    adjustLayoutHeights(4f, 6.6f, 150);  //当没有经营范围的时候
                                }
                                // The refreshed list is passed to the adapter after every
                                // successful load, including the empty-scope case.
                                scopeAdapter.setOnDatachang(shopScopeList);
                            }

                        } else {
                            // A non-zero code is treated as a missing shop. A non-200 status or an
                            // empty body changes nothing.
                            showShopNotFound();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Counts above 10000 show count / 10000 as a double followed by 万: 25000 gives "2.5万" and
     * 12345 gives "1.2345万". Zero shows nothing, and everything else, 10000 included, shows the
     * plain number.
     */
    private void showFavoriteCount(int count) {
        if (count > 10000) {
            collectionNumText.setText(count * 1.0 / 10000 + "万");
        } else if (count == 0) {
            collectionNumText.setText("");
        } else {
            collectionNumText.setText(count + "");
        }
    }

    /**
     * Chooses the style from isFavorite: 0 gives the grey unfavorited look and 1 the orange
     * favorited look. Other values, or no shopInfo yet, leave the current style.
     */
    private void updateFavoriteState() {
        if (shopInfo != null) {
            if (shopInfo.getIsFavorite() == 0) {  // 当前店铺是没有收藏
                setUnfavoriteStyle();
            } else if (shopInfo.getIsFavorite() == 1) {
                setFavoriteStyle();
            }
        }
    }

    /**
     * Grey outline, black star and the "收藏" label. The count text is greyed together with it.
     */
    private void setUnfavoriteStyle() {
        collectionLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.line_grey));
        collectionImage.setImageResource(R.drawable.icon_star_black);
        collectionText.setText("收藏");
        collectionText.setTextColor(getResources().getColor(R.color.text_unchecked));
        collectionNumText.setTextColor(getResources().getColor(R.color.text_unchecked));
    }

    /**
     * Orange outline, filled star and the "已收藏" label. The count text turns orange together with
     * it.
     */
    private void setFavoriteStyle() {
        collectionLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.line_orange));
        collectionImage.setImageResource(R.drawable.icon_star);
        collectionText.setText("已收藏");
        collectionText.setTextColor(getResources().getColor(R.color.btn_bg_orange_normal));
        collectionNumText.setTextColor(getResources().getColor(R.color.btn_bg_orange_normal));
    }

    //店铺不存在时提示并关闭页面
    private void showShopNotFound() {
        // Modal dialog that cannot be closed by an outside touch. Its button dismisses it and
        // finishes the activity, unless it is already finishing.
        CommonDialog dialog2 = new CommonDialog.DialogBuilder(this)
                .setMessage("此店铺不存在!")
                .setPositiveButton("确定",
                        new android.content.DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(android.content.DialogInterface dialog, int which) {
                                dialog.dismiss();
                                if (!isFinishing()) {
                                    finish();
                                }
                            }
                        }).create();
        dialog2.setCanceledOnTouchOutside(false);
        dialog2.show();
    }

    /**
     * 从已确认的筛选条件恢复筛选弹窗的选中状态
     */
    private void restoreFilterSelections() {
        // Runs each time the filter popup opens and after reset. It rebuilds every working list
        // from its cache through UiUtil's copy helpers, refreshes each value text with position -1
        // (no toggle), then closes all panels. showFilterPanel's id is ignored when closePanel is
        // true. boutiqueList has no cache and keeps whatever loadFilterData or tag taps last left
        // in it. Nothing happens while the dictionary is unloaded.
        if (MyApplication.dataDictLoaded) {
            try {
                categoryList = (LinkedList) UiUtil.copyFenLeiLevel2List(categoryCache);
                ingredientList = (LinkedList) UiUtil.copyClassificationBeanList(ingredientCache);
                fabricTechList = (LinkedList) UiUtil.copyClassificationBeanList(fabricTechCache);
                colorSeriesList = (LinkedList) UiUtil.copyClassificationBeanList(colorSeriesCache);
                printStyleList = (LinkedList) UiUtil.copyClassificationBeanList(printStyleCache);
                seasonList = (LinkedList) UiUtil.copyClassificationBeanList(seasonCache);
                clothStyleList = (LinkedList) UiUtil.copyClassificationBeanList(clothStyleCache);
                crowdList = (LinkedList) UiUtil.copyClassificationBeanList(crowdCache);
                originList = (LinkedList) UiUtil.copyClassificationBeanList(originCache);
                kucunList = (LinkedList) UiUtil.copyClassificationBeanList(kucunCache);
                supplyStatusList = (LinkedList) UiUtil.copyClassificationBeanList(supplyStatusCache);
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }

            selectCategory(categoryList, -1, fabricValueText);
            toggleFilterItem(boutiqueList, -1, jingpinValueText);
            toggleFilterItem(ingredientList, -1, elemtValueText);
            toggleFilterItem(fabricTechList, -1, craftValueText);
            toggleFilterItem(colorSeriesList, -1, colorValueText);
            toggleFilterItem(printStyleList, -1, graphicValueText);
            toggleFilterItem(seasonList, -1, seasonValueText);
            toggleFilterItem(clothStyleList, -1, styleValueText);
            toggleFilterItem(crowdList, -1, peopleValueText);
            toggleFilterItem(originList, -1, addValueText);
            toggleFilterItem(kucunList, -1, kucunValueText);
            toggleFilterItem(supplyStatusList, -1, fahuoValueText);
            showFilterPanel(3, true);
        }
    }

    /**
     * Multi-select toggle. A position of -1 only recomputes the label. The checked values are
     * joined as "、A、B", then the leading separator is cut off to give "A、B". With nothing checked,
     * allLabel is shown. The list is then handed to the shared tagAdapter so the open section
     * shows this section's tags.
     */
    private void toggleFilterItem(LinkedList<ClassificationBean> classificationBeans, int position,
                                  TextView valueText) {
        if (position > -1) {
            if (classificationBeans.get(position).isChecked()) {
                classificationBeans.get(position).setIsChecked(false);
            } else {
                classificationBeans.get(position).setIsChecked(true);
            }
        }

        int selectedCount = 0;
        String tmp = "";
        for (int i = 0; i < classificationBeans.size(); i++) {
            if (classificationBeans.get(i).isChecked()) {
                selectedCount++;
                tmp += "、" + classificationBeans.get(i).getValue();
            }
        }
        if (selectedCount > 0) {
            valueText.setText(tmp.substring(1, tmp.length()));
        } else {
            valueText.setText(allLabel);
        }
        tagAdapter.onlyAddAll(classificationBeans);
    }

    /**
     * Works like an accordion: it closes all thirteen panels and points every arrow down. Then,
     * unless closePanel is true, it opens the panel for id (1 to 13), loads that section's list
     * into its adapter and points its arrow up. Ids outside 1 to 13 leave everything closed.
     */
    private void showFilterPanel(int id, boolean closePanel) {
        // 先关闭所有下拉框
        filterPanel1.setVisibility(View.GONE);
        filterPanel2.setVisibility(View.GONE);
        filterPanel3.setVisibility(View.GONE);
        filterPanel4.setVisibility(View.GONE);
        filterPanel5.setVisibility(View.GONE);
        filterPanel6.setVisibility(View.GONE);
        filterPanel7.setVisibility(View.GONE);
        filterPanel8.setVisibility(View.GONE);
        filterPanel9.setVisibility(View.GONE);
        filterPanel10.setVisibility(View.GONE);
        filterPanel11.setVisibility(View.GONE);
        filterPanel12.setVisibility(View.GONE);
        filterPanel13.setVisibility(View.GONE);

        // 全部箭头朝下
        fabricArrow.setImageResource(R.drawable.search_arrow_down);
        smartArrow.setImageResource(R.drawable.search_arrow_down);
        jingpinArrow.setImageResource(R.drawable.search_arrow_down);
        elemtArrow.setImageResource(R.drawable.search_arrow_down);
        craftArrow.setImageResource(R.drawable.search_arrow_down);
        colorArrow.setImageResource(R.drawable.search_arrow_down);
        graphicArrow.setImageResource(R.drawable.search_arrow_down);
        seasonArrow.setImageResource(R.drawable.search_arrow_down);
        styleArrow.setImageResource(R.drawable.search_arrow_down);
        peopleArrow.setImageResource(R.drawable.search_arrow_down);
        addArrow.setImageResource(R.drawable.search_arrow_down);
        kucunArrow.setImageResource(R.drawable.search_arrow_down);
        fahuoArrow.setImageResource(R.drawable.search_arrow_down);

        // 打开对应下拉框
        if (!closePanel) {
            switch (id) {
                case 1:
                    filterPanel1.setVisibility(View.VISIBLE);
                    fabricTagAdapter.onlyAddAll(categoryList);
                    fabricArrow.setImageResource(R.drawable.search_arrow_up);
                    break;
                case 2:
                    filterPanel2.setVisibility(View.VISIBLE);
                    smartTagAdapter.onlyAddAll(subCategoryList);
                    smartArrow.setImageResource(R.drawable.search_arrow_up);
                    break;
                case 3:
                    filterPanel3.setVisibility(View.VISIBLE);
                    tagAdapter.onlyAddAll(boutiqueList);
                    jingpinArrow.setImageResource(R.drawable.search_arrow_up);
                    break;
                case 4:
                    filterPanel4.setVisibility(View.VISIBLE);
                    tagAdapter.onlyAddAll(ingredientList);
                    elemtArrow.setImageResource(R.drawable.search_arrow_up);
                    break;
                case 5:
                    filterPanel5.setVisibility(View.VISIBLE);
                    tagAdapter.onlyAddAll(fabricTechList);
                    craftArrow.setImageResource(R.drawable.search_arrow_up);
                    break;
                case 6:
                    filterPanel6.setVisibility(View.VISIBLE);
                    tagAdapter.onlyAddAll(colorSeriesList);
                    colorArrow.setImageResource(R.drawable.search_arrow_up);
                    break;
                case 7:
                    filterPanel7.setVisibility(View.VISIBLE);
                    tagAdapter.onlyAddAll(printStyleList);
                    graphicArrow.setImageResource(R.drawable.search_arrow_up);
                    break;
                case 8:
                    filterPanel8.setVisibility(View.VISIBLE);
                    tagAdapter.onlyAddAll(seasonList);
                    seasonArrow.setImageResource(R.drawable.search_arrow_up);
                    break;
                case 9:
                    filterPanel9.setVisibility(View.VISIBLE);
                    tagAdapter.onlyAddAll(clothStyleList);
                    styleArrow.setImageResource(R.drawable.search_arrow_up);
                    break;
                case 10:
                    filterPanel10.setVisibility(View.VISIBLE);
                    tagAdapter.onlyAddAll(crowdList);
                    peopleArrow.setImageResource(R.drawable.search_arrow_up);
                    break;
                case 11:
                    filterPanel11.setVisibility(View.VISIBLE);
                    tagAdapter.onlyAddAll(originList);
                    addArrow.setImageResource(R.drawable.search_arrow_up);
                    // One-shot timer: 300 ms after panel 11 opens it posts to messageHandler,
                    // which scrolls the popup on the main thread, and then cancels itself. Timer
                    // threads cannot touch views directly.
                    final Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            Message message = new Message();
                            message.what = 0;
                            messageHandler.sendMessage(message);
                            timer.cancel();
                        }
                    }, 300);
                    break;
                case 12:
                    filterPanel12.setVisibility(View.VISIBLE);
                    tagAdapter.onlyAddAll(kucunList);
                    kucunArrow.setImageResource(R.drawable.search_arrow_up);
                    // Same delayed scroll as for panel 11, started when the stock panel opens.
                    final Timer timer2 = new Timer();
                    timer2.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            Message message = new Message();
                            message.what = 0;
                            messageHandler.sendMessage(message);
                            timer2.cancel();
                        }
                    }, 300);
                    break;
                case 13:
                    filterPanel13.setVisibility(View.VISIBLE);
                    tagAdapter.onlyAddAll(supplyStatusList);
                    fahuoArrow.setImageResource(R.drawable.search_arrow_up);
                    break;
            }
        }
    }

    /**
     * Wires the reset and confirm buttons, the thirteen section header rows and the tag-click
     * listeners that route to the selection helpers.
     */
    private void setFilterListeners() {

        // 重置筛选条件
        resetButton.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Reset starts a new query for this shop (dropping sort and all filters), reloads
                // the caches from the dictionary, rebuilds the working lists and closes every
                // panel. Products are not reloaded until confirm is pressed.
                pageNum = 1;
                requestBean = new SendSelectShorBean();
                requestBean.setiShopId(shopId);
                requestBean.setPageSize("10");
                requestBean.setPageNum("1");
                loadFilterData();
                restoreFilterSelections();
                showFilterPanel(1, true);
            }
        });

        // 确定按钮
        confirmButton.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Confirm starts a new query for this shop at page 1, copies every checked
                // selection into it and into the caches, resets the sort to comprehensive without
                // loading, then loads once and closes the popup.
                pageNum = 1;
                requestBean = new SendSelectShorBean();
                requestBean.setiShopId(shopId);
                requestBean.setPageNum("1");
                requestBean.setPageSize("10");

                //面料分类
                for (int i = 0; i < categoryList.size(); i++) {
                    if (categoryList.get(i).isChecked()) {
                        // A checked level-1 category sets categoryId and a level-2 one sets
                        // classificationId. A checked sub-category below may overwrite
                        // classificationId, or set sub_classificationId for level 3.
                        if (categoryList.get(i).getLevel() == 1) {
                            requestBean.setCategoryId(categoryList.get(i).getId());
                        } else if (categoryList.get(i).getLevel() == 2) {
                            requestBean.setClassificationId(categoryList.get(i).getId());
                        }
                    }
                }
                // The cache now holds the working list's items, so the next restore starts from
                // this confirmed state.
                categoryCache.clear();
                categoryCache.addAll(categoryList);

                //智能分类
                if (subCategoryList != null) {
                    for (int i = 0; i < subCategoryList.size(); i++) {
                        if (subCategoryList.get(i).isChecked()) {
                            if (subCategoryList.get(i).getLevel() == 2) {
                                requestBean.setClassificationId(subCategoryList.get(i).getId());
                            } else if (subCategoryList.get(i).getLevel() == 3) {
                                requestBean.setSub_classificationId(subCategoryList.get(i).getId());
                            }
                        }
                    }
                }

                // boutiqueList holds the single "只看精品" entry built by loadFilterData, so only its
                // first item is checked here.
                if (boutiqueList.get(0).isChecked()) {
                    requestBean.setBoutique("1");
                }

                // The number passed in picks which request field is set: 1 ingredient, 2
                // technology, 3 colour series, 4 print style, 5 season, 6 clothing style, 7 crowd,
                // 8 origin, 9 stock status, 10 supply status.
                applyFilterToRequest(ingredientCache, ingredientList, 1);
                applyFilterToRequest(fabricTechCache, fabricTechList, 2);
                applyFilterToRequest(colorSeriesCache, colorSeriesList, 3);
                applyFilterToRequest(printStyleCache, printStyleList, 4);
                applyFilterToRequest(seasonCache, seasonList, 5);
                applyFilterToRequest(clothStyleCache, clothStyleList, 6);
                applyFilterToRequest(crowdCache, crowdList, 7);
                applyFilterToRequest(originCache, originList, 8);
                applyFilterToRequest(kucunCache, kucunList, 9);
                applyFilterToRequest(supplyStatusCache, supplyStatusList, 10);

                // Passing false updates only the sort UI and the new bean's sortStyle "0". The
                // loadFabrics call below performs the single reload.
                selectSortOrder(0, false);

                loadFabrics(requestBean, false);

                filterPopup.dismiss();
            }
        });

        //面料分类展开
        filterFabricRow.setOnClickListener(new android.view.View.OnClickListener() {

            // Each header row toggles its own panel: an open panel closes, and any other click
            // opens it and closes all the rest.
            @Override
            public void onClick(View v) {
                //思路：获取对应布局的显示和隐藏状态
                if (filterPanel1.getVisibility() == View.VISIBLE) {
                    showFilterPanel(1, true);
                } else {
                    showFilterPanel(1, false);
                }

            }
        });

        // 打开智能分类
        filterSmartRow.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (filterPanel2.getVisibility() == View.VISIBLE) {
                    showFilterPanel(2, true);
                } else {
                    showFilterPanel(2, false);
                }
            }
        });

        // 打开精品
        filterJingpinRow.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (filterPanel3.getVisibility() == View.VISIBLE) {
                    showFilterPanel(3, true);
                } else {
                    showFilterPanel(3, false);
                }
            }
        });

        // 打开成分
        filterElemtRow.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (filterPanel4.getVisibility() == View.VISIBLE) {
                    showFilterPanel(4, true);
                } else {
                    showFilterPanel(4, false);
                }
            }
        });

        // 打开工艺
        filterCraftRow.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (filterPanel5.getVisibility() == View.VISIBLE) {
                    showFilterPanel(5, true);
                } else {
                    showFilterPanel(5, false);
                }
            }
        });

        // 打开颜色系列
        filterColorRow.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (filterPanel6.getVisibility() == View.VISIBLE) {
                    showFilterPanel(6, true);
                } else {
                    showFilterPanel(6, false);
                }
            }
        });

        // 打开印花类型
        filterGraphicRow.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (filterPanel7.getVisibility() == View.VISIBLE) {
                    showFilterPanel(7, true);
                } else {
                    showFilterPanel(7, false);
                }
            }
        });

        // 打开适用季节
        filterSeasonRow.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (filterPanel8.getVisibility() == View.VISIBLE) {
                    showFilterPanel(8, true);
                } else {
                    showFilterPanel(8, false);
                }
            }
        });

        // 打开服装风格
        filterStyleRow.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (filterPanel9.getVisibility() == View.VISIBLE) {
                    showFilterPanel(9, true);
                } else {
                    showFilterPanel(9, false);
                }
            }
        });

        // 打开适用人群
        filterPeopleRow.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (filterPanel10.getVisibility() == View.VISIBLE) {
                    showFilterPanel(10, true);
                } else {
                    showFilterPanel(10, false);
                }
            }
        });

        //打开产地
        filterAddRow.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (filterPanel11.getVisibility() == View.VISIBLE) {
                    showFilterPanel(11, true);
                } else {
                    showFilterPanel(11, false);
                }
            }
        });

        //打开库存
        filterKucunRow.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (filterPanel12.getVisibility() == View.VISIBLE) {
                    showFilterPanel(12, true);
                } else {
                    showFilterPanel(12, false);
                }
            }
        });

        //打开包邮
        filterFahuoRow.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (filterPanel13.getVisibility() == View.VISIBLE) {
                    showFilterPanel(13, true);
                } else {
                    showFilterPanel(13, false);
                }
            }
        });

        // 各个标签的点击
        fabricTagLayout.setOnTagClickListener(new OnFlowItemClickListener() {
            // Category and sub-category tags use single-select helpers, which also control whether
            // the sub-category section is visible. Every other section uses the multi-select
            // toggleFilterItem.
            @Override
            public void onTagClick(FlowTagLayout parent, View view, int position) {
                selectCategory(categoryList, position, fabricValueText);
            }
        });
        smartTagLayout.setOnTagClickListener(new OnFlowItemClickListener() {
            @Override
            public void onTagClick(FlowTagLayout parent, View view, int position) {
                selectSubCategory(subCategoryList, position, smartValueText);
            }
        });
        elemtTagLayout.setOnTagClickListener(new OnFlowItemClickListener() {
            @Override
            public void onTagClick(FlowTagLayout parent, View view, int position) {
                toggleFilterItem(ingredientList, position, elemtValueText);
            }
        });
        craftTagLayout.setOnTagClickListener(new OnFlowItemClickListener() {

            @Override
            public void onTagClick(FlowTagLayout parent, View view, int position) {
                toggleFilterItem(fabricTechList, position, craftValueText);
            }
        });
        jingpinTagLayout.setOnTagClickListener(new OnFlowItemClickListener() {

            @Override
            public void onTagClick(FlowTagLayout parent, View view, int position) {
                toggleFilterItem(boutiqueList, position, jingpinValueText);
            }


        });

        colorTagLayout.setOnTagClickListener(new OnFlowItemClickListener() {

            @Override
            public void onTagClick(FlowTagLayout parent, View view, int position) {
                toggleFilterItem(colorSeriesList, position, colorValueText);
            }
        });

        graphicTagLayout.setOnTagClickListener(new OnFlowItemClickListener() {

            @Override
            public void onTagClick(FlowTagLayout parent, View view, int position) {
                toggleFilterItem(printStyleList, position, graphicValueText);
            }
        });

        seasonTagLayout.setOnTagClickListener(new OnFlowItemClickListener() {

            @Override
            public void onTagClick(FlowTagLayout parent, View view, int position) {
                toggleFilterItem(seasonList, position, seasonValueText);
            }
        });

        styleTagLayout.setOnTagClickListener(new OnFlowItemClickListener() {

            @Override
            public void onTagClick(FlowTagLayout parent, View view, int position) {
                toggleFilterItem(clothStyleList, position, styleValueText);
            }
        });

        peopleTagLayout.setOnTagClickListener(new OnFlowItemClickListener() {

            @Override
            public void onTagClick(FlowTagLayout parent, View view, int position) {
                toggleFilterItem(crowdList, position, peopleValueText);
            }

        });

        addTagLayout.setOnTagClickListener(new OnFlowItemClickListener() {

            @Override
            public void onTagClick(FlowTagLayout parent, View view, int position) {
                toggleFilterItem(originList, position, addValueText);
            }

        });

        kucunTagLayout.setOnTagClickListener(new OnFlowItemClickListener() {

            @Override
            public void onTagClick(FlowTagLayout parent, View view, int position) {
                toggleFilterItem(kucunList, position, kucunValueText);
            }

        });

        fahuoTagLayout.setOnTagClickListener(new OnFlowItemClickListener() {

            @Override
            public void onTagClick(FlowTagLayout parent, View view, int position) {
                toggleFilterItem(supplyStatusList, position, fahuoValueText);
            }

        });

    }

    //获取筛选的面料内容数据。
    private void loadFilterData() {
        // Rebuilds the boutique section as one unchecked item with id 1, unchecks the current
        // sub-categories and replaces every cache with a copy of its dictionary list. This makes
        // the dictionary state the confirmed starting point for later restores.
        ClassificationBean fullBean = new ClassificationBean();
        fullBean.setIsChecked(false);
        fullBean.setValue("只看精品");
        fullBean.setId(1);
        boutiqueList = new LinkedList<>();
        boutiqueList.add(fullBean);

        if (subCategoryList.size() > 0) {
            for (int i = 0; i < subCategoryList.size(); i++) {
                subCategoryList.get(i).setIsChecked(false);
            }
        }
        try {
            // A CloneNotSupportedException partway through leaves the remaining caches as they
            // were before this call.
            categoryCache = (LinkedList) UiUtil.copyFenLeiLevel2List(MyApplication.allClassify.getCategory());
            ingredientCache = (LinkedList) UiUtil.copyClassificationBeanList(MyApplication.allClassify.getIngredient());
            fabricTechCache = (LinkedList) UiUtil.copyClassificationBeanList(MyApplication.allClassify.getFabric_technology());
            colorSeriesCache = (LinkedList) UiUtil.copyClassificationBeanList(MyApplication.allClassify.getColor_series());
            printStyleCache = (LinkedList) UiUtil.copyClassificationBeanList(MyApplication.allClassify.getPrintstyle());
            seasonCache = (LinkedList) UiUtil.copyClassificationBeanList(MyApplication.allClassify.getSeason());
            clothStyleCache = (LinkedList) UiUtil.copyClassificationBeanList(MyApplication.allClassify.getClothstyle());
            crowdCache = (LinkedList) UiUtil.copyClassificationBeanList(MyApplication.allClassify.getSuitable_crowd());
            originCache = (LinkedList) UiUtil.copyClassificationBeanList(MyApplication.allClassify.getOrigin_place());
            kucunCache = (LinkedList) UiUtil.copyClassificationBeanList(MyApplication.allClassify.getKucun());
            supplyStatusCache = (LinkedList) UiUtil.copyClassificationBeanList(MyApplication.allClassify.getSupply_status());
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Collects the ids of the checked items in srcList, then replaces targetCache's contents with
     * srcList's items. The request field chosen by fieldId is set only when at least one item is
     * checked, so empty sections leave the new bean's field unset.
     */
    private void applyFilterToRequest(LinkedList<ClassificationBean> targetCache, LinkedList<ClassificationBean> srcList, int fieldId) {
        LinkedList<Integer> typeSelectedList = new LinkedList<>();
        for (int i = 0; i < srcList.size(); i++) {
            if (srcList.get(i).isChecked()) {
                typeSelectedList.add(srcList.get(i).getId());
            }
        }
        targetCache.clear();
        targetCache.addAll(srcList);
        if (typeSelectedList.size() != 0) {
            switch (fieldId) {
                case 1: // 成分
                    requestBean.setIngredient(typeSelectedList);
                    break;
                case 2: // 面料工艺
                    requestBean.setFabricTechnology(typeSelectedList);
                    break;
                case 3: //色系
                    requestBean.setColor_series_id(typeSelectedList);
                    break;
                case 4:
                    requestBean.setPringting_style_id(typeSelectedList);
                    break;
                case 5:
                    requestBean.setSeason_id(typeSelectedList);
                    break;
                case 6:
                    requestBean.setSuitableStyle_id(typeSelectedList);
                    break;
                case 7:
                    requestBean.setSuitable_crowd_id(typeSelectedList);
                    break;
                case 8:
                    requestBean.setOrigin_place_id(typeSelectedList);
                    break;
                // 如果库存选中，订单类型自动切换成现货（status = 4）
                case 9:
                    // Only the first checked stock id is examined. When it equals "999" the status
                    // is set to "4", and any other id sets an empty status.
                    if ("999".equals(typeSelectedList.get(0).toString().trim())) {
                        requestBean.setStatus("4"); //现货
                    } else {
                        requestBean.setStatus("");  //全部
                    }
                    break;
                case 10:    //是否包邮
                    requestBean.setSupply_status(typeSelectedList);
                    break;
            }
        }
    }

    /**
     * Single-select for top-level categories. A tap on a position rebuilds the sub-category list
     * from that category's children, all unchecked. Tapping the checked category unchecks it and
     * hides the sub-category panel. Tapping another unchecks all, checks the tapped one and opens
     * the sub-category panel. A position of -1 only refreshes the label and the smart row. With
     * nothing checked, the label shows allLabel, the sub list is emptied and the smart row is
     * hidden.
     */
    private void selectCategory(LinkedList<FenLeiLevel2> categoryList, int position, TextView valueText) {
        if (position > -1) {
            subCategoryList = new LinkedList<>();
            try {
                subCategoryList = (LinkedList) UiUtil.copyFenLeiLevel3List(categoryList.get(position).getChildren());
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            for (int i = 0; i < subCategoryList.size(); i++) {
                subCategoryList.get(i).setIsChecked(false);
            }
            selectSubCategory(subCategoryList, -1, smartValueText);

            // The rebuilt sub-category list above is computed before this check, so even an
            // uncheck refreshes the sub-category label to allLabel.
            if (categoryList.get(position).isChecked()) {
                categoryList.get(position).setIsChecked(false);
                filterPanel2.setVisibility(View.GONE);
            } else {
                for (int i = 0; i < categoryList.size(); i++) {
                    categoryList.get(i).setIsChecked(false);
                }
                categoryList.get(position).setIsChecked(true);
                smartArrow.setImageResource(R.drawable.search_arrow_up);
                filterPanel2.setVisibility(View.VISIBLE);
            }
        }

        int selectedCount = 0;
        for (int i = 0; i < categoryList.size(); i++) {
            if (categoryList.get(i).isChecked()) {
                selectedCount++;
                valueText.setText(categoryList.get(i).getValue());
                subCategoryList = categoryList.get(i).getChildren();
                selectSubCategory(subCategoryList, -1, smartValueText);
            }
        }
        if (selectedCount == 0) {
            // 如果没有选中，则显示全部
            valueText.setText(allLabel);
            subCategoryList = new LinkedList<>();
            filterSmartRow.setVisibility(View.GONE);
        } else {
            filterSmartRow.setVisibility(View.VISIBLE);
        }
        fabricTagAdapter.onlyAddAll(categoryList);
    }


    /**
     * Single-select for sub-categories. Tapping the checked item unchecks it, and tapping another
     * unchecks all and checks the tapped one. A position of -1 only refreshes the label, which
     * shows the checked value or allLabel, and the list is pushed to smartTagAdapter.
     */
    private void selectSubCategory(LinkedList<FenLeiLevel3> subCategoryList, int position, TextView valueText) {
        if (position > -1) {
            if (subCategoryList.get(position).isChecked()) {
                subCategoryList.get(position).setIsChecked(false);
            } else {
                for (int i = 0; i < subCategoryList.size(); i++) {
                    subCategoryList.get(i).setIsChecked(false);
                }
                subCategoryList.get(position).setIsChecked(true);
            }
        }

        int selectedCount = 0;
        for (int i = 0; i < subCategoryList.size(); i++) {
            if (subCategoryList.get(i).isChecked()) {
                selectedCount++;
                valueText.setText(subCategoryList.get(i).getValue());
            }
        }
        if (selectedCount == 0) {
            // 如果没有选中，则显示全部
            valueText.setText(allLabel);
        }
        smartTagAdapter.onlyAddAll(subCategoryList);
    }

    /**
     * 收藏店铺
     */
    public void addFavorite() {
        // Posts favorite type "2" with this shop's id for the current account. On code "0" it logs
        // analytics, shows a toast, switches to the favorited style, adds 1 to the local count and
        // sets isFavorite to 1, so the next tap cancels. Other codes toast the server message. A
        // non-200 status or an empty body shows nothing.
        JavaHttpBean javaHttpBean = new JavaHttpBean();
        HashMap<String, Object> map = new HashMap<>();
        map.put("iFavoriteType", "2"); //收藏面料店铺的类型
        map.put("iFavoriteTypeId", shopInfo.getiShopId());
        javaHttpBean.setUserId(CommonUtils.getAccountId());
        javaHttpBean.setUrl("http://api.fabricmall.example/v2/favorite/add");
        javaHttpBean.setRequetboby(map);
        NetworkRequest requst = new NetworkRequest(this);
        requst.postMap(javaHttpBean, new NetworkRequest.ResponseCallback() {
            @Override
            public void isSuccess(String json, int responseCode) {
                try {
                    if (responseCode == 200 && !json.isEmpty()) {
                        FavoriteShopJavaBean fsjb = new Gson().fromJson(json, FavoriteShopJavaBean.class);
                        String code = "" + fsjb.getCode();
                        if ("0".equals(code)) {

                            HashMap<String, String> hashMap = new HashMap<>();
                            hashMap.put("user_type", "stylist");
                            hashMap.put("shop_id", shopId);
                            AnalyticsHelper.onEventWithParams(getApplicationContext(), "shop_collect", hashMap);
                            Toast.makeText(getApplicationContext(), "收藏成功！", Toast.LENGTH_SHORT).show();
                            setFavoriteStyle();
                            if (shopInfo != null) {
                                favoriteCount = favoriteCount + 1;
                                showFavoriteCount(favoriteCount);
                            }
                            shopInfo.setIsFavorite(1);
                        } else {
                            ToastUtil.show(ShowShopDetailActivity.this, fsjb.getMessage());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 取消收藏
     */
    private void cancelFavorite() {
        // Mirrors addFavorite against the cancel endpoint but parses the reply with JSONObject. A
        // code of 0 switches to the unfavorited style, subtracts 1 from the local count and sets
        // isFavorite to 0. Other codes toast the server message. A non-200 status, a null body or
        // a parse error toasts a generic failure.
        HashMap<String, Object> map = new HashMap<>();
        map.put("iFavoriteType", "2");//收藏面料店铺的类型
        map.put("iFavoriteTypeId", shopInfo.getiShopId());
        JavaHttpBean javaHttpBean = new JavaHttpBean();
        javaHttpBean.setUserId(CommonUtils.getAccountId());
        javaHttpBean.setUrl("http://api.fabricmall.example/v2/favorite/cancelFavorite");
        javaHttpBean.setRequetboby(map);
        NetworkRequest requst = new NetworkRequest(this);
        requst.postMap(javaHttpBean, new NetworkRequest.ResponseCallback() {
            @Override
            public void isSuccess(String json, int responseCode) {
                try {
                    if (200 == responseCode && null != json) {
                        JSONObject jsonObject = new JSONObject(json);
                        int code = jsonObject.getInt("code");

                        if (code == 0) {
                            Toast.makeText(ShowShopDetailActivity.this, "已取消！", Toast.LENGTH_SHORT).show();
                            setUnfavoriteStyle();
                            if (shopInfo != null) {
                                favoriteCount = favoriteCount - 1;
                                showFavoriteCount(favoriteCount);
                            }
                            shopInfo.setIsFavorite(0);
                        } else {
                            Toast.makeText(ShowShopDetailActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(ShowShopDetailActivity.this, "取消收藏失败！", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(ShowShopDetailActivity.this, "取消收藏失败！", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Multiplies dp by the screen density and adds 0.5 before truncating, which rounds positive
     * values to the nearest pixel. For example, 45 dp at density 2.75 gives 123.75 + 0.5 = 124.25,
     * so 124.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Opens the login screen only while the user is not logged in. Callers have usually checked
     * already, so this repeat check guards direct calls.
     */
    private void requireLogin() {
        if (!ActivityHelper.isLoggedIn()) {
            // 进入登录界面
            ActivityHelper.startActivity(this, LoginFirstActivity.class);
        }
    }
}
