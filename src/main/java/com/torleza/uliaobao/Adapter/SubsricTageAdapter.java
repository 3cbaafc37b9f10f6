/*
 * Shows subscription tags as styled text cells, one per `ClassificationBean`. Each bean's own
 * checked state picks between a filled and a hollow style. The adapter keeps its own final list
 * and never shares the caller's. Both fill methods clear it and copy the given beans in, then
 * redraw. A new cell view is inflated on every `getView` call.
 */
package com.torleza.uliaobao.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torleza.uliaobao.Bean.ClassificationBean;
import com.torleza.uliaobao.R;

import java.util.ArrayList;
import java.util.List;

public class SubsricTageAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<ClassificationBean> mDataList;

    public SubsricTageAdapter(Context context) {
        this.mContext = context;
        // The list starts empty and is only ever filled by copying, so later changes to a caller's
        // list do not reach the adapter.
        mDataList = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View contentView, ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_subscrption_string, null);
        if(mDataList!=null&&mDataList.size()>0){
            ClassificationBean classification = mDataList.get(position);
            TextView tvString = (TextView) view.findViewById(R.id.subscription_tv);
            tvString.setText(classification.getValue());
            // Checked tags get white text on the filled square shape; unchecked tags get the gray
            // text color on the hollow square shape.
            if(classification.isChecked()) {
                tvString.setTextColor(Color.parseColor("#ffffff"));
                tvString.setBackgroundResource(R.drawable.h_btn_square_shape);
            }else{
                tvString.setTextColor(Color.parseColor("#80666666"));
                tvString.setBackgroundResource(R.drawable.h_btn_hollow_square_shape);
            }
        }

        return view;
    }
    // 添加数据，状态保留
    public void onlyAddAll(List<ClassificationBean> data) {
       // The checked state survives because it lives in each bean, and the same bean objects are
       // copied into the list.
       this.mDataList.clear();
        this.mDataList.addAll(data);
        notifyDataSetChanged();
    }
    public void clearAndAddAll(List<ClassificationBean> been){
        // This clear is repeated inside `onlyAddAll`, so both methods leave the list equal to the
        // given beans.
        mDataList.clear();
        onlyAddAll(been);
    }
}
