/*
 * Shows the user's purchase requests in five pages held by a ViewPager, one MyBuyBaseFragment per
 * tab. A tab click sets the pager page and calls selectTab with the page index plus one. A swipe
 * reaches selectTab through the page-change listener, so header colors and underline indicators
 * follow the pager either way. A full-screen popup takes search keywords and sends them out in a
 * broadcast with the action "com.torleza.uliaobao.Activity.User.UserMyBuy". The window is dimmed
 * while the popup shows, and the popup's dismiss listener restores it.
 */
package com.torleza.uliaobao.Activity.User;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torleza.uliaobao.Adapter.MainActivityAdapter;
import com.torleza.uliaobao.Base.BaseActivity;
import com.torleza.uliaobao.Bean.FindForRecordBean;
import com.torleza.uliaobao.Fragment.AllFragment;
import com.torleza.uliaobao.Fragment.CompleteFragment;
import com.torleza.uliaobao.Fragment.MyBuyBaseFragment;
import com.torleza.uliaobao.Fragment.NoPassFragment;
import com.torleza.uliaobao.Fragment.PurchaseFragment;
import com.torleza.uliaobao.Fragment.ShenHeFragment;
import com.torleza.uliaobao.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Timer;

/*
*
* 个人中心我的求购
* */
public class userMyBuy extends BaseActivity {
    private int tabStatus;
    /**
     * Each tab has a header layout, a text and an indicator layout whose visibility marks the
     * selected tab; the last two layouts belong to the search popup view, not the activity layout.
     */
    private RelativeLayout backLayout, allTab, buyingTab, auditingTab, finishedTab, noPassTab, allIndicator, buyingIndicator, auditingIndicator, finishedIndicator, noPassIndicator, popupBackLayout, popupSelectLayout;
    private TextView allText, buyingText, auditingText, finishedText, noPassText;
    ArrayList<FindForRecordBean> records = new ArrayList<>();
    Timer timer = new Timer();
    private int pageIndex = 0, pageSize = 1;
    private ImageView searchButton;
    private EditText searchInput;
    /**
     * Text of the most recent search, read from the popup input at submit time.
     */
    private String keywords;
    private ViewPager viewPager;
    private MainActivityAdapter pagerAdapter;
    private PopupWindow popupWindow;
    private View popupView;
    private String auditStatus = "";
    private String tabStatusText = "";

    /**
     * The order of the adds below fixes the page index: 0 AllFragment, 1 PurchaseFragment, 2
     * ShenHeFragment, 3 CompleteFragment, 4 NoPassFragment. selectTab numbers the same tabs 1 to
     * 5.
     */
    private ArrayList<MyBuyBaseFragment> fragments = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.z_user_myqiugou_activity;
    }

    @Override
    protected void initViews() {
        backLayout = (RelativeLayout) findViewById(R.id.user_myqiugou_black);
        allTab = (RelativeLayout) findViewById(R.id.user_myqiugou_quanbu);
        buyingTab = (RelativeLayout) findViewById(R.id.user_myqiugou_qiugou);
        auditingTab = (RelativeLayout) findViewById(R.id.user_myqiugou_shenhe);
        finishedTab = (RelativeLayout) findViewById(R.id.user_myqiugou_wancheng);
        noPassTab = (RelativeLayout) findViewById(R.id.user_myqiugou_weiguo);
        allIndicator = (RelativeLayout) findViewById(R.id.user_myqiugou_landi1);
        buyingIndicator = (RelativeLayout) findViewById(R.id.user_myqiugou_landi2);
        auditingIndicator = (RelativeLayout) findViewById(R.id.user_myqiugou_landi3);
        finishedIndicator = (RelativeLayout) findViewById(R.id.user_myqiugou_landi4);
        noPassIndicator = (RelativeLayout) findViewById(R.id.user_myqiugou_landi5);
        searchButton = (ImageView) findViewById(R.id.user_myqiugou_search);
        allText = (TextView) findViewById(R.id.user_mybuy_all);
        buyingText = (TextView) findViewById(R.id.user_mybuy_buying);
        auditingText = (TextView) findViewById(R.id.user_mybuy_auditing);
        finishedText = (TextView) findViewById(R.id.user_mybuy_buyifinish);
        noPassText = (TextView) findViewById(R.id.user_mybuy_auditfinish);
        fragments.add(new AllFragment());
        fragments.add(new PurchaseFragment());
        fragments.add(new ShenHeFragment());
        fragments.add(new CompleteFragment());
        fragments.add(new NoPassFragment());


        viewPager = (ViewPager) findViewById(R.id.buy_viewpager);
        pagerAdapter = new MainActivityAdapter(getSupportFragmentManager(), fragments);
        // A limit of 5 covers the four other pages any page can have, so all five fragments stay
        // created and keep their state while tabs change.
        viewPager.setOffscreenPageLimit(5);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        // The page-change listener is attached only later in setListeners, so the header for the
        // starting page 0 is set here by hand as tab 1.
        selectTab(1);
        popupView = getLayoutInflater().inflate(R.layout.z_popwin_selectmy, null);
        // The popup fills the screen and is made focusable so the search field can take keyboard
        // input. A background drawable together with outside-touchable lets touches outside the
        // content close it.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        // The dismiss listener restores full window opacity, so every way the popup closes undoes
        // the dimming, not only the buttons below.
        popupWindow.setOnDismissListener(new PopupDismissListener());
        popupWindow.setFocusable(true);
        // These views live in the popup's own layout, so they are looked up on popupView rather
        // than on the activity.
        popupBackLayout = (RelativeLayout) popupView.findViewById(R.id.popwin_balckmy);
        popupSelectLayout = (RelativeLayout) popupView.findViewById(R.id.pop_selectmy);
        searchInput = (EditText) popupView.findViewById(R.id.pop_etmy);

        // Listeners are attached last because they use the popup views found just above.
        setListeners();
    }

    @Override
    protected void initData() {
    }



    private void setListeners() {
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int position, KeyEvent event) {
                // Fires for any editor action, including on an empty search. The text is broadcast
                // with flag true and the field is cleared for the next search. Returning false
                // leaves the action's default handling in place.
                keywords = searchInput.getText().toString();
                popupWindow.dismiss();
                // The search is not applied in this class; it is only broadcast under this action
                // string, for any receiver registered for it.
                Intent intent = new Intent("com.torleza.uliaobao.Activity.User.UserMyBuy");
                intent.putExtra("keywords", keywords);
                intent.putExtra("flag", true);
                sendBroadcast(intent);
                searchInput.setText("");
                return false;
            }
        });
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The isShowing check stops a second tap from showing the popup again and
                // re-applying the dim. The search view serves only as the parent whose window the
                // popup attaches to.
                if (!popupWindow.isShowing()) {
                    popupWindow.showAtLocation((View) userMyBuy.this.findViewById(R.id.user_myqiugou_search), Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                    // Halves the opacity of the whole activity window while the popup is up.
                    setWindowAlpha(0.5f);
                }
            }
        });
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        popupBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancels the search: the popup closes and the input is cleared without sending a
                // broadcast.
                popupWindow.dismiss();
                searchInput.setText("");
            }
        });
        popupSelectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same submit path as the keyboard action: read the text, close the popup,
                // broadcast, clear the field.
                keywords = searchInput.getText().toString();
                popupWindow.dismiss();
                Intent intent = new Intent("com.torleza.uliaobao.Activity.User.UserMyBuy");
                intent.putExtra("keywords", keywords);
                intent.putExtra("flag", true);
                sendBroadcast(intent);
                searchInput.setText("");
            }
        });
        buyingTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Every tab click pairs page index n with tab number n + 1; buying is page 1 and
                // tab 2.
                viewPager.setCurrentItem(1);
                selectTab(2);

            }
        });
        finishedTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPager.setCurrentItem(3);
                selectTab(4);

            }
        });
        auditingTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                viewPager.setCurrentItem(2);
                selectTab(3);
            }
        });
        noPassTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPager.setCurrentItem(4);
                selectTab(5);
            }
        });
        allTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPager.setCurrentItem(0);
                selectTab(1);
            }
        });
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // With five pages i is always 0 to 4, so each page maps straight to tab i + 1;
                // e.g. swiping to page 3 selects tab 4. When a tab click changes the page, this
                // runs as well, so selectTab gets the same value twice.
                switch (i % 5) {
                    case 0:
                        selectTab(1);
                        break;
                    case 1:
                        selectTab(2);
                        break;
                    case 2:
                        selectTab(3);
                        break;
                    case 3:
                        selectTab(4);
                        break;
                    case 4:
                        selectTab(5);
                        break;
                    default:
                        selectTab(1);
                        break;
                }

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Recolors all five header texts and shows only the chosen tab's indicator. Every case sets
     * all ten views, so the result does not depend on the previous tab. Cases 2 to 5 also record a
     * status value; a position outside 1 to 5 changes nothing.
     */
    private void selectTab(int position) {
        switch (position) {
            case 1:
                allText.setTextColor(getResources().getColor(R.color.blue_theme));
                noPassText.setTextColor(Color.parseColor("#333333"));
                buyingText.setTextColor(Color.parseColor("#333333"));
                finishedText.setTextColor(Color.parseColor("#333333"));
                auditingText.setTextColor(Color.parseColor("#333333"));
                allIndicator.setVisibility(View.VISIBLE);
                noPassIndicator.setVisibility(View.INVISIBLE);
                finishedIndicator.setVisibility(View.INVISIBLE);
                buyingIndicator.setVisibility(View.INVISIBLE);
                auditingIndicator.setVisibility(View.INVISIBLE);
                break;
            case 2:
                allText.setTextColor(Color.parseColor("#333333"));
                noPassText.setTextColor(Color.parseColor("#333333"));
                buyingText.setTextColor(getResources().getColor(R.color.blue_theme));
                finishedText.setTextColor(Color.parseColor("#333333"));
                auditingText.setTextColor(Color.parseColor("#333333"));
                allIndicator.setVisibility(View.INVISIBLE);
                noPassIndicator.setVisibility(View.INVISIBLE);
                finishedIndicator.setVisibility(View.INVISIBLE);
                buyingIndicator.setVisibility(View.VISIBLE);
                auditingIndicator.setVisibility(View.INVISIBLE);
                // The buying tab leaves tabStatus at 0 and tabStatusText at "0"; the finished tab
                // sets tabStatusText to "1".
                tabStatus = 0;
                tabStatusText = tabStatus + "";
                break;
            case 3:
                allText.setTextColor(Color.parseColor("#333333"));
                noPassText.setTextColor(Color.parseColor("#333333"));
                buyingText.setTextColor(Color.parseColor("#333333"));
                finishedText.setTextColor(Color.parseColor("#333333"));
                auditingText.setTextColor(getResources().getColor(R.color.blue_theme));
                allIndicator.setVisibility(View.INVISIBLE);
                noPassIndicator.setVisibility(View.INVISIBLE);
                finishedIndicator.setVisibility(View.INVISIBLE);
                buyingIndicator.setVisibility(View.INVISIBLE);
                auditingIndicator.setVisibility(View.VISIBLE);
                // auditStatus becomes "0" for the auditing tab and "2" for the not-passed tab;
                // other tabs leave its last value in place.
                auditStatus = "0";
                break;
            case 4:
                allText.setTextColor(Color.parseColor("#333333"));
                noPassText.setTextColor(Color.parseColor("#333333"));
                buyingText.setTextColor(Color.parseColor("#333333"));
                finishedText.setTextColor(getResources().getColor(R.color.blue_theme));
                auditingText.setTextColor(Color.parseColor("#333333"));
                allIndicator.setVisibility(View.INVISIBLE);
                noPassIndicator.setVisibility(View.INVISIBLE);
                finishedIndicator.setVisibility(View.VISIBLE);
                buyingIndicator.setVisibility(View.INVISIBLE);
                auditingIndicator.setVisibility(View.INVISIBLE);
                tabStatusText = "1";
                break;
            case 5:
                allText.setTextColor(Color.parseColor("#333333"));
                noPassText.setTextColor(getResources().getColor(R.color.blue_theme));
                buyingText.setTextColor(Color.parseColor("#333333"));
                finishedText.setTextColor(Color.parseColor("#333333"));
                auditingText.setTextColor(Color.parseColor("#333333"));
                allIndicator.setVisibility(View.INVISIBLE);
                noPassIndicator.setVisibility(View.VISIBLE);
                finishedIndicator.setVisibility(View.INVISIBLE);
                buyingIndicator.setVisibility(View.INVISIBLE);
                auditingIndicator.setVisibility(View.INVISIBLE);
                auditStatus = "2";
                break;
        }
    }

    @Override
    public void setWindowAlpha(float alpha) {
        // Changes the alpha of the activity's own window, so everything behind the popup fades;
        // passing 1 makes it fully opaque again.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }
    /**
     * 开启一个popwindow隐藏监听
     */
    class PopupDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            // Runs on every dismissal, whether from a button, a submit, an outside touch or the
            // back key.
            setWindowAlpha(1);
        }
    }



    @Override
    protected void onResume() {
        super.onResume();
        // The analytics onResume here is paired with onPause below so session time covers only the
        // visible period.
        MobclickAgent.onResume(this);

    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        timer.cancel();
        super.onDestroy();
    }


}
