/*
 * Shows the value of each dictionary entry in the bank list as one text row. A null list is
 * replaced by an empty one, so getCount is 0. Recycled rows are reused, but the text view is
 * looked up again on every bind.
 */
package com.torleza.uliaobao.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torleza.uliaobao.Bean.ClassifyBean;
import com.torleza.uliaobao.R;

import java.util.LinkedList;

/**
 * Bank names of the data dictionary, one a row, for the add-card popup.
 */
public class WalletBankNameAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private LinkedList<ClassifyBean> banks;

    public WalletBankNameAdapter(Context context, LinkedList<ClassifyBean> banks) {
        this.inflater = LayoutInflater.from(context);
        this.banks = banks != null ? banks : new LinkedList<ClassifyBean>();
    }

    @Override
    public int getCount() {
        return banks.size();
    }

    @Override
    public ClassifyBean getItem(int position) {
        return banks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reusing convertView avoids inflating a row per scroll step; the layout is inflated
        // without a parent, so its root layout params are not applied.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.w_sele_bank_item, null);
        }
        ((TextView) convertView.findViewById(R.id.bank_name_tv)).setText(banks.get(position).getValue());
        return convertView;
    }
}
