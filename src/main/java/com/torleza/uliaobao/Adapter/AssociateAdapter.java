/*
 * Fills a list of search suggestions in one of two modes. In mode 0 each item is a String and is
 * shown in a text-only layout. In mode 1 each item is an InspirationWordBean and is shown with a
 * title, a category name and a cover image. The mode and the data are always replaced together
 * through notifyData, because every bind casts items to the type that the mode expects.
 */
package com.torleza.uliaobao.Adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torleza.uliaobao.Bean.InspirationWordBean;
import com.torleza.uliaobao.R;
import com.squareup.picasso.Picasso;

import java.util.LinkedList;

/**
 * @describe 布单联想列表适配器
 */

public class AssociateAdapter<T> extends BaseAdapter {

    private LinkedList<T> mDatas;
    /**
     * The mode decides both the cast applied to each item and which of the two layouts is visible.
     * It must agree with the element type of mDatas, or the casts throw ClassCastException.
     */
    private int mSelectType = 0;
    private Context mCtx;

    public AssociateAdapter(Context mCtx, LinkedList<T> list, int selectType) {
        mDatas = list;
        mSelectType = selectType;
        this.mCtx = mCtx;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view shows no rows and never calls getView on
        // it.
        return mDatas != null && mDatas.size() > 0 ? mDatas.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // The cast depends only on the mode. A mode other than 0 treats the item as an
        // InspirationWordBean.
        return mSelectType == 0 ? (String) mDatas.get(position) : (InspirationWordBean) mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        AssociateViewHolder holder;
        if (null == convertView) {
            convertView = LayoutInflater.from(mCtx).inflate(R.layout.search_fabric_associate_lv_item, null);
            holder = new AssociateViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (AssociateViewHolder) convertView.getTag();
        }

        // Each branch sets both layouts' visibility, because a recycled row may last have been
        // bound in the other mode. A mode other than 0 or 1 sets neither layout and leaves the row
        // as it was.
        if (mSelectType == 0) {
            holder.fabricLayout.setVisibility(View.VISIBLE);
            holder.inspirationLayout.setVisibility(View.GONE);
            String bean = (String) mDatas.get(position);
            holder.contentText.setText(bean);
        } else if (mSelectType == 1) {
            holder.fabricLayout.setVisibility(View.GONE);
            holder.inspirationLayout.setVisibility(View.VISIBLE);
            InspirationWordBean bean = (InspirationWordBean) mDatas.get(position);
            if (bean != null) {
                holder.titleText.setText(bean.getTitle());
                holder.typeText.setText(bean.getCategoryName());
                String img = bean.getCoverPic();
                if (!TextUtils.isEmpty(img)) {
                    // Every "_400" in the cover URL is swapped for "_200" before loading.
                    Picasso.with(mCtx).load(img.replace("_400", "_200")).fit().placeholder(R.drawable.t_default_70_40).into(holder.image);
                } else {
                    // Any load still pending on this recycled ImageView is cancelled, so it cannot
                    // later overwrite the placeholder.
                    Picasso.with(mCtx).cancelRequest(holder.image);
                    holder.image.setImageResource(R.drawable.t_default_70_40);
                }
            }
        }
        return convertView;
    }

    /**
     * The mode is set before notifyDataSetChanged, so the redraw already uses the new casts for
     * the new list.
     */
    public void notifyData(LinkedList<T> list, int selectType) {
        mSelectType = selectType;
        mDatas = list;
        AssociateAdapter.this.notifyDataSetChanged();
    }


    class AssociateViewHolder {
        private RelativeLayout fabricLayout;
        private TextView contentText;
        private LinearLayout inspirationLayout;
        private ImageView image;
        private TextView titleText;
        private TextView typeText;

        public AssociateViewHolder(View v) {
            fabricLayout = (RelativeLayout) v.findViewById(R.id.type_fabric_rlyt);
            contentText = (TextView) v.findViewById(R.id.content_tv);
            inspirationLayout = (LinearLayout) v.findViewById(R.id.type_inspiration_llyt);
            image = (ImageView) v.findViewById(R.id.img_iv);
            titleText = (TextView) v.findViewById(R.id.tltle_tv);
            typeText = (TextView) v.findViewById(R.id.type_tv);
        }
    }
}
