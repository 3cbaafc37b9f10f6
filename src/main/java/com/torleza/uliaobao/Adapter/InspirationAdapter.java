/*
 * Binds a list of trend entries to list rows, each with a category title, a caption, a cover image
 * and a horizontal strip of fabrics. getView reuses rows through InspirationViewHolder, which
 * sizes the cover and gives the strip a horizontal layout manager once per inflated row. On each
 * bind it builds a new InspirationFabricAdapter from the entry's fabrics plus one blank trailing
 * entry. Tapping the cover or any fabric logs an analytics event and opens AdSubjectH5Share with
 * the same extras for that trend. setDataChange swaps the backing list, and the click handlers
 * read the list when tapped, so they see the newest list.
 */
package com.torleza.uliaobao.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torleza.uliaobao.Activity.User.AdSubjectH5Share;
import com.torleza.uliaobao.Application.AnalyticsHelper;
import com.torleza.uliaobao.Application.MyApplication;
import com.torleza.uliaobao.Bean.HomePageTrendBean;
import com.torleza.uliaobao.Bean.InspirationFabricBean;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.View.CustomView.RecyclableImageView;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.LinkedList;

public class InspirationAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private LinkedList<HomePageTrendBean> list;
    private Context context;
    /**
     * Holds only the fabric adapter created by the latest getView call, not one per row.
     */
    private InspirationFabricAdapter adapter;
    /**
     * Holds whichever entry getView bound last; every call overwrites it, so it is not tied to any
     * row.
     */
    private HomePageTrendBean bean;

    public InspirationAdapter(Context context, LinkedList<HomePageTrendBean> list) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.list = list;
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
        // A row is inflated only when the list view passes no recycled view; otherwise the holder
        // stored in the tag supplies the cached child views.
        InspirationViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.h_inspiration_lv_item, parent, false);
            holder = new InspirationViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (InspirationViewHolder) convertView.getTag();
        }

        //绑定数据
        bean = list.get(position);
        if (bean != null) {
            try {
                // Four fixed category ids each select their own title text; any other id falls to
                // the last title.
                if (bean.getCategoryId() == 380) {
                    holder.titleView.setText("达人街拍");
                } else if (bean.getCategoryId() == 381) {
                    holder.titleView.setText("国际秀场");
                } else if (bean.getCategoryId() == 382) {
                    holder.titleView.setText("品牌热卖");
                } else if (bean.getCategoryId() == 383) {
                    holder.titleView.setText("经典款");
                } else {
                    holder.titleView.setText("买手推荐");
                }

                holder.memoView.setText(bean.getTitle());
                String photoUrl = bean.getCoverPic();
                // An empty cover URL skips loading, so a recycled row keeps the image it showed
                // before.
                if (photoUrl.length() > 0) {
                    Picasso.with(context).load(photoUrl).placeholder(R.drawable.h_inspiration_default).into(holder.coverView);
                }

                // The blank entry has an empty title, image path and inventory and sku id 0; it
                // goes after the real fabrics, so three fabrics give the strip four items.
                InspirationFabricBean emptyBean = new InspirationFabricBean();
                emptyBean.setFabricTitle("");
                emptyBean.setSkuId(0);
                emptyBean.setImagePaths("");
                emptyBean.setInventory("");

                LinkedList<InspirationFabricBean> emptyList = new LinkedList<>();
                emptyList.clear();
                emptyList.addAll(bean.getFabrics());
                emptyList.add(emptyBean);

                // A new adapter is made on every bind, so a recycled row never keeps the previous
                // entry's fabrics.
                adapter = new InspirationFabricAdapter(context, emptyList);
                holder.recyclerView.setAdapter(adapter);
                // The listener captures position rather than the bean and looks the entry up again
                // when tapped.
                holder.coverView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(context, AdSubjectH5Share.class);
                        int trendId = list.get(position).getTrendId();
                        HashMap<String,String> hashMap = new HashMap<>();
                        hashMap.put("inspiration_id",trendId+"");
                        AnalyticsHelper.onEventWithParams(context,"inspirationPage",hashMap);
                        // The page URL ends in the trend id, and the same id is sent as
                        // inspiration_id in the analytics event above.
                        i.putExtra("AdUrl", "http://www.fabricshop.example/s/trendTopic/" + trendId);
                        i.putExtra("AdTitle", list.get(position).getTitle());
                        if (list.get(position) != null) {
                            i.putExtra("categoryId", list.get(position).getCategoryId());
                        }
                        i.putExtra("inspirationFlag", true);
                        // NEW_TASK lets startActivity run from a context that is not an Activity.
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.putExtra("shareTrend",true);
                        i.putExtra("shareImageUrl",list.get(position).getCoverPic());
                        context.startActivity(i);
                    }
                });

                // Does the same as the cover tap; fabricTitle is not read, so every fabric in the
                // strip opens the same trend page.
                adapter.setOnFabricClickListener(new InspirationFabricAdapter.OnFabricClickListener() {
                    @Override
                    public void onFabricClick(View view, String fabricTitle) {
                        Intent i = new Intent(context, AdSubjectH5Share.class);
                        int trendId = list.get(position).getTrendId();
                        HashMap<String,String> hashMap = new HashMap<>();
                        hashMap.put("inspiration_id",trendId+"");
                        AnalyticsHelper.onEventWithParams(context,"inspirationPage",hashMap);
                        i.putExtra("AdUrl", "http://www.fabricshop.example/s/trendTopic/" + trendId);
                        i.putExtra("AdTitle", list.get(position).getTitle());
                        if (list.get(position) != null) {
                            i.putExtra("categoryId", list.get(position).getCategoryId());
                        }
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.putExtra("inspirationFlag", true);
                        i.putExtra("shareTrend",true);
                        i.putExtra("shareImageUrl",list.get(position).getCoverPic());
                        context.startActivity(i);
                    }
                });
            } catch (Exception e) {
                // Any exception while binding is printed and swallowed, and the row is returned
                // with whatever was set before the failure.
                e.printStackTrace();
            }
        }
        return convertView;
    }

    /**
     * Replaces the list reference without copying it, then asks the list view to rebind the
     * visible rows.
     */
    public void setDataChange(LinkedList<HomePageTrendBean> mList) {
        this.list = mList;
        notifyDataSetChanged();
    }

    /**
     * Inner, non-static class, so it can use the adapter's context for the layout manager.
     */
    class InspirationViewHolder {
        private TextView titleView;
        private TextView memoView;
        private RecyclableImageView coverView;
        private RecyclerView recyclerView;

        public InspirationViewHolder(View view) {
            titleView = (TextView) view.findViewById(R.id.tv_title);
            memoView = (TextView) view.findViewById(R.id.tv_memo);
            coverView = (RecyclableImageView) view.findViewById(R.id.iv);
            recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);

            LinearLayoutManager manager = new LinearLayoutManager(context);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(manager);

            // The cover spans the default width at a 1.75:1 ratio; a default width of 1080 gives a
            // height of (int)(1080 / 1.75) = 617. The cast requires the cover's parent to be a
            // RelativeLayout.
            android.widget.RelativeLayout.LayoutParams scaleParams = (RelativeLayout.LayoutParams) coverView.getLayoutParams();
            scaleParams.height = (int) (MyApplication.defaultWidth * 1.0 / 1.75);
            scaleParams.width = MyApplication.defaultWidth;
            coverView.setLayoutParams(scaleParams);
        }
    }
}
