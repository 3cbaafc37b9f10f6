/*
 * FlowTagLayout that, after the base class handles a tag click, also reports it to one optional
 * OnSingleFlowItemClickListener.
 */
package com.torleza.uliaobao.View.CustomView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 单选用的流式标签布局，点击以OnSingleFlowItemClickListener回调
 */
public class SingleFlowTagLayout extends FlowTagLayout {

    private OnSingleFlowItemClickListener onItemClickListener;

    public SingleFlowTagLayout(Context context) {
        super(context);
    }

    public SingleFlowTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SingleFlowTagLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Holds a single listener; a new call replaces the old one, and null stops the callback.
     */
    public void setOnTagClickListener(OnSingleFlowItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    protected void dispatchTagClick(View tag, int position) {
        // Base handling runs first, so the listener sees the tag after the superclass has
        // processed the click.
        super.dispatchTagClick(tag, position);
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(this, tag, position);
        }
    }
}
