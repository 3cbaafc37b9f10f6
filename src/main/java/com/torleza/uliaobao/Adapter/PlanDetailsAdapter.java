/*
 * Binds plan-detail records to rows that each hold a title, an indented description, an optional
 * cover image and a nested grid. For each position, the grid data is looked up in a map keyed by
 * that position and wrapped in a new PlanGridviewAdapter. The grid container is hidden when that
 * list is empty. DataChage replaces the record list and the map together, then redraws.
 */
package com.torleza.uliaobao.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bitmaploader.core.ImageLoader;
import com.torleza.uliaobao.Bean.PlanDetailsBean;
import com.torleza.uliaobao.Bean.PlanGridViewBean;
import com.torleza.uliaobao.R;

import java.util.ArrayList;
import java.util.Map;

public class PlanDetailsAdapter extends BaseAdapter {

    private ArrayList<PlanDetailsBean> list1;
    /**
     * Keys must be Integer row positions, because getView looks them up with an autoboxed int.
     * Every shown position needs an entry.
     */
    Map<Object, ArrayList<PlanGridViewBean>> map;
    private Context context;


    private PlanDetailsViewHolder vh;


    private LayoutInflater inflater;



    private PlanDetailsBean bean;

    private ArrayList<PlanGridViewBean> list2;

    private PlanGridviewAdapter adapter;


    public PlanDetailsAdapter(Context context, ArrayList<PlanDetailsBean> arr, Map<Object, ArrayList<PlanGridViewBean>> map) {
        this.context = context;
        this.list1 = arr;
        this.map = map;
        inflater = this.inflater;

        inflater = LayoutInflater.from(context);
    }


    /**
     * The list and map are taken as given, with no null check. They must stay in step, since row i
     * reads list entry i and map key i.
     */
    public void DataChage(ArrayList<PlanDetailsBean> list, Map<Object, ArrayList<PlanGridViewBean>> map) {
        this.list1 = list;
        this.map = map;
        notifyDataSetChanged();

    }


    @Override
    public int getCount() {
        return list1.size();
    }

    @Override
    public Object getItem(int position) {
        return list1.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.z_plandetails_item1, null);
            vh = new PlanDetailsViewHolder(this,convertView);
            convertView.setTag(vh);
        } else {
            vh = (PlanDetailsViewHolder) convertView.getTag();
        }

        // The position is stored in the title's tag and read straight back to index both the list
        // and the map.
        vh.tvTitle.setTag(position);

        if (list1.size() > 0) {

        bean=list1.get((int)vh.tvTitle.getTag());

        list2 = map.get((int)vh.tvTitle.getTag());

            adapter = new PlanGridviewAdapter(list2, context);

            adapter.DataChange(list2);


            // An empty grid list hides the whole container, and a non-empty one shows it again.
            // Setting it both ways keeps a recycled row from holding the previous row's
            // visibility.
            if(list2.size()<=0){

                vh.gridContainer.setVisibility(View.GONE);
            } else {
                vh.gridContainer.setVisibility(View.VISIBLE);
            }

            vh.gridView.setAdapter(adapter);


        vh.tvTitle.setText(bean.getsTitle());
        vh.tvDescription.setText("   "+bean.getsDescription());

        // A new ImageLoader with caching turned on is made for each row bound. A null cover path
        // hides the cover view instead of loading an image.
        ImageLoader loader = new ImageLoader(context);
        loader.setCacheEnabled(true);



            if(bean.getsCoverPic()!=null) {
                vh.ivCover.setVisibility(View.VISIBLE);
                loader.display(vh.ivCover, bean.getsCoverPic());
            } else {
                vh.ivCover.setVisibility(View.GONE);
            }

        }


        return convertView;
    }


}
