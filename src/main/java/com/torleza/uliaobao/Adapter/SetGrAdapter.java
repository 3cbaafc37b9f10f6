package com.torleza.uliaobao.Adapter;

import android.content.Context;

import java.util.ArrayList;

/**
 * Grid of a shop's business scope names: the rows of ShowShopFlowLayoutAdpter.
 */
public class SetGrAdapter extends ShowShopFlowLayoutAdpter {

    public SetGrAdapter(Context context, ArrayList<String> names) {
        super(context, names);
    }
}
