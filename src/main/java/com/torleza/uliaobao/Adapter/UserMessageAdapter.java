/*
 * Binds message rows that show each item's memo text and a time line built from its creation
 * timestamp. The constructor swaps a null list for an empty one. It also builds an ImageLoader
 * whose listener finds the target ImageView in the given ListView by its url tag. setDataChange
 * swaps in a new list and redraws.
 */
package com.torleza.uliaobao.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torleza.uliaobao.Bean.MsgHomeBean;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Util.CommonUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class UserMessageAdapter extends BaseAdapter {
    private Bitmap bitmap;
    private com.torleza.uliaobao.Util.ImageLoader loader;

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public MsgHomeBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        MessageViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.z_user_new_item, null);
            holder = new MessageViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MessageViewHolder) convertView.getTag();
        }

        // 设置位置
        bean = list.get(position);
        holder.contentText.setText(bean.getsMemo());

        // If dCreateTime is null, the time text is not set for this bind.
        String times = bean.getdCreateTime();
        if (times != null) {
            // 显示时间
            String date = CommonUtils.formatRelativeDate(times, "yyyy-MM-dd HH:mm:ss");
            SpannableString spanText;
            // If the relative text contains "天", only the part before the first '*' is kept. The
            // HH:mm parsed from the timestamp is then appended, so text R and a time ending in
            // 09:30:00 give "R 09:30".
            if (!date.contains("天")) {
                spanText = new SpannableString(date);
            } else {
                String[] parts = date.split("[*]");
                spanText = new SpannableString(parts[0]);
            }
            SimpleDateFormat format1 = null;
            Date date1;
            try {
                date1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(times);
                format1 = new SimpleDateFormat("HH:mm");
                holder.timeText.setText(spanText + " " + (format1.format(date1)));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // 返回
        return convertView;
    }

    Context context;
    LayoutInflater inflater;
    ArrayList<MsgHomeBean> list;
    private MsgHomeBean bean;

    public UserMessageAdapter(Context context, final ListView listView, ArrayList<MsgHomeBean> list) {
        super();
        this.context = context;
        inflater = LayoutInflater.from(context);
        // A null list is replaced by an empty one, so getCount returns 0 instead of throwing.
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<MsgHomeBean>();
        }
        // 显示图片
        loader = new com.torleza.uliaobao.Util.ImageLoader(context, new com.torleza.uliaobao.Util.ImageLoader.ImageLoadListener() {
            // 实现方法
            @Override
            public void onImageLoaded(String imageUrl, Bitmap bmp) {
                // 获取到视图
                ImageView view = (ImageView) listView.findViewWithTag(imageUrl);
                // No view carries this url tag once the row has scrolled away or been rebound, and
                // then the image is dropped. A null bitmap shows the default placeholder.
                if (view != null) {
                    // 判断图片是否为空
                    if (bmp != null) { //显示当前下载的图片
                        view.setImageBitmap(bmp);
                    } else {
                        view.setImageResource(R.drawable.t_defult130_130);
                    }
                }
            }
        });
    }

    public void setDataChange(ArrayList<MsgHomeBean> arrayList) {
        // A null argument is ignored and the current list is kept.
        if (arrayList != null) {
            this.list = arrayList;
            notifyDataSetChanged();
        }
    }

    class MessageViewHolder {
        TextView timeText, contentText;

        public MessageViewHolder(View view) {
            timeText = (TextView) view.findViewById(R.id.news_tv);
            contentText = (TextView) view.findViewById(R.id.news_newstv);
        }
    }
}
