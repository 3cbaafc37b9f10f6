/*
 * Caches the views of one order row: avatar, company, time, price and its unit, order amount and
 * its unit, total fee and status. All lookups happen in the constructor, so a recycled row is
 * rebound through these fields alone, with no further searches of the view tree.
 */
package com.torleza.uliaobao.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torleza.uliaobao.R;

/**
 * 订单行（z_item_tradlist）
 */
class TradViewHolder {
    ImageView avatarImage;
    TextView companyText;
    TextView timeText;
    TextView priceFromText;
    TextView priceUnitText;
    TextView orderAmountText;
    TextView amountUnitText;
    TextView totalFeeText;
    TextView orderStatusText;

    TradViewHolder(TradListviewAdapter adapter, View v) {
        avatarImage = (ImageView) v.findViewById(R.id.trad_item_avatar);
        companyText = (TextView) v.findViewById(R.id.trad_item_company);
        timeText = (TextView) v.findViewById(R.id.trad_item_time);
        priceFromText = (TextView) v.findViewById(R.id.trad_item_price);
        priceUnitText = (TextView) v.findViewById(R.id.trad_item_price_unit);
        orderAmountText = (TextView) v.findViewById(R.id.trad_item_amount);
        amountUnitText = (TextView) v.findViewById(R.id.trad_item_amount_unit);
        totalFeeText = (TextView) v.findViewById(R.id.trad_item_total);
        orderStatusText = (TextView) v.findViewById(R.id.trad_item_status);
    }
}
