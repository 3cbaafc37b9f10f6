/*
 * Fills a two-column row for each inner list of fabrics, loading images with Picasso and showing
 * each fabric's title and its mine and boutique marks. getView reuses the holder stored in the
 * view tag, then takes one of two branches. An inner list of even, non-zero length fills both
 * cells from its first two beans, while an odd length fills only the first cell and hides the
 * second. setDataChange replaces the outer list and redraws.
 */
package com.torleza.uliaobao.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.torleza.uliaobao.Bean.FabricLibListBean;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Util.LogUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ShopFabricgrAdapter extends BaseAdapter {

    /**
     * The outer index is the row; each inner list holds the beans for that row, and at most its
     * first two are read.
     */
    private ArrayList<ArrayList<FabricLibListBean>> list;
    Context context;
    public ShopFabricgrAdapter(Context context, ArrayList<ArrayList<FabricLibListBean>> list) {
        this.list = list;
        this.context = context;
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
    public View getView(int position, View view, ViewGroup viewGroup) {
        ShopFabricViewHolder shopHolder;
        if(view == null){
            view = LayoutInflater.from(context).inflate(R.layout.z_item_shop_fabric, null);
            shopHolder = new ShopFabricViewHolder(this, view);
            view.setTag(shopHolder);
        }else{
            shopHolder = (ShopFabricViewHolder) view.getTag();
        }
        if (list != null) {
            // Each row shows one or two fabrics
            ArrayList<FabricLibListBean> rowItems = list.get(position);
            // An empty inner list leaves the view as it was last bound.
            if(rowItems.size() > 0){
                // Even sizes such as 2 or 4 take the two-cell branch and use beans 0 and 1; odd
                // sizes such as 1 or 3 take the single-cell branch and use bean 0 only.
                if(rowItems.size()%2 == 0){
                    // Made visible again here because the single-cell branch hides it and this
                    // view may be recycled from such a row.
                    shopHolder.secondItem.setVisibility(View.VISIBLE);
                    FabricLibListBean fabricLibListBean1 = rowItems.get(0);
                    FabricLibListBean fabricLibListBean2 = rowItems.get(1);
                    // An image is requested only for a non-empty path; the placeholder drawable is
                    // shown until Picasso loads the image into the cell.
                    if (fabricLibListBean1.getImagePaths()!=null&&fabricLibListBean1.getImagePaths().length()>0){
                        String url = fabricLibListBean1.getImagePaths();
                        Picasso.with(context).load(url).placeholder(R.drawable.t_defult158_158).into(shopHolder.firstImage);
                    }
                    // Debug logging of the row count and both beans; it does not change the row.
                    LogUtil.log("url=========="," size of list is"+list.size());
                    LogUtil.log("url=========="," bean1 is"+fabricLibListBean1+"bean2 is"+fabricLibListBean2);
                    if (fabricLibListBean2.getImagePaths()!=null&&fabricLibListBean2.getImagePaths().length()>0){

                        String url = fabricLibListBean2.getImagePaths();
                        Picasso.with(context).load(url).placeholder(R.drawable.t_defult158_158).into(shopHolder.secondImage);
                    }
                    shopHolder.firstTitle.setText(fabricLibListBean1.getFabricTitle());
                    shopHolder.secondTitle.setText(fabricLibListBean2.getFabricTitle());
                    // Visibility is set in both branches so a recycled view does not keep the
                    // previous row's state. Only "1" shows the mine mark.
                    if(fabricLibListBean1.getIsMine().equals("1")){
                        shopHolder.firstMineTag.setVisibility(View.VISIBLE);
                    }else {
                        shopHolder.firstMineTag.setVisibility(View.GONE);
                    }
                    if( fabricLibListBean2.getIsMine().equals("1") ) {
                        shopHolder.secondMineTag.setVisibility(View.VISIBLE);
                    }else {
                        shopHolder.secondMineTag.setVisibility(View.GONE);
                    }
                    LogUtil.log("url==========","bean2.getIsMine().equals"+fabricLibListBean2.getIsMine());
                    if(fabricLibListBean1.getiBoutique().equals("1")){//0代表不精选，1代表精选
                        shopHolder.firstBoutiqueTag.setVisibility(View.VISIBLE);
                    } else {
                        shopHolder.firstBoutiqueTag.setVisibility(View.GONE);
                    }
                    if(fabricLibListBean2.getiBoutique().equals("1")){
                        shopHolder.secondBoutiqueTag.setVisibility(View.VISIBLE);
                    } else {
                        shopHolder.secondBoutiqueTag.setVisibility(View.GONE);
                    }
                }else{
                    FabricLibListBean fabricLibListBean = rowItems.get(0);
                    // INVISIBLE rather than GONE keeps the second cell's space, so the first cell
                    // keeps its width and place in the row; the hidden cell is also made
                    // unfocusable.
                    shopHolder.secondItem.setVisibility(View.INVISIBLE);
                    shopHolder.secondItem.setFocusable(false);
                    if (fabricLibListBean.getImagePaths()!=null&&fabricLibListBean.getImagePaths().length()>0){
                        // Every "_400" in the path becomes "_158", so for example "a_400.jpg"
                        // loads "a_158.jpg"; the two-cell branch loads paths unchanged.
                        String url = fabricLibListBean.getImagePaths().replace("_400", "_158");
                        Picasso.with(context).load(url).placeholder(R.drawable.t_defult158_158).into(shopHolder.firstImage);
                    }
                    shopHolder.firstTitle.setText(fabricLibListBean.getFabricTitle());
                    // Only the first cell's marks are set here; the second cell is hidden, so its
                    // marks do not show.
                    if(fabricLibListBean.getIsMine().equals("1")){
                        shopHolder.firstMineTag.setVisibility(View.VISIBLE);
                    }else {
                        shopHolder.firstMineTag.setVisibility(View.GONE);
                    }
                    if(fabricLibListBean.getiBoutique().equals("1")){//0代表不精选，1代表精选
                        shopHolder.firstBoutiqueTag.setVisibility(View.VISIBLE);
                    } else {
                        shopHolder.firstBoutiqueTag.setVisibility(View.GONE);
                    }
                }


            }
        }
        return view;
    }
    public void setDataChange(ArrayList<ArrayList<FabricLibListBean>> list){
        this.list = list;
        notifyDataSetChanged();
    }
}
