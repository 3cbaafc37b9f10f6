/*
 * Fills a grid of related fabrics, taking thumbnails from an AsyncImageLoader built with a
 * callback tied to this adapter, the grid and the context. Each cell gets the loader's bitmap, or
 * a default drawable when none is returned, and either one is scaled to a square sized from the
 * stored window width. The title and the mark for items whose getIsMine is 1 are set per cell.
 */
package com.torleza.uliaobao.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.torleza.uliaobao.Application.MyApplication;
import com.torleza.uliaobao.Bean.RelevanceFebricBean;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Util.AsyncImageLoader;
import com.torleza.uliaobao.Util.BitmapUtil;
import com.torleza.uliaobao.Util.LogUtil;

import java.util.ArrayList;

/**
 * 【相关面料适配器】
 */
public class RelevanceFrabricAdapter2 extends BaseAdapter {

	Context context;
	LayoutInflater inflater;
	ArrayList<RelevanceFebricBean> list;
	private AsyncImageLoader loader;
	private Bitmap bm;
	private RelevanceFebricBean bean;
	private String newimgURL;
	
	
	/**
	 * The loader is created once here and shared by all cells. A null list becomes an empty one.
	 */
	public RelevanceFrabricAdapter2(Context context, ArrayList<RelevanceFebricBean> list, GridView gv) {
		this.context = context;
		if(list == null){
			this.list = new ArrayList<RelevanceFebricBean>();
		}else{
			this.list = list;
		}
		this.inflater = LayoutInflater.from(context);
		this.loader = new AsyncImageLoader(context, new ImageLoadCallback(this,gv,context));
	}

	/**
	 * There is no null check here, so the new list must be non-null for getCount.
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
		newimgURL = null;
		bm = null;
		if(imgURL!=null&&imgURL.contains("286x380")){
			newimgURL = imgURL.replace("286x380", "143x190");					
		}

		// The view tag gets the "_158" path before loadBitmap is called. A null result, or no
		// usable path, leaves bm null and selects the default picture below.
		if(imgURL!=null&&imgURL.length()>1){
			imgURL = imgURL.replace("_400", "_158");
			vh.ivImage.setTag(imgURL);

			bm=loader.loadBitmap(imgURL, 150,150);
		}

		// fall back to the default picture, then scale to half the window width
		if(bm==null){
			bm = BitmapFactory.decodeResource(context.getResources(), R.drawable.t_defult150_150);
			// The side length is half the stored window width minus 30. With the default of 360
			// this gives 360/2-30 = 150, so the image is scaled to 150 by 150.
			int winWidth=MyApplication.preferences.getInt("windowWidth", 360);
			LogUtil.log("winWidth", winWidth+"");
			bm=BitmapUtil.scaleBitmap(bm, winWidth/2-30, winWidth/2-30);
			vh.ivImage.setImageBitmap(bm);
		}else{
			// A loaded bitmap is scaled to the same square as the default, so every cell matches.
			int winWidth=MyApplication.preferences.getInt("windowWidth", 360);
			LogUtil.log("winWidth", winWidth+"");
			bm=BitmapUtil.scaleBitmap(bm, winWidth/2-30, winWidth/2-30);
			vh.ivImage.setImageBitmap(bm);
		}

		vh.tvTitle.setText(bean.getFabricTitle());

		// INVISIBLE keeps the mark's space, so cells line up whether or not the mark shows.
		if(bean.getIsMine()==1){
			vh.mineMark.setVisibility(View.VISIBLE);
		}else{
			vh.mineMark.setVisibility(View.INVISIBLE);
		}

		return convertView;
	}

	

}
