/*
 * Binds message-confirmation records to list rows and sends a tapped row to an editing or detail
 * screen. getView fills each recycled row through MessageViewHolder with a relative date plus an
 * HH:mm time, the title, an image loaded by Picasso, and up to two reason texts whose visibility
 * depends on the confirm status and the memo's first reason. The row's click listener chooses
 * among getFabricDetail, getBuyDetail and getBuy using the item's fabric ID, find ID and status.
 * getBuy posts a request first and opens myBuyState only from its response callback. setDataChange
 * swaps in a new list and refreshes, but ignores null.
 */
package com.torleza.uliaobao.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torleza.uliaobao.Activity.Fabricdealer.EditFabricActivity;
import com.torleza.uliaobao.Activity.Supply.LookBuyDetailActivity;
import com.torleza.uliaobao.Activity.User.myBuyState;
import com.torleza.uliaobao.Application.MyApplication;
import com.torleza.uliaobao.Bean.FindForRecordBean;
import com.torleza.uliaobao.Bean.JavaHttpBean;
import com.torleza.uliaobao.Bean.MessageVeriveBean;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Util.CommonUtils;
import com.torleza.uliaobao.Util.NetworkRequest;
import com.torleza.uliaobao.View.CustomView.RoundAngleImageView;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 消息跟单的adpater
 * 
 */

public class MessageVerifyAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private ArrayList<MessageVeriveBean> list = new ArrayList<MessageVeriveBean>();
    /**
     * The item of the row being bound; getView overwrites it on every call, so it names the
     * current row only while that call runs.
     */
    private MessageVeriveBean bean;
    private String userId;
    private Activity context;

    /**
     * A null list is replaced by an empty one, so getCount and getView never call methods on null.
     */
    public MessageVerifyAdapter(Activity context,
            ArrayList<MessageVeriveBean> list) {
        super();
        this.context = context;
        inflater = LayoutInflater.from(context);
     if(list!=null){
        this.list = list;
     }else{
        this.list = new ArrayList<MessageVeriveBean>();
     }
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
        // The position serves as the ID, so after setDataChange an ID names whatever item now sits
        // at that position.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MessageViewHolder holder;
        // A new row stores its holder as the view tag; a recycled row reads it back, which skips
        // the findViewById lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.w_item_messageverify, null);
            holder = new MessageViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MessageViewHolder) convertView.getTag();
        }
        if (list != null && list.size() > 0) {
            bean = list.get(position);
//---------获取一个时间
            String time = bean.getdConfirmTime();
            // When time is null the time text is cleared, so a recycled row does not keep the text
            // it showed before.
            if (time != null) {
				//返回一个dateString格式
                String dateFormat = CommonUtils.formatRelativeDate(time,"yyyy-MM-dd HH:mm:ss");
                SimpleDateFormat format2;
				SpannableString dateSpan;
                // Without "天" the whole relative text is kept; with it, only the part before the
                // first "*" is kept. Both branches reparse the raw time and append its HH:mm, so a
                // time ending in 14:05:00 gives the relative text followed by " 14:05".
                if (!dateFormat.contains("天")) {

                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    SpannableString dateSpan2 = new SpannableString(dateFormat);
                    // If the time does not parse as yyyy-MM-dd HH:mm:ss, the exception is only
                    // printed and timeText keeps what it showed before.
                    try {
                        Date date = format.parse(time);
                        format2 = new SimpleDateFormat("HH:mm");
                        holder.timeText.setText(dateSpan2 + " " + format2.format(date) + "");
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                } else {
                    // split takes a regular expression, so the class "[*]" matches a literal
                    // asterisk; text without "*" comes back whole as split[0].
                    String[] split = dateFormat.split("[*]");
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					dateSpan  = new SpannableString(split[0]);
                    try {
                        Date date = format.parse(time);
                        format2 = new SimpleDateFormat("HH:mm");
                        holder.timeText.setText(dateSpan + " " + format2.format(date));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                holder.timeText.setText("");
            }
            if (bean != null) {
                // A null or empty title leaves nameText untouched, so it keeps the text from the
                // view's previous bind.
                if (bean.getsTitle() != null && bean.getsTitle().length() > 0) {
                    holder.nameText.setText(bean.getsTitle());
                }
                if (list.get(position).getsImgPath() != null && list.get(position).getsImgPath().length() > 0) {
                    String url = list.get(position).getsImgPath();
                    // The tag receives the path before the "_400" to "_200" rewrite; the load
                    // below uses the rewritten path.
                    holder.image.setTag(url);
                    if (url != null && !url.equals("")) {
                        url = url.replace("_400", "_200");
                        Picasso.with(context).load(url).fit().placeholder(R.drawable.t_defult960_278).into(holder.image);
                    }
                } else {
                    // Cancelling keeps a load started for this view's previous item from replacing
                    // the placeholder when it finishes.
                    Picasso.with(context).cancelRequest(holder.image);
                    holder.image.setImageResource(R.drawable.t_defult960_278);
                }

                // getsMemo() must not be null. An empty reason1 hides all three reason views.
                // Otherwise status "1" hides the reason label and the first cause with INVISIBLE,
                // which keeps their space, while cause2Text stays visible; any other status shows
                // all three.
                if (bean.getsMemo().getReason1() != null && bean.getsMemo().getReason1().length() > 0) {
                    Log.e("打印日志", bean.getsMemo().getReason1());
                    if ("1".equals(bean.getiConfirmStatus())) {
                        holder.reasonText.setVisibility(View.INVISIBLE);
                        holder.causeText.setVisibility(View.INVISIBLE);
                    } else {
                        holder.reasonText.setVisibility(View.VISIBLE);
                        holder.causeText.setVisibility(View.VISIBLE);
                    }
                    holder.cause2Text.setVisibility(View.VISIBLE);
                    holder.causeText.setText(bean.getsMemo().getReason1());
                    // A null reason2 clears cause2Text, so a recycled row does not show another
                    // item's text.
                    if (bean.getsMemo().getReason2() != null) {
                        holder.cause2Text.setText(bean.getsMemo().getReason2());
                    } else {
                        holder.cause2Text.setText("");
                    }

                } else {
                    holder.reasonText.setVisibility(View.INVISIBLE);
                    holder.causeText.setVisibility(View.INVISIBLE);
                    holder.cause2Text.setVisibility(View.INVISIBLE);
                }
            }
            // The listener is replaced on each bind and captures this bind's position, so a
            // recycled view acts on its current item.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        userId = MyApplication.preferences.getString("iAccountID", null);
                        // A fabric ID other than "0" always opens EditFabricActivity, whatever the
                        // status. Otherwise a find ID other than "0" opens LookBuyDetailActivity
                        // when status is "1" and otherwise fetches the detail first. Both IDs "0"
                        // do nothing; a null ID throws and the catch below logs it.
                        if (!list.get(position).getiFabricID().equals("0")) {
                            if (list.get(position).getiConfirmStatus().equals("1")) {
                                getFabricDetail(list.get(position).getiFabricID());
                            } else {
                                getFabricDetail(list.get(position).getiFabricID());
                            }
                        } else {
                            if (!list.get(position).getiFindId().equals("0")) {
                                if (list.get(position).getiConfirmStatus().equals("1")) {
                                    getBuyDetail(list.get(position).getiFindId());
                                } else {
                                    Log.e("BBBBB", list.get(position).getiFindId() + "");
                                    getBuy(list.get(position).getiFindId());
                                }
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        return convertView;
    }

    /**
     * Holds the six views of one inflated row, so they are looked up once per layout.
     */
    class MessageViewHolder {
        RoundAngleImageView image;
        TextView nameText;
        TextView timeText;
        TextView reasonText;
        TextView causeText;
        TextView cause2Text;

        public MessageViewHolder(View itemView) {
            timeText = (TextView) itemView.findViewById(R.id.item_message_time);
            nameText = (TextView) itemView.findViewById(R.id.item_message_name);
            reasonText = (TextView) itemView.findViewById(R.id.item_message_reason);
            causeText = (TextView) itemView.findViewById(R.id.item_message_cause);
            cause2Text = (TextView) itemView.findViewById(R.id.item_message_cause2);
            image = (RoundAngleImageView) itemView.findViewById(R.id.item_message_image);
        }
    }

    /**
     * 求购详情
     *
     * @param id 求购ID
     */
    private void getBuy(String id) {
        // Posts FindID along with the account ID. Only HTTP 200 with a non-null body whose "code"
        // is 0 goes further: Gson parses "data" into FindForRecordBean, which is passed to
        // myBuyState as the serializable "bean" extra, with its ID as "findId". A null parse
        // result throws at the first getiFindID call, and the catch prints it, as it does for JSON
        // errors.
        JavaHttpBean httpBean = new JavaHttpBean();
        HashMap<String,Object>map = new HashMap<>();
        map.put("FindID", id);
        httpBean.setUserId(CommonUtils.getAccountId());
        httpBean.setUrl("http://api.fabrichub.example/v2/inquiry/getMyFindDetail");
        httpBean.setRequetboby(map);   //添加请求体
        NetworkRequest request = new NetworkRequest(context);
        request.postMap(httpBean, new NetworkRequest.ResponseCallback() {
            @Override
            public void isSuccess(String result, int code) {
                Log.e("我的求购详情——11", result);
                if (200 == code && result != null) {
                    try {
                        JSONObject json = new JSONObject(result);
                        Gson gson = new Gson();
                        int hot = json.getInt("code");
                        if (hot == 0) {
                            Log.e("我的求购详情——12", result);
                            FindForRecordBean find = gson.fromJson(json.getString("data"), FindForRecordBean.class);
                            if( find == null||find.getiFindID() == null||find.getiFindID().length()==0){
                                Log.e("我的求购详情——13", result);
                                Log.e("findIdAAAAA",find.getiFindID()+"");
                            }
                            // The screen is started inside the callback, so nothing opens until
                            // the response arrives, and a failed request opens nothing.
                            Intent intent = new Intent(MessageVerifyAdapter.this.context,myBuyState.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("bean",find);
                            intent.putExtra("findId",find.getiFindID());
                            Log.e("findId",find.getiFindID());
                            intent.putExtras(bundle);
                            MessageVerifyAdapter.this.context.startActivity(intent);
                            Log.e("findId",find.getiFindID());
                        }
                        Log.e("findId==","findId==");
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Opens the detail screen at once with the find ID under "id", without any network request.
     */
    private void getBuyDetail(String id) {
        Intent intent = new Intent(context, LookBuyDetailActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    /**
     * The fabric ID travels under the extra key "auditMessage".
     */
    private void getFabricDetail(String id) {
        Intent intent = new Intent(context, EditFabricActivity.class);
        intent.putExtra("auditMessage", id);
        context.startActivity(intent);
    }

    /**
     * A null list is ignored and the current data stays. Otherwise the given list object itself is
     * kept, so later changes to it show on the next refresh.
     */
    public void setDataChange(ArrayList<MessageVeriveBean> list) {
		if(list!=null){
			 this.list = list;
	         notifyDataSetChanged();
		}
    }
}
