/*
 * Shows the user's favorited fabrics (favorite type 1) in a three-column pull-to-refresh grid,
 * fetched from a favorites list endpoint 30 per page. onActivityCreated runs the setup in order:
 * initViews builds the grid and the adapter around collectionList, loadFavorites fetches page 1,
 * and setListeners adds pull-down, pull-up and item-click handling. It then registers a refresher
 * with the host MyCollection activity that flags or unflags every shown item. Every load writes
 * into the same collectionList and pushes it to the adapter, while currentPage and totalPages
 * carry the paging state between pull-up loads. A Handler shows the "no more content" toast.
 */
package com.torleza.uliaobao.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.torleza.uliaobao.Activity.Designer.FabricDetails;
import com.torleza.uliaobao.Activity.Designer.MyCollection;
import com.torleza.uliaobao.Adapter.MyCollectionFriaicAdapter;
import com.torleza.uliaobao.Bean.FrabicListCollection;
import com.torleza.uliaobao.Bean.FrabicListCollections;
import com.torleza.uliaobao.Bean.JavaHttpBean;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Util.CommonUtils;
import com.torleza.uliaobao.Util.NetworkRequest;
import com.torleza.uliaobao.Util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 收藏面料管理
 */
public class MycollectionFrabic extends Fragment {

    /**
     * Kept so initViews can look up child views after onCreateView has returned.
     */
    private View rootView;

    private PullToRefreshGridView refreshLayout;
    private GridView gridView;
    /**
     * The list handed to the adapter in initViews; later loads clear and refill this same instance
     * instead of reassigning it.
     */
    private ArrayList<FrabicListCollection> collectionList;
    private ImageView emptyImage;
    /**
     * One-based number of the last page requested by pull-up, reset to 1 whenever page 1 is
     * reloaded.
     */
    private int currentPage = 1;
    /**
     * Page count derived from the server's total count and the page size of 30; it stays 0 until a
     * response with at least one item arrives.
     */
    private int totalPages;
    private MyCollectionFriaicAdapter adapter;
    /**
     * Scratch list the activity refresher uses to rebuild collectionList with new flags; it is
     * created in onActivityCreated before the refresher is registered.
     */
    private ArrayList<FrabicListCollection> checkedList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, and the view is returned as the fragment's root.
        rootView = getActivity().getLayoutInflater().inflate(R.layout.z_fragment_mycfrabic_item, null);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // initViews must run first, because loadFavorites and setListeners use refreshLayout,
        // gridView, adapter and collectionList, which it creates.
        initViews();
        loadFavorites();
        setListeners();

        checkedList = new ArrayList<>();
        ((MyCollection) getActivity()).setFrabicRefresher(new MyCollection.FrabicRefresher() {
            @Override
            public void refresh(boolean isRefresh, int currentPage, int flage) {
                if (isRefresh && currentPage == 1) {
                    ToastUtil.debug("======+++flage", flage + "");
                    // Odd flage marks every item true and even flage marks every item false; for
                    // example flage 3 selects all and flage 4 clears all.
                    if (flage % 2 == 1) {
                        if (checkedList != null) {
                            checkedList.clear();
                        }
                        if (currentPage == 1 && collectionList != null && collectionList.size() > 0) {
                            for (int i = 0; i < collectionList.size(); i++) {
                                FrabicListCollection data = collectionList.get(i);
                                data.setFlage(true);
                                checkedList.add(data);
                            }
                            if (collectionList != null) {
                                // collectionList is refilled from checkedList, which holds the
                                // same objects in the same order, so the net change is only the
                                // flag on each item.
                                collectionList.clear();
                                collectionList.addAll(checkedList);
                            }
                        }
                    } else {
                        if (checkedList != null) {
                            checkedList.clear();
                        }
                        ToastUtil.debug("2222222222222", checkedList.size() + "");
                        for (int i = 0; i < collectionList.size(); i++) {
                            FrabicListCollection data = collectionList.get(i);
                            data.setFlage(false);
                            checkedList.add(data);
                        }
                        if (collectionList != null) {
                            collectionList.clear();
                            collectionList.addAll(checkedList);
                        }
                    }

                    // The adapter is told to redraw even when nothing was flagged, for example on
                    // an empty list.
                    adapter.setDataChange(collectionList);
                }
            }
        });
    }

    private void initViews() {
        refreshLayout = (PullToRefreshGridView) rootView.findViewById(R.id.z_fr_mycfrabic_pl);
        emptyImage = (ImageView) rootView.findViewById(R.id.image_miss);
        gridView = refreshLayout.getRefreshableView();
        refreshLayout.setMode(PullToRefreshBase.Mode.BOTH);
        // The labels are set only on the end (pull-up) loading layout; the first argument false
        // leaves the start layout's labels unchanged.
        refreshLayout.getLoadingLayoutProxy(false, true).setPullLabel("加载完成");
        refreshLayout.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");// 刷新时
        refreshLayout.getLoadingLayoutProxy(false, true).setReleaseLabel("向上滑动查看更多");
        // Three columns per row; the item-click handler relies on grid positions matching
        // collectionList indexes.
        gridView.setNumColumns(3);
        collectionList = new ArrayList<FrabicListCollection>();
        adapter = new MyCollectionFriaicAdapter(collectionList, getActivity());
        gridView.setAdapter(adapter);

        // Registers the adapter's delete callback; a failed delete leaves the list and paging
        // unchanged.
        adapter.getAdapterCallback(new MyCollectionFriaicAdapter.DeleteCallback() {
            @Override
            public void onDeleteResult(boolean success) {
                if (success) {
                    // A successful delete reloads page 1 from the server. This replaces the whole
                    // list, so currentPage goes back to 1.
                    currentPage = 1;
                    loadFavorites();
                }
            }

        });
    }

    /**
     * Fetches page 1 (30 items, favorite type 1) for the current account and replaces the whole
     * list with it.
     */
    private void loadFavorites() {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("iFavoriteType", 1);
        paramsMap.put("pageNum", 1);
        paramsMap.put("pageSize", 30);

        JavaHttpBean mJavaHttpBean = new JavaHttpBean();
        mJavaHttpBean.setUserId(CommonUtils.getAccountId());
        mJavaHttpBean.setUrl("http://api.shop.example/v2/favorite/getList");
        mJavaHttpBean.setRequetboby(paramsMap);

        NetworkRequest mNetworkRequest = new NetworkRequest(getActivity());
        mNetworkRequest.postMap(mJavaHttpBean, new NetworkRequest.ResponseCallback() {

            @Override
            public void isSuccess(String json, int statusCode) {
                try {
                    Log.e("收藏面料管理_3", json);
                    // A non-200 status, a null body or a non-zero code in the body all count as
                    // "nothing to show" and reveal the empty image.
                    if (200 == statusCode && json != null) {
                        Gson gson = new Gson();
                        JSONObject jsonObject = new JSONObject(json);
                        int code = jsonObject.getInt("code");
                        if (code == 0) {
                            FrabicListCollections banners = gson.fromJson(json, FrabicListCollections.class);
                            int total = banners.getCount();
                            if (banners.getData().size() > 0) {
                                // Ceiling of total / 30: a total of 61 gives 61 % 30 = 1, so 2 + 1
                                // = 3 pages, while a total of 60 gives exactly 2.
                                totalPages = total % 30 > 0 ? total / 30 + 1 : total / 30;
                            } else {
                                emptyImage.setVisibility(View.VISIBLE);
                            }
                            // The list is replaced even when the data is empty, which clears
                            // anything shown before.
                            collectionList.clear();
                            collectionList.addAll(banners.getData());
                            adapter.setDataChange(collectionList);
                        } else {
                            emptyImage.setVisibility(View.VISIBLE);
                        }
                    } else {
                        emptyImage.setVisibility(View.VISIBLE);
                    }
                    // Runs after both success and failure branches, but not after an exception;
                    // from then on only pull-up is offered, so the pull-down handler works only
                    // while the mode is still BOTH.
                    refreshLayout.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

                } catch (Exception e) {
                    // A JSON parse error or a missing "code" field ends up here; the list and
                    // paging are left as they were.
                    Toast.makeText(getActivity(), "收藏面料管理加载失败", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        });
    }

    private void setListeners() {
        refreshLayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            //下拉刷新
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                // Same page-1 request as loadFavorites, but the response handling differs: a zero
                // total leaves the current list untouched.
                HashMap<String, Object> paramsMap = new HashMap<>();
                paramsMap.put("iFavoriteType", 1);
                paramsMap.put("pageNum", 1);
                paramsMap.put("pageSize", 30);

                JavaHttpBean mJavaHttpBean = new JavaHttpBean();
                mJavaHttpBean.setUserId(CommonUtils.getAccountId());
                mJavaHttpBean.setUrl("http://api.shop.example/v2/favorite/getList");
                mJavaHttpBean.setRequetboby(paramsMap);

                NetworkRequest mNetworkRequest = new NetworkRequest(getActivity());
                mNetworkRequest.postMap(mJavaHttpBean, new NetworkRequest.ResponseCallback() {

                    @Override
                    public void isSuccess(String json, int statusCode) {
                        try {
                            Log.e("收藏面料管理_2", json);
                            if (200 == statusCode && json != null) {
                                Gson gson = new Gson();
                                JSONObject jsonObject = new JSONObject(json);
                                int code = jsonObject.getInt("code");
                                if (code == 0) {
                                    FrabicListCollections banners = gson.fromJson(json, FrabicListCollections.class);
                                    int total = banners.getCount();
                                    // With a total of 0, neither the list, the paging fields nor
                                    // the empty image change; only the refresh spinner is stopped
                                    // below.
                                    if (total != 0) {
                                        refreshLayout.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                                        if (banners.getData().size() > 0) {
                                            totalPages = total % 30 > 0 ? total / 30 + 1 : total / 30;
                                            // Resetting to page 1 keeps later pull-up requests in
                                            // step with the list, which now holds only page 1.
                                            currentPage = 1;
                                        }
                                        if (collectionList.size() > 0) {
                                            collectionList.clear();
                                        }
                                        collectionList.clear();
                                        collectionList.addAll(banners.getData());
                                        adapter.setDataChange(collectionList);

                                    }
                                } else {
                                    emptyImage.setVisibility(View.VISIBLE);
                                }
                                // Every branch, including the exception branch, calls
                                // onRefreshComplete so the pull-down spinner never stays on.
                                refreshLayout.onRefreshComplete();
                            } else {
                                refreshLayout.onRefreshComplete();
                            }
                        } catch (Exception e) {
                            Toast.makeText(getActivity(), "收藏面料管理加载失败", Toast.LENGTH_SHORT).show();
                            refreshLayout.onRefreshComplete();
                            e.printStackTrace();
                        }
                    }
                });
            }

            // 加载更多
            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                HashMap<String, Object> paramsMap = new HashMap<>();
                paramsMap.put("iFavoriteType", 1);
                // The field is incremented before the request, so it holds the page being asked
                // for; each failure path below decrements it again so the same page is retried on
                // the next pull.
                paramsMap.put("pageNum", ++currentPage);
                paramsMap.put("pageSize", 30);

                JavaHttpBean mJavaHttpBean = new JavaHttpBean();
                mJavaHttpBean.setUserId(CommonUtils.getAccountId());
                mJavaHttpBean.setUrl("http://api.shop.example/v2/favorite/getList");
                mJavaHttpBean.setRequetboby(paramsMap);

                NetworkRequest mNetworkRequest = new NetworkRequest(getActivity());
                mNetworkRequest.postMap(mJavaHttpBean, new NetworkRequest.ResponseCallback() {

                    @Override
                    public void isSuccess(String json, int statusCode) {
                        try {
                            Log.e("收藏面料管理_1", json);
                            if (200 == statusCode && json != null) {
                                boolean noMoreShown = false;
                                Gson gson = new Gson();
                                JSONObject jsonObject = new JSONObject(json);
                                int code = jsonObject.getInt("code");
                                if (code == 0) {
                                    FrabicListCollections banners = gson.fromJson(json, FrabicListCollections.class);
                                    int total = banners.getCount();
                                    // A total larger than this page's size means the server has
                                    // more than this page, so the page is appended; otherwise the
                                    // whole set fit in one response and the user is told there is
                                    // no more.
                                    if (total > banners.getData().size()) {
                                        if (banners.getData().size() > 0) {
                                            totalPages = total % 30 > 0 ? total / 30 + 1 : total / 30;
                                        }
                                        collectionList.addAll(banners.getData());
                                        adapter.setDataChange(collectionList);
                                    } else {
                                        // obtainMessage without arguments leaves what at 0, which
                                        // is the case messageHandler turns into the toast.
                                        Message msg = messageHandler.obtainMessage();
                                        messageHandler.sendMessage(msg);
                                        // Stops the end-of-data check below from showing the same
                                        // toast a second time.
                                        noMoreShown = true;
                                        refreshLayout.onRefreshComplete();
                                        refreshLayout.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                                    }
                                } else {
                                    // A non-zero code rolls back the page number, but the
                                    // end-of-data check below still runs with the restored value.
                                    currentPage--;
                                }
                                // With 61 items and totalPages 3: pulling to page 2 appends 30
                                // items and 2 < 3 keeps pull-up going; page 3 appends 1 item and 3
                                // >= 3 shows the toast; a further pull asks for page 4, appends
                                // whatever comes back and shows the toast again.
                                if (currentPage >= totalPages && !noMoreShown) {
                                    Message msg = messageHandler.obtainMessage();
                                    messageHandler.sendMessage(msg);
                                    refreshLayout.onRefreshComplete();
                                } else {
                                    refreshLayout.onRefreshComplete();
                                    refreshLayout.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                                }
                            } else {
                                // A non-200 status or null body only rolls back the page and stops
                                // the spinner, with no toast.
                                currentPage--;
                                refreshLayout.onRefreshComplete();
                            }
                        } catch (Exception e) {
                            currentPage--;
                            Toast.makeText(getActivity(), "收藏面料管理加载失败", Toast.LENGTH_SHORT).show();
                            refreshLayout.onRefreshComplete();
                            e.printStackTrace();
                        }
                    }
                });
                // This runs as soon as postMap returns and reads collectionList as it is at that
                // moment, so it reflects this pull's response only if that response was handled
                // before postMap returned.
                if (collectionList.size() > 0) {
                    emptyImage.setVisibility(View.GONE);
                } else {
                    emptyImage.setVisibility(View.VISIBLE);
                }
            }
        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Intent intent = new Intent(getActivity(), FabricDetails.class);
                // The clicked position is used directly as an index into collectionList, and the
                // item's fabric id is passed to FabricDetails under the key "iFabricID".
                intent.putExtra("iFabricID", collectionList.get(position).getFabricId());
                startActivity(intent);
            }
        });
    }

    @SuppressWarnings("handlerLeak")
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only what == 0 is handled, which is the value every message sent by the pull-up
            // handler carries.
            switch (msg.what) {
                case 0:
                    Toast.makeText(getActivity(), "没有更多内容了", Toast.LENGTH_SHORT).show();
                    break;
            }
            super.handleMessage(msg);
        }
    };
}
