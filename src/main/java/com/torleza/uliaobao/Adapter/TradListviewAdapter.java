/*
 * Fills each trade-order row from a TradFabricBean: a resized avatar, company name, relative date
 * with clock time, prices, amounts, total fee and order status. Rows reuse a holder kept on the
 * view tag, and setDataChange replaces the list and redraws.
 */
package com.torleza.uliaobao.Adapter;

import android.content.Context;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.torleza.uliaobao.Bean.TradFabricBean;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Util.CommonUtils;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class TradListviewAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<TradFabricBean> list;
	public TradListviewAdapter(Context context, ArrayList<TradFabricBean> list) {
		super();
		this.context = context;
		this.list = list;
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
		TradViewHolder viewHolder=null;
		if (convertView==null) {
			convertView=LayoutInflater.from(context).inflate(R.layout.z_item_tradlist, null);
			viewHolder=new TradViewHolder(this, convertView);
			convertView.setTag(viewHolder);
		}else {
			viewHolder=(TradViewHolder) convertView.getTag();
		}
		String str=null;
		if (list!=null&&list.size()>0) {
			TradFabricBean bean=new TradFabricBean();
			bean=list.get(position);
			if (bean.getsAvatar()!=null&&bean.getsAvatar().length()>0) {
				// The _400 size suffix in the avatar path is swapped for _158, so u_400.jpg loads
				// as u_158.jpg, matching the 158 placeholder.
				String imgpath=bean.getsAvatar().replace("_400", "_158");
				Picasso.with(context).load(imgpath).placeholder(R.drawable.t_defult158_158).into(viewHolder.avatarImage);
			} else {
				// Cancelling first stops a load started for this recycled view's previous row from
				// replacing the placeholder.
				Picasso.with(context).cancelRequest(viewHolder.avatarImage);
				viewHolder.avatarImage.setImageResource(R.drawable.t_defult158_158);
			}
			viewHolder.companyText.setText(bean.getsCompanyName());
			SpannableString s = null;
			String date = CommonUtils.formatRelativeDate(bean.getdCreateTime(), "yyyy-MM-dd HH:mm:ss");
			// The substring call yields the whole character, so this is a contains check: text
			// with the character is cut at the first *, and other text is kept whole.
			if (!(date.contains(("天").substring(0,("天").length())))){
				 s = new SpannableString(date);
			}else {
				String[] split = date.split("[*]");
				s = new SpannableString(split[0]);
			}
			try {
				SimpleDateFormat SimpleDateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				Date date1 = SimpleDateFormat.parse(bean.getdCreateTime());
				SimpleDateFormat format2=new SimpleDateFormat("HH:mm");
				str=format2.format(date1);
				// The SpannableString concatenates through toString, giving relative date, a space
				// and HH:mm, so "X" and 09:30 give "X 09:30". On ParseException, timeText keeps
				// its earlier text.
				viewHolder.timeText.setText(s+" "+str);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			viewHolder.priceFromText.setText(bean.getiPriceFrom());
			viewHolder.priceUnitText.setText(bean.getiPriceUnit());
			viewHolder.orderAmountText.setText(bean.getsOrderAmount());
			viewHolder.amountUnitText.setText(bean.getiAmountUnit());
			viewHolder.totalFeeText.setText(bean.getsTotalFee());
			viewHolder.orderStatusText.setText(bean.getiOrderStatus());
			
		}
		
		return convertView;
	}
	/**
	 * 数据刷新
	 * @param list
	 */
	public void setDataChange(ArrayList<TradFabricBean> list) {
		// The list is stored as given, including null, and the view is redrawn.
		this.list = list;
		notifyDataSetChanged();
	}



}
