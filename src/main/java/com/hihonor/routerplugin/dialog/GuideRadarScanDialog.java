/*
 * Shows a dialog that plays a radar scan animation for the remaining scan time, then reveals a
 * finished state and enables the start button. The constructor inflates the views first and then
 * configures the radar view. That order is required, because initRadarScanView uses the views
 * found in initDialog. The dialog cannot be dismissed by the back key or by outside taps, so
 * leaving it depends on the start button's listener.
 */
package com.hihonor.routerplugin.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.hihonor.comp.common.lib.log.LogUtil;
import com.hihonor.comp.common.lib.utils.DensityUtils;
import com.hihonor.routerplugin.R;
import com.hihonor.routerplugin.view.CustomHookView;
import com.hihonor.routerplugin.view.RadarScanView;

/**
 * 信道引导雷达扫描弹窗
 */
public class GuideRadarScanDialog extends Dialog {
    private static final String TAG = "GuideRadarScanDialog";

    private Context context;
    private View.OnClickListener onClickListener;
    private Button startButton;
    private LinearLayout scanningLayout;
    private LinearLayout finishLayout;
    private CustomHookView finishHookView;
    private RadarScanView radarScanView;

    /**
     * Passed unchanged to RadarScanView.startRadarScan; zero or less skips the scan.
     */
    private int scanLeftTime;

    /**
     * 构造函数
     *
     * @param context 上下文
     * @param onClickListener 开始按钮点击事件
     * @param scanLeftTime 剩余扫描时长
     */
    public GuideRadarScanDialog(@NonNull Context context, View.OnClickListener onClickListener, int scanLeftTime) {
        super(context, R.style.Custom_Dialog_Style);
        this.context = context;
        this.onClickListener = onClickListener;
        this.scanLeftTime = scanLeftTime;
        initDialog();
        initRadarScanView();
    }

    private void initDialog() {
        if (context == null) {
            return;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_guide_radar_scan_layout, null);
        startButton = view.findViewById(R.id.start_speed_test_btn);
        if (onClickListener != null) {
            startButton.setOnClickListener(onClickListener);
        }
        radarScanView = view.findViewById(R.id.radar_scan_view);
        scanningLayout = view.findViewById(R.id.radar_scan_scanning_layout);
        finishLayout = view.findViewById(R.id.radar_scan_finish_layout);
        finishHookView = view.findViewById(R.id.radar_scan_finish_hook_view);
        // Disabled until the scan ends, so the user cannot start before scanning completes.
        startButton.setEnabled(false);

        addContentView(view, new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT));
        this.setContentView(view);
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
        DensityUtils.setPickerDialogAttributes(this.getWindow(), context);
    }

    private void initRadarScanView() {
        scanningLayout.setVisibility(View.VISIBLE);
        finishLayout.setVisibility(View.GONE);
        radarScanView.setDirection(RadarScanView.RadarScanDirection.CLOCK_WISE);
        // Registered before the scan starts so that the end of the scan is observed. On end it
        // enables the button, swaps the scanning layout for the finished one and plays the hook
        // animation.
        radarScanView.setOnScanEndListener(new RadarScanView.OnScanEndListener() {
            @Override
            public void onScanEnd() {
                LogUtil.debug(TAG, "scan finish");
                startButton.setEnabled(true);
                scanningLayout.setVisibility(View.GONE);
                finishLayout.setVisibility(View.VISIBLE);
                finishHookView.startSuccessAnim();
            }
        });
        if (scanLeftTime > 0) {
            radarScanView.startRadarScan(scanLeftTime);
        } else {
            startButton.setEnabled(true);
        }
    }
}
