/*
 * Fills a shop list where each row shows an avatar, a verification badge, the shop name, its
 * business categories and a nested grid of fabric thumbnails. Category ids from each shop are
 * turned into names by matching them against the category list given to the constructor. The inner
 * GvAdapter draws a shop's fabrics and uses the outer Activity for inflating views, loading images
 * and starting screens. Tapping a row logs a "shop_visit" analytics event and opens the shop
 * detail screen. Tapping a thumbnail opens FabricDetails.
 */
package com.torleza.uliaobao.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torleza.uliaobao.Activity.Designer.FabricDetails;
import com.torleza.uliaobao.Activity.Fabricdealer.ShowShopDetailActivity;
import com.torleza.uliaobao.Application.AnalyticsHelper;
import com.torleza.uliaobao.Bean.FabricList;
import com.torleza.uliaobao.Bean.FenLeiLevel2;
import com.torleza.uliaobao.Bean.ShopListBean;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.View.CustomView.MyGridView;
import com.torleza.uliaobao.View.CustomView.RoundAngleImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

public class SelectShopAdapter extends BaseAdapter {
	private LinkedList<ShopListBean> list;
	Activity context;
	LayoutInflater inflater;
	/**
	 * Overwritten on every getView call with the bean being bound; the click listener reads the
	 * list again instead of this field.
	 */
	ShopListBean bean;
	/**
	 * Lookup table for business scope: each entry's id is compared with a scope id, and its value
	 * is the name shown.
	 */
	LinkedList<FenLeiLevel2> pinleiSelList;

	public SelectShopAdapter(Activity Context,
			PullToRefreshListView listView, LinkedList<ShopListBean> list,LinkedList<FenLeiLevel2> pinleiSelList) {
		this.context = Context;

		inflater = Context.getLayoutInflater();
		this.list = list;
		this.pinleiSelList = pinleiSelList;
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
         ShopViewHolder holder = null;
		    // Inflated with no parent, so the parent does not apply the root's layout_ attributes
		    // from the XML.
		    if (convertView == null) {
				convertView = inflater.inflate(R.layout.zc_shopdetail_list,
						null);
				holder = new ShopViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ShopViewHolder) convertView.getTag();
			}

		if (list != null) {

			// The row position is stored on shopLayout, and the click listener reads it back to
			// pick the shop id.
			holder.shopLayout.setTag(position);
			bean = list.get(position);
			if (bean.getsAvatar() != null && bean.getsAvatar().length() > 0) {
				Picasso.with(context).load(bean.getsAvatar()).fit().placeholder(R.drawable.moren).into(holder.headImage);
			}else {
				holder.headImage.setImageResource(R.drawable.moren);
			}
			// "1" shows the store badge and "0" hides it; any other value leaves whatever
			// visibility the recycled view last had.
			if (bean.getiVerify().equals("1")) {
				holder.verifyIcon.setVisibility(View.VISIBLE);
				holder.verifyIcon.setImageResource(R.drawable.store_icon);
			} else
				if (bean.getiVerify().equals("0")) {
					holder.verifyIcon.setVisibility(View.GONE);
			}

			if (bean.getsShopName() != null) {
				// Removes every DEL character (U+007F) from the name; a null name clears the text.
				holder.nameView.setText(bean.getsShopName().replace("\u007f", ""));
			}else {
				holder.nameView.setText("");
			}
			if (bean.getsBusinessScope() != null && bean.getsBusinessScope().length() > 0) {
				// Map the comma-separated category ids to their display names
				String str[] = bean.getsBusinessScope().split(",");
				String a="";

				// For scope "3,7" with entries 3→A and 7→B the text becomes " A B"; ids with no
				// entry add nothing, and an id matching two entries adds both names.
				for (int i = 0; i < str.length; i++) {
					for (int j = 0; j < pinleiSelList.size(); j++) {
						a = str[i].equals(pinleiSelList.get(j).getId()+"")?a+" "+ pinleiSelList.get(j).getValue():a;
					}
				}
				holder.businessView.setText("主营:" + a);
			}else {
				holder.businessView.setText("主营: 暂无");
			}

			// A new GvAdapter is built on every bind over a copy of the bean's fabric list, and
			// setDataChange only redraws that same copy; an empty list keeps the layout visible
			// with an empty grid.
			if (bean.getFabricList() != null) {
				holder.fabricLayout.setVisibility(View.VISIBLE);
				ArrayList<FabricList> fabricList = new ArrayList<>();
				fabricList.addAll(bean.getFabricList());
				GvAdapter gvAdapter = new GvAdapter(fabricList);
				holder.fabricGrid.setAdapter(gvAdapter);
				gvAdapter.setDataChange(fabricList);
			} else {
				holder.fabricLayout.setVisibility(View.GONE);
			}

			  final ShopViewHolder finalHolder = holder;
			  // Sends the user type and shop id as event parameters before opening
			  // ShowShopDetailActivity with "shopId" taken from the position in shopLayout's tag.
			  convertView.setOnClickListener(new View.OnClickListener() {
				  @Override
				  public void onClick(View v) {
					  HashMap<String,String> hashMap=new HashMap<>();
					  hashMap.put("user_type","stylist");
					  hashMap.put("shop_id",list.get(position).getiShopId());
					  AnalyticsHelper.onEventWithParams(context,"shop_visit",hashMap);
				  	Intent intent = new Intent(context,ShowShopDetailActivity.class);
					  int pos = (Integer) finalHolder.shopLayout.getTag();
					intent.putExtra("shopId",list.get(pos).getiShopId());
				  	context.startActivity(intent);
				  }
			  });

		}
		return convertView;
	}

	/**
	 * A null argument is ignored and the current list stays; otherwise the reference is replaced
	 * and the list redraws.
	 */
	public void setDataChange(LinkedList<ShopListBean> data) {
		if (data != null) {

		this.list = data;
			notifyDataSetChanged();
		}

	}


	class ShopViewHolder{
       public ImageView headImage;
       public TextView nameView,businessView;
		ImageView verifyIcon;
		public RelativeLayout fabricLayout;
		public LinearLayout shopLayout;
		public MyGridView fabricGrid;
		public ShopViewHolder(View convertView) {
			headImage = (ImageView) convertView.findViewById(R.id.shoper_headImg);
			verifyIcon = (ImageView) convertView.findViewById(R.id.iVerify_img);
			nameView = (TextView) convertView.findViewById(R.id.shoper_name);
			businessView = (TextView) convertView.findViewById(R.id.shoper_zhuying);
			fabricLayout = (RelativeLayout) convertView.findViewById(R.id.fabric_ll);
			fabricGrid = (MyGridView) convertView.findViewById(R.id.allshop_gridview);
			shopLayout = (LinearLayout) convertView.findViewById(R.id.select_shop_lin);
		}

	}

	/**
	 * Each instance serves one shop's thumbnails and is created anew whenever the outer row is
	 * bound.
	 */
	public class GvAdapter extends BaseAdapter{
		LayoutInflater inflater;
		private ArrayList<FabricList> flist;
		private int position;
		public GvAdapter(ArrayList<FabricList> list) {
			this.flist = list;
			this.inflater = LayoutInflater.from(context);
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
		public View getView(  int position, View convertView, ViewGroup parent) {
			GvItemViewHolder holder = null;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.zc_allshop_gvitem, null);
				holder = new GvItemViewHolder(convertView);
				convertView.setTag(holder);
			}else {
				holder = (GvItemViewHolder) convertView.getTag();
			}
			// The position is written to the image's tag and read straight back into tagPosition,
			// which the click listener captures.
			holder.fabricImage.setTag(position);
			// With no image path, the cell shows the default image.
			if (flist.get(position).getImagePaths() != null && flist.get(position).getImagePaths().length() > 0) {
				// Every "_400" becomes "_200", e.g. "f_400.jpg" loads as "f_200.jpg"; with no
				// path, any pending load on the view is cancelled so it cannot overwrite the
				// default image.
				String urliamge = flist.get(position).getImagePaths().replace("_400","_200");
				Picasso.with(context).load(urliamge).fit().placeholder(R.drawable.t_defult150_150).into(holder.fabricImage);
			} else {
				Picasso.with(context).cancelRequest(holder.fabricImage);
				holder.fabricImage.setImageResource(R.drawable.t_defult150_150);
			}

			final int tagPosition  = (int) holder.fabricImage.getTag();

			holder.fabricImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, FabricDetails.class);
					// Opens the fabric at the captured position in this adapter's current list,
					// passing its skuId as "iFabricID".
					intent.putExtra("iFabricID",flist.get(tagPosition).getSkuId() );
					context.startActivity(intent);

				}
			});
			return convertView;
		}

		/**
		 * Null leaves the current fabrics in place; otherwise the list is replaced and the grid
		 * redraws.
		 */
		public void setDataChange( ArrayList<FabricList> data) {
			if (data != null) {

			this.flist = data;
			notifyDataSetChanged();
			}

		}

		class GvItemViewHolder{
			RoundAngleImageView fabricImage ;
			LinearLayout container;

			public GvItemViewHolder(View convertView) {
				fabricImage = (RoundAngleImageView) convertView.findViewById(R.id.fabric_img);
				container = (LinearLayout) convertView.findViewById(R.id.lin);

				// Square cell: a quarter of the screen width minus the margins
				DisplayMetrics dm = new DisplayMetrics();
				context.getWindowManager().getDefaultDisplay().getMetrics(dm);
				int screenWidth = dm.widthPixels;
				// On a 1080-pixel-wide screen this gives 270 - 41 = 229 pixels, used for both the
				// width and the height of the container.
				int width = (screenWidth/4)-41;
				int height = width;
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)container.getLayoutParams();
				params.height = height;
				params.width = height;
				container.setLayoutParams(params);
			}
		}
	}

}
