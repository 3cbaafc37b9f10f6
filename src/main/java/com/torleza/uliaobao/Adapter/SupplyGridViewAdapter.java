/*
 * Feeds a grid with FindForRecordBean rows. Each row is bound into an inflated lookbuy_item view
 * through a GridItemHolder, which is built once per view and kept as the view's tag. Each bind
 * loads the first image path with Picasso into a square slot sized from half the screen width. It
 * then writes the title, the quantity with its unit and a relative posting time, and shows an
 * overlay when the process status is "1". The holder constructor casts the context to Activity to
 * read screen metrics, so the adapter must be built with an Activity context.
 */
package com.torleza.uliaobao.Adapter;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torleza.uliaobao.Bean.FindForRecordBean;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Util.CommonUtils;
import com.torleza.uliaobao.View.CustomView.RecyclableImageView;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class SupplyGridViewAdapter extends BaseAdapter {

    /**
     * Scratch field holding the row currently being bound in getView; every call overwrites it, so
     * it carries nothing between calls.
     */
    private FindForRecordBean bean;
    Context context;
    LayoutInflater inflater;
    private ArrayList<FindForRecordBean> list;

    /**
     * The list reference is stored as given and must be non-null, because getCount calls size() on
     * it.
     */
    public SupplyGridViewAdapter(Context context, ArrayList<FindForRecordBean> list) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public FindForRecordBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so an id names a different bean after dataChange replaces the
        // list.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        GridItemHolder itemHolder = null;
        // A recycled view already carries its holder in its tag, so only fresh views pay for
        // inflation, the findViewById lookups and the sizing work in the holder constructor.
        if (view == null) {
            view = inflater.inflate(R.layout.lookbuy_item, parent, false);
            itemHolder = new GridItemHolder(view);
            view.setTag(itemHolder);
        } else {
            itemHolder = (GridItemHolder) view.getTag();
        }

        // With an empty list nothing is bound and the view is returned as inflated or recycled.
        if (list.size() > 0) {
            bean = this.list.get(position);
            if (bean.getsImgPath1() != null && bean.getsImgPath1().length() > 0) {
                // Spaces are percent-encoded so the path loads as a URL, e.g. "a b.jpg" becomes
                // "a%20b.jpg"; the encoded string is also kept as the image's tag.
                String str = bean.getsImgPath1().replaceAll(" ", "%20");
                itemHolder.image.setTag(str);
                Picasso.with(context).load(str).fit().centerCrop()
                        .placeholder(R.drawable.t_defult130_130).into(itemHolder.image);
            } else {
                // Cancelling the pending request on this recycled image view stops an earlier
                // row's download from landing here after the placeholder is set.
                Picasso.with(context).cancelRequest(itemHolder.image);
                itemHolder.image.setImageResource(R.drawable.t_defult130_130);
            }

            itemHolder.titleView.setText(bean.getsFindTitle());
            // The number and unit are joined with no separator between them.
            itemHolder.amountView.setText(bean.getfFindNum() + bean.getsFindUnit());
            // Only the exact string "1" shows the overlay; any other value, null included, hides
            // it, which also clears an overlay left on a recycled view.
            if ("1".equals(bean.getiProcessStatus())) {
                itemHolder.finishLayout.setVisibility(View.VISIBLE);
            } else {
                itemHolder.finishLayout.setVisibility(View.GONE);
            }

            // When the relative text contains 天, the row shows that text plus a space and the
            // HH:mm clock time parsed from the same timestamp, e.g. the text followed by " 14:05".
            String timetext = CommonUtils.formatRelativeDate(bean.getdFindTime(), "yyyy-MM-dd HH:mm:ss");
            if (timetext.contains("天")) {
                SpannableString ss = new SpannableString(timetext);
                try {
                    Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(bean.getdFindTime());
                    SimpleDateFormat format = new SimpleDateFormat("HH:mm");
                    itemHolder.timeView.setText(ss + " " + format.format(date));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else {
                // Otherwise only the text before the first '*' is shown; text with no '*' is shown
                // whole.
                String[] split = timetext.split("[*]");
                SpannableString ss = new SpannableString(split[0]);
                itemHolder.timeView.setText(ss);
            }


        }
        return view;
    }

    /**
     * Swaps in the caller's list by reference and asks the grid to rebind every visible row.
     */
    public void dataChange(ArrayList<FindForRecordBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Caches the item's child views and, once per inflated view, resizes them to the screen.
     */
    class GridItemHolder {
        RecyclableImageView image;
        RelativeLayout relBiaoLayout, finishLayout;
        TextView titleView, timeView, amountView;

        public GridItemHolder(View view) {

            image = (RecyclableImageView) view.findViewById(R.id.item_select_img);
            relBiaoLayout = (RelativeLayout) view.findViewById(R.id.rel_biao_rel);
            finishLayout = (RelativeLayout) view.findViewById(R.id.look_buy_finish_rl);
            titleView = (TextView) view.findViewById(R.id.item_title_tv);
            timeView = (TextView) view.findViewById(R.id.buy_time);
            amountView = (TextView) view.findViewById(R.id.buy_amount);
            // Every inflated item forces the tv_buy view visible, whatever the layout declares.
            view.findViewById(R.id.tv_buy).setVisibility(View.VISIBLE);

            // 获取屏幕参数
            DisplayMetrics metric = new DisplayMetrics();
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metric);
            // 按屏幕宽度的一半设定图片及遮罩的高度和宽度
            int width = metric.widthPixels / 2 - 30;
            // On a 1080-pixel-wide screen the width is 1080 / 2 - 30 = 510 pixels, which is used
            // for both sides of the image and the overlay and for the width of rel_biao_rel. The
            // casts need the image and overlay to sit inside a RelativeLayout and rel_biao_rel
            // inside a LinearLayout.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) image.getLayoutParams();
            params.height = width;
            params.width = width;
            image.setLayoutParams(params);
            LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) relBiaoLayout.getLayoutParams();
            params2.width = width;
            relBiaoLayout.setLayoutParams(params2);
            RelativeLayout.LayoutParams params3 = (RelativeLayout.LayoutParams) finishLayout.getLayoutParams();
            params3.height = width;
            params3.width = width;
            finishLayout.setLayoutParams(params3);
        }
    }
}
