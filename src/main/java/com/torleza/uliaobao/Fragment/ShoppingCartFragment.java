/*
 * Runs a shopping cart screen. It fetches the cart and keeps shops with status "4" in shopList,
 * shown as a ListView whose rows each nest a ListView of goods. It flattens every other shop's
 * goods into goodList for the xiajia list. Adapters and listeners change those beans in place,
 * then call refreshAll to redraw the lists, select-all icon, pay-button colour and total, and
 * updateCartLayout to resize the lists and retitle. Becoming visible leads through resetViews and
 * refreshCart to requestCartList, which needs the views bound by initViews. Colour/category edits
 * share one popup, steered by shopIndex and fabricIndex.
 */
package com.torleza.uliaobao.Fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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

import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Activity.Buy.RelaseBuyActivity;
import com.torleza.uliaobao.Activity.Designer.FabricDetails;
import com.torleza.uliaobao.Activity.Designer.ShoppingCartFirstImageActivity;
import com.torleza.uliaobao.Activity.Designer.VerifyOrderActivity;
import com.torleza.uliaobao.Activity.Fabricdealer.ShowShopDetailActivity;
import com.torleza.uliaobao.Activity.Main.UserInfoFinish;
import com.torleza.uliaobao.Activity.User.MessageCentreActivity;
import com.torleza.uliaobao.Activity.login.LoginFirstActivity;
import com.torleza.uliaobao.Adapter.FlowLayoutTagAdapter;
import com.torleza.uliaobao.Application.MyApplication;
import com.torleza.uliaobao.Bean.AddToCartBean;
import com.torleza.uliaobao.Bean.ColorTypeBean;
import com.torleza.uliaobao.Bean.JavaHttpBean;
import com.torleza.uliaobao.Bean.ShoppingCartGoodBean;
import com.torleza.uliaobao.Bean.ShoppingCartListBean;
import com.torleza.uliaobao.Bean.ShoppingCartShopBean;
import com.torleza.uliaobao.Bean.ShoppingCartYanseFenleiBean;
import com.torleza.uliaobao.Util.ActivityHelper;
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
import java.util.Map;

import org.json.JSONObject;

/**
 * Shopping cart screen
 */
public class ShoppingCartFragment extends Fragment {

    /**
     * Shops whose cart entry has status "4", rebuilt on each successful non-empty load. Each row's
     * ShoppingCartGoodAdapter wraps the shop's own goods list, so checks, counts and removals made
     * there change these beans directly. Every total, flag, delete pass and checkout reads them
     * from here.
     */
    private ArrayList<ShoppingCartShopBean> shopList = new ArrayList<>();
    /**
     * Goods of every shop whose status isn't "4", flattened into one list for the xiajia ListView;
     * the shops themselves are not kept. Deleting one removes it here by position, and clearing
     * the xiajia section empties the whole list once the server accepts.
     */
    private ArrayList<ShoppingCartGoodBean> goodList = new ArrayList<>();

    /**
     * True only when shopList is non-empty and every shop's isShopChecked is true. refreshAll
     * recomputes it after each change, and the select-all tap reads it to decide whether to check
     * or uncheck everything.
     */
    private boolean allChecked = false;

    /**
     * The decimal separator is always '.', which updateTotalPrice splits on.
     */
    private DecimalFormat priceFormat = new DecimalFormat("#0.00", new DecimalFormatSymbols(Locale.US));

    /**
     * Options returned for the good whose colour/category popup is open. The tag layout's adapter
     * is filled from it, and tag taps keep exactly one entry with isDef "1". setYanseFenleiData
     * and saveEditYanseFenlei both take the last entry with isDef "1" as the chosen option.
     */
    private LinkedList<ColorTypeBean> colorTypeList = new LinkedList<>();

    /**
     * Position in shopList and in that shop's goods of the good being edited in the popup. A tap
     * on a row's colour-edit area sets both before the options request. setYanseFenleiData, the
     * contact button and the popup's confirm button read them later, so they must still point at
     * the same good until the save returns.
     */
    private int shopIndex = 0;
    private int fabricIndex = 0;
    /**
     * Written together with yanseFenlei by tag taps and by a successful save. saveEditYanseFenlei
     * reads it to decide whether the chosen name goes into setColorSeriesName or
     * setPringtingStyleName.
     */
    private String tagType = "0";           // 0当前被选中的是色系    1当前被选中的是分类

    /**
     * Set by updateFabricFlag to true when some checked good in shopList has status "4", and to
     * false otherwise. refreshAll turns it into the red or grey look of the pay button; taps on
     * that button are not gated by it.
     */
    private boolean hasOfflineChecked = false;         // 是否有被勾选的上架商品

    private TextView titleText;         // 标题
    private TextView editAllText;           // 全部编辑
    private TextView totalMoneyText;        // 总价钱
    private TextView totalMoneyPointText;        // 总价钱小数点
    private TextView gotoPayText;           // 去结算
    private RelativeLayout gotoPayLayout;           // 去结算布局
    private ImageView allCheckedImage;          // 全选钩叉
    private LinearLayout reloadLayout;              // 失败重加载页面

    private ListView shopListView;          // 上架商铺ListView
    private ShoppingCartAdapter shopAdapter;

    private ImageView popFabricImage;       // 选中面料
    private TextView popFabricName;         // 面料名称
    private TextView popPrice;              // 单价
    private TextView popUnit;               // 单位
    private Button popReleaseBuyButton;     // 求购按钮
    private Button popContactButton;        // 联系按钮
    private SingleFlowTagLayout popFlowLayout;     // 颜色与分类
    private LinearLayout popConfirmLayout;  // 确认布局
    private LinearLayout popXiajiaLayout;   // 下架布局
    private FlowLayoutTagAdapter<String> flowTagAdapter;         // 颜色与分类Adapter
    private PopupWindowHelper popupHelper;
    private View popView;
    /**
     * One popup is shared by every good row. Its layouts, tag adapter and listeners are reused for
     * whichever good's colour-edit area was tapped last.
     */
    private PopupWindow popWindow;

    private RelativeLayout xiajiaTopLayout;     //下架提示的top
    private ListView xiajiaListView;        // 下架商品ListView
    private FabricXiajiaAdapter xiajiaAdapter;      // 下架商品适配器
    private TextView clearXiajiaText;           // 清空下架商品
    /**
     * Scratch buffer for comma-joined cart ids. Each build first resets it with setLength(0), so
     * ids from an earlier tap never reach a later delete request.
     */
    private StringBuffer carIdsBuffer;

    private View rootView;
    private ScrollView scrollView;
    private LinearLayout bottomLayout;
    private LinearLayout emptyLayout;       // 空布局
    private TextView findFabricText;        // 空布局-搜索面料
    private ImageView showMsgImage;
    private ImageView popCloseImage;
    private RelativeLayout message2Layout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no parent passed, the XML root's layout parameters are not applied from container.
        // rootView is kept because initViews finds every screen view through it.
        rootView = inflater.inflate(R.layout.h_shoppingcart_activity, null);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initViews needs rootView, which onCreateView sets earlier in the fragment lifecycle.
        // resetViews and refreshCart later rely on the views it binds.
        initViews();
    }

    private void initViews() {
        // 初始化所有View，并且设置监听
        scrollView = ((ScrollView) rootView.findViewById(R.id.scrollview));
        bottomLayout = ((LinearLayout) rootView.findViewById(R.id.ll_bottom));

        titleText = (TextView) rootView.findViewById(R.id.tv_title);
        emptyLayout = (LinearLayout) rootView.findViewById(R.id.ll_nodata);
        findFabricText = (TextView) rootView.findViewById(R.id.tv_findfabric);
        reloadLayout = (LinearLayout) rootView.findViewById(R.id.ll_reload);
        gotoPayLayout = (RelativeLayout) rootView.findViewById(R.id.rl_goto_pay);
        shopListView = (ListView) rootView.findViewById(R.id.lv_shop);
        xiajiaListView = (ListView) rootView.findViewById(R.id.lv_shop_xiajia);
        editAllText = (TextView) rootView.findViewById(R.id.tv_edit_all);
        totalMoneyText = (TextView) rootView.findViewById(R.id.tv_total_money);
        totalMoneyPointText = (TextView) rootView.findViewById(R.id.tv_total_money_point);
        gotoPayText = (TextView) rootView.findViewById(R.id.tv_goto_pay);
        allCheckedImage = (ImageView) rootView.findViewById(R.id.iv_all_checked);

        xiajiaTopLayout = ((RelativeLayout) rootView.findViewById(R.id.rl_xiajia_top));
        clearXiajiaText = ((TextView) rootView.findViewById(R.id.tv_clear_xiajia_goods));

        message2Layout = ((RelativeLayout) rootView.findViewById(R.id.rl_message2));   //消息提示
        showMsgImage = ((ImageView) rootView.findViewById(R.id.show_msg));   //消息提示

        // The colour/category popup is inflated once here from its own layout, so all of its child
        // views below are looked up from popView, not rootView.
        popupHelper = PopupWindowHelper.create();
        popView = getActivity().getLayoutInflater().inflate(R.layout.pop_yanse_fenlei_shoppingcart, null);
        popWindow = popupHelper.createPopup(getActivity(), popView, 1, true);
        popFlowLayout = (SingleFlowTagLayout) popView.findViewById(R.id.flowlayout);

        flowTagAdapter = new FlowLayoutTagAdapter<>(getActivity());
        popFlowLayout.setAdapter(flowTagAdapter);
        popFlowLayout.setTagCheckedMode(0);

        popConfirmLayout = (LinearLayout) popView.findViewById(R.id.ll_queren_popwin);
        popXiajiaLayout = (LinearLayout) popView.findViewById(R.id.ll_xiajia_popwin);

        popFabricImage =(ImageView) popView.findViewById(R.id.iv_fabric_popwin);
        popCloseImage =(ImageView) popView.findViewById(R.id.iv_close_popwin);
        popFabricName =(TextView) popView.findViewById(R.id.tv_fabric_name_popwin);
        popPrice = (TextView) popView.findViewById(R.id.tv_price_popwin);
        popUnit = (TextView) popView.findViewById(R.id.tv_unit_popwin);
        popReleaseBuyButton = (Button) popView.findViewById(R.id.btn_releasebuy_popwin);
        popContactButton = (Button) popView.findViewById(R.id.btn_contact_popwin);

        // Both adapters read shopList and goodList directly, so each notifyDataSetChanged shows
        // whatever those lists hold at that moment.
        shopAdapter = new ShoppingCartAdapter();
        shopListView.setAdapter(shopAdapter);
        xiajiaAdapter = new FabricXiajiaAdapter();
        xiajiaListView.setAdapter(xiajiaAdapter);
        carIdsBuffer = new StringBuffer();

        // Listeners are attached last because they use the views, adapters and popup bound above.
        setListeners();
    }

    private void setListeners() {
        // 设置监听
        message2Layout.setOnClickListener(new View.OnClickListener() {
            // 消息中心 （未登录时点击跳转到登录界面）
            public void onClick(View v) {
                // Logged-in users open the message centre; anyone else is sent to the login screen
                // first.
                if (ActivityHelper.isLoggedIn()) {
                    getActivity().startActivity(new Intent(getActivity(), MessageCentreActivity.class));
                } else {
                    ActivityHelper.startActivity(getActivity(), LoginFirstActivity.class);
                }
            }
        });

        editAllText.setOnClickListener(new View.OnClickListener() {
            // 全部编辑
            @Override
            public void onClick(View v) {
                hideKeyboard(v);
                // The label text is the mode: "编辑" means normal mode and "完成" edit mode. The pay
                // button's label switches with it between "去结算" and "删除", and the pay tap reads
                // that label to choose checkout or delete.
                if ("编辑".equals(editAllText.getText().toString())) {
                    editAllText.setText("完成");
                    gotoPayText.setText("删除");

                    for (int i = 0; i<shopList.size(); i++) {
                        // Status "1" makes ShoppingCartAdapter hide each shop's own edit button
                        // and mark all that shop's goods "1" when the row binds.
                        shopList.get(i).setEditShopStatus("1");
                    }
                    for (int j = 0; j < goodList.size(); j++) {
                        // Xiajia rows show their delete button only while their status is "1". No
                        // shop row binds these goods, so they are set here directly.
                        goodList.get(j).setEditFabricStatus("1");
                        Log.e("123", "让下架商品处于编辑状态...");
                    }
                } else if ("完成".equals(editAllText.getText().toString())) {
                    editAllText.setText("编辑");
                    gotoPayText.setText("去结算");

                    for (int i =0; i<shopList.size(); i++) {
                        // Status "0" makes ShoppingCartAdapter show the shop edit button again and
                        // clear each of its goods' status to "" on binding.
                        shopList.get(i).setEditShopStatus("0");
                    }
                    for (int j = 0; j < goodList.size(); j++) {
                        goodList.get(j).setEditFabricStatus("");
                        Log.e("123", "让下架商品处于非编辑状态...");
                    }
                }
                // refreshAll rebinds both lists, which is what makes the new statuses appear on
                // screen.
                refreshAll();
            }
        });
        allCheckedImage.setOnClickListener(new View.OnClickListener() {
            // 全选
            @Override
            public void onClick(View v) {
                hideKeyboard(v);
                // allChecked comes from the last refreshAll. Example: with two shops, one checked,
                // it is false, so this tap checks every shop and every good. Tapping again, with
                // all shops checked, unchecks them all.
                if (allChecked) {
                    for (int i =0; i<shopList.size(); i++) {
                        shopList.get(i).setIsShopChecked(false);
                        for (int j =0; j< shopList.get(i).getOrderCarProductVos().size(); j++) {
                            shopList.get(i).getOrderCarProductVos().get(j).setIsFabricChecked(false);
                        }
                    }
                    allChecked = false;
                } else {
                    for (int i =0; i<shopList.size(); i++) {
                        shopList.get(i).setIsShopChecked(true);
                        for (int j =0; j< shopList.get(i).getOrderCarProductVos().size(); j++) {
                            shopList.get(i).getOrderCarProductVos().get(j).setIsFabricChecked(true);
                        }
                    }
                    allChecked = true;
                }
                refreshAll();
            }
        });

        clearXiajiaText.setOnClickListener(new View.OnClickListener() {
            // 清空下架的商品
            @Override
            public void onClick(View v) {
                // Example: xiajia goods with carIds 11 and 12 build "11,12,". The trailing comma
                // is cut to "11,12" before the confirm dialog, and type "2" marks the request as
                // clearing the xiajia section.
                if (goodList!=null && goodList.size()>0) {
                    carIdsBuffer.setLength(0);
                    for (int i =0; i<goodList.size(); i++)
                    {
                        carIdsBuffer.append(goodList.get(i).getCarId()+",");
                    }
                    // A length above 1 means at least one id and its comma were appended.
                    if (carIdsBuffer.toString().length() > 1) {
                        String carIdsXiajia = carIdsBuffer.substring(0, carIdsBuffer.length()-1);
                        Log.e("123", "清空下架的carIds=="+carIdsXiajia);
                        showDeleteDialog("2", carIdsXiajia);
                    }
                }
            }
        });
        gotoPayText.setOnClickListener(new View.OnClickListener() {
            // 去结算 / 删除
            @Override
            public void onClick(View v) {
                if ("删除".equals(gotoPayText.getText().toString().trim())) {
                    carIdsBuffer.setLength(0);
                    // Only checked goods inside shopList are collected, so goodList goods are
                    // never part of this delete. Example: checked goods with carIds 5 and 9 give
                    // "5,9", which is sent with type "1".
                    for (int i =0; i<shopList.size(); i++)
                    {
                        for (int j =0; j< shopList.get(i).getOrderCarProductVos().size(); j++)
                        {
                            if (shopList.get(i).getOrderCarProductVos().get(j).isFabricChecked()) {
                                carIdsBuffer.append(shopList.get(i).getOrderCarProductVos().get(j).getCarId()+",");
                            }
                        }
                    }
                    if (carIdsBuffer.toString().length() > 1) {
                        String carIdsAll = carIdsBuffer.substring(0, carIdsBuffer.length()-1);
                        Log.e("123", "要删除的carIds=="+carIdsAll);
                        showDeleteDialog("1", carIdsAll);
                    }
                } else {
                    ArrayList<ShoppingCartShopBean> shops1 = new ArrayList<>();
                    // The clone is cleared at once, so shops1 starts empty and only receives the
                    // shops added below.
                    shops1 = (ArrayList<ShoppingCartShopBean>) shopList.clone();
                    shops1.clear();
                    for (int i = 0; i < shopList.size(); i++) {
                        for (int j = 0; j < shopList.get(i).getOrderCarProductVos().size(); j++) {
                            if (shopList.get(i).getOrderCarProductVos().get(j).isFabricChecked()) {
                                Log.e("123", "添加店铺=="+i);
                                // A shop is added once, on its first checked good, because the
                                // break ends that shop's scan. The whole bean is added, so
                                // unchecked goods of that shop go along, each still carrying its
                                // isFabricChecked flag.
                                shops1.add(shopList.get(i));
                                break;
                            }
                        }
                    }

                    // With nothing checked, no screen opens and no message is shown.
                    if (shops1.size() > 0) {
                        Intent intent = new Intent(getActivity(), VerifyOrderActivity.class);
                        // An ArrayList is Serializable, so this uses the Serializable form of
                        // putExtra. Every shop bean and everything it holds must also serialize at
                        // runtime for the intent to be delivered.
                        intent.putExtra("listShop", shops1);
                        startActivity(intent);
                    }
                }
            }
        });

        popReleaseBuyButton.setOnClickListener(new View.OnClickListener() {
            // 发布求购
            @Override
            public void onClick(View v) {
                // The popup is dismissed first so it isn't left open over whichever screen
                // checkPersonalInfo opens.
                if (popWindow!=null && popWindow.isShowing()) {
                    popWindow.dismiss();
                }
                checkPersonalInfo();
            }
        });
        popContactButton.setOnClickListener(new View.OnClickListener() {
            // 联系商家
            @Override
            public void onClick(View v) {
                // Uses the shopIndex set by the last colour-edit tap, so the call goes to the shop
                // of the good shown in the popup.
                showCallDialog(shopList.get(shopIndex).getCellPhone());
            }
        });
        popCloseImage.setOnClickListener(new View.OnClickListener() {
            // 关闭弹框
            @Override
            public void onClick(View v) {
                if (popWindow!=null && popWindow.isShowing()) {
                    popWindow.dismiss();
                }
            }
        });

        reloadLayout.setOnClickListener(new View.OnClickListener() {
            // 重新加载
            @Override
            public void onClick(View v) {
                // Retries the whole load, starting again with the network check.
                refreshCart();
            }
        });
        findFabricText.setOnClickListener(new View.OnClickListener() {
            // 搜索面料
            @Override
            public void onClick(View v) {
                // Only sends a broadcast with this action. What happens next is up to whatever
                // receiver the app registered for it.
                Intent changeTab = new Intent("ShoppingCart_NoFabric_FabricTrend");
                getActivity().sendBroadcast(changeTab);
            }
        });
    }

    /**
     * Shows the number as the dialog title. "呼叫" dials it through dialPhone, "取消" only closes, and
     * touches outside the dialog don't close it.
     */
    public void showCallDialog(final String phone) {
        // 拨打电话弹框
        final CommonDialog callDialog = new CommonDialog.DialogBuilder(getActivity())
                .setTitleText(phone)
                .setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialPhone(phone);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).createTelConfirm();

        CommonUtils.setDialogWidth(getActivity(), callDialog);
        callDialog.setCanceledOnTouchOutside(false);
        callDialog.show();
    }


    protected void refreshCart() {
        // Without a usable network this shows the reload view and stops. Otherwise it hides the
        // reload, empty, list and bottom views so nothing stale shows while requestCartList runs,
        // and that callback decides which of them comes back.
        if (!isNetworkAvailable(getActivity())) {
            showErrorView();
        } else {
            reloadLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.GONE);
            scrollView.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);

            requestCartList();
        }
    }

    /**
     * scrollView and bottomLayout are left as they are, so content shown before stays visible
     * along with the reload view.
     */
    private void showErrorView() {
        emptyLayout.setVisibility(View.GONE);
        reloadLayout.setVisibility(View.VISIBLE);
        editAllText.setVisibility(View.GONE);
    }

    private void showEmptyView() {
        reloadLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
        editAllText.setVisibility(View.GONE);
    }


    private void dialPhone(String phone) {
        Intent intent = new Intent();
        // ACTION_CALL dials at once rather than opening the dialer. Android only allows it when
        // the app holds the CALL_PHONE permission; otherwise startActivity throws a
        // SecurityException.
        intent.setAction("android.intent.action.CALL");
        intent.setData(Uri.parse("tel:" + phone));
        startActivity(intent);
    }


    /**
     * Asks the server whether the account's profile is complete, then opens either the buy-request
     * screen or the profile screen.
     */
    private void checkPersonalInfo() {
        // 跳转到发布求购前要先完善自己的个人信息
        JavaHttpBean checkPersonalBean = new JavaHttpBean();
        checkPersonalBean.setUserId(CommonUtils.getAccountId());
        checkPersonalBean.setUrl("https://api.fabricshop.example/v2/account/checkInfoPrefect");
        NetworkRequest checkPersonalRequest = new NetworkRequest(getActivity());
        checkPersonalRequest.get(checkPersonalBean, new NetworkRequest.ResponseCallback() {
            @Override
            public void isSuccess(String result, int code) {
                try {
                    Log.e("123","判断是否完善个人信息=="+result);
                    // Only HTTP 200 with a body leads anywhere, and any other response does
                    // nothing. A numeric code 0 with data "1" opens RelaseBuyActivity; any other
                    // body, for example code 0 with data "0", opens UserInfoFinish.
                    if (200 == code && result!=null) {
                        // code=="0" 且 data==1  直接跳转到发布求购界面
                        if (new JSONObject(result).optInt("code")==0 && "1".equals(new JSONObject(result).optString("data"))) {
                            Intent intent = new Intent(getActivity(), RelaseBuyActivity.class);
                            startActivity(intent);
                        } else {
                            // 其他情况要跳转到 完善信息界面
                            Intent intent = new Intent(getActivity(), UserInfoFinish.class);
                            startActivity(intent);
                        }
                    }
                } catch(Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Loads the cart and routes the result to the list, empty or reload view.
     */
    private void requestCartList() {
        JavaHttpBean jvhBean = new JavaHttpBean();
        jvhBean.setUrl("https://api.fabricshop.example/v2/orderCar/getListNew");
        jvhBean.setUserId(CommonUtils.getAccountId());

        NetworkRequest request = new NetworkRequest(getActivity());
        request.get(jvhBean, new NetworkRequest.ResponseCallback() {
            @Override
            public void isSuccess(String result, int responseCode) {
                try {
                    // A null result throws here and lands in the catch, which shows the reload
                    // view like every other failure.
                    if (!result.isEmpty()) {
                        com.google.gson.Gson gson = new com.google.gson.Gson();
                        ShoppingCartListBean cartsBean = gson.fromJson(result, ShoppingCartListBean.class);
                        // The server code is compared as the string "0"; any other code counts as
                        // a failure and shows the reload view.
                        if ("0".equals(cartsBean.getCode())) {
                            if (cartsBean.getData().size() > 0) {
                                scrollView.setVisibility(View.VISIBLE);
                                bottomLayout.setVisibility(View.VISIBLE);

                                // The lists are only cleared on this path. An empty or failed
                                // response leaves their earlier contents in memory behind the
                                // empty or reload view.
                                shopList.clear();
                                goodList.clear();

                                for (int i = 0; i < cartsBean.getData().size(); i++) {
                                    // Example: shop A with status "4" and 2 goods, and shop B with
                                    // status "2" and 3 goods. shopList becomes [A], goodList
                                    // receives B's 3 goods, and the bean for B itself is dropped.
                                    if ("4".equals(cartsBean.getData().get(i).getStatus())) {
                                        shopList.add(cartsBean.getData().get(i));
                                    } else {
                                        for (int j = 0; j < cartsBean.getData().get(i).getOrderCarProductVos().size(); j++) {
                                            goodList.add(cartsBean.getData().get(i).getOrderCarProductVos().get(j));
                                        }
                                    }
                                }
                                // refreshAll rebuilds the adapters, checks and total first;
                                // updateCartLayout then sizes the lists and sets the title from
                                // the same lists.
                                refreshAll();

                                updateCartLayout(shopList, goodList);

                                editAllText.setVisibility(View.VISIBLE);
                            } else {
                                // 购物车是空
                                showEmptyView();
                            }
                        } else {
                            // 网络请求异常
                            showErrorView();
                        }
                    } else {
                        // 网络请求异常
                        showErrorView();
                    }

                } catch (Exception e) {
                    // 异常
                    showErrorView();
                    e.printStackTrace();
                }
            }
        });
    }



    /**
     * Gives both ListViews explicit pixel heights so that all rows lay out at full length inside
     * the ScrollView, and puts the total number of goods in the title.
     */
    private void updateCartLayout(List<ShoppingCartShopBean> shops, List<ShoppingCartGoodBean> goods) {
        try {
            int allGoodCount = 0;
            Log.e("123", "setListHeight中---店铺数==" + shops.size() + "--下架商品数==" + goods.size());
            if (shops.size() > 0 || goods.size() > 0) {
                //设置上架商铺布局的高度
                LinearLayout.LayoutParams shopLayoutParams = (LinearLayout.LayoutParams) shopListView.getLayoutParams();
                shopLayoutParams.height = 0;
                if (shops.size() > 0) {
                    for (int i = 0; i < shops.size(); i++) {
                        // Each shop adds 50dp for its header plus 110dp per good, and each part is
                        // rounded separately by dpToPx. Example at density 2: shops with 3 and 1
                        // goods give (660+100)+(220+100) = 1080px.
                        shopLayoutParams.height = shops.get(i).getOrderCarProductVos().size() * dpToPx(110) + dpToPx(50) + shopLayoutParams.height;
                    }
                }
                shopListView.setLayoutParams(shopLayoutParams);

                //设置下架商品布局的高度
                LinearLayout.LayoutParams xiajiaLayoutParams = (LinearLayout.LayoutParams) xiajiaListView.getLayoutParams();
                // The xiajia list starts from height 0, so it takes no room when goodList is
                // empty, and its header is hidden as well.
                xiajiaLayoutParams.height = 0;
                if (goods.size() > 0) {
                    xiajiaTopLayout.setVisibility(View.VISIBLE);
                    for (int j = 0; j < goods.size(); j++) {
                        // The height is the number of goods times 110dp. Example: 4 goods at
                        // density 2 give 880px.
                        xiajiaLayoutParams.height = goods.size() * dpToPx(110);
                    }
                    xiajiaListView.setLayoutParams(xiajiaLayoutParams);
                } else {
                    xiajiaTopLayout.setVisibility(View.GONE);
                    xiajiaListView.setLayoutParams(xiajiaLayoutParams);
                }
                Log.e("123", "上架商家数==" + shops.size() + "---下架商家数==" + goods.size() + "---设置高度==" + shopLayoutParams.height);
                if (shops.size() > 0) {
                    for (int i = 0; i < shops.size(); i++) {
                        allGoodCount += shops.get(i).getOrderCarProductVos().size();
                    }
                }
                if (goods.size() > 0) {
                    allGoodCount += goods.size();
                }
                // Counts listed goods and xiajia goods together. Example: shops with 3 and 1 goods
                // plus 2 xiajia goods give "购物车(6)".
                titleText.setText("购物车(" + allGoodCount + ")");
            } else {
                Log.e("123", "购物车内没有商品...");
                titleText.setText("购物车");
                // With both lists empty, the title loses its count and the empty view shows;
                // scrollView and bottomLayout keep their current visibility.
                showEmptyView();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * goods must be the list that holds the item at position: goodList for xiajia rows, or a
     * shop's own goods list for ShoppingCartGoodAdapter rows. deleteGood removes from that same
     * list by that position once the server accepts.
     */
    private void showDeleteGoodDialog(final List<ShoppingCartGoodBean> goods, final String carId, final int position) {
        final CommonDialog deleteDialog = new CommonDialog.DialogBuilder(getActivity())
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

        CommonUtils.setDialogWidth(getActivity(), deleteDialog);
        deleteDialog.setCanceledOnTouchOutside(false);
        // Showing a dialog for an activity that is finishing can fail with a window token error,
        // so the dialog is only shown while getActivity() is not finishing.
        if (deleteDialog!=null && !getActivity().isFinishing()) {
            deleteDialog.show();
        }
    }

    /**
     * Type "1" asks to delete the checked listed goods and "2" asks to clear the xiajia section.
     * Any other type leaves the message empty and still hands that type to deleteCarts.
     */
    private void showDeleteDialog(final String type, final String carIds) {
        String messageInfo = "";
        if ("1".equals(type)) {
            messageInfo = "确认要删除选中的商品吗？";
        } else if ("2".equals(type)) {
            messageInfo = "确认要清空下架的商品吗？";
        }
        final CommonDialog deleteAllDialog = new CommonDialog.DialogBuilder(getActivity())
                .setTitleText("删除商品")
                .setMessage(messageInfo)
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

        CommonUtils.setDialogWidth(getActivity(), deleteAllDialog);
        deleteAllDialog.setCanceledOnTouchOutside(false);
        if (deleteAllDialog!=null && !getActivity().isFinishing()) {
            deleteAllDialog.show();
        }
    }



    /**
     * Sends every id in one delete request. Only a code "0" reply changes local state, and a
     * non-200 or empty reply is dropped without a message.
     */
    private void deleteCarts(final String type, final String carIds) {
        Map<String, Object> parameter = new HashMap<String, Object>();
        parameter.put("carId", carIds);
        JavaHttpBean jvhBean = new JavaHttpBean();
        jvhBean.setUrl("https://api.fabricshop.example/v2/orderCar/delete");
        jvhBean.setUserId(CommonUtils.getAccountId());
        jvhBean.setRequetboby(parameter);
        NetworkRequest request = new NetworkRequest(getActivity());
        request.postMap(jvhBean, new NetworkRequest.ResponseCallback() {

            @Override
            public void isSuccess(String result, int responseCode) {
                try {
                    if (responseCode == 200 && !result.isEmpty()) {
                        com.google.gson.Gson gson = new com.google.gson.Gson();
                        AddToCartBean cartAddBean = gson.fromJson(result, AddToCartBean.class);
                        // Appending "" turns whatever getCode returns into a string, so both a
                        // numeric 0 and a string "0" pass the check below.
                        String cartAddCode = cartAddBean.getCode() + "";
                        String cartAddMessage = cartAddBean.getMessage();
                        if ("0".equals(cartAddCode)) {
                            ToastUtil.show(getActivity(), "商品删除成功");

                            if ("1".equals(type)) {
                                //删除上架选中的商品
                                if (carIds!=null) {
                                    // A single id has no comma and is matched directly. Otherwise
                                    // each piece from split is matched against every good in
                                    // shopList, and a good is only removed when it is also still
                                    // checked.
                                    if (carIds.contains(",")) {
                                        String[] carArr = carIds.split(",");
                                        for (int k = 0;k < carArr.length;k++) {
                                            for (int i = 0; i < shopList.size(); i++) {
                                                for (int j = 0; j < shopList.get(i).getOrderCarProductVos().size(); j++) {
                                                    if (shopList.get(i).getOrderCarProductVos().get(j).isFabricChecked()
                                                            && carArr[k].equals(shopList.get(i).getOrderCarProductVos().get(j).getCarId())) {
                                                        shopList.get(i).getOrderCarProductVos().remove(j);
                                                        Log.e("123", "删除的面料" + i + "--" + j);
                                                    }
                                                }
                                            }
                                        }
                                    } else {
                                        for (int i = 0; i < shopList.size(); i++) {
                                            for (int j = 0; j < shopList.get(i).getOrderCarProductVos().size(); j++) {
                                                if (shopList.get(i).getOrderCarProductVos().get(j).isFabricChecked()
                                                        && carIds.equals(shopList.get(i).getOrderCarProductVos().get(j).getCarId())) {
                                                    shopList.get(i).getOrderCarProductVos().remove(j);
                                                }
                                            }
                                        }
                                    }
                                }
                            } else if ("2".equals(type)) {
                                // 下架清空商品
                                goodList.clear();
                            }
                            // 移除空的店铺
                            for (int i =shopList.size()-1;i>=0; i--) {
                                if (shopList.get(i).getOrderCarProductVos().size() <=0) {
                                    shopList.remove(i);
                                }
                            }

                            // refreshAll redraws the lists, checks and total, and updateCartLayout
                            // resizes the lists and recounts the title. When both lists end up
                            // empty, updateCartLayout shows the empty view.
                            refreshAll();
                            updateCartLayout(shopList, goodList);

                        } else {
                            // The server's own message is shown and the local lists stay as they
                            // were.
                            ToastUtil.show(getActivity(), cartAddMessage);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Deletes one good with the same request as deleteCarts. On success the item at position is
     * removed from the list the caller passed, and any shop left with no goods is pruned.
     */
    private void deleteGood(final List<ShoppingCartGoodBean> goods, String carId, final int position) {
        Map<String, Object> parameter = new HashMap<String, Object>();
        parameter.put("carId", carId);
        JavaHttpBean jvhBean = new JavaHttpBean();
        jvhBean.setUrl("https://api.fabricshop.example/v2/orderCar/delete");
        jvhBean.setUserId(CommonUtils.getAccountId());
        jvhBean.setRequetboby(parameter);
        NetworkRequest request = new NetworkRequest(getActivity());
        request.postMap(jvhBean, new NetworkRequest.ResponseCallback() {

            @Override
            public void isSuccess(String result, int responseCode) {
                try {
                    if (responseCode == 200 && !result.isEmpty()) {
                        com.google.gson.Gson gson = new com.google.gson.Gson();
                        AddToCartBean cartAddBean = gson.fromJson(result, AddToCartBean.class);
                        String cartAddCode = cartAddBean.getCode() + "";
                        String cartAddMessage = cartAddBean.getMessage();
                        if ("0".equals(cartAddCode)) {
                            ToastUtil.show(getActivity(), "商品删除成功");

                            //删除商品
                            goods.remove(position);

                            // 移除空的店铺
                            for (int i =shopList.size()-1;i>=0; i--) {
                                if (shopList.get(i).getOrderCarProductVos().size() <=0) {
                                    shopList.remove(i);
                                }
                            }
                            refreshAll();

                            // Runs after the pruning above, so the heights and the title count no
                            // longer include the removed good or its emptied shop.
                            updateCartLayout(shopList, goodList);

                        } else {
                            ToastUtil.show(getActivity(), cartAddMessage);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }



    /**
     * Central redraw after any change to checks, edit statuses or lists: it rebinds both adapters,
     * recomputes allChecked, recolours the pay button and recomputes the total.
     */
    private void refreshAll() {
        // 刷新所有的UI
        shopAdapter.notifyDataSetChanged();
        xiajiaAdapter.notifyDataSetChanged();

        //判断分店是否有被全选
        allChecked = false;
        // Example: shops [checked, unchecked] set true, then false, and break. An empty shopList
        // leaves the value false.
        for (int i = 0; i<shopList.size(); i++) {
            if (!shopList.get(i).isShopChecked()) {
                allChecked = false;
                break;
            } else {
                allChecked = true;
            }
        }
        //判断是否全选
        if (allChecked) {
            allCheckedImage.setImageResource(R.drawable.icon_checked);
        } else {
            allCheckedImage.setImageResource(R.drawable.icon_unchecked);
        }

        // This has to run before the pay-button colour below, which reads the flag it sets.
        updateFabricFlag();        // 遍历所有的商品，查看上架商品是否有被选中的
        Log.e("123", "遍历以后的状态flageCheckFabric=="+hasOfflineChecked);
        if (hasOfflineChecked) {
            gotoPayText.setTextColor(getResources().getColor(R.color.white));
            gotoPayLayout.setBackgroundColor(getResources().getColor(R.color.tint_red_color));
        } else {
            gotoPayText.setTextColor(getResources().getColor(R.color.defult_background));
            gotoPayLayout.setBackgroundColor(getResources().getColor(R.color.text_checked));
        }

        // The total comes last and uses the same checked flags that were just drawn.
        updateTotalPrice();
    }

    /**
     * Returns as soon as a checked good with status "4" is found. Otherwise every good it visits
     * writes false, so the flag ends false. If shopList has shops but none of them has goods,
     * nothing is assigned and the previous value stays.
     */
    private void updateFabricFlag() {
        // 遍历所有的商品，查看上架商品是否有被选中的
        if (shopList!=null && shopList.size()>0) {
            for (int i = 0; i< shopList.size(); i++) {
                for (int j = 0; j < shopList.get(i).getOrderCarProductVos().size(); j++) {
                    if (shopList.get(i).getOrderCarProductVos().get(j).isFabricChecked()) {
                        if ("4".equals(shopList.get(i).getOrderCarProductVos().get(j).getStatus())) {
                            hasOfflineChecked = true;
                            return;
                        } else {
                            hasOfflineChecked = false;
                        }
                    } else {
                        hasOfflineChecked = false;
                    }
                }
            }
        } else {
            hasOfflineChecked = false;
        }
    }

    /**
     * 隐藏软键盘
     */
    void hideKeyboard(View view) {
        // Most taps call this first, so an open count field closes its keyboard before the lists
        // redraw.
        InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Sums the checked goods of shopList and shows the integer and decimal parts of the sum in two
     * separate TextViews.
     */
    private void updateTotalPrice() {
        // 刷新下方总金额
        try {
            double totalPrice = 0;

            for (int i = 0; i < shopList.size(); i++) {
                for (int j = 0; j < shopList.get(i).getOrderCarProductVos().size(); j++) {
                    if (shopList.get(i).getOrderCarProductVos().get(j).isFabricChecked()) {
                        // Above 20 the bulk price is used, otherwise the sample price, with a null
                        // count counting as 1. Example: price "12.5" with num "30" adds 375,
                        // sample price "3" with num "5" adds 15, and the total is 390.
                        if (shopList.get(i).getOrderCarProductVos().get(j).getNum() != null && Double.parseDouble(shopList.get(i).getOrderCarProductVos().get(j).getNum())>20.0) {
                            totalPrice += Double.parseDouble(shopList.get(i).getOrderCarProductVos().get(j).getPrice()) * Double.parseDouble(shopList.get(i).getOrderCarProductVos().get(j).getNum());
                        } else {
                            totalPrice += Double.parseDouble(shopList.get(i).getOrderCarProductVos().get(j).getSamplePrice()) * (shopList.get(i).getOrderCarProductVos().get(j).getNum() != null ? Double.parseDouble(shopList.get(i).getOrderCarProductVos().get(j).getNum()) : 1);
                        }
                    }
                }
            }

            // priceFormat always writes two decimals after a '.', so 390 becomes "390.00", split
            // into "390" and ".00", and 7.456 becomes "7.46", split into "7" and ".46".
            String toltalPriceString = priceFormat.format(totalPrice);
            if (toltalPriceString.contains(".")) {
                String[] moneyArr = toltalPriceString.split("[.]");
                if (moneyArr.length>1) {
                    totalMoneyText.setText(moneyArr[0]);
                    totalMoneyPointText.setText("." + moneyArr[1]);
                } else {
                    totalMoneyText.setText(moneyArr[0]);
                    totalMoneyPointText.setText(".00");
                }
            } else {
                totalMoneyText.setText(toltalPriceString);
                totalMoneyPointText.setText(".00");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating. Example: 110dp at density 2.75
     * gives 302.5+0.5 = 303px.
     */
    public int dpToPx(float dp) {
        // dp转像素
        DisplayMetrics metric = getResources().getDisplayMetrics();
        return (int) (dp * metric.density + 0.5f);
    }

    /**
     * Changes the alpha of the whole activity window; 0.5 is applied when the colour popup opens.
     */
    public void setWindowAlpha(float alpha) {
        // 设置背景透明度
        WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
        params.alpha = alpha;//0.0-1.0
        getActivity().getWindow().setAttributes(params);
    }


    /**
     * A null context or no active network shows the warning toast and returns false. An active
     * network that reports itself unavailable returns false without the toast.
     */
    public boolean isNetworkAvailable(Context context) {
        if (context!=null) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            if (networkInfo != null) {
                return networkInfo.isAvailable();
            }
        }
        ToastUtil.showWarning(getActivity(), "请确认网络是否已开启，然后重试");
        return false;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // The guide screen opens each time this preference reads "0", which is also the value
            // when it is missing, and it receives the key name as its "shopcart_first" extra. This
            // fragment never writes that preference itself.
            if ("0".equals(MyApplication.preferences.getString("shopcart_list_isfirst", "0"))) {
                Intent in = new Intent(getActivity(),ShoppingCartFirstImageActivity.class);
                in.putExtra("shopcart_first", "shopcart_list_isfirst");
                startActivity(in);
            }
            // resetViews uses views bound in initViews, so it relies on onActivityCreated having
            // run before the fragment becomes visible.
            resetViews();
        }
    }

    private void resetViews() {
        // The message dot shows only for a logged-in user while MyApplication.flagN is true. The
        // labels then go back to normal mode and the select-all icon is reset before the cart
        // reloads.
        if (ActivityHelper.isLoggedIn()) {
            // 显示消息小圆点
            if (MyApplication.flagN) {
                showMsgImage.setVisibility(View.VISIBLE);
            } else {
                showMsgImage.setVisibility(View.GONE);
            }
        } else {
            // 隐藏消息小圆点
            showMsgImage.setVisibility(View.GONE);
        }
        allCheckedImage.setImageResource(R.drawable.icon_unchecked);
        editAllText.setText("编辑");
        gotoPayText.setText("去结算");
        titleText.setText("购物车");
        refreshCart();
    }

    /**
     * One row per shop in shopList. Each bind builds a fresh ShoppingCartGoodAdapter around that
     * shop's live goods list, and goodAdapter only keeps the most recent one.
     */
    public class ShoppingCartAdapter extends BaseAdapter {
        private ShoppingCartGoodAdapter goodAdapter;

        @Override
        public int getCount() {
            return shopList.size();
        }

        @Override
        public Object getItem(int position) {
            return shopList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ShopViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.h_shoppingcart_lv_item, parent, false);
                holder = new ShopViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ShopViewHolder) convertView.getTag();
            }
            if (shopList.get(position).getOrderCarProductVos() != null && shopList.get(position).getOrderCarProductVos().size() > 0) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.goodListView.getLayoutParams();
                // The nested goods list gets an explicit height of 110dp per good, for example
                // 330dp for 3 goods, so all of its rows show inside the shop row.
                layoutParams.height = shopList.get(position).getOrderCarProductVos().size() * dpToPx(110);
                holder.goodListView.setLayoutParams(layoutParams);
            }
            holder.goodListView = (ListView) convertView.findViewById(R.id.lv_good);

            goodAdapter = new ShoppingCartGoodAdapter(shopList.get(position).getOrderCarProductVos());
            holder.goodListView.setAdapter(goodAdapter);

            try {
                if (shopList.size() > 0) {
                    //增加一个标记
                    if (shopList.get(position).getOrderCarProductVos().size() > 0) {
                        // Stamps the shop's position on its first good. The colour-edit tap reads
                        // list.get(0).getIndex() to set shopIndex, so a shop row must have been
                        // bound before its goods can be edited.
                        shopList.get(position).getOrderCarProductVos().get(0).setIndex(position);
                    }
                    // 更新选中状态
                    if (shopList.get(position).isShopChecked()) {
                        holder.checkedIcon.setImageResource(R.drawable.icon_checked);
                    } else {
                        holder.checkedIcon.setImageResource(R.drawable.icon_unchecked);
                    }
                    // 控制编辑状态
                    if ("0".equals(shopList.get(position).getEditShopStatus())) {
                        // 编辑
                        holder.editText.setVisibility(View.VISIBLE);
                        holder.editText.setText("编辑");

                        for (int i =0;i<shopList.get(position).getOrderCarProductVos().size();i++) {
                            shopList.get(position).getOrderCarProductVos().get(i).setEditFabricStatus("");
                        }
                    } else if ("1".equals(shopList.get(position).getEditShopStatus())) {
                        // 完成
                        holder.editText.setVisibility(View.GONE);

                        for (int i =0;i<shopList.get(position).getOrderCarProductVos().size();i++) {
                            shopList.get(position).getOrderCarProductVos().get(i).setEditFabricStatus("1");
                        }
                    }
                    // 更新店铺名称
                    holder.shopNameText.setText(shopList.get(position).getShopName());
                }

                holder.checkedIcon.setOnClickListener(new View.OnClickListener() {
                    // 店铺选中钩叉
                    @Override
                    public void onClick(View v) {
                        hideKeyboard(v);
                        // The goods take the opposite of the shop's current flag, and the flag is
                        // flipped afterwards. Example: a checked shop has all its goods unchecked
                        // and then becomes unchecked itself.
                        if (shopList.get(position).isShopChecked()) {
                            for (int i =0;i<shopList.get(position).getOrderCarProductVos().size();i++) {
                                shopList.get(position).getOrderCarProductVos().get(i).setIsFabricChecked(false);
                            }
                        }  else {
                            for (int i =0;i<shopList.get(position).getOrderCarProductVos().size();i++) {
                                shopList.get(position).getOrderCarProductVos().get(i).setIsFabricChecked(true);
                            }
                        }

                        shopList.get(position).setIsShopChecked(!shopList.get(position).isShopChecked());
                        refreshAll();
                    }
                });
                final ShopViewHolder finalHolder = holder;
                holder.editText.setOnClickListener(new View.OnClickListener() {
                    // 店铺编辑状态
                    @Override
                    public void onClick(View v) {
                        hideKeyboard(v);
                        if ("编辑".equals(finalHolder.editText.getText().toString().trim())) {
                            for (int i =0;i<shopList.get(position).getOrderCarProductVos().size();i++) {
                                // Status "2" matches neither of the binding checks above, so this
                                // shop's goods keep the "1" set here through later rebinds until
                                // "完成" sets "0" again.
                                shopList.get(position).setEditShopStatus("2");
                                shopList.get(position).getOrderCarProductVos().get(i).setEditFabricStatus("1");
                            }
                            finalHolder.editText.setText("完成");
                        } else if ("完成".equals(finalHolder.editText.getText().toString().trim())) {
                            for (int i =0;i<shopList.get(position).getOrderCarProductVos().size();i++) {
                                shopList.get(position).setEditShopStatus("0");
                                shopList.get(position).getOrderCarProductVos().get(i).setEditFabricStatus("");
                            }
                            finalHolder.editText.setText("编辑");
                        }
                        refreshAll();
                    }
                });
                holder.shopClickLayout.setOnClickListener(new View.OnClickListener() {
                    // 商铺整个条目
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), ShowShopDetailActivity.class);
                        // Opens the shop's detail screen; the tap works whether or not any edit
                        // mode is on.
                        intent.putExtra("shopId", shopList.get(position).getShopId());
                        startActivity(intent);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            return convertView;
        }

        /**
         * Formats a numeric string to two decimals, for example "3.5" to "3.50". An empty string
         * comes back as it is, and an unparsable one is logged and returned unchanged.
         */
        private String keepTwoPoint(String price) {
            try {
                if (price.length()>0) {
                    price = priceFormat.format(Double.parseDouble(price));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return price;
        }

        class ShopViewHolder {
            LinearLayout allLayout;           // 整个条目
            ListView goodListView;         // 商品的listView
            RecyclableImageView shopImage;         // 面料图片
            ImageView checkedIcon;      // 是否选中钩叉
            TextView shopNameText;            // 商铺名称
            TextView editText;              // 编辑
            RelativeLayout shopClickLayout;         // 整个条目

            public ShopViewHolder(View convertView) {
                allLayout = (LinearLayout) convertView.findViewById(R.id.ll_all);
                goodListView = (ListView) convertView.findViewById(R.id.lv_good);
                shopImage = (RecyclableImageView) convertView.findViewById(R.id.iv_fabric);
                checkedIcon = (ImageView) convertView.findViewById(R.id.iv_checked);
                shopNameText = (TextView) convertView.findViewById(R.id.tv_shopname);
                editText = (TextView) convertView.findViewById(R.id.tv_edit);
                shopClickLayout = (RelativeLayout) convertView.findViewById(R.id.rl_shop_click);
            }
        }
    }

    /**
     * Rows for goodList: image, title, and a delete control that only shows while the good's
     * status is "1".
     */
    private class FabricXiajiaAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return goodList.size();
        }

        @Override
        public Object getItem(int position) {
            return goodList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            FabricXiajiaHolder fabricXiajiaHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.h_shoppingcart_fabricxiajia_lv_item, parent, false);
                fabricXiajiaHolder = new FabricXiajiaHolder(convertView);
                convertView.setTag(fabricXiajiaHolder);
            } else {
                fabricXiajiaHolder = (FabricXiajiaHolder) convertView.getTag();
            }
            fabricXiajiaHolder.fabricNameText.setText(goodList.get(position).getFabricTitle());
            if (goodList.get(position).getImagePath() != null && goodList.get(position).getImagePath().length()>0) {
                // Every "_400" in the path becomes "_200" before Picasso loads it, and the
                // placeholder shows until the image arrives. A missing or empty path sets the
                // placeholder directly.
                String fabricImageUrl = goodList.get(position).getImagePath().replace("_400","_200");
                Picasso.with(getActivity()).load(fabricImageUrl).placeholder(R.drawable.t_defult105_105).into(fabricXiajiaHolder.fabricImage);
            } else {
                fabricXiajiaHolder.fabricImage.setImageResource(R.drawable.t_defult105_105);
            }

            if ("1".equals(goodList.get(position).getEditFabricStatus())) {
                fabricXiajiaHolder.deleteText.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the delete control's space, so the row layout
                // doesn't shift between modes.
                fabricXiajiaHolder.deleteText.setVisibility(View.INVISIBLE);
            }

            fabricXiajiaHolder.deleteText.setOnClickListener(new View.OnClickListener() {
                //删除下架商品
                @Override
                public void onClick(View v) {
                    hideKeyboard(v);
                    // The position captured at bind time is passed along with goodList, and
                    // deleteGood later removes that index.
                    showDeleteGoodDialog(goodList, goodList.get(position).getCarId(), position);
                }
            });
            convertView.setOnLongClickListener(new View.OnLongClickListener() {
                //删除下架商品
                @Override
                public boolean onLongClick(View v) {
                    hideKeyboard(v);
                    showDeleteGoodDialog(goodList, goodList.get(position).getCarId(), position);
                    // Returning false reports the long press as not consumed.
                    return false;
                }
            });
            return convertView;
        }


        class FabricXiajiaHolder {
            RecyclableImageView fabricImage;
            TextView fabricNameText;
            TextView deleteText;

            public FabricXiajiaHolder(View convertView) {
                fabricImage = (RecyclableImageView) convertView.findViewById(R.id.iv_fabric);
                fabricNameText = (TextView) convertView.findViewById(R.id.tv_fabric_name);
                deleteText = (TextView) convertView.findViewById(R.id.tv_delete);
            }
        }
    }


    /**
     * Wraps one shop's goods list by reference, so every change made by its rows lands in
     * shopList. It draws each good's check state, count, price and colour/category, and also
     * drives the shared popup for changing a good's option.
     */
    public class ShoppingCartGoodAdapter extends BaseAdapter {
        private List<ShoppingCartGoodBean> list;
        private LayoutInflater inflater;

        /**
         * Written by setYanseFenlei during binding and by popup tag taps. saveEditYanseFenlei
         * sets it again from the option it saves.
         */
        private String yanseFenlei = "";            // 颜色或分类

        public ShoppingCartGoodAdapter(List<ShoppingCartGoodBean> list) {
            this.list = list;
            this.inflater = LayoutInflater.from(getActivity());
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
            GoodViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.h_shoppingcart_good_lv_item, parent, false);
                holder = new GoodViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (GoodViewHolder) convertView.getTag();
            }

            try {
                if (list != null && list.size() > 0) {
                    // 面料图片
                    if (list.get(position).getImagePath() != null && list.get(position).getImagePath().length()>0) {
                        String fabricImageUrl = list.get(position).getImagePath().replace("_400","_200");
                        Picasso.with(getActivity()).load(fabricImageUrl).placeholder(R.drawable.t_defult105_105).into(holder.fabricImage);
                    } else {
                        holder.fabricImage.setImageResource(R.drawable.t_defult105_105);
                    }
                    // 选中状态
                    if (list.get(position).isFabricChecked()) {
                        holder.checkFabricIconEdit.setImageResource(R.drawable.icon_checked);
                    } else {
                        holder.checkFabricIconEdit.setImageResource(R.drawable.icon_unchecked);
                    }
                    // The old watcher is detached before setText fills the row. Otherwise the
                    // programmatic fill would count as an edit, rerunning the price logic and
                    // sending an update request, possibly for the good a recycled row showed
                    // before.
                    holder.countEdit.removeTextChangedListener(holder.countWatcher);
                    // 商品名称
                    holder.fabricName.setText(list.get(position).getFabricTitle());
                    // A null count becomes "1" before setYanseFenlei and the price logic parse it
                    // as a number.
                    if (list.get(position).getNum() == null) {
                        list.get(position).setNum("1");
                    }
                    // 颜色/分类
                    setYanseFenlei(holder.colorCategoryText, holder.colorCategoryEditText, position);
                    // 购买数量
                    if (list.get(position).getNum()!=null) {
                        // 单价/金额
                        if (Double.parseDouble(list.get(position).getNum()) > 20.0) {   //大于20显示大货价，否则显示样布价
                            holder.priceText.setText(list.get(position).getPrice());
                            holder.unitText.setText("/" + list.get(position).getPriceUnitName());
                        } else {
                            holder.priceText.setText(list.get(position).getSamplePrice());
                            holder.unitText.setText("/" + list.get(position).getSamplePriceUnitName());
                        }

                        holder.countText.setText("×"+list.get(position).getNum());
                        holder.countEdit.setText(list.get(position).getNum());
                    } else {
                        holder.countText.setText("×1");
                        holder.countEdit.setText("1");
                    }

                    // 判断编辑状态
                    if ("1".equals(list.get(position).getEditFabricStatus())) {
                        //判断商品类型
                        if ("1".equals(list.get(position).getProductType())) {

                            // 色卡不能修改数量和颜色，只多显示删除
                            holder.fabricName.setVisibility(View.VISIBLE);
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


                            // 编辑状态  显示数量、颜色分类修改和删除
                            holder.fabricName.setVisibility(View.INVISIBLE);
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
                        // 正常状态
                        holder.fabricName.setVisibility(View.VISIBLE);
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


                    String countString = list.get(position).getNum();
                    if (countString.isEmpty()) {
                        list.get(position).setNum("1");
                    } else {
                        // The cursor goes to the end of the filled count so typing continues after
                        // the existing digits.
                        holder.countEdit.setSelection(countString.length());
                        list.get(position).setNum(countString);
                    }
                    if ("1".equals(list.get(position).getProductType())) {
                        // 背景样式
                        holder.editBgLayout.setBackgroundResource(R.drawable.subtract_gray);
                    } else {
                        // Example: "0" sets the subtract background and stores num "1" while the
                        // field still shows "0", "99999" sets buy_delete_add, and "5" sets add. A
                        // non-integer such as "2.5" throws here, and the catch below skips the
                        // rest of this binding, listeners included.
                        if ("1".equals(countString) || countString.isEmpty() || Integer.parseInt(countString) == 0) {
                            holder.editBgLayout.setBackgroundResource(R.drawable.subtract);
                            list.get(position).setNum("1");
                        } else if ("99999".equals(countString)) {
                            holder.editBgLayout.setBackgroundResource(R.drawable.buy_delete_add);
                        } else {
                            holder.editBgLayout.setBackgroundResource(R.drawable.add);
                        }
                    }

                    holder.checkFabricIconEdit.setOnClickListener(new View.OnClickListener() {
                        // 选中钩叉
                        @Override
                        public void onClick(View v) {
                            hideKeyboard(v);
                            // After the good flips, each shop's flag is recomputed: the scan stops
                            // at the first unchecked good. Example: goods [checked, unchecked]
                            // leave the shop unchecked, and all checked make it checked. A shop
                            // with no goods keeps its flag.
                            list.get(position).setIsFabricChecked(!list.get(position).isFabricChecked());
                            for (int i = 0; i < shopList.size(); i++) {
                                for (int j = 0; j < shopList.get(i).getOrderCarProductVos().size(); j++) {
                                    if (shopList.get(i).getOrderCarProductVos().get(j).isFabricChecked()) {
                                        shopList.get(i).setIsShopChecked(true);
                                    } else {
                                        shopList.get(i).setIsShopChecked(false);
                                        break;
                                    }
                                }
                            }

                            refreshAll();
                        }
                    });
                    final GoodViewHolder finalHolder = holder;
                    holder.plusLayout.setOnClickListener(new View.OnClickListener() {           //数量加一
                        @Override
                        public void onClick(View v) {
                            hideKeyboard(v);
                            int countEditInt = 0;
                            if (!finalHolder.countEdit.getText().toString().trim().isEmpty()) {
                                countEditInt = Integer.parseInt(finalHolder.countEdit.getText().toString());
                            }
                            // The count never rises above 99999, and an empty field counts as 0,
                            // so a tap gives 1. setText fires the attached watcher, which also
                            // recomputes the price and sends an update request.
                            if (countEditInt != 99999) {
                                finalHolder.countEdit.setText("" + (countEditInt + 1));
                                finalHolder.countText.setText("×" + (countEditInt + 1));
                                list.get(position).setNum("" + (countEditInt + 1));
                            }
                        }
                    });
                    holder.subtractLayout.setOnClickListener(new View.OnClickListener() {       //数量减一
                        @Override
                        public void onClick(View v) {
                            hideKeyboard(v);
                            int countEditInt = 0;
                            if (!finalHolder.countEdit.getText().toString().trim().isEmpty()) {
                                countEditInt = Integer.parseInt(finalHolder.countEdit.getText().toString());
                            }
                            // The count never drops below 1. Example: at 1 a tap does nothing,
                            // while at 2 it goes to 1 and the watcher sends the change.
                            if (countEditInt >= 2) {
                                finalHolder.countEdit.setText("" + (countEditInt - 1));
                                finalHolder.countText.setText("×" + (countEditInt - 1));
                                list.get(position).setNum("" + (countEditInt - 1));
                            }
                        }
                    });
                    holder.deleteText.setOnClickListener(new View.OnClickListener() {           //删除单个商品
                        @Override
                        public void onClick(View v) {
                            hideKeyboard(v);
                            // list is the shop's live goods list, so deleteGood removes the good
                            // from shopList's own bean and then prunes the shop if it is left
                            // empty.
                            showDeleteGoodDialog(list, list.get(position).getCarId(), position);
                        }
                    });

                    holder.colorEditLayout.setOnClickListener(new View.OnClickListener() {
                        //编辑颜色分类
                        @Override
                        public void onClick(View v) {
                            hideKeyboard(v);
                            // The shop position comes from the stamp ShoppingCartAdapter puts on
                            // the first good, and fabricIndex is this row's position in the same
                            // shop.
                            shopIndex = list.get(0).getIndex();
                            fabricIndex = position;
                            Log.e("123", "shopIndex==" + shopIndex + "---fabricIndex==" + fabricIndex);
                            editYanseFenlei(v, position);
                        }
                    });
                    // popFlowLayout is shared, so each bind replaces this listener and only the
                    // one installed last is active. It writes the shared fields and the installing
                    // adapter's yanseFenlei, which saveEditYanseFenlei sets again from the saved
                    // option.
                    popFlowLayout.setOnTagClickListener(new OnSingleFlowItemClickListener() {
                        @Override
                        public void onItemClick(SingleFlowTagLayout parent, View view, int position) {
                            // Exactly one option keeps isDef "1", and that is the one
                            // setYanseFenleiData shows and saveEditYanseFenlei sends.
                            colorTypeList.get(position).setIsDef("1");
                            for (int i = 0; i < colorTypeList.size(); i++) {
                                if (i != position) {
                                    colorTypeList.get(i).setIsDef("0");
                                }
                            }
                            // 颜色或分类
                            if (colorTypeList.get(position).getColorSeriesName() != null && colorTypeList.get(position).getColorSeriesName().length() > 0) {
                                yanseFenlei = colorTypeList.get(position).getColorSeriesName();
                                tagType = "0";
                            } else {
                                yanseFenlei = colorTypeList.get(position).getPringtingStyleName();
                                tagType = "1";
                            }

                            // Only an option with status "4" shows the confirm layout. Any other
                            // status shows the xiajia layout instead, which has no save action
                            // here.
                            if ("4".equals(colorTypeList.get(position).getStatus())) {
                                // 上架：显示确认布局
                                popConfirmLayout.setVisibility(View.VISIBLE);
                                popXiajiaLayout.setVisibility(View.GONE);
                            } else {
                                // 下架：显示下架布局
                                popConfirmLayout.setVisibility(View.GONE);
                                popXiajiaLayout.setVisibility(View.VISIBLE);
                            }

                            flowTagAdapter.notifyDataSetChanged();
                            setYanseFenleiData();
                        }
                    });
                    // Reinstalled on every bind, but it only uses the shared shopIndex and
                    // fabricIndex, so whichever adapter installed it saves the good tapped last.
                    popConfirmLayout.setOnClickListener(new View.OnClickListener() {
                        //确认颜色或分类
                        @Override
                        public void onClick(View v) {
                            try {
                                Log.e("123", "保存的色系/分类==" + yanseFenlei);
                                Log.e("123", "保存shopIndex==" + shopIndex + "---保存position==" + fabricIndex);
                                saveEditYanseFenlei(shopIndex, fabricIndex);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    holder.clickLayout.setOnClickListener(new View.OnClickListener() {         //点击每一个商品进入详情界面
                        @Override
                        public void onClick(View v) {
                            // Taps are ignored in edit mode. For product type "1" the detail
                            // screen gets the skuId, and for other types it gets the productId,
                            // both under "iFabricID".
                            if (!"1".equals(list.get(position).getEditFabricStatus())) {         //避免编辑模式
                                Intent intent = new Intent(getActivity(), FabricDetails.class);
                                //判断点击的是面料还是色卡
                                if ("1".equals(list.get(position).getProductType())) {
                                    intent.putExtra("iFabricID", list.get(position).getSkuId());

                                } else {
                                    intent.putExtra("iFabricID", list.get(position).getProductId());

                                }
                                startActivity(intent);
                            }
                        }
                    });

                    // A new watcher is made on each bind, tied to this bind's list and position,
                    // and stored in the holder so the next bind can detach it.
                    holder.countWatcher = new TextWatcher() {         //对EditText实施监听
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            String countStr = s.toString().trim();
                            if (countStr.isEmpty()) {
                                list.get(position).setNum("1");
                            } else {
                                finalHolder.countEdit.setSelection(countStr.length());
                                list.get(position).setNum(countStr);
                            }
                            if ("1".equals(list.get(position).getProductType())) {
                                // 背景样式
                                finalHolder.editBgLayout.setBackgroundResource(R.drawable.subtract_gray);
                            } else {
                                // Same background and count rules as during binding. A count of
                                // "0" or an empty field stores num "1" even though the field shows
                                // otherwise.
                                if ("1".equals(countStr) || countStr.isEmpty() || Integer.parseInt(countStr) == 0) {
                                    finalHolder.editBgLayout.setBackgroundResource(R.drawable.subtract);
                                    list.get(position).setNum("1");
                                } else if ("99999".equals(countStr)) {
                                    finalHolder.editBgLayout.setBackgroundResource(R.drawable.buy_delete_add);
                                } else {
                                    finalHolder.editBgLayout.setBackgroundResource(R.drawable.add);
                                }
                            }

                            // Product type "1" always shows the sample price with "/件" and an
                            // empty unit. For other types, an empty field leaves the previous
                            // price text in place.
                            if ("1".equals(list.get(position).getProductType())) {          //分类的是色卡  那么设置色卡的价钱和单位
                                finalHolder.priceText.setText(list.get(position).getSamplePrice() + "/件");
                                finalHolder.unitText.setText("");
                            } else {
                                if (!countStr.isEmpty()) {
                                    if (Integer.parseInt(countStr) > 20) {
                                        finalHolder.priceText.setText(list.get(position).getPrice());
                                        finalHolder.unitText.setText("/" + list.get(position).getPriceUnitName());
                                    } else {
                                        finalHolder.priceText.setText(list.get(position).getSamplePrice());
                                        finalHolder.unitText.setText("/" + list.get(position).getSamplePriceUnitName());
                                    }
                                }
                            }
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            // Runs after every change, including each keystroke and each plus or
                            // minus tap, and each run sends an update request with the current
                            // num. Example: typing "25" sends "2", then "25".
                            setYanseFenlei(finalHolder.colorCategoryText, finalHolder.colorCategoryEditText, position);
                            // 刷新总价
                            updateTotalPrice();
                            // 修改面料数量
                            updateFabricCount(list.get(position).getCarId(), list.get(position).getNum());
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
         * Product type "1" always reads "颜色分类:色卡". Otherwise it uses the colour series name if it
         * is non-empty, else the printing style name, with "/大货" when num is above 20 and "/样布"
         * otherwise; for example "红" with num "30" gives "颜色分类:红/大货". It also stores that name in
         * yanseFenlei.
         */
        private void setYanseFenlei(TextView yanseFenleiText, TextView yanseFenleiEditText, int position) {
            // 颜色/分类文本设置
            if ("1".equals(list.get(position).getProductType())) {
                yanseFenleiText.setText("颜色分类:色卡");
            } else {
                if (list.get(position).getColorSeriesName() != null && list.get(position).getColorSeriesName().length() > 0) {
                    //获取色系
                    String colorSeriesName = list.get(position).getColorSeriesName();
                    yanseFenlei = colorSeriesName;

                    if (Double.parseDouble(list.get(position).getNum()) > 20.0) {
                        yanseFenleiText.setText("颜色分类:" + list.get(position).getColorSeriesName()+"/大货");
                        yanseFenleiEditText.setText("颜色分类:" + list.get(position).getColorSeriesName()+"/大货");
                    } else {
                        yanseFenleiText.setText("颜色分类:" + list.get(position).getColorSeriesName()+"/样布");
                        yanseFenleiEditText.setText("颜色分类:" + list.get(position).getColorSeriesName()+"/样布");
                    }
                } else {
                    //获取分类
                    String pringtingStyleName = list.get(position).getPringtingStyleName();
                    yanseFenlei = pringtingStyleName;

                    if (Double.parseDouble(list.get(position).getNum()) > 20.0) {
                        yanseFenleiText.setText("颜色分类:" + list.get(position).getPringtingStyleName()+"/大货");
                        yanseFenleiEditText.setText("颜色分类:" + list.get(position).getPringtingStyleName()+"/大货");
                    } else {
                        yanseFenleiText.setText("颜色分类:" + list.get(position).getPringtingStyleName()+"/样布");
                        yanseFenleiEditText.setText("颜色分类:" + list.get(position).getPringtingStyleName()+"/样布");
                    }
                }
            }
        }

        /**
         * Requests every option for this good's productId. On code "0" it opens the popup, dims
         * the window, loads the options into colorTypeList and the tag adapter, and fills the
         * popup through setYanseFenleiData.
         */
        private void editYanseFenlei(View v, final int position) {           //点击颜色分类按钮，获取该商品所有可以更改的品类
            Map<String, Object> parameter = new HashMap<>();
            parameter.put("productId", list.get(position).getProductId());
            JavaHttpBean jvhBean = new JavaHttpBean();
            jvhBean.setUserId(CommonUtils.getAccountId());
            jvhBean.setUrl("https://api.fabricshop.example/v2/fabric/getSkusBySkuId");
            jvhBean.setRequetboby(parameter);

            final View finalV = v;
            NetworkRequest request = new NetworkRequest(getActivity());
            request.postMap(jvhBean, new NetworkRequest.ResponseCallback() {

                @Override
                public void isSuccess(String result, int responseCode) {
                    try {
                        Log.e("123","获取单个商品的颜色/分类=="+result);
                        if (result != null && responseCode == 200) {
                            //解析数据
                            com.google.gson.Gson gson = new com.google.gson.Gson();
                            ShoppingCartYanseFenleiBean colorTypeListBean = gson.fromJson(result, ShoppingCartYanseFenleiBean.class);
                            if ("0".equals(colorTypeListBean.getCode())) {
                                // The popup opens before its contents are replaced, and
                                // setYanseFenleiData fills them a few steps later in the same
                                // callback.
                                popWindow.showAtLocation(finalV, Gravity.BOTTOM, 0, 0);
                                if (colorTypeListBean.getData().size() > 0) {
                                    for (int i = 0; i < colorTypeListBean.getData().size(); i++) {
                                        // The default option's status picks the confirm or xiajia
                                        // layout. If no option is marked default, both layouts
                                        // keep whatever state the last popup left.
                                        if ("1".equals(colorTypeListBean.getData().get(i).getIsDef())) {

                                            if ("4".equals(colorTypeListBean.getData().get(i).getStatus())) {
                                                // 上架：显示确认布局
                                                popConfirmLayout.setVisibility(View.VISIBLE);
                                                popXiajiaLayout.setVisibility(View.GONE);
                                            } else {
                                                // 下架：显示下架布局
                                                popConfirmLayout.setVisibility(View.GONE);
                                                popXiajiaLayout.setVisibility(View.VISIBLE);
                                            }

                                        }
                                    }
                                }
                                // The window stays at half alpha while the popup is open.
                                setWindowAlpha(0.5f);
                                colorTypeList.clear();
                                colorTypeList.addAll(colorTypeListBean.getData());

                                flowTagAdapter.onlyAddAll(colorTypeList);
                                setYanseFenleiData();
                                Log.e("123", "颜色/分类的长度==" + colorTypeList.size());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        /**
         * Sends the new count for one cart entry. On success nothing local changes, because the
         * watcher has already stored num.
         */
        private void updateFabricCount(String carId, String count) {
            // 修改面料数量
            Map<String, Object> parameter = new HashMap<String, Object>();
            parameter.put("carId", carId);
            parameter.put("productCount", count);
            JavaHttpBean jvhBean = new JavaHttpBean();
            jvhBean.setUserId(CommonUtils.getAccountId());
            jvhBean.setUrl("https://api.fabricshop.example/v2/orderCar/update");
            jvhBean.setRequetboby(parameter);
            // A rejected or failed update reloads the cart, so the screen shows the stored count.
            NetworkRequest request = new NetworkRequest(getActivity(), "nodialog");
            request.postMap(jvhBean, new NetworkRequest.ResponseCallback() {

                @Override
                public void isSuccess(String result, int responseCode) {
                    try {
                        Log.e("123","修改单个商品数量的方法==" + result);
                        if (result != null && responseCode == 200) {
                            JSONObject resultJson = new JSONObject(result);
                            // A non-zero code shows the server's message and reloads the whole
                            // cart, replacing every bean in shopList and goodList.
                            if (resultJson.optInt("code") != 0) {
                                ToastUtil.show(getActivity(), resultJson.optString("message"));
                                requestCartList();
                            }
                        } else {
                            ToastUtil.show(getActivity(), "网络异常请重试");
                            requestCartList();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        /**
         * Fills the popup's image, name and price from the last option with isDef "1".
         */
        private void setYanseFenleiData() {
            // 弹框布局设置
            try {
                // 设置初始值
                ColorTypeBean colorBean = new ColorTypeBean();
                for (int i = 0; i<colorTypeList.size(); i++) {
                    if ("1".equals(colorTypeList.get(i).getIsDef())) {
                        colorBean = colorTypeList.get(i);
                    }
                }
                if (colorBean!=null) {
                    if (colorBean.getImagePath() != null && colorBean.getImagePath().length()>0) {
                        Picasso.with(getActivity()).load(colorBean.getImagePath()).placeholder(R.drawable.t_defult105_105).into(popFabricImage);
                    } else {
                        popFabricImage.setImageResource(R.drawable.t_defult105_105);
                    }
                    popFabricName.setText(colorBean.getFabricTitle());

                    // Bulk or sample price is chosen by the edited good's current count, not by
                    // anything in the option.
                    if (Double.parseDouble(shopList.get(shopIndex).getOrderCarProductVos().get(fabricIndex).getNum())>20.0) {
                        // 显示价格
                        if (colorBean.getPrice().contains(".")) {
                            // Example: price "12.5" with unit name "m" shows "12" and ".5/m", with
                            // no padding to two digits, and price "12" shows "12" and ".00/m".
                            String[] priceArr = colorBean.getPrice().split("[.]");
                            if (priceArr.length>1) {
                                popPrice.setText(priceArr[0]);
                                popUnit.setText("."+priceArr[1] + "/" + colorBean.getPriceUnitName());
                            } else {
                                popPrice.setText(priceArr[0]);
                                popUnit.setText(".00" + "/" + colorBean.getPriceUnitName());
                            }
                        } else {
                            popPrice.setText(colorBean.getPrice());
                            popUnit.setText(".00"+ "/" + colorBean.getPriceUnitName());
                        }
                    } else {
                        // 显示样品价
                        if (colorBean.getSamplePrice().contains(".")) {
                            String[] priceArr = colorBean.getSamplePrice().split("[.]");
                            if (priceArr.length>1) {
                                popPrice.setText(priceArr[0]);
                                popUnit.setText("."+priceArr[1] + "/" + colorBean.getSamplePriceUnitName());
                            } else {
                                popPrice.setText(priceArr[0]);
                                popUnit.setText(".00" + "/" + colorBean.getSamplePriceUnitName());
                            }
                        } else {
                            popPrice.setText(colorBean.getSamplePrice());
                            popUnit.setText(".00" + "/" + colorBean.getSamplePriceUnitName());
                        }
                    }
                }
            } catch (Exception e) {
                // Failures are caught here, for example when no option is marked default and the
                // fresh bean has no price, and the popup then keeps its earlier texts.
                e.printStackTrace();
            }
        }



        /**
         * The parameters shadow the fields of the same names. skuId comes from the last default
         * option, or stays "" when none is marked, and is sent as productId with the good's carId.
         */
        private void saveEditYanseFenlei(final int shopIndex, final int position) {
            String skuId = "";
            for (int i = 0; i < colorTypeList.size(); i++) {
                if ("1".equals(colorTypeList.get(i).getIsDef())) {
                    skuId = colorTypeList.get(i).getSkuId();
                }
            }

            Map<String, Object> parameter = new HashMap<String, Object>();
            parameter.put("carId", shopList.get(shopIndex).getOrderCarProductVos().get(position).getCarId());
            parameter.put("productId", skuId);
            JavaHttpBean jvhBean = new JavaHttpBean();
            jvhBean.setUserId(CommonUtils.getAccountId());
            jvhBean.setUrl("https://api.fabricshop.example/v2/orderCar/update");
            jvhBean.setRequetboby(parameter);
            NetworkRequest request = new NetworkRequest(getActivity());
            request.postMap(jvhBean, new NetworkRequest.ResponseCallback() {

                @Override
                public void isSuccess(String result, int responseCode) {
                    try {
                        Log.e("123", "保存面料色系或图案==" + result);
                        if (result != null && responseCode == 200) {

                            JSONObject resultJson = new JSONObject(result);
                            if (resultJson.optInt("code") == 0) {
                                // On success the chosen option's id, title, image, logistics fee
                                // name, prices and units are copied into the good bean, so the row
                                // and the total change without reloading the cart.
                                for (int i = 0; i < colorTypeList.size(); i++) {
                                    if ("1".equals(colorTypeList.get(i).getIsDef())) {
                                        shopList.get(shopIndex).getOrderCarProductVos().get(position).setProductId(colorTypeList.get(i).getSkuId());
                                        shopList.get(shopIndex).getOrderCarProductVos().get(position).setFabricTitle(colorTypeList.get(i).getFabricTitle());
                                        shopList.get(shopIndex).getOrderCarProductVos().get(position).setImagePath(colorTypeList.get(i).getImagePath());
                                        shopList.get(shopIndex).getOrderCarProductVos().get(position).setLogisticsFeeName(colorTypeList.get(i).getLogisticsFeeName());
                                        shopList.get(shopIndex).getOrderCarProductVos().get(position).setSamplePrice(colorTypeList.get(i).getSamplePrice());
                                        shopList.get(shopIndex).getOrderCarProductVos().get(position).setSamplePriceUnitName(colorTypeList.get(i).getSamplePriceUnitName());
                                        shopList.get(shopIndex).getOrderCarProductVos().get(position).setPrice(colorTypeList.get(i).getPrice());
                                        shopList.get(shopIndex).getOrderCarProductVos().get(position).setPriceUnitName(colorTypeList.get(i).getPriceUnitName());
                                        if (colorTypeList.get(i).getColorSeriesName() != null && colorTypeList.get(i).getColorSeriesName().length() > 0) {
                                            yanseFenlei = colorTypeList.get(i).getColorSeriesName();
                                            tagType = "0";
                                        } else {
                                            yanseFenlei = colorTypeList.get(i).getPringtingStyleName();
                                            tagType = "1";
                                        }
                                    }
                                }
                                // tagType, set above from the saved option, decides which name field
                                // receives yanseFenlei. The other field keeps its old value.
                                if ("0".equals(tagType)) {
                                    shopList.get(shopIndex).getOrderCarProductVos().get(position).setColorSeriesName(yanseFenlei);
                                } else {
                                    shopList.get(shopIndex).getOrderCarProductVos().get(position).setPringtingStyleName(yanseFenlei);
                                }
                                // refreshAll redraws the row and the total before the popup
                                // closes. On a failure reply the popup stays open and shows the
                                // server's message.
                                refreshAll();
                                if (popWindow!=null && popWindow.isShowing()) {
                                    popWindow.dismiss();
                                }
                            } else {
                                ToastUtil.show(getActivity(), resultJson.optString("message"));
                            }
                        } else {
                            ToastUtil.show(getActivity(), "网络异常请重试");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        /**
         * Also keeps the row's current count watcher, so the next bind of a recycled view can
         * detach it before refilling the row.
         */
        class GoodViewHolder {

            ImageView checkFabricIcon;      // 是否选中钩叉
            ImageView fabricImage;          // 面料图片
            ImageView checkFabricIconEdit;  // 是否选中钩叉(与checkFabricIcon为同一个View)
            TextView fabricName;            // 面料名称
            TextView colorCategoryText;     // 颜色与分类(正常状态)
            TextView moneyText;             // 金额(正常状态)
            TextView priceText;             // 单价(正常状态)
            TextView unitText;              // 单位(正常状态)
            TextView countText;             // 数量(正常状态)
            TextView deleteText;            // 删除(编辑状态)
            TextView colorCategoryEditText; // 颜色与分类(编辑状态)
            RelativeLayout editCountLayout; // 编辑状态下的数量修改面板
            RelativeLayout editBgLayout;    // 对应增加数量和减少数量背景
            RelativeLayout subtractLayout;  // 减少按钮
            RelativeLayout plusLayout;      // 增加按钮
            EditText countEdit;             // 显示数量的文本框
            TextWatcher countWatcher;
            RelativeLayout colorEditLayout; // 颜色与分类(编辑状态)
            RelativeLayout clickLayout;     // 整个条目


            public GoodViewHolder(View convertView) {
                checkFabricIcon = (ImageView) convertView.findViewById(R.id.iv_checked_fabric);
                fabricImage = (ImageView) convertView.findViewById(R.id.iv_fabric);
                checkFabricIconEdit = (ImageView) convertView.findViewById(R.id.iv_checked_fabric);
                fabricName = (TextView) convertView.findViewById(R.id.tv_fabric_name);
                colorCategoryText = (TextView) convertView.findViewById(R.id.tv_yanse_fenlei);
                colorCategoryEditText = (TextView) convertView.findViewById(R.id.tv_yanse_fenlei_edit);
                moneyText = (TextView) convertView.findViewById(R.id.tv_money);
                priceText = (TextView) convertView.findViewById(R.id.tv_price);
                unitText = (TextView) convertView.findViewById(R.id.tv_unit);
                countText = (TextView) convertView.findViewById(R.id.tv_count);
                deleteText = (TextView) convertView.findViewById(R.id.tv_delete);
                editCountLayout = (RelativeLayout) convertView.findViewById(R.id.rl_edit_count);
                editBgLayout = (RelativeLayout) convertView.findViewById(R.id.rl_edit_bg);
                subtractLayout = (RelativeLayout) convertView.findViewById(R.id.rl_subtract);
                plusLayout = (RelativeLayout) convertView.findViewById(R.id.rl_plus);
                countEdit = (EditText) convertView.findViewById(R.id.et_shuliang);
                colorEditLayout = (RelativeLayout) convertView.findViewById(R.id.rl_yanse_fenlei_edit);
                clickLayout = (RelativeLayout) convertView.findViewById(R.id.rl_click);
            }
        }
    }
}
