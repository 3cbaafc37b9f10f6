/*
 * Generic adapter that inflates one item layout per row into a RecyclerViewHolder and forwards
 * root-view clicks to an optional OnItemClickListener. Before handing each item to the subclass's
 * convert, it sets horizontal margins on the row's llyt_item_view LinearLayout according to the
 * row's place in the list. The list is kept as given and its size is the item count, so it must
 * not be null.
 */
package com.torleza.uliaobao.View.RecyclerView.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.torleza.uliaobao.R;

import java.util.List;

/**
 * RecyclerView 普通 Adapter
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter {
    private List<T> items;
    private int layoutResId = 0;
    private OnItemClickListener itemClickListener;

    /**
     * 每个item点击监听
     *
     */
    public interface OnItemClickListener {
        void onItemClick(View view, RecyclerViewHolder viewHolder, int position);
    }

    public BaseRecyclerAdapter(List<T> items, int layoutResId) {
        this.items = items;
        this.layoutResId = layoutResId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((RecyclerViewHolder) holder,position);
    }

    public RecyclerViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        RecyclerViewHolder viewHolder = new RecyclerViewHolder(inflateItemView(parent,layoutResId));
        attachItemClick(viewHolder);
        return viewHolder;
    }

    /**
     * Margins are in pixels and depend on position. With three items, position 0 gets a left
     * margin of 50, position 1 a left margin of 10, and position 2 (the last) a left margin of 10
     * and a right margin of 50. The item layout must contain llyt_item_view, or findViewById
     * returns null and setLayoutParams throws.
     */
    public void bindItem(RecyclerViewHolder holder, int position) {
        // 设置每个item之间的间隔依次为 两头为50个单位，中间各为10个单位
        if(items != null && items.size() > 0) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            if (items.size() - 1 == position) {
                params.setMargins(10, 0, 50, 0);
            } else {
                if (position == 0) {
                    if (items.size() == 1) {
                        params.setMargins(80, 0, 0, 0);
                    } else {
                        params.setMargins(50, 0, 0, 0);
                    }
                } else {
                    params.setMargins(10, 0, 0, 0);
                }
            }
            LinearLayout linearLayout = (LinearLayout)holder.getRootView().findViewById(R.id.llyt_item_view);
            linearLayout.setLayoutParams(params);
        }
        // convert receives the holder's own position, not the position argument.
        convert(holder, items.get(position), holder.getPosition());
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * attachToRoot is false because RecyclerView adds the item view itself.
     */
    public View inflateItemView(ViewGroup parent, int layoutResId) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
    }

    /**
     * 绑定item的点击事件监听
     */
    private void attachItemClick(final RecyclerViewHolder holder) {
        // The listener and the position are both read at click time, so a listener set after
        // holders exist still works and the position reflects the row's current place.
        holder.getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != itemClickListener) {
                    int adapterPostion = holder.getPosition();
                    itemClickListener.onItemClick(v, holder, adapterPostion);
                }
            }
        });
    }

    /**
     * 设置对外的item点击监听
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * 抽象方法，绑定数据到holder
     */
    public abstract void convert(RecyclerViewHolder holder, T item, int position);

}
