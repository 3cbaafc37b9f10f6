/*
 * Fills a ListView with one row per MyFabricListBean fabric listing: a thumbnail, the most
 * specific category name available, weight, width, logistics fee, an ingredient summary and SKU
 * codes. A row click opens EditFabricActivity with the fabric id. The constructor keeps the given
 * list, or an empty one for null, and setDataChange replaces it. getCount, getItem and getView all
 * read that same field. getView reuses recycled rows through a MyFabricViewHolder stored as the
 * view tag and rebinds each one for the current position.
 */
package com.torleza.uliaobao.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torleza.uliaobao.Activity.Fabricdealer.EditFabricActivity;
import com.torleza.uliaobao.Bean.MyFabricListBean;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.View.CustomView.RecyclableImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class UserMyFabricAdapter extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    ArrayList<MyFabricListBean> list;
    /**
     * Scratch reference to the bean being bound, reassigned on each getView call.
     */
    private MyFabricListBean bean;
    MyFabricViewHolder viewHolder = null;

    /**
     * Keeps the given list by reference. A null list becomes an empty one.
     */
    public UserMyFabricAdapter(Context context, ArrayList<MyFabricListBean> list) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<MyFabricListBean>();
        }
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public MyFabricListBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated without a parent and its holder is cached in the tag. A recycled
        // row reuses the holder from its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.z_user_myfabric_item, null);
            viewHolder = new MyFabricViewHolder(convertView);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (MyFabricViewHolder) convertView.getTag();
        }

        bean = list.get(position);
        // For a null entry nothing is rebound, and the row is returned as it was inflated or
        // recycled.
        if (bean != null) {
            if(bean.getImagePaths() != null && bean.getImagePaths().length()>0){

                // Image paths are comma-separated and only the first one is shown, with "_400"
                // replaced by "_200". For example, "p_400.jpg,q_400.jpg" loads p_200.jpg. The
                // chosen path is also set as the image view's tag.
                String[] split = bean.getImagePaths().split("[,]");
                String imgPath;
                if(split[0].contains("_400")){
                    imgPath = split[0].replace("_400","_200");
                }else{
                    imgPath = split[0];
                }
                viewHolder.image.setTag(imgPath);
                Picasso.with(context).load(imgPath).placeholder(R.drawable.t_defult105_105).into(viewHolder.image);
            }else{
                // Without paths, only the placeholder is set.
                viewHolder.image.setImageResource(R.drawable.t_defult105_105);
            }


            // Picks the sub-classification name, else the classification name, else the category
            // name, skipping null or empty values. The last fallback is shown even when it is
            // empty.
            if (bean.getSubClassificationName() != null && bean.getSubClassificationName().length() > 0) {
                viewHolder.classify.setText(bean.getSubClassificationName());
            } else if (bean.getClassificationName() != null && bean.getClassificationName().length() > 0) {
                viewHolder.classify.setText(bean.getClassificationName());
            } else {
                viewHolder.classify.setText(bean.getCategoryName());
            }

            // Joins the suitable-crowd names with 、, so names A and B give A、B. An empty crowd
            // list leaves the result empty.
            String crowd="";
            if(bean.getSuitableCrowds().size()>0){
                for (int a = 0; a < bean.getSuitableCrowds().size(); a++) {
                    if (a == 0) {
                        crowd = bean.getSuitableCrowds().get(a).getName();
                    } else {
                        crowd = crowd + "、" + bean.getSuitableCrowds().get(a).getName();
                    }
                }
            }


            // Value and unit are concatenated with no space, so 200 and g give 200g. Width below
            // follows the same rule.
            viewHolder.weight.setText(bean.getFabricWeight() + bean.getFabricWeightUnitName());

            viewHolder.breadth.setText(bean.getFabricWidth() + bean.getFabricWidthUnitName());

            viewHolder.logistics.setText(bean.getLogisticsFeeName());

            // Each ingredient contributes its name, followed by its value and % when the value is
            // above zero, and entries are joined with 、. For example, cotton 60 then lining 0 give
            // cotton60%、lining. An empty list clears the text so a recycled row drops old
            // ingredients.
            if(bean.getIngredients().size()>0){
                String pro="";
                for(int a=0; a<bean.getIngredients().size();a++){
                    if(bean.getIngredients().get(a).getValue()>0){
                        if(a==0){
                            pro=bean.getIngredients().get(a).getName()+bean.getIngredients().get(a).getValue()+"%";
                        }else{
                            pro = pro+"、"+bean.getIngredients().get(a).getName()+bean.getIngredients().get(a).getValue()+"%";
                        }
                    }else{
                        if(a==0){
                            pro=bean.getIngredients().get(a).getName();
                        }else{
                            pro = pro+"、"+bean.getIngredients().get(a).getName();
                        }
                    }
                }
                viewHolder.ingredient.setText(pro);
            }else{
                viewHolder.ingredient.setText("");
            }

            // SKU codes are shown as given. Null or empty shows the fallback label instead.
            if (list.get(position).getSkuCodes() != null && list.get(position).getSkuCodes().length() > 0) {
                viewHolder.productNumber.setText(list.get(position).getSkuCodes());
            } else {
                viewHolder.productNumber.setText("暂无");
            }

            // The listener captures position and reads the bean from the current list at click
            // time. The fabric id is sent as a string under the key spu_id.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   Intent intent = new Intent(context, EditFabricActivity.class);
                    intent.putExtra("spu_id",""+list.get(position).getFabricId());
                    context.startActivity(intent);
                }
            });
        }
        return convertView;
    }

    /**
     * Caches the row's image and text views, looked up once per inflated row.
     */
    class MyFabricViewHolder {
        private ImageView image;
        private TextView classify, weight, breadth, logistics, ingredient, productNumber;

        public MyFabricViewHolder(View v) {
            // The view is cast to RecyclableImageView but held as a plain ImageView.
            image = (RecyclableImageView) v.findViewById(R.id.user_fabric_img);
            classify = (TextView) v.findViewById(R.id.classify);
            weight = (TextView) v.findViewById(R.id.weight);
            breadth = (TextView) v.findViewById(R.id.breadth);
            logistics = (TextView) v.findViewById(R.id.logistics);
            ingredient = (TextView) v.findViewById(R.id.ingredient);
            productNumber = (TextView) v.findViewById(R.id.product_number_tv);
        }
    }


    /**
     * 更改list数据
     */
    public void setDataChange(ArrayList<MyFabricListBean> mlist) {
        // A null list is ignored and no redraw is requested. Otherwise the new list replaces the
        // old one by reference.
        if (mlist != null) {
            list = mlist;
            notifyDataSetChanged();
        }
    }

}
