package com.torleza.uliaobao.Adapter;

/**
 * A hot keyword (entry 0 of its row): searches fabrics with it.
 */
class StringFiveClickListener extends HotKeywordClickListener {
    StringFiveClickListener(SelectStringAdapter adapter, int position) {
        super(adapter, position, 0);
    }
}
