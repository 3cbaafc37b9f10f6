/*
 * Shows collected shops as rows with a signage image, a name and a verified icon, and lets the
 * user mark rows for deletion. A tap on a row's delete area flips that item's delete flag, swaps
 * the check icon and sends a broadcast. getList hands back the same list, so a receiver can read
 * which items are marked. On each bind the shop layout's visibility follows the item's flag and
 * the check icon follows its delete flag, so rebound rows match the stored state.
 */
package com.torleza.uliaobao.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torleza.uliaobao.Bean.MyCollectionShop;
import com.torleza.uliaobao.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * 
 * 我的收藏/商家界面adapter
 * 
 */

public class MyCollectionShopAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<MyCollectionShop> list;
    /**
     * Position of the row last tapped, read from the delete area's tag.
     */
    private int index;// 删除的item

    /**
     * The list is kept as given and must not be null, since getCount calls size on it.
     */
    public MyCollectionShopAdapter(Context context, ArrayList<MyCollectionShop> list) {
        super();
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ShopViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.z_item_mycollection_shop, null);
            holder = new ShopViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ShopViewHolder) convertView.getTag();
        }
        if (list != null && list.size() > 0) {
            MyCollectionShop shop = list.get(position);
            holder.deleteLayout.setTag(Integer.valueOf(position));
            holder.titleText.setText(shop.getsShopName());
            if (shop.getsSignagePic() != null && shop.getsSignagePic().length() > 0) {
                String imgUrl = shop.getsSignagePic();
                Picasso.with(context).load(imgUrl).fit().placeholder(R.drawable.shop_defult_img).into(holder.image);
            } else {
                holder.image.setImageResource(R.drawable.shop_defult_img);
            }
            // getiVerify() must not be null; only "1" shows the verified icon.
            if (shop.getiVerify().equals("1")) {
                holder.verifyIcon.setVisibility(View.VISIBLE);
            } else {
                holder.verifyIcon.setVisibility(View.GONE);

            }
            if (shop.isFlage()) {
                holder.shopLayout.setVisibility(View.VISIBLE);
            } else {
                holder.shopLayout.setVisibility(View.GONE);
            }
            if (shop.isDelete()) {
                holder.selectIcon.setImageResource(R.drawable.z_mycshop_gou);
            } else {
                holder.selectIcon.setImageResource(R.drawable.z_mycshop_yuan);
            }

            final ShopViewHolder viewHolder = holder;
            holder.deleteLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag is rewritten on every bind, so the index names the item this view
                    // currently shows.
                    index = (Integer) viewHolder.deleteLayout.getTag();
                    MyCollectionShop needshop = list.get(index);
                    Intent intent;
                    // The icon changes in place without notifyDataSetChanged, and the stored flag
                    // makes later binds draw the same icon.
                    if (needshop.isDelete()) {
                        viewHolder.selectIcon.setImageResource(R.drawable.z_mycshop_yuan);
                        needshop.setDelete(false);
                        list.set(index, needshop);
                    } else {
                        viewHolder.selectIcon.setImageResource(R.drawable.z_mycshop_gou);
                        needshop.setDelete(true);
                        list.set(index, needshop);
                    }

                    // The broadcast carries only a fixed extra and no row data; receivers learn
                    // which items are marked from getList.
                    intent = new Intent("com.torleza.uliaobao.Adapter.MyCollectionShopAdapter.delete");
                    intent.putExtra("111", "123");
                    context.sendBroadcast(intent);
                }
            });
        }

        return convertView;
    }

    /**
     * The list is stored even when null, and the next getCount then throws.
     */
    public void setDataChange(ArrayList<MyCollectionShop> list) {
        this.list = list;
        notifyDataSetChanged();
    }


    /**
     * Returns the field itself, so callers see the delete flags as the taps left them.
     */
    public ArrayList<MyCollectionShop> getList() {
        return list;
    }

    private class ShopViewHolder {
        ImageView image;
        TextView titleText;
        ImageView verifyIcon;
        ImageView selectIcon;
        RelativeLayout shopLayout;
        RelativeLayout deleteLayout;

        public ShopViewHolder(View convertView) {
            image = (ImageView) convertView.findViewById(R.id.iv_myfrabic_lv_item);
            titleText = (TextView) convertView.findViewById(R.id.item_myfrabic_tv);
            shopLayout = (RelativeLayout) convertView.findViewById(R.id.myc_shop_derel);
            deleteLayout = (RelativeLayout) convertView.findViewById(R.id.z_mycfshow_detele);
            verifyIcon = (ImageView) convertView.findViewById(R.id.z_mycshop_shop);
            selectIcon = (ImageView) convertView.findViewById(R.id.myc_shop_selectiv);
        }
    }
}
