/*
 * Shows fabric ingredient options as rows, each with a name, a checked or unchecked style and an
 * optional content percentage. The number of rows comes from listSize, not from the list, and
 * listSize stays 0 until setDataChange runs with a non-empty list. setDataChange recounts the
 * checked items into the static counter EditFabricInfoFragment.checkedIngredientCount and caps the
 * visible rows depending on keyboard height. Rows are always bound from the list given to the
 * constructor.
 */
package com.torleza.uliaobao.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torleza.uliaobao.Bean.ClassificationBean;
import com.torleza.uliaobao.Fragment.EditFabricInfoFragment;
import com.torleza.uliaobao.R;

import java.util.LinkedList;

public class EditFabricElementAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private LinkedList<ClassificationBean> list;
    private Context context;
    private ClassificationBean bean;
    /**
     * The row count reported to the ListView; it stays 0 until setDataChange receives a non-empty
     * list.
     */
    private int listSize = 0;

    public EditFabricElementAdapter(Context context, LinkedList<ClassificationBean> list, ListView listView) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getCount() {
        // Returning listSize rather than the list size lets fewer rows show than there are items.
        return listSize;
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
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            // Inflating with a null parent means the root layout params from the XML are not
            // resolved against the ListView.
            convertView = inflater.inflate(R.layout.h_release_fabric_element_lv_item, null, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // When the list is empty, the row falls through to the reset branch, which gives it the
        // unchecked look.
        if (list.size() > 0) {
            bean = list.get(i);
            if (bean != null) {
                viewHolder.nameText.setText(bean.getValue());
                // Color, background and check icon are set in both branches, because a recycled
                // row may still have the other state.
                if (bean.isChecked()) {
                    viewHolder.nameText.setTextColor(Color.parseColor("#43aaff"));
                    viewHolder.background.setBackgroundResource(R.drawable.h_btn_hollow_checked_shape);
                    viewHolder.checkIcon.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.nameText.setTextColor(Color.parseColor("#666666"));
                    viewHolder.background.setBackgroundResource(R.drawable.h_btn_hollow_square_shape);
                    viewHolder.checkIcon.setVisibility(View.GONE);
                }
                // The percentage shows only when it is positive: 35 shows the fixed prefix
                // followed by "35%", while 0 or a negative value clears the text.
                if (bean.getPercent() > 0) {
                    viewHolder.contentText.setText("含量" + list.get(i).getPercent() + "%");
                } else {
                    viewHolder.contentText.setText("");
                }
            } else {
                // A null item blanks both texts; color, background and icon keep whatever the
                // recycled row last had.
                viewHolder.nameText.setText("");
                viewHolder.contentText.setText("");
            }
        } else {
            // This branch resets the row to the unchecked style and an empty percentage.
            viewHolder.nameText.setTextColor(Color.parseColor("#666666"));
            viewHolder.background.setBackgroundResource(R.drawable.h_btn_hollow_square_shape);
            viewHolder.checkIcon.setVisibility(View.GONE);
            viewHolder.contentText.setText("");
        }
        return convertView;
    }

    /**
     * Recounts the checked items and sets the visible row count from the argument list, which is
     * used only for this counting and sizing and is not stored.
     */
    public void setDataChange(LinkedList<ClassificationBean> list, int keyboardHeight) {
        // An empty list leaves the counter and listSize as they were and triggers no redraw.
        if (list.size() > 0) {
            // The static counter is shared with the fragment, so it is zeroed before the recount
            // to avoid adding onto an old total.
            EditFabricInfoFragment.checkedIngredientCount = 0;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).isChecked()) {
                    EditFabricInfoFragment.checkedIngredientCount++;
                }
            }
            // While the keyboard height is 0, at most 7 rows are shown; otherwise one row per
            // item.
            if (keyboardHeight == 0) {
                // For example, 10 items give 7 rows and 4 items give 4 rows.
                listSize = Math.min(7, list.size());
            } else {
                listSize = list.size();
            }
            // Triggers a rebind so getCount picks up the new listSize.
            this.notifyDataSetChanged();
        }
    }

    class ViewHolder {
        RelativeLayout background;
        TextView nameText, contentText;
        ImageView checkIcon;


        public ViewHolder(View v) {
            background = (RelativeLayout) v.findViewById(R.id.rl_background);
            nameText = (TextView) v.findViewById(R.id.tv_element_name);
            contentText = (TextView) v.findViewById(R.id.tv_element_content);
            checkIcon = (ImageView) v.findViewById(R.id.iv);
        }
    }
}
