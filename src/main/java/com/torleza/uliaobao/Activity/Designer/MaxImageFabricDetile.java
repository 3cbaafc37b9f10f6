/*
 * Shows a pager of MaxImageFabricFragment pages, one for each string in the "list" string-array
 * extra, above a row of dot indicators that follows the scroll position. initViews builds the
 * dots, fragments and adapter in one pass, and nothing is set up when the extra is absent;
 * initData is empty.
 */
package com.torleza.uliaobao.Activity.Designer;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torleza.uliaobao.Adapter.MainActivityAdapter;
import com.torleza.uliaobao.Base.BaseActivity;
import com.torleza.uliaobao.Fragment.MaxImageFabricFragment;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.utils.HackyViewPager;

import java.util.ArrayList;
import java.util.List;

public class MaxImageFabricDetile extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fabricdetile_maximage;
    }

    @Override
    protected void initViews() {
        List<String> l = new ArrayList<>();
            if (getIntent().getStringArrayListExtra("list") != null) {
                // ViewPager滑动
                HackyViewPager vp = (HackyViewPager) findViewById(R.id.max_detail_imgvp);
                // 小圆点的位置
                LinearLayout ll = (LinearLayout) findViewById(R.id.max_piant_image);
                l.addAll(getIntent().getStringArrayListExtra("list"));
                ArrayList<Fragment> list_image_fragment = new ArrayList<>();
                // Clears the dot container so it holds exactly one dot per entry; each dot is 40
                // by 40 with side padding, and only the first starts as current.
                ll.removeAllViews();
                // 滑动点集合
                final ArrayList<ImageView> list_dote = new ArrayList<>();
                // 把imageview存放到集合
                // 加入点
                for (int i = 0; i < l.size(); i++) {
                    ImageView point = new ImageView(this);
                    point.setLayoutParams(new LinearLayout.LayoutParams(40, 40));
                    point.setPadding(8, 0, 8, 0);
                    if (i == 0) {
                        point.setImageResource(R.drawable.slip_dote_current);
                    } else {
                        point.setImageResource(R.drawable.slip_dote_point);
                    }
                    list_dote.add(point);
                    ll.addView(list_dote.get(i));
                    // Built in the same loop as the dots, so fragment i and dot i share index i.
                    MaxImageFabricFragment fragment = new MaxImageFabricFragment(l.get(i));
                    list_image_fragment.add(fragment);
                }

                MainActivityAdapter<Fragment> fr = new MainActivityAdapter<>(getSupportFragmentManager(), list_image_fragment);
                vp.setAdapter(fr);
                vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        // onPageScrolled reports the leftmost visible page during a drag, so the
                        // current dot changes while scrolling rather than after the page settles.
                        // Positions run from 0 to n-1, so the modulo leaves them unchanged; with 3
                        // images, position 2 maps to dot 2.
                        int position1 = position % list_dote.size();
                        // 改变点
                        for (int i1 = 0; i1 < list_dote.size(); i1++) {
                            list_dote.get(i1).setImageResource(R.drawable.slip_dote_point);
                        }
                        list_dote.get(position1).setImageResource(R.drawable.slip_dote_current);

                    }

                    @Override
                    public void onPageSelected(int position) {

                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });

            }

    }

    @Override
    protected void initData() {

    }
}
