/*
 * Opens the sample-request detail screen for a tapped record, passing the tapped row and the
 * activity's fabric bean as serializable extras along with the fabric's count.
 */
package com.torleza.uliaobao.Activity.User;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.torleza.uliaobao.Bean.MyFabricStateBean;

/**
 * 调样记录详情
 */
class FabricItemClickListener implements AdapterView.OnItemClickListener {
    private final MyFabricState activity;

    FabricItemClickListener(MyFabricState activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        // Any list item that is not a MyFabricStateBean is ignored, so the cast below never sees
        // another type.
        if (!(item instanceof MyFabricStateBean)) {
            return;
        }
        // Kept on the activity as well as sent in the bundle, so the activity holds the last
        // record opened.
        activity.fabricItem = (MyFabricStateBean) item;
        Intent intent = new Intent(activity, DemandSampleDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean1", activity.fabricItem);
        bundle.putSerializable("bean2", activity.fabricBean);
        bundle.putString("count", activity.fabricBean.getCount());
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
