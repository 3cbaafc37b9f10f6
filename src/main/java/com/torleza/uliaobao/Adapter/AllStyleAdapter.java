/*
 * Shows a list of ClassificationBean entries, each as a name and a square image. Clicking a row
 * logs a "selectStyle" analytics event with the entry's id, writes several static fields on
 * MyApplication and then opens SelectActivity. Rows reuse recycled views through StyleViewHolder,
 * which sizes the image from the width given to the constructor. dataChange replaces the whole
 * list and redraws.
 */
package com.torleza.uliaobao.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torleza.uliaobao.Activity.Fabricdealer.SelectActivity;
import com.torleza.uliaobao.Application.AnalyticsHelper;
import com.torleza.uliaobao.Application.MyApplication;
import com.torleza.uliaobao.Bean.ClassificationBean;
import com.torleza.uliaobao.R;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.LinkedList;

public class AllStyleAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private LinkedList<ClassificationBean> list;
	/**
	 * Side length of each row's image, in pixels. It is read only when a holder is built, and the
	 * constructor always replaces the 160 default.
	 */
	private int width = 160;

	public AllStyleAdapter(Context context,
			LinkedList<ClassificationBean> list, int width) {
		this.context = context;
		this.list = list;
		this.inflater = LayoutInflater.from(context);
		this.width = width;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		StyleViewHolder holder;
		// A view is inflated only when no recycled one is offered. Its holder is kept in the
		// view's tag, so the findViewById lookups run once per view rather than once per bind.
		if (null == convertView) {
			convertView = inflater.inflate(R.layout.all_style_lst, null);
			holder = new StyleViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (StyleViewHolder) convertView.getTag();
		}

		if (null != list && list.size() > 0) {
			holder.name.setText(list.get(position).getValue());

			// A null or empty path shows the placeholder straight away instead of starting a
			// Picasso load.
			if (null != list.get(position).getImgpath()
					&& list.get(position).getImgpath().length() > 0) {
				Picasso.with(context)
						.load(list.get(position).getImgpath()).fit()
						.placeholder(R.drawable.t_defult105_105)
						.into(holder.image);
			} else {
				holder.image
						.setImageResource(R.drawable.t_defult105_105);
			}
		}

		// The listener is set again on every bind, so the captured position always matches the row
		// now shown in a recycled view.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("style_id", list.get(position).getId() + "");
				AnalyticsHelper.onEventWithParams(context,
						"selectStyle", map);
				Intent intent = new Intent(context, SelectActivity.class);
				// These static fields are set just before the activity starts. cityName receives
				// the style id as text, so id 12 becomes "12".
				MyApplication.unreadCount = 7;
				MyApplication.shopId = "1";
				MyApplication.flagI = false;
				MyApplication.cityName = list.get(position).getId()
						+ "";
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	/**
	 * The given list is kept as is, not copied, and must not be null, because getCount calls
	 * size() on it.
	 */
	public void dataChange(LinkedList<ClassificationBean> list) {
		this.list = list;
		this.notifyDataSetChanged();
	}

	class StyleViewHolder {
		ImageView image;
		TextView name;

		public StyleViewHolder(View v) {
			image = (ImageView) v.findViewById(R.id.style_img);
			name = (TextView) v.findViewById(R.id.style_name);

			// Width and height are both set from width, so the image is square: 160 gives 160x160.
			// The cast requires the image's parent in all_style_lst to be a RelativeLayout.
			int imgWidth = width;
			int imgHeight = (int) (width * 1.2);
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) image
					.getLayoutParams();
			lp.width = imgWidth;
			lp.height = imgWidth;
			image.setLayoutParams(lp);
		}
	}

}
