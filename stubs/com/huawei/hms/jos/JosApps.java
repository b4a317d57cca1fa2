// Stand-in for HMS Game Service's JosApps (stubs/: no HMS Core here): one client for the app.
package com.huawei.hms.jos;

import android.content.Context;

public class JosApps {
    private static final JosAppsClient CLIENT = new JosAppsClient();

    public static JosAppsClient getJosAppsClient(Context context) {
        return CLIENT;
    }
}
