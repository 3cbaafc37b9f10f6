/*
 * Turns the action string of a parsed push payload into the screen to open, copying the matching
 * ReceiverBean fields into intent extras. Action "0" opens the app through its package launch
 * intent, and an action with no case starts nothing. Every case in the switch adds
 * FLAG_ACTIVITY_NEW_TASK because the caller passes a broadcast receiver's context. The class holds
 * no state; JPUSHReceiver calls its one static method once the user is logged in.
 */
package com.torleza.uliaobao.Receiver;

import static android.content.Intent.FLAG_ACTIVITY_NEW_TASK;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.torleza.uliaobao.Activity.Designer.FabricDetails;
import com.torleza.uliaobao.Activity.Fabricdealer.NewSubscriptionActivity;
import com.torleza.uliaobao.Activity.Fabricdealer.ShowShopDetailActivity;
import com.torleza.uliaobao.Activity.Main.PlanDetailsActivity;
import com.torleza.uliaobao.Activity.Trade.MyTeadeListviewActivity;
import com.torleza.uliaobao.Activity.Trade.OrderDetailStatusActivity;
import com.torleza.uliaobao.Activity.User.AdSubjectH5Share;
import com.torleza.uliaobao.Activity.User.MessageCentreActivity;
import com.torleza.uliaobao.Activity.User.userMyBuy;
import com.torleza.uliaobao.Activity.Wallet.CouponActivity;
import com.torleza.uliaobao.Bean.ReceiverBean;

public class PushActionRouter {


    /**
     * Returns after starting at most one activity. JPUSHReceiver resets MyApplication.receiver
     * right after this call.
     */
    public static void navigate(ReceiverBean receiverBean, Context context) {
        // Checked before the switch, so "0" never reaches it.
        if ("0".equals(receiverBean.getAction())) {
            PackageManager packageManager = context.getPackageManager();
            Intent intent1 = packageManager.getLaunchIntentForPackage("com.torleza.uliaobao");
            context.startActivity(intent1);
        } else {
            // A String switch matches by equals; an action with no case starts nothing.
            switch (receiverBean.getAction()) {
                case "orderList":
                    // The bean's orderID field is sent as iOrderId, together with option and a
                    // fixed tongzhi value of "1".
                    Intent intent1 = new Intent(context, OrderDetailStatusActivity.class);
                    intent1.putExtra("option", receiverBean.getOption());
                    intent1.putExtra("iOrderId", receiverBean.getOrderID());
                    intent1.putExtra("tongzhi", "1");
                    intent1.addFlags(FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent1);
                    break;
                case "shop":
                    // The bean's IshopId field is sent as the shopId extra.
                    Intent intent8 = new Intent(context, ShowShopDetailActivity.class);
                    intent8.putExtra("shopId", receiverBean.getIshopId());
                    intent8.addFlags(FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent8);
                    break;
                case "buyList":
                    // The extra's value is the same string as its key.
                    Intent intent2 = new Intent(context, userMyBuy.class);
                    intent2.putExtra("buyList", "buyList");
                    intent2.addFlags(FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent2);
                    break;
                case "trend":
                    // The bean's trendId is sent as iTopicId, alongside sTitle and sSubCategoryId.
                    Intent intent4 = new Intent(context, PlanDetailsActivity.class);
                    intent4.putExtra("sTitle", receiverBean.getStitle());
                    intent4.putExtra("iTopicId", receiverBean.getTrendId());
                    intent4.putExtra("sSubCategoryId", receiverBean.getsSubCategoryId());
                    intent4.addFlags(FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent4);
                    break;
                case "fabric":
                    // The bean's fabricId field is sent as the iFabricID extra.
                    Intent intentFabric = new Intent(context, FabricDetails.class);
                    intentFabric.putExtra("iFabricID", receiverBean.getFabricId());
                    intentFabric.addFlags(FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intentFabric);
                    break;
                case "web":
                    // The payload's url and title become AdUrl and AdTitle, and the web extra is
                    // fixed to "web".
                    Intent intent3 = new Intent(context, AdSubjectH5Share.class);
                    intent3.putExtra("AdUrl", receiverBean.getUrl());
                    intent3.putExtra("AdTitle", receiverBean.getTitle());
                    intent3.putExtra("web", "web");
                    intent3.addFlags(FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent3);
                    break;
                case "subscribe": //订阅key push过来时跳转到订阅界面
                    // Opened without extras.
                    Intent intentSubscribe = new Intent(context, NewSubscriptionActivity.class);
                    intentSubscribe.addFlags(FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intentSubscribe);
                    break;
                case "userInfo":
                    // The userInfo action opens CouponActivity with no extras.
                    Intent intentFavorable = new Intent(context, CouponActivity.class);//优惠券
                    intentFavorable.addFlags(FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intentFavorable);
                    break;
                case "imMessage":
                    // addFlags returns the same Intent, so it can be passed straight to
                    // startActivity.
                    context.startActivity(new Intent(context, MessageCentreActivity.class).addFlags(FLAG_ACTIVITY_NEW_TASK));
                    break;
                case "orderDelivery":
                    // orderDelivery, orderChangePrice, orderRefund and orderReturnGoods all open
                    // MyTeadeListviewActivity with messageToBizOrderList true and FabicDel "2";
                    // only jumpType differs, 1 to 4 in that order.
                    Intent intentDelivery = new Intent(context, MyTeadeListviewActivity.class);
                    intentDelivery.addFlags(FLAG_ACTIVITY_NEW_TASK);
                    intentDelivery.putExtra("messageToBizOrderList", true);
                    intentDelivery.putExtra("FabicDel", "2");
                    intentDelivery.putExtra("jumpType", "1");
                    context.startActivity(intentDelivery);
                    break;
                case "orderChangePrice":
                    Intent intentOderChange = new Intent(context, MyTeadeListviewActivity.class);
                    intentOderChange.addFlags(FLAG_ACTIVITY_NEW_TASK);
                    intentOderChange.putExtra("messageToBizOrderList", true);
                    intentOderChange.putExtra("FabicDel", "2");
                    intentOderChange.putExtra("jumpType", "2");
                    context.startActivity(intentOderChange);
                    break;
                case "orderRefund":
                    Intent intentOderRefund = new Intent(context, MyTeadeListviewActivity.class);
                    intentOderRefund.addFlags(FLAG_ACTIVITY_NEW_TASK);
                    intentOderRefund.putExtra("messageToBizOrderList", true);
                    intentOderRefund.putExtra("FabicDel", "2");
                    intentOderRefund.putExtra("jumpType", "3");
                    context.startActivity(intentOderRefund);
                    break;
                case "orderReturnGoods":
                    Intent intentOderReturnGoods = new Intent(context, MyTeadeListviewActivity.class);
                    intentOderReturnGoods.addFlags(FLAG_ACTIVITY_NEW_TASK);
                    intentOderReturnGoods.putExtra("messageToBizOrderList", true);
                    intentOderReturnGoods.putExtra("FabicDel", "2");
                    intentOderReturnGoods.putExtra("jumpType", "4");
                    context.startActivity(intentOderReturnGoods);
                    break;
                case "notPayNotice":
                    // notPayNotice, orderRevisePrice and deliverGoods use the other list group,
                    // with messageToDesOrderList true and Designer "1"; only jumpType differs, 9,
                    // 10 and 11 in that order.
                    Intent intentDesOderNotPay = new Intent(context, MyTeadeListviewActivity.class);
                    intentDesOderNotPay.addFlags(FLAG_ACTIVITY_NEW_TASK);
                    intentDesOderNotPay.putExtra("messageToDesOrderList", true);

                    intentDesOderNotPay.putExtra("Designer", "1");
                    intentDesOderNotPay.putExtra("jumpType", "9");
                    context.startActivity(intentDesOderNotPay);
                    break;
                case "orderRevisePrice":
                    Intent intentDesOrderRevisePrice = new Intent(context, MyTeadeListviewActivity.class);
                    intentDesOrderRevisePrice.addFlags(FLAG_ACTIVITY_NEW_TASK);
                    intentDesOrderRevisePrice.putExtra("messageToDesOrderList", true);
                    intentDesOrderRevisePrice.putExtra("Designer", "1");
                    intentDesOrderRevisePrice.putExtra("jumpType", "10");
                    context.startActivity(intentDesOrderRevisePrice);
                    break;
                case "deliverGoods":
                    Intent intentDesOrderDeliver = new Intent(context, MyTeadeListviewActivity.class);
                    intentDesOrderDeliver.addFlags(FLAG_ACTIVITY_NEW_TASK);
                    intentDesOrderDeliver.putExtra("messageToDesOrderList", true);
                    intentDesOrderDeliver.putExtra("Designer", "1");
                    intentDesOrderDeliver.putExtra("jumpType", "11");
                    context.startActivity(intentDesOrderDeliver);
                    break;
            }
        }
    }


}
