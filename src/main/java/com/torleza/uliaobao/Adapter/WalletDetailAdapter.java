/*
 * Shows wallet transaction rows from WalletDetailBean: date, trade type, a coloured status, a
 * coloured amount and, for expanded rows, order-number and bank sections. getView binds each
 * recycled row from the list given to the constructor (empty when null) or installed by
 * setDataChange. Tapping the order-number area of a trade type "1" row opens
 * OrderDetailStatusActivity with the order id and option. Expansion follows each bean's isClick
 * flag, which this adapter only reads, so a change to the flag appears after notifyDataSetChanged.
 */
package com.torleza.uliaobao.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torleza.uliaobao.Activity.Trade.OrderDetailStatusActivity;
import com.torleza.uliaobao.Bean.WalletDetailBean;
import com.torleza.uliaobao.R;

import java.util.ArrayList;

/**
 * 我的钱包——明细
 */
public class WalletDetailAdapter extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    ArrayList<WalletDetailBean> list;
    /**
     * Scratch reference to the bean being bound, reassigned on each getView call.
     */
    private WalletDetailBean bean;

    /**
     * Keeps the given list by reference. A null list becomes an empty one.
     */
    public WalletDetailAdapter(Context context, ListView listView,
                               ArrayList<WalletDetailBean> list) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<WalletDetailBean>();
        }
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

    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated without a parent and caches its views in a holder tag. A recycled
        // row reads that holder back.
        WalletDetailViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.w_walletdetail_item, null);
            viewHolder = new WalletDetailViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (WalletDetailViewHolder) convertView.getTag();
        }

        bean = list.get(position);

        String time=bean.getdCreateTime();
        String str=bean.getsTradeFee();
        String status = bean.getiStatusChinese();
        // Position of '-' in the fee, or -1 when there is no fee. Only 0 means the amount begins
        // with a minus sign.
        int index = str != null ? str.indexOf("-") : -1;

        // Every '-' in the time becomes '.', so dash-separated date parts display dot-separated. A
        // missing time clears the view.
        if(time!=null && !time.equals("")){
            viewHolder.date.setText(time.replaceAll("-","."));
        } else {
            viewHolder.date.setText("");
        }

        if (bean.getiTradeTypeChinese() != null
                && !bean.getiTradeTypeChinese().equals("")) {
            viewHolder.deal.setText(bean.getiTradeTypeChinese());
        } else {
            viewHolder.deal.setText("");
        }
        // 待付 shows red (252,50,60) and 完成 grey (153,153,153). 待收 and any other label use
        // R.color.textcolor. Each labelled branch sets a colour, so a recycled row does not keep
        // an old one.
        if (status != null
                && !status.equals("")) {
            viewHolder.type.setText(status);
            if(status.equals("待收")){
                viewHolder.type.setTextColor(context.getResources().getColor(R.color.textcolor));
            }else if(status.equals("待付")){
                viewHolder.type.setTextColor(Color.rgb(252, 50, 60));
            }else if(status.equals("完成")){
                viewHolder.type.setTextColor(Color.rgb(153, 153, 153));
            }else{
                viewHolder.type.setTextColor(context.getResources().getColor(R.color.textcolor));
            }
        } else {
            viewHolder.type.setText("");
        }
        // A fee starting with '-', such as -12.50, is drawn red. Others, including 12.50 or 1-2
        // (index 1), use the text colour.
        if(str != null && !str.equals("")){
            viewHolder.money.setText(str);
            if(index==0){//是负数
                viewHolder.money.setTextColor(Color.rgb(252, 50, 60));
            }else{
                viewHolder.money.setTextColor(context.getResources().getColor(R.color.textcolor));
            }
        } else {
            viewHolder.money.setText("");
        }
        // Detail sections appear only for beans whose isClick is true. Otherwise all three are
        // hidden, so a recycled expanded row collapses.
        if (bean.isClick()) {
            // The order-number section appears only for trade type "1". The bank name and card
            // sections each depend only on their own field being non-empty.
            if (bean.getiTradeType() != null && bean.getiTradeType().equals("1")) {
                viewHolder.orderNumLayout.setVisibility(View.VISIBLE);
                viewHolder.orderNum.setText(bean.getOrderNum());
            } else {
                viewHolder.orderNumLayout.setVisibility(View.GONE);
            }

            if (bean.getBankAccountChinese() != null
                    && !bean.getBankAccountChinese().equals("")) {
                viewHolder.bankLayout.setVisibility(View.VISIBLE);
                viewHolder.bankName.setText(bean.getBankAccountChinese());
            } else {
                viewHolder.bankLayout.setVisibility(View.GONE);
            }

            if (bean.getiBankCardNo() != null
                    && !bean.getiBankCardNo().equals("")) {
                viewHolder.bankCardLayout.setVisibility(View.VISIBLE);
                viewHolder.bankNum.setText(bean.getiBankCardNo());
            } else {
                viewHolder.bankCardLayout.setVisibility(View.GONE);
            }
        } else {
            viewHolder.orderNumLayout.setVisibility(View.GONE);
            viewHolder.bankLayout.setVisibility(View.GONE);
            viewHolder.bankCardLayout.setVisibility(View.GONE);
        }

        // A new listener is set on each bind. It re-reads the bean at click time and navigates
        // only for trade type "1", passing the trade type id as iOrderId along with the option.
        viewHolder.orderNumLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (list.get(position).getiTradeType().equals("1")) {
                    Intent intent = new Intent(context,
                            OrderDetailStatusActivity.class);
                    intent.putExtra("iOrderId", (list.get(position)
                            .getiTradeTypeId()));
                    intent.putExtra("option", list.get(position)
                            .getOption());
                    context.startActivity(intent);
                }
            }
        });

        return convertView;
    }

    /**
     * Caches the row's text views and the three collapsible sections, looked up once per inflated
     * row.
     */
    class WalletDetailViewHolder {
        TextView bankName,bankNum,money,date,type,orderNum,deal;
        RelativeLayout orderNumLayout,bankLayout,bankCardLayout;

        public WalletDetailViewHolder(View v) {
            bankName = (TextView) v.findViewById(R.id.walletdetail_item_bank_name);
            bankNum = (TextView) v.findViewById(R.id.walletdetail_item_bank_num);
            money = (TextView) v.findViewById(R.id.walletdetail_item_money);
            date = (TextView) v.findViewById(R.id.walletdetail_item_date);
            type = (TextView) v.findViewById(R.id.walletdetail_item_type);
            orderNum = (TextView) v.findViewById(R.id.walletdetail_item_order_num);
            deal = (TextView) v.findViewById(R.id.walletdetail_item_deal);

            orderNumLayout = (RelativeLayout) v.findViewById(R.id.walletdetail_item_orderNum);
            bankLayout = (RelativeLayout) v.findViewById(R.id.walletdetail_item_bank_Layout);
            bankCardLayout = (RelativeLayout) v.findViewById(R.id.walletdetail_item_bank_card_Layout);

        }
    }

    public void setDataChange(ArrayList<WalletDetailBean> list) {
        // A null list is ignored and no redraw is requested. Otherwise the new list replaces the
        // old one by reference.
        if (list != null) {
            this.list = list;
            notifyDataSetChanged();
        }
    }
}
