/*
 * Configures MyBuyBaseFragment to show only the review-status header button, with status value
 * "2", and no order-processing button or status.
 */
package com.torleza.uliaobao.Fragment;

public class NoPassFragment extends MyBuyBaseFragment {
    private String status = "2";

    @Override
    protected boolean hasProcessStatus() {//是否有处理订单头部按钮
        return false;
    }

    @Override
    protected boolean hasConfirmStatus() {//是否有查看审核状态头部按钮
        return true;
    }

    @Override
    protected String getProcessStatus() {//处理订单的状态，没有时返回null
        return null;
    }

    @Override
    protected String getConfirmStatus() {//查看审核状态的状态值
        return status;
    }
}
