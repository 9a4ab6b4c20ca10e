package com.huawei.hmf.tasks;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Huawei task: it holds a result or a failure that is already known, and hands
 * it to the listeners on the main thread, as the real task reports its asynchronous work.
 */
public class Task<T> {
    private final Handler mainThread = new Handler(Looper.getMainLooper());
    private final T result;
    private final Exception failure;

    public Task(T result, Exception failure) {
        this.result = result;
        this.failure = failure;
    }

    public Task<T> addOnSuccessListener(OnSuccessListener<T> listener) {
        if (failure == null) {
            mainThread.post(() -> listener.onSuccess(result));
        }
        return this;
    }

    public Task<T> addOnFailureListener(OnFailureListener listener) {
        if (failure != null) {
            mainThread.post(() -> listener.onFailure(failure));
        }
        return this;
    }
}
