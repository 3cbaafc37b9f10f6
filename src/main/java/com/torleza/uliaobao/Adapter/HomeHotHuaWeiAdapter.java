/*
 * Fills a grid with FabricLibListBean entries, each showing a square thumbnail, a title and a
 * badge whose visibility follows the bean's boutique flag. Cells are recycled through a
 * HuaWeiItemHolder kept as the view tag, and the holder sizes the image and its container once
 * from the screen width. Tapping an image logs an analytics event with the one-based position and
 * the fabric id, then opens FabricDetails for that fabric. The current bean sits in a field shared
 * across getView calls, and dataChange swaps the list and redraws.
 */
package com.torleza.uliaobao.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torleza.uliaobao.Activity.Designer.FabricDetails;
import com.torleza.uliaobao.Application.AnalyticsHelper;
import com.torleza.uliaobao.Bean.FabricLibListBean;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Util.BitmapUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

public class HomeHotHuaWeiAdapter extends BaseAdapter {
    private String newimgURL;
    Activity context;
    LayoutInflater inflater;
    /**
     * Holds the bean from the most recent getView call; when the list is empty it keeps whatever
     * the previous call left.
     */
    private FabricLibListBean bean ;
    private ArrayList<FabricLibListBean> list = new ArrayList<FabricLibListBean>();

    public HomeHotHuaWeiAdapter(Activity context, ArrayList<FabricLibListBean> list,
                                GridView gv_every_hot) {
        this.context = context;
        inflater = context.getLayoutInflater();
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public FabricLibListBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        HuaWeiItemHolder huaWeiItemHolder = null;
        if (convertView == null) {
            // Inflating against parent without attaching gives the root the grid's layout params
            // while leaving the adding to the AdapterView.
            convertView = inflater.inflate(R.layout.item_select_frabic_second, parent, false);
            huaWeiItemHolder = new HuaWeiItemHolder(convertView);
            convertView.setTag(huaWeiItemHolder);
        } else {
            huaWeiItemHolder = (HuaWeiItemHolder) convertView.getTag();
        }

        if (list != null && list.size() > 0) {
            //拿到现有的bean
             bean = list.get(position);
            if (bean != null) {
                huaWeiItemHolder.title.setText(bean.getFabricTitle());
                String fabricPathUrl = bean.getImagePaths();
                // The thumbnail is requested with "_400" swapped for "_200", so ".../abc_400.jpg"
                // loads ".../abc_200.jpg"; a null or one-character path skips the load.
                if (fabricPathUrl != null && fabricPathUrl.length() > 1) {
                    String fabricPath = fabricPathUrl.replace("_400", "_200");
                    huaWeiItemHolder.image.setTag(fabricPath);
                    Picasso.with(context).load(fabricPath).fit().
                            placeholder(R.drawable.t_defult158_158).into(huaWeiItemHolder.image);
                }
            }
            }

        if (bean.getFabricTitle().length() > 6) {
            String	 fabric_title = bean.getFabricTitle();
            huaWeiItemHolder.title.setText(fabric_title);
        } else {
            huaWeiItemHolder.title.setText(bean.getFabricTitle());
        }
        // The badge shows only when getiBoutique() is exactly "1"; both branches set visibility
        // because a recycled cell may carry the other state.
        if ( bean.getiBoutique().equals("1")) {
            huaWeiItemHolder.boutiqueBadge.setVisibility(View.VISIBLE);
        } else {
            huaWeiItemHolder.boutiqueBadge.setVisibility(View.GONE);
        }

        // The path tag set above is replaced by the position here, and the click handler reads it
        // back as an Integer.
        huaWeiItemHolder.image.setTag(position);
        // A final copy lets the anonymous listener reach this cell's holder.
        final HuaWeiItemHolder holderRef = huaWeiItemHolder;
        // 相应点击事件，跳转到对应的面料详情
        huaWeiItemHolder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("user_type","stylist");
                // The analytics position is one-based, so the first cell reports "1".
                hashMap.put("position",position+1+"");
                hashMap.put("fabric_id",list.get(position).getFabricId());
                AnalyticsHelper.onEventWithParams(context,"recommend_fabric_visit",hashMap);

                int tag = (Integer) holderRef.image.getTag();

                Intent fabric_intent = new Intent(context, FabricDetails.class);
                // Since the tag was just set to position, this picks the same fabric whose id was
                // logged above.
                fabric_intent.putExtra("iFabricID", list.get(tag).getFabricId());
                context.startActivity(fabric_intent);
            }
        });
        return convertView;
    }


    /**
     * Replaces the list reference and notifies so the grid rebinds every visible cell from the new
     * list.
     */
    public void dataChange(ArrayList<FabricLibListBean> fabricLibListBeen) {
        this.list = fabricLibListBeen;
        notifyDataSetChanged();
    }

    class HuaWeiItemHolder {
        ImageView image;
        TextView title;
        ImageView boutiqueBadge;
        RelativeLayout imageContainer;

        public HuaWeiItemHolder(View convertView) {
            image = (ImageView) convertView.findViewById(R.id.item_select_img);
            boutiqueBadge = (ImageView) convertView.findViewById(R.id.jingping_biaoqian);
            imageContainer = (RelativeLayout)convertView.findViewById(R.id.rel_biao_rel);
            title = (TextView) convertView.findViewById(R.id.item_select_tv);
            DisplayMetrics dm = new DisplayMetrics();
            context.getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Three equal columns share the screen width minus 40 dp; on a 1080 px screen where
            // dpToPx returns 120, each image is (1080 - 120) / 3 = 320 px square.
            int imageWidth = (dm.widthPixels - BitmapUtil.dpToPx(context, 40.0F)) / 3;
            // The casts require the image's parent to be a RelativeLayout and the container's
            // parent a LinearLayout.
            RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) image.getLayoutParams();
            linearParams.height = imageWidth;// 控件的高强制设成xx
            linearParams.width = imageWidth;
            image.setLayoutParams(linearParams);
            // The container gets the same width as the image; its height stays as inflated.
            LinearLayout.LayoutParams imageContainerLayoutParams = (LinearLayout.LayoutParams)imageContainer.getLayoutParams();
            imageContainerLayoutParams.width = imageWidth;
            imageContainer.setLayoutParams(imageContainerLayoutParams);
        }

    }
}
