// Stand-in for HMS Account's AuthAccount (stubs/: no HUAWEI ID sign-in here).
package com.huawei.hms.support.account.result;

public class AuthAccount {
    private final String displayName;

    public AuthAccount(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }
}
