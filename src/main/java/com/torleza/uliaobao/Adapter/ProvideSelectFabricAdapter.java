/*
 * Lists matched fabrics, with each row showing a thumbnail, the fabric title and a time label
 * built from the creation time. getView binds the bean at a position through the row's ViewHolder
 * and uses the shared bean and builder fields as scratch space for that row. setDataChange
 * replaces the backing list and refreshes.
 */
package com.torleza.uliaobao.Adapter;

import android.content.Context;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torleza.uliaobao.Bean.MatchStyleFabricBean;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Util.CommonUtils;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;

public class ProvideSelectFabricAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private LinkedList<MatchStyleFabricBean> list;
    private boolean flag = false;

    public ProvideSelectFabricAdapter(Context context, ListView listview, LinkedList<MatchStyleFabricBean> list, boolean flag) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.flag = flag;
        // A null list becomes an empty LinkedList, so getCount returns 0 instead of dereferencing
        // null.
        if (list != null) {
            this.list = list;
        } else {
            this.list = new LinkedList<>();
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public MatchStyleFabricBean getItem(int position) {
        // The narrowed return type lets callers take the bean without casting.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.z_user_myubuy_item, null);
            mViewHolder = new ViewHolder(convertView);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        if (list != null && list.size() > 0) {
            bean = list.get(position);
            if (bean.getImagePaths() != null && bean.getImagePaths().length() > 0) {
                // Replaces every "_400" in the path with "_200" before loading, so "a_400.jpg"
                // becomes "a_200.jpg".
                String url = bean.getImagePaths().replace("_400", "_200");
                Picasso.with(context).load(url)
                        .fit()
                        .placeholder(R.drawable.t_defult158_158)
                        .into(mViewHolder.image);
            } else {
                // Cancels any pending load for this recycled ImageView before showing the
                // placeholder, so an earlier row's image cannot arrive afterwards.
                Picasso.with(context).cancelRequest(mViewHolder.image);
                mViewHolder.image.setImageResource(R.drawable.t_defult158_158);
            }
            String time2 = CommonUtils.formatRelativeDate(bean.getCreatedTime(), "yyyy-MM-dd HH:mm:ss");
            String time1;
            // When the relative text contains "天", only the part before the first '*' is kept. The
            // "[*]" regex matches a literal asterisk, and text without one is kept whole.
            if (!time2.contains("天")) {
                time1 = time2;
                builder = new SpannableString(time1);
            } else {
                time1 = time2;
                String[] split = time1.split("[*]");
                builder = new SpannableString(split[0]);
            }
            try {
                //引号里面个格式也可以是 HH:mm:ss或者HH:mm等等,很随意的
                Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(bean.getCreatedTime());
                SimpleDateFormat sDateFormat = new SimpleDateFormat("HH:mm");
                mViewHolder.time.setText(builder + " " + sDateFormat.format(date));
            } catch (ParseException e) {
                // If the creation time does not match the pattern, the time view is not set for
                // this row.
                e.printStackTrace();
            }
            // A null or empty title leaves the title view unchanged.
            if (bean.getFabricTitle() != null && bean.getFabricTitle().length() > 0) {
                mViewHolder.title.setText(bean.getFabricTitle());
            }

        }

        return convertView;
    }

    private StringBuffer sb = new StringBuffer();
    /**
     * bean and builder are shared across getView calls and hold only the row being bound at the
     * moment.
     */
    private MatchStyleFabricBean bean;
    private SpannableString builder;

    /**
     * A null list is ignored and the current data is kept.
     */
    public void setDataChange(LinkedList<MatchStyleFabricBean> list) {
        if (list != null) {
            this.list = list;
            notifyDataSetChanged();
        }
    }

    class ViewHolder {
        ImageView image;
        TextView title, see, time;

        public ViewHolder(View v) {
            image = (ImageView) v.findViewById(R.id.user_mybuy_itemimg);
            title = (TextView) v.findViewById(R.id.user_mybuy_itemtitle);
            see = (TextView) v.findViewById(R.id.user_mybuy_itemsee);
            time = (TextView) v.findViewById(R.id.user_mybuy_tv3);
        }
    }
}
