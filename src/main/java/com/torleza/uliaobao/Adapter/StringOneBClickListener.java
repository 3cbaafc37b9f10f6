package com.torleza.uliaobao.Adapter;

/**
 * A hot keyword (entry 1 of its row): searches fabrics with it.
 */
class StringOneBClickListener extends HotKeywordClickListener {
    StringOneBClickListener(SelectStringAdapter adapter, int position) {
        super(adapter, position, 1);
    }
}
