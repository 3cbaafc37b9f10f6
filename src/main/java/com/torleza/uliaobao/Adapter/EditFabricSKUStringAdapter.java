/*
 * Reuses UnitSecondAdapter's string rows and selected value for the edit-fabric screen, differing
 * only in the pop-up view it returns.
 */
package com.torleza.uliaobao.Adapter;

import android.content.Context;
import android.view.View;

import com.torleza.uliaobao.Fragment.EditFabricTypeFragment;

import java.util.ArrayList;

/**
 * UnitSecondAdapter's rows in the edit-fabric popup (EditFabricTypeFragment.placePopView).
 */
public class EditFabricSKUStringAdapter extends UnitSecondAdapter {

    public EditFabricSKUStringAdapter(Context context, ArrayList<String> list, String selected) {
        super(context, list, selected);
    }

    /**
     * Read from EditFabricTypeFragment's static field on each call, so it reflects whatever view
     * that fragment last stored there.
     */
    @Override
    protected View getPopView() {
        return EditFabricTypeFragment.placePopView;
    }
}
