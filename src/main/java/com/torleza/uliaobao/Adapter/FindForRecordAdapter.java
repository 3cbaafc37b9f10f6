/*
 * Lists find-fabric request records in a ListView, reusing rows through a FindRecordViewHolder
 * kept in the view tag. Each row shows the title, the amount joined with its unit, an audio icon,
 * a new tag driven by the process status, and a Picasso image. It also shows a relative date from
 * CommonUtils.formatRelativeDate and the clock time parsed from the same timestamp. setDataChange
 * swaps in a non-null list and redraws.
 */
package com.torleza.uliaobao.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.torleza.uliaobao.Bean.FindForRecordBean;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Util.CommonUtils;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 *       找花色找面料适配器页面
 */
@SuppressLint("SimpleDateFormat")
public class FindForRecordAdapter extends BaseAdapter {


	Context context;
	LayoutInflater inflater;
	ArrayList<FindForRecordBean> list;

	private FindForRecordBean bean;

	
	
	public FindForRecordAdapter(Context context,
	                            ListView lv, ArrayList<FindForRecordBean> list) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		// The list is stored as given, and the ListView argument is not kept.
		this.list = list;
	}

	
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public FindForRecordBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

	FindRecordViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.t_lookbuy_item,
					null);
			holder = new FindRecordViewHolder(this,convertView);
			convertView.setTag(holder);
		} else {
			holder = (FindRecordViewHolder) convertView
					.getTag();
		}
		
		
		// bean is a shared field, overwritten for each row as it is bound.
		bean = list.get(position);

		//Title
		holder.titleView.setText(bean.getsFindTitle());

		//数量及单位
		holder.amountView.setText(bean.getfFindNum()+bean.getsFindUnit());
		//查看是否有音频路径

		if(bean.getsAudioPath().equals(""))
		{
			// Only an empty audio path hides the icon; any other string shows it.
			holder.audioView.setVisibility(View.GONE);
		}else
		{
			holder.audioView.setVisibility(View.VISIBLE);
		}

		//判断是否显示new标签
		if("1".equals(bean.getiProcessStatus())){
			// Status "1" shows the tag, and "0" hides it below. Any other value leaves whatever
			// visibility the recycled row already had.
			holder.newTagView.setVisibility(View.VISIBLE);
		}

		//判断是否显示new标签
		if("0".equals(bean.getiProcessStatus())){
			holder.newTagView.setVisibility(View.GONE);
		}

		//设置图片
		if (bean.getsImgPath1() != null && bean.getsImgPath1().length() > 0) {
			// Spaces become %20, so "a b.jpg" is loaded as "a%20b.jpg".
			String imgURL = bean.getsImgPath1().replaceAll(" ", "%20");
			holder.imageView.setTag(imgURL);

			Picasso.with(context)
					.load(imgURL)
					.placeholder(R.drawable.t_defult130_130)
					.into(holder.imageView);





		} else {
			Picasso.with(context).cancelRequest(holder.imageView);
			// With no path, any pending load for this recycled row is cancelled before the default
			// picture is set directly.
			holder.imageView.setImageResource(R.drawable.t_defult158_158);
		}


		//时间
		String time = CommonUtils.formatRelativeDate(bean.getdFindTime(), "yyyy-MM-dd HH:mm:ss");
		// Text from CommonUtils.formatRelativeDate that contains "天" is cut at the first "*", keeping only the
		// part before it. "[*]" matches a literal asterisk.
		if (!time.contains("天")) {
			SpannableString style = new SpannableString(time);

			holder.dateView.setText(style);
		} else {


			String timeall[] = time.split("[*]");
			SpannableString style = new SpannableString(timeall[0]);

			holder.dateView.setText(style);
		}



		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			// A timestamp such as "yyyy-MM-dd HH:mm:ss" is shown only as its HH:mm part. On a
			// ParseException, the time view keeps whatever text the recycled row had.
			Date date = sdf.parse(bean.getdFindTime());
			SimpleDateFormat format = new SimpleDateFormat("HH:mm");
			holder.timeView.setText(format.format(date));
		} catch (ParseException e) {
			e.printStackTrace();
		}
			
		
		return convertView;
	}
	
	/** 
	 * 动态为适配器设置数据
	 * 
	 * */
	public void setDataChange(ArrayList<FindForRecordBean> list){
		// A null list is ignored, and the current data stays in place.
		if(list!=null){
			this.list = list;
			notifyDataSetChanged();
		}
	}

}
