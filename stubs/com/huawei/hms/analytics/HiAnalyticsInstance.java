// Replacement for HMS Analytics' HiAnalyticsInstance (stubs/): each event is written to the log.
package com.huawei.hms.analytics;

import android.os.Bundle;
import android.util.Log;

public class HiAnalyticsInstance {
    public void onEvent(String eventId, Bundle params) {
        Log.d("HiAnalytics", "onEvent " + eventId + " " + params);
    }
}
