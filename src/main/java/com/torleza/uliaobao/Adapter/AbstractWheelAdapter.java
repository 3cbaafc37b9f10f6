/*
 * Base for wheel adapters that turn an index into a row view. Subclasses supply getItemsCount and
 * getItemText, and getItem builds or reuses a row, finds its TextView and fills it with that text.
 * itemResourceId picks the row: TEXT_VIEW_ITEM_RESOURCE makes a bare TextView styled by
 * configureTextView, and any other non-zero id is inflated and keeps its own styling.
 * itemTextResourceId picks the TextView inside the row, with NO_RESOURCE meaning the row itself is
 * the TextView. Registered observers are told of changes only when a subclass calls
 * notifyDataChangedEvent.
 */
package com.torleza.uliaobao.Adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.LinkedList;
import java.util.List;

/**
 * Text adapter of a WheelView: each item is a row layout (or a plain TextView) showing getItemText(index).
 */
public abstract class AbstractWheelAdapter {
    /** Item resource: a TextView made in code. */
    public static final int TEXT_VIEW_ITEM_RESOURCE = -1;
    /**
     * Means "no view". As an item resource, getView returns null. As a text resource, the row
     * itself must be the TextView.
     */
    protected static final int NO_RESOURCE = 0;
    public static final int DEFAULT_TEXT_COLOR = 0xFF585858;
    public static final int DEFAULT_TEXT_SIZE = 18;

    protected Context context;
    protected LayoutInflater inflater;
    protected int itemResourceId;
    protected int itemTextResourceId;
    /**
     * Used only by configureTextView, which passes it to TextView.setTextSize, where the value is
     * read as scaled pixels.
     */
    private int textSize = DEFAULT_TEXT_SIZE;
    /**
     * Created on the first registration. While it is null, notifyDataChangedEvent does nothing.
     */
    private List<DataSetObserver> observers;

    protected AbstractWheelAdapter(Context context) {
        // Makes bare TextView rows, with each row serving as its own text view.
        this(context, TEXT_VIEW_ITEM_RESOURCE, NO_RESOURCE);
    }

    protected AbstractWheelAdapter(Context context, int itemResource, int itemTextResource) {
        this.context = context;
        this.itemResourceId = itemResource;
        this.itemTextResourceId = itemTextResource;
        // The inflater is used only for item resources other than the two special values.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setItemTextResource(int itemTextResourceId) {
        this.itemTextResourceId = itemTextResourceId;
    }

    /**
     * Applies to text views styled after the call, so rows already shown keep their old size until
     * they are bound again.
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public abstract int getItemsCount();

    protected abstract CharSequence getItemText(int index);

    public View getItem(int index, View convertView, ViewGroup parent) {
        // Indexes outside 0..count-1 give null; for example, index 5 of a five-item list returns
        // null.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        if (convertView == null) {
            convertView = getView(itemResourceId, parent);
        }
        TextView textView = getTextView(convertView, itemTextResourceId);
        if (textView != null) {
            CharSequence text = getItemText(index);
            // A null item text is shown as an empty string rather than passed on.
            textView.setText(text == null ? "" : text);
            // Only the TextView made in code is styled here; inflated layouts keep the look their
            // XML gives them.
            if (itemResourceId == TEXT_VIEW_ITEM_RESOURCE) {
                configureTextView(textView);
            }
        }
        return convertView;
    }

    public View getEmptyItem(View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getView(itemResourceId, parent);
        }
        // convertView can still be null here when itemResourceId is NO_RESOURCE, hence the check
        // before looking up the text view.
        TextView textView = convertView == null ? null : getTextView(convertView, itemTextResourceId);
        if (textView != null) {
            textView.setText("");
        }
        // Styling is applied to the blank row as well, so it matches the filled rows.
        if (itemResourceId == TEXT_VIEW_ITEM_RESOURCE && convertView instanceof TextView) {
            configureTextView((TextView) convertView);
        }
        return convertView;
    }

    protected void configureTextView(TextView view) {
        view.setTextColor(DEFAULT_TEXT_COLOR);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(textSize);
        view.setLines(1);
        view.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
    }

    private TextView getTextView(View view, int textResource) {
        if (textResource == NO_RESOURCE && view instanceof TextView) {
            return (TextView) view;
        } else if (textResource != NO_RESOURCE) {
            return (TextView) view.findViewById(textResource);
        }
        return null;
    }

    private View getView(int resource, ViewGroup parent) {
        if (resource == NO_RESOURCE) {
            return null;
        } else if (resource == TEXT_VIEW_ITEM_RESOURCE) {
            return new TextView(context);
        }
        return inflater.inflate(resource, parent, false);
    }

    /**
     * Duplicates are kept, so an observer added twice gets onChanged twice, and one unregister
     * call removes only one copy.
     */
    public void registerDataSetObserver(DataSetObserver observer) {
        if (observers == null) {
            observers = new LinkedList<>();
        }
        observers.add(observer);
    }

    public void unregisterDataSetObserver(DataSetObserver observer) {
        if (observers != null) {
            observers.remove(observer);
        }
    }

    /**
     * Observers run in registration order on the caller's thread.
     */
    protected void notifyDataChangedEvent() {
        if (observers != null) {
            for (DataSetObserver observer : observers) {
                observer.onChanged();
            }
        }
    }
}
