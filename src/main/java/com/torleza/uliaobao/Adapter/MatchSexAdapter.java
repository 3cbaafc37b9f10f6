/*
 * Match-filter label grid over ClassifyBean sex entries, showing each bean's value and colouring
 * it by the bean's own checked flag.
 */
package com.torleza.uliaobao.Adapter;

import android.content.Context;

import com.torleza.uliaobao.Bean.ClassifyBean;

import java.util.ArrayList;

/**
 * Grid of ClassifyBean labels (sex) for the match filter.
 */
public class MatchSexAdapter extends MatchLabelAdapter<ClassifyBean> {

    public MatchSexAdapter(ArrayList<ClassifyBean> list, Context context) {
        super(list, context);
    }

    @Override
    String labelOf(ClassifyBean bean) {
        return bean.getValue();
    }

    @Override
    boolean isChecked(ClassifyBean bean) {
        return bean.isChecked();
    }
}
