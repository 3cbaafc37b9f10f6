package com.torleza.uliaobao.Adapter;

/**
 * A hot keyword (entry 1 of its row): searches fabrics with it.
 */
class StringFourBClickListener extends HotKeywordClickListener {
    StringFourBClickListener(SelectStringAdapter adapter, int position) {
        super(adapter, position, 1);
    }
}
