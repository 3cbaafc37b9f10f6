/*
 * Binds signage templates into the base recycler adapter. convert loads each template's image from
 * its config value and colours the item frame when isDef is 1, leaving it transparent otherwise.
 * Clicks reach the caller through this class's own listener interface, which drops the view holder
 * argument. A null template list is replaced by an empty one.
 */
package com.torleza.uliaobao.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.torleza.uliaobao.Bean.SignageTemplatesBean;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.View.RecyclerView.adapter.BaseRecyclerAdapter;
import com.torleza.uliaobao.View.RecyclerView.adapter.RecyclerViewHolder;

import java.util.LinkedList;

/**
 * Horizontal strip of the shop's signage templates; the template with isDef 1 is framed as chosen.
 */
public class TemplateAdapter extends BaseRecyclerAdapter<SignageTemplatesBean> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public TemplateAdapter(Context context, LinkedList<SignageTemplatesBean> templates, int selectPos) {
        // The fallback means the base adapter always receives a list, so a null input gives an
        // empty strip.
        super(templates != null ? templates : new LinkedList<SignageTemplatesBean>(), R.layout.template_item);
    }

    public void setOnItemClickListener(final OnItemClickListener listener) {
        super.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerViewHolder viewHolder, int position) {
                // The wrapped listener is called at click time, so the one passed in must not be
                // null.
                listener.onItemClick(view, position);
            }
        });
    }

    @Override
    public void convert(RecyclerViewHolder holder, SignageTemplatesBean item, int position) {
        holder.loadImage(R.id.template_iv, item.getConfigValue());
        holder.findView(R.id.llyt_item_view).setBackgroundColor(item.getIsDef() == 1 ? Color.parseColor("#24b7ad") : Color.TRANSPARENT);
    }
}
