/*
 * Wraps another adapter and adds rows around its items: an optional header, an optional custom
 * footer after the items, and, while the inner adapter is empty, one state row using a loading,
 * error or empty layout. Each extra row has a reserved view type: 273 header, 546 footer, 819
 * loading, 1365 error and 1092 empty. Item rows are delegated to the inner adapter, with positions
 * shifted by the header count. A layout resource id above 0 turns on the matching row, and
 * FooterState picks the state row's layout.
 */
package com.torleza.uliaobao.View.RecyclerView.adapter;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torleza.uliaobao.View.RecyclerView.listener.RetryListener;

/**
 * 封装 RecyclerView 的 Adapter，提供统一的 LoadMore 样式和逻辑
 */
public class LoadMoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = LoadMoreAdapter.class.getSimpleName();

    private final RecyclerView.Adapter<RecyclerView.ViewHolder> innerAdapter;
    /**
     * Starts as LOADING; refreshState and showLoading change it and then rebuild every row.
     */
    private FooterState state = FooterState.LOADING;

    // 自定义底部视图与头部布局
    private View footerView;
    private int headerLayoutRes = 0;

    // 共三种状态，空数据、加载中、失败重试
    private int emptyLayoutRes = 0;
    private int loadingLayoutRes = 0;
    private int errorLayoutRes = 0;

    private RetryListener retryListener;

    public LoadMoreAdapter(RecyclerView.Adapter innerAdapter) {
        this.innerAdapter = innerAdapter;
    }

    /**
     * 自定义更多布局，使用此方法
     */
    public void setFooterView(View view) {
        this.footerView = view;
    }

    public View getFooterView() {
        return this.footerView;
    }

    /**
     * 去取消正在显示的状态
     */
    public void refreshState() {
        if (innerAdapter.getItemCount() > 0) {
            state = FooterState.NORMAL;
        } else {
            state = FooterState.EMPTY;
        }
        notifyDataSetChanged();
    }

    /**
     * 没有数据时，显示 loading，有数据时会直接显示 footerView
     */
    public void showLoading() {
        // With items present the state is left unchanged, since the state row only shows while the
        // inner adapter is empty.
        if (innerAdapter.getItemCount() == 0) {
            state = FooterState.LOADING;
        }
        notifyDataSetChanged();
    }

    /**
     * 是否有 header 内容存在
     */
    private int headerCount() {
        return toCount(headerLayoutRes);
    }

    /**
     * 是否有 footer 内容存在（自定义的 footerView）
     */
    private int footerCount() {
        return footerView == null ? 0 : 1;
    }

    /**
     * 是否有空数据布局
     */
    private int emptyCount() {
        return toCount(emptyLayoutRes);
    }

    private int loadingCount() {
        return toCount(loadingLayoutRes);
    }

    private int errorCount() {
        return toCount(errorLayoutRes);
    }

    private int toCount(int res) {
        return res > 0 ? 1 : 0;
    }

    public View inflateLayout(ViewGroup parent, int l) {
        return LayoutInflater.from(parent.getContext()).inflate(l, parent, false);
    }

    /**
     * 存在但没数据的状态判定：819 加载中，1365 失败重试，1092 空数据
     */
    public int stateViewType() {
        // LOADING and ERROR take effect only when their layout is set. Every other case, including
        // LOADING without a loading layout, falls back to the empty layout.
        if (state == FooterState.LOADING && loadingCount() > 0) {
            return 819;
        } else if (state == FooterState.ERROR && errorCount() > 0) {
            return 1365;
        }
        return 1092;
    }

    @Override
    public int getItemViewType(int position) {
        // With a header and 5 items, position 0 is the header, positions 1 to 5 map to inner
        // positions 0 to 4, and 6 is the footer. With an empty inner adapter, the state row sits
        // right after the header, or at 0 when there is no header.
        if (headerCount() == 0) {
            if (innerAdapter.getItemCount() == 0 && emptyCount() > 0) {
                return stateViewType();
            }
        } else {
            // 头部
            if (position == 0)
                return 273;
            else if (position == 1 && innerAdapter.getItemCount() == 0 && emptyCount() > 0)
                return stateViewType();
        }
        // 到达底部
        if (position >= headerCount() + innerAdapter.getItemCount())
            return 546;
        // 正常显示
        return innerAdapter.getItemViewType(position - headerCount());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        if (viewType == 819) {

            vh = new RecyclerViewHolder(inflateLayout(parent, loadingLayoutRes));

        } else if (viewType == 1365) {

            RecyclerViewHolder holder = new RecyclerViewHolder(inflateLayout(parent, errorLayoutRes));
            vh = holder;
            // Tapping the error row sets LOADING, which redraws the state row with the loading
            // layout when one is set, then asks the retry listener to fetch again. Without a
            // listener the row takes no clicks.
            if (null != retryListener) {
                holder.getRootView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showLoading();
                        retryListener.retry();
                    }
                });
            }

        } else if (viewType == 1092) {

            // The empty row offers the same tap-to-retry behaviour.
            RecyclerViewHolder holder = new RecyclerViewHolder(inflateLayout(parent, emptyLayoutRes));
            vh = holder;
            if (null != retryListener) {
                holder.getRootView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showLoading();
                        retryListener.retry();
                    }
                });
            }

        } else if (viewType == 273) {

            vh = new RecyclerViewHolder(inflateLayout(parent, headerLayoutRes));

        } else if (viewType == 546) {

            // Every footer holder wraps the single footerView instance given to setFooterView.
            vh = new RecyclerViewHolder(footerView);

        } else {

            // Inner view types must differ from the five reserved values, or their rows are built
            // by the branches above.
            vh = innerAdapter.onCreateViewHolder(parent, viewType);

        }

        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int offset = headerCount();
        if (innerAdapter.getItemCount() > 0 && position >= offset && position < (innerAdapter.getItemCount() + offset)) {
            innerAdapter.onBindViewHolder(holder, position - offset);
        } else {
            // 头部、状态页或底部，需要进行全布局撑开
            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            // Header, state and footer rows span every column in a staggered grid; other layout
            // managers skip this.
            if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) layoutParams).setFullSpan(true);
            }
        }
    }

    @Override
    public int getItemCount() {
        // With no items the footer is left out, and the state row exists only when an empty layout
        // is set, even when it would show the loading or error layout. A header plus an empty
        // layout gives 2 rows; 5 items with a header and a footer give 7.
        if (innerAdapter.getItemCount() == 0) {
            return headerCount() + emptyCount();
        } else {
            return headerCount() + footerCount() + innerAdapter.getItemCount();
        }
    }

    public enum FooterState {
        LOADING,
        EMPTY,
        ERROR,
        NORMAL,
    }
}
