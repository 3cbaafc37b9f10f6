/*
 * Feeds a grid of ClassificationBean entries, each shown as a label in a bordered cell. The text
 * color, the background shape and the visibility of an extra image all follow the entry's checked
 * flag. The adapter keeps a reference to the caller's list, not a copy, so flags changed on the
 * beans elsewhere appear on the next redraw. setDataChange swaps in a different list and asks the
 * attached view to rebuild. Each cell is inflated once, and later calls reuse it through a holder
 * stored in the view's tag.
 */
package com.torleza.uliaobao.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torleza.uliaobao.Bean.ClassificationBean;
import com.torleza.uliaobao.Bean.FenLeiLevel1;
import com.torleza.uliaobao.R;

import java.util.LinkedList;

public class ReleaseFabricGVAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private FenLeiLevel1 bean;
    /**
     * Only the three-argument constructor sets this, so with the two-argument form it stays false.
     */
    private boolean flageSetWidth;

    private LinkedList<ClassificationBean> list;
    public ReleaseFabricGVAdapter(Context context,
                                                LinkedList<ClassificationBean> list) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.list = list;
    }
    public ReleaseFabricGVAdapter(Context context,
                                  LinkedList<ClassificationBean> list,boolean flag) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.list = list;
        this.flageSetWidth=flag;
    }
    @Override
    public int getCount() {
        // The list must be non-null, and its size is the number of cells the grid asks for.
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
        GvItemHolder holder = null;
        if (convertView == null) {
            // With a null root the inflated view gets no layout params from a parent here; the
            // grid assigns its own when it adds the cell.
            convertView = inflater.inflate(R.layout.release_fabric_gv_item, null, false);
            holder = new GvItemHolder(convertView);
            // Storing the holder in the tag lets recycled views skip the findViewById lookups.
            convertView.setTag(holder);

        } else {
            holder = (GvItemHolder) convertView.getTag();
        }
        // getValue() is called on the bean without a null check, so every bean needs a non-null
        // value; an empty value shows blank text.
        if (list.size() > 0 && list.get(position).getValue().length() > 0) {
            holder.text.setText(list.get(position).getValue());
        } else {
            holder.text.setText("");
        }


        // Every branch sets all three properties (color, background, image visibility), because a
        // recycled cell still carries the previous item's styling.
        if (list.size() > 0) {
            if (list.get(position).isChecked()) {
                holder.text.setTextColor(Color.parseColor("#43aaff"));
                holder.layout.setBackgroundResource(R.drawable.h_btn_hollow_checked_shape);
                holder.image.setVisibility(View.VISIBLE);
            } else {
                holder.text.setTextColor(Color.parseColor("#666666"));
                holder.layout.setBackgroundResource(R.drawable.h_btn_hollow_square_shape);
                holder.image.setVisibility(View.GONE);
            }
        } else {
            // Reached only when the list is empty; it applies the same unchecked styling as the
            // inner else.
            holder.text.setTextColor(Color.parseColor("#666666"));
            holder.layout.setBackgroundResource(R.drawable.h_btn_hollow_square_shape);
            holder.image.setVisibility(View.GONE);
        }


        return convertView;
    }

    /**
     * Caches the three child views of one cell so they are looked up once per inflated view.
     */
    class GvItemHolder {

        ImageView image;
        TextView text;
        RelativeLayout layout;
        public GvItemHolder(View view) {
            layout = (RelativeLayout) view.findViewById(R.id.rl);
            text = (TextView) view.findViewById(R.id.tv);
            image = (ImageView) view.findViewById(R.id.iv);
        }

    }



    /**
     * Converts dp to pixels by screen density and rounds half up. For example, 10 dp at density
     * 2.75 gives 27.5 + 0.5 = 28.0, which truncates to 28.
     */
    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Replaces the list reference and redraws; any later change to the old list no longer affects
     * the grid.
     */
    public void setDataChange(LinkedList<ClassificationBean> list){
        this.list = list;
        notifyDataSetChanged();
    }
}
