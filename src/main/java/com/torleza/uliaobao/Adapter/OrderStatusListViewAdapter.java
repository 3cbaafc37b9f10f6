/*
 * Shows an order's status history as list rows. Each OrderStatusBean supplies a title, a creation
 * date, a memo and an integer status that selects the row icon. Rows are recycled through a holder
 * kept in the view tag. The divider is hidden only on the last position, and setDataChange swaps
 * in a new list and redraws, ignoring null.
 */
package com.torleza.uliaobao.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torleza.uliaobao.Bean.OrderStatusBean;
import com.torleza.uliaobao.R;

import java.util.ArrayList;

public class OrderStatusListViewAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<OrderStatusBean> list;
    private LayoutInflater inflater;
    /**
     * Scratch reference to the bean of the row being bound; every getView call overwrites it.
     */
    private OrderStatusBean bean;

    public OrderStatusListViewAdapter(Context context, ArrayList<OrderStatusBean> list) {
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
        OrderStatusViewHolder holder;
        if(convertView==null){

            convertView=inflater.inflate(R.layout.zc_order_status_item,null);
            holder=new OrderStatusViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder=(OrderStatusViewHolder) convertView.getTag();
        }
        if(list.size()>0){

            bean=list.get(position);

            holder.titleText.setText(bean.getTitle());

            holder.dateText.setText(bean.getdCreateTime());
            // For status 2 the memo may hold two parts joined by "####". Exactly two parts are
            // shown on two lines, e.g. "A####B" shows "A", a line break, then "B". Any other count
            // shows only the first part: "A####B####C" shows "A", and "A####" also shows "A"
            // because split drops trailing empty strings.
            if(bean.getiOrderStatus()==2){
                String memoString=bean.getsMemo();
                if(memoString.contains("####")){
                    String[] str=memoString.split("####");
                    if(str.length==2){
                        holder.memoText.setText(str[0]+"\n"+str[1]);
                    }else{
                        holder.memoText.setText(str[0]);
                    }
                }else{
                    holder.memoText.setText(bean.getsMemo());
                }

            }else{
                holder.memoText.setText(bean.getsMemo());
            }

            // Status 8 reuses the closed icon of 6, status 9 the finished icon of 7, and status 10
            // the waiting icon of 1. Values outside 1 to 10 keep the icon the recycled row already
            // had.
            switch (bean.getiOrderStatus()){

                case 1:
                    holder.statusImage.setImageResource(R.drawable.h_waits);
                    break;
                case 2:
                    holder.statusImage.setImageResource(R.drawable.sends);
                    break;
                case 3:
                    holder.statusImage.setImageResource(R.drawable.h_gobacks);
                    break;
                case 4:
                    holder.statusImage.setImageResource(R.drawable.h_djs);
                    break;
                case 5:
                    holder.statusImage.setImageResource(R.drawable.h_removes);
                    break;
                case 6:
                    holder.statusImage.setImageResource(R.drawable.h_closeds);
                    break;
                case 7:
                    holder.statusImage.setImageResource(R.drawable.h_finishs);
                    break;
                case 8:
                    holder.statusImage.setImageResource(R.drawable.h_closeds);
                    break;
                case 9:
                    holder.statusImage.setImageResource(R.drawable.h_finishs);
                    break;
                case 10:
                    holder.statusImage.setImageResource(R.drawable.h_waits);
                    break;
            }
            Log.i("list.size()",list.size()+"");
            Log.i("position",position+"");
            // Runs on every bind because a recycled row may come from any position. A one-item
            // list therefore shows no divider at all.
            if(position!=list.size()-1){
                holder.divider.setVisibility(View.VISIBLE);
            }else{
                holder.divider.setVisibility(View.GONE);
            }

        }
        return convertView;
    }

    /**
     * A null argument is ignored and the current list stays; otherwise the given reference is
     * kept.
     */
    public void setDataChange(ArrayList<OrderStatusBean> list){
        if(list!=null){
            this.list=list;
            notifyDataSetChanged();
        }
    }

    /**
     * Caches the row's views so each is looked up once per inflated row.
     */
    class OrderStatusViewHolder{

        ImageView statusImage;
        TextView titleText;
        TextView dateText;
        TextView memoText;
        RelativeLayout divider;
        public OrderStatusViewHolder(View view) {

            statusImage=(ImageView)view.findViewById(R.id.iv_status);
            titleText=(TextView)view.findViewById(R.id.tv_title);
            dateText=(TextView)view.findViewById(R.id.tv_date);
            memoText=(TextView)view.findViewById(R.id.tv_memo);
            divider=(RelativeLayout)view.findViewById(R.id.line);
        }
    }




}
