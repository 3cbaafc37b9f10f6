/*
 * Footer row built entirely in code: a small spinner beside a grey label. setState switches it
 * among loading, no-more and error, and also decides whether tapping the row triggers a retry.
 */
package com.torleza.uliaobao.View.RecyclerView.footer;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torleza.uliaobao.View.RecyclerView.listener.RetryListener;

/**
 * 列表底部的加载更多提示：加载中、没有更多、加载失败点击重试
 */
public class LoadMoreView extends LinearLayout {

    public enum LoadState {
        LOADING,
        NO_MORE,
        ERROR,
    }

    private final ProgressBar progressBar;
    private final TextView textView;

    public LoadMoreView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        float density = context.getResources().getDisplayMetrics().density;
        // Full width and 44dp tall, e.g. 132px at density 3.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (44 * density)));
        progressBar = new ProgressBar(context);
        int size = (int) (20 * density);
        LayoutParams params = new LayoutParams(size, size);
        params.rightMargin = (int) (8 * density);
        addView(progressBar, params);
        textView = new TextView(context);
        textView.setTextColor(Color.parseColor("#999999"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        addView(textView);
        setState(LoadState.LOADING, null);
    }

    public void setState(LoadState state, final RetryListener retryListener) {
        // The spinner shows only while loading; other states hide it with GONE, so the label stays
        // centred.
        progressBar.setVisibility(state == LoadState.LOADING ? VISIBLE : GONE);
        switch (state) {
            case LOADING:
                textView.setText("正在加载...");
                break;
            case NO_MORE:
                textView.setText("没有更多了");
                break;
            case ERROR:
                textView.setText("加载失败，点击重试");
                break;
        }
        // Tapping is wired only for ERROR with a non-null listener; ERROR without one shows the
        // retry text but ignores taps.
        if (state == LoadState.ERROR && retryListener != null) {
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Switching to LOADING first clears this click listener, so a second tap
                    // cannot call retry again before the next setState.
                    setState(LoadState.LOADING, null);
                    retryListener.retry();
                }
            });
        } else {
            setOnClickListener(null);
            // setOnClickListener marks the view clickable even for null, so clickable is reset to
            // stop the row taking taps.
            setClickable(false);
        }
    }
}
