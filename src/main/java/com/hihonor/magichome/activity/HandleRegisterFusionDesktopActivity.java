/*
 * Runs fusion desktop registration for one node. It pulls a PIN code page using the node id from
 * the launch intent, asks the user for the PIN and moves the remote screen to a connecting page.
 * It then registers the service and reports the outcome through
 * FusionDesktopBusinessManager.notifyOpenResult before finishing. Manager callbacks may arrive off
 * the main thread, so each result is posted through the main-looper handler before dialogs are
 * touched, while the connect-and-register chain starts on a ThreadPoolManager thread. The steps
 * share the node id, the manager, a loading dialog and one lazily built failure dialog that is
 * reused for every retry.
 */
package com.hihonor.magichome.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.hihonor.magichome.R;
import com.hihonor.magichome.deviceconnecting.manager.FusionDesktopBusinessManager;
import com.hihonor.magichome.utils.BusinessDialogUtil;
import com.hihonor.magichome.utils.DialogUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.magichome.widget.dialog.DeskOpenDialog;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Fusion desktop registration 注册融合桌面
 *
 * @Description: Fusion desktop registration
 */
@NBSInstrumented
public class HandleRegisterFusionDesktopActivity extends BaseActivity {
    private static final String TAG = "HandleRegisterFusionDesktopTag";
    /**
     * Bound to the main looper so that results from manager callbacks and from the worker thread
     * can show or dismiss dialogs on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Created in initView; shown while the PIN is processed and dismissed when the jump or the
     * registration fails, so every path that uses it assumes initView already ran.
     */
    public Dialog loadingDialog;
    /**
     * Built once by initFailDialog and reused; its OK button switches between retry text and an
     * in-progress state.
     */
    public DeskOpenDialog failDialog;
    public FusionDesktopBusinessManager businessManager;
    public String nodeId;

    /**
     * Creates the dialog only on the first call, so repeated failures keep one instance and one
     * pair of listeners; callers still reset the OK text and progress each time because
     * onFailOkClick changes them.
     */
    public final void initFailDialog() {
        if (failDialog == null) {
            failDialog = new DeskOpenDialog(this);
            failDialog.setMessage(getString(R.string.magichome_black_open_desk_fail_desc2));
            failDialog.setCancelOnClick(view -> onFailCancelClick(view));
            failDialog.setOkOnClick(view -> onFailOkClick(view));
        }
    }

    /**
     * Requests the PIN code page for the given value; initData and both retry paths pass nodeId
     * here. Null or empty input shows a toast and reports -101 but does not finish the activity;
     * otherwise the answer arrives in onPullPinCodeResult.
     */
    public final void pullPinCode(String pinCode) {
        if (TextUtils.isEmpty(pinCode)) {
            ToastUtil.showToast(this, R.string.magichome_black_open_desk_fail_title);
            businessManager.notifyOpenResult(false, "-101", "nodeId is null", "");
            return;
        }
        businessManager.pullPinCodePage(pinCode, resultCode -> onPullPinCodeResult(resultCode));

    }

    /**
     * The anonymous listener carries the rest of the flow: confirm shows loading and moves work to
     * a pool thread, and cancel reports -107 and closes.
     */
    private void showGetPinDialog() {
        BusinessDialogUtil.showGetPinDialog(this, new BusinessDialogUtil.PinCodeInputListener() {

            @Override
            public void onPinEntered(String pinCode) {
                LogUtil.logInfo(TAG, "register showGetPinDialog onConfirm");
                LogUtil.logDebug(TAG, "register showGetPinDialog onConfirm pinCode length："
                        + (pinCode == null ? 0 : pinCode.length()));
                if (!loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
                // Connect and register start off the UI thread; every later UI change goes back
                // through handler.
                ThreadPoolManager.getInstance().execute(() -> requestPinCode(pinCode));
            }

            @Override
            public void onCancel() {
                LogUtil.logInfo(TAG, "register showGetPinDialog onCancel");
                // Cancel marks the on-screen result page as failed before reporting -107, so the
                // remote screen and the caller both see a failure.
                businessManager.jumpResultPageOnScreen(nodeId, false, true, null);
                businessManager.notifyOpenResult(false, "-107", "cancel enter pin", "");
                finish();
            }

            public final void requestPinCode(String pinCode) {
                // The PIN is captured in the lambda so it can be used for registration once the
                // jump reports its code.
                businessManager.jumpConnectingPageOnScreen(nodeId, errorCode -> onJumpPinResult(pinCode, errorCode));
            }

            public final void onJumpPinResult(String pinCode, Integer errorCode) {
                LogUtil.logInfo(TAG, "jumpPin jumpConnectingPageOnScreen errorCode：" + errorCode);
                // Only code 0 continues to registration; any other code, for example 1, shows a
                // failed result page on screen and posts the retry dialog.
                if (errorCode == 0) {
                    // The register callback may run on any thread, so onRegisterCallback only logs
                    // and posts.
                    businessManager.registerFusionDesktopService(nodeId, pinCode, (isSuccess, errorCode1, failedError, fallBackResponse) -> onRegisterCallback(isSuccess, errorCode1, failedError, fallBackResponse));
                } else {
                    businessManager.jumpResultPageOnScreen(nodeId, false, true, null);
                    handler.post(() -> showRetryDialog());
                }
            }

            // Runs on the main thread through handler and swaps the loading dialog for the failure
            // dialog in its retry state with the progress hidden.
            public final void showRetryDialog() {
                loadingDialog.dismiss();
                initFailDialog();
                failDialog.setOkText(getString(R.string.adddevice_retry));
                failDialog.setProgressVisibility(View.GONE);
                failDialog.show();
            }

            public final void onRegisterCallback(boolean isSuccess, String errorCode, String failedError, String fallBackResponse) {
                LogUtil.logInfo(TAG, "register registerFusionDesktopService isSuccess：" + isSuccess);
                handler.post(() -> onRegisterResult(isSuccess, errorCode, failedError, fallBackResponse));
            }

            // Success reports the manager's own codes and closes. Failure shows the same retry
            // dialog as showRetryDialog and reports nothing yet; the user's later choice in that
            // dialog decides what is reported.
            public final void onRegisterResult(boolean isSuccess, String errorCode, String failedError, String fallBackResponse) {
                if (isSuccess) {
                    businessManager.jumpResultPageOnScreen(nodeId, true, true, null);
                    businessManager.notifyOpenResult(true, errorCode, failedError, fallBackResponse);
                    finish();
                } else {
                    businessManager.jumpResultPageOnScreen(nodeId, false, true, null);
                    loadingDialog.dismiss();
                    initFailDialog();
                    failDialog.setOkText(getString(R.string.adddevice_retry));
                    failDialog.setProgressVisibility(View.GONE);
                    failDialog.show();
                }
            }
        }, true);
    }

    /**
     * Cancel on the failure dialog ends the flow with a failed result page, a -107 report and
     * finish; the NBS enter and exit calls bracket the handler body.
     */
    public final void onFailCancelClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        LogUtil.logInfo(TAG, "register pinFailDialog setCancelOnClick");
        failDialog.dismiss();
        businessManager.jumpResultPageOnScreen(nodeId, false, true, null);
        businessManager.notifyOpenResult(false, "-107", "cancel retry enter pin", "");
        finish();
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Leaves the failure dialog open in a progress state and restarts from the pull step;
     * handlePullPinCodeResult dismisses it once the pull answers.
     */
    public final void onFailOkClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        LogUtil.logInfo(TAG, "register pinFailDialog setOkOnClick");
        failDialog.setOkText(getString(R.string.magichome_black_opening));
        failDialog.setProgressVisibility(View.VISIBLE);
        pullPinCode(nodeId);
        NBSActionInstrumentation.onClickEventExit();
    }

    public final void onPullPinCodeResult(Integer resultCode) {
        LogUtil.logInfo(TAG, "jumpPin pullPinCodePageOnScreen errorCode：" + resultCode);
        handler.post(() -> handlePullPinCodeResult(resultCode));
    }

    /**
     * Dismisses a showing failure dialog first so it never stacks under the next dialog. Code 0
     * opens PIN input, 1001 reports "tv is using" with that code as text and finishes, and any
     * other code opens a retry dialog.
     */
    public final void handlePullPinCodeResult(Integer resultCode) {
        if (failDialog != null && failDialog.isShowing()) {
            failDialog.dismiss();
        }
        if (resultCode == 0) {
            showGetPinDialog();
        } else if (resultCode == 1001) {
            ToastUtil.showToast(this, R.string.magichome_black_isusering);
            businessManager.notifyOpenResult(false, String.valueOf(resultCode), "tv is using", "");
            finish();
        } else {
            // Unlike failDialog, this dialog is created for each failure and passed to its own
            // handlers, so each handler dismisses exactly the instance it belongs to.
            DeskOpenDialog retryDialog = new DeskOpenDialog(this);
            retryDialog.setMessage(getString(R.string.magichome_black_open_desk_fail_desc1));
            retryDialog.setProgressVisibility(View.GONE);
            retryDialog.setCancelOnClick(view -> onRetryCancelClick(retryDialog, view));
            retryDialog.setOkOnClick(view -> onRetryOkClick(retryDialog, view));
            retryDialog.show();
        }
    }

    public final void onRetryCancelClick(DeskOpenDialog dialog, View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        LogUtil.logInfo(TAG, "jumpPin fail setCancelOnClick onClick");
        dialog.dismiss();
        // Same -107 code as the other cancel paths but a distinct message, which separates a
        // PIN-page failure from a registration failure.
        businessManager.notifyOpenResult(false, "-107", "cancel retry pin", "");
        finish();
        NBSActionInstrumentation.onClickEventExit();
    }

    public final void onRetryOkClick(DeskOpenDialog dialog, View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        LogUtil.logInfo(TAG, "jumpPin fail setOkOnClick onClick");
        dialog.dismiss();
        // Retries the pull step with the same nodeId; the loading dialog appears only after a PIN
        // is entered.
        pullPinCode(nodeId);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    /**
     * initView sets no content view; the screen is driven only by dialogs.
     */
    @Override
    public int getResId() {
        return -1;
    }

    @Override
    public void initView() {
        // These three fields must be set before initData runs, because pullPinCode and the dialogs
        // use them.
        businessManager = FusionDesktopBusinessManager.getInstance(this);
        nodeId = IntentHelper.getStringSafe(getIntent(), "nodeId");
        loadingDialog = DialogUtil.createLoadingDialogBottomWithText(this, R.string.magichome_black_opening_deak);
    }

    @Override
    public void initData() {
        // Starts the flow as soon as data initialisation runs.
        pullPinCode(nodeId);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The begin and end calls wrap super so the measured span covers BaseActivity's own
        // onCreate work.
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(bundle);
        LogUtil.logInfo(TAG, "onCreate");
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        // Stop records a single event before super rather than a begin and end pair.
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

}
