/*
 * Parses the whole response body into a CheckUpdate with Gson for the HTTP client's callback. An
 * empty body, or any exception thrown while parsing, gives null, so the onResponse written by a
 * subclass must handle a null result.
 */
package com.brivaza.smzj.callback;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.brivaza.smzj.Base.CheckUpdate;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

/**
 * 检查更新的json解析类
 */

public abstract class CheckUpdateCallback extends Callback<CheckUpdate> {
    @Override
    public CheckUpdate parseNetworkResponse(Response response, int id) throws Exception {
        String strContent = response.body().string();
        if (!TextUtils.isEmpty(strContent)) {
            try {
                Gson gson = new Gson();
                return gson.fromJson(strContent, CheckUpdate.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
