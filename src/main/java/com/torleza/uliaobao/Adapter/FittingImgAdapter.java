/*
 * Shows a grid of fitting fabric thumbnails as square cells sized from the screen width, with a
 * mark on each item whose click flag is set. Tapping a cell sets that item's flag, clears all
 * others, and reports its fabric id and the page value from setDataChage to the listener
 * registered through getId. The listener is held in a static field, so every instance of this
 * adapter shares it.
 */
package com.torleza.uliaobao.Adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torleza.uliaobao.Bean.FittingJingBean;
import com.torleza.uliaobao.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class FittingImgAdapter extends BaseAdapter {

    private Context context;
    private List<FittingJingBean> frabicList;
    /**
     * Pixels subtracted from the screen width before it is split into three cell widths.
     */
    private int width;
    /**
     * Passed back unchanged with each selection; it stays null until setDataChage is called.
     */
    private String pageNume;
    /**
     * Static, so a getId call on any instance replaces the listener for all of them.
     */
    private static FabricSelectListener callback;

    public FittingImgAdapter(Context context, List<FittingJingBean> frabicList,int width) {
       this.frabicList = frabicList;
       this.context = context;
       this.width =width;
    }

    @Override
    public int getCount() {
        return frabicList.size();
    }

    @Override
    public Object getItem(int i) {
        return frabicList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        FittingHolder holder = null;
        if(convertView==null){
            convertView = LayoutInflater.from(context).inflate(R.layout.z_item_fitting,null);
            holder = new FittingHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder =(FittingHolder)convertView.getTag();
        }
        if(frabicList.size()>0) {
            // The name text is always cleared, so cells show only the picture and the mark.
            holder.nameText.setText("");
            if(frabicList.get(position).isClick()==true){
                holder.selectedMark.setVisibility(View.VISIBLE);
            }else{
                holder.selectedMark.setVisibility(View.GONE);
            }
            // A non-empty path loads the "_200" variant in place of "_400"; an empty one shows a
            // different default drawable from the loading placeholder.
            if(frabicList.get(position).getImagePaths().length()>0) {

                String ss=frabicList.get(position).getImagePaths().replace("_400","_200");
                Picasso.with(context).load(ss).fit().placeholder(R.drawable.t_defult105_105).into(holder.imageView);
            }else{
                holder.imageView.setImageResource(R.drawable.t_defult158_158);
            }
            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                   // Exactly one item ends up flagged; for example, tapping position 2 in a list
                   // of five sets item 2 true and the other four false. The marks on screen change
                   // when getView next runs.
                   for(int i=0;i<frabicList.size();i++){
                       if(i==position){
                           frabicList.get(i).setIsClick(true);
                       }else{
                           frabicList.get(i).setIsClick(false);
                       }
                   }
                    callback.onFabricSelected(frabicList.get(position).getFabricId(),pageNume);
                }
            });
        }
        return convertView;
    }

    /**
     * Replaces the list reference and the page value together, then redraws.
     */
    public void setDataChage(List<FittingJingBean> list,String pageNume){
        frabicList=list;
        this.pageNume=pageNume;
        notifyDataSetChanged();

    }

    class FittingHolder{
        private RelativeLayout itemLayout;
        private TextView nameText;
        private ImageView imageView;
        private ImageView selectedMark;
        public FittingHolder(View view){
            itemLayout=(RelativeLayout)view.findViewById(R.id.item_fitting_frabic);
            nameText=(TextView)view.findViewById(R.id.item_fitting_tv);
            imageView = (ImageView)view.findViewById(R.id.item_fitting_image);
            selectedMark = (ImageView) view.findViewById(R.id.item_fitting_image_gai);
            // The adapter's Context must be an Activity, because it is cast here to read display
            // metrics.
            DisplayMetrics dm = new DisplayMetrics();
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) itemLayout.getLayoutParams();
            // Width and height are both (screen width - width) / 3 in integer pixels; for example,
            // 1080 and 60 give 340, so each cell is square.
            params.width = (dm.widthPixels - width) /3;
            params.height=(dm.widthPixels - width) /3;
            itemLayout.setLayoutParams(params);

        }
    }

    public void getId(FabricSelectListener callback) {
        FittingImgAdapter.callback = callback;
    }
    //接口回调
    public interface FabricSelectListener {
        public void onFabricSelected(String id, String num);
    }
}
