/*
 * Binds a list of fabric search results to grid cells, each showing a thumbnail, a title, an
 * optional sample price with its unit, an "is mine" badge and a status-driven icon. getView
 * recycles rows through ResultViewHolder, which also sizes the image from the screen width when it
 * is built. The flag passed to the constructor decides for the adapter's whole life whether price
 * and unit are shown. Tapping a cell opens FabricDetails with the item's skuId, and dataChange
 * swaps in a new list and redraws.
 */
package com.torleza.uliaobao.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torleza.uliaobao.Activity.Designer.FabricDetails;
import com.torleza.uliaobao.Bean.SelectFrabicResultBean;
import com.torleza.uliaobao.R;
import com.squareup.picasso.Picasso;

import java.util.LinkedList;

public class SelectReslutAdapter extends BaseAdapter {
    private LinkedList<SelectFrabicResultBean> list;
    Context context;
    /**
     * Fixed at construction; when true every cell shows the price and unit views, when false both
     * are hidden.
     */
    private boolean flage = false;


    public SelectReslutAdapter(Context context, LinkedList<SelectFrabicResultBean> list, boolean flage) {
        this.flage = flage;
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // Reads whichever list is current, so after dataChange the count follows the new list.
        return list.size();
    }

    @Override
    public SelectFrabicResultBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order rather than the item itself.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ResultViewHolder viewHolder = null;
        // The holder is built once per inflated view and stored in its tag; recycled views reuse
        // it, so image sizing runs only at inflation.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_select_frabic_gridview, parent, false);
            viewHolder = new ResultViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ResultViewHolder) convertView.getTag();
        }

        // Any exception while binding is printed and swallowed, leaving the cell partly bound, but
        // the click listener below is still attached.
        try {
            if (list.size() > 0) {
                SelectFrabicResultBean bean = list.get(position);
                // With no image path any pending load is cancelled and the placeholder is shown.
                if (bean.getImagePaths() != null && bean.getImagePaths().length() > 0) {
                    // Every "_400" in the path becomes "_200", e.g. "p_400.jpg" loads as
                    // "p_200.jpg"; paths without it load unchanged.
                    String urlImage = bean.getImagePaths().replace("_400","_200");
                    Picasso.with(context).load(urlImage).fit().placeholder(R.drawable.t_defult450_450).into(viewHolder.imageView);
                } else {
                    Picasso.with(context).cancelRequest(viewHolder.imageView);
                    viewHolder.imageView.setImageResource(R.drawable.t_defult450_450);
                }
                if (flage) {
                    viewHolder.priceView.setVisibility(View.VISIBLE);
                    viewHolder.unitView.setVisibility(View.VISIBLE);
                    viewHolder.priceView.setText("¥"+bean.getSamplePrice());
                    // Keeps only the text after the first slash: "yuan/m" splits to ["yuan","m"]
                    // and shows "/m", and with the -1 limit "yuan/" gives ["yuan",""] and shows
                    // "/".
                    if (bean.getSamplePriceUnitName().contains("/")) {
                        String[] str = bean.getSamplePriceUnitName().split("[/]", -1);
                        viewHolder.unitView.setText("/"+str[1]);
                    } else {
                        viewHolder.unitView.setText("/"+bean.getSamplePriceUnitName());
                    }
                } else {
                    viewHolder.priceView.setVisibility(View.GONE);
                    viewHolder.unitView.setVisibility(View.GONE);
                }
                viewHolder.titleView.setText( bean.getFabricTitle());
                // Only the exact string "1" shows the badge; null or any other value hides it.
                if ("1".equals(list.get(position).getIsMine())) {
                    viewHolder.myFabricIcon.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.myFabricIcon.setVisibility(View.GONE);
                }

                // Status "4" hides the icon, any other non-empty status shows it, and null or
                // empty hides it.
                if (bean.getStatus() != null && bean.getStatus().length() > 0) {
                    if ("4".equals(bean.getStatus())) {
                        viewHolder.qiangguangIcon.setVisibility(View.GONE);
                    }else {
                        viewHolder.qiangguangIcon.setVisibility(View.VISIBLE);
                    }
                }else {
                    viewHolder.qiangguangIcon.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reattached on every bind so a recycled view opens the item at its current position; the
        // skuId goes out under the extra key "iFabricID".
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, FabricDetails.class);
                intent.putExtra("iFabricID",list.get(position).getSkuId() );
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Stores the given list itself in place of the old one, then asks the view to redraw.
     */
    public void dataChange(LinkedList<SelectFrabicResultBean> data) {

        this.list = data;
        notifyDataSetChanged();
    }

    class ResultViewHolder {
        public ImageView imageView,myFabricIcon,qiangguangIcon;
        public TextView titleView,priceView,unitView;
        public RelativeLayout imageRelative;

        /**
         * The adapter's context must be an Activity, because it is cast to one here to read the
         * display metrics.
         */
        public ResultViewHolder(View convertView) {
            imageView = (ImageView) convertView.findViewById(R.id.frabic_sencond_iamge);
            imageRelative = (RelativeLayout) convertView.findViewById(R.id.rel_image_rel);
            myFabricIcon = (ImageView) convertView.findViewById(R.id.myfabric);
            qiangguangIcon = (ImageView) convertView.findViewById(R.id.iv_qiangguang);

            // Square image: half the screen width minus the margins
            DisplayMetrics dm = new DisplayMetrics();
            ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dm);
            int screenWidth = dm.widthPixels;
            // On a 1080-pixel-wide screen this gives 540 - 30 = 510 pixels; only the image height
            // is set, the width stays as the layout gives it.
            int width = (screenWidth/2)-30;
            int height  = width;
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)imageView.getLayoutParams();
            params.height = height;
            imageView.setLayoutParams(params);

            titleView = (TextView) convertView.findViewById(R.id.itme_image_title);
            Log.e("高度",titleView.getHeight()+"++");
            priceView = (TextView) convertView.findViewById(R.id.item_numberitem_number);
            unitView = (TextView) convertView.findViewById(R.id.item_uner);
        }
    }

}
