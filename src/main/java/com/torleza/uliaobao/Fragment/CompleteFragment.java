/*
 * A MyBuyBaseFragment that turns on only the process-status filter, with value "1"; the
 * confirm-status filter is off and its value is null.
 */
package com.torleza.uliaobao.Fragment;

/**
 *意象完结
 */

public class CompleteFragment extends MyBuyBaseFragment {
    private String tabType = "1";
    @Override
    protected boolean hasProcessStatus() {
        return true;
    }

    @Override
    protected boolean hasConfirmStatus() {
        return false;
    }

    /**
     * This value goes with hasProcessStatus returning true.
     */
    @Override
    protected String getProcessStatus() {
        return "1";
    }

    @Override
    protected String getConfirmStatus() {
        return null;
    }

}
