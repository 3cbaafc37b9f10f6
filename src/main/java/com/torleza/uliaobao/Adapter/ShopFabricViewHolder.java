/*
 * Caches the views of one fabric-list row that shows two fabrics side by side. For each fabric it
 * keeps the image, the title and two tag icons, plus the layout of the second item as a whole. The
 * constructor looks them up once per inflated row, so later binds reuse these references instead
 * of searching the view tree again.
 */
package com.torleza.uliaobao.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torleza.uliaobao.R;

/**
 * 店铺面料一行两项（z_item_shop_fabric）
 */
class ShopFabricViewHolder {
    ImageView firstImage;
    TextView firstTitle;
    ImageView firstBoutiqueTag;
    ImageView firstMineTag;
    LinearLayout secondItem;
    ImageView secondImage;
    TextView secondTitle;
    ImageView secondBoutiqueTag;
    ImageView secondMineTag;

    ShopFabricViewHolder(ShopFabricgrAdapter adapter, View v) {
        // Each cast throws ClassCastException if the layout holds a different view type under that
        // id.
        firstImage = (ImageView) v.findViewById(R.id.shop_fabric_img1);
        firstTitle = (TextView) v.findViewById(R.id.shop_fabric_title1);
        firstBoutiqueTag = (ImageView) v.findViewById(R.id.shop_fabric_jingpin1);
        firstMineTag = (ImageView) v.findViewById(R.id.shop_fabric_mine1);
        secondItem = (LinearLayout) v.findViewById(R.id.shop_fabric_item2);
        secondImage = (ImageView) v.findViewById(R.id.shop_fabric_img2);
        secondTitle = (TextView) v.findViewById(R.id.shop_fabric_title2);
        secondBoutiqueTag = (ImageView) v.findViewById(R.id.shop_fabric_jingpin2);
        secondMineTag = (ImageView) v.findViewById(R.id.shop_fabric_mine2);
    }
}
