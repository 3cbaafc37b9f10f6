/*
 * Lists express companies, each with its name and a logo loaded through Picasso. A null list
 * passed to the constructor becomes an empty one, and setDataChange ignores null, so the adapter
 * always has a list to count. Rows reuse recycled views through CompanyViewHolder, kept in each
 * view's tag.
 */
package com.torleza.uliaobao.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torleza.uliaobao.Bean.ExpressCompanyBean;
import com.torleza.uliaobao.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ChooseCompanyAdapter extends BaseAdapter {

	ArrayList<ExpressCompanyBean> list;
	LayoutInflater inflater;
	Context context;
	/**
	 * This field is overwritten on every getView call, so it holds only the company most recently
	 * bound, not a selection.
	 */
	private ExpressCompanyBean bean;

	public ChooseCompanyAdapter(Context context, ListView listview,
			ArrayList<ExpressCompanyBean> list) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		if (list != null) {
			this.list = list;
		} else {
			this.list = new ArrayList<ExpressCompanyBean>();
		}
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public ExpressCompanyBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		CompanyViewHolder holder;
		// A view is inflated only when none is recycled. Otherwise the holder saved in its tag
		// supplies the two child views without new lookups.
		if (view == null) {
			view = inflater.inflate(R.layout.choose_company_item2_0, null);
			holder = new CompanyViewHolder(view);
			view.setTag(holder);
		} else {
			holder = (CompanyViewHolder) view.getTag();
		}
		bean = list.get(position);
		holder.name.setText(bean.getCompanyName());
		// A non-empty logo path is stored as the ImageView's tag and loaded, with the placeholder
		// shown until the image arrives.
		if (null != bean.getLogopath() && bean.getLogopath().length() > 0) {
			holder.logo.setTag(bean.getLogopath());
			Picasso.with(context).load(bean.getLogopath()).fit()
					.placeholder(R.drawable.t_defult150_150).into(holder.logo);
		} else {
			// With no path, any load still pending on the reused ImageView is cancelled and the
			// tag cleared. Otherwise an image meant for an earlier row could replace this row's
			// placeholder.
			Picasso.with(context).cancelRequest(holder.logo);
			holder.logo.setTag(null);
			holder.logo.setImageResource(R.drawable.t_defult150_150);
		}
		return view;
	}

	/**
	 * The new list is kept, not copied, and redrawn. A null argument leaves the current list and
	 * display unchanged.
	 */
	public void setDataChange(ArrayList<ExpressCompanyBean> list) {
		if (list != null) {
			this.list = list;
			this.notifyDataSetChanged();
		}
	}

	class CompanyViewHolder {
		ImageView logo;
		TextView name;

		public CompanyViewHolder(View v) {
			name = (TextView) v.findViewById(R.id.choose_company_item_tv);
			logo = (ImageView) v.findViewById(R.id.choose_company_item_iv);
		}
	}
}
