/*
 * Supplies a wheel with the districts of one city, each row showing the bean's getdValue text
 * through the plain TextView rows of AbstractWheelAdapter.
 */
package com.torleza.uliaobao.Adapter;

import android.content.Context;

import com.torleza.uliaobao.Bean.DistrictsBean;

import java.util.List;

/**
 * Wheel of the districts of one city.
 */
public class DistrictWheelAdapter<T extends DistrictsBean> extends AbstractWheelAdapter {
    private List<T> districts;

    public DistrictWheelAdapter(Context context, List<T> districts) {
        super(context);
        this.districts = districts;
    }

    @Override
    public int getItemsCount() {
        // A null list counts as empty, so getItem returns null for every index and never calls
        // getItemText.
        return districts == null ? 0 : districts.size();
    }

    @Override
    protected CharSequence getItemText(int index) {
        return districts.get(index).getdValue();
    }
}
