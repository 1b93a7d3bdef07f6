/*
 * A network callback that reads the response body, turns it into the T bound by a subclass, and
 * routes the result by its success field. The constructor captures T from the subclass's generic
 * superclass into mType. parseNetworkResponse then hands mType to Gson, and onResponse calls
 * onSuccess when success is 1, shows msg and calls onFail when it is 0, and shows a parse message
 * and calls onResponseFail when the result is null. Each instance holds its own Context for
 * toasts.
 */
package com.brivaza.smzj.callback;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.internal.$Gson$Types;
import com.brivaza.smzj.Utils.ToastUtils;
import com.brivaza.smzj.bean.AppBean;
import com.zhy.http.okhttp.callback.Callback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Response;

public abstract class MyCallback<T extends AppBean> extends Callback<T> {

    private Context mContext;

    public Type mType;

    @Override
    public T parseNetworkResponse(Response response, int id) throws Exception {
        String strContent = response.body().string();
        if (!TextUtils.isEmpty(strContent)) {
            try {
                Gson gson = new Gson();
                return gson.fromJson(strContent, mType);
            } catch (JsonParseException e) {
                Log.e("TAG", "parseNetworkResponse: " + e);
                ToastUtils.show(mContext, "数据解析错误");

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached on an empty body or a caught parse error; onResponse then treats the null as a
        // parse error.
        return null;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        Log.d("hello", e.getMessage());
    }

    @Override
    public void onResponse(T response, int id) {
        if (response != null) {
            // A success value other than 1 or 0 calls none of the hooks.
            if (response.success == 1) {
                onSuccess(response);
            } else if (response.success == 0) {
                ToastUtils.show(mContext, response.msg);
                onFail();
            }
        } else {
            ToastUtils.show(mContext, "解析错误");
            onResponseFail();
        }
    }

    public abstract void onSuccess(T response);

    public void onFail() {
    }

    public void onResponseFail() {
    }

    //不要把它做单例,不能共用
    public MyCallback(Context mContext) {
        this.mContext = mContext;
        mType = getSuperclassTypeParameter(getClass());
    }

    static Type getSuperclassTypeParameter(Class<?> subclass) {
        Type superclass = subclass.getGenericSuperclass();
        if (superclass instanceof Class) {
            throw new RuntimeException("Missing type parameter.");
        }
        ParameterizedType parameterized = (ParameterizedType) superclass;
        return $Gson$Types.canonicalize(parameterized.getActualTypeArguments()[0]);
    }
}
