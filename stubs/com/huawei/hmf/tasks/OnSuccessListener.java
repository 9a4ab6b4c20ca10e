package com.huawei.hmf.tasks;

/** Stand-in for the Huawei task success listener. */
public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
