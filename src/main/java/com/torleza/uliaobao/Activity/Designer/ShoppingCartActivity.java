/*
 * Shows the account's shopping cart. loadCartList fetches the cart, keeps shops with status "4" in
 * shops and moves every other shop's items into goods. The two ListViews render these through
 * ShoppingCartAdapter, which nests one ShoppingCartGoodAdapter per shop row, and through
 * InvalidGoodAdapter. Checkbox, edit, quantity and delete handlers change the beans in those lists
 * and then call refreshViews, which redraws the lists and recomputes the select-all state, the
 * checkout colours and the total. The colour popup is one shared PopupWindow: a row's colour
 * control records shopIndex and fabricIndex before fetching options, and the popup's confirm
 * button writes the chosen option back to that item. Deletes, quantity changes and option changes
 * go to the server first, and the local lists change only when the server returns code 0.
 */
package com.torleza.uliaobao.Activity.Designer;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torleza.uliaobao.Activity.Buy.RelaseBuyActivity;
import com.torleza.uliaobao.Activity.Fabricdealer.ShowShopDetailActivity;
import com.torleza.uliaobao.Activity.Main.UserInfoFinish;
import com.torleza.uliaobao.Adapter.FlowLayoutTagAdapter;
import com.torleza.uliaobao.Application.MyApplication;
import com.torleza.uliaobao.Base.BaseActivity;
import com.torleza.uliaobao.Bean.AddToCartBean;
import com.torleza.uliaobao.Bean.ColorTypeBean;
import com.torleza.uliaobao.Bean.JavaHttpBean;
import com.torleza.uliaobao.Bean.ShoppingCartGoodBean;
import com.torleza.uliaobao.Bean.ShoppingCartListBean;
import com.torleza.uliaobao.Bean.ShoppingCartShopBean;
import com.torleza.uliaobao.Bean.ShoppingCartYanseFenleiBean;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Util.CommonUtils;
import com.torleza.uliaobao.Util.NetworkRequest;
import com.torleza.uliaobao.Util.PopupWindowHelper;
import com.torleza.uliaobao.Util.ToastUtil;
import com.torleza.uliaobao.View.CustomView.CommonDialog;
import com.torleza.uliaobao.View.CustomView.OnSingleFlowItemClickListener;
import com.torleza.uliaobao.View.CustomView.RecyclableImageView;
import com.torleza.uliaobao.View.CustomView.SingleFlowTagLayout;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class ShoppingCartActivity extends BaseActivity {

    /**
     * Self reference used as the Context for dialogs, intents and adapters created inside
     * anonymous listeners, where this would mean the listener.
     */
    private ShoppingCartActivity activity;
    private LinearLayout emptyLayout,bottomLayout,reloadLayout,confirmLayout, offShelfLayout;
    private ListView shopListView, invalidListView;
    private TextView titleView,findFabricText,editAllText,clearOffShelfText,totalMoneyText,totalMoneyPointText,gotoPayText,
            popupFabricName,popupPriceText,popupUnitText;
    private Button releaseBuyButton,contactButton;
    private RelativeLayout backLayout,offShelfTopLayout,gotoPayLayout;
    private ScrollView scrollView;
    private ShoppingCartAdapter shopAdapter;
    private InvalidGoodAdapter invalidGoodAdapter;
    private ImageView checkAllImage, popupFabricImage,popupCloseImage;
    /**
     * Shops returned with status "4". Each bean carries its own item list, and this list drives
     * shopListView, the checkout selection, the delete selection and the total.
     */
    private ArrayList<ShoppingCartShopBean> shops = new ArrayList<>();
    /**
     * Items of every shop whose status is not "4", gathered into one flat list for
     * invalidListView. The clear button and the global edit toggle act on all of it.
     */
    private ArrayList<ShoppingCartGoodBean> goods = new ArrayList<>();
    /**
     * Reused builder for comma-joined carIds. It is reset with setLength(0) before each use, so
     * ids from an earlier click never leak into the next request.
     */
    private StringBuffer carIdsBuffer;
    /**
     * Whether every listed shop is checked, as last computed by refreshViews. The select-all click
     * reads it to decide whether to check or uncheck everything.
     */
    private boolean allChecked = false;
    /**
     * Two decimals with US symbols, so the text always uses '.' as the separator that
     * updateTotalPrice splits on, whatever the device locale.
     */
    private DecimalFormat priceFormat = new DecimalFormat("#0.00", new DecimalFormatSymbols(Locale.US));
    private PopupWindowHelper popupHelper;
    private PopupWindow colorPopup;
    private SingleFlowTagLayout colorTagLayout;
    private View popupView;
    private FlowLayoutTagAdapter<String> colorTagAdapter;
    /**
     * Options shown in the colour popup. The entry whose isDef is "1" is the current choice, read
     * by setYanseFenleiData and saveEditYanseFenlei.
     */
    private LinkedList<ColorTypeBean> colorTypes = new LinkedList<>();
    /**
     * Position of the shop in shops, and of the item inside that shop, whose colour popup is open.
     * The row's colour click sets them; the popup handlers and the contact button read them.
     */
    private int shopIndex = 0,fabricIndex = 0;
    /**
     * "0" when the chosen option is named by its colour series and "1" when it is named by its
     * printing style. saveEditYanseFenlei uses it to pick which item field receives the name.
     */
    private String colorMode = "0";
    /**
     * True when at least one checked item has status "4". updateFlagCheckFabric recomputes it, and
     * it only decides the checkout button colours.
     */
    private boolean flagCheckFabric = false;
    @Override
    protected int getLayoutId() {
        return R.layout.h_shoppingcart_activity;
    }

    @Override
    protected void initViews() {
        activity = this;
        scrollView = (ScrollView) findViewById(R.id.scrollview);
        bottomLayout = (LinearLayout) findViewById(R.id.ll_bottom);
        titleView = (TextView) findViewById(R.id.tv_title);
        backLayout = (RelativeLayout) findViewById(R.id.rl_back);
        emptyLayout = (LinearLayout) findViewById(R.id.ll_nodata);
        findFabricText = (TextView) findViewById(R.id.tv_findfabric);
        reloadLayout = (LinearLayout) findViewById(R.id.ll_reload);
        gotoPayLayout = (RelativeLayout) findViewById(R.id.rl_goto_pay);
        shopListView = (ListView) findViewById(R.id.lv_shop);
        invalidListView = (ListView) findViewById(R.id.lv_shop_xiajia);
        editAllText = (TextView) findViewById(R.id.tv_edit_all);
        totalMoneyText = (TextView) findViewById(R.id.tv_total_money);
        totalMoneyPointText = (TextView) findViewById(R.id.tv_total_money_point);
        gotoPayText = (TextView) findViewById(R.id.tv_goto_pay);
        checkAllImage = (ImageView) findViewById(R.id.iv_all_checked);
        offShelfTopLayout = (RelativeLayout) findViewById(R.id.rl_xiajia_top);
        clearOffShelfText = (TextView) findViewById(R.id.tv_clear_xiajia_goods);
        backLayout.setVisibility(View.VISIBLE);



        // The popup and its inner views are built once per activity and reused by every item row.
        // That is why the item being edited is tracked in shopIndex and fabricIndex rather than
        // per row.
        popupHelper = PopupWindowHelper.create();
        popupView = getLayoutInflater().inflate(R.layout.pop_yanse_fenlei_shoppingcart, null);
        colorPopup = popupHelper.createPopup(activity, popupView, 1, true);
        colorTagLayout = (SingleFlowTagLayout) popupView.findViewById(R.id.flowlayout);
        colorTagAdapter = new FlowLayoutTagAdapter<>(activity);
        colorTagLayout.setAdapter(colorTagAdapter);
        colorTagLayout.setTagCheckedMode(0);
        confirmLayout = (LinearLayout) popupView.findViewById(R.id.ll_queren_popwin);
        offShelfLayout = (LinearLayout) popupView.findViewById(R.id.ll_xiajia_popwin);
        popupFabricImage = (ImageView) popupView.findViewById(R.id.iv_fabric_popwin);
        popupCloseImage = (ImageView) popupView.findViewById(R.id.iv_close_popwin);
        popupFabricName = (TextView) popupView.findViewById(R.id.tv_fabric_name_popwin);
        popupPriceText = (TextView) popupView.findViewById(R.id.tv_price_popwin);
        popupUnitText = (TextView) popupView.findViewById(R.id.tv_unit_popwin);
        releaseBuyButton = (Button) popupView.findViewById(R.id.btn_releasebuy_popwin);
        contactButton = (Button) popupView.findViewById(R.id.btn_contact_popwin);

        //适配器相关
        shopAdapter = new ShoppingCartAdapter();shopListView.setAdapter(shopAdapter);
        // Both adapters read shops and goods directly. Later code therefore mutates those lists in
        // place and redraws through refreshViews instead of replacing the adapters.
        invalidGoodAdapter = new InvalidGoodAdapter();invalidListView.setAdapter(invalidGoodAdapter);
        carIdsBuffer = new StringBuffer();

        // Listeners are attached only after every view and the popup's buttons exist, because
        // setListeners uses the popup's buttons.
        setListeners();

        // The default "0" means the preference was never written, so the guide screen opens on the
        // first visit. Nothing in this class writes the flag.
        if ("0".equals(MyApplication.preferences.getString("shopcart_list_isfirst", "0"))) {
            Intent intent = new Intent(this, ShoppingCartFirstImageActivity.class);
            intent.putExtra("shopcart_first", "shopcart_list_isfirst");
            startActivity(intent);
        }
    }


    //设置各控件的点击事件
    private void setListeners() {
        //返回按钮
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //编辑按钮
        editAllText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard(v);
                // The edit state is read back from the label text itself. The edit and done labels
                // must therefore match the texts set here, in onResume and in the per-shop edit
                // link.
                if ("编辑".equals(editAllText.getText().toString())) {
                    editAllText.setText("完成");
                    gotoPayText.setText("删除");
                    for (int a = 0; a < shops.size(); a++) {
                        // Shop status "1" makes ShoppingCartAdapter hide the shop's own edit link
                        // and push item edit status "1" onto that shop's items when the row is
                        // next bound.
                        shops.get(a).setEditShopStatus("1");
                    }
                    for (int i = 0; i < goods.size(); i++) {
                        // Off-shelf items are switched here directly, because InvalidGoodAdapter
                        // shows its delete control from this status.
                        goods.get(i).setEditFabricStatus("1");
                        Log.e("123", "让下架商品处于编辑状态...");
                    }
                } else if ("完成".equals(editAllText.getText().toString())) {
                    editAllText.setText("编辑");
                    gotoPayText.setText("去结算");
                    for (int a = 0; a < shops.size(); a++) {
                        shops.get(a).setEditShopStatus("0");
                    }
                    for (int i = 0; i < goods.size(); i++) {
                        goods.get(i).setEditFabricStatus("");
                        Log.e("123", "让下架商品处于非编辑状态...");
                    }
                }
                // Redraws so the adapters apply the new statuses to every row.
                refreshViews();
            }
        });
        //全选按钮
        checkAllImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard(v);
                // Toggles from the stored allChecked, setting every listed shop and all its items
                // to the same value. Off-shelf items are not touched.
                if (allChecked) {
                    for (int i = 0; i < shops.size(); i++) {
                        shops.get(i).setIsShopChecked(false);
                        for (int j = 0; j < shops.get(i).getOrderCarProductVos().size(); j++) {
                            shops.get(i).getOrderCarProductVos().get(j).setIsFabricChecked(false);
                        }
                    }
                    allChecked = false;
                } else {
                    for (int i = 0; i < shops.size(); i++) {
                        shops.get(i).setIsShopChecked(true);
                        for (int j = 0; j < shops.get(i).getOrderCarProductVos().size(); j++) {
                            shops.get(i).getOrderCarProductVos().get(j).setIsFabricChecked(true);
                        }
                    }
                    allChecked = true;
                }
                refreshViews();
            }
        });
        //清空下架商品
        clearOffShelfText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Joins the carIds of all off-shelf items. For ids 12 and 15 the buffer holds
                // "12,15,", and the trailing comma is cut so "12,15" is sent.
                if (goods!=null && goods.size()>0) {
                    carIdsBuffer.setLength(0);
                    for (int i = 0; i < goods.size(); i++) {//拼接下架商品的carIds
                        carIdsBuffer.append(goods.get(i).getCarId()+",");
                    }
                    // A length above 1 means at least one id plus its comma was appended.
                    if (carIdsBuffer.toString().length() > 1) {
                        String carIds = carIdsBuffer.substring(0, carIdsBuffer.length() - 1);
                        Log.e("123", "清空下架的carIds==" + carIds);
                        // Type "2" tells deleteCarts to drop the whole goods list on success
                        // instead of matching ids.
                        showDeleteDialog("2", carIds);
                    }
                }
            }
        });
        //去结算
        gotoPayText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In edit mode the same button deletes. It collects the carIds of checked items
                // across all listed shops and asks for confirmation with type "1"; with nothing
                // checked no dialog opens.
                if ("删除".equals(gotoPayText.getText().toString().trim())) {
                    carIdsBuffer.setLength(0);
                    for (int i = 0; i < shops.size(); i++) {
                        for (int j = 0; j < shops.get(i).getOrderCarProductVos().size(); j++) {
                            if (shops.get(i).getOrderCarProductVos().get(j).isFabricChecked()) {
                                carIdsBuffer.append(shops.get(i).getOrderCarProductVos().get(j).getCarId()+",");
                            }
                        }
                    }
                    if (carIdsBuffer.toString().length() > 1) {
                        String carIds = carIdsBuffer.substring(0, carIdsBuffer.length() - 1);
                        Log.e("123", "要删除的carIds==" + carIds);
                        showDeleteDialog("1", carIds);
                    }
                } else {
                    // Checkout branch. The clone is emptied at once, so it only serves as a new
                    // list. Each shop with at least one checked item is added once because of the
                    // break, and the shop bean is passed whole, unchecked items included.
                    ArrayList<ShoppingCartShopBean> shopsTemps = new ArrayList<>();
                    shopsTemps = (ArrayList<ShoppingCartShopBean>) shops.clone();
                    shopsTemps.clear();
                    for (int i = 0; i < shops.size(); i++) {
                        for (int j = 0; j < shops.get(i).getOrderCarProductVos().size(); j++) {
                            if (shops.get(i).getOrderCarProductVos().get(j).isFabricChecked()) {
                                Log.e("123", "添加店铺==" + i);
                                shopsTemps.add(shops.get(i));
                                break;
                            }
                        }
                    }
                    // Nothing opens when no item is checked. The flagCheckFabric colours do not
                    // gate this click.
                    if (shopsTemps.size() > 0) {
                        Intent intent = new Intent(activity, VerifyOrderActivity.class);
                        intent.putExtra("listShop", shopsTemps);
                        startActivity(intent);
                    }
                }
            }
        });
        //立即发布求购按钮
        releaseBuyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is closed first so it does not stay over the screen that
                // checkInfoThenRelease opens.
                if (colorPopup!=null && colorPopup.isShowing()) {
                    colorPopup.dismiss();
                }
                checkInfoThenRelease();
            }
        });
        //联系商家
        contactButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This button sits in the colour popup, so shopIndex still names the shop of the
                // item whose popup was last opened.
                showContactDialog(shops.get(shopIndex).getCellPhone());
            }
        });
        /**
         * 颜色/分类 popupWindow 关闭
         */
        popupCloseImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (colorPopup!=null && colorPopup.isShowing()) {
                    colorPopup.dismiss();
                }
            }
        });
        //重新加载
        reloadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries through initData, so the network check runs again before the request.
                initData();
            }
        });

        //立即去发现面料
        findFabricText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the home screen with MyApplication.flagAa set, then finishes this screen.
                Intent intent = new Intent(getApplication(), DesignerHomeActivity.class);
                MyApplication.flagAa = true;
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * 拨打电话
     * @param phone
     */
    public void showContactDialog(final String phone) {
        // Asks before calling. The number is the dialog title, only the positive button calls
        // callPhone, and touches outside do not dismiss the dialog.
        CommonDialog commonDialog = new CommonDialog.DialogBuilder(this)
                .setTitleText(phone)
                .setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callPhone(phone);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .createTelConfirm();
        CommonUtils.setDialogWidth(activity, commonDialog);
        commonDialog.setCanceledOnTouchOutside(false);
        commonDialog.show();
    }

    @Override
    protected void initData() {
        // Offline, it shows the reload layout and sends no request. Online, it first hides every
        // state view, so only the outcome of loadCartList becomes visible.
        if (!isNetworkAvailable(ShoppingCartActivity.this)) {
            showErrorView();
        } else {
            reloadLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.GONE);
            scrollView.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
            loadCartList();
        }
    }

    /**
     * 显示重新加载页面
     */
    private void showErrorView() {
        // The error and empty views both hide the edit toggle, since no rows exist to edit.
        emptyLayout.setVisibility(View.GONE);
        reloadLayout.setVisibility(View.VISIBLE);
        editAllText.setVisibility(View.GONE);
    }

    /**
     * 显示空页面
     */
    private void showEmpty() {
        reloadLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
        editAllText.setVisibility(View.GONE);
    }

    /**
     * 拨打电话
     */
    private void callPhone(String phone) {
        Intent intent = new Intent();
        // ACTION_CALL places the call at once instead of opening the dialer, which Android allows
        // only when the call-phone permission is granted.
        intent.setAction("android.intent.action.CALL");
        intent.setData(Uri.parse("tel:" + phone));
        startActivity(intent);
    }

    /**
     * 检查是否完善信息,然后发布求购
     */
    private void checkInfoThenRelease() {
        // Asks the server whether the account's profile is complete. Code 0 with data "1" opens
        // the release screen; any other parsed reply opens the profile form. A non-200 or null
        // reply does nothing.
        JavaHttpBean javaHttpBean = new JavaHttpBean();
        javaHttpBean.setUserId(CommonUtils.getAccountId());
        javaHttpBean.setUrl("http://api.shop.example/v2/account/checkInfoPrefect");
        new NetworkRequest(activity).get(javaHttpBean, new NetworkRequest.ResponseCallback() {
            @Override
            public void isSuccess(String result, int code) {
                try {
                    Log.e("123", "判断是否完善个人信息==" + result);
                    if (200 == code && null != result) {
                        JSONObject jsonObject = new JSONObject(result);
                        int resultCode = jsonObject.optInt("code");
                        if (0 == resultCode && "1".equals(new JSONObject(result).optString("data"))) {
                            //判断后跳转页面
                            Intent intent = new Intent(activity, RelaseBuyActivity.class);
                            startActivity(intent);
                        } else {//跳转页面让填信息....
                            Intent intent = new Intent(activity, UserInfoFinish.class);
                            startActivity(intent);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 加载购物车列表
     */
    private void loadCartList() {
        // Fetches the whole cart and rebuilds both lists from it. It runs from initData, from
        // onResume and after a failed quantity update, so local changes the server does not hold
        // are replaced.
        JavaHttpBean javaHttpBean = new JavaHttpBean();
        javaHttpBean.setUrl("http://api.shop.example/v2/orderCar/getListNew");
        javaHttpBean.setUserId(CommonUtils.getAccountId());
        new NetworkRequest(ShoppingCartActivity.this).get(javaHttpBean, new NetworkRequest.ResponseCallback() {
            @Override
            public void isSuccess(String result, int code) {
                try {
                    // An empty result, a non-"0" code and any exception while parsing, a null
                    // result included, all end in the error view.
                    if (!result.isEmpty()) {
                        Gson gson = new Gson();
                        ShoppingCartListBean bean = gson.fromJson(result, ShoppingCartListBean.class);
                        if ("0".equals(bean.getCode())) {
                            if (bean.getData().size() > 0) {
                                scrollView.setVisibility(View.VISIBLE);
                                bottomLayout.setVisibility(View.VISIBLE);
                                // Both lists are cleared only after a non-empty reply has parsed,
                                // so a failed reload keeps the previous contents.
                                shops.clear();
                                goods.clear();
                                for (int i = 0; i < bean.getData().size(); i++) {
                                    // A shop with status "4" is kept as a unit. For any other
                                    // status the shop header is dropped, and its items are
                                    // appended to goods one by one.
                                    if ("4".equals(bean.getData().get(i).getStatus())) {
                                        shops.add(bean.getData().get(i));
                                    } else {
                                        for (int j = 0; j < bean.getData().get(i).getOrderCarProductVos().size(); j++) {
                                            goods.add(bean.getData().get(i).getOrderCarProductVos().get(j));
                                        }
                                    }
                                }
                                // Heights are recomputed after the new data is in place, because
                                // ListViews inside the ScrollView do not size themselves to their
                                // rows.
                                refreshViews();
                                updateListHeight(shops, goods);
                                editAllText.setVisibility(View.VISIBLE);
                            } else {//购物车内容为空
                                showEmpty();
                            }
                        } else {
                            showErrorView();
                        }
                    } else {
                        showErrorView();
                    }
                } catch (Exception e) {
                    showErrorView();
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 设置上下架面料列表高度
     *
     * @param shopList
     * @param goodList
     */
    private void updateListHeight(List<ShoppingCartShopBean> shopList, List<ShoppingCartGoodBean> goodList) {
        // Gives both ListViews a fixed height from the item counts: 50dp per shop header plus
        // 110dp per item. For example, two shops holding 3 and 1 items give 2*50 + 4*110 = 540dp.
        // The off-shelf list gets 110dp per item, and its header shows only when it has items. Any
        // exception is only logged.
        try {
            Log.e("123", "setListHeight中---店铺数==" + shopList.size() + "--下架商品数==" + goodList.size());
            // With both lists empty, the title drops its count and the empty view is shown.
            if (shopList.size() > 0 || goodList.size() > 0) {
                //上架商品的设置高度
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) shopListView.getLayoutParams();
                layoutParams.height = 0;
                for (int k = 0; k < shopList.size(); k++) {
                    int shopTitle = dpToPx(50);//一个店铺标题头的高度
                    int goodHeight = dpToPx(110)*shopList.get(k).getOrderCarProductVos().size();//一个面料的高度*面料数=一个店铺下的商品高度
                    layoutParams.height = shopTitle + goodHeight + layoutParams.height;//上架商品中 店铺数*（店铺头高度+每家店下的商品高度）= 上架商品总的高度
                }
                shopListView.setLayoutParams(layoutParams);
                //下架商品的设置高度
                LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) invalidListView.getLayoutParams();
                // Reset to 0 so an emptied off-shelf list collapses to no height.
                layoutParams1.height = 0;
                if (goodList.size() > 0) {
                    offShelfTopLayout.setVisibility(View.VISIBLE);
                    for (int h = 0; h < goodList.size(); h++) {
                        // Each pass assigns the same product, so the result is size*110dp; for
                        // example, 3 off-shelf items give 330dp.
                        layoutParams1.height = goodList.size() * dpToPx(110);//下架商品高度=下架面料数*110
                    }
                    invalidListView.setLayoutParams(layoutParams1);
                } else {
                    offShelfTopLayout.setVisibility(View.GONE);
                    invalidListView.setLayoutParams(layoutParams1);
                }
                Log.e("123", "上架商家数==" + shopList.size() + "---下架面料数==" + goodList.size() + "---设置高度==" + layoutParams.height);
                Log.e("123", "---设置高度1==" + layoutParams.height+ "---设置高度2==" + layoutParams1.height);
                // The title count adds the items of every listed shop to every off-shelf item.
                // Shops with 2 and 3 items plus 1 off-shelf item show 6.
                int totalGoodSize = 0;
                if (shopList.size() > 0) {
                    for (int i = 0; i < shopList.size(); i++) {
                        totalGoodSize = shopList.get(i).getOrderCarProductVos().size() + totalGoodSize;
                    }
                }
                if (goodList.size() > 0) {
                    totalGoodSize = totalGoodSize + goodList.size();
                }
                titleView.setText("购物车(" + totalGoodSize + ")");
            } else {//购物车内商品为空
                Log.e("123", "购物车内没有商品...");
                titleView.setText("购物车");
                showEmpty();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each return to this screen resets the edit and checkout labels and the select-all image,
     * then reloads the cart. Edit mode is therefore left, and both lists are rebuilt from the
     * server reply.
     */
    @Override
    protected void onResume() {
        getMesage(findViewById(R.id.shoppingcart_message));
        checkAllImage.setImageResource(R.drawable.icon_unchecked);
        editAllText.setText("编辑");
        gotoPayText.setText("去结算");
        titleView.setText("购物车");
        loadCartList();
        super.onResume();
    }


    /**
     * 提示删除商品
     *
     * @param goods
     * @param carId
     */
    private void showDeleteGoodDialog(final List<ShoppingCartGoodBean> goods, final String carId, final int position) {
        // Confirmation for one item. deleteGood receives the same list and position, so it can
        // remove that row locally once the server agrees.
        CommonDialog deleteDialog = new CommonDialog.DialogBuilder(activity)
                .setTitleText("删除商品")
                .setMessage("确认要删除这个商品吗？")
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteGood(goods, carId, position);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .createShopcart();
        CommonUtils.setDialogWidth(activity, deleteDialog);
        deleteDialog.setCanceledOnTouchOutside(false);
        // Showing a dialog over a finishing activity can fail for lack of a valid window, so it is
        // skipped then.
        if (deleteDialog != null && !activity.isFinishing()) {
            deleteDialog.show();
        }
    }

    /**
     * 提示删除多个商品
     */
    private void showDeleteDialog(final String type, final String carIds) {
        // Type "1" is the selected-items delete and type "2" the off-shelf clear; any other type
        // leaves the message empty. The type is passed on to deleteCarts, which uses it to choose
        // the local update.
        String title = "";
        if ("1".equals(type)) {
            title = "确认要删除选中的商品吗？";
        } else if ("2".equals(type)) {
            title = "确认要清空下架的商品吗？";
        }
        CommonDialog deleteDialog = new CommonDialog.DialogBuilder(activity)
                .setTitleText("删除商品")
                .setMessage(title)
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteCarts(type, carIds);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .createShopcart();
        CommonUtils.setDialogWidth(activity, deleteDialog);
        deleteDialog.setCanceledOnTouchOutside(false);
        if (deleteDialog != null && !activity.isFinishing()) {
            deleteDialog.show();
        }
    }

    /**
     * 删除多个商品
     *
     * @param type
     * @param carIds
     */
    private void deleteCarts(final String type, final String carIds) {
        // Sends the comma-joined ids as one carId value to the delete endpoint. The local lists
        // change only on code 0; otherwise the server message is shown and the cart stays as it
        // was.
        HashMap<String, Object> map = new HashMap<>();
        map.put("carId", carIds);

        JavaHttpBean javaHttpBean = new JavaHttpBean();
        javaHttpBean.setUrl("http://api.shop.example/v2/orderCar/delete");
        javaHttpBean.setUserId(CommonUtils.getAccountId());
        javaHttpBean.setRequetboby(map);
        new NetworkRequest(ShoppingCartActivity.this).postMap(javaHttpBean, new NetworkRequest.ResponseCallback() {
            @Override
            public void isSuccess(String result, int code) {
                try {
                    if (200 == code && !result.isEmpty()) {
                        Gson gson = new Gson();
                        AddToCartBean bean = gson.fromJson(result, AddToCartBean.class);
                        String resultCode = bean.getCode() + "";
                        String message = bean.getMessage();
                        if ("0".equals(resultCode)) {
                            ToastUtil.showToast(activity, "商品删除成功");
                            if ("1".equals(type)) {//删除选中的商品
                                // For type "1", each id is matched against checked items of listed
                                // shops, and the match is removed from its shop. A single id
                                // without a comma goes through the second branch with the same
                                // matching.
                                if (carIds != null) {
                                    if (carIds.contains(",")) {
                                        String[] splitIds = carIds.split(",");
                                        for (int i = 0; i < splitIds.length; i++) {
                                            for (int j = 0; j < shops.size(); j++) {
                                                for (int k = 0; k < shops.get(j).getOrderCarProductVos().size(); k++) {
                                                    if (shops.get(j).getOrderCarProductVos().get(k).isFabricChecked()) {
                                                        if (splitIds[i].equals(shops.get(j).getOrderCarProductVos().get(k).getCarId())) {
                                                            shops.get(j).getOrderCarProductVos().remove(k);
                                                            Log.e("123", "删除的面料" + j + "--" + k);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    } else {
                                        for (int i = 0; i < shops.size(); i++) {
                                            for (int j = 0; j < shops.get(i).getOrderCarProductVos().size(); j++) {
                                                if (shops.get(i).getOrderCarProductVos().get(j).isFabricChecked()) {
                                                    if (carIds.equals(shops.get(i).getOrderCarProductVos().get(j).getCarId())) {
                                                        shops.get(i).getOrderCarProductVos().remove(j);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            } else if ("2".equals(type)) {//清空下架的商品
                                // Type "2" deleted every off-shelf item, so the whole list is
                                // dropped.
                                goods.clear();
                            }
                            // Walks backwards so removing a shop does not shift indexes not yet
                            // visited. Every shop left without items is dropped.
                            for (int k = shops.size() - 1; k >= 0; k--) {
                                if (shops.get(k).getOrderCarProductVos().size() <= 0) {
                                    shops.remove(k);
                                }
                            }
                            // Redraws, then resizes both lists to the new counts.
                            refreshViews();
                            updateListHeight(shops, goods);
                        } else {
                            ToastUtil.showToast(activity, message);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 删除单个商品
     *
     * @param goodList
     * @param carId
     * @param position
     */
    private void deleteGood(final List<ShoppingCartGoodBean> goodList, final String carId, final int position) {
        // Deletes one item by carId. On code 0 it removes index position from the list the row
        // came from, either a shop's item list or goods, then drops empty shops, redraws and
        // resizes. Any other code shows the server message and changes nothing.
        HashMap<String, Object> map = new HashMap<>();
        map.put("carId", carId);

        JavaHttpBean javaHttpBean = new JavaHttpBean();
        javaHttpBean.setUrl("http://api.shop.example/v2/orderCar/delete");
        javaHttpBean.setUserId(CommonUtils.getAccountId());
        javaHttpBean.setRequetboby(map);
        new NetworkRequest(ShoppingCartActivity.this).postMap(javaHttpBean, new NetworkRequest.ResponseCallback() {
            @Override
            public void isSuccess(String result, int code) {
                try {
                    if (200 == code && !result.isEmpty()) {
                        Gson gson = new Gson();
                        AddToCartBean bean = gson.fromJson(result, AddToCartBean.class);
                        String resultCode = bean.getCode() + "";
                        String message = bean.getMessage();
                        if ("0".equals(resultCode)) {
                            ToastUtil.showToast(activity, "商品删除成功");
                            // Removal is by position, so position must still point at the row that
                            // was tapped when the dialog opened.
                            goodList.remove(position);
                            for (int k = shops.size() - 1; k >= 0; k--) {
                                if (shops.get(k).getOrderCarProductVos().size() <= 0) {
                                    shops.remove(k);
                                }
                            }
                            refreshViews();
                            updateListHeight(shops, goods);
                        } else {
                            ToastUtil.showToast(activity, message);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 刷新列表
     */
    private void refreshViews() {
        // Common refresh after any change to shops or goods: redraws both lists, recomputes
        // allChecked, the checkout colours and the total. It does not resize the lists, so callers
        // that add or remove rows also call updateListHeight.
        shopAdapter.notifyDataSetChanged();
        invalidGoodAdapter.notifyDataSetChanged();

        // allChecked ends true only when shops is non-empty and every shop is checked, so an empty
        // cart shows the unchecked image.
        allChecked = false;
        for (int i = 0; i < shops.size(); i++) {
            if (!shops.get(i).isShopChecked()) {
                allChecked = false;
                break;
            } else {
                allChecked = true;
            }
        }
        if (allChecked) {
            checkAllImage.setImageResource(R.drawable.icon_checked);
        } else {
            checkAllImage.setImageResource(R.drawable.icon_unchecked);
        }
        updateFlagCheckFabric();
        Log.e("123", "遍历以后的状态flageCheckFabric==" + flagCheckFabric);
        // Only the colours change; clicks on the button are handled the same way in both cases.
        if (flagCheckFabric) {
            gotoPayText.setTextColor(getResources().getColor(R.color.white));
            gotoPayLayout.setBackgroundColor(getResources().getColor(R.color.tint_red_color));
        } else {
            gotoPayText.setTextColor(getResources().getColor(R.color.defult_background));
            gotoPayLayout.setBackgroundColor(getResources().getColor(R.color.text_checked));
        }
        updateTotalPrice();
    }

    /**
     * 判断是否有被勾选且状态为4的面料
     */
    private void updateFlagCheckFabric() {
        // Returns at the first checked item whose status is "4", with the flag true. Every other
        // item sets it false, so after the loops it is true exactly when such an item exists. An
        // empty shops list also gives false.
        if (shops !=null && shops.size()>0) {
            for (int i = 0; i < shops.size(); i++) {
                for (int j = 0; j < shops.get(i).getOrderCarProductVos().size(); j++) {
                    if (shops.get(i).getOrderCarProductVos().get(j).isFabricChecked()) {
                        Log.e("123", "有面料被选中...");
                        if ("4".equals(shops.get(i).getOrderCarProductVos().get(j).getStatus())) {
                            flagCheckFabric = true;
                            return;
                        } else {
                            flagCheckFabric = false;
                        }
                    } else {
                        Log.e("123", "所有面料都未选中...");
                        flagCheckFabric = false;
                    }
                }
            }
        }else{
            flagCheckFabric = false;
        }
    }

    //隐藏软键盘
    void hideKeyboard(View v) {
        // Click handlers call this so the quantity field's keyboard does not stay open over the
        // list after a tap elsewhere.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * 计算勾选面料的金额(大货就用原价，样布传sampleprice)
     */
    private void updateTotalPrice() {
        try {
            // Sums the checked items of listed shops only. Above 20 units an item costs num*price,
            // otherwise num*samplePrice, with a null num counted as 1. For example, 25 units at
            // 12.5 plus 3 units at sample price 4 give 312.5 + 12 = 324.5, shown as "324" and
            // ".50".
            double totalPrice = 0;
            for (int i = 0; i < shops.size(); i++) {
                for (int j = 0; j < shops.get(i).getOrderCarProductVos().size(); j++) {
                    if (shops.get(i).getOrderCarProductVos().get(j).isFabricChecked()) {
                        // This 20-unit boundary matches the one the rows use to show the bulk or
                        // sample price: 20 units still bill the sample price, 21 the bulk price.
                        if (shops.get(i).getOrderCarProductVos().get(j).getNum()!=null && Double.parseDouble(shops.get(i).getOrderCarProductVos().get(j).getNum()) > 20.0D) {
                            double price = Double.parseDouble(shops.get(i).getOrderCarProductVos().get(j).getPrice());
                            totalPrice = totalPrice + Double.parseDouble(shops.get(i).getOrderCarProductVos().get(j).getNum()) * price;
                        } else {
                            double price = Double.parseDouble(shops.get(i).getOrderCarProductVos().get(j).getSamplePrice());
                            String num = shops.get(i).getOrderCarProductVos().get(j).getNum();
                            totalPrice = totalPrice + (num != null ? Double.parseDouble(num) : 1) * price;
                        }
                    }
                }
            }
            // priceFormat always yields a '.' followed by two digits, so the else branches only
            // cover text without a separator.
            String price = priceFormat.format(totalPrice);
            if (price.contains(".")) {
                String[] strs = price.split("[.]");
                if (strs.length > 1) {
                    totalMoneyText.setText(strs[0]);
                    totalMoneyPointText.setText("." + strs[1]);
                } else {
                    totalMoneyText.setText(strs[0]);
                    totalMoneyPointText.setText(".00");
                }
            } else {
                totalMoneyText.setText(price);
                totalMoneyPointText.setText(".00");
            }
        } catch (Exception e) {
            // A price or quantity that fails to parse stops the sum here, and the previously shown
            // total stays.
            e.printStackTrace();
        }
    }

    /**
     * dp 转px
     *
     * @param dp
     * @return
     */
    public int dpToPx(float dp) {
        // Multiplies by the display density and adds 0.5 before truncating, which rounds to the
        // nearest pixel. For example, 50dp at density 2.75 gives 137.5 + 0.5 = 138px.
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * One row per listed shop. Each row hosts its own ListView of items, and every bind gives it a
     * fresh ShoppingCartGoodAdapter over that shop's current item list.
     */
    public class ShoppingCartAdapter extends BaseAdapter {

        /**
         * Holds only the item adapter created last; each shop row keeps its own adapter through
         * its ListView.
         */
        private ShoppingCartGoodAdapter goodAdapter;

        @Override
        public int getCount() {
            return shops.size();
        }

        @Override
        public Object getItem(int position) {
            return shops.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ShopViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.h_shoppingcart_lv_item, parent, false);
                holder = new ShopViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ShopViewHolder) convertView.getTag();
            }
            //子listView设置适配器并设置高度
            if (shops.get(position).getOrderCarProductVos() != null && shops.get(position).getOrderCarProductVos().size() > 0) {
                // The nested ListView also needs a fixed height, 110dp per item, matching the item
                // height updateListHeight assumes.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.goodListView.getLayoutParams();
                layoutParams.height = shops.get(position).getOrderCarProductVos().size() * dpToPx(110);
                holder.goodListView.setLayoutParams(layoutParams);
            }

            holder.goodListView = (ListView) convertView.findViewById(R.id.lv_good);
            goodAdapter = new ShoppingCartGoodAdapter(shops.get(position).getOrderCarProductVos());
            holder.goodListView.setAdapter(goodAdapter);
            try {
                if (shops.size() > 0) {
                    if (shops.get(position).getOrderCarProductVos().size() > 0) {
                        // Stores this shop's position on its first item. The item adapter reads it
                        // back through list.get(0).getIndex() to know which shop a colour edit
                        // belongs to.
                        shops.get(position).getOrderCarProductVos().get(0).setIndex(position);
                    }
                    if (shops.get(position).isShopChecked()) {
                        holder.checkedImage.setImageResource(R.drawable.icon_checked);
                    } else {
                        holder.checkedImage.setImageResource(R.drawable.icon_unchecked);
                    }
                    //是否处在编辑状态，0--非编辑状态，1--编辑状态
                    if ("0".equals(shops.get(position).getEditShopStatus())) {
                        // Shop status "0" clears the item edit flags and "1" sets them, so the
                        // global edit toggle reaches every item on the next bind. Status "2", set
                        // by the shop's own edit link, matches neither branch and leaves the items
                        // as that click set them.
                        holder.editText.setVisibility(View.VISIBLE);
                        holder.editText.setText("编辑");
                        for (int i = 0; i < shops.get(position).getOrderCarProductVos().size(); i++) {
                            shops.get(position).getOrderCarProductVos().get(i).setEditFabricStatus("");
                        }
                    } else if ("1".equals(shops.get(position).getEditShopStatus())) {
                        holder.editText.setVisibility(View.GONE);
                        for (int i = 0; i < shops.get(position).getOrderCarProductVos().size(); i++) {
                            shops.get(position).getOrderCarProductVos().get(i).setEditFabricStatus("1");
                        }
                    }
                    holder.shopNameText.setText(shops.get(position).getShopName());
                }

                // The shop checkbox sets all its items to the opposite of the shop's current
                // state, then flips the shop itself. refreshViews then updates select-all and the
                // total.
                holder.checkedImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hideKeyboard(v);
                        if (shops.get(position).isShopChecked()) {
                            for (int i = 0; i < shops.get(position).getOrderCarProductVos().size(); i++) {
                                shops.get(position).getOrderCarProductVos().get(i).setIsFabricChecked(false);
                            }
                        } else {
                            for (int i = 0; i < shops.get(position).getOrderCarProductVos().size(); i++) {
                                shops.get(position).getOrderCarProductVos().get(i).setIsFabricChecked(true);
                            }
                        }
                        shops.get(position).setIsShopChecked(!shops.get(position).isShopChecked() ? true : false);
                        refreshViews();
                    }
                });

                // Final copy so the click listener can read and change this row's edit label.
                final ShopViewHolder holderCopy = holder;
                holder.editText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hideKeyboard(v);
                        // Per-shop edit uses status "2", so the global branches above do not reset
                        // its items while it is open. The label switches between the edit and done
                        // texts, and done returns the shop to "0".
                        if ("编辑".equals(holderCopy.editText.getText().toString().trim())) {
                            for (int i = 0; i < shops.get(position).getOrderCarProductVos().size(); i++) {
                                shops.get(position).setEditShopStatus("2");
                                shops.get(position).getOrderCarProductVos().get(i).setEditFabricStatus("1");
                            }
                            holderCopy.editText.setText("完成");
                        } else if ("完成".equals(holderCopy.editText.getText().toString().trim())) {
                            for (int i = 0; i < shops.get(position).getOrderCarProductVos().size(); i++) {
                                shops.get(position).setEditShopStatus("0");
                                shops.get(position).getOrderCarProductVos().get(i).setEditFabricStatus("");
                            }
                            holderCopy.editText.setText("编辑");
                        }
                        refreshViews();
                    }
                });

                // Opens the shop page with the shop id of this row's position.
                holder.shopClickLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(activity, ShowShopDetailActivity.class);
                        intent.putExtra("shopId", shops.get(position).getShopId());
                        startActivity(intent);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            return convertView;
        }

        class ShopViewHolder {
            LinearLayout allLayout;
            ListView goodListView;
            RecyclableImageView shopImage;
            ImageView checkedImage;
            TextView shopNameText, editText;
            RelativeLayout shopClickLayout;

            public ShopViewHolder(View view) {
                allLayout = (LinearLayout) view.findViewById(R.id.ll_all);
                goodListView = (ListView) view.findViewById(R.id.lv_good);
                shopImage = (RecyclableImageView) view.findViewById(R.id.iv_fabric);
                checkedImage = (ImageView) view.findViewById(R.id.iv_checked);
                shopNameText = (TextView) view.findViewById(R.id.tv_shopname);
                editText = (TextView) view.findViewById(R.id.tv_edit);
                shopClickLayout = (RelativeLayout) view.findViewById(R.id.rl_shop_click);
            }
        }

        /**
         * Rewrites a numeric string with two decimals, for example "3.4" to "3.40". An empty
         * string comes back as it is, and a string that fails to parse comes back unchanged after
         * the exception is logged.
         */
        private String keepTwoPoint(String num) {
            try {
                if (num.length() > 0) {
                    num = priceFormat.format(Double.parseDouble(num));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return num;
        }
    }

    /**
     * Renders goods, the items of shops whose status is not "4". Rows show only the image, the
     * title and a delete control, which is visible when the item's edit status is "1".
     */
    private class InvalidGoodAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return goods.size();
        }

        @Override
        public Object getItem(int position) {
            return goods.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            InvalidGoodHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.h_shoppingcart_fabricxiajia_lv_item, parent, false);
                holder = new InvalidGoodHolder(convertView);

                convertView.setTag(holder);
            } else {
                holder = (InvalidGoodHolder) convertView.getTag();
            }
            holder.fabricNameText.setText(goods.get(position).getFabricTitle());
            // The image path has "_400" replaced by "_200" before loading. Without a path the
            // placeholder is set directly, so a recycled row does not keep another item's image.
            if (goods.get(position).getImagePath() != null && goods.get(position).getImagePath().length()>0) {
                String imgUrl = goods.get(position).getImagePath().replace("_400", "_200");
                Picasso.with(activity).load(imgUrl).placeholder(R.drawable.t_defult105_105).into(holder.fabricImage);
            } else {
                holder.fabricImage.setImageResource(R.drawable.t_defult105_105);
            }

            if ("1".equals(goods.get(position).getEditFabricStatus())) {
                holder.deleteText.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the row layout the same in and out of edit
                // mode.
                holder.deleteText.setVisibility(View.INVISIBLE);
            }
            holder.deleteText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideKeyboard(v);
                    // Passes goods and this position so a confirmed delete removes exactly this
                    // row.
                    showDeleteGoodDialog(goods, goods.get(position).getCarId(), position);
                }
            });

            convertView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    hideKeyboard(v);
                    showDeleteGoodDialog(goods, goods.get(position).getCarId(), position);
                    // Returning false leaves the long press unconsumed.
                    return false;
                }
            });
            return convertView;
        }

        class InvalidGoodHolder {
            RecyclableImageView fabricImage;
            TextView fabricNameText, deleteText;

            public InvalidGoodHolder(View view) {
                fabricImage = (RecyclableImageView) view.findViewById(R.id.iv_fabric);
                fabricNameText = (TextView) view.findViewById(R.id.tv_fabric_name);
                deleteText = (TextView) view.findViewById(R.id.tv_delete);
            }
        }
    }

    /**
     * Items of one shop. Binding writes the bean state into the row, and the row's controls write
     * back to the beans: checkbox, plus/minus and the quantity field change num, which a
     * TextWatcher sends to the server. Every bind also re-registers the shared popup's tag and
     * confirm listeners, so the row bound last owns them; they find their item through shopIndex
     * and fabricIndex.
     */
    public class ShoppingCartGoodAdapter extends BaseAdapter {

        /**
         * The shop's item list as passed in; every position in this adapter indexes into it.
         */
        private List<ShoppingCartGoodBean> list;
        /**
         * The last colour series or printing style name picked up by setYanseFenlei, a tag click
         * or a save.
         */
        private String yanseFenlei = "";
        private LayoutInflater inflater = LayoutInflater.from(activity);

        public ShoppingCartGoodAdapter(List<ShoppingCartGoodBean> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            GoodViewHolder holder = null;
            if (convertView == null) {
                // 根据自定义的Item布局加载布局
                convertView = inflater.inflate(R.layout.h_shoppingcart_good_lv_item, parent, false);
                holder = new GoodViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (GoodViewHolder) convertView.getTag();
            }
            try {
                if (list != null && list.size() > 0) {
                    if (list.get(position).getImagePath() != null && list.get(position).getImagePath().length()>0) {
                        String imgUrl = list.get(position).getImagePath().replace("_400", "_200");
                        Picasso.with(activity).load(imgUrl).placeholder(R.drawable.t_defult105_105).into(holder.fabricImage);
                    } else {
                        holder.fabricImage.setImageResource(R.drawable.t_defult105_105);
                    }
                    //是否被选中
                    if (list.get(position).isFabricChecked()) {
                        holder.fabricChecked.setImageResource(R.drawable.icon_checked);
                    } else {
                        holder.fabricChecked.setImageResource(R.drawable.icon_unchecked);
                    }
                    // The old watcher is removed before this item's values are filled in.
                    // Otherwise setText would fire the previous binding's watcher, writing this
                    // quantity into the item the row showed before and sending it to the server.
                    holder.countEdit.removeTextChangedListener(holder.countWatcher);
                    holder.fabricNameText.setText(list.get(position).getFabricTitle());
                    // A missing quantity becomes "1" before anything parses it.
                    if (list.get(position).getNum() == null) {
                        list.get(position).setNum("1");
                    }
                    setYanseFenlei(holder.colorCategoryText, holder.colorCategoryEditText, position);
                    if (list.get(position).getNum() != null) {
                        // Above 20 units the row shows the bulk price and unit, otherwise the
                        // sample price and unit; num "21" shows the bulk price.
                        if (Double.parseDouble(list.get(position).getNum()) > 20.0) {
                            holder.priceText.setText(list.get(position).getPrice());
                            holder.unitText.setText("/" + list.get(position).getPriceUnitName());
                        } else {
                            holder.priceText.setText(list.get(position).getSamplePrice());
                            holder.unitText.setText("/" + list.get(position).getSamplePriceUnitName());
                        }
                        holder.countText.setText("×" + list.get(position).getNum());
                        holder.countEdit.setText(list.get(position).getNum());

                    } else {
                        holder.countText.setText("×" + 1);
                        holder.countEdit.setText("" + 1);
                    }
                    //是否处在编辑状态
                    if ("1".equals(list.get(position).getEditFabricStatus())) {
                        // Edit mode swaps the read-only texts for the quantity editor and the
                        // colour control. Items of product type "1" stay read-only and only gain
                        // the delete control.
                        if ("1".equals(list.get(position).getProductType())) {
                            holder.fabricNameText.setVisibility(View.VISIBLE);
                            holder.colorCategoryText.setVisibility(View.VISIBLE);
                            holder.countText.setVisibility(View.VISIBLE);
                            holder.moneyText.setVisibility(View.VISIBLE);
                            holder.priceText.setVisibility(View.VISIBLE);
                            holder.unitText.setVisibility(View.VISIBLE);
                            holder.editCountLayout.setVisibility(View.INVISIBLE);
                            holder.countEdit.setVisibility(View.INVISIBLE);
                            holder.colorEditLayout.setVisibility(View.INVISIBLE);
                            holder.deleteText.setVisibility(View.VISIBLE);
                        } else {
                            holder.fabricNameText.setVisibility(View.INVISIBLE);
                            holder.colorCategoryText.setVisibility(View.INVISIBLE);
                            holder.countText.setVisibility(View.INVISIBLE);
                            holder.moneyText.setVisibility(View.INVISIBLE);
                            holder.priceText.setVisibility(View.INVISIBLE);
                            holder.unitText.setVisibility(View.INVISIBLE);
                            holder.editCountLayout.setVisibility(View.VISIBLE);
                            holder.countEdit.setVisibility(View.VISIBLE);
                            holder.colorEditLayout.setVisibility(View.VISIBLE);
                            holder.deleteText.setVisibility(View.VISIBLE);
                        }
                    } else {
                        holder.fabricNameText.setVisibility(View.VISIBLE);
                        holder.colorCategoryText.setVisibility(View.VISIBLE);
                        holder.countText.setVisibility(View.VISIBLE);
                        holder.moneyText.setVisibility(View.VISIBLE);
                        holder.priceText.setVisibility(View.VISIBLE);
                        holder.unitText.setVisibility(View.VISIBLE);
                        holder.editCountLayout.setVisibility(View.INVISIBLE);
                        holder.countEdit.setVisibility(View.INVISIBLE);
                        holder.colorEditLayout.setVisibility(View.INVISIBLE);
                        holder.deleteText.setVisibility(View.INVISIBLE);
                    }


                    final GoodViewHolder finalHolder = holder;

                    // num is non-null here because of the default above. The cursor goes to the
                    // end of the quantity just filled in.
                    String num = list.get(position).getNum();
                    if (num.isEmpty()) {
                        list.get(position).setNum("1");
                    } else {
                        finalHolder.countEdit.setSelection(num.length());
                        list.get(position).setNum(num);
                    }

                    // The quantity background follows the value: a grey one for product type "1",
                    // one for quantity 1 or 0 (where num is set back to "1"), another at the 99999
                    // cap, and a default otherwise.
                    if ("1".equals(list.get(position).getProductType())) {
                        finalHolder.editBgLayout.setBackgroundResource(R.drawable.subtract_gray);
                    } else if ("1".equals(num) || num.isEmpty() || Integer.parseInt(num) == 0) {//置为1
                        finalHolder.editBgLayout.setBackgroundResource(R.drawable.subtract);
                        list.get(position).setNum("1");
                    } else if ("99999".equals(num)) {
                        finalHolder.editBgLayout.setBackgroundResource(R.drawable.buy_delete_add);
                    } else {
                        finalHolder.editBgLayout.setBackgroundResource(R.drawable.add);
                    }

                    //选中面料
                    holder.fabricChecked.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            hideKeyboard(v);
                            // Toggles this item, then recomputes every listed shop's flag. A shop
                            // is checked only when all its items are, and a shop with no items
                            // keeps its flag.
                            list.get(position).setIsFabricChecked(!list.get(position).isFabricChecked());
                            for (int i = 0; i < shops.size(); i++) {
                                for (int j = 0; j < shops.get(i).getOrderCarProductVos().size(); j++) {
                                    if (!shops.get(i).getOrderCarProductVos().get(j).isFabricChecked()) {
                                        shops.get(i).setIsShopChecked(false);
                                        break;
                                    } else {
                                        shops.get(i).setIsShopChecked(true);
                                    }
                                }
                            }
                            refreshViews();
                        }
                    });

                    //加号减号
                    holder.plusLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            hideKeyboard(v);
                            // A blank field counts as 0, and the plus button adds 1 up to 99999.
                            // Writing the field fires the watcher, which updates price, labels and
                            // total and sends the new count to the server; 20 becomes 21 and the
                            // row switches to the bulk price.
                            int count = 0;
                            if (!finalHolder.countEdit.getText().toString().trim().isEmpty()) {
                                count = Integer.parseInt(finalHolder.countEdit.getText().toString());
                            }
                            if (count != 99999) {
                                finalHolder.countEdit.setText("" + (count + 1));
                                finalHolder.countText.setText("×" + (count + 1));
                                list.get(position).setNum("" + (count + 1));
                            }
                        }
                    });

                    // Decrements only from 2 or more, so this button never takes the quantity
                    // below 1.
                    holder.subtractLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            hideKeyboard(v);
                            int count = 0;
                            if (!finalHolder.countEdit.getText().toString().trim().isEmpty()) {
                                count = Integer.parseInt(finalHolder.countEdit.getText().toString());
                            }
                            if (count >= 2) {
                                finalHolder.countEdit.setText("" + (count - 1));
                                finalHolder.countText.setText("×" + (count - 1));
                                list.get(position).setNum("" + (count - 1));
                            }
                        }
                    });

                    holder.deleteText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            hideKeyboard(v);
                            // Deletes from this adapter's own list by position.
                            showDeleteGoodDialog(ShoppingCartGoodAdapter.this.list, ShoppingCartGoodAdapter.this.list.get(position).getCarId(), position);
                        }
                    });

                    //编辑面料的色系/分类
                    holder.colorEditLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            hideKeyboard(v);
                            // Records which item the shared popup will edit before the request
                            // goes out. shopIndex comes from the index stored on the first item
                            // when the shop row was bound.
                            fabricIndex = position;
                            shopIndex = list.get(0).getIndex();
                            Log.e("123", "shopIndex==" + shopIndex + "---fabricIndex==" + fabricIndex);
                            editYanseFenlei(v, position);
                        }
                    });

                    //选择颜色色系，PopWin中单选按钮，然后继续点击确认按钮
                    colorTagLayout.setOnTagClickListener(new OnSingleFlowItemClickListener() {
                        @Override
                        public void onItemClick(SingleFlowTagLayout parent, View view, int position1) {
                            // Single choice: the tapped option becomes the only one with isDef
                            // "1". The confirm area shows for status "4" and the off-shelf notice
                            // otherwise.
                            colorTypes.get(position1).setIsDef("1");
                            for (int i = 0; i < colorTypes.size(); i++) {
                                if (i != position1) {
                                    colorTypes.get(i).setIsDef("0");
                                }
                            }
                            // An option with a colour series name is tracked in mode "0",
                            // otherwise its printing style name in mode "1". saveEditYanseFenlei
                            // recomputes both from the saved option.
                            if (colorTypes.get(position1).getColorSeriesName() != null && colorTypes.get(position1).getColorSeriesName().length()>0) {
                                yanseFenlei = colorTypes.get(position1).getColorSeriesName();
                                colorMode = "0";
                            } else {
                                yanseFenlei = colorTypes.get(position1).getPringtingStyleName();
                                colorMode = "1";
                            }
                            if ("4".equals(colorTypes.get(position1).getStatus())) {//上架
                                confirmLayout.setVisibility(View.VISIBLE);
                                offShelfLayout.setVisibility(View.GONE);
                            } else {//下架
                                confirmLayout.setVisibility(View.GONE);
                                offShelfLayout.setVisibility(View.VISIBLE);
                            }

                            // Redraws the tags so the single choice shows, then refreshes the
                            // header's image, title and price.
                            colorTagAdapter.notifyDataSetChanged();
                            setYanseFenleiData();
                        }
                    });

                    //确认按钮，保存颜色/分类
                    confirmLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Saves the option marked isDef "1" onto the item at shopIndex and
                            // fabricIndex; any exception is only logged.
                            try {
                                Log.e("123", "保存的色系/分类==" + yanseFenlei);
                                Log.e("123", "保存shopIndex==" + shopIndex + "---保存position==" + fabricIndex);
                                saveEditYanseFenlei(shopIndex, fabricIndex);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });

                    holder.clickLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Outside edit mode the row opens the fabric details. Type "1" items
                            // pass their skuId, others their productId.
                            if (!"1".equals(list.get(position).getEditFabricStatus())) {
                                Intent intent = new Intent(activity, FabricDetails.class);
                                if ("1".equals(list.get(position).getProductType())) {
                                    intent.putExtra("iFabricID", list.get(position).getSkuId());
                                } else {
                                    intent.putExtra("iFabricID", list.get(position).getProductId());
                                }
                                startActivity(intent);
                            }
                        }
                    });

                    // A new watcher on each bind, kept on the holder so the next bind can remove
                    // it first.
                    holder.countWatcher = new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            String num = s.toString().trim();
                            // Blank input is stored as "1" while the field itself stays blank, so
                            // num never becomes empty.
                            if (num.isEmpty()) {
                                list.get(position).setNum("1");
                            } else {
                                finalHolder.countEdit.setSelection(num.length());
                                list.get(position).setNum(num);
                            }

                            if ("1".equals(list.get(position).getProductType())) {
                                finalHolder.editBgLayout.setBackgroundResource(R.drawable.subtract_gray);
                            } else if ("1".equals(num) || num.isEmpty() || Integer.parseInt(num) == 0) {//置为1
                                finalHolder.editBgLayout.setBackgroundResource(R.drawable.subtract);
                                list.get(position).setNum("1");
                            } else if ("99999".equals(num)) {
                                finalHolder.editBgLayout.setBackgroundResource(R.drawable.buy_delete_add);
                            } else {
                                finalHolder.editBgLayout.setBackgroundResource(R.drawable.add);
                            }


                            // Type "1" items always show the sample price with a per-piece suffix
                            // and no unit. Others switch at 20 units, as in the bind above.
                            if ("1".equals(list.get(position).getProductType())) {
                                finalHolder.priceText.setText(list.get(position).getSamplePrice() + "/件");
                                finalHolder.unitText.setText("");
                            } else if (!num.isEmpty()) {
                                if (Integer.parseInt(num) > 20) {
                                    finalHolder.priceText.setText(list.get(position).getPrice());
                                    finalHolder.unitText.setText("/" + list.get(position).getPriceUnitName());
                                } else {
                                    finalHolder.priceText.setText(list.get(position).getSamplePrice());
                                    finalHolder.unitText.setText("/" + list.get(position).getSamplePriceUnitName());
                                }
                            }
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            // After each edit the row relabels bulk or sample, the total is
                            // recomputed and the count is pushed to the server. Each keystroke and
                            // each plus or minus click therefore sends one update.
                            setYanseFenlei(finalHolder.colorCategoryText, finalHolder.colorCategoryEditText, position);
                            updateTotalPrice();
                            updateFabricCount(list.get(position).getCarId(), list.get(position).getNum());//更新商品数量
                        }
                    };
                    holder.countEdit.addTextChangedListener(holder.countWatcher);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return convertView;
        }

        /**
         * 更新单个商品的数量
         *
         * @param carId
         * @param num
         */
        private void updateFabricCount(final String carId, final String num) {
            // Posts carId and productCount to the update endpoint, using the "nodialog" variant of
            // the request. Code 0 changes nothing locally. A non-zero code or a failed request
            // shows a message and reloads the whole cart, so the screen matches the server again.
            HashMap<String, Object> map = new HashMap<>();
            map.put("carId", carId);
            map.put("productCount", num);

            JavaHttpBean javaHttpBean = new JavaHttpBean();
            javaHttpBean.setUserId(CommonUtils.getAccountId());
            javaHttpBean.setUrl("http://api.shop.example/v2/orderCar/update");
            javaHttpBean.setRequetboby(map);
            new NetworkRequest(ShoppingCartActivity.this, "nodialog").postMap(javaHttpBean, new NetworkRequest.ResponseCallback() {
                @Override
                public void isSuccess(String result, int code) {
                    try {
                        Log.e("123", "修改单个商品数量的方法==" + result);
                        if (null != result && 200 == code) {
                            JSONObject jsonObject = new JSONObject(result);
                            if (0 != jsonObject.optInt("code")) {
                                ToastUtil.showToast(activity, jsonObject.optString("message"));
                                loadCartList();
                            }
                        } else {
                            ToastUtil.showToast(activity, "网络异常请重试");
                            loadCartList();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        /**
         * Builds the colour/category label from the colour series name when present, else from the
         * printing style name. A bulk or sample suffix follows, chosen by the same 20-unit
         * boundary. Product type "1" gets a fixed label and leaves text2 untouched. num must be
         * non-null; getView ensures this by defaulting it to "1".
         */
        private void setYanseFenlei(TextView text1, TextView text2, int position) {
            if ("1".equals(list.get(position).getProductType())) {
                text1.setText("颜色分类:色卡");
            } else {
                if (list.get(position).getColorSeriesName() != null && list.get(position).getColorSeriesName().length()>0) {
                    yanseFenlei = list.get(position).getColorSeriesName();
                    if (Double.parseDouble(list.get(position).getNum()) > 20.0) {//大货
                        text1.setText("颜色分类:" + list.get(position).getColorSeriesName() + "/大货");
                        text2.setText("颜色分类:" + list.get(position).getColorSeriesName() + "/大货");
                    } else {//样布
                        text1.setText("颜色分类:" + list.get(position).getColorSeriesName() + "/样布");
                        text2.setText("颜色分类:" + list.get(position).getColorSeriesName() + "/样布");
                    }
                } else {
                    yanseFenlei = list.get(position).getPringtingStyleName();
                    if (Double.parseDouble(list.get(position).getNum()) > 20.0) {//大货
                        text1.setText("颜色分类:" + list.get(position).getPringtingStyleName() + "/大货");
                        text2.setText("颜色分类:" + list.get(position).getPringtingStyleName() + "/大货");
                    } else {//样布
                        text1.setText("颜色分类:" + list.get(position).getPringtingStyleName() + "/样布");
                        text2.setText("颜色分类:" + list.get(position).getPringtingStyleName() + "/样布");
                    }
                }
            }
        }

        /**
         * 编辑 色系、分类
         *
         * @param v
         * @param position 型号的位置
         */
        private void editYanseFenlei(final View v, final int position) {
            //获取面料的颜色分类
            HashMap<String, Object> map = new HashMap<>();
            // Requests the options for the item's productId. On code "0" it shows the popup, sets
            // the confirm or off-shelf area from the default option's status, replaces colorTypes
            // and fills the popup header. Any other reply leaves the popup closed.
            map.put("productId", list.get(position).getProductId());

            JavaHttpBean javaHttpBean = new JavaHttpBean();
            javaHttpBean.setUserId(CommonUtils.getAccountId());
            javaHttpBean.setUrl("http://api.shop.example/v2/fabric/getSkusBySkuId");
            javaHttpBean.setRequetboby(map);
            new NetworkRequest(activity).postMap(javaHttpBean, new NetworkRequest.ResponseCallback() {
                @Override
                public void isSuccess(String result, int code) {
                    try {
                        Log.e("123", "获取单个商品的颜色/分类==" + result);
                        if (null != result && 200 == code) {
                            Gson gson = new Gson();
                            ShoppingCartYanseFenleiBean bean = gson.fromJson(result, ShoppingCartYanseFenleiBean.class);
                            if ("0".equals(bean.getCode())) {
                                // The popup is shown before its contents are set; the tag list and
                                // header are filled a few lines later in the same callback.
                                colorPopup.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                                if (bean.getData().size() > 0) {
                                    for (int i = 0; i < bean.getData().size(); i++) {
                                        if ("1".equals(bean.getData().get(i).getIsDef())) {
                                            // Only an option marked as default decides which area
                                            // shows. With no default option, both areas keep their
                                            // last visibility.
                                            if ("4".equals(bean.getData().get(i).getStatus())) {//上架
                                                confirmLayout.setVisibility(View.VISIBLE);
                                                offShelfLayout.setVisibility(View.GONE);
                                            } else {//下架
                                                confirmLayout.setVisibility(View.GONE);
                                                offShelfLayout.setVisibility(View.VISIBLE);
                                            }
                                        }
                                    }
                                }
                                setWindowAlpha(0.5f);
                                // colorTypes is replaced as a whole before the adapter is fed, so
                                // options from an item edited earlier do not carry over.
                                colorTypes.clear();
                                colorTypes.addAll(bean.getData());
                                colorTagAdapter.onlyAddAll(colorTypes);
                                setYanseFenleiData();
                                Log.e("123", "颜色/分类的长度==" + colorTypes.size());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        /**
         * Fills the popup header from the last option with isDef "1", or from an empty bean when
         * none is marked. The bulk or sample price is chosen by the quantity of the item at
         * shopIndex and fabricIndex, not by the option, and is split at '.'. Price "12.5" shows
         * "12" and ".5/" plus the unit, while a price without '.' shows ".00". Any exception is
         * only logged.
         */
        private void setYanseFenleiData() {
            try {
                ColorTypeBean bean = new ColorTypeBean();
                for (int i = 0; i < colorTypes.size(); i++) {
                    if ("1".equals(colorTypes.get(i).getIsDef())) {
                        bean = colorTypes.get(i);
                    }
                }
                if (bean != null) {
                    if (bean.getImagePath() != null && bean.getImagePath().length()>0) {
                        Picasso.with(activity).load(bean.getImagePath())
                                .placeholder(R.drawable.t_defult105_105)
                                .into(popupFabricImage);
                    } else {
                        popupFabricImage.setImageResource(R.drawable.t_defult105_105);
                    }
                    popupFabricName.setText(bean.getFabricTitle());
                    if (Double.parseDouble(shops.get(shopIndex).getOrderCarProductVos().get(fabricIndex).getNum()) > 20.0) {//大货
                        if (bean.getPrice().contains(".")) {
                            String[] splitStr = bean.getPrice().split("[.]");
                            if (splitStr.length > 1) {
                                popupPriceText.setText(splitStr[0]);
                                popupUnitText.setText("." + splitStr[1] + "/" + bean.getPriceUnitName());
                            } else {
                                popupPriceText.setText(splitStr[0]);
                                popupUnitText.setText(".00" + "/" + bean.getPriceUnitName());
                            }
                        } else {
                            popupPriceText.setText(bean.getPrice());
                            popupUnitText.setText(".00" + "/" + bean.getPriceUnitName());
                        }
                    } else {//样布
                        if (bean.getSamplePrice().contains(".")) {
                            String[] splitStr = bean.getSamplePrice().split("[.]");
                            if (splitStr.length > 1) {
                                popupPriceText.setText(splitStr[0]);
                                popupUnitText.setText("." + splitStr[1] + "/" + bean.getSamplePriceUnitName());
                            } else {
                                popupPriceText.setText(splitStr[0]);
                                popupUnitText.setText(".00" + "/" + bean.getSamplePriceUnitName());
                            }
                        } else {
                            popupPriceText.setText(bean.getSamplePrice());
                            popupUnitText.setText(".00" + "/" + bean.getSamplePriceUnitName());
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }



        /**
         * 保存刷新单个面料颜色/分类
         * @param shopIndex
         * @param position
         */
        private void saveEditYanseFenlei(final int shopIndex, final int position) {
            //更改单个面料的色系或图案
            String skuId = "";
            // The chosen option is the last one with isDef "1". If none is marked, skuId stays
            // empty and is still sent.
            for (int i = 0; i < colorTypes.size(); i++) {
                if ("1".equals(colorTypes.get(i).getIsDef())) {
                    skuId = colorTypes.get(i).getSkuId();
                }
            }
            HashMap<String, Object> map = new HashMap<>();
            // The update endpoint takes the item's carId with the chosen option's skuId as its
            // productId.
            map.put("carId", shops.get(shopIndex).getOrderCarProductVos().get(position).getCarId());
            map.put("productId", skuId);

            JavaHttpBean javaHttpBean = new JavaHttpBean();
            javaHttpBean.setUserId(CommonUtils.getAccountId());
            javaHttpBean.setUrl("http://api.shop.example/v2/orderCar/update");
            javaHttpBean.setRequetboby(map);
            new NetworkRequest(activity).postMap(javaHttpBean, new NetworkRequest.ResponseCallback() {
                @Override
                public void isSuccess(String result, int code) {
                    try {
                        Log.e("123", "保存面料色系或图案==" + result);
                        if (null != result && 200 == code) {
                            JSONObject jsonObject = new JSONObject(result);
                            int resultCode = jsonObject.optInt("code");
                            if (0 == resultCode) {
                                // Only after code 0 is the item rewritten. Its id, title, image,
                                // logistics fee name and both prices and units are copied from the
                                // chosen option, then the name goes into the colour series or the
                                // printing style field according to colorMode.
                                for (int i = 0; i < colorTypes.size(); i++) {
                                    if ("1".equals(colorTypes.get(i).getIsDef())) {
                                        shops.get(shopIndex).getOrderCarProductVos().get(position).setProductId(colorTypes.get(i).getSkuId());
                                        shops.get(shopIndex).getOrderCarProductVos().get(position).setFabricTitle(colorTypes.get(i).getFabricTitle());
                                        shops.get(shopIndex).getOrderCarProductVos().get(position).setImagePath(colorTypes.get(i).getImagePath());
                                        shops.get(shopIndex).getOrderCarProductVos().get(position).setLogisticsFeeName(colorTypes.get(i).getLogisticsFeeName());
                                        shops.get(shopIndex).getOrderCarProductVos().get(position).setSamplePrice(colorTypes.get(i).getSamplePrice());
                                        shops.get(shopIndex).getOrderCarProductVos().get(position).setSamplePriceUnitName(colorTypes.get(i).getSamplePriceUnitName());
                                        shops.get(shopIndex).getOrderCarProductVos().get(position).setPrice(colorTypes.get(i).getPrice());
                                        shops.get(shopIndex).getOrderCarProductVos().get(position).setPriceUnitName(colorTypes.get(i).getPriceUnitName());
                                        if (colorTypes.get(i).getColorSeriesName() != null && colorTypes.get(i).getColorSeriesName().length()>0) {
                                            yanseFenlei = colorTypes.get(i).getColorSeriesName();
                                            colorMode = "0";
                                        } else {
                                            yanseFenlei = colorTypes.get(i).getPringtingStyleName();
                                            colorMode = "1";
                                        }
                                    }
                                }

                                if ("0".equals(colorMode)) {
                                    shops.get(shopIndex).getOrderCarProductVos().get(position).setColorSeriesName(yanseFenlei);
                                } else {
                                    shops.get(shopIndex).getOrderCarProductVos().get(position).setPringtingStyleName(yanseFenlei);
                                }
                                // Redraws so the row shows the new option and the total is
                                // repriced, then closes the popup. A failure keeps the popup open
                                // and shows a message.
                                refreshViews();
                                if (colorPopup!=null && colorPopup.isShowing()) {
                                    colorPopup.dismiss();
                                }
                            } else {
                                ToastUtil.showToast(activity, jsonObject.optString("message"));
                            }
                        } else {
                            ToastUtil.showToast(activity, "网络异常请重试");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        /**
         * checkedFlag and fabricChecked both look up the same view id, so they refer to the same
         * checkbox.
         */
        class GoodViewHolder {
            ImageView checkedFlag, fabricImage, fabricChecked;
            TextView fabricNameText, colorCategoryText, colorCategoryEditText, moneyText, priceText, unitText, countText, deleteText;
            RelativeLayout editCountLayout,editBgLayout, subtractLayout, plusLayout, colorEditLayout, clickLayout;
            EditText countEdit;
            TextWatcher countWatcher;

            public GoodViewHolder(View view) {
                checkedFlag = (ImageView) view.findViewById(R.id.iv_checked_fabric);
                fabricImage = (ImageView) view.findViewById(R.id.iv_fabric);
                fabricChecked = (ImageView) view.findViewById(R.id.iv_checked_fabric);
                fabricNameText = (TextView) view.findViewById(R.id.tv_fabric_name);
                colorCategoryText = (TextView) view.findViewById(R.id.tv_yanse_fenlei);
                colorCategoryEditText = (TextView) view.findViewById(R.id.tv_yanse_fenlei_edit);
                moneyText = (TextView) view.findViewById(R.id.tv_money);
                priceText = (TextView) view.findViewById(R.id.tv_price);
                unitText = (TextView) view.findViewById(R.id.tv_unit);
                countText = (TextView) view.findViewById(R.id.tv_count);
                deleteText = (TextView) view.findViewById(R.id.tv_delete);
                editCountLayout = (RelativeLayout) view.findViewById(R.id.rl_edit_count);
                editBgLayout = (RelativeLayout) view.findViewById(R.id.rl_edit_bg);
                subtractLayout = (RelativeLayout) view.findViewById(R.id.rl_subtract);
                plusLayout = (RelativeLayout) view.findViewById(R.id.rl_plus);
                countEdit = (EditText) view.findViewById(R.id.et_shuliang);
                colorEditLayout = (RelativeLayout) view.findViewById(R.id.rl_yanse_fenlei_edit);
                clickLayout = (RelativeLayout) view.findViewById(R.id.rl_click);
            }
        }
    }

}
