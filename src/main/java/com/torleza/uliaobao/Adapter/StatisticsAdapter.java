/*
 * Lists fabric statistics, one recycled row per bean in the linked list. Each row shows the title,
 * the scan count, the order count and a thumbnail. Thumbnails load through Picasso with a
 * placeholder. `setOnDatachang` swaps the list and redraws. The constructor logs the list size, so
 * the list must be non-null at construction.
 */
package com.torleza.uliaobao.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torleza.uliaobao.Bean.StatisticsFabricHomeBean;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Util.ToastUtil;
import com.torleza.uliaobao.View.CustomView.RecyclableImageView;
import com.squareup.picasso.Picasso;

import java.util.LinkedList;

public class StatisticsAdapter extends BaseAdapter {
    private LinkedList<StatisticsFabricHomeBean> mData;
    private Context mContext;

    public StatisticsAdapter(Context context, LinkedList<StatisticsFabricHomeBean> data) {
        this.mContext = context;
        this.mData = data;
        ToastUtil.log("size-----", mData.size() + "");
    }

    @Override
    public int getCount() {
        // `getCount` and `getItem` read the list directly, so a null list here would throw.
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        // `get(position)` on a `LinkedList` walks the nodes, so the cost of each call grows with
        // the position.
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Rows are recycled. Text fields and the image are set on every call; the image falls back
        // to the placeholder when no path exists.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_fabric_data_statistics, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        if (mData != null && mData.size() > 0) {
            ToastUtil.log("Data.size()", mData.size() + "");
            StatisticsFabricHomeBean bean = mData.get(position);
            //绑定数据
            viewHolder.tvTitle.setText(bean.getFabricTitle());
            // The numbers are turned into strings first, because `TextView.setText(int)` would
            // treat a bare int as a string resource id.
            viewHolder.tvScanNum.setText(bean.getScanNum() + "");
            viewHolder.tvOrderNum.setText(bean.getOrderNum() + "");
            String imagePath = bean.getImagePath();
            // A null or empty path skips loading and shows the placeholder, so a recycled row does
            // not keep the image it showed before.
            if (imagePath != null && imagePath.length() > 0) {
                ToastUtil.log("imagePath000", imagePath);
                // The path is switched from the "_400" variant to the "_200" variant before
                // loading; every occurrence is replaced.
                imagePath = imagePath.replace("_400", "_200");
                Picasso.with(mContext).load(imagePath).fit().placeholder(R.drawable.t_defult105_105).into(viewHolder.ivBig);
            } else {
                // The cancel keeps a load still pending from the row's earlier use from finishing
                // later and replacing the placeholder.
                Picasso.with(mContext).cancelRequest(viewHolder.ivBig);
                viewHolder.ivBig.setImageResource(R.drawable.t_defult105_105);
            }
        }
        return convertView;
    }

    class ViewHolder {
        public View root;
        /**
         * The big image uses the project's `RecyclableImageView`, so the layout must declare that
         * type under this id or the cast fails.
         */
        public RecyclableImageView ivBig;
        public ImageView ivSmall;
        public RelativeLayout rlImage;
        public TextView tvTitle;
        public TextView tvScanNum;
        public TextView tvOrderNum;
        public ImageView ivEnter;

        public ViewHolder(View view) {
            this.root = view;
            this.ivBig = (RecyclableImageView) view.findViewById(R.id.image_big_iv);
            this.ivSmall = (ImageView) view.findViewById(R.id.image_small_iv);
            this.rlImage = (RelativeLayout) view.findViewById(R.id.image_rlyt);
            this.tvTitle = (TextView) view.findViewById(R.id.title_tv);
            this.tvScanNum = (TextView) view.findViewById(R.id.sao_tv);
            this.tvOrderNum = (TextView) view.findViewById(R.id.order_tv);
            this.ivEnter = (ImageView) view.findViewById(R.id.enter_iv);

        }

    }

    /**
     * The caller's list replaces the current one by reference, and every visible row is rebound.
     */
    public void setOnDatachang(LinkedList<StatisticsFabricHomeBean> data) {
        this.mData = data;
        notifyDataSetChanged();
    }
}
