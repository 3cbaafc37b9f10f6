/*
 * Callback that SingleFlowTagLayout fires from dispatchTagClick with itself, the tapped view and
 * its position.
 */
package com.torleza.uliaobao.View.CustomView;

import android.view.View;

/**
 * SingleFlowTagLayout中标签的点击回调
 */
public interface OnSingleFlowItemClickListener {
    void onItemClick(SingleFlowTagLayout parent, View view, int position);
}
