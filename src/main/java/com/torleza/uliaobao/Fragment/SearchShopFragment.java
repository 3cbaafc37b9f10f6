/*
 * Shows the shop search tab: a grid of shop categories copied from MyApplication.allClassify and a
 * list of past shop searches passed in through the fragment arguments. Tapping a history entry or
 * a category sets MyApplication statics and opens SelectActivity with selectType 2; a category
 * also adds its id as typeId and zhuYin true. Either tap then broadcasts the shop finish action.
 * The history list is replaced by broadcasts, cleared through a dialog, stored under "shop" in the
 * "history" preferences and sent back when the view is destroyed. Setup registers the receiver,
 * builds views, then loads preferences and categories, and that order matters because loading
 * refreshes the grid adapter.
 */
package com.torleza.uliaobao.Fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.torleza.uliaobao.Activity.Fabricdealer.SelectActivity;
import com.torleza.uliaobao.Activity.Main.AppStartActivity;
import com.torleza.uliaobao.Adapter.BusinessSelAdapter;
import com.torleza.uliaobao.Adapter.HistoryAdapter;
import com.torleza.uliaobao.Application.MyApplication;
import com.torleza.uliaobao.Bean.FenLeiLevel2;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.View.CustomView.CommonDialog;
import com.torleza.uliaobao.View.CustomView.FilterPopupView;
import com.torleza.uliaobao.View.CustomView.MyGridView;
import com.torleza.uliaobao.View.CustomView.MyListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;

/**
 * 搜索页店铺查找Fragment
 */

public class SearchShopFragment extends Fragment {

    private MyGridView gridView;
    private LinearLayout historyLayout;
    private BusinessSelAdapter businessAdapter;

    /**
     * Shared with businessAdapter by reference; loadCategories clears and refills it in place, and
     * the grid click handler indexes it by position.
     */
    public LinkedList<FenLeiLevel2> categories = new LinkedList<FenLeiLevel2>();
    private HistoryAdapter historyAdapter;
    private ImageView clearButton;

    private View rootView;
    private MyListView listView;

    private ArrayList<String> historyList = new ArrayList<>();
    private Intent intent;

    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout parameters are not resolved against
        // container; rootView is kept for findViewById in initViews.
        rootView = inflater.inflate(R.layout.search_shop_fragment, null);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The arguments must carry "sHistoryList", because initViews calls size() on it;
        // onDestroyView returns the list under the same key.
        historyList = getArguments().getStringArrayList("sHistoryList");
        initAll();
    }

    // 初始化广播、控件、存储和监听
    private void initAll() {
        // Callbacks run on the main thread, so none can arrive before initViews in this same call
        // has set the historyAdapter and historyLayout that onReceive uses.
        registerReceiver4();
        initViews();
        // Must follow initViews, because loadCategories ends with businessAdapter.dateChanged and
        // the adapter is created there.
        initPreferences();
        initListeners();
    }

    // 初始化控件的方法
    private void initViews() {

        // 店铺条目回显的控件
        gridView = (MyGridView) rootView.findViewById(R.id.slectshop_gv);
        // 店铺条目的适配器
        businessAdapter = new BusinessSelAdapter(categories, getActivity());
        // The adapter starts on the still-empty categories list and gets its content when
        // loadCategories runs.
        gridView.setAdapter(businessAdapter);

        historyLayout = (LinearLayout) rootView.findViewById(R.id.history_shop_llyt);
        listView = (MyListView) rootView.findViewById(R.id.list_view);
        clearButton = (ImageView) rootView.findViewById(R.id.clear_select);

        // The history block is visible only with at least one entry; the receiver and clear dialog
        // repeat this rule.
        if (historyList.size() > 0) {
            historyLayout.setVisibility(View.VISIBLE);
        } else {
            historyLayout.setVisibility(View.GONE);
        }
        // Mode value 3 is used here and in every reFreshAdpter call of this class.
        historyAdapter = new HistoryAdapter(historyList, getActivity(), 3, historyLayout);
        listView.setAdapter(historyAdapter);
        historyAdapter.notifyDataSetChanged();
    }

    // 初始化存储的方法
    private void initPreferences() {

        // These fields are filled here, yet saveHistory fetches its own preferences and editor on
        // each call.
        preferences = getActivity().getSharedPreferences
                ("history", Context.MODE_PRIVATE);
        editor = preferences.edit();
        loadCategories();
    }

    private void loadCategories() {
        // When dataDictLoaded is false, categories stays empty, loadDataDictionary is started and a retry
        // toast is shown. The adapter is refreshed in both branches.
        categories.clear();
        if (MyApplication.dataDictLoaded) {
            // 载入店铺分类
            categories.addAll(MyApplication.allClassify.getCategory());
            // addAll copies references, so this resets the checked flag on the shared FenLeiLevel2
            // objects themselves; every category starts unchecked on each load, and the grid click
            // marks the tapped one.
            for (int i = 0; i < categories.size(); i++) {
                categories.get(i).setIsChecked(false);
            }
        } else {
            AppStartActivity.loadDataDictionary(getActivity());
            Toast.makeText(getActivity(), "网络异常请重试", Toast.LENGTH_SHORT).show();
        }
        businessAdapter.dateChanged(categories);
    }

    // 控件的监听方法
    private void initListeners() {

        // 清空搜索记录
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 显示清空对话框
                showClearDialog();
            }
        });
        // 搜索历史条目的点击事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                Log.e("店铺搜索", "店铺搜索");
                // Exceptions while building the popup are caught inside showProgressDialog, so the
                // launch still runs.
                showProgressDialog();
                // Set before startActivity with the extras; the entry text goes both into
                // inputContent and MyApplication.cityName, and unreadCount is 4 here against 3 for
                // a category tap.
                MyApplication.flagU2 = true;
                String search = historyList.get(i);
                intent = new Intent(getActivity(), SelectActivity.class);
                intent.putExtra("searchFlage", true);
                intent.putExtra("inputContent", search);
                intent.putExtra("selectType", 2);
                MyApplication.flagU = true;
                MyApplication.flagV = false;
                MyApplication.flagW = true;
                MyApplication.unreadCount = 4;
                MyApplication.searchPage = "0";
                MyApplication.cityName = search;
                MyApplication.flagI = false;
                startActivity(intent);
                // Sent after startActivity, so the launch is already requested when finish
                // listeners react.
                sendFinishBroadcast();
            }
        });

        // 店铺分类条目的点击事件
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Marks the tapped shared category object; the next loadCategories clears it
                // again.
                categories.get(position).setIsChecked(true);
                // 跳转到搜索结果页
                String str = categories.get(position).getValue();
                intent = new Intent(getActivity(), SelectActivity.class);
                intent.putExtra("searchFlage", true);

                intent.putExtra("inputContent", str);
                intent.putExtra("selectType", 2);
                intent.putExtra("typeId", categories.get(position).getId());
                intent.putExtra("zhuYin", true);
                MyApplication.flagW = true;
                // Unlike a history tap, a category tap sets flagU false and flagV true.
                MyApplication.flagU = false;
                MyApplication.flagV = true;
                MyApplication.searchPage = "0";
                MyApplication.unreadCount = 3;

                MyApplication.cityName = categories.get(position).getValue();
                MyApplication.flagI = false;
                startActivity(intent);
                sendFinishBroadcast();
            }
        });
    }

    /**
     * 显示清空对话框的方法
     */
    private void showClearDialog() {
        CommonDialog dialog;
        CommonDialog.DialogBuilder builder = new CommonDialog.DialogBuilder(getActivity())
                .setTitleText("确认清空搜索历史吗？")
                .setMessage("")
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        try {
                            // Clearing the list before saveHistory makes it remove the "shop" key;
                            // if any step throws, the exception is printed and the dialog stays
                            // dismissed.
                            dialogInterface.dismiss();
                            historyList.clear();
                            historyAdapter.reFreshAdpter(historyList, 3);
                            historyLayout.setVisibility(View.GONE);
                            saveHistory();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
        dialog = builder.createSingleContent();
        // Only the two buttons close the dialog; a touch outside does nothing.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    // 发送广播
    private void sendFinishBroadcast() {
        // Sent with finishFlag true after each search launch in this class.
        intent = new Intent("searchActivity.history.finish.shop");
        intent.putExtra("finishFlag", true);
        getActivity().sendBroadcast(intent);
    }

    private void showProgressDialog() {
        FilterPopupView filter = null;
        try {
            // Builds a popup on SelectActivity.instance and restores its selections; the popup is
            // then dropped, and any exception is printed and ignored.
            filter = new FilterPopupView(SelectActivity.instance, false);
            filter.restoreSelections();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // One receiver handles both registered actions; any other action is ignored.
            String action = intent.getAction();
            if ("com.torleza.uliaobao.Activity.Designer.SearchActivity.history.shop".equals(action)) {
                // The broadcast must carry "sHistoryList", since size() is read on it below; the
                // adapter gets the new list with mode 3.
                historyList = intent.getStringArrayListExtra("sHistoryList");
                historyAdapter.reFreshAdpter(historyList, 3);
                if (historyList.size() > 0) {
                    historyLayout.setVisibility(View.VISIBLE);
                } else {
                    historyLayout.setVisibility(View.GONE);
                }
            } else if ("com.torleza.uliaobao.Adapter.HistoryAdapter.history.delete.shop".equals(action)) {
                // Takes the list left after a delete and persists it.
                historyList = intent.getStringArrayListExtra("historyList");
                // Only storage is updated in this branch; the adapter is not refreshed here.
                saveHistory();
            }
        }
    };

    // 注册广播的方法
    public void registerReceiver4() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.torleza.uliaobao.Activity.Designer.SearchActivity.history.shop");
        filter.addAction("com.torleza.uliaobao.Adapter.HistoryAdapter.history.delete.shop");
        // Registered on the activity and unregistered on the same activity in onDestroy.
        getActivity().registerReceiver(receiver, filter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Broadcasts the current list under the key read from arguments.
        intent = new Intent("com.torleza.uliaobao.Activity.Designer.SearchActivity.history.data.shop");
        intent.putStringArrayListExtra("sHistoryList", historyList);
        // The activity is still attached during onDestroyView, so this broadcast can be sent here.
        getActivity().sendBroadcast(intent);
    }

    // 存储历史记录的方法（先倒序，再以逗号拼接存储）
    private void saveHistory() {
        // Fetched on each call, so saving works alike from the dialog and from the receiver.
        preferences = getActivity().getSharedPreferences
                ("history", Context.MODE_PRIVATE);
        editor = preferences.edit();

        // Reverses historyList via a copy and turns it back after storing. For example, ["x","y"]
        // is stored as "y,x" and stays ["x","y"] in memory.
        if (historyList != null && historyList.size() > 0) {

            ArrayList<String> h= new ArrayList<>();
            h.addAll(historyList);

            historyList.clear();
            if (h != null && h.size() > 0) {
                for (int i = 0; i < h.size(); i++) {
                    String s = h.get(h.size() - i - 1);
                    historyList.add(s);
                }
            }
        }

        String str = null;
        // A null or empty list goes to the else branch and removes the "shop" key entirely.
        if (historyList != null && historyList.size() > 0) {
            for (int i = 0; i < historyList.size(); i++) {
                if (i == 0) {
                    str = historyList.get(i);
                } else {
                    str = str + "," + historyList.get(i);
                }
            }
            // commit() writes synchronously, here on the main thread, before the list is turned
            // back to its original order.
            editor.putString("shop", str).commit();
            Collections.reverse(historyList);
        } else {
            editor.remove("shop").commit();
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy pairs with the registration in initAll, while the
        // activity is still reachable.
        getActivity().unregisterReceiver(receiver);
        super.onDestroy();
    }
}
