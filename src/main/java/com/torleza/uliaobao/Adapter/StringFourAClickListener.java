package com.torleza.uliaobao.Adapter;

/**
 * A hot keyword (entry 0 of its row): searches fabrics with it.
 */
class StringFourAClickListener extends HotKeywordClickListener {
    StringFourAClickListener(SelectStringAdapter adapter, int position) {
        super(adapter, position, 0);
    }
}
