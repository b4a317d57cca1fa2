// Stand-in for HMS's OnFailureListener (stubs/: no HMS Core here).
package com.huawei.hmf.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
