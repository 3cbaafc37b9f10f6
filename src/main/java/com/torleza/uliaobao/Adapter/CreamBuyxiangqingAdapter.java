/*
 * Fills a GridView with CreamFindFrabicBean items, each cell showing a title and an image. The
 * constructor creates one AsyncImageLoader, whose callback holds this adapter, the grid and the
 * context. getView asks that loader for a 143x190 bitmap keyed by the image URL and shows a
 * bundled default picture when nothing comes back. Both the loaded bitmap and the default are
 * scaled to a square sized from the stored window width. dataChange swaps the backing list and
 * asks the grid to redraw.
 */
package com.torleza.uliaobao.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.torleza.uliaobao.Application.MyApplication;
import com.torleza.uliaobao.Bean.CreamFindFrabicBean;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Util.AsyncImageLoader;
import com.torleza.uliaobao.Util.BitmapUtil;
import com.torleza.uliaobao.Util.LogUtil;

import java.util.ArrayList;

/**
 *       找花色买面料适配器
 *
 */
public class CreamBuyxiangqingAdapter extends BaseAdapter {

    Context context;
    ArrayList<CreamFindFrabicBean> list;
    private String newimgURL;
    private CreamFindFrabicBean bean;
    LayoutInflater inflater;
    private AsyncImageLoader loader;
    private Bitmap bm;

    public CreamBuyxiangqingAdapter(Context context, ArrayList<CreamFindFrabicBean> list, GridView lv) {
        this.context = context;
        // A null list becomes an empty one, here and in dataChange, so getCount and getItem never
        // call into null.
        if(list==null){
            this.list=new ArrayList<CreamFindFrabicBean>();
        }else{
            this.list = list;
        }
        inflater= LayoutInflater.from(context);
        // One loader serves every cell; its callback gets the grid so a later result can be
        // matched back to a cell.
        loader = new AsyncImageLoader(context, new ImageLoadCallback(this ,lv,context));
    }

    /**
     * 动态为适配器设置数据
     *
     * */
    public void dataChange(ArrayList<CreamFindFrabicBean> list){
        if(list==null){
            this.list=new ArrayList<CreamFindFrabicBean>();
        }else{
            this.list = list;
        }
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public CreamFindFrabicBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HomeHotViewHolder holder=null;
        if (convertView==null){
            convertView=inflater.inflate(R.layout.z_home_hot_item, null);
            holder=new HomeHotViewHolder(this, convertView);
            convertView.setTag(holder);
        }else{
            holder=(HomeHotViewHolder) convertView.getTag();
        }
        // bean, newimgURL and bm are shared fields overwritten on every call, so they hold only
        // the row being bound right now.
        bean=list.get(position);
        if(bean!=null){
            String imgURL= bean.getsImgPath1();
            LogUtil.log("image", bean.getsImgPath1());
            newimgURL = null;
            bm = null;
            // Clearing the tag first means a recycled cell whose new item has no image keeps no
            // URL from its previous item.
            holder.imageView.setTag(null);
            if(!imgURL.equals("")){
                if(imgURL.contains("286x380")){
                    newimgURL= imgURL.replace("286x380", "143x190");
                }
                // A one-character path is not requested and falls through to the default image.
                if(!imgURL.equals("") && imgURL.length()>1){
                    holder.imageView.setTag(imgURL);
                    // A null result here sends the cell to the default-image branch below.
                    bm = loader.loadBitmap(imgURL, 143, 190);

                }
            }
            if (bm!=null){
                //根据屏幕宽度的大小动态调整Bitmap的宽度和高度
                int winWidth = MyApplication.preferences.getInt("windowWidth", 360);
                LogUtil.log("winWidth", winWidth+"");
                bm = BitmapUtil.scaleBitmap(bm, winWidth/2-30, winWidth/2-30);
                holder.imageView.setImageBitmap(bm);
            }else{
                // The bundled placeholder gets the same square scaling as a loaded bitmap, so
                // cells match in size.
                bm = BitmapFactory.decodeResource(context.getResources(), R.drawable.t_defult143_190);
                //根据屏幕宽度的大小动态调整Bitmap的宽度和高度
                int winWidth = MyApplication.preferences.getInt("windowWidth", 360);
                LogUtil.log("winWidth", winWidth+"");
                bm = BitmapUtil.scaleBitmap(bm, winWidth/2-30, winWidth/2-30);
                holder.imageView.setImageBitmap(bm);
            }
            if (bean!=null){
                holder.titleView.setText(bean.getsTitle());
            }
        }
        return convertView;
    }
}
