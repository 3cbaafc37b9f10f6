/*
 * Lists coupons, styling each row by its type and opening a detail screen with the tapped coupon's
 * rules. The caller replaces the data through setDataChange, which swaps the list and redraws.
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

import com.torleza.uliaobao.Activity.Designer.CouponDetailActivity;
import com.torleza.uliaobao.Bean.CouponBean;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Util.ToastUtil;

import java.io.Serializable;
import java.util.List;

public class CouponManageAdapter extends BaseAdapter {

    private Context context;
    private List<CouponBean> list;
    private LayoutInflater inflater;
    /**
     * Holds only the row bound last; the rule listener reads list.get(position) so it always uses
     * its own row.
     */
    private CouponBean bean;

    public CouponManageAdapter(Context context, List<CouponBean> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        CouponViewHolder holder = null;
        if (view == null) {
            view = inflater.inflate(R.layout.h_coupon_lv_item, null);
            holder = new CouponViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (CouponViewHolder) view.getTag();
        }

        bean = list.get(position);
        if (bean != null) {
            // Types "1" and "2" each pick a background and an icon; any other type keeps those
            // this recycled view showed before.
            if(bean.getiType().equals("1")){
                holder.itemLayout.setBackgroundResource(R.drawable.h_coupon_kmh);
                holder.itemImage.setImageResource(R.drawable.h_redpaper);
            }else if(bean.getiType().equals("2")){
                holder.itemLayout.setBackgroundResource(R.drawable.h_coupon_vip);
                holder.itemImage.setImageResource(R.drawable.h_sale);
            }
            holder.titleText.setText(bean.getiTypeChinese());
            holder.memoText.setText(bean.getsTitle());
        }

        // Set again on every bind, so a recycled row opens the coupon now at its position.
        holder.lookRuleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, CouponDetailActivity.class);
                // The coupon travels as the Serializable extra "bean"; the cast throws
                // ClassCastException unless CouponBean implements Serializable.
                intent.putExtra("bean",(Serializable) list.get(position));
                context.startActivity(intent);
            }

        });


        return view;
    }

    /**
     * A null list is ignored; otherwise the caller's list itself becomes the data, with no copy,
     * and its size is logged before the redraw.
     */
    public void setDataChange(List<CouponBean> list) {
        if(list != null){
            ToastUtil.log("list",list.size()+"====");
            this.list = list;
            notifyDataSetChanged();
        }
    }


    /**
     * Resolved once per inflated row and kept in the view's tag.
     */
    class CouponViewHolder {
        private RelativeLayout itemLayout,lookRuleLayout;
        private ImageView itemImage;
        private TextView titleText, memoText;

        public CouponViewHolder(View view) {

            itemLayout = (RelativeLayout) view.findViewById(R.id.rl_coupon_item);
            lookRuleLayout = (RelativeLayout) view.findViewById(R.id.rl_look_rule);

            itemImage = (ImageView) view.findViewById(R.id.iv_coupon_item);
            titleText = (TextView) view.findViewById(R.id.tv_coupon_title);
            memoText = (TextView) view.findViewById(R.id.tv_coupon_memo);
        }
    }
}
