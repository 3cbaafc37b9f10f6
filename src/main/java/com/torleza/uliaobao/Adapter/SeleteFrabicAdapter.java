/*
 * Shows a list of strings one per cell, reusing recycled cells through a holder stored in each
 * view's tag and writing the string at the cell's position into the holder's text view.
 * setDataChange swaps in a new list and redraws, and a null list is ignored so the current one
 * stays shown.
 */
package com.torleza.uliaobao.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.torleza.uliaobao.R;

import java.util.ArrayList;

public class SeleteFrabicAdapter extends BaseAdapter {

    private ArrayList<String> arg;
    private LayoutInflater inflater;
    public SeleteFrabicAdapter(Context context,ArrayList<String> arg) {
        this.arg = arg;
        inflater = LayoutInflater.from(context);
    }
    @Override
    public int getCount() {
        return arg.size();
    }

    @Override
    public Object getItem(int position) {
        return arg.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SelectFabricViewHolder holder;
        if(convertView == null){
            convertView = inflater.inflate(R.layout.z_selectgv_item, null);
            holder = new SelectFabricViewHolder(this, convertView);
            convertView.setTag(holder);
        }else{
            holder = (SelectFabricViewHolder) convertView.getTag();
        }
        // Set on every call, since a recycled cell still shows the text of its previous position.
        holder.text.setText(arg.get(position));
        return convertView;
    }
    public void setDataChange(ArrayList<String> arg){
        if(arg!=null){
            this.arg = arg;
            notifyDataSetChanged();
        }
    }

}
