// Stand-in for HUAWEI's update SDK ApkUpgradeInfo (stubs/: no HMS Core here): a found update.
package com.huawei.updatesdk.service.appmgr.bean;

import java.io.Serializable;

public class ApkUpgradeInfo implements Serializable {
}
