/*
 * A progress dialog for the given activity that shows a fixed loading message and cannot be
 * cancelled.
 */
package com.jallerel.sdk;

import android.app.Activity;
import android.app.ProgressDialog;

public class LoadingDialog extends ProgressDialog {
    public LoadingDialog(Activity activity) {
        super(activity);
        setMessage("加载中...");
        setCancelable(false);
    }
}
