/*
 * Shows the coupons in a MyCouponActivity list and, when a row is tapped, hands the choice back
 * with setResult and finishes that activity. mFlage picks one of two modes. In mode "1" the result
 * carries the coupon id, a used flag, a text summary and the CouponBean itself. In any other mode
 * the coupon id, name and discount are written into the goods entry at mGoodPosition, and the
 * whole goods list is returned along with that position. The "unused coupon" text appears only on
 * the last row and clears the choice through the same two modes.
 */
package com.torleza.uliaobao.Adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torleza.uliaobao.Activity.Designer.MyCouponActivity;
import com.torleza.uliaobao.Bean.CouponBean;
import com.torleza.uliaobao.Bean.ShopCartGoodBean;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Util.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MyCouponAdater extends BaseAdapter {
    public static final int RESULT = 1;
    MyCouponActivity mActivity;
    private List<CouponBean> mList = new ArrayList<>();
    private LayoutInflater mInflater;

    /**
     * Holder of the row most recently bound. It is shared across getView calls, so the click
     * handlers rely on the position captured for each call, not on this field.
     */
    private CouponViewHolder mHolder;
    private final int mGoodPosition;
    private final String mFlage;
    CouponBean bean;
    /**
     * Issue id of the coupon already applied. In mode "1" each row's issue id is compared with it
     * to decide whether the check mark is drawn.
     */
    private final String mICouponsIssueId;
    private Intent mIntent;
    /**
     * Starts from the constructor argument. In mode "1" a row tap sets it to true and the unused
     * text sets it to false, and the value is sent back as "isUsed".
     */
    private boolean mIsUsed;
    private boolean mIsCheck;
    View view;
    private boolean mCouponFlage;
    private ArrayList<ShopCartGoodBean> mGoodList;

    public MyCouponAdater(MyCouponActivity context, List<CouponBean> list, ArrayList<ShopCartGoodBean> list2,
                          int goodPosition, String flage, boolean isUsed,
                          String iCouponsIssueId) {
        mList = list;
        // A null list2 leaves mGoodList null, so setListData skips the update and "goodList" is
        // put into the result as null.
        if (list2 != null) {
            mGoodList = list2;
        }
        mICouponsIssueId = iCouponsIssueId;
        mGoodPosition = goodPosition;
        mActivity = context;
        mFlage = flage;
        mIsUsed = isUsed;
        mInflater = LayoutInflater.from(mActivity);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_mycoupon, parent, false);
            mHolder = new CouponViewHolder(convertView);
            convertView.setTag(mHolder);
        } else {
            mHolder = (CouponViewHolder) convertView.getTag();
        }
        // Shared field, overwritten for every row that is bound.
        bean = mList.get(position);
        if (mHolder.unusedCouponText != null) {
            // Only the last position shows the option. With 3 coupons, only position 2 shows it
            // and positions 0 and 1 hide it, which also resets recycled views.
            if (position == mList.size() - 1) {
                mHolder.unusedCouponText.setVisibility(View.VISIBLE);
            } else {
                mHolder.unusedCouponText.setVisibility(View.GONE);
            }
        }
        if (bean != null) {
            mHolder.moneyText.setText(bean.getsDiscountAmount());
            mHolder.declareText.setText("满" + bean.getsTotalAmount() + "可用");
            // Keeps the text before the first space of the end time, so a value such as "D T" is
            // shown as "D". The end time must be non-null.
            String[] split = bean.getdEndTime().split(" ");
            mHolder.timeText.setText("过期时间 " + split[0]);

            // In mode "1" the mark follows the passed id and mIsUsed, and bean.isChecked() is
            // ignored. The row's issue id must be non-null for the equals call.
            if ("1".equals(mFlage) && bean.getiCouponsIssueId().equals(mICouponsIssueId)) {
                if (mIsUsed) {
                    mHolder.checkImage.setVisibility(View.VISIBLE);
                    mHolder.checkImage.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.coupon_check));
                } else {
                    mHolder.checkImage.setVisibility(View.GONE);
                }

            } else {
                if (bean.isChecked()) {
                    mHolder.checkImage.setVisibility(View.VISIBLE);
                    mHolder.checkImage.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.coupon_check));
                } else {
                    mHolder.checkImage.setVisibility(View.GONE);
                }
            }

        }
        if (mHolder.useCouponLayout != null) {
            // The listener is replaced on every bind, so a recycled view always reports the
            // position it currently shows.
            mHolder.useCouponLayout.setOnClickListener(new View.OnClickListener() {
                private String c;

                @Override
                public void onClick(View arg0) {
                    ToastUtil.log("mFlage", "mFlage=" + mFlage);
                    mIntent = new Intent();
                    // Mode "1": the result carries this row's issue id, isUsed=true, the summary
                    // text and the CouponBean, cast to Serializable for the Intent extra.
                    if ("1".equals(mFlage)) {
                        mIsUsed = true;
                        mIntent.putExtra("iCouponsIssueId", mList.get(position).getiCouponsIssueId());
                        mIntent.putExtra("isUsed", mIsUsed);
                        ToastUtil.log("mIsUsed", "mIsUsed" + mIsUsed);
                        // With total 100 and discount 10 the text is "满100元减10元".
                        String couponContent = "满" + mList.get(position).getsTotalAmount() + "元减" + mList.get(position)
                                .getsDiscountAmount() + "元";
                        mIntent.putExtra("couponContent", couponContent);
                        mIntent.putExtra("couponBean", (Serializable) mList.get(position));
                    } else {
                        c = "满" + mList.get(position).getsTotalAmount() + "元减" + mList.get(position).getsDiscountAmount() + "元";
                        // Other mode: the coupon is written into the goods entry at mGoodPosition,
                        // and the whole list is returned.
                        ArrayList<ShopCartGoodBean> beanList = setListData(mList.get(position).getiCouponsIssueId(), c, mList
                                .get(position).getsDiscountAmount());
                        mIntent.putExtra("goodList", beanList);
                        mIntent.putExtra("goodPosition", mGoodPosition);
                    }

                    // The result must be set before finish so the calling activity receives it.
                    mActivity.setResult(mActivity.RESULT_OK, mIntent);
                    mActivity.finish();
                }
            });
        }

        if (mHolder.unusedCouponText != null) {
            mHolder.unusedCouponText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {

                    mIntent = new Intent();
                    // Mode "1" clearing: the id is "-1", the total and discount are empty strings,
                    // and "empty" is "-10". This row's bean in mList gets discount "0" before it
                    // is returned, so the list item itself is changed.
                    if ("1".equals(mFlage)) {
                        mIsUsed = false;
                        mIntent.putExtra("iCouponsIssueId", "-1");
                        mIntent.putExtra("isUsed", mIsUsed);
                        ToastUtil.log("mIsUsed", "mIsUsed" + mIsUsed);
                        mIntent.putExtra("sTotalAmount", "");
                        mIntent.putExtra("sDiscountAmount", "");
                        mIntent.putExtra("empty", "-10");
                        mList.get(position).setsDiscountAmount("0");
                        mIntent.putExtra("couponBean", (Serializable) mList.get(position));
                    } else {
                        // Other mode: the goods entry gets coupon id "0", an empty name and money
                        // "0".
                        ArrayList<ShopCartGoodBean> beanList = setListData("0", "", "0");
                        mIntent.putExtra("goodList", beanList);
                        mIntent.putExtra("goodPosition", mGoodPosition);
                    }
                    mActivity.setResult(mActivity.RESULT_OK, mIntent);
                    mActivity.finish();
                }
            });
        }
        return convertView;

    }

    /**
     * Changes the entry at mGoodPosition in place and returns the same list instance.
     * mGoodPosition must be a valid index whenever mGoodList is non-null.
     */
    private ArrayList<ShopCartGoodBean> setListData(String iCouponID, String content, String checkMoney) {
        if (mGoodList != null) {
            mGoodList.get(mGoodPosition).setCouponId(iCouponID);
            mGoodList.get(mGoodPosition).setCouponName(content);
            mGoodList.get(mGoodPosition).setCouponMoney(checkMoney);
        }
        return mGoodList;
    }

    /**
     * Looks up each row's child views once per inflated view, so recycled rows reuse them through
     * the view tag.
     */
    static class CouponViewHolder {
        private LinearLayout useCouponLayout;
        private TextView unusedCouponText;
        private TextView moneyText;
        private TextView declareText;
        private TextView timeText;
        private ImageView checkImage;

        public CouponViewHolder(View view) {
            useCouponLayout = (LinearLayout) view.findViewById(R.id.llyt_use_coupon);
            unusedCouponText = (TextView) view.findViewById(R.id.tv_unused_coupon);
            moneyText = (TextView) view.findViewById(R.id.tv_money);
            declareText = (TextView) view.findViewById(R.id.tv_declare);
            timeText = (TextView) view.findViewById(R.id.tv_time);
            checkImage = (ImageView) view.findViewById(R.id.iv_check);
            checkImage.setTag(checkImage);
        }

    }

    /**
     * A null list is ignored and the old data stays. Otherwise the reference is replaced and the
     * list redraws.
     */
    public void setDataChange(List<CouponBean> list) {
        if (list != null) {
            mList = list;
            notifyDataSetChanged();
        }
    }
}
