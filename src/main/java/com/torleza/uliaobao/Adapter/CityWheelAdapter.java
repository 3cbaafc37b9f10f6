/*
 * Supplies a wheel with the cities of one province, each row showing the bean's getcValue text
 * through the plain TextView rows of AbstractWheelAdapter.
 */
package com.torleza.uliaobao.Adapter;

import android.content.Context;

import com.torleza.uliaobao.Bean.CitiesBean;

import java.util.List;

/**
 * Wheel of the cities of one province.
 */
public class CityWheelAdapter<T extends CitiesBean> extends AbstractWheelAdapter {
    private List<T> cities;

    public CityWheelAdapter(Context context, List<T> cities) {
        super(context);
        this.cities = cities;
    }

    @Override
    public int getItemsCount() {
        // A null list counts as empty, so getItem returns null for every index and never reaches
        // getItemText.
        return cities == null ? 0 : cities.size();
    }

    @Override
    protected CharSequence getItemText(int index) {
        return cities.get(index).getcValue();
    }
}
