/*
 * Pages a fixed list of views in a ViewPager and reports a page count given separately from the
 * number of views. Every position is mapped onto the list with position % count, and
 * getItemPosition answers POSITION_NONE, so each notifyDataSetChanged makes the pager rebuild its
 * pages through instantiateItem.
 */
package com.torleza.uliaobao.Adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class FittingVpAdapter extends PagerAdapter {
    private List<View> views;
    private int count;

    public FittingVpAdapter() {
    }

    public FittingVpAdapter(List<View> views, int count) {
        this.views = views;
        this.count = count;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView(views.get(position % count));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // addView throws if the view still has a parent; the error is only logged, and the same
        // view is returned either way.
        try {
            ((ViewPager) container).addView(views.get(position % count), 0);
        } catch (Exception e) {
            Log.e("zhou", "exception：" + e.getMessage());
        }
        return views.get(position % count);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

}
