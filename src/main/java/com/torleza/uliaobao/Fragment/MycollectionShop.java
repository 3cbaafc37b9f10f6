/*
 * Shows the user's favorited shops in a pull-to-refresh list and lets them remove several shops at
 * once. After the view is inflated, onActivityCreated registers the delete receiver, binds the
 * views and adapter, fetches the list, attaches the listeners and gives the host MyCollection
 * activity a refresher that turns manage mode on or off. All of these share the shops list, whose
 * per-item flag and delete marks drive the adapter. The select-all button sets the marks and the
 * receiver reads them. The delete button joins the marked ids into shopIds, and the confirm dialog
 * sends them to the cancel endpoint and reloads the list on success.
 */
package com.torleza.uliaobao.Fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torleza.uliaobao.Activity.Designer.MyCollection;
import com.torleza.uliaobao.Activity.Fabricdealer.ShowShopDetailActivity;
import com.torleza.uliaobao.Adapter.MyCollectionShopAdapter;
import com.torleza.uliaobao.Bean.JavaHttpBean;
import com.torleza.uliaobao.Bean.MyCollectionShop;
import com.torleza.uliaobao.Bean.MyCollectionShops;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Util.CommonUtils;
import com.torleza.uliaobao.Util.NetworkRequest;
import com.torleza.uliaobao.Util.ToastUtil;
import com.torleza.uliaobao.View.CustomView.CommonDialog;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class MycollectionShop extends Fragment {
    private View rootView;
    private ListView listView;
    private int page = 1;
    /**
     * Backing list shared with the adapter; it is cleared and refilled in place, and the same list
     * is passed back to the adapter on every change.
     */
    private ArrayList<MyCollectionShop> shops = new ArrayList<MyCollectionShop>();
    private MyCollectionShopAdapter adapter;
    private ImageView missImage;
    private PullToRefreshListView pullRefreshList;
    private LinearLayout missLayout;
    private RelativeLayout selectAllLayout;
    private RelativeLayout deleteLayout;
    private ImageView selectAllImage;
    /**
     * State of the select-all toggle; each select-all tap flips it, and leaving manage mode clears
     * it.
     */
    private boolean selectAllPressed = false;
    private Dialog dialog;
    /**
     * Written only by deleteReceiver while it scans the marks; it ends holding the last shop's
     * mark.
     */
    private boolean allChecked = false;
    /**
     * Comma-joined ids of the marked shops, built by the delete button and sent by cancelFavorite.
     */
    private String shopIds;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = getActivity().getLayoutInflater().inflate(R.layout.z_fragment_mycshop, null);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        registerDeleteReceiver();
        // initViews must run before loadShopList and initListeners, because both use the views and
        // the adapter it assigns.
        initViews();
        loadShopList();
        initListeners();

        ((MyCollection) getActivity()).setShopRefresher(new MyCollection.ShopRefresher() {
            @Override
            public void refresh(boolean isDelete, int iTabCurrentId, int iFlag) {
                if (isDelete && iTabCurrentId == 2) {
                    if (shops != null) {
                        selectAllImage.setImageResource(R.drawable.z_mycshop_yuan);
                        // Odd iFlag values enter manage mode and even ones leave it, e.g. 1 shows
                        // the bottom bar and 2 hides it; both branches clear every shop's delete
                        // mark.
                        if (iFlag % 2 == 1) { // 管理
                            missLayout.setVisibility(View.VISIBLE);
                            for (int i = 0; i < shops.size(); i++) {
                                shops.get(i).setFlage(true);
                                shops.get(i).setDelete(false);
                            }
                            adapter.setDataChange(shops);
                        } else {// 管理完成
                            missLayout.setVisibility(View.GONE);
                            for (int i = 0; i < shops.size(); i++) {
                                shops.get(i).setFlage(false);
                                shops.get(i).setDelete(false);
                            }
                            adapter.setDataChange(shops);
                            // Clearing the toggle means the next select-all tap marks every shop
                            // again rather than unmarking them.
                            selectAllPressed = false;
                        }
                    }
                }
            }
        });

    }

    private void initViews()
    {
        pullRefreshList = (PullToRefreshListView) rootView.findViewById(R.id.z_fr_mycshop_pl);
        // The pull-to-refresh widget wraps a plain ListView, and the click listener and adapter
        // are attached to that inner list.
        listView = pullRefreshList.getRefreshableView();
        missImage = (ImageView) rootView.findViewById(R.id.miss_coll_shop);
        missLayout = (LinearLayout) rootView.findViewById(R.id.myc_shop_miss);
        selectAllLayout = (RelativeLayout) rootView.findViewById(R.id.myc_shop_select_all);
        deleteLayout = (RelativeLayout) rootView.findViewById(R.id.myc_shop_delete);
        selectAllImage = (ImageView) rootView.findViewById(R.id.myc_shop_img);
        // The adapter holds the same shops list that the listeners and callbacks edit.
        adapter = new MyCollectionShopAdapter(getActivity(),shops);
        listView.setAdapter(adapter);
    }

    /**
     * 注册广播接收器
     */
    public void registerDeleteReceiver() {
        IntentFilter filter = new IntentFilter();
        // Only intents with this action reach deleteReceiver, which checks the action again before
        // acting.
        filter.addAction("com.torleza.uliaobao.Adapter.MyCollectionShopAdapter.delete");
        getActivity().registerReceiver(deleteReceiver, filter);
    }

    //加载收藏的店铺列表
    private void loadShopList() {
        // Resets the bottom bar and the select-all icon before every fetch, including the reload
        // after a successful delete.
        missLayout.setVisibility(View.GONE);
        selectAllImage.setImageResource(R.drawable.z_mycshop_yuan);
        HashMap<String, Object> map = new HashMap<String, Object>();
        // Favorite type 2 selects shops; cancelFavorite sends the same type as the string "2".
        map.put("iFavoriteType", 2);
        final JavaHttpBean bean = new JavaHttpBean();
        bean.setUserId(CommonUtils.getAccountId());
        bean.setUrl("http://api.app.example/v2/favorite/getList");
        bean.setRequetboby(map);
        NetworkRequest networkRequest = new NetworkRequest(getActivity());
        networkRequest.postMap(bean, new NetworkRequest.ResponseCallback() {
            @Override
            public void isSuccess(String response, int statusCode) {
                try {
                    Log.e("收藏店铺管理", response);
                    if (200 == statusCode && null != response) {
                        Gson gson = new Gson();
                        // The code field is read with JSONObject apart from the Gson parse, and
                        // only code 0 leads to the list being replaced.
                        int src = new JSONObject(response).getInt("code");
                        if (src == 0) {//数据返回成功
                            MyCollectionShops shopList = gson.fromJson(response, MyCollectionShops.class);
                            // An empty result still clears shops, so rows removed by a delete
                            // disappear, and the empty-state image is shown.
                            if (shopList.getData().size() == 0) {
                                missImage.setVisibility(View.VISIBLE);
                                shops.clear();
                                adapter.setDataChange(shops);
                            } else {
                                shops.clear();
                                shops.addAll(shopList.getData());
                                adapter.setDataChange(shops);
                            }
                        } else {
                            missImage.setVisibility(View.VISIBLE);
                        }
                    } else {
                        missImage.setVisibility(View.VISIBLE);
                    }
                    // Pull gestures are turned off once a response is handled without throwing,
                    // and the refresh listener bodies below are empty.
                    pullRefreshList.setMode(PullToRefreshBase.Mode.DISABLED);
                } catch (Exception e) {
                    Toast.makeText(getActivity(), "收藏店铺管理加载失败", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        });
    }


    private void initListeners() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 跳转至收藏的店铺详情
                Intent intent = new Intent(getActivity(), ShowShopDetailActivity.class);
                // The click position counts the list's header row, so one is subtracted to index
                // into shops; the id goes out under the "designegrId" extra.
                intent.putExtra("designegrId", shops.get(position - 1).getiShopId());
                startActivity(intent);
            }
        });

        pullRefreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            }
        });

        //全选
        selectAllLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One tap marks every shop and shows the tick icon, and the next tap unmarks them
                // all and shows the circle again.
                if (selectAllPressed == false) { // 未选中状态
                    for (int i = 0; i < shops.size(); i++) {
                        shops.get(i).setDelete(true);
                    }
                    selectAllImage.setImageResource(R.drawable.z_mycshop_gou);
                } else {
                    for (int i = 0; i < shops.size(); i++) {
                        shops.get(i).setDelete(false);
                    }
                    selectAllImage.setImageResource(R.drawable.z_mycshop_yuan);
                }
                if (selectAllPressed == true) {
                    selectAllPressed = false;
                } else {
                    selectAllPressed = true;
                }
                adapter.setDataChange(shops);
            }
        });

        //删除
        deleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Walks the shops in order, joining the ids of marked shops with commas, e.g.
                // marked ids 7 and 9 give "7,9". The first match overwrites any earlier shopIds.
                int count = 0;
                for (int i = 0; i < shops.size(); i++) {
                    if (shops.get(i).isDelete()) { // 若勾选则为true
                        count++;
                        if (count == 1) {
                            shopIds = shops.get(i).getiShopId();
                        } else if (count == 0) {

                        } else {
                            shopIds = shopIds + "," + shops.get(i).getiShopId();
                        }
                    }
                }
                // With nothing marked, only a toast appears and no dialog or request follows.
                if (count == 0) {
                    ToastUtil.showToast(getActivity(), "选择要删除的商铺！");
                } else {
                    showDeleteDialog();//取消收藏弹窗
                }
            }
        });
    }

    //取消收藏
    public void cancelFavorite() {
        // Sends the shopIds built by the most recent delete tap; here it is called only from the
        // dialog's confirm button, which comes after that tap.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("iFavoriteType", "2");
        map.put("iFavoriteTypeId", shopIds);
        final JavaHttpBean bean = new JavaHttpBean();
        bean.setUserId(CommonUtils.getAccountId());
        bean.setUrl("http://api.app.example/v2/favorite/cancelFavorite");
        bean.setRequetboby(map);
        NetworkRequest networkRequest = new NetworkRequest(getActivity(), "nodialog");
        networkRequest.postMap(bean, new NetworkRequest.ResponseCallback() {
            @Override
            public void isSuccess(String response, int statusCode) {
                try {
                    if (200 == statusCode && null != response) {
                        int src = new JSONObject(response).getInt("code");
                        if (src == 0) {//数据返回成功
                            missLayout.setVisibility(View.GONE);
                            ToastUtil.showToast(getActivity(), "删除成功");
                            // The reload hides the bar again, resets the icon and replaces shops
                            // with the server's updated list.
                            loadShopList();//数据返回成功后刷新数据
                        } else {
                            ToastUtil.showToast(getActivity(), "删除失败");
                        }
                    } else {
                        Toast.makeText(getActivity(), "删除失败！", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(getActivity(), "删除失败", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 接收删除广播
     */
    private BroadcastReceiver deleteReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Counts the marked shops and shows the tick only when the last shop is marked and
            // every shop is counted, e.g. 3 of 3 marked shows the tick and 2 of 3 shows the
            // circle.
            int count = 0;
            if ("com.torleza.uliaobao.Adapter.MyCollectionShopAdapter.delete".equals(intent.getAction())) {
                if (shops != null && shops.size() > 0) {
                    for (int i = 0; i < shops.size(); i++) {
                        if (shops.get(i).isDelete()) { // 若勾选则为true
                            count++;
                            allChecked = true;
                        } else {
                            allChecked = false;
                        }
                    }
                }
                if (allChecked == true && count == shops.size()) {
                    selectAllImage.setImageResource(R.drawable.z_mycshop_gou);
                } else {
                    selectAllImage.setImageResource(R.drawable.z_mycshop_yuan);
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration made in onActivityCreated, so the receiver stays registered for
        // the fragment's whole life.
        getActivity().unregisterReceiver(deleteReceiver);
    }

    /**
     * Confirm closes the dialog and then starts cancelFavorite, while cancel only closes it
     * through the stored field.
     */
    public void showDeleteDialog(){
        dialog = new CommonDialog.DialogBuilder(getActivity())
                .setMessage("是否确定删除！")
                .setPositiveButton("确定", new DialogInterface.OnClickListener () {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        cancelFavorite();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    MycollectionShop.this.dialog.dismiss();
                    }
                }).create();
        dialog.show();
        // Touches outside the dialog do not dismiss it, so the user has to choose one of the two
        // buttons.
        dialog.setCanceledOnTouchOutside(false);
    }
}
