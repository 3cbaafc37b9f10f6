package com.torleza.uliaobao.Adapter;

/**
 * A hot keyword (entry 0 of its row): searches fabrics with it.
 */
class StringOneAClickListener extends HotKeywordClickListener {
    StringOneAClickListener(SelectStringAdapter adapter, int position) {
        super(adapter, position, 0);
    }
}
