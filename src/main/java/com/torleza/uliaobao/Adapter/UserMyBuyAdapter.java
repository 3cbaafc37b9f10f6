/*
 * Feeds a ListView with one row per MyFindBean purchase request, showing a thumbnail, a
 * colour-coded status label, a relative date joined with the clock time, the title and a match
 * count. The constructor stores a list, or an empty one when given null. getCount, getItem and
 * getView all read that field, and setDataChange replaces it and asks the view to redraw. getView
 * reuses recycled rows through a MyBuyViewHolder kept in the view tag, so its branches reset the
 * image and texts that an earlier row left behind.
 */
package com.torleza.uliaobao.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bitmaploader.core.ImageLoader;
import com.torleza.uliaobao.Bean.MyFindBean;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Util.CommonUtils;
import com.torleza.uliaobao.View.CustomView.RoundAngleImageViewLef;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;

public class UserMyBuyAdapter extends BaseAdapter {

    Context context;
    LayoutInflater inflater;
    /**
     * Backing rows, never null after construction, because the constructor substitutes an empty
     * list and setDataChange ignores null.
     */
    LinkedList<MyFindBean> list;
    /**
     * Scratch reference to the bean of the row being bound. It is reassigned on each getView call.
     */
    private MyFindBean bean;
    /**
     * Holder of the row bound most recently, overwritten on each getView call.
     */
    MyBuyViewHolder viewHolder = null;

    /**
     * Keeps the given list by reference, so later changes to it appear after notifyDataSetChanged.
     */
    public UserMyBuyAdapter(Context context, ListView listView,
                            LinkedList<MyFindBean> list, ImageLoader imageLoader) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        if (list != null) {
            this.list = list;
        } else {
            this.list = new LinkedList<MyFindBean>();
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public MyFindBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row inflates the layout without a parent and caches its child lookups in a holder
        // stored as the view tag. A recycled row just reads that tag back.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.z_user_myubuy_item, null);
            viewHolder = new MyBuyViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (MyBuyViewHolder) convertView.getTag();
        }

        bean = list.get(position);
        // Requests a smaller image variant by replacing "_400" with "_200" in the path, so
        // a/b_400.jpg becomes a/b_200.jpg. Paths without that text load unchanged. The path is
        // also stored as the image view's tag.
        if(bean.getsImgPath1() != null && bean.getsImgPath1().length()>0){
            String path = bean.getsImgPath1().replace("_400", "_200");
            viewHolder.thumbnail.setTag(path);
            Picasso.with(context).load(path).placeholder(R.drawable.t_defult130_130).into(viewHolder.thumbnail);
        } else {
            Picasso.with(context).cancelRequest(viewHolder.thumbnail);
            viewHolder.thumbnail.setTag(null);
            viewHolder.thumbnail.setImageResource(R.drawable.t_defult130_130);
        }

        // Confirm status 0 and 2 set fixed labels. Status 1 defers to the process status, 0 or 1.
        // Any other value leaves the text and colour from the row that last used this view.
        switch (bean.getiConfirmStatus()) {
            case 0:
                viewHolder.status.setText("审核中");
                viewHolder.status.setTextColor(Color.parseColor("#ff8d32"));
                break;
            case 1:
                switch (bean.getiProcessStatus()) {
                    case 0:
                        viewHolder.status.setText("求购中");
                        viewHolder.status.setTextColor(Color.parseColor("#88cb5a"));
                        break;
                    case 1:
                        viewHolder.status.setText("求购完成");
                        viewHolder.status.setTextColor(Color.parseColor("#436EEE"));
                        break;
                }
                break;
            case 2:
                viewHolder.status.setText("审核未通过");
                viewHolder.status.setTextColor(Color.parseColor("#999999"));
                break;
        }

        String str = CommonUtils.formatRelativeDate(bean.getdFindTime(), "yyyy-MM-dd HH:mm:ss");

        SpannableString Ssb;
        // When the relative text contains 天, only the part before the first '*' is kept, so "X*Y"
        // becomes "X". Without a '*', split returns the whole string.
        if(!str.contains("天")){
            Ssb = new SpannableString(str);
        }else{
            String[] split = str.split("[*]");
            Ssb = new SpannableString(split[0]);
        }

        // The find time is parsed again to append its hour and minute, so a stored time ending in
        // 14:05:30 yields 14:05. If parsing fails, the exception is only logged and the time view
        // keeps its previous text.
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(bean.getdFindTime());
            SimpleDateFormat sdf1 = new SimpleDateFormat("HH:mm");
            String time = sdf1.format(date);
            // Concatenating the SpannableString uses its plain text: the relative part, a space,
            // then HH:mm.
            viewHolder.time.setText(Ssb + " " + time);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        viewHolder.title.setText(bean.getsFindTitle());


        viewHolder.extraOne.setVisibility(View.VISIBLE);
        viewHolder.extraFour.setVisibility(View.VISIBLE);
        // Shows the match number as text. Zero shows as "0".
        if (bean.getFabricMatchNum() != 0) {
            viewHolder.matchCount.setText(bean.getFabricMatchNum() + "");
        } else {
            viewHolder.matchCount.setText("0");
        }

        return convertView;
    }

    /**
     * Looks up the row's child views once per inflated row, so recycled rows skip findViewById.
     */
    class MyBuyViewHolder {

        RoundAngleImageViewLef thumbnail;
        TextView title,status,matchCount,extraOne, extraFour,time;

        public MyBuyViewHolder(View v) {
            thumbnail = (RoundAngleImageViewLef) v.findViewById(R.id.user_mybuy_itemimg);
            title = (TextView) v.findViewById(R.id.user_mybuy_itemtitle);
            status = (TextView) v.findViewById(R.id.user_mybuy_itemsee);
            matchCount = (TextView) v.findViewById(R.id.user_mybuy_tv2);
            extraFour = (TextView) v.findViewById(R.id.user_mybuy_tv4);
            extraOne= (TextView) v.findViewById(R.id.user_mybuy_tv1);
            time = (TextView) v.findViewById(R.id.user_mybuy_tv3);
        }
    }


    /**
     * 更改list数据
     */
    public void setDataChange(LinkedList<MyFindBean> mlist) {
        // A null list is ignored and no redraw is requested. Otherwise the new list replaces the
        // old one by reference.
        if (mlist != null) {
            list = mlist;
            notifyDataSetChanged();
        }
    }
}
