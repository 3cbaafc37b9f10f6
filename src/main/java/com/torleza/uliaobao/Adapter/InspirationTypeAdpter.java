/*
 * Shows an array of strings as one text cell per element; dateChanged replaces the array and
 * refreshes the view.
 */
package com.torleza.uliaobao.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torleza.uliaobao.R;

public class InspirationTypeAdpter extends BaseAdapter {
    private String [] mData;
    private Context mCtx;

    public InspirationTypeAdpter(String[] mData, Context mCtx) {
        this.mData = mData;
        this.mCtx = mCtx;
    }

    @Override
    public int getCount() {
        // A null or empty array gives zero cells, so getView and getItem are not asked for any
        // position.
        return mData!= null && mData.length > 0 ? mData.length : 0;
    }

    @Override
    public Object getItem(int position) {
        return mData[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new cell is inflated on every call and convertView is not reused.
        convertView = LayoutInflater.from(mCtx).inflate(R.layout.z_business_gv_item,null);
        TextView tv = (TextView) convertView.findViewById(R.id.selectreci_item);
        if (mData != null && mData.length > 0) {
            tv.setText(mData[position]);
        }
        return convertView;
    }

    /**
     * A null array is ignored and the old data stays; an empty one is accepted and gives zero
     * cells.
     */
    public void dateChanged(String[] newData){
        if (newData != null) {
            mData = newData;
            notifyDataSetChanged();
        }
    }
}
