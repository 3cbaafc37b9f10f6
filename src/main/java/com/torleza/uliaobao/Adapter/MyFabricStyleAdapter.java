/*
 * Lists the style variants of one fabric for its dealer, taking shared fabric details from
 * MyFabricListBean and per-row data from FabricStyleListBean. Each row shows a thumbnail, a title,
 * the supply status and a split price, and its actions depend on the row status. Edit passes the
 * row position to EditFabricActivity.activity.showFabricType. The shelf toggle sends a GET request
 * and, when the server replies with code 0, calls the static callback. Print opens
 * FabricTwoDimCodePrint with SKU and fabric details. setCallback must be called before a toggle
 * succeeds.
 */
package com.torleza.uliaobao.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torleza.uliaobao.Activity.Fabricdealer.EditFabricActivity;
import com.torleza.uliaobao.Activity.Fabricdealer.FabricTwoDimCodePrint;
import com.torleza.uliaobao.Application.MyApplication;
import com.torleza.uliaobao.Bean.FabricStyleListBean;
import com.torleza.uliaobao.Bean.IngredientBean;
import com.torleza.uliaobao.Bean.JavaHttpBean;
import com.torleza.uliaobao.Bean.MyFabricListBean;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Util.NetworkRequest;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class MyFabricStyleAdapter extends BaseAdapter {
	private Activity context;
	private ArrayList<FabricStyleListBean> list;
	private FabricStyleListBean bean;
	/**
	 * One buffer reused for every row; it is cleared before each fallback title is built.
	 */
	private StringBuffer sb = new StringBuffer();

	private MyFabricListBean myFabricListBean;

	/**
	 * Static, so all adapter instances share one callback and the latest setCallback wins.
	 */
	private static StatusCallback callback;

	public MyFabricStyleAdapter(Activity context, ArrayList<FabricStyleListBean> list, MyFabricListBean myFabricListBean) {
		this.context = context;
		this.list = list;
		this.myFabricListBean = myFabricListBean;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		final FabricViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.z_item_tradlist, null);
			holder = new FabricViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (FabricViewHolder) convertView.getTag();
		}
		// The edit handler reads the position back from this tag, which is rewritten on every bind
		// of a recycled view.
		holder.editText.setTag(position);
		holder.unshelveText.setTag(position);

		if (list != null && list.size() > 0) {

			bean = list.get(position);

			if (bean.getImagePaths() != null && bean.getImagePaths().size() > 0) {
				// Loads the first image path with every "_400" replaced by "_200", showing the
				// default drawable while it loads. With no paths, only the default drawable is
				// shown.
				String str = bean.getImagePaths().get(0).replace("_400", "_200");
				Picasso.with(context).load(str).fit().placeholder(R.drawable.t_defult150_150).into(holder.tradeImage);
			} else {
				holder.tradeImage.setImageResource(R.drawable.t_defult150_150);
			}

			// The fallback title is built by plain concatenation: crowd names, then the
			// printing-style name when colorSeriesId is 0 or else the color-series name, then
			// category plus classification when subClassificationId is 0 or else classification
			// plus subclassification.
			sb.setLength(0);
			if (myFabricListBean.getSuitableCrowds().size() > 0) {
				for (int i = 0; i < myFabricListBean.getSuitableCrowds().size(); i++) {
					sb.append(myFabricListBean.getSuitableCrowds().get(i).getName());
				}
			}

			if (bean.getColorSeriesId() == 0) {
				sb.append(bean.getPringtingStyleName());
			} else {
				sb.append(bean.getColorSeriesName());
			}

			if (myFabricListBean.getSubClassificationId() == 0) {
				sb.append(myFabricListBean.getCategoryName());
				sb.append(myFabricListBean.getClassificationName());
			} else {
				sb.append(myFabricListBean.getClassificationName());
				sb.append(myFabricListBean.getSubClassificationName());
			}

			// A non-empty own title wins over the built one. Either way every "/" is removed.
			if(bean.getFabricTitle() != null && bean.getFabricTitle().length() > 0) {
				holder.titleText.setText(bean.getFabricTitle().replace("/", ""));
			}else {
				holder.titleText.setText(sb.toString().replace("/", ""));
			}

			holder.statusText.setText(bean.getSupplyStatusName());
			// Price "12.5" with unit "元/米" shows "12" and ".5/米". Without a dot, ".00" is added. A
			// dot needs digits after it; a unit ending in "/" shows nothing after the slash.
			if (bean.getSamplePrice().contains(".")) {
				// The dot is escaped as "[.]" because split takes a regex and a bare "." would
				// match every character.
				String[] split = bean.getSamplePrice().split("[.]");
				holder.priceIntText.setText(split[0]);
				if (bean.getSamplePriceUnitName().contains("/")) {
					// Only the text between the first and second slash of the unit is used, so
					// "a/b/c" gives "b".
					holder.priceDecimalText.setText("." + split[1] + "/" + bean.getSamplePriceUnitName().split("[/]", -1)[1]);
				} else {
					holder.priceDecimalText.setText("." + split[1] + "/" + bean.getSamplePriceUnitName());
				}
			} else {
				holder.priceIntText.setText(bean.getSamplePrice());
				if (bean.getSamplePriceUnitName().contains("/")) {
					holder.priceDecimalText.setText(".00/" + bean.getSamplePriceUnitName().split("[/]", -1)[1]);
				} else {
					holder.priceDecimalText.setText(".00/" + bean.getSamplePriceUnitName());
				}
			}

			// Status 3 shows the toggle labelled "上架" with the putaway icon and hides print.
			// Status 4 shows the toggle labelled "下架", line2 and print. Any other status shows
			// only edit.
			if (bean.getStatus() == 3) {
				holder.editLayout.setVisibility(View.VISIBLE);
				holder.putawayLayout.setVisibility(View.VISIBLE);
				holder.putawayText.setText("上架");
				holder.putawayIcon.setImageResource(R.drawable.list_icon_putaway);
				holder.line1.setVisibility(View.VISIBLE);
				holder.line2.setVisibility(View.GONE);
				holder.printLayout.setVisibility(View.GONE);
			} else if (bean.getStatus() == 4) {
				holder.editLayout.setVisibility(View.VISIBLE);
				holder.putawayLayout.setVisibility(View.VISIBLE);
				holder.putawayText.setText("下架");
				holder.putawayIcon.setImageResource(R.drawable.list_icon_down);
				holder.line1.setVisibility(View.VISIBLE);
				holder.line2.setVisibility(View.VISIBLE);
				holder.printLayout.setVisibility(View.VISIBLE);
			} else {
				holder.editLayout.setVisibility(View.VISIBLE);
				holder.putawayLayout.setVisibility(View.GONE);
				holder.line1.setVisibility(View.GONE);
				holder.line2.setVisibility(View.GONE);
				holder.printLayout.setVisibility(View.GONE);
			}
		}

		final FabricViewHolder clickHolder = holder;
		/** 编辑 */
		clickHolder.editLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// EditFabricActivity.activity is a static reference and must be non-null when edit
				// is tapped.
				int clickPosition = (int) clickHolder.editText.getTag();
				EditFabricActivity.activity.showFabricType(clickPosition);
			}
		});
		/** 上架下架 */
		clickHolder.putawayLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The type is "1" for status 3 and "0" for status 4. Other statuses keep it empty,
				// but their toggle is hidden.
				String type = "";
				if (list.get(position).getStatus() == 3) { // 上架
					type = "1";
				} else if (list.get(position).getStatus() == 4) { // 下架
					type = "0";
				}
				// 获取用户id
				String id = MyApplication.preferences.getString("iAccountID", "");
				HashMap<String, String> params = new HashMap<>();
				params.put("skuId", list.get(position).getSkuId() + "");
				params.put("type", type);

				JavaHttpBean bean = new JavaHttpBean();
				bean.setUserId(id);
				// The query string is built by hand from skuId and type, and the user id travels
				// in the bean.
				bean.setUrl("http://api.shop.example/v2/fabric/sku/online?" + "skuId=" + list.get(position).getSkuId() + "&" + "type=" + type);
				new NetworkRequest(context).get(bean, new NetworkRequest.ResponseCallback() {

					@Override
					public void isSuccess(String ret, int code) {
						try {
							// Success needs HTTP 200, a non-empty body and a JSON "code" of 0. Any
							// other reply, or a parse exception, only prints and leaves the
							// callback uncalled.
							if (200 == code && !ret.isEmpty()) {
								JSONObject json = new JSONObject(ret);
								if (json.getInt("code") == 0) {
									// Only ever called with true, so a failure is never reported
									// through the callback.
									callback.onResult(true);
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});

			}
		});
		/** 打印二维码 */
		clickHolder.printLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, FabricTwoDimCodePrint.class);
				intent.putExtra("fabricId", list.get(position).getSkuId() + "");
				intent.putExtra("shopName", myFabricListBean.getStoreName() + "");
				intent.putExtra("skuNo", list.get(position).getSkuNo() + "");
				intent.putExtra("skuCode", list.get(position).getSkuCode() + "");
				// Value and unit name are joined with no space, for example 200 and "g" give
				// "200g".
				intent.putExtra("supFabricWeight", myFabricListBean.getFabricWeight() + myFabricListBean.getFabricWeightUnitName());
				intent.putExtra("supFabricWidth", myFabricListBean.getFabricWidth() + myFabricListBean.getFabricWidthUnitName());

				String ingredient = "";
				int size = myFabricListBean.getIngredients().size();
				int m = 0;
				// m counts the entries so a comma follows every one but the last: entries (A,60)
				// and (B,40) give "A:60%,B:40%". An empty list gives "".
				for (IngredientBean bean : myFabricListBean.getIngredients()) {
					m += 1;
					if (m < size) {
						ingredient += bean.getName() + ":" + bean.getValue() + "%,";
					} else {
						ingredient += bean.getName() + ":" + bean.getValue() + "%";
					}
				}
				intent.putExtra("spuIngredients", ingredient + "");
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	/**
	 * Both references are replaced without a null check, so fabricStyleBean must be non-null for
	 * getCount.
	 */
	public void setDataChange(ArrayList<FabricStyleListBean> fabricStyleBean, MyFabricListBean styleList) {
		list = fabricStyleBean;
		myFabricListBean = styleList;
		notifyDataSetChanged();
	}

	/**
	 * Inner holder that caches each row's views. The action layouts and line dividers are shown or
	 * hidden by status in getView.
	 */
	class FabricViewHolder {
		private final ImageView tradeImage;
		private final TextView titleText;
		private final TextView statusText;
		private final TextView extraText;
		private final TextView priceIntText;
		private final TextView priceDecimalText;
		private final TextView editText;
		private final TextView unshelveText;

		private RelativeLayout editLayout;
		private RelativeLayout putawayLayout;
		private RelativeLayout printLayout;
		private TextView putawayText;
		private View line1;
		private View line2;
		private ImageView putawayIcon;

		public FabricViewHolder(View view) {
			tradeImage = (ImageView) view.findViewById(R.id.fabric_tradiv);
			titleText = (TextView) view.findViewById(R.id.fabric_trad_title);
			statusText = (TextView) view.findViewById(R.id.seed_goods_time);
			extraText = (TextView) view.findViewById(R.id.fabric_trad_tv4);
			priceIntText = (TextView) view.findViewById(R.id.fabric_price_int);
			priceDecimalText = (TextView) view.findViewById(R.id.fabric_price_dem);
			editText = (TextView) view.findViewById(R.id.edit_fabric);
			unshelveText = (TextView) view.findViewById(R.id.putaway_unshelve);

			editLayout = (RelativeLayout) view.findViewById(R.id.rl_edit);
			putawayLayout = (RelativeLayout) view.findViewById(R.id.rl_shangxiajia);
			printLayout = (RelativeLayout) view.findViewById(R.id.rl_print_twodimcode);
			putawayText = (TextView) view.findViewById(R.id.tv_shangxiajia);
			line1 = view.findViewById(R.id.line1);
			line2 = view.findViewById(R.id.line2);
			putawayIcon = (ImageView) view.findViewById(R.id.iv_shangxiajia);
		}

	}

	public interface StatusCallback {
		void onResult(boolean success);
	}

	/**
	 * Writes the static field, so the callback applies to every instance.
	 */
	public void setCallback(StatusCallback callback) {
		MyFabricStyleAdapter.callback = callback;
	}

}
