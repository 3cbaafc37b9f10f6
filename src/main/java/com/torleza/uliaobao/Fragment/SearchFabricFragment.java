/*
 * A fabric search page shows server-fetched keyword tags together with the user's search history.
 * Tapping a tag or a history entry clears earlier filter selections and opens SelectActivity with
 * that keyword. It also sets a group of MyApplication static flags and broadcasts a finish action.
 * The history list arrives in the fragment arguments and can be replaced by broadcasts. It is
 * written reversed to SharedPreferences when an entry is deleted or the history is cleared, and is
 * broadcast back when the view is destroyed. The broadcast receiver is registered during
 * onActivityCreated and unregistered in onDestroy.
 */
package com.torleza.uliaobao.Fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torleza.uliaobao.Activity.Fabricdealer.SelectActivity;
import com.torleza.uliaobao.Adapter.HistoryAdapter;
import com.torleza.uliaobao.Adapter.TagAdapter;
import com.torleza.uliaobao.Application.MyApplication;
import com.torleza.uliaobao.Bean.JavaHttpBean;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Util.NetworkRequest;
import com.torleza.uliaobao.View.CustomView.CommonDialog;
import com.torleza.uliaobao.View.CustomView.FilterPopupView;
import com.torleza.uliaobao.View.CustomView.FlowTagLayout;
import com.torleza.uliaobao.View.CustomView.MyListView;
import com.torleza.uliaobao.View.CustomView.OnFlowItemClickListener;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchFabricFragment extends Fragment {
    private View rootView;
    /**
     * flowTagLayout:面料搜索的关键字
     * list_view:历史搜索的关键字
     * clearButton：清空历史按钮
     */
    private FlowTagLayout tagLayout;
    private MyListView historyListView;
    private ImageView clearButton;
    private LinearLayout historyLayout;

    private TagAdapter tagAdapter;
    private HistoryAdapter historyAdapter;
    //存储面料搜索的关键字 List
    private ArrayList<String> tags = new ArrayList<>();
    //存储历史搜索的关键字 List
    private ArrayList<String> history = new ArrayList<>();

    /**
     * One shared field is reused for the launch intent and for every outgoing broadcast, so each
     * use overwrites the previous one.
     */
    private Intent intent;
    /**
     * This editor and prefs are re-fetched on every saveHistory call.
     */
    private SharedPreferences.Editor prefsEditor;// 做修改用的
    private SharedPreferences prefs;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.search_fabric_fragment, null);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The arguments must carry "fHistoryList"; the list taken from them becomes the one
        // HistoryAdapter displays.
        history = getArguments().getStringArrayList("fHistoryList");
        setupViews();
    }

    /**
     * Stores history comma-joined in reverse order under "fabric". For [a,b,c] the
     * stored value is "c,b,a", and the field is left as [a,b,c]. An empty or null list removes the
     * key instead.
     */
    private void saveHistory() {
        prefs = getActivity().getSharedPreferences("history", getActivity().MODE_PRIVATE);
        prefsEditor = prefs.edit();
        //存储格式,逆序存储
        if (history != null && history.size() > 0) {
                // A copy is needed because history is cleared and then refilled from it.
                ArrayList<String> temp= new ArrayList<>();
                temp.addAll(history);
                history.clear();
                if(temp != null && temp.size()>0){
                    for(int i=0;i <temp.size();i++){
                        // Index i reads from the end: for three items, i=0 takes temp[2] and i=2
                        // takes temp[0].
                        history.add(temp.get(temp.size()-i-1));
                    }
                }

        }
       String searchContent=null;
        if (history != null && history.size() > 0) {
            for (int i = 0; i < history.size(); i++) {
                // The first entry goes in without a leading comma; each later one is appended
                // after a comma, so ["x","y"] becomes "x,y".
                if (i == 0) {
                    searchContent=history.get(i);
                } else {
                    searchContent=searchContent+","+( history.get(i));
                }
            }
            // commit writes synchronously, so the stored value is in place before the method
            // returns.
            prefsEditor.putString("fabric", searchContent).commit();
            Collections.reverse(history);
        } else {
            // An empty list removes the key outright instead of storing an empty string.
            prefsEditor.remove("fabric").commit();
        }


    }


    private void setupViews() {
        // The receiver is registered before the views are built, so history broadcasts sent from
        // then on reach it.
        registerHistoryReceiver();
        initViews();
        initData();
        setListeners();
    }


    private void initViews() {
        tagLayout = (FlowTagLayout) rootView.findViewById(R.id.flow_tag_layout);
        tagLayout.setTagCheckedMode(0);
        tagAdapter = new TagAdapter<>(getActivity(),false);
        tagLayout.setAdapter(tagAdapter);
        // tags is still empty at this point; fetchKeywords fills the adapter later, once the
        // server responds.
        tagAdapter.onlyAddAll(tags);

        historyLayout = (LinearLayout) rootView.findViewById(R.id.history_fabric_llyt);
        historyListView = (MyListView) rootView.findViewById(R.id.list_view);
        clearButton = (ImageView) rootView.findViewById(R.id.clear_select);

        // The history section is hidden when there is nothing to show, and the receiver later
        // toggles it the same way.
        if (history.size()>0){
            historyLayout.setVisibility(View.VISIBLE);
        }else {
            historyLayout.setVisibility(View.GONE);
        }
        historyAdapter = new HistoryAdapter(history, getActivity(),1,historyLayout);
        historyListView.setAdapter(historyAdapter);
        historyAdapter.notifyDataSetChanged();
    }

    private void initData() {
        fetchKeywords();
    }

    private void setListeners() {
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showClearHistoryDialog();
            }
        });

        tagLayout.setOnTagClickListener(new OnFlowItemClickListener() {
            @Override
            public void onTagClick(FlowTagLayout parent, View view, int position) {
                Log.e("面料搜索","面料搜索");
                // Earlier filter selections are reset before the new search is launched.
                cancelPendingSearch();
                intent = new Intent(getActivity(),
                        SelectActivity.class);
                intent.putExtra("searchFlage", true);
                // position indexes tags, which holds the same keywords that were passed to
                // tagAdapter.
                intent.putExtra("inputContent", tags.get(position));
                intent.putExtra("selectType",0);
                startActivity(intent);
                MyApplication.searchPage = "0";
                MyApplication.searchFromHistory = false;
                MyApplication.searchFromTag = true;
                MyApplication.keywordSearch = true;
                MyApplication.unreadCount = 2;
                MyApplication.cityName = tags.get(position);
                MyApplication.filterSelected = false;
                // The finish broadcast goes out after startActivity and after the static flags are
                // set.
                sendFinishBroadcast();
            }
        });


        historyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                cancelPendingSearch();
                MyApplication.historyClicked = true;
                // The keyword is read once and reused for both the intent extra and the
                // MyApplication field.
                String h=history.get(position);
                intent = new Intent(getActivity(),
                        SelectActivity.class);
                intent.putExtra("searchFlage", true);
                intent.putExtra("inputContent",h);
                intent.putExtra("selectType",0);
                // Unlike the tag path, this path marks the search as coming from history and sets
                // historyClicked.
                MyApplication.searchFromHistory = true;
                MyApplication.searchFromTag = false;
                MyApplication.keywordSearch = true;
                MyApplication.unreadCount = 2;
                MyApplication.cityName = h;
                MyApplication.filterSelected = false;
                startActivity(intent);
                MyApplication.searchPage = "0";
                sendFinishBroadcast();

            }
        });
    }

    private void sendFinishBroadcast() {
        // This action name differs from both actions the receiver below listens for.
        intent = new Intent(
                "searchActivity.history.finish.fabric");
        // 发送广播
        intent.putExtra("finishFlag", true);
        getActivity().sendBroadcast(intent);
    }

    /**
     * 取消之前选中的筛选
     */
    private void cancelPendingSearch() {
        try {
            // Any exception is swallowed, so a failure here never blocks the search launch that
            // follows.
            new FilterPopupView(SelectActivity.instance, false).restoreSelections();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * 弹窗提示 是否清空搜索历史
     */
    private void showClearHistoryDialog() {
        CommonDialog dialog = new CommonDialog.DialogBuilder(getActivity())
                .setTitleText("确认清空搜索历史吗？")
                .setMessage("")
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            dialog.dismiss();
                            // The list is cleared before saveHistory runs, so saving removes the
                            // "fabric" key instead of writing an entry.
                            history.clear();
                            historyAdapter.reFreshAdpter(history, 1);
                            historyLayout.setVisibility(View.GONE);
                            saveHistory();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .createSingleContent();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    //获取面料的搜索关键字
    private void fetchKeywords() {
        // When no account is stored, the request is sent with an empty user id.
        String iAccount = MyApplication.preferences.getString("iAccountID", "");
        JavaHttpBean javaHttpBean = new JavaHttpBean();
        javaHttpBean.setUserId(iAccount);
        javaHttpBean.setUrl("http://api.fabricapp.example/v2/search/getKeyWord");
        NetworkRequest request = new NetworkRequest(getActivity());
        request.postMap(javaHttpBean, new NetworkRequest.ResponseCallback() {
            @Override
            public void isSuccess(String s, int httpResultCode) {
                // Responses with any HTTP status other than 200 are ignored.
                if (200 == httpResultCode) {
                    try {
                        if (s != null) {
                            JSONObject jsObject = new JSONObject(s);
                            // "data" is read before "code" is checked, so a response missing
                            // "data" jumps to the catch block even when code is nonzero.
                            JSONArray dataArray = jsObject.getJSONArray("data");
                            int code = jsObject.getInt("code");
                            if (code == 0) {
                                // tags is cleared and rebuilt only when code is 0; otherwise the
                                // previous keywords stay.
                                tags.clear();
                                for (int i = 0; i < dataArray.length(); i++) {
                                    org.json.JSONObject jsonObject2 = dataArray.getJSONObject(i);
                                    String sContent = jsonObject2.getString("sContent");
                                    tags.add(sContent);
                                }
                                tagAdapter.onlyAddAll(tags);
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 注册广播
     */
    public void registerHistoryReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("com.torleza.uliaobao.Activity.Designer.SearchActivity.history.fabric");
        myIntentFilter.addAction("com.torleza.uliaobao.Adapter.HistoryAdapter.history.delete.fabric");
        // Registration is tied to the host activity, which is why onDestroy unregisters through
        // getActivity().
        getActivity().registerReceiver(historyReceiver, myIntentFilter);
    }

    private BroadcastReceiver historyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();//从Intent中获取设置的Action
            if ("com.torleza.uliaobao.Activity.Designer.SearchActivity.history.fabric".equals(action)) {
                //接收所有历史记录数据
                history = intent.getStringArrayListExtra("fHistoryList");
                historyAdapter.reFreshAdpter(history, 1);
                if (history.size() > 0) {
                    historyLayout.setVisibility(View.VISIBLE);
                } else {
                    historyLayout.setVisibility(View.GONE);
                }
            }
            if ("com.torleza.uliaobao.Adapter.HistoryAdapter.history.delete.fabric".equals(action)) {
                //接收删除后的历史记录数据
                history = intent.getStringArrayListExtra("historyList");
                // saveHistory leaves the in-memory list in its original order.
                saveHistory();
            }
        }

        ;
    };

    /**
     * 发送所有历史记录数据
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The current history is sent back under "fHistoryList", the same key this fragment reads
        // its arguments from.
        intent = new Intent(
                "com.torleza.uliaobao.Activity.Designer.SearchActivity.history.data.fabric");
        intent.putStringArrayListExtra("fHistoryList", history);
        getActivity().sendBroadcast(intent);
    }

    @Override
    public void onDestroy() {
        // This balances the registerReceiver call made in registerHistoryReceiver.
        getActivity().unregisterReceiver(historyReceiver);
        super.onDestroy();
    }
}
