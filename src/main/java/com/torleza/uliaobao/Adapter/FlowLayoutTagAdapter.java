/*
 * Shows ColorTypeBean entries as rounded tag labels for a flow layout, styling each one by its
 * default flag and status. The adapter owns its list, and onlyAddAll or clearAndAddAll replaces
 * its contents as a whole.
 */
package com.torleza.uliaobao.Adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torleza.uliaobao.Bean.ColorTypeBean;
import com.torleza.uliaobao.R;

import java.util.LinkedList;

public class FlowLayoutTagAdapter<T> extends BaseAdapter{

	private LinkedList<ColorTypeBean> mDataList;
	private Context mContext;
	private int mSelectPosition;

	public  FlowLayoutTagAdapter(Context context) {
		this.mContext=context;
		mDataList = new LinkedList<ColorTypeBean>();
	}

	@Override
	public int getCount() {
		return mDataList.size();
	}

	@Override
	public Object getItem(int position) {
		return mDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh view is inflated on every call and convertView is ignored, so no styling carries
		// over from another item.
		View		itemView	= LayoutInflater.from(mContext).inflate(R.layout.flowlayout_tag_item,null);
		TextView	tagText		= (TextView) itemView.findViewById(R.id.item_tag_tv);
		ColorTypeBean color=mDataList.get(position);

		// "1" in isDef marks the default entry, drawn red with white text; other entries get a
		// white background with gray text for status "3", the unchecked color for "4", and the
		// layout's own text color for any other status.
		if ("1".equals(color.getIsDef())){
			tagText.setBackgroundResource(R.drawable.btn_bg_red_radius_52);
			tagText.setTextColor(mContext.getResources().getColor(R.color.white));
		}else {
			tagText.setBackgroundResource(R.drawable.btn_bg_white_radius_52);
			if ("3".equals(color.getStatus())) {
				tagText.setTextColor(mContext.getResources().getColor(R.color.btn_small_gray_color));
			} else if ("4".equals(color.getStatus())) {
				tagText.setTextColor(mContext.getResources().getColor(R.color.text_unchecked));
			}
		}

		// The color series name wins; the printing style name is used only when that is empty, and
		// with both empty the layout's text is left as it is.
		if (!TextUtils.isEmpty(color.getColorSeriesName()))
			tagText.setText(color.getColorSeriesName());
		else if (!TextUtils.isEmpty(color.getPringtingStyleName()))
			tagText.setText(color.getPringtingStyleName());

		return itemView;
	}

	public void onlyAddAll(LinkedList<ColorTypeBean> datas){
		mDataList.clear();
		mDataList.addAll(datas);
		notifyDataSetChanged();
	}

	/**
	 * onlyAddAll clears as well, so both methods replace the contents; passing the adapter's own
	 * list would leave it empty, because the clear happens before the copy.
	 */
	public void clearAndAddAll(LinkedList<ColorTypeBean> datas){
		mDataList.clear();
		onlyAddAll(datas);
	}
}
