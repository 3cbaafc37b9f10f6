/*
 * Fills a grid of related fabrics with a Picasso thumbnail, a title, and a mark shown only when
 * getIsMine returns 1. Cells are reused through a holder kept in the view tag. dataChange swaps in
 * a new list and redraws.
 */
package com.torleza.uliaobao.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.bitmaploader.core.ImageLoader;
import com.torleza.uliaobao.Bean.RelevanceFebricBean;
import com.torleza.uliaobao.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * 【相关面料适配器】
 */
public class RelevanceFrabricAdapter extends BaseAdapter {

	Context context;
	LayoutInflater inflater;
	ArrayList<RelevanceFebricBean> list;
	private RelevanceFebricBean bean;
	
	
	/**
	 * A null list becomes an empty one. The GridView and ImageLoader arguments are not kept.
	 */
	public RelevanceFrabricAdapter(Context context, ArrayList<RelevanceFebricBean> list, GridView gv,ImageLoader loader) {
		this.context = context;
		if(list == null){
			this.list = new ArrayList<RelevanceFebricBean>();
		}else{
			this.list = list;
		}
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * Unlike the constructor, this method has no null check, so the new list must be non-null for
	 * getCount.
	 */
	public void dataChange(ArrayList<RelevanceFebricBean> arr){
		list  = arr;
		notifyDataSetChanged();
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
		RelevanceFrabricViewHolder vh;
		if(convertView==null){
			convertView = inflater.inflate(R.layout.z_home_hot_item, null);
			vh = new RelevanceFrabricViewHolder(this, convertView);
			convertView.setTag(vh);
		}else{
			vh = (RelevanceFrabricViewHolder) convertView.getTag();
		}
		bean  = list.get(position);
		String imgURL = bean.getImagePaths();   //图片路径


		// "_400" becomes "_158", and the placeholder shows while Picasso loads. Without a path,
		// any pending load is cancelled so an earlier request cannot replace the placeholder.
		if(imgURL!=null&&imgURL.length()>1){
			imgURL = imgURL.replace("_400", "_158");
			vh.ivImage.setTag(imgURL);

			Picasso.with(context).load(imgURL).placeholder(R.drawable.t_defult158_158).into(vh.ivImage);
		}else{
			Picasso.with(context).cancelRequest(vh.ivImage);
			vh.ivImage.setImageResource(R.drawable.t_defult158_158);
		}
		vh.tvTitle.setText(bean.getFabricTitle());

		if(bean.getIsMine()==1){
			vh.mineMark.setVisibility(View.VISIBLE);
		}else{
			// INVISIBLE rather than GONE keeps the mark's space, so the cell layout does not shift
			// between items.
			vh.mineMark.setVisibility(View.INVISIBLE);
		}

		return convertView;
	}

	

}
