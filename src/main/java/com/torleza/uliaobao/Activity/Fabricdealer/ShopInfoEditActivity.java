/*
 * Lets a fabric dealer view and edit a shop profile. The shop's saved details are fetched from the
 * server into a form and also kept as the baseline for change detection. The user can pick a
 * region on three linked wheels built from a bundled address JSON, toggle business categories in a
 * grid popup, and receive a chosen signage image by broadcast from ShopBackgroudImgActivity. These
 * edits go into shared fields (province, city, district, businessScopeIds, signagePath,
 * tempImagePath, configId, signagePicType) that saveShopInfo validates and posts. Leaving by the
 * back key or the "check shop" button first compares the form with the baseline and offers to save
 * or discard.
 */
package com.torleza.uliaobao.Activity.Fabricdealer;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Activity.Designer.OnWheelChangeListener;
import com.torleza.uliaobao.Activity.Designer.WheelView;
import com.torleza.uliaobao.Activity.Main.AppStartActivity;
import com.torleza.uliaobao.Adapter.AbstractWheelAdapter;
import com.torleza.uliaobao.Adapter.BusinessSelShopAdapter;
import com.torleza.uliaobao.Adapter.CityWheelAdapter;
import com.torleza.uliaobao.Adapter.DistrictWheelAdapter;
import com.torleza.uliaobao.Application.MyApplication;
import com.torleza.uliaobao.Base.BaseActivity;
import com.torleza.uliaobao.Bean.AddressInfoBean;
import com.torleza.uliaobao.Bean.CitiesBean;
import com.torleza.uliaobao.Bean.DistrictsBean;
import com.torleza.uliaobao.Bean.FenLeiLevel2;
import com.torleza.uliaobao.Bean.JavaHttpBean;
import com.torleza.uliaobao.Bean.ShopDetailBean;
import com.torleza.uliaobao.Bean.ShopDetialInfoJavaBean;
import com.torleza.uliaobao.Bean.SignageTemplatesBean;
import com.torleza.uliaobao.Util.ToastUtil;
import com.torleza.uliaobao.Util.NetworkRequest;
import com.torleza.uliaobao.Util.CommonUtils;
import com.torleza.uliaobao.View.CustomView.AlertDialogBuilder;
import com.torleza.uliaobao.View.CustomView.CommonDialog;
import com.torleza.uliaobao.utils.ImageUtil;
import com.squareup.picasso.Picasso;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The same screen serves two modes chosen by the "flage" intent extra: completing a new shop's
 * profile (single save row) or editing an existing shop (submit bar with modify and check
 * buttons).
 */
public class ShopInfoEditActivity extends BaseActivity {
    /**
     * Shared with BusinessSelShopAdapter; the isChecked flag on each item is the live selection
     * state of the business-scope popup and is cleared whenever that popup is dismissed.
     */
    public LinkedList<FenLeiLevel2> categoryList = new LinkedList<FenLeiLevel2>();
    private InputMethodManager inputMethodManager;         /// 输入法管理者
    private LayoutInflater layoutInflater;             /// 布局加载器
    private RelativeLayout albumRow, cameraRow;       /// 头像相册RL, 头像相机RL
    private RelativeLayout quitRow;                     /// 取消RL
    private View popHeadView;                         /// 弹窗
    private PopupWindow headPopup;                         /// 弹窗
    private TextView popBackText;
    private TextView popBackText2;
    private RelativeLayout backLayout;
    private TextView buttonText;
    private TextView shopTitleText;
    private ImageView shopImageView;
    private EditText shopNameEdit;
    private RelativeLayout cityRow;
    private TextView shopCityText;
    private EditText shopAddressEdit;
    private EditText shopPhoneEdit;
    private RelativeLayout businessScopeRow;
    private TextView businessScopeView;
    private EditText introEdit;
    private TextView shopSettingText;
    private RelativeLayout saveRow;

    /**
     * Bottom popup holding the business-scope grid, its title and its cancel and save buttons.
     */
    private View matchSelDetailView;  /// 选择主营范围弹窗布局
    PopupWindow matchSelPopup;        /// 选择主营范围弹窗
    private GridView matchSelGrid;   /// 选择弹窗内Grid
    private BusinessSelShopAdapter businessScopeAdapter;
    private TextView matchSelTitle, matchSelCancel, matchSelSave;
    /**
     * Comma-separated category ids of the committed business scope, for example "3,7"; it is only
     * replaced when the popup's save button is pressed, and saveShopInfo refuses to post while it
     * is null or empty.
     */
    private String businessScopeIds;
    /**
     * Filled only by the popup's save button with the ids of checked categories, in list order.
     */
    private ArrayList<Integer> checkedIds = new ArrayList<>();
    /**
     * Ids toggled on in the open popup, seeded from businessScopeIds when the popup opens and kept
     * free of duplicates there.
     */
    private ArrayList<String> selectedIdStrings = new ArrayList<>();

    /**
     * Set from the loaded shop details; the shop id is also written to preferences under
     * "user_shopid".
     */
    String shopId = "";
    /**
     * Committed region parts that saveShopInfo posts; they are overwritten only when the region
     * dialog's save button is pressed or restoreShopInfo runs.
     */
    String province = "";
    String city = "";
    String district = "";
    /**
     * Region currently under the wheels; it changes on every wheel scroll and is copied into
     * province, city and district only on save, so cancelling the dialog leaves the committed
     * region untouched.
     */
    String pickedProvince = "";
    String pickedCity = "";
    String pickedDistrict = "";

    //拍照
    private Uri cameraUri;       /// 相机URI
    /**
     * Target of the crop step; case 2 of onActivityResult reads the cropped image back from it.
     */
    private Uri cropUri;         /// 裁剪后的URI
    //创建拍照图片地址
    private File photoFile = new File(Environment.getExternalStorageDirectory().getPath(), "photo.jpg");
    /**
     * The camera writes to photoFile and cropping writes to cropFile, both in the root of external
     * storage, so each new photo or crop overwrites the last.
     */
    private File cropFile = new File(Environment.getExternalStorageDirectory().getPath(), "crop_photo.jpg");

    /**
     * Bitmap decoded from the cropped image and shown in the shop image view.
     */
    private Bitmap shopBitmap = null;

    private TextView modifyShopText;
    private TextView checkShopText;
    private LinearLayout submitLayout;
    /**
     * Reused for every navigation this screen starts.
     */
    private Intent pendingIntent;
    private TextView imageTitleText;

    /**
     * True when opened with the "flage" extra set, i.e. in complete-info mode; it also makes
     * saveShopInfo send iInit "1".
     */
    private boolean fromCompleteInfo = false;
    /**
     * Server copy of the shop, used by checkChanges and restoreShopInfo as the unedited baseline
     * and passed to the image screen; it stays null until a load succeeds.
     */
    private ShopDetailBean shopDetail;
    /**
     * Current image URL. Whenever it differs from defaultImagePath, the server's image,
     * checkChanges reports an edit.
     */
    private String signagePath;
    private String defaultImagePath;

    /**
     * Static, so the last cropped file is shared by every instance of this screen.
     */
    private static File defaultFile = null;
    private String uploadedImageUrl = "";

    /**
     * Image templates the server offers; the "_400" to "_200" swap in the receiver relies on their
     * URLs.
     */
    private LinkedList<SignageTemplatesBean> signageTemplates;
    /**
     * Left holding the values of the last template scanned while looking for the default one.
     */
    private int isDefault;
    /**
     * Template id reported by the image screen; -1 means no template was picked since load or
     * revert, so saveShopInfo sends signagePicType instead.
     */
    private int configId = -1;
    private int selectedIsDefault = 0;
    private String selectedConfigValue = "";
    private String defaultConfigValue;
    private String serverSignagePic;

    /**
     * Local copy of the province, city and district tree; an empty list disables the region
     * dialog.
     */
    private ArrayList<AddressInfoBean> addressList = new ArrayList<>();
    /**
     * Image source in the codes used by the receiver: 0 system image, 1 server template, 2 own
     * upload. It decides which temp path saveShopInfo sends.
     */
    private int defFlag;
    private int imgType;
    /**
     * Sent as iSignagePicType unless configId is set; the image receiver sets it to 5 after a
     * template pick and to -1 after an own upload.
     */
    private int signagePicType = 0;//店铺图片类型
    /**
     * Index into signageTemplates of the chosen template, -1 when none.
     */
    private int selectedPos = -1;//默认图片选择索引

    /**
     * Template index last returned by the image screen; -2 until a result arrives.
     */
    private int backPos = -2;
    private String tempImagePath;// 返回修改的图片路径
    private String shopNameValue;
    private String regionText;
    private String addressValue;
    private String phoneValue;
    private String businessScopeValue;
    private String memoValue;
    /**
     * Result of the latest checkChanges; it keeps its old value if the baseline was never loaded.
     */
    private boolean hasChanges = false;
    /**
     * Region label with spaces removed, compared with the baseline's province, city and district
     * joined with no separator.
     */
    private String areaKey;
    /**
     * Set by the save-on-exit dialog: true when the exit came from the check-shop button, so a
     * successful save opens the detail screen instead of finishing.
     */
    private boolean returnToDetail;
    private boolean saveRequested;
    /**
     * Set when a save opens the detail screen; onResume then reloads the shop from the server so
     * the baseline matches what was saved.
     */
    private boolean reloadOnResume = false;

    @Override
    protected int getLayoutId() {
        // Layout inflated for this screen.
        return R.layout.zc_shopinfo_activity;
    }

    @Override
    protected void initViews() {
        // A missing intent leaves fromCompleteInfo false, so the screen opens in edit mode.
        Intent intent = getIntent();
        if (intent != null) {
            fromCompleteInfo = intent.getBooleanExtra("flage", false);
        }

        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        backLayout = (RelativeLayout) findViewById(R.id.black_select_angqing);
        buttonText = (TextView) findViewById(R.id.button_text);

        shopTitleText = (TextView) findViewById(R.id.shop_text);
        shopImageView = (ImageView) findViewById(R.id.shop_image);
        shopNameEdit = (EditText) findViewById(R.id.shop_name);
        cityRow = (RelativeLayout) findViewById(R.id.city_RL);
        shopCityText = (TextView) findViewById(R.id.shop_city);

        shopAddressEdit = (EditText) findViewById(R.id.shop_address);
        shopPhoneEdit = (EditText) findViewById(R.id.shop_phone);
        businessScopeRow = (RelativeLayout) findViewById(R.id.zhuying_RL);
        businessScopeView = (TextView) findViewById(R.id.zhuying_tv);
        introEdit = (EditText) findViewById(R.id.jianjie_tv);

        shopSettingText = (TextView) findViewById(R.id.my_shop_setting_tv);

        saveRow = (RelativeLayout) findViewById(R.id.save_RL);
        submitLayout = (LinearLayout) findViewById(R.id.my_shop_submit_llyt);
        modifyShopText = (TextView) findViewById(R.id.modify_shop_tv);
        checkShopText = (TextView) findViewById(R.id.check_shop_tv);

        // Complete-info mode shows only the single save row; edit mode hides it and shows the
        // modify and check buttons, both of which save or exit through the same methods.
        if (fromCompleteInfo) {
            shopTitleText.setText("完善店铺信息");
            buttonText.setText("确定");
            saveRow.setVisibility(View.VISIBLE);
            submitLayout.setVisibility(View.GONE);
        } else {
            shopTitleText.setText("我的店铺");
            saveRow.setVisibility(View.GONE);
            submitLayout.setVisibility(View.VISIBLE);
        }

        layoutInflater = LayoutInflater.from(this);
        // Photo-source popup with album, camera and cancel rows. Shown dimmed through
        // setWindowAlpha, it restores full opacity on dismiss.
        popHeadView = layoutInflater.inflate(R.layout.z_popwind_head, null);              /// 获取头像菜单布局
        popBackText = (TextView) popHeadView.findViewById(R.id.back_image);
        popBackText2 = (TextView) popHeadView.findViewById(R.id.back_image2);
        /// 创建头像弹窗实例
        headPopup = new PopupWindow(popHeadView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        headPopup.setBackgroundDrawable(new BitmapDrawable());
        headPopup.setOutsideTouchable(true);
        headPopup.setFocusable(true);
        headPopup.setAnimationStyle(R.style.popwin_anim_style);
        headPopup.setOnDismissListener(new AlphaResetListener()); /// 弹窗消失监听
        albumRow = (RelativeLayout) popHeadView.findViewById(R.id.upload_from_Album_rl);
        cameraRow = (RelativeLayout) popHeadView.findViewById(R.id.upload_from_Camera_rl);
        quitRow = (RelativeLayout) popHeadView.findViewById(R.id.quit_rl);

        matchSelDetailView = getLayoutInflater().inflate(R.layout.match_sel_detail_pop, null); /// 获取选择详情布局
        // The listener set on this popup here is replaced in bindListeners by one that also clears
        // the grid selection; both restore window opacity.
        matchSelPopup = new PopupWindow(matchSelDetailView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false); /// 初始化主营范围弹窗
        matchSelPopup.setOnDismissListener(new AlphaResetListener());
        matchSelPopup.setAnimationStyle(R.style.popwin_anim_style);
        matchSelPopup.setBackgroundDrawable(new BitmapDrawable());
        matchSelPopup.setOutsideTouchable(true);
        matchSelPopup.setFocusable(true);
        matchSelGrid = (GridView) matchSelDetailView.findViewById(R.id.match_sel_gv);
        matchSelCancel = (TextView) matchSelDetailView.findViewById(R.id.tv1);
        matchSelSave = (TextView) matchSelDetailView.findViewById(R.id.match_sel_save);
        matchSelTitle = (TextView) matchSelDetailView.findViewById(R.id.match_sel_tv);
        // The adapter holds categoryList itself, so filling that list and toggling its flags is
        // what changes the grid.
        businessScopeAdapter = new BusinessSelShopAdapter(categoryList, this); /// 主营类别Grid的适配器

        // The parsed address tree is cached on the application. The first instance creates the
        // shared list and parses the asset; later instances only copy the cache, even if an
        // earlier parse left it empty.
        if (MyApplication.addressList == null) {
            MyApplication.addressList = new ArrayList<AddressInfoBean>();
            loadAddressData();
        } else {
            addressList.clear();
            addressList.addAll(MyApplication.addressList);
        }
        imageTitleText = (TextView) findViewById(R.id.imge_title_tv);
        imageTitleText.setVisibility(View.GONE);
        // The form starts empty and is filled asynchronously when the detail request returns.
        loadShopDetail();
        // Must pair with the unregisterReceiver call in onDestroy.
        registerActionReceiver();
    }

    /**
     * Posts the account id from preferences and, on HTTP 200 with a non-empty body and a response
     * code of 0, fills every form field, the region, the business scope and the image state from
     * the returned shop. Any other outcome leaves the form as it was, and any exception while
     * parsing or filling is only printed. It runs at startup and again from onResume after a save
     * that opened the detail screen.
     */
    private void loadShopDetail() {
        JavaHttpBean jBean = new JavaHttpBean();
        HashMap<String, Object> params = new HashMap<>();
        MyApplication.preferences.getString("user_shopid", null);
        String iUid = MyApplication.preferences.getString("iAccountID", null);
        params.put("iUid", iUid);

        jBean.setUrl("http://api.fabric-shop.example/v2/shop/getShopDetail");
        jBean.setRequetboby(params);
        NetworkRequest request = new NetworkRequest(this);
        request.postMap(jBean, new NetworkRequest.ResponseCallback() {

            @Override
            public void isSuccess(String result, int code) {
                try {
                    if (code == 200 && !result.isEmpty()) {
                        Gson gson = new Gson();
                        ShopDetialInfoJavaBean shopDetials = gson.fromJson(result, ShopDetialInfoJavaBean.class);
                        String errCode = shopDetials.getCode() + "";
                        // Kept even before the code is checked, so the baseline can be set from a
                        // response whose code is not 0.
                        shopDetail = shopDetials.getData();

                        if ("0".equals(errCode)) {

                            if (shopDetail.getsShopName() != null) {
                                shopNameEdit.setText(shopDetail.getsShopName());
                                imageTitleText.setText(shopDetail.getsShopName());
                            }
                            // Only when both province and city are empty does the placeholder
                            // show; otherwise the label is the three parts joined by single
                            // spaces, which checkChanges later strips.
                            if (shopDetail.getsProvince().equals("") && shopDetail.getsProvince().length() < 1 && shopDetail.getsCity().equals("") && shopDetail.getsCity().length() < 1) {
                                shopCityText.setText("请选择所在地区");
                            } else {
                                shopCityText.setText(shopDetail.getsProvince() + " " + shopDetail.getsCity() + " " + shopDetail.getsDistrict());
                            }
                            province = shopDetail.getsProvince();
                            city = shopDetail.getsCity();
                            district = shopDetail.getsDistrict();
                            if (shopDetail.getsAddress() != null) {
                                shopAddressEdit.setText(shopDetail.getsAddress());
                            }
                            if (shopDetail.getsContactInfo() != null) {
                                shopPhoneEdit.setText(shopDetail.getsContactInfo());
                            }
                            if (shopDetail.getsMemo() != null) {
                                introEdit.setText(shopDetail.getsMemo());
                            }

                            if (shopDetail.getiShopId() != null) {
                                shopId = shopDetail.getiShopId();
                                MyApplication.preferences.edit().putString("user_shopid", shopDetail.getiShopId()).commit();
                            }

                            // Both the readable scope label and the id list are overwritten only
                            // when non-empty, so an empty server value keeps whatever the form
                            // had.
                            if (shopDetail.getsBusinessScopeChinese() != null && shopDetail.getsBusinessScopeChinese().length() > 0) {
                                businessScopeView.setText(shopDetail.getsBusinessScopeChinese());
                            }

                            if (shopDetail.getsBusinessScope() != null && shopDetail.getsBusinessScope().length() > 0) {
                                businessScopeIds = shopDetail.getsBusinessScope();
                            }

                            //iSignagePicType（店铺图片配置）：
                            //0：系统默认图片
                            //小于0：自助上传图片
                            //大于0：从配置列表中选择的模板
                            int picType = shopDetail.getiSignagePicType();

                            // Maps the server picture type to the state the image screen expects:
                            // negative gives defFlag 2 and imgType -1, zero gives defFlag 0 and
                            // imgType 0, positive gives imgType 1 and picks the first template
                            // whose isDef is 1. For templates with isDef values 0, 1, 0 the scan
                            // stops at index 1 with selectedPos 1 and defFlag 1; if none is
                            // marked, selectedPos ends -1 and defFlag keeps its previous value.
                            signageTemplates = shopDetail.getSignageTemplates();
                            if (picType < 0) {
                                defFlag = 2;
                                imgType = -1;
                            } else if (picType == 0) {
                                defFlag = 0;
                                imgType = 0;
                            } else if (picType > 0) {
                                imgType = 1;
                                if (signageTemplates != null && signageTemplates.size() > 0) {
                                    for (int i = 0; i < signageTemplates.size(); i++) {
                                        isDefault = signageTemplates.get(i).getIsDef();
                                        defaultConfigValue = signageTemplates.get(i).getConfigValue();
                                        if (isDefault == 1) {
                                            selectedIsDefault = isDefault;
                                            selectedConfigValue = defaultConfigValue;
                                            selectedPos = i;
                                            defFlag = 1;
                                            break;
                                        } else {
                                            selectedIsDefault = 0;
                                            selectedConfigValue = "";
                                            selectedPos = -1;
                                        }
                                    }
                                }
                            }

                            // The server image becomes both the baseline and the current path, so
                            // right after loading checkChanges finds no image change. A null image
                            // shows the placeholder and leaves both paths as they were.
                            serverSignagePic = shopDetail.getsSignagePic();
                            if (serverSignagePic != null) {
                                defaultImagePath = serverSignagePic;
                                signagePath = serverSignagePic;
                                Picasso.with(ShopInfoEditActivity.this).load(signagePath).fit().placeholder(R.drawable.t_defult150_150).error(R.drawable.t_defult150_150).into(shopImageView);
                            } else {
                                shopImageView.setImageResource(R.drawable.t_defult150_150);
                            }

                            // Stored as loaded; it is what saveShopInfo posts when no template was
                            // picked.
                            signagePicType = shopDetail.getiSignagePicType();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Returns null only when the object or key is null; a missing key, a JSON null or a read error
     * all give "", so callers never get null for real input.
     */
    public String optJsonString(JSONObject jsonObject, String key) {
        String value = null;
        try {
            if (jsonObject == null || key == null) {
                return null;
            } else if (jsonObject.has(key) && !jsonObject.isNull(key)) {
                value = jsonObject.getString(key);
            }
        } catch (JSONException e) {
            Log.d("解析json错误", "key:" + key);
            e.printStackTrace();
        }
        if (value == null) {
            value = "";
        }
        return value;

    }

    /*
     * 读取 assets 中的 address.json 文本
     * */
    public static String readAddressJson(Context mContext) {
        // Reads address.json from assets line by line and concatenates without newlines. On a read
        // error it returns whatever was read so far, possibly an empty string; the reader is
        // always closed in finally.
        StringBuilder str = new StringBuilder();
        BufferedReader bufferedReader = null;
        try {
            AssetManager am = mContext.getAssets();
            bufferedReader = new BufferedReader(new InputStreamReader(am.open("address.json")));
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                str.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return str.toString();
    }

    /**
     * Parses the bundled address JSON into province, city and district beans. The top-level array
     * is wrapped as {"data": ...} so JSONObject can read it. Each province must have a "Cities"
     * array or the whole parse throws. A city without "Districts" gets an empty district list.
     */
    private void loadAddressData() {
        String content = readAddressJson(getApplicationContext());

        try {
            JSONArray infoList = null;
            String jsonStr = "{\"data\":" + content + "}";
            Log.e("获取地址：", jsonStr);
            JSONObject jsonObject = new JSONObject(jsonStr);
            infoList = jsonObject.getJSONArray("data");
            ArrayList<AddressInfoBean> beanArrayList = new ArrayList<AddressInfoBean>();

            for (int i = 0; i < infoList.length(); i++) {
                AddressInfoBean bean = new AddressInfoBean();
                JSONObject obj = infoList.getJSONObject(i);
                bean.setpId(optJsonString(obj, "id"));
                bean.setpValue(optJsonString(obj, "value"));
                JSONArray cityListArr = obj.getJSONArray("Cities");
                ArrayList<CitiesBean> cityList = new ArrayList<CitiesBean>();
                for (int j = 0; j < cityListArr.length(); j++) {
                    CitiesBean cityBean = new CitiesBean();
                    JSONObject cityObj = cityListArr.getJSONObject(j);
                    cityBean.setcId(optJsonString(cityObj, "id"));
                    cityBean.setcValue(optJsonString(cityObj, "value"));
                    JSONArray distListArr = cityObj.optJSONArray("Districts");
                    ArrayList<DistrictsBean> distList = new ArrayList<DistrictsBean>();
                    for (int k = 0; distListArr != null && k < distListArr.length(); k++) {
                        DistrictsBean distBean = new DistrictsBean();
                        JSONObject distObj = distListArr.getJSONObject(k);
                        distBean.setdId(optJsonString(distObj, "id"));
                        distBean.setdValue(optJsonString(distObj, "value"));
                        distList.add(distBean);
                    }
                    cityBean.setDisList(distList);
                    cityList.add(cityBean);
                }
                bean.setCityList(cityList);
                beanArrayList.add(bean);

            }
            Log.e("长度===", beanArrayList.size() + "||");
            // Both lists are filled only after every province parsed, so a parse error leaves them
            // exactly as before.
            MyApplication.addressList.addAll(beanArrayList);


            addressList.clear();
            addressList.addAll(beanArrayList);


        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载主营范围分类列表
     */
    private void loadCategories() {
        // Appends the dictionary's categories only if it is already loaded; otherwise it starts
        // loading through AppStartActivity and adds nothing now, and the business-scope row shows
        // a retry toast until the data is there.
        if (MyApplication.dataDictLoaded) {
            categoryList.addAll(MyApplication.allClassify.getCategory());
        } else {
            AppStartActivity.loadDataDictionary(this);
        }
    }

    @Override
    protected void initData() {
        // Categories must be present before bindListeners, since the scope popup reads
        // categoryList when opened.
        loadCategories();
        bindListeners();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through exitPage so unsaved edits are checked before finishing; super
        // is not called and false is returned for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitPage(true);
        }
        return false;

    }

    private void bindListeners() {
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                exitPage(true);

            }
        });
        // Hands the current image state and the whole baseline to the image screen. Its choice
        // comes back through imgResultReceiver, not onActivityResult.
        shopSettingText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pendingIntent = new Intent(ShopInfoEditActivity.this, ShopBackgroudImgActivity.class);
                pendingIntent.putExtra("sSignagePic", signagePath);
                pendingIntent.putExtra("defImgUrl", defaultImagePath);
                pendingIntent.putExtra("selectPos", selectedPos);
                pendingIntent.putExtra("selectUrl", selectedConfigValue);
                pendingIntent.putExtra("defFlage", defFlag);
                pendingIntent.putExtra("imgType", imgType);

                Bundle myBundle = new Bundle();
                myBundle.putSerializable("ShopDetailBean", shopDetail);

                pendingIntent.putExtras(myBundle);
                startActivity(pendingIntent);
            }
        });
        // Opens the shop detail screen, asking first whether to save when the form differs from
        // the baseline.
        checkShopText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitPage(false);
            }
        });

        businessScopeRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens only once the data dictionary is loaded. It marks every category whose id
                // appears in businessScopeIds and seeds selectedIdStrings with those ids; "3,7"
                // checks the categories with ids 3 and 7 and gives ["3","7"]. The window is dimmed
                // to 0.5 while the popup shows.
                if (MyApplication.dataDictLoaded) {
                    setWindowAlpha((float) 0.5);
                    selectedIdStrings.clear();
                    if (businessScopeIds != null && businessScopeIds.length() > 0) {
                        String[] businessScopeStrings = businessScopeIds.split(",");
                        for (int i = 0; i < businessScopeStrings.length; i++) {
                            for (int j = 0; j < categoryList.size(); j++) {
                                if (businessScopeStrings[i].equals("" + categoryList.get(j).getId())) {
                                    categoryList.get(j).setIsChecked(true);
                                }
                            }
                            // Skips ids already collected, so a repeated id in businessScopeIds
                            // such as "3,3" is stored once.
                            if (selectedIdStrings.size() > 0) {
                                if (!selectedIdStrings.contains(businessScopeStrings[i])) {
                                    selectedIdStrings.add(businessScopeStrings[i]);
                                }
                            } else {
                                selectedIdStrings.add(businessScopeStrings[i]);
                            }
                        }
                    }
                    matchSelTitle.setText("选择主营范围");
                    matchSelGrid.setAdapter(businessScopeAdapter);
                    businessScopeAdapter.notifyDataSetChanged();
                    matchSelPopup.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                } else {
                    Toast.makeText(ShopInfoEditActivity.this, "网络异常请稍后重试！", Toast.LENGTH_SHORT).show();
                    loadCategories();
                }

            }
        });

        // Each tap flips the tapped category's flag and adds or removes its id from
        // selectedIdStrings, then redraws the grid through the adapter.
        matchSelGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                matchSelTitle.setText("选择主营范围");

                if (!categoryList.get(position).isChecked()) {
                    selectedIdStrings.add("" + categoryList.get(position).getId());
                    categoryList.get(position).setIsChecked(true);
                } else {
                    for (int i = 0; i < selectedIdStrings.size(); i++) {
                        if (("" + categoryList.get(position).getId()).equals(selectedIdStrings.get(i))) {
                            selectedIdStrings.remove(i);
                        }
                    }
                    categoryList.get(position).setIsChecked(false);
                }
                businessScopeAdapter.dateChanged(categoryList);
            }
        });

        ///  弹窗消失监听
        matchSelPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Clearing every flag on dismiss means the next open rebuilds the selection from
                // businessScopeIds, so cancelling or tapping outside discards the toggles.
                for (int i = 0; i < categoryList.size(); i++) {
                    categoryList.get(i).setIsChecked(false);
                }
                selectedIdStrings.clear();
                checkedIds.clear();
                setWindowAlpha((float) 1.0);
            }
        });

        /// 保存按钮点击
        matchSelSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Commits the checked categories in list order: categories A (id 3) and B (id 7)
                // both checked give the label "A B " and the ids "3,7". With nothing checked the
                // label returns to the placeholder and the ids become "", which saveShopInfo
                // rejects. An empty category list changes neither. Dismissing then clears the
                // flags.
                checkedIds.clear();
                if (categoryList.size() > 0) {
                    for (int i = 0; i < categoryList.size(); i++) {
                        if (categoryList.get(i).isChecked()) {
                            checkedIds.add(categoryList.get(i).getId());
                        }
                    }
                    if (checkedIds.size() > 0) {
                        businessScopeIds = "";
                        String businessScopeCheckedText = "";
                        for (int i = 0; i < checkedIds.size(); i++) {
                            for (int j = 0; j < categoryList.size(); j++) {
                                if (categoryList.get(j).getId() == checkedIds.get(i)) {
                                    businessScopeCheckedText += categoryList.get(j).getValue() + " ";
                                    if (i == 0) {
                                        businessScopeIds = "" + categoryList.get(j).getId();
                                    } else {
                                        businessScopeIds += "," + categoryList.get(j).getId();
                                    }
                                }
                            }
                        }
                        businessScopeView.setText(businessScopeCheckedText);
                    } else {
                        businessScopeView.setText("请选择主营范围");
                        businessScopeIds = "";
                    }
                }
                matchSelPopup.dismiss();
                setWindowAlpha((float) 1.0);
            }
        });

        /// 取消按钮点击
        matchSelCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss alone discards the toggles, because the dismiss listener clears every
                // flag and businessScopeIds is left unchanged.
                matchSelPopup.dismiss();
            }
        });

        cityRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog needs the parsed address tree; without it the user is told and the
                // asset is parsed again for the next tap.
                if (addressList.size() > 0) {
                    final View view1 = buildCityPicker();
                    final AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(ShopInfoEditActivity.this)
                            .create()
                            .setTitle("选择城市")
                            .setCustomView(view1)
                            .setNegativeButton("取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            });

                    // Commits the wheel selection. A city with no districts gives an empty
                    // pickedDistrict and a two-part label.
                    alertDialogBuilder.setPositiveButton("保存", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (pickedDistrict.equals("")) {
                                shopCityText.setText(pickedProvince + " " + pickedCity);
                            } else {
                                shopCityText.setText(pickedProvince + " " + pickedCity + " " + pickedDistrict);
                            }
                            province = pickedProvince;
                            city = pickedCity;
                            district = pickedDistrict;
                        }
                    });
                    alertDialogBuilder.show();
                } else {
                    ToastUtil.show(getApplicationContext(), "地区信息获取失败,请重试");
                    loadAddressData();
                }
            }

            private View buildCityPicker() {
                // Builds province, city and district wheels that cascade: the province wheel
                // refills the city and district wheels, and the city wheel refills the district
                // wheel. The picked values are preset to the first province, its first city and
                // that city's first district, so saving without scrolling commits those. The first
                // province must have at least one city.
                View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.wheelcity_cities_layout, null);

                final WheelView countries = (WheelView) view.findViewById(R.id.wheelcity_country);
                countries.setVisibleItems(3);
                countries.setViewAdapter(new AddressWheelAdapter(getApplicationContext()));
                final ArrayList<CitiesBean> list = new ArrayList<CitiesBean>();
                final ArrayList<DistrictsBean> mCubeList = new ArrayList<DistrictsBean>();
                final WheelView city = (WheelView) view.findViewById(R.id.wheelcity_city);
                city.setVisibleItems(0);
                final WheelView ccity = (WheelView) view.findViewById(R.id.wheelcity_ccity);
                ccity.setVisibleItems(0);

                countries.setCurrentItem(0);
                fillCityWheel(city, list, 0);
                fillDistrictWheel(ccity, mCubeList, countries.getCurrentItem());

                pickedProvince = addressList.get(0).getpValue();
                pickedCity = addressList.get(0).getCityList().get(0).getcValue();
                if (addressList.get(0).getCityList().get(0).getDisList().size() > 0) {
                    pickedDistrict = addressList.get(0).getCityList().get(0).getDisList().get(0).getdValue();
                } else {
                    pickedDistrict = "";
                }
                // A new province resets both lower wheels to index 0, so the picked city and
                // district become that province's first city and its first district, or "" when it
                // has none.
                countries.addChangingListener(new OnWheelChangeListener() {
                    @Override
                    public void onChanged(WheelView wheel, int oldValue, int newValue) {
                        fillCityWheel(city, list, newValue);
                        fillDistrictWheel(ccity, mCubeList, countries.getCurrentItem());

                        pickedProvince = addressList.get(newValue).getpValue();
                        pickedCity = addressList.get(newValue).getCityList().get(0).getcValue();
                        if (addressList.get(newValue).getCityList().get(0).getDisList().size() == 0) {
                            pickedDistrict = "";
                        } else {
                            pickedDistrict = addressList.get(newValue).getCityList().get(0).getDisList().get(0).getdValue();
                        }
                    }
                });
                // A new city keeps the province from the first wheel and resets the district wheel
                // to that city's first entry.
                city.addChangingListener(new OnWheelChangeListener() {

                    @Override
                    public void onChanged(WheelView wheel, int oldValue, int newValue) {

                        fillDistrictWheelByCity(ccity, mCubeList, countries.getCurrentItem(), newValue);

                        pickedProvince = addressList.get(countries.getCurrentItem()).getpValue();
                        pickedCity = addressList.get(countries.getCurrentItem()).getCityList().get(newValue).getcValue();

                        if (addressList.get(countries.getCurrentItem()).getCityList().get(newValue).getDisList().size() > 0) {
                            pickedDistrict = addressList.get(countries.getCurrentItem()).getCityList().get(newValue).getDisList().get(0).getdValue();
                        } else {
                            pickedDistrict = "";
                        }
                    }

                });
                // Only the district changes here; province and city are reread from the other
                // wheels' current positions.
                ccity.addChangingListener(new OnWheelChangeListener() {
                    @Override
                    public void onChanged(WheelView wheel, int oldValue, int newValue) {
                        pickedProvince = addressList.get(countries.getCurrentItem()).getpValue();
                        pickedCity = addressList.get(countries.getCurrentItem()).getCityList().get(city.getCurrentItem()).getcValue();

                        pickedDistrict = addressList.get(countries.getCurrentItem()).getCityList().get(city.getCurrentItem()).getDisList().get(newValue).getdValue();
                    }
                });
                return view;
            }
        });

        saveRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves directly without the unsaved-changes dialog; returnToDetail keeps its
                // current value.
                saveRequested = true;
                saveShopInfo();
            }
        });

        modifyShopText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveRequested = true;
                saveShopInfo();
            }
        });

        // Tapping the image itself does nothing; image changes go through the settings link.
        shopImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        albumRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Album results come back to onActivityResult under request code 0.
                ImageUtil.openAlbum((Activity) ShopInfoEditActivity.this.context, 0);
                headPopup.dismiss();
                setWindowAlpha(1f);
            }
        });

        cameraRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Camera results come back under request code 1, written to photoFile. From
                // Android 7 on, a file URI cannot be handed to another app, so a FileProvider
                // content URI is used instead.
                setWindowAlpha(1f);
                if (CommonUtils.isSdcardMounted()) {
                    cameraUri = Uri.fromFile(photoFile);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {   //如果在Android7.0以上,使用FileProvider获取Uri
                        cameraUri = FileProvider.getUriForFile(ShopInfoEditActivity.this.context, "com.torleza.uliaobao.fileprovider", photoFile);
                    }
                    ImageUtil.takePhoto((Activity) ShopInfoEditActivity.this.context, cameraUri, 1);
                    headPopup.dismiss();
                } else {
                    Toast.makeText(ShopInfoEditActivity.this, "未找到存储卡，无法存储照片！", Toast.LENGTH_LONG).show();
                }
            }
        });

        /// 退出弹窗
        quitRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the photo popup and undims the window.
                headPopup.dismiss();
                setWindowAlpha(1f);
            }
        });

    }

    /**
     * Checks the form against the baseline first; with edits it defers to the save dialog.
     * Otherwise the back route finishes and the check route opens the detail screen while keeping
     * this screen in the stack.
     */
    private void exitPage(boolean isFromBackBtn) {
        checkChanges();
        if (hasChanges) {
            showUnsavedDialog(isFromBackBtn);
        } else {
            if (isFromBackBtn) {
                finish();
            } else {
                pendingIntent = new Intent(ShopInfoEditActivity.this, ShowShopDetailActivity.class);
                if (shopDetail != null) {
                    pendingIntent.putExtra("shopId", shopDetail.getiShopId());
                }
                startActivity(pendingIntent);
            }
        }
    }

    /**
     * Puts the committed fields and the form text back to the baseline and reverts the image path
     * to the server image, clearing any pending upload and template id. The image view, defFlag,
     * imgType and selectedPos keep their current values. shopDetail must be non-null here.
     */
    private void restoreShopInfo() {
        province = shopDetail.getsProvince();
        city = shopDetail.getsCity();
        district = shopDetail.getsDistrict();
        businessScopeIds = shopDetail.getsBusinessScope();
        signagePath = defaultImagePath;
        tempImagePath = null;
        configId = -1;
        signagePicType = shopDetail.getiSignagePicType();
        if (shopDetail.getsShopName() != null) {
            shopNameEdit.setText(shopDetail.getsShopName());
            imageTitleText.setText(shopDetail.getsShopName());
        }
        if (shopDetail.getsProvince().equals("") && shopDetail.getsProvince().length() < 1 && shopDetail.getsCity().equals("") && shopDetail.getsCity().length() < 1) {
            shopCityText.setText("请选择所在地区");
        } else {
            shopCityText.setText(shopDetail.getsProvince() + " " + shopDetail.getsCity() + " " + shopDetail.getsDistrict());
        }
        if (shopDetail.getsAddress() != null) {
            shopAddressEdit.setText(shopDetail.getsAddress());
        }
        if (shopDetail.getsContactInfo() != null) {
            shopPhoneEdit.setText(shopDetail.getsContactInfo());
        }

        if (shopDetail.getsMemo() != null) {
            introEdit.setText(shopDetail.getsMemo());
        }

        if (shopDetail.getsBusinessScopeChinese() != null && shopDetail.getsBusinessScopeChinese().length() > 0) {
            businessScopeView.setText(shopDetail.getsBusinessScopeChinese());
        }
    }

    /**
     * 检查页面内容相对已加载的店铺信息是否有修改
     */
    private void checkChanges() {
        // Reads every field, trimmed, and compares them with the baseline in a fixed order: image
        // path, name, region, address, contact, scope label, memo. The first difference sets
        // hasChanges true; only when all match is it set false. Placeholders count as empty, and
        // the region label "A B C" is compared as "ABC" against province, city and district
        // joined.
        try {

            shopNameValue = shopNameEdit.getText().toString().trim();
            regionText = shopCityText.getText().toString().trim();
            addressValue = shopAddressEdit.getText().toString().trim();
            phoneValue = shopPhoneEdit.getText().toString().trim();
            businessScopeValue = businessScopeView.getText().toString().trim();
            memoValue = introEdit.getText().toString().trim();
            if (shopDetail != null) {

                if (regionText.equals("请选择所在地区")) {
                    areaKey = "";
                } else {
                    areaKey = regionText.replaceAll(" ", "");
                }

                if (businessScopeValue.equals("请选择主营范围")) {
                    businessScopeValue = "";
                }

                String region = shopDetail.getsProvince() + shopDetail.getsCity() + shopDetail.getsDistrict();

                // TextUtils.equals treats two nulls as equal, so a shop with no image and no new
                // pick is unchanged.
                if (!TextUtils.equals(defaultImagePath, signagePath)) {
                    ToastUtil.log("pppppppp11111", defaultImagePath + "========" + signagePath);
                    hasChanges = true;

                } else if (!TextUtils.equals(shopNameValue, shopDetail.getsShopName())) {
                    ToastUtil.log("pppppppp11111", shopNameValue + "========" + shopDetail.getsShopName());
                    hasChanges = true;
                } else if (!TextUtils.equals(areaKey, region)) {
                    ToastUtil.log("pppppppp6666", regionText + "========" + region);
                    hasChanges = true;
                } else if (!TextUtils.equals(addressValue, shopDetail.getsAddress())) {
                    ToastUtil.log("pppppppp2222", addressValue + "========" + shopDetail.getsAddress());
                    hasChanges = true;
                } else if (!TextUtils.equals(phoneValue, shopDetail.getsContactInfo())) {
                    ToastUtil.log("pppppppp3333", phoneValue + "========" + shopDetail.getsContactInfo());
                    hasChanges = true;

                } else if (!TextUtils.equals(businessScopeValue, shopDetail.getsBusinessScopeChinese())) {
                    ToastUtil.log("pppppppp4444", businessScopeValue + "========" + shopDetail.getsBusinessScopeChinese());
                    hasChanges = true;

                } else if (!TextUtils.equals(memoValue, shopDetail.getsMemo())) {
                    ToastUtil.log("pppppppp5555", memoValue + "========" + shopDetail.getsMemo());
                    hasChanges = true;
                } else
                    hasChanges = false;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Saving keeps the exit route: after the back key a successful save finishes the screen, after
     * the check button it opens the detail screen. Discarding on the check route also reverts the
     * form, so coming back here shows the loaded data.
     */
    private void showUnsavedDialog(final boolean isFromBackBtn) {

        CommonDialog dialog = new CommonDialog.DialogBuilder(this)
                .setTitleText("你已修改了店铺内容，是否保存此次修改？")
                .setMessage("")
                .setPositiveButton("保存", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {

                            dialog.dismiss();

                            if (isFromBackBtn) {
                                saveRequested = false;
                                returnToDetail = false;
                                saveShopInfo();
                            } else {
                                saveRequested = false;
                                returnToDetail = true;
                                saveShopInfo();
                            }


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .setNegativeButton("不保存", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (isFromBackBtn) {
                            finish();
                        } else {
                            pendingIntent = new Intent(ShopInfoEditActivity.this, ShowShopDetailActivity.class);
                            if (shopDetail != null)
                                pendingIntent.putExtra("shopId", shopDetail.getiShopId());
                            startActivity(pendingIntent);
                            restoreShopInfo();
                        }
                    }
                })
                .createSingleContent();
        // Touching outside does not close the dialog, so the user must choose save or discard.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void saveShopInfo() {
        // Validates in order — name, region city, address, contact, business scope — and on the
        // first empty one shows a toast and returns without sending. The image part sends
        // signagePath in template mode and tempImagePath otherwise, each only when non-null.
        final String userId = MyApplication.preferences.getString("iAccountID", "");
        final HashMap<String, Object> params = new HashMap<>();

        if (defFlag == 1) {
            if (signagePath != null) {
                params.put("imgTempPath", signagePath);
            }
        } else {
            if (tempImagePath != null) {
                params.put("imgTempPath", tempImagePath);
            }
        }

        if (fromCompleteInfo) {
            params.put("iInit", "1");

        }

        if (shopNameEdit.getText().toString().equals("")) {
            Toast.makeText(getApplicationContext(), "请输入店名称", Toast.LENGTH_SHORT).show();
        } else {
            params.put("sShopName", shopNameEdit.getText().toString());
            // An empty province is filled from city and written back to the field, so later saves
            // and checks see the city value there too.
            if (province == null || "".equals(province)) {
                province = city;
                params.put("sProvince", province);
            } else {
                params.put("sProvince", province);
            }
            if (city == null || "".equals(city)) {
                Toast.makeText(getApplicationContext(), "请选择所在地区", Toast.LENGTH_SHORT).show();
            } else {
                params.put("sCity", city);
                if (district != null && district.length() > 0) {
                    params.put("sDistrict", district);
                }
                if (shopAddressEdit.getText().toString() == null || shopAddressEdit.getText().toString().equals("")) {
                    Toast.makeText(getApplicationContext(), "请输入详细地址", Toast.LENGTH_SHORT).show();
                } else {
                    params.put("sAddress", shopAddressEdit.getText().toString());
                    if (shopPhoneEdit.getText().toString() == null || shopPhoneEdit.getText().toString().equals("")) {
                        Toast.makeText(getApplicationContext(), "请输入联系方式", Toast.LENGTH_SHORT).show();
                    } else {
                        params.put("sContactInfo", shopPhoneEdit.getText().toString());
                        if (businessScopeIds == null || businessScopeIds.equals("")) {
                            Toast.makeText(getApplicationContext(), "请选择主营范围", Toast.LENGTH_SHORT).show();
                        } else {
                            params.put("sBusinessScope", businessScopeIds);
                            params.put("sMemo", introEdit.getText().toString());

                            // Without a template pick since load or revert, the stored picture
                            // type is sent; after a template pick its config id is sent instead.
                            if (configId == -1) {
                                params.put("iSignagePicType", signagePicType);
                            } else {
                                params.put("iSignagePicType", configId);
                            }

                            JavaHttpBean jBean = new JavaHttpBean();
                            jBean.setUserId(userId);
                            jBean.setUrl("http://api.fabric-shop.example/v2/shop/setShopInfo");
                            jBean.setRequetboby(params);
                            NetworkRequest request = new NetworkRequest(ShopInfoEditActivity.this);
                            request.postMap(jBean, new NetworkRequest.ResponseCallback() {

                                @Override
                                public void isSuccess(String result, int code) {

                                    try {
                                        // On code 0, complete-info mode finishes
                                        // CompleteShopInfo's static instance and this screen. Edit
                                        // mode either opens the detail screen and marks the shop
                                        // for reload on resume, or finishes, as returnToDetail
                                        // decides. Any other code shows the server's message, and
                                        // a non-200 or null reply shows a retry toast.
                                        if (200 == code && result != null) {

                                            JSONObject jsonObj = new JSONObject(result);
                                            int errCode = jsonObj.optInt("code");
                                            if (errCode == 0) {
                                                if (fromCompleteInfo) {
                                                    Toast.makeText(ShopInfoEditActivity.this, "完善店铺信息成功！", Toast.LENGTH_SHORT).show();
                                                    if (!CompleteShopInfo.instance.isFinishing())
                                                        CompleteShopInfo.instance.finish();

                                                    finish();
                                                } else {
                                                    Toast.makeText(ShopInfoEditActivity.this, "修改店铺信息成功！", Toast.LENGTH_SHORT).show();

                                                    if (returnToDetail) {
                                                        pendingIntent = new Intent(ShopInfoEditActivity.this, ShowShopDetailActivity.class);
                                                        if (shopDetail != null)
                                                            pendingIntent.putExtra("shopId", shopDetail.getiShopId());
                                                        reloadOnResume = true;
                                                        startActivity(pendingIntent);
                                                    } else {
                                                        finish();
                                                    }
                                                }

                                            } else {
                                                String errMsg = jsonObj.optString("message");
                                                Toast.makeText(ShopInfoEditActivity.this, errMsg, Toast.LENGTH_SHORT).show();
                                            }
                                        } else {
                                            Toast.makeText(ShopInfoEditActivity.this, "网络请求失败,请重试", Toast.LENGTH_SHORT).show();
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });

                        }
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the city wheel from the given province's cities and selects index 0.
     */
    private void fillCityWheel(WheelView city, ArrayList<CitiesBean> list, int value) {
        CityWheelAdapter<CitiesBean> adapter = new CityWheelAdapter<CitiesBean>(this, addressList.get(value).getCityList());
        adapter.setTextSize(15);
        city.setViewAdapter(adapter);
        city.setCurrentItem(0);
    }

    /**
     * Always uses the first city of the province, matching the city wheel that fillCityWheel has
     * just reset to 0.
     */
    private void fillDistrictWheel(WheelView ccity, ArrayList<DistrictsBean> list, int value) {

        DistrictWheelAdapter<DistrictsBean> adapter1 = new DistrictWheelAdapter<DistrictsBean>(this, addressList.get(value).getCityList().get(0).getDisList());
        adapter1.setTextSize(15);
        ccity.setViewAdapter(adapter1);
        ccity.setCurrentItem(0);

    }

    /**
     * Shows the districts of the given province and city and selects index 0; a city without
     * districts gives an empty wheel.
     */
    private void fillDistrictWheelByCity(WheelView ccity, ArrayList<DistrictsBean> list, int valueCountry, int valueCity) {
        DistrictWheelAdapter<DistrictsBean> adapter1 = new DistrictWheelAdapter<DistrictsBean>(this, addressList.get(valueCountry).getCityList().get(valueCity).getDisList());
        adapter1.setTextSize(15);
        ccity.setViewAdapter(adapter1);
        ccity.setCurrentItem(0);
    }


    ///处理调用相册/相机返回的图片
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes: 0 album and 1 camera both start a crop into cropFile, and 2 handles the
        // cropped image. A cancelled result skips all three. The album path is turned back into a
        // URI, and on Android 7+ into a FileProvider URI, so the crop app can read it.
        if (resultCode != Activity.RESULT_CANCELED) {
            switch (requestCode) {
                case 0: /// 相册
                    if (CommonUtils.isSdcardMounted()) {
                        cropUri = Uri.fromFile(cropFile);
                        String path = ImageUtil.getPathFromUri(this, data.getData());
                        Uri uri = ImageUtil.getUriFromPath(path);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            uri = FileProvider.getUriForFile(this, "com.torleza.uliaobao.fileprovider", new File(uri.getPath()));
                        }
                        ImageUtil.cropImage(this, uri, cropUri, 5, 2, 500, 200, 2);
                    } else {
                        Toast.makeText(this, "设备没有SD卡！", Toast.LENGTH_LONG).show();
                    }
                    break;
                case 1: /// 相机
                    if (CommonUtils.isSdcardMounted()) {
                        cropUri = Uri.fromFile(cropFile);
                        ImageUtil.cropImage(this, cameraUri, cropUri, 5, 2, 500, 200, 2);
                    } else {
                        Toast.makeText(this, "未找到存储卡，无法存储照片！", Toast.LENGTH_LONG).show();
                    }
                    break;
                case 2:
                    if (cropUri != null) { //上传图片
                        // Shows the cropped bitmap at once and uploads the file in the background.
                        // The returned URL lands in uploadedImageUrl only when it is non-null.
                        defaultFile = ImageUtil.getFileFromUri(cropUri, this.context);
                        shopBitmap = ImageUtil.getBitmapFromUri(cropUri, this.context);

                        shopImageView.setImageBitmap(shopBitmap);


                        CommonUtils.uploadFile(this, defaultFile, new CommonUtils.PathCallback() {
                            @Override
                            public void onPathReturned(String path) {
                                if (path != null) {
                                    uploadedImageUrl = path; //上传图片结束后，读取图片路径
                                }
                            }
                        });

                    }
                    break;
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void setWindowAlpha(float f) {//设置背景透明度
        // Dims or restores the whole window behind popups: 0.5 while the scope popup is open, 1.0
        // when it or the photo popup closes.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.alpha = f;
        getWindow().setAttributes(layoutParams);

    }

    /**
     * 弹窗消失时恢复窗口透明度
     */
    class AlphaResetListener implements PopupWindow.OnDismissListener {
        /**
         * Shared dismiss listener; for the scope popup it is later replaced by the one set in
         * bindListeners.
         */
        @Override
        public void onDismiss() {
            setWindowAlpha(1.0f);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After a save that opened the detail screen, coming back reloads the shop so the baseline
        // matches the server, hides the image title and clears both flags so this happens once.
        getMesage(findViewById(R.id.shopinfo_message));

        if (reloadOnResume) {
            loadShopDetail();
            imageTitleText.setVisibility(View.GONE);
            reloadOnResume = false;
            returnToDetail = false;
        }

    }

    @Override
    protected void onDestroy() {
        // Balances registerReceiver in registerActionReceiver.
        unregisterReceiver(imgResultReceiver);
        super.onDestroy();

    }

    /**
     * 接收背景图片传递的 值
     */

    private BroadcastReceiver imgResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Acts only on the image screen's action with shopImgFlag true; "IM_message" is also
            // registered but ignored here. Template mode (defFlag 1) loads the template at a new,
            // in-range index, displaying its URL with "_400" replaced by "_200", and sets
            // signagePicType to 5; the same index just reloads signagePath. Own-upload mode
            // (defFlag 2) keeps the temp path, clears configId and adopts a non-empty imgPath with
            // signagePicType -1. Any other defFlag shows the built-in placeholder and leaves
            // signagePath unchanged.
            String action = intent.getAction();
            if ("com.torleza.uliaobao.Activity.Fabricdealer.ShopBackgroudImgActivity".equals(action)) {

                boolean flage = intent.getBooleanExtra("shopImgFlag", false);
                if (flage) {
                    backPos = intent.getIntExtra("backPos", -1);
                    defFlag = intent.getIntExtra("defFlage", 0); // 0-->系统自带，1-->后台配置，2-->自定义
                    imgType = intent.getIntExtra("imgType", 0);
                    ToastUtil.log("mSelectPos", selectedPos + "---------");

                    String mImgPath = intent.getStringExtra("imgPath");

                    if (defFlag == 1) {
                        configId = intent.getIntExtra("configId", -1);
                        if (backPos != selectedPos) {
                            if (signageTemplates != null && signageTemplates.size() > 0 && backPos >= 0 && backPos < signageTemplates.size()) {
                                signagePath = signageTemplates.get(backPos).getConfigValue();
                                selectedPos = backPos;
                                if (!TextUtils.isEmpty(signagePath)) {
                                    ToastUtil.log("mImgPath", signagePath.replace("_400", "_200") + "------");
                                    Picasso.with(ShopInfoEditActivity.this).load(signagePath.replace("_400", "_200")).placeholder(R.drawable.t_defult150_150).into(shopImageView);
                                }
                                ToastUtil.log("mImgPath", signagePath + "------");
                            }
                            // Set whenever a different index came back, even one outside the
                            // template list.
                            signagePicType = 5;
                            imageTitleText.setVisibility(View.VISIBLE);
                        } else {
                            if (!TextUtils.isEmpty(signagePath)) {
                                Picasso.with(ShopInfoEditActivity.this).load(signagePath).placeholder(R.drawable.t_defult150_150).into(shopImageView);
                            }
                        }
                    } else if (defFlag == 2) {
                        tempImagePath = intent.getStringExtra("tempPath");
                        configId = -1;
                        if (!TextUtils.isEmpty(mImgPath)) {
                            selectedPos = backPos;
                            signagePath = mImgPath;
                            ToastUtil.log("mImgPath-------", mImgPath);
                            if (!TextUtils.isEmpty(mImgPath)) {
                                Picasso.with(ShopInfoEditActivity.this).load(mImgPath).placeholder(R.drawable.t_defult150_150).into(shopImageView);

                            }
                            imageTitleText.setVisibility(View.GONE);
                            signagePicType = -1;
                        }
                    } else {
                        shopImageView.setImageResource(R.drawable.t_defult150_150);
                    }

                    ToastUtil.log("888888888", signagePath + "======" + backPos);
                }
            }
        }
    };

    public void registerActionReceiver() {
        // Listens for both "IM_message" and the image screen's result action; this must run before
        // the image screen can send its result.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("IM_message");
        intentFilter.addAction("com.torleza.uliaobao.Activity.Fabricdealer.ShopBackgroudImgActivity");

        registerReceiver(imgResultReceiver, intentFilter);
    }

    /**
     * 自定义的地区列表适配
     */
    private class AddressWheelAdapter extends AbstractWheelAdapter {


        /**
         * Province column of the region picker; its count and labels come straight from
         * addressList, so a refilled list shows on the next redraw.
         */
        protected AddressWheelAdapter(Context context) {
            super(context, R.layout.wheelcity_country_layout, 0);
            setItemTextResource(R.id.wheelcity_country_name);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            return super.getItem(index, cachedView, parent);
        }

        @Override
        public int getItemsCount() {
            return addressList.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            return addressList.get(index).getpValue().toString();
        }
    }

}
