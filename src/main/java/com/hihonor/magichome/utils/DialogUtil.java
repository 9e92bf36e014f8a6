package com.hihonor.magichome.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hihonor.magichome.dialog.CustomDialog;

/**
 * 通用弹框工具类，基于 CustomDialog.Builder 构建确认、提示、加载与输入弹框
 */
public class DialogUtil {
    private static final String TAG = "DialogUtil";

    /**
     * 确认按钮回调
     */
    public interface ConfirmListener {
        void onConfirm();
    }

    /**
     * 取消按钮回调
     */
    public interface NegativeListener {
        void onNegative();
    }

    /**
     * 输入框提交回调
     */
    public interface EditTextCommitListener {
        void onSubmit(DialogInterface dialog, String text);
    }

    /**
     * 评分引导弹框回调
     */
    public interface ScoreGuideListener {
        void onComplain();

        void onFavorableComment();

        void cancel();
    }

    /**
     * 场景名称输入回调
     */
    public interface ClickCallBackSceneName {
        void callBackClick(DialogInterface dialog, String name);
    }

    /**
     * 由调用方决定何时关闭弹框
     */
    public interface QueryDismissListener {
        void onDismiss(DialogInterface dialog);
    }

    // 两按钮确认弹框：标题可为空，取消在左，确认在右；弹出后返回
    private static Dialog showTwoButtonDialog(Context context, ConfirmListener confirmListener,
            NegativeListener negativeListener, String title, String message, String negativeText,
            String positiveText, boolean cancelable) {
        if (context == null) {
            LogUtil.warn(TAG, "showTwoButtonDialog context is null");
            return null;
        }
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        builder.setNegativeButton(negativeText, (dialog, which) -> {
            if (negativeListener != null) {
                negativeListener.onNegative();
            }
        });
        builder.setPositiveButton(positiveText, (dialog, which) -> {
            if (confirmListener != null) {
                confirmListener.onConfirm();
            }
        });
        builder.setCancelable(cancelable);
        builder.setCanceledOnTouchOutside(cancelable);
        CustomDialog customDialog = builder.createDialog();
        customDialog.show();
        return customDialog.getDialog();
    }

    // 单按钮提示弹框
    private static CustomDialog showOneButtonDialog(Context context, ConfirmListener confirmListener, String message,
            String buttonText, boolean cancelable) {
        if (context == null) {
            LogUtil.warn(TAG, "showOneButtonDialog context is null");
            return null;
        }
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setStyle(CustomDialog.STYLE.ONE_BUTTON);
        builder.setMessage(message);
        builder.setPositiveButton(buttonText, (dialog, which) -> {
            if (confirmListener != null) {
                confirmListener.onConfirm();
            }
        });
        builder.setCancelable(cancelable);
        builder.setCanceledOnTouchOutside(cancelable);
        CustomDialog customDialog = builder.createDialog();
        customDialog.show();
        return customDialog;
    }

    public static Dialog showConfirmDialog(Context context, ConfirmListener confirmListener,
            NegativeListener negativeListener, String message, String negativeText, String positiveText,
            boolean cancelable) {
        return showTwoButtonDialog(context, confirmListener, negativeListener, null, message, negativeText,
            positiveText, cancelable);
    }

    public static Dialog showConfirmDialog(Context context, ConfirmListener confirmListener,
            NegativeListener negativeListener, String message, String negativeText, String positiveText) {
        return showTwoButtonDialog(context, confirmListener, negativeListener, null, message, negativeText,
            positiveText, true);
    }

    public static Dialog showConfirmDialog(Context context, ConfirmListener confirmListener,
            NegativeListener negativeListener, String title, String message, String negativeText,
            String positiveText) {
        return showTwoButtonDialog(context, confirmListener, negativeListener, title, message, negativeText,
            positiveText, true);
    }

    public static Dialog showConfirmDialog(Context context, ConfirmListener confirmListener, String message,
            String negativeText, String positiveText) {
        return showTwoButtonDialog(context, confirmListener, null, null, message, negativeText, positiveText, true);
    }

    public static Dialog showConfirmDialog(Context context, ConfirmListener confirmListener, String message,
            String buttonText, boolean cancelable) {
        CustomDialog customDialog = showOneButtonDialog(context, confirmListener, message, buttonText, cancelable);
        return customDialog == null ? null : customDialog.getDialog();
    }

    public static Dialog showNormalDialogWithCancel(Context context, ConfirmListener confirmListener,
            NegativeListener negativeListener, String title, String message, String negativeText,
            String positiveText) {
        return showTwoButtonDialog(context, confirmListener, negativeListener, title, message, negativeText,
            positiveText, true);
    }

    public static Dialog showAlertDialog(Context context, ConfirmListener confirmListener,
            NegativeListener negativeListener, String message, String negativeText, String positiveText) {
        return showTwoButtonDialog(context, confirmListener, negativeListener, null, message, negativeText,
            positiveText, true);
    }

    public static Dialog createConfirmDialog(Context context, ConfirmListener confirmListener,
            NegativeListener negativeListener, String message, String negativeText, String positiveText) {
        return showTwoButtonDialog(context, confirmListener, negativeListener, null, message, negativeText,
            positiveText, true);
    }

    public static Dialog createConfirmDialog(Context context, ConfirmListener confirmListener,
            NegativeListener negativeListener, String message, String negativeText, String positiveText,
            boolean cancelable) {
        return showTwoButtonDialog(context, confirmListener, negativeListener, null, message, negativeText,
            positiveText, cancelable);
    }

    public static Dialog createConfirmDialogWithStyle(Context context, ConfirmListener confirmListener,
            NegativeListener negativeListener, String message, String negativeText, String positiveText,
            boolean cancelable) {
        return showTwoButtonDialog(context, confirmListener, negativeListener, null, message, negativeText,
            positiveText, cancelable);
    }

    public static Dialog createTextBtnDialog(Context context, ConfirmListener confirmListener,
            NegativeListener negativeListener, String message, String negativeText, String positiveText) {
        return showTwoButtonDialog(context, confirmListener, negativeListener, null, message, negativeText,
            positiveText, true);
    }

    public static Dialog createDialog(Context context, ConfirmListener confirmListener,
            NegativeListener negativeListener, String title, String message, String negativeText,
            String positiveText) {
        return showTwoButtonDialog(context, confirmListener, negativeListener, title, message, negativeText,
            positiveText, true);
    }

    public static Dialog createTextDialog(Context context, ConfirmListener confirmListener, String message,
            String buttonText) {
        CustomDialog customDialog = showOneButtonDialog(context, confirmListener, message, buttonText, true);
        return customDialog == null ? null : customDialog.getDialog();
    }

    public static CustomDialog createSingleButtonDialog(Context context, ConfirmListener confirmListener,
            String message, String buttonText) {
        return showOneButtonDialog(context, confirmListener, message, buttonText, true);
    }

    // 加载弹框：转圈加提示文字，由调用方 show/dismiss
    private static Dialog buildLoadingDialog(Context context, String text, boolean atBottom) {
        if (context == null) {
            LogUtil.warn(TAG, "buildLoadingDialog context is null");
            return null;
        }
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.addView(new ProgressBar(context));
        if (!TextUtils.isEmpty(text)) {
            TextView textView = new TextView(context);
            textView.setText(text);
            textView.setPadding(24, 0, 0, 0);
            layout.addView(textView);
        }
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setStyle(CustomDialog.STYLE.PROGRESS_BAR);
        builder.setCustomView(layout);
        builder.setCancelable(false);
        builder.setCanceledOnTouchOutside(false);
        CustomDialog customDialog = builder.createDialog();
        Window window = customDialog.getWindow();
        if (atBottom && window != null) {
            window.setGravity(Gravity.BOTTOM);
        }
        return customDialog.getDialog();
    }

    public static Dialog createLoadingDialog(Context context) {
        return buildLoadingDialog(context, null, false);
    }

    public static Dialog createLoadingDialog(Context context, int textResId) {
        return buildLoadingDialog(context, context == null ? null : context.getString(textResId), false);
    }

    public static Dialog createLoadingDialogBottom(Context context) {
        return buildLoadingDialog(context, null, true);
    }

    public static Dialog createLoadingDialogBottomWithText(Context context, int textResId) {
        return buildLoadingDialog(context, context == null ? null : context.getString(textResId), true);
    }

    // 输入弹框：标题、提示语与初始内容，确认时回传输入文本
    public static Dialog showEditTextDialog(Context context, int titleResId, int confirmResId, int cancelResId,
            String hint, String content, EditTextCommitListener commitListener, boolean cancelable) {
        if (context == null) {
            LogUtil.warn(TAG, "showEditTextDialog context is null");
            return null;
        }
        EditText editText = new EditText(context);
        editText.setSingleLine(true);
        editText.setHint(hint);
        if (content != null) {
            editText.setText(content);
            editText.setSelection(content.length());
        }
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setStyle(CustomDialog.STYLE.TEXT_EDIT);
        builder.setTitle(titleResId);
        builder.setCustomView(editText);
        builder.setNegativeButton(cancelResId, (dialog, which) -> dialog.dismiss());
        builder.setPositiveButton(confirmResId, (dialog, which) -> {
            if (commitListener != null) {
                commitListener.onSubmit(dialog, editText.getText().toString());
            }
        });
        builder.setCancelable(cancelable);
        builder.setCanceledOnTouchOutside(cancelable);
        CustomDialog customDialog = builder.createDialog();
        customDialog.show();
        return customDialog.getDialog();
    }
}
