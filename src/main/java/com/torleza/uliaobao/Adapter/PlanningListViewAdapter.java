/*
 * Shows a list of planning entries in which each row has a title, the part of its creation time
 * before the first space, and a cover image loaded through Picasso. Rows reuse their views through
 * ViewHolder, and setDataChange swaps in a new list and refreshes.
 */
package com.torleza.uliaobao.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torleza.uliaobao.Bean.PlanningBean;
import com.torleza.uliaobao.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class PlanningListViewAdapter extends BaseAdapter {
    Context context;

    List<PlanningBean> list;
    LayoutInflater inflater;
    /**
     * Holds the bean currently being bound, and is overwritten on every getView call.
     */
    private PlanningBean bean;

    public PlanningListViewAdapter(Context context, ListView listview,List<PlanningBean> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.h_planning_lv_item,null);
            holder=new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder=(ViewHolder)convertView.getTag();
        }
        bean=list.get(position);
        // A null title or creation time leaves the matching TextView unchanged.
        if( bean.getsTitle()!= null){
            holder.title.setText(bean.getsTitle());
        }
        if( bean.getdCreateTime()!= null){
            String str = bean.getdCreateTime();
            // Only the part before the first space is kept, so "day time" shows "day". A value
            // made only of spaces splits to an empty array, and the else branch then shows the raw
            // string.
            String[] date = str.split(" ");
            if(date.length>0){
                holder.date.setText(date[0]);
            }else
                holder.date.setText(str);
        }
        if( bean.getsCoverPic() != null && bean.getsCoverPic().length() >0){
            String url = bean.getsCoverPic();
            // The cover URL is stored as the view's tag, and the else branch clears that tag for
            // rows without a cover.
            holder.coverImage.setTag(url);
            if(url!=null&&!url.equals(""))
            {
                Picasso.with(context)
                        .load(url)
                        .fit()
                        .placeholder(R.drawable.t_defult960_278)
                        .into(holder.coverImage);
            }
        }else{
            // Cancels any pending load for this recycled ImageView so an earlier row's image
            // cannot land on it, then shows the placeholder.
            Picasso.with(context).cancelRequest(holder.coverImage);
            holder.coverImage.setTag(null);
            holder.coverImage.setImageResource(R.drawable.t_defult960_278);
        }

        return convertView;
    }

    /**
     * A null list is ignored and the current data is kept.
     */
    public void setDataChange(List<PlanningBean> list) {
        if(list != null){
            this.list = list;
            notifyDataSetChanged();
        }
    }
    class ViewHolder {
        TextView title, date;
        ImageView coverImage;
        public ViewHolder(View v) {
            title=(TextView) v.findViewById(R.id.tv_planning_lv_title_item);
            date=(TextView) v.findViewById(R.id.tv_planning_lv_date_item);
            coverImage=(ImageView) v.findViewById(R.id.iv_planning_lv_item);
        }
    }
}
