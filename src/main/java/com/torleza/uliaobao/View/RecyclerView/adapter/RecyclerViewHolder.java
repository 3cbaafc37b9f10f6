/*
 * ViewHolder that caches child views by id in a SparseArray and offers chainable helpers to set
 * text, load an image URL through Picasso and set a background.
 */
package com.torleza.uliaobao.View.RecyclerView.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torleza.uliaobao.R;
import com.squareup.picasso.Picasso;

/**
 * RecyclerView ViewHolder
 */
public class RecyclerViewHolder extends RecyclerView.ViewHolder {

    // 控件缓存
    private final SparseArray<View> viewCache = new SparseArray<>();

    public View rootView;

    public RecyclerViewHolder(View itemView) {
        super(itemView);
        this.rootView = itemView;
    }


    /**
     * @return 返回根视图
     */
    public View getRootView() {
        return this.rootView;
    }

    /**
     * 根据ID 查找 view
     */
    public <T extends View> T findView(int viewId) {
        // The first lookup of an id stores the result. A missing view stores null, which get
        // treats as absent, so it is searched again next time. The cast is unchecked, so a wrong
        // target type fails at the caller.
        View view = viewCache.get(viewId);
        if (view == null) {
            view = rootView.findViewById(viewId);
            viewCache.put(viewId, view);
        }
        return (T) view;
    }

    /**
     * 给TextView 设置值
     */
    public RecyclerViewHolder setText2(int viewId, CharSequence value) {
        ((TextView) findView(viewId)).setText(value);
        return this;
    }

    /**
     * 给ImageView 设置URL
     */
    public RecyclerViewHolder loadImage(int viewId, String url) {
        // A null or empty URL does nothing, so the ImageView keeps whatever it showed before.
        if (!TextUtils.isEmpty(url)) {
            ImageView imageView = (ImageView) findView(viewId);
            Picasso.with(rootView.getContext())
                    .load(url)
                    .fit().placeholder(R.drawable.inspiration_tacitly_picture)
                    .error(R.drawable.inspiration_tacitly_picture)
                    .into(imageView);
        }
        return this;
    }

    /**
     * 给View 设置背景
     */
    public RecyclerViewHolder setBackgroundRes(int viewId, int resId) {
        findView(viewId).setBackgroundResource(resId);
        return this;
    }

}
