/*
 * Supplies a wheel with dictionary entries, each row showing the bean's getValue text through the
 * plain TextView rows of AbstractWheelAdapter.
 */
package com.torleza.uliaobao.Adapter;

import android.content.Context;

import com.torleza.uliaobao.Bean.ClassificationBean;

import java.util.List;

/**
 * Wheel of dictionary entries, showing each entry's value.
 */
public class ListWheelAdapter<T extends ClassificationBean> extends AbstractWheelAdapter {
    private List<T> items;

    public ListWheelAdapter(Context context, List<T> items) {
        super(context);
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        // A null list counts as empty, so getItem returns null for every index and never calls
        // getItemText.
        return items == null ? 0 : items.size();
    }

    @Override
    protected CharSequence getItemText(int index) {
        return items.get(index).getValue();
    }
}
