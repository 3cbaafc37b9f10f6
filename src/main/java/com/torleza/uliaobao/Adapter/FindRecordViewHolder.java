/*
 * Caches the seven views of one demand row, found once by id when the row is inflated, so an
 * adapter can rebind them on reuse. All fields are final and set only in the constructor. An id
 * missing from the layout leaves its field null instead of failing here.
 */
package com.torleza.uliaobao.Adapter;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torleza.uliaobao.R;

/**
 * Views of one demand row (t_lookbuy_item).
 */
class FindRecordViewHolder {
    final ImageView imageView;
    final TextView titleView;
    final TextView amountView;
    final ImageView audioView;
    final ImageView newTagView;
    final TextView dateView;
    final TextView timeView;

    /**
     * The adapter parameter is typed as BaseAdapter, so any list adapter can build this holder.
     */
    FindRecordViewHolder(BaseAdapter adapter, View view) {
        imageView = (ImageView) view.findViewById(R.id.look_buy_img);
        titleView = (TextView) view.findViewById(R.id.look_buy_title);
        amountView = (TextView) view.findViewById(R.id.look_buy_amount);
        audioView = (ImageView) view.findViewById(R.id.look_buy_audio);
        newTagView = (ImageView) view.findViewById(R.id.look_buy_new);
        dateView = (TextView) view.findViewById(R.id.look_buy_date);
        timeView = (TextView) view.findViewById(R.id.look_buy_time);
    }
}
