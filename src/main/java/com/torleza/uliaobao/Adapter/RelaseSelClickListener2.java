/*
 * Click handler for a RelaseSelAdapter2 pop-up row. It stores the row's category name as the
 * selection, redraws the list and closes the pop-up.
 */
package com.torleza.uliaobao.Adapter;

import android.view.View;

/**
 * 选中一个分类：按分类名记下并高亮，关闭弹出窗
 */
class RelaseSelClickListener2 implements View.OnClickListener {
    private final RelaseSelAdapter2 adapter;
    private final int position;

    RelaseSelClickListener2(RelaseSelAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Stores the bean's category name as the selection, not the bean or its position.
        adapter.selTypes1 = adapter.getItem(position).getsCategoryName();
        adapter.notifyDataSetChanged();
        adapter.popwin.dismiss();
    }
}
