// Stand-in for HMS Game Service's AntiAddictionCallback (stubs/: no HMS Core here).
package com.huawei.hms.jos;

public interface AntiAddictionCallback {
    void onExit();
}
