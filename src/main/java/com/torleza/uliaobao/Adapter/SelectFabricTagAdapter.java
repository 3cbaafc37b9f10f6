/*
 * Shows FenLeiLevel2 entries as text tags, white on a filled shape when checked and
 * semi-transparent gray on a hollow shape when not. The adapter owns its own list, filled by
 * copying the caller's data in onlyAddAll, so later changes to the caller's list need another call
 * to appear.
 */
package com.torleza.uliaobao.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torleza.uliaobao.Bean.FenLeiLevel2;
import com.torleza.uliaobao.R;

import java.util.ArrayList;
import java.util.List;

public class SelectFabricTagAdapter extends BaseAdapter{
    private final Context mContext;
    /**
     * Final and owned by the adapter; it is only changed through clear and addAll.
     */
    private final List<FenLeiLevel2> mDataList;

    public SelectFabricTagAdapter(Context ctx){
        mContext = ctx;
        mDataList = new ArrayList<>();
    }

    @Override
    public int getCount(){
        return mDataList.size();
    }

    @Override
    public Object getItem(int position){
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position){
        return position;
    }

    @Override
    public View getView(int position,View convertView,ViewGroup parent){

        // A fresh view is inflated on every call and convertView is ignored, so no styling carries
        // over between positions.
        View v= LayoutInflater.from(mContext).inflate(R.layout.item_subscrption_string,null);
        if (mDataList != null&&mDataList.size() > 0) {
            FenLeiLevel2 bean = mDataList.get(position);
            TextView tv = (TextView) v.findViewById(R.id.subscription_tv);
            tv.setText(bean.getValue());
            if (bean.isChecked()) {
                tv.setTextColor(Color.parseColor("#ffffff"));
                tv.setBackgroundResource(R.drawable.h_btn_square_shape);
            } else {
                // The ARGB value has alpha 0x80, which draws the gray at about half opacity.
                tv.setTextColor(Color.parseColor("#80666666"));
                tv.setBackgroundResource(R.drawable.h_btn_hollow_square_shape);
            }

        }
        return v;
    }

    /**
     * Replaces all contents with a copy of data, so a null argument throws in addAll.
     */
    public void onlyAddAll(List<FenLeiLevel2> data) {
        mDataList.clear();
        mDataList.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * onlyAddAll clears the list again, so this ends in the same state as a direct onlyAddAll
     * call.
     */
    public void clearAndAddAll(List<FenLeiLevel2> data) {
        mDataList.clear();
        onlyAddAll(data);
    }
}
