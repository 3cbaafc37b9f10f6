/*
 * Hosts four fabric-list fragments in a ViewPager behind four tabs, plus a top popup for keyword
 * search. Tab clicks move the pager, and the pager's page-change callback recolours the tabs. The
 * search is not run here: it goes out as a "SelectMyFabric" broadcast carrying the keyword, and a
 * "SelectMyFabricNoData" broadcast with result true shows a not-found toast. The receiver is
 * registered in initViews and unregistered in onDestroy.
 */
package com.torleza.uliaobao.Activity.User;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torleza.uliaobao.Adapter.MainActivityAdapter;
import com.torleza.uliaobao.Base.BaseActivity;
import com.torleza.uliaobao.Fragment.MyFabricAllFragment;
import com.torleza.uliaobao.Fragment.MyFabricNoPassFragment;
import com.torleza.uliaobao.Fragment.MyFabricPassFragment;
import com.torleza.uliaobao.Fragment.MyFabricWaitFragment;
import com.torleza.uliaobao.Fragment.UserMyFabricBaseFragment;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Util.ToastUtil;

import java.util.ArrayList;

/**
 * 我的面料：全部、已通过、待审核、未通过
 */
public class userMyFabric extends BaseActivity {
    private RelativeLayout backLayout, popupBackLayout, popupSelectLayout;
    private ImageView searchButton;
    private EditText searchInput;
    private PopupWindow popupWindow;
    private ViewPager viewPager;
    /**
     * Tab texts and indicators are parallel arrays indexed like the fragments list and the pager
     * pages: 0 all, 1 passed, 2 waiting, 3 not passed.
     */
    private TextView[] tabTexts;
    private View[] tabIndicators;
    private ArrayList<UserMyFabricBaseFragment> fragments = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.z_user_myfabric_activity;
    }

    @Override
    protected void initViews() {
        backLayout = (RelativeLayout) findViewById(R.id.user_myfabric_back);
        searchButton = (ImageView) findViewById(R.id.user_myfabric_search);
        tabTexts = new TextView[]{(TextView) findViewById(R.id.user_myfabric_alltv), (TextView) findViewById(R.id.user_myfabric_passtv),
                (TextView) findViewById(R.id.user_myfabric_waittv), (TextView) findViewById(R.id.user_myfabric_nopasstv)};
        tabIndicators = new View[]{findViewById(R.id.user_myfabric_line1), findViewById(R.id.user_myfabric_line2),
                findViewById(R.id.user_myfabric_line3), findViewById(R.id.user_myfabric_line4)};
        fragments.add(new MyFabricAllFragment());
        fragments.add(new MyFabricPassFragment());
        fragments.add(new MyFabricWaitFragment());
        fragments.add(new MyFabricNoPassFragment());
        viewPager = (ViewPager) findViewById(R.id.myfabric_viewpager);
        // With four pages, a limit of 4 keeps every fragment alive, so switching tabs does not
        // recreate them.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setAdapter(new MainActivityAdapter(getSupportFragmentManager(), fragments));
        viewPager.setCurrentItem(0);
        // Called directly because the page-change listener is only attached in initData, so
        // setCurrentItem(0) here does not colour the first tab.
        selectTab(0);

        View popupView = getLayoutInflater().inflate(R.layout.z_popwin_selectmy, null);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
        // The background drawable is set together with outside-touchable and focusable so that a
        // touch outside the popup or the back key can dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // Set once here, so every dismissal goes through BackgroundRestorer: an outside touch, the
        // back key, or a dismiss call in code.
        popupWindow.setOnDismissListener(new BackgroundRestorer());
        popupBackLayout = (RelativeLayout) popupView.findViewById(R.id.popwin_balckmy);
        popupSelectLayout = (RelativeLayout) popupView.findViewById(R.id.pop_selectmy);
        searchInput = (EditText) popupView.findViewById(R.id.pop_etmy);

        registerReceiver(noDataReceiver, new IntentFilter("SelectMyFabricNoData"));
    }

    @Override
    protected void initData() {
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        for (int i = 0; i < tabTexts.length; i++) {
            // The index is copied into a final local for the listener, which is set on each tab
            // text's parent view rather than on the text.
            final int index = i;
            ((View) tabTexts[i].getParent()).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(index);
                }
            });
        }
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The guard stops a second tap from showing the popup again while it is open.
                if (!popupWindow.isShowing()) {
                    popupWindow.showAtLocation(searchButton, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                    setWindowAlpha(0.5f);
                }
            }
        });
        popupBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // Closing without searching also clears the typed keyword.
                searchInput.setText("");
            }
        });
        popupSelectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                search();
                // Any editor action runs the search; returning false leaves the action unconsumed,
                // so default handling still runs.
                return false;
            }
        });
    }

    // 按关键字搜索，关键字为空时回到按状态显示
    private void search() {
        // Read before the popup is dismissed, since the input is cleared at the end.
        String keyword = searchInput.getText().toString().trim();
        popupWindow.dismiss();
        Intent intent = new Intent("SelectMyFabric");
        intent.putExtra("result", true);
        intent.putExtra("keyword", keyword);
        // Tab "1" marks a keyword search and "0" an empty one; a keyword of only spaces trims to
        // empty and sends "0".
        intent.putExtra("tab", keyword.length() > 0 ? "1" : "0");
        sendBroadcast(intent);
        searchInput.setText("");
    }

    private void selectTab(int index) {
        for (int i = 0; i < tabTexts.length; i++) {
            // Only the selected index gets the theme colour and a visible indicator; INVISIBLE
            // keeps the other indicators' space so the row does not shift.
            tabTexts[i].setTextColor(i == index ? getResources().getColor(R.color.blue_theme) : Color.parseColor("#333333"));
            tabIndicators[i].setVisibility(i == index ? View.VISIBLE : View.INVISIBLE);
        }
    }

    private BroadcastReceiver noDataReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getBooleanExtra("result", false)) {
                ToastUtil.showToast(userMyFabric.this, "没有找到相关面料");
            }
        }
    };

    @Override
    protected void onDestroy() {
        unregisterReceiver(noDataReceiver);
        super.onDestroy();
    }
}
