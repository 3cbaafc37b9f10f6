/*
 * Holds FenLeiLevel2 tags in a list that it owns, so callers hand over their data, which is copied
 * in, rather than a list the adapter keeps. Each tag is drawn as a text cell: checked tags get
 * white text on a filled square shape, and the others get translucent grey text on a hollow one. A
 * new item view is inflated for every position.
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

public class CategoryFlowTagsAdapter extends BaseAdapter {

    /**
     * Created once in the constructor and only cleared and refilled afterwards. Later changes to a
     * caller's list therefore do not reach the adapter until it is passed in again.
     */
    private final List<FenLeiLevel2> mDataList ;
    private final Context mContext;

    public CategoryFlowTagsAdapter(Context context) {
        mContext=context;
        mDataList = new ArrayList< FenLeiLevel2>();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        // The recycled view is ignored and the layout inflated anew, so each bind starts from the
        // layout's defaults.
        convertView = LayoutInflater.from(mContext).inflate(R.layout.item_subscrption_string, null);

        if (mDataList!=null && mDataList.size()>0){
            FenLeiLevel2 bean = mDataList.get(position);
            TextView textView = (TextView) convertView.findViewById(R.id.subscription_tv);
            textView.setText(bean.getValue());
            if (bean.isChecked()){
                textView.setTextColor(Color.parseColor("#ffffff"));
                textView.setBackgroundResource(R.drawable.h_btn_square_shape);
            }else {
                textView.setTextColor(Color.parseColor("#80666666"));
                textView.setBackgroundResource(R.drawable.h_btn_hollow_square_shape);
            }
        }
        return convertView;
    }

    /**
     * Despite the name, this clears the adapter's list first, so the result holds exactly the
     * given elements. An empty argument leaves no tags, and a null argument throws inside addAll.
     */
    public void onlyAddAll(List<FenLeiLevel2> list) {
        mDataList.clear();
        mDataList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Gives the same result as onlyAddAll, which clears the list again before copying.
     */
    public void clearAndAddAll(List<FenLeiLevel2> list) {
        mDataList.clear();
        onlyAddAll(list);
    }
}
