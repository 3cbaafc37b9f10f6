/*
 * Shows a fabric's base information and its list of styles for editing. They are loaded by one GET
 * request keyed by the account id and product id held in static fields of EditFabricActivity.
 * onActivityCreated binds the views, attaches the listeners and then starts the first load, and
 * the style adapter can ask for a reload through its status callback. Taps on the base info row, a
 * style row or the add-style row go to the SelectionCallback given to the constructor, but are
 * ignored until a load has received a 200 response. The parsed detail and style list are kept in
 * static fields shared across the process and are cleared in onDestroy.
 */
package com.torleza.uliaobao.Fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torleza.uliaobao.Activity.Fabricdealer.EditFabricActivity;
import com.torleza.uliaobao.Adapter.MyFabricStyleAdapter;
import com.torleza.uliaobao.Bean.FabricStyleListBean;
import com.torleza.uliaobao.Bean.JavaHttpBean;
import com.torleza.uliaobao.Bean.MyFabricListBean;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Util.NetworkRequest;
import com.torleza.uliaobao.Util.ToastUtil;
import com.torleza.uliaobao.View.CustomView.MyListView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 功能：编辑面料
 */

@SuppressLint("ValidFragment")
public class EditFabricFragment extends Fragment {

    private View rootView;//主view
    /**
     * Static, so every instance and any other class reading it see the same object; each load
     * replaces it with a newly parsed instance, and onDestroy sets it to null.
     */
    public static MyFabricListBean fabricDetail = new MyFabricListBean();//保存面料的详情，款式里面还需要
    /**
     * Static list handed to the style adapter; loads clear and refill it in place so the adapter's
     * reference stays valid, and onDestroy empties it.
     */
    public static ArrayList<FabricStyleListBean> styleList = new ArrayList<>();//保存所有的款式
    private RelativeLayout fabricInfoLayout;//面料基础信息
    private RelativeLayout addStyleLayout;//添加款式
    private TextView categoryText;//分类
    private TextView crowdText;//适用人群
    private TextView weightText;//克重
    private TextView widthText;//幅宽
    private TextView logisticsText;//物流模版
    private TextView ingredientText;//成分
    private MyFabricStyleAdapter styleAdapter;
    private MyListView styleListView;//款式列表
    private ScrollView scrollView;
    private TextView emptyText;
    /**
     * -1 means the base info row and -2 the add-style row; a style tap passes its position
     * straight to the callback without storing it here.
     */
    private int selectedIndex = -2;//选中的索引
    /**
     * Set only by the one-argument constructor.
     */
    EditFabricFragment.SelectionCallback callback;
    /**
     * Reused across loads, so each load resets its length before appending.
     */
    private StringBuffer ingredientBuffer = new StringBuffer();

    /**
     * False from the start of each load until a 200 response with a body arrives; while false, all
     * three click handlers do nothing.
     */
    private boolean dataLoaded = false;//数据是否加载完成了
    /**
     * Set by any selection and never reset here, so once set, every later time the fragment
     * becomes visible it scrolls to the top.
     */
    private boolean needScroll = false;//再次可见时是否需要滚动到头部

    public EditFabricFragment(){}

    public EditFabricFragment(EditFabricFragment.SelectionCallback callback) {
        this.callback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.h_editfabric_fragment, null);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        initListeners();
        // The first load starts only after the views and listeners exist, because the response
        // callback writes to those views.
        reload();
    }

    /**
     * 刷新
     */
    private void reload() {
        loadFabricDetail();
    }

    /**
     * 各种监听
     *
     */
    private void initListeners() {
        fabricInfoLayout.setOnClickListener(new View.OnClickListener() {//面料基础信息
            @Override
            public void onClick(View v) {
                // Base info is reported as index -1 with needChange false.
                if (dataLoaded) {
                    selectedIndex = -1;
                    needScroll = true;
                    callback.onSelected(true, selectedIndex, false);
                }
            }
        });
        styleListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {//选中某个款式
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (dataLoaded) {
                    needScroll = true;
                    // Style rows report their list position with needChange true.
                    callback.onSelected(true, position, true);
                }
            }
        });
        addStyleLayout.setOnClickListener(new View.OnClickListener() {//添加款式
            @Override
            public void onClick(View view) {
                if (dataLoaded) {
                    selectedIndex = -2;
                    needScroll = true;
                    // Add-style is reported as index -2 with needChange false.
                    callback.onSelected(true, selectedIndex, false);
                }
            }
        });
    }

    private void initViews() {
        fabricInfoLayout = (RelativeLayout) rootView.findViewById(R.id.rl_fabric_info);
        addStyleLayout = (RelativeLayout) rootView.findViewById(R.id.rl_add_yangshi);
        categoryText = (TextView) rootView.findViewById(R.id.tv_fenlei);
        crowdText = (TextView) rootView.findViewById(R.id.tv_renqun);
        weightText = (TextView) rootView.findViewById(R.id.tv_kezhong);
        widthText = (TextView) rootView.findViewById(R.id.tv_fukuan);
        logisticsText = (TextView) rootView.findViewById(R.id.tv_wuliu);
        ingredientText = (TextView) rootView.findViewById(R.id.tv_chengfen);
        scrollView = (ScrollView) rootView.findViewById(R.id.scrollview);
        emptyText = (TextView) rootView.findViewById(R.id.tv_nodata);
        styleListView = (MyListView) rootView.findViewById(R.id.lv_yangshi);
        // The adapter gets the fabricDetail object current at this moment; since each load
        // replaces that object, setDataChange later passes the new one.
        styleAdapter = new MyFabricStyleAdapter(getActivity(), styleList, fabricDetail);//款式适配器
        styleListView.setAdapter(styleAdapter);
        styleAdapter.setCallback(new MyFabricStyleAdapter.StatusCallback() {//款式状态回调，需要时重新加载详情
            @Override
            public void onResult(boolean selectType) {
                // A true result from the adapter starts a full reload of the detail and styles.
                if (selectType) {
                    loadFabricDetail();
                }
            }
        });
    }

    /**
     * 加载面料详情
     *
     */
    public void loadFabricDetail() {
        // Cleared first so clicks are ignored while the request is in flight.
        dataLoaded = false;
        JavaHttpBean javaHttpBean = new JavaHttpBean();
        javaHttpBean.setUserId(EditFabricActivity.accountId);
        javaHttpBean.setUrl("http://api.fabricmall.example/v2/fabric/getMyFabricDetail/" + EditFabricActivity.spuId);
        NetworkRequest networkRequest = new NetworkRequest(getActivity());
        networkRequest.get(javaHttpBean, new NetworkRequest.ResponseCallback() {
            @Override
            public void isSuccess(String result, int responseCode) {
                try {
                    if (200 == responseCode && result != null) {

                        Log.e("123", "商家面料的详情==" + result);
                        // Set as soon as a 200 response with a body arrives, even if the code is
                        // non-zero or parsing fails below.
                        dataLoaded = true;
                        // Styles are parsed into this local list first, so styleList is replaced
                        // only after every sku entry has parsed.
                        ArrayList<FabricStyleListBean> pendingStyleList = new ArrayList<FabricStyleListBean>();
                        JSONObject dataObject = new JSONObject(result);
                        int errorCode = dataObject.optInt("code");
                        if (errorCode == 0) {

                            JSONObject detailObject = dataObject.optJSONObject("data");
                            JSONArray spuArray = detailObject.optJSONArray("spu");
                            JSONArray styleArray = detailObject.optJSONArray("sku");

                            Gson gson = new Gson();
                            // Only the first spu entry is used as the fabric detail.
                            fabricDetail = gson.fromJson(spuArray.get(0).toString(), MyFabricListBean.class);
                            // With no sku entries, the content is hidden behind the empty text and
                            // neither the text fields nor styleList are updated, although
                            // fabricDetail has already been replaced.
                            if (styleArray.length() > 0) {
                                scrollView.setVisibility(View.VISIBLE);
                                emptyText.setVisibility(View.GONE);
                                for (int i = 0; i < styleArray.length(); i++) {
                                    FabricStyleListBean bean = gson.fromJson(String.valueOf(styleArray.getJSONObject(i)), FabricStyleListBean.class);//解析当前自己面料的款式
                                    pendingStyleList.add(bean);
                                }
                                if (fabricDetail != null) {
                                    // Category shows the sub-classification name if it is
                                    // non-empty, else the classification name if that is
                                    // non-empty, else the category name.
                                    if (fabricDetail.getSubClassificationName() != null && fabricDetail.getSubClassificationName().length() > 0) {
                                        categoryText.setText(fabricDetail.getSubClassificationName());
                                    } else if (fabricDetail.getClassificationName() != null && fabricDetail.getClassificationName().length() > 0) {
                                        categoryText.setText(fabricDetail.getClassificationName());
                                    } else {
                                        categoryText.setText(fabricDetail.getCategoryName());
                                    }
                                    String crowds = null;
                                    // Crowd names are joined with 、 in list order, so names A and
                                    // B give A、B; an empty list shows 暂无.
                                    if (fabricDetail.getSuitableCrowds().size() > 0) {
                                        for (int i = 0; i < fabricDetail.getSuitableCrowds().size(); i++) {
                                            if (i == 0) {
                                                crowds = fabricDetail.getSuitableCrowds().get(i).getName();
                                            } else {
                                                crowds = crowds + "、" + fabricDetail.getSuitableCrowds().get(i).getName();
                                            }
                                        }
                                        crowdText.setText(crowds);
                                    } else {
                                        crowdText.setText("暂无");
                                    }
                                    // Weight and width are each the value followed directly by its
                                    // unit name, with no separator.
                                    weightText.setText(fabricDetail.getFabricWeight() + fabricDetail.getFabricWeightUnitName());
                                    widthText.setText(fabricDetail.getFabricWidth() + fabricDetail.getFabricWidthUnitName());
                                    logisticsText.setText(fabricDetail.getLogisticsFeeName());

                                    // Ingredients are joined with 、. Each one shows its name
                                    // followed by its value and % when the value is positive,
                                    // otherwise just its name. So a positive-valued A then a
                                    // zero-valued B gives A, A's value and %, then 、B.
                                    ingredientBuffer.setLength(0);
                                    if (fabricDetail.getIngredients().size() > 0) {
                                        for (int i = 0; i < fabricDetail.getIngredients().size(); i++) {
                                            if (i == 0) {
                                                if (fabricDetail.getIngredients().get(i).getValue() > 0) {
                                                    ingredientBuffer.append(fabricDetail.getIngredients().get(i).getName()
                                                            + fabricDetail.getIngredients().get(i).getValue() + "%");
                                                } else {
                                                    ingredientBuffer.append(fabricDetail.getIngredients().get(i).getName());
                                                }
                                            } else {
                                                if (fabricDetail.getIngredients().get(i).getValue() > 0) {
                                                    ingredientBuffer.append("、" + fabricDetail.getIngredients().get(i).getName()
                                                            + fabricDetail.getIngredients().get(i).getValue() + "%");
                                                } else {
                                                    ingredientBuffer.append("、" + fabricDetail.getIngredients().get(i).getName());
                                                }
                                            }
                                        }
                                        ingredientText.setText(ingredientBuffer.toString());
                                    } else {
                                        ingredientText.setText("");
                                    }
                                }
                                // Refilled in place so the adapter that holds this list sees the
                                // new rows.
                                styleList.clear();
                                styleList.addAll(pendingStyleList);
                                styleAdapter.setDataChange(styleList, fabricDetail);
                            } else {
                                scrollView.setVisibility(View.GONE);
                                emptyText.setVisibility(View.VISIBLE);
                            }

                        } else {
                            scrollView.setVisibility(View.GONE);
                            emptyText.setVisibility(View.VISIBLE);
                            // A non-zero code hides the content and shows the server's message in
                            // a toast.
                            ToastUtil.show(getActivity(), dataObject.optString("message"));
                        }

                        // After any 200 response, including error codes, a scroll to the top is
                        // posted with a 300 ms delay.
                        scrollView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                scrollView.scrollTo(0, 0);
                            }
                        }, 300);
                    } else {
                        // A non-200 code or a null body hides the content and shows a network
                        // error toast.
                        scrollView.setVisibility(View.GONE);
                        emptyText.setVisibility(View.VISIBLE);
                        ToastUtil.show(getActivity(), "网络异常请重试");
                    }
                } catch (Exception e) {
                    // Any exception, such as a missing data object or spu array, hides the content
                    // behind the empty text.
                    scrollView.setVisibility(View.GONE);
                    emptyText.setVisibility(View.VISIBLE);
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Scrolls to the top after 100 ms whenever the fragment becomes visible once a selection
        // has set needScroll.
        if (isVisibleToUser && needScroll) {
            scrollView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollView.scrollTo(0, 0);
                }
            }, 100);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets the shared static state so a later instance does not start with this fabric's
        // detail or styles.
        fabricDetail = null;
        dataLoaded = false;
        styleList.clear();

    }

    /**
     * 选择回调
     */
    public interface SelectionCallback {
        /**
         * Within this class fromHere is always true. index is -1 for base info, -2 for add-style
         * or a style's list position. needChange is true only for a style row.
         */
        void onSelected(boolean fromHere, int index, boolean needChange);
    }

}
