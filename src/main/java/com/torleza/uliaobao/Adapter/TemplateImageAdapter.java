/*
 * Binds share pictures into the base recycler adapter: convert loads each picture from its path
 * and frames it when isChecked() is true. The frame is read only at bind time, so after a checked
 * flag changes, the affected rows show it only once they are bound again. Clicks are forwarded
 * without the view holder to the caller's TemplateClickListener.
 */
package com.torleza.uliaobao.Adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import com.torleza.uliaobao.Bean.ShareShopPicBean;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.View.RecyclerView.adapter.BaseRecyclerAdapter;
import com.torleza.uliaobao.View.RecyclerView.adapter.RecyclerViewHolder;

import java.util.ArrayList;

/**
 * Horizontal strip of the share pictures offered for a shop; the checked one is framed.
 */
public class TemplateImageAdapter extends BaseRecyclerAdapter<ShareShopPicBean> {

    public interface TemplateClickListener {
        void onItemClick(View view, int position);
    }

    public TemplateImageAdapter(Activity activity, ArrayList<ShareShopPicBean> pics) {
        super(pics, R.layout.template_item);
    }

    public void setOnItemClickListener(final TemplateClickListener listener) {
        super.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerViewHolder viewHolder, int position) {
                listener.onItemClick(view, position);
            }
        });
    }

    @Override
    public void convert(RecyclerViewHolder holder, ShareShopPicBean item, int position) {
        holder.loadImage(R.id.template_iv, item.getPath());
        // Uses the same frame colour as TemplateAdapter, so both strips mark their chosen item
        // alike.
        holder.findView(R.id.llyt_item_view).setBackgroundColor(item.isChecked() ? Color.parseColor("#24b7ad") : Color.TRANSPARENT);
    }
}
