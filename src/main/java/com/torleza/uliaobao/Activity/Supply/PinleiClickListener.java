/*
 * Opens a bottom pop-up with two linked wheels: the first lists the group strings in
 * activity.item, the second the name beans found for the chosen group through map2, item and
 * subItem. Moving the group wheel rebuilds the name wheel and resets it to its first entry.
 * Confirming copies the chosen name's id and label into the activity's pinName, selectedPinName,
 * pinLabel and pinleiText. The lists come from PinmingCallback, which sets dataFlag once they are
 * built; before that a toast is shown and nothing opens.
 */
package com.torleza.uliaobao.Activity.Supply;

import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.torleza.uliaobao.Activity.Designer.OnWheelChangeListener;
import com.torleza.uliaobao.Activity.Designer.WheelView;
import com.torleza.uliaobao.Adapter.ListWheelAdapter;
import com.torleza.uliaobao.Bean.ClassificationBean;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Util.ToastUtil;

import java.util.ArrayList;

/**
 * 品类：two wheels, the pin-name group and the names in it.
 */
class PinleiClickListener implements View.OnClickListener {
    private final RelaseFabricActivity2 activity;

    PinleiClickListener(RelaseFabricActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Refuses to open until PinmingCallback has built the lists; an empty item list would
        // leave the group wheel with nothing to choose.
        if (!activity.dataFlag || activity.item.isEmpty()) {
            ToastUtil.show(activity, "品类数据加载中，请稍后");
            return;
        }
        View popupView = activity.getLayoutInflater().inflate(R.layout.z_pinlei_wheel_pop, null);
        final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        final WheelView groupWheel = (WheelView) popupView.findViewById(R.id.pinlei_wheel_group);
        final WheelView nameWheel = (WheelView) popupView.findViewById(R.id.pinlei_wheel_name);
        // Each group string is wrapped in a bean so one ListWheelAdapter type serves both wheels.
        ArrayList<ClassificationBean> groups = new ArrayList<>();
        for (String group : activity.item) {
            ClassificationBean bean = new ClassificationBean();
            bean.setValue(group);
            groups.add(bean);
        }
        groupWheel.setViewAdapter(new ListWheelAdapter<>(activity, groups));
        groupWheel.setCurrentItem(0);
        // Fills the name wheel for group 0 up front, since no change event fires for the initial
        // position.
        showNames(nameWheel, 0);
        // Any move of the group wheel replaces the name adapter and resets the name wheel to its
        // first entry.
        groupWheel.addChangingListener(new OnWheelChangeListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                showNames(nameWheel, newValue);
            }
        });
        popupView.findViewById(R.id.pinlei_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        popupView.findViewById(R.id.pinlei_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Re-reads the names of the group currently shown, so the name index is checked
                // against the right list.
                ArrayList<ClassificationBean> names = namesOf(groupWheel.getCurrentItem());
                // Checks for null and bounds before reading, so a name position past the list end
                // selects nothing but still closes the pop-up.
                if (names != null && nameWheel.getCurrentItem() < names.size()) {
                    ClassificationBean name = names.get(nameWheel.getCurrentItem());
                    // The numeric id is turned into a string and stored in both pinName and
                    // selectedPinName.
                    activity.pinName = name.getId() + "";
                    activity.selectedPinName = activity.pinName;
                    activity.pinLabel = name.getValue();
                    activity.pinleiText.setText(name.getValue());
                }
                popupWindow.dismiss();
            }
        });
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Three-level lookup: the map2 entry at position, then the group string item[position], then
     * subItem[position]; map2, item and subItem must stay index-aligned for the chain to resolve.
     */
    private ArrayList<ClassificationBean> namesOf(int position) {
        return activity.map2.get(position).get(activity.item.get(position)).get(activity.subItem.get(position));
    }

    private void showNames(WheelView nameWheel, int position) {
        ListWheelAdapter<ClassificationBean> adapter = new ListWheelAdapter<>(activity, namesOf(position));
        // Only the name wheel gets text size 18; the group wheel keeps the adapter default.
        adapter.setTextSize(18);
        nameWheel.setViewAdapter(adapter);
        nameWheel.setCurrentItem(0);
    }
}
