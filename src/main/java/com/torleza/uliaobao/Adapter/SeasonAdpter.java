/*
 * Binds trend-season beans to filter chips whose text and background show whether each season is
 * selected. The selection comes from each bean's integer flag, where 1 means selected and 0 means
 * not selected. The adapter holds the caller's list by reference. reFreshData replaces both the
 * list and the stored type and then triggers a redraw.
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
import com.torleza.uliaobao.R;

import java.util.LinkedList;

/**
 * 灵感筛选季节adpeter
 *
 */
public class SeasonAdpter extends BaseAdapter {
    /**
     * The constructor replaces this empty default with its argument, so passing null makes
     * getCount throw.
     */
    private LinkedList<TrendSeasonBean> mList =new LinkedList<>();
    private Context mCtx;
    private TrendSeasonBean mSeasonBean;

    private int mType;

    public SeasonAdpter(Context ctx, LinkedList<TrendSeasonBean> list, int type) {
        this.mCtx = ctx;
        this.mList = list;
        mType = type;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertview, ViewGroup viewGroup) {
        SeasonAdpter.SeasonHolder holder;
        if (convertview == null) {
            // Views are inflated only when none is available to reuse, and the holder travels in
            // the tag.
            convertview = LayoutInflater.from(mCtx).inflate(R.layout.inspiration_filter_item, null);
            holder = new SeasonHolder(convertview);
            convertview.setTag(holder);
        } else {
            holder = (SeasonHolder) convertview.getTag();
        }

        // The null and size checks guard against a list that has been replaced with an empty one
        // or with null.
        if (mList != null && mList.size() > 0) {
            mSeasonBean = mList.get(i);
            if (mSeasonBean != null) {
                String content = mSeasonBean.getTrendName();
                // An empty name skips setText, so a reused chip keeps the text it showed before.
                if (!TextUtils.isEmpty(content)) {
                    holder.text.setText(content);
                }
                // Only 1 and 0 are handled; any other flag value leaves the reused chip's colors
                // and background as they were.
                if (mSeasonBean.getIsCheckSeason() == 1) {
                    holder.text.setTextColor(mCtx.getResources().getColor(R.color.defult_text_blue));
                    holder.layout.setBackgroundDrawable(mCtx.getResources().getDrawable(R.drawable.bg_blue_2_radius_shape));
                } else if (mSeasonBean.getIsCheckSeason() == 0) {
                    holder.text.setTextColor(mCtx.getResources().getColor(R.color.head_title_text_color));
                    holder.layout.setBackgroundDrawable(mCtx.getResources().getDrawable(R.drawable.bg_gray_2_radius_shape));
                }
            }
        }
        return convertview;
    }

    class SeasonHolder {
        private TextView text;
        private LinearLayout layout;

        public SeasonHolder(View view) {
            text = (TextView) view.findViewById(R.id.content_tv);
            layout = (LinearLayout) view.findViewById(R.id.content_llyt);
        }

    }

    /**
     * The type and the list are updated together before notifying, so the next layout pass sees
     * both.
     */
    public void reFreshData(LinkedList<TrendSeasonBean> arr, int type) {
        mType = type;
        mList = arr;
        notifyDataSetChanged();
    }


}
