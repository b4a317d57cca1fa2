// Stand-in for HMS Account's AccountAuthService (stubs/: no HUAWEI ID sign-in here): as on a device
// where no HUAWEI ID is signed in, the silent sign-in fails and the sign-in screen is asked for.
package com.huawei.hms.support.account.service;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.account.result.AuthAccount;

public class AccountAuthService {
    private static final int SIGN_IN_REQUIRED = 2002;

    public Task<AuthAccount> silentSignIn() {
        return new Task<>(null, new ApiException(SIGN_IN_REQUIRED));
    }

    public Intent getSignInIntent() {
        return new Intent("com.huawei.hms.account.signIn");
    }
}
