/*
 * Shows fabric search results in a two-column grid of square images with titles and a boutique
 * badge, and opens the fabric detail screen when an image is tapped. getView reuses rows through
 * ViewHolder, which sizes each image from the screen width. dataChange swaps in a new list. The
 * bean field holds the item of the latest getView call and is read by the title and badge steps
 * that follow.
 */
package com.torleza.uliaobao.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torleza.uliaobao.Activity.Designer.FabricDetails;
import com.torleza.uliaobao.Bean.SelectFrabicResultBean;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Util.BitmapUtil;
import com.squareup.picasso.Picasso;

import java.util.LinkedList;

public class HomeBuyAdapter extends BaseAdapter {
    private LinkedList<SelectFrabicResultBean> list;
    LayoutInflater inflater;
    Context context;
    private SelectFrabicResultBean bean;

    public HomeBuyAdapter(Context ctx, LinkedList<SelectFrabicResultBean> list) {
        this.context = ctx;
        inflater = LayoutInflater.from(ctx);
        this.list = list;
    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public SelectFrabicResultBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.item_select_frabic_second, parent,
                    false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        if (list.size() > 0) {
            // Stored in a field rather than a local variable, and read by the title and badge
            // steps after this block.
            bean = list.get(position);
            /******************** 标题和面料图片 ********************/
            if (bean != null) {
                viewHolder.titleText.setText(bean.getFabricTitle());
                String url = bean.getImagePaths();
                if (url != null && url.length() > 1) {

                    // Requests the smaller image variant by turning "_400" into "_200", so
                    // "a_400.jpg" becomes "a_200.jpg"; a path of length 0 or 1 gets the default
                    // image instead.
                    url = url.replace("_400", "_200");

                    viewHolder.image.setTag(url);

                    Picasso.
                            with(context).
                            load(url).
                            fit().
                            placeholder(R.drawable.t_defult158_158).
                            into(viewHolder.image);

                } else {
                    // Cancelling stops a pending load for the view's previous item from replacing
                    // the default image.
                    Picasso.with(context).cancelRequest(viewHolder.image);
                    viewHolder.image.setImageResource(R.drawable.t_defult158_158);
                }
            }
        }

        /******************** 面料名称 ********************/
        if (bean.getFabricTitle() != null && bean.getFabricTitle().length() > 6) {
            String fStr = bean.getFabricTitle();
            viewHolder.titleText.setText(fStr);

        } else {
            viewHolder.titleText.setText(bean.getFabricTitle());
        }

		/******************** 精品 ********************/
        if (bean.getIsBoutique().equals("1")) {
            viewHolder.boutiqueTag.setVisibility(View.VISIBLE);
        } else {
            viewHolder.boutiqueTag.setVisibility(View.GONE);
        }

        // This replaces the url tag set above; the click handler reads the position back from the
        // tag, so the tag must stay an Integer.
        viewHolder.image.setTag(position);
        final ViewHolder holder = viewHolder;
        viewHolder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reading the tag gives the position of the item the row shows at the moment of
                // the click.
                int position = (int) holder.image.getTag();
                Intent intent = new Intent(context, FabricDetails.class);
                intent.putExtra("iFabricID", list.get(position).getFabricId());
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    public void dataChange(LinkedList<SelectFrabicResultBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    class ViewHolder {
        /**
         * 选择面料
         */
        ImageView image, boutiqueTag;
        TextView titleText;

        RelativeLayout tagLayout;


        public ViewHolder(View view) {

            image = (ImageView) view.findViewById(R.id.item_select_img);
            boutiqueTag = (ImageView) view.findViewById(R.id.jingping_biaoqian);
            tagLayout = (RelativeLayout) view.findViewById(R.id.rel_biao_rel);
            titleText = (TextView) view.findViewById(R.id.item_select_tv);

            // Requires an Activity context, because the screen width comes from its window
            // manager.
            DisplayMetrics dm = new DisplayMetrics();
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);

            // Two columns fill the width left after BitmapUtil.dpToPx(context, 30.0F); if that
            // returns 90 on a 1080-pixel screen, each image is (1080 - 90) / 2 = 495 pixels
            // square, and the tag row below gets the same width.
            int w = (dm.widthPixels - BitmapUtil.dpToPx(context, 30.0F)) / 2;
            RelativeLayout.LayoutParams pi = (RelativeLayout.LayoutParams) image.getLayoutParams();
            pi.height = w;
            pi.width = w;
            image.setLayoutParams(pi);

            LinearLayout.LayoutParams pl = (LinearLayout.LayoutParams) tagLayout.getLayoutParams();
            pl.width = w;
            tagLayout.setLayoutParams(pl);
        }
    }
}
