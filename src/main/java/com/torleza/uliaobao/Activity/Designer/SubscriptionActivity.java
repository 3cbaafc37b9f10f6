/*
 * Shows the user's subscription categories in two ListViews driven by StringAdapter and row-span
 * lists, and sends edits to the server. initViews finds the views, switches the bar into edit mode
 * when the "falge" extra is present, and attaches adapters built on null row lists. initData asks
 * SubscriptionListRequest for the list, and loadSubscriptions asks SubscriptionQueryRequest for
 * this user's subscriptions, each result going to its callback class. The edit button saves the
 * change strings held on MyApplication.categoryData, while the cancel bar clears every deletable
 * flag and redraws both lists. splitIntoRows packs items into rows of two or three by name length
 * and records a layout code for each row.
 */
package com.torleza.uliaobao.Activity.Designer;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torleza.uliaobao.Activity.Fabricdealer.ShowShopXiangQingActivity;
import com.torleza.uliaobao.Adapter.StringAdapter;
import com.torleza.uliaobao.Application.MyApplication;
import com.torleza.uliaobao.Base.BaseActivity;
import com.torleza.uliaobao.Bean.ClassificationBean;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.api.SubscriptionListRequest;
import com.torleza.uliaobao.api.SubscriptionSaveRequest;
import com.torleza.uliaobao.api.SubscriptionQueryRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 设计师订阅模块最终订阅内容结果
 */
public class SubscriptionActivity extends BaseActivity {

    private TextView editButton; //编辑
    private RelativeLayout barImageLayout; //编辑状态下显示的取消和确定
    private RelativeLayout blackLayout; //箭头返回
    RelativeLayout barLayout; //确定修改

    private TextView nameText; //标题
    private ImageView msgImage; //消息

    private ListView leftListView,rightListView; //左右两边的ListView

    StringAdapter leftAdapter,rightAdapter; //左右两边的Adapter
    ArrayList<ClassificationBean> leftItems = new ArrayList<>(); //左边的所有item
    ArrayList<ClassificationBean> rightItems = new ArrayList<>(); //右边
    /**
     * rightGroups is the row list given to leftAdapter, and groupedClassifications the one given
     * to rightAdapter. Both start as null.
     */
    ArrayList<ArrayList<ClassificationBean>> rightGroups; //左边分组后的行
    ArrayList<ArrayList<ClassificationBean>> groupedClassifications; //右边分组后的行

    /**
     * Layout codes from splitIntoRows, one per row, kept in the same order as the rows handed to
     * the matching adapter.
     */
    ArrayList<Integer> leftSpans;
    ArrayList<Integer> rightSpans;

    @Override
    protected int getLayoutId() {
        return R.layout.w_activity_subscription;
    }


    /**
     * Saves with three fields: the PinName2 change string as sPinName and the purpose-change
     * string as sPurpose.
     */
    private void saveSubscription(String pinName, String purpose){
        // The JSON carries iUid from preferences, sPinName and sPurpose. The result goes to
        // SubscriptionSaveCallback bound to this activity.
        Gson gson = new Gson();
        Map<String,String> map = new HashMap<>();
        map.put("iUid",MyApplication.preferences.getString("iAccountID",null));
        map.put("sPinName",pinName);
        map.put("sPurpose",purpose);

        String json =gson.toJson(map);
        SubscriptionSaveRequest request = new SubscriptionSaveRequest(SubscriptionActivity.this);
        request.save(json,new SubscriptionSaveCallback(SubscriptionActivity.this));
    }

    /**
     * 给界面控件绑定监听事件
     */
    private void bindListeners(){
        //编辑点击事件（保存修改）
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears PinName2 on the shared category data, then reads the two change strings.
                MyApplication.categoryData.setPinName2(null);
                String rightString = MyApplication.categoryData.getPinName2Change();
                String leftString = MyApplication.categoryData.getPurenameChange();
                    // The single & evaluates both sides. The save is sent only when both change
                    // strings are non-null.
                    if(leftString != null & rightString != null){
                        saveSubscription(rightString, leftString);
                    }
            }
        });

        //退出订阅系统
        blackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        barLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        //弹出提示的取消
        barImageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns the bar to its non-edit state and resets the button label to "编辑".
                barLayout.setVisibility(View.VISIBLE);
                barImageLayout.setVisibility(View.GONE);
                editButton.setText("编辑");

                for(int i=0;i<rightItems.size();i++){
                    for(int j=0;j<rightItems.get(i).getData().size();j++){
                        rightItems.get(i).getData().get(j).setDeletable(false);
                    }
                }

                // The null check is needed because rightGroups starts as null in initViews.
                for(int i=0;rightGroups != null && i<rightGroups.size();i++){
                    for(int j=0;j<rightGroups.get(i).size();j++){
                        for(int k=0;k<rightGroups.get(i).get(j).getData().size();k++){
                            rightGroups.get(i).get(j).getData().get(k).setDeletable(false);
                        }
                    }
                }
                ((StringAdapter)leftListView.getAdapter()).notifyDataSetChanged();
                ((StringAdapter)rightListView.getAdapter()).notifyDataSetChanged();
            }
        });
    }

    /**
     * 加载订阅
     */
    final void loadSubscriptions() {
        // Only the account ID is sent. The reply is handled by SubscriptionQueryCallback.
        Map<String ,String> map = new HashMap<>();
        map.put("iUid", MyApplication.preferences.getString("iAccountID", null));
        String json =new Gson().toJson(map);
        SubscriptionQueryRequest request = new SubscriptionQueryRequest(SubscriptionActivity.this);
        request.query(json, new SubscriptionQueryCallback(SubscriptionActivity.this));
    }


    /**
     * 按名称长度把条目分成每行两到三个，并把每行的排版类型记入itemSpan
     * @param itemBeanList
     * @param itemSpan
     * @return ArrayList
     */
    public ArrayList<ArrayList<ClassificationBean>> splitIntoRows(ArrayList<ClassificationBean> itemBeanList, ArrayList<Integer> itemSpan){

        // A name longer than 3 characters counts as long. Codes: long+long → 3, long+short → 2,
        // short+long → 1, three shorts → 0 (three items), short+short then long or nothing → 3,
        // and a lone last item → 4. Name lengths [2,2,2,5,4,1] give rows [2,2,2], [5,4], [1] with
        // spans 0, 3 and 4. itemSpan is appended to and not cleared, so callers pass an empty list
        // to keep it aligned with the rows.
        ArrayList<ArrayList<ClassificationBean>> row = new ArrayList<>();
        ArrayList<ClassificationBean> remain = ShowShopXiangQingActivity.cloneList(itemBeanList, null);
        // Each pass removes two or three items, or the single last one, so the loop ends when
        // remain is empty.
        while(remain.size() > 0){
            if(remain.size() > 1){
                if (remain.get(0).getsCategoryName().length() > 3){
                    if (remain.get(1).getsCategoryName().length() > 3) {
                        ArrayList<ClassificationBean> row1 = new ArrayList<>();
                        row1.add(remain.get(0));
                        row1.add(remain.get(1));
                        itemSpan.add(3);
                        row.add(row1);

                        remain.remove(0);
                        remain.remove(0);
                    }else{
                        ArrayList<ClassificationBean> row2 = new ArrayList<>();
                        row2.add(remain.get(0));
                        row2.add(remain.get(1));
                        itemSpan.add(2);
                        row.add(row2);

                        remain.remove(0);
                        remain.remove(0);
                    }
                }else{
                    if (remain.get(1).getsCategoryName().length() > 3){
                        ArrayList<ClassificationBean> row4 = new ArrayList<>();
                        row4.add(remain.get(0));
                        row4.add(remain.get(1));
                        itemSpan.add(1);
                        row.add(row4);

                        remain.remove(0);
                        remain.remove(0);
                    }else{
                        if(remain.size() > 2){
                            if(remain.get(2).getsCategoryName().length() > 3){
                                ArrayList<ClassificationBean> row5 = new ArrayList<>();
                                row5.add(remain.get(0));
                                row5.add(remain.get(1));
                                itemSpan.add(3);
                                row.add(row5);

                                remain.remove(0);
                                remain.remove(0);
                            }else{
                                ArrayList<ClassificationBean> row6 = new ArrayList<>();
                                row6.add(remain.get(0));
                                row6.add(remain.get(1));
                                row6.add(remain.get(2));
                                itemSpan.add(0);
                                row.add(row6);
                                remain.remove(0);
                                remain.remove(0);
                                remain.remove(0);
                            }
                        }else{
                            ArrayList<ClassificationBean> row7 = new ArrayList<>();
                            row7.add(remain.get(0));
                            row7.add(remain.get(1));
                            itemSpan.add(3);
                            row.add(row7);
                            remain.remove(0);
                            remain.remove(0);
                        }
                    }
                }
            }else{
                ArrayList<ClassificationBean> row3 = new ArrayList<>();
                row3.add(remain.get(0));
                remain.remove(0);
                itemSpan.add(4);
                row.add(row3);
            }
        }
        return row;
    }

    @Override
    protected void initViews() {

        msgImage = (ImageView) findViewById(R.id.msg_tozhi);
        blackLayout = (RelativeLayout) findViewById(R.id.black_subscription);
        barLayout = (RelativeLayout) findViewById(R.id.tiao_subscription);
        barImageLayout = (RelativeLayout) findViewById(R.id.tiao_subscription_img);
        editButton = (TextView) findViewById(R.id.subscription_btn_xg);
        nameText = (TextView) findViewById(R.id.subscription_name);

        leftListView = (ListView) findViewById(R.id.stringtext_list1);
        rightListView = (ListView) findViewById(R.id.stringtext_list2);

        // Any "falge" value opens the screen in edit mode, and the value "1" also sets the title
        // to "订阅管理".
        Intent intent_bjlx = getIntent();
        if(intent_bjlx.getStringExtra("falge") != null){
            barLayout.setVisibility(View.GONE);
            barImageLayout.setVisibility(View.VISIBLE);
            editButton.setText("确认修改");
            if(intent_bjlx.getStringExtra("falge").equals("1")){
                nameText.setText("订阅管理");
            }
        }

        leftSpans = new ArrayList<Integer>();
        rightSpans = new ArrayList<Integer>();
        rightGroups = null;
        groupedClassifications = null;

        // Both adapters start on null row lists paired with the empty span lists created just
        // above.
        leftAdapter = new StringAdapter(rightGroups, SubscriptionActivity.this,leftSpans);
        rightAdapter = new StringAdapter(groupedClassifications, SubscriptionActivity.this, rightSpans);

        leftListView.setAdapter(leftAdapter);
        rightListView.setAdapter(rightAdapter);
        bindListeners();
    }

    @Override
    protected void initData() {
        // The list request body is an empty JSON object, with no account ID.
        Map<String, String> map = new HashMap<>();
        String json = new Gson().toJson(map);
        SubscriptionListRequest request = new SubscriptionListRequest(SubscriptionActivity.this);
        request.loadList(json,new SubscriptionListCallback(SubscriptionActivity.this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // flagN decides whether the unread-message indicator shows on resume.
        if (MyApplication.flagN) {
            msgImage.setVisibility(View.VISIBLE);
        } else {
            msgImage.setVisibility(View.GONE);
        }
    }
}
