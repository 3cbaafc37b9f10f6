/*
 * Hosts a five-page ViewPager whose page index matches both CATEGORY_IDS and TAB_IDS, and keeps
 * the tab highlight in step with the current page. It also opens a bottom filter popup whose three
 * label grids are loaded once and then cached in labels. Pages change through tab taps, a search
 * broadcast, or a request left in DesignerHomeActivity's static fields, while enter and exit
 * broadcasts show or hide the filter button. On confirm, the checked label ids go out in one
 * broadcast. The receiver is registered on the hosting activity in onActivityCreated and removed
 * in onDestroy.
 */
package com.torleza.uliaobao.Fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torleza.uliaobao.Activity.Designer.DesignerHomeActivity;
import com.torleza.uliaobao.Adapter.FilterAdpter;
import com.torleza.uliaobao.Adapter.InspirationFindFabricAdatper;
import com.torleza.uliaobao.Adapter.SeasonAdpter;
import com.torleza.uliaobao.Bean.InspirationLabelBean;
import com.torleza.uliaobao.Bean.JavaHttpBean;
import com.torleza.uliaobao.Bean.TrendSeasonBean;
import com.torleza.uliaobao.Bean.TrendStyleBean;
import com.torleza.uliaobao.Bean.TrendSuitableStyleBean;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Util.CommonUtils;
import com.torleza.uliaobao.Util.NetworkRequest;
import com.torleza.uliaobao.Util.ToastUtil;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Inspiration tab (灵感找料): the five category pages of trend topics (all, 380, 381, 382, 383) and the
 * label filter, whose choice goes to the pages by the freshLabelData broadcast.
 */
public class InspirationFindFabricFragment extends Fragment {
    /**
     * Index i of this array is a page index. showRequestedPage maps a category id back to it; for
     * example, 382 sits at index 3, so it opens page 3.
     */
    private static final int[] CATEGORY_IDS = {0, 380, 381, 382, 383};
    /**
     * Must keep the same length and order as CATEGORY_IDS, because tab i selects page i and tabs
     * is sized from this array.
     */
    private static final int[] TAB_IDS = {R.id.tab_new_tv, R.id.tab_daren_tv, R.id.tab_guoji_tv, R.id.tab_hot_tv, R.id.tab_classic_tv};

    private View rootView;
    private ViewPager viewPager;
    private TextView[] tabs = new TextView[TAB_IDS.length];
    private TextView filterButton;
    private PopupWindow filterPopup;
    /**
     * Null until the first successful label request, and never replaced once set. The popup's
     * adapters and selections all point into it.
     */
    private InspirationLabelBean labels;
    private FilterAdpter<TrendSuitableStyleBean> suitableAdapter;
    private FilterAdpter<TrendStyleBean> styleAdapter;
    private SeasonAdpter seasonAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.inspiration_find_fabric_fragment, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewPager = (ViewPager) rootView.findViewById(R.id.inspiration_vp);
        viewPager.setAdapter(new InspirationFindFabricAdatper(getChildFragmentManager()));
        // A limit of the length minus one, here 4, keeps all five pages alive while the user
        // swipes.
        viewPager.setOffscreenPageLimit(CATEGORY_IDS.length - 1);
        // Highlighting is driven by page changes, so tab taps, swipes, broadcasts and requested
        // pages all update the tabs through this one listener.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showTab(position);
            }
        });
        for (int i = 0; i < TAB_IDS.length; i++) {
            // Copied into a final local so each anonymous listener keeps its own page index.
            final int page = i;
            tabs[i] = (TextView) rootView.findViewById(TAB_IDS[i]);
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(page);
                }
            });
        }
        filterButton = (TextView) rootView.findViewById(R.id.inspiration_filter_tv);
        filterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first tap fetches the labels and opens the popup when they arrive; later
                // taps reuse the cached labels without a request.
                if (labels == null) {
                    loadLabels();
                } else {
                    showFilter();
                }
            }
        });
        // ViewPager does not call onPageSelected for the initial page, so tab 0 is highlighted by
        // hand before any requested page is applied.
        showTab(0);
        // Also called here because setUserVisibleHint can run before the views exist, and in that
        // case its call returns early on a null viewPager.
        showRequestedPage();

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.torleza.uliaobao.Fragment.SearchInspirationFragment.search");
        filter.addAction("com.torleza.uliaobao.Fragment.InspirationFindFabricBaseFragment.enter");
        filter.addAction("com.torleza.uliaobao.Fragment.InspirationFindFabricBaseFragment.exit");
        // Registered on the activity rather than on the fragment, so onDestroy must unregister it
        // from that same activity.
        getActivity().registerReceiver(receiver, filter);
    }

    /**
     * Created when the fragment is constructed, so it is already non-null when onActivityCreated
     * registers it.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.torleza.uliaobao.Fragment.SearchInspirationFragment.search".equals(action)) {
                // searchFlag is read as a page index, not a category id; a missing extra goes to
                // page 0.
                viewPager.setCurrentItem(intent.getIntExtra("searchFlag", 0));
            } else if ("com.torleza.uliaobao.Fragment.InspirationFindFabricBaseFragment.enter".equals(action)) {
                filterButton.setVisibility(View.VISIBLE);
            } else if ("com.torleza.uliaobao.Fragment.InspirationFindFabricBaseFragment.exit".equals(action)) {
                filterButton.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Applies a pending page request each time the fragment becomes visible to the user.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            showRequestedPage();
        }
    }

    // The home page's inspiration strip asks for a category page through DesignerHomeActivity.tabIndex.
    private void showRequestedPage() {
        // Returns early before the views exist and when no request is pending. fromInspiration
        // stays set in the first case, so the later call still sees it.
        if (viewPager == null || !DesignerHomeActivity.fromInspiration) {
            return;
        }
        for (int i = 0; i < CATEGORY_IDS.length; i++) {
            // Compares against category ids, not page indexes. For example, tabIndex 381 matches
            // index 2 and opens page 2 without animation, while an id not in the array leaves the
            // page unchanged.
            if (CATEGORY_IDS[i] == DesignerHomeActivity.tabIndex) {
                viewPager.setCurrentItem(i, false);
            }
        }
        // Cleared after use so later visibility changes do not jump back to the requested page.
        DesignerHomeActivity.fromInspiration = false;
    }

    private void showTab(int position) {
        for (int i = 0; i < tabs.length; i++) {
            // The current page's tab gets the accent colour and every other tab gets the grey one.
            tabs[i].setTextColor(i == position ? Color.parseColor("#24b7ad") : Color.parseColor("#666666"));
        }
    }

    /**
     * Fetches the three label lists. On HTTP 200 with a body and a JSON code of 0, it parses data
     * into labels and opens the popup. Other outcomes show a toast with either the server message
     * or a retry hint.
     */
    private void loadLabels() {
        JavaHttpBean bean = new JavaHttpBean();
        bean.setUrl("http://api.fabric-app.example/v2/cms/trendTopic/getLabelList");
        bean.setUserId(CommonUtils.getAccountId());
        new NetworkRequest(getActivity()).get(bean, new NetworkRequest.ResponseCallback() {
            @Override
            public void isSuccess(String content, int code) {
                try {
                    if (code == 200 && content != null) {
                        JSONObject json = new JSONObject(content);
                        if (json.optInt("code") == 0) {
                            // Guards against a second response, for example from a repeated tap
                            // while the first request was pending, so the cached labels and popup
                            // are not rebuilt.
                            if (labels == null) {
                                // getJSONObject throws when data is missing, and the catch reports
                                // it with the retry toast.
                                labels = new Gson().fromJson(json.getJSONObject("data").toString(), InspirationLabelBean.class);
                                showFilter();
                            }
                        } else {
                            ToastUtil.showToast(getActivity(), json.optString("message"));
                        }
                    } else {
                        ToastUtil.showToast(getActivity(), "网络异常请重试");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast(getActivity(), "网络异常请重试");
                }
            }
        });
    }

    /**
     * Builds the popup and its three adapters only on the first call; later calls reshow the same
     * popup. Taps change the beans directly, so unconfirmed selections are still there when the
     * popup is reopened.
     */
    private void showFilter() {
        if (filterPopup == null) {
            View popView = LayoutInflater.from(getActivity()).inflate(R.layout.inspiration_filter_pop, null);
            // Each adapter wraps a list from labels directly, so flag changes on the beans show
            // after notifyDataSetChanged.
            suitableAdapter = new FilterAdpter<>(getActivity(), labels.getTrendSuitableStyle(), 1);
            styleAdapter = new FilterAdpter<>(getActivity(), labels.getTrendStyle(), 2);
            seasonAdapter = new SeasonAdpter(getActivity(), labels.getTrendSeason(), 3);
            bindGrid(popView, R.id.filter_suitable_gv, suitableAdapter);
            bindGrid(popView, R.id.filter_style_gv, styleAdapter);
            bindGrid(popView, R.id.filter_season_gv, seasonAdapter);
            popView.findViewById(R.id.filter_reset_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reset clears every flag to 0 but sends nothing; the pages hear about it only
                    // after confirm.
                    for (TrendSuitableStyleBean b : labels.getTrendSuitableStyle()) b.setIsCheckSuitable(0);
                    for (TrendStyleBean b : labels.getTrendStyle()) b.setIsCheckStyle(0);
                    for (TrendSeasonBean b : labels.getTrendSeason()) b.setIsCheckSeason(0);
                    suitableAdapter.notifyDataSetChanged();
                    styleAdapter.notifyDataSetChanged();
                    seasonAdapter.notifyDataSetChanged();
                }
            });
            popView.findViewById(R.id.filter_confirm_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirm broadcasts the current flags and closes the popup; dismissing the
                    // popup any other way sends nothing.
                    sendLabels();
                    filterPopup.dismiss();
                }
            });
            // Setting focusable to true lets the popup take touches and the back key. The
            // background drawable, together with outside touch, lets a tap outside close it.
            filterPopup = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            filterPopup.setBackgroundDrawable(new BitmapDrawable());
            filterPopup.setOutsideTouchable(true);
        }
        // Anchored to the fragment's root view and placed at the bottom of the window.
        filterPopup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * One listener type serves all three grids, so it chooses which flag to flip by the runtime
     * class of the tapped item.
     */
    private void bindGrid(View popView, int gridId, final BaseAdapter adapter) {
        GridView grid = (GridView) popView.findViewById(gridId);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object label = adapter.getItem(position);
                if (label instanceof TrendSuitableStyleBean) {
                    TrendSuitableStyleBean b = (TrendSuitableStyleBean) label;
                    // Taking 1 minus the flag flips 0 to 1 and 1 to 0, which relies on the flag
                    // holding only 0 or 1.
                    b.setIsCheckSuitable(1 - b.getIsCheckSuitable());
                } else if (label instanceof TrendStyleBean) {
                    TrendStyleBean b = (TrendStyleBean) label;
                    b.setIsCheckStyle(1 - b.getIsCheckStyle());
                } else if (label instanceof TrendSeasonBean) {
                    TrendSeasonBean b = (TrendSeasonBean) label;
                    b.setIsCheckSeason(1 - b.getIsCheckSeason());
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Collects the id of every bean whose flag is exactly 1 into one list per group; for example,
     * checked style labels 5 and 7 give styleParms [5, 7]. Empty lists are still sent, so a
     * confirm with nothing checked still broadcasts freshLabelData.
     */
    private void sendLabels() {
        ArrayList<Integer> suitableIds = new ArrayList<>();
        ArrayList<Integer> styleIds = new ArrayList<>();
        ArrayList<Integer> seasonIds = new ArrayList<>();
        for (TrendSuitableStyleBean b : labels.getTrendSuitableStyle()) if (b.getIsCheckSuitable() == 1) suitableIds.add(b.getId());
        for (TrendStyleBean b : labels.getTrendStyle()) if (b.getIsCheckStyle() == 1) styleIds.add(b.getId());
        for (TrendSeasonBean b : labels.getTrendSeason()) if (b.getIsCheckSeason() == 1) seasonIds.add(b.getId());
        Intent intent = new Intent("com.torleza.uliaobao.Fragment.InspirationFindFabricFragment.freshLabelData");
        intent.putIntegerArrayListExtra("suitableParms", suitableIds);
        intent.putIntegerArrayListExtra("styleParms", styleIds);
        intent.putIntegerArrayListExtra("seasonParms", seasonIds);
        getActivity().sendBroadcast(intent);
    }

    /**
     * viewPager is set at the start of onActivityCreated, before the receiver is registered, so a
     * null value means registration never happened.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (viewPager != null) {
            getActivity().unregisterReceiver(receiver);
        }
    }
}
