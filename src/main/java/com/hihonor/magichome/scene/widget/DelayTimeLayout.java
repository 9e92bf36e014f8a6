/*
 * Lets the user pick a delay as minutes and seconds on two number pickers and returns it as a
 * total number of seconds. The minute and second fields are the shared state: setDelayTime splits
 * a given delay into them and pushes them to the pickers, onValueChange copies each picker change
 * back, and confirm combines them for the FragmentCallBack. Cancel reports 0 with the cancel id,
 * so the callback tells the buttons apart by its second argument.
 */
package com.hihonor.magichome.scene.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.uikit.hwadvancednumberpicker.widget.HwAdvancedNumberPicker;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.concurrent.TimeUnit;

/**
 * 延时设置
 */
public class DelayTimeLayout extends LinearLayout implements HwAdvancedNumberPicker.OnValueChangeListener {
    private static final String TAG = "DelayTimeLayout";
    public Context context;
    public HwTextView titleView;
    public HwImageView confirmButton;
    public HwImageView cancelButton;
    public HwAdvancedNumberPicker minutePicker;
    public HwAdvancedNumberPicker secondPicker;
    public int minute;
    public int second;
    public FragmentCallBack callBack;

    public final View.OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v);
            int viewId = v.getId();
            if (viewId == R.id.confirm) {
                // The local name shadows the field, hence the qualified reference; e.g. 2 minutes
                // and 5 seconds give 120 + 5 = 125.
                long second =
                        TimeUnit.MINUTES.toSeconds(minute) + DelayTimeLayout.this.second;
                // callBack must have been set through setCallBack before the first confirm or
                // cancel click.
                callBack.onTimeSelected(second, viewId);
            } else if (viewId == R.id.cancel) {
                callBack.onTimeSelected(0, viewId);
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    };

    /**
     * Does not inflate, so the pickers stay null; refreshPickers and setDelayTime need the
     * two-argument constructor.
     */
    public DelayTimeLayout(Context context) {
        super(context);
        this.context = context;
    }

    public DelayTimeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.delay_time_layout, this);
        initViews();
    }

    private void initViews() {
        titleView = (HwTextView) findViewById(R.id.title);
        confirmButton = (HwImageView) findViewById(R.id.confirm);
        confirmButton.setOnClickListener(clickListener);
        cancelButton = (HwImageView) findViewById(R.id.cancel);
        cancelButton.setOnClickListener(clickListener);
        titleView.setText(R.string.set_delay_time);
        minutePicker = (HwAdvancedNumberPicker) findViewById(R.id.delay_minute);
        // Both pickers cover 0 to 59 and wrap, matching the ranges splitSeconds produces; at
        // construction minute and second are still 0, so both wheels start at 0.
        minutePicker.setMinValue(0);
        minutePicker.setMaxValue(59);
        minutePicker.setOnValueChangedListener(this);
        minutePicker.setValue(minute);
        minutePicker.setStringUnit(context.getString(R.string.minute_simply));
        minutePicker.setWrapSelectorWheel(true);

        secondPicker = (HwAdvancedNumberPicker) findViewById(R.id.delay_second);
        secondPicker.setMinValue(0);
        secondPicker.setMaxValue(59);
        secondPicker.setOnValueChangedListener(this);
        secondPicker.setValue(second);
        secondPicker.setStringUnit(context.getString(R.string.second));
        secondPicker.setWrapSelectorWheel(true);
    }

    /**
     * 分割秒数
     */
    public final void splitSeconds(long delaySecond) {
        // Example: 3725 seconds gives second 3725 % 60 = 5 and minute 62 % 60 = 2; whole hours are
        // dropped, so every delay is reduced to under one hour.
        second = (int) ((delaySecond % 60));
        minute = (int) ((delaySecond / 60) % 60);
    }

    /**
     * 联动数据刷新View
     */
    public final void refreshPickers() {
        minutePicker.setValue(minute);
        secondPicker.setValue(second);
    }

    /**
     * Keeps the fields in step with the wheels, so confirm reports what is shown without reading
     * the pickers again.
     */
    @Override
    public void onValueChange(HwAdvancedNumberPicker picker, int oldVal, int newVal) {
        if (picker == minutePicker) {
            minute = newVal;
        } else if (picker == secondPicker) {
            second = newVal;
        } else {
            LogUtil.logError(TAG, "onValueChange picker type wrong");
        }
    }

    public void setCallBack(FragmentCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * 设置延时时间
     */
    public void setDelayTime(long delaySecond) {
        // Splitting must come before refreshing, because the pickers are set from the fields.
        splitSeconds(delaySecond);
        refreshPickers();
    }

    public interface FragmentCallBack {
        /**
         * 时间选择
         */
        void onTimeSelected(long delaySecond, int type);
    }
}
