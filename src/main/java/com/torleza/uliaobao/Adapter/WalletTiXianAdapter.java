/*
 * Lists withdrawal bank cards. Each row shows the bank's Chinese name, the card number cut to its
 * last four digits, and a checked or unchecked icon. The mark follows selectedPosition, which
 * starts at 0 and changes only through setSelectedPosition. That setter does not notify, so the
 * list must be refreshed for the mark to move. setDataChange swaps the list and refreshes it.
 */
package com.torleza.uliaobao.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torleza.uliaobao.Bean.WalletBankBean;
import com.torleza.uliaobao.R;

import java.util.ArrayList;

/**
 * Bank cards to withdraw to: bank name, last four digits, and the mark of the chosen card (the first
 * until another is chosen).
 */
public class WalletTiXianAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private ArrayList<WalletBankBean> list;
    /**
     * Starts at 0 so the first card is marked before any choice; it is not reset when the data
     * changes, so with fewer cards than this index no row is marked.
     */
    private int selectedPosition = 0;

    public interface OnBankSelectedListener {
    }

    public WalletTiXianAdapter(Context context, ArrayList<WalletBankBean> list, OnBankSelectedListener listener) {
        this.inflater = LayoutInflater.from(context);
        this.list = list != null ? list : new ArrayList<WalletBankBean>();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public WalletBankBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.w_bank_tixian_item, null);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        WalletBankBean bean = list.get(position);
        holder.name.setText(bean.getiBankAccountChinese());
        String cardNo = bean.getiBankCardNo();
        // Numbers longer than four characters keep only the last four, so 6222021234567890 becomes
        // 7890; a null or shorter number is shown as it is.
        if (cardNo != null && cardNo.length() > 4) {
            cardNo = cardNo.substring(cardNo.length() - 4);
        }
        holder.cardNum.setText(cardNo);
        holder.check.setImageResource(position == selectedPosition ? R.drawable.h_btn_selected : R.drawable.h_btn_unselected);
        return convertView;
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    public void setDataChange(ArrayList<WalletBankBean> list) {
        // The new list is kept by reference, not copied, and replaces the one given to the
        // constructor.
        this.list = list;
        notifyDataSetChanged();
    }

    class Holder {
        TextView name;
        TextView cardNum;
        ImageView check;

        Holder(View view) {
            name = (TextView) view.findViewById(R.id.bank_tixian_name);
            cardNum = (TextView) view.findViewById(R.id.bank_tixian_num);
            check = (ImageView) view.findViewById(R.id.bank_tixian_check);
        }
    }
}
