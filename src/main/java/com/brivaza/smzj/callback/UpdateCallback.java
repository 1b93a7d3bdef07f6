/*
 * A request callback for Update subtypes that a subclass sees as three hooks: onUpdating,
 * onSuccess and onUpdateFailed. onBefore calls onUpdating before any response arrives. The body is
 * then parsed with Gson into the T captured from the subclass's generic superclass, and onResponse
 * routes the result by its success field. A network error and a null parse result both end in
 * onUpdateFailed.
 */
package com.brivaza.smzj.callback;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.internal.$Gson$Types;
import com.brivaza.smzj.Base.MyApplication;
import com.brivaza.smzj.Utils.ToastUtils;
import com.brivaza.smzj.bean.Update;
import com.zhy.http.okhttp.callback.Callback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public abstract class UpdateCallback<T extends Update> extends Callback<T> {

    public abstract void onUpdating();

    public abstract void onSuccess(T response);

    public abstract void onUpdateFailed();

    private Context mContext;

    public Type mType;

    @Override
    public void onBefore(Request request, int id) {
        super.onBefore(request, id);
        // Calls the subclass hook only after the base onBefore has run, and before any response is
        // parsed.
        onUpdating();
    }

    @Override
    public T parseNetworkResponse(Response response, int id) throws Exception {
        String strContent = response.body().string();
        if (!TextUtils.isEmpty(strContent)) {
            try {
                Gson gson = new Gson();
                return gson.fromJson(strContent, mType);
            } catch (JsonParseException e) {
                ToastUtils.show(mContext, "数据解析错误");

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A null here, from an empty body or a caught exception, makes onResponse show a toast and
        // call onUpdateFailed.
        return null;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        ToastUtils.show(mContext, e.getMessage());
        Log.d("hello", e.getMessage());
        // Network failures reach the same onUpdateFailed hook as a success of 0, so a subclass
        // handles both in one place.
        onUpdateFailed();
    }

    @Override
    public void onResponse(T response, int id) {
        // success 1 calls onSuccess. A value of 0 shows and logs msg and calls onUpdateFailed, and
        // other values do nothing.
        if (response != null) {
            if (response.success == 1) {
                onSuccess(response);
            } else if (response.success == 0) {
                ToastUtils.show(mContext, response.msg);
                Log.d("hello1", response.msg);
                onUpdateFailed();
            }
        } else {
            ToastUtils.show(MyApplication.getInstance(), "解析错误");
            onUpdateFailed();
        }
    }


    //不要把它做单例,不能共用
    public UpdateCallback(Context mContext) {
        this.mContext = mContext;
        mType = getSuperclassTypeParameter(getClass());
    }

    static Type getSuperclassTypeParameter(Class<?> subclass) {
        Type superclass = subclass.getGenericSuperclass();
        // Thrown during construction when the subclass names no type argument, for example a raw
        // subclass of UpdateCallback.
        if (superclass instanceof Class) {
            throw new RuntimeException("Missing type parameter.");
        }
        ParameterizedType parameterized = (ParameterizedType) superclass;
        return $Gson$Types.canonicalize(parameterized.getActualTypeArguments()[0]);
    }
}
