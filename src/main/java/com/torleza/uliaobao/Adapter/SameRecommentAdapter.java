/*
 * Binds fabric result beans to grid cells that show an image, a title, flags for "mine" and for
 * stock, and optionally a price with its unit. The constructor flag decides once, for every cell,
 * whether the price and unit are shown. Images load through Picasso from a path rewritten to a
 * smaller variant, with a default drawable when the bean has no path. Binding runs inside a
 * catch-all, so one failing cell prints its stack trace instead of ending the list. The holder
 * reads display metrics through the context cast to an Activity, so the adapter needs an Activity
 * context.
 */
package com.torleza.uliaobao.Adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torleza.uliaobao.Bean.SelectFrabicResultBean;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Util.ToastUtil;
import com.squareup.picasso.Picasso;

import java.util.LinkedList;

public class SameRecommentAdapter extends BaseAdapter {
    Context context;
    private LinkedList<SelectFrabicResultBean> list;
    /**
     * When true, each cell shows its price and unit; when false, both views are hidden.
     */
    private  boolean flage=false;

    public SameRecommentAdapter(Context context, LinkedList<SelectFrabicResultBean> list, boolean flage) {
        this.flage=flage;
        this.context = context;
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
        RecommentHolder holder = null;
        if (convertView == null) {
            // Inflating against the parent without attaching it lets the root take layout params
            // suited to the parent.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_same_recomment, parent, false);
            holder = new RecommentHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (RecommentHolder) convertView.getTag();
        }

        // Any exception while binding is printed and swallowed, so a cell can be left partly
        // updated with values from its earlier use.
        try {
            if (list.size() > 0) {
                SelectFrabicResultBean bean = list.get(position);
                if (flage) {
                    holder.number.setVisibility(View.VISIBLE);
                    holder.unit.setVisibility(View.VISIBLE);
                    // The price is prefixed with the yuan sign. For example, a sample price of
                    // 12.5 displays as "¥12.5".
                    holder.number.setText("¥"+bean.getSamplePrice());
                    // Only the second slash-separated segment is kept: "a/b" shows as "/b". For
                    // "a/", split returns a single element, and only "/" is shown.
                    String unitName = bean.getSamplePriceUnitName();
                    if(unitName != null && unitName.contains("/")) {
                        String[] split = unitName.split("[/]");
                        holder.unit.setText("/" + (split.length > 1 ? split[1] : ""));
                    }else{
                        // A unit with no slash is shown with one in front, so "m" becomes "/m",
                        // and a null unit shows just "/".
                        holder.unit.setText("/" + (unitName == null ? "" : unitName));
                    }

                } else {
                    holder.number.setVisibility(View.GONE);
                    holder.unit.setVisibility(View.GONE);
                }
                holder.title.setText(bean.getFabricTitle());
                // Calling equals on the literal "1" keeps a null isMine value from throwing; null,
                // like any other value, hides the flag.
                if("1".equals(list.get(position).getIsMine())){
                    holder.mineFlag.setVisibility(View.VISIBLE);
                }else{
                    holder.mineFlag.setVisibility(View.GONE);
                }
                // The stock flag appears only when inventory is exactly "1".
                if ("1".equals(bean.getInventory())){
                    holder.stockFlag.setVisibility(View.VISIBLE);
                }else {
                    holder.stockFlag.setVisibility(View.GONE);
                }
                if (list.get(position).getImagePaths() != null && !TextUtils.isEmpty(list.get(position).getImagePaths())) {
                    // This asks for the smaller image variant by swapping the size token in the
                    // path. For example, "a_400.jpg" becomes "a_200.jpg", and a path without
                    // "_400" is used unchanged.
                    String replace = list.get(position).getImagePaths().replace("_400", "_200");
                    if (replace != null && !TextUtils.isEmpty(replace)) {
                        // fit() defers the load until the ImageView has been measured, and the
                        // placeholder shows while the image loads.
                        Picasso.with(context).load(replace).fit().placeholder(R.drawable.t_defult450_450).into(holder.image);
                        ToastUtil.log("tttttttttttt","1111111111=="+ position);
                    } else {
                        holder.image.setBackgroundResource(R.drawable.t_defult450_450);
                        ToastUtil.log("tttttttttttt","2222222=="+ position);
                    }
                } else {
                    // Cancelling the pending request stops a load started for this view's previous
                    // item from landing here later. Clearing the drawable lets the default
                    // background show through.
                    Picasso.with(context).cancelRequest(holder.image);
                    holder.image.setImageDrawable(null);
                    holder.image.setBackgroundResource(R.drawable.t_defult450_450);
                    ToastUtil.log("tttttttttttt","33333333=="+ position);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    class RecommentHolder {
        ImageView image;
        ImageView mineFlag;
        RelativeLayout imageLayout;
        TextView number;
        TextView unit;
        TextView title;
        ImageView stockFlag;

        public RecommentHolder(View view) {
            image = (ImageView) view.findViewById(R.id.recomment_frabic_sencond_iamge);
            imageLayout = (RelativeLayout) view.findViewById(R.id.recomment_rel_image_rel);
            mineFlag = (ImageView) view.findViewById(R.id.recomment_myfabric);
            stockFlag=(ImageView)view.findViewById(R.id.recomment_iv_xianhuo);

            // The cast requires the adapter's context to be an Activity; any other context throws
            // ClassCastException here.
            DisplayMetrics dm = new DisplayMetrics();
            ((Activity) context).getWindowManager().getDefaultDisplay()
                    .getMetrics(dm);

            title = (TextView) view.findViewById(R.id.recomment_itme_image_title);
            number = (TextView) view.findViewById(R.id.recomment_item_numberitem_number);
            unit = (TextView) view.findViewById(R.id.recomment_item_uner);
        }
    }

    /**
     * Points the adapter at a new list and redraws every cell.
     */
    public void dataChange(LinkedList<SelectFrabicResultBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }
}
