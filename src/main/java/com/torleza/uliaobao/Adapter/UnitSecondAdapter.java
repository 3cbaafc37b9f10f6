/*
 * Lists plain strings in a popup and colours each row, checking the selected string first, then
 * 全部, then falling back to the default colour. The popup view is read through getPopView(), so a
 * subclass can supply another. Each time a new row view is inflated, that popup is resized to
 * (rows + 1) × 40 dp. Recycled rows reuse the TextView stored as the view's tag.
 */
package com.torleza.uliaobao.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.torleza.uliaobao.Fragment.FabricTypeFragment;
import com.torleza.uliaobao.R;

import java.util.ArrayList;

/**
 * Text rows of the release-fabric popup (getPopView()); the selected text is green,
 * "全部" red. Like UnitSecondBeanAdapter, each new row sizes the popup to 40dp per row.
 */
public class UnitSecondAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<String> list;
    private LayoutInflater inflater;
    private String selected;

    /**
     * A null list becomes empty, so getCount returns 0, no row is inflated and the popup keeps its
     * size.
     */
    public UnitSecondAdapter(Context context, ArrayList<String> list, String selected) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.list = list != null ? list : new ArrayList<String>();
        this.selected = selected;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public String getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView label;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.h_release_fabric_pop_item, null);
            label = (TextView) convertView.findViewById(R.id.tv);
            convertView.setTag(label);
            View popView = getPopView();
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) popView.getLayoutParams();
            // The height is one 40 dp slot per row plus one extra: 5 strings give 6 × 40 = 240 dp,
            // converted to pixels by UnitSecondBeanAdapter.dip2px. The cast requires the popup's
            // layout params to be FrameLayout.LayoutParams.
            params.height = UnitSecondBeanAdapter.dip2px(context, (list.size() + 1) * 40);
            popView.setLayoutParams(params);
        } else {
            label = (TextView) convertView.getTag();
        }
        String text = list.get(position);
        label.setText(text);
        // The selected check runs first, so if selected is 全部 that row gets the selected colour
        // rather than the 全部 colour; a null selected matches no row.
        if (text.equals(selected)) {
            label.setTextColor(Color.parseColor("#24b7ad"));
        } else if ("全部".equals(text)) {
            label.setTextColor(Color.parseColor("#e60012"));
        } else {
            label.setTextColor(Color.parseColor("#333333"));
        }
        return convertView;
    }

    protected View getPopView() {
        return FabricTypeFragment.placePopView;
    }
}
