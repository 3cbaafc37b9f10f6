/*
 * Caches the picture, status, quantity, unit, contact, time and company views of one fabric sample
 * record row. They are found once by id, so the adapter can refill them when the row is reused. An
 * id missing from the layout leaves its field null.
 */
package com.torleza.uliaobao.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torleza.uliaobao.R;

/**
 * 面料调样记录行的视图
 */
class MyFabricStateViewHolder {
    ImageView ivImage;
    TextView tvStatus;
    TextView tvFindNumber;
    TextView tvFindUnit;
    TextView tvContactName;
    TextView tvTime;
    TextView tvCompanyName;

    /**
     * All seven lookups run once per inflated row, when the adapter first creates the holder.
     */
    MyFabricStateViewHolder(MyFabricStateAdpaer adapter, View v) {
        ivImage = (ImageView) v.findViewById(R.id.fabricstate_item_image);
        tvStatus = (TextView) v.findViewById(R.id.fabricstate_item_status);
        tvFindNumber = (TextView) v.findViewById(R.id.fabricstate_item_number);
        tvFindUnit = (TextView) v.findViewById(R.id.fabricstate_item_unit);
        tvContactName = (TextView) v.findViewById(R.id.fabricstate_item_name);
        tvTime = (TextView) v.findViewById(R.id.fabricstate_item_time);
        tvCompanyName = (TextView) v.findViewById(R.id.fabricstate_item_company);
    }
}
