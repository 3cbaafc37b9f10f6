/*
 * A grid adapter that shows one image per EveryDayHotBean. Each cell's sImgPath is loaded through
 * Picasso into a holder kept on the view tag, and setDataChange swaps in a new list.
 */
package com.torleza.uliaobao.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.torleza.uliaobao.Bean.EveryDayHotBean;
import com.torleza.uliaobao.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class StyelAndFabric extends BaseAdapter {
	private ArrayList<EveryDayHotBean>	flist;
	Context								context;
	LayoutInflater						inflater;

	public StyelAndFabric(ArrayList<EveryDayHotBean> flist, Context context) {
		this.flist = flist;
		this.context = context;
		// The inflater is obtained once here and reused for every new cell.
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return flist.size();
	}

	@Override
	public Object getItem(int position) {
		return flist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		StyelFabricViewHolder holder = null;
		// New cells inflate zc_allshop_gvitem and keep their holder as the tag; recycled cells
		// reuse it.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.zc_allshop_gvitem, null);
			holder = new StyelFabricViewHolder(this, convertView);
			convertView.setTag(holder);
		} else {
			holder = (StyelFabricViewHolder) convertView.getTag();
		}

		// No load starts for a null or empty path. The image view is reset to the placeholder instead.
		if (flist.get(position).getsImgPath()!=null&&flist.get(position).getsImgPath().length()>0) {
			// Picasso replaces any pending load for holder.img, so a cell that is quickly recycled
			// ends with the current row's image.
			Picasso.with(context).load(flist.get(position).getsImgPath()).placeholder(R.drawable.t_defult150_150).into(holder.img);
		} else {
			Picasso.with(context).load((String) null).placeholder(R.drawable.t_defult150_150).into(holder.img);
		}
		return convertView;
	}
	/**数据刷新**/
	public void setDataChange(ArrayList<EveryDayHotBean> flist) {
		// A null list is ignored, so the adapter keeps showing the previous data.
		if (flist!=null) {
			this.flist = flist;
			notifyDataSetChanged();
		}
		
	}

}
