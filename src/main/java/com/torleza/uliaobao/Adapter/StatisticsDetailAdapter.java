/*
 * Lists detail rows for one statistics screen. Each element of the list is a map, and only the
 * entry that `CommonUtils.firstEntry` returns from it is shown: its key as the time text and its
 * value as the count. Rows are inflated with the owning activity's inflater and recycled through a
 * view holder. `dataChange` swaps the list and redraws.
 */
package com.torleza.uliaobao.Adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torleza.uliaobao.Activity.DataStatistics.StatisticsDetailActivity;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Util.CommonUtils;
import com.torleza.uliaobao.Util.ToastUtil;

import java.util.LinkedList;
import java.util.Map;

public class StatisticsDetailAdapter extends BaseAdapter {
    private StatisticsDetailActivity mContext;
    private LinkedList<Map<String,Integer>> mData;

    public StatisticsDetailAdapter(StatisticsDetailActivity context, LinkedList<Map<String,Integer>> data) {
        this.mContext = context;
        this.mData = data;
    }

    @Override
    public int getCount() {
        // A null or empty list gives zero rows, so `getView` is never asked for a position in that
        // case.
        return mData == null || mData.size() <= 0 ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // The concrete activity type is taken so its layout inflater can be used directly.
            convertView = mContext.getLayoutInflater().inflate(R.layout.statistics_detail_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        if (mData != null && mData.size() > 0) {
            Map<String, Integer> map = mData.get(position);
            // Any further entries in the map are never displayed; each map contributes exactly one
            // line of text.
            Map.Entry<String, Integer> entry = CommonUtils.firstEntry(map);
            String mTime = entry.getKey();
            Integer mSaoTimes = entry.getValue();
            viewHolder.tvTime.setText(mTime);
            // Concatenating with "" gives `setText` a string rather than an int resource id; a
            // null count shows as the text "null".
            viewHolder.tvSaoTimes.setText(mSaoTimes + "");
            ToastUtil.log("mTime",mTime);
            ToastUtil.log("mSaoTimes",mSaoTimes+"");

        }

        return convertView;
    }

    public static class ViewHolder {
        public View root;
        public TextView tvTime;
        public TextView tvSaoTimes;

        public ViewHolder(View view) {
            this.root = view;
            this.tvTime = (TextView) view.findViewById(R.id.time_tv);
            this.tvSaoTimes = (TextView) view.findViewById(R.id.sao_times_tv);

        }
    }
    //刷新数据
    public void dataChange(LinkedList<Map<String, Integer>> data){
        // The list reference is replaced, not copied, so the caller keeps sharing it with the
        // adapter.
        this.mData = data;
        notifyDataSetChanged();
    }
}
