/*
 * Sends GET or POST requests through one shared HttpClient and returns the response body only for
 * HTTP 200. A static initializer replaces the default client with one built on a thread-safe
 * connection manager with 10-second connect and read timeouts, so concurrent callers can share it.
 * GET puts encoded parameters plus version, source and channel tags in the query string; POST puts
 * those tags and a date hash in the URL and sends the parameters as a UTF-8 form body. Failures
 * are logged and yield null, so callers must check the result.
 */
package com.torleza.uliaobao.Util;

import android.content.Context;

import com.torleza.uliaobao.Application.MyApplication;
import com.torleza.uliaobao.config.AppConfig;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * <p/>
 * Http请求的工具类
 */
public class HttpUtil {

    /**
     * Replaced by the static initializer below; this first instance only supplies its parameters
     * and scheme registry.
     */
    public static DefaultHttpClient httpClient = new DefaultHttpClient();

    // 超时与线程安全的设置
    static {
        ClientConnectionManager manager = httpClient.getConnectionManager();
        HttpParams params = httpClient.getParams();
        // Both values are milliseconds: 10 s to connect and 10 s of socket inactivity while
        // reading.
        params.setIntParameter(HttpConnectionParams.CONNECTION_TIMEOUT, 10000);
        params.setIntParameter(HttpConnectionParams.SO_TIMEOUT, 10000);
        //创建一个线程安全的HttpClient单例
        httpClient = new DefaultHttpClient(new ThreadSafeClientConnManager(params, manager.getSchemeRegistry()), params);
    }

    /**
     * 发起网络请求
     *
     * @param params  请求的参数
     * @param reqType 请求类型 1:GET   2:post
     */
    public static HttpEntity request(String url, List<NameValuePair> params, final int reqType, Context context) {

        //对url中的空格进行处理
        url = url.replaceAll(" ", "%20");
        HttpUriRequest request;

        // reqType 1 is GET and 2 is POST; any other value leaves request null, so execute throws
        // and the method returns null.
        switch (reqType) {
            case 1://Get请求

                StringBuilder sb = new StringBuilder(url);
                // With no parameters the URL is sent bare, without the version, source and channel
                // tags.
                if (params != null && !params.isEmpty()) {
                    sb.append('?');
                    // Values are appended URL-encoded as UTF-8. The trailing "&" is used by the
                    // version parameter. Example:
                    // url?a=1&version=v5.0.0&sys_source=android&sys_channel=...
                    for (NameValuePair pair : params) {
                        sb.append(pair.getName()).append('=').append(encodeValue(pair.getValue())).append('&');
                    }
                    sb.append("version=v5.0.0");
                    sb.append("&sys_source=android");
                    sb.append("&sys_channel=" + AppConfig.channel);
                }
                ToastUtil.logMessage("GET请求", sb.toString());
                request = new HttpGet(sb.toString());
                request.setHeader("User-Agent", "uliaobao/v5.0.0(android;" + MyApplication.appInfo.getModel() + ")");
                break;
            case 2://post请求
                // Unlike GET, the tags and a date hash are appended whether or not there are
                // parameters.
                String newUrl = url + "?hash=" + HashUtil.buildDateHash() + "&version=v5.0.0&sys_source=android&sys_channel=" + AppConfig.channel;
                // urlSb only builds a readable form of the full request for logging; its values
                // are not encoded and it is never sent.
                StringBuilder urlSb = new StringBuilder(newUrl);
                if (params != null && !params.isEmpty()) {
                    urlSb.append('&');
                    for (NameValuePair pair : params) {
                        urlSb.append(pair.getName()).append('=').append(pair.getValue()).append('&');
                    }
                    //去掉最后一个“&”符号
                    urlSb.deleteCharAt(urlSb.length() - 1);
                }

                ToastUtil.logMessage("POST请求", urlSb.toString());
                // The request line carries only newUrl; the parameters travel in the form-encoded
                // body set below.
                request = new HttpPost(newUrl);
                request.setHeader("User-Agent", "uliaobao/v5.0.0(android;" + MyApplication.appInfo.getModel() + ")");
                if (params != null && !params.isEmpty()) {
                    ToastUtil.logMessage("HTTP URI", "" + newUrl);
                    ToastUtil.logMessage("HTTP参数", "" + params.toString());
                    try {
                        HttpEntity entity = new UrlEncodedFormEntity(
                                params, "UTF-8");
                        ((HttpPost) request).setEntity(entity);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                request = null;
                break;
        }

        HttpEntity entity = null;
        try {
            HttpResponse response = httpClient.execute(request);
            // Only a 200 response hands its entity to the caller, who must then read or consume
            // it; other bodies are consumed here so the pooled connection can be reused.
            if (response.getStatusLine().getStatusCode() == 200) {
                entity = response.getEntity();
            } else if (response.getEntity() != null) {
                response.getEntity().consumeContent();
            }
            ToastUtil.logMessage("响应状态码", "" + response.getStatusLine().getStatusCode());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return entity;
    }

    /**
     * A null value is returned as null, which the caller's StringBuilder appends as the text null;
     * UTF-8 is a charset every Java runtime must support, so the raw-value fallback is not
     * expected to run.
     */
    private static String encodeValue(String value) {
        if (value == null) {
            return null;
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

}
