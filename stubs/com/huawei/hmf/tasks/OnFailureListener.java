package com.huawei.hmf.tasks;

/** Stand-in for the Huawei task failure listener. */
public interface OnFailureListener {
    void onFailure(Exception e);
}
