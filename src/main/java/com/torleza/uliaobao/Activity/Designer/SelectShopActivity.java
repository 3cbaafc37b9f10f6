/*
 * Lets the user pick one or more product categories by filtering the application-wide category
 * list with a keyword typed into a popup search box and showing the matches in a checkable grid.
 * Tapping the search entry opens the popup. The popup's choose button, the keyboard's done action
 * and a tap on its background each rebuild `classifications` from MyApplication.categoryData and
 * give the grid a fresh MatchSelAdapter. Grid taps toggle each bean's checked flag and keep
 * `selectedIds` in step with the category IDs. The commit button hands those IDs to
 * SelectShopDetailActivity and finishes, while onResume and onDestroy reset the checked flags on
 * the beans.
 */
package com.torleza.uliaobao.Activity.Designer;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torleza.uliaobao.Activity.User.MessageCentreActivity;
import com.torleza.uliaobao.Adapter.MatchSelAdapter;
import com.torleza.uliaobao.Application.MyApplication;
import com.torleza.uliaobao.Base.BaseActivity;
import com.torleza.uliaobao.Bean.ClassificationBean;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.api.PinNameRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class SelectShopActivity extends BaseActivity {

    /**
     * Backing list for the grid. It holds the same ClassificationBean objects as
     * MyApplication.categoryData, so setChecked on an item here changes that shared bean. It is
     * sometimes cleared in place and sometimes replaced by a new list, which is why each rebuild
     * also creates a new adapter.
     */
    public ArrayList<ClassificationBean> classifications = new ArrayList<>();

    private RelativeLayout angqingLayout; //返回键
    private RelativeLayout bgLayout;    //弹窗的背景
    EditText select_et; //对相关品类进行搜索的EditText
    private RelativeLayout messageLayout; //消息点击事件
    private RelativeLayout pop_Layout; //弹窗
    GridView gridview;
    private ImageView msg; //消息提示
    private ImageView pmsg; //弹窗上面的消息提示

    RelativeLayout shopLayout;
    private RelativeLayout commitLayout;
    private RelativeLayout selectLayout; //弹窗里的选择按钮
    private RelativeLayout xiugai; //弹窗里的删除按钮

    TextView et; //搜索框

    MatchSelAdapter adapter;

    /**
     * Category IDs of the checked grid items, in the order they were tapped. Commit sends this
     * list on as "pList", and onResume uses it to re-check beans.
     */
    ArrayList<String> selectedIds = new ArrayList<>();
    /**
     * Only the commit handler sets this, just before leaving for the detail screen.
     */
    boolean hasSelection = false;
    PopupWindow popupWindow; //弹窗
    private View view;
    /**
     * Trimmed text of the popup search field, written by each handler that filters the grid.
     */
    String key;
    InputMethodManager imm;

    @Override
    protected int getLayoutId() {
        return R.layout.zc_selectshop_activity;
    }

    /**
     * 设置窗口透明度
     *
     * @param bgAlpha 透明度 范围为0f-1.0f;
     */
    public void setBackgroundAlpha(float bgAlpha) {
        // Dims or restores the whole activity window. Showing the popup passes 0.6f, and the
        // dismiss listener passes 1.0f.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();//获取当前Activty的属性
        layoutParams.alpha = bgAlpha;
        getWindow().setAttributes(layoutParams);
    }

    @Override
    protected void initViews() {
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        angqingLayout = (RelativeLayout) findViewById(R.id.black_select_angqing);
        messageLayout = (RelativeLayout) findViewById(R.id.message);
        commitLayout = (RelativeLayout) findViewById(R.id.commit_RL);
        shopLayout = (RelativeLayout) findViewById(R.id.shop_top);
        msg = (ImageView) findViewById(R.id.msg_tozhi);
        et = (TextView) findViewById(R.id.key_ed);
        gridview = (GridView) findViewById(R.id.slectshop_gv);

        //根据关键字显示相关品类的弹窗
        view = getLayoutInflater().inflate(R.layout.z_popwin_selectshop, null);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        // A background drawable is set so that the outside-touch setting on the next lines can
        // dismiss the popup on older Android versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 设置点击弹窗外隐藏自身
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // The dismiss listener runs however the popup closes (outside touch, background layer,
        // choose or done), so the window alpha always returns to 1.0.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1.0f);
            }
        });
        xiugai = (RelativeLayout) view.findViewById(R.id.pop_sel_delete);
        selectLayout = (RelativeLayout) view.findViewById(R.id.pop_sel_select);

        select_et = (EditText) view.findViewById(R.id.pop_sel_et);
        pop_Layout = (RelativeLayout)view.findViewById(R.id.black_select_pop);
        bgLayout = (RelativeLayout)view.findViewById(R.id.rl_background);
        pmsg = (ImageView)view.findViewById(R.id.pmsg_tozhi);

        // Every view used by the listeners, including the popup children found above, must already
        // be assigned before this call.
        setListener();
    }

    /**
     * 绑定各种控件的监听事件
     */
    private void setListener() {

        //点击弹窗背景
        bgLayout.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Filters by substring. With key "棉", only categories whose sCategoryName contains
                // "棉" are kept, and an empty key copies the full list. If categoryData or its list
                // is missing, loadPinNames is called instead and the grid is left unchanged.
                key = select_et.getText().toString().trim();
                if(MyApplication.categoryData != null && MyApplication.categoryData.getPinName()!=null) {
                    if (!TextUtils.isEmpty(key)) {
                        classifications.clear();
                        for (int i = 0; i < MyApplication.categoryData.getPinName().size(); i++) {
                            if (MyApplication.categoryData.getPinName().get(i).getsCategoryName().contains(key)) {
                                classifications.add(MyApplication.categoryData.getPinName().get(i));
                            }
                        }
                    } else {
                        classifications = new ArrayList<>(MyApplication.categoryData.getPinName());
                    }
                    adapter = new MatchSelAdapter(classifications, SelectShopActivity.this);
                    gridview.setAdapter(adapter);
                }else{
                    loadPinNames();
                }
            }
        });

        angqingLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                finish();
            }
        });

        messageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SelectShopActivity.this, MessageCentreActivity.class);
                startActivity(intent);
            }
        });

        //点击搜索框弹出搜索弹窗
        et.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the popup's message indicator and dark background layer, then anchors the
                // popup at the bottom of shop_rl with no offset.
                pmsg.setVisibility(View.VISIBLE);
                pop_Layout.setVisibility(View.VISIBLE);
                popupWindow.showAtLocation((View) findViewById(R.id.shop_rl), Gravity.BOTTOM, 0, 0);
                setBackgroundAlpha(0.6f);
                // Seeds the popup field with the visible search text and selects all of it, so
                // typing replaces the old keyword.
                select_et.setText(et.getText().toString().trim());
                select_et.selectAll();
                select_et.requestFocus();
                // The keyboard is requested only after select_et has asked for focus, because
                // showSoftInput acts on the view that has focus.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        imm.showSoftInput(select_et, InputMethodManager.SHOW_IMPLICIT);
                    }
                }).start();
            }
        });



        //匹配品类网格视图的点击事件
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Toggles the tapped item. An unchecked item with ID "12" gets "12" appended to
                // selectedIds and is checked. Tapping it again unchecks it and removes the entries
                // equal to "12". The position indexes classifications because the current adapter
                // was built on that same list.
                if (!classifications.get(position).isChecked()) {
                    selectedIds.add(classifications.get(position).getiCategoryID());
                    classifications.get(position).setChecked(true);
                } else {
                    classifications.get(position).setChecked(false);
                    if (selectedIds != null) {
                        for (int i = 0; i < selectedIds.size(); i++) {
                            if (selectedIds.get(i).equals(classifications.get(position).getiCategoryID())) {
                                selectedIds.remove(i);
                            }
                        }
                    }
                }
                ((MatchSelAdapter) gridview.getAdapter()).notifyDataSetChanged();
            }
        });

        //完成(选好品类回调)
        commitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag becomes true at the first non-null ID. An empty selectedIds therefore
                // shows the "nothing chosen" toast, the same as a list holding only nulls.
                if(selectedIds == null){
                    Toast.makeText(SelectShopActivity.this, "您还未选择任何品类", Toast.LENGTH_SHORT).show();
                }else{
                    boolean flag = false;
                    for(int i=0;i<selectedIds.size();i++){
                        if(selectedIds.get(i)!=null){
                            flag = true;
                            break;
                        }
                    }
                    if(!flag){
                        Toast.makeText(SelectShopActivity.this, "您还未选择任何品类", Toast.LENGTH_SHORT).show();
                    }else {
                        hasSelection = true;
                        // "sTag" true tells the detail screen to read the "pList" IDs as its
                        // category filter.
                        startActivity(new Intent(SelectShopActivity.this, SelectShopDetailActivity.class)
                                .putExtra("sTag", true).putStringArrayListExtra("pList", selectedIds));
                        // Finishing here means pressing back on the detail screen does not return
                        // to this picker.
                        finish();
                    }
                }
            }
        });

        //弹窗的黑背景，消失弹窗
        pop_Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the popup without filtering. The grid and the main search text keep their
                // previous state.
                pmsg.setVisibility(View.GONE);
                pop_Layout.setVisibility(View.GONE);
                popupWindow.dismiss();
            }
        });

        //删除(点击edittext的删除点)
        xiugai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empties only the popup's input. The grid is filtered again only when choose,
                // done or the background tap runs.
                select_et.setText("");
            }
        });

        //选择(点击edittext的选择点)
        selectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                key = select_et.getText().toString().trim();
                // Unlike the background tap, this branch also requires a non-empty category list,
                // so an empty list falls through to loadPinNames.
                if(MyApplication.categoryData != null && MyApplication.categoryData.getPinName() != null
                        && MyApplication.categoryData.getPinName().size()>0) {
                    if (!TextUtils.isEmpty(key)) {
                        classifications.clear();
                        for (int i = 0; i < MyApplication.categoryData.getPinName().size(); i++) {
                            if (MyApplication.categoryData.getPinName().get(i).getsCategoryName().contains(key)) {
                                classifications.add(MyApplication.categoryData.getPinName().get(i));
                            }
                        }
                    } else {
                        classifications = new ArrayList<>(MyApplication.categoryData.getPinName());
                    }
                    adapter = new MatchSelAdapter(classifications, SelectShopActivity.this);
                    gridview.setAdapter(adapter);
                }else{
                    loadPinNames();
                }
                // Copies the keyword to the main search entry, so reopening the popup starts from
                // it.
                et.setText(key);
                pop_Layout.setVisibility(View.GONE);
                popupWindow.dismiss();
            }
        });
        select_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the done action filters and closes the popup. Other actions return false so
                // the default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    select_et.requestFocus();
                    key = select_et.getText().toString().trim();
                if(MyApplication.categoryData != null && MyApplication.categoryData.getPinName()!=null) {
                    if (!TextUtils.isEmpty(key)) {
                        classifications.clear();
                        for (int i = 0; i < MyApplication.categoryData.getPinName().size(); i++) {
                            if (MyApplication.categoryData.getPinName().get(i).getsCategoryName().contains(key)) {
                                classifications.add(MyApplication.categoryData.getPinName().get(i));
                            }
                        }
                    } else {
                        classifications = new ArrayList<>(MyApplication.categoryData.getPinName());
                    }
                adapter = new MatchSelAdapter(classifications, SelectShopActivity.this);
                gridview.setAdapter(adapter);
                }else{
                    loadPinNames();
                }
                et.setText(key);
                pop_Layout.setVisibility(View.GONE);
                popupWindow.dismiss();
                // Returning true consumes the done action, so the keyboard's default handling for
                // it does not run.
                return true;
                }
                return false;
            }
        });
    }


    /**
     * 加载相关品类
     */
    private void loadPinNames(){
        // With data present, this appends the application's categories to whatever classifications
        // already holds and rebinds the grid. Without data, it sends a PinNameRequest whose result
        // goes to PinLoadCallback bound to this activity.
        if (MyApplication.categoryData != null && MyApplication.categoryData.getPinName() != null) {
            classifications.addAll(MyApplication.categoryData.getPinName());
            adapter = new MatchSelAdapter(classifications, SelectShopActivity.this);
            gridview.setAdapter(adapter);
        } else {
            PinNameRequest request = new PinNameRequest(this);
            request.loadPinNames(new PinLoadCallback(this));
        }
    }

    @Override
    protected void initData() {
        // Fills the grid once the views and listeners from initViews exist.
        loadPinNames();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The beans are shared with MyApplication.categoryData, so checks left set here would
        // appear on the next screen that shows them.
        for(int i=0;i<classifications.size();i++){
            classifications.get(i).setChecked(false);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(SelectShopActivity.this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(SelectShopActivity.this);
        // Clears every check and then re-checks the beans whose ID is in selectedIds. After this,
        // the grid shows exactly the recorded selection.
        for(int i=0;i<classifications.size();i++){
            classifications.get(i).setChecked(false);
        }
        // flagN drives both the main and the popup message indicators.
        if (MyApplication.flagN) {
            msg.setVisibility(View.VISIBLE);
            pmsg.setVisibility(View.VISIBLE);
        } else {
            msg.setVisibility(View.GONE);
            pmsg.setVisibility(View.GONE);
        }
        if(selectedIds!=null && classifications != null){
            for(int i=0;i<classifications.size();i++){
                for(int j=0;j<selectedIds.size();j++){
                    if(classifications.get(i).getiCategoryID().equals(selectedIds.get(j))) {
                        classifications.get(i).setChecked(true);
                    }
                }
            }
        }
    }
}
