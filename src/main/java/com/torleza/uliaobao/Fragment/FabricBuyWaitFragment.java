/*
 * Returns the confirm status "0" to UserMyMatchingBaseFragment.
 */
package com.torleza.uliaobao.Fragment;

public class FabricBuyWaitFragment extends UserMyMatchingBaseFragment {

    @Override
    protected String getConfirmStatus() {
        return "0";
    }
}
