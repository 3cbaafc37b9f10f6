/*
 * Fragment that shows a FrabicBianjiBean's title, classification fields, supply, tiered prices and
 * logistics. A bean given before the view exists is kept and shown by onCreateView; after that,
 * show() rewrites the text views directly.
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
 * 面料详情：标题、分类、品名、用途、货源、阶梯价、物流
 */
public class FabricInfoFragment extends Fragment {
    private FrabicBianjiBean bean;
    private TextView titleText, categoryText, pinNameText, purposeText, supplyText, priceText, logisticsText;

    public FabricInfoFragment() {
    }

    /**
     * Keeps the bean only in a field; onCreateView shows it.
     */
    public FabricInfoFragment(FrabicBianjiBean bean) {
        this.bean = bean;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.z_fabric_info_fragment, container, false);
        titleText = (TextView) view.findViewById(R.id.fabric_info_title);
        categoryText = (TextView) view.findViewById(R.id.fabric_info_category);
        pinNameText = (TextView) view.findViewById(R.id.fabric_info_pinname);
        purposeText = (TextView) view.findViewById(R.id.fabric_info_purpose);
        supplyText = (TextView) view.findViewById(R.id.fabric_info_supply);
        priceText = (TextView) view.findViewById(R.id.fabric_info_price);
        logisticsText = (TextView) view.findViewById(R.id.fabric_info_logistics);
        // Called only after every view is found, so all seven setText calls have targets.
        show(bean);
        return view;
    }

    public void show(FrabicBianjiBean bean) {
        this.bean = bean;
        // titleText is found first, so null means there is no view yet; the bean stays saved for
        // onCreateView.
        if (bean == null || titleText == null) {
            return;
        }
        titleText.setText(bean.getsTitle());
        categoryText.setText(bean.geteCategoryChinese());
        pinNameText.setText(bean.getsPinNameChinese());
        purposeText.setText(bean.getePurposeChinese());
        supplyText.setText(bean.getiSupplyStatusChinese());
        // One unit string is appended to each of the three tier prices.
        String unit = bean.getsPriceUnitChinese();
        // E.g. prices 12, 11 and 10 with unit "U" give "12U / 11U / 10U".
        priceText.setText(bean.getiStairPrice1() + unit + " / " + bean.getiStairPrice2() + unit
                + " / " + bean.getiStairPrice3() + unit);
        logisticsText.setText(bean.getiLogisticsFeeChinese());
    }
}
