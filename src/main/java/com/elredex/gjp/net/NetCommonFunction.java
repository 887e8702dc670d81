/*
 * Wraps OkHttpUtils GET requests behind a small callback interface. Both public methods call the
 * same get method, so they differ only in the URL passed in, and the caller parses the returned
 * string.
 */
package com.elredex.gjp.net;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 公共的网络请求，结果在主线程回调
 */
public class NetCommonFunction {

    public interface onResult {
        void onSuccess(int id, String result);

        void onFail(String msg);
    }

    /*获取广告配置*/
    public static void getConfig(String url, onResult result) {
        get(url, result);
    }

    /*获取互推配置*/
    public static void getPushConfig(String url, onResult result) {
        get(url, result);
    }

    /**
     * onError passes on only the exception message, which may be null. The id given to onSuccess
     * is the request id from okhttputils.
     */
    private static void get(String url, final onResult result) {
        OkHttpUtils.get().url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                result.onFail(e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                result.onSuccess(id, response);
            }
        });
    }
}
