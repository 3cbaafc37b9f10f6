/*
 * Fills a pop-up selection list of strings and marks the entry equal to the current name. The
 * marked entry gets a check icon and the highlight color; all others get the plain color and no
 * icon. `setDataChange` replaces both the list and the selected name together, then redraws, so
 * selection and data stay consistent.
 */
package com.torleza.uliaobao.Adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torleza.uliaobao.Activity.DataStatistics.StatisticsAllFabricActivity;
import com.torleza.uliaobao.R;

import java.util.ArrayList;

public class StatisticsPopWinAdapter extends BaseAdapter {
    private final StatisticsAllFabricActivity mContext;
    ArrayList<String> mData;
    private String mName;

    public StatisticsPopWinAdapter(StatisticsAllFabricActivity context, ArrayList<String> mData, String mName) {
        this.mContext = context;
        this.mData = mData;
        this.mName = mName;

    }

    @Override
    public int getCount() {
        // A null list would throw here; only `setDataChange` guards against null, and the
        // constructor does not.
        return mData.size();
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
            convertView = mContext.getLayoutInflater().inflate(R.layout.statistics_data_popwin_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // 根据选择的名称确认选中的位置
        if (mData.size() > 0 && mName != null) {
            viewHolder.tvContent.setText(mData.get(position));
            // Matching uses string equality, so if the list holds the name twice, both rows are
            // marked.
            if (mData.get(position).equals(mName)) {
                viewHolder.ivSelected.setVisibility(View.VISIBLE);
                viewHolder.tvContent.setTextColor(mContext.getResources().getColor(R.color.navigation_bar_color));
            } else {
                viewHolder.ivSelected.setVisibility(View.GONE);
                viewHolder.tvContent.setTextColor(mContext.getResources().getColor(R.color.share_text_color));
            }
        }


        return convertView;
    }

    public static class ViewHolder {
        public View root;
        public TextView tvContent;
        public ImageView ivSelected;


        public ViewHolder(View view) {
            this.root = view;
            // 选择的布局
            this.tvContent = (TextView) view.findViewById(R.id.content_tv);
            this.ivSelected = (ImageView) view.findViewById(R.id.content_iv);
        }
    }

    /**
     * 设置数据更新
     *
     * @param datas
     * @param instructName
     */
    public void setDataChange(ArrayList<String> datas, String instructName) {
        // A null list is ignored completely, and the selected name is not changed either.
        if (datas != null) {
            this.mData = datas;
            this.mName = instructName;
            notifyDataSetChanged();
        }

    }
}
