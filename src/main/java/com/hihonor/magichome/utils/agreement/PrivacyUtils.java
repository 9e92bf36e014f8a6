/*
 * Builds the agreement and privacy texts and dialogs shown when the user picks a service mode or
 * first configures settings. showUseModeDialog and generateInitAgreementDesc format a long
 * permission sentence from string resources, emphasise the network-access phrase, and turn chosen
 * phrases into links through applyClickableSpan and createClickableSpan. Those links lead to
 * showPersonalServiceDialog, showPermissionInstructionDialog or AgreementDetailActivity with type
 * 1 or 2. The personal-service dialog edits a caller-owned RecommSettingsInfo in place. When it is
 * opened from the mode dialog, it hides that dialog first and shows it again on either button.
 * Each dialog sets its height to 0.8 of the screen once its content has first laid out.
 */
package com.hihonor.magichome.utils.agreement;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.TypefaceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.AgreementDetailActivity;
import com.hihonor.magichome.activity.setting.bean.RecommSettingsInfo;
import com.hihonor.magichome.dialog.CustomDialog;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.KExt;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SafeClickableSpan;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.UxUtils;
import com.hihonor.magichome.widget.HiPreferenceSwitchView;
import com.hihonor.uikit.hwscrollbarview.widget.HwScrollbarHelper;
import com.hihonor.uikit.hwscrollbarview.widget.HwScrollbarView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.function.Consumer;

public class PrivacyUtils {

    /**
     * Tag passed to every LogUtil call here and to IntentHelper.startActivitySafe.
     */
    private static final String TAG = "PrivacyUtils";

    /**
     * 弹出友好的个性化设置弹框(带着缓存的个性化设置项)
     */
    public static void showPersonalServiceDialog(Context mContext, RecommSettingsInfo recommSettingsInfo, @Nullable CustomDialog modeDialog) {
        LogUtil.logInfo(TAG, "showPersonalServiceDialog, with RecommSettingsInfo: " + recommSettingsInfo);
        if (mContext == null) {
            LogUtil.logError(TAG, "showPersonalServiceDialog return,context is null.");
            return;
        }
        // Inflated with a null parent because the view is handed to the dialog builder as its
        // custom view rather than attached to a layout.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.custom_dialog_personal_ser_and_msg, null);
        // 找到开关控件
        HiPreferenceSwitchView switchViewPCS = itemView.findViewById(R.id.switch_view_personal);
        HiPreferenceSwitchView switchViewMCS = itemView.findViewById(R.id.switch_view_marketing);
        HiPreferenceSwitchView switchViewAd = itemView.findViewById(R.id.switch_view_ad);
        // 初始化开关状态
        switchViewPCS.setSwitchChecked(recommSettingsInfo.personalSvrOn);
        switchViewMCS.setSwitchChecked(recommSettingsInfo.marketingSvrOn);
        switchViewAd.setSwitchChecked(recommSettingsInfo.isPersonalSvrOn());
        // On non-Honor devices the ad switch and its divider are hidden, and the positive button
        // skips personalAd, so that value stays as it was passed in.
        if (!SysUtil.isHonorDevice()) {
            switchViewAd.setVisibility(View.GONE);
            itemView.findViewById(R.id.line_above_ad).setVisibility(View.GONE);
        }
        CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
        builder.setStyle(CustomDialog.STYLE.TEXT_BUTTON)
                .setTitle(R.string.open_personal_service_msg)
                .setCustomView(itemView)
                .setPositiveButton(R.string.confirm_ok, (dialog, which) -> {
                    // Values are copied back into recommSettingsInfo only on confirm. personalAd
                    // becomes "1" when the ad switch is on and "2" when it is off. The dialog then
                    // closes and the parent mode dialog, if any, is shown again.
                    recommSettingsInfo.personalSvrOn = switchViewPCS.getSwitchChecked().isChecked();
                    recommSettingsInfo.marketingSvrOn = switchViewMCS.getSwitchChecked().isChecked();
                    if (SysUtil.isHonorDevice()) {
                        recommSettingsInfo.personalAd = switchViewAd.getSwitchChecked().isChecked() ? "1" : "2";
                    }
                    LogUtil.logInfo(TAG, "showPersonalServiceDialog positive clicked,with RecommSettingsInfo:" + recommSettingsInfo);
                    dialog.dismiss();
                    KExt.ifPresent(modeDialog, CustomDialog::show);
                })
                .setNegativeButton(R.string.hi_cancel, (dialog, which) -> {
                    dialog.dismiss();
                    KExt.ifPresent(modeDialog, CustomDialog::show);
                });
        // The dialog is created here but shown only at the end, after the padding and layout
        // listener are set and the parent dialog is hidden.
        CustomDialog dialog = builder.create3();
        builder.setContentPadding(UxUtils.dpToPx(mContext.getResources(), 24),
                0, 0, 0);
        // 弹框占屏幕比例0.8
        itemView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                float screenPercentage = 0.8f;
                dialog.setHeightByRatio(SysUtil.getScreenDimension(mContext, false), screenPercentage);
                itemView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        // 先隐藏父弹框
        KExt.ifPresent(modeDialog, (parentDialog) -> hideModeDialog(parentDialog));
        dialog.show();
    }

    /**
     * 初始化用户使用模式选择弹框
     */
    public static void showUseModeDialog(Context mContext, RecommSettingsInfo recommSettingsInfo, Consumer<DialogInterface> completeServiceChooseCb,
            Consumer<DialogInterface> basicServiceChooseCb, Consumer<DialogInterface> cancelCb) {
        // Each of the three buttons below dismisses the dialog before handing it to its callback,
        // so callbacks receive an already dismissed dialog. All three callbacks are called without
        // a null check.
        if (mContext == null) {
            LogUtil.logError(TAG, "showUseModeDiaog return,context is null.");
            return;
        }
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.custom_dialog_complete_service, null);
        CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
        builder.setStyle(CustomDialog.STYLE.VERTICAL_THREE_BTN)
                .setTitle(R.string.open_personal_service_msg)
                .setCustomView(itemView)
                .setPositiveButton(R.string.use_complete_service, (dialog, which) -> {
                    LogUtil.logInfo(TAG, "showUseModeDiaog, choose complete service.");
                    dialog.dismiss();
                    completeServiceChooseCb.accept(dialog);
                })
                .setNeutralButton(R.string.use_basic_service, (dialog, which) -> {
                    LogUtil.logInfo(TAG, "showUseModeDiaog, choose basic service.");
                    dialog.dismiss();
                    basicServiceChooseCb.accept(dialog);
                })
                .setNegativeButton(R.string.hi_cancel, (dialog, which) -> {
                    dialog.dismiss();
                    cancelCb.accept(dialog);
                });
        CustomDialog dialog = builder.create3();
        // The permission names are fetched one by one so they can be passed as format arguments
        // and then found again inside the formatted text to place spans. Their order must match
        // the placeholders of use_mode_dialog_desc1_v5.
        String internetAccess = mContext.getString(R.string.app_permission_network);
        String bluetoothControl = mContext.getString(R.string.app_permission_bluetooth_transport);
        String noticeChannel = mContext.getString(R.string.app_permission_notice2);
        String cameraUse = mContext.getString(R.string.app_permission_camera2);
        String locationService = mContext.getString(R.string.app_permission_gps);
        String storageControl = mContext.getString(R.string.app_permission_storage);
        String storageControl2 = mContext.getString(R.string.app_permission_storage_2);
        String microphoneUse = mContext.getString(R.string.app_permission_microphone);
        String readMessage = mContext.getString(R.string.app_permission_message);
        String readContacts = mContext.getString(R.string.app_permission_address_book);
        String appList = mContext.getString(R.string.app_permission_app_list);
        String gpsControl = mContext.getString(R.string.app_permission_location2);
        String aroundDeviceInfo = mContext.getString(R.string.app_permission_around);
        String uniqueDeviceInfo = mContext.getString(R.string.app_permission_device_unique_info);
        String calenderControl = mContext.getString(R.string.app_permission_schedule2);
        String calenderModify = mContext.getString(R.string.app_permission_schedule_modify);
        String systemCallDial = mContext.getString(R.string.scene_new_condition_system_call_dial);
        String caseA = mContext.getString(R.string.personal_service_msg);
        String permissionAgree = mContext.getString(R.string.user_license_agreement);
        String privacyAgrree = mContext.getString(R.string.user_privacy_statement);
        String permissionInstruction = mContext.getString(R.string.app_permission_instructions);
        String twoFingersClick = mContext.getString(R.string.two_fingers_click);
        String twoFingersClickOpen = mContext.getString(R.string.two_fingers_click_open);
        // These strings pair each link text with a two-finger-tap hint and feed
        // setContentDescription, so a screen reader announces the hint along with the sentence.
        String personalService = mContext.getString(R.string.screen_reading_label, caseA, twoFingersClickOpen);
        String permissionAgreementDesc = mContext.getString(R.string.screen_reading_label, permissionAgree, twoFingersClick);
        String privacyAgreementDesc = mContext.getString(R.string.screen_reading_label, privacyAgrree, twoFingersClick);
        String permissionDesc = mContext.getString(R.string.screen_reading_label, permissionInstruction, twoFingersClickOpen);

        SpannableString descSpannable1 = new SpannableString(mContext.getString(R.string.use_mode_dialog_desc1_v5,
                internetAccess, bluetoothControl, noticeChannel, cameraUse,
                locationService, storageControl2, storageControl, microphoneUse,
                readMessage, readContacts, appList, gpsControl,
                aroundDeviceInfo, uniqueDeviceInfo, calenderControl, calenderModify,
                systemCallDial, caseA));
        SpannableString descSpannable3 = new SpannableString(mContext.getString(R.string.use_mode_dialog_desc3, permissionAgree,
                permissionInstruction, privacyAgrree));
        // descSpannable3 is passed as a format argument, so only its text, not its spans, ends up
        // in the description.
        String descSpannable3Accesssiblity = mContext.getString(R.string.screen_reading_label_about, descSpannable3,
                permissionAgreementDesc, permissionDesc, privacyAgreementDesc);

        TextView descTextView1 = itemView.findViewById(R.id.dialog_desc1);
        String descSpannable1Accesssiblity = mContext.getString(R.string.screen_reading_label_two_type, descSpannable1, personalService);

        // Captured by the clickable span so the personal-service dialog opened from this text can
        // hide this dialog and later show it again.
        CustomDialog finalDialog = dialog;
        descTextView1.setContentDescription(descSpannable1Accesssiblity);

        // indexOf takes the first occurrence of the network-access phrase, whereas
        // applyClickableSpan uses the last occurrence of its key. The phrase must occur in the
        // formatted text for the span range to be valid.
        int internetAccessStart = descSpannable1.toString().indexOf(internetAccess);
        descSpannable1.setSpan(new TypefaceSpan(mContext.getString(R.string.text_font_family_medium)), internetAccessStart,
                internetAccessStart + internetAccess.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        descSpannable1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.colorForeground)), internetAccessStart,
                internetAccessStart + internetAccess.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Tapping the personal-service phrase opens showPersonalServiceDialog over this dialog,
        // and it edits the same recommSettingsInfo object the caller passed in.
        applyClickableSpan(mContext, descSpannable1, descSpannable1.toString(), caseA, (view) -> {
            onPersonalServiceDialogClick(mContext, recommSettingsInfo, finalDialog, view);
        });
        // The spans only receive taps once LinkMovementMethod is set below; setText comes last so
        // the view gets the fully styled text.
        descTextView1.setClickable(true);
        // 设置点击字体后的背景色
        descTextView1.setHighlightColor(ContextCompat.getColor(mContext, R.color.agreement_text_bg));
        // 将LinkMovementMethod设置给TextVIew
        descTextView1.setMovementMethod(LinkMovementMethod.getInstance());
        descTextView1.setText(descSpannable1);

        TextView descTextView2 = itemView.findViewById(R.id.dialog_desc2);
        // The second paragraph has no links, only the same medium-weight, foreground-coloured
        // emphasis on the network-access phrase. Its content description is the plain formatted
        // string.
        String desc2 = mContext.getString(R.string.use_mode_dialog_desc2, internetAccess);
        descTextView2.setContentDescription(desc2);
        SpannableString descSpannable2 = new SpannableString(desc2);
        int internetAccessStart2 = descSpannable2.toString().indexOf(internetAccess);
        descSpannable2.setSpan(new TypefaceSpan(mContext.getString(R.string.text_font_family_medium)), internetAccessStart2,
                internetAccessStart2 + internetAccess.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        descSpannable2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.colorForeground)), internetAccessStart2,
                internetAccessStart2 + internetAccess.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        descTextView2.setText(descSpannable2);

        TextView descTextView3 = itemView.findViewById(R.id.dialog_desc3);
        descTextView3.setContentDescription(descSpannable3Accesssiblity);
        // The third paragraph gets three links: licence agreement, permission instructions and
        // privacy statement. Each is found by lastIndexOf in the same text, so a key that appears
        // twice is linked only at its last occurrence.
        applyClickableSpan(mContext, descSpannable3, descSpannable3.toString(), permissionAgree, (view) -> {
            openLicenseAgreement(mContext, view);
        });
        applyClickableSpan(mContext, descSpannable3, descSpannable3.toString(), permissionInstruction, (view) -> {
            onPermissionInstructionClick(mContext, view);
        });
        applyClickableSpan(mContext, descSpannable3, descSpannable3.toString(), privacyAgrree, (view) -> {
            openPrivacyStatement(mContext, view);
        });
        descTextView3.setClickable(true);
        // 设置点击字体后的背景色
        descTextView3.setHighlightColor(ContextCompat.getColor(mContext, R.color.agreement_text_bg));
        // 将LinkMovementMethod设置给TextVIew
        descTextView3.setMovementMethod(LinkMovementMethod.getInstance());
        descTextView3.setText(descSpannable3);

        // 弹框占屏幕比例0.8
        itemView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                float screenPercentage = 0.8f;
                finalDialog.setHeightByRatio(SysUtil.getScreenDimension(mContext, false), screenPercentage);
                itemView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        dialog.show();
    }

    /**
     * Applies the default button text colour selector and default drawable through
     * updateAgreeButton.
     */
    public static void updateAgreeButtonDefault(Context mContext, TextView agree) {
        updateAgreeButton(mContext, agree, R.color.hwbutton_selector_text_normal_magic, R.drawable.hwbutton_default_magic);
    }

    /**
     * 更新同意按钮文本色和背景色
     *
     * @param agree 同意文本框
     */
    public static void updateAgreeButton(Context mContext, TextView agree, @ColorRes int textColor, @DrawableRes int bgColor) {
        // Null arguments make this a logged no-op. A failure resolving either resource is caught
        // and logged. If setBackgroundResource is the call that fails, the new text colour is
        // already applied.
        LogUtil.logInfo(TAG, "updateAgreeBtnViewForEurop.");
        if (agree == null || mContext == null) {
            LogUtil.logInfo(TAG, "updateAgreeBtnViewForEurop return,with sth null.");
            return;
        }
        try {
            agree.setTextColor(mContext.getColor(textColor));
            agree.setBackgroundResource(bgColor);
        } catch (Exception e) {
            LogUtil.logError(TAG, "updateAgreeBtnViewForEurop exception: " + e);
        }
    }

    /**
     * 生成首次配置开关项引导页的文案描述
     */
    public static void generateInitAgreementDesc(Context mContext, TextView userAgreenment, RecommSettingsInfo recommSettingsInfo) {
        // Builds the first-configuration agreement text into one TextView with four links, while
        // showUseModeDialog splits its links over three views. The personal-service link opens
        // showPersonalServiceDialog with no parent dialog. recommSettingsInfo is not checked here
        // and is only used when that link is tapped.
        LogUtil.logInfo(TAG, "generateInitAgreementDesc,  recommSettingsInfo = " + recommSettingsInfo);
        if (mContext == null || userAgreenment == null) {
            LogUtil.logError(TAG, "generateInitAgreementDesc return,context or textView or consumer is null.");
            return;
        }
        String internetAccess = mContext.getString(R.string.app_permission_network);
        String bluetoothControl = mContext.getString(R.string.app_permission_bluetooth_transport);
        String noticeChannel = mContext.getString(R.string.app_permission_notice2);
        String cameraUse = mContext.getString(R.string.app_permission_camera2);
        String locationService = mContext.getString(R.string.app_permission_gps);
        String storageControl = mContext.getString(R.string.app_permission_storage);
        String storageControl2 = mContext.getString(R.string.app_permission_storage_2);
        String microphoneUse = mContext.getString(R.string.app_permission_microphone);
        String readMessage = mContext.getString(R.string.app_permission_message);
        String readContacts = mContext.getString(R.string.app_permission_address_book);
        String appList = mContext.getString(R.string.app_permission_app_list);
        String gpsControl = mContext.getString(R.string.app_permission_location2);
        String aroundDeviceInfo = mContext.getString(R.string.app_permission_around);
        String uniqueDeviceInfo = mContext.getString(R.string.app_permission_device_unique_info);
        String calenderControl = mContext.getString(R.string.app_permission_schedule2);
        String calenderModify = mContext.getString(R.string.app_permission_schedule_modify);
        String systemCallDial = mContext.getString(R.string.scene_new_condition_system_call_dial);
        String caseA = mContext.getString(R.string.personal_service_msg);
        String permissionAgree = mContext.getString(R.string.user_license_agreement);
        String privacyAgrree = mContext.getString(R.string.user_privacy_statement);
        String permissionInstruction = mContext.getString(R.string.app_permission_instructions);
        String twoFingersClick = mContext.getString(R.string.two_fingers_click);
        String twoFingersClickOpen = mContext.getString(R.string.two_fingers_click_open);
        String personalService = mContext.getString(R.string.screen_reading_label, caseA, twoFingersClickOpen);
        String permissionAgreementDesc = mContext.getString(R.string.screen_reading_label, permissionAgree, twoFingersClick);
        String privacyAgreementDesc = mContext.getString(R.string.screen_reading_label, privacyAgrree, twoFingersClick);
        String permissionDesc = mContext.getString(R.string.screen_reading_label, permissionInstruction, twoFingersClickOpen);
        // The placeholders of user_agreenment_text21_v3 take the permission names followed by the
        // personal-service, licence, permission-instruction and privacy texts, in this order.
        SpannableString spannableString = new SpannableString(mContext.getString(R.string.user_agreenment_text21_v3, internetAccess,
                bluetoothControl, noticeChannel, cameraUse,
                locationService, storageControl2, storageControl,
                microphoneUse, readMessage, readContacts, appList, gpsControl,
                aroundDeviceInfo, uniqueDeviceInfo, calenderControl, calenderModify,
                systemCallDial, caseA, permissionAgree, permissionInstruction, privacyAgrree));
        // The spoken description joins the full text with hints for the licence agreement, privacy
        // statement, permission instructions and personal service, in that order.
        userAgreenment.setContentDescription(mContext.getString(R.string.screen_reading_label2, spannableString, permissionAgreementDesc,
                privacyAgreementDesc, permissionDesc, personalService));
        int internetAccessStart2 = spannableString.toString().indexOf(internetAccess);
        spannableString.setSpan(new TypefaceSpan(mContext.getString(R.string.text_font_family_medium)), internetAccessStart2,
                internetAccessStart2 + internetAccess.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.colorForeground)), internetAccessStart2,
                internetAccessStart2 + internetAccess.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Links are placed by lastIndexOf, so the last occurrence of each link text must be the
        // one meant to be clickable.
        applyClickableSpan(mContext, spannableString, spannableString.toString(), caseA, (view) -> {
            onPersonalServiceSpanClick(mContext, recommSettingsInfo, view);
        });
        applyClickableSpan(mContext, spannableString, spannableString.toString(), permissionAgree, (view) -> {
            onLicenseAgreementClick(mContext, view);
        });
        applyClickableSpan(mContext, spannableString, spannableString.toString(), privacyAgrree, (view) -> {
            onPrivacyStatementClick(mContext, view);
        });
        applyClickableSpan(mContext, spannableString, spannableString.toString(), permissionInstruction, (view) -> {
            onPermissionInstructionSpanClick(mContext, view);
        });
        userAgreenment.setClickable(true);
        userAgreenment.setHighlightColor(ContextCompat.getColor(mContext, R.color.agreement_text_bg));
        userAgreenment.setMovementMethod(LinkMovementMethod.getInstance());
        userAgreenment.setText(spannableString);
    }

    /**
     * 创建点击处理
     */
    public static ClickableSpan createClickableSpan(@NonNull final Consumer<View> consumer) {
        // Forwards onSafeClick to consumer. updateDrawState keeps the parent's drawing state but
        // removes the underline and sets bgColor to 0, so links show as coloured text only. The
        // colour itself comes from the ForegroundColorSpan added in applyClickableSpan.
        return new SafeClickableSpan() {
            @Override
            public void onSafeClick(View view) {
                consumer.accept(view);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint textPaint) {
                super.updateDrawState(textPaint);
                textPaint.setUnderlineText(false);
                textPaint.bgColor = 0;
            }
        };
    }

    /**
     * Marks the last occurrence of key in text with a click handler, medium typeface and activated
     * colour over one range. text must equal spannable.toString() so the indices line up, and key
     * must occur in it. Example: text "A and B and A" with key "A" gives start 12 and the range 12
     * to 13.
     */
    public static void applyClickableSpan(Context mContext, SpannableString spannable, String text, String key, Consumer<View> consumer) {
        int start = text.lastIndexOf(key);
        spannable.setSpan(createClickableSpan(consumer), start, start + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new TypefaceSpan(mContext.getString(R.string.text_font_family_medium)), start, start + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 设置字体颜色 activated
        spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.text_color_activated)), start, start + key.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Opens the personal-service dialog with no parent dialog to hide or restore.
     */
    public static void onPersonalServiceSpanClick(Context mContext, RecommSettingsInfo recommSettingsInfo, View view) {
        showPersonalServiceDialog(mContext, recommSettingsInfo, null);
    }

    public static void onLicenseAgreementClick(Context mContext, View view) {
        // Reports the click through HAUtil, then opens AgreementDetailActivity with type 1 and
        // native set to true.
        HAUtil.reportViewClickWithName("010001254", null, "clickableSpan");
        Intent intent1 = new Intent(mContext, AgreementDetailActivity.class);
        intent1.putExtra("type", 1);
        intent1.putExtra("native", true);
        IntentHelper.startActivitySafe(mContext, intent1, TAG);
    }

    public static void onPrivacyStatementClick(Context mContext, View view) {
        // Same flow as onLicenseAgreementClick, but with its own report id and type 2.
        HAUtil.reportViewClickWithName("010001255", null, "clickableSpan");
        Intent intent2 = new Intent(mContext, AgreementDetailActivity.class);
        intent2.putExtra("type", 2);
        intent2.putExtra("native", true);
        IntentHelper.startActivitySafe(mContext, intent2, TAG);
    }

    public static void onPermissionInstructionSpanClick(Context mContext, View view) {
        // Opens the permission-instruction dialog; the tapped view is not used.
        showPermissionInstructionDialog(mContext);
    }

    public static void onPermissionInstructionClick(Context mContext, View view) {
        // Used by the mode dialog's third paragraph and opens the same dialog as
        // onPermissionInstructionSpanClick.
        showPermissionInstructionDialog(mContext);
    }

    public static void openLicenseAgreement(Context mContext, View view) {
        // Used by the mode dialog's licence link. It reports the click and opens
        // AgreementDetailActivity with type 1 and native set to true.
        HAUtil.reportViewClickWithName("010001254", null, "clickableSpan");
        Intent intent1 = new Intent(mContext, AgreementDetailActivity.class);
        intent1.putExtra("type", 1);
        intent1.putExtra("native", true);
        IntentHelper.startActivitySafe(mContext, intent1, TAG);
    }

    public static void openPrivacyStatement(Context mContext, View view) {
        // Used by the mode dialog's privacy link. It reports the click and opens
        // AgreementDetailActivity with type 2 and native set to true.
        HAUtil.reportViewClickWithName("010001255", null, "clickableSpan");
        Intent intent2 = new Intent(mContext, AgreementDetailActivity.class);
        intent2.putExtra("type", 2);
        intent2.putExtra("native", true);
        IntentHelper.startActivitySafe(mContext, intent2, TAG);
    }

    public static void onDialogDismiss(DialogInterface dialog, int which) {
        // Button handler for the permission-instruction dialog; which is not used.
        dialog.dismiss();
    }

    /**
     * 弹出权限使用说明弹框
     *
     * @param mContext context
     */
    public static void showPermissionInstructionDialog(Context mContext) {
        // A null context is logged and ignored. Otherwise this shows a one-button dialog whose
        // scrollable content has its custom scrollbar bound to the ScrollView. Its height is set
        // to 0.8 of the screen after the first layout, like the other dialogs.
        if (mContext == null) {
            LogUtil.logError(TAG, "showPermissionInstructionDialog return,context is null.");
            return;
        }
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.custom_dialog_permission_instruction, null);
        HwTextView descTextView = itemView.findViewById(R.id.dialog_permission_instruction_title_desc);
        descTextView.setText(mContext.getString(R.string.permission_use_instruction_describe, 11));
        HwScrollbarView scrollBar = itemView.findViewById(R.id.dialog_permission_instruction_scrollbar);
        HwScrollbarHelper.bindScrollbar((ScrollView) itemView.findViewById(R.id.dialog_permission_instruction_scrollview), scrollBar);
        CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
        builder.setStyle(CustomDialog.STYLE.ONE_BUTTON)
                .setCustomView(itemView)
                .setPositiveButton(R.string.known,
                        (dialog, which) -> onDialogDismiss(dialog, which));
        CustomDialog dialog = builder.create3();
        builder.setContentPadding(UxUtils.dpToPx(mContext.getResources(), 24), 0, 0, 0);
        // 弹框占屏幕比例0.8
        itemView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                float screenPercentage = 0.8f;
                dialog.setHeightByRatio(SysUtil.getScreenDimension(mContext, false), screenPercentage);
                itemView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        dialog.show();
    }

    public static void onPersonalServiceDialogClick(Context mContext, RecommSettingsInfo recommSettingsInfo, CustomDialog modeDialog, View view) {
        // Passes the mode dialog on as the parent, so it is hidden while the personal-service
        // dialog is open and shown again afterwards.
        showPersonalServiceDialog(mContext, recommSettingsInfo, modeDialog);
    }

    public static void onCompleteServiceChosen(Consumer completeServiceChooseCb, DialogInterface dialog, int which) {
        // Mirrors the mode dialog's complete-service button: log, dismiss, then pass the dismissed
        // dialog to the raw Consumer.
        LogUtil.logInfo(TAG, "showUseModeDiaog, choose complete service.");
        dialog.dismiss();
        completeServiceChooseCb.accept(dialog);
    }

    public static void onBasicServiceChosen(Consumer basicServiceChooseCb, DialogInterface dialog, int which) {
        // Mirrors the mode dialog's basic-service button: log, dismiss, then pass the dismissed
        // dialog to the callback.
        LogUtil.logInfo(TAG, "showUseModeDiaog, choose basic service.");
        dialog.dismiss();
        basicServiceChooseCb.accept(dialog);
    }

    public static void savePersonalServiceSettings(RecommSettingsInfo recommSettingsInfo, HiPreferenceSwitchView switchViewPCS,
            HiPreferenceSwitchView switchViewMCS, HiPreferenceSwitchView switchViewAd, CustomDialog modeDialog, DialogInterface dialog, int which) {
        // Same steps as the personal-service confirm button. It copies the switches into
        // recommSettingsInfo, with the ad switch only on Honor devices as "1" or "2", then
        // dismisses and shows modeDialog if present.
        recommSettingsInfo.personalSvrOn = switchViewPCS.getSwitchChecked().isChecked();
        recommSettingsInfo.marketingSvrOn = switchViewMCS.getSwitchChecked().isChecked();
        if (SysUtil.isHonorDevice()) {
            recommSettingsInfo.personalAd = switchViewAd.getSwitchChecked().isChecked() ? "1" : "2";
        }
        LogUtil.logInfo(TAG, "showPersonalServiceDialog positive clicked,with RecommSettingsInfo:" + recommSettingsInfo);
        dialog.dismiss();
        KExt.ifPresent(modeDialog, CustomDialog::show);
    }

    public static void onPersonalServiceCancel(CustomDialog modeDialog, DialogInterface dialog, int which) {
        // Cancel counterpart: dismisses without saving and shows modeDialog if present.
        dialog.dismiss();
        KExt.ifPresent(modeDialog, CustomDialog::show);
    }

    public static void hideModeDialog(CustomDialog modeDialog) {
        // Dialog.hide keeps the window instead of dismissing it, so showing it later brings back
        // the same dialog. modeDialog must be non-null here.
        modeDialog.getDialog().hide();
    }

    public static void onUseModeCancel(Consumer cancelCb, DialogInterface dialog, int which) {
        // Dismisses first and then hands the dialog to cancelCb, like the mode dialog's cancel
        // button.
        dialog.dismiss();
        cancelCb.accept(dialog);
    }
}
