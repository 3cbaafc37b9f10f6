/*
 * Feeds a flow-tag layout with word tags. onlyAddAll replaces the word list and notifies
 * observers, and getView builds one tag view per position with its text and the adapter-wide
 * selected state. Because selected is fixed in the constructor, one instance shows every tag
 * either selected or unselected. words is private, so onlyAddAll is the only way to fill it.
 */
package com.torleza.uliaobao.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torleza.uliaobao.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Word tags of a FlowTagLayout (hot search words); selected gives every tag the selected look.
 */
public class TagAdapter<T> extends BaseAdapter {
    private Context context;
    private boolean selected;
    private List<String> words = new ArrayList<>();

    public TagAdapter(Context context, boolean selected) {
        this.context = context;
        this.selected = selected;
    }

    @Override
    public int getCount() {
        return words.size();
    }

    @Override
    public String getItem(int position) {
        return words.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so every call inflates a new view; with no parent passed, the
        // item layout's root layout params are not applied.
        View itemView = LayoutInflater.from(context).inflate(R.layout.flowlayout_tag_item, null);
        TextView tagText = (TextView) itemView.findViewById(R.id.item_tag_tv);
        tagText.setText(words.get(position));
        tagText.setSelected(selected);
        return itemView;
    }

    /**
     * Replaces the tags with a copy of the given words.
     */
    public void onlyAddAll(List<String> datas) {
        // Clearing first makes this a replacement rather than an append; a null list makes addAll
        // throw after the clear, leaving no tags.
        words.clear();
        words.addAll(datas);
        notifyDataSetChanged();
    }
}
