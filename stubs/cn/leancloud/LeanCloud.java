// Replacement for LeanCloud's LeanCloud (stubs/): keeps the API server and the app's id and key.
package cn.leancloud;

import android.content.Context;

import cn.leancloud.core.LeanService;

public class LeanCloud {
    static String apiServer;
    static String appId;
    static String appKey;

    /**
     * Ignored here, unlike LeanCloud, which sets its log level.
     */
    public static void setLogLevel(LCLogger.Level level) {
    }

    public static void setServer(LeanService service, String host) {
        apiServer = host;
    }

    public static void initialize(Context context, String appId, String appKey) {
        LeanCloud.appId = appId;
        LeanCloud.appKey = appKey;
    }
}
