/*
 * Shows at most three SelectFrabicResultBean entries as cells with a thumbnail, price, unit and
 * title, and opens FabricDetails with the tapped fabric's id. Cells are recycled through a
 * PageFabricItemHolder kept as the view tag, which sets the image height once from the screen
 * width. dataChange replaces the list and redraws.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torleza.uliaobao.Activity.Designer.FabricDetails;
import com.torleza.uliaobao.Bean.SelectFrabicResultBean;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Util.BitmapUtil;
import com.torleza.uliaobao.View.CustomView.RecyclableImageView;
import com.squareup.picasso.Picasso;

import java.util.LinkedList;

public class HomePageFabricAdapter extends BaseAdapter {
    Context context;
    private LinkedList<SelectFrabicResultBean> list;

    public HomePageFabricAdapter(Context context, LinkedList<SelectFrabicResultBean> list){
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // Caps the count at three, so a list of five shows three cells and a list of two shows
        // two.
        return list.size()<=3 ? list.size() : 3;
    }

    @Override
    public SelectFrabicResultBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PageFabricItemHolder dataItemHolder = null;
        if (convertView == null) {
            // Inflates against parent without attaching, so the grid supplies layout params and
            // does the adding itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_select_designer_gridview,parent,false);
            dataItemHolder = new PageFabricItemHolder(convertView);
            convertView.setTag(dataItemHolder);
        } else {
            dataItemHolder = (PageFabricItemHolder) convertView.getTag();
        }
        // Binding happens only when the list has entries; getCount already returns 0 for an empty
        // list.
        if(list.size()>0){
            final SelectFrabicResultBean bean = list.get(position);

            if(bean.getImagePaths()!=null && bean.getImagePaths().length()>0){
                // Loads the "_200" variant of the path, so "x_400.jpg" becomes "x_200.jpg"; a null
                // or empty path shows the default drawable instead.
                String fabricPath = bean.getImagePaths().replace("_400", "_200");
                Picasso.with(context).load(fabricPath).fit().
                        placeholder(R.drawable.t_defult130_130).into(dataItemHolder.image);
            }else {
                dataItemHolder.image.setImageResource(R.drawable.t_defult130_130);
            }
            // The price gets a leading ¥ sign and is shown as the bean returns it.
            dataItemHolder.price.setText("¥"+bean.getSamplePrice());
            // When the price unit name contains "/", the sample unit name is split on "/" and its
            // second piece shown after a slash, so "元/米" displays "/米"; otherwise the unit view
            // keeps its current text.
            if (bean.getPriceUnitName().contains("/")){
                String s[] = bean.getSamplePriceUnitName().split("[/]");
                if (s.length > 1) dataItemHolder.unit.setText("/"+s[1]);
            }
            dataItemHolder.title.setText(bean.getFabricTitle());
            // Rebuilt on each bind so a recycled cell opens the fabric of its current position.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 相应点击事件，跳转到对应的面料详情
                    Intent intent = new Intent(context, FabricDetails.class);
                    intent.putExtra("iFabricID", bean.getFabricId());
                    context.startActivity(intent);
                }
            });
        }

        return convertView;
    }

    public void dataChange(LinkedList<SelectFrabicResultBean> list){
        // Replaces the list reference and notifies, so getCount recomputes the cap of three
        // against the new list.
        this.list = list;
        notifyDataSetChanged();
    }

    class PageFabricItemHolder {
        RecyclableImageView image;
        RelativeLayout imageContainer;
        TextView title;
        TextView price;
        TextView unit;
        public PageFabricItemHolder(View convertView){
            image = (RecyclableImageView)convertView.findViewById(R.id.frabic_sencond_iamge);
            imageContainer = (RelativeLayout) convertView.findViewById(R.id.rel_image_rel);
            DisplayMetrics dm = new DisplayMetrics();
            ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Three columns share the screen width minus 46 dp; on a 1080 px screen where dpToPx
            // returns 138, each image is (1080 - 138) / 3 = 314 px high.
            int imageWidth = (dm.widthPixels - BitmapUtil.dpToPx(context, 46.0F)) / 3;
            // Only the height is forced, so the width comes from the layout; the casts need
            // context to be an Activity and the image's parent a RelativeLayout.
            RelativeLayout.LayoutParams linearParams =(RelativeLayout.LayoutParams) image.getLayoutParams();
            linearParams.height = imageWidth;// 控件的高强制设成xx
            image.setLayoutParams(linearParams);
            title = (TextView)convertView.findViewById(R.id.itme_image_title);
            price = (TextView)convertView.findViewById(R.id.item_numberitem_number);
            unit = (TextView)convertView.findViewById(R.id.item_uner);
        }
    }
}
