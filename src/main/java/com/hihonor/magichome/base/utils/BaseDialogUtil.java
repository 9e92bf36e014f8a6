/*
 * Builds the agreement and permission dialogs on top of CustomDialog. The three license dialogs
 * format localized text, find each agreement name in it and attach a blue, non-underlined
 * ClickableSpan. Each span opens an agreement page through openAgreementDetail, which shows a
 * toast instead when there is no network. Their Cancel/Agree buttons go through small static
 * handlers that dismiss the dialog and then call the caller's DialogButtonClickCallback, and these
 * dialogs are set non-cancelable. showPermissionDialog instead returns an unshown, cancelable
 * Dialog wired to ConfirmListener and NegativeListener. showPermissionInstructionDialog shows a
 * one-button dialog whose height is fixed after its first layout.
 */
package com.hihonor.magichome.base.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.hihonor.magichome.DevicePrivacy.bean.NoticeInfo;
import com.hihonor.magichome.dialog.CustomDialog;
import com.hihonor.magichome.utils.BaseUtils;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.magichome.watch.R;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.List;

/**
 * 基类弹框工具类
 */
public class BaseDialogUtil {
    private static final String TAG = BaseDialogUtil.class.getSimpleName();

    /**
     * 定义回调接口
     */
    public interface DialogButtonClickCallback {
        /**
         * 取消点击回调
         */
        void onCancel();

        /**
         * 同意点击回调
         *
         * @param dialog Dialog
         */
        void onAgree(DialogInterface dialog);
    }

    /**
     * 定义完成回调接口
     */
    public interface DealCompletedCallback {
    }

    /**
     * 手表协议
     *
     * @param context  context
     * @param callback callback
     */
    public static void showWatchSoftWareLicenseDialog(Context context, DialogButtonClickCallback callback) {
        LogUtil.logInfo(TAG, "showWatchSoftWareLicenseDialog start");
        View view = LayoutInflater.from(context).inflate(R.layout.base_device_license_dialog_text_content, null);
        String watchUser = context.getString(R.string.magichome_watch_user_agree);
        String minwatchUser = context.getString(R.string.magichome_wshare_family_agree);
        String onlywatchUser = context.getString(R.string.magichome_wshare_permission_agree);
        String softwareUser = context.getString(R.string.magichome_wshare_software_agree_new);
        // minwatchUser is passed twice, as the first and third format arguments, which is why its
        // text is looked up below once with indexOf and once with lastIndexOf; if the formatted
        // text holds it only once, both lookups return the same range.
        String paperwork = context.getString(R.string.magichome_watch_agree_paperwork_new,
                minwatchUser, watchUser, minwatchUser, onlywatchUser, softwareUser);
        // Attached below to the first occurrence of the minwatchUser text, not to watchUser; it
        // opens agreement 1278 with type 20000, the same target as clickMinUser.
        ClickableSpan clickwatchUser = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                openAgreement(context, 20000, "1278");
            }

            // super.updateDrawState applies ClickableSpan's default link styling and the underline
            // is then switched off; the colour of each link range also gets a separate
            // functional-blue ForegroundColorSpan below.
            @Override
            public void updateDrawState(@NonNull TextPaint paint) {
                super.updateDrawState(paint);
                paint.setUnderlineText(false);
            }
        };

        // Attached to the watchUser text and opens agreement 1279.
        ClickableSpan clickUser = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                openAgreement(context, 20000, "1279");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint paint) {
                super.updateDrawState(paint);
                paint.setUnderlineText(false);
            }
        };

        // Attached to the last occurrence of the minwatchUser text.
        ClickableSpan clickMinUser = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                openAgreement(context, 20000, "1278");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint paint) {
                super.updateDrawState(paint);
                paint.setUnderlineText(false);
            }
        };

        // Attached to the onlywatchUser text; unlike the other links it opens the permission
        // instruction dialog on top of this one rather than an agreement page.
        ClickableSpan clickMinwatchUser = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                showPermissionInstructionDialog(context);
                // LinkMovementMethod marks the tapped link as a selection; making the highlight
                // colour transparent hides that mark, and only HwTextView widgets are changed.
                if (widget instanceof HwTextView) {
                    ((HwTextView) widget).setHighlightColor(ContextCompat.getColor(context, android.R.color.transparent));
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint paint) {
                super.updateDrawState(paint);
                paint.setUnderlineText(false);
            }
        };

        // Attached to the softwareUser text and opens agreement 1280.
        ClickableSpan clickOnlyMinwatchUser = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                openAgreement(context, 20000, "1280");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint paint) {
                super.updateDrawState(paint);
                paint.setUnderlineText(false);
            }
        };

        // Each link pairs a ClickableSpan with a blue ForegroundColorSpan over the same range. A
        // name whose resource string is empty is skipped. A non-empty name that the formatted text
        // does not contain gives index -1, and setSpan then throws IndexOutOfBoundsException, so
        // every argument must appear in the formatted string.
        SpannableString spannableString = new SpannableString(paperwork);
        if (!TextUtils.isEmpty(minwatchUser)) {
            int index = paperwork.indexOf(minwatchUser);
            spannableString.setSpan(clickwatchUser, index, index + minwatchUser.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.magic_functional_blue)), index,
                    index + minwatchUser.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        }

        if (!TextUtils.isEmpty(watchUser)) {
            int index = paperwork.indexOf(watchUser);
            spannableString.setSpan(clickUser, index, index + watchUser.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.magic_functional_blue)), index,
                    index + watchUser.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if (!TextUtils.isEmpty(minwatchUser)) {
            // lastIndexOf targets the second copy, e.g. for the text "A, B, A" the first span
            // covers 0 to 1 and this one 6 to 7.
            int index = paperwork.lastIndexOf(minwatchUser);
            spannableString.setSpan(clickMinUser, index, index + minwatchUser.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.magic_functional_blue)), index,
                    index + minwatchUser.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }


        if (!TextUtils.isEmpty(onlywatchUser)) {
            // lastIndexOf here and for softwareUser links only the final occurrence, so an earlier
            // repeat of the same words stays plain text.
            int index = paperwork.lastIndexOf(onlywatchUser);
            spannableString.setSpan(clickMinwatchUser, index, index + onlywatchUser.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.magic_functional_blue)), index,
                    index + onlywatchUser.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if (!TextUtils.isEmpty(softwareUser)) {
            int index = paperwork.lastIndexOf(softwareUser);
            spannableString.setSpan(clickOnlyMinwatchUser, index, index + softwareUser.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.magic_functional_blue)), index,
                    index + softwareUser.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }


        TextView textView = view.findViewById(R.id.dialog_text);
        // Without LinkMovementMethod the TextView would not pass taps on to the ClickableSpans.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(spannableString);

        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setStyle(CustomDialog.STYLE.TEXT_EDIT)
                .setTitle(R.string.magichome_watch_agree_title_new)
                .setCustomView(view)
                .setNegativeButton(R.string.cancel, (dialog, which) -> onLicenseCancelClick(callback, dialog, which))
                .setPositiveButton(R.string.agree, (dialog, which) -> onLicenseAgreeClick(callback, dialog, which));
        builder.setPositiveColorRes(R.color.magic_functional_blue);
        builder.setNegativeColorRes(R.color.magic_functional_blue);
        // Back-key and outside-tap cancelling are turned off, so the dialog closes through its
        // buttons, whose handlers dismiss it explicitly before calling back.
        builder.setCancelable(false);
        builder.setCanceledOnTouchOutside(false);
        builder.setUseDefaultClickListener(false);
        builder.create3().show();
    }
    /**
     * 打开协议
     *
     * @param context context
     * @param type    type
     * @param agrNo   agrNo
     */
    public static void openAgreement(Context context, int type, String agrNo) {
        // Delegates unchanged to openAgreementDetail; every link in these dialogs goes through
        // here.
        openAgreementDetail(context, type, agrNo);
    }

    /**
     * 无网络时提示,否则打开协议详情页
     *
     * @param context context
     * @param type    type
     * @param agrNo   agrNo
     */
    public static void openAgreementDetail(Context context, int type, String agrNo) {
        // With no network the user only sees a toast and nothing is opened, so the same link can
        // simply be tapped again later.
        if (!BaseUtils.isNetworkAvailable(context)) {
            ToastUtil.showToast(context, R.string.msg_no_network_connection);
            return;
        }
        // The route gets three extras: the numeric type, a native flag that is always true here,
        // and the agreement number, which is null when a caller passes a null number.
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putBoolean("native", true);
        bundle.putString("agrNo", agrNo);
        // ARouter resolves this path string at runtime, so it has to match the path registered for
        // the agreement detail page.
        ARouter.getInstance().build("/Privacy/agreementDetail").with(bundle).navigation();
    }

    /**
     * Dismisses first, then reports; with a null callback the click still closes the dialog.
     */
    public static void onLicenseCancelClick(DialogButtonClickCallback callback, DialogInterface dialog, int i) {
        dialog.dismiss();
        if (callback != null) {
            callback.onCancel();
        }
    }

    /**
     * Same order as the cancel handler, so onAgree receives a dialog that has already been
     * dismissed.
     */
    public static void onLicenseAgreeClick(DialogButtonClickCallback callback, DialogInterface dialog, int i) {
        dialog.dismiss();
        if (callback != null) {
            callback.onAgree(dialog);
        }
    }

    /**
     * 变更协议弹框
     *
     * @param context            context
     * @param noticeInfoList     noticeInfoList
     * @param agreeNo            协议编号
     * @param dialog_no          dialog_no
     * @param dialog_change_info dialog_change_info
     * @param dialogCallback     dialogCallback
     */
    public static void showAgreeChangeLicenseDialog(Context context, List<NoticeInfo> noticeInfoList,
                                                    String agreeNo, String dialog_no, String dialog_change_info, DialogButtonClickCallback dialogCallback) {
        LogUtil.logInfo(TAG, "showAgreeChangeLicenseDialog start");
        View view = LayoutInflater.from(context).inflate(R.layout.base_device_license_change_dialog, null);
        // Used for notices of type "1292" and opens the caller's agreeNo with type 16001; the
        // other three spans open fixed numbers.
        ClickableSpan clickable = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View textView) {
                // 打开声明
                openAgreement(context, 16001, agreeNo);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };
        ClickableSpan clickUser = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View textView) {
                openAgreement(context, 20001, "1279");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };
        ClickableSpan clickPrivacy = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View textView) {
                openAgreement(context, 20002, "1278");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };
        ClickableSpan clickPolicy = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View textView) {
                openAgreement(context, 20000, "1280");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };
        // changeMsg joins each notice's change text with newlines and no trailing one, e.g. three
        // notices give "a\nb\nc". An empty list leaves both texts without links or messages, and a
        // null list throws.
        StringBuilder changeMsg = new StringBuilder();
        SpannableString spannableString = new SpannableString(dialog_change_info);
        int size = noticeInfoList.size();
        for (int i = 0; i < size; i++) {
            NoticeInfo noticeInfo = noticeInfoList.get(i);
            String chgNotice = noticeInfo.getChgNotice();
            String agrName = noticeInfo.getAgrName();
            String type = String.valueOf(noticeInfo.getAgrType());
            // Only the first occurrence of the agreement name is linked; a name missing from
            // dialog_change_info gives -1 and makes setSpan throw.
            int index = dialog_change_info.indexOf(agrName);
            // The type picks the span: "1280" opens 1280 with type 20000, "1279" opens 1279 with
            // 20001, and "1278" opens 1278 with 20002. These four span objects are shared across
            // iterations, and setting an attached span again moves it, so when two notices share a
            // type only the later name stays clickable. Other types get colour but no link.
            if ("1292".equals(type)) {
                spannableString.setSpan(clickable, index, index + agrName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if ("1280".equals(type)) {
                spannableString.setSpan(clickPolicy, index, index + agrName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if ("1279".equals(type)) {
                spannableString.setSpan(clickUser, index, index + agrName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if ("1278".equals(type)) {
                spannableString.setSpan(clickPrivacy, index, index + agrName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // Colour is applied for every notice whatever its type, so an unmatched type still
            // looks like a link.
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.magic_functional_blue)), index,
                    index + agrName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            changeMsg.append(chgNotice);
            if (i != size - 1) {
                changeMsg.append("\n");
            }
        }
        // The custom view shows dialog_no as its inner heading, the joined change notices as plain
        // text and the linked description below them.
        TextView textTitle = view.findViewById(R.id.dialog_title);
        textTitle.setText(dialog_no);
        TextView textMsg = view.findViewById(R.id.dialog_text);
        textMsg.setText(changeMsg);
        TextView textView = view.findViewById(R.id.dialog_desc);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(spannableString);
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setStyle(CustomDialog.STYLE.TEXT_EDIT)
                .setTitle(R.string.privacy_change_title)
                .setCustomView(view)
                .setNegativeButton(R.string.cancel, (dialog, which) -> onChangeCancelClick(dialogCallback, dialog, which))
                .setPositiveButton(R.string.agree, (dialog, which) -> onChangeAgreeClick(dialogCallback, dialog, which));
        builder.setPositiveColorRes(R.color.magic_functional_blue);
        builder.setNegativeColorRes(R.color.magic_functional_blue);
        // As in the watch license dialog, only the buttons close it, and both handlers dismiss
        // before calling back.
        builder.setCancelable(false);
        builder.setCanceledOnTouchOutside(false);
        builder.setUseDefaultClickListener(false);
        builder.create3().show();
    }

    /**
     * Same dismiss-then-onAgree order as onLicenseAgreeClick.
     */
    public static void onChangeAgreeClick(DialogButtonClickCallback dialogCallback, DialogInterface dialog, int i) {
        dialog.dismiss();
        if (dialogCallback != null) {
            dialogCallback.onAgree(dialog);
        }
    }

    public static void onChangeCancelClick(DialogButtonClickCallback dialogCallback, DialogInterface dialog, int i) {
        dialog.dismiss();
        if (dialogCallback != null) {
            dialogCallback.onCancel();
        }
    }

    /**
     * 单独处理下需要弹框的
     * 产品授权联级弹框
     *
     * @param context           context
     * @param prdName           prdName
     * @param privacyAgreementNo 用户隐私
     * @param userLicenseNo      品牌使用
     * @param dialogCallback     dialogCallback
     */
    public static void showDeviceDetailLicenseDialog(Context context, String prdName, String privacyAgreementNo,
                                                     String userLicenseNo, DialogButtonClickCallback dialogCallback) {
        // A null context or empty prdName returns without showing anything and without calling the
        // callback, so a caller waiting for onAgree or onCancel gets neither.
        if (context == null || TextUtils.isEmpty(prdName)) {
            LogUtil.logError(TAG, "showDeviceDetailLicenseDialog context or prdName is empty");
            return;
        }
        LogUtil.logInfo(TAG, "showDeviceDetailLicenseDialog start");
        View view = LayoutInflater.from(context)
                .inflate(R.layout.base_device_license_dialog_text_content, null);
        String titleContent = prdName;
        String privacyContent = "";
        String userLicenseContent = "";
        String deviceContent = "";
        // deviceContent is built in three steps, each overriding the last. Privacy alone gives the
        // single-name format with the privacy name, and a license alone gives it with the license
        // name. Both together give the two-name format with the license first. With neither number
        // deviceContent stays empty and the dialog shows no text.
        if (!TextUtils.isEmpty(privacyAgreementNo)) {
            // 用户隐私
            privacyContent = context.getString(R.string.privacy_change_privacy_statement);
            deviceContent = context.getString(R.string.dialog_device_detail_secret_content_single,
                    privacyContent);
        }
        if (!TextUtils.isEmpty(userLicenseNo)) {
            userLicenseContent = context.getString(R.string.privacy_change_user_license);
            deviceContent = context.getString(R.string.dialog_device_detail_secret_content_single,
                    userLicenseContent);
        }
        if (!TextUtils.isEmpty(privacyAgreementNo) && !TextUtils.isEmpty(userLicenseNo)) {
            deviceContent = context.getString(R.string.dialog_device_detail_secret_content,
                    userLicenseContent, privacyContent);
        }

        // Opens userLicenseNo with type 16002; it is attached only when that number was non-empty,
        // because the license display name is otherwise empty.
        ClickableSpan clickUser = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View textView) {
                openAgreement(context, 16002, userLicenseNo);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };

        // Opens privacyAgreementNo with type 16001, under the same non-empty condition on its own
        // number.
        ClickableSpan clickPrivacy = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View textView) {
                openAgreement(context, 16001, privacyAgreementNo);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };

        SpannableString spannableString = new SpannableString(deviceContent);
        if (!TextUtils.isEmpty(userLicenseContent)) {
            // The license name is searched from the start and the privacy name from the end,
            // matching the two-name format where the license comes first; a name missing from the
            // formatted string gives -1 and setSpan throws.
            int index = deviceContent.indexOf(userLicenseContent);
            spannableString.setSpan(clickUser, index, index + userLicenseContent.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context,
                    R.color.magic_functional_blue)), index, index + userLicenseContent.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (!TextUtils.isEmpty(privacyContent)) {
            int index = deviceContent.lastIndexOf(privacyContent);
            spannableString.setSpan(clickPrivacy, index, index + privacyContent.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context,
                    R.color.magic_functional_blue)), index, index + privacyContent.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        TextView textView = view.findViewById(R.id.dialog_text);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(spannableString);
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setStyle(CustomDialog.STYLE.TEXT_EDIT)
                .setTitle(titleContent)
                .setCustomView(view)
                .setNegativeButton(R.string.cancel, (dialog, which) -> onDetailCancelClick(dialogCallback, dialog, which))
                .setPositiveButton(R.string.agree, (dialog, which) -> onDetailAgreeClick(dialogCallback, dialog, which));
        builder.setPositiveColorRes(R.color.magic_functional_blue);
        builder.setNegativeColorRes(R.color.magic_functional_blue);
        builder.setCancelable(false);
        builder.setCanceledOnTouchOutside(false);
        builder.setOnCheckedChangeListener(null);
        builder.setUseDefaultClickListener(false);
        builder.create3().show();
    }

    /**
     * Same dismiss-then-callback order as the license handlers.
     */
    public static void onDetailAgreeClick(DialogButtonClickCallback dialogCallback, DialogInterface dialog, int i) {
        dialog.dismiss();
        if (dialogCallback != null) {
            dialogCallback.onAgree(dialog);
        }
    }

    public static void onDetailCancelClick(DialogButtonClickCallback dialogCallback, DialogInterface dialog, int i) {
        dialog.dismiss();
        if (dialogCallback != null) {
            dialogCallback.onCancel();
        }
    }

    /**
     * 授权弹窗提示
     * 弹出用户授权的提示框
     *
     * @param context     context
     * @param cListener   cListener
     * @param nListener   nListener
     * @param strTitle     strTitle
     * @param strContent0  strContent0
     * @param btNegativeStr   btNegativeStr
     * @param btPositiveStr  btPositiveStr
     * @return 返回dialog
     */
    public static Dialog showPermissionDialog(@NonNull Context context, ConfirmListener cListener,
                                              NegativeListener nListener, String strTitle, String strContent0,
                                              String btNegativeStr, String btPositiveStr) {
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.base_custom_dialog_twotext, null);
        HwTextView tvContentMain = view.findViewById(R.id.permission_hint_primary);
        // strTitle fills the primary hint text inside the custom view; no dialog title is set
        // here.
        tvContentMain.setText(strTitle);
        HwTextView tvContentsub = view.findViewById(R.id.permission_hint_secondary);
        tvContentsub.setText(strContent0);
        // Unlike the license dialogs this one is cancelable and uses the default click listener,
        // and its button handlers do not dismiss it themselves. The cancel listener also reports
        // onNegative, so callers get the same negative callback for the button and for a cancel.
        builder.setStyle(CustomDialog.STYLE.NORMAL)
                .setCustomView(view)
                .setCancelable(true)
                .setUseDefaultClickListener(true)
                .setNegativeButton(btNegativeStr, (dialog, which) -> onPermissionNegativeClick(nListener, dialog, which))
                .setPositiveButton(btPositiveStr, (dialog, which) -> onPermissionPositiveClick(cListener, dialog, which))
                .setOnCancelListener(dialog -> onPermissionCancel(nListener, dialog));
        builder.setPositiveColorRes(R.color.magic_functional_blue);
        builder.setNegativeColorRes(R.color.magic_functional_blue);
        // The dialog is created but not shown; the caller receives the underlying Dialog from
        // getDialog and must show it.
        CustomDialog dialog = builder.create3();
        return dialog.getDialog();
    }

    /**
     * Logs and forwards to onNegative; with a null listener it only logs.
     */
    public static void onPermissionCancel(NegativeListener nListener, DialogInterface dialog) {
        LogUtil.logInfo(TAG, "showPermissionDialog CancelListener");
        if (nListener != null) {
            nListener.onNegative();
        }
    }

    /**
     * Logs, then calls onConfirm if a listener was given.
     */
    public static void onPermissionPositiveClick(ConfirmListener cListener, DialogInterface dialog, int i) {
        LogUtil.logInfo(TAG, "showPermissionDialog PositiveButton");
        if (cListener != null) {
            cListener.onConfirm();
        }
    }

    public static void onPermissionNegativeClick(NegativeListener nListener, DialogInterface dialog, int i) {
        LogUtil.logInfo(TAG, "showPermissionDialog NegativeButton");
        if (nListener != null) {
            nListener.onNegative();
        }
    }

    /**
     * 展示权限使用说明弹框
     *
     * @param context context
     */
    public static void showPermissionInstructionDialog(Context context) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.base_custom_dialog_permission_instruction, null);
        HwTextView describeTv = view.findViewById(R.id.dialog_permission_instruction_title_desc);
        // The description format receives the fixed integer argument 7.
        describeTv.setText(context.getString(R.string.permission_use_instruction_describe, 7));
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setStyle(CustomDialog.STYLE.ONE_BUTTON)
                .setCustomView(view)
                .setPositiveButton(R.string.known,
                        (dialog, which) -> dismissDialog(dialog, which));
        // create3 is called separately from show so that the layout listener can be registered
        // before the first layout pass.
        CustomDialog dialog = builder.create3();

        // The height is set once, after the view first lays out: the listener sizes the dialog to
        // 0.8 of the screen size from BaseUtils and then removes itself, because global layout
        // fires on every later pass, including the one that the height change triggers.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                dialog.setHeightByRatio(BaseUtils.getScreenSize(context, false), 0.8f);
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        dialog.show();
    }

    /**
     * Handler for the single positive button; it only dismisses.
     */
    public static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }


    /**
     * 消极接口
     */
    public interface NegativeListener {
        /**
         * onNegative
         */
        void onNegative();
    }

    /**
     *  积极接口
     */
    public interface ConfirmListener {
        /**
         * Called by onPermissionPositiveClick when the positive button is pressed.
         */
        void onConfirm();
    }
}
