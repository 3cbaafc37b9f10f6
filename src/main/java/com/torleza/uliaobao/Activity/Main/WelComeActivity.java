/*
 * Shows a three-page swipeable introduction, then sends the user to a home screen chosen by a
 * stored identity value. initViews builds the pages, the adapter and a row of three indicator
 * dots, and records in shared preferences that the intro has been seen. initData must run after
 * it, because its listeners use the views and the dots array set up there. Selecting a page
 * repaints the dots, and on the last page it swaps the dots for a go button. That button and the
 * goto_home layout both call navigateToHome, which picks the next activity and finishes this one.
 */
package com.torleza.uliaobao.Activity.Main;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.torleza.uliaobao.Activity.Designer.DesignerHomeActivity;
import com.torleza.uliaobao.Activity.Fabricdealer.FabricDealerHomeActivity;
import com.torleza.uliaobao.Application.MyApplication;
import com.torleza.uliaobao.Base.BaseActivity;
import com.torleza.uliaobao.Fragment.FirstfirstFragm;
import com.torleza.uliaobao.R;

import java.util.ArrayList;
import java.util.List;

public class WelComeActivity extends BaseActivity {
    private ViewPager viewPager;
    private ImageView goImage;
    private WelComePagerAdapter adapter;
    private LinearLayout dotsLayout;
    private ImageView[] dots;
    private ImageView dot;
    private RelativeLayout homeLayout2;

    /**
     * Holds the page fragments in swipe order; the adapter reads this list directly, so its size
     * sets the page count.
     */
    private List<Fragment> fragments = new ArrayList<Fragment>();

    @Override
    protected int getLayoutId() {
        return R.layout.h_welcome_activity;
    }

    @Override
    protected void initViews() {
        viewPager = (ViewPager) findViewById(R.id.vp_welcome);
        goImage = (ImageView) findViewById(R.id.iv_go);
        dotsLayout = (LinearLayout) findViewById(R.id.appstart_image_lun);

        fragments.add(new FirstfirstFragm(R.drawable.z_daohang_first));
        fragments.add(new FirstfirstFragm(R.drawable.z_daohang_second));
        fragments.add(new FirstfirstFragm(R.drawable.z_daohang_thread));
        adapter = new WelComePagerAdapter(getSupportFragmentManager());
        homeLayout2 = (RelativeLayout) findViewById(R.id.goto_home);

        dotsLayout.removeAllViews();
        // The dot count is fixed at three to match the three fragments added above; adding a page
        // means changing this size, the loop bound and the modulo in onPageSelected.
        dots = new ImageView[3];
        for (int i = 0; i < 3; i++) {
            dot = new ImageView(WelComeActivity.this);
            // These sizes are raw pixels, not density-independent units.
            dot.setLayoutParams(new LinearLayout.LayoutParams(40, 40));
            dot.setPadding(10, 0, 10, 0);
            dots[i] = dot;
            // Page 0 is shown first, so its dot starts in the selected style.
            if (i == 0) {
                dots[0].setImageResource(R.drawable.dote_line);
            } else {
                dots[i].setImageResource(R.drawable.dote_point);
            }
            dotsLayout.addView(dots[i]);
        }

        viewPager.setAdapter(adapter);

        // The flag is written as soon as the intro is set up, not when the user leaves it, and
        // commit writes synchronously.
        MyApplication.preferences.edit().putString("isFirst", "false").commit();
        MyApplication.preferences.edit().putString("password", " ").commit();
    }

    @Override
    protected void initData() {

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Example: position 1 sets dots[1] to the line image and dots[0] and dots[2] to
                // the point image; the selected dot is set again on each pass but is never
                // switched to the point image.
                for (int i = 0; i < dots.length; i++) {
                    dots[position % 3].setImageResource(R.drawable.dote_line);
                    if (i != position % 3) {
                        dots[i].setImageResource(R.drawable.dote_point);
                    }
                }

                // Index 2 is the last of the three pages.
                if (position == 2) {
                    dotsLayout.setVisibility(View.GONE);
                    goImage.setVisibility(View.VISIBLE);
                    // A new listener replaces the previous one each time the last page is
                    // selected.
                    goImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            navigateToHome();
                        }
                    });
                } else {
                    goImage.setVisibility(View.GONE);
                    dotsLayout.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        homeLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateToHome();

            }
        });
    }

    private void navigateToHome() {
        // A missing identity key reads as "" and falls through to IdentityActivity; "2" leads to
        // the fabric dealer home and "1" to the designer home.
        if ("2".equals(MyApplication.preferences.getString("identity", ""))) {
            startActivity(new Intent(WelComeActivity.this, FabricDealerHomeActivity.class));
        } else if ("1".equals(MyApplication.preferences.getString("identity", ""))) {
            startActivity(new Intent(WelComeActivity.this, DesignerHomeActivity.class));
        } else {
            startActivity(new Intent(WelComeActivity.this, IdentityActivity.class));
        }
        // Finishing removes the intro from the back stack, so Back does not return to it.
        finish();
    }

    class WelComePagerAdapter extends FragmentPagerAdapter {

        public WelComePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Returns the prebuilt fragment instances held in the list rather than creating new ones.
         */
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

}
