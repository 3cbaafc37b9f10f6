/*
 * Shows a list of drawable resource ids in a BaseRecyclerAdapter with the image_item layout,
 * setting each id on the row's image_iv. Clicks come through the base adapter's listener.
 * setOnItemClickListener wraps that listener so callers receive the drawable id instead of the
 * holder and position.
 */
package com.torleza.uliaobao.Adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.torleza.uliaobao.R;
import com.torleza.uliaobao.View.RecyclerView.adapter.BaseRecyclerAdapter;
import com.torleza.uliaobao.View.RecyclerView.adapter.RecyclerViewHolder;

import java.util.ArrayList;

/**
 * Horizontal strip of drawable icons; a tap reports the icon's drawable id.
 */
public class ImageAdapter extends BaseRecyclerAdapter<Integer> {
    /**
     * The same list is handed to the base adapter; it is kept here so a clicked position can be
     * mapped to its drawable id.
     */
    private ArrayList<Integer> images;

    public interface OnItemClickListener {
        void onItemClick(View view, int resId);
    }

    public ImageAdapter(Context context, ArrayList<Integer> images) {
        super(images, R.layout.image_item);
        this.images = images;
    }

    public void setOnItemClickListener(final OnItemClickListener listener) {
        super.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerViewHolder viewHolder, int position) {
                // Reads the list at click time, so the id matches whatever the shared list holds
                // when the tap happens.
                listener.onItemClick(view, images.get(position));
            }
        });
    }

    /**
     * Each item is itself a drawable resource id, set directly on the row's ImageView.
     */
    @Override
    public void convert(RecyclerViewHolder holder, Integer item, int position) {
        ((ImageView) holder.findView(R.id.image_iv)).setImageResource(item);
    }
}
