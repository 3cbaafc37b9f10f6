package com.torleza.uliaobao.Adapter;

/**
 * A hot keyword (entry 2 of its row): searches fabrics with it.
 */
class StringOneCClickListener extends HotKeywordClickListener {
    StringOneCClickListener(SelectStringAdapter adapter, int position) {
        super(adapter, position, 2);
    }
}
