/*
 * Shows the device-privacy agreement dialogs: a consent dialog for a device's detail page, and
 * agreement-change dialogs in which the agreement names are tappable links to the agreement detail
 * page. showChangeLicenseDialog turns the agreement-list JSON into a map from agreement number to
 * type. It uses the has*Change and get*ChangeNotice helpers to choose dialog type 1, 2 or 5 and
 * its notice text, then hands them to showAgreementChangeDialog. Button presses come back through
 * DialogButtonClickCallback and are passed on to DevicePrivacyCallback and DealCompletedCallback.
 * Link taps run jumpPrivacyWebPage, which asks getPublishLanguage for a language before routing.
 * getInstance returns one shared instance, which keeps the last change dialog in changeDialog so
 * that a second change dialog is not stacked on a showing one.
 */
package com.hihonor.magichome.DevicePrivacy;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.hihonor.magichome.DevicePrivacy.bean.AgreementListInfo;
import com.hihonor.magichome.DevicePrivacy.bean.NoticeInfo;
import com.hihonor.magichome.DevicePrivacy.callback.DealCompletedCallback;
import com.hihonor.magichome.DevicePrivacy.callback.DevicePrivacyCallback;
import com.hihonor.magichome.DevicePrivacy.callback.DialogButtonClickCallback;
import com.hihonor.magichome.app.BuildConfigUtil;
import com.hihonor.magichome.devicemanager.R;
import com.hihonor.magichome.dialog.CustomDialog;
import com.hihonor.magichome.grs.utils.CountryUtil;
import com.hihonor.magichome.utils.ApkUtil;
import com.hihonor.magichome.utils.ArrayUtils;
import com.hihonor.magichome.utils.DoubleClickUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.uikit.hwprogressbar.widget.HwProgressBar;
import com.hihonor.uikit.phone.hwcheckbox.widget.HwCheckBox;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DevicePrivacyDialogManager {

    private static final String TAG;

    static {
        TAG = "DevicePrivacyDialogManager";
    }


    public static String getTag() {
        return TAG;
    }

    /**
     * Returns the same object on every call. The holder's static field is created when
     * SingleTonHolder is first initialised, and the JVM does that once and thread-safely, so no
     * locking is needed here.
     */
    public static DevicePrivacyDialogManager getInstance() {
        return DevicePrivacyDialogManager.SingleTonHolder.get();
    }

    public static final class SingleTonHolder {
        public static final DevicePrivacyDialogManager INSTANCE = new DevicePrivacyDialogManager();

        public static DevicePrivacyDialogManager get() {
            return SingleTonHolder.INSTANCE;
        }
    }

    /**
     * Holds the last dialog that showAgreementChangeDialog returned to showChangeLicenseDialog.
     * That method checks it so a new change dialog is not opened while this one is still showing.
     * It is volatile so a write on one thread is seen by a read on another. It can hold null when
     * no dialog was built, and a dismissed dialog stays stored here, which the isShowing check
     * then rules out.
     */
    public volatile CustomDialog changeDialog;

    /**
     * 设备页展示 声明弹窗
     */
    public void showDeviceDetailLicenseDialog(Context context, String language, String prdName, String userPrivacyAgrNo, String userLicenseAgrNo, boolean isNeedReport, boolean isShowUserExperience, DialogButtonClickCallback callback) {
        // Builds the consent text from whichever agreement numbers are non-empty, turns each
        // agreement name in it into a link, and shows a non-cancelable dialog titled prdName with
        // Cancel and Agree buttons. The Agree handler does not dismiss the dialog itself: it
        // schedules the spinner swap and calls onConfirm, leaving the close to the callback's
        // owner. Cancel dismisses first and then calls onCancel.
        LogUtil.logInfo(TAG, "showDeviceDetailLicenseDialog start");
        // Without a context or a product name nothing is shown and neither callback method is
        // called.
        if (context == null || TextUtils.isEmpty(prdName)) {
            LogUtil.logError(TAG, "showDeviceDetailLicenseDialog context or prdName is empty");
            return;
        }
        LogUtil.logInfoFormatted(TAG, true, "showDeviceDetailLicenseDialog prdName is {}", SecurityUtil.maskContact(prdName));
        SpannableString showKey;
        View view = LayoutInflater.from(context).inflate(R.layout.device_license_dialog_text_content, null);

        String strUserPrivacy = "";
        String strUserLicense = "";
        String showContent = "";
        // The three checks run in order, and later ones overwrite showContent. Privacy only gives
        // the single template with the privacy name. License only gives the single template with
        // the license name. Both numbers give the two-name template, license first and privacy
        // second. With neither number, showContent stays empty and no span is set.
        if (!TextUtils.isEmpty(userPrivacyAgrNo)) {
            strUserPrivacy = context.getString(R.string.privacy_change_privacy_statement);
            showContent = context.getString(R.string.dialog_device_detail_secret_content_single, strUserPrivacy);
        }
        if (!TextUtils.isEmpty(userLicenseAgrNo)) {
            strUserLicense = context.getString(R.string.privacy_change_user_license);
            showContent = context.getString(R.string.dialog_device_detail_secret_content_single, strUserLicense);
        }
        if (!TextUtils.isEmpty(userPrivacyAgrNo) && !TextUtils.isEmpty(userLicenseAgrNo)) {
            strUserPrivacy = context.getString(R.string.privacy_change_privacy_statement);
            strUserLicense = context.getString(R.string.privacy_change_user_license);
            showContent = context.getString(R.string.dialog_device_detail_secret_content, strUserLicense, strUserPrivacy);
        }
        // Tapping the license name opens the agreement page with type 16002 for userLicenseAgrNo.
        // language is passed unchanged to jumpPrivacyWebPage, which uses it as the agreement list
        // it searches.
        ClickableSpan userLicenseSp = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                LogUtil.logInfo(TAG, "showDeviceDetailLicenseDialog licenseSpan onClick");
                jumpPrivacyWebPage(context, 16002, userLicenseAgrNo, language);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                //去掉超链接的下划线
                ds.setUnderlineText(false);
            }
        };
        // Same as the license span, but for the privacy name, with type 16001 and
        // userPrivacyAgrNo.
        ClickableSpan userPrivacySp = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                LogUtil.logInfo(TAG, "showDeviceDetailLicenseDialog privacySpan onClick");
                jumpPrivacyWebPage(context, 16001, userPrivacyAgrNo, language);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };
        showKey = new SpannableString(showContent);
        // The license name is found with indexOf and the privacy name with lastIndexOf, which fits
        // the two-name template putting the license first. Each name gets a click span and a
        // colour span over the same end-exclusive range, so the link text is drawn in
        // text_color_activated.
        if (!TextUtils.isEmpty(strUserLicense)) {
            int index = showContent.indexOf(strUserLicense);
            showKey.setSpan(userLicenseSp, index, index + strUserLicense.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            showKey.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.text_color_activated)),
                    index, index + strUserLicense.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (!TextUtils.isEmpty(strUserPrivacy)) {
            int index = showContent.lastIndexOf(strUserPrivacy);
            showKey.setSpan(userPrivacySp, index, index + strUserPrivacy.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            showKey.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.text_color_activated)),
                    index, index + strUserPrivacy.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        TextView textView = view.findViewById(R.id.dialog_text);
        // Without LinkMovementMethod the ClickableSpans would be drawn, but taps would never reach
        // their onClick.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(showKey);

        LinearLayout userExperienceLayout = view.findViewById(R.id.ll_user_experience);
        // The user-experience row is hidden entirely (GONE), so it takes no space when it is not
        // offered.
        if (isShowUserExperience) {
            userExperienceLayout.setVisibility(View.VISIBLE);
        } else {
            userExperienceLayout.setVisibility(View.GONE);
        }
        // The checkbox is read only when isShowUserExperience is true. Otherwise the confirm
        // callback gets null instead of a checkbox value.
        HwCheckBox cbUserExperience = view.findViewById(R.id.cb_user_experience);

        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setStyle(CustomDialog.STYLE.TEXT_EDIT).setTitle(prdName).
                setCustomView(view).setNegativeButton(R.string.cancel, (dialog, which) -> {
            LogUtil.logInfo(TAG, "showDeviceDetailLicenseDialog cancel Click...");
            dialog.dismiss();
            if (callback != null) {
                callback.onCancel();
            }
        }).setPositiveButton(R.string.agree, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                LogUtil.logInfo(TAG, "showDeviceDetailLicenseDialog agree Click...");
                //增加设备同意后进度条，防止重复点击
                updatePositiveButtonState(dialog, context, isNeedReport);
                if (callback != null) {
                    // The Boolean has three states: true or false from the checkbox when the
                    // experience row is shown, and null when it is hidden.
                    callback.onConfirm(dialog, isShowUserExperience ? cbUserExperience.isChecked() : null);
                }
            }
        }).setAgreeForEurope(CountryUtil.isDr3Region());
        builder.setPositiveColorRes(R.color.magic_functional_blue);
        builder.setNegativeColorRes(R.color.magic_functional_blue);
        // Back presses and outside taps cannot close the dialog, so it ends only through a button
        // handler or through the callback's owner.
        builder.setCancelable(false);
        builder.setCanceledOnTouchOutside(false);
        builder.setOnCheckedChangeListener(null);
        builder.setUseDefaultClickListener(false);
        builder.create3().show();
    }

    /**
     * Swaps the Agree button for a progress spinner 300 ms after the click, so the user sees
     * progress and cannot press Agree again. The Handler is bound to the calling thread's Looper.
     * Click listeners run on the main thread, so the Runnable runs there too.
     */
    public final void updatePositiveButtonState(DialogInterface dialog, Context context, boolean isNeedReport) {
        LogUtil.logInfo(TAG, "showDeviceDetailDialog---setPositiveButtonState clickable = " + isNeedReport);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // When the delay ends, the dialog may already have been dismissed, for example by
                // the callback; in that case no view is touched. The buttons are looked up through
                // the static CustomDialog.getCurrentView(), not through the dialog argument, so
                // this acts on whichever view that returns.
                if (CustomDialog.getCurrentView() == null || dialog == null || ((Dialog) dialog) == null || !((Dialog) dialog).isShowing()) {
                    LogUtil.logInfo(TAG, "showDeviceDetailDialog---dialog dismiss");
                    return;
                }
                LogUtil.logInfo(TAG, "showDeviceDetailDialog---showProgressBar");
                HwTextView positiveButton = CustomDialog.getCurrentView().findViewById(R.id.positive_btn);
                if (positiveButton == null) {
                    LogUtil.logWarn(TAG, "showDeviceDetailDialog---positiveButton is null");
                    return;
                }
                ViewGroup bottomButtonLayout = (ViewGroup) positiveButton.getParent();
                if (bottomButtonLayout == null) {
                    LogUtil.logWarn(TAG, "showDeviceDetailDialog---group is null");
                    return;
                }
                // addView without an index appends the spinner as the last child of the parent the
                // button was removed from.
                bottomButtonLayout.removeView(positiveButton);
                //positiveButton 替换成进度条
                LinearLayout.LayoutParams layoutParams;
                HwProgressBar progressBar = new HwProgressBar(context);
                bottomButtonLayout.addView(progressBar);

                // addView gave the spinner default layout params generated by the parent; the cast
                // relies on that parent being a LinearLayout. Width 0 with weight 0.5 makes the
                // row share its width by weight instead of by the spinner's own measured size. The
                // height is the fixed bottom-bar dimension.
                layoutParams = (LinearLayout.LayoutParams) progressBar.getLayoutParams();
                layoutParams.height = context.getResources().getDimensionPixelSize(R.dimen.magic_dimens_default_bottom_fixed);
                layoutParams.width = 0;
                layoutParams.weight = 0.5F;
                progressBar.setLayoutParams(layoutParams);

                // When no report is needed, Cancel is also greyed and disabled. The dialog then
                // has no active button until something else closes it.
                if (!isNeedReport) { //取消协议上报按钮置灰
                    HwTextView negativeButton = CustomDialog.getCurrentView().findViewById(R.id.negative_btn);
                    negativeButton.setTextColor(context.getResources().getColor(R.color.magic_functional_blue_unclick));
                    negativeButton.setEnabled(false);
                }
            }
        }, 300);
    }

    /**
     * 协议变更 AGREEMENT_CHANGE
     *
     * @param userNoticeInfo          用户协议 提示信息内容
     * @param userPrivacyNoticeInfo   个人数据 提示信息内容
     */
    public final CustomDialog showAgreementChangeDialog(@NonNull Context context, int type,
                                                   String userNoticeInfo, String userPrivacyNoticeInfo,
                                                   String userPrivacyAgrNo, String userLicenseAgrNo, String language,
                                                   DialogButtonClickCallback agreementChangeCallback) {
        // Builds and shows an agreement-change dialog and returns it, or returns null when context
        // is null or both notice texts are empty. type selects the wording: 1 is the license, 5 is
        // the privacy statement, and 2 is both. Any other value gives an empty title and empty
        // texts. The view has three text areas: a top line, the change notices, and the link text
        // in which the agreement names become tappable.
        LogUtil.logInfo(TAG, "showAgreementChangeDialog start");
        if (context == null) {
            LogUtil.logWarn(TAG, "showAgreementChangeDialog context is not null");
            return null;
        }

        // TextUtils.isEmpty treats null and "" alike, so at least one notice must have text for a
        // dialog to be built.
        if (TextUtils.isEmpty(userNoticeInfo) && TextUtils.isEmpty(userPrivacyNoticeInfo)) {
            LogUtil.logWarn(TAG, "showAgreementChangeDialog List is not null");
            return null;
        }
        SpannableString showKey;
        StringBuilder contentText = new StringBuilder();
        StringBuilder topContent = new StringBuilder();
        StringBuilder changeContent = new StringBuilder();

        String title;

        // Each name is read twice, into the custom* and str* variables. The str* values are the
        // exact strings searched for later in contentText, so they must equal the text the
        // templates insert.
        String customUserLicense = context.getString(R.string.privacy_change_user_license);
        String customUserPrivacy = context.getString(R.string.privacy_change_privacy_statement);
        String strUserLicense = context.getString(R.string.privacy_change_user_license);
        String strUserPrivacy = context.getString(R.string.privacy_change_privacy_statement);
        LogUtil.logInfo(TAG, "showAgreementChangeDialog type = " + type);

        // Example for type 2 with both notices set: changeContent becomes the license heading, a
        // newline, the license notice, a newline, the privacy heading, a newline and the privacy
        // notice. An empty notice drops its heading and its text.
        switch (type) {
            case 1:
                title = context.getString(R.string.privacy_user_license_change_title, customUserLicense);
                topContent.append(context.getString(R.string.privacy_change_provide_service_license, customUserLicense));
                //如果有describe 不为空，则显示
                if (userNoticeInfo.length() > 0) {
                    changeContent.append(context.getString(R.string.privacy_change_change_to, customUserLicense));
                    changeContent.append(System.lineSeparator());
                    changeContent.append(userNoticeInfo);
                }
                contentText.append(context.getString(R.string.privacy_change_see_latest_license, strUserLicense));
                contentText.append(context.getString(R.string.privacy_change_click_agree_license));
                break;
            case 5:
                title = context.getString(R.string.privacy_user_license_change_title, customUserPrivacy);
                topContent.append(context.getString(R.string.privacy_change_provide_service_license, customUserPrivacy));
                if (userPrivacyNoticeInfo.length() > 0) { //如果有describe 不为空，则显示
                    changeContent.append(context.getString(R.string.privacy_change_change_to, customUserPrivacy));
                    changeContent.append(System.lineSeparator());
                    changeContent.append(userPrivacyNoticeInfo);
                }
                // Type 5 adds no click-to-agree line. This matches its dialog, which offers only a
                // Known button.
                contentText.append(context.getString(R.string.privacy_change_see_latest_license2, strUserPrivacy));
                break;
            case 2:
                title = context.getString(R.string.privacy_change_title);
                topContent.append(context.getString(R.string.privacy_change_provide_service_license_statement, customUserLicense, customUserPrivacy));
                if (userNoticeInfo.length() > 0) { //如果有describe 不为空，则显示
                    changeContent.append(context.getString(R.string.privacy_change_change_to, customUserLicense));
                    changeContent.append(System.lineSeparator());
                    changeContent.append(userNoticeInfo);
                }
                if (userPrivacyNoticeInfo.length() > 0) {//如果有describe 不为空，则显示
                    changeContent.append(System.lineSeparator());
                    changeContent.append(context.getString(R.string.privacy_change_change_to, customUserPrivacy));
                    changeContent.append(System.lineSeparator());
                    changeContent.append(userPrivacyNoticeInfo);
                }
                contentText.append(context.getString(R.string.privacy_change_see_latest_license_statement, strUserLicense, strUserPrivacy));
                contentText.append(context.getString(R.string.privacy_change_click_agree_license_statement));
                break;
            default:
                title = "";
                break;
        }

        ClickableSpan userLicenseSp = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                LogUtil.logInfo(TAG, "showDeviceDetailLicenseDialog mUserLicenseSp onClick");
                jumpPrivacyWebPage(context, 16002, userLicenseAgrNo, language);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                //去掉超链接的下划线
                ds.setUnderlineText(false);
            }
        };
        ClickableSpan userPrivacySp = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                LogUtil.logInfo(TAG, "showDeviceDetailLicenseDialog mUserPrivacySp onClick");
                jumpPrivacyWebPage(context, 16001, userPrivacyAgrNo, language);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };

        String contentTextStr = contentText.toString();
        showKey = new SpannableString(contentTextStr);
        // A span is set only where a name is found. lastIndexOf picks the last copy, so if a
        // template repeats a name, only its final occurrence becomes a link. For type 1, the
        // privacy name is linked only if the license template happens to contain it.
        int userLicenseImputIndex = contentTextStr.lastIndexOf(strUserLicense);
        if (userLicenseImputIndex != -1) {
            showKey.setSpan(userLicenseSp, userLicenseImputIndex, userLicenseImputIndex + strUserLicense.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            //不设置没有超链接的样式
            showKey.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.text_color_activated)),
                    userLicenseImputIndex, userLicenseImputIndex + strUserLicense.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        int userPrivacyImputIndex = contentTextStr.lastIndexOf(strUserPrivacy);
        if (userPrivacyImputIndex != -1) {
            showKey.setSpan(userPrivacySp, userPrivacyImputIndex, userPrivacyImputIndex + strUserPrivacy.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            showKey.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.text_color_activated)),
                    userPrivacyImputIndex, userPrivacyImputIndex + strUserPrivacy.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        CustomDialog.Builder builder = null;
        builder = new CustomDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.custom_dialog_agreement_change, null);
        HwTextView contentV = view.findViewById(R.id.dialog_text);
        // The highlight colour is what the view paints behind a link while it is pressed under
        // LinkMovementMethod.
        contentV.setHighlightColor(ContextCompat.getColor(context, R.color.agreement_text_bg));
        contentV.setMovementMethod(LinkMovementMethod.getInstance());
        contentV.setText(showKey);

        HwTextView contentTop = view.findViewById(R.id.dialog_top_text);
        contentTop.setText(topContent.toString());
        HwTextView contentChange = view.findViewById(R.id.dialog_change_text);
        contentChange.setText(changeContent.toString());

        builder.setStyle(CustomDialog.STYLE.NORMAL).setTitle(title).setShowDivider(false).setCustomView(view);
        // Type 5 gets a single Known button that confirms, so the privacy-only case has no cancel
        // path. Every other type gets Cancel and Agree.
        if (type == 5) {
            builder.setPositiveButton(R.string.known, (dialog, which) -> {
                onKnownClick(agreementChangeCallback, dialog, which);
            });
        } else {
            builder.setNegativeButton(R.string.cancel, (dialog, which) -> {
                onLicenseCancelClick(agreementChangeCallback, dialog, which);
            }).setPositiveButton(R.string.agree, (dialog, which) -> {
                onLicenseAgreeClick(agreementChangeCallback, dialog, which);
            }).setAgreeForEurope(CountryUtil.isDr3Region());
        }
        builder.setUseDefaultClickListener(false);
        // The dialog is neither cancelable nor closed by outside taps, so it ends only through a
        // button handler, and each handler dismisses it.
        builder.setCancelable(false);
        builder.setCanceledOnTouchOutside(false);

        CustomDialog customDialog = builder.create3();
        customDialog.show();

        // Both listeners are attached after show and only log. They never reach
        // agreementChangeCallback.
        customDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                LogUtil.logInfo(TAG, "showDeviceDetailLicenseDialog onDismiss");
            }
        });
        customDialog.getDialog().setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                LogUtil.logInfo(TAG, "showDeviceDetailLicenseDialog onCancel");
            }
        });
        return customDialog;
    }

    /**
     * Dismisses first and then reports onCancel. With a null callback it only dismisses.
     */
    public static void onLicenseCancelClick(DialogButtonClickCallback agreementChangeCallback, DialogInterface dialog, int which) {
        LogUtil.logInfo(TAG, "showDeviceDetailLicenseDialog cancel Click...");
        dialog.dismiss();
        if (agreementChangeCallback != null) {
            agreementChangeCallback.onCancel();
        }
    }

    /**
     * Dismisses before calling onConfirm. It passes FALSE because this dialog has no
     * user-experience checkbox.
     */
    public static void onLicenseAgreeClick(DialogButtonClickCallback agreementChangeCallback, DialogInterface dialog, int which) {
        LogUtil.logInfo(TAG, "showDeviceDetailLicenseDialog agree Click...");
        dialog.dismiss();
        if (agreementChangeCallback != null) {
            agreementChangeCallback.onConfirm(dialog, Boolean.FALSE);
        }
    }

    /**
     * Does the same as onLicenseAgreeClick. It serves the type 5 Known button, so acknowledging a
     * privacy change reaches the caller as a confirm.
     */
    public static void onKnownClick(DialogButtonClickCallback agreementChangeCallback, DialogInterface dialog, int which) {
        LogUtil.logInfo(TAG, "showDeviceDetailLicenseDialog agree Click...");
        dialog.dismiss();
        if (agreementChangeCallback != null) {
            agreementChangeCallback.onConfirm(dialog, Boolean.FALSE);
        }
    }

    /**
     * 协议变更弹窗
     */
    public void showChangeLicenseDialog(Context context, ArrayList<String> deviceIds,
                                        String currentVersion, List<NoticeInfo> noticeInfoList, String userPrivacyAgrNo, String userLicenseAgrNo, String userLicenseVersionInfos,
                                        DealCompletedCallback completedCallback, DevicePrivacyCallback privacyCallback) {
        // Decides whether the notices change the license, the privacy statement, both or neither,
        // then shows the matching change dialog or reports completion. Agree or Known sends true
        // to privacyCallback after a network check and a rapid-click check. Cancel in types 1 and
        // 2 sends false to privacyCallback and then error 4001 "cancelClick" to completedCallback.
        // With no change, completedCallback gets onCompleted and no dialog is shown.
        LogUtil.logInfo(TAG, "showChangeLicenseDialog types = " + deviceIds + " && deviceId = " + SecurityUtil.maskContact(currentVersion));
        // While a change dialog is showing, this call returns at once and no callback is called at
        // all.
        if (changeDialog != null && changeDialog.isShowing()) {
            LogUtil.logInfo(TAG, "showChangeLicenseDialog userLicenseChangeDialog isShowing, return");
            return;
        }
        // The map is keyed by agrNo and holds the agreement type as its value. For example, an
        // entry with agrNo 123 and type 16002 gives {"123":"16002"}. Null entries are skipped, and
        // a repeated agrNo keeps the last entry's type.
        List<AgreementListInfo> currentAgreeInfoList = JSON.parseArray(userLicenseVersionInfos, AgreementListInfo.class);
        Map<String, String> maps = new HashMap<>();
        for (AgreementListInfo userAgreement : currentAgreeInfoList) {
            if (userAgreement == null) {
                continue;
            }
            maps.put(userAgreement.getAgrNo(), userAgreement.getType());
        }

        // Both flags come from the same notice list and map. Their pair picks type 2 (both), 1
        // (license only) or 5 (privacy only) below.
        boolean licenseIsChange = hasLicenseChange(noticeInfoList, maps);
        boolean privacyIsChange = hasPrivacyChange(noticeInfoList, maps);
        LogUtil.logInfo(TAG, "showChangeLicenseDialog licenseChange = "
                + licenseIsChange + " && privacyChange = " + privacyIsChange);
        //声明都变更
        if (licenseIsChange && privacyIsChange) {
            // userLicenseVersionInfos fills the language parameter. Link taps in this dialog
            // therefore pass the agreement-list JSON to getPublishLanguage.
            changeDialog = showAgreementChangeDialog(context,
                    2,
                    getLicenseChangeNotice(noticeInfoList, maps),
                    getPrivacyChangeNotice(noticeInfoList, maps),
                    userPrivacyAgrNo, userLicenseAgrNo, userLicenseVersionInfos,
                    new DialogButtonClickCallback() {
                        @Override
                        public void onConfirm(DialogInterface dialog, Boolean isCheckUserExperience) {
                            LogUtil.logInfo(TAG, "showDeviceDetailLicense change Dialog  agree Click...");
                            // onLicenseAgreeClick dismisses the dialog before this runs. When the
                            // network check or the rapid-click check returns early, the dialog is
                            // already closed and privacyCallback is not called.
                            if (!SysUtil.isNetworkConnected(context)) {
                                ToastUtil.showToast(context, R.string.msg_no_network_connection);
                                return;
                            }
                            // Stops a second quick tap from calling handlePrivacy twice. The
                            // timing window is whatever DoubleClickUtil applies.
                            if (DoubleClickUtil.isRapidClick()) {
                                LogUtil.logInfo(TAG, "showDeviceDetailLicense change Dialog agree fast click...");
                                return;
                            }
                            if (privacyCallback != null) {
                                privacyCallback.handlePrivacy(context, currentVersion, deviceIds, true);
                            }
                        }

                        @Override
                        public void onCancel() {
                            LogUtil.logInfo(TAG, "CLICK CANCEL LICENSE CHANGE");
                            if (privacyCallback != null) {
                                privacyCallback.handlePrivacy(context, currentVersion, deviceIds, false);
                            }
                            // Cancel ends the flow with error code 4001, after privacyCallback has
                            // been told that the user declined.
                            notifyCompleted(completedCallback, 4001, "cancelClick");
                        }
                    });
        } else if (licenseIsChange) {
            changeDialog = showAgreementChangeDialog(context,
                    1,
                    getLicenseChangeNotice(noticeInfoList, maps),
                    null,
                    userPrivacyAgrNo,
                    userLicenseAgrNo,
                    userLicenseVersionInfos, new DialogButtonClickCallback() {
                        @Override
                        public void onConfirm(DialogInterface dialog, Boolean isCheckUserExperience) {
                            LogUtil.logInfo(TAG, "showDeviceDetailLicense change Dialog  agree Click...");
                            if (!SysUtil.isNetworkConnected(context)) {
                                ToastUtil.showToast(context, R.string.msg_no_network_connection);
                                return;
                            }
                            if (DoubleClickUtil.isRapidClick()) {
                                LogUtil.logInfo(TAG, "showDeviceDetailLicense change Dialog agree fast click...");
                                return;
                            }
                            if (privacyCallback != null) {
                                privacyCallback.handlePrivacy(context, currentVersion, deviceIds, true);
                            }
                        }

                        @Override
                        public void onCancel() {
                            LogUtil.logInfo(TAG, "CLICK CANCEL LICENSE CHANGE");
                            if (privacyCallback != null) {
                                privacyCallback.handlePrivacy(context, currentVersion, deviceIds, false);
                            }
                            notifyCompleted(completedCallback, 4001, "cancelClick");
                        }
                    });
        } else if (privacyIsChange) {
            // The license notice is null here, so showAgreementChangeDialog proceeds only if the
            // privacy notice has text. Otherwise it returns null, and changeDialog becomes null
            // with no callback called.
            changeDialog = showAgreementChangeDialog(context,
                    5, null,
                    getPrivacyChangeNotice(noticeInfoList, maps),
                    userPrivacyAgrNo, userLicenseAgrNo, userLicenseVersionInfos, new DialogButtonClickCallback() {
                        @Override
                        public void onConfirm(DialogInterface dialog, Boolean isCheckUserExperience) {
                            LogUtil.logInfo(TAG, "showDeviceDetail privacy change Dialog  agree Click...");
                            if (!SysUtil.isNetworkConnected(context)) {
                                ToastUtil.showToast(context, R.string.msg_no_network_connection);
                                return;
                            }
                            if (DoubleClickUtil.isRapidClick()) {
                                LogUtil.logInfo(TAG, "showDeviceDetail privacy change Dialog agree fast click...");
                                return;
                            }
                            if (privacyCallback != null) {
                                privacyCallback.handlePrivacy(context, currentVersion, deviceIds, true);
                            }
                        }

                        @Override
                        public void onCancel() {
                            LogUtil.logInfo(TAG, "showDeviceDetail privacy change Dialog agree fast click...");
                            notifyCompleted(completedCallback, 4001, "cancelClick");
                        }
                    });
        } else {
            // With no change, code 0 makes notifyCompleted call onCompleted.
            notifyCompleted(completedCallback, 0, null);
            LogUtil.logInfo(TAG, "showAgreementChangeDialog: no change");
        }
    }

    /**
     * Code 0 calls onCompleted, and any other code calls onError with code and msg. A null
     * callback is only logged.
     */
    public void notifyCompleted(DealCompletedCallback completedCallback, int code, String msg) {
        LogUtil.logInfo(TAG, "doCompleteCallBack errorCode = " + code + ", msg = " + msg);
        if (completedCallback == null) {
            LogUtil.logError(TAG, "doFailedCallBack completedCallback is null");
            return;
        }
        if (code == 0) {
            completedCallback.onCompleted();
        } else {
            completedCallback.onError(code, msg);
        }
    }

    /**
     * 获取协议的发布语言，匹配失败则返回空字符串
     */
    public String getPublishLanguage(@NonNull Context context, String userPrivacyAgrNo, String userVersionListJson) {
        // Picks the language to load an agreement in, and returns "" when nothing fits. The order
        // of preference is: an exact match with the device's agreement language, then a Chinese
        // entry when the device language is Chinese, then the first entry containing "en", then
        // the first containing "zh".
        LogUtil.logInfo(TAG, "getPublishLanguage start");
        if (context == null) {
            LogUtil.logError(TAG, "getPublishLanguage context is null");
            return "";
        }
        if (TextUtils.isEmpty(userPrivacyAgrNo)) {
            LogUtil.logError(TAG, "getPublishLanguage agrNo is null");
            return "";
        }
        if (TextUtils.isEmpty(userVersionListJson)) {
            LogUtil.logError(TAG, "getPublishLanguage agreementInfo is null");
            return "";
        }
        String localLanguage;
        // The device language comes from one of two ApkUtil helpers, depending on whether the
        // build targets the internal market.
        if (BuildConfigUtil.getInstance().isMarketInternal()) {
            localLanguage = ApkUtil.getAgreementLanguage(context);
        } else {
            localLanguage = ApkUtil.getLegacyAgreementLanguage(context);
        }
        LogUtil.logInfo(TAG, "getPublishLanguage localLanguage = " + localLanguage);
        // Underscores become hyphens, so a device value of zh_CN compares equal to a list entry of
        // zh-CN.
        String localLanguageStr = localLanguage.replace("_", "-");

        // Only the first agreement whose agrNo equals the given number is used. Its language list
        // is the set of candidates.
        List<AgreementListInfo> userVersionList = JSON.parseArray(userVersionListJson, AgreementListInfo.class);
        //找到协议编号对应的语言列表
        List<String> languageList = null;
        for (AgreementListInfo userAgreement : userVersionList) {
            if (userAgreement == null) {
                continue;
            }
            if (!userPrivacyAgrNo.equals(userAgreement.getAgrNo())) {
                continue;
            }
            languageList = userAgreement.getLanguageList();
            break;
        }
        if (ArrayUtils.isEmptyCollection(languageList)) {
            LogUtil.logInfo(TAG, "getPublishLanguage languageList is empty");
            return "";
        }
        //匹配当前的语言
        for (String languageItem : languageList) {
            if (localLanguageStr.equals(languageItem)) {
                LogUtil.logInfo(TAG, "getPublishLanguage matchedLanguage = " + languageItem);
                return languageItem;
            }
        }
        //匹配中文
        for (String languageItem : languageList) {
            // Example: a device language of zh-HK with the list [zh-CN, en-GB] has no exact match,
            // so this loop returns zh-CN.
            if (localLanguageStr.contains("zh") && languageItem.contains("zh")) {
                return languageItem;
            }
        }
        //找不到当前或者中文匹配的，先找英文，没有英文再找中文
        for (String languageItem : languageList) {
            LogUtil.logInfo(TAG, "getPublishLanguage publishLanguage = " + languageItem);
            if (languageItem.contains("en")) {
                return languageItem;
            }
        }
        for (String languageItem : languageList) {
            if (languageItem.contains("zh")) {
                return languageItem;
            }
        }
        // This is reached when no entry is an exact, English or Chinese match. jumpPrivacyWebPage
        // still navigates, with an empty language.
        return "";
    }

    /**
     * 隐私web跳转
     * checkType  16001-用户隐私  16002-用户license
     */
    public void jumpPrivacyWebPage(Context context, int checkType, String userPrivacyAgrNo, String language) {
        // Opens the agreement detail screen through ARouter; with no network it only shows a
        // toast. The fourth argument goes to getPublishLanguage as the agreement-list JSON it
        // searches, not as a ready language tag.
        LogUtil.logInfo(TAG, "jumpPrivacyWebPage start");
        if (!SysUtil.isNetworkConnected(context)) {
            LogUtil.logInfo(TAG, "jumpPrivacyWebPage network error");
            ToastUtil.showToast(context, R.string.msg_no_network_connection);
            return;
        }
        // The same agreement number both selects the language list and is sent as the page's
        // agrNo. Despite the parameter's name, the license links pass their license number here
        // too.
        String publishLanguage = getPublishLanguage(context, userPrivacyAgrNo, language);
        LogUtil.logInfo(TAG, "jumpPrivacyWebPage language = " + publishLanguage);
        Bundle bundle = new Bundle();
        bundle.putInt("type", checkType);    // 协议类型（16001-用户隐私，16002-用户协议）
        bundle.putBoolean("native", true); //内部落地页加载
        bundle.putString("language", publishLanguage);
        bundle.putString("agrNo", userPrivacyAgrNo);
        // The bundle's four keys, type, native, language and agrNo, are the extras the routed page
        // receives.
        ARouter.getInstance().build("/Privacy/agreementDetail").with(bundle).navigation();
        LogUtil.logInfo(TAG, "jumpPrivacyWebPage end");
    }

    /**
     * 判断协议中是否有用户声明的变更
     */
    public final boolean hasLicenseChange(List<NoticeInfo> infoList, Map<String, String> maps) {
        // Returns true as soon as one notice marks a license change. That is either a generic
        // license notice (agrType 400023) with non-empty text, or a notice whose agrType, as a
        // string, is a key of maps mapped to type 16002 and has non-empty text. Example: with maps
        // {"123":"16002"}, a notice with agrType 123 and text "x" gives true, and the same notice
        // with empty text is skipped.
        LogUtil.logInfo(TAG, "licenseIsChangeBoo start");
        if (ArrayUtils.isEmptyCollection(infoList)) {
            LogUtil.logInfo(TAG, "judge is change error ,list is null");
            return false;
        }
        for (NoticeInfo info : infoList) {
            //通用用户声明
            if (400023 == info.getAgrType()) {
                if (!TextUtils.isEmpty(info.getChgNotice())) {
                    return true;
                }
            }
            //按协议列表中的类型判断
            String agreementCategory = info.getAgrType() + "";
            String agreeType = maps.get(agreementCategory);
            // Mapped types must be decimal integer strings, because Integer.parseInt throws on
            // anything else. A missing or empty type is skipped before the parse.
            if (!TextUtils.isEmpty(agreeType) && 16002 == Integer.parseInt(agreeType) && !TextUtils.isEmpty(info.getChgNotice())) {
                return true;
            }
        }
        LogUtil.logInfo(TAG, "judge is change error ,list is null");
        return false;
    }

    /**
     * 判断协议中是否有隐私声明的变更
     */
    public final boolean hasPrivacyChange(List<NoticeInfo> infoList, Map<String, String> maps) {
        // Mirrors hasLicenseChange for the privacy statement. The generic type is 400024 and the
        // mapped type is 16001, and each match still needs a non-empty change text.
        LogUtil.logInfo(TAG, "privacyIsChangeBoo start");
        if (ArrayUtils.isEmptyCollection(infoList)) {
            LogUtil.logInfo(TAG, "judge is change error ,privacy list is null");
            return false;
        }
        for (NoticeInfo info : infoList) {
            //通用隐私声明
            if (400024 == info.getAgrType()) {
                if (!TextUtils.isEmpty(info.getChgNotice())) {
                    return true;
                }
            }
            //按协议列表中的类型判断
            String agreementCategory = info.getAgrType() + "";
            String agreeType = maps.get(agreementCategory);
            if (!TextUtils.isEmpty(agreeType) && 16001 == Integer.parseInt(agreeType) && !TextUtils.isEmpty(info.getChgNotice())) {
                return true;
            }
        }
        LogUtil.logInfo(TAG, "privacyIsChangeBoo end");
        return false;
    }

    /**
     * 获取用户声明变更通知
     */
    public final String getLicenseChangeNotice(List<NoticeInfo> infoList, Map<String, String> maps) {
        // Returns the change text of the first notice that is either the generic license notice
        // (400023) or maps to type 16002, or null when no notice matches. Unlike hasLicenseChange,
        // it does not require the text to be non-empty. An earlier matching notice with empty text
        // is returned even when a later one has text.
        LogUtil.logInfo(TAG, "licenseIsChange start");
        if (ArrayUtils.isEmptyCollection(infoList)) {
            LogUtil.logInfo(TAG, "license is null change");
            return null;
        }
        for (NoticeInfo info : infoList) {
            //通用用户声明
            if (400023 == info.getAgrType()) {
                return info.getChgNotice();
            }
            //按协议列表中的类型判断
            String agreementCategory = info.getAgrType() + "";
            String agreeType = maps.get(agreementCategory);
            if (!TextUtils.isEmpty(agreeType) && 16002 == Integer.parseInt(agreeType)) {
                return info.getChgNotice();
            }
        }
        LogUtil.logInfo(TAG, "license is null change");
        return null;
    }


    /**
     * 获取隐私声明变更通知
     */
    public final String getPrivacyChangeNotice(List<NoticeInfo> infoList, Map<String, String> maps) {
        // Mirrors getLicenseChangeNotice for privacy, using 400024 and mapped type 16001. The
        // first matching notice wins, whether or not its text is empty.
        LogUtil.logInfo(TAG, "privacyIsChange start");
        if (ArrayUtils.isEmptyCollection(infoList)) {
            LogUtil.logInfo(TAG, "privacy is null change");
            return null;
        }
        for (NoticeInfo info : infoList) {
            //通用隐私声明
            if (400024 == info.getAgrType()) {
                return info.getChgNotice();
            }
            //按协议列表中的类型判断
            String agreementCategory = info.getAgrType() + "";
            String agreeType = maps.get(agreementCategory);
            if (!TextUtils.isEmpty(agreeType) && 16001 == Integer.parseInt(agreeType)) {
                return info.getChgNotice();
            }
        }
        LogUtil.logInfo(TAG, "privacyIsChange start");
        return null;
    }
}
