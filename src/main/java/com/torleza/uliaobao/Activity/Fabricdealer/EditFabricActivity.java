/*
 * Hosts the fabric editing flow as seven fragments in one pager and moves between them through the
 * callbacks each fragment is built with. initViews reads the product id from the intent, resets
 * the shared static category and style index, wires the page callbacks and registers a receiver
 * for the unread-message dot. showPage switches page and title together. handleBack serves both
 * the on-screen back button and the hardware back key; it steps back one page in the flow, or
 * closes the screen from the overview.
 */
package com.torleza.uliaobao.Activity.Fabricdealer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torleza.uliaobao.Adapter.MainActivityAdapter;
import com.torleza.uliaobao.Application.MyApplication;
import com.torleza.uliaobao.Base.BaseActivity;
import com.torleza.uliaobao.Bean.FabricCategoryBean;
import com.torleza.uliaobao.Fragment.EditFabricFragment;
import com.torleza.uliaobao.Fragment.EditFabricInfoFragment;
import com.torleza.uliaobao.Fragment.EditFabricLookInfoFragment;
import com.torleza.uliaobao.Fragment.EditFabricTypeFragment;
import com.torleza.uliaobao.Fragment.ReleaseFabricFirstLevelCategoryFragment;
import com.torleza.uliaobao.Fragment.ReleaseFabricSecondLevelCategoryFragment;
import com.torleza.uliaobao.Fragment.ReleaseFabricThirdLevelCategoryFragment;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Util.CommonUtils;
import com.torleza.uliaobao.View.CustomView.CustomViewPager;

import java.util.ArrayList;

/**
 * 编辑已发布的面料：0 面料概览(款式列表) 1 面料信息 2 编辑面料信息 3 款式 4/5/6 一二三级分类
 */
public class EditFabricActivity extends BaseActivity {

    /**
     * Latest created instance, set in initViews, so code outside the activity can reach it through
     * this static field.
     */
    public static EditFabricActivity activity;
    public static String accountId;
    /**
     * Product id from the spu_id extra, or from auditMessage when spu_id is missing.
     */
    public static String spuId;
    /**
     * Shared category selection handed to the three category fragments; initViews replaces it
     * before building them, so all three receive the same new object.
     */
    public static FabricCategoryBean category = new FabricCategoryBean();
    /**
     * Index of the style being edited; -2 means a new style is being added, the same value the
     * overview's selection uses.
     */
    public static int fabricType = -2;
    /**
     * Ids picked on the first and second category pages.
     */
    public static int firstCategoryId = 0;
    public static int secondCategoryId = 0;

    private TextView titleText;
    private CustomViewPager viewPager;
    private ImageView redDot;
    private EditFabricFragment fabricFragment;
    private EditFabricLookInfoFragment lookInfoFragment;
    private EditFabricInfoFragment infoFragment;
    private EditFabricTypeFragment typeFragment;
    /**
     * Order of this list gives the page indexes that showPage and handleBack use.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    /**
     * The pages are made anew in initViews with their listeners, so the system's saved copies, which
     * would have none, are not restored.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.h_edit_fabric_activity;
    }

    @Override
    protected void initViews() {
        activity = this;
        accountId = CommonUtils.getAccountId();
        spuId = getIntent().getStringExtra("spu_id");
        if (spuId == null)
            spuId = getIntent().getStringExtra("auditMessage");
        // Reset before the category fragments are built, since they are handed this object.
        category = new FabricCategoryBean();
        fabricType = -2;
        titleText = (TextView) findViewById(R.id.tv_title);
        viewPager = (CustomViewPager) findViewById(R.id.vp_edit_fabric);
        redDot = (ImageView) findViewById(R.id.base_msg_red);
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBack();
            }
        });

        // Overview selection: -1 opens the read-only fabric info, -2 starts a new style, and any
        // other index opens that style's detail with needChange passed on.
        fabricFragment = new EditFabricFragment(new EditFabricFragment.SelectionCallback() {
            @Override
            public void onSelected(boolean fromHere, int index, boolean needChange) {
                if (index == -1) {
                    lookInfoFragment.showFabricInfo();
                    showPage(1, "面料信息");
                } else if (index == -2) {
                    fabricType = -2;
                    typeFragment.resetForAdd();
                    showPage(3, "添加款式");
                } else {
                    fabricType = index;
                    typeFragment.openSku(index, needChange);
                    showPage(3, "款式详情");
                }
            }
        });
        // Only the next action moves on: it clears the category's finished flag, reloads the
        // editable form and shows page 2.
        lookInfoFragment = new EditFabricLookInfoFragment(new EditFabricLookInfoFragment.ActionListener() {
            @Override
            public void onAction(boolean isNext, int skuPosition) {
                if (isNext) {
                    category.setIsFinish(false);
                    infoFragment.loadFabricData();
                    showPage(2, "编辑面料信息");
                }
            }
        });
        // State 0 reloads the overview and returns to it; any other state goes to the first
        // category page.
        infoFragment = new EditFabricInfoFragment(new EditFabricInfoFragment.OnStepChangeListener() {
            @Override
            public void onStepChanged(boolean isClickNext, int state) {
                if (state == 0) {
                    fabricFragment.loadFabricDetail();
                    showPage(0, "编辑面料");
                } else {
                    showPage(4, "选择分类");
                }
            }
        });
        // After a successful save the overview is reloaded so it lists the saved style; a failed
        // save stays on the style page.
        typeFragment = new EditFabricTypeFragment(new EditFabricTypeFragment.OnSaveListener() {
            @Override
            public void onSaved(boolean saved) {
                if (saved) {
                    fabricFragment.loadFabricDetail();
                    showPage(0, "编辑面料");
                }
            }
        });
        // Category pages chain from 4 to 5 to 6 and end on the edit form; the second page's -1
        // also returns to the form.
        ReleaseFabricFirstLevelCategoryFragment firstFragment = new ReleaseFabricFirstLevelCategoryFragment(category,
                new ReleaseFabricFirstLevelCategoryFragment.FirstLevelCategorySelectListener() {
                    @Override
                    public void onCategorySelected(boolean select, int index) {
                        firstCategoryId = index;
                        showPage(5, "选择分类");
                    }
                });
        ReleaseFabricSecondLevelCategoryFragment secondFragment = new ReleaseFabricSecondLevelCategoryFragment("edit", category,
                new ReleaseFabricSecondLevelCategoryFragment.SecondLevelCategorySelectListener() {
                    @Override
                    public void onCategorySelected(boolean select, int item) {
                        if (item == -1) {
                            showPage(2, "编辑面料信息");
                        } else {
                            secondCategoryId = item;
                            showPage(6, "选择分类");
                        }
                    }
                });
        ReleaseFabricThirdLevelCategoryFragment thirdFragment = new ReleaseFabricThirdLevelCategoryFragment("edit", category,
                new ReleaseFabricThirdLevelCategoryFragment.OnCategorySelectedListener() {
                    @Override
                    public void onSelected(boolean isSelected) {
                        showPage(2, "编辑面料信息");
                    }
                });
        fragments.add(fabricFragment);
        fragments.add(lookInfoFragment);
        fragments.add(infoFragment);
        fragments.add(typeFragment);
        fragments.add(firstFragment);
        fragments.add(secondFragment);
        fragments.add(thirdFragment);
        // Every page stays alive, so each fragment keeps its state while another is shown.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(new MainActivityAdapter(getSupportFragmentManager(), fragments));
        titleText.setText("编辑面料");
        // Paired with unregisterReceiver in onDestroy.
        registerReceiver(imMessageReceiver, new IntentFilter("IM_message"));
    }

    @Override
    protected void initData() {
    }

    /**
     * MyFabricStyleAdapter 的“编辑”：打开该款式的可编辑表单
     */
    public void showFabricType(int position) {
        fabricType = position;
        typeFragment.loadSku(position);
        showPage(3, "编辑款式");
    }

    /**
     * Switches without smooth scrolling, so jumps across pages do not animate through the pages
     * between.
     */
    private void showPage(int page, String title) {
        viewPager.setCurrentItem(page, false);
        titleText.setText(title);
    }

    /**
     * Pages 2, 4, 5 and 6 each go one step back; pages 1 and 3 fall to the default and return to
     * the overview.
     */
    private void handleBack() {
        switch (viewPager.getCurrentItem()) {
            case 0:
                finish();
                break;
            case 2:
                showPage(1, "面料信息");
                break;
            case 4:
                showPage(2, "编辑面料信息");
                break;
            case 5:
                showPage(4, "选择分类");
                break;
            case 6:
                showPage(5, "选择分类");
                break;
            default:
                showPage(0, "编辑面料");
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key follows the same page steps as the on-screen back button instead of closing
        // the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getMesage(findViewById(R.id.edit_message));
    }

    /**
     * On an IM_message broadcast, stores its result extra in MyApplication.flagN and shows the red
     * dot only when it is true.
     */
    private BroadcastReceiver imMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            MyApplication.flagN = intent.getBooleanExtra("result", false);
            redDot.setVisibility(MyApplication.flagN ? View.VISIBLE : View.GONE);
        }
    };

    @Override
    protected void onDestroy() {
        unregisterReceiver(imMessageReceiver);
        super.onDestroy();
    }
}
