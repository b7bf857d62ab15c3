/*
 * deliver and fail are called from the request thread. Both post to one shared main-looper
 * Handler, so onSuccess and onFailure always run on the main thread.
 */
package com.dalrevex.platform.net.http.callback;

import android.os.Handler;
import android.os.Looper;

import com.dalrevex.platform.crash.crashutils.GsonUtil;

import java.lang.reflect.ParameterizedType;

/**
 * Result of a union server request, parsed into T (the type argument of the subclass) and
 * delivered on the main thread. A body that doesn't parse, or an exception thrown by onSuccess,
 * goes to onFailure.
 */
public abstract class JsonCallback<T> {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public abstract void onSuccess(T t);

    public abstract void onFailure(Exception message);

    public void deliver(final String body) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // The target type is read from the subclass's generic superclass, so the
                    // callback must be a subclass with a concrete type argument, as in new
                    // JsonCallback<Integer>() {}. Otherwise the cast or the lookup throws, and the
                    // result goes to onFailure.
                    T result = GsonUtil.GsonToBean(body, ((ParameterizedType) JsonCallback.this.getClass().getGenericSuperclass()).getActualTypeArguments()[0]);
                    onSuccess(result);
                } catch (Exception e) {
                    onFailure(e);
                }
            }
        });
    }

    public void fail(final Exception e) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                onFailure(e);
            }
        });
    }
}
