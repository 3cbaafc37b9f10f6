/*
 * Backs a list of shops in which each row shows the shop name, a signage image loaded with Picasso
 * and a verification badge, and tapping the image opens ShowShopDetailActivity with that shop's
 * id. getView reuses rows through a ViewHolder kept in the row's tag, and each new holder sizes
 * its image from the screen width. The list field is shared with the click listeners, so after
 * dataChange a tap reads from the new list. The context must be an Activity, because the holder
 * casts it to get the window manager.
 */
package com.torleza.uliaobao.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torleza.uliaobao.Activity.Fabricdealer.ShowShopDetailActivity;
import com.torleza.uliaobao.Bean.DiscoverShopBean;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.View.CustomView.RecyclableImageView;
import com.squareup.picasso.Picasso;

import java.util.LinkedList;

public class DiscoverShopAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private LinkedList<DiscoverShopBean> list;
    private Context context;
    /**
     * Scratch field that every getView call overwrites with the item being bound; it does not mark
     * a selection.
     */
    private DiscoverShopBean bean;

    public DiscoverShopAdapter(Context context,
                               LinkedList<DiscoverShopBean> list) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getCount() {
        // The list must be non-null, because size() is called on it directly.
        return list.size();
    }

    @Override
    public DiscoverShopBean getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id, so ids shift whenever dataChange swaps the list.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        // Only a brand-new row is inflated and sized; a recycled row takes its holder from the
        // tag, so the holder constructor runs once per row view.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.h_discover_shop_lv_item,
                    viewGroup, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (list.size() > 0) {
            bean = list.get(i);
            if (bean != null) {
                viewHolder.nameText.setText(bean.getsShopName());
                String imgurl = bean.getsSignagePic();
                if (imgurl != null && imgurl.length() > 0) {
                    // The URL tag is replaced by the position further down before getView returns,
                    // so the click handler sees only the position.
                    viewHolder.image.setTag(imgurl);
                    // fit() scales to the bounds the holder set; the placeholder shows while
                    // loading, and the default shop image shows if the load fails.
                    Picasso.with(context).load(imgurl).fit()
                            .placeholder(R.drawable.inspiration_tacitly_picture)
                            .error(R.drawable.shop_defult_img)
                            .into(viewHolder.image);
                } else {
                    // A null or empty URL sets the default image directly, replacing whatever
                    // picture the recycled row last showed.
                    viewHolder.image
                            .setImageResource(R.drawable.shop_defult_img);
                }
                // Only the exact string "1" shows the badge, and null or any other value hides it;
                // both branches are needed because rows are recycled.
                if ("1".equals(bean.getiVerify())) {
                    viewHolder.vipImage.setVisibility(View.VISIBLE);
                }else {
                    viewHolder.vipImage.setVisibility(View.GONE);
                }
            }
        }
        // The position is stored on the image so the listener can find its item; a recycled row
        // gets its new position on each bind.
        viewHolder.image.setTag(i);
        final ViewHolder holder = viewHolder;
        viewHolder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int location = (Integer) holder.image.getTag(); // 获得position
                Intent shopDetailsIntent=new Intent(context,ShowShopDetailActivity.class);
                // The list is read at tap time, so the stored position indexes whatever list
                // dataChange last installed.
                shopDetailsIntent.putExtra("shopId",list.get(location).getiShopId());
                context.startActivity(shopDetailsIntent);
            }
        });
        return convertView;
    }

    class ViewHolder {
        RecyclableImageView image;
        TextView nameText;
        ImageView vipImage;

        public ViewHolder(View v) {
            image = (RecyclableImageView) v.findViewById(R.id.iv);
            vipImage = (ImageView) v.findViewById(R.id.shop_vip_img);
            nameText = (TextView) v.findViewById(R.id.tv);

            // A context that is not an Activity fails this cast with a ClassCastException.
            WindowManager wm1 = ((Activity) context).getWindowManager();
            DisplayMetrics metrics = new DisplayMetrics();
            wm1.getDefaultDisplay().getMetrics(metrics);

            // The height is two fifths of the screen width; for example, a 1080 px wide screen
            // gives 1080 * 2 / 5 = 432 px high by 1080 px wide.
            int height = metrics.widthPixels * 2 / 5;
            int width = metrics.widthPixels;

            // The image's layout params must be RelativeLayout params, or this cast throws.
            RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) image
                    .getLayoutParams();
            linearParams.height = height;
            linearParams.width = width;
            image.setLayoutParams(linearParams); // 使设置好的布局参数应用到控件
        }
    }

    /**
     * The given list is stored as is, not copied, and the view is told to rebind its rows.
     */
    public void dataChange(LinkedList<DiscoverShopBean> list) {
        this.list = list;
        this.notifyDataSetChanged();
    }

}
