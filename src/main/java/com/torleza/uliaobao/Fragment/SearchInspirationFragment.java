/*
 * Shows the inspiration search tab: a grid of five fixed category titles and a list of past
 * inspiration searches handed in through the fragment arguments. Tapping a history entry sets
 * several MyApplication statics and opens SelectActivity with that text. Tapping a category
 * broadcasts its position and opens DesignerHomeActivity. Both taps then broadcast a finish
 * action. The history list is replaced by incoming broadcasts, cleared by the dialog, written to
 * the "history" preferences by saveHistory and sent back by broadcast when the view is destroyed,
 * while the receiver registered during setup is unregistered in onDestroy.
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

import com.torleza.uliaobao.Activity.Designer.DesignerHomeActivity;
import com.torleza.uliaobao.Activity.Fabricdealer.SelectActivity;
import com.torleza.uliaobao.Adapter.HistoryAdapter;
import com.torleza.uliaobao.Adapter.InspirationTypeAdpter;
import com.torleza.uliaobao.Application.MyApplication;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.View.CustomView.CommonDialog;
import com.torleza.uliaobao.View.CustomView.FilterPopupView;
import com.torleza.uliaobao.View.CustomView.MyGridView;
import com.torleza.uliaobao.View.CustomView.MyListView;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 搜索页灵感搜索Fragment
 */

public class SearchInspirationFragment extends Fragment {

    private MyGridView gridView;
    private InspirationTypeAdpter typeAdapter;
    /**
     * Grid labels in display order; the grid click handler switches on their index, so each of
     * positions 0 to 4 has its own case.
     */
    private static final String[] titles = new String[]
            {"查看全部", "达人街拍", "国际秀场", "品牌热卖", "经典款"};
    private LinearLayout historyLayout;
    private MyListView listView;
    private HistoryAdapter historyAdapter;
    /**
     * The reference is reassigned from the arguments and from broadcasts, so code here reads the
     * field each time instead of keeping its own copy.
     */
    private ArrayList<String> historyList = new ArrayList<>();
    private ImageView clearButton;
    /**
     * Shared by every launch and broadcast in this class; each use assigns a fresh Intent before
     * filling it.
     */
    private Intent intent;
    private SharedPreferences.Editor editor;
    private SharedPreferences preferences;

    private View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout parameters are not resolved against
        // container; rootView is kept for the findViewById calls in initViews.
        rootView = inflater.inflate(R.layout.search_inspiration_fragment, null);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The arguments must carry the list under "iHistoryList", because initViews calls size()
        // on it; onDestroyView sends it back under the same key.
        historyList = getArguments().getStringArrayList("iHistoryList");
        initAll();
    }

    // 初始化控件、数据、控件的监听
    private void initAll() {
        // The receiver is registered first, but its callbacks run on the main thread, so none can
        // arrive before initViews, in this same call, has set the historyAdapter and historyLayout
        // that onReceive uses.
        registerReceiver3();
        initViews();
        initData();
        initListeners();
    }

    private void initData() {

    }

    // 初始化控件的方法
    private void initViews() {

        gridView = (MyGridView) rootView.findViewById(R.id.inspiration_gridview);
        typeAdapter = new InspirationTypeAdpter(titles, getActivity());
        gridView.setAdapter(typeAdapter);

        historyLayout = (LinearLayout) rootView.findViewById(R.id.history_inspiration_llyt);
        listView = (MyListView) rootView.findViewById(R.id.list_view);
        clearButton = (ImageView) rootView.findViewById(R.id.clear_select);

        // The history block is shown only when there is at least one entry; the receiver and the
        // clear dialog apply the same rule when the list changes.
        if (historyList.size() > 0) {
            historyLayout.setVisibility(View.VISIBLE);
        } else {
            historyLayout.setVisibility(View.GONE);
        }
        // The adapter gets historyLayout as well as the list, and the mode value 2 passed here is
        // the one repeated in every reFreshAdpter call in this class.
        historyAdapter = new HistoryAdapter(historyList, getActivity(), 2, historyLayout);
        listView.setAdapter(historyAdapter);
        historyAdapter.notifyDataSetChanged();
    }


    private static final int[] tabIds = new int[]{0, 380, 381, 382, 383};

    // 控件的监听方法
    private void initListeners() {

        // 清空搜索历史
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showClearDialog();
            }
        });
        // 历史记录的条目的点击事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                Log.e("灵感搜索", "灵感搜索");
                // Any exception while building the popup is caught inside showProgressDialog, so
                // the launch below still runs.
                showProgressDialog();
                // These statics are set before startActivity, together with the extras; the entry
                // text goes both into inputContent and into MyApplication.cityName.
                MyApplication.flagU2 = true;
                String search = historyList.get(i);
                intent = new Intent(getActivity(), SelectActivity.class);

                intent.putExtra("inputContent", search);
                intent.putExtra("searchFlage", true);
                intent.putExtra("selectType", 1);
                MyApplication.flagW = true;
                MyApplication.flagU = true;
                MyApplication.flagV = false;
                MyApplication.searchPage = "0";
                MyApplication.unreadCount = 10;
                MyApplication.cityName = search;
                MyApplication.flagI = false;

                startActivity(intent);
                // Sent after startActivity, so the new screen is already requested when listeners
                // of the finish action react.
                sendFinishBroadcast();
            }
        });

        // 类型的点击事件
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Each case broadcasts the search action with searchFlag equal to the tapped
                // position, e.g. tapping 国际秀场 at position 2 sends searchFlag 2; a position outside
                // 0 to 4 sends nothing but still reaches the launch below.
                switch (position) {

                    case 0:
                        intent = new Intent("com.torleza.uliaobao.Fragment.SearchInspirationFragment.search");
                        intent.putExtra("searchFlag", 0);
                        getActivity().sendBroadcast(intent);
                        break;
                    case 1:
                        intent = new Intent("com.torleza.uliaobao.Fragment.SearchInspirationFragment.search");
                        intent.putExtra("searchFlag", 1);
                        getActivity().sendBroadcast(intent);
                        break;
                    case 2:
                        intent = new Intent("com.torleza.uliaobao.Fragment.SearchInspirationFragment.search");
                        intent.putExtra("searchFlag", 2);
                        getActivity().sendBroadcast(intent);
                        break;
                    case 3:
                        intent = new Intent("com.torleza.uliaobao.Fragment.SearchInspirationFragment.search");
                        intent.putExtra("searchFlag", 3);
                        getActivity().sendBroadcast(intent);
                        break;
                    case 4:
                        intent = new Intent("com.torleza.uliaobao.Fragment.SearchInspirationFragment.search");
                        intent.putExtra("searchFlag", 4);
                        getActivity().sendBroadcast(intent);
                        break;
                }

                // Runs after the switch for every position, so the category broadcast always goes
                // out before DesignerHomeActivity starts and before the finish broadcast.
                intent = new Intent(getActivity(), DesignerHomeActivity.class);
                getActivity().startActivity(intent);
                sendFinishBroadcast();
            }
        });

    }

    // 发送finish广播
    private void sendFinishBroadcast() {
        // Sent with finishFlag true after each search launch in this class.
        intent = new Intent("searchActivity.history.finish.inspiration");
        intent.putExtra("finishFlag", true);
        getActivity().sendBroadcast(intent);
    }

    private void showProgressDialog() {
        FilterPopupView filter = null;
        try {
            // Builds a popup on SelectActivity.instance and asks it to restore its selections; the
            // popup is then dropped, and any exception is printed and ignored.
            filter = new FilterPopupView(SelectActivity.instance, false);
            filter.restoreSelections();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 显示清空搜索历史的对话框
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
                            // Clearing the list before saveHistory makes it take the empty branch
                            // and remove the "inspiration" key; if any step throws, the exception
                            // is printed and the dialog stays dismissed.
                            dialogInterface.dismiss();
                            historyList.clear();
                            historyAdapter.reFreshAdpter(historyList, 2);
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
        // Only the two buttons close the dialog; a touch outside it does nothing.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    // 保存灵感搜索历史的缓存方法（先倒序，再以逗号拼接存储）
    private void saveHistory() {

        // Preferences and editor are fetched on each call, so saving works the same from the
        // dialog and from the receiver.
        preferences = getActivity().getSharedPreferences
                ("history", Context.MODE_PRIVATE);
        editor = preferences.edit();

        // Reverses historyList through a copy before joining and turns it back after storing. For
        // example, ["a","b","c"] is stored as "c,b,a" and stays ["a","b","c"] in memory.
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
        // A null or empty list goes to the else branch and removes the key, so a cleared history
        // leaves no stored string.
        if (historyList != null && historyList.size() > 0) {
            for (int i = 0; i < historyList.size(); i++) {
                if (i == 0) {
                    str = historyList.get(i);
                } else {
                    str = str + "," + historyList.get(i);
                }
            }
            // commit() writes synchronously on the calling thread, which for the dialog and the
            // receiver is the main thread.
            editor.putString("inspiration", str).commit();
            Collections.reverse(historyList);
        } else {
            editor.remove("inspiration").commit();
        }
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // One receiver handles both registered actions; any other action falls through both
            // checks and is ignored.
            String action = intent.getAction();
            if ("com.torleza.uliaobao.Activity.Designer.SearchActivity.history.inspiration".equals(action)) {
                // The broadcast must carry "iHistoryList", since size() is read on the result just
                // below; the new list goes to the adapter with mode 2, and visibility follows the
                // rule in initViews.
                historyList = intent.getStringArrayListExtra("iHistoryList");
                historyAdapter.reFreshAdpter(historyList, 2);
                if (historyList.size() > 0) {
                    historyLayout.setVisibility(View.VISIBLE);
                } else {
                    historyLayout.setVisibility(View.GONE);
                }
            } else if ("com.torleza.uliaobao.Adapter.HistoryAdapter.history.delete.inspiration".equals(action)) {
                // Takes the list left after a delete and persists it.
                historyList = intent.getStringArrayListExtra("historyList");
                // Only storage is updated in this branch; the adapter is not refreshed here.
                saveHistory();
            }
        }
    };

    // 注册广播方法
    public void registerReceiver3() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.torleza.uliaobao.Activity.Designer.SearchActivity.history.inspiration");
        filter.addAction("com.torleza.uliaobao.Adapter.HistoryAdapter.history.delete.inspiration");
        // Registered on the activity, so it must be unregistered on the same activity, which
        // onDestroy does.
        getActivity().registerReceiver(receiver, filter);
    }

    // 当Fragment销毁时发送广播
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Broadcasts the current list under the key read from arguments.
        intent = new Intent("com.torleza.uliaobao.Activity.Designer.SearchActivity.history.data.inspiration");
        intent.putStringArrayListExtra("iHistoryList", historyList);
        // The activity is still attached during onDestroyView, so getActivity() can send this
        // broadcast.
        getActivity().sendBroadcast(intent);
    }

    // 当Fragment被销毁时，注销广播
    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy pairs with the registration in initAll, while the
        // activity is still reachable.
        getActivity().unregisterReceiver(receiver);
        super.onDestroy();
    }
}
