// Stand-in for HMS's OnSuccessListener (stubs/: no HMS Core here).
package com.huawei.hmf.tasks;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
