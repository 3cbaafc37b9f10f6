package com.torleza.uliaobao.Adapter;

/**
 * A hot keyword (entry 1 of its row): searches fabrics with it.
 */
class StringTwoBClickListener extends HotKeywordClickListener {
    StringTwoBClickListener(SelectStringAdapter adapter, int position) {
        super(adapter, position, 1);
    }
}
