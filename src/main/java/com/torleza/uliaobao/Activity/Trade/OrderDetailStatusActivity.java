/*
 * Drives a screen for one order: a two-page pager for detail and status, up to three action
 * buttons, and five popups for cancel reasons, freeze, return and confirmation. initViews reads
 * the order id, option and flags from the intent, initData builds the popups, registers a
 * broadcast receiver and wires every click, and onResume loads the order from the server. Each
 * successful load stores orderDetail, orderStatus and productType, notifies four static listeners
 * and relabels the buttons. A button opens a popup and records newStatus and memo, and its commit
 * posts them and reloads.
 */
package com.torleza.uliaobao.Activity.Trade;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.torleza.uliaobao.Adapter.MainActivityAdapter;
import com.torleza.uliaobao.Application.AnalyticsHelper;
import com.torleza.uliaobao.Application.MyApplication;
import com.torleza.uliaobao.Base.BaseActivity;
import com.torleza.uliaobao.Bean.JavaHttpBean;
import com.torleza.uliaobao.Bean.OrderActivityBean;
import com.torleza.uliaobao.Bean.OrderDetailBean;
import com.torleza.uliaobao.Bean.OrderListBean;
import com.torleza.uliaobao.Fragment.OrderDetailFragment;
import com.torleza.uliaobao.Fragment.OrderStatusFragment;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Util.CommonUtils;
import com.torleza.uliaobao.Util.NetworkRequest;
import com.torleza.uliaobao.Util.ToastUtil;
import com.torleza.uliaobao.View.CustomView.CustomViewPager;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class OrderDetailStatusActivity extends BaseActivity {

    /**
     * Read from the "iOrderId" extra and sent as "orderId" both to the detail request and to the
     * status update; it stays null when the extra is absent.
     */
    private String orderId;
    /**
     * Compared with "1" and "2" to choose which buttons and popups apply. The Chinese comments in
     * updateButtonsByStatus label "1" as the seller and "2" as the buyer. Any other value leaves
     * the buttons untouched for statuses 1 to 4 and 10.
     */
    private String option;

    /**
     * Left and right halves of the tab switch. Each click handler restyles both halves, so exactly
     * one half looks selected after any tap.
     */
    private RelativeLayout leftLayout;
    private RelativeLayout rightLayout;
    private RelativeLayout backLayout;

    /**
     * Text views inside the two tab halves. Their colours are swapped together with the
     * backgrounds in setTabClickListeners.
     */
    private TextView detailTab;
    private TextView statusTab;

    /**
     * Holds page 0 as the detail fragment and page 1 as the status fragment. The tab handlers rely
     * on this order through setCurrentItem.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    private MainActivityAdapter pagerAdapter;
    private CustomViewPager viewPager;
    /**
     * Static, so one listener is shared by every live instance. It receives each newly loaded bean
     * in loadOrderDetail, and the last setter call wins.
     */
    private static OnDetailLoadedListener detailListener;
    /**
     * Called only after a status submission succeeds. It receives the submitted newStatus as an
     * int, together with the memo that was sent.
     */
    private static OnStatusChangedListener statusListener;
    /**
     * Called with true after every successful detail load and again after every successful status
     * submission.
     */
    private static OnRefreshListener refreshListener;
    /**
     * Receives the status code at the start of each case in updateButtonsByStatus. Codes outside 1
     * to 10 match no case and never reach it.
     */
    private static OnStepChangedListener stepListener;
    /**
     * Screens of this kind alive now. The listeners above are cleared when the last one goes.
     */
    private static int liveCount;

    /**
     * Null until the first successful load. The status-10 actions and repayOrder read fee, order
     * number, product type and image from it, and they can only run once a load has set
     * orderStatus.
     */
    private OrderDetailBean orderDetail;
    /**
     * Container of the three buttons. loadOrderDetail shows it before relabelling, and
     * updateButtonsByStatus hides it again for finished states such as 5 to 9.
     */
    private RelativeLayout buttonLayout;
    /**
     * One set of buttons is reused for every status. Their meaning comes from the orderStatus and
     * option pair, which the click handlers test again when tapped.
     */
    private TextView button1, button2, button3;
    /**
     * Hidden at start-up whenever the "tongzhi" extra carries any non-null value.
     */
    private RelativeLayout walletTipLayout;
    /**
     * Set only from the intent extra and never refreshed by a load. In status 10 the value "3"
     * hides the price button for option 1 and every button for option 2.
     */
    private String skuStatus;
    /**
     * Copied from each loaded bean before updateButtonsByStatus runs, because case 10 tests it to
     * decide whether the price button shows.
     */
    private String productType;

    @Override
    protected int getLayoutId() {
        return R.layout.zc_order_detail_activitry;
    }

    @Override
    protected void initViews() {
        // Paired with the decrement in onDestroy. The count keeps the static listeners alive while
        // any instance still exists.
        liveCount++;
        // Each extra is read only when it is present, so a missing one leaves its field at its
        // initial value, which is null for these strings.
        if (getIntent().getStringExtra("option") != null) {
            option = getIntent().getStringExtra("option");
        }
        if (getIntent().getStringExtra("iOrderId") != null) {
            orderId = getIntent().getStringExtra("iOrderId");
            // Also copies the order id into application-wide static state, which stays set after
            // this screen closes.
            MyApplication.searchText = orderId;
        }
        if (getIntent().getStringExtra("skuStatus") != null) {
            skuStatus = getIntent().getStringExtra("skuStatus");
        }
        leftLayout = (RelativeLayout) findViewById(R.id.leftRL);
        rightLayout = (RelativeLayout) findViewById(R.id.rightRL);
        backLayout = (RelativeLayout) findViewById(R.id.order_detail_black);
        detailTab = (TextView) findViewById(R.id.detail_tv);
        statusTab = (TextView) findViewById(R.id.status_tv);
        button1 = (TextView) findViewById(R.id.order_detail_button1);
        button2 = (TextView) findViewById(R.id.order_detail_button2);
        button3 = (TextView) findViewById(R.id.order_detail_button3);
        buttonLayout = (RelativeLayout) findViewById(R.id.order_detail_button);
        walletTipLayout = (RelativeLayout) findViewById(R.id.tiao_mywallet);
        // Only the presence of this extra matters here; its content is not read.
        if (getIntent().getStringExtra("tongzhi") != null) {
            walletTipLayout.setVisibility(View.GONE);
        }
        viewPager = (CustomViewPager) findViewById(R.id.order_detail_vp);


        //存储request的各属性以便后期调用
        MyApplication.orderActivity = new OrderActivityBean();
        // A new bean replaces whatever an earlier screen stored. The most recently created
        // instance therefore decides which order id and option MyApplication.orderActivity holds.
        MyApplication.orderActivity.setiOrderId(orderId);
        MyApplication.orderActivity.setOption(option);

        // Adding order fixes the page indexes used by the tab clicks: the detail fragment is page
        // 0 and the status fragment is page 1.
        fragments.add(new OrderDetailFragment());
        fragments.add(new OrderStatusFragment());
        // Fragments are attached through this activity's support fragment manager, and the pager
        // shows them in the list's order.
        pagerAdapter = new MainActivityAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // Wires only the tabs and the back button. The action buttons get their handlers later,
        // from initData through initPopupWindows.
        setTabClickListeners();
    }


    /**
     * Left selects page 0 and right selects page 1. Each handler paints the chosen half white with
     * the bar colour as text, and the other half blue with white text. Back simply finishes the
     * activity, and onDestroy then unregisters the receiver.
     */
    private void setTabClickListeners() {
        leftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                detailTab.setTextColor(getResources().getColor(R.color.navigation_bar_color));
                leftLayout.setBackgroundResource(R.drawable.order_left_white);
                statusTab.setTextColor(getResources().getColor(R.color.white));
                rightLayout.setBackgroundResource(R.drawable.order_right_blue);
                viewPager.setCurrentItem(0);
            }
        });

        rightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                detailTab.setTextColor(getResources().getColor(R.color.white));
                leftLayout.setBackgroundResource(R.drawable.order_left_blue);
                statusTab.setTextColor(getResources().getColor(R.color.navigation_bar_color));
                rightLayout.setBackgroundResource(R.drawable.order_right_white);
                viewPager.setCurrentItem(1);
            }
        });

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        // Builds the popups, registers the broadcast receiver and attaches every action-button
        // handler. Until this runs, taps on the three buttons do nothing.
        initPopupWindows();
    }

    /**
     * Buyer cancel popup with four reason rows (1, 2, 3 and 6), each paired with a check image.
     * Tapping a row shows its own image and hides the other three, so the visible mark always
     * matches memo.
     */
    private View buyerCancelView;
    private PopupWindow buyerCancelPopup;
    private TextView buyerCancelText;
    private RelativeLayout buyerReason1Layout, buyerReason2Layout, buyerReason3Layout, buyerReason6Layout;
    private ImageView buyerImg1, buyerImg2, buyerImg3, buyerImg6;
    private RelativeLayout buyerCommitLayout;

    /**
     * Seller cancel popup with three reason rows and check images. It works the same way as the
     * buyer set.
     */
    private View sellerCancelView;
    private PopupWindow sellerCancelPopup;
    private TextView sellerCancelText;
    private RelativeLayout sellerReason1Layout, sellerReason2Layout, sellerReason3Layout;
    private ImageView sellerImg1, sellerImg2, sellerImg3;
    private RelativeLayout sellerCommitLayout;

    /**
     * Freeze popup. It has only a cancel label and a commit area, with no reason rows.
     */
    private View freezeView;
    private PopupWindow freezePopup;
    private TextView freezeCancelText;
    private RelativeLayout freezeCommitLayout;

    /**
     * One confirmation popup reused for refusing a return, agreeing to a return and confirming
     * receipt. The opening branch rewrites its content and confirm labels and toggles the title
     * and text block.
     */
    private View agreeReturnView;
    private PopupWindow agreeReturnPopup;
    private TextView agreeCancelText;
    private TextView agreeConfirmText;
    private TextView agreeTitleText, agreeContentText;
    private LinearLayout agreeTextLayout;

    /**
     * Return-request popup with four reason rows (1, 6, 2 and 3) and matching check images.
     */
    private View applyReturnView;
    private PopupWindow applyReturnPopup;
    private TextView applyCancelText;
    private RelativeLayout applyReason1Layout, applyReason2Layout, applyReason3Layout, applyReason6Layout;
    private ImageView applyImg1, applyImg2, applyImg3, applyImg6;
    private RelativeLayout applyCommitLayout;

    /**
     * Status code from the last successful load. It is 0 before any load, and since every click
     * branch tests only 1, 2, 3 or 10, taps before the first load do nothing.
     */
    private int orderStatus;
    /**
     * Target status chosen by the button that opened a popup, such as "5" for cancel, "3" for
     * return, "6" for agree, "7" for receipt or "2" for refusal. submitOrderStatus parses it with
     * Integer.parseInt after a successful post, so it must be numeric text by then.
     */
    private String newStatus;
    /**
     * Reason text sent with a status update and passed on to statusListener. Opening a reason
     * popup presets the first reason, and tapping a row replaces it. The confirmation popup sets
     * no memo, so it sends whatever the last reason choice left, or null on a fresh screen.
     */
    private String memo;

    /**
     * Builds all five popups the same way: full width, content height, and focusable once
     * setFocusable(true) runs. Each gets an empty BitmapDrawable background with outside touches
     * enabled, so a tap outside the window closes it. Each also gets a PopupDismissHandler, so
     * every way of closing it restores the window alpha.
     */
    private void initPopupWindows() {
        buyerCancelView = getLayoutInflater().inflate(R.layout.zc_popwin_buyer_cancle, null);
        buyerCancelPopup = new PopupWindow(buyerCancelView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, false);
        buyerCancelPopup.setOnDismissListener(new PopupDismissHandler());
        buyerCancelPopup.setAnimationStyle(R.style.popwin_anim_style);
        // The background drawable is what lets the outside-touch setting close the popup on the
        // platform versions that need one.
        buyerCancelPopup.setBackgroundDrawable(new BitmapDrawable());
        buyerCancelPopup.setOutsideTouchable(true);
        buyerCancelPopup.setFocusable(true);
        // Ids such as cancle, tv1 and commitRl are looked up inside each popup's own inflated
        // view. The same id therefore resolves to a different view in every popup.
        buyerCancelText = (TextView) buyerCancelView.findViewById(R.id.cancle);
        buyerReason1Layout = (RelativeLayout) buyerCancelView.findViewById(R.id.tv1);
        buyerReason2Layout = (RelativeLayout) buyerCancelView.findViewById(R.id.tv2);
        buyerReason3Layout = (RelativeLayout) buyerCancelView.findViewById(R.id.tv3);
        buyerReason6Layout = (RelativeLayout) buyerCancelView.findViewById(R.id.tv6);
        buyerCommitLayout = (RelativeLayout) buyerCancelView.findViewById(R.id.commitRl);
        buyerImg1 = (ImageView) buyerCancelView.findViewById(R.id.img1);
        buyerImg2 = (ImageView) buyerCancelView.findViewById(R.id.img2);
        buyerImg3 = (ImageView) buyerCancelView.findViewById(R.id.img3);
        buyerImg6 = (ImageView) buyerCancelView.findViewById(R.id.img6);

        // The seller layout has no sixth reason row, so only three rows and three images are
        // looked up.
        sellerCancelView = getLayoutInflater().inflate(R.layout.zc_popwin_seller_cancle, null);
        sellerCancelPopup = new PopupWindow(sellerCancelView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, false);
        sellerCancelPopup.setOnDismissListener(new PopupDismissHandler());
        sellerCancelPopup.setAnimationStyle(R.style.popwin_anim_style);
        sellerCancelPopup.setBackgroundDrawable(new BitmapDrawable());
        sellerCancelPopup.setOutsideTouchable(true);
        sellerCancelPopup.setFocusable(true);
        sellerCancelText = (TextView) sellerCancelView.findViewById(R.id.cancle);
        sellerReason1Layout = (RelativeLayout) sellerCancelView.findViewById(R.id.tv1);
        sellerReason2Layout = (RelativeLayout) sellerCancelView.findViewById(R.id.tv2);
        sellerReason3Layout = (RelativeLayout) sellerCancelView.findViewById(R.id.tv3);
        sellerCommitLayout = (RelativeLayout) sellerCancelView.findViewById(R.id.commitRl);
        sellerImg1 = (ImageView) sellerCancelView.findViewById(R.id.img1);
        sellerImg2 = (ImageView) sellerCancelView.findViewById(R.id.img2);
        sellerImg3 = (ImageView) sellerCancelView.findViewById(R.id.img3);

        freezeView = getLayoutInflater().inflate(R.layout.zc_popwin_freeze, null);
        freezePopup = new PopupWindow(freezeView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, false);
        freezePopup.setOnDismissListener(new PopupDismissHandler());
        freezePopup.setAnimationStyle(R.style.popwin_anim_style);
        freezePopup.setBackgroundDrawable(new BitmapDrawable());
        freezePopup.setOutsideTouchable(true);
        freezePopup.setFocusable(true);
        freezeCancelText = (TextView) freezeView.findViewById(R.id.cancle);
        freezeCommitLayout = (RelativeLayout) freezeView.findViewById(R.id.commitRl);

        // Besides the two labels, the title, content text and text block are kept so each opening
        // branch can reshape this one popup for its purpose.
        agreeReturnView = getLayoutInflater().inflate(R.layout.zc_popwin_tongyi_backgoods, null);
        agreeReturnPopup = new PopupWindow(agreeReturnView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, false);
        agreeReturnPopup.setOnDismissListener(new PopupDismissHandler());
        agreeReturnPopup.setAnimationStyle(R.style.popwin_anim_style);
        agreeReturnPopup.setBackgroundDrawable(new BitmapDrawable());
        agreeReturnPopup.setOutsideTouchable(true);
        agreeReturnPopup.setFocusable(true);
        agreeCancelText = (TextView) agreeReturnView.findViewById(R.id.tv_cancle);
        agreeConfirmText = (TextView) agreeReturnView.findViewById(R.id.tv_confirm);
        agreeTitleText = (TextView) agreeReturnView.findViewById(R.id.jujuetuikuan_TV);
        agreeContentText = (TextView) agreeReturnView.findViewById(R.id.text);
        agreeTextLayout = (LinearLayout) agreeReturnView.findViewById(R.id.textLL);

        // The lookup order differs from the buyer popup, but each row is still paired with the
        // image that has the same number.
        applyReturnView = getLayoutInflater().inflate(R.layout.zc_popwin_shenqing_backgoods, null);
        applyReturnPopup = new PopupWindow(applyReturnView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, false);
        applyReturnPopup.setOnDismissListener(new PopupDismissHandler());
        applyReturnPopup.setAnimationStyle(R.style.popwin_anim_style);
        applyReturnPopup.setBackgroundDrawable(new BitmapDrawable());
        applyReturnPopup.setOutsideTouchable(true);
        applyReturnPopup.setFocusable(true);
        applyCancelText = (TextView) applyReturnView.findViewById(R.id.cancle);
        applyReason1Layout = (RelativeLayout) applyReturnView.findViewById(R.id.tv1);
        applyReason6Layout = (RelativeLayout) applyReturnView.findViewById(R.id.tv6);
        applyReason2Layout = (RelativeLayout) applyReturnView.findViewById(R.id.tv2);
        applyReason3Layout = (RelativeLayout) applyReturnView.findViewById(R.id.tv3);
        applyCommitLayout = (RelativeLayout) applyReturnView.findViewById(R.id.commitRl);
        applyImg1 = (ImageView) applyReturnView.findViewById(R.id.img1);
        applyImg6 = (ImageView) applyReturnView.findViewById(R.id.img6);
        applyImg2 = (ImageView) applyReturnView.findViewById(R.id.img2);
        applyImg3 = (ImageView) applyReturnView.findViewById(R.id.img3);

        // Registering here pairs with the unconditional unregister in onDestroy. Unregistering a
        // receiver that was never registered makes the platform throw, so initData must have run
        // for every instance that is destroyed.
        registerPriceChangeReceiver();
        setPopupClickListeners();
    }

    /**
     * Reloads the order only for the price-change action when its "isSuccess" extra is true. A
     * missing extra reads as false and is ignored, as is any other action.
     */
    private BroadcastReceiver payReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (("com.torleza.uliaobao.Activity.Trade.AlterOrderFormPriceActivity".equals(intent.getAction())) &&
                    (intent.getBooleanExtra("isSuccess", false))) {
                loadOrderDetail();
            }
        }
    };

    /**
     * Listens for two actions. The handler above acts only on the price-change one.
     */
    public void registerPriceChangeReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.torleza.uliaobao.Activity.Trade.AlterOrderFormPriceActivity");
        filter.addAction("IM_message");
        registerReceiver(payReceiver, filter);
    }

    private String tempText = "";

    /**
     * Each action button branches on the current orderStatus and option, and these branches must
     * match the labels set by updateButtonsByStatus for the same pair. Opening a popup dims the
     * window to 0.5 and, for reason popups, presets memo and the first check mark. A commit later
     * posts newStatus, memo and orderId.
     */
    private void setPopupClickListeners() {
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Option 2 with status 2 opens the freeze popup. Option 2 with status 10 opens the
                // buyer cancel popup and targets status 5. Every other pair ignores the tap.
                if (orderStatus == 2 && option.equals("2")) {
                    if (!freezePopup.isShowing()) {
                        // Dimming happens only when the popup actually opens. The dismiss handler
                        // and the commit and cancel handlers set alpha back to 1.0.
                        setWindowAlpha(0.5f);
                        freezePopup.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    }
                } else if (orderStatus == 10 && option.equals("2")) {
                    if (!buyerCancelPopup.isShowing()) {
                        setWindowAlpha(0.5f);
                        buyerCancelPopup.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        // Presetting memo to the first reason and marking row 1 means a commit
                        // without touching any row sends the first reason.
                        memo = "搞错了数量/商品";
                        buyerImg1.setVisibility(View.VISIBLE);
                        buyerImg2.setVisibility(View.INVISIBLE);
                        buyerImg3.setVisibility(View.INVISIBLE);
                        buyerImg6.setVisibility(View.INVISIBLE);
                    }
                    // Assigned outside the isShowing check, so a repeated tap while the popup is
                    // open sets the same value again.
                    newStatus = "5";
                }
            }
        });
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.logDebug("but2", "........................");
                // Option 1 with status 1 starts the courier-choice screen and sets newStatus to
                // "2" without posting it. The new status reaches this screen through the reload in
                // onResume on return.
                if (orderStatus == 1 && option.equals("1")) {//立即发货
                    startActivity(new Intent(OrderDetailStatusActivity.this, ChooseSendCompanyActivity.class));
                    newStatus = "2";
                } else if (orderStatus == 2 && option.equals("2")) {
                    // The return-request popup opens with reason 1 preset, and newStatus becomes
                    // "3" for its commit.
                    if (!applyReturnPopup.isShowing()) {
                        setWindowAlpha(0.5f);
                        applyReturnPopup.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        memo = "数量不对/质量有问题";
                        applyImg1.setVisibility(View.VISIBLE);
                        applyImg6.setVisibility(View.GONE);
                        applyImg2.setVisibility(View.GONE);
                        applyImg3.setVisibility(View.GONE);
                    }
                    newStatus = "3";
                } else if (orderStatus == 3 && option.equals("1")) {
                    // Reshapes the shared confirmation popup for a refusal: the title is shown,
                    // the text block is hidden, and the labels are rewritten. It is shown centred
                    // rather than at the bottom.
                    agreeTitleText.setVisibility(View.VISIBLE);
                    agreeTextLayout.setVisibility(View.GONE);
                    agreeContentText.setText("拒绝退货");
                    agreeConfirmText.setText("确定拒绝");
                    if (!agreeReturnPopup.isShowing()) {
                        setWindowAlpha(0.5f);
                        agreeReturnPopup.showAtLocation(v, Gravity.CENTER, 0, 0);
                    }
                    newStatus = "2";
                }
            }
        });
        button3.setOnClickListener(new View.OnClickListener() {
            // Kept as a field of this anonymous listener, so the price-change intent is rebuilt on
            // each status-10 tap by option 1.
            private Intent payIntent;

            @Override
            public void onClick(View v) {

                // For status 1, option "2" gets the buyer reasons and any other option gets the
                // seller reasons. Both lead to newStatus "5".
                if (orderStatus == 1) {//发货取消订单
                    if (option.equals("2")) {
                        if (!buyerCancelPopup.isShowing()) {
                            setWindowAlpha(0.5f);
                            buyerCancelPopup.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                            memo = "搞错了数量/商品";
                            buyerImg1.setVisibility(View.VISIBLE);
                            buyerImg2.setVisibility(View.INVISIBLE);
                            buyerImg3.setVisibility(View.INVISIBLE);
                            buyerImg6.setVisibility(View.INVISIBLE);

                        }
                    } else {
                        if (!sellerCancelPopup.isShowing()) {
                            setWindowAlpha(0.5f);
                            sellerCancelPopup.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                            memo = "库存不足";
                            sellerImg1.setVisibility(View.VISIBLE);
                            sellerImg2.setVisibility(View.INVISIBLE);
                            sellerImg3.setVisibility(View.INVISIBLE);
                        }
                    }
                    newStatus = "5";
                } else if (orderStatus == 2) {

                    if (option.equals("1")) {//申请冻结
                        if (!freezePopup.isShowing()) {
                            setWindowAlpha(0.5f);
                            freezePopup.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        }
                        newStatus = "4";
                    } else {//立即收货
                        agreeTextLayout.setVisibility(View.GONE);
                        agreeContentText.setText("是否立即收货？");
                        agreeConfirmText.setText("立即收货");
                        if (!agreeReturnPopup.isShowing()) {
                            setWindowAlpha(0.5f);
                            agreeReturnPopup.showAtLocation(v, Gravity.CENTER, 0, 0);
                        }
                        newStatus = "7";


                    }
                } else if (orderStatus == 3) {
                    if (option.equals("1")) {//同意退货
                        agreeTextLayout.setVisibility(View.VISIBLE);
                        agreeContentText.setText("同意退货");
                        agreeConfirmText.setText("确定退货");
                        if (!agreeReturnPopup.isShowing()) {
                            setWindowAlpha(0.5f);
                            agreeReturnPopup.showAtLocation(v, Gravity.CENTER, 0, 0);
                        }
                        newStatus = "6";
                    } else {//申请冻结
                        if (!freezePopup.isShowing()) {
                            setWindowAlpha(0.5f);
                            freezePopup.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        }
                        newStatus = "4";
                    }
                } else if (orderStatus == 10) {
                    // The reversed equals call cannot fail on a null option. orderStatus is 10
                    // only after a load has assigned orderDetail, so the detail getters here run
                    // on a loaded bean.
                    if ("1".equals(option)) {
                        // Opens the price editor with the current total fee, order id and
                        // logistics fee. That screen's success broadcast, caught by payReceiver,
                        // triggers the reload that shows the new price.
                        payIntent = new Intent(OrderDetailStatusActivity.this, AlterOrderFormPriceActivity.class);
                        payIntent.putExtra("sTotalFee", orderDetail.getsTotalFee());
                        payIntent.putExtra("OrderId", orderId);
                        payIntent.putExtra("logisticsFee", orderDetail.getiLogisticsFee());
                        startActivity(payIntent);

                    } else {
                        // The zero-amount path needs product type "1", a non-empty total fee and a
                        // fee that is not above zero. For example, type "1" with fee "0.00" makes
                        // 0 > 0 false, so the negation is true and repayOrder("1", number, "0",
                        // feeId) runs. Fee "12.5" takes the else branch with payType "2".
                        if ("1".equals(orderDetail.getiProductType()) &&
                                orderDetail.getsTotalFee().length() > 0 &&
                                !(Double.parseDouble(orderDetail.getsTotalFee()) > 0)) {
                            repayOrder("1", orderDetail.getsOrderNum(), "0", orderDetail.getiLogisticsFeeId());
                        } else {
                            repayOrder("2", orderDetail.getsOrderNum(), orderDetail.getsTotalFee(), orderDetail.getiLogisticsFeeId());
                        }

                    }
                }

            }
        });

        // Every reason row handler sets memo and shows only its own check image, so the marked row
        // and the text that will be sent stay in step.
        buyerReason1Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                memo = "搞错了数量/商品";
                buyerImg1.setVisibility(View.VISIBLE);
                buyerImg2.setVisibility(View.INVISIBLE);
                buyerImg3.setVisibility(View.INVISIBLE);
                buyerImg6.setVisibility(View.INVISIBLE);
            }
        });

        buyerReason2Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                memo = "买重复了";
                buyerImg2.setVisibility(View.VISIBLE);
                buyerImg1.setVisibility(View.INVISIBLE);
                buyerImg3.setVisibility(View.INVISIBLE);
                buyerImg6.setVisibility(View.INVISIBLE);
            }
        });

        buyerReason3Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                memo = "不想要了";
                buyerImg3.setVisibility(View.VISIBLE);
                buyerImg1.setVisibility(View.INVISIBLE);
                buyerImg2.setVisibility(View.INVISIBLE);
                buyerImg6.setVisibility(View.INVISIBLE);
            }
        });

        buyerReason6Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                memo = "其他原因";
                buyerImg6.setVisibility(View.VISIBLE);
                buyerImg2.setVisibility(View.INVISIBLE);
                buyerImg3.setVisibility(View.INVISIBLE);
                buyerImg1.setVisibility(View.INVISIBLE);
            }
        });

        // The post is asynchronous, so the popup closes before the server answers. Closing also
        // fires PopupDismissHandler, which sets the same alpha again.
        buyerCommitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitOrderStatus();
                buyerCancelPopup.dismiss();
                setWindowAlpha(1.0f);

            }
        });

        // Closes without posting. newStatus and memo keep the values set when the popup opened,
        // and the next opening overwrites them.
        buyerCancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buyerCancelPopup.dismiss();
                setWindowAlpha(1.0f);
            }
        });

        // Seller reasons mirror the buyer rows: one visible check image, with memo set to that
        // row's text.
        sellerReason1Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                memo = "库存不足";
                sellerImg1.setVisibility(View.VISIBLE);
                sellerImg2.setVisibility(View.INVISIBLE);
                sellerImg3.setVisibility(View.INVISIBLE);

            }
        });
        sellerReason2Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                memo = "面料暂时有问题";
                sellerImg2.setVisibility(View.VISIBLE);
                sellerImg1.setVisibility(View.INVISIBLE);
                sellerImg3.setVisibility(View.INVISIBLE);
            }
        });
        sellerReason3Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                memo = "其他原因";
                sellerImg3.setVisibility(View.VISIBLE);
                sellerImg2.setVisibility(View.INVISIBLE);
                sellerImg1.setVisibility(View.INVISIBLE);
            }
        });
        // Posts the seller's chosen reason with newStatus "5", which was set when button3 opened
        // this popup.
        sellerCommitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitOrderStatus();
                sellerCancelPopup.dismiss();
                setWindowAlpha(1.0f);
            }
        });

        sellerCancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sellerCancelPopup.dismiss();
                setWindowAlpha(1.0f);
            }
        });

        freezeCommitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                freezePopup.dismiss();
                setWindowAlpha(1.0f);
            }
        });

        freezeCancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                freezePopup.dismiss();
                setWindowAlpha(1.0f);
            }
        });

        // The confirm label set by the opening branch decides the action. Any label other than the
        // one tested here submits the newStatus chosen when the popup opened, for example "6"
        // after agree-return or "7" after receipt.
        agreeConfirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (agreeConfirmText.getText().equals("立即发货")) {
                    startActivity(new Intent(OrderDetailStatusActivity.this, ChooseSendCompanyActivity.class));
                } else {
                    submitOrderStatus();
                }

                // Guarded so the handler tolerates the popup having already been closed by an
                // outside touch.
                if (agreeReturnPopup != null && agreeReturnPopup.isShowing()) {
                    agreeReturnPopup.dismiss();
                }
                setWindowAlpha(1.0f);
            }
        });

        agreeCancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                agreeReturnPopup.dismiss();
                setWindowAlpha(1.0f);
            }
        });

        // Return reasons follow the same pattern: the chosen row's image is shown and the other
        // three are hidden.
        applyReason1Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                memo = "数量不对/质量有问题";
                applyImg1.setVisibility(View.VISIBLE);
                applyImg6.setVisibility(View.GONE);
                applyImg2.setVisibility(View.GONE);
                applyImg3.setVisibility(View.GONE);
            }
        });

        applyReason6Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                memo = "与实际不符";
                applyImg6.setVisibility(View.VISIBLE);
                applyImg1.setVisibility(View.INVISIBLE);
                applyImg2.setVisibility(View.INVISIBLE);
                applyImg3.setVisibility(View.INVISIBLE);
            }
        });

        applyReason2Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                memo = "不想要了";
                applyImg2.setVisibility(View.VISIBLE);
                applyImg1.setVisibility(View.GONE);
                applyImg6.setVisibility(View.GONE);
                applyImg3.setVisibility(View.GONE);

            }
        });

        applyReason3Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                memo = "其他原因";
                applyImg3.setVisibility(View.VISIBLE);
                applyImg6.setVisibility(View.GONE);
                applyImg2.setVisibility(View.GONE);
                applyImg1.setVisibility(View.GONE);

            }
        });

        // Posts newStatus "3" with the chosen return reason, then closes the popup.
        applyCommitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitOrderStatus();
                applyReturnPopup.dismiss();
                setWindowAlpha(1.0f);

            }
        });

        applyCancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyReturnPopup.dismiss();
                setWindowAlpha(1.0f);
            }
        });
    }

    /**
     * Asks the server for a fresh payment order from the old order number, fee and logistics-fee
     * id, and reads data.newOrderNum when code is 0. With payType "1" that number goes straight to
     * balancePay. Otherwise BuyFabricActivity opens with the loaded order's consignee, total,
     * title and first image, a result broadcast is sent and this screen finishes. A 200 reply with
     * an empty body does nothing.
     */
    private void repayOrder(final String payType, String orderNum, String money, String logisticsFeeNum) {
        // The account id comes from shared preferences and is null when that key was never stored.
        String userId = MyApplication.preferences.getString("iAccountID", null);
        HashMap<String, Object> map = new HashMap<>();
        map.put("orderNum", orderNum);
        map.put("payFee", money);
        // The value sent under this key is whatever the caller passes, which the status-10 handler
        // takes from getiLogisticsFeeId.
        map.put("logisticsFeeNum", logisticsFeeNum);

        JavaHttpBean bean = new JavaHttpBean();
        bean.setUserId(userId);
        bean.setUrl("https://api.shop.example/v2/pay/rePayFabricOrder");
        bean.setRequetboby(map);
        NetworkRequest request = new NetworkRequest(OrderDetailStatusActivity.this);
        request.postMap(bean, new NetworkRequest.ResponseCallback() {
            @Override
            public void isSuccess(String result, int responseCode) {
                try {
                    if (responseCode == 200) {
                        if (!result.isEmpty()) {
                            JSONObject object = new JSONObject(result);
                            if (object.getInt("code") == 0) {
                                JSONObject dataObject = object.getJSONObject("data");
                                // The server issues a new order number, and every later step uses
                                // it instead of the original.
                                String sOrdernum = dataObject.getString("newOrderNum");
                                //0元支付
                                if ("1".equals(payType)) {
                                    balancePay(sOrdernum);
                                } else {
                                    // Carries exactly one path, the order's first image, to the
                                    // purchase screen.
                                    ArrayList<String> listFabric = new ArrayList<String>();
                                    listFabric.clear();
                                    listFabric.add(orderDetail.getsImgPath1());
                                    Intent setIntent = new Intent(OrderDetailStatusActivity.this, BuyFabricActivity.class);
                                    setIntent.putExtra("orderId", orderId);
                                    setIntent.putExtra("orderNum", sOrdernum);
                                    setIntent.putExtra("consignee", orderDetail.getsConsignee());
                                    setIntent.putExtra("total_price", orderDetail.getsTotalFee());
                                    setIntent.putExtra("title", orderDetail.getsTitle());
                                    setIntent.putStringArrayListExtra("listFabric", listFabric);
                                    startActivity(setIntent);
                                    // The broadcast action reuses this class's full name and
                                    // carries result true. It is sent just before this screen
                                    // finishes.
                                    Intent intentResult = new Intent("com.torleza.uliaobao.Activity.Trade.OrderDetailStatusActivity");
                                    intentResult.putExtra("result", true);
                                    sendBroadcast(intentResult);
                                    finish();
                                }
                            } else {
                                String sMessage = object.getString("message");
                                ToastUtil.showToast(OrderDetailStatusActivity.this, sMessage);
                            }
                        }
                    } else {
                        // A non-200 reply and any exception thrown while parsing both show the
                        // same payment-failure toast.
                        ToastUtil.showToast(OrderDetailStatusActivity.this, "支付失败");
                    }
                } catch (Exception e) {
                    ToastUtil.showToast(OrderDetailStatusActivity.this, "支付失败");
                    e.printStackTrace();

                }
            }
        });

    }

    /**
     * Receives the new order number from repayOrder, despite the parameter name, and sends it as
     * "sOrderNum". Code 0 records a "succeed" analytics event, opens PayFinishActivity and
     * finishes. Any other code records "fail" and toasts the server message, which optString turns
     * into an empty string when absent. A non-200 reply is ignored, and exceptions are only
     * printed.
     */
    private void balancePay(String orderId) {
        String userId = MyApplication.preferences.getString("iAccountID", null);
        HashMap<String, Object> map = new HashMap<>();
        map.put("sOrderNum", orderId);

        JavaHttpBean bean = new JavaHttpBean();
        bean.setUserId(userId);
        bean.setUrl("https://api.shop.example/v2/pay/balancePay");
        bean.setRequetboby(map);
        NetworkRequest request = new NetworkRequest(OrderDetailStatusActivity.this);
        request.postMap(bean, new NetworkRequest.ResponseCallback() {
            @Override
            public void isSuccess(String result, int responseCode) {
                try {
                    if (responseCode == 200) {
                        if (!result.isEmpty()) {
                            JSONObject object = new JSONObject(result);
                            if (object.getInt("code") == 0) {

                                HashMap<String, String> map = new HashMap<String, String>();
                                map.put("user_type", "stylist");
                                map.put("status", "succeed");
                                AnalyticsHelper.onEventWithParams(getApplicationContext(), "fabric_purchase_finish", map);
                                startActivity(new Intent(OrderDetailStatusActivity.this, PayFinishActivity.class));
                                finish();
                            } else {
                                HashMap<String, String> map = new HashMap<String, String>();
                                map.put("user_type", "stylist");
                                map.put("status", "fail");
                                AnalyticsHelper.onEventWithParams(getApplicationContext(), "fabric_purchase_finish", map);
                                String sMessage = object.optString("message");
                                ToastUtil.showToast(OrderDetailStatusActivity.this, sMessage);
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
     * Maps a status code to the step listener call and the button row layout. Every case from 1 to
     * 10 first calls stepListener without a null check, so a listener must be set before any load
     * or submission succeeds. Any other code changes nothing. Labels set here must match the
     * branches in setPopupClickListeners for the same status and option.
     */
    private void updateButtonsByStatus(int status) {
        switch (status) {
            case 1://待发货
                // The step listener is notified before any button changes. If it throws, the
                // buttons keep their previous state and the caller's catch block handles the
                // error.
                stepListener.onStepChanged(1);
                if (option.equals("1")) {//卖家
                    button1.setVisibility(View.INVISIBLE);
                    button2.setVisibility(View.VISIBLE);
                    // Option 1 in status 1 shows "ship now" on button2 and "cancel" on button3.
                    // These match the button2 branch that starts the courier screen and the
                    // button3 branch that opens the seller cancel popup.
                    button2.setText("立即发货");
                    button2.setTextColor(Color.parseColor("#ffffff"));
                    button2.setBackgroundResource(R.drawable.z_textview_green);

                    button3.setVisibility(View.VISIBLE);
                    button3.setText("取消订单");
                    button3.setTextColor(Color.parseColor("#ffffff"));
                    button3.setBackgroundResource(R.drawable.z_textview_yellow);

                } else if (option.equals("2")) {//买家

                    button1.setVisibility(View.INVISIBLE);
                    button2.setVisibility(View.INVISIBLE);
                    button3.setVisibility(View.VISIBLE);
                    button3.setText("取消订单");
                    button3.setTextColor(Color.parseColor("#ffffff"));
                    button3.setBackgroundResource(R.drawable.z_textview_yellow);
                }
                break;
            case 2://待收货
                stepListener.onStepChanged(2);
                if (option.equals("1")) {//卖家
                    // Option 1 in status 2 hides all three buttons. INVISIBLE views take no
                    // touches, so none of their handlers run from this state.
                    button1.setVisibility(View.INVISIBLE);

                    button2.setVisibility(View.INVISIBLE);
                    button3.setVisibility(View.INVISIBLE);
                    button3.setText("申请冻结");
                    button3.setTextColor(Color.parseColor("#ffffff"));
                    button3.setBackgroundResource(R.drawable.z_textview_yellow);

                } else if (option.equals("2")) {//买家
                    // Option 2 in status 2 offers freeze on button1, return on button2 and receipt
                    // on button3. These match the handlers that target no status change, "3" and
                    // "7".
                    button1.setVisibility(View.VISIBLE);
                    button1.setText("申请冻结");
                    button1.setTextColor(Color.parseColor("#ffffff"));
                    button1.setBackgroundResource(R.drawable.z_textview_yellow);

                    button2.setVisibility(View.VISIBLE);
                    button2.setText("申请退货");
                    button2.setTextColor(Color.parseColor("#ffffff"));
                    button2.setBackgroundResource(R.drawable.z_textview_yellow);

                    button3.setVisibility(View.VISIBLE);
                    button3.setText("立即收货");
                    button3.setTextColor(Color.parseColor("#ffffff"));
                    button3.setBackgroundResource(R.drawable.z_textview_green);
                }
                break;

            case 3://申请退货
                stepListener.onStepChanged(3);
                if (option.equals("1")) {//卖家
                    // Option 1 in status 3 offers refusal on button2 and agreement on button3,
                    // which lead to targets "2" and "6".
                    button1.setVisibility(View.INVISIBLE);
                    button2.setVisibility(View.VISIBLE);
                    button2.setText("拒绝退货");
                    button2.setTextColor(Color.parseColor("#ffffff"));
                    button2.setBackgroundResource(R.drawable.z_textview_yellow);


                    button3.setVisibility(View.VISIBLE);
                    button3.setText("同意退货");
                    button3.setTextColor(Color.parseColor("#ffffff"));
                    button3.setBackgroundResource(R.drawable.z_textview_green);

                } else if (option.equals("2")) {//买家
                    button1.setVisibility(View.INVISIBLE);
                    button2.setVisibility(View.INVISIBLE);
                    button3.setVisibility(View.VISIBLE);
                    button3.setText("申请冻结");
                    button3.setTextColor(Color.parseColor("#ffffff"));
                    button3.setBackgroundResource(R.drawable.z_textview_yellow);
                }
                break;
            case 4://申请冻结
                stepListener.onStepChanged(4);
                if (option.equals("1")) {//卖家
                    // In status 4 every button and the container are hidden. The grey texts and
                    // colours set afterwards only show if a later status makes these views visible
                    // again.
                    button1.setVisibility(View.GONE);
                    button2.setVisibility(View.GONE);
                    button3.setVisibility(View.GONE);
                    buttonLayout.setVisibility(View.GONE);
                    button3.setText("申请冻结");
                    button3.setTextColor(Color.parseColor("#999999"));
                    button3.setBackgroundResource(R.drawable.zc_textview_gruy);

                } else if (option.equals("2")) {//买家
                    button1.setVisibility(View.GONE);
                    button1.setText("申请冻结");
                    button1.setTextColor(Color.parseColor("#999999"));
                    button1.setBackgroundResource(R.drawable.zc_textview_gruy);

                    button2.setVisibility(View.GONE);
                    button2.setText("申请退货");
                    button2.setTextColor(Color.parseColor("#999999"));
                    button2.setBackgroundResource(R.drawable.zc_textview_gruy);

                    button3.setVisibility(View.GONE);
                    buttonLayout.setVisibility(View.GONE);
                    button3.setText("立即收货");
                    button3.setTextColor(Color.parseColor("#999999"));
                    button3.setBackgroundResource(R.drawable.zc_textview_gruy);
                }
                break;
            case 5://已取消
                stepListener.onStepChanged(5);
                // Statuses 5 to 9 hide the whole button row regardless of option, leaving only the
                // step listener call.
                button1.setVisibility(View.GONE);
                button2.setVisibility(View.GONE);
                button3.setVisibility(View.GONE);
                buttonLayout.setVisibility(View.GONE);
                break;
            case 6://已退货
                stepListener.onStepChanged(6);
                button1.setVisibility(View.GONE);
                button2.setVisibility(View.GONE);
                button3.setVisibility(View.GONE);
                buttonLayout.setVisibility(View.GONE);
                break;
            case 7://已完成
                stepListener.onStepChanged(7);
                button1.setVisibility(View.GONE);
                button2.setVisibility(View.GONE);
                button3.setVisibility(View.GONE);
                buttonLayout.setVisibility(View.GONE);
                break;
            case 8:
                stepListener.onStepChanged(8);
                button1.setVisibility(View.GONE);
                button2.setVisibility(View.GONE);
                button3.setVisibility(View.GONE);
                buttonLayout.setVisibility(View.GONE);
                break;
            case 9:
                stepListener.onStepChanged(9);
                button1.setVisibility(View.GONE);
                button2.setVisibility(View.GONE);
                button3.setVisibility(View.GONE);
                buttonLayout.setVisibility(View.GONE);
                break;

            case 10://待价格确认

                // Status 10 depends on productType, copied from the bean just before this call,
                // and on skuStatus from the intent.
                stepListener.onStepChanged(10);
                ToastUtil.logDebug("option---", option + "-------" + productType);
                if (option.equals("1")) {//卖家
                    button1.setVisibility(View.INVISIBLE);
                    button2.setVisibility(View.INVISIBLE);
                    button3.setVisibility(View.INVISIBLE);
                    // For option 1 the price button shows only when productType is not "1" and
                    // skuStatus is not "3". For example, productType "2" with a null skuStatus
                    // shows it, while productType "1" hides every button and the container.
                    if (!"1".equals(productType) && !"3".equals(skuStatus)) {
                        button3.setVisibility(View.VISIBLE);
                        buttonLayout.setVisibility(View.VISIBLE);
                        button2.setVisibility(View.INVISIBLE);
                        button3.setText("修改价格");
                        button3.setTextColor(getResources().getColor(R.color.white));
                        button3.setBackgroundResource(R.drawable.z_textview_green);
                    } else {
                        button1.setVisibility(View.GONE);
                        button2.setVisibility(View.GONE);
                        button3.setVisibility(View.GONE);
                        buttonLayout.setVisibility(View.GONE);
                        ToastUtil.logDebug("不显示修改价格", "不显示修改价格" + skuStatus);
                    }
                } else if (option.equals("2")) {//买家
                    // For option 2, skuStatus "3" hides the row. Otherwise button1 offers cancel
                    // and button3 offers payment, matching the button1 cancel branch and the
                    // button3 repay branch.
                    if ("3".equals(skuStatus)) {
                        buttonLayout.setVisibility(View.GONE);
                        button1.setVisibility(View.GONE);
                        button2.setVisibility(View.GONE);
                        button1.setText("取消订单");
                        button1.setTextColor(getResources().getColor(R.color.white));
                        button1.setBackgroundResource(R.drawable.z_textview_yellow);
                        button3.setVisibility(View.GONE);
                    } else {
                        buttonLayout.setVisibility(View.VISIBLE);
                        button1.setVisibility(View.VISIBLE);
                        button2.setVisibility(View.INVISIBLE);
                        button1.setText("取消订单");
                        button1.setTextColor(getResources().getColor(R.color.white));
                        button1.setBackgroundResource(R.drawable.z_textview_yellow);

                        button3.setVisibility(View.VISIBLE);
                        // The label depends on product type: "1" shows the request wording and
                        // anything else shows the pay wording. With no loaded bean or no type,
                        // button3 keeps its previous text.
                        if (orderDetail != null && orderDetail.getiProductType() != null) {
                            if ("1".equals(orderDetail.getiProductType())) {
                                button3.setText("立即索取");
                            } else {
                                button3.setText("立即支付");
                            }
                        }
                        button3.setTextColor(getResources().getColor(R.color.white));
                        button3.setBackgroundResource(R.drawable.z_textview_green);
                        ToastUtil.logDebug("button1", "111111");
                    }
                    // Applied in both option-2 sub-cases, so button2 stays hidden and ignores
                    // clicks while the order waits on price.
                    button2.setVisibility(View.INVISIBLE);
                    button2.setClickable(false);
                }
                break;
        }
    }

    /**
     * Posts orderId, newStatus and memo. On code 0 it starts an asynchronous reload, relabels the
     * buttons at once from newStatus, and notifies the status and refresh listeners. When the
     * reload arrives it relabels again from the server's status. Non-200 or empty replies toast a
     * failure, a non-zero code toasts the server message, and exceptions are only printed.
     */
    private void submitOrderStatus() {
        String userId = MyApplication.preferences.getString("iAccountID", null);
        HashMap<String, Object> map = new HashMap<>();
        map.put("orderId", orderId);
        map.put("newStatus", newStatus);
        map.put("memo", memo);

        JavaHttpBean bean = new JavaHttpBean();
        bean.setUserId(userId);
        bean.setUrl("https://api.shop.example/v2/order/setOrderStatusById");
        bean.setRequetboby(map);
        NetworkRequest request = new NetworkRequest(OrderDetailStatusActivity.this);
        request.postMap(bean, new NetworkRequest.ResponseCallback() {
            @Override
            public void isSuccess(String result, int responseCode) {
                try {
                    if (responseCode == 200 && !result.isEmpty()) {
                        JSONObject object = new JSONObject(result);
                        if (object.getInt("code") == 0) {
                            loadOrderDetail();
                            // Relabelling from the requested status gives immediate feedback
                            // before the reload replaces it with the server's value.
                            updateButtonsByStatus(Integer.parseInt(newStatus));
                            statusListener.onStatusChanged(Integer.parseInt(newStatus), memo);
                            refreshListener.onRefresh(true);
                        } else {
                            String sMessage = object.optString("message");
                            ToastUtil.showToast(OrderDetailStatusActivity.this, sMessage);
                        }
                    } else {
                        ToastUtil.showToast(OrderDetailStatusActivity.this, "操作失败");

                    }
                } catch (Exception e) {

                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void setWindowAlpha(float alpha) {
        // Alpha applies to the whole activity window: 0.5 dims the screen behind an open popup and
        // 1.0 restores it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    /**
     * Receives the flattened bean after every successful load.
     */
    public interface OnDetailLoadedListener {
        void onDetailLoaded(OrderDetailBean detail);
    }


    /**
     * Writes the shared static field through an instance reference. A call on any instance
     * replaces the listener for all of them.
     */
    public void setDetailListener(OnDetailLoadedListener detailListener) {
        this.detailListener = detailListener;
    }

    public interface OnStatusChangedListener {
        void onStatusChanged(int status, String memo);
    }

    /**
     * Same static sharing as the other setters: the latest caller's listener receives every status
     * change.
     */
    public void setStatusListener(OnStatusChangedListener statusListener) {
        this.statusListener = statusListener;
    }

    public interface OnStepChangedListener {
        void onStepChanged(int status);
    }

    /**
     * Same static sharing: the latest caller's listener receives every step code from
     * updateButtonsByStatus.
     */
    public void setStepListener(OnStepChangedListener stepListener) {
        this.stepListener = stepListener;
    }

    /**
     * Set true in onResume before the load it starts. loadOrderDetail builds its request with the
     * "nodialog" variant while this is true.
     */
    private boolean resumed = false;

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        // Reloads on every resume, so changes made on screens opened from here, such as the
        // courier choice, appear when the user returns.
        loadOrderDetail();
    }


    /**
     * Posts orderId and option, parses a code-0 reply with Gson and flattens it with
     * convertToDetail. It then stores the bean, status and product type, notifies the detail and
     * refresh listeners, and relabels the buttons. A non-zero code toasts the server message. Any
     * exception, including one rethrown by convertToDetail or raised by an unset listener, shows
     * the load-failure toast instead.
     */
    private void loadOrderDetail() {
        // The account id comes from CommonUtils here, while the payment and status calls read it
        // from preferences.
        String userId = CommonUtils.getAccountId();
        HashMap<String, Object> map = new HashMap<>();
        map.put("orderId", orderId);
        map.put("option", option);

        JavaHttpBean bean = new JavaHttpBean();
        bean.setUserId(userId);
        bean.setUrl("https://api.shop.example/v2/order/getInfo");
        bean.setRequetboby(map);
        //网络请求对象
        NetworkRequest request = null;
        if (resumed) {
            //不显示加载对话框
            request = new NetworkRequest(OrderDetailStatusActivity.this, "nodialog");
        } else {
            request = new NetworkRequest(OrderDetailStatusActivity.this);
        }
        request.postMap(bean, new NetworkRequest.ResponseCallback() {
            @Override
            public void isSuccess(String result, int responseCode) {
                try {
                    Log.e("订单详情：", "" + result);
                    if (responseCode == 200 && result != null) {
                        Gson gson = new Gson();
                        // org.json is used only to read "code". Gson then parses the same text
                        // again into the typed bean.
                        JSONObject object = new JSONObject(result);
                        if (object.getInt("code") == 0) {
                            OrderListBean orderList = gson.fromJson(result, OrderListBean.class);
                            OrderDetailBean orderDetail = convertToDetail(orderList);
                            Log.e("获得订单详情", "" + orderDetail.getiPriceUnit());
                            // The local variable shadows the field, so the assignment is qualified
                            // with the activity to store the bean on the instance.
                            OrderDetailStatusActivity.this.orderDetail = orderDetail;
                            // The container is shown before relabelling, so finished states that
                            // hide it in updateButtonsByStatus win.
                            buttonLayout.setVisibility(View.VISIBLE);
                            orderStatus = orderDetail.getiOrderStatus();
                            detailListener.onDetailLoaded(orderDetail);
                            refreshListener.onRefresh(true);
                            // Must be assigned before updateButtonsByStatus, since case 10 reads
                            // productType to decide whether the price button shows.
                            productType = orderDetail.getiProductType();
                            updateButtonsByStatus(orderStatus);
                        } else {
                            // A non-zero code shows the server's "message". getString throws if
                            // that key is missing, and the catch block then shows the generic
                            // failure toast.
                            Toast.makeText(getContext(), object.getString("message"), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getContext(), "获取订单详情失败！", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(getContext(), "获取订单详情失败！", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Copies only the first element of data into a flat bean. Any exception here, such as empty
     * data, a null sub-object or a non-numeric status, is rethrown, so the caller treats the
     * response as a failed load instead of showing a partly filled bean.
     */
    private OrderDetailBean convertToDetail(OrderListBean orderList) {
        OrderDetailBean orderDetail = new OrderDetailBean();
        try {
            orderDetail.setsCompanyName(orderList.getData().get(0).getAccountInfo().getsCompanyNam());
            orderDetail.setsAvatar(orderList.getData().get(0).getAccountInfo().getsAvatar());
            orderDetail.setsUserName(orderList.getData().get(0).getAccountInfo().getsUserName());
            orderDetail.setsSellCellPhone(orderList.getData().get(0).getAccountInfo().getsCellPhone());
            orderDetail.setsGoodNum(orderList.getData().get(0).getSnapshootInfo().getsGoodNum());
            orderDetail.setsFabricNum(orderList.getData().get(0).getSnapshootInfo().getsFabricNum());
            orderDetail.setiFabricID(orderList.getData().get(0).getSnapshootInfo().getiFabricID());
            orderDetail.setiLogisticsFee(orderList.getData().get(0).getSnapshootInfo().getiLogisticsFee());
            orderDetail.setiPriceUnit(orderList.getData().get(0).getSnapshootInfo().getiPriceUnit());
            orderDetail.setsTitle(orderList.getData().get(0).getSnapshootInfo().getsTitle());
            orderDetail.setiPriceFrom(orderList.getData().get(0).getSnapshootInfo().getiPriceFrom());
            orderDetail.setsImgPath1(orderList.getData().get(0).getSnapshootInfo().getsImgPath1());
            orderDetail.setLogisticsFeeNum(orderList.getData().get(0).getSnapshootInfo().getLogisticsFeeNum());
            orderDetail.setInventory(orderList.getData().get(0).getSnapshootInfo().getInventory());
            orderDetail.setiLogisticsFeeId(orderList.getData().get(0).getSnapshootInfo().getiLogisticsFeeId());
            orderDetail.setiSnapshootId(orderList.getData().get(0).getSnapshootInfo().getiSnapshootId());
            orderDetail.setsPriceUnit(orderList.getData().get(0).getSnapshootInfo().getsPriceUnit());

            orderDetail.setsConsignee(orderList.getData().get(0).getOrderInfo().getsConsignee());
            orderDetail.setsOrderNum(orderList.getData().get(0).getOrderInfo().getsOrderNum());
            orderDetail.setsMemo(orderList.getData().get(0).getOrderInfo().getsMemo());
            orderDetail.setsAddress(orderList.getData().get(0).getOrderInfo().getsAddress());
            orderDetail.setsCellPhone(orderList.getData().get(0).getOrderInfo().getsCellPhone());
            orderDetail.setiOrderId(orderList.getData().get(0).getOrderInfo().getiOrderId());
            orderDetail.setiOrderStatusChinese(orderList.getData().get(0).getOrderInfo().getiOrderStatusChinese());
            orderDetail.setiAmountUnit(orderList.getData().get(0).getOrderInfo().getiAmountUnit());
            orderDetail.setsShopName(orderList.getData().get(0).getOrderInfo().getsShopName());
            // The status arrives as text and is parsed to an int here. The button logic compares
            // it with plain numbers from 1 to 10.
            orderDetail.setiOrderStatus(Integer.parseInt(orderList.getData().get(0).getOrderInfo().getiOrderStatus()));
            orderDetail.setdCreateTime(orderList.getData().get(0).getOrderInfo().getdCreateTime());
            orderDetail.setsTotalFee(orderList.getData().get(0).getOrderInfo().getsTotalFee());
            orderDetail.setiProductType(orderList.getData().get(0).getOrderInfo().getiProductType());
            orderDetail.setsOrderAmount(orderList.getData().get(0).getOrderInfo().getsOrderAmount());
            orderDetail.setiTime(orderList.getData().get(0).getOrderInfo().getiTime());
            orderDetail.setsUnit(orderList.getData().get(0).getOrderInfo().getsUnit());

            //退货原因备注
            orderDetail.setsReturnOrderMemo(orderList.getData().get(0).getOrderInfo().getsReturnOrderMemo());
            orderDetail.setsPayNo(orderList.getData().get(0).getOrderInfo().getsPayNo());
            orderDetail.setsReturnGoodMemo(orderList.getData().get(0).getOrderInfo().getsReturnGoodMemo());
            //备注原因
            orderDetail.setsStatusMemo(orderList.getData().get(0).getOrderInfo().getsStatusMemo());
            //优惠券抵用
            orderDetail.setsCouponsIssueTypeName(orderList.getData().get(0).getOrderInfo().getsCouponsIssueTypeName());
            orderDetail.setsCouponsIssueAmount(orderList.getData().get(0).getOrderInfo().getsCouponsIssueAmount());
            orderDetail.setSkuStatus(orderList.getData().get(0).getOrderInfo().getSkuStatus());

            // Print image fields are copied only when the print object exists and its text form is
            // non-empty. Otherwise the small picture, big picture and file name stay unset on the
            // bean.
            if (orderList.getData().get(0).getOrderInfo().getPrintPop() != null && orderList.getData().get(0).getOrderInfo().getPrintPop().toString().length() > 0) {
                orderDetail.setSmallPic(orderList.getData().get(0).getOrderInfo().getPrintPop().getSmallPic());
                orderDetail.setBigPic(orderList.getData().get(0).getOrderInfo().getPrintPop().getBigPic());
                orderDetail.setAiPicName(orderList.getData().get(0).getOrderInfo().getPrintPop().getAiPicName());
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
        return orderDetail;
    }

    /**
     * Restores full window alpha on every dismissal, including outside touches and the back key,
     * which the commit and cancel handlers never see.
     */
    class PopupDismissHandler implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            setWindowAlpha(1.0f);
        }
    }

    /**
     * Receives true after each successful load and each successful status submission.
     */
    public interface OnRefreshListener {
        void onRefresh(boolean refresh);
    }

    /**
     * Stored in the shared static field, so the latest caller receives every refresh call.
     */
    public void setRefreshListener(OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in registerPriceChangeReceiver. Both calls must stay in place together.
        unregisterReceiver(payReceiver);
        // Only the last live instance clears the listeners. For example, if A is created (count 1)
        // and then B (count 2), destroying A leaves count 1 and keeps the listeners, and
        // destroying B reaches 0 and clears all four.
        if (--liveCount == 0) {
            detailListener = null;
            statusListener = null;
            refreshListener = null;
            stepListener = null;
        }
    }

}
