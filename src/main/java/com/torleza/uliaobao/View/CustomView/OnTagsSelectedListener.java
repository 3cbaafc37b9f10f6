/*
 * Callback that receives a FlowTagLayout and the positions of its selected tags.
 */
package com.torleza.uliaobao.View.CustomView;

import java.util.List;

public interface OnTagsSelectedListener {
    void onTagsSelected(FlowTagLayout parent, List<Integer> positionList);
}
