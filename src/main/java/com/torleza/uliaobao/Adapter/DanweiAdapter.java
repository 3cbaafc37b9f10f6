/*
 * Lists strings as choices inside a popup. Each row is a new sel_pop_item view whose text colour
 * depends on its value. A click on a row goes to a DanweiItemClickListener built with this adapter
 * and the row position. selTypes1 holds the currently chosen value, and popwin is the popup the
 * rows belong to.
 */
package com.torleza.uliaobao.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torleza.uliaobao.R;

import java.util.ArrayList;

public class DanweiAdapter extends BaseAdapter {

    Context context;
    LayoutInflater inflater;
    ArrayList<String> list;
    PopupWindow popwin;
    String selTypes1="";

    public DanweiAdapter(Context c, ArrayList<String> l, String selTypes1, PopupWindow popwin){
        if(c!=null)
            context=c;
        inflater=LayoutInflater.from(context);

        this.selTypes1 = selTypes1;

        this.popwin = popwin;
        if(l!=null){
            list=l;
        }else{
            list=new ArrayList<String>();
        }

    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public String getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view is inflated on every call, and convertView is not reused.
        View v=inflater.inflate(R.layout.sel_pop_item, null);
        TextView tv=(TextView) v.findViewById(R.id.tv);
        tv.setText(list.get(position));

        // Rows reading "全部" turn red, but the check below runs second, so a row that is also the
        // selected value ends up green.
        if("全部".equals(list.get(position))){
            tv.setTextColor(Color.parseColor("#e60012"));
        }

        if(selTypes1.equals(list.get(position))){
            tv.setTextColor(Color.parseColor("#24b7ad"));
        }

        v.setOnClickListener(new DanweiItemClickListener(this, position));
        return v;
    }


    /**
     * 动态数据改变
     * */
    public void setDataChange(ArrayList<String> list){
        // A null list is ignored, and the current data stays in place.
        if(list!=null){
            this.list=list;
            notifyDataSetChanged();
        }
    }
}
