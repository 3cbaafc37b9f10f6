/*
 * Lists find-fabric request records in a pull-to-refresh list, reusing rows through a
 * FindRecordViewHolder kept in the view tag. Each row gets a Picasso image or a default picture,
 * the title, and the amount joined with its unit. It also gets an audio icon, a new tag shown only
 * for status "1", a relative date, and the HH:mm clock time. setDataChange swaps in a non-null
 * list and redraws. The list view passed to the constructor is not stored.
 */
package com.torleza.uliaobao.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torleza.uliaobao.Bean.FindForRecordBean;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Util.CommonUtils;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 *       找花色找面料适配器页面
 */

public class HotNewAdapter extends BaseAdapter {


    Context context;
    LayoutInflater inflater;
    private ArrayList<FindForRecordBean> list;

    private FindForRecordBean bean;
    private Bitmap bm;



    public HotNewAdapter(Context context,
                         PullToRefreshListView lv, ArrayList<FindForRecordBean> list) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // The list is stored as given, and getCount calls size() on it directly.
        this.list = list;
    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public FindForRecordBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        FindRecordViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.t_lookbuy_item, null);
            holder = new FindRecordViewHolder(this, convertView);
            convertView.setTag(holder);
        } else {
            holder = (FindRecordViewHolder) convertView
                    .getTag();
        }


        // bean is a shared field, overwritten for each row as it is bound.
        bean = list.get(position);


        //设置图片
        if (bean.getsImgPath1() != null && bean.getsImgPath1().length() > 0) {
            // Spaces become %20, so "a b.jpg" is loaded as "a%20b.jpg".
            String imgURL = bean.getsImgPath1().replaceAll(" ", "%20");
            holder.imageView.setTag(imgURL);
                Picasso.with(context)
                        .load(imgURL)
                        .placeholder(R.drawable.t_defult130_130)
                        .into(holder.imageView);


        } else {
            // Cancelling the pending load and clearing the tag keep the row's previous item from
            // placing its picture over the default image.
            Picasso.with(context).cancelRequest(holder.imageView);
            holder.imageView.setTag(null);
            holder.imageView.setImageResource(R.drawable.t_defult130_130);
        }

        holder.titleView.setText(bean.getsFindTitle());

        holder.amountView.setText(bean.getfFindNum()+bean.getsFindUnit());
        //查看是否有音频路径
        if(!bean.getsAudioPath().equals(""))
        {
            // Any non-empty audio path shows the icon; an empty path hides it.
            holder.audioView.setVisibility(View.VISIBLE);
        }else
        {
            holder.audioView.setVisibility(View.GONE);
        }

        //判断是否显示new标签
        if("1".equals(bean.getiProcessStatus())){
            // Both branches set a visibility, so a recycled row never keeps the new tag from its
            // previous item.
            holder.newTagView.setVisibility(View.VISIBLE);
        }else{
            holder.newTagView.setVisibility(View.GONE);
        }

        // 时间
        String time = CommonUtils.formatRelativeDate(bean.getdFindTime(),
                "yyyy-MM-dd HH:mm:ss");
        // Text containing "天" is cut at its first "*". For example, "X天*Y" displays as "X天", while
        // other text is shown whole.
        if (!time.contains("天")) {
            SpannableString style = new SpannableString(time);

            holder.dateView.setText(style);
        } else {
            String timeall[] = time.split("[*]");
            SpannableString style = new SpannableString(timeall[0]);

            holder.dateView.setText(style);
        }


        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // A timestamp in yyyy-MM-dd HH:mm:ss form is shown only as its HH:mm part. On a
            // ParseException, the time view keeps the recycled row's old text.
            Date date = sdf.parse(bean.getdFindTime());
            SimpleDateFormat format = new SimpleDateFormat("HH:mm");
            holder.timeView.setText(format.format(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return convertView;
    }

    /**
     * 动态为适配器设置数据
     *
     * */
    public void setDataChange(ArrayList<FindForRecordBean> list){
        // A null list is ignored, and the current data stays in place.
        if(list!=null){
            this.list = list;
            notifyDataSetChanged();
        }
    }

}
