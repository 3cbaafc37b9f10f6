/*
 * Match-filter label grid over ClassificationBean, showing each bean's value and colouring it by
 * the bean's own checked flag.
 */
package com.torleza.uliaobao.Adapter;

import android.content.Context;

import com.torleza.uliaobao.Bean.ClassificationBean;

import java.util.ArrayList;

/**
 * Grid of ClassificationBean labels for the match filter.
 */
public class MatchSelAdapter extends MatchLabelAdapter<ClassificationBean> {

    public MatchSelAdapter(ArrayList<ClassificationBean> list, Context context) {
        super(list, context);
    }

    @Override
    String labelOf(ClassificationBean bean) {
        return bean.getValue();
    }

    @Override
    boolean isChecked(ClassificationBean bean) {
        return bean.isChecked();
    }
}
