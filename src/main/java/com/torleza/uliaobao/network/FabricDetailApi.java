/*
 * Reuses the api FabricDetailApi request flow unchanged, only pointing it at a different endpoint.
 */
package com.torleza.uliaobao.network;

import android.app.Activity;

/**
 * 面料详情（iUid、fabricID）
 */
public class FabricDetailApi extends com.torleza.uliaobao.api.FabricDetailApi {

    public FabricDetailApi(Activity activity) {
        super(activity, "http://api.service.example/v2/fabric/getFabricDetail");
    }
}
