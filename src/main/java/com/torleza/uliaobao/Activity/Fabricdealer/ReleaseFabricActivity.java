/*
 * Runs a multi-page flow for publishing a fabric listing inside a six-page pager. The pages are
 * the fabric info form (0), the style/SKU form (1), the summary (2) and three levels of category
 * picker (3, 4, 5). Callbacks from the page fragments and the handleBack method move between
 * pages, set the title and update currentStep. The public static fields hold the draft beans, the
 * step and the category indices so other classes can reach them, and initViews resets them before
 * any page is built. The activity also hides the keyboard on taps outside a focused EditText and
 * toggles a red dot on "IM_message" broadcasts.
 */
package com.torleza.uliaobao.Activity.Fabricdealer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torleza.uliaobao.Activity.Main.AppStartActivity;
import com.torleza.uliaobao.Adapter.MainActivityAdapter;
import com.torleza.uliaobao.Application.MyApplication;
import com.torleza.uliaobao.Base.BaseActivity;
import com.torleza.uliaobao.Bean.FabricCategoryBean;
import com.torleza.uliaobao.Bean.FabricInfoBean;
import com.torleza.uliaobao.Bean.FabricInfoShowBean;
import com.torleza.uliaobao.Bean.FabricSKUBean;
import com.torleza.uliaobao.Bean.FabricSKUShowBean;
import com.torleza.uliaobao.Fragment.FabricCompleteFragment;
import com.torleza.uliaobao.Fragment.FabricInfoFragment;
import com.torleza.uliaobao.Fragment.FabricTypeFragment;
import com.torleza.uliaobao.Fragment.ReleaseFabricFirstLevelCategoryFragment;
import com.torleza.uliaobao.Fragment.ReleaseFabricSecondLevelCategoryFragment;
import com.torleza.uliaobao.Fragment.ReleaseFabricThirdLevelCategoryFragment;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.View.CustomView.CommonDialog;
import com.torleza.uliaobao.View.CustomView.CustomViewPager;

import java.util.ArrayList;

public class ReleaseFabricActivity extends BaseActivity {

    /**
     * Set in initViews and cleared in onDestroy only if it still points at this activity, so a
     * newer instance is not wiped by an older one's teardown.
     */
    public static ReleaseFabricActivity instance = null;
    public static FabricCategoryBean fabricCategoryBean = null;
    public static FabricInfoBean fabricInfoBean = null;
    public static FabricInfoShowBean fabricInfoShowBean = null;
    public static ArrayList<FabricSKUBean> fabricSkuBeans = new ArrayList<>();
    public static ArrayList<FabricSKUShowBean> fabricSkuShowBeans = new ArrayList<>();
    /**
     * Step values used here: 0 after a reset, 1 when the summary sends the user back to edit
     * fabric info, 2 on the SKU page, 3 on the summary; the info page's confirm callback treats 1
     * and 3 as "a style already exists".
     */
    public static int currentStep = 0;
    /**
     * Value from the summary page: -2 reopens the info form, -1 with step 3 opens a blank style
     * form, and anything else is passed to fillFromSku.
     */
    public static int selectedFabricId = -1;
    public static int firstLevelIndex = 0;
    public static int secondLevelIndex = 0;
    public static int thirdLevelSelection = 0;
    /**
     * Stays true until a style is saved; after that, back from the SKU page returns to the summary
     * instead of the info form.
     */
    public static boolean categoryBackEnabled = true;
    private LayoutInflater mInflater;
    private RelativeLayout mm_rl_back, mm_rl_choice;
    private TextView mm_tv_title;
    private CustomViewPager mm_vp;
    private MainActivityAdapter mm_adapter;
    private ArrayList<Fragment> mm_fragments = new ArrayList<>();
    private FabricInfoFragment fd_frag;
    private FabricTypeFragment fs_frag;
    private FabricCompleteFragment com_frag;
    private ReleaseFabricFirstLevelCategoryFragment fl_frag;
    private ReleaseFabricSecondLevelCategoryFragment sl_frag;
    private ReleaseFabricThirdLevelCategoryFragment tl_frag;

    private View mm_contentView;
    private PopupWindow mm_popupwinse;
    private ImageView redDot;
    private String accountIDFabric;
    private LinearLayout mm_homePage;
    private LinearLayout mm_messagePage;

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
        return R.layout.h_releasefabric_activity;
    }

    @Override
    protected void initViews() {
        instance = this;
        fabricCategoryBean = new FabricCategoryBean();
        fabricInfoBean = new FabricInfoBean();
        fabricInfoShowBean = new FabricInfoShowBean();
        currentStep = 0;
        categoryBackEnabled = true;
        fabricSkuBeans.clear();
        fabricSkuShowBeans.clear();
        // May be null if the preference was never written; it is stored on the draft as its uid
        // either way.
        accountIDFabric =MyApplication.preferences.getString("iAccountID", null);
        fabricInfoBean.setiUid(accountIDFabric);
        mInflater = LayoutInflater.from(instance);
        mm_rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        mm_rl_choice = (RelativeLayout) findViewById(R.id.rl_choice);
        mm_tv_title = (TextView) findViewById(R.id.tv_title);
        mm_vp = (CustomViewPager) findViewById(R.id.vp_release_fabric);

        mm_contentView = getLayoutInflater().inflate(R.layout.zc_fabric_detail_win, null);
        mm_homePage= (LinearLayout) mm_contentView.findViewById(R.id.home_page);
        mm_messagePage= (LinearLayout) mm_contentView.findViewById(R.id.message_page);

        mm_popupwinse = new PopupWindow(mm_contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        mm_popupwinse.setBackgroundDrawable(new BitmapDrawable());
        mm_popupwinse.setOutsideTouchable(false);
        mm_popupwinse.setFocusable(true);
        // A limit of 6 covers every page, so no page fragment is torn down while the user moves
        // through the flow and the entered data stays in place.
        mm_vp.setOffscreenPageLimit(6);
        // The pages need the data dictionary; if it is not loaded yet, the work goes to
        // AppStartActivity.loadDataDictionary instead of building the pages here.
        if (!MyApplication.dataDictLoaded)
            AppStartActivity.loadDataDictionary(instance);
        else
            setupFragments();
        Log.e("123", "MyApplication.getFenlie==" + MyApplication.dataDictLoaded);
        redDot = (ImageView)findViewById(R.id.base_msg_red);
        registerMessageReceiver();
        setListeners();
    }

    private void setupFragments() {
        // selectInt 0 means the info form was confirmed. Any other value opens the first category
        // page (3). On the first pass (step 0), confirming goes to the SKU page with step 2. After
        // the summary sent the user back (step 1), or while on step 3, it jumps straight to the
        // summary with step 3.
        fd_frag = new FabricInfoFragment(new FabricInfoFragment.FabricSelectListener() {
            @Override
            public void onSelect(boolean success, int selectInt) {
                if (success) {
                    if (selectInt == 0) {
                        Log.e("123", "tagFrag==" + ReleaseFabricActivity.currentStep);
                        if (ReleaseFabricActivity.currentStep == 3 || ReleaseFabricActivity.currentStep == 1) {
                            mm_vp.setCurrentItem(2, false);
                            mm_tv_title.setText("保存面料");
                            com_frag.showSummary();
                            ReleaseFabricActivity.currentStep = 3;
                        } else {
                            mm_vp.setCurrentItem(1, true);
                            mm_tv_title.setText("添加款式");
                            ReleaseFabricActivity.currentStep = 2;
                        }
                    } else {
                        mm_vp.setCurrentItem(3, false);
                        mm_tv_title.setText("添加面料");
                    }
                }
            }
        });
        // Only a save that produced a style moves on. It shows the summary, sets step 3 and
        // switches off back-to-info navigation from the SKU page.
        fs_frag = new FabricTypeFragment(new FabricTypeFragment.OnSaveListener() {
            @Override
            public void onSaveResult(boolean haveSKU) {
                if (haveSKU) {
                    mm_tv_title.setText("保存面料");
                    mm_vp.setCurrentItem(2, true);
                    ReleaseFabricActivity.categoryBackEnabled = false;
                    com_frag.showSummary();
                    ReleaseFabricActivity.currentStep = 3;
                }
            }
        });
        // Calls with fromAdd false are ignored. For example, id -1 while on step 3 clears the SKU
        // form for a new style. An id of 7 goes to fillFromSku(7). An id of -1 on any other step
        // also reaches the fillFromSku branch.
        com_frag = new FabricCompleteFragment(new FabricCompleteFragment.CompleteActionListener() {
            @Override
            public void onAction(boolean fromAdd, int fabricID) {
                if (fromAdd) {
                    selectedFabricId = fabricID;
                    if (selectedFabricId == -2) {
                        mm_tv_title.setText("添加面料");
                        mm_vp.setCurrentItem(0, false);
                        ReleaseFabricActivity.currentStep = 1;
                    } else if (selectedFabricId == -1&&ReleaseFabricActivity.currentStep==3) {
                        mm_vp.setCurrentItem(1, true);
                        mm_tv_title.setText("添加款式");
                        ReleaseFabricActivity.currentStep = 2;
                        fs_frag.resetForm();
                    }
                    else{
                        mm_vp.setCurrentItem(1, true);
                        mm_tv_title.setText("添加款式");
                        ReleaseFabricActivity.currentStep = 2;
                        fs_frag.fillFromSku(selectedFabricId);
                    }
                }
            }
        });
        // Remembers the chosen first-level row and moves on to the second-level page (4).
        fl_frag = new ReleaseFabricFirstLevelCategoryFragment(fabricCategoryBean, new ReleaseFabricFirstLevelCategoryFragment.FirstLevelCategorySelectListener() {
            @Override
            public void onCategorySelected(boolean success, int l1Position) {
                firstLevelIndex = l1Position;
                mm_vp.setCurrentItem(4, true);
                mm_tv_title.setText("添加面料");
            }
        });
        sl_frag = new ReleaseFabricSecondLevelCategoryFragment("release", fabricCategoryBean, new ReleaseFabricSecondLevelCategoryFragment.SecondLevelCategorySelectListener() {
            @Override
            public void onCategorySelected(boolean success, int l2Position) {
                // A position of -1 abandons the category choice and returns to the info form
                // without touching secondLevelIndex.
                if (l2Position == -1) {
                    mm_vp.setCurrentItem(0, false);
                    mm_tv_title.setText("添加面料");
                } else {
                    secondLevelIndex = l2Position;
                    mm_vp.setCurrentItem(5, true);
                    mm_tv_title.setText("添加面料");
                }
            }
        });
        // Every result returns to the info form; the confirmed flag is not consulted here.
        tl_frag = new ReleaseFabricThirdLevelCategoryFragment("release", fabricCategoryBean, new ReleaseFabricThirdLevelCategoryFragment.OnCategorySelectedListener() {
            @Override
            public void onSelected(boolean confirmed) {
                mm_vp.setCurrentItem(0, false);
                mm_tv_title.setText("添加面料");
            }
        });
        // The order of these adds fixes the page indices that every setCurrentItem call and
        // handleBack rely on; reordering them breaks navigation.
        mm_fragments.add(fd_frag);
        mm_fragments.add(fs_frag);
        mm_fragments.add(com_frag);
        mm_fragments.add(fl_frag);
        mm_fragments.add(sl_frag);
        mm_fragments.add(tl_frag);
        mm_adapter = new MainActivityAdapter(getSupportFragmentManager(), mm_fragments);
        mm_vp.setAdapter(mm_adapter);
    }

    private void setListeners() {
        mm_rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBack();
            }
        });
        mm_rl_choice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A second tap while the popup is open does nothing, so it is never shown twice.
                if (!mm_popupwinse.isShowing()) {
                    mm_popupwinse.showAsDropDown(v, 0, 0);
                }
            }
        });
        mm_homePage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "flage" extra is passed along to the dealer home screen.
                Intent i=new Intent(ReleaseFabricActivity.instance, FabricDealerHomeActivity.class);
                i.putExtra("flage","sucre");
                startActivity(i);
            }
        });
    }

    @Override
    protected void initData() {
    }

    /**
     * Each category page steps back one level (5→4→3) and page 3 returns to the info form. The
     * summary also returns to the info form. From the SKU page, back depends on
     * categoryBackEnabled: to the info form before any style was saved, to the summary (step 3)
     * after. On page 0 the abandon dialog is shown.
     */
    private void handleBack() {
        if (mm_vp.getCurrentItem() == 1 && ReleaseFabricActivity.categoryBackEnabled) {
            mm_tv_title.setText("添加面料");
            mm_vp.setCurrentItem(0, true);
        } else if(mm_vp.getCurrentItem()==1){
            mm_tv_title.setText("保存面料");
            currentStep=3;
            mm_vp.setCurrentItem(2, false);
        }
        else if (mm_vp.getCurrentItem() == 2) {
            mm_tv_title.setText("添加面料");
            mm_vp.setCurrentItem(0, false);
        } else if (mm_vp.getCurrentItem() == 3) {
            mm_tv_title.setText("添加面料");
            mm_vp.setCurrentItem(0, false);
        } else if (mm_vp.getCurrentItem() == 4) {
            mm_tv_title.setText("添加面料");
            mm_vp.setCurrentItem(3, true);
        } else if (mm_vp.getCurrentItem() == 5) {
            mm_tv_title.setText("添加面料");
            mm_vp.setCurrentItem(4, true);
        }else
            showAbandonDialog();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key keeps the platform from finishing the activity directly, so
        // page-by-page back and the abandon prompt always apply.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * On confirm, currentStep is reset and both static SKU lists are cleared before finishing, so
     * a later publish does not inherit this draft. The isFinishing checks keep the dialog from
     * being shown or acted on while the activity is already closing.
     */
    private void showAbandonDialog() {
        CommonDialog dia = new CommonDialog.DialogBuilder(instance).setMessage("确认放弃此次发布？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (!instance.isFinishing()) {
                    ReleaseFabricActivity.currentStep = 0;
                    ReleaseFabricActivity.fabricSkuBeans.clear();
                    ReleaseFabricActivity.fabricSkuShowBeans.clear();
                    instance.finish();
                }
                dialog.dismiss();
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create();
        // Touches outside the dialog do not dismiss it, so leaving needs an explicit choice.
        dia.setCanceledOnTouchOutside(false);
        if (!instance.isFinishing()) {
            dia.show();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the press that starts a gesture can hide the keyboard; it is then passed to the
        // normal dispatch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (shouldHideKeyboard(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // Later events go to the window and fall back to onTouchEvent, which matches the default
        // dispatch order for them.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    // True when the focused view is an EditText and the touch lies outside its bounds.
    public boolean shouldHideKeyboard(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            // Bounds come from the view's window position plus its size. For example, left 100 and
            // width 200 give an x range of 100 to 300, so a tap at x 350 returns true. The
            // comparisons are strict, so a tap exactly on an edge also counts as outside.
            int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Calls the inherited getMesage with the edit_message view on every resume.
        getMesage(findViewById(R.id.edit_message));
    }

    private BroadcastReceiver imMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing "result" extra counts as false and hides the dot. The same flag is
            // mirrored into MyApplication.flagN for other screens.
            if ("IM_message".equals(intent.getAction())) {
                boolean flagMessage = intent.getBooleanExtra("result", false);
                if(flagMessage) {
                    MyApplication.flagN=true;
                    redDot.setVisibility(View.VISIBLE);
                }else {
                    MyApplication.flagN=false;
                    redDot.setVisibility(View.GONE);
                }
            }
        }
    };

    /**
     * Registered once from initViews and unregistered in onDestroy; the two calls must stay
     * paired, or unregisterReceiver fails for a receiver that was never registered.
     */
    public void registerMessageReceiver() {
        IntentFilter exitFilter2 = new IntentFilter();
        exitFilter2.addAction("IM_message");
        registerReceiver(imMessageReceiver, exitFilter2);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(imMessageReceiver);
        // The identity check keeps a newer activity's reference from being cleared when an older
        // one is destroyed after it started.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
