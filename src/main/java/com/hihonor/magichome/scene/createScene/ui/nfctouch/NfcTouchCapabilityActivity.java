/*
 * Activity that reads an NFC tag's id and returns it, with a user-chosen name, to its caller as a
 * JSON result. initData either shows the scan dialog or first asks to turn NFC on, opening it on a
 * pool thread. Pressing the scan dialog's confirm button starts reader mode, which onPause and
 * onResume switch off and back on. A discovered tag is hex-encoded and reported to analytics;
 * after a success animation it closes the scan dialog and opens a naming dialog. The name goes
 * through a text identify request, and an error code of "0" finishes with RESULT_OK.
 */
package com.hihonor.magichome.scene.createScene.ui.nfctouch;

import android.animation.Animator;
import android.content.DialogInterface;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.animator.MagicHomeLottieAnimation;
import com.hihonor.magichome.dialog.CustomDialog;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.bean.NfcTouchInfo;
import com.hihonor.magichome.scene.network.service.SceneRestApi;
import com.hihonor.magichome.utils.DialogUtil;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.magichome.utils.UiUtil;
import com.hihonor.sceneservice.client.ability.SceneAbility;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.LinkedHashMap;

@NBSInstrumented
public class NfcTouchCapabilityActivity extends BaseActivity {
    private static final String TAG = "NfcTouchCapabilityActivity";

    /**
     * Assigned in isNfcEnabled, which initData runs first; it stays null on a device without an
     * NFC adapter, and every reader-mode call here checks for that.
     */
    public NfcAdapter nfcAdapter;

    /**
     * Set when the user presses confirm in the scan dialog and not cleared anywhere here; onResume
     * relies on it so reader mode is not started before that press.
     */
    public boolean isScanning;

    /**
     * Read from the "from_discover" intent extra; only used to label the analytics source as
     * discovery or create.
     */
    public boolean fromDiscover = false;

    /**
     * The scan dialog; cleared when the success animation ends, so the success handler and
     * onResume stop acting on it.
     */
    public CustomDialog dialog;

    /**
     * Kept in a field so the same callback object is passed to each enableReaderMode call.
     */
    public NfcAdapter.ReaderCallback readerCallback = this::onTagDiscovered;


    @Override
    public int getResId() {
        return -1;
    }

    @Override
    public void initView() {
        // nothing
    }

    @Override
    public void initData() {
        fromDiscover = IntentHelper.getBooleanSafe(getIntent(), "from_discover", false);
        // NFC state is checked once at start; when it is off, the scan dialog is only built after
        // openNfc succeeds.
        if (isNfcEnabled()) {
            buildScanDialog();
        } else {
            showOpenNfcDialog();
        }
    }

    public final void showOpenNfcDialog() {
        CustomDialog.Builder build = new CustomDialog.Builder(this);
        View customLayout =
                LayoutInflater.from(this).inflate(com.hihonor.magichome.library.widget.R.layout.custom_dialog_one_text, null);
        HwTextView cancelTv =
                (HwTextView) customLayout.findViewById(com.hihonor.magichome.library.widget.R.id.main_tv);
        cancelTv.setText(getString(R.string.open_nfc_tips));
        build
            .setStyle(CustomDialog.STYLE.NORMAL)
            .setCustomView(customLayout)
            .setNegativeButton(
                R.string.cancel,
                (dialogInterface, any) -> {
                    dialogInterface.dismiss();
                    setCancelResult();
                    finish();
                })
            .setPositiveButton(
                R.string.enable,
                (dialogInterface, any) -> {
                    dialogInterface.dismiss();
                    // openNfc runs on a pool thread, which is why openNfcAndShowScan posts its
                    // toast and the scan dialog back to the UI thread.
                    ThreadPoolManager.getInstance().execute(this::openNfcAndShowScan);
                });
        // Back presses and outside touches cannot close this dialog, so leaving it takes one of
        // its two buttons.
        build.setCancelable(false).setCanceledOnTouchOutside(false);
        build.setOnCheckedChangeListener(null);
        build.setUseDefaultClickListener(false);
        build.create3().show();
    }

    public final void openNfcAndShowScan() {
        boolean result = SceneAbility.openNfc(this);
        LogUtil.logInfo(TAG, "openNfc result:" + result);
        // When openNfc reports failure, a toast is posted to the UI thread and the activity
        // finishes without calling setCancelResult.
        if (!result) {
            UiUtil.runOnUiThread(() -> ToastUtil.showToast(R.string.open_nfc_fail_tips));
            finish();
            return;
        }
        UiUtil.runOnUiThread(this::buildScanDialog);
    }

    public final boolean isNfcEnabled() {
        // Fetched here as a side effect so later reader-mode calls reuse it; getDefaultAdapter
        // returns null when the device has no NFC hardware, which counts as disabled.
        nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        if (nfcAdapter == null) {
            return false;
        }
        return nfcAdapter.isEnabled();
    }

    public final void setCancelResult() {
        LogUtil.logInfo(TAG, "setCancelResult");
        Intent resultIntent = new Intent();
        setResult(RESULT_CANCELED, resultIntent);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Reader mode is bound to the foreground activity, so it is turned off on each pause and
        // restored in onResume.
        disableNfcReaderMode();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        // 在 onResume 中重新启用 Reader Mode
        if (dialog != null && dialog.isShowing() && isScanning) {
            // Restoring needs the scan dialog to exist and be showing and scanning to have been
            // started. Once a tag is read, dialog is null, so a later resume does not re-arm
            // scanning.
            if (nfcAdapter != null) {
                // 重新启用 Reader Mode
                nfcAdapter.enableReaderMode(
                        this, readerCallback, NfcAdapter.FLAG_READER_NFC_A | NfcAdapter.FLAG_READER_NFC_B | NfcAdapter.FLAG_READER_NFC_F | NfcAdapter.FLAG_READER_NFC_V | NfcAdapter.FLAG_READER_NFC_BARCODE, null);
            }
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    public final void disableNfcReaderMode() {
        if (nfcAdapter != null) {
            LogUtil.logInfo(TAG, "disableForegroundDispatch");
            // 取消从新启动 Reader Mode
            nfcAdapter.disableReaderMode(this);
        }
    }

    public final void onTagDiscovered(Tag tag) {
        String tagId = bytesToHex(tag.getId());
        LinkedHashMap<String, String> hiAnalyticsMap = new LinkedHashMap<>();
        hiAnalyticsMap.put("eventTag", "050000318");
        hiAnalyticsMap.put("eventDesc", "read_nfc_success");
        hiAnalyticsMap.put(
                "nfcReadSuccessSource",
                fromDiscover ? "discovery" : "create");
        HAUtil.reportEvent880010100(hiAnalyticsMap);
        LogUtil.logDebug(TAG, "tagId:" + tagId);
        // The platform delivers reader-mode tags on a non-UI thread, so the dialog work below is
        // posted with runOnUiThread.
        LogUtil.logInfo(TAG, "mainThread :" + (Looper.myLooper() == Looper.getMainLooper()));
        // 弹出确认名称框
        UiUtil.runOnUiThread(() -> showSuccessAnimation(tagId));
    }

    public final void showSuccessAnimation(String tagId){
        // Looks up the animation view in CustomDialog's current view; if that view is null, only a
        // warning is logged and scanning carries on unchanged.
        View customLayout = CustomDialog.getCurrentView();
        if (customLayout != null) {
            MagicHomeLottieAnimation mLottieAnimationView =
                (MagicHomeLottieAnimation) customLayout.findViewById(R.id.anim_view);
            if (mLottieAnimationView != null) {
                // 标签识别成功
                mLottieAnimationView.setAnimation("images/nfc_touch_success.json");
                // Playing once matters because onAnimationEnd is what moves on to naming; a
                // repeating animation would hold that back.
                mLottieAnimationView.setRepeatCount(0);
                mLottieAnimationView.v();
                mLottieAnimationView.addAnimatorListener(
                    new Animator.AnimatorListener() {

                        @Override
                        public void onAnimationStart(@NonNull Animator animation) {
                            // nothing
                        }

                        @Override
                        public void onAnimationEnd(@NonNull Animator animation) {
                            // Each read tag adds another listener. The showing check, together
                            // with clearing dialog, makes the hand-off to naming run once, and
                            // reader mode is stopped so no further tags arrive while naming.
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                                dialog = null;
                                // 弹出提示命名
                                disableNfcReaderMode();
                                showTagNameDialog(tagId);
                            }
                        }

                        @Override
                        public void onAnimationCancel(@NonNull Animator animation) {
                            // nothing
                        }

                        @Override
                        public void onAnimationRepeat(@NonNull Animator animation) {
                            // nothing
                        }
                    });
            }
        } else {
            LogUtil.logWarn(TAG, "layout is null");
        }
    }

    /**
     * Convert byte array to hex string 转换，将字节数组转换为十六进制
     */
    public final String bytesToHex(byte[] bytes) {
        // Each byte is masked to 0..255 and printed as two lowercase hex digits, so bytes {0x04,
        // (byte) 0xA1} give "04a1"; a null or empty array gives an empty string.
        StringBuffer sb = new StringBuffer();
        if (bytes == null) {
            return "";
        }
        for (byte by : bytes) {
            sb.append(String.format("%02x", by & 0xFF));
        }
        return sb.toString();
    }

    public final void showTagNameDialog(String tagId) {
        // Confirm submits the entered name together with the tag id; cancel ends the activity with
        // RESULT_CANCELED.
        DialogUtil.showNfcNameEditDialog(
            this,
            getString(R.string.tag_name),
            R.string.confirm,
            R.string.cancel,
            getString(R.string.scene_nfc_default_hint_name),
            "",
            (dialog, name) -> submitNfcTouch(tagId, dialog, name),
            this::cancelAndFinish);
    }

    // 提交识别文本，识别完成后才会绑定数据
    public final void submitNfcTouch(String tagId, DialogInterface dialog, String name) {
        // The request runs on the io scheduler and its outcome is handled on the main thread,
        // where the dialog and toasts are touched.
        SceneRestApi.getInstance()
                    .doTextIdentify5(name)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        respInfo -> handleBindResponse(dialog, name, tagId, respInfo),
                        NfcTouchCapabilityActivity::onIdentifyError);
    }

    public final void handleBindResponse(
        DialogInterface dialog, String name, String tagId, ResponseEntity respInfo)
        throws Throwable {
        // Only error code "0" binds: the naming dialog closes, and the caller receives the name
        // and hex uid as JSON under "nfc_touch_info" with RESULT_OK.
        if ("0".equals(respInfo.getErrorCode())) {
            LogUtil.logInfo(TAG, "REQUEST_STATUS_SUCCESS");
            dialog.dismiss();
            NfcTouchInfo nfcTouchInfo = new NfcTouchInfo();
            nfcTouchInfo.setNfcName(name);
            nfcTouchInfo.setNfcUid(tagId);
            Intent resultIntent = new Intent();
            resultIntent.putExtra("nfc_touch_info", GsonUtil.toJson5(nfcTouchInfo));
            setResult(RESULT_OK, resultIntent);
            finish();
        } else if ("100025".equals(respInfo.getErrorCode())) {
            LogUtil.logInfo(TAG, "ERROR_CODE_SENSITIVE");
            ToastUtil.showToast(R.string.has_sensitive_word);
        }
    }

    public static void onIdentifyError(Throwable error) throws Throwable {
        // Request failures show only as a network error toast and a log line; the naming dialog
        // remains open.
        UiUtil.runOnUiThread(NfcTouchCapabilityActivity::showNetworkError);
        LogUtil.logWarn(TAG, "textIdentifyDevName error:" + error.getMessage());
    }

    public static void showNetworkError() {
        ToastUtil.showToast(R.string.network_error);
    }

    public final void cancelAndFinish() {
        setCancelResult();
        finish();
    }

    public final void buildScanDialog() {
        CustomDialog.Builder build = new CustomDialog.Builder(this);
        // 在对话框构造器中添加布局
        View customLayout = LayoutInflater.from(this).inflate(R.layout.nfc_touch_dialog, null);
        HwTextView messageView = (HwTextView) customLayout.findViewById(R.id.message);
        messageView.setText(getString(R.string.scene_nfc_location_tips));
        HwTextView tipsView = (HwTextView) customLayout.findViewById(R.id.tips);
        tipsView.setText(getString(R.string.scene_nfc_difference_tips));
        // 动画效果
        MagicHomeLottieAnimation mLottieAnimationView =
            (MagicHomeLottieAnimation) customLayout.findViewById(R.id.anim_view);
        // Images load from the images/ asset folder, and load failures are only logged through
        // logReadError.
        mLottieAnimationView.setImageAssetsFolder("images/");
        mLottieAnimationView.setAnimation("images/nfc_touch.json");
        mLottieAnimationView.setFailureListener(NfcTouchCapabilityActivity::logReadError);
        mLottieAnimationView.v();
        build
            .setStyle(CustomDialog.STYLE.NORMAL)
            .setCustomView(customLayout)
            .setCancelable(false)
            .setUseDefaultClickListener(true)
            .setNegativeButton(
                R.string.cancel,
                (dialog, which) -> {
                    // Reader mode is turned off before setting the result, so no tag callback
                    // fires after the user cancels.
                    disableNfcReaderMode();
                    dialog.cancel();
                    setCancelResult();
                    finish();
                })
            .setPositiveButton(
                R.string.confirm,
                null);
        // The created dialog is stored in the field that onResume, the success handler and the
        // check below read.
        dialog = build.create3();
        dialog.show();
        // The builder gets no confirm handler. The button's click listener is set here on the view
        // found in CustomDialog's current view, and nothing is wired when the dialog, that view or
        // the button is missing.
        View customView = CustomDialog.getCurrentView();
        LogUtil.logInfo(TAG, "CustomLayout is null :" + (customView == null));
        if (dialog == null || !dialog.isShowing() || customView == null) {
            LogUtil.logWarn(TAG, "nfcTouchDialog is null or not showing");
            return;
        }
        HwTextView positiveButton = customView.findViewById(R.id.positive_btn);
        if (positiveButton != null) {
            positiveButton.setOnClickListener(
                v -> {
                    NBSActionInstrumentation.onClickEventEnter(customView);
                    LogUtil.logInfo(TAG, "positiveButton onClick");
                    // 开启 NFC Reader Mode 模式
                    isScanning = true;
                    if (nfcAdapter != null) {
                        // Polls for NFC-A, B, F, V and barcode tags with no extra options;
                        // onResume uses the same flag set.
                        nfcAdapter.enableReaderMode(
                                this, readerCallback, NfcAdapter.FLAG_READER_NFC_A | NfcAdapter.FLAG_READER_NFC_B | NfcAdapter.FLAG_READER_NFC_F | NfcAdapter.FLAG_READER_NFC_V | NfcAdapter.FLAG_READER_NFC_BARCODE, null);
                    }
                    MagicHomeLottieAnimation animation1 =
                        (MagicHomeLottieAnimation) customView.findViewById(R.id.anim_view);
                    if (animation1 != null) {
                        // 等待标签靠近
                        animation1.setAnimation("images/nfc_touch_ready.json");
                        animation1.v();
                    } else {
                        LogUtil.logWarn(TAG, "animation1 is null");
                    }
                    HwTextView textView1 = (HwTextView) customView.findViewById(R.id.message);
                    if (textView1 != null) {
                        textView1.setText(getString(R.string.ready_to_scan));
                    } else {
                        LogUtil.logWarn(TAG, "textView1 is null");
                    }
                    HwTextView textView2 = (HwTextView) customView.findViewById(R.id.tips);
                    if (textView2 != null) {
                        textView2.setText(getString(R.string.start_nfc_touch));
                    } else {
                        LogUtil.logWarn(TAG, "textView2 is null");
                    }
                    // Hiding the button stops a second press from repeating this setup, while the
                    // cancel button remains.
                    positiveButton.setVisibility(View.GONE);
                    NBSActionInstrumentation.onClickEventExit();
                });
        } else {
            LogUtil.logWarn(TAG, "positiveButton is null");
        }
    }

    /**
     * These lifecycle and input overrides only wrap the superclass calls in the instrumentation
     * library's hooks.
     */
    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Failure listener for the scan animation; errors are logged and the dialog is shown
     * regardless.
     */
    public static void logReadError(Throwable error) {
        LogUtil.logWarn(TAG, "onResult: " + error);
    }
}
