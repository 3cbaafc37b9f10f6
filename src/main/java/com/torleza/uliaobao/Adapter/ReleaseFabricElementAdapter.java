/*
 * Shows fabric composition entries as selectable cells. A checked entry is drawn in blue with a
 * checked border and an icon, and a positive percent adds a "含量…%" line. getView reads rows from
 * the list given to the constructor, while getCount returns listSize, which setDataChange sets.
 * The adapter therefore shows no rows until setDataChange is first called with a non-empty list.
 * setDataChange also recounts checked entries into FabricInfoFragment.selectedElementCount, shared
 * state the fragment can read.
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
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torleza.uliaobao.Bean.ClassificationBean;
import com.torleza.uliaobao.Fragment.FabricInfoFragment;
import com.torleza.uliaobao.R;

import java.util.LinkedList;

/**
 * 发布布匹--成分(listview的适配器)
 */

public class ReleaseFabricElementAdapter extends BaseAdapter {

    private Context context;
    private ClassificationBean bean;
    private LinkedList<ClassificationBean> list;
    private View popViewElement;
    private LayoutInflater inflater;
    private PopupWindow popupWindowElement;
    /**
     * Row count returned by getCount. It starts at 0 and changes only in setDataChange, so it can
     * differ from list.size().
     */
    private int listSize = 0;

    public ReleaseFabricElementAdapter(Context context, LinkedList<ClassificationBean> list, ListView listView2) {
        super();
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getCount() {
        return listSize;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ReleaseFabricElementHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.h_release_fabric_element_lv_item, null, false);
            holder = new ReleaseFabricElementHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ReleaseFabricElementHolder) convertView.getTag();
        }

        if (list.size() > 0) {
            // The reused bean field is overwritten on each bind and holds only the most recently
            // drawn row.
            bean = list.get(position);
            if (bean != null) {
                holder.elementNameText.setText(bean.getValue());
                // Checked cells get the blue text, the checked background and the icon; unchecked
                // cells get grey text, the hollow background and a hidden icon.
                if (bean.isChecked()) {
                    holder.elementNameText.setTextColor(Color.parseColor("#43aaff"));
                    holder.rootLayout.setBackgroundResource(R.drawable.h_btn_hollow_checked_shape);
                    holder.checkIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.elementNameText.setTextColor(Color.parseColor("#666666"));
                    holder.rootLayout.setBackgroundResource(R.drawable.h_btn_hollow_square_shape);
                    holder.checkIcon.setVisibility(View.GONE);
                }
                if (bean.getPercent() > 0) {
                    // Shows 含量 followed by the percent value and %. A percent of zero or less
                    // clears the line, so a recycled cell loses its old figure.
                    holder.elementContentText.setText("含量" + list.get(position).getPercent() + "%");
                } else {
                    holder.elementContentText.setText("");
                }
            } else {
                // A null entry clears only the name; colour, background, icon and percent keep
                // what the recycled view showed.
                holder.elementNameText.setText("");
            }
        } else {
            // With an empty list the cell is reset to the unchecked look, but its name text is not
            // touched.
            holder.elementNameText.setTextColor(Color.parseColor("#666666"));
            holder.rootLayout.setBackgroundResource(R.drawable.h_btn_hollow_square_shape);
            holder.checkIcon.setVisibility(View.GONE);
            holder.elementContentText.setText("");
        }
        return convertView;
    }

    /**
     * Counts the checked entries in the passed list and sets listSize from it. An empty list
     * changes nothing: the count, the size and the display all stay as they were.
     */
    public void setDataChange(LinkedList<ClassificationBean> list, int flag) {
        if (list.size() > 0) {
            FabricInfoFragment.selectedElementCount = 0;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).isChecked()) {
                    FabricInfoFragment.selectedElementCount++;
                }
            }
            // flag 0 shows only the first 7 entries
            if (flag == 0) {
                // For example, 12 entries give 7 rows and 4 entries give 4 rows; any other flag
                // shows all entries.
                listSize = Math.min(7, list.size());
            } else {
                listSize = list.size();
            }

            notifyDataSetChanged();
        }
    }

    /**
     * Caches the background layout, the two texts and the check icon for one inflated cell.
     */
    class ReleaseFabricElementHolder {
        RelativeLayout rootLayout;
        TextView elementNameText;
        TextView elementContentText;
        ImageView checkIcon;

        public ReleaseFabricElementHolder(View view) {
            rootLayout = (RelativeLayout) view.findViewById(R.id.rl_background);
            elementNameText = (TextView) view.findViewById(R.id.tv_element_name);
            elementContentText = (TextView) view.findViewById(R.id.tv_element_content);
            checkIcon = (ImageView) view.findViewById(R.id.iv);
        }
    }
}
