/*
 * Binds activity messages to list rows showing a time, a title, a memo and an image, reusing rows
 * through MessageActiveViewHolder. The time joins a relative date from CommonUtils with the clock
 * time parsed from the raw timestamp. setDataChange swaps in a new list and ignores null.
 */
package com.torleza.uliaobao.Adapter;

import android.content.Context;
import android.text.SpannableString;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torleza.uliaobao.Bean.MessageActiveBean;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Util.CommonUtils;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class MessageActiveAdapter extends BaseAdapter {

    Context context;
    LayoutInflater inflater;
    ArrayList<MessageActiveBean> list;
    private MessageActiveBean bean;

    public MessageActiveAdapter(Context context, ListView listview, ArrayList<MessageActiveBean> list) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        // A null list becomes an empty one, so getCount returns 0 instead of throwing.
        if (list != null) this.list = list;
        else this.list = new ArrayList<MessageActiveBean>();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        MessageActiveViewHolder holder = null;
        if (convertView == null) {
            // Inflated with a null parent, so layout params on the row's root in XML are not
            // applied.
            convertView = inflater.inflate(R.layout.w_item_messageactive, null);
            holder = new MessageActiveViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MessageActiveViewHolder) convertView.getTag();
        }

        // bean is shared by all calls and holds only the entry being bound right now.
        bean = list.get(position);

        if (bean != null) {
            String dCreateTime = bean.getdCreateTime();
            // Without a timestamp the time view is not written, so a recycled row keeps its
            // earlier time.
            if (null != dCreateTime) {
                String timeString = CommonUtils.formatRelativeDate(dCreateTime, "yyyy-MM-dd HH:mm:ss");
                SpannableString sp;
                // When the relative text contains 天, only the part before the first '*' is kept;
                // the regex [*] matches a literal asterisk, and text with no asterisk is kept
                // whole.
                if (!timeString.contains("天")) {
                    sp = new SpannableString(timeString);
                } else {
                    String[] timeSplit = timeString.split("[*]");
                    sp = new SpannableString(timeSplit[0]);
                }


                try {
                    // The raw timestamp is parsed again to append its hour and minute, so a value
                    // ending in 14:05:30 shows the relative part followed by 14:05; a value not
                    // matching the pattern leaves the time view untouched.
                    Date date = (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")).parse(dCreateTime);
                    SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
                    holder.timeView.setText(sp + " " + dateFormat.format(date));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            Log.i("info", "-getsTitle-" + list.get(position).getsTitle());
            // Title and memo are written when non-empty and cleared otherwise, so a blank value
            // leaves the view empty.
            if (list.get(position).getsTitle() != null && !list.get(position).getsTitle().equals("")) {
                holder.titleView.setText(list.get(position).getsTitle());
            } else {
                holder.titleView.setText("");
            }

            if (bean.getsMemo() != null && bean.getsMemo().length() > 0) {
                holder.memoView.setText(bean.getsMemo());
            } else {
                holder.memoView.setText("");
            }

            // A non-empty path is tagged on the view and loaded with every _400 replaced by _200,
            // so pic_400.jpg loads as pic_200.jpg, scaled to the view's size.
            if (bean.getsImgPath() != null && bean.getsImgPath().length() > 0) {
                String photoUrl = bean.getsImgPath();
                holder.imageView.setTag(photoUrl);
                if (photoUrl != null && !photoUrl.equals("")) {
                    String imge = photoUrl.replace("_400", "_200");
                    Picasso.with(context).load(imge).fit().placeholder(R.drawable.t_defult960_278).into(holder.imageView);
                }
            } else {
                // Cancelling first keeps a still-running load for the row's previous entry from
                // filling the view after it is cleared.
                Picasso.with(context).cancelRequest(holder.imageView);
                holder.imageView.setImageDrawable(null);
            }
        }
        return convertView;
    }

    /**
     * A null list is ignored; otherwise the list is replaced by reference and the rows rebind.
     */
    public void setDataChange(ArrayList<MessageActiveBean> beans) {
        if (beans != null) {
            this.list = beans;
            notifyDataSetChanged();
        }
    }


    class MessageActiveViewHolder {

        TextView timeView;
        TextView titleView;
        TextView memoView;
        ImageView imageView;
        RelativeLayout detailLayout;

        public MessageActiveViewHolder(View view) {
            timeView = (TextView) view.findViewById(R.id.item_message_time);
            titleView = (TextView) view.findViewById(R.id.item_message_naem);
            memoView = (TextView) view.findViewById(R.id.message_active_text);
            imageView = (ImageView) view.findViewById(R.id.iv);
            detailLayout = (RelativeLayout) view.findViewById(R.id.message_active_detail);
        }
    }
}
