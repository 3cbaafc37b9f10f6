/*
 * Shows fitting choices from a list of FittingChildPidBean as square image cells, marking the
 * selected item and loading each picture with Picasso. getView reuses cells through ViewHolder,
 * which sizes each cell from the screen width minus the width given to the constructor. A click on
 * a cell reports that item's pid to the listener registered through getID. It then clears the
 * selection flag on every child of every category in MyApplication.fittingCategory before flagging
 * the clicked item in the current list. setDataChage swaps in a new list and redraws.
 */
package com.torleza.uliaobao.Adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torleza.uliaobao.Application.MyApplication;
import com.torleza.uliaobao.Bean.FittingChildPidBean;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Util.ToastUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

public class FittingStyleAdapter extends BaseAdapter {

    private Context context;
    private List<FittingChildPidBean> frabicList;
    private int height;
    private int width;
    /**
     * Static, so one listener is shared by every instance and the latest getID call on any adapter
     * replaces it; getID must have been called before the first click, since onClick calls the
     * listener directly.
     */
    private static OnPidSelectListener callback;

    public FittingStyleAdapter(Context context, List<FittingChildPidBean> dateList, int h, int w) {
        this.frabicList = dateList;
        this.context = context;
        this.height = h;
        // Space subtracted from the screen width before ViewHolder splits the rest into three
        // cells.
        this.width = w;
    }

    @Override
    public int getCount() {
        return frabicList.size();
    }

    @Override
    public Object getItem(int position) {
        return frabicList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.z_item_fitting, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The selection mark follows each bean's isCilck flag, and a recycled cell needs the GONE
        // branch as much as the VISIBLE one.
        if (frabicList.size() > 0) {
            if (frabicList.get(position).isCilck()) {
                holder.selectedMark.setVisibility(View.VISIBLE);
            } else {
                holder.selectedMark.setVisibility(View.GONE);
            }
            if (frabicList.get(position).getPic().length() > 0) {
                String imageUrl = frabicList.get(position).getPic();

                Picasso.with(context).
                        load(imageUrl).
                        fit().
                        placeholder(R.drawable.t_defult105_105).
                        into(holder.image);
            } else {
                // Cancelling first keeps a Picasso load started for the cell's previous item from
                // replacing the default image when it completes.
                Picasso.with(context).cancelRequest(holder.image);
                holder.image.setImageResource(R.drawable.t_defult158_158);
            }
        }

        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //回传选中项的pid
                callback.onPidSelected(frabicList.get(position).getPid());
                //清除所有分类的选中状态，再标记当前项
                for (int i = 0; i < MyApplication.fittingCategory.getData().size(); i++) {
                    for (int j = 0; j < MyApplication.fittingCategory.getData().get(i).getChild().size(); j++) {

                        MyApplication.fittingCategory.getData().get(i).getChild().get(j).setIsCilck(false);

                    }
                }
                // Only the clicked position ends up true; the marks on screen change the next time
                // getView runs, for example after setDataChage.
                for (int i = 0; i < frabicList.size(); i++) {
                    if (i == position) {
                        frabicList.get(i).setIsCilck(true);
                    } else {
                        frabicList.get(i).setIsCilck(false);
                    }
                }
                ToastUtil.log("iPid==========", frabicList.get(position).getPid());
            }
        });

        return convertView;
    }

    class ViewHolder {
        private RelativeLayout itemLayout;
        private TextView titleText;
        private ImageView image, selectedMark;

        public ViewHolder(View view) {

            itemLayout = (RelativeLayout) view.findViewById(R.id.item_fitting_frabic);
            titleText = (TextView) view.findViewById(R.id.item_fitting_tv);
            image = (ImageView) view.findViewById(R.id.item_fitting_image);
            selectedMark = (ImageView) view.findViewById(R.id.item_fitting_image_gai);
            // The cast requires the adapter's context to be an Activity, because the display
            // metrics come from its window manager.
            DisplayMetrics dm = new DisplayMetrics();
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
            LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) itemLayout.getLayoutParams();
            // Three cells share a row: with a 1080-pixel screen and width 180, each side is (1080
            // - 180) / 3 - 5 = 295 pixels, and the cell stays square because the height uses the
            // same formula.
            ll.width = (dm.widthPixels - width) / 3 - 5;
            ll.height = (dm.widthPixels - width) / 3 - 5;
            itemLayout.setLayoutParams(ll);

        }
    }

    public interface OnPidSelectListener {
        public void onPidSelected(String id);
    }

    public void getID(OnPidSelectListener callback) {
        this.callback = callback;
    }

    /**
     * Keeps the caller's list by reference rather than a copy, then redraws.
     */
    public void setDataChage(List<FittingChildPidBean> dateList) {
        this.frabicList = dateList;
        this.notifyDataSetChanged();
    }
}
