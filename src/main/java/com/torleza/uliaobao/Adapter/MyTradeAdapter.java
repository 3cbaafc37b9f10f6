/*
 * Binds a list of order beans to ListView rows, reusing each inflated row through a view holder
 * kept in the row's tag. getView fills the texts, units and images from the bean at the given
 * position. It then picks a status label, a colour and one of two row layouts. That choice depends
 * on the order status string, the global MyApplication.flagG, and the designer and fabricDel
 * strings given to the constructor. setDesignerVisible and setFabicDelVisible resize the mask and
 * content frames; only setFabicDelVisible shows the price-change button. dataChage swaps in a
 * whole new backing list and asks the list to redraw.
 */
package com.torleza.uliaobao.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torleza.uliaobao.Activity.Trade.AlterOrderFormPriceActivity;
import com.torleza.uliaobao.Application.MyApplication;
import com.torleza.uliaobao.Bean.MyTreadListBean;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Util.CircleTransform;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class MyTradeAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<MyTreadListBean> list;
    /**
     * Holds the bean of the row being bound; every getView call overwrites it, so it means
     * something only within one getView pass.
     */
    private MyTreadListBean bean;
    private LayoutInflater inflater;
    /**
     * Only its equality with "1" matters, and only for status "10" rows. There it keeps the short
     * layout and, for product type "1", picks the alternate label instead of the pending-payment
     * one.
     */
    private final String mDesigner;
    /**
     * Only its equality with "2" matters, checked for status "10" rows when mDesigner is not "1".
     * Rows whose product type is not "1" then get the taller layout with the price-change button.
     */
    private final String mFabicDel;

    /**
     * Keeps the caller's list reference as given, so later changes the caller makes to that list
     * appear after notifyDataSetChanged. One inflater is created here and serves every row.
     */
    public MyTradeAdapter(Context context, ArrayList<MyTreadListBean> list, String designer, String fabicDel) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
        mDesigner = designer;
        mFabicDel = fabicDel;
    }

    @Override
    public int getCount() {
        // A null list, from the constructor or from dataChage, makes this throw
        // NullPointerException.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids do not stay attached to an order when the list
        // changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MyTradeViewHolder holder;
        if (convertView == null) {

            // Inflated with a null parent, so the layout_ attributes on the XML root have no
            // parent to resolve against.
            convertView = inflater.inflate(R.layout.z_item_playlist, null);
            holder = new MyTradeViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // A recycled row arrives with the text, images and visibility left from its previous
            // position; the code below overwrites them for the current bean.
            holder = (MyTradeViewHolder) convertView.getTag();
        }
        if (list.size() > 0) {

            bean = list.get(position);

            // A non-empty AI picture name is put in front of the title and turns on the flower
            // icon. For example, name "A" and title "B" display "AB", and a null or empty name
            // shows just "B".
            if (bean.getAiPicName() != null && bean.getAiPicName().length() > 0) {
                holder.flowerImage.setVisibility(View.VISIBLE);
                holder.productName.setText(bean.getAiPicName() + bean.getsTitle());
            } else {
                holder.flowerImage.setVisibility(View.GONE);
                holder.productName.setText(bean.getsTitle());
            }
            // The order amount and the starting price are shown as the bean's raw strings, with
            // their units set just below.
            holder.amount.setText(bean.getsOrderAmount());
            holder.amount2.setText(bean.getiPriceFrom());
            // Product type "1" gets fixed unit labels and shows the card and empty text views. Any
            // other type hides those views and takes both unit labels from the bean.
            if ("1".equals(bean.getiProductType())) {
                holder.cardText.setVisibility(View.VISIBLE);
                holder.emptyText.setVisibility(View.VISIBLE);
                holder.amountUnit.setText("件");
                holder.priceUnit.setText("元/件");
            } else {
                holder.cardText.setVisibility(View.GONE);
                holder.emptyText.setVisibility(View.GONE);
                holder.amountUnit.setText(bean.getiAmountUnit());
                holder.priceUnit.setText(bean.getsPriceUnit());
            }

            // The total fee is shown unformatted after a yen sign, e.g. "12.5" becomes "¥12.5".
            holder.moneyAmount.setText("¥" + bean.getsTotalFee());
            holder.timeText.setText(bean.getdCreateTime());

            // flagG chooses the row header. When set, the row shows the shop name and a
            // round-cropped avatar. Otherwise the avatar views are hidden and the encoded order id
            // is shown beside the order-number label.
            if (MyApplication.flagG) {
                holder.companyName.setText(bean.getsShopName());
                if (bean.getsAvatar() != null && !bean.getsAvatar().equals("")) {
                    // fit() scales the picture to the laid-out ImageView size, CircleTransform
                    // crops it round, and the default drawable shows while loading.
                    Picasso.with(context).load(bean.getsAvatar()).fit()
                            .placeholder(R.drawable.moren)
                            .transform(new CircleTransform())
                            .into(holder.playImage);
                } else {
                    // A null or empty avatar path starts no load and shows the default drawable
                    // directly.
                    holder.playImage.setImageResource(R.drawable.moren);
                }
            } else {
                holder.playImage.setVisibility(View.GONE);
                holder.playImageBack.setVisibility(View.GONE);
                holder.orderNum.setVisibility(View.VISIBLE);
                holder.companyName.setText(bean.getiEncodeOrderId());
            }

            // The status is compared as a string, so only the exact texts "1" to "10" match. Any
            // other value leaves the label, colour and layout as the recycled row had them.
            switch (bean.getiOrderStatus()) {
                case "1":
                    // Status "1" is the only case whose label and colour depend on flagG.
                    if (MyApplication.flagG) {
                        holder.stateText.setText("已付款");
                        holder.stateText.setTextColor(context.getResources().getColor(R.color.blue_theme));
                    } else {
                        holder.stateText.setText("待处理");
                        holder.stateText.setTextColor(Color.parseColor("#ff7e00"));
                    }
                    setDesignerVisible(holder.shelterLayout, holder.contentLayout, holder.lineImage, holder.alterPriceLayout);
                    break;
                case "2":
                    holder.stateText.setText("已发货");
                    holder.stateText.setTextColor(context.getResources().getColor(R.color.blue_theme));
                    setDesignerVisible(holder.shelterLayout, holder.contentLayout, holder.lineImage, holder.alterPriceLayout);
                    break;
                case "3":
                    holder.stateText.setText("退货中");
                    holder.stateText.setTextColor(Color.parseColor("#ff7e00"));
                    setDesignerVisible(holder.shelterLayout, holder.contentLayout, holder.lineImage, holder.alterPriceLayout);
                    break;
                case "4":
                    holder.stateText.setText("冻结中");
                    holder.stateText.setTextColor(Color.parseColor("#ff7e00"));
                    setDesignerVisible(holder.shelterLayout, holder.contentLayout, holder.lineImage, holder.alterPriceLayout);
                    break;
                case "5":
                    holder.stateText.setText("已取消");
                    holder.stateText.setTextColor(Color.parseColor("#ff0000"));
                    setDesignerVisible(holder.shelterLayout, holder.contentLayout, holder.lineImage, holder.alterPriceLayout);
                    break;
                case "6":
                    holder.stateText.setText("已关闭");
                    holder.stateText.setTextColor(Color.parseColor("#ff0000"));
                    setDesignerVisible(holder.shelterLayout, holder.contentLayout, holder.lineImage, holder.alterPriceLayout);
                    break;
                case "7":
                    holder.stateText.setText("已完成");
                    holder.stateText.setTextColor(context.getResources().getColor(R.color.blue_theme));
                    setDesignerVisible(holder.shelterLayout, holder.contentLayout, holder.lineImage, holder.alterPriceLayout);
                    break;
                case "8":
                    holder.stateText.setText("已退款");
                    holder.stateText.setTextColor(Color.parseColor("#ff8b32"));
                    setDesignerVisible(holder.shelterLayout, holder.contentLayout, holder.lineImage, holder.alterPriceLayout);
                    break;
                case "9":
                    holder.stateText.setText("已打款");
                    holder.stateText.setTextColor(Color.parseColor("#ff8b32"));
                    setDesignerVisible(holder.shelterLayout, holder.contentLayout, holder.lineImage, holder.alterPriceLayout);
                    break;
                // Status "10" is the only case that can show the price-change button. Designer
                // mode "1" always gets the short layout. In fabricDel mode "2", product type "1"
                // gets the short layout and any other type the tall one.
                case "10":
                    if ("1".equals(bean.getiProductType()) && "1".equals(mDesigner)) {
                        holder.stateText.setText("免费索取");//status为 免费索取 时： 显示免费索取，设计师端，虚拟卡状态。
                    } else {
                        holder.stateText.setText("待支付");
                    }
                    holder.stateText.setTextColor(Color.parseColor("#ff0000"));
                    if ("1".equals(mDesigner)) {

                        setDesignerVisible(holder.shelterLayout, holder.contentLayout, holder.lineImage, holder.alterPriceLayout);
                    } else if ("2".equals(mFabicDel)) {
                        // Reads the same element already held in bean, since bean was set from
                        // list.get(position) above.
                        if ("1".equals(list.get(position).getiProductType())) {
                            setDesignerVisible(holder.shelterLayout, holder.contentLayout, holder.lineImage, holder.alterPriceLayout);
                        } else {
                            setFabicDelVisible(holder.shelterLayout, holder.contentLayout, holder.lineImage, holder.alterPriceLayout);
                        }
                    }
                    // The SKU status is applied after the mode choice. "3" shows the mask and
                    // forces the short layout. "4" hides the mask and keeps whatever layout was
                    // chosen above, and other values change nothing.
                    if ("3".equals(bean.getSkuStatus())) {
                        holder.shelterLayout.setVisibility(View.VISIBLE);
                        setDesignerVisible(holder.shelterLayout, holder.contentLayout, holder.lineImage, holder.alterPriceLayout);
                    } else if ("4".equals(bean.getSkuStatus())) {
                        holder.shelterLayout.setVisibility(View.GONE);
                    }
                    break;
            }
            if (bean.getsImgPath1() != null && bean.getsImgPath1().length() > 0) {
                // Every "_400" in the path becomes "_200" before loading, e.g. "a_400.jpg" loads
                // "a_200.jpg". An empty or null path shows the default drawable without a load.
                String url = bean.getsImgPath1().replace("_400", "_200");
                Picasso.with(context).load(url).placeholder(R.drawable.t_defult158_158).into(holder.fabricImage);
            } else {
                holder.fabricImage.setImageResource(R.drawable.t_defult158_158);
            }

            // A new listener replaces the old one on each bind. It reads the order id, total fee
            // and logistics fee from the list field when clicked, so a list swapped by dataChage
            // after binding supplies the values for that position.
            if (holder.alterPriceLayout != null) {
                holder.alterPriceLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, AlterOrderFormPriceActivity.class);
                        intent.putExtra("OrderId", list.get(position).getiOrderId());
                        intent.putExtra("sTotalFee", list.get(position).getsTotalFee());
                        intent.putExtra("logisticsFee", list.get(position).getiLogisticsFee());
                        context.startActivity(intent);
                    }
                });
            }
        }
        return convertView;
    }

    /**
     * Gives the row the tall layout: both frames take their heights from the fabicDel dimension
     * resources, and the divider line and price-change button become visible. The heights are
     * written back through setLayoutParams so the frames are measured again.
     */
    private void setFabicDelVisible(FrameLayout shelterLayout, FrameLayout contentLayout, ImageView lineImage, RelativeLayout alterPriceLayout) {
        ViewGroup.LayoutParams layoutParams = shelterLayout.getLayoutParams();
        layoutParams.height = context.getResources().getDimensionPixelOffset(R.dimen.fabicDel_shelt_height);
        shelterLayout.setLayoutParams(layoutParams);
        ViewGroup.LayoutParams layoutParams1 = contentLayout.getLayoutParams();
        layoutParams1.height = context.getResources().getDimensionPixelOffset(R.dimen.fabicDel_content_height);
        contentLayout.setLayoutParams(layoutParams1);
        lineImage.setVisibility(View.VISIBLE);
        alterPriceLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Counterpart of setFabicDelVisible: it hides the divider and the price-change button and sets
     * both frames to the designer dimension heights.
     */
    private void setDesignerVisible(FrameLayout shelterLayout, FrameLayout contentLayout, ImageView lineImage, RelativeLayout alterPriceLayout) {
        lineImage.setVisibility(View.GONE);
        alterPriceLayout.setVisibility(View.GONE);
        ViewGroup.LayoutParams layoutParams = shelterLayout.getLayoutParams();
        layoutParams.height = context.getResources().getDimensionPixelOffset(R.dimen.designer_shelt_height);
        shelterLayout.setLayoutParams(layoutParams);
        ViewGroup.LayoutParams layoutParams1 = contentLayout.getLayoutParams();
        layoutParams1.height = context.getResources().getDimensionPixelOffset(R.dimen.designer_content_height);
        contentLayout.setLayoutParams(layoutParams1);
    }

    /**
     * Adopts the given list reference as the backing data and redraws; a null argument is stored
     * as is.
     */
    public void dataChage(ArrayList<MyTreadListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Caches the row's child views so findViewById runs once per inflated row rather than on every
     * bind.
     */
    class MyTradeViewHolder {
        private FrameLayout shelterLayout;//蒙版
        private FrameLayout contentLayout;//整个item
        ImageView playImage;
        ImageView playImageBack;
        TextView orderNum;
        TextView companyName;
        ImageView fabricImage;
        TextView productName;
        TextView amount;
        TextView amountUnit;
        TextView amount2;
        TextView priceUnit;
        TextView moneyAmount;
        TextView stateText;
        TextView timeText;
        private TextView cardText;
        private TextView emptyText;
        private ImageView lineImage;
        private RelativeLayout alterPriceLayout;
        private ImageView flowerImage;

        public MyTradeViewHolder(View view) {

            shelterLayout = (FrameLayout) view.findViewById(R.id.flyt_shelt);
            contentLayout = (FrameLayout) view.findViewById(R.id.flyt_content);
            // The mask frame is drawn at 90% opacity; this runs once, when the row is first
            // inflated.
            shelterLayout.setAlpha(0.9f);

            playImage = (ImageView) view.findViewById(R.id.z_item_play_image);
            playImageBack = (ImageView) view.findViewById(R.id.z_item_play_image_back);
            orderNum = (TextView) view.findViewById(R.id.z_item_order_num);

            companyName = (TextView) view.findViewById(R.id.z_item_play_company);

            fabricImage = (ImageView) view.findViewById(R.id.z_item_play_frabic_image);
            productName = (TextView) view.findViewById(R.id.z_item_play_name);
            amount = (TextView) view.findViewById(R.id.z_item_play_number);

            amountUnit = (TextView) view.findViewById(R.id.z_item_play_unit);

            amount2 = (TextView) view.findViewById(R.id.z_item_play_number2);

            priceUnit = (TextView) view.findViewById(R.id.z_item_play_unit2);
            moneyAmount = (TextView) view.findViewById(R.id.z_item_play_money_number);
            stateText = (TextView) view.findViewById(R.id.z_item_play_state);
            timeText = (TextView) view.findViewById(R.id.z_item_play_time);
            cardText = (TextView) view.findViewById(R.id.tv_item_play_card);
            emptyText = (TextView) view.findViewById(R.id.tv_item_play_empty);
            lineImage = (ImageView) view.findViewById(R.id.line_playlist);
            alterPriceLayout = (RelativeLayout) view.findViewById(R.id.alter_price_rlyt);
            flowerImage = (ImageView) view.findViewById(R.id.iv_flower);
        }
    }


}
