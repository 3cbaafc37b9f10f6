/*
 * Lets the user pick subscription tags in three groups, filled from a shared data dictionary and
 * the user's saved subscription, and saves the choice to the server. initData calls
 * loadTableConfig only when MyApplication.dataDictLoaded is false, which caches the dictionary in
 * MyApplication.allClassify. Either way, loadSubscription then fetches the saved subscription, and
 * applySubscription builds the three lists, clears their checks and checks the saved ids. Tag taps
 * toggle the item at that position, and submitSubscription joins each group's checked ids into
 * comma-separated strings. The groups map to the keys sPinName, suitable_style and
 * suitable_crowd_id both when loading and when saving.
 */
package com.torleza.uliaobao.Activity.Fabricdealer;

import android.app.Dialog;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torleza.uliaobao.Activity.Designer.DesignerHomeActivity;
import com.torleza.uliaobao.Activity.Main.IdentityActivity;
import com.torleza.uliaobao.Adapter.SubsricTageAdapter;
import com.torleza.uliaobao.Application.MyApplication;
import com.torleza.uliaobao.Base.BaseActivity;
import com.torleza.uliaobao.Bean.AllClassifyBean;
import com.torleza.uliaobao.Bean.ClassificationBean;
import com.torleza.uliaobao.Bean.JavaHttpBean;
import com.torleza.uliaobao.Bean.SubFristJsonBean;
import com.torleza.uliaobao.Bean.SubScripBean;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Util.CommonUtils;
import com.torleza.uliaobao.Util.NetworkRequest;
import com.torleza.uliaobao.Util.ToastUtil;
import com.torleza.uliaobao.Util.UiUtil;
import com.torleza.uliaobao.View.CustomView.FlowTagLayout;
import com.torleza.uliaobao.View.CustomView.LoadingDialog;
import com.torleza.uliaobao.View.CustomView.OnFlowItemClickListener;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

public class NewSubscriptionActivity extends BaseActivity {

    private RelativeLayout subscriptionLayout, subscriptionImageLayout;
    private TextView nameText, editButton;
    private FlowTagLayout subscribeTagLayout, clothStyleTagLayout, crowdTagLayout;
    private SubsricTageAdapter subscribeAdapter, clothStyleAdapter, crowdAdapter;
    /**
     * Null until applySubscription runs. Each list is also handed to its adapter, so tag positions
     * index into the same list.
     */
    private LinkedList<ClassificationBean> subscribeList, clothStyleList, crowdList;
    private RelativeLayout blackLayout;
    /**
     * Set when the ident extra is present. After a successful save it also finishes
     * IdentityActivity.instance.
     */
    private boolean fromIdentity = false;


    Dialog loadingDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_subscipation;
    }

    @Override
    protected void initViews() {
        subscriptionLayout = (RelativeLayout) findViewById(R.id.tiao_subscription);
        subscriptionImageLayout = (RelativeLayout) findViewById(R.id.tiao_subscription_img);
        nameText = (TextView) findViewById(R.id.subscription_name);
        editButton = (TextView) findViewById(R.id.subscription_btn_xg);
        final View includeLayoutSubscribe = findViewById(R.id.subscription_tv1);
        final View includeLayoutStyle = findViewById(R.id.subscription_tv2);
        final View includeLayoutCrowd = findViewById(R.id.subscription_tv3);
        subscribeTagLayout = (FlowTagLayout) includeLayoutSubscribe.findViewById(R.id.flowtaglayout);
        clothStyleTagLayout = (FlowTagLayout) includeLayoutStyle.findViewById(R.id.flowtaglayout);
        crowdTagLayout = (FlowTagLayout) includeLayoutCrowd.findViewById(R.id.flowtaglayout);
        blackLayout = (RelativeLayout) findViewById(R.id.black_subscription);

        // The falge extra marks edit mode: the link row is hidden and the button reads 确认修改, which
        // keeps submitSubscription from opening the designer home afterwards. A value of 1 also
        // retitles the screen.
        if (getIntent().getStringExtra("falge") != null) {
            subscriptionLayout.setVisibility(View.GONE);
            editButton.setText("确认修改");
            if (getIntent().getStringExtra("falge").equals("1")) {
                nameText.setText("订阅管理");
            }
        } else {
            // Without falge, the link row to the designer home is shown and the image row is
            // hidden.
            subscriptionLayout.setVisibility(View.VISIBLE);
            subscriptionImageLayout.setVisibility(View.GONE);
        }

        if (getIntent().getStringExtra("ident") != null) {
            fromIdentity = true;
        }

        subscribeAdapter = new SubsricTageAdapter(this);
        subscribeTagLayout.setAdapter(subscribeAdapter);
        subscribeTagLayout.setTagCheckedMode(0);
        clothStyleAdapter = new SubsricTageAdapter(this);
        clothStyleTagLayout.setAdapter(clothStyleAdapter);
        clothStyleTagLayout.setTagCheckedMode(0);
        crowdAdapter = new SubsricTageAdapter(this);
        crowdTagLayout.setAdapter(crowdAdapter);
        crowdTagLayout.setTagCheckedMode(0);
        setListeners();
    }

    @Override
    protected void initData() {

        // The dictionary is fetched once per process. Later visits reuse MyApplication.allClassify
        // through this flag.
        if (MyApplication.dataDictLoaded == true) {
            loadSubscription();
        } else {
            loadTableConfig();
        }

    }

    /**
     * On HTTP 200, parses the data object into AllClassifyBean, adds a one-item kucun list holding
     * a synthetic 只看有货 entry with id 999, publishes it globally, sets the flag and continues with
     * loadSubscription. Any other status only clears the flag, so no subscription loads and the
     * tags stay empty. The body is parsed before the status check, so a non-JSON body goes to the
     * catch and shows the failure toast.
     */
    public void loadTableConfig() {
        JavaHttpBean javaHttpBean = new JavaHttpBean();
        javaHttpBean.setUrl("http://api.fabrictrade.example/v2/basedata/getTableConfig");
        new NetworkRequest(this).postMap(javaHttpBean, new NetworkRequest.ResponseCallback() {
            @Override
            public void isSuccess(String result, int code) {
                try {
                    Log.e("123", "订阅管理数据字典==" + result);
                    JSONObject jsonObject = new JSONObject(result);
                    if (200 == code && result != null) {
                        JSONObject jb = jsonObject.optJSONObject("data");
                        Gson gson = new Gson();
                        AllClassifyBean baseClassifyBean = gson.fromJson(jb.toString(), AllClassifyBean.class);
                        LinkedList<ClassificationBean> zhi = new LinkedList<>();// 新建一个只看有货实体
                        ClassificationBean bb = new ClassificationBean();
                        bb.setValue("只看有货");
                        bb.setId(999);
                        zhi.clear();
                        zhi.add(bb);
                        baseClassifyBean.setKucun(zhi);
                        MyApplication.allClassify = baseClassifyBean;
                        MyApplication.dataDictLoaded = true;
                        loadSubscription();
                    } else {
                        MyApplication.dataDictLoaded = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.show(NewSubscriptionActivity.this, "加载数据失败！");
                }
            }
        });
    }

    /**
     * Shows a loading dialog and GETs the current user's subscription. Only HTTP 200 with a body
     * code of 0 reaches applySubscription, which dismisses the dialog itself. Every other path,
     * including a parse exception, dismisses it here and shows the failure toast.
     */
    public void loadSubscription() {
        loadingDialog = LoadingDialog.show(NewSubscriptionActivity.this);
        loadingDialog.show();
        JavaHttpBean javaHttpBean = new JavaHttpBean();
        javaHttpBean.setUserId(CommonUtils.getAccountId());
        javaHttpBean.setUrl("http://api.fabrictrade.example/v2/subscribe/mySubscribe");
        new NetworkRequest(this).get(javaHttpBean, new NetworkRequest.ResponseCallback() {
            @Override
            public void isSuccess(String result, int code) {
                try {
                    Log.e("订阅信息", result);
                    JSONObject jsonObject = new JSONObject(result);
                    if (code == 200 && result != null) {
                        if (jsonObject.getInt("code") == 0) {
                            Gson gson = new Gson();
                            SubFristJsonBean jb = gson.fromJson(result, SubFristJsonBean.class);
                            SubScripBean banban = null;
                            // Only the first element of data is used. An absent or empty list
                            // passes null, which leaves all three groups unchecked.
                            if (jb != null && jb.getData() != null && !jb.getData().isEmpty()) {
                                banban = jb.getData().get(0);
                            }
                            applySubscription(banban, loadingDialog);
                        } else {
                            loadingDialog.dismiss();
                            ToastUtil.show(NewSubscriptionActivity.this, "设置订阅项失败！");
                        }
                    } else {
                        loadingDialog.dismiss();
                        ToastUtil.show(NewSubscriptionActivity.this, "设置订阅项失败！");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    loadingDialog.dismiss();
                    ToastUtil.show(NewSubscriptionActivity.this, "设置订阅项失败！");
                }
            }
        });
    }

    /**
     * Requires MyApplication.allClassify to be set. The lists come from
     * UiUtil.copyClassificationBeanList; if it throws, the catch only logs and any field not yet
     * assigned keeps its earlier value. Checks are cleared first so that only saved ids end up
     * checked, then each adapter receives its list through onlyAddAll.
     */
    private void applySubscription(SubScripBean subScripBean, Dialog loadingDialog) {
        if (loadingDialog != null) loadingDialog.dismiss();
        try {
            subscribeList = UiUtil
                    .copyClassificationBeanList(MyApplication.allClassify.getSubscribe());
            clothStyleList = UiUtil
                    .copyClassificationBeanList(MyApplication.allClassify.getClothstyle());
            crowdList = UiUtil
                    .copyClassificationBeanList(MyApplication.allClassify.getSuitable_crowd());

            uncheckAll(subscribeList);
            uncheckAll(clothStyleList);
            uncheckAll(crowdList);

        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each saved field is a comma-separated id string. For example, sPinName 3,7 checks the
        // subscribe items whose ids are 3 and 7.
        if (subScripBean != null) {
            String subscribeListID = subScripBean.getsPinName();
            String styleListID = subScripBean.getSuitable_style();
            String crowdListID = subScripBean.getSuitable_crowd_id();

            checkItems(subscribeList, subscribeListID);
            checkItems(clothStyleList, styleListID);
            checkItems(crowdList, crowdListID);

        }
        subscribeAdapter.onlyAddAll(subscribeList);
        clothStyleAdapter.onlyAddAll(clothStyleList);
        crowdAdapter.onlyAddAll(crowdList);
    }

    /**
     * Clears the checked flag on every item. An empty list is left as it is.
     */
    private void uncheckAll(LinkedList<ClassificationBean> appCheckBox) {
        if (appCheckBox.size() > 0) {
            for (int i = 0; i < appCheckBox.size(); i++) {
                appCheckBox.get(i).setChecked(false);
            }
        }
    }

    private void setListeners() {
        subscriptionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(NewSubscriptionActivity.this, DesignerHomeActivity.class));
            }
        });
        blackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        subscribeTagLayout.setOnTagClickListener(new OnFlowItemClickListener() {
            @Override
            public void onTagClick(FlowTagLayout parent, View view, int position) {
                // Toggles the tapped item and redraws the group. The position indexes
                // subscribeList, the same list the adapter received.
                if (subscribeList.get(position).isChecked()) subscribeList.get(position).setChecked(false);
                else subscribeList.get(position).setChecked(true);
                subscribeAdapter.notifyDataSetChanged();
            }
        });

        clothStyleTagLayout.setOnTagClickListener(new OnFlowItemClickListener() {
            @Override
            public void onTagClick(FlowTagLayout parent, View view, int position) {
                // Same toggle for the style group, against clothStyleList.
                if (clothStyleList.get(position).isChecked()) clothStyleList.get(position).setChecked(false);
                else clothStyleList.get(position).setChecked(true);
                clothStyleAdapter.notifyDataSetChanged();
            }
        });

        crowdTagLayout.setOnTagClickListener(new OnFlowItemClickListener() {
            @Override
            public void onTagClick(FlowTagLayout parent, View view, int position) {
                // Same toggle for the crowd group, against crowdList.
                if (crowdList.get(position).isChecked()) crowdList.get(position).setChecked(false);
                else crowdList.get(position).setChecked(true);
                crowdAdapter.notifyDataSetChanged();
            }
        });

        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitSubscription();
            }
        });

    }

    /**
     * Sends no request until applySubscription has built all three lists. A group with nothing
     * checked stays an empty string and is still sent under its key.
     */
    private void submitSubscription() {
        if (subscribeList == null || clothStyleList == null || crowdList == null) return;
        String spinName = "";
        for (int i = 0; i < subscribeList.size(); i++) {
            if (subscribeList.get(i).isChecked()) spinName += subscribeList.get(i).getId() + ",";
        }
        // Each checked id is appended with a trailing comma, so any non-empty result has at least
        // two characters and this cuts exactly that comma. For example, ids 3 and 7 give 3,7, and
        // then 3,7 without the final comma. An empty string is left alone.
        if (spinName.length() > 1) spinName = spinName.substring(0, spinName.length() - 1);
        String style = "";
        for (int i = 0; i < clothStyleList.size(); i++) {
            if (clothStyleList.get(i).isChecked()) style += clothStyleList.get(i).getId() + ",";
        }
        if (style.length() > 1) style = style.substring(0, style.length() - 1);
        String crowdId = "";
        for (int i = 0; i < crowdList.size(); i++) {
            if (crowdList.get(i).isChecked()) crowdId += crowdList.get(i).getId() + ",";
        }
        if (crowdId.length() > 1) crowdId = crowdId.substring(0, crowdId.length() - 1);
        HashMap<String, Object> map = new HashMap<>();
        map.put("sPinName", spinName);
        map.put("suitable_style", style);
        map.put("suitable_crowd_id", crowdId);
        JavaHttpBean javaHttpBean = new JavaHttpBean();
        javaHttpBean.setUserId(CommonUtils.getAccountId());
        javaHttpBean.setUrl("http://api.fabrictrade.example/v2/subscribe/setSubscribeInfo");
        javaHttpBean.setRequetboby(map);
        new NetworkRequest(this).postMap(javaHttpBean, new NetworkRequest.ResponseCallback() {
            @Override
            public void isSuccess(String result, int code) {
                try {
                    Log.e("订阅信息", result);
                    // Success is judged by HTTP status 200 alone, unlike loadSubscription, which
                    // also requires a body code of 0.
                    if (code == 200 && result != null) {
                        ToastUtil.show(NewSubscriptionActivity.this, "订阅成功！");
                        // Saving leads on to the designer home only when the button still reads
                        // 确定. Edit mode set 确认修改 in initViews, so in that mode the screen just
                        // closes.
                        if ("确定".equals(editButton.getText()))
                            startActivity(new Intent(NewSubscriptionActivity.this, DesignerHomeActivity.class));
                        finish();
                        // When opened from the identity screen, that screen is also finished
                        // through its static instance.
                        if (fromIdentity) IdentityActivity.instance.finish();
                    } else {
                        ToastUtil.show(NewSubscriptionActivity.this, "订阅失败！");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Marks each item whose id, as a string, equals one of the comma-separated ids. Ids are
     * compared without trimming, ids not in the list are skipped, and repeated ids just set the
     * same flag again. A null or empty id string, or a null list, changes nothing. Example: 2,5
     * against items with ids 1 to 6 checks ids 2 and 5.
     */
    private void checkItems(List<ClassificationBean> list, String idString1) {
        if (idString1 == null || idString1.isEmpty() || list == null) {
            return;
        }
        String[] idString = idString1.split(",");
        for (int i = 0; i < idString.length; i++) {
            for (int j = 0; j < list.size(); j++) {
                if (idString[i].equals("" + list.get(j).getId())) {
                    list.get(j).setIsChecked(true);
                }
            }
        }
    }

}
