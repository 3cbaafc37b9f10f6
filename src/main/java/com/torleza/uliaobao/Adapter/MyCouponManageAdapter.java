/*
 * Shows a read-only list of coupons, one row per CouponBean, with the discount amount, the
 * minimum-spend text and the part of the end time before the first space. Rows reuse view holders
 * through the view tag and have no click handling. setDataChange swaps in a new list and redraws.
 */
package com.torleza.uliaobao.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torleza.uliaobao.Bean.CouponBean;
import com.torleza.uliaobao.R;

import java.util.List;

public class MyCouponManageAdapter extends BaseAdapter {

    private Context mContext;
    private List<CouponBean> mList;
    private LayoutInflater mInflater;
    private CouponBean mBean;

    CouponManageViewHolder holder;

    public MyCouponManageAdapter(Context context, List<CouponBean> list) {
        mContext = context;
        mList = list;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // With a null parent, the root layout parameters of the item layout are not applied
            // when it is inflated.
            convertView = mInflater.inflate(R.layout.item_mycoupon_manager, null);
            holder = new CouponManageViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CouponManageViewHolder) convertView.getTag();
        }
        // Shared field, reassigned for each row. A null entry leaves a recycled row showing its
        // earlier text.
        mBean = mList.get(position);
        if (mBean != null) {
            holder.moneyText.setText(mBean.getsDiscountAmount());
            holder.declareText.setText("满" + mBean.getsTotalAmount() + "可用");
            // An end time "D T" is shown as "D". The end time must be non-null.
            String[] split = mBean.getdEndTime().split(" ");
            holder.timeText.setText("过期时间 " + split[0]);
        }
        return convertView;
    }

    static class CouponManageViewHolder {
        private TextView moneyText;
        private TextView declareText;
        private TextView timeText;

        public CouponManageViewHolder(View view) {
            moneyText = (TextView) view.findViewById(R.id.tv_money);
            declareText = (TextView) view.findViewById(R.id.tv_couponmanager_declare);
            timeText = (TextView) view.findViewById(R.id.tv_couponmanager_time);
        }

    }

    /**
     * A null list is ignored. Otherwise the reference is replaced and the list redraws.
     */
    public void setDataChange(List<CouponBean> list) {
        if (list != null) {
            mList = list;
            notifyDataSetChanged();
        }
    }

}
