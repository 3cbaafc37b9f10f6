/*
 * Shows recommended fabrics as tiles, each with a square image, a title and a boutique badge, and
 * tapping a tile's image opens FabricDetails with that fabric's id. Each new holder sizes the
 * image to half the screen width less a 30 dp margin and gives the badge row the same width. Image
 * URLs are rewritten from the "_400" variant to "_200" before Picasso loads them. dataChange swaps
 * the list that both binding and click handling read.
 */
package com.torleza.uliaobao.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torleza.uliaobao.Activity.Designer.FabricDetails;
import com.torleza.uliaobao.Bean.SelectFrabicResultBean;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Util.BitmapUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class FabricDetailRecommendAdapter extends BaseAdapter {

    Activity context;
    LayoutInflater inflater;

    private ArrayList<SelectFrabicResultBean> list;
    /**
     * Scratch field set to the item being bound and read again further down the same getView call.
     */
    private SelectFrabicResultBean bean;

    public FabricDetailRecommendAdapter(Activity context, ArrayList<SelectFrabicResultBean> list) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public SelectFrabicResultBean getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        if (view == null) {
            // Inflating against the parent without attaching keeps the root layout params resolved
            // for the grid.
            view = inflater.inflate(R.layout.item_select_frabic_second, viewGroup, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        if (list.size() > 0) {
            bean = list.get(i);
            if (bean != null) {
                viewHolder.titleText.setText(bean.getFabricTitle());
                String url = bean.getImagePaths();
                // A URL must be longer than one character to load; null, empty or single-character
                // values take the default picture.
                if (url != null && url.length() > 1) {
                    // Every "_400" becomes "_200", so ".../a_400.jpg" loads ".../a_200.jpg".
                    url = url.replace("_400", "_200");
                    viewHolder.image.setTag(url);
                    Picasso.with(context).load(url).fit().placeholder(R.drawable.t_defult158_158).into(viewHolder.image);
                } else {
                    // Cancelling first stops a pending load from the row's previous item from
                    // replacing the default picture.
                    Picasso.with(context).cancelRequest(viewHolder.image);
                    viewHolder.image.setImageResource(R.drawable.t_defult158_158);
                }
            }
        }

        if (bean.getFabricTitle() != null && bean.getFabricTitle().length() > 6) {
            String title = bean.getFabricTitle();
            viewHolder.titleText.setText(title);
        } else {
            viewHolder.titleText.setText(bean.getFabricTitle());
        }

        // The boutique flag must be non-null, since equals is called on it; only "1" shows the
        // badge.
        if (bean.getIsBoutique().equals("1")) {
            viewHolder.boutiqueBadge.setVisibility(View.VISIBLE);
        } else {
            viewHolder.boutiqueBadge.setVisibility(View.GONE);
        }

        // The position is kept on the image so the listener can look up the fabric when tapped.
        viewHolder.image.setTag(i);
        final ViewHolder holder = viewHolder;
        viewHolder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int Folat = (Integer) holder.image.getTag(); // 获得position

                Intent inten = new Intent(context, FabricDetails.class);
                // The list is read at tap time, so the position indexes the list dataChange last
                // installed.
                inten.putExtra("iFabricID", list.get(Folat).getFabricId());
                context.startActivity(inten);
            }
        });
        return view;
    }

    class ViewHolder {
        ImageView image, boutiqueBadge;
        RelativeLayout badgeLayout;
        TextView titleText;

        public ViewHolder(View v) {
            image = (ImageView) v.findViewById(R.id.item_select_img);
            boutiqueBadge = (ImageView) v.findViewById(R.id.jingping_biaoqian);
            badgeLayout = (RelativeLayout) v.findViewById(R.id.rel_biao_rel);
            titleText = (TextView) v.findViewById(R.id.item_select_tv);
            DisplayMetrics metrics = new DisplayMetrics();
            // context is typed as Activity, so the window manager is available without a cast.
            context.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // For example, if dpToPx turns 30 dp into 90 px, a 1080 px screen gives (1080 - 90) /
            // 2 = 495 px per side.
            int width = (metrics.widthPixels - BitmapUtil.dpToPx(context, 30.0F)) / 2; //计算每item的宽高
            RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams) image.getLayoutParams();
            rp.height = width;
            rp.width = width;
            image.setLayoutParams(rp);
            // The badge row takes the image's width so the two line up; its params must be
            // LinearLayout params, or the cast throws.
            LinearLayout.LayoutParams rl = (LinearLayout.LayoutParams) badgeLayout.getLayoutParams();
            rl.width = width;
            badgeLayout.setLayoutParams(rl);
        }
    }

    public void dataChange(ArrayList<SelectFrabicResultBean> list) {
        // The given list is stored as is and the view is told to rebind.
        this.list = list;
        this.notifyDataSetChanged();
    }
}
