/*
 * Drives a picture-upload grid of UploadPicBean items. Tag 2 marks a chosen picture; any other tag
 * gives the add-picture tile. Picture tiles show the bean's bitmap when it has one and otherwise
 * load its path with Picasso. Their delete icon removes the item and redraws, unless flage is set.
 * Once the list holds more than 10 items, the last item is hidden entirely. setDataChange replaces
 * the list and the flage setting together.
 */
package com.torleza.uliaobao.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.torleza.uliaobao.Application.MyApplication;
import com.torleza.uliaobao.Bean.UploadPicBean;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.View.CustomView.RecyclableImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class UploadPicAdapter extends BaseAdapter {

    /**
     * When true, delete icons stay hidden on picture tiles; only setDataChange changes it.
     */
    private boolean flage = false;
    private Context context;
    LayoutInflater inflater;
    UploadPicBean bean;
    /**
     * The list is held by reference, so a delete tap also changes the caller's list object.
     */
    private ArrayList<UploadPicBean> list;
    private int width;

    public UploadPicAdapter(Context context, ArrayList<UploadPicBean> list, int width) {
        this.context = context;
        this.width = width;
        this.inflater = LayoutInflater.from(context);
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<UploadPicBean>();
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public UploadPicBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        UploadItemHolder itemHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.h_upload_pic_gv_item, null);
            itemHolder = new UploadItemHolder(convertView);
            convertView.setTag(itemHolder);
        } else {
            itemHolder = (UploadItemHolder) convertView.getTag();
        }

        // 超过10条时隐藏最后一项
        if (list.size() > 10) {
            // With 11 items, positions 0 to 9 bind normally and position 10 shows neither image
            // nor delete icon.
            if (position == list.size() - 1) {
                itemHolder.picView.setVisibility(View.GONE);
                itemHolder.deleteView.setVisibility(View.GONE);
            } else {
                // The binding here matches the ten-or-fewer branch below.
                if (list.get(position).getTag() == 2) {
                    itemHolder.picView.setVisibility(View.VISIBLE);
                    if (list.get(position).getBitmap() != null) {
                        itemHolder.picView.setImageBitmap(list.get(position).getBitmap());
                    } else {
                        // Without a bitmap the path must be non-null. Every "_400" in it becomes
                        // "_200", e.g. "x_400.jpg" loads as "x_200.jpg".
                        String str = list.get(position).getPath().replace("_400", "_200");
                        Picasso.with(context).load(str)
                                .placeholder(R.drawable.t_defult105_105).into(itemHolder.picView);
                    }

                    if (flage) {
                        itemHolder.deleteView.setVisibility(View.GONE);
                    } else {
                        itemHolder.deleteView.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Setting VISIBLE again restores a view recycled from the hidden last slot.
                    itemHolder.picView.setVisibility(View.VISIBLE);
                    itemHolder.picView.setImageResource(R.drawable.h_add_picture);
                    itemHolder.deleteView.setVisibility(View.GONE);
                }
            }
        } else {
            if (list.get(position).getTag() == 2) {
                itemHolder.picView.setVisibility(View.VISIBLE);
                if (list.get(position).getBitmap() != null) {
                    itemHolder.picView.setImageBitmap(list.get(position).getBitmap());
                } else {
                    String str = list.get(position).getPath().replace("_400", "_200");
                    Picasso.with(context).load(str)
                            .placeholder(R.drawable.t_defult105_105).into(itemHolder.picView);
                }
                if (flage) {
                    itemHolder.deleteView.setVisibility(View.GONE);
                } else {
                    itemHolder.deleteView.setVisibility(View.VISIBLE);
                }
            } else {
                itemHolder.picView.setVisibility(View.VISIBLE);
                itemHolder.picView.setImageResource(R.drawable.h_add_picture);
                itemHolder.deleteView.setVisibility(View.GONE);
            }
        }

        // The listener captures this bind's position. Removing that item shifts later items down
        // by one, and notifyDataSetChanged rebinds every row so each listener gets its new
        // position.
        itemHolder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                list.remove(position);
                notifyDataSetChanged();
            }
        });

        return convertView;
    }


    /**
     * Rounds dp times density to the nearest pixel; 50 dp at density 3.0 gives 150.5, which
     * becomes 150.
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Updates the flag and the list before one redraw, so the rebound rows see both changes.
     */
    public void setDataChange(ArrayList<UploadPicBean> list, boolean flage) {
        this.flage = flage;
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Built only for freshly inflated tiles; recycled tiles keep their size.
     */
    class UploadItemHolder {
        RecyclableImageView picView;
        ImageView deleteView;

        public UploadItemHolder(View view) {
            picView = (RecyclableImageView) view.findViewById(R.id.iv_upload);
            deleteView = (ImageView) view.findViewById(R.id.iv_upload_delete);

            // 每行4张图片
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) picView.getLayoutParams();
            // With defaultWidth 1080 pixels and 50 dp equal to 150 pixels, each side is (1080 -
            // 150) / 4 = 232 pixels after integer division. The cast requires the image to sit in
            // a RelativeLayout.
            params.height = (MyApplication.defaultWidth - dip2px(context, 50)) / 4;
            params.width = (MyApplication.defaultWidth - dip2px(context, 50)) / 4;
            picView.setLayoutParams(params);
        }


    }

}
