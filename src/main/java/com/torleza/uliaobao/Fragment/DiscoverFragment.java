/*
 * Shows the discover screen: a subscribe entry, a grid of recommended fabrics and a list of
 * recommended shops. The content comes from one POST request, sent each time the fragment becomes
 * visible to the user and again after the subscription screen returns. onCreateView inflates the
 * layout, then onActivityCreated runs initViews before setClickListeners, binding the views and
 * adapters that loadDiscoverData's callback writes to. The two lists belong to this fragment and
 * are handed to the adapters once. Each successful load clears and refills them in place, and
 * section visibility and the empty text follow from their sizes.
 */
package com.torleza.uliaobao.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torleza.uliaobao.Activity.Designer.RecommendFabricActivity;
import com.torleza.uliaobao.Activity.Fabricdealer.AllShopActivity;
import com.torleza.uliaobao.Activity.Fabricdealer.NewSubscriptionActivity;
import com.torleza.uliaobao.Activity.login.LoginFirstActivity;
import com.torleza.uliaobao.Adapter.DiscoverFabricAdapter;
import com.torleza.uliaobao.Adapter.DiscoverShopAdapter;
import com.torleza.uliaobao.Bean.DiscoverFabricBean;
import com.torleza.uliaobao.Bean.DiscoverFabricShopBeans;
import com.torleza.uliaobao.Bean.DiscoverShopBean;
import com.torleza.uliaobao.Bean.JavaHttpBean;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Util.ActivityHelper;
import com.torleza.uliaobao.Util.CommonUtils;
import com.torleza.uliaobao.Util.NetworkRequest;
import com.torleza.uliaobao.View.CustomView.MyGridView;
import com.torleza.uliaobao.View.CustomView.MyListView;

import java.util.ArrayList;
import java.util.LinkedList;

import org.json.JSONObject;

/**
 * 功能：发现界面
 */

public class DiscoverFragment extends Fragment{

    private View rootView;//主View控件
    private DiscoverFabricAdapter fabricAdapter;//推荐面料
    private DiscoverShopAdapter shopAdapter;//推荐商家
    private RelativeLayout subscribeLayout;//订阅
    private RelativeLayout recommendFabricLayout;//推荐面料
    private RelativeLayout recommendShopLayout;//推荐商家
    private RelativeLayout fabricTopLayout;
    private RelativeLayout shopTopLayout;
    private MyGridView fabricGrid;
    private MyListView shopListView;
    private TextView emptyView;

    /**
     * The same instances are given to the adapters in initViews, so loads clear and refill them
     * rather than replacing them, and the adapters keep seeing the current rows.
     */
    private ArrayList<DiscoverFabricBean> fabricList = new ArrayList<>();
    private LinkedList<DiscoverShopBean> shopList = new LinkedList<>();
    private String pendingTitle = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.h_discover_fragment, null);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initViews must run first because setClickListeners attaches handlers to layouts that
        // initViews looks up.
        initViews();
        setClickListeners();
    }

    /**
     * 点击事件
     *
     */
    private void setClickListeners() {
        subscribeLayout.setOnClickListener(new View.OnClickListener() {//订阅
            @Override
            public void onClick(View view) {
                // When ActivityHelper.isLoggedIn() is true, the subscription screen opens with
                // request code 0, which onActivityResult uses to reload; otherwise the login
                // screen opens without asking for a result.
                if (ActivityHelper.isLoggedIn()) {//登录

                    Intent intent = new Intent(getActivity(), NewSubscriptionActivity.class);
                    intent.putExtra("falge", "true");
                    startActivityForResult(intent, 0);
                } else {
                    //未登录跳转到登录页
                    startActivity(new Intent(getActivity(), LoginFirstActivity.class));
                }
            }
        });
        recommendFabricLayout.setOnClickListener(new View.OnClickListener() {//推荐面料
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), RecommendFabricActivity.class);
                startActivity(intent);
            }
        });
        recommendShopLayout.setOnClickListener(new View.OnClickListener() {//推荐商家
            @Override
            public void onClick(View view) {
                Intent intent1 = new Intent(getActivity(), AllShopActivity.class);
                intent1.putExtra("fX", true);
                startActivity(intent1);
            }
        });
    }


    /**
     * 设置完善订阅之后回调的数据
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result for request code 0 reloads whatever resultCode is, so backing out of the
        // subscription screen also refreshes the lists.
        if (requestCode == 0) {
            loadDiscoverData();
        }
    }

    /**
     * 加载商家发现的数据
     *
     */
    private void loadDiscoverData() {
        Log.e("发现12", "发现12");
        // Sends the account id to the discover endpoint by POST; all view updates happen later in
        // the response callback.
        JavaHttpBean javaHttpBean = new JavaHttpBean();
        javaHttpBean.setUserId(CommonUtils.getAccountId());
        javaHttpBean.setUrl("http://api.fabricmall.example/v2/subscribe/getDiscoverList");
        NetworkRequest networkRequest = new NetworkRequest(getActivity());
        networkRequest.postMap(javaHttpBean, new NetworkRequest.ResponseCallback() {
            @Override
            public void isSuccess(String result, int responseCode) {
                try {
                    Log.e("发现", result);
                    if (200 == responseCode && result != null) {
                        JSONObject dataObject = new JSONObject(result);
                        int errorCode = dataObject.getInt("code");
                        // Only code 0 replaces the lists; other codes and non-200 responses keep
                        // the previous data and only recompute the empty text from it.
                        if (errorCode == 0) {

                            Gson gson = new Gson();
                            DiscoverFabricShopBeans discoverShopBean = gson.fromJson(result, DiscoverFabricShopBeans.class);
                            // A subscribe value of 0 shows the subscribe entry; any other value
                            // hides it.
                            if (discoverShopBean.getData().getSubscribe() == 0) {
                                subscribeLayout.setVisibility(View.VISIBLE);
                            } else {
                                subscribeLayout.setVisibility(View.GONE);
                            }
                            // The fabric title, header and grid are shown or hidden together,
                            // depending on whether any fabric came back.
                            if (discoverShopBean.getData().getFabircList().size() > 0) {
                                recommendFabricLayout.setVisibility(View.VISIBLE);
                                fabricTopLayout.setVisibility(View.VISIBLE);
                                fabricGrid.setVisibility(View.VISIBLE);
                            } else {
                                recommendFabricLayout.setVisibility(View.GONE);
                                fabricTopLayout.setVisibility(View.GONE);
                                fabricGrid.setVisibility(View.GONE);
                            }
                            // For shops only the title and header are toggled; the shop list view
                            // keeps its visibility and shows zero rows when the list is empty.
                            if (discoverShopBean.getData().getShopList().size() > 0) {
                                recommendShopLayout.setVisibility(View.VISIBLE);
                                shopTopLayout.setVisibility(View.VISIBLE);
                            } else {
                                recommendShopLayout.setVisibility(View.GONE);
                                shopTopLayout.setVisibility(View.GONE);
                            }
                            fabricList.clear();
                            fabricList.addAll(discoverShopBean.getData().getFabircList());
                            fabricAdapter.dataChange(fabricList);
                            shopList.clear();
                            shopList.addAll(discoverShopBean.getData().getShopList());
                            shopAdapter.dataChange(shopList);
                            // Example: 3 fabrics and 0 shops show the fabric section, hide the
                            // shop header and hide the empty text, while 0 fabrics and 0 shops
                            // show it.
                            emptyView.setVisibility(fabricList.size() == 0 && shopList.size() == 0 ? View.VISIBLE : View.GONE);
                        } else {
                            if (fabricList.size() == 0 && shopList.size() == 0) {
                                emptyView.setVisibility(View.VISIBLE);
                            } else {
                                emptyView.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        if (fabricList.size() == 0 && shopList.size() == 0) {
                            emptyView.setVisibility(View.VISIBLE);
                        } else {
                            emptyView.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    // Parse failures are only printed, and the views keep whatever state they had
                    // before this response.
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initViews() {
        emptyView = (TextView) rootView.findViewById(R.id.dis_tv);
        subscribeLayout = (RelativeLayout) rootView.findViewById(R.id.rl_subscribe);
        recommendFabricLayout = (RelativeLayout) rootView.findViewById(R.id.rl_recommend_fabric);
        recommendShopLayout = (RelativeLayout) rootView.findViewById(R.id.rl_recommend_shop);
        fabricTopLayout = (RelativeLayout) rootView.findViewById(R.id.rl_fabric_top);
        shopTopLayout = (RelativeLayout) rootView.findViewById(R.id.rl_shop_top);
        fabricGrid = (MyGridView) rootView.findViewById(R.id.gv_discover_fabric);
        shopListView = (MyListView) rootView.findViewById(R.id.lv_discover_shop);
        // The fabric adapter also receives the grid itself, unlike the shop adapter.
        fabricAdapter = new DiscoverFabricAdapter(getActivity(), fabricList, fabricGrid);
        fabricGrid.setAdapter(fabricAdapter);
        shopAdapter = new DiscoverShopAdapter(getActivity(), shopList);
        shopListView.setAdapter(shopAdapter);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Every time the fragment becomes visible to the user, the discover data is fetched again.
        if (isVisibleToUser) {
            loadDiscoverData();
        }
    }

}
