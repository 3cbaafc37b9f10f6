/*
 * Shows the summary of a fabric being released, together with its list of styles, and submits it.
 * All data comes from static fields of ReleaseFabricActivity: fabricInfoShowBean for the summary
 * text, fabricSkuShowBeans for the list and fabricInfoBean for the request body. Clicks become
 * listener calls whose skuPosition says what to open. The submit button posts the fabric only when
 * it has at least one SKU, then on server code 0 opens the user's fabric list and finishes the
 * release activity. onActivityCreated must bind the views and build the adapter before showSummary
 * runs.
 */
package com.torleza.uliaobao.Fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torleza.uliaobao.Activity.Fabricdealer.ReleaseFabricActivity;
import com.torleza.uliaobao.Activity.User.userMyFabric;
import com.torleza.uliaobao.Adapter.FabricYangshiLVAdapter;
import com.torleza.uliaobao.Application.MyApplication;
import com.torleza.uliaobao.Bean.ClassificationBean;
import com.torleza.uliaobao.Bean.FabricSKUShowBean;
import com.torleza.uliaobao.Bean.JavaHttpBean;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Util.ToastUtil;
import com.torleza.uliaobao.Util.NetworkRequest;
import com.torleza.uliaobao.View.CustomView.MyListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 发布面料款式详情。
 */
@SuppressLint("ValidFragment")
public class FabricCompleteFragment extends Fragment {

    private View rootView;
    private LinearLayout submitLayout;
    private RelativeLayout fabricInfoLayout;
    /**
     * Created in initViews and shared by both text builders, each of which clears it first.
     */
    private StringBuffer textBuffer;
    private TextView categoryText, personText, weightText, widthText, logisticsText, ingredientText;
    private MyListView styleListView;
    /**
     * Filled from ReleaseFabricActivity.fabricSkuShowBeans and handed to the adapter; it is
     * refilled in place so the adapter keeps the same list object.
     */
    private ArrayList<FabricSKUShowBean> skuList = new ArrayList<>();
    private FabricYangshiLVAdapter adapter;
    private RelativeLayout addStyleLayout;

    /**
     * Set only by the constructor and called without a null check, so it must not be null.
     */
    private CompleteActionListener listener;

    /**
     * Codes sent by this fragment: -1 to add a style, -2 to edit the fabric info, or a list
     * position to open that style; isNext is always true.
     */
    public interface CompleteActionListener {
        void onAction(boolean isNext, int skuPosition);
    }

    /**
     * The only constructor takes the listener, which is why the ValidFragment lint check is
     * suppressed.
     */
    public FabricCompleteFragment(CompleteActionListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.h_releasefabric_complete_fragment, null);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        setListeners();
        // showSummary needs the adapter and textBuffer that initViews creates, so it must come
        // after it.
        showSummary();
    }

    /**
     * 面料概要
     */
    public void showSummary() {
        // Public so the host can refresh the summary after the static beans in
        // ReleaseFabricActivity change; every value is read again from those fields on each call.
        categoryText.setText(ReleaseFabricActivity.fabricInfoShowBean.getFenleiShow());
        if (ReleaseFabricActivity.fabricInfoShowBean.getSuitableCrowdId().size() > 0) {
            personText.setText(buildSuitableCrowdText(ReleaseFabricActivity.fabricInfoShowBean.getSuitableCrowdId()));
        } else {
            personText.setText("暂无");
        }
        // Weight and width are joined to their units with no separator.
        weightText.setText(ReleaseFabricActivity.fabricInfoShowBean.getFabricWeight() + ReleaseFabricActivity.fabricInfoShowBean.getFabricWeightUnit());
        widthText.setText(ReleaseFabricActivity.fabricInfoShowBean.getFabricWidth() + ReleaseFabricActivity.fabricInfoShowBean.getFabricWidthUnit());
        logisticsText.setText(ReleaseFabricActivity.fabricInfoShowBean.getLogisticsFee());
        // With no ingredients 暂无 is shown.
        if (ReleaseFabricActivity.fabricInfoShowBean.getIngredient().size() > 0) {
            ingredientText.setText(buildIngredientText(ReleaseFabricActivity.fabricInfoShowBean.getIngredient()));
        } else {
            ingredientText.setText("暂无");
        }
        // Refills the same list the adapter was built with, then notifies it so the style rows
        // redraw.
        skuList.clear();
        skuList.addAll(ReleaseFabricActivity.fabricSkuShowBeans);
        adapter.notifyDataSetChanged();
    }

    /**
     * 面料成分
     */
    private String buildIngredientText(List<ClassificationBean> ingredient) {
        // Here getValue holds the name and getPercent the share; a percent above 0 is appended
        // with %, e.g. Cotton with 60 and Spandex with 0 give Cotton60%、Spandex.
        textBuffer.setLength(0);
        for (int i = 0; i < ingredient.size(); i++) {
            if (i == 0) {
                if (ingredient.get(i).getPercent() > 0) {
                    textBuffer.append(ingredient.get(i).getValue() + ingredient.get(i).getPercent() + "%");
                } else {
                    textBuffer.append(ingredient.get(i).getValue());
                }
            } else {
                if (ingredient.get(i).getPercent() > 0) {
                    textBuffer.append("、" + ingredient.get(i).getValue() + ingredient.get(i).getPercent() + "%");
                } else {
                    textBuffer.append("、" + ingredient.get(i).getValue());
                }
            }
        }
        return textBuffer.toString();
    }

    /**
     * 面料投放人群不为空
     */
    private String buildSuitableCrowdText(List<String> list) {
        // Joins the strings with 、 in order; the caller only passes a non-empty list and shows 暂无
        // otherwise.
        textBuffer.setLength(0);
        for (int i = 0; i < list.size(); i++) {
            if (i == 0) {
                textBuffer.append(list.get(i));
            } else {
                textBuffer.append("、" + list.get(i));
            }
        }
        return textBuffer.toString();
    }

    /**
     * 设置监听事件
     */
    private void setListeners() {
        addStyleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // -1 asks the host to add a new style.
                listener.onAction(true, -1);
            }
        });

        fabricInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // -2 asks the host to reopen the fabric info.
                listener.onAction(true, -2);
            }
        });

        submitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submitting needs at least one SKU in the request bean; otherwise only a toast is
                // shown.
                if (ReleaseFabricActivity.fabricInfoBean.getProductFabricSKUs().size() > 0) {
                    String userId = MyApplication.preferences.getString("iAccountID", "");
                    JavaHttpBean bean = new JavaHttpBean();
                    // The stored account id is sent as the user id and the whole fabricInfoBean as
                    // the JSON body.
                    bean.setUserId(userId);
                    bean.setUrl("https://api.fabricshop.example/v2/fabric/create");
                    bean.setRequetJson(ReleaseFabricActivity.fabricInfoBean);
                    NetworkRequest request = new NetworkRequest(getActivity());
                    request.postBean(bean, new NetworkRequest.ResponseCallback() {
                        @Override
                        public void isSuccess(String str, int code) {
                            try {
                                Log.e("123", "发布面料str==" + str);
                                // A non-200 response or a null body is ignored without any
                                // message.
                                if (200 == code && str != null) {
                                    JSONObject object = new JSONObject(str);
                                    // optInt gives 0 when code is absent or not a number, so such
                                    // a body also counts as success.
                                    if (object.optInt("code") == 0) {
                                        // On success the user's fabric list is opened from the
                                        // release activity, which is then finished.
                                        startActivity(new Intent(ReleaseFabricActivity.instance, userMyFabric.class));
                                        ReleaseFabricActivity.instance.finish();
                                    } else {
                                        // Otherwise the server's message field is shown.
                                        ToastUtil.showToast(getActivity(), object.optString("message"));
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } else {
                    Toast.makeText(getActivity(), "请至少添加一条面料款式", Toast.LENGTH_SHORT).show();
                }
            }
        });

        styleListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked row position goes out as skuPosition so the host can open that
                // style.
                listener.onAction(true, position);
            }
        });
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        // The buffer is created here rather than at its declaration, so neither text builder may
        // run before initViews.
        textBuffer = new StringBuffer();
        submitLayout = (LinearLayout) rootView.findViewById(R.id.ll_complete);
        fabricInfoLayout = (RelativeLayout) rootView.findViewById(R.id.rl_fabric_info);
        addStyleLayout = (RelativeLayout) rootView.findViewById(R.id.rl_add_yangshi);
        categoryText = (TextView) rootView.findViewById(R.id.tv_fenlei);
        personText = (TextView) rootView.findViewById(R.id.tv_renqun);
        weightText = (TextView) rootView.findViewById(R.id.tv_kezhong);
        widthText = (TextView) rootView.findViewById(R.id.tv_fukuan);
        logisticsText = (TextView) rootView.findViewById(R.id.tv_wuliu);
        ingredientText = (TextView) rootView.findViewById(R.id.tv_chengfen);
        styleListView = (MyListView) rootView.findViewById(R.id.lv_yangshi);

        // The list is filled before the adapter is made so the first layout already shows the
        // styles.
        skuList.clear();
        skuList.addAll(ReleaseFabricActivity.fabricSkuShowBeans);
        adapter = new FabricYangshiLVAdapter(getActivity(), skuList);
        styleListView.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        // Only delegates to the superclass.
        super.onDestroy();
    }
}
