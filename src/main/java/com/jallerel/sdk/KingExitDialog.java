/*
 * Sets up a CommonDialog with the given message whose confirm button runs callback after the
 * dialog has closed; cancel only closes it.
 */
package com.jallerel.sdk;

import android.content.Context;

public class KingExitDialog extends CommonDialog {
    public KingExitDialog(Context context, String text, Runnable callback) {
        super(context, CommonSdk.getInstance());
        title("提示").content(text).setConfirm("去设置").setCancel("取消").setConfirmClick(v -> callback.run());
    }
}
