/*
 * Reuses the trade screen's message button behavior unchanged, bound to the shop detail activity.
 */
package com.torleza.uliaobao.Activity.Fabricdealer;

/**
 * 消息中心，未登录先登录
 */
class MessageClickListener extends com.torleza.uliaobao.Activity.Trade.MessageClickListener {

    MessageClickListener(ShowShopXiangQingActivity activity) {
        super(activity);
    }
}
