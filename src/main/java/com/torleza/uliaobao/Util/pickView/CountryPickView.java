/*
 * Shows a drop-down PopupWindow under the anchor, listing country names with their dialling codes
 * as single-choice rows, and pre-checks the row matching the current value. Picking a row
 * dismisses the popup and reports that row's name and code. Any dismissal hides the optional
 * pickContainer, which is shown while the popup is open.
 */
package com.torleza.uliaobao.Util.pickView;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.torleza.uliaobao.R;

/**
 * 国家/地区选择：在选择栏下方弹出列表，选中后回调名称和区号
 */
public class CountryPickView {
    /**
     * Each row is a name and a code pair; codes can repeat, for example +1 on two rows.
     */
    private static final String[][] COUNTRIES = {
            {"中国大陆", "+86"}, {"中国香港", "+852"}, {"中国澳门", "+853"}, {"中国台湾", "+886"},
            {"美国", "+1"}, {"加拿大", "+1"}, {"英国", "+44"}, {"日本", "+81"}, {"韩国", "+82"},
            {"新加坡", "+65"}, {"马来西亚", "+60"}, {"泰国", "+66"}, {"越南", "+84"},
            {"印度", "+91"}, {"澳大利亚", "+61"}, {"德国", "+49"}, {"法国", "+33"}, {"意大利", "+39"}
    };

    public interface CountryPickListener {
        void onCountryPicked(String name, String code);
    }

    public CountryPickView(Activity activity, LinearLayout anchor, final View pickContainer, String current, final CountryPickListener listener) {
        View content = LayoutInflater.from(activity).inflate(R.layout.country_pick_view, null);
        ListView listView = (ListView) content.findViewById(R.id.country_pick_list);
        String[] items = new String[COUNTRIES.length];
        int checked = -1;
        for (int i = 0; i < COUNTRIES.length; i++) {
            items[i] = COUNTRIES[i][0] + "  " + COUNTRIES[i][1];
            // current may be a name or a code; only the first match is checked, so a current value
            // of +1 checks the first +1 row.
            if (checked < 0 && (COUNTRIES[i][0].equals(current) || COUNTRIES[i][1].equals(current))) {
                checked = i;
            }
        }
        listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_single_choice, items));
        if (checked >= 0) {
            listView.setItemChecked(checked, true);
        }
        // The last argument makes the popup focusable; with a background set and outside touches
        // enabled, a tap outside dismisses it.
        final PopupWindow popup = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        popup.setOutsideTouchable(true);
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (pickContainer != null) {
                    pickContainer.setVisibility(View.GONE);
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismissing first fires the dismiss listener, which hides pickContainer before
                // the pick is reported.
                popup.dismiss();
                listener.onCountryPicked(COUNTRIES[position][0], COUNTRIES[position][1]);
            }
        });
        if (pickContainer != null) {
            pickContainer.setVisibility(View.VISIBLE);
        }
        popup.showAsDropDown(anchor);
    }
}
