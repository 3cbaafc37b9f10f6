/*
 * Shows FabricLibListBean items in a pull-to-refresh grid. Each cell has a title cut to nine
 * characters, a picture loaded by Picasso, and boutique and own-collection markers. Cells are
 * reused through a DiscoverFabricViewHolder kept in the view tag. dataChange replaces the list and
 * redraws. The grid passed to the constructor is not stored.
 */
package com.torleza.uliaobao.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.torleza.uliaobao.Bean.FabricLibListBean;
import com.torleza.uliaobao.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * 发现我的面料馆 适配器
 */

public class DiscoverRecommendFabricAdapter extends BaseAdapter {

    private ArrayList<FabricLibListBean> list;
    Context context;
    private LayoutInflater inflater;
    private FabricLibListBean bean;

    public DiscoverRecommendFabricAdapter(Context context, ArrayList<FabricLibListBean> list, PullToRefreshGridView gv) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // The list is kept exactly as given, and getCount calls size() on it directly.
        this.list = list;
    }

    /**
     * 动态为适配器支持数据
     *
     * */
    public void dataChange(ArrayList<FabricLibListBean> list){
        this.list = list;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        DiscoverFabricViewHolder holder = null;
        if (v==null){
            v = inflater.inflate(R.layout.z_item_mycollection_frabic,parent,false);
            holder = new DiscoverFabricViewHolder(this,v);
            v.setTag(holder);
        }else {
            holder = (DiscoverFabricViewHolder) v.getTag();
        }
        // bean is a shared field: it is set here for this position and read again by the marker
        // checks below.
        if(list.size()>0) {
            bean = list.get(position);
            if (bean != null) {

                //面料名称
                String title = bean.getFabricTitle().toString().trim();
                // Titles longer than nine characters keep only their first nine; a
                // twelve-character name shows its first nine.
                if (title.length() > 9) {
                    String newTitle = title.substring(0, 9);
                    holder.titleView.setText(newTitle);
                } else {
                    holder.titleView.setText(title);
                }

                //图片
                String image = bean.getImagePaths();

                // A path of one character or less counts as having no image.
                if (image != null && image.length() > 1) {
                    // Requests the _158 variant of the path; for example, "a_400.jpg" becomes
                    // "a_158.jpg".
                    image = image.replace("_400", "_158");
                    holder.imageView.setTag(image);
                        Picasso.with(context)
                                .load(image)
                                .placeholder(R.drawable.t_defult158_158)
                                .into(holder.imageView);
                } else {
                    // Cancelling stops a load still pending for this recycled cell from later
                    // replacing the placeholder.
                    Picasso.with(context).cancelRequest(holder.imageView);
                    holder.imageView.setImageResource(R.drawable.t_defult158_158);
                }
            }
        }
        //判断是否是精品面料/供应商精品
        if(bean.getiBoutique().equals("1")){
            holder.boutiqueView.setVisibility(View.VISIBLE);
        }else{
            holder.boutiqueView.setVisibility(View.INVISIBLE);
        }

        //是否是我的收藏
        if(bean.getIsMine().equals("1")){
            holder.mineView.setVisibility(View.VISIBLE);
        }else{
            holder.mineView.setVisibility(View.INVISIBLE);
        }

        return v;
    }
}
