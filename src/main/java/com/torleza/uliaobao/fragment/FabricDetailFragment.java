/*
 * Fragment that shows seven text fields of a FrabicBianjiBean. The bean can arrive through the
 * constructor or show() before the view exists; it is stored, and onCreateView displays it once
 * the text views are found. Later show() calls update the views directly.
 */
package com.torleza.uliaobao.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torleza.uliaobao.Bean.FrabicBianjiBean;
import com.torleza.uliaobao.R;

/**
 * 面料说明：成分、门幅、克重、手感、风格、组织、说明
 */
public class FabricDetailFragment extends Fragment {
    private FrabicBianjiBean bean;
    private TextView ingredientsText, widthText, weightText, handleText, styleText, clothStyleText, memoText;

    public FabricDetailFragment() {
    }

    /**
     * The bean is held only in this field, not in the fragment arguments.
     */
    public FabricDetailFragment(FrabicBianjiBean bean) {
        this.bean = bean;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.z_fabric_detail_fragment, container, false);
        ingredientsText = (TextView) view.findViewById(R.id.fabric_detail_ingredients);
        widthText = (TextView) view.findViewById(R.id.fabric_detail_width);
        weightText = (TextView) view.findViewById(R.id.fabric_detail_weight);
        handleText = (TextView) view.findViewById(R.id.fabric_detail_handle);
        styleText = (TextView) view.findViewById(R.id.fabric_detail_style);
        clothStyleText = (TextView) view.findViewById(R.id.fabric_detail_clothstyle);
        memoText = (TextView) view.findViewById(R.id.fabric_detail_memo);
        // Runs after all lookups, so show() finds the views present.
        show(bean);
        return view;
    }

    public void show(FrabicBianjiBean bean) {
        this.bean = bean;
        // memoText is assigned last, so null means the view is not built yet; the bean stays
        // stored for onCreateView.
        if (bean == null || memoText == null) {
            return;
        }
        ingredientsText.setText(bean.getsIngredientsChinese());
        // Joins the value and its unit, e.g. 150 and "cm" give "150cm".
        widthText.setText(bean.getiWid() + bean.getsWidUnit());
        weightText.setText(bean.getsWeight());
        handleText.setText(bean.getsHandleChinese());
        styleText.setText(bean.getsStyleChinese());
        clothStyleText.setText(bean.getsClothStyleChinese());
        memoText.setText(bean.getsMemo());
    }
}
