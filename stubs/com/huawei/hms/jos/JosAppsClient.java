// Stand-in for HMS Game Service's JosAppsClient (stubs/: no HMS Core here): init succeeds, the
// update check finds no update, the update dialog says that one was found.
package com.huawei.hms.jos;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

public class JosAppsClient {
    private static final int NO_UPGRADE_INFO = 3;
    private AppParams appParams;

    public Task<Void> init(AppParams appParams) {
        this.appParams = appParams;
        return new Task<>(null, null);
    }

    /**
     * Answers before returning, unlike the real client, which answers asynchronously.
     */
    public void checkAppUpdate(Context context, CheckUpdateCallBack callBack) {
        callBack.onUpdateInfo(new Intent().putExtra("status", NO_UPGRADE_INFO));
    }

    public void showUpdateDialog(Context context, ApkUpgradeInfo info, boolean forced) {
        new AlertDialog.Builder(context).setMessage("发现新版本").setPositiveButton("更新", null).show();
    }
}
