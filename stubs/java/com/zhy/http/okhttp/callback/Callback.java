package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Stand-in for zhy OkHttpUtils' Callback: parseNetworkResponse runs on the network thread,
 * onResponse and onError on the main thread; id is the request's id (0 unless set).
 */
public abstract class Callback<T> {

    /** Turns a successful response into the object handed to onResponse. */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
