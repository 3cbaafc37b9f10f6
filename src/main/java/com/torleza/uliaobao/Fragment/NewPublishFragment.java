/*
 * Supplies category id 0 to the inherited InspirationFindFabricBaseFragment behavior.
 */
package com.torleza.uliaobao.Fragment;

public class NewPublishFragment extends InspirationFindFabricBaseFragment {
    @Override
    public int getCategoryId() {
        return 0;
    }

}
