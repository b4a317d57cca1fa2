// Stand-in for HMS's ResourceLoaderUtil (stubs/: no HMS Core here).
package com.huawei.hms.utils;

import android.content.Context;

public class ResourceLoaderUtil {
    public static void setmContext(Context context) {
    }
}
