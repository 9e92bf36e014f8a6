/*
 * Builds and shows the app's dialogs on top of CustomDialog.Builder. Most public methods are thin
 * wrappers over a few private builders: buildTwoButtonDialog for confirm dialogs,
 * showOneButtonDialog for single-button tips, buildLoadingDialog for spinners, and
 * showEditDialogInner for text input checked against an EditRule. Dialogs that are shown through
 * showAndStore are remembered in a weak reference, so dismissCurrentDialog can close the latest
 * one. Names do not tell whether a dialog is shown: createConfirmDialog shows at once, while
 * createDialog and createSelectDialog only build. A null Context makes most entry points return
 * null.
 */
package com.hihonor.magichome.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import com.hihonor.magichome.R;
import com.hihonor.magichome.appupdate.app.model.AppUpdateInfo;
import com.hihonor.magichome.dialog.CustomDialog;
import com.hihonor.uikit.phone.hwedittext.widget.HwEditText;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

/**
 * 通用弹框工具类，基于 CustomDialog.Builder 构建确认、提示、加载与输入弹框
 */
public class DialogUtil {
    /**
     * Log tag for the null-context warnings and the showFixedDialog log lines.
     */
    private static final String TAG = "DialogUtil";

    /**
     * 门锁输入弹框的密码类型
     */
    public static final String PASSWORD_TYPE = "password";

    /**
     * 输入长度上限的最小合法值
     */
    public static final int minLength = 1;

    /**
     * 密码输入的默认长度上限
     */
    public static final int DEFAULT_MAX_LENGTH = 32;

    // 最近弹出的弹框，供 dismissCurrentDialog/dismissDialog 关闭
    private static WeakReference<Dialog> currentDialog = new WeakReference<>(null);

    /**
     * 确认按钮回调，即包内的 ConfirmListener
     */
    public interface ConfirmListener extends com.hihonor.magichome.utils.ConfirmListener {
    }

    /**
     * 取消按钮回调，即包内的 NegativeListener
     */
    public interface NegativeListener extends com.hihonor.magichome.utils.NegativeListener {
    }

    /**
     * 输入框提交回调
     */
    public interface EditTextCommitListener {
        /**
         * The dialog is passed along with the text so the listener can dismiss it once it accepts
         * the input. This method is called only after checkInput has passed.
         */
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
        /**
         * Callback target for showEditNameDialog, which wraps it as an EditTextCommitListener.
         */
        void callBackClick(DialogInterface dialog, String name);
    }

    /**
     * 由调用方决定何时关闭弹框
     */
    public interface QueryDismissListener {
        /**
         * Used only by createConfirmDismissDialog, which installs it as the dialog's dismiss
         * listener.
         */
        void onDismiss(DialogInterface dialog);
    }

    /**
     * Both callbacks fire in order, onConfirm first and then onConfirm2 with the dialog, so an
     * implementer can use either one. A null listener makes the click call nothing here.
     */
    private static void onConfirmClick(com.hihonor.magichome.utils.ConfirmListener confirmListener,
            DialogInterface dialog) {
        if (confirmListener != null) {
            confirmListener.onConfirm();
            confirmListener.onConfirm2(dialog);
        }
    }

    // 两按钮确认弹框（未弹出）：标题可为空，取消在左，确认在右
    private static CustomDialog buildTwoButtonDialog(Context context,
            com.hihonor.magichome.utils.ConfirmListener confirmListener,
            com.hihonor.magichome.utils.NegativeListener negativeListener, String title, String message,
            String negativeText, String positiveText, boolean cancelable) {
        // Returns null instead of throwing, and every caller passes that null on. showAndStore
        // treats it as nothing to show.
        if (context == null) {
            LogUtil.warn(TAG, "buildTwoButtonDialog context is null");
            return null;
        }
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        // An empty title is not passed to the builder. The overloads that send null, such as the
        // title-less showConfirmDialog variants, rely on this.
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        // A null negative listener leaves the cancel button calling nothing here.
        builder.setNegativeButton(negativeText, (dialog, which) -> {
            if (negativeListener != null) {
                negativeListener.onNegative();
            }
        });
        builder.setPositiveButton(positiveText, (dialog, which) -> onConfirmClick(confirmListener, dialog));
        // 返回键或点击外部关闭时交给取消回调
        builder.setOnCancelListener(dialog -> {
            if (negativeListener != null) {
                negativeListener.onDialogDismiss(dialog);
            }
        });
        // A single flag governs both back-key cancel and outside-touch cancel.
        builder.setCancelable(cancelable);
        builder.setCanceledOnTouchOutside(cancelable);
        // Built but not shown. createDialog, createHintDialog, R1 and createConfirmDismissDialog
        // take this result directly.
        return builder.createDialog();
    }

    // 两按钮确认弹框：弹出后返回，并记为当前弹框
    private static Dialog showTwoButtonDialog(Context context,
            com.hihonor.magichome.utils.ConfirmListener confirmListener,
            com.hihonor.magichome.utils.NegativeListener negativeListener, String title, String message,
            String negativeText, String positiveText, boolean cancelable) {
        CustomDialog customDialog = buildTwoButtonDialog(context, confirmListener, negativeListener, title, message,
            negativeText, positiveText, cancelable);
        // A null from a null context passes through showAndStore as null.
        return showAndStore(customDialog);
    }

    /**
     * Shows the dialog and replaces the stored reference, so dismissCurrentDialog can reach only
     * the most recent dialog shown through here, and earlier ones are left alone. Because the
     * reference is weak, the stored dialog can still be garbage collected.
     */
    private static Dialog showAndStore(CustomDialog customDialog) {
        if (customDialog == null) {
            return null;
        }
        customDialog.show();
        currentDialog = new WeakReference<>(customDialog.getDialog());
        return customDialog.getDialog();
    }

    // 单按钮提示弹框
    private static CustomDialog showOneButtonDialog(Context context, com.hihonor.magichome.utils.ConfirmListener confirmListener, String message,
            String buttonText, boolean cancelable) {
        if (context == null) {
            LogUtil.warn(TAG, "showOneButtonDialog context is null");
            return null;
        }
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        // ONE_BUTTON style. Only a positive button is set, and no cancel listener is attached.
        builder.setStyle(CustomDialog.STYLE.ONE_BUTTON);
        builder.setMessage(message);
        builder.setPositiveButton(buttonText, (dialog, which) -> onConfirmClick(confirmListener, dialog));
        builder.setCancelable(cancelable);
        builder.setCanceledOnTouchOutside(cancelable);
        // Unlike the two-button builder, this path shows the dialog itself and returns the
        // CustomDialog wrapper. Wrappers that need a Dialog unwrap it with a null check.
        CustomDialog customDialog = builder.createDialog();
        showAndStore(customDialog);
        return customDialog;
    }

    /**
     * Title-less two-button dialog. cancelable sets both back-key and outside-touch cancel.
     */
    public static Dialog showConfirmDialog(Context context, com.hihonor.magichome.utils.ConfirmListener confirmListener,
            com.hihonor.magichome.utils.NegativeListener negativeListener, String message, String negativeText, String positiveText,
            boolean cancelable) {
        return showTwoButtonDialog(context, confirmListener, negativeListener, null, message, negativeText,
            positiveText, cancelable);
    }

    /**
     * Same dialog, but always cancelable.
     */
    public static Dialog showConfirmDialog(Context context, com.hihonor.magichome.utils.ConfirmListener confirmListener,
            com.hihonor.magichome.utils.NegativeListener negativeListener, String message, String negativeText, String positiveText) {
        return showTwoButtonDialog(context, confirmListener, negativeListener, null, message, negativeText,
            positiveText, true);
    }

    /**
     * Adds a title, which is skipped when empty. Always cancelable.
     */
    public static Dialog showConfirmDialog(Context context, com.hihonor.magichome.utils.ConfirmListener confirmListener,
            com.hihonor.magichome.utils.NegativeListener negativeListener, String title, String message, String negativeText,
            String positiveText) {
        return showTwoButtonDialog(context, confirmListener, negativeListener, title, message, negativeText,
            positiveText, true);
    }

    /**
     * No negative listener, so cancel clicks and back-key cancels reach no callback.
     */
    public static Dialog showConfirmDialog(Context context, com.hihonor.magichome.utils.ConfirmListener confirmListener, String message,
            String negativeText, String positiveText) {
        return showTwoButtonDialog(context, confirmListener, null, null, message, negativeText, positiveText, true);
    }

    /**
     * Despite the shared name, this overload is a single-button tip: its one string is the button
     * label, not a negative text.
     */
    public static Dialog showConfirmDialog(Context context, com.hihonor.magichome.utils.ConfirmListener confirmListener, String message,
            String buttonText, boolean cancelable) {
        CustomDialog customDialog = showOneButtonDialog(context, confirmListener, message, buttonText, cancelable);
        return customDialog == null ? null : customDialog.getDialog();
    }

    /**
     * Same as the titled showConfirmDialog, under another name.
     */
    public static Dialog showNormalDialogWithCancel(Context context, com.hihonor.magichome.utils.ConfirmListener confirmListener,
            com.hihonor.magichome.utils.NegativeListener negativeListener, String title, String message, String negativeText,
            String positiveText) {
        return showTwoButtonDialog(context, confirmListener, negativeListener, title, message, negativeText,
            positiveText, true);
    }

    /**
     * Title-less, cancelable two-button dialog. Identical to the five-string showConfirmDialog.
     */
    public static Dialog showAlertDialog(Context context, com.hihonor.magichome.utils.ConfirmListener confirmListener,
            com.hihonor.magichome.utils.NegativeListener negativeListener, String message, String negativeText, String positiveText) {
        return showTwoButtonDialog(context, confirmListener, negativeListener, null, message, negativeText,
            positiveText, true);
    }

    /**
     * Shows at once and is stored, despite the create prefix.
     */
    public static Dialog createConfirmDialog(Context context, com.hihonor.magichome.utils.ConfirmListener confirmListener,
            com.hihonor.magichome.utils.NegativeListener negativeListener, String message, String negativeText, String positiveText) {
        return showTwoButtonDialog(context, confirmListener, negativeListener, null, message, negativeText,
            positiveText, true);
    }

    /**
     * Like the overload above, but with caller-chosen cancelability.
     */
    public static Dialog createConfirmDialog(Context context, com.hihonor.magichome.utils.ConfirmListener confirmListener,
            com.hihonor.magichome.utils.NegativeListener negativeListener, String message, String negativeText, String positiveText,
            boolean cancelable) {
        return showTwoButtonDialog(context, confirmListener, negativeListener, null, message, negativeText,
            positiveText, cancelable);
    }

    /**
     * No separate style is applied. This matches the createConfirmDialog overload with a
     * cancelable flag.
     */
    public static Dialog createConfirmDialogWithStyle(Context context, com.hihonor.magichome.utils.ConfirmListener confirmListener,
            com.hihonor.magichome.utils.NegativeListener negativeListener, String message, String negativeText, String positiveText,
            boolean cancelable) {
        return showTwoButtonDialog(context, confirmListener, negativeListener, null, message, negativeText,
            positiveText, cancelable);
    }

    /**
     * Another title-less, cancelable two-button dialog that is shown at once.
     */
    public static Dialog createTextBtnDialog(Context context, com.hihonor.magichome.utils.ConfirmListener confirmListener,
            com.hihonor.magichome.utils.NegativeListener negativeListener, String message, String negativeText, String positiveText) {
        return showTwoButtonDialog(context, confirmListener, negativeListener, null, message, negativeText,
            positiveText, true);
    }

    /**
     * Returns the built CustomDialog without showing or storing it, so dismissCurrentDialog cannot
     * reach it.
     */
    public static CustomDialog createDialog(Context context,
            com.hihonor.magichome.utils.ConfirmListener confirmListener,
            com.hihonor.magichome.utils.NegativeListener negativeListener, String title, String message,
            String negativeText, String positiveText) {
        return buildTwoButtonDialog(context, confirmListener, negativeListener, title, message, negativeText,
            positiveText, true);
    }

    /**
     * Shows a cancelable single-button tip and returns its Dialog, or null for a null context.
     */
    public static Dialog createTextDialog(Context context, com.hihonor.magichome.utils.ConfirmListener confirmListener, String message,
            String buttonText) {
        CustomDialog customDialog = showOneButtonDialog(context, confirmListener, message, buttonText, true);
        return customDialog == null ? null : customDialog.getDialog();
    }

    /**
     * Same tip, but returns the CustomDialog wrapper.
     */
    public static CustomDialog createSingleButtonDialog(Context context, com.hihonor.magichome.utils.ConfirmListener confirmListener,
            String message, String buttonText) {
        return showOneButtonDialog(context, confirmListener, message, buttonText, true);
    }

    // 加载弹框：转圈加提示文字，由调用方 show/dismiss
    private static Dialog buildLoadingDialog(Context context, String text, boolean atBottom) {
        // Null context gives null, and every createLoadingDialog variant passes that through.
        if (context == null) {
            LogUtil.warn(TAG, "buildLoadingDialog context is null");
            return null;
        }
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        // The spinner always comes first. The text, when there is any, follows on the same row.
        layout.addView(new ProgressBar(context));
        if (!TextUtils.isEmpty(text)) {
            TextView textView = new TextView(context);
            textView.setText(text);
            // Padding is in pixels: 24 px to the left of the text only.
            textView.setPadding(24, 0, 0, 0);
            layout.addView(textView);
        }
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setStyle(CustomDialog.STYLE.PROGRESS_BAR);
        builder.setCustomView(layout);
        // Never cancelable by the back key or an outside touch, so the caller must dismiss it.
        builder.setCancelable(false);
        builder.setCanceledOnTouchOutside(false);
        CustomDialog customDialog = builder.createDialog();
        Window window = customDialog.getWindow();
        // Only atBottom moves the window, to the bottom edge. A null window keeps the default
        // position.
        if (atBottom && window != null) {
            window.setGravity(Gravity.BOTTOM);
        }
        // Returned unshown and never stored, so dismissCurrentDialog never closes a loading
        // dialog.
        return customDialog.getDialog();
    }

    public static Dialog createLoadingDialog(Context context) {
        return buildLoadingDialog(context, null, false);
    }

    public static Dialog createLoadingDialog(Context context, int textResId) {
        // The context is checked before getString, so a null context reaches buildLoadingDialog
        // and returns null instead of throwing.
        return buildLoadingDialog(context, context == null ? null : context.getString(textResId), false);
    }

    public static Dialog createLoadingDialogBottom(Context context) {
        return buildLoadingDialog(context, null, true);
    }

    public static Dialog createLoadingDialogBottomWithText(Context context, int textResId) {
        // Same text handling as above, with the window placed at the bottom.
        return buildLoadingDialog(context, context == null ? null : context.getString(textResId), true);
    }

    /**
     * 输入弹框的校验规则：长度范围、字节长度上限、允许的字符
     */
    private static final class EditRule {
        /**
         * 0 means no lower bound.
         */
        int minLength;
        /**
         * 0 means no LengthFilter and no upper length check.
         */
        int maxLength;
        /**
         * Limit on UTF-8 bytes, and 0 disables it. A CJK character takes 3 bytes, so a limit of 30
         * allows ten of them.
         */
        int maxByteLength;
        /**
         * Shown for input that is both too short and too long.
         */
        String overLengthTip;
        /**
         * Matched against the whole text with Pattern.matches. Null or empty disables the check.
         */
        String pattern;
        String invalidTip;
        /**
         * When set, this tip takes priority for blank input.
         */
        String emptyTip;
        /**
         * Switches the field to number-class input.
         */
        boolean numeric;
    }

    // 输入弹框：标题、提示语与初始内容，确认时按规则校验，通过后回传输入文本
    private static Dialog showEditDialogInner(Context context, String title, String subTitle, String confirmText,
            String cancelText, String hint, String content, EditTextCommitListener commitListener,
            com.hihonor.magichome.utils.NegativeListener negativeListener, boolean cancelable, EditRule rule) {
        // The rule is dereferenced below, so callers always pass a non-null EditRule, and the
        // plain overloads pass a default one.
        if (context == null) {
            LogUtil.warn(TAG, "showEditDialogInner context is null");
            return null;
        }
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // The subtitle line is added only when non-empty. Only showCustomEditDialog passes one.
        if (!TextUtils.isEmpty(subTitle)) {
            TextView subTitleView = new TextView(context);
            subTitleView.setText(subTitle);
            layout.addView(subTitleView);
        }
        EditText editText = new EditText(context);
        editText.setSingleLine(true);
        editText.setHint(hint);
        if (rule.numeric) {
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        // Length filters also apply to setText, so prefilled content longer than maxLength is cut
        // to fit before it is shown.
        if (rule.maxLength > 0) {
            editText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(rule.maxLength)});
        }
        if (content != null) {
            editText.setText(content);
            // Puts the cursor at the end of the prefilled text.
            editText.setSelection(editText.getText().length());
        }
        layout.addView(editText);
        TextView errorView = new TextView(context);
        // The error line stays hidden until a check fails, and it is not hidden again after later
        // successful edits.
        errorView.setVisibility(View.GONE);
        layout.addView(errorView);

        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setStyle(CustomDialog.STYLE.TEXT_EDIT);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setCustomView(layout);
        builder.setNegativeButton(cancelText, (dialog, which) -> {
            if (negativeListener != null) {
                negativeListener.onNegative();
            }
        });
        builder.setPositiveButton(confirmText, (dialog, which) -> {
            String text = editText.getText().toString();
            // A failed check shows the tip inline and as a toast and returns without calling the
            // commit listener.
            String error = checkInput(text, rule);
            if (error != null) {
                errorView.setText(error);
                errorView.setVisibility(View.VISIBLE);
                ToastUtil.showToast(context, error);
                return;
            }
            if (commitListener != null) {
                commitListener.onSubmit(dialog, text);
            }
        });
        // Back-key and outside-touch cancels are reported through onDialogDismiss, just as in the
        // two-button dialog.
        builder.setOnCancelListener(dialog -> {
            if (negativeListener != null) {
                negativeListener.onDialogDismiss(dialog);
            }
        });
        builder.setCancelable(cancelable);
        builder.setCanceledOnTouchOutside(cancelable);
        // The input dialog is stored, so dismissCurrentDialog can close it.
        return showAndStore(builder.createDialog());
    }

    // 返回校验不通过时的提示，通过时返回 null
    private static String checkInput(String text, EditRule rule) {
        // Blank means empty or whitespace only. Blank input returns emptyTip if set. Otherwise it
        // returns overLengthTip when a minimum exists, and that tip may itself be null, letting
        // the text through. With neither, blank text passes. The checks below use the untrimmed
        // text.
        if (text.trim().isEmpty()) {
            return rule.emptyTip != null ? rule.emptyTip : (rule.minLength > 0 ? rule.overLengthTip : null);
        }
        // Lengths count UTF-16 chars. Example with min 2 and max 10: "a" fails as too short and an
        // 11-char entry fails as too long, both with overLengthTip.
        if (rule.minLength > 0 && text.length() < rule.minLength) {
            return rule.overLengthTip;
        }
        // Byte check example: with maxByteLength 12, four CJK characters (12 UTF-8 bytes) pass and
        // five (15 bytes) fail with overLengthTip.
        if ((rule.maxLength > 0 && text.length() > rule.maxLength) || (rule.maxByteLength > 0
            && text.getBytes(StandardCharsets.UTF_8).length > rule.maxByteLength)) {
            return rule.overLengthTip;
        }
        // The pattern must match the whole text, not just a part of it.
        if (!TextUtils.isEmpty(rule.pattern) && !Pattern.matches(rule.pattern, text)) {
            return rule.invalidTip;
        }
        return null;
    }

    /**
     * A resource id of 0 yields null, which lets callers leave out a button label or a tip.
     */
    private static String text(Context context, int resId) {
        return resId == 0 ? null : context.getString(resId);
    }

    /**
     * With a null context the rule stays all zero and null, which turns every check off.
     */
    private static EditRule rangeRule(Context context, int min, int max, int overLengthResId, String pattern,
            int invalidResId) {
        EditRule rule = new EditRule();
        if (context != null) {
            rule.minLength = min;
            rule.maxLength = max;
            rule.overLengthTip = text(context, overLengthResId);
            rule.pattern = pattern;
            rule.invalidTip = text(context, invalidResId);
        }
        return rule;
    }

    /**
     * An empty tip becomes null. Since minLength stays 0, blank input then passes the check.
     */
    private static EditRule limitRule(int lengthLimit, int byteLengthLimit, String emptyTip) {
        EditRule rule = new EditRule();
        rule.maxLength = lengthLimit;
        rule.maxByteLength = byteLengthLimit;
        rule.emptyTip = TextUtils.isEmpty(emptyTip) ? null : emptyTip;
        return rule;
    }

    /**
     * Plain input with a default rule: any text, even a blank one, is submitted.
     */
    public static Dialog showEditTextDialog(Context context, int titleResId, int confirmResId, int cancelResId,
            String hint, String content, EditTextCommitListener commitListener, boolean cancelable) {
        if (context == null) {
            return null;
        }
        return showEditDialogInner(context, text(context, titleResId), null, text(context, confirmResId),
            text(context, cancelResId), hint, content, commitListener, null, cancelable, new EditRule());
    }

    /**
     * Range rule: blank and out-of-range input get overLengthTip, and a failed pattern gets
     * invalidTip.
     */
    public static Dialog showEditTextDialog(Context context, int titleResId, int confirmResId, int cancelResId,
            String hint, String content, EditTextCommitListener commitListener, boolean cancelable, int min, int max,
            int overLengthResId, String pattern, int invalidResId) {
        if (context == null) {
            return null;
        }
        return showEditDialogInner(context, text(context, titleResId), null, text(context, confirmResId),
            text(context, cancelResId), hint, content, commitListener, null, cancelable,
            rangeRule(context, min, max, overLengthResId, pattern, invalidResId));
    }

    /**
     * Same as above, with cancel and dismiss callbacks.
     */
    public static Dialog showEditTextDialog(Context context, int titleResId, int confirmResId, int cancelResId,
            String hint, String content, EditTextCommitListener commitListener,
            com.hihonor.magichome.utils.NegativeListener negativeListener, boolean cancelable, int min, int max,
            int overLengthResId, String pattern, int invalidResId) {
        if (context == null) {
            return null;
        }
        return showEditDialogInner(context, text(context, titleResId), null, text(context, confirmResId),
            text(context, cancelResId), hint, content, commitListener, negativeListener, cancelable,
            rangeRule(context, min, max, overLengthResId, pattern, invalidResId));
    }

    /**
     * Defaults cancelable to true.
     */
    public static Dialog showEditTextDialog(Context context, String title, int confirmResId, int cancelResId,
            String hint, String content, int lengthLimit, int byteLengthLimit, EditTextCommitListener commitListener,
            com.hihonor.magichome.utils.NegativeListener negativeListener, String toastWhenEmpty) {
        return showEditTextDialog(context, title, confirmResId, cancelResId, hint, content, lengthLimit,
            byteLengthLimit, commitListener, negativeListener, true, toastWhenEmpty);
    }

    /**
     * Length, byte and blank checks come from limitRule. No pattern and no minimum are applied.
     */
    public static Dialog showEditTextDialog(Context context, String title, int confirmResId, int cancelResId,
            String hint, String content, int lengthLimit, int byteLengthLimit, EditTextCommitListener commitListener,
            com.hihonor.magichome.utils.NegativeListener negativeListener, boolean cancelable, String toastWhenEmpty) {
        if (context == null) {
            return null;
        }
        return showEditDialogInner(context, title, null, text(context, confirmResId), text(context, cancelResId),
            hint, content, commitListener, negativeListener, cancelable,
            limitRule(lengthLimit, byteLengthLimit, toastWhenEmpty));
    }

    /**
     * Forwards to the plain showEditTextDialog, and it is always cancelable.
     */
    public static Dialog showEditDialog(Context context, int titleResId, int confirmResId, int cancelResId,
            String hint, String content, EditTextCommitListener commitListener) {
        return showEditTextDialog(context, titleResId, confirmResId, cancelResId, hint, content, commitListener,
            true);
    }

    /**
     * Forwards unchanged to the range-rule showEditTextDialog.
     */
    public static Dialog showEditDialog(Context context, int titleResId, int confirmResId, int cancelResId,
            String hint, String content, EditTextCommitListener commitListener, boolean cancelable, int min, int max,
            int overLengthResId, String pattern, int invalidResId) {
        return showEditTextDialog(context, titleResId, confirmResId, cancelResId, hint, content, commitListener,
            cancelable, min, max, overLengthResId, pattern, invalidResId);
    }

    /**
     * Forwards to the limit-rule overload with cancelable set to true.
     */
    public static Dialog showEditDialog(Context context, String title, int confirmResId, int cancelResId,
            String hint, String content, int lengthLimit, int byteLengthLimit, EditTextCommitListener commitListener,
            com.hihonor.magichome.utils.NegativeListener negativeListener, String toastWhenEmpty) {
        return showEditTextDialog(context, title, confirmResId, cancelResId, hint, content, lengthLimit,
            byteLengthLimit, commitListener, negativeListener, toastWhenEmpty);
    }

    /**
     * Same range-rule dialog as showEditDialog with the same parameters.
     */
    public static Dialog showEditErrorTipsDialog(Context context, int titleResId, int confirmResId, int cancelResId,
            String hint, String content, EditTextCommitListener commitListener, boolean cancelable, int min, int max,
            int overLengthResId, String pattern, int invalidResId) {
        return showEditTextDialog(context, titleResId, confirmResId, cancelResId, hint, content, commitListener,
            cancelable, min, max, overLengthResId, pattern, invalidResId);
    }

    /**
     * 数字输入弹框；extraInfo 为设备属性的数据类型，"int" 等数值类型时只允许输入数字
     */
    public static Dialog showNumericEditDialog(Context context, int titleResId, int confirmResId, int cancelResId,
            String hint, String content, EditTextCommitListener commitListener, boolean cancelable, int min, int max,
            int overLengthResId, String pattern, int invalidResId, String extraInfo) {
        if (context == null) {
            return null;
        }
        EditRule rule = rangeRule(context, min, max, overLengthResId, pattern, invalidResId);
        // Case-insensitive: "INT", "Number" and "integer" turn numeric input on. Any other value,
        // including null, leaves free text.
        rule.numeric = "int".equalsIgnoreCase(extraInfo) || "number".equalsIgnoreCase(extraInfo)
            || "integer".equalsIgnoreCase(extraInfo);
        return showEditDialogInner(context, text(context, titleResId), null, text(context, confirmResId),
            text(context, cancelResId), hint, content, commitListener, null, cancelable, rule);
    }

    /**
     * Wraps the name callback as an EditTextCommitListener. A null callBack makes confirm do
     * nothing after validation passes.
     */
    public static Dialog showEditNameDialog(Context context, int titleResId, int confirmResId, int cancelResId,
            String hint, String content, ClickCallBackSceneName callBack, boolean cancelable, int min, int max,
            int overLengthResId, String pattern, int invalidResId) {
        return showEditTextDialog(context, titleResId, confirmResId, cancelResId, hint, content,
            (dialog, name) -> {
                if (callBack != null) {
                    callBack.callBackClick(dialog, name);
                }
            }, cancelable, min, max, overLengthResId, pattern, invalidResId);
    }

    /**
     * Limit-rule dialog, forwarded unchanged.
     */
    public static Dialog showEditNameDialog(Context context, String title, int confirmResId, int cancelResId,
            String hint, String content, int lengthLimit, int byteLengthLimit, EditTextCommitListener commitListener,
            com.hihonor.magichome.utils.NegativeListener negativeListener, String toastWhenEmpty) {
        return showEditTextDialog(context, title, confirmResId, cancelResId, hint, content, lengthLimit,
            byteLengthLimit, commitListener, negativeListener, toastWhenEmpty);
    }

    /**
     * Same forwarding as showEditNameDialog with String title.
     */
    public static Dialog showDeviceNameEditDialog(Context context, String title, int confirmResId, int cancelResId,
            String hint, String content, int lengthLimit, int byteLengthLimit, EditTextCommitListener commitListener,
            com.hihonor.magichome.utils.NegativeListener negativeListener, String toastWhenEmpty) {
        return showEditTextDialog(context, title, confirmResId, cancelResId, hint, content, lengthLimit,
            byteLengthLimit, commitListener, negativeListener, toastWhenEmpty);
    }

    public static Dialog showNfcNameEditDialog(Context context, String title, int confirmResId, int cancelResId,
            String hint, String content, EditTextCommitListener commitListener,
            com.hihonor.magichome.utils.NegativeListener negativeListener) {
        // Zero limits and a null tip turn off every length, byte and blank check, so even a blank
        // name is submitted.
        return showEditTextDialog(context, title, confirmResId, cancelResId, hint, content, 0, 0, commitListener,
            negativeListener, null);
    }

    /**
     * 插件下发的输入弹框：dialogType 为 PASSWORD_TYPE 时按密码输入
     */
    public static Dialog showCustomEditDialog(Context context, String dialogType, String title, String subTitle,
            String hint, String content, int maxLength, String positiveText, String negativeText,
            int overLengthResId, String toastWhenEmpty, EditTextCommitListener commitListener,
            com.hihonor.magichome.utils.NegativeListener negativeListener, boolean cancelable) {
        if (context == null) {
            return null;
        }
        // maxLength caps typing and the byte limit is off. overLengthTip is set afterwards because
        // limitRule takes no context.
        EditRule rule = limitRule(maxLength, 0, toastWhenEmpty);
        rule.overLengthTip = text(context, overLengthResId);
        Dialog dialog = showEditDialogInner(context, title, subTitle, positiveText, negativeText, hint, content,
            commitListener, negativeListener, cancelable, rule);
        // The password input type is applied after the dialog is shown, by a depth-first search
        // from CustomDialog.getContentView() for the first EditText. Any other dialogType keeps
        // plain text.
        if (dialog != null && TextUtils.equals(dialogType, PASSWORD_TYPE)) {
            EditText editText = findEditText(CustomDialog.getContentView());
            if (editText != null) {
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
        }
        return dialog;
    }

    /**
     * Depth-first, visiting children in index order. Returns the first EditText found, or null.
     */
    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = findEditText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * 设备名输入弹框的确认：为空时在提示行显示 value（为空时的提示），否则回传输入；hint 为输入框的提示语
     */
    public static void onDeviceNameSubmitClick(EditTextCommitListener commitListener, HwEditText editText,
            Context context, HwTextView textView, View view, String hint, String value, DialogInterface dialog,
            int which) {
        // A null field or null text is treated as empty.
        String input = editText == null || editText.getText() == null ? "" : editText.getText().toString();
        if (TextUtils.isEmpty(input.trim())) {
            // value wins over hint. Example: with value empty and hint "Enter name", the tip is
            // "Enter name".
            String tip = TextUtils.isEmpty(value) ? hint : value;
            // Prefers the inline tip view. A toast is used only when there is no view and the tip
            // is non-empty. Blank input never reaches the listener.
            if (textView != null) {
                textView.setText(tip);
                textView.setVisibility(View.VISIBLE);
            } else if (context != null && !TextUtils.isEmpty(tip)) {
                ToastUtil.showToast(context, tip);
            }
            return;
        }
        if (commitListener != null) {
            commitListener.onSubmit(dialog, input);
        }
    }

    /**
     * Titled two-button dialog, always cancelable and shown at once.
     */
    public static Dialog showDialog(Context context, com.hihonor.magichome.utils.ConfirmListener confirmListener, com.hihonor.magichome.utils.NegativeListener negativeListener, String title,
            String message, String negativeText, String positiveText) {
        return showTwoButtonDialog(context, confirmListener, negativeListener, title, message, negativeText,
            positiveText, true);
    }

    public static CustomDialog createHintDialog(Context context, com.hihonor.magichome.utils.ConfirmListener confirmListener, com.hihonor.magichome.utils.NegativeListener negativeListener,
            String title, String firstLine, String message, String negativeText, String positiveText) {
        // firstLine is joined above the message with a newline, so "A" and "B" give "A\nB". An
        // empty firstLine leaves the message as it is.
        String text = TextUtils.isEmpty(firstLine) ? message : firstLine + "\n" + message;
        return buildTwoButtonDialog(context, confirmListener, negativeListener, title, text, negativeText,
            positiveText, true);
    }

    /**
     * Builds a title-less two-button dialog without showing it.
     */
    public static CustomDialog R1(Context context, com.hihonor.magichome.utils.ConfirmListener confirmListener, com.hihonor.magichome.utils.NegativeListener negativeListener, String message,
            String negativeText, String positiveText) {
        return buildTwoButtonDialog(context, confirmListener, negativeListener, null, message, negativeText,
            positiveText, true);
    }

    /**
     * Shows and stores the dialog like every showTwoButtonDialog path, so the name adds nothing
     * beyond the others.
     */
    public static Dialog showNormalDialogAndStore(Context context, com.hihonor.magichome.utils.ConfirmListener confirmListener, com.hihonor.magichome.utils.NegativeListener negativeListener,
            String message, String negativeText, String positiveText) {
        return showTwoButtonDialog(context, confirmListener, negativeListener, null, message, negativeText,
            positiveText, true);
    }

    public static Dialog showNormalCancelableDialog(Context context, com.hihonor.magichome.utils.ConfirmListener confirmListener, com.hihonor.magichome.utils.NegativeListener negativeListener,
            String message, String negativeText, String positiveText) {
        return showTwoButtonDialog(context, confirmListener, negativeListener, null, message, negativeText,
            positiveText, true);
    }

    public static Dialog showExitConfirmDialog(Context context, com.hihonor.magichome.utils.ConfirmListener confirmListener, com.hihonor.magichome.utils.NegativeListener negativeListener,
            String message, String negativeText, String positiveText) {
        return showTwoButtonDialog(context, confirmListener, negativeListener, null, message, negativeText,
            positiveText, true);
    }

    /**
     * Title only: the message is null.
     */
    public static Dialog showTitleDialog(Context context, com.hihonor.magichome.utils.ConfirmListener confirmListener, com.hihonor.magichome.utils.NegativeListener negativeListener, String title,
            String negativeText, String positiveText) {
        return showTwoButtonDialog(context, confirmListener, negativeListener, title, null, negativeText,
            positiveText, true);
    }

    /**
     * Same as showTitleDialog.
     */
    public static Dialog showTitleConfirmDialog(Context context, com.hihonor.magichome.utils.ConfirmListener confirmListener, com.hihonor.magichome.utils.NegativeListener negativeListener,
            String title, String negativeText, String positiveText) {
        return showTwoButtonDialog(context, confirmListener, negativeListener, title, null, negativeText,
            positiveText, true);
    }

    /**
     * Forwards to the cancelable, title-less showConfirmDialog.
     */
    public static Dialog n0(Context context, com.hihonor.magichome.utils.ConfirmListener confirmListener, com.hihonor.magichome.utils.NegativeListener negativeListener, String message,
            String negativeText, String positiveText) {
        return showConfirmDialog(context, confirmListener, negativeListener, message, negativeText, positiveText);
    }

    /**
     * Forwards to showConfirmDialog with caller-chosen cancelability.
     */
    public static Dialog o0(Context context, com.hihonor.magichome.utils.ConfirmListener confirmListener, com.hihonor.magichome.utils.NegativeListener negativeListener, String message,
            String negativeText, String positiveText, boolean cancelable) {
        return showConfirmDialog(context, confirmListener, negativeListener, message, negativeText, positiveText,
            cancelable);
    }

    /**
     * Forwards to the overload without a negative listener.
     */
    public static Dialog p0(Context context, com.hihonor.magichome.utils.ConfirmListener confirmListener, String message, String negativeText,
            String positiveText) {
        return showConfirmDialog(context, confirmListener, message, negativeText, positiveText);
    }

    /**
     * Two-button dialog with caller-chosen cancelability.
     */
    public static Dialog showSaveDialog(Context context, com.hihonor.magichome.utils.ConfirmListener confirmListener, com.hihonor.magichome.utils.NegativeListener negativeListener, String message,
            String negativeText, String positiveText, boolean cancelable) {
        return showTwoButtonDialog(context, confirmListener, negativeListener, null, message, negativeText,
            positiveText, cancelable);
    }

    public static Dialog showSaveTipsDialog(Context context, com.hihonor.magichome.utils.ConfirmListener confirmListener, com.hihonor.magichome.utils.NegativeListener negativeListener,
            String message, String negativeText, String positiveText, boolean cancelable) {
        return showTwoButtonDialog(context, confirmListener, negativeListener, null, message, negativeText,
            positiveText, cancelable);
    }

    /**
     * Titled two-button dialog, always cancelable.
     */
    public static Dialog showPermissionSettingDialog(Context context, com.hihonor.magichome.utils.ConfirmListener confirmListener, com.hihonor.magichome.utils.NegativeListener negativeListener,
            String title, String message, String negativeText, String positiveText) {
        return showTwoButtonDialog(context, confirmListener, negativeListener, title, message, negativeText,
            positiveText, true);
    }

    public static Dialog showGoSettingDialog(Context context, com.hihonor.magichome.utils.ConfirmListener confirmListener, com.hihonor.magichome.utils.NegativeListener negativeListener,
            String title, String message, String negativeText, String positiveText) {
        return showTwoButtonDialog(context, confirmListener, negativeListener, title, message, negativeText,
            positiveText, true);
    }

    /**
     * Forwards to showNormalDialogWithCancel.
     */
    public static Dialog a(Context context, com.hihonor.magichome.utils.ConfirmListener confirmListener, com.hihonor.magichome.utils.NegativeListener negativeListener, String title, String message,
            String negativeText, String positiveText) {
        return showNormalDialogWithCancel(context, confirmListener, negativeListener, title, message, negativeText,
            positiveText);
    }

    public static Dialog showLampResetDialog(Context context, com.hihonor.magichome.utils.ConfirmListener confirmListener, com.hihonor.magichome.utils.NegativeListener negativeListener,
            String title, String message, String negativeText, String positiveText) {
        return showTwoButtonDialog(context, confirmListener, negativeListener, title, message, negativeText,
            positiveText, true);
    }

    /**
     * Cancelable single-button tip through createTextDialog.
     */
    public static Dialog a(Context context, com.hihonor.magichome.utils.ConfirmListener confirmListener, String message, String buttonText) {
        return createTextDialog(context, confirmListener, message, buttonText);
    }

    public static Dialog showTipsDialog(Context context, com.hihonor.magichome.utils.ConfirmListener confirmListener, String message, String buttonText) {
        return createTextDialog(context, confirmListener, message, buttonText);
    }

    /**
     * Single-button tip with caller-chosen cancelability.
     */
    public static Dialog showTipDialog(Context context, com.hihonor.magichome.utils.ConfirmListener confirmListener, String message, String buttonText,
            boolean cancelable) {
        CustomDialog customDialog = showOneButtonDialog(context, confirmListener, message, buttonText, cancelable);
        return customDialog == null ? null : customDialog.getDialog();
    }

    public static Dialog showSingleButtonDialog(Context context, com.hihonor.magichome.utils.ConfirmListener confirmListener, String message,
            String buttonText) {
        return createTextDialog(context, confirmListener, message, buttonText);
    }

    /**
     * The title is set on the Dialog after showOneButtonDialog has already shown it.
     */
    public static CustomDialog showRouteManageDialog(Context context, com.hihonor.magichome.utils.ConfirmListener confirmListener, String title,
            String message, String buttonText) {
        CustomDialog customDialog = showOneButtonDialog(context, confirmListener, message, buttonText, true);
        if (customDialog != null && !TextUtils.isEmpty(title)) {
            customDialog.getDialog().setTitle(title);
        }
        return customDialog;
    }

    // 只有标题和说明、无按钮的弹框（如权限用途说明），显示在窗口顶部
    public static CustomDialog showOnlyTextDialog(Context context, int titleResId, int messageResId) {
        // Null context gives null, and showPermissionReasonDialog passes it through.
        if (context == null) {
            LogUtil.warn(TAG, "showOnlyTextDialog context is null");
            return null;
        }
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setStyle(CustomDialog.STYLE.ONLY_TEXT);
        builder.setTitle(titleResId);
        builder.setMessage(context.getString(messageResId));
        builder.setCancelable(true);
        CustomDialog customDialog = builder.createDialog();
        Window window = customDialog.getWindow();
        // Places the window at the top. A null window keeps the default position.
        if (window != null) {
            window.setGravity(Gravity.TOP);
        }
        // ONLY_TEXT style sets no buttons, so the user can close the dialog only by cancelling it,
        // or code can close it with dismissCurrentDialog.
        showAndStore(customDialog);
        return customDialog;
    }

    public static CustomDialog showPermissionReasonDialog(Context context, int titleResId, int messageResId) {
        return showOnlyTextDialog(context, titleResId, messageResId);
    }

    public static Dialog showNoticeDialog(Context context, int titleResId, int messageResId, String negativeText,
            DialogInterface.OnClickListener positiveListener) {
        if (context == null) {
            return null;
        }
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setTitle(titleResId);
        builder.setMessage(context.getString(messageResId));
        // A null negativeText gives the one-button style. Otherwise the negative button only
        // dismisses.
        if (negativeText == null) {
            builder.setStyle(CustomDialog.STYLE.ONE_BUTTON);
        } else {
            builder.setNegativeButton(negativeText, (dialog, which) -> dialog.dismiss());
        }
        // The positive button always uses the fixed got-it label, and positiveListener receives
        // the click.
        builder.setPositiveButton(R.string.dialog_util_got_it, positiveListener);
        return showAndStore(builder.createDialog());
    }

    public static CustomDialog createSelectDialog(Context context, List<String> items, String title,
            AdapterView.OnItemClickListener itemClickListener) {
        if (context == null) {
            return null;
        }
        ListView listView = new ListView(context);
        // A null list becomes an empty one instead of failing in the adapter.
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1,
            items == null ? new ArrayList<String>() : items));
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setCustomView(listView);
        builder.setNegativeButton(R.string.dialog_util_cancel, (dialog, which) -> dialog.dismiss());
        builder.setCancelable(true);
        builder.setCanceledOnTouchOutside(true);
        CustomDialog customDialog = builder.createDialog();
        // Set after createDialog because the lambda needs customDialog. It dismisses first and
        // then forwards the click.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            customDialog.dismiss();
            if (itemClickListener != null) {
                itemClickListener.onItemClick(parent, view, position, id);
            }
        });
        // Not shown. showListDialog shows and stores it.
        return customDialog;
    }

    public static CustomDialog showListDialog(Context context, List<String> items, String title,
            AdapterView.OnItemClickListener itemClickListener) {
        CustomDialog customDialog = createSelectDialog(context, items, title, itemClickListener);
        // showAndStore turns the null from a null context into a no-op.
        showAndStore(customDialog);
        return customDialog;
    }

    public static Dialog createConfirmDismissDialog(Context context, com.hihonor.magichome.utils.ConfirmListener confirmListener, com.hihonor.magichome.utils.NegativeListener negativeListener,
            QueryDismissListener dismissListener, String message, String negativeText, String positiveText,
            boolean cancelable) {
        // Starts from the unshown two-button dialog so the dismiss listener can be swapped before
        // showing.
        CustomDialog customDialog = buildTwoButtonDialog(context, confirmListener, negativeListener, null, message,
            negativeText, positiveText, cancelable);
        if (customDialog == null) {
            return null;
        }
        // 无自定义视图，Builder 的关闭清理无事可做，可直接换成调用方的监听
        customDialog.setOnDismissListener(dialog -> {
            if (dismissListener != null) {
                dismissListener.onDismiss(dialog);
            }
        });
        return showAndStore(customDialog);
    }

    public static Dialog createCustomDialog(Context context, com.hihonor.magichome.utils.ConfirmListener confirmListener, com.hihonor.magichome.utils.NegativeListener negativeListener, String title,
            String negativeText, String positiveText, boolean cancelable, View customView) {
        if (context == null) {
            return null;
        }
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        if (customView != null) {
            builder.setCustomView(customView);
        }
        builder.setNegativeButton(negativeText, (dialog, which) -> {
            if (negativeListener != null) {
                negativeListener.onNegative();
            }
        });
        builder.setPositiveButton(positiveText, (dialog, which) -> onConfirmClick(confirmListener, dialog));
        builder.setCancelable(cancelable);
        builder.setCanceledOnTouchOutside(cancelable);
        // Returned unshown and unstored. No cancel listener is set, so a back-key cancel reaches
        // no callback.
        return builder.createDialog().getDialog();
    }

    // 以下为文案固定的弹框
    private static Dialog showFixedDialog(Context context, com.hihonor.magichome.utils.ConfirmListener confirmListener, com.hihonor.magichome.utils.NegativeListener negativeListener, int messageResId,
            int positiveResId, String logInfo) {
        // Logs before the null check, so the call is recorded even when no dialog appears.
        LogUtil.info(TAG, logInfo);
        if (context == null) {
            return null;
        }
        // The cancel label is fixed, and only the message and positive text vary.
        return showTwoButtonDialog(context, confirmListener, negativeListener, null, context.getString(messageResId),
            context.getString(R.string.dialog_util_cancel), context.getString(positiveResId), true);
    }

    public static Dialog showAuthCodeInvalidDialog(Activity activity, String deviceId, com.hihonor.magichome.utils.ConfirmListener confirmListener,
            com.hihonor.magichome.utils.NegativeListener negativeListener) {
        // deviceId goes through SecurityUtil.maskEdges before it reaches the log.
        return showFixedDialog(activity, confirmListener, negativeListener, R.string.dialog_util_auth_code_invalid,
            R.string.dialog_util_ok, "showAuthCodeInvalidDialog deviceId:" + SecurityUtil.maskEdges(deviceId));
    }

    public static Dialog showAuthInvalidDialog(Activity activity, String deviceId, com.hihonor.magichome.utils.ConfirmListener confirmListener,
            com.hihonor.magichome.utils.NegativeListener negativeListener) {
        return showFixedDialog(activity, confirmListener, negativeListener, R.string.dialog_util_auth_invalid,
            R.string.dialog_util_ok, "showAuthInvalidDialog deviceId:" + SecurityUtil.maskEdges(deviceId));
    }

    public static Dialog showDeviceAuthInvalidDialog(Activity activity, String homeId, com.hihonor.magichome.utils.ConfirmListener confirmListener,
            com.hihonor.magichome.utils.NegativeListener negativeListener) {
        // homeId is masked in the log the same way.
        return showFixedDialog(activity, confirmListener, negativeListener, R.string.dialog_util_device_auth_invalid,
            R.string.dialog_util_ok, "showDeviceAuthInvalidDialog homeId:" + SecurityUtil.maskEdges(homeId));
    }

    public static Dialog showCloseAppDialog(Context context, com.hihonor.magichome.utils.ConfirmListener confirmListener, com.hihonor.magichome.utils.NegativeListener negativeListener) {
        return showFixedDialog(context, confirmListener, negativeListener, R.string.dialog_util_close_app_tip,
            R.string.dialog_util_ok, "showCloseAppDialog");
    }

    /**
     * Same as showCloseAppDialog.
     */
    public static Dialog U1(Context context, com.hihonor.magichome.utils.ConfirmListener confirmListener, com.hihonor.magichome.utils.NegativeListener negativeListener) {
        return showCloseAppDialog(context, confirmListener, negativeListener);
    }

    /**
     * Fixed message with a go-to-settings positive label. Navigation is left to confirmListener.
     */
    public static Dialog showDeviceYoyoDialog(Activity activity, com.hihonor.magichome.utils.ConfirmListener confirmListener, com.hihonor.magichome.utils.NegativeListener negativeListener) {
        return showFixedDialog(activity, confirmListener, negativeListener, R.string.dialog_util_yoyo_switch_off,
            R.string.dialog_util_go_settings, "showDeviceYoyoDialog");
    }

    public static Dialog showDeleteCloudDialog(Context context, com.hihonor.magichome.utils.ConfirmListener confirmListener, String cloudCacheableDays) {
        if (context == null) {
            return null;
        }
        // cloudCacheableDays fills the tip's format argument. There is no negative listener, and
        // the dialog is always cancelable.
        return showTwoButtonDialog(context, confirmListener, null, null,
            context.getString(R.string.dialog_util_delete_cloud_tip, cloudCacheableDays),
            context.getString(R.string.dialog_util_cancel), context.getString(R.string.dialog_util_delete), true);
    }

    /**
     * 删除相框类设备：在线时带“同时删除本机照片”勾选（默认勾选），离线时只有说明
     */
    public static Dialog showDeletePhotoDeviceDialog(Context context, com.hihonor.magichome.utils.ConfirmListener confirmListener, com.hihonor.magichome.utils.NegativeListener negativeListener,
            String title, String message, CompoundButton.OnCheckedChangeListener checkedChangeListener,
            boolean online) {
        if (context == null) {
            return null;
        }
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        // Offline: no checkbox is added, so checkedChangeListener is never attached.
        if (online) {
            builder.setCheckBoxText(context.getString(R.string.dialog_util_delete_local_photos));
            builder.setCheckBoxChecked(true);
            builder.setOnCheckedChangeListener(checkedChangeListener);
        }
        builder.setNegativeButton(R.string.dialog_util_cancel, (dialog, which) -> {
            if (negativeListener != null) {
                negativeListener.onNegative();
            }
        });
        builder.setPositiveButton(R.string.dialog_util_delete, (dialog, which) -> onConfirmClick(confirmListener,
            dialog));
        // No cancelable flag is set here, so back-key behavior is the builder's default.
        return showAndStore(builder.createDialog());
    }

    public static CustomDialog createWatchAddFamilyDialog(Context context, String buttonText) {
        if (context == null) {
            return null;
        }
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setStyle(CustomDialog.STYLE.ONE_BUTTON);
        builder.setMessage(context.getString(R.string.dialog_util_watch_add_family));
        builder.setPositiveButton(buttonText, (dialog, which) -> dialog.dismiss());
        builder.setCancelable(true);
        // Built but not shown, and its single button only dismisses.
        return builder.createDialog();
    }

    /**
     * 新版本提示：确认后进入应用更新页
     */
    public static CustomDialog createUpdateDialog(Context context, AppUpdateInfo updateInfo) {
        // Either null gives null, so no dialog is built without update data.
        if (context == null || updateInfo == null) {
            return null;
        }
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        // The update's version number fills the title's format argument.
        builder.setTitle(context.getString(R.string.dialog_util_update_title, updateInfo.getUpdateVersionNum()));
        builder.setMessage(updateInfo.getUpdateLog());
        builder.setNegativeButton(R.string.dialog_util_update_later, (dialog, which) -> dialog.dismiss());
        builder.setPositiveButton(R.string.dialog_util_update_now,
            (dialog, which) -> BusinessDialogUtil.navigateToAppUpdate(context));
        builder.setCancelable(true);
        return builder.createDialog();
    }

    public static void dismissCurrentDialog() {
        // Reaches only the last dialog stored by showAndStore. A dialog that is already closed or
        // has been collected is skipped. The reference is cleared either way, so a second call
        // does nothing.
        Dialog dialog = currentDialog.get();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        currentDialog = new WeakReference<>(null);
    }

    public static void dismissDialog() {
        // Alias of dismissCurrentDialog.
        dismissCurrentDialog();
    }
}
