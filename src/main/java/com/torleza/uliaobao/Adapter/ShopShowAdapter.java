/*
 * Lists shops, one row per element of the list. Each row shows the shop name, the signage image
 * and a verification flag. Rows are recycled through a view holder. The holder sizes the image to
 * the full screen width, so the adapter must be built with an `Activity` context. The two
 * data-change methods replace the list and refresh the view.
 */
package com.torleza.uliaobao.Adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torleza.uliaobao.Bean.ShowShopBean;
import com.torleza.uliaobao.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * 秀店铺适配器
 */

public class ShopShowAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<ShowShopBean> list;

    public ShopShowAdapter(Context context, ArrayList<ShowShopBean> list) {
        this.context = context;
        this.list = list;
    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the shop bean at this position; there is no bounds or null check.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ShopViewHolder viewHolder;

        if (convertView == null) {
            // Inflating with a null parent means the item layout's root layout parameters are not
            // applied from XML.
            View  view = LayoutInflater.from(context).inflate(R.layout.z_item_mycollection_shop, null);
            viewHolder = new ShopViewHolder(view);
            view.setTag(viewHolder);
            convertView = view;
        } else {
            viewHolder = (ShopViewHolder) convertView.getTag();
        }
        // This guard leaves a recycled row untouched when the list is empty, although in that case
        // the count is already zero.
        if(list!=null&&list.size()>0){
            ShowShopBean bean = list.get(position);
            viewHolder.tvShopName.setText(bean.getsShopName());
            // A missing or empty signage URL shows the default shop image directly. A URL that
            // fails to load falls back to the same image through `error()`, while the placeholder
            // shows during loading.
            if(bean.getsSignagePic()!=null&&bean.getsSignagePic().length()>0) {
                Picasso.with(context).load(bean.getsSignagePic()).fit().placeholder(R.drawable.inspiration_tacitly_picture).error(R.drawable.shop_defult_img).into(viewHolder.ivFabric);
            }else{
                viewHolder.ivFabric.setImageResource(R.drawable.shop_defult_img);
            }
            // Only the exact string "0" hides the verification flag; every other value, including
            // an empty string, shows it.
            if(bean.getiVerify().equals("0")){//0--未认证,1--认证
                viewHolder.ivShopFlag.setVisibility(View.GONE);
            }else{
                viewHolder.ivShopFlag.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }

    /**
     * Built once per inflated row, so the screen measurement and image sizing run only when a new
     * row is created, not when a row is recycled.
     */
    class ShopViewHolder {
        public ImageView ivFabric,ivShopFlag;
        public TextView tvShopName;

        @SuppressWarnings("deprecation")
        public ShopViewHolder(View root) {
            this.ivFabric = (ImageView) root.findViewById(R.id.iv_myfrabic_lv_item);
            this.ivShopFlag = (ImageView) root.findViewById(R.id.z_mycshop_shop);
            this.tvShopName = (TextView) root.findViewById(R.id.item_myfrabic_tv);

            int width; // 图片的宽度
            int height;// 图片的高度
            DisplayMetrics dm = new DisplayMetrics();
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
            // The image height is two fifths of the screen width in integer arithmetic: a
            // 1080-pixel-wide screen gives 1080 * 2 / 5 = 432 pixels, and the width is the full
            // 1080.
            height = dm.widthPixels * 2 / 5;
            width = dm.widthPixels;
            // The cast assumes the image's parent in the item layout is a `RelativeLayout`.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivFabric.getLayoutParams();
            layoutParams.height = height;
            layoutParams.width = width;
            ivFabric.setLayoutParams(layoutParams);
        }
    }
    /**
     * 修改数据
     *
     */
    public void setDataChagne(ArrayList<ShowShopBean> list) {
        // This method and `dataChagne` below do the same thing: they swap in the new list and make
        // the list redraw every row.
        this.list=list;
        notifyDataSetChanged();
    }
    /**
     * 修改数据
     *
     */
    public void dataChagne(ArrayList<ShowShopBean> list) {
        this.list=list;
        notifyDataSetChanged();
    }
}
