/*
 * Fetches the status history of one order and shows it in a list. The order id and option come
 * from MyApplication.orderActivity, and the user id comes from saved preferences. loadOrderStatus
 * posts them through NetworkRequest. On a successful reply it refills orderStatusList, the same
 * list instance the adapter was built with, and then tells the adapter. initViews must run before
 * loadOrderStatus, because it reads the order fields and creates the adapter that the reply
 * callback uses. A failure at any step ends in a short toast and leaves the list as it was.
 */
package com.torleza.uliaobao.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.torleza.uliaobao.Activity.Trade.OrderDetailStatusActivity;
import com.torleza.uliaobao.Adapter.OrderStatusListViewAdapter;
import com.torleza.uliaobao.Application.MyApplication;
import com.torleza.uliaobao.Bean.JavaHttpBean;
import com.torleza.uliaobao.Bean.OrderStatusBean;
import com.torleza.uliaobao.Bean.OrderStatusJavaBean;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Util.NetworkRequest;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Shows the status list for the order held in MyApplication.orderActivity. The list is fetched from
 * the network and refreshed in place.
 */
public class OrderStatusFragment extends Fragment{

    private View rootView;
    private LayoutInflater inflater;
    private OrderStatusListViewAdapter adapter;    //订单状态列表的adapter
    /**
     * Kept as one instance for the fragment's whole life: the adapter receives it once in
     * initViews, and each successful reply clears and refills it in place rather than replacing
     * it.
     */
    private ArrayList<OrderStatusBean> orderStatusList = new ArrayList<>();
    private ListView listView;
    private TextView statusButton1;
    private TextView statusButton2;
    private TextView statusButton3;

    private String option;
    private String orderId;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        rootView = inflater.inflate(R.layout.zc_order_status, null);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        loadOrderStatus();
        initData();
        OrderDetailStatusActivity activity = new OrderDetailStatusActivity();
        activity.setRefreshListener(new OrderDetailStatusActivity.OnRefreshListener() {
            @Override
            public void onRefresh(boolean isRefresh) {
                if(isRefresh){
                    loadOrderStatus();
                }
            }
        });

    }

    /**
     * 初始化控件
     */
    private void initViews(){
        // Both values are read once here, and every later reload reuses the fields, so a change to
        // MyApplication.orderActivity after this point is not picked up.
        option = MyApplication.orderActivity.getOption();
        orderId = MyApplication.orderActivity.getiOrderId();
        listView = (ListView) rootView.findViewById(R.id.order_status_lv);
        statusButton1 = (TextView) rootView.findViewById(R.id.order_status_button1);
        statusButton2 = (TextView) rootView.findViewById(R.id.order_status_button2);
        statusButton3 = (TextView) rootView.findViewById(R.id.order_status_button3);

        adapter = new OrderStatusListViewAdapter(getActivity(), orderStatusList);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    private void initData(){

    }

    /**
     * 加载网络数据
     */
    private void loadOrderStatus(){
        // Falls back to an empty user id when no account id has been stored.
        String uId = MyApplication.preferences.getString("iAccountID", "");
        HashMap<String, Object>map=new HashMap();
        map.put("orderId",orderId);
        map.put("option",option);
        JavaHttpBean javaHttpBean=new JavaHttpBean();
        javaHttpBean.setUserId(uId);
        javaHttpBean.setUrl("https://api.fabricshop.example/v2/order/getOrderStatusList");
        javaHttpBean.setRequetboby(map);
        NetworkRequest network=new NetworkRequest(getActivity());
        // The callback gets the raw body and the HTTP code. Both the transport check (code 200 and
        // a non-null body) and the server's own "code" field must pass before the list changes.
        network.postMap(javaHttpBean, new NetworkRequest.ResponseCallback() {
            @Override
            public void isSuccess(String object, int responseCode) {
                //解析返回的json数据
                try {
                    Gson gson=new Gson();
                    Log.e("订单状态列表",String.valueOf(object));
                    if (200 == responseCode && object != null) {
                        JSONObject jsonObject = new JSONObject(object);
                        // A body that is not JSON or lacks "code" throws here and lands in the
                        // catch below, so the list keeps its previous rows and the generic failure
                        // toast is shown.
                        int code = jsonObject.getInt("code");
                        if (code == 0) {
                            //解析返回的json数据
                            OrderStatusJavaBean bean = gson.fromJson(object,OrderStatusJavaBean.class);
                            //清空集合，放入数据
                            orderStatusList.clear();
                            // If getData() is null, the list is left empty and the adapter is
                            // still told of the change.
                            if (bean.getData() != null) {
                                orderStatusList.addAll(bean.getData());
                            }
                            //修改adapter
                            adapter.setDataChange(orderStatusList);

                        } else {
                            // Any non-zero code shows the server's message text. If "message" is
                            // absent, getString throws and the catch shows the generic failure
                            // toast instead.
                            Toast.makeText(getActivity(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        // Reached for any HTTP code other than 200, or when the body is null.
                        Toast.makeText(getActivity(), "网络连接失败！", Toast.LENGTH_SHORT).show();
                    }

                }catch (Exception e){
                    Toast.makeText(getActivity(), "获取数据失败！", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        });


    }

}
