/*
 * Binds trend-topic fabric beans to inspiration_fabric_item rows through BaseRecyclerAdapter,
 * which calls convert for each row. A bean with sku id 0 is drawn as a "more" tile: the picture is
 * hidden and the more_tv label is shown, while the title is still set. Clicks are re-routed so the
 * caller gets the tapped bean's fabric title, including the "more" tile's title.
 */
package com.torleza.uliaobao.Adapter;

import android.content.Context;
import android.view.View;

import com.torleza.uliaobao.Bean.InspirationFabricBean;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.View.RecyclerView.adapter.BaseRecyclerAdapter;
import com.torleza.uliaobao.View.RecyclerView.adapter.RecyclerViewHolder;

import java.util.LinkedList;

/**
 * Horizontal strip of a trend topic's fabrics; the blank entry (sku id 0) at the end is the "more" tile.
 */
public class InspirationFabricAdapter extends BaseRecyclerAdapter<InspirationFabricBean> {
    /**
     * The same list is given to the base adapter; it is kept so a clicked position can be turned
     * into its bean.
     */
    private LinkedList<InspirationFabricBean> fabrics;

    public interface OnFabricClickListener {
        void onFabricClick(View view, String fabricTitle);
    }

    public InspirationFabricAdapter(Context context, LinkedList<InspirationFabricBean> fabrics) {
        super(fabrics, R.layout.inspiration_fabric_item);
        this.fabrics = fabrics;
    }

    public void setOnFabricClickListener(final OnFabricClickListener listener) {
        super.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerViewHolder viewHolder, int position) {
                // Reads the list at click time, so the title matches the bean currently at that
                // position.
                listener.onFabricClick(view, fabrics.get(position).getFabricTitle());
            }
        });
    }

    @Override
    public void convert(RecyclerViewHolder holder, InspirationFabricBean item, int position) {
        // Both visibilities are set on every bind because holders are reused; setting only one
        // would let a recycled "more" cell keep its label under a real fabric.
        boolean more = item.getSkuId() == 0;
        holder.findView(R.id.fabric_iv).setVisibility(more ? View.GONE : View.VISIBLE);
        holder.findView(R.id.more_tv).setVisibility(more ? View.VISIBLE : View.GONE);
        // The image is requested even for the "more" tile, where it stays hidden because fabric_iv
        // is GONE.
        holder.loadImage(R.id.fabric_iv, item.getImagePaths());
        holder.setText2(R.id.fabric_title_tv, item.getFabricTitle());
    }
}
