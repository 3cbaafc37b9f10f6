/*
 * Callback that receives the FlowTagLayout, the tapped tag view and that tag's position.
 */
package com.torleza.uliaobao.View.CustomView;

import android.view.View;

/**
 * FlowTagLayout中标签的点击回调
 */
public interface OnFlowItemClickListener {
    void onTagClick(FlowTagLayout parent, View view, int position);
}
