/*
 * Lists the fabric styles being entered on the release-fabric screen, each with its first image, a
 * title, a supply status and a formatted sample price. When a style has no name, getView builds
 * one in the shared sb buffer from fields of the static ReleaseFabricActivity.fabricInfoShowBean
 * plus the style's color. The delete button asks for confirmation. It then removes the same index
 * from this adapter's list and from ReleaseFabricActivity's static fabricSkuShowBeans and
 * fabricSkuBeans, so all three lists must stay index-aligned.
 */
package com.torleza.uliaobao.Adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.torleza.uliaobao.Activity.Fabricdealer.ReleaseFabricActivity;
import com.torleza.uliaobao.Bean.FabricSKUShowBean;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.View.CustomView.CommonDialog;

import java.util.ArrayList;
import java.util.List;

public class FabricYangshiLVAdapter extends BaseAdapter {
	
	ArrayList<FabricSKUShowBean> list;
	LayoutInflater inflater;
	Context context;
	/**
	 * Shared by every getView call to build generated titles; it is cleared with setLength(0)
	 * before each use, and getSb appends to it directly.
	 */
	StringBuffer sb = new StringBuffer();
	
	public FabricYangshiLVAdapter(Context context, ArrayList<FabricSKUShowBean> list) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		// A null list becomes an empty one, so getCount and getView never see null.
		if(list!=null){
			this.list = list;
		}else{
			this.list = new ArrayList<FabricSKUShowBean>();
		}
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public FabricSKUShowBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		YangshiHolder holder = null;
		if(convertView == null){
			convertView = inflater.inflate(R.layout.h_fabric_yangshi_lv_item, null);
			holder = new YangshiHolder(convertView);
			convertView.setTag(holder);
		}else{
			holder = (YangshiHolder) convertView.getTag();
		}
		
		if(list.get(position).getFabricName()!=null&&list.get(position).getFabricName().length()>0){
			holder.titleView.setText(list.get(position).getFabricName());
		}else{
			// The generated title is built in order: the suitable-crowd ids, then the color, then
			// either classification plus subclassification or, when there is no subclassification,
			// category plus classification, then "面料". Every "/" is removed at the end.
			sb.setLength(0);
			getSb(ReleaseFabricActivity.fabricInfoShowBean.getSuitableCrowdId());
			sb.append(list.get(position).getColor());
			if(ReleaseFabricActivity.fabricInfoShowBean.getSubClassificationId()!=null &&
					ReleaseFabricActivity.fabricInfoShowBean.getSubClassificationId().length() > 0){
				sb.append(ReleaseFabricActivity.fabricInfoShowBean.getClassificationId());
				// A subclassification containing either "其他" or "其它" is left out of the title,
				// while its classification is still added.
				if (!ReleaseFabricActivity.fabricInfoShowBean.getSubClassificationId().contains("其他") && !ReleaseFabricActivity.fabricInfoShowBean.getSubClassificationId().contains("其它")) {
                    sb.append(ReleaseFabricActivity.fabricInfoShowBean.getSubClassificationId());
            }
			}else{
				sb.append(ReleaseFabricActivity.fabricInfoShowBean.getCategoryId());
				sb.append(ReleaseFabricActivity.fabricInfoShowBean.getClassificationId());
			}
			
			sb.append("面料");
			
			String s = sb.toString().replace("/", "");
			
			holder.titleView.setText(s);
		}
		
		if(list.get(position).getImagePaths().get(0) != null){
			holder.imageView.setImageBitmap(list.get(position).getImagePaths().get(0));
		}
		
		if(list.get(position).getSupplyStatus() != null && list.get(position).getSupplyStatus().length() > 0){
			holder.supplyStatusView.setText(list.get(position).getSupplyStatus());
		}else{
			holder.supplyStatusView.setText("");
		}
		
		
		try {
			// The price is split at the decimal point: the integer part goes to priceView, and
			// priceUnitView gets the decimals padded to two plus the unit text after its slash.
			// For example, "12.5" with "元/米" shows "12" and ".50/米", and "12" with "件" shows "12"
			// and ".00件". Longer decimals such as "1.234" stay as ".234".
			if(list.get(position).getSamplePrice().length() > 0 && list.get(position).getSamplePriceUnit().length()>0){
				
				String price = list.get(position).getSamplePrice();
				String unit = list.get(position).getSamplePriceUnit();
				if(price.contains(".")){
					String[] ps = price.split("[.]");
					holder.priceView.setText(ps[0]);
					
					if(unit.contains("/")){
						if(ps.length>1){
							if(ps[1].length()==1){
								holder.priceUnitView.setText("." + ps[1] + "0" + "/" + unit.split("[/]")[1]);
							}else{
								holder.priceUnitView.setText("." + ps[1] + "/" + unit.split("[/]")[1]);
							}
						}else{
							holder.priceUnitView.setText(".00/" + unit.split("[/]")[1]);
						}
					}else{
						holder.priceUnitView.setText((ps.length>1 ? "." + (ps[1].length()==1 ? ps[1] + "0" : ps[1]) : ".00") + unit);
					}
				}else{
					holder.priceView.setText("" + price);
					if(unit.contains("/")){
						holder.priceUnitView.setText(".00/" + unit.split("[/]")[1]);
					}else{
						
						holder.priceUnitView.setText(".00" + unit);
					}
					
				}
			}else{
				holder.priceView.setText("");
				holder.priceUnitView.setText("");
			}
		} catch (Exception e) {
			e.printStackTrace();
			holder.priceView.setText("");
			holder.priceUnitView.setText("");
		}
		
		holder.deleteButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CommonDialog dialog = new CommonDialog.DialogBuilder(context)
					.setMessage("是否删除面料款式？")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// position is the index captured when this row was bound; removing
							// that index from the three lists in turn keeps them aligned for the
							// next redraw.
							list.remove(position);
							ReleaseFabricActivity.fabricSkuShowBeans.remove(position);
							ReleaseFabricActivity.fabricSkuBeans.remove(position);
							notifyDataSetChanged();
							dialog.dismiss();
						}
					})
					.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}).create();
				dialog.setCanceledOnTouchOutside(false);
				dialog.show();
			}
		});
		
		return convertView;
	}
	
	/**
	 * Appends each id in list order straight onto sb with no separator; for example, ["a","b"]
	 * adds "ab".
	 */
	private String getSb(List<String> ids){
		
		for (int i = 0; i < ids.size(); i++) {
			if(i==0){
				sb.append(ids.get(i));
			}else{
				sb.append(ids.get(i));
			}
		}
		return sb.toString();
	}

	class YangshiHolder{
		
		ImageView imageView;
		TextView titleView;
		TextView supplyStatusView;
		TextView priceView;
		TextView priceUnitView;
		ImageButton deleteButton;
		
		public YangshiHolder(View view){
			imageView = (ImageView) view.findViewById(R.id.iv);
			titleView = (TextView) view.findViewById(R.id.tv_title);
			supplyStatusView = (TextView) view.findViewById(R.id.tv_fahuo);
			priceView = (TextView) view.findViewById(R.id.tv_price);
			priceUnitView = (TextView) view.findViewById(R.id.tv_price_unit);
			deleteButton = (ImageButton) view.findViewById(R.id.delete_style);
		}
	}
}
