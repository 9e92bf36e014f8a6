/*
 * Shows one dialog, over an activity with no content of its own, where the user picks how one app
 * or a batch of apps is limited: a time limit set on a picker, the enable option, the forbid
 * option, or none. onCreate caches the account ids, reads the intent and, for a single app, loads
 * its AppTime from the provider, then builds the dialog. The three switches act as one radio
 * group, and each change goes through switchMode into an apply method that rewrites the shared
 * appInfo (batch) or limitInfo (single app). Confirm reports the choice, saves a GroupInfo or the
 * AppTime unless onlySelected is set, returns the edited object as the activity result and
 * finishes. Cancel reports and finishes without calling setResult.
 */
package com.hihonor.parentcontrol.parentaar.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.data.AppTime;
import com.hihonor.parentcontrol.parentaar.data.GroupInfo;
import com.hihonor.parentcontrol.parentaar.data.SimpleAppInfo;
import com.hihonor.parentcontrol.parentaar.data.database.helper.BindAccountDbHelper;
import com.hihonor.parentcontrol.parentaar.data.database.helper.IgnorePkgDbHelper;
import com.hihonor.parentcontrol.parentaar.helper.AppTempTimeProviderHelper;
import com.hihonor.parentcontrol.parentaar.helper.AppTimeProviderHelper;
import com.hihonor.parentcontrol.parentaar.helper.GroupInfoProviderHelper;
import com.hihonor.parentcontrol.parentaar.logic.client.AccountLoginClient;
import com.hihonor.parentcontrol.parentaar.ui.view.CustomDialog2;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwswitch.widget.HwSwitch;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.hihonor.uikit.phone.hwtimepicker.widget.HwTimePicker;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Hosts only the CustomDialog2, and every exit from the dialog ends in finishDialog, which also
 * finishes the activity.
 */
@NBSInstrumented
public class TimeLimitDialogActivity extends Activity {
    private static final String TAG = "TimeLimitDialogActivity";

    /**
     * Set to the activity itself in onCreate before readIntent, which needs it for the provider
     * query.
     */
    private Context context;

    /**
     * Null until showDialog builds it and again after dismissDialog; updateConfirmButtonState does
     * nothing while it is null or hidden.
     */
    private CustomDialog2 dialog = null;

    /**
     * In batch mode its type and restricted minutes hold the choice; in single-app mode the apply
     * methods set its type and app type, and handleAppSettings copies the minutes and enabled flag
     * into it from limitInfo.
     */
    private SimpleAppInfo appInfo = null;

    /**
     * When false, initDialogView hides the enable switch and its row, and a no-limit state is
     * shown as time-limit mode instead.
     */
    private boolean showEnableSwitch = false;

    /**
     * Chooses the target of the apply methods: appInfo with batch type codes 0 to 3 when true,
     * limitInfo together with appInfo when false.
     */
    private boolean isBatch = false;

    /**
     * When true, confirm writes nothing to the providers and only hands the edited data back to
     * the caller.
     */
    private boolean onlySelected = false;

    /**
     * With groupInfoTemp, it changes the titles and makes readIntent load usedTime and the
     * starting limitTime.
     */
    private boolean appTimeTemp = false;

    private boolean groupInfoTemp = false;

    /**
     * Selects between the two sets of report event ids used for editing an existing batch and for
     * a new one.
     */
    private boolean isBatchEdit = false;

    /**
     * Read from the intent only in the temp modes; otherwise it stays 0, and since limitTime is
     * never negative the used-time comparison then cannot disable the confirm button.
     */
    private int usedTime = 0;

    /**
     * Minutes compared with usedTime in updateConfirmButtonState; seeded by readIntent in the temp
     * modes and rewritten by onTimeChanged.
     */
    private int limitTime = 0;

    /**
     * Account ids cached in onCreate before readIntent, and passed to every provider and database
     * call here.
     */
    private String userId;

    private String imId;

    /**
     * Single-app limit loaded by readIntent; null in batch mode, and onCreate finishes if it is
     * null in single-app mode, so later single-app code can use it.
     */
    private AppTime limitInfo;

    /**
     * Editable only in time-limit mode; the other modes dim it to 0.2 alpha and disable it.
     */
    private HwTimePicker timePicker;

    private HwSwitch timeLimitSwitch;

    private HwSwitch enableSwitch;

    private HwSwitch forbidSwitch;


    /**
     * A single listener shared by the three switches, which tells them apart by view id.
     */
    private TimeLimitDialogActivity.OnRadioListener mRadioListener = new TimeLimitDialogActivity.OnRadioListener();

    /**
     * Makes the switches behave as radio buttons. Checking timeLimitSwitch calls setChecked(false)
     * on the other two; those calls re-enter here with isChecked false, but areAllSwitchesOff is
     * then false because timeLimitSwitch is on, so only switchMode(1) runs. Mode 0 is applied only
     * when the user turns off the last checked switch.
     */
    private class OnRadioListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            if (compoundButton == null) {
                com.hihonor.parentcontrol.parentaar.tools.Logger2.error(TAG, "onCheckedChanged -> compoundButton is null");
                return;
            }

            int id = compoundButton.getId();
            if (id == R.id.switch_time_limit_dialog) {
                if (isChecked) {
                    enableSwitch.setChecked(false);
                    forbidSwitch.setChecked(false);
                    switchMode(1);
                } else if (areAllSwitchesOff()) {
                    switchMode(0);
                }
            } else if (id == R.id.switch_enableSwitch_dialog) {
                if (isChecked) {
                    timeLimitSwitch.setChecked(false);
                    forbidSwitch.setChecked(false);
                    switchMode(2);
                } else if (areAllSwitchesOff()) {
                    switchMode(0);
                }
            } else if (id == R.id.switch_forbid_switch_dialog) {
                if (isChecked) {
                    enableSwitch.setChecked(false);
                    timeLimitSwitch.setChecked(false);
                    switchMode(3);
                } else if (areAllSwitchesOff()) {
                    switchMode(0);
                }
            } else {
                com.hihonor.parentcontrol.parentaar.tools.Logger2.debug(TAG, "the unkown click");
            }
        }
    }

    /**
     * Returns false while any switch is unbound, so mode 0 cannot be applied before initDialogView
     * has found the views.
     */
    private boolean areAllSwitchesOff() {
        if (enableSwitch == null || timeLimitSwitch == null || forbidSwitch == null) {
            return false;
        }
        return !enableSwitch.isChecked() && !timeLimitSwitch.isChecked() && !forbidSwitch.isChecked();
    }

    /**
     * Attached to the picker in applyCustomTimeMode, so picker edits reach onTimeChanged only once
     * time-limit mode has been applied.
     */
    private HwTimePicker.OnTimeChangedListener mHourChangedListener = (hwTimePicker, gregorianCalendar, aLong) -> onTimeChanged(hwTimePicker, gregorianCalendar, aLong);

    // 0: no switch checked, 1: time limit, 2: always enabled, 3: forbidden
    private void switchMode(int id) {
        switch (id) {
            case 0:
                applyTimeLimitMode();
                break;
            case 1:
                applyCustomTimeMode();
                break;
            case 2:
                applyEnableMode();
                break;
            case 3:
                applyForbidMode();
                break;
            default:
                break;
        }
        // Forbid passes true, so the single-app check cannot disable the button through the zero
        // total that applyForbidMode has just set; the batch check still runs.
        if (id == 3) {
            updateConfirmButtonState(dialog, true);
        } else {
            updateConfirmButton(dialog);
        }
    }

    /**
     * Converts the picker to minutes, e.g. 1 hour 30 gives 90, stores it in limitTime for the
     * used-time check and in the batch appInfo or the single-app limitInfo, then rechecks the
     * confirm button.
     */
    private void onTimeChanged(com.hihonor.uikit.hwtimepicker.widget.HwTimePicker picker, GregorianCalendar timeUtilsChoose, String timeLimit) {
        limitTime = timePicker.getHour() * 60 + timePicker.getMinute();
        if (isBatch) {
            appInfo.setRestrictedTimeMin(limitTime);
        } else {
            limitInfo.setTimeTotal(limitTime);
        }

        updateConfirmButton(dialog);
    }

    /**
     * Batch stores type 3; a single app gets app type 101 and type 1 while limitInfo is set to
     * status 1, type 1 and a total of 0 minutes.
     */
    private void applyForbidMode() {
        if (isBatch) {
            appInfo.setAppType(101);
            appInfo.setType(3);
        } else {
            appInfo.setAppType(101);
            appInfo.setType(1);
            limitInfo.setStatus(1);
            limitInfo.setType(1);
            limitInfo.setTimeTotal(0);
        }

        if (timePicker != null) {
            timePicker.setAlpha(0.2f);
            timePicker.setEnabled(false);
        }
    }

    /**
     * Applied for mode 0, when no switch is on: batch type 0, or for a single app type 1, app type
     * 103 and limitInfo status 0.
     */
    private void applyTimeLimitMode() {
        if (isBatch) {
            appInfo.setType(0);
        } else {
            appInfo.setType(1);
            appInfo.setAppType(103);
            limitInfo.setStatus(0);
            limitInfo.setType(1);
        }

        if (timePicker != null) {
            timePicker.setAlpha(0.2f);
            timePicker.setEnabled(false);
        }
    }

    /**
     * A limit of 0 minutes is replaced by AppTime.getDefaultTimeLimit() so the picker opens on a
     * usable value instead of 0:00.
     */
    private void applyCustomTimeMode() {
        if (isBatch) {
            appInfo.setType(1);
            if (appInfo.getRestrictedTimeMin() == 0) {
                appInfo.setRestrictedTimeMin(AppTime.getDefaultTimeLimit());
            }
        } else {
            appInfo.setAppType(102);
            appInfo.setType(1);
            limitInfo.setStatus(1);
            limitInfo.setType(1);
            if (limitInfo.getTimeTotal() == 0) {
                limitInfo.setTimeTotal(AppTime.getDefaultTimeLimit());
            }
        }

        if (timePicker != null) {
            // The minutes are split into whole hours and remainder before being handed to t0, e.g.
            // 150 becomes 2 and 30.
            timePicker.t0(getLimitMinutes() / 60, getLimitMinutes() % 60);
            timePicker.setAlpha(1.0f);
            timePicker.setEnabled(true);
            timePicker.setOnTimeChangedListener(mHourChangedListener);
            updateConfirmButton(dialog);
        }
    }

    /**
     * Batch stores type 2; a single app gets type 0 and limitInfo status 0 and type 0.
     */
    private void applyEnableMode() {
        if (isBatch) {
            appInfo.setType(2);
        } else {
            appInfo.setType(0);
            limitInfo.setStatus(0);
            limitInfo.setType(0);
        }

        if (timePicker != null) {
            timePicker.setAlpha(0.2f);
            timePicker.setEnabled(false);
        }
    }

    /**
     * The three predicates read batch type codes 2, 1 and 3, while for a single app they read the
     * type, or the enabled flag with the minutes: more than 0 for a time limit, exactly 0 for
     * forbid.
     */
    private boolean isNoLimitMode(SimpleAppInfo appInfo) {
        return isBatch ? appInfo.getType() == 2 : appInfo.getType() == 0;
    }

    private boolean isTimeLimitActive(SimpleAppInfo appInfo) {
        return isBatch ? appInfo.getType() == 1 : (appInfo.isRestrictedTimeEnabled() && appInfo.getRestrictedTimeMin() > 0);
    }

    private boolean isForbidMode(SimpleAppInfo appInfo) {
        return isBatch ? appInfo.getType() == 3 : (appInfo.isRestrictedTimeEnabled() && appInfo.getRestrictedTimeMin() == 0);
    }

    /**
     * Binds the views and sets the initial switch state. The listener is attached before the
     * setChecked calls, so every state change made here goes through switchMode and may rewrite
     * appInfo or limitInfo. The dialog is not yet showing, so the confirm updates made here return
     * early.
     */
    private void initDialogView(View view) {
        View title = view.findViewById(R.id.third);
        HwTextView titleTv = title.findViewById(R.id.title);
        if (isBatch) {
            if (groupInfoTemp) {
                titleTv.setText(R.string.new_limited_time_use_in_temp);
            } else {
                titleTv.setText(R.string.new_group_time_limit_for_total_2);
            }
        } else {
            if (appTimeTemp) {
                titleTv.setText(R.string.new_limited_time_use_in_temp);
            } else {
                titleTv.setText(R.string.new_limited_time_use_2);
            }
        }

        timeLimitSwitch = view.findViewById(R.id.switch_time_limit_dialog);
        enableSwitch = view.findViewById(R.id.switch_enableSwitch_dialog);
        forbidSwitch = view.findViewById(R.id.switch_forbid_switch_dialog);
        timePicker = view.findViewById(R.id.guide_dialog_picker);
        timePicker.setIs24HoursSystem(true);
        timePicker.setIsMinuteIntervalFiveMinute(false);
        timeLimitSwitch.setOnCheckedChangeListener(mRadioListener);
        enableSwitch.setOnCheckedChangeListener(mRadioListener);
        forbidSwitch.setOnCheckedChangeListener(mRadioListener);

        timePicker.setAlpha(0.2f);
        timePicker.setEnabled(false);

        // The picker shows the current limit even while disabled, so switching to time-limit mode
        // starts from it.
        timePicker.t0(getLimitMinutes() / 60, getLimitMinutes() % 60);

        // A no-limit state is checked first. With the enable switch hidden, timeLimitSwitch is
        // checked right after enableSwitch; that unchecks enableSwitch through the listener and
        // ends in switchMode(1).
        if (appInfo != null && isNoLimitMode(appInfo)) {
            enableSwitch.setChecked(true);
            if (showEnableSwitch) {
                timeLimitSwitch.setChecked(false);
            } else {
                timeLimitSwitch.setChecked(true);
            }
        } else if (appInfo != null && isTimeLimitActive(appInfo)) {
            enableSwitch.setChecked(false);
            timeLimitSwitch.setChecked(true);
            forbidSwitch.setChecked(false);
            timePicker.setAlpha(1.0f);
            timePicker.setEnabled(true);
        } else if (appInfo != null && isForbidMode(appInfo)) {
            enableSwitch.setChecked(false);
            timeLimitSwitch.setChecked(false);
            forbidSwitch.setChecked(true);
        } else {
            enableSwitch.setChecked(false);
            timeLimitSwitch.setChecked(false);
            forbidSwitch.setChecked(false);
        }

        // The enable switch is hidden only after it has been set, so a no-limit state has already
        // been turned into time-limit mode by the time it disappears.
        if (!showEnableSwitch) {
            com.hihonor.parentcontrol.parentaar.tools.Logger2.info(TAG, "initView -> hide enable switch");
            enableSwitch.setVisibility(View.GONE);
            LinearLayout layout = view.findViewById(R.id.first);
            if (layout != null) {
                layout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Dismisses first so the dialog does not stay attached once the activity finishes; finish is
     * skipped if finishing has already begun.
     */
    private void finishDialog() {
        dismissDialog();

        if (!isFinishing()) {
            finish();
        } else {
            com.hihonor.parentcontrol.parentaar.tools.Logger2.debug(TAG, "finish method is down");
        }
    }

    /**
     * Runs on cancel events such as the back key; unlike onCancelClick it finishes without
     * reporting.
     */
    private void onCancelDialog(DialogInterface dialogInterface) {
        finishDialog();
    }

    /**
     * Rechecks the confirm button once visible, because the calls made while building the dialog
     * returned early.
     */
    private void onDialogShow(DialogInterface dlg) {
        updateConfirmButton(dialog);
    }

    private void updateConfirmButton(CustomDialog2 dialogView) {
        updateConfirmButtonState(dialogView, false);
    }

    /**
     * Batch disables confirm when time-limit type 1 has 0 minutes or usedTime exceeds limitTime,
     * e.g. used 45 against a limit of 30. A single app is disabled when limitInfo is active with a
     * 0 total or usedTime exceeds limitTime, unless isFoorbid is set.
     */
    private void updateConfirmButtonState(CustomDialog2 dialogView, boolean isFoorbid) {
        if (dialogView == null || !dialogView.isShowing()) {
            return;
        }

        boolean defaultModle = true;
        if (isBatch) {
            if (appInfo.getType() == 1 && (appInfo.getRestrictedTimeMin() == 0
                    || usedTime > limitTime)) {
                defaultModle = false;
            }
        } else if (!isFoorbid && limitInfo != null) {
            if (limitInfo.isActive() && (usedTime > limitTime || limitInfo.getTimeTotal() == 0)) {
                defaultModle = false;
            }
        }

        HwButton confirmBtn = dialogView.findViewById(R.id.positive_btn);
        if (confirmBtn == null) {
            return;
        }
        confirmBtn.setEnabled(defaultModle);
        // Enabled and disabled states differ only in the alpha taken from the two dimension
        // resources.
        confirmBtn.setAlpha(defaultModle ? getResources().getFloat(R.dimen.magic_primary_content_alpha_translucent)
                : getResources().getFloat(R.dimen.magic_disabled_alpha));
    }

    /**
     * Copies the chosen total and the active flag from limitInfo into the SimpleAppInfo returned
     * to the caller.
     */
    private void handleAppSettings(SimpleAppInfo info) {
        com.hihonor.parentcontrol.parentaar.tools.Logger2.debug(TAG, "handleAppSettings -> start");

        info.setRestrictedTimeMin(limitInfo.getTimeTotal());
        info.setRestrictedTimeEnabled(limitInfo.isActive());

        List<String> pkgNames = new ArrayList<>();
        IgnorePkgDbHelper.resetIgnoreStat(context, userId, imId, pkgNames);
        pkgNames.add(info.getPackageName());

        // The saved path writes the AppTime and, when the account supports temporary limits,
        // deletes the package's temporary limit before returning appInfo as the result.
        if (!onlySelected) {
            AppTimeProviderHelper.updateAppTime(context, limitInfo, userId, imId);
            if (BindAccountDbHelper.getInstance().getSupportAppTempLimit(userId, imId)) {
                AppTempTimeProviderHelper.delTimeLimitByPkg(context, limitInfo.getPackageName(), imId, userId);
            }
            finishWithAppResult();
        } else {
            // The selection-only path stores nothing; the caller gets the app and its total with
            // the batch flag set to true.
            Intent intent = new Intent();
            intent.putExtra("set_time_limit_is_batch", true);
            intent.putExtra("set_time_limit_app", info);
            intent.putExtra("set_time_limit_app_total", limitInfo.getTimeTotal());
            setResult(RESULT_OK, intent);

            finishDialog();
        }
    }

    /**
     * In batch mode the minutes live on appInfo, otherwise on limitInfo, which must be non-null
     * then.
     */
    private int getLimitMinutes() {
        if (isBatch && appInfo != null) {
            return appInfo.getRestrictedTimeMin();
        }
        return limitInfo.getTimeTotal();
    }

    /**
     * Returns if a dialog already exists, so only one is built per activity instance.
     */
    private void showDialog() {
        if (dialog != null) {
            return;
        }

        CustomDialog2.Builder builder = new CustomDialog2.Builder(this);

        final View view = LayoutInflater.from(context).inflate(R.layout.activity_time_limit_dialog, null);

        // Temp modes use the shared edit title instead of the app label.
        if (appInfo != null) {
            if (!appTimeTemp && !groupInfoTemp) {
                builder.setTitle(appInfo.getLabel());
            } else {
                builder.setTitle(context.getString(R.string.edit_app_limit_new_dialog_title));
            }
            // A non-empty batch shows an app-count plural as subtitle, except in group temp mode,
            // which uses the edit summary text.
            List<String> appList = appInfo.getBatchPackages();
            if (appList != null && !appList.isEmpty()) {
                int count = appList.size();
                if (!groupInfoTemp) {
                    String numString = context.getResources().getQuantityString(R.plurals.new_group_app_count, count, count);
                    builder.setSubtitle(numString);
                } else {
                    builder.setSubtitle(context.getString(R.string.edit_app_limit_new_dialog_summary));
                }
            } else if (appTimeTemp || groupInfoTemp) {
                builder.setSubtitle(context.getString(R.string.edit_app_limit_new_dialog_summary));
            }
        } else {
            com.hihonor.parentcontrol.parentaar.tools.Logger2.debug(TAG, "the mSimpleAppInfo is null");
        }


        builder.setDialogType(CustomDialog2.DialogType.TEXT_BUTTON_WITH_SUBTITLE)
                .setCustomView(view);

        builder.setNegativeButton(R.string.btn_cancel, (dialogInterface, i) -> onCancelClick(dialogInterface, i));
        builder.setPositiveButton(R.string.btn_confirm, (dialogInterface, i) -> onConfirmClick(dialogInterface, i));

        dialog = builder.create();
        // Touches outside do not close it; only the buttons or a cancel event end the dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnShowListener(dialogInterface -> onDialogShow(dialogInterface));
        dialog.setOnCancelListener(dialogInterface -> onCancelDialog(dialogInterface));
        // Switches and picker are set before show, so the show listener evaluates the confirm
        // button against the final initial mode.
        initDialogView(view);
        dialog.show();
    }

    /**
     * Reports from the switch state first, then saves through the group path or the single-app
     * path, both of which finish the activity.
     */
    private void onConfirmClick(DialogInterface dialogInterface, int i) {
        com.hihonor.parentcontrol.parentaar.tools.Logger2.debug(TAG, "showDialog -> report onclick message");
        reportSwitchState();
        if (isBatch) {
            saveGroupResult(appInfo);
        } else {
            handleAppSettings(appInfo);
        }
    }

    /**
     * Reads the three switches once; the radio behaviour leaves at most one of them checked.
     */
    private void reportSwitchState() {
        if (timeLimitSwitch == null || enableSwitch == null || forbidSwitch == null) {
            return;
        }

        boolean isDefault = timeLimitSwitch.isChecked();
        boolean isAlwaysLimited = enableSwitch.isChecked();
        boolean isLimitForbidden = forbidSwitch.isChecked();

        if (isBatch) {
            reportBatchSelection(isDefault, isAlwaysLimited, isLimitForbidden);
        } else {
            reportSingleSelection(isDefault, isAlwaysLimited, isLimitForbidden);
        }
    }

    /**
     * An opening event is sent, then one event for the chosen option, with the limit in minutes
     * only for time-limit mode; the batch-edit flag picks which id set is used.
     */
    private void reportBatchSelection(boolean isDefault, boolean isAlwaysLimited, boolean isLimitForbidden) {
        List<String> list = appInfo.getBatchPackages();
        if (isBatchEdit) {
            reportBatchEvent(800001221, list);
        } else {
            reportBatchEvent(800001216, list);
        }
        if (isDefault) {
            if (isBatchEdit) {
                reportBatchEventWithTime(800001288, list, appInfo.getRestrictedTimeMin());
            } else {
                reportBatchEventWithTime(800001209, list, appInfo.getRestrictedTimeMin());
            }
        } else if (isAlwaysLimited) {
            if (isBatchEdit) {
                reportBatchEvent(800001289, list);
            } else {
                reportBatchEvent(800001207, list);
            }
        } else if (isLimitForbidden) {
            if (isBatchEdit) {
                reportBatchEvent(800001290, list);
            } else {
                reportBatchEvent(800001208, list);
            }
        } else {
            reportBatchEvent(800001218, list);
        }
    }

    /**
     * Same pattern for one app, keyed by package name, with limitInfo's total sent for time-limit
     * mode.
     */
    private void reportSingleSelection(boolean isDefault, boolean isAlwaysLimited, boolean isLimitForbidden) {

        String packageName = appInfo.getPackageName();
        reportEvent(800001281, packageName);
        if (isDefault) {
            reportEventWithTime(800001206, packageName, limitInfo.getTimeTotal());
        } else if (isAlwaysLimited) {
            reportEvent(800001204, packageName);
        } else if (isLimitForbidden) {
            reportEvent(800001205, packageName);
        } else {
            reportEvent(800001217, packageName);
        }
    }

    /**
     * Skips reporting when the package name is empty, so no event carries an empty pkg.
     */
    private void reportEvent(int eventId, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        LinkedHashMap<String, String> params = com.hihonor.parentcontrol.parentaar.tools.bigdata.ReporterUtils.newParams();
        params.put("pkg", packageName);
        com.hihonor.parentcontrol.parentaar.tools.bigdata.ReporterUtils.reportWithParams(eventId, params);
    }

    private void reportEventWithTime(int eventId, String packageName, int time) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        LinkedHashMap<String, String> params = com.hihonor.parentcontrol.parentaar.tools.bigdata.ReporterUtils.newParams();
        params.put("pkg", packageName);
        params.put("time", String.valueOf(time));
        com.hihonor.parentcontrol.parentaar.tools.bigdata.ReporterUtils.reportWithParams(eventId, params);
    }

    /**
     * Batch events carry only the package count, not the names, and are skipped for a null or
     * empty list.
     */
    private void reportBatchEvent(int eventId, List<String> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        LinkedHashMap<String, String> params = com.hihonor.parentcontrol.parentaar.tools.bigdata.ReporterUtils.newParams();
        params.put("count", String.valueOf(list.size()));
        com.hihonor.parentcontrol.parentaar.tools.bigdata.ReporterUtils.reportWithParams(eventId, params);
    }

    private void reportBatchEventWithTime(int eventId, List<String> list, int time) {
        if (list == null || list.isEmpty()) {
            return;
        }
        LinkedHashMap<String, String> params = com.hihonor.parentcontrol.parentaar.tools.bigdata.ReporterUtils.newParams();
        params.put("count", String.valueOf(list.size()));
        params.put("time", String.valueOf(time));
        com.hihonor.parentcontrol.parentaar.tools.bigdata.ReporterUtils.reportWithParams(eventId, params);
    }

    /**
     * Builds the group from appInfo's label, type, minutes and packages. Edit mode updates by the
     * group id held in the extra value; a new group is inserted and the ignore state of its
     * packages is reset. With onlySelected neither write happens, but the result is still
     * returned.
     */
    private void saveGroupResult(SimpleAppInfo info) {
        String mLabel = info.getLabel();
        int mType = info.getType();
        int mRestrictedTimeMin = info.getRestrictedTimeMin();
        List<String> appList = info.getBatchPackages();

        GroupInfo groupInfo = new GroupInfo(mLabel, mType, mRestrictedTimeMin, appList);
        if (!onlySelected) {
            if (info.isGroupEditMode()) {
                groupInfo.setGroupId(info.getExtraValue());
                GroupInfoProviderHelper.updateGroupInfo(this, groupInfo, userId, imId);
            } else {
                GroupInfoProviderHelper.insertGroupInfo(this, groupInfo, userId, imId);
                IgnorePkgDbHelper.resetIgnoreStat(context, userId, imId, groupInfo.getPackageNames());
            }
        }

        Intent intent = new Intent();
        intent.putExtra("set_time_limit_is_batch", true);
        intent.putExtra("set_time_limit_group", groupInfo);
        setResult(RESULT_OK, intent);

        finishDialog();
    }

    /**
     * Reports the cancel before finishing; the order matters because finishDialog ends the
     * activity.
     */
    private void onCancelClick(DialogInterface dialogInterface, int i) {
        reportCancelEvent();
        finishDialog();
    }

    /**
     * Batch cancels send the package count with an id chosen by the batch-edit flag; a single app
     * sends its package name.
     */
    private void reportCancelEvent() {
        if (isBatch) {
            List<String> list = appInfo.getBatchPackages();
            if (isBatchEdit) {
                reportBatchEvent(800001291, list);
            } else {
                reportBatchEvent(800001215, list);
            }
        } else {
            reportEvent(800001282, appInfo.getPackageName());
        }
    }

    /**
     * Returns the edited appInfo, which handleAppSettings has already filled from limitInfo.
     */
    private void finishWithAppResult() {
        Intent intent = new Intent();
        intent.putExtra("set_time_limit_app", appInfo);
        setResult(RESULT_OK, intent);
        finishDialog();
    }

    /**
     * Must run after userId and imId are set, because the single-app query uses them. Missing
     * boolean extras default to false.
     */
    private void readIntent(Intent intent) {
        appInfo = intent.getParcelableExtra("set_time_limit_app");
        isBatch = intent.getBooleanExtra("set_time_limit_is_batch", false);
        onlySelected = intent.getBooleanExtra("modify_group_only_selected", false);
        showEnableSwitch = intent.getBooleanExtra("isShowEnableSwitch", false);
        isBatchEdit = intent.getBooleanExtra("set_time_is_batch_edit", false);
        appTimeTemp = intent.getBooleanExtra("modify_app_time_temp", false);
        groupInfoTemp = intent.getBooleanExtra("modify_group_info_temp", false);

        // In single-app mode the stored AppTime is loaded and an open event is reported for the
        // package.
        if (!isBatch && appInfo != null) {
            String packageName = appInfo.getPackageName();
            limitInfo = AppTimeProviderHelper.queryAppTime(context, packageName, userId, imId);
            reportEvent(800001280, packageName);

            // In app temp mode a restricted minute value other than -1 from the intent overrides
            // the stored total.
            int time = appInfo.getRestrictedTimeMin();
            if (time != -1 && appTimeTemp) {
                limitInfo.setTimeTotal(time);
            }
        }
        // A null batch appInfo returns here without loading usedTime; onCreate then finishes.
        if (isBatch) {
            if (appInfo == null) {
                com.hihonor.parentcontrol.parentaar.tools.Logger2.warn(TAG, "initData get null data info");
                return;
            }
            List<String> pkgList = appInfo.getBatchPackages();
            if (isBatchEdit) {
                reportBatchEvent(800001287, pkgList);
            } else {
                reportBatchEvent(800001214, pkgList);
            }
        }
        // Only the temp modes supply the used time, and limitTime starts at the current limit so
        // the confirm check is meaningful before the picker moves.
        if (groupInfoTemp || appTimeTemp) {
            usedTime = intent.getIntExtra("app_has_used_time", 0);
            limitTime = getLimitMinutes();
        }
    }

    /**
     * Nulls the field after dismissing, so later calls and updateConfirmButtonState see no dialog.
     */
    private void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        } else {
            com.hihonor.parentcontrol.parentaar.tools.Logger2.debug(TAG, "the mDialog is null");
        }
    }

    /**
     * Passes each touch event to the NBS gesture instrumentation before normal dispatch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    /**
     * Each early return calls activityCreateEndIns, so it pairs with activityCreateBeginIns on
     * every path.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation.activityCreateBeginIns(this);

        super.onCreate(savedInstanceState);
        // The activity draws nothing itself; only the dialog is visible above a translucent status
        // bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        com.hihonor.parentcontrol.parentaar.tools.display.ScreenUtils2.setStatusBarTranslucent(this);
        getWindow().setNavigationBarColor(getColor(R.color.magic_color_bg_cardview));

        context = this;
        userId = AccountLoginClient.getInstance().getCacheUserId();
        imId = AccountLoginClient.getInstance().getCacheImId();
        Intent intent = getIntent();
        // Without an intent there is nothing to edit, so the activity finishes at once.
        if (intent == null) {
            com.hihonor.parentcontrol.parentaar.tools.Logger2.error(TAG, "onCreate -> intent is null");
            finishDialog();
            com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation.activityCreateEndIns();
            return;
        }

        readIntent(intent);
        if (appInfo == null) {
            com.hihonor.parentcontrol.parentaar.tools.Logger2.warn(TAG, "onCreate -> mSimpleAppInfo = null");
            finishDialog();
            com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        // A single app with no stored AppTime cannot be edited, because the apply methods and
        // getLimitMinutes use limitInfo.
        if (!isBatch && limitInfo == null) {
            com.hihonor.parentcontrol.parentaar.tools.Logger2.warn(TAG, "onCreate -> mAppTime = null");
            finishDialog();
            com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        showDialog();
        com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Dismisses the dialog so its window does not outlive the activity.
     */
    @Override
    public void onDestroy() {
        dismissDialog();
        super.onDestroy();
    }

    /**
     * Reports the key code to the NBS instrumentation, then keeps the default key handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);

    }

    /**
     * The remaining lifecycle methods only wrap the superclass call with NBS begin and end
     * instrumentation.
     */
    @Override
    public void onRestart() {
        com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
}
