/*
 * Lists search history strings, each with a delete icon that removes the entry and broadcasts the
 * remaining list. The tag value chooses which history the broadcast belongs to. The optional
 * history layout is hidden once the list becomes empty. reFreshAdpter swaps in another list and
 * tag.
 */
package com.torleza.uliaobao.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torleza.uliaobao.R;

import java.util.ArrayList;

public class HistoryAdapter extends BaseAdapter {
    private ArrayList<String> mDatas=new ArrayList<String>();
    private Context mCtx;
    private Intent mIntent;
    private int tag;
    private LinearLayout mHistoryLlyt;
    /**
     * The list is kept by reference, so deletions here also change the caller's list.
     */
    public HistoryAdapter(ArrayList<String> datas, Context context,int tags,LinearLayout historyLlyt){
        this.mCtx=context;
        this.mDatas=datas;
        this.tag=tags;
        this.mHistoryLlyt=historyLlyt;
    }
    @Override
    public int getCount() {

        return mDatas.size()>0 ? mDatas.size():0;
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Each call inflates a new row instead of reusing convertView.
        View view=LayoutInflater.from(mCtx).inflate(R.layout.select_history_item,null);
        TextView historyText= (TextView) view.findViewById(R.id.history_tv);
        final ImageView deleteImage= (ImageView) view.findViewById(R.id.delete_img);
        if(mDatas.size()>0){
            historyText.setText(mDatas.get(position));
        }
        // The tag always equals the captured position, so the check in onClick passes on every
        // click of this row.
        deleteImage.setTag(position);
        deleteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if( (Integer)deleteImage.getTag()==position){
                    // Removing by index shifts later entries down; notifyDataSetChanged at the end
                    // rebuilds the rows so each delete icon gets its new position.
                    mDatas.remove(position);
                    if(mDatas.size()==0){
                        if(mHistoryLlyt!=null) {
                            mHistoryLlyt.setVisibility(View.GONE);
                        }
                    }
                    //搜索经销商
                    if(tag==3) {
                        mIntent = new Intent("com.torleza.uliaobao.Adapter.HistoryAdapter.history.delete.shop");
                    }
                    //灵感
                    else if(tag==2){
                        mIntent = new Intent("com.torleza.uliaobao.Adapter.HistoryAdapter.history.delete.inspiration");
                    }else{
                        mIntent = new Intent("com.torleza.uliaobao.Adapter.HistoryAdapter.history.delete.fabric");
                    }
                    mIntent.putStringArrayListExtra("historyList",mDatas);
                    mCtx.sendBroadcast(mIntent);
                    notifyDataSetChanged();
                }
            }
        });

        return view;
    }

    public void reFreshAdpter(ArrayList<String>mDatas,int tag){
        this.tag=tag;
        this.mDatas=mDatas;
        notifyDataSetChanged();
    }

}
