/*
 * Shows two wrapping 0–59 number pickers for minutes and seconds, with a title and confirm and
 * cancel buttons, and reports the choice to a FragmentCallBack. The inflating constructor builds
 * and binds the views. setDelayTime splits a second count into the minute and second fields and
 * pushes them to the pickers, and onValueChange copies each picker change back into those fields.
 * On confirm the click listener recombines the fields into total seconds; on cancel it reports 0.
 * The minute and second fields are the state shared by the pickers, setDelayTime and the click
 * handler.
 */
package com.hihonor.magichome.devicemanager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.hihonor.magichome.R;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.uikit.hwadvancednumberpicker.widget.HwAdvancedNumberPicker;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.concurrent.TimeUnit;

/**
 * 延时时长选择布局（分钟、秒）
 *
 */
public class DelayTimeLayout extends LinearLayout implements HwAdvancedNumberPicker.OnValueChangeListener {

    public static final String TAG = "DelayTimeLayout";

    public Context context;

    public HwTextView titleView;

    public HwImageView confirmView;

    public HwImageView cancelView;

    public HwAdvancedNumberPicker minutePicker;

    public HwAdvancedNumberPicker secondPicker;

    /**
     * Must be set before a button is tapped, because the click listener calls it directly.
     */
    public FragmentCallBack callBack;

    /**
     * Selected seconds, 0–59, kept equal to secondPicker by onValueChange.
     */
    public int second;

    /**
     * Selected minutes, 0–59, kept equal to minutePicker by onValueChange.
     */
    public int minute;

    /**
     * 布局操作回调
     */
    public interface FragmentCallBack {
        /**
         * 处理确认或取消操作
         */
        void dealWithLayoutOper(long value, int viewId);
    }

    /**
     * This constructor only stores the context: it neither inflates the layout nor calls
     * initViews, so the pickers stay null. setDelayTime needs a view built by the AttributeSet
     * constructor, which is the one used for XML inflation.
     */
    public DelayTimeLayout(Context context) {
        super(context);
        this.context = context;
    }

    public void setCallBack(FragmentCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Fields are set first so that updatePickers pushes the split values rather than stale ones.
     */
    public void setDelayTime(long second) {
        splitSeconds(second);
        updatePickers();
    }

    /**
     * Requires the delay_time_layout children to be inflated into this view. The cancel and
     * confirm buttons share one listener that tells them apart by view id.
     */
    public final void initViews() {
        titleView = findViewById(R.id.title);
        confirmView = findViewById(R.id.confirm);
        confirmView.setOnClickListener(clickListener);
        cancelView = findViewById(R.id.cancel);
        cancelView.setOnClickListener(clickListener);
        titleView.setText(R.string.set_delay_time);
        minutePicker = (HwAdvancedNumberPicker) findViewById(R.id.delay_minute);
        minutePicker.setMinValue(0);
        minutePicker.setMaxValue(59);
        minutePicker.setOnValueChangedListener(this);
        // When called from the constructor, minute and second are still 0 here; setDelayTime
        // replaces them later.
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

    public DelayTimeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.delay_time_layout, this);
        initViews();
    }

    /**
     * Example: 3725 gives second 3725 % 60 = 5 and minute (3725 / 60) % 60 = 62 % 60 = 2. Whole
     * hours are dropped, so both values stay inside the pickers' 0–59 range.
     */
    public final void splitSeconds(long second) {
        this.second = (int)(second % 60);
        this.minute = (int) ((second /60 ) % 60);
    }

    public final void updatePickers() {
        minutePicker.setValue(minute);
        secondPicker.setValue(second);
    }

    @Override
    public void onValueChange(HwAdvancedNumberPicker picker, int oldValue, int newValue) {
        // Pickers are matched by reference, since this one listener is registered on both.
        if (picker == minutePicker) {
            this.minute = newValue;
        } else if (picker == secondPicker) {
            this.second = newValue;
        } else {
            LogUtil.error(TAG, "onValueChange picker type wrong");
        }
    }

    public final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            NBSActionInstrumentation.onClickEventEnter(view, this);
            // The button's view id is forwarded as viewId, so the callback can tell confirm from
            // cancel without knowing this layout.
            int i = view.getId();
            if (i == R.id.cancel) {
                callBack.dealWithLayoutOper(0, i);
            } else if (i == R.id.confirm) {
                // Example: minute 2 and second 5 give 5 + 120 = 125 seconds.
                long value = second + TimeUnit.MINUTES.toSeconds(minute);
                callBack.dealWithLayoutOper(value, i);
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    };
}
