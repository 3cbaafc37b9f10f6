/*
 * Binds FenLeiLevel3 entries to square image tiles with a caption, loading each image through
 * Picasso. A default drawable is shown when an entry has an empty path. Each tile's side is set
 * once when its view is inflated, using a third of MyApplication.defaultWidth minus a margin, so
 * three tiles fit across. The adapter holds the caller's list by reference, and setDataChange
 * swaps it.
 */
package com.torleza.uliaobao.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torleza.uliaobao.Application.MyApplication;
import com.torleza.uliaobao.Bean.FenLeiLevel3;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Util.BitmapUtil;
import com.torleza.uliaobao.View.CustomView.RecyclableImageView;
import com.squareup.picasso.Picasso;

import java.util.LinkedList;
import java.util.List;

public class SelectFragmentImgAdapter extends BaseAdapter {
    private Context context;
    private LinkedList<FenLeiLevel3> showlist;

    public SelectFragmentImgAdapter(Context context,
                                  List<FenLeiLevel3> list) {
        this.context = context;
        // The cast needs the argument to actually be a LinkedList; any other List implementation
        // throws ClassCastException here.
        this.showlist = (LinkedList<FenLeiLevel3>) list;
    }

    @Override
    public int getCount() {
        return showlist.size();
    }

    @Override
    public Object getItem(int position) {
        return showlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
       SelectImgHolder holder = null;
        if(convertView==null){
            // The holder is built, and the tile is sized, only for newly inflated views; reused
            // views keep both.
            convertView= LayoutInflater.from(context).inflate(R.layout.item_select,null);
            holder= new SelectImgHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (SelectImgHolder) convertView.getTag();
        }
        if(showlist.size()>0) {
            FenLeiLevel3 bean = showlist.get(position);
            // getImgpath() must not return null. An empty path cancels any pending load for this
            // view and shows the default image.
            if (bean.getImgpath().isEmpty() || bean.getImgpath().length() <= 0) {
                Picasso.with(context).cancelRequest(holder.image);
                holder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.t_defult130_130));
            } else {
                // fit() waits for the view's size, which the holder has already fixed, and the
                // placeholder shows until the image arrives.
                Picasso.with(context).load(bean.getImgpath()).fit().placeholder(R.drawable.t_defult130_130).into(holder.image);
            }

            holder.text.setText(bean.getValue());
        }
        return convertView;
    }

    class SelectImgHolder {
        private RecyclableImageView image;
        private TextView text;

        public SelectImgHolder(View view) {
            image = (RecyclableImageView) view.findViewById(R.id.item_select_img);
            text = (TextView) view.findViewById(R.id.item_select_tv);

            // The image's layout params must be RelativeLayout.LayoutParams, so the item layout
            // has to place it inside a RelativeLayout.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) image.getLayoutParams();
            // For example, if defaultWidth is 1080 and dpToPx(10) returns 30, the side is 360 - 30
            // = 330 px.
            params.height = MyApplication.defaultWidth / 3 - BitmapUtil.dpToPx(context, 10.0F);
            params.width = MyApplication.defaultWidth / 3 - BitmapUtil.dpToPx(context, 10.0F);
            image.setLayoutParams(params);
        }
    }
    /**
     * Replaces the list reference and triggers a redraw.
     */
    public void setDataChange(LinkedList<FenLeiLevel3> list){
        this.showlist = list;
        notifyDataSetChanged();
    }


}
