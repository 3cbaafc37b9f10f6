/*
 * Uploads one local file and carries extra parameters in the URL query. The JSON object is
 * flattened into key=value pairs after fileKey, then the file is sent as the current account.
 */
package com.torleza.uliaobao.network;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torleza.uliaobao.Bean.JavaHttpBean2;
import com.torleza.uliaobao.Util.CommonUtils;
import com.torleza.uliaobao.Util.NetworkRequest;

import java.io.File;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 上传图片文件（参数 iUid、flag、style 随地址提交）
 */
public class ImageUploadApi {
    private final Activity activity;

    public ImageUploadApi(Activity activity) {
        this.activity = activity;
    }

    public void upload(String param, String fileKey, String path, NetworkRequest.ResponseCallback callback) {
        HashMap<String, Object> params = new Gson().fromJson(param, new TypeToken<HashMap<String, Object>>() {
        }.getType());
        // fileKey is added as given; only the JSON keys and values below are URL-encoded.
        StringBuilder url = new StringBuilder("http://fs.service.example/put/uploadTmp.xhtml?fileKey=" + fileKey);
        try {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                // E.g. {"flag":"a b","iUid":7} adds "&flag=a+b&iUid=7.0", since Gson reads 7 as
                // Double; the pair order follows the HashMap.
                url.append("&").append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                        .append("=").append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            }
        } catch (Exception e) {
            // A failure, such as a null map from a null param, is only printed; the upload
            // proceeds with the pairs added so far.
            e.printStackTrace();
        }
        JavaHttpBean2 bean = new JavaHttpBean2();
        bean.setUrl(url.toString());
        bean.setUserId(CommonUtils.getAccountId());
        bean.setFile(new File(path));
        new NetworkRequest(activity).uploadFile(bean, callback);
    }
}
