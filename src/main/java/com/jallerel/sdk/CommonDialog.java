/*
 * Collects a dialog's title, message and button texts through chained setters, and show() then
 * builds a non-cancelable AlertDialog from them. After the dialog is shown, show() replaces each
 * button's click handler so that the dialog closes before the caller's listener runs. The two
 * presets fill in the privacy-consent and age-notice texts. The age preset reads its level from
 * sdk, so sdk must be non-null for that preset.
 */
package com.jallerel.sdk;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;

public class CommonDialog {
    /**
     * Indexed by CommonSdk.getAgeLevel(): level 0 gives "8" and level 2 gives "16". Any level
     * outside 0..2 makes setAgePrompt throw ArrayIndexOutOfBoundsException.
     */
    static final String[] AGES = {"8", "12", "16"};
    Context context;
    CommonSdk sdk;
    String title;
    String content;
    String confirm = "确定";
    String cancel;
    /**
     * Either setCancel or setCancelClick turns this on. A cancel listener set on its own therefore
     * still adds a negative button, labelled with the default text in show().
     */
    boolean hasCancel = false;
    View.OnClickListener confirmClick;
    View.OnClickListener cancelClick;

    public CommonDialog(Context context, CommonSdk sdk) {
        this.context = context;
        this.sdk = sdk;
    }

    public CommonDialog title(String title) {
        this.title = title;
        return this;
    }

    public CommonDialog content(String content) {
        this.content = content;
        return this;
    }

    public CommonDialog setConfirm(String confirm) {
        this.confirm = confirm;
        return this;
    }

    public CommonDialog setCancel(String cancel) {
        this.cancel = cancel;
        hasCancel = true;
        return this;
    }

    public CommonDialog setConfirmClick(View.OnClickListener confirmClick) {
        this.confirmClick = confirmClick;
        return this;
    }

    public CommonDialog setCancelClick(View.OnClickListener cancelClick) {
        this.cancelClick = cancelClick;
        hasCancel = true;
        return this;
    }

    //用户协议与隐私政策：同意 / 不同意
    public CommonDialog setPrivacyDialog() {
        return title("用户协议与隐私政策")
                .content("欢迎使用本游戏！请您仔细阅读《用户协议》与《隐私政策》，同意后方可开始游戏。")
                .setConfirm("同意")
                .setCancel("不同意");
    }

    //适龄提示，只有确定
    public CommonDialog setAgePrompt() {
        String age = AGES[sdk.getAgeLevel()];
        return title("适龄提示")
                .content("本游戏适合" + age + "周岁以上的用户使用，未满" + age + "周岁的用户请在家长陪同下使用。")
                .setConfirm("确定");
    }

    public void show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(content)
                .setCancelable(false)
                .setPositiveButton(confirm, null);
        if (hasCancel) {
            builder.setNegativeButton(cancel == null ? "取消" : cancel, null);
        }
        // The button views only exist once the dialog is shown, so both getButton lookups must
        // follow show().
        AlertDialog dialog = builder.show();
        bind(dialog, dialog.getButton(AlertDialog.BUTTON_POSITIVE), confirmClick);
        bind(dialog, dialog.getButton(AlertDialog.BUTTON_NEGATIVE), cancelClick);
    }

    //点击先关闭对话框，再执行回调
    private void bind(AlertDialog dialog, Button button, View.OnClickListener listener) {
        button.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onClick(v);
            }
        });
    }
}
