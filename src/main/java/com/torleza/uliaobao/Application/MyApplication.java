/*
 * Sets up process-wide services when the app starts and holds app state in public static fields
 * that screens read and write directly. onCreate first stores the default SharedPreferences, then
 * builds the AppInfo and AppHelper wrappers. It then records the screen width in pixels and starts
 * the push, share and analytics SDKs. AppHelper reads and writes through the static preferences
 * field, so it only works after onCreate has run. getMetaData reads manifest meta-data for any
 * context.
 */
package com.torleza.uliaobao.Application;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;

import com.torleza.uliaobao.Bean.AddressInfoBean;
import com.torleza.uliaobao.Bean.AllClassifyBean;
import com.torleza.uliaobao.Bean.ClassificationBean;
import com.torleza.uliaobao.Bean.EveryClassificationBean;
import com.torleza.uliaobao.Bean.FabricLibListBean;
import com.torleza.uliaobao.Bean.ImUserInfoBean;
import com.torleza.uliaobao.Bean.ImUserInfoMyBean;
import com.torleza.uliaobao.Bean.OrderActivityBean;
import com.torleza.uliaobao.Bean.PinLeiBean;
import com.torleza.uliaobao.Bean.ReceiverBean;
import com.torleza.uliaobao.Bean.SearchSaveBean;
import com.torleza.uliaobao.Bean.UserFirstBean;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;

import cn.jpush.android.api.JPushInterface;

/**
 * 全局状态：偏好设置、设备信息、登录用户、数据字典和各页面之间传递的标记
 */
public class MyApplication extends Application {

    /**
     * Set in onCreate and null before it, so AppHelper calls made earlier throw
     * NullPointerException.
     */
    public static SharedPreferences preferences;
    public static AppInfo appInfo;
    public static AppHelper appHelper;

    //用户
    public static String userId = "0";//0:未选身份 1:设计师 2:面料商
    public static String defaultId;
    public static com.torleza.uliaobao.Bean.FittingCategoryBean fittingCategory;
    public static UserFirstBean userFirst;
    public static String extraText;
    public static ReceiverBean receiver = new ReceiverBean();//未处理的推送
    public static boolean hasLoggedIn;
    public static boolean loginChecked;
    public static boolean loginStateChanged;
    public static boolean fromMessageHome;
    public static long lastTime;//启动时间（秒）
    public static String categoryId;//"1":从购物车去登录
    public static ImUserInfoBean imUserInfo;
    public static ImUserInfoMyBean imUserInfoMy;
    public static FabricLibListBean fabricLibList;

    //红点
    public static boolean flagN;//新消息（含IM消息）

    //数据字典
    public static AllClassifyBean allClassify;
    public static ArrayList<PinLeiBean> pinLeiBeans;
    public static ArrayList<PinLeiBean> pinLeiList;
    public static ArrayList<ClassificationBean> classificationList;
    /**
     * categoryData and pinmingData start as empty objects, unlike the other dictionary fields,
     * which stay null until assigned.
     */
    public static EveryClassificationBean categoryData = new EveryClassificationBean();
    public static com.torleza.uliaobao.Bean.PinMingBean pinNameData;//品名
    public static com.torleza.uliaobao.Bean.PinMingBean pinmingData = new com.torleza.uliaobao.Bean.PinMingBean();//品名分组
    public static ArrayList<String> keywordList;
    public static ArrayList<AddressInfoBean> addressList;
    public static SearchSaveBean searchSaveBean;
    /**
     * These four load flags start false, as Java booleans do, and stay so until set.
     */
    public static boolean tableConfigLoaded;
    public static boolean dataDictLoaded;
    public static boolean classifyLoaded;
    public static boolean baseDataLoaded;

    //订单
    public static OrderActivityBean orderActivity;
    public static String searchText;//订单号
    public static boolean flagG;
    public static int counterO;//0:微信支付购买 其他:充值

    //搜索
    public static String cityName = "";//搜索关键字、分类id或图片地址
    public static int unreadCount;//打开搜索结果页的来源
    public static String currentTag;
    public static String channelName;//图片搜索的本地路径
    public static int searchType;
    public static String searchContent;
    public static String imageSearchFlag;
    public static boolean hasSearchResult;
    public static boolean isSearchClicked;
    public static boolean isAssociateWordClicked;
    public static boolean isAssociateWordSearched;
    public static boolean searchHandled;
    public static boolean fromHistory;
    public static String searchPage;
    public static boolean flagI;
    public static boolean flagS;
    public static boolean flagU;//是否历史关键字
    public static boolean flagV;//是否推荐关键字
    public static boolean flagW;//搜索待统计
    public static boolean flagU2;
    public static boolean searchFromHistory;
    public static boolean searchFromTag;
    public static boolean keywordSearch;
    public static boolean filterSelected;
    public static boolean historyClicked;
    public static String selectType;
    public static boolean selectFlag;
    public static String shopId;
    public static String pageSource;

    //界面
    public static int windowWidth;
    public static int windowHeight;
    public static int defaultWidth;//屏幕宽度
    public static int pageIndex;
    public static boolean interceptPullDown;
    public static boolean isReady;
    public static boolean flagY;//首页已创建
    public static boolean flagV2;
    public static boolean flagAa;
    public static boolean backToHome;
    public static boolean editFlag;
    public static String sourceText;//启动广告图片文件名

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored first, because AppHelper reads this static field on every call.
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        appInfo = new AppInfo(this);
        appHelper = new AppHelper();
        // Width in pixels of the display at start-up; nothing here updates it afterwards.
        defaultWidth = getResources().getDisplayMetrics().widthPixels;
        //推送、分享、统计
        JPushInterface.init(this);
        UMShareAPI.get(this);
        SensorsDataAPI.sharedInstance(this);
    }

    /**
     * 读取清单文件中的meta-data
     */
    public static String getMetaData(Context context, String key) {
        try {
            // GET_META_DATA is needed for info.metaData to be filled; without it the bundle is
            // null.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData != null && metaData.get(key) != null) {
                // String.valueOf covers non-string meta-data, so an integer value 42 comes back as
                // "42".
                return String.valueOf(metaData.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // A missing key, absent meta-data and a failed lookup all give the empty string.
        return "";
    }

    /**
     * 设备信息
     */
    public static class AppInfo {
        private final Context context;

        AppInfo(Context context) {
            this.context = context;
        }

        /**
         * Returns the ANDROID_ID setting, or the empty string when the setting is null.
         */
        public String getDeviceId() {
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            return id == null ? "" : id;
        }

        public String getModel() {
            return Build.MODEL;
        }
    }

    /**
     * 保存在偏好设置中的键值
     */
    public static class AppHelper {
        /**
         * Missing keys read as the empty string, so callers cannot tell an absent key from one
         * stored as empty.
         */
        public String getValue(String key) {
            return preferences.getString(key, "");
        }

        public void putValue(String key, String value) {
            // commit() writes synchronously on the calling thread; its success result is
            // discarded.
            preferences.edit().putString(key, value).commit();
        }
    }
}
