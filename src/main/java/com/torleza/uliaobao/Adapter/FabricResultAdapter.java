/*
 * Binds fabric search results to grid cells. Each cell shows a thumbnail, a title, an optional
 * sample price, the store name, status icons and up to four activity tags. getView inflates a cell
 * once and caches its views in a ResultHolder stored as the view's tag. On every call, including
 * for recycled cells, it refills those views from the bean at the given position. The
 * constructor's flag shows or hides the price block for the whole adapter, and dataChange swaps in
 * a new list and redraws. Tapping the shop area opens the store detail screen with the store id,
 * and tapping the rest of the cell opens fabric details with the SKU id.
 */
package com.torleza.uliaobao.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torleza.uliaobao.Activity.Designer.FabricDetails;
import com.torleza.uliaobao.Activity.Fabricdealer.ShowShopDetailActivity;
import com.torleza.uliaobao.Bean.SelectFrabicResultBean;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Util.ToastUtil;
import com.squareup.picasso.Picasso;

import java.util.LinkedList;

public class FabricResultAdapter extends BaseAdapter {

    /**
     * Must be an Activity: the holder reads the window's display metrics through it, and the click
     * handlers start activities with it.
     */
    private Activity context;
    private LinkedList<SelectFrabicResultBean> list;
    /**
     * When true, every cell shows the sample price and its unit; when false, both are hidden.
     */
    private boolean flage = false;

    public FabricResultAdapter(Activity context, LinkedList<SelectFrabicResultBean> list,boolean flage) {
        this.flage=flage;
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public SelectFrabicResultBean getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are just positions, so they change whenever the list is replaced or reordered.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ResultHolder holder = null;
        if (convertView == null) {
            // Inflating against the parent with attachToRoot false lets the grid's layout params
            // apply while leaving attachment to the adapter view.
            convertView = LayoutInflater.from(context).inflate(R.layout.fabric_result_gv_item, viewGroup, false);
            holder = new ResultHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ResultHolder) convertView.getTag();
        }
        // Any exception while binding is printed and swallowed, so a malformed bean leaves the
        // cell partly filled instead of ending the bind; the click listeners below are still
        // attached.
        try {
            if (list.size() > 0) {
                SelectFrabicResultBean bean = list.get(position);
                if (bean.getImagePaths() != null && bean.getImagePaths().length() > 0){
                    // Every "_400" in the path becomes "_200"; for example, "a_400.jpg" loads
                    // "a_200.jpg".
                    String ss=bean.getImagePaths().replace("_400","_200");
                    Picasso.with(context).load(ss).fit().placeholder(R.drawable.t_defult450_450).into(holder.pictureView);
                } else {
                    // Cancelling first stops a load that an earlier row started for this recycled
                    // ImageView from landing after the default image is set.
                    Picasso.with(context).cancelRequest(holder.pictureView);
                    holder.pictureView.setImageResource(R.drawable.t_defult450_450);
                }
                if (flage) {
                    holder.priceView.setVisibility(View.VISIBLE);
                    holder.priceUnitView.setVisibility(View.VISIBLE);
                    holder.priceView.setText("¥" + bean.getSamplePrice());
                    // Only the piece after the first slash is kept: "元/米" gives "/米", a unit with
                    // no slash such as "米" also gives "/米", and "元/" gives just "/" because split
                    // drops the trailing empty piece.
                    if (bean.getSamplePriceUnitName().contains("/")) {
                        String[] split = bean.getSamplePriceUnitName().split("[/]");
                        holder.priceUnitView.setText("/" + (split.length > 1 ? split[1] : ""));
                    } else {
                        holder.priceUnitView.setText("/" + bean.getSamplePriceUnitName());
                    }
                }else{
                    holder.priceView.setVisibility(View.GONE);
                    holder.priceUnitView.setVisibility(View.GONE);
                }
                holder.titleView.setText(bean.getFabricTitle());
                // isMine, verify and sign are each compared as strings against "1"; any other
                // value, null included, hides the matching icon.
                if ("1".equals(list.get(position).getIsMine())) {
                    holder.myFabricIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.myFabricIcon.setVisibility(View.GONE);
                }
                // A null or empty status and the status "4" both hide the gloss icon; any other
                // non-empty status shows it.
                if (bean.getStatus() != null && bean.getStatus().length() > 0) {
                    if ("4".equals(bean.getStatus())) {
                        holder.glossIcon.setVisibility(View.GONE);
                    } else {
                        holder.glossIcon.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.glossIcon.setVisibility(View.GONE);
                }
                // All four tags are hidden before the nested checks, so a recycled cell never
                // keeps tags from a previous row. With labels ["a","b"], only tags 1 and 2 become
                // visible, and labels past the fourth are ignored.
                if (list.get(position).getLabels() != null &&list.get(position).getLabels().size()>0) {
                    holder.activityTag1.setVisibility(View.GONE);
                    holder.activityTag2.setVisibility(View.GONE);
                    holder.activityTag3.setVisibility(View.GONE);
                    holder.activityTag4.setVisibility(View.GONE);
                    if (list.get(position).getLabels().size() > 0) {
                        holder.activityTag1.setVisibility(View.VISIBLE);
                        holder.activityTag1.setText(list.get(position).getLabels().get(0));
                        if (list.get(position).getLabels().size() > 1) {
                            holder.activityTag2.setVisibility(View.VISIBLE);
                            holder.activityTag2.setText(list.get(position).getLabels().get(1));
                            if (list.get(position).getLabels().size() > 2) {
                                holder.activityTag3.setVisibility(View.VISIBLE);
                                holder.activityTag3.setText(list.get(position).getLabels().get(2));
                               if (list.get(position).getLabels().size() > 3) {
                                holder.activityTag4.setVisibility(View.VISIBLE);
                                holder.activityTag4.setText(list.get(position).getLabels().get(3));
                                  }
                               }
                             }
                    }
                } else {
                    holder.activityTag1.setVisibility(View.GONE);
                    holder.activityTag2.setVisibility(View.GONE);
                    holder.activityTag3.setVisibility(View.GONE);
                    holder.activityTag4.setVisibility(View.GONE);
                }
                if ("1".equals(list.get(position).getVerify())) {
                    holder.authIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.authIcon.setVisibility(View.GONE);
                }
                if ("1".equals(list.get(position).getSign())) {
                    holder.signedIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.signedIcon.setVisibility(View.GONE);
                }
                holder.shopNameView.setText(list.get(position).getStoreName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Listeners are reattached on every bind and call list.get(position) at click time, so
        // they read whatever list dataChange last installed.
        holder.lookShopLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null or empty store id shows a toast instead of opening the store screen.
                if (list.get(position).getStoreId() != null && list.get(position).getStoreId().length() > 0) {
                    Intent intent = new Intent(context, ShowShopDetailActivity.class);
                    intent.putExtra("shopId", list.get(position).getStoreId());
                    context.startActivity(intent);
                } else {
                    ToastUtil.showToast(context, "此店铺不存在");
                }
            }
        });
        // Taps on lookShopLayout are handled by its own listener above; this one covers the rest
        // of the cell and opens details keyed by SKU id.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到面料详情页面
                Intent intent = new Intent(context, FabricDetails.class);
                intent.putExtra("iFabricID", list.get(position).getSkuId());
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Stores the given list reference rather than a copy, then redraws all visible cells.
     */
    public void dataChange(LinkedList<SelectFrabicResultBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * An inner, non-static class, so it can reach the adapter's Activity for display metrics; one
     * is built per inflated cell.
     */
    class ResultHolder {
        ImageView pictureView;
        TextView titleView;
        TextView priceView;
        ImageView glossIcon;
        ImageView myFabricIcon;
        TextView priceUnitView;
        private TextView shopNameView;
        private ImageView signedIcon;
        private ImageView authIcon;
        private TextView activityTag1;
        private TextView activityTag2;
        private TextView activityTag3;
        private TextView activityTag4;
        private RelativeLayout lookShopLayout;
        private RelativeLayout imageContainer;

        public ResultHolder(View itemView) {
            shopNameView = (TextView) itemView.findViewById(R.id.tv_shopname);
            authIcon = (ImageView) itemView.findViewById(R.id.iv_renzheng);
            signedIcon = (ImageView) itemView.findViewById(R.id.iv_qianyue);
            activityTag1 = (TextView) itemView.findViewById(R.id.tv_huodong1);
            activityTag2 = (TextView) itemView.findViewById(R.id.tv_huodong2);
            activityTag3 = (TextView) itemView.findViewById(R.id.tv_huodong3);
            activityTag4 = (TextView) itemView.findViewById(R.id.tv_huodong4);
            lookShopLayout = (RelativeLayout) itemView.findViewById(R.id.rl_look_shop);
            pictureView = (ImageView) itemView.findViewById(R.id.frabic_sencond_iamge);
            imageContainer = (RelativeLayout) itemView.findViewById(R.id.rel_image_rel);
            myFabricIcon = (ImageView) itemView.findViewById(R.id.myfabric);
            glossIcon = (ImageView) itemView.findViewById(R.id.iv_qiangguang);
             DisplayMetrics dm = new DisplayMetrics();
            context.getWindowManager().getDefaultDisplay().getMetrics(dm);
            // The picture height is half the screen width minus 30 pixels; for example, a
            // 1080-pixel-wide screen gives 510.
            int widthPixels = (dm.widthPixels / 2 - 30);
            // The cast assumes the picture's parent in the item layout is a RelativeLayout.
            RelativeLayout.LayoutParams iparams = (RelativeLayout.LayoutParams) pictureView.getLayoutParams();
            iparams.height = widthPixels;
            pictureView.setLayoutParams(iparams);
            titleView = (TextView) itemView.findViewById(R.id.itme_image_title);
            Log.e("高度", titleView.getHeight() + "++");
            priceView = (TextView) itemView.findViewById(R.id.item_numberitem_number);
            priceUnitView = (TextView) itemView.findViewById(R.id.item_uner);

        }
    }
}
