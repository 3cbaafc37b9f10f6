/*
 * Sends HTTP requests through OkHttp on AsyncTask worker threads and delivers results on the main
 * thread. Each request method, given a non-empty url, builds one Request into the shared request
 * field with fixed app-name, device-type and version headers plus access-token for a user id, then
 * starts a fresh task that executes it. JsonTask and StringTask pass the body text to
 * ResponseCallback, while StreamTask passes the open body stream to StreamCallback. Since request,
 * callback and inputStream are instance fields read later by the task, one instance should run one
 * request at a time.
 */
package com.torleza.uliaobao.Util;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.torleza.uliaobao.Bean.JavaHttpBean;
import com.torleza.uliaobao.Bean.JavaHttpBean2;
import com.torleza.uliaobao.View.CustomView.LoadingDialog;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class NetworkRequest {

    /**
     * Content type for every JSON body built by these methods.
     */
    public static final MediaType jsonMediaType = MediaType.parse("application/json; charset=utf-8");
    /**
     * One client per instance; every task started by this instance executes through it.
     */
    public OkHttpClient client = new OkHttpClient();   /*创建网络请求对象*/
    /**
     * Written by the request methods on the calling thread and read by the task's doInBackground
     * on a worker thread, so a second call before a task starts replaces the request that task
     * sends.
     */
    public Request request;     /*创建请求对象*/
    /**
     * Read in onPostExecute, so the most recently set callback receives each JsonTask or
     * StringTask result.
     */
    public ResponseCallback callback;
    /**
     * Static, so every instance shares it; each StreamTask keeps the stream callback that was set
     * when the task was created.
     */
    public static StreamCallback streamCallback;
    /**
     * Only the single-argument constructor creates this dialog; otherwise it stays null and tasks
     * skip dismissing it.
     */
    private Dialog loadingDialog;
    private Activity activity;
    /**
     * Shows the loading dialog right away, but only when the activity exists and is not finishing;
     * the next finished task dismisses it.
     */
    public NetworkRequest(Activity activity) {
        this.activity = activity;
        if (activity != null && !this.activity.isFinishing()) {
            loadingDialog = LoadingDialog.show(activity);
            loadingDialog.show();
        }
    }

    /**
     * urls is not used, and no dialog is shown.
     */
    public NetworkRequest(Activity activity, String urls) {
        this.activity = activity;
    }

    /**
     * An empty url only logs and no callback ever fires; a null bean or url throws inside the try
     * and is printed, so again no callback fires.
     */
    public void get(JavaHttpBean bean, ResponseCallback callback) {
        this.callback = callback;
        try {
            if(bean.getUrl().isEmpty()){
                Log.e("网络请求url错误", "url未传");
            }else {
                Log.e("get方式网络请求url",bean.getUrl());
                // The access-token header is sent only for a non-empty user id; otherwise it is
                // left out.
                if(bean.getUserId() != null && !bean.getUserId().isEmpty()){
                    request = new Request.Builder()
                            .addHeader("Content-Type", "application/json;charset=UTF-8")
                            .addHeader("app-name", "uliaow-app")
                            .addHeader("access-token", bean.getUserId())
                            .addHeader("device-type", "android")
                            .addHeader("version", appVersion)
                            .url(bean.getUrl())
                            .get()
                            .build();
                }else{
                    request = new Request.Builder()
                            .addHeader("Content-Type", "application/json;charset=UTF-8")
                            .addHeader("app-name", "uliaow-app")
                            .addHeader("device-type", "android")
                            .addHeader("version", appVersion)
                            .url(bean.getUrl()).get().build();
                }
                // A new task per call, because an AsyncTask instance can be executed only once.
                JsonTask task = new JsonTask();
                task.execute();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Same empty-url and null handling as get.
     */
    public void delete(JavaHttpBean bean,ResponseCallback callback) {
        this.callback = callback;
        try {
            if (bean.getUrl().isEmpty()) {
                Log.e("网络请求url错误", "url未传");
            } else {
                Log.e("delete方式网络请求url",bean.getUrl());
                // With a user id the DELETE goes without a body; without one it carries
                // getRequetboby() serialized as JSON.
                if(bean.getUserId() != null && !bean.getUserId().isEmpty()){
                    request = new Request.Builder()
                            .addHeader("Content-Type", "application/json;charset=UTF-8")
                            .addHeader("app-name", "uliaow-app")
                            .addHeader("access-token", bean.getUserId())
                            .addHeader("device-type", "android")
                            .addHeader("version", appVersion)
                            .url(bean.getUrl())
                            .delete()
                            .build();
                }else {
                    request = new Request.Builder()
                            .addHeader("Content-Type", "application/json;charset=UTF-8")
                            .addHeader("app-name", "uliaow-app")
                            .addHeader("device-type", "android")
                            .addHeader("version", appVersion)
                            .url(bean.getUrl())
                            .delete(RequestBody.create(jsonMediaType, new Gson().toJson(bean.getRequetboby())))
                            .build();
                }
                JsonTask task = new JsonTask();
                task.execute();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * There is no try block here, so a null bean or url throws straight to the caller, unlike get
     * and delete.
     */
    public void put(JavaHttpBean bean, ResponseCallback callback) {
        this.callback = callback;
        if (bean.getUrl().isEmpty()) { Log.e("网络请求url错误", "url未传");
        }else {
            // A null body is only logged; Gson turns null into the text null, which is still sent
            // as the body.
            if (bean.getRequetJson() == null) { Log.e("网络请求参数错误", "参数未传");}
            Log.e("put方式网络请求url", bean.getUrl());
            Log.e("参数", new Gson().toJson(bean.getRequetJson()).toString());
            if(bean.getUserId() != null && !bean.getUserId().isEmpty()){
                request = new Request.Builder()
                        .addHeader("Content-Type", "application/json;charset=UTF-8")
                        .addHeader("app-name", "uliaow-app")
                        .addHeader("access-token", bean.getUserId())
                        .addHeader("device-type", "android")
                        .addHeader("version", appVersion)
                        .url(bean.getUrl())
                        .put(RequestBody.create(jsonMediaType, new Gson().toJson(bean.getRequetJson())))
                        .build();
            }else{
                request = new Request.Builder()
                        .addHeader("Content-Type", "application/json;charset=UTF-8")
                        .addHeader("app-name", "uliaow-app")
                        .addHeader("device-type", "android")
                        .addHeader("version", appVersion)
                        .url(bean.getUrl())
                        .put(RequestBody.create(jsonMediaType, new Gson().toJson(bean.getRequetJson())))
                        .build();
            }
            JsonTask task = new JsonTask();
            task.execute();
        }
    }
    /**
     * Posts the map from getRequetboby() as a JSON object.
     */
    public void postMap(JavaHttpBean bean, ResponseCallback callback) {
        this.callback = callback;
        if (bean.getUrl().isEmpty()) { Log.e("网络请求url错误", "url未传");
        }else {
            // getRequetboby() must be non-null, since isEmpty() is called on it; an empty map is
            // only logged and is still posted as {}.
            if (bean.getRequetboby().isEmpty()) { Log.e("网络请求参数错误", "参数未传");}
            Log.e("post方式HashMap请求url", bean.getUrl());
            Log.e("参数", new Gson().toJson(bean.getRequetboby()).toString());
            if(bean.getUserId() != null && !bean.getUserId().isEmpty()){
                request = new Request.Builder()
                        .addHeader("Content-Type", "application/json;charset=UTF-8")
                        .addHeader("app-name", "uliaow-app")
                        .addHeader("access-token", bean.getUserId())
                        .addHeader("device-type", "android")
                        .addHeader("version", appVersion)
                        .url(bean.getUrl())
                        .post(RequestBody.create(jsonMediaType, new Gson().toJson(bean.getRequetboby())))
                        .build();
            }else{
                request = new Request.Builder()
                        .addHeader("Content-Type", "application/json;charset=UTF-8")
                        .addHeader("app-name", "uliaow-app")
                        .addHeader("device-type", "android")
                        .addHeader("version", appVersion)
                        .url(bean.getUrl())
                        .post(RequestBody.create(jsonMediaType, new Gson().toJson(bean.getRequetboby())))
                        .build();
            }
            JsonTask task = new JsonTask();
            task.execute();
        }
    }
    /**
     * Same as postMap, but the body is getRequetJson() instead of the map.
     */
    public void postBean(JavaHttpBean bean, ResponseCallback callback) {
        this.callback = callback;
        if (bean.getUrl().isEmpty()) { Log.e("网络请求url错误", "url未传");
        }else {
            if (bean.getRequetJson() == null) { Log.e("网络请求参数错误", "参数未传");}
            Log.e("post方式Bean请求url", bean.getUrl());
            Log.e("参数", new Gson().toJson(bean.getRequetJson()).toString());
            if(bean.getUserId() != null && !bean.getUserId().isEmpty()){
                request = new Request.Builder()
                        .addHeader("Content-Type", "application/json;charset=UTF-8")
                        .addHeader("app-name", "uliaow-app")
                        .addHeader("access-token", bean.getUserId())
                        .addHeader("device-type", "android")
                        .addHeader("version", appVersion)
                        .url(bean.getUrl())
                        .post(RequestBody.create(jsonMediaType, new Gson().toJson(bean.getRequetJson())))
                        .build();
            }else{
                request = new Request.Builder()
                        .addHeader("Content-Type", "application/json;charset=UTF-8")
                        .addHeader("app-name", "uliaow-app")
                        .addHeader("device-type", "android")
                        .addHeader("version", appVersion)
                        .url(bean.getUrl())
                        .post(RequestBody.create(jsonMediaType, new Gson().toJson(bean.getRequetJson())))
                        .build();
            }
            JsonTask task = new JsonTask();
            task.execute();
        }
    }
    /**
     * Differs from postMap only in its app-name header and in sending an empty access-token header
     * when there is no user id.
     */
    public void postPopMap(JavaHttpBean bean, ResponseCallback callback) {
        this.callback = callback;
        if (bean.getUrl().isEmpty()) { Log.e("网络请求url错误", "url未传");
        }else {
            if (bean.getRequetboby().isEmpty()) { Log.e("网络请求参数错误", "参数未传");}
            Log.e("post方式HashMap请求url", bean.getUrl());
            Log.e("参数", new Gson().toJson(bean.getRequetboby()).toString());
            if(bean.getUserId() != null && !bean.getUserId().isEmpty()){
                request = new Request.Builder()
                        .addHeader("Content-Type", "application/json;charset=UTF-8")
                        .addHeader("app-name", "pop-m")
                        .addHeader("access-token", bean.getUserId())
                        .addHeader("device-type", "android")
                        .addHeader("version", appVersion)
                        .url(bean.getUrl())
                        .post(RequestBody.create(jsonMediaType, new Gson().toJson(bean.getRequetboby())))
                        .build();
            }else{
                request = new Request.Builder()
                        .addHeader("Content-Type", "application/json;charset=UTF-8")
                        .addHeader("app-name", "pop-m")
                        .addHeader("access-token", "")
                        .addHeader("device-type", "android")
                        .addHeader("version", appVersion)
                        .url(bean.getUrl())
                        .post(RequestBody.create(jsonMediaType, new Gson().toJson(bean.getRequetboby())))
                        .build();
            }
            JsonTask task = new JsonTask();
            task.execute();
        }
    }

    /**
     * Sent as the version header on every request; field initializers run before the constructor
     * body, so it is set even though it is declared below the methods.
     */
    private String appVersion = "5.4.0";

    // 上传图片
    public void uploadFile(JavaHttpBean2 bean, ResponseCallback callback) {
        this.callback = callback;
        if (bean.getUrl().isEmpty()) { Log.e("网络请求url错误", "url未传");
        }else {
            if (bean.getFile() == null) { Log.e("网络请求参数错误", "参数未传");}
            else {
                // Builds a multipart form with one part named file, whose filename is the file's
                // full path and whose content type is image/png; a missing file only logs and
                // nothing is sent.
                RequestBody requestBody = new MultipartBuilder()
                        .type(MultipartBuilder.FORM)
                        .addFormDataPart("file", bean.getFile().getPath(),
                                RequestBody.create(pngMediaType, bean.getFile()))
                        .build();
                if(bean.getUserId() != null && !bean.getUserId().isEmpty()){
                    request = new Request.Builder()
                            .addHeader("Content-Type", "application/json;charset=UTF-8")
                            .addHeader("app-name", "uliaow-app")
                            .addHeader("access-token", bean.getUserId())
                            .addHeader("device-type", "android")
                            .addHeader("version", appVersion)
                            .url(bean.getUrl())
                            .post(requestBody)
                            .build();
                }else{
                    request = new Request.Builder()
                            .addHeader("Content-Type", "application/json;charset=UTF-8")
                            .addHeader("app-name", "uliaow-app")
                            .addHeader("device-type", "android")
                            .addHeader("version", appVersion)
                            .url(bean.getUrl())
                            .post(requestBody)
                            .build();
                }
                ToastUtil.show("请求url",bean.getUrl());
                ToastUtil.show("参数",new Gson().toJson(bean.getFile()).toString());
                // Uploads go through StringTask, which reads the reply line by line.
                StringTask stringTask = new StringTask();
                stringTask.execute();
            }
        }
    }

    /**
     * Used for every uploaded file, whatever its real format.
     */
    com.squareup.okhttp.MediaType pngMediaType = com.squareup.okhttp.MediaType.parse("image/png");


    /**
     * Sends a GET like get(), but the result reaches a StreamCallback as a raw stream; an empty
     * url only logs and the callback is never called.
     */
    public void getStream(JavaHttpBean bean, StreamCallback callback) {
        this.streamCallback = callback;
        if (bean.getUrl().isEmpty()) { Log.e("网络请求url错误", "url未传");
        }else {
            if(bean.getUserId() != null && !bean.getUserId().isEmpty()){
                request = new Request.Builder()
                        .addHeader("Content-Type", "application/json;charset=UTF-8")
                        .addHeader("app-name", "uliaow-app")
                        .addHeader("access-token", bean.getUserId())
                        .addHeader("device-type", "android")
                        .addHeader("version", appVersion)
                        .url(bean.getUrl())
                        .get()
                        .build();
            }else{
                request = new Request.Builder()
                        .addHeader("Content-Type", "application/json;charset=UTF-8")
                        .addHeader("app-name", "uliaow-app")
                        .addHeader("device-type", "android")
                        .addHeader("version", appVersion)
                        .url(bean.getUrl())
                        .get()
                        .build();
            }
            ToastUtil.show("请求url",bean.getUrl());
            // Shows getRequetboby() as JSON even though this GET sends no body.
            ToastUtil.show("参数",new Gson().toJson(bean.getRequetboby()).toString());
            StreamTask streamTask = new StreamTask();
            streamTask.execute();
        }
    }
    /**
     * Posts getRequetboby() as JSON and delivers the reply as a raw stream through StreamTask.
     */
    public void postStream(JavaHttpBean bean, StreamCallback callback) {
        this.streamCallback = callback;
        if (bean.getUrl().isEmpty()) { Log.e("网络请求url错误", "url未传");
        }else {
            if(bean.getUserId() != null && !bean.getUserId().isEmpty()){
                request = new Request.Builder()
                        .addHeader("Content-Type", "application/json;charset=UTF-8")
                        .addHeader("app-name", "uliaow-app")
                        .addHeader("access-token", bean.getUserId())
                        .addHeader("device-type", "android")
                        .addHeader("version", appVersion)
                        .url(bean.getUrl())
                        .post(RequestBody.create(jsonMediaType, new Gson().toJson(bean.getRequetboby())))
                        .build();
            }else{
                request = new Request.Builder()
                        .addHeader("Content-Type", "application/json;charset=UTF-8")
                        .addHeader("app-name", "uliaow-app")
                        .addHeader("device-type", "android")
                        .addHeader("version", appVersion)
                        .url(bean.getUrl())
                        .post(RequestBody.create(jsonMediaType, new Gson().toJson(bean.getRequetboby())))
                        .build();
            }
            ToastUtil.show("请求url",bean.getUrl());
            ToastUtil.show("参数",new Gson().toJson(bean.getRequetboby()).toString());
            StreamTask streamTask = new StreamTask();
            streamTask.execute();
        }
    }

    /**
     * Reads the body line by line; readLine drops line breaks, so a two-line body "a" and "b"
     * arrives as "ab".
     */
    class StringTask extends AsyncTask<Void, Integer, String> {

        /**
         * Stays 0 if execute throws, so the callback then sees code 0 with an empty string.
         */
        public int statusCode = 0;

        @Override
        protected String doInBackground(Void... params) {
            String json = "";
            try {
                Response response = client.newCall(request).execute();
                // Recorded before the body is read, so the code is kept even if reading fails.
                statusCode = response.code();
                InputStream inputStream = response.body().byteStream();
                String result = "";
                // InputStreamReader without a charset decodes with the platform default, not the
                // charset the response declares.
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                StringBuffer sb = new StringBuffer();
                try {
                    String line = null;
                    while ((line = reader.readLine()) != null) {
                        sb.append(line);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                result = sb.toString();
                Log.i("返回数据", sb.toString());
                json = result;
                Log.i("响应代码", response.code() + "");
                Log.i("响应信息", response.message());
                // The stream is already closed here; only the collected text leaves the task.
                return json;
            } catch (IOException e) {
                e.printStackTrace();
            }
            return json;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // onPostExecute runs on the main thread, where dismissing the dialog is allowed; the
            // checks avoid touching a finishing activity or an absent dialog.
            if(activity!=null&&!activity.isFinishing()&& loadingDialog!=null&& loadingDialog.isShowing()){
                loadingDialog.dismiss();
            }
            // Called for every finished task, including failures and non-2xx codes, so receivers
            // must check responseCode.
            callback.isSuccess(s, statusCode);
        }
    }

    class JsonTask extends AsyncTask<Void, Integer, String> {

        public int statusCode = 0;

        @Override
        protected String doInBackground(Void... params) {
            String json = "";
            try {
                Response response = client.newCall(request).execute();
                // string() reads the whole body and closes it; statusCode is set only after that,
                // so a failed read leaves it at 0 and the data empty.
                json = response.body().string();
                statusCode = response.code();
                Log.e("响应代码", response.code() + "");
                Log.e("响应信息", response.message());
                return json;
            } catch (IOException e) {
                e.printStackTrace();
            }
            return json;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if(activity!=null&&!activity.isFinishing()&& loadingDialog!=null&& loadingDialog.isShowing()){
                loadingDialog.dismiss();
            }
            callback.isSuccess(s, statusCode);
        }
    }

    /**
     * Hands the open body stream to streamCallback without reading it. On an IOException the
     * stream passed on is null, and statusCode is 0.
     */
    class StreamTask extends AsyncTask<Void, Integer, String> {
        public int statusCode = 0;
        private final StreamCallback taskCallback = streamCallback;
        @Override
        protected String doInBackground(Void... params) {
            // Clears the stream left by an earlier task on this instance before making the call.
            inputStream = null;
            try {
                // execute blocks this worker thread until the response headers arrive; the body is
                // not read here.
                Response response = client.newCall(request).execute();
                // The body stays open: the receiver owns it and must read and close it, since this
                // task never does.
                inputStream = response.body().byteStream();
                statusCode = response.code();
                ToastUtil.show("响应代码", response.code() + "");
                ToastUtil.show("响应信息", response.message());
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The return value is unused; the result travels through inputStream and statusCode.
            return "";
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if(activity!=null&&!activity.isFinishing()&& loadingDialog!=null&& loadingDialog.isShowing()){
                loadingDialog.dismiss();
            }
            // Reads the shared inputStream field, so another StreamTask of this instance finishing
            // its call meanwhile could overwrite it before this line.
            taskCallback.onResponse(inputStream, statusCode);
        }
    }


    /**
     * Written on the worker thread in doInBackground and read in onPostExecute on the main thread.
     */
    private InputStream inputStream;

    /**
     * Despite its name, isSuccess receives every completed JsonTask or StringTask result: data is
     * empty and responseCode 0 when the call threw.
     */
    public interface ResponseCallback {
        public abstract void isSuccess(String data, int responseCode);
    }

    /**
     * Called on the main thread from StreamTask.onPostExecute.
     */
    public interface StreamCallback {
        public abstract void onResponse(InputStream data, int responseCode);
    }

}
