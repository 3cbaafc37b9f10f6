/*
 * Fills a grid of recommended fabrics, where each cell shows a trimmed title and a Picasso
 * thumbnail. Cells are reused through a holder kept in the view tag, and dataChange swaps in a new
 * list and redraws.
 */
package com.torleza.uliaobao.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.torleza.uliaobao.Bean.RecommendFabricBean;
import com.torleza.uliaobao.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * 【推荐坯布适配器】
 */
public class RecommendFabricAdapter extends BaseAdapter {

	Context context;
	LayoutInflater inflater;
	private ArrayList<RecommendFabricBean> list;
	private RecommendFabricBean bean;
	private String newimgURL;
	
	
	/**
	 * The list is stored as given and must not be null, since getCount reads its size. The
	 * GridView argument is not kept.
	 */
	public RecommendFabricAdapter(Context context, ArrayList<RecommendFabricBean> list, GridView gv) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.list = list;
		
	}

	public void dataChange(ArrayList<RecommendFabricBean> arr){
		list  = arr;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public RecommendFabricBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RecommendFabricViewHolder vh;
		if(convertView==null){
			convertView = inflater.inflate(R.layout.z_item_mycollection_frabic, parent,false);
			vh = new RecommendFabricViewHolder(this, convertView);
			convertView.setTag(vh);
		}else{
			vh = (RecommendFabricViewHolder) convertView.getTag();
		}

		if(list.size()>0){
			bean = list.get(position);
			if(bean != null){

				// Titles longer than nine characters are cut, so a twelve-character title shows
				// only its first nine.
				String title = bean.getsTitle().toString().trim();   //题目
				if (title.length() > 9){
					String subTitle = title.substring(0, 9);
					vh.tvTitle.setText(subTitle);
				}else{
					vh.tvTitle.setText(title);
				}

				String imgURL = bean.getsImgPath();   //图片路径
				newimgURL = null;
				if(imgURL!=null&&imgURL.contains("286x380")){
					newimgURL = imgURL.replace("286x380", "143x190");					
				}

					// A path must be longer than one character to load, and "_400" becomes "_158",
					// so "b_400.png" loads as "b_158.png". Otherwise any pending load is cancelled
					// and the image cleared, so a recycled cell does not show the previous
					// picture.
					if(imgURL!=null&&imgURL.length()>1){
						imgURL = imgURL.replace("_400", "_158");
						vh.ivImage.setTag(imgURL);

						Picasso.with(context).load(imgURL).into(vh.ivImage);
				}else{
						Picasso.with(context).cancelRequest(vh.ivImage);
						vh.ivImage.setImageDrawable(null);
				}



			}
		}
		return convertView;
	}

	

}
