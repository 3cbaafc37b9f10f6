/*
 * Shows collected fabrics as square tiles and lets the user remove one from the collection. A tap
 * on a tile's delete area opens a confirm dialog and stores that tile's index and fabric ID in
 * shared fields. The dialog's confirm button calls delete, which posts a cancel-favorite request
 * for the stored ID and reports success through the DeleteCallback set by getAdapterCallback. The
 * delete area shows only when the item's flag is set, and the sale icon hides when the status is
 * empty or "4".
 */
package com.torleza.uliaobao.Adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torleza.uliaobao.Bean.FrabicListCollection;
import com.torleza.uliaobao.Bean.JavaHttpBean;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Util.CommonUtils;
import com.torleza.uliaobao.Util.NetworkRequest;
import com.torleza.uliaobao.Util.ToastUtil;
import com.torleza.uliaobao.View.CustomView.CommonDialog;
import com.torleza.uliaobao.View.CustomView.RecyclableImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/** 面料收藏页面
 * 
 * 
 */

public class MyCollectionFriaicAdapter extends BaseAdapter {
	private Activity context;
	/**
	 * fabricId and index come from the last delete-area tap; every row shares them, so delete acts
	 * on the most recent tap.
	 */
	private String fabricId;// 面料ID
	private ArrayList<FrabicListCollection> list;
	private CommonDialog dialog;
	private int index = 0;
	/**
	 * Held per instance and set through getAdapterCallback. It must be
	 * set before a delete succeeds; a null callback throws inside the try and the failure toast
	 * follows the success one.
	 */
	private DeleteCallback callback;

	public interface DeleteCallback {
		void onDeleteResult(boolean flag);
	}

	/**
	 * The list is kept as given and must not be null, since getCount calls size on it.
	 */
	public MyCollectionFriaicAdapter(ArrayList<FrabicListCollection> list, Activity context) {
		super();
		this.list = list;
		this.context = context;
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
		FabricViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.z_item_mycollection_frabic, null);
			holder = new FabricViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (FabricViewHolder) convertView.getTag();
		}

		if (list != null && list.size() > 0) {
			FrabicListCollection frabric = list.get(position);
			holder.titleText.setText(frabric.getFabricTitle());
			// The position is written to the tag on each bind and read back on click, so a
			// recycled view deletes its current item.
			holder.deleteLayout.setTag(Integer.valueOf(position));

			if (frabric.getImagePaths() != null && frabric.getImagePaths().length() > 0) {
				String imgUrl = frabric.getImagePaths();
				imgUrl = imgUrl.replace("_400", "_200");

				Picasso.with(context).load(imgUrl).fit().placeholder(R.drawable.t_defult130_130).into(holder.image);
			} else {
				Picasso.with(context).cancelRequest(holder.image);
				holder.image.setImageResource(R.drawable.t_defult130_130);
			}

			if (frabric.isFlage()) {
				holder.deleteLayout.setVisibility(View.VISIBLE);
			} else {
				holder.deleteLayout.setVisibility(View.GONE);
			}
			if (frabric.getStatus() != null && frabric.getStatus().length() > 0) {
				if ("4".equals(frabric.getStatus())) {
					holder.saleIcon.setVisibility(View.GONE);
				} else {
					holder.saleIcon.setVisibility(View.VISIBLE);
				}
			} else {
				holder.saleIcon.setVisibility(View.GONE);
			}
			final FabricViewHolder viewHolder = holder;
			holder.deleteLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The dialog opens before index and fabricId are set. This works because
					// delete reads them only once the confirm button is pressed.
					showDialog();
					index = (Integer) viewHolder.deleteLayout.getTag();
					fabricId = list.get(index).getFabricId();
					ToastUtil.printLog("删除ID  ==============", fabricId);
				}
			});
		}
		return convertView;
	}

	/**
	 * 取消收藏当前选中的面料
	 */
	public void delete() {
		HashMap<String, Object> map = new HashMap<>();
		// The request names the fabric by the fabricId from the last tap.
		map.put("iFavoriteType", "1");
		map.put("iFavoriteTypeId", fabricId);
		final JavaHttpBean httpBean = new JavaHttpBean();
		httpBean.setUserId(CommonUtils.getAccountId());
		httpBean.setUrl("http://api.fabrichub.example/v2/favorite/cancelFavorite");
		httpBean.setRequetboby(map);   // 添加请求体
		final NetworkRequest request = new NetworkRequest(context, "nodialog");
		request.postMap(httpBean, new NetworkRequest.ResponseCallback() {
			@Override
			public void isSuccess(String result, int code) {
				try {
					// An HTTP status other than 200, a null body, a non-zero "code" or any
					// exception shows the failure toast. Only code 0 reaches the callback, and it
					// always passes true.
					if (200 == code && result != null) {
						JSONObject json = new JSONObject(result);
						int hot = json.getInt("code");

						if (hot == 0) {
							ToastUtil.showToast(context, "删除成功");
							callback.onDeleteResult(true);
						} else {
							ToastUtil.showToast(context, "删除失败");
						}
					} else {
						ToastUtil.showToast(context, "删除失败");
					}

				} catch (Exception e) {
					ToastUtil.showToast(context, "删除失败");
					e.printStackTrace();
				}
			}

		});
	}

	/**
	 * 进行确认取消的dialog
	 */
	public void showDialog() {
		dialog = new CommonDialog.DialogBuilder(context).setMessage("是否确定删除！").setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				delete();
			}
		}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The outer field is named because the parameter called dialog hides it.
				MyCollectionFriaicAdapter.this.dialog.dismiss();
			}
		}).create();
		dialog.show();
		// Outside touches do not close the dialog, so the user must pick a button.
		dialog.setCanceledOnTouchOutside(false);
	}

	class FabricViewHolder {
		RecyclableImageView image;
		TextView titleText;
		RelativeLayout deleteLayout;
		RelativeLayout fabricLayout;
		ImageView saleIcon;

		public FabricViewHolder(View convertView) {
			image = (RecyclableImageView) convertView.findViewById(R.id.mcf_gvitem_image);
			titleText = (TextView) convertView.findViewById(R.id.mcf_title);
			deleteLayout = (RelativeLayout) convertView.findViewById(R.id.z_myf_delete);
			fabricLayout = (RelativeLayout) convertView.findViewById(R.id.myc_fabric_gr);
			saleIcon = (ImageView) convertView.findViewById(R.id.iv_qiangguang);
			// Each tile is a third of the screen width less 30 px, so a 1080 px screen gives 360 -
			// 30 = 330 px. The image is made square at that size and the fabric layout takes the
			// same width. The casts require a RelativeLayout parent for the image and a
			// LinearLayout parent for fabricLayout.
			DisplayMetrics dm = new DisplayMetrics();
			context.getWindowManager().getDefaultDisplay().getMetrics(dm);
			int width_grid1 = 0;
			width_grid1 = dm.widthPixels / 3 - 30;
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) image.getLayoutParams();
			params.height = width_grid1;
			params.width = width_grid1;
			image.setLayoutParams(params);
			LinearLayout.LayoutParams pp1 = (LinearLayout.LayoutParams) fabricLayout.getLayoutParams();
			pp1.width = width_grid1;
			fabricLayout.setLayoutParams(pp1);
		}
	}

	/**
	 * The list is stored even when null, and the next getCount then throws.
	 */
	public void setDataChange(ArrayList<FrabicListCollection> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	/**
	 * 使用adapter 的 callback 来放回一个接口
	 * 
	 * @param adapterCallback
	 */
	public void getAdapterCallback(DeleteCallback adapterCallback) {
		this.callback = adapterCallback;
	}

}
