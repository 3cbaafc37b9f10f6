/*
 * Lists MyFabricStateBean records as rows that show an image, the fabric title, a relative
 * creation time with its HH:mm, and the category name. getView reuses rows through
 * BuyStateViewHolder and keeps the row being bound in the shared holder and bean fields.
 * setDataChange swaps in a new list and refreshes, but ignores null.
 */
package com.torleza.uliaobao.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torleza.uliaobao.Bean.MyFabricStateBean;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Util.CommonUtils;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;

/**
 * 我的求购
 */

@SuppressLint("SimpleDateFormat")
public class MyBuyStateAdpaer extends BaseAdapter {
    LayoutInflater inflater;
    private Context context;
    private LinkedList<MyFabricStateBean> list;
    /**
     * Both fields are reassigned at the top of every getView call, so they only describe the row
     * currently being bound.
     */
    private BuyStateViewHolder holder;
    private MyFabricStateBean bean;

    /**
     * A null list becomes an empty LinkedList, so getCount can always call size.
     */
    public MyBuyStateAdpaer(Context context,
                            LinkedList<MyFabricStateBean> list, ListView listView) {
        super();
        inflater = LayoutInflater.from(context);
        if (list != null) {
            this.list = list;
        } else {
            this.list = new LinkedList<MyFabricStateBean>();
        }
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public MyFabricStateBean getItem(int position) {
        // LinkedList.get walks from the nearer end, so each lookup costs time in proportion to its
        // distance from that end.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.z_user_qiugouxia_item, null);
            holder = new BuyStateViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (BuyStateViewHolder) convertView.getTag();
        }
        bean = list.get(position);
        // With no image path any pending load is cancelled and the placeholder is shown.
        // Here the tag holds the path after "_400" is rewritten to "_200".
        if (bean.getImagePaths() != null && bean.getImagePaths().length() > 0) {
            String url = bean.getImagePaths().replace("_400", "_200");
            holder.image.setTag(url);
            Picasso.with(context).load(url).placeholder(R.drawable.t_defult130_130).into(holder.image);
        } else {
            Picasso.with(context).cancelRequest(holder.image);
            holder.image.setImageResource(R.drawable.t_defult130_130);
        }
        // TextView shows a null title as empty text, so a recycled row does not keep an old title.
        holder.titleText.setText(bean.getFabricTitle());
        // 相对时间文本；含"天"时只取"*"之前的部分，再拼上时分
        String date = CommonUtils.formatRelativeDate(bean.getCreatedTime(), "yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat format2;
        if (!date.contains("天")) {
            SpannableString dateSpan = new SpannableString(date);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // An unparseable createdTime only prints the exception, and timeText keeps the
            // previous row's text.
            try {
                Date date2 = format.parse(bean.getCreatedTime());
                format2 = new SimpleDateFormat("HH:mm");
                holder.timeText.setText(dateSpan + " " + format2.format(date2));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // "[*]" is a regex class for a literal asterisk; a bare "*" would be an invalid
            // pattern and would throw.
            String[] split = date.split("[*]");
            SpannableString dateSpan = new SpannableString(split[0]);
            try {
                Date date2 = format.parse(bean.getCreatedTime());
                format2 = new SimpleDateFormat("HH:mm");
                holder.timeText.setText(dateSpan + " " + format2.format(date2));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // The category is set on every bind, and a null category shows as empty text.
        holder.categoryText.setText(bean.getCategoryName());

        // seeText is cleared on every bind, so no row carries its text into a recycled view.
        holder.seeText.setText("");
        return convertView;
    }

    class BuyStateViewHolder {
        ImageView image;
        TextView titleText;
        TextView timeText;
        TextView categoryText;
        private TextView seeText;

        public BuyStateViewHolder(View view) {
            image = (ImageView) view.findViewById(R.id.user_qiugouxia_itemimg);
            titleText = (TextView) view.findViewById(R.id.user_qiugouxia_itemtitle);
            timeText = (TextView) view.findViewById(R.id.mianliaoedit_tv2);
            categoryText = (TextView) view.findViewById(R.id.mianliaoTV);
            seeText = (TextView) view.findViewById(R.id.user_qiugouxia_itemsee);
        }
    }

    /**
     * A null list is ignored. Otherwise the given object itself is kept and the list view
     * refreshes.
     */
    public void setDataChange(LinkedList<MyFabricStateBean> list) {
        if (list != null) {
            this.list = list;
            notifyDataSetChanged();
        }
    }
}
