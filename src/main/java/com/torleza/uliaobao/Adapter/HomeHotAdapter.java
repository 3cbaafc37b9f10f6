/*
 * Fills grid cells with FabricLibListBean items, reusing them through a HomeHotViewHolder kept in
 * the view tag. Each cell shows a title cut to nine characters, a Picasso image loaded from the
 * _158 variant of the path, and boutique and own-collection markers. dataChange replaces the list
 * and redraws. The grid passed to the constructor is not stored.
 */
package com.torleza.uliaobao.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.torleza.uliaobao.Bean.FabricLibListBean;
import com.torleza.uliaobao.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * 面料日历花色日历
 *
 */
public class HomeHotAdapter extends BaseAdapter {

	 private ArrayList<FabricLibListBean> list;
	 Context context;
	 LayoutInflater inflater;
	 private FabricLibListBean bean;
	 private String newimgURL;

	public HomeHotAdapter(Context context, ArrayList<FabricLibListBean> list, GridView gv) {
		 this.context = context;
		 this.inflater = LayoutInflater.from(context);
		 // The list is kept exactly as given, and getCount calls size() on it directly.
		 this.list = list;
	}
	 
	 
	 @Override
	 public int getCount() {
	  return list.size();
	 }
	 
	 /**
	  * 动态为适配器支持数据
	  * 
	  * */
	 public void dataChange(ArrayList<FabricLibListBean> list){
		 this.list = list;
		 this.notifyDataSetChanged();
	 }

	@Override
	public FabricLibListBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		HomeHotViewHolder holder=null;
		if (v==null){
			v = inflater.inflate(R.layout.z_home_hot_item,parent,false);
			holder=new HomeHotViewHolder(this,v);
			v.setTag(holder);
		}else {
			holder=(HomeHotViewHolder) v.getTag();
		}
		if(list.size()>0) {
			// bean is a shared field: it is set here and read again by the marker checks after
			// this block.
			bean = list.get(position);
			if (bean != null) {

				//面料名称
				String title = bean.getFabricTitle().toString().trim();
				// Titles longer than nine characters keep only their first nine characters.
				if (title.length() > 9) {
					String newTitle = title.substring(0, 9);
					holder.titleView.setText(newTitle);
				} else {
					holder.titleView.setText(title);
				}

				//图片
				String image = bean.getImagePaths();
				newimgURL = null;
                if (image != null && image.contains("286x380")) {
                    newimgURL = image.replace("286x380", "143x190");
                }
				// A path of one character or less counts as having no image. Otherwise "_400"
				// becomes "_158" before loading; for example, "a_400.jpg" is loaded as
				// "a_158.jpg".
				if (image != null && image.length() > 1) {
					image = image.replace("_400", "_158");
					holder.imageView.setTag(image);
						Picasso.with(context)
								.load(image)
								.into(holder.imageView);
				} else {
					// Cancelling and then clearing the drawable makes sure no picture from the
					// cell's previous item stays on screen.
					Picasso.with(context).cancelRequest(holder.imageView);
					holder.imageView.setImageDrawable(null);
				}
			}
		}
		// Only "1" shows either marker. INVISIBLE keeps the marker's layout space, so the cells
		// stay aligned.
		if(bean.getiBoutique().equals("1")){
			holder.boutiqueView.setVisibility(View.VISIBLE);
		}else{
			holder.boutiqueView.setVisibility(View.INVISIBLE);
		}
		if(bean.getIsMine().equals("1")){
			holder.mineView.setVisibility(View.VISIBLE);
		}else{
			holder.mineView.setVisibility(View.INVISIBLE);
		}
		holder.imageView.destroyDrawingCache();
		return v;
	}
}
