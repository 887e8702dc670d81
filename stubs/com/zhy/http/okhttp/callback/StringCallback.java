package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Request;

/**
 * Stand-in for okhttp-utils (not served by any registry): the callback of a request whose body is
 * read as a string. OkHttpUtils calls it on the main thread.
 */
public abstract class StringCallback {

    public void onBefore(Request request, int id) {
    }

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(String response, int id);
}
