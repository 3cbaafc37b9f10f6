/*
 * Shows HomeInspirationAdapter's list rows inside a RecyclerView. That inner BaseAdapter both
 * inflates and binds rows, and this class only wraps its views in holders. Data goes through
 * setData into the inner adapter before this adapter is told to redraw. A tap on a row's
 * trend_type_rl header reports the holder's current adapter position to the registered listener.
 */
package com.torleza.uliaobao.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.torleza.uliaobao.Bean.HomePageTrendBean;
import com.torleza.uliaobao.R;

import java.util.LinkedList;

/**
 * Home-page strip of the four trend categories (380 to 383), drawn by HomeInspirationAdapter's rows;
 * a tap on a row's category header goes to the listener with the row position.
 */
public class InspirationAdapter2 extends RecyclerView.Adapter<InspirationAdapter2.RowHolder> {
    /**
     * Owns the data and row layout; count and binding are both delegated to it.
     */
    private HomeInspirationAdapter rows;
    private InspirationClickListener listener;

    public interface InspirationClickListener {
        void onItemClick(View view, int position);
    }

    public InspirationAdapter2(Context context, LinkedList<HomePageTrendBean> list) {
        rows = new HomeInspirationAdapter(context, list);
    }

    /**
     * The inner adapter is updated first, so getItemCount already returns the new size when
     * RecyclerView redraws.
     */
    public void setData(LinkedList<HomePageTrendBean> list) {
        rows.dataChange(list);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(InspirationClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inner getView is called with position 0 and no convertView just to get a fresh row;
        // onBindViewHolder then fills it for its real position.
        return new RowHolder(rows.getView(0, null, parent));
    }

    @Override
    public void onBindViewHolder(final RowHolder holder, int position) {
        // The return value is ignored, so this relies on the inner adapter rebinding the given
        // convertView in place.
        rows.getView(position, holder.itemView, null);
        // A new listener is set on each bind. It asks the holder for its position when tapped
        // instead of capturing position, so it stays correct after items move.
        holder.itemView.findViewById(R.id.trend_type_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // getAdapterPosition can be RecyclerView.NO_POSITION (-1) if the tap comes
                    // while the item is being removed.
                    listener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return rows.getCount();
    }

    static class RowHolder extends RecyclerView.ViewHolder {
        RowHolder(View itemView) {
            super(itemView);
        }
    }
}
