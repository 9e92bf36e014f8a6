/*
 * Shows and hides one non-cancelable, full-screen loading dialog kept in a static field. Each call
 * to show builds a new dialog, and dismiss closes the most recent one and clears the field.
 */
package com.hihonor.parentcontrol.parentaar.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.hihonor.parentcontrol.parentaar.R;

/**
 * Loading 弹窗工具类
 *
 */
public class LoadingDialogUtils {
    private static Dialog dialog;

    /**
     * 显示
     *
     * @param context 上下文
     */
    public static void show(Activity context) {
        dialog = new Dialog(context, R.style.FullScreenWhiteDialog);
        View view = LayoutInflater.from(context).inflate(
                R.layout.parent_layout_progress_bar, null);
        dialog.setContentView(view);
        // The back key cannot close the dialog, so the caller must call dismiss.
        dialog.setCancelable(false);

        // 强制全屏
        Window window = dialog.getWindow();
        if (window != null) {
            // Setting the window to MATCH_PARENT in both directions makes the dialog cover the
            // whole screen.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        dialog.show();
    }

    /**
     * 关闭
     */
    public static void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            // Clearing the field means a second call to dismiss does nothing.
            dialog = null;
        }
    }
}
