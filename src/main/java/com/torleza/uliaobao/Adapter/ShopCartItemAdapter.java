/*
 * Shows a single shopping-cart row built from the one bean passed to the constructor, and lets the
 * caller switch that row between a display layout and a count-editing layout. `getView` inflates
 * the row and stores each child view in instance fields. `gotoEdit` and `gotoConfirm` only change
 * visibility on those fields, so they act on whichever row `getView` inflated most recently. They
 * need `getView` to have run first, because before that the fields are still null. `dip2px` is
 * shared with `getView` to give the swipe area a fixed height in density-independent pixels.
 */
package com.torleza.uliaobao.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torleza.uliaobao.Bean.ShopCartGoodBean;
import com.torleza.uliaobao.R;
import com.squareup.picasso.Picasso;

public class ShopCartItemAdapter extends BaseAdapter {

    @Override
    public int getCount() {
        // The count is fixed at 1, because the adapter only ever holds the single bean given to
        // its constructor.
        return 1;
    }

    @Override
    public Object getItem(int position) {
        // Every position returns the same bean, which matches the fixed count of one.
        return bean;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View contentView, ViewGroup parent) {

        // A new row is inflated on every call and the recycled view is ignored, so each call
        // replaces the views that `gotoEdit` and `gotoConfirm` will later change.
        view = inflater.inflate(R.layout.h_shopcart_detail_item, parent, false);
        // The tag holds the row position, not a view holder, because no holder is reused here.
        view.setTag(position);
        rlSwipe = (RelativeLayout) view.findViewById(R.id.rl_swipe);
        ivFabric = (ImageView) view.findViewById(R.id.iv_fabric);
        rlEditCount = (RelativeLayout) view.findViewById(R.id.rl_edit_count);
        rlEditBg = (RelativeLayout) view.findViewById(R.id.rl_edit_bg);
        rlSubtract = (RelativeLayout) view.findViewById(R.id.rl_subtract);
        rlPlus = (RelativeLayout) view.findViewById(R.id.rl_plus);
        tvFabricName = (TextView) view.findViewById(R.id.tv_fabric_name);
        tvMoney = (TextView) view.findViewById(R.id.tv_money);
        tvPrice = (TextView) view.findViewById(R.id.tv_price);
        tvUnit = (TextView) view.findViewById(R.id.tv_unit);
        tvMoney2 = (TextView) view.findViewById(R.id.tv_money2);
        tvPrice2 = (TextView) view.findViewById(R.id.tv_price2);
        tvUnit2 = (TextView) view.findViewById(R.id.tv_unit2);
        tvCount = (TextView) view.findViewById(R.id.tv_count);
        // The cast requires the swipe layout's parent to be a `LinearLayout`; its height is then
        // forced to 72 dp whatever the XML says.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rlSwipe.getLayoutParams();
        layoutParams.height = dip2px(context, 72);
        rlSwipe.setLayoutParams(layoutParams);

        if (null != bean) {
            // Every "_400" in the stored path becomes "_200" before loading; the bean's path must
            // not be null here.
            String imagePath = bean.getImagePath().replace("_400", "_200");
            // An empty path skips loading, so the image view keeps whatever the layout gives it.
            if (imagePath.length() > 0) {
                Picasso.with(context).load(imagePath).fit().placeholder(R.drawable.t_defult105_105).into(ivFabric);
            }
        }

        return view;
    }

    ///////////////////////////////////////////////////////////////////////////
    // 进入编辑状态
    ///////////////////////////////////////////////////////////////////////////
    public void gotoEdit() {
        // Hides the read-only name, price, unit and count, then shows the count editor and the
        // second set of price views; `gotoConfirm` reverses exactly these two groups.
        tvFabricName.setVisibility(View.GONE);
        tvMoney.setVisibility(View.GONE);
        tvPrice.setVisibility(View.GONE);
        tvUnit.setVisibility(View.GONE);
        tvCount.setVisibility(View.GONE);

        rlEditCount.setVisibility(View.VISIBLE);
        tvMoney2.setVisibility(View.VISIBLE);
        tvPrice2.setVisibility(View.VISIBLE);
        tvUnit2.setVisibility(View.VISIBLE);
    }

    ///////////////////////////////////////////////////////////////////////////
    // 进入确认状态
    ///////////////////////////////////////////////////////////////////////////
    public void gotoConfirm() {
        rlEditCount.setVisibility(View.GONE);
        tvMoney2.setVisibility(View.GONE);
        tvPrice2.setVisibility(View.GONE);
        tvUnit2.setVisibility(View.GONE);

        tvFabricName.setVisibility(View.VISIBLE);
        tvMoney.setVisibility(View.VISIBLE);
        tvPrice.setVisibility(View.VISIBLE);
        tvUnit.setVisibility(View.VISIBLE);
        tvCount.setVisibility(View.VISIBLE);
    }

    /**
     * Converts dp to pixels with the screen density and rounds to nearest: 72 dp at density 2.0
     * gives 144 + 0.5 = 144.5, which truncates to 144; at density 1.5 it gives 108.5, which
     * becomes 108.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Declares no methods, so the callback passed to the constructor can be stored but not called.
     */
    public interface CartItemCallback {

    }

    private LayoutInflater inflater;
    private Context context;
    private ShopCartGoodBean bean;
    View view;
    CartItemCallback callBack;
    RelativeLayout rlSwipe;
    ImageView ivFabric;
    RelativeLayout rlEditCount;
    RelativeLayout rlEditBg;
    RelativeLayout rlSubtract;
    RelativeLayout rlPlus;
    TextView tvFabricName;
    TextView tvMoney;
    TextView tvPrice;
    TextView tvUnit;
    TextView tvMoney2;
    TextView tvPrice2;
    TextView tvUnit2;
    TextView tvCount;

    public ShopCartItemAdapter(Context mContext, ShopCartGoodBean bean, CartItemCallback callBack) {
        context = mContext;
        this.bean = bean;
        inflater = LayoutInflater.from(mContext);
        this.callBack = callBack;
    }

}
