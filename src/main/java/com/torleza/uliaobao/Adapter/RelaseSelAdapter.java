/*
 * Shows category strings in a popup and inflates a fresh row for every position, with no view
 * reuse. Each row gets its text, a click listener that is given this adapter and the row position,
 * and a color marking the "全部" entry and the currently selected entry.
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

public class RelaseSelAdapter extends BaseAdapter {

	LayoutInflater inflater;
	PopupWindow popwin;

	ArrayList<String> list;
	String selTypes1 ;
	Context context;
	
	/**
	 * selTypes1 must not be null, because getView calls equals on it. A null list becomes an empty
	 * one.
	 */
	public RelaseSelAdapter(Context context,ArrayList<String> list,String selTypes1,PopupWindow popwin){
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.selTypes1=selTypes1;
		this.popwin=popwin;
		
		if(list!=null){
			this.list=list;
		}else {
			this.list=new ArrayList<String>();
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


		convertView = inflater.inflate(R.layout.sel_pop_item, null);
		TextView tv = (TextView) convertView.findViewById(R.id.tv);
		tv.setText(list.get(position));
		if("全部".equals(list.get(position))){
			tv.setTextColor(Color.parseColor("#e60012"));
		}
		// This check runs after the "全部" check, so a selection equal to "全部" shows the selection
		// color.
		if(selTypes1.equals(list.get(position))){
			tv.setTextColor(Color.parseColor("#24b7ad"));
		}
		convertView.setOnClickListener(new RelaseSelClickListener(this, position));
		
		return convertView;
	}

	public void setDataChange(ArrayList<String> arr ){

		if(arr!=null){

			this.list=arr;

			notifyDataSetChanged();
		}
		
	}
	
	

}
