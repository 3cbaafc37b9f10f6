/*
 * Backs a ListView of match records in one of two row layouts, picked by the flag given to the
 * constructor: 1 builds QiuGouViewHolder rows and 2 builds KuanShiViewHolder rows. getView binds
 * the row's two images through Picasso, its review status and its time line. Image taps open
 * detail screens. The delete area asks for confirmation, then getDataFromNet posts the delete and
 * reports success through ResultCallback. For flag 2, a row refreshed less than an hour ago gets a
 * CountDownItemTimer, stored in times by position, which redraws that row's countdown while it is
 * visible and switches it back to the refresh button when the hour ends. setDataChange cancels
 * every timer before it swaps in a new list.
 */
package com.torleza.uliaobao.Adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.CountDownTimer;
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

import com.google.gson.Gson;
import com.torleza.uliaobao.Activity.Designer.FabricDetails;
import com.torleza.uliaobao.Activity.Supply.LookBuyDetailActivity;
import com.torleza.uliaobao.Activity.Supply.MatchDetailActivity;
import com.torleza.uliaobao.Bean.FebricMatchBean;
import com.torleza.uliaobao.Bean.JavaHttpBean;
import com.torleza.uliaobao.Bean.MyFindingDelete;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Util.CommonUtils;
import com.torleza.uliaobao.Util.ImageLoader;
import com.torleza.uliaobao.Util.NetworkRequest;
import com.torleza.uliaobao.Util.ToastUtil;
import com.torleza.uliaobao.View.CustomView.CommonDialog;
import com.torleza.uliaobao.View.CustomView.RoundAngleImageViewLef;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class UserMatchAllAdapter extends BaseAdapter {

    @Override
    public int getCount() {
        // list is stored as given, with no null check, so a null list passed to the constructor
        // makes this call throw.
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so ids point at different items after setDataChange
        // replaces the list.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {

        // One adapter only ever builds one kind of row, so a recycled convertView always holds the
        // holder type cast in the else branch. A flag other than 1 or 2 binds nothing, and the
        // convertView passed in is returned, which is null the first time a row is built.
        if (flag == 1) {
            QiuGouViewHolder holder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.z_user_qiugoupipei_item, null);
                holder = new QiuGouViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (QiuGouViewHolder) convertView.getTag();
            }

            // 设置位置
            bean = list.get(position);
            // The delete listener reads the position back from this tag when clicked, so it gets
            // the index this view was last bound to.
            holder.deleteArea.setTag(position);

            // 加载图片
            if (bean.getsImgPath1() != null && bean.getsImgPath1().length() > 0) {
                // Every "_400" in the stored path becomes "_200", e.g. ".../a_400.jpg" gives
                // ".../a_200.jpg". The url is also set as the view tag and recorded in mapImage2
                // against this row.
                String url = bean.getsImgPath1().replace("_400", "_200");
                holder.image2.setTag(url);
                Picasso.with(context).load(url).placeholder(R.drawable.t_defult130_130).into(holder.image2);
                mapImage2.put(url, position);
            }
            if (bean.getsStyleDetailImgPath() != null && bean.getsStyleDetailImgPath().length() > 0) {

                String url = bean.getsStyleDetailImgPath().replace("_400", "_200");
                holder.image1.setTag(url);
                mapImage1.put(url, position);
                Picasso.with(context).load(url).placeholder(R.drawable.t_defult130_130).into(holder.image1);
            }


            // 显示状态
            if ("1".equals(bean.getiConfirmStatus())) {
                holder.statusText.setText("审核通过");
                holder.actionText.setText("解除");
                holder.statusText.setTextColor(context.getResources().getColor(R.color.blue_theme));
            } else if ("2".equals(bean.getiConfirmStatus())) {
                holder.statusText.setText("审核未通过");
                holder.statusText.setTextColor(Color.parseColor("#858585"));
                holder.actionText.setText("删除");
            } else if ("0".equals(bean.getiConfirmStatus())) {
                holder.statusText.setText("待审核");
                holder.actionText.setText("删除");
                holder.statusText.setTextColor(Color.parseColor("#ff8d32"));
            }
            // 显示时间
            String date = CommonUtils.formatRelativeDate(bean.getdRefreshTime(), "yyyy-MM-dd HH:mm:ss");
            if (bean != null) {
                Log.e("求购匹配", bean.getdRefreshTime() + "");
            }
            SpannableString spanText;
            // If the relative text contains "天", only the part before the first '*' is kept;
            // otherwise the whole text is kept. The HH:mm clock time parsed from the same
            // timestamp is then appended, so a relative text R and a timestamp ending in 14:05:30
            // give "R 14:05".
            if (!date.contains("天")) {
                spanText = new SpannableString(date);
            } else {
                String[] parts = date.split("[*]");
                spanText = new SpannableString(parts[0]);
            }
            SimpleDateFormat format1 = null;
            Date date1;
            try {
                // 匹配时间
                if (bean.getdRefreshTime() != null) {
                    date1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(bean.getdRefreshTime());
                    format1 = new SimpleDateFormat("HH:mm");
                    holder.timeText.setText(spanText + " " + (format1.format(date1)));
                } else {
                    holder.timeText.setText("");
                }

            } catch (ParseException e) {
                e.printStackTrace();
            }

            // The positive button sends the delete for the tagged position. The dialog is shown
            // only while the activity is not finishing, because showing a window on a finishing
            // activity fails. The row is not removed here; the owner learns of success through
            // ResultCallback.
            holder.deleteArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final int p = (Integer) v.getTag();
                    CommonDialog deleteDialog = new CommonDialog.DialogBuilder(context).setMessage("确定删除吗?").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // 发送请求
                            getDataFromNet(p);
                            dialog.dismiss();

                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create();
                    if (!context.isFinishing()) {
                        deleteDialog.show();
                    }
                }
            });

            // Click handlers read list.get(position) when tapped rather than the shared bean
            // field, which later getView calls overwrite. image1 opens LookBuyDetailActivity with
            // iFindID and Flag true, and image2 opens FabricDetails with iFabricID.
            holder.image1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intentLookBuy = new Intent(context, LookBuyDetailActivity.class);
                    intentLookBuy.putExtra("FindId", list.get(position).getiFindID());
                    intentLookBuy.putExtra("Flag", true);
                    context.startActivity(intentLookBuy);
                }
            });
            holder.image2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, FabricDetails.class);
                    intent.putExtra("iFabricID", list.get(position).getiFabricID());
                    context.startActivity(intent);
                }
            });
        }
        if (flag == 2) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.z_user_kuanshipipei_item, null);
                viewHolder = new KuanShiViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (KuanShiViewHolder) convertView.getTag();
            }

            // 设置位置
            bean = list.get(position);
            viewHolder.deleteArea.setTag(position);
            viewHolder.refreshArea.setTag(position);

            // 未刷新时显示刷新按钮
            if (!list.get(position).isReshrel()) {
                viewHolder.countdownArea.setVisibility(View.GONE);
                viewHolder.refreshArea.setVisibility(View.VISIBLE);
                viewHolder.refreshText.setText("刷新");
            }
            // 匹配时间判断是否显示刷新或倒计时
            long currentTime = System.currentTimeMillis() / 1000;
            long refreshTime = CommonUtils.dateStringToSeconds(bean.getdRefreshTime());
            ToastUtil.log("currentTime", currentTime + "");
            ToastUtil.log("refreshTime", refreshTime + "");
            long timeDiff = currentTime - refreshTime;
            if (timeDiff > 1 * 60 * 60) {
                viewHolder.countdownArea.setVisibility(View.GONE);
                viewHolder.refreshArea.setVisibility(View.VISIBLE);
                viewHolder.refreshText.setText("刷新");
            } else {
                viewHolder.refreshArea.setVisibility(View.GONE);
                // 倒计时区域显示
                viewHolder.countdownArea.setVisibility(View.VISIBLE);
                long totalTime = 1 * 60 * 60;
                // This is the remaining time in milliseconds. For example, a refresh 1200 s ago
                // gives 3600000 − 1200000 = 2400000 ms.
                long diff = totalTime * 1000 - timeDiff * 1000;
                // 更新时间
                Date date = CommonUtils.timestampToDate(diff);
                if (date != null) {
                    // The minutes and seconds of the returned Date are zero-padded to two digits,
                    // so 5 minutes 3 seconds shows as "05:03".
                    String time = (date.getMinutes() > 9 ? ("" + date.getMinutes()) : ("0" + date.getMinutes())) + ":" + (date.getSeconds() > 9 ? ("" + date.getSeconds()) : ("0" + date.getSeconds()));
                    viewHolder.countdownText.setText(time);
                }
                // 重新计时
                CountDownTimer timer = new CountDownItemTimer((totalTime * 1000 - timeDiff * 1000), 1000, position).start();
                if (times.size() > position && (times.get(position) != null)) {
                    times.get(position).cancel();
                    times.set(position, timer);
                } else {
                    while (times.size() <= position) {
                        times.add(null);
                    }
                    times.set(position, timer);
                }
            }

            // 加载图片
            if (bean.getsStyleDetailImgPath() != null && bean.getsStyleDetailImgPath().length() > 0) {

                String url = bean.getsStyleDetailImgPath().replace("_400", "_200");
                viewHolder.image1.setTag(url);
                mapImage1.put(url, position);
                Picasso.with(context).load(url).placeholder(R.drawable.t_defult130_130).into(viewHolder.image1);
            }
            if (bean.getsImgPath1() != null && bean.getsImgPath1().length() > 0) {

                String url = bean.getsImgPath1().replace("_400", "_200");
                viewHolder.image2.setTag(url);
                mapImage2.put(url, position);
                Picasso.with(context).load(url).placeholder(R.drawable.t_defult130_130).into(viewHolder.image2);
            }

            // 显示状态
            if ("1".equals(bean.getiConfirmStatus())) {
                viewHolder.statusText.setText("审核通过");
                viewHolder.statusText.setTextColor(Color.parseColor("#23b7ad"));
                viewHolder.actionText.setText("解除");
            } else if ("2".equals(bean.getiConfirmStatus())) {
                viewHolder.statusText.setText("审核未通过");
                viewHolder.statusText.setTextColor(Color.parseColor("#858585"));
                viewHolder.actionText.setText("删除");
                viewHolder.refreshArea.setVisibility(View.GONE);
                viewHolder.countdownArea.setVisibility(View.GONE);
            } else if ("0".equals(bean.getiConfirmStatus())) {
                viewHolder.statusText.setText("待审核");
                viewHolder.actionText.setText("删除");
                viewHolder.statusText.setTextColor(Color.parseColor("#ff8d32"));
                viewHolder.refreshArea.setVisibility(View.GONE);
                viewHolder.countdownArea.setVisibility(View.GONE);
            }
            // 显示时间
            String date = CommonUtils.formatRelativeDate(bean.getdCreateTime(), "yyyy-MM-dd HH:mm:ss");
            SpannableString spanText = null;
            if (!date.contains("天")) {
                spanText = new SpannableString(date);
            } else {
                String[] parts = date.split("[*]");
                spanText = new SpannableString(parts[0]);
            }
            SimpleDateFormat format1 = null;
            Date date1;
            try {
                // 创建时间
                if (bean.getdCreateTime() != null) {
                    date1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(bean.getdCreateTime());
                    format1 = new SimpleDateFormat("HH:mm");
                    viewHolder.timeText.setText(spanText + " " + (format1.format(date1)));
                } else {
                    viewHolder.timeText.setText("");
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // The same confirm-then-delete flow as flag 1 rows, using the position tagged on this
            // view's delete area.
            viewHolder.deleteArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final int p = (Integer) v.getTag();
                    CommonDialog deleteDialog = new CommonDialog.DialogBuilder(context).setMessage("确定删除吗?").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // 发送请求
                            getDataFromNet(p);
                            dialog.dismiss();

                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create();
                    if (!context.isFinishing()) {
                        deleteDialog.show();
                    }
                }
            });
            viewHolder.refreshArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            // image1 opens MatchDetailActivity with iStyleID under the extra key "stlyID", and
            // image2 opens FabricDetails with iFabricID.
            viewHolder.image1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intentStyle = new Intent(context, MatchDetailActivity.class);
                    intentStyle.putExtra("stlyID", list.get(position).getiStyleID());
                    context.startActivity(intentStyle);
                }
            });
            viewHolder.image2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, FabricDetails.class);
                    intent.putExtra("iFabricID", list.get(position).getiFabricID());
                    context.startActivity(intent);
                }
            });
        }
        // 返回
        return convertView;
    }

    /**
     * 接口回调
     */
    public interface ResultCallback {
        /**
         * Called only after the server reports code 0 for a delete. success is true, and flag is 2
         * for flag 2 adapters and 0 for all others.
         */
        void onResult(boolean success, int flag);
    }

    /**
     * Ticks every second for one row position and finds that row among the ListView's current
     * children. It keeps only the position, so it must be cancelled once the list changes, which
     * setDataChange does.
     */
    class CountDownItemTimer extends CountDownTimer {
        int position;

        /**
         * @param millisInFuture    总时间
         * @param countDownInterval 间隔时间
         * @param position          位置
         */
        public CountDownItemTimer(long millisInFuture, long countDownInterval, int position) {
            super(millisInFuture, countDownInterval);
            this.position = position;
        }

        @Override
        public void onTick(long millisUntilFinished) { // 正在倒计时
            // 获取第一个和最后一个可见的位置
            int firstVisiblePosition = listView.getFirstVisiblePosition() - 1;
            int lastVisiblePosition = listView.getLastVisiblePosition();
            // 获取偏移量
            int deltaPosition = (this.position - firstVisiblePosition);
            if (this.position < firstVisiblePosition || this.position > lastVisiblePosition || deltaPosition < 0) {
                return;
            }
            View convertView = listView.getChildAt(deltaPosition);
            if (convertView == null) {
                return;
            } else {
                // The cast assumes each child carries a KuanShiViewHolder tag, which holds when
                // this ListView shows only flag 2 rows.
                KuanShiViewHolder holder = (KuanShiViewHolder) convertView.getTag();
                if (holder == null) {
                    return;
                } else {
                    Date date = CommonUtils.timestampToDate(millisUntilFinished);
                    if (date != null) {
                        String time = (date.getMinutes() > 9 ? ("" + date.getMinutes()) : ("0" + date.getMinutes())) + ":" + (date.getSeconds() > 9 ? ("" + date.getSeconds()) : ("0" + date.getSeconds()));
                        holder.countdownText.setText(time);
                    }
                }
            }
        }

        @Override
        public void onFinish() {
            // 获取第一个可见的位置
            int firstVisiblePosition = listView.getFirstVisiblePosition() - 1;
            // 获取偏移量
            int deltaPosition = (this.position - firstVisiblePosition);
            if (deltaPosition < 0) {
                return;
            }
            View convertView = listView.getChildAt(deltaPosition);
            if (convertView == null) {
                return;
            } else {
                KuanShiViewHolder holder = (KuanShiViewHolder) convertView.getTag();
                if (holder == null) {
                    return;
                } else {
                    // When the hour is up, a visible row switches back to the refresh button. An
                    // off-screen row gets the same result from the time check in getView when it
                    // is next bound.
                    holder.refreshArea.setVisibility(View.VISIBLE);
                    holder.refreshText.setText("刷新");
                    holder.countdownArea.setVisibility(View.GONE);
                }
            }
        }
    }


    /**
     * Reassigned on every flag 2 bind, so it refers only to the row being bound at that moment.
     */
    private UserMatchAllAdapter.KuanShiViewHolder viewHolder = null;

    class KuanShiViewHolder {
        ImageView image1, image2;
        TextView statusText, timeText, actionText, refreshText, countdownText;
        RelativeLayout deleteArea, refreshArea, countdownArea;

        public KuanShiViewHolder(View view) {
            image1 = (ImageView) view.findViewById(R.id.kuanshipipei_image1);
            image2 = (ImageView) view.findViewById(R.id.kuanshipipei_image2);
            statusText = (TextView) view.findViewById(R.id.user_kuanshipipei_shenhe);
            timeText = (TextView) view.findViewById(R.id.user_kuanshipipei_time);
            actionText = (TextView) view.findViewById(R.id.user_kuanshipipei_text);
            deleteArea = (RelativeLayout) view.findViewById(R.id.user_kuanshipipei_right);
            refreshText = (TextView) view.findViewById(R.id.user_kuanshipipei_text2);
            countdownText = (TextView) view.findViewById(R.id.user_kuanshipipei_text3);
            refreshArea = (RelativeLayout) view.findViewById(R.id.user_kuanshipipei_right2);
            countdownArea = (RelativeLayout) view.findViewById(R.id.user_kuanshipipei_right3);
        }
    }


    /**
     * Running countdowns indexed by list position; a null slot means that position has no timer.
     */
    ArrayList<CountDownTimer> times = new ArrayList<CountDownTimer>();

    // 求购匹配记录的 ViewHolder
    class QiuGouViewHolder {
        RoundAngleImageViewLef image1, image2;
        TextView statusText, timeText, actionText;
        RelativeLayout deleteArea;

        public QiuGouViewHolder(View view) {
            image1 = (RoundAngleImageViewLef) view.findViewById(R.id.qiugoupipei_image1);
            image2 = (RoundAngleImageViewLef) view.findViewById(R.id.qiugoupipei_image2);
            statusText = (TextView) view.findViewById(R.id.user_giuqoupipei_shenhe);
            timeText = (TextView) view.findViewById(R.id.user_qiugoupipei_time);
            actionText = (TextView) view.findViewById(R.id.user_qiugoupipei_text);
            deleteArea = (RelativeLayout) view.findViewById(R.id.user_qiugoupipei_right);
        }
    }


    // bean
    FebricMatchBean bean;

    /**
     * Records which row position each loaded image url was bound for, one map per image slot.
     */
    private Map<String, Object> mapImage1 = new HashMap<String, Object>();

    private Map<String, Object> mapImage2 = new HashMap<String, Object>();

    Bitmap bitmap1, bitmap2;

    private int startTime;
    private ResultCallback callback;
    /**
     * Set once in the constructor. It selects both the row layout and the flag value passed to
     * onResult.
     */
    int flag;
    // 上下文
    Activity context;

    /**
     * The timers reach row views through this, so it must be the ListView that shows this adapter.
     */
    private ListView listView;

    // 集合
    ArrayList<FebricMatchBean> list;

    // 加载机
    ImageLoader loader;

    // 填充器
    LayoutInflater inflater;

    // 构造方法
    public UserMatchAllAdapter(Activity context, ListView listView, ArrayList<FebricMatchBean> list, int flag, ResultCallback callback) {
        // The caller's list object is kept itself, so changes the caller makes to it appear after
        // notifyDataSetChanged.
        super();
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.flag = flag;
        this.callback = callback;
        this.list = list;
        this.listView = listView;
    }


    /**
     * Posts the row's iRelationID under "RelationID", together with the account id. Only a 200
     * status with a non-empty body is parsed. Code 0 fires the callback, and any other code shows
     * the server message as a toast. Any exception, such as bad JSON or a null result, is printed
     * and nothing is shown.
     */
    private void getDataFromNet(int position) {
        JavaHttpBean javaBean = new JavaHttpBean();
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("RelationID", list.get(position).getiRelationID());
        javaBean.setUserId(CommonUtils.getAccountId());
        javaBean.setUrl("http://api.uliaobao.com/v2/inquiry/delmatch");
        javaBean.setRequetboby(hashMap);
        NetworkRequest networkRequest = new NetworkRequest(context);
        networkRequest.postMap(javaBean, new NetworkRequest.ResponseCallback() {
            @Override
            public void isSuccess(String result, int statusCode) {
                try {
                    if (statusCode == 200) {
                        if (!result.isEmpty()) {
                            MyFindingDelete resultBean = new Gson().fromJson(result, MyFindingDelete.class);
                            if ("0".equals(resultBean.getCode() + "")) {
                                // Flag 2 adapters report 2; flag 1 adapters report 0, not 1.
                                if (2 == flag) {
                                    callback.onResult(true, 2);
                                } else {
                                    callback.onResult(true, 0);
                                }
                            } else {
                                ToastUtil.show(context, resultBean.getMessage());
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * A null argument is ignored and the current list and timers stay. Otherwise every timer is
     * cancelled and the table cleared before the swap, since the old positions would point at rows
     * of the new list. getView then starts new timers as rows are bound.
     */
    public void setDataChange(ArrayList<FebricMatchBean> arrayList) {
        if (arrayList != null) {
            for (CountDownTimer t : times) {
                if (t != null) {
                    t.cancel();
                }
            }
            times.clear();
            this.list = arrayList;
            notifyDataSetChanged();
        }
    }
}
