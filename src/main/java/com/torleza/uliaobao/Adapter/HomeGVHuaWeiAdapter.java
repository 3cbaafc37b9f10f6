/*
 * Shows EveryDayHotBean items in a grid, reusing cells through a HuaWeiViewHolder kept in the view
 * tag. Each cell loads a picture with Picasso and shows a brand, or "OTHER" when the brand is
 * empty. It also shows a title joined from the date, type and category text. A
 * HuaWeiItemClickListener is bound to the cell's bean. getFileInfo maps a URL to a cache file
 * named by its MD5 hex digest.
 */
package com.torleza.uliaobao.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.torleza.uliaobao.Bean.EveryDayHotBean;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Util.HashUtil;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

public class HomeGVHuaWeiAdapter extends BaseAdapter {
	Context context;
	ArrayList<EveryDayHotBean> list;
	private String newimgURL;
	LayoutInflater inflater;
	
	public HomeGVHuaWeiAdapter(Context context , ArrayList<EveryDayHotBean> list , GridView gv){
		this.context = context;
		this.list = list;
		this.inflater=LayoutInflater.from(context);
	}
	
	/**
	 * 动态为适配器设置数据
	 * 
	 * */
	public void dataChange(ArrayList<EveryDayHotBean> list){
		this.list = list;
		this.notifyDataSetChanged();
	}

	
	
	@Override
	public int getCount() {
		return list.size();
	}
	
	/**
	 * 返回图片在外部缓存目录中对应的文件
	 */
	public File getFileInfo(String strUrl) {
		//下载后保存的图片文件名称
		String fileName = HashUtil.md5Hex(strUrl);
		// Equal URLs always map to the same file name inside the app's external cache directory.
		return new File(context.getExternalCacheDir(), fileName);
	}
	
	@Override
	public EveryDayHotBean getItem(int position) {
		return list.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HuaWeiViewHolder holder=null;
		if (convertView==null) {
			convertView=inflater.inflate(R.layout.t_styles_list_item2_0,null);
			holder=new HuaWeiViewHolder(this, convertView);
			convertView.setTag(holder);
		}else {
			holder=(HuaWeiViewHolder) convertView.getTag();
		}
		
		// The bean is a local variable, so each bind and its click listener work on this
		// position's item only.
		EveryDayHotBean bean=list.get(position);
		
			String imgURL= bean.getsImgPath();
			newimgURL = imgURL;
			// Only URLs containing "286x380" get a 143x190 form. Otherwise newimgURL stays the
			// original path, and Picasso loads that.
			if(imgURL.contains("286x380")){
				newimgURL= imgURL.replace("286x380", "143x190");
			}
		

			 Picasso.with(context)
			 .load(newimgURL)
			 .placeholder(R.drawable.t_defult286_380)
			 .into(holder.imageView);   //加载newimgURL，加载完成前显示占位图


			// An empty brand text falls back to the fixed label "OTHER".
			if(!"".equals(bean.getBrand_text()) &&bean. getBrand_text().length()>0){
				holder.brandView.setText(bean.getBrand_text());
			}else{
				holder.brandView.setText("OTHER");
			}

			// The three parts are joined with no separator between them.
			String title=bean.getFordate_text()+bean.getType_text() + bean.getCategory_text();
			holder.titleView.setText(title);

		// A new listener is set on every bind, so a recycled cell always reports the bean it is
		// currently showing.
		convertView.setOnClickListener(new HuaWeiItemClickListener(this, bean));//设置点击事件
		return convertView;
	}

}
