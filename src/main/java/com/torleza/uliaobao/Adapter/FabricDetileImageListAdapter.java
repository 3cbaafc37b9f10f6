/*
 * Shows fabric detail images as a vertical list of full-width squares loaded with Picasso. Each
 * new holder sets the image's width and height to the screen width that UiUtil.getScreenWidth
 * returns. getView reuses rows through a holder kept in the row's tag, and for a null entry it
 * cancels any pending load and shows the default picture.
 */
package com.torleza.uliaobao.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Util.UiUtil;
import com.torleza.uliaobao.View.CustomView.RecyclableImageView;
import com.squareup.picasso.Picasso;

import java.util.LinkedList;

public class FabricDetileImageListAdapter extends BaseAdapter {
    /**
     * Image URLs in display order; entries may be null.
     */
    private LinkedList<String> list;
    private Context context;
    private String url;

    public FabricDetileImageListAdapter(Context context, LinkedList<String> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        // A new inflater is obtained on every call instead of once in the constructor.
        LayoutInflater inflater = LayoutInflater.from(context);
        if (convertView == null) {
            // With a null parent, the row's root layout params are not resolved against the
            // ListView.
            convertView = inflater.inflate(R.layout.item_image_fabriclist, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.image.setTag(i);
        // A null URL starts no load; any pending load is cancelled and the placeholder is shown.
        if (list.get(i) != null) {
            // fit() scales to the square the holder set; the same default picture shows while
            // loading and on failure.
            Picasso.with(context).load(list.get(i)).fit()
                    .placeholder(R.drawable.t_defult105_105)
                    .error(R.drawable.t_defult105_105)
                    .into(viewHolder.image);
        } else {
            // Cancelling stops an earlier load for this recycled view from landing over the
            // default picture.
            Picasso.with(context).cancelRequest(viewHolder.image);
            viewHolder.image.setImageResource(R.drawable.t_defult105_105);
        }
        return convertView;
    }

    class ViewHolder {
        RecyclableImageView image;
        public ViewHolder(View v) {
            image = (RecyclableImageView) v.findViewById(R.id.image_frabic_list);
            ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) image.getLayoutParams();

            // The image's params must be RelativeLayout params, or this cast throws a
            // ClassCastException.
            RelativeLayout.LayoutParams re=(RelativeLayout.LayoutParams) margin ;
            // Width and height are both the screen width, so every image shows as a full-width
            // square.
            re.width=UiUtil.getScreenWidth(context);
            re.height=UiUtil.getScreenWidth(context);
            image.setLayoutParams(re);
        }
    }

}
