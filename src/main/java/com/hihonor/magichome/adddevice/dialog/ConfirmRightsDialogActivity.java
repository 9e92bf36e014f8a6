/*
 * Runs a see-through activity whose only job is to show one of three dialogs: a verification
 * time-out with a retry button, an expired-login prompt to bind again, or an app update offer.
 * Callers start it through the static launch methods, which put the caller's listener in a static
 * field before starting the activity. initData then reads the dialog type extra and builds the
 * dialog. When the user acts, the button and dismiss callbacks read that static listener and
 * finish the activity. The static listeners outlive the activity and stay set until the next
 * launch replaces them.
 */
package com.hihonor.magichome.adddevice.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.appupdate.app.AppDownloadManager;
import com.hihonor.magichome.appupdate.checker.AppCheckUpdateManager;
import com.hihonor.magichome.dialog.CustomDialog;
import com.hihonor.magichome.thirdplatforms.entity.PartnerInfo;
import com.hihonor.magichome.utils.BusinessDialogUtil;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;

import java.util.concurrent.atomic.AtomicBoolean;

public class ConfirmRightsDialogActivity extends BaseActivity {
    private static final String TAG = "ConfirmRightsDialogActivity";
    /**
     * Set from the intent in initData and passed to ConfirmDialogListener so one listener can tell
     * the dialog kinds apart.
     */
    public int dialogType = DialogType.TIMED_OUT_DIALOG;

    /**
     * Static because the launching activity cannot hand a callback object through an Intent; each
     * launch overwrites the previous value.
     */
    public static DialogInterface.OnClickListener tryAgainListener;
    public static ConfirmDialogListener confirmListener;

    /**
     * Stores the listener first so it is in place by the time the new activity's dialog can call
     * it; partnerInfo travels as a Parcelable extra.
     */
    public static void launchTokenInvalid(
            Activity act, PartnerInfo partnerInfo, ConfirmDialogListener listener) {
        LogUtil.logInfo(TAG, "showTokenInvalidDialog");
        ConfirmRightsDialogActivity.confirmListener = listener;
        Intent intent = new Intent(act, ConfirmRightsDialogActivity.class);
        intent.putExtra(DialogKey.DIALOG_TYPE, DialogType.TOKEN_INVALID_DIALOG);
        intent.putExtra(DialogKey.PARTNER_INFO, partnerInfo);
        IntentHelper.startActivitySafe(act, intent, "showTokenInvalidDialog");
    }

    /**
     * Puts no type extra, so initData falls back to TIMED_OUT_DIALOG.
     */
    public static void launchTimedOut(Activity act, DialogInterface.OnClickListener listener) {
        LogUtil.logInfo(TAG, "showVerificationTimedOutDialog");
        tryAgainListener = listener;
        Intent intent = new Intent(act, ConfirmRightsDialogActivity.class);
        IntentHelper.startActivitySafe(act, intent, "ConfirmRightsDialogActivity");
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        // Any type value other than the three known ones shows no dialog.
        int type =
                IntentHelper.getIntSafe(getIntent(), DialogKey.DIALOG_TYPE, DialogType.TIMED_OUT_DIALOG);
        dialogType = type;
        if (type == DialogType.TIMED_OUT_DIALOG) {
            showTimedOutDialog();
        } else if (type == DialogType.TOKEN_INVALID_DIALOG) {
            showTokenInvalidDialog();
        } else if (type == DialogType.NEW_VERSION_DIALOG) {
            showNewVersionDialog();
        }
    }

    private void showNewVersionDialog() {
        BusinessDialogUtil.showAppUpdateDialog(
                mContext,
                mContext.getString(R.string.app_new_version_tip_when_new_device_found),
                this::onUpdateConfirmed,
                this::onUpdateCancelled);
    }

    public final void onUpdateConfirmed() {
        // Goes to the app market only when the market has a newer version and the update is not
        // forced; in every other case it opens the in-app update path.
        if (AppDownloadManager.getInstance(mContext).hasNewerMarketVersion()
                && !AppDownloadManager.getInstance(mContext).isForceUpdate()) {
            AppCheckUpdateManager.getInstance().gotoMarketApp(this);
        } else {
            BusinessDialogUtil.navigateToAppUpdate(mContext);
        }
        // Reports the choice as an analytics event before the activity closes.
        HAUtil.reportEventForced("030000104", "update_dlg_confirm", "5", "0");
        finish();
    }


    public final void onUpdateCancelled(){
        HAUtil.reportEventForced("030000103", "update_dlg_cancel", "5", "0");
        finish();
    }

    private void showTokenInvalidDialog() {
        // Without a PartnerInfo extra there is no brand name to show, so the activity closes at
        // once.
        Parcelable parcelable = IntentHelper.getParcelableSafe(
                getIntent(), DialogKey.PARTNER_INFO);
        if (!(parcelable instanceof PartnerInfo)) {
            LogUtil.logInfo(TAG, "partnerInfo is null");
            finish();
            return;
        }
        PartnerInfo partnerInfo = (PartnerInfo) parcelable;
        // Shared by the three callbacks so that only a close without a button press is reported by
        // the dismiss listener. For example, tapping Bind sets it to false and reports the
        // positive button, so the dismiss that follows reports nothing; closing by back or outside
        // touch leaves it true, and the dismiss reports BUTTON_NEGATIVE.
        AtomicBoolean isDialogShow = new AtomicBoolean(true);
        String brandName = partnerInfo.getBrandName();
        // The brand name fills both format arguments of the description string.
        String desc = getString(R.string.login_expired_dialog_desc, brandName, brandName);
        View view = LayoutInflater.from(this).inflate(R.layout.custom_dialog_text, null);
        ((HwTextView) view.findViewById(R.id.dialog_text)).setText(desc);
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder .setStyle(CustomDialog.STYLE.TEXT_EDIT)
                .setCustomView(view)
                .setNegativeButton(
                        getString(R.string.cancel),
                        (dialog, which) -> onTokenCancel(isDialogShow, dialog, which))
                .setPositiveButton(
                        getString(R.string.login_expired_dialog_bind),
                        (dialog, which) -> onTokenConfirm(isDialogShow, dialog, which));
        builder.setTitle(null);
        CustomDialog customDialog = builder.create3();
        customDialog.setOnDismissListener(dialog -> onTokenDismiss(isDialogShow, dialog));
        // Showing a dialog while the activity is finishing could fail, so it is skipped then.
        if (!customDialog.isShowing() && !isFinishing()) {
            customDialog.show();
        }
    }

    /**
     * Clears the flag before dialog.dismiss() so the dismiss listener does not report the same
     * close a second time.
     */
    public final void onTokenCancel(AtomicBoolean isDialogShow, DialogInterface dialog, int which) {
        isDialogShow.set(false);
        LogUtil.logInfo(TAG, "showTokenInvalidDialog cancel");
        if (confirmListener != null) {
            confirmListener.onResult(dialog, dialogType, which);
        }
        dialog.dismiss();
        finish();
    }

    /**
     * Reports the positive button's which to the listener with the token dialog type, then closes
     * both dialog and activity.
     */
    public final void onTokenConfirm(AtomicBoolean isDialogShow, DialogInterface dialog, int which) {
        isDialogShow.set(false);
        LogUtil.logInfo(TAG, "showTokenInvalidDialog ok");
        if (ConfirmRightsDialogActivity.confirmListener != null) {
            ConfirmRightsDialogActivity.confirmListener.onResult(dialog, dialogType, which);
        }
        dialog.dismiss();
        finish();
    }

    /**
     * Every close path runs this and finishes the activity; the report is sent only when no button
     * callback has cleared the flag.
     */
    public final void onTokenDismiss(AtomicBoolean isDialogShow, DialogInterface dialog) {
        if (ConfirmRightsDialogActivity.confirmListener != null && isDialogShow.get()) {
            ConfirmRightsDialogActivity.confirmListener.onResult(
                    dialog, dialogType, DialogInterface.BUTTON_NEGATIVE);
        }
        LogUtil.logInfo(TAG, "showTokenInvalidDialog dismiss");
        finish();
    }

    @Override
    public int getResId() {
        return R.layout.activity_trans_dialog;
    }

    /**
     * Only a retry button is offered; closing the dialog any other way still reaches
     * tryAgainListener through onTimedOutDismiss.
     */
    private void showTimedOutDialog() {
        // 弹窗内容展示
        LogUtil.logInfo(TAG, "showVerificationTimedOutDialog dialog create");
        View view = LayoutInflater.from(mContext).inflate(R.layout.custom_dialog_title_text, null);
        HwTextView tvTitle = view.findViewById(R.id.dialog_title);
        HwTextView tvContent = view.findViewById(R.id.dialog_text);
        tvTitle.setText(mContext.getString(R.string.device_verification_timed_out));
        tvContent.setText(mContext.getString(R.string.device_try_again_after_reading));
        CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
        builder .setStyle(CustomDialog.STYLE.ONE_BUTTON)
                .setBlurEnabled(true)
                .setCustomView(view)
                .setPositiveButton(
                        mContext.getString(R.string.device_try_again),
                        this::onTimedOutRetry);
        builder.setPositiveColorRes(R.color.magic_functional_blue);
        builder.setUseDefaultClickListener(false);
        CustomDialog customDialog = builder.create3();
        // A tap on the retry button therefore reaches tryAgainListener twice: first with the
        // button's which from onTimedOutRetry, then with 0 from this dismiss listener after
        // dialog.dismiss().
        customDialog.setOnDismissListener(this::onTimedOutDismiss);
        if (!isFinishing() && !customDialog.isShowing()) {
            customDialog.show();
        }
    }

    /**
     * Passes a null dialog and 0 as which, so the listener gets no dialog handle from this path.
     */
    public final void onTimedOutDismiss(DialogInterface dialog) {
        if (ConfirmRightsDialogActivity.tryAgainListener != null) {
            ConfirmRightsDialogActivity.tryAgainListener.onClick(null, 0);
        }
        LogUtil.logInfo(TAG, "showVerificationTimedOutDialog dismiss");
        finish();
    }

    public final void onTimedOutRetry(DialogInterface dialog, int which) {
        LogUtil.logInfo(TAG, "showVerificationTimedOutDialog click try again");
        if (ConfirmRightsDialogActivity.tryAgainListener != null) {
            ConfirmRightsDialogActivity.tryAgainListener.onClick(null, which);
        }
        dialog.dismiss();
        finish();
    }

    /**
     * Intent extra keys shared by the launch methods and initData.
     */
    public interface DialogKey {
        String DIALOG_TYPE = "dialogType";
        String PARTNER_INFO = "partnerInfo";
    }

    /**
     * Values of the DIALOG_TYPE extra; 0 is also the default when the extra is missing.
     */
    public interface DialogType {
        int TIMED_OUT_DIALOG = 0;
        int TOKEN_INVALID_DIALOG = 1;
        //新版本更新弹窗
        int NEW_VERSION_DIALOG = 2;
    }

    public interface ConfirmDialogListener {
        /**
         * 弹窗按钮响应函数
         *
         * @param dialog 弹窗句柄
         * @param which 点击按钮类型
         * @param dialogType 弹窗类型
         */
        void onResult(DialogInterface dialog, int dialogType, int which);
    }

    /**
     * Wraps each lifecycle call in begin and end instrumentation calls around the super call.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * Only a single instrumentation call before super here, with no end call.
     */
    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    /**
     * Only logs after super; the static listeners are not cleared here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.logInfo(TAG, "ConfirmRightsDialogActivity onDestroy...");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
return super.onKeyDown(keyCode, event);}

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        NBSGestureInstrument.dispatchTouchEvent(e);
        return super.dispatchTouchEvent(e);
    }
}
