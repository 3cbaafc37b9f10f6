package com.torleza.uliaobao.Adapter;

/**
 * A hot keyword (entry 0 of its row): searches fabrics with it.
 */
class StringThreeAClickListener extends HotKeywordClickListener {
    StringThreeAClickListener(SelectStringAdapter adapter, int position) {
        super(adapter, position, 0);
    }
}
