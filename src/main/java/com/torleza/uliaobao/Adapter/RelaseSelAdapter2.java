/*
 * Shows ClassificationBean entries in a popup by their category name and inflates a fresh row for
 * every position. Each row gets a click listener that is given this adapter and the row position.
 * The "全部" name and the name equal to the current selection are colored to stand out.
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

import com.torleza.uliaobao.Bean.ClassificationBean;
import com.torleza.uliaobao.R;

import java.util.ArrayList;

public class RelaseSelAdapter2 extends BaseAdapter {

	LayoutInflater inflater;
	PopupWindow popwin;

	ArrayList<ClassificationBean> list;
	String selTypes1 ;
	Context context;
	
	/**
	 * selTypes1 must not be null, because getView compares it against each category name. A null
	 * list becomes an empty one.
	 */
	public RelaseSelAdapter2(Context context,ArrayList<ClassificationBean> list,String selTypes1,PopupWindow popwin){
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.selTypes1=selTypes1;
		this.popwin=popwin;
		
		if(list!=null){
			this.list=list;
		}else {
			this.list=new ArrayList<ClassificationBean>();
		}

	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public ClassificationBean getItem(int position) {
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
		// Every entry needs a category name to display. Matching against "全部" and the selection
		// uses that same name, not the bean itself.
		tv.setText(list.get(position).getsCategoryName());
		if("全部".equals(list.get(position).getsCategoryName())){
			tv.setTextColor(Color.parseColor("#e60012"));
		}
		// This check runs after the "全部" check, so a selection named "全部" shows the selection
		// color.
		if(selTypes1.equals(list.get(position).getsCategoryName())){
			tv.setTextColor(Color.parseColor("#24b7ad"));
		}
		convertView.setOnClickListener(new RelaseSelClickListener2(this, position));
		
		return convertView;
	}

	public void setDataChange(ArrayList<ClassificationBean> arr ){

		if(arr!=null){

			this.list=arr;

			notifyDataSetChanged();
		}
		
	}
	
	

}
