/*
 * Fills each supply row from a FindForRecordBean: image, title, quantity with unit, audio and
 * processed markers, and a relative date plus clock time. getView also measures the row it returns
 * and resizes the given ListView to ten times that height, so the list's height is reset each time
 * a row is built. setDataChange swaps the list and ignores null.
 */
package com.torleza.uliaobao.Adapter;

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

public class SupplyListViewAdapter extends BaseAdapter {

	Context context;
	LayoutInflater inflater;

	private ArrayList<FindForRecordBean> list;

	/**
	 * Holds the bean of the row being built and is overwritten by every getView call.
	 */
	private FindForRecordBean bean;

	/**
	 * Last measured row height in pixels; it is public and updated on each getView.
	 */
	public int height;

	ListView listView;

	/**
	 * 构造函数
	 */
	public SupplyListViewAdapter(Context context, ListView listView, ArrayList<FindForRecordBean> list) {
		this.context = context;
		this.listView = listView;
		inflater = LayoutInflater.from(context);
		this.list = list;

	}
    public int getCount() {
        return list.size();
    }
    
    public FindForRecordBean getItem(int position) {
        return list.get(position);
    }
    
    public long getItemId(int position) {
        return position;
    }
    
    public View getView(final int position, View convertView, ViewGroup parent) {
        SupplyViewHolder holder = null;
        
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.h_supply_lv_item, null);
            holder = new SupplyViewHolder(this,convertView);
            
            convertView.setTag(holder);
        }else {
            holder = (SupplyViewHolder) convertView.getTag();
        }
        
        	bean=list.get(position);
        	if (bean.getsImgPath1()!=null&&bean.getsImgPath1().length()>0) {
        		// Spaces in the path become %20 before loading, so "a b.jpg" becomes "a%20b.jpg";
        		// the encoded path is also set as the image view's tag.
        		String imgpath=bean.getsImgPath1().replaceAll(" ", "%20");
        		holder.image.setTag(imgpath);
                Picasso.with(context).load(imgpath).placeholder(R.drawable.t_defult130_130).into(holder.image);
			}else {
				// With no path, any load still running for this recycled view is cancelled first,
				// so it cannot later overwrite the placeholder.
				Picasso.with(context).cancelRequest(holder.image);
				holder.image.setTag(null);
				holder.image.setImageResource(R.drawable.t_defult130_130);
			}

            holder.titleText.setText(bean.getsFindTitle());
            // Number and unit are joined with no separator between them.
            holder.amountText.setText(bean.getfFindNum() + bean.getsFindUnit());
            if (!bean.getsAudioPath().equals("")){
                holder.audioIcon.setVisibility(View.VISIBLE);
            }else {
                holder.audioIcon.setVisibility(View.GONE);
            }
            // Only the exact string "1" shows the processed tag; null or any other value hides it.
            if ("1".equals(bean.getiProcessStatus())) {
            	holder.processedTag.setVisibility(View.VISIBLE);
			}else {
				holder.processedTag.setVisibility(View.GONE);
			}

            String str = null;
            String date = CommonUtils.formatRelativeDate(bean.getdFindTime(), "yyyy-MM-dd HH:mm:ss");
            // substring(0, length) returns the whole one-character string, so this is a plain
            // contains check. When it matches, only the text before the first * is shown.
            if ((date.contains(("天").substring(0,("天").length())))){
                String[] split = date.split("[*]");
                SpannableString s = new SpannableString(split[0]);
                holder.dateText.setText(s);
            }else {
                SpannableString s = new SpannableString(date);
                holder.dateText.setText(s);
            }
            // The raw time is parsed again to show only hours and minutes, so a time part of
            // 14:05:09 shows as 14:05. On a parse failure, timeText keeps its previous text.
            try {
                SimpleDateFormat SimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date2 = SimpleDateFormat.parse(bean.getdFindTime());
                SimpleDateFormat format2 = new SimpleDateFormat("HH:mm");
                str = format2.format(date2);
                holder.timeText.setText(str);   //设置时间
            } catch (ParseException e) {
                e.printStackTrace();
            }
        // measure(0, 0) passes UNSPECIFIED specs and yields the row's natural height; for example,
        // a 120 px row sets the ListView to 1200 px.
        convertView.measure(0, 0);
        height = convertView.getMeasuredHeight();
        ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
        layoutParams.height =height*10;
        listView.setLayoutParams(layoutParams);
        return convertView;
    }
    /**
     * 数据刷新
     */
    public void setDataChange(ArrayList<FindForRecordBean> list) {
    	if (list!=null) {
			this.list = list;
			notifyDataSetChanged();
		}
    }
}
