package com.brivaza.smzj.callback;

import android.content.Context;
import android.util.Log;

import com.brivaza.smzj.bean.BaseBean;
import com.brivaza.smzj.bean.MyData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.Callback;

import java.lang.reflect.Type;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Parses one further page like ResultCallback. A page with items goes to onSuccess with the page
 * number it holds (currentPage + 1); the adapter's load-more ends when no page came (success not
 * 1, empty result) or every one of all_count items is loaded, and fails on an error.
 */
public abstract class LoadMoreCallback<T extends BaseBean> extends Callback<T> {

    private Type mType;
    private int currentPage;
    private BaseQuickAdapter adapter;

    public LoadMoreCallback(Context context, int currentPage, BaseQuickAdapter adapter) {
        mType = ResultCallback.getSuperclassTypeParameter(getClass());
        this.currentPage = currentPage;
        this.adapter = adapter;
    }

    @Override
    public T parseNetworkResponse(Response response, int id) throws Exception {
        return new Gson().fromJson(response.body().string(), mType);
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        Log.e("hello1", "" + e.getMessage());
        adapter.loadMoreFail();
    }

    public abstract void onSuccess(T response, int curPage);

    @Override
    public void onResponse(T response, int id) {
        if (response == null) {
            adapter.loadMoreFail();
            return;
        }
        List<?> result = response instanceof MyData ? ((MyData<?>) response).result : null;
        if (response.success != 1 || result == null || result.isEmpty()) {
            adapter.loadMoreEnd();
            return;
        }
        int curPage = currentPage + 1;
        onSuccess(response, curPage);
        if (allLoaded(response, curPage)) {
            adapter.loadMoreEnd();
        }
    }

    private static boolean allLoaded(BaseBean response, int curPage) {
        try {
            return response.page_num > 0 && curPage * response.page_num >= Integer.parseInt(response.all_count);
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
