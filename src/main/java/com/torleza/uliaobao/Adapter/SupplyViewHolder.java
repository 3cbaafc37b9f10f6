/*
 * Caches the views of one purchase-request row: picture, title, amount, audio icon, a tag image,
 * date and time. The lookups all happen once, in the constructor, so rebinding a recycled row only
 * touches these fields.
 */
package com.torleza.uliaobao.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torleza.uliaobao.R;

/**
 * 求购行（h_supply_lv_item）
 */
class SupplyViewHolder {
    ImageView image;
    TextView titleText;
    TextView amountText;
    ImageView audioIcon;
    ImageView processedTag;
    TextView dateText;
    TextView timeText;

    SupplyViewHolder(SupplyListViewAdapter adapter, View v) {
        image = (ImageView) v.findViewById(R.id.supply_lv_img);
        titleText = (TextView) v.findViewById(R.id.supply_lv_title);
        amountText = (TextView) v.findViewById(R.id.supply_lv_amount);
        audioIcon = (ImageView) v.findViewById(R.id.supply_lv_audio);
        processedTag = (ImageView) v.findViewById(R.id.supply_lv_new);
        dateText = (TextView) v.findViewById(R.id.supply_lv_date);
        timeText = (TextView) v.findViewById(R.id.supply_lv_time);
    }
}
