/*
 * Builds each row of the unit pop-up from the static AskForDemandActivity.units list by position.
 * The row whose text equals the current unitText is drawn in the highlight color and the other
 * rows in the normal color.
 */
package com.torleza.uliaobao.Activity.Supply;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torleza.uliaobao.R;

/**
 * Unit pop-up rows (AskForDemandActivity.units); the chosen unit is highlighted.
 */
class AskForDemandUnitAdapter extends BaseAdapter {
    private final AskForDemandActivity activity;
    private final LayoutInflater inflater;

    AskForDemandUnitAdapter(AskForDemandActivity activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return AskForDemandActivity.units.size();
    }

    @Override
    public String getItem(int position) {
        return AskForDemandActivity.units.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, and positions are all the item listener uses.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused, so the text and color are set on every call to overwrite the
        // previous row's.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.sel_pop_item, parent, false);
        }
        TextView tv = (TextView) convertView.findViewById(R.id.tv);
        String unit = getItem(position);
        tv.setText(unit);
        // Compared by text, so if units held the same string twice, both rows would be
        // highlighted.
        tv.setTextColor(unit.equals(activity.unitText.getText().toString())
                ? Color.parseColor("#24b7ad") : Color.parseColor("#333333"));
        return convertView;
    }
}
