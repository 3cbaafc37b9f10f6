/*
 * Supplies plain text tags to a flow layout, one recycled row per string in the list. The list can
 * be replaced through `setOnDatachang`, which also triggers a redraw. A null list gives zero rows,
 * but the constructor logs the list size and so needs a non-null list.
 */
package com.torleza.uliaobao.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Util.ToastUtil;

import java.util.ArrayList;

/**
 * 秀店流式布局适配器
 */

public class ShowShopFlowLayoutAdpter extends BaseAdapter {


    private Context mContext;

    //显示内容的数组
    ArrayList<String> mData = new ArrayList<>();

    public ShowShopFlowLayoutAdpter(Context context, ArrayList<String> string) {
        this.mData = string;
        this.mContext = context;
        // The size is read here, so a null list passed to the constructor throws at once.
        ToastUtil.log("size", mData.size() + "=======");
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the adapter can be shown before data arrives.
        return mData != null && mData.size() > 0 ? mData.size() : 0;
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
        FlowItemViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.show_shop_flowlayout_item, null);
            viewHolder = new FlowItemViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (FlowItemViewHolder) convertView.getTag();
        }

        if (mData != null && mData.size() > 0) {
            String content = mData.get(position);
            // A null entry leaves the text unchanged, so a recycled row can still show the tag it
            // displayed before.
            if (content != null) {
                viewHolder.tvContent.setText(mData.get(position));
            }

        }
        return convertView;
    }

    private int mSelectPosition;

    class FlowItemViewHolder {
        TextView tvContent;

        public FlowItemViewHolder(View root) {
            this.tvContent = (TextView) root.findViewById(R.id.show_shop_item_tv);
        }
    }

    public void setOnDatachang(ArrayList<String> mData2) {
        // The new list replaces the reference without a copy, so later changes by the caller also
        // reach this adapter.
        this.mData = mData2;
        notifyDataSetChanged();
    }

}
