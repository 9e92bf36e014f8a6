/*
 * Shows the watch-replacement helper screen, which starts a QR scan and acts on the code it
 * returns. An activity-result launcher starts the scan from the scan row. A code recognised as a
 * short URL is handed to ShortUrlConnectUtil; an empty or other code only raises a toast. A local
 * broadcast receiver is registered in initData and unregistered in onDestroy, and it closes the
 * page when the clone-finish action arrives. After layout, each of two icons is shifted so its
 * centre lines up with the first line of the text beside it.
 */
package com.hihonor.magichome.adddevice;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.databinding.DataBindingUtil;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.activity.QRCodeScanActivity;
import com.hihonor.magichome.databinding.ActivityWatchReplacementBinding;
import com.hihonor.magichome.deviceconnecting.utils.ShortUrlConnectUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.magichome.utils.UiUtil;
import com.hihonor.secure.android.common.intent.SafeBroadcastReceiver;
import com.dorbebex.kidswatch.app.core.util.WatchStatisticUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 换表助手页面
 */
@NBSInstrumented
@Route(path = "/device/watch_replace", name = "换表助手页", extras = 1)
public class WatchReplacementActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "WatchScanTag_WatchReplacementTag";

    // 接收克隆完成广播，收到后关闭当前页面
    public final SafeBroadcastReceiver cloneFinishReceiver = new SafeBroadcastReceiver() {
        @Override
        public void onReceiveMsg(Context context, Intent intent) {
            String action = intent.getAction();
            LogUtil.warn(TAG, "receiver action = " + action);
            if ("com.hihonor.magichome.CLONE_FINISH".equals(action)) {
                WatchReplacementActivity.this.finish();
            }
        }
    };

    public ActivityWatchReplacementBinding binding;

    /**
     * Registered as a field initialiser because the Activity Result API rejects registration once
     * the activity reaches STARTED; onClick reuses this one launcher for every scan.
     */
    public final ActivityResultLauncher<Intent> qrScanLauncher = registerForActivityResult(
        new ActivityResultContracts.StartActivityForResult(),
        this::onScanResult
    );

    /**
     * A result other than RESULT_OK, such as a cancelled scan, ends here with no message. Of the
     * non-empty codes, only short URLs lead anywhere; every other code gets the same unknown-code
     * toast as an empty one.
     */
    private void onScanResult(ActivityResult result) {
        int resultCode = result.getResultCode();
        Intent data = result.getData();
        if (resultCode == RESULT_OK) {
            String qrCode = IntentHelper.getStringSafe(data, "qr_code");
            LogUtil.debug(TAG, "qrCode:" + qrCode);
            if (TextUtils.isEmpty(qrCode)) {
                LogUtil.info(TAG, "qrCode is null");
                UiUtil.runOnUiThread(this::showUnknownQrToast);
                return;
            }
            if (ShortUrlConnectUtil.isShortUrl(qrCode)) {
                // The return skips the fallback toast below, so a short URL produces no toast
                // here.
                ShortUrlConnectUtil.processShortUrlDefault(this, qrCode, "8", "",
                    false);
                return;
            }
            UiUtil.runOnUiThread(this::showScanUnknownToast);
        }
    }

    @Override
    public int getResId() {
        return R.layout.activity_watch_replacement;
    }

    @Override
    public void setContentView() {
        // binding is assigned here and dereferenced by initData and initView, so those must run
        // after this method.
        binding = DataBindingUtil.setContentView(this, getResId());
    }

    @Override
    public void initData() {
        binding.appBar.setTitle(R.string.magichome_watch_replace_title);
        binding.appBar.setAppBarListener(this);
        binding.llScan.setOnClickListener(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.hihonor.magichome.CLONE_FINISH");
        // The same receiver instance is unregistered in onDestroy, so it listens for the rest of
        // the page's lifetime.
        LocalBroadcastManager.getInstance(this).registerReceiver(cloneFinishReceiver, intentFilter);
    }

    @Override
    public void initView() {
        WatchStatisticUtils.report("030000345", "enter_watch_replace_page", "0");
        // Alignment is deferred through alignIconAfterLayout because getBaseline, getHeight and
        // getLayout give no usable values before the views are measured.
        alignIconAfterLayout(binding.tvWatchSupport, binding.ivWatchSupport);
        alignIconAfterLayout(binding.tvWatchNotSupport, binding.ivWatchNotSupport);
    }

    public final void showUnknownQrToast() {
        ToastUtil.showToast(this, R.string.qrcode_scan_unknown);
    }

    /**
     * 二维码无法识别时提示
     */
    public final void showScanUnknownToast() {
        ToastUtil.showToast(this, R.string.qrcode_scan_unknown);
    }

    @Override
    public void onBackPressed() {
        // The exit is reported after the default back handling; the toolbar back button in onClick
        // sends the same report before calling finish.
        super.onBackPressed();
        DeviceConnectingHAManager.getInstance().reportDiscoveryStage(1,
            "exit_watch_replace_page", "0", null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(cloneFinishReceiver);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The instrumentation hook sees each touch before normal dispatch; the lifecycle overrides
        // below wrap their super calls with begin and end hooks in the same way.
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onCreate(Bundle bundle) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(bundle);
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
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        int id = view.getId();
        if (id == R.id.titlebar_back) {
            DeviceConnectingHAManager.getInstance().reportDiscoveryStage(1,
                "exit_watch_replace_page", "0", null);
            finish();
        } else if (id == R.id.ll_scan) {
            WatchStatisticUtils.report("030000346", "click_scan_clone", "0");
            // 拉起扫码页面
            Intent intent = new Intent(this, QRCodeScanActivity.class);
            // All extras of the intent that opened this page are copied first, so the putExtra
            // calls that follow override any copied key with the same name.
            intent.putExtras(getIntent());
            intent.putExtra("showInputManual", false);
            intent.putExtra("magicLinkQr", true);
            intent.putExtra("source", "source_watch_replace"); // 标记来源
            intent.putExtra("need_connect_ha_report", false);
            // The scan page's answer comes back through onScanResult.
            qrScanLauncher.launch(intent);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * 根据对应大小，在布局加载完成后对齐图标
     *
     * @param textView 文字view
     * @param imageView 图片view
     */
    public final void alignIconAfterLayout(TextView textView, ImageView imageView) {
        // post queues the alignment until after the current layout pass. Each run adds to
        // topMargin instead of setting it, so aligning the same pair twice shifts it twice.
        textView.post(() -> alignIconToBaseline(textView, imageView));
    }

    /**
     * 将图标与文字首行的中心对齐
     *
     * @param textView 文字view
     * @param imageView 图片view
     */
    public static void alignIconToBaseline(TextView textView, ImageView imageView) {
        // Any exception, for example from getLayout returning null before the text is laid out, is
        // caught and logged, and the margins stay as they were.
        try {
            int baseline = textView.getBaseline();
            float iconHeight = imageView.getHeight();

            // 文字中心线
            int firstLineAscent = textView.getLayout().getLineAscent(0);
            int lastLineDescent = textView.getLayout().getLineDescent(0);
            // Layout ascent is negative, so this is the midpoint of the first line: baseline 40,
            // ascent -30 and descent 8 give 40 + 4 - 15 = 29, halfway between 10 and 48.
            float textCenterY = baseline + lastLineDescent * 0.5f + firstLineAscent * 0.5f;

            // 计算图标顶部位置（居中对齐文字）
            float iconTop = textCenterY - iconHeight * 0.5f;

            if (iconTop >= 0) {
                // 增加图标的 marginTop（适用于 LinearLayout）
                ViewGroup.LayoutParams params = imageView.getLayoutParams();
                if (params instanceof LinearLayout.LayoutParams) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) params;
                    // Adding 0.5 before the cast rounds a positive offset, so 17.6 becomes 18.
                    // Parameters other than LinearLayout's are left unchanged.
                    layoutParams.topMargin += (int) (iconTop + 0.5f);
                    imageView.setLayoutParams(layoutParams);
                }
            } else {
                // 图标太高，文字需要增加 marginTop 向下偏移
                ViewGroup.LayoutParams params = textView.getLayoutParams();
                if (params instanceof LinearLayout.LayoutParams) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) params;
                    // Here the cast truncates, so -5.7 moves the text down by 5. Parameters other
                    // than LinearLayout's are again left unchanged.
                    layoutParams.topMargin += (int) Math.abs(iconTop);
                    textView.setLayoutParams(layoutParams);
                }
            }
        } catch (Exception e) {
            LogUtil.warn(TAG, "doAutoLayout exception:" + e.getMessage());
        }
    }

}
