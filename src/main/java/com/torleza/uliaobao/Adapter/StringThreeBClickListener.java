package com.torleza.uliaobao.Adapter;

/**
 * A hot keyword (entry 1 of its row): searches fabrics with it.
 */
class StringThreeBClickListener extends HotKeywordClickListener {
    StringThreeBClickListener(SelectStringAdapter adapter, int position) {
        super(adapter, position, 1);
    }
}
