/*
 * Lists order-number strings and opens the matching order's detail screen on tap. Two parallel
 * lists are held: list supplies the displayed texts and listOrderIds the order ids at the same
 * positions. The tap handler looks up the id by the row's position, and type decides the "option"
 * extra sent to the detail screen. setDataChange replaces only the displayed list; the id list
 * stays as given to the constructor.
 */
package com.torleza.uliaobao.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torleza.uliaobao.Activity.Trade.OrderDetailStatusActivity;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Util.ToastUtil;

import java.util.LinkedList;

public class PayVoucherOrderNumAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    private LinkedList<String> list;
    private LinkedList<String> listOrderIds;
    /**
     * Only its equality with "7" matters: "7" sends option "1", and any other value, including
     * null, sends "2".
     */
    private String type;


    public PayVoucherOrderNumAdapter(Context context, LinkedList<String> list, LinkedList<String> listOrderids, String type) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.list = list;
        this.listOrderIds=listOrderids;
        this.type = type;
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

        PayVoucherViewHolder holder = null;
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.ordernum_lv_item, null, false);
            holder = new PayVoucherViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (PayVoucherViewHolder) convertView.getTag();
        }

        if (list.size() > 0) {
            // Sets the separator lines. With more than three items, the first row shows both top
            // and bottom lines. A single item shows neither, and every other row shows only the
            // bottom line. For example, with 4 items row 0 shows both and rows 1 to 3 only the
            // bottom; with 2 items both rows show only the bottom.
            if ((list.size() > 3 && position == 0)) {
                holder.topView.setVisibility(View.VISIBLE);
                holder.bottomView.setVisibility(View.VISIBLE);
            } else if (1 == list.size()) {
                holder.topView.setVisibility(View.GONE);
                holder.bottomView.setVisibility(View.GONE);
            } else {
                holder.topView.setVisibility(View.GONE);
                holder.bottomView.setVisibility(View.VISIBLE);
            }
            holder.orderNumText.setText(list.get(position));
        }

        // Set on every bind so a recycled row opens the order for its current position, captured
        // in the final parameter.
        if (holder.orderLayout != null) {
            holder.orderLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the screen only when the id list reaches this position and holds a
                    // non-null id there. Otherwise a toast shows for 1000 ms and nothing opens.
                    if (listOrderIds.size()>position&&listOrderIds.get(position)!=null) {
                        Intent intent = new Intent(context, OrderDetailStatusActivity.class);
                        intent.putExtra("iOrderId", listOrderIds.get(position));
                        if ("7".equals(type)) {
                            intent.putExtra("option", "1");
                        } else {
                            intent.putExtra("option", "2");
                        }
                        context.startActivity(intent);
                    }else{
                        ToastUtil.showToast(context,"订单异常,请稍后重试",1000);
                    }
                }
            });
        }

        return convertView;
    }

    /**
     * Replaces only the displayed strings, so taps still look ids up in the list given to the
     * constructor.
     */
    public void setDataChange(LinkedList<String> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    class PayVoucherViewHolder {

        TextView orderNumText;
        RelativeLayout orderLayout;
        View topView;
        View bottomView;

        public PayVoucherViewHolder(View view) {
            orderNumText = (TextView) view.findViewById(R.id.tv_ordernum);
            orderLayout = (RelativeLayout) view.findViewById(R.id.rela_1);
            topView = view.findViewById(R.id.view1);
            bottomView = view.findViewById(R.id.view2);
        }
    }
}
