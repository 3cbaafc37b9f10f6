/*
 * Binds order and account messages to list rows and routes a tap on a row to a screen chosen by
 * the message's type and jump type. getView reuses rows through MessageOrderViewHolder and formats
 * the time the same way as the activity messages. It then styles the row by type: types "2" and
 * "3" get fixed icons and no mask, and every other type gets the mask and a cover image. The click
 * handler reads the entry from the list field at click time, so after setDataChange a tap resolves
 * against the new list.
 */
package com.torleza.uliaobao.Adapter;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torleza.uliaobao.Activity.Fabricdealer.EditFabricActivity;
import com.torleza.uliaobao.Activity.Trade.MyTeadeListviewActivity;
import com.torleza.uliaobao.Activity.User.myBuyState;
import com.torleza.uliaobao.Activity.User.userMyFabric;
import com.torleza.uliaobao.Activity.User.userMyMatching;
import com.torleza.uliaobao.Activity.Wallet.MyWalletActivity;
import com.torleza.uliaobao.Application.MyApplication;
import com.torleza.uliaobao.Bean.MessageOrderBean;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Util.CommonUtils;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class MessageOrderAdapter extends BaseAdapter {


    private LayoutInflater inflater;
    private ArrayList<MessageOrderBean> list;
    private Context context;
    private MessageOrderBean bean;
    private String intentType = "";

    public MessageOrderAdapter(Context context, ArrayList<MessageOrderBean> list, String intentType) {
        this.context = context;
        this.intentType = intentType;
        this.inflater = LayoutInflater.from(context);
        // A null list becomes an empty one, so getCount returns 0.
        if (list != null) this.list = list;
        else this.list = new ArrayList<MessageOrderBean>();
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
        MessageOrderViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.w_item_messageorder, null);
            holder = new MessageOrderViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MessageOrderViewHolder) convertView.getTag();
        }

        bean = list.get(position);
        String createTime = bean.getCreateTime();

        // A null createTime leaves the time view as it was, so a recycled row can keep an older
        // time.
        if (null != createTime) {
            String timeString = CommonUtils.formatRelativeDate(createTime, "yyyy-MM-dd HH:mm:ss");
            SpannableString sp;
            // When the relative text contains 天, only the text before the first '*' is kept; the
            // raw time is then parsed again and its HH:mm appended, so a createTime ending in
            // 09:30:00 shows the relative part followed by 09:30.
            if (!timeString.contains("天")) {
                sp = new SpannableString(timeString);
            } else {
                String[] timeSplit = timeString.split("[*]");
                sp = new SpannableString(timeSplit[0]);
            }


            try {
                Date date = (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")).parse(createTime);
                SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
                holder.timeView.setText(sp + " " + dateFormat.format(date));
            } catch (ParseException e) {
                // A createTime that does not match the pattern leaves the time view unwritten.
                e.printStackTrace();
            }
        }

        // Each text field is written when non-null and cleared otherwise, so a recycled row drops its earlier text.
        if (bean.getTitle() != null) {
            holder.titleView.setText(bean.getTitle());
        } else {
            holder.titleView.setText("");
        }

        if (bean.getContent() != null) {
            holder.contentView.setText(bean.getContent());
        } else {
            holder.contentView.setText("");
        }

        if (bean.getExpressInfo() != null) {
            holder.memoView.setText(bean.getExpressInfo());
        } else {
            holder.memoView.setText("");
        }

        // Cancelling any pending load first keeps an earlier request from overwriting the fixed
        // icon or placeholder set below on a recycled row.
        Picasso.with(context).cancelRequest(holder.coverView);
        // Types are compared as strings with the constant first, so a null type falls to the last
        // branch.
        if ("2".equals(bean.getType())) {
            holder.coverView.setImageResource(R.drawable.list_income);
            holder.maskView.setVisibility(View.GONE);
            // Title and content colors are set in every branch, so a recycled row never keeps the
            // colors of its earlier type.
            holder.titleView.setTextColor(context.getResources().getColor(R.color.text_default));
            holder.contentView.setTextColor(context.getResources().getColor(R.color.statistics_title_tv));
        } else if ("3".equals(bean.getType())) {
            holder.coverView.setImageResource(R.drawable.list_expend);
            holder.maskView.setVisibility(View.GONE);
            holder.titleView.setTextColor(context.getResources().getColor(R.color.text_default));
            holder.contentView.setTextColor(context.getResources().getColor(R.color.statistics_title_tv));
        } else {
            holder.maskView.setVisibility(View.VISIBLE);
            holder.titleView.setTextColor(context.getResources().getColor(R.color.tint_orange_color));
            holder.contentView.setTextColor(context.getResources().getColor(R.color.text_default));
            // A non-empty path is tagged and loaded with every _400 replaced by _200, so x_400.jpg
            // loads as x_200.jpg; an empty path shows the default image directly.
            if (bean.getImgPath() != null && bean.getImgPath().length() > 0) {
                String photoUrl = bean.getImgPath();
                holder.coverView.setTag(photoUrl);
                String img = photoUrl.replace("_400", "_200");
                Picasso.with(context).load(img).fit().placeholder(R.drawable.t_defult150_150).into(holder.coverView);
            } else {
                holder.coverView.setImageResource(R.drawable.t_defult150_150);
            }
        }

        // A new listener is set on each bind and captures position, replacing the one left from
        // the row's earlier entry.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type "0": the target depends on MyApplication.userId and jumpType. A role
                // other than "1" or "2", or an empty jump type, does nothing.
                if ("0".equals(list.get(position).getType())) {
                    String jumpType = list.get(position).getJumpType();
                    //辅料商：1、2、3、4、5,设计师：9,10,11,12
                    if ("1".equals(MyApplication.userId)) {
                            //设计师消息
                        if (jumpType != null && jumpType.length() > 0) {
                            // For this role, jump types 9, 10 and 11 open the trade list in
                            // designer mode with the jump type passed on, and 12 opens myBuyState
                            // only when the message has a non-empty findId; other values do
                            // nothing.
                            if ("9".equals(jumpType) || "10".equals(jumpType) || "11".equals(jumpType)) {
                                Intent i = new Intent(context, MyTeadeListviewActivity.class);
                                i.putExtra("messageToDesOrderList", true);
                                i.putExtra("Designer", "1");
                                i.putExtra("jumpType", jumpType);
                                context.startActivity(i);
                            } else if ("12".equals(jumpType)) {
                                String findId = list.get(position).getFindId();
                                if (findId != null && findId.length() > 0) {
                                    Intent i = new Intent(context, myBuyState.class);
                                    i.putExtra("findId", findId);
                                    context.startActivity(i);
                                }
                            }
                        }

                    } else if ("2".equals(MyApplication.userId)) {
                        //商家消息
                        if (jumpType != null && jumpType.length() > 0) {
                            // For this role, jump types 1 to 4 open the trade list in business
                            // mode with the jump type passed on, and 5 opens userMyMatching;
                            // values such as 9 do nothing here.
                            if ("1".equals(jumpType) || "2".equals(jumpType) || "3".equals(jumpType) || "4".equals(jumpType)) {
                                Intent i = new Intent(context, MyTeadeListviewActivity.class);
                                i.putExtra("messageToBizOrderList", true);
                                i.putExtra("FabicDel", "2");
                                i.putExtra("jumpType", jumpType);
                                context.startActivity(i);
                            } else if ("5".equals(jumpType)) {
                                Intent i = new Intent(context, userMyMatching.class);
                                i.putExtra("messageToMatching", true);
                                context.startActivity(i);
                            }
                        }
                    }
                } else if ("1".equals(list.get(position).getType())) {
                    // Type "1" does not depend on the role: jump type 7 opens userMyFabric, and 8
                    // opens EditFabricActivity for the message's spuId only when it is non-empty;
                    // other jump types do nothing.
                    String jumpType = list.get(position).getJumpType();
                    if (jumpType != null && jumpType.length() > 0) {
                        if ("7".equals(jumpType)) {
                            Intent i = new Intent(context, userMyFabric.class);
                            i.putExtra("messageToFabricList", true);
                            context.startActivity(i);
                        } else if ("8".equals(jumpType)) {
                            String spuId = list.get(position).getSpuId();
                            if (spuId != null && spuId.length() > 0) {
                                Intent i = new Intent(context, EditFabricActivity.class);
                                i.putExtra("spu_id", spuId);
                                context.startActivity(i);
                            }
                        }
                    }
                } else if ("2".equals(list.get(position).getType())) {
                    // Types "2" and "3" both open the wallet; a type other than "0" to "3", or a
                    // null type, ignores the tap.
                    context.startActivity(new Intent(context, MyWalletActivity.class));
                } else if ("3".equals(list.get(position).getType())) {
                    context.startActivity(new Intent(context, MyWalletActivity.class));
                }
            }
        });

        return convertView;
    }

    /**
     * A null list is ignored; otherwise the list reference is replaced and the rows rebind.
     */
    public void setDataChange(ArrayList<MessageOrderBean> beans) {
        if (beans != null) {
            this.list = beans;
            notifyDataSetChanged();
        }
    }


    class MessageOrderViewHolder {
        TextView timeView;
        TextView titleView;
        TextView contentView;
        TextView memoView;
        ImageView coverView;
        /**
         * Lies over the cover image and is hidden for types "2" and "3", which show fixed icons
         * instead.
         */
        ImageView maskView;

        public MessageOrderViewHolder(View view) {
            timeView = (TextView) view.findViewById(R.id.tv_time);
            titleView = (TextView) view.findViewById(R.id.tv_title);
            contentView = (TextView) view.findViewById(R.id.tv_content);
            memoView = (TextView) view.findViewById(R.id.tv_memo);
            coverView = (ImageView) view.findViewById(R.id.iv_fabric);
            maskView = (ImageView) view.findViewById(R.id.iv_mask);
        }
    }
}
