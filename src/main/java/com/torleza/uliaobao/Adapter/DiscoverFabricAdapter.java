/*
 * Shows fabrics in a grid of square cells sized to a third of the screen width, each with a title
 * and a thumbnail loaded by Picasso. getView binds a row's title and image, then tags the image
 * with its position so the click listener can look up the fabric and open its details screen with
 * its id. dataChange swaps in a new list and redraws.
 */
package com.torleza.uliaobao.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torleza.uliaobao.Activity.Designer.FabricDetails;
import com.torleza.uliaobao.Bean.DiscoverFabricBean;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.View.CustomView.RecyclableImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class DiscoverFabricAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<DiscoverFabricBean> list;
    private DiscoverFabricBean bean;

    /**
     * context must be an Activity, because the view holder casts it to read the screen size.
     */
    public DiscoverFabricAdapter(Context context, ArrayList<DiscoverFabricBean> list, GridView dfGridView) {

        this.context = context;
        inflater = LayoutInflater.from(context);
        this.list = list;

    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public DiscoverFabricBean getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FabricViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.z_item_mycollection_frabic, parent, false);
            viewHolder = new FabricViewHolder(convertView);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (FabricViewHolder) convertView.getTag();
        }

        //更新数据

        if(list.size()>0){
            bean = list.get(position);
            if(bean != null){
                viewHolder.titleText.setText(bean.getFabricTitle());
                String imagePaths = bean.getImagePaths();
                // Paths of length 0 or 1 are not loaded; the cell shows the placeholder instead.
                if (null != imagePaths && imagePaths.length() > 1) {
                    // Requests the smaller variant, e.g. "x_400.jpg" becomes "x_200.jpg"; paths
                    // without "_400" load unchanged.
                    imagePaths = imagePaths.replace("_400", "_200");
                    viewHolder.fabricImage.setTag(imagePaths);
                    // fit() scales to the ImageView's laid-out size, which the view holder fixed,
                    // and the placeholder shows until loading finishes.
                    Picasso.with(context).load(imagePaths).fit().placeholder(R.drawable.t_defult158_158).into(viewHolder.fabricImage);
                } else {
                    // Cancels any load still pending for this recycled ImageView, so an earlier
                    // row's image cannot land on it after the placeholder is set.
                    Picasso.with(context).cancelRequest(viewHolder.fabricImage);
                    viewHolder.fabricImage.setImageResource(R.drawable.t_defult158_158);
                }
            }
        }
        viewHolder.titleText.setText(bean.getFabricTitle());
        // This position tag replaces the URL tag set above, and the click listener reads it back
        // as an int.
        viewHolder.fabricImage.setTag(position);
        final FabricViewHolder finalViewHolder = viewHolder;
        viewHolder.fabricImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag is read at click time, so the fabric opened is the one bound to this
                // view most recently.
                int pos = (int) finalViewHolder.fabricImage.getTag();
                Intent intent = new Intent(context, FabricDetails.class);
                intent.putExtra("iFabricID", list.get(pos).getFabricId());
                context.startActivity(intent);
            }
        });
        return convertView;
    }


    /**
     * Adopts the caller's list reference without copying, so later changes to that list appear on
     * the next redraw.
     */
    public void dataChange(ArrayList<DiscoverFabricBean> list) {


        this.list = list;
        notifyDataSetChanged();

    }


    class FabricViewHolder {
        private RecyclableImageView fabricImage;
        private RelativeLayout fabricLayout;
        private TextView titleText;

        public FabricViewHolder(View itemView) {
            fabricImage = (RecyclableImageView) itemView.findViewById(R.id.mcf_gvitem_image);
            fabricLayout = (RelativeLayout) itemView.findViewById(R.id.myc_fabric_gr);
            titleText = (TextView) itemView.findViewById(R.id.mcf_title);
            // Example: a 1080-pixel-wide screen gives 1080 / 3 - 30 = 330 pixels for both sides of
            // the image and for the width of its surrounding layout.
            DisplayMetrics dm = new DisplayMetrics();

            ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dm);
            int screenWidth = dm.widthPixels;
            int imageSize = screenWidth/3 - 30;
            // These casts require the image to sit in a RelativeLayout and its container in a
            // LinearLayout in the item layout; otherwise a ClassCastException is thrown.
            RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) fabricImage.getLayoutParams();
            imageParams.height = imageSize;
            imageParams.width = imageSize;
            fabricImage.setLayoutParams(imageParams);
            LinearLayout.LayoutParams fabricParams = (LinearLayout.LayoutParams) fabricLayout.getLayoutParams();
            fabricParams.width = imageSize;
            fabricLayout.setLayoutParams(fabricParams);
        }
    }
}
