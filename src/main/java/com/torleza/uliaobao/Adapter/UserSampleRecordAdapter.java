/*
 * Fills each sample-request row from an AskForSampleBean: avatar and sample thumbnails, a status
 * label colored by process status code, and the demand time as relative date plus HH:mm. Neither
 * the constructor nor setDataChange stores a null list. Rows reuse a holder kept on the view tag.
 */
package com.torleza.uliaobao.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.torleza.uliaobao.Bean.AskForSampleBean;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Util.CommonUtils;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class UserSampleRecordAdapter extends BaseAdapter {

	Context context;

	LayoutInflater inflater;

	ArrayList<AskForSampleBean> list;
	
	/**
	 * Holds the bean of the row being built and is overwritten by each getView call.
	 */
	AskForSampleBean bean;

	public UserSampleRecordAdapter(Context context, ListView listView, ArrayList<AskForSampleBean> list) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		// A null list becomes an empty one, so getCount returns 0 instead of throwing.
		if (list != null) {
			this.list = list;
		} else {
			this.list = new ArrayList<AskForSampleBean>();
		}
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

		SampleRecordViewHolder holder = null;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.z_dianyanshenqing_item, null);
			holder = new SampleRecordViewHolder(this, convertView);

			convertView.setTag(holder);
		} else {
			holder = (SampleRecordViewHolder) convertView.getTag();
		}
		bean=list.get(position);
		   
		if (bean.getsAvatar()!=null&&bean.getsAvatar().length()>0) {
			// Both images ask for the _70 size by rewriting _400 in the path, so p_400.png becomes
			// p_70.png; the rewritten path is also kept as the view's tag.
			String imgpath=bean.getsAvatar().replace("_400", "_70");
			holder.avatarImage.setTag(imgpath);
			Picasso.with(context).load(imgpath).placeholder(R.drawable.moren).into(holder.avatarImage);
		}else {
			holder.avatarImage.setImageResource(R.drawable.moren);
		}

		if (bean.getsImgPath1()!=null&&bean.getsImgPath1().length()>0) {
       		String imgpath=bean.getsImgPath1().replace("_400", "_70");
       		holder.sampleImage.setTag(imgpath);
			Picasso.with(context).load(imgpath).placeholder(R.drawable.t_defult150_150).into(holder.sampleImage);
		}else {
			// Cancelling before setting the placeholder keeps a load begun for this view's earlier
			// row from landing on it.
			Picasso.with(context).cancelRequest(holder.sampleImage);
			holder.sampleImage.setImageResource(R.drawable.t_defult150_150);
		}

		// Codes "0" to "4" each map to a fixed label and color; any other value, including null,
		// leaves statusText as the recycled view had it.
		if ("0".equals(bean.getiProcessStatus())) {
			holder.statusText.setText("未处理");
			holder.statusText.setTextColor(Color.parseColor("#ff8b32"));
		} else if ("1".equals(bean.getiProcessStatus())) {
			holder.statusText.setText("已发货");
			holder.statusText.setTextColor(Color.parseColor("#8EB43A"));
		} else if ("2".equals(bean.getiProcessStatus())) {
			holder.statusText.setText("已评价");
			holder.statusText.setTextColor(Color.parseColor("#ff7e00"));
		} else if ("3".equals(bean.getiProcessStatus())) {
			holder.statusText.setText("已取消");
			holder.statusText.setTextColor(Color.parseColor("#999999"));
		}else if ("4".equals(bean.getiProcessStatus())) {
			holder.statusText.setText("已收货");
			holder.statusText.setTextColor(Color.parseColor("#ff7e00"));
		}
		String str=null;
		// Starts as the current time but is overwritten by the parsed demand time before use.
		Date date=new Date();
		SpannableString s = null;
		String str1 = CommonUtils.formatRelativeDate(bean.getdDemandTime(), "yyyy-MM-dd HH:mm:ss");
		// Relative text containing the character is cut at the first *, and other text is kept
		// whole.
		if (!(str1.contains(("天").substring(0,("天").length())))){
			 s = new SpannableString(str1);
		}else {
			String[] split = str1.split("[*]");
			s = new SpannableString(split[0]);
		}
		try {
			SimpleDateFormat SimpleDateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			date = SimpleDateFormat.parse(bean.getdDemandTime());
			SimpleDateFormat format2=new SimpleDateFormat("HH:mm");
			str=format2.format(date);
			// The label becomes relative date, a space and the HH:mm time; if parsing throws,
			// timeText keeps its previous text.
			holder.timeText.setText(s+" "+str);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return convertView;
	}

	/** 数据刷新 */
	public void setDataChange(ArrayList<AskForSampleBean> list) {
		if (list != null) {
			this.list = list;
			notifyDataSetChanged();
		}
	}

}
