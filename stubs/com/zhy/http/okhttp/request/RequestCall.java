// Stand-in for RequestCall of the zhy okhttputils library, which no registry serves: sends the built request
// through okhttp3 and hands the outcome to the Callback (any non-2xx status goes to onError).
package com.zhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Request request;

    public RequestCall(Request request) {
        this.request = request;
    }

    /**
     * A null callback throws here; the library uses a default callback that does nothing.
     */
    public void execute(final Callback callback) {
        Runnable start = new Runnable() {
            @Override
            public void run() {
                // The id is always 0 here; the library passes the id set on the builder, which is
                // 0 unless set.
                callback.onBefore(request, 0);
                OkHttpUtils.getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        error(callback, call, e);
                    }

                    @Override
                    public void onResponse(final Call call, Response response) {
                        try {
                            if (!response.isSuccessful()) {
                                error(callback, call, new IOException("HTTP " + response.code() + " " + response.message()));
                                return;
                            }
                            final Object result = callback.parseNetworkResponse(response, 0);
                            MAIN.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onResponse(result, 0);
                                }
                            });
                        } catch (Exception e) {
                            error(callback, call, e);
                        } finally {
                            response.close();
                        }
                    }
                });
            }
        };
        // Off the main thread, onBefore is posted to run later; the library calls it on the
        // caller's thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            start.run();
        } else {
            MAIN.post(start);
        }
    }

    private static void error(final Callback callback, final Call call, final Exception e) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e, 0);
            }
        });
    }
}
