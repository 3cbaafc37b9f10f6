/*
 * Binds TradeMingXiBean trade records to rows inflated from h_trade_mingxi_lv_item and reuses a
 * TradeItemHolder kept in each row's tag. The trade type code chooses the labels for the time and
 * method fields and whether the first order-number row shows. The count of order numbers then
 * decides how many of the four number rows are filled. A divider shows under the last row only,
 * and tapping a row's detail area opens PayVoucher with that row's bean passed as the serializable
 * extra "bean". setDataChange replaces the list and triggers a redraw.
 */
package com.torleza.uliaobao.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torleza.uliaobao.Activity.Wallet.PayVoucher;
import com.torleza.uliaobao.Bean.TradeMingXiBean;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Util.CommonUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class TradeMingXiAdapter extends BaseAdapter {

    /**
     * Kept both for inflating rows and as the starting context for the PayVoucher intent.
     */
    private Activity activity;
    private ArrayList<TradeMingXiBean> list;
    private LayoutInflater inflater;

    /**
     * The list is stored by reference and must be non-null, since getCount reads its size.
     */
    public TradeMingXiAdapter(Activity activity, ArrayList<TradeMingXiBean> list) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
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
        // Positions serve as ids, so they do not follow a bean when the list is replaced.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TradeItemHolder itemHolder = null;
        if (convertView == null) {
            // Inflating with a null parent means the root layout_ attributes of the item XML are
            // not applied.
            convertView = inflater.inflate(R.layout.h_trade_mingxi_lv_item, null);
            itemHolder = new TradeItemHolder(convertView);
            convertView.setTag(itemHolder);
        } else {
            // A recycled row brings its holder back from the tag, so every visibility set below
            // must be written again for each bind to undo the previous row's state.
            itemHolder = (TradeItemHolder) convertView.getTag();
        }
        if (list.size() > 0) {
            // Any exception while binding is caught and printed. The row then stays partly bound
            // and the list keeps running. A null order-number list hides the number rows.
            try {
                TradeMingXiBean bean = list.get(position);

                // These five texts come straight from the bean; a null value shows as empty text.
                itemHolder.tradeTypeView.setText(bean.getTradeType());
                itemHolder.tradeFeeView.setText(bean.getTradeFee());
                itemHolder.payTimeView.setText(bean.getPayTime());
                itemHolder.statusView.setText(bean.getCurStatus());
                itemHolder.typeView.setText(bean.getPayType());

                //判断是否是充值,如果是充值就隐藏单号部分
                if ("4".equals(bean.getTradeTypeCode())) {
                    // Code "4" is the only branch that hides the first order row. The count
                    // branches below never show that row again, so a code-4 record keeps it hidden
                    // even when it has order numbers.
                    itemHolder.payTimeLabel.setText("充值时间");
                    itemHolder.payTypeLabel.setText("充值方式");
                    itemHolder.orderNumLayout1.setVisibility(View.GONE);
                } else if ("5".equals(bean.getTradeTypeCode())) {
                    // Codes "5", "6" and "7" each set their own pair of labels and show the first
                    // order row; any other code, null included, falls into the final branch.
                    itemHolder.payTimeLabel.setText("提现时间");
                    itemHolder.payTypeLabel.setText("提现方式");
                    itemHolder.orderNumLayout1.setVisibility(View.VISIBLE);
                } else if ("6".equals(bean.getTradeTypeCode())) {
                    itemHolder.payTimeLabel.setText("退款时间");
                    itemHolder.payTypeLabel.setText("退款方式");
                    itemHolder.orderNumLayout1.setVisibility(View.VISIBLE);
                } else if ("7".equals(bean.getTradeTypeCode())) {
                    itemHolder.payTimeLabel.setText("收款时间");
                    itemHolder.payTypeLabel.setText("收款方式");
                    itemHolder.orderNumLayout1.setVisibility(View.VISIBLE);
                } else {
                    itemHolder.payTimeLabel.setText("支付时间");
                    itemHolder.payTypeLabel.setText("支付方式");
                    itemHolder.orderNumLayout1.setVisibility(View.VISIBLE);
                }

                //判断该条目上单号的个数
                int orderCount = bean.getOrderNos() != null ? bean.getOrderNos().size() : 0;
                // One to three numbers each fill their own row in order, and the unused rows are
                // hidden. With more than three, the first row shows a total and rows two to four
                // show the first three numbers. For example, five numbers A to E give 总计5个订单, then
                // A, B and C. A count of zero hides all four rows.
                if (orderCount == 1) {
                    itemHolder.numView1.setText(bean.getOrderNos().get(0));
                    itemHolder.orderNumLayout2.setVisibility(View.GONE);
                    itemHolder.orderNumLayout3.setVisibility(View.GONE);
                    itemHolder.orderNumLayout4.setVisibility(View.GONE);
                } else if (orderCount == 2) {
                    itemHolder.numView1.setText(bean.getOrderNos().get(0));
                    itemHolder.numView2.setText(bean.getOrderNos().get(1));
                    itemHolder.orderNumLayout2.setVisibility(View.VISIBLE);
                    itemHolder.orderNumLayout3.setVisibility(View.GONE);
                    itemHolder.orderNumLayout4.setVisibility(View.GONE);
                } else if (orderCount == 3) {
                    itemHolder.numView1.setText(bean.getOrderNos().get(0));
                    itemHolder.numView2.setText(bean.getOrderNos().get(1));
                    itemHolder.numView3.setText(bean.getOrderNos().get(2));
                    itemHolder.orderNumLayout2.setVisibility(View.VISIBLE);
                    itemHolder.orderNumLayout3.setVisibility(View.VISIBLE);
                    itemHolder.orderNumLayout4.setVisibility(View.GONE);
                } else if (orderCount > 3) {
                    // list.get(position) is the same bean bound above, so this total equals
                    // orderCount.
                    itemHolder.numView1.setText("总计" + list.get(position).getOrderNos().size() + "个订单");
                    itemHolder.numView2.setText(bean.getOrderNos().get(0));
                    itemHolder.numView3.setText(bean.getOrderNos().get(1));
                    itemHolder.numView4.setText(bean.getOrderNos().get(2));
                    itemHolder.orderNumLayout2.setVisibility(View.VISIBLE);
                    itemHolder.orderNumLayout3.setVisibility(View.VISIBLE);
                    itemHolder.orderNumLayout4.setVisibility(View.VISIBLE);
                } else {
                    itemHolder.orderNumLayout1.setVisibility(View.GONE);
                    itemHolder.orderNumLayout2.setVisibility(View.GONE);
                    itemHolder.orderNumLayout3.setVisibility(View.GONE);
                    itemHolder.orderNumLayout4.setVisibility(View.GONE);
                }

                // The time field follows the same rule as the supply grid: text containing 天 gets
                // the HH:mm time of the pay time appended. If that parse fails, the time view
                // keeps its earlier text.
                String timetext = CommonUtils.formatRelativeDate(bean.getPayTime(), "yyyy-MM-dd HH:mm:ss");
                if (timetext.contains("天")) {
                    SpannableString ss = new SpannableString(timetext);
                    try {
                        Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(bean.getPayTime());
                        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
                        itemHolder.timeView.setText(ss + " " + format.format(date));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Without 天, only the text before the first '*' is shown.
                    String[] split = timetext.split("[*]");
                    SpannableString ss = new SpannableString(split[0]);
                    itemHolder.timeView.setText(ss);
                }
                itemHolder.tradeUnitView.setText(bean.getTradeFeeUnit());

                // Only the final position shows the divider; the else branch clears it on a view
                // recycled from the last row.
                if (position == list.size() - 1) {
                    itemHolder.underView.setVisibility(View.VISIBLE);
                } else {
                    itemHolder.underView.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The listener is attached again on every bind so it captures this bind's position rather
        // than one from a row the view showed before.
        itemHolder.detailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, PayVoucher.class);
                Bundle bundle = new Bundle();
                // The bean is read from the adapter's current list at tap time, not at bind time.
                bundle.putSerializable("bean", list.get(position));
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Replaces the list reference and makes the list rebind every visible row.
     */
    public void setDataChange(ArrayList<TradeMingXiBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Holds each row's child views so binding skips findViewById; it is created only for freshly
     * inflated rows.
     */
    class TradeItemHolder {
        private RelativeLayout orderNumLayout1, orderNumLayout2, orderNumLayout3, orderNumLayout4, detailLayout;
        private TextView tradeTypeView, timeView, tradeFeeView, payTimeView, statusView, typeView, numView1, numView2,
                numView3, numView4, tradeUnitView, payTimeLabel, payTypeLabel;
        private View underView;


        /**
         * Every id looked up here must exist in h_trade_mingxi_lv_item, with the cast type
         * matching the view type, or the first bind throws.
         */
        public TradeItemHolder(View view) {

            this.orderNumLayout1 = (RelativeLayout) view.findViewById(R.id.rl_ordernum);
            this.orderNumLayout2 = (RelativeLayout) view.findViewById(R.id.rl_ordernum2);
            this.orderNumLayout3 = (RelativeLayout) view.findViewById(R.id.rl_ordernum3);
            this.orderNumLayout4 = (RelativeLayout) view.findViewById(R.id.rl_ordernum4);
            this.detailLayout = (RelativeLayout) view.findViewById(R.id.rl_detail);

            this.payTimeLabel = (TextView) view.findViewById(R.id.tv_time1);
            this.payTypeLabel = (TextView) view.findViewById(R.id.tv_type1);
            this.tradeTypeView = (TextView) view.findViewById(R.id.tv_trade_type);
            this.tradeFeeView = (TextView) view.findViewById(R.id.tv_trade_fee);
            this.timeView = (TextView) view.findViewById(R.id.tv_time);
            this.payTimeView = (TextView) view.findViewById(R.id.tv_pay_time);
            this.statusView = (TextView) view.findViewById(R.id.tv_status);
            this.typeView = (TextView) view.findViewById(R.id.tv_type);
            this.numView1 = (TextView) view.findViewById(R.id.tv_num);
            this.numView2 = (TextView) view.findViewById(R.id.tv_num_2);
            this.numView3 = (TextView) view.findViewById(R.id.tv_num_3);
            this.numView4 = (TextView) view.findViewById(R.id.tv_num_4);
            this.tradeUnitView = (TextView) view.findViewById(R.id.tv_trade_unit);
            this.underView = view.findViewById(R.id.view_under);
        }
    }
}
