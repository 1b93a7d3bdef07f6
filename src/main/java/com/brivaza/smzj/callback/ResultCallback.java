/*
 * Parses the body with Gson into the BaseBean subtype T and passes it to succeed only when success
 * is 1. T is read in the constructor from the subclass's generic superclass and canonicalized, so
 * Gson can build nested generic types. Other outcomes are only logged: there is no toast and no
 * failure hook.
 */
package com.brivaza.smzj.callback;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.internal.$Gson$Types;
import com.brivaza.smzj.bean.BaseBean;
import com.zhy.http.okhttp.callback.Callback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Response;

/**
 * json解析类
 * type表示解析成什么的对象，
 */

public abstract class ResultCallback<T extends BaseBean> extends Callback<T> {

    public Type mType;

    public ResultCallback() {
        // This is resolved once per instance. The subclass must bind T directly, as in
        // ResultCallback<MyData<Zidong>>.
        mType = getSuperclassTypeParameter(getClass());
    }

    static Type getSuperclassTypeParameter(Class<?> subclass) {
        Type superclass = subclass.getGenericSuperclass();
        // A subclass written without a type argument has a plain Class as its superclass, so it is
        // rejected here at construction.
        if (superclass instanceof Class) {
            throw new RuntimeException("Missing type parameter.");
        }
        ParameterizedType parameterized = (ParameterizedType) superclass;
        return $Gson$Types.canonicalize(parameterized.getActualTypeArguments()[0]);
    }

    @Override
    public T parseNetworkResponse(Response response, int id) throws Exception {
        Gson gson = new Gson();
        // Unlike MyCallback, malformed JSON is not caught here, so its exception propagates out of
        // this method.
        return gson.fromJson(response.body().string(), mType);
    }


    @Override
    public void onError(Call call, Exception e, int id) {
        Log.e("hello1", e.getMessage());
    }

    public abstract void succeed(T response, int id);


    @Override
    public void onResponse(T response, int id) {
        if (response != null) {
            if (response.success == 1) {
                succeed(response, id);

            } else if (response.success == 0) {
                Log.e("hello", response.msg + "00");
            } else {
                Log.e("hello", "我也不知道");
            }
        } else {
            Log.e("hello", "解析错误");
        }
    }

}
