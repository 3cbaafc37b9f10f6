/*
 * Adapter for a filter grid whose items are one of three trend bean types, chosen by an int type.
 * getView writes each item's trend name into a text view and colors the chip from that bean's
 * check flag. reFreshData replaces the list and the type together, which keeps the casts in
 * getItem and getView matching the element type.
 */
package com.torleza.uliaobao.Adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torleza.uliaobao.Bean.TrendSeasonBean;
import com.torleza.uliaobao.Bean.TrendStyleBean;
import com.torleza.uliaobao.Bean.TrendSuitableStyleBean;
import com.torleza.uliaobao.R;

import java.util.LinkedList;

public class FilterAdpter<T> extends BaseAdapter {
    /**
     * The constructor replaces this initial empty list with its argument, so a null passed in
     * stays null.
     */
    private LinkedList<T> mList = new LinkedList<T>();
    /**
     * Must match the element type of mList; a mismatch makes the casts in getItem and getView
     * throw ClassCastException.
     */
    private int mType;
    private Context mCtx;
    private TrendSuitableStyleBean mSuitableBean;
    private TrendStyleBean mStyleBean;
    private TrendSeasonBean mSeasonBean;

    public FilterAdpter(Context ctx, LinkedList<T> list, int type) {
        mCtx = ctx;
        mList = list;
        mType = type;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Only the cast differs between branches; callers still receive an Object.
        if (mType == 1) {
            return (TrendSuitableStyleBean) mList.get(position);
        } else if (mType == 2) {
            return (TrendStyleBean) mList.get(position);
        } else {
            return (TrendSeasonBean) mList.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup mViewGroup) {
        FilterHolder holder = null;
        if (convertView == null) {
            // Inflated with a null parent, so the root's layout params from the XML are not
            // applied.
            convertView = LayoutInflater.from(mCtx).inflate(R.layout.inspiration_filter_item, null);
            holder = new FilterHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (FilterHolder) convertView.getTag();
        }

        // A null or empty list skips binding and returns the inflated or recycled view unchanged.
        if (mList != null && mList.size() > 0) {
            // Type 1 draws suitable styles, 2 styles and any other type seasons, as getItem casts.
            switch (mType) {
                case 1:
                    // mSuitableBean, mStyleBean and mSeasonBean only hold the row being bound;
                    // they are overwritten on every call.
                    mSuitableBean = (TrendSuitableStyleBean) mList.get(position);
                    if (mSuitableBean != null) {
                        String name = mSuitableBean.getTrendName();
                        // An empty name leaves the previous text in a recycled cell.
                        if (!TextUtils.isEmpty(name)) {
                            holder.contentText.setText(name);
                        }
                        // Flag 1 gives blue text on a blue rounded background, and 0 gives the
                        // title text color on a gray one; any other value leaves the cell's
                        // previous colors.
                        if (mSuitableBean.getIsCheckSuitable() == 1) {
                            holder.contentText.setTextColor(mCtx.getResources().getColor(R.color.defult_text_blue));
                            holder.contentLayout.setBackgroundDrawable(mCtx.getResources()
                                    .getDrawable(R.drawable.bg_blue_2_radius_shape));
                        } else if (mSuitableBean.getIsCheckSuitable() == 0) {
                            holder.contentText.setTextColor(mCtx.getResources().getColor(R.color.head_title_text_color));
                            holder.contentLayout.setBackgroundDrawable(mCtx.getResources()
                                    .getDrawable(R.drawable.bg_gray_2_radius_shape));
                        }
                    }
                    break;
                case 2:
                    mStyleBean = (TrendStyleBean) mList.get(position);
                    if (mStyleBean != null) {
                        String name = mStyleBean.getTrendName();
                        if (!TextUtils.isEmpty(name)) {
                            holder.contentText.setText(name);
                        }
                        // Same styling rule as the suitable-style branch, driven by
                        // getIsCheckStyle.
                        if (mStyleBean.getIsCheckStyle() == 1) {
                            holder.contentText.setTextColor(mCtx.getResources().getColor(R.color.defult_text_blue));
                            holder.contentLayout.setBackgroundDrawable(mCtx.getResources()
                                    .getDrawable(R.drawable.bg_blue_2_radius_shape));
                        } else if (mStyleBean.getIsCheckStyle() == 0) {
                            holder.contentText.setTextColor(mCtx.getResources().getColor(R.color.head_title_text_color));
                            holder.contentLayout.setBackgroundDrawable(mCtx.getResources()
                                    .getDrawable(R.drawable.bg_gray_2_radius_shape));
                        }
                    }
                    break;
                default:
                    mSeasonBean = (TrendSeasonBean) mList.get(position);
                    if (mSeasonBean != null) {
                        String name = mSeasonBean.getTrendName();
                        if (!TextUtils.isEmpty(name)) {
                            holder.contentText.setText(name);
                        }
                        // Same styling rule again, driven by getIsCheckSeason.
                        if (mSeasonBean.getIsCheckSeason() == 1) {
                            holder.contentText.setTextColor(mCtx.getResources().getColor(R.color.defult_text_blue));
                            holder.contentLayout.setBackgroundDrawable(mCtx.getResources()
                                    .getDrawable(R.drawable.bg_blue_2_radius_shape));
                        } else if (mSeasonBean.getIsCheckSeason() == 0) {
                            holder.contentText.setTextColor(mCtx.getResources().getColor(R.color.head_title_text_color));
                            holder.contentLayout.setBackgroundDrawable(mCtx.getResources()
                                    .getDrawable(R.drawable.bg_gray_2_radius_shape));
                        }
                    }
                    break;
            }

        }

        return convertView;
    }

    /**
     * Caches the text and its container once per inflated cell, so recycled cells skip
     * findViewById.
     */
    class FilterHolder {
        private TextView contentText;
        private LinearLayout contentLayout;

        public FilterHolder(View view) {
            contentText = (TextView) view.findViewById(R.id.content_tv);
            contentLayout = (LinearLayout) view.findViewById(R.id.content_llyt);

        }
    }

    /**
     * The list is stored by reference, so later changes made to it by the caller show on the next
     * redraw.
     */
    public void reFreshData(LinkedList<T> list, int type) {
        this.mType = type;
        this.mList = list;
        notifyDataSetChanged();
    }
}
