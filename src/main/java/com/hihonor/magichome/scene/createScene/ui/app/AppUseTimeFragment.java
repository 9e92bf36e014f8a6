/*
 * Bottom-sheet dialog for choosing an app usage time in hours and minutes. newInstance stores the
 * starting AppUseTimeBean as JSON under "minutes"; onCreate reads it back into minutes, and
 * onViewCreated splits that value across the hour and minute pickers. OK combines the pickers into
 * a total in minutes and hands a new AppUseTimeBean to the callback. If no callback was set, the
 * bean goes to the parent fragment manager under "result_callback". Cancel just dismisses the
 * dialog.
 */
package com.hihonor.magichome.scene.createScene.ui.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.base.bottompannel.fragment.FixedBottomSheetFragment;
import com.hihonor.magichome.scene.bean.AppUseTimeBean;
import com.hihonor.magichome.scene.widget.AppTitleBar;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.ViewUtils;
import com.hihonor.uikit.phone.hwadvancednumberpicker.widget.HwAdvancedNumberPicker;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.Optional;

/**
 * 应用使用时长修改弹窗
 */
@NBSInstrumented
public class AppUseTimeFragment extends FixedBottomSheetFragment {
    private static final String TAG = "AppUseTimeFragment";

    public View rootView;

    /**
     * Held only in this field, so a fragment recreated by the system has no callback and falls
     * back to the fragment result.
     */
    public SelectTimeCallBack callback;

    /**
     * The default when no usable bean is given: 30 shows as 0 hours and 30 minutes.
     */
    public int minutes = 30;

    public static void setParentVisibility(ViewParent parent) {
        // Casts the parent to View; the only caller passes the parent of the inflated root.
        ViewUtils.setVisibility((View) parent, View.VISIBLE);
    }

    public static AppUseTimeFragment newInstance(@NonNull AppUseTimeBean useTimeBean) {
        AppUseTimeFragment diaFragment = new AppUseTimeFragment();
        Bundle bundle = new Bundle();
        // Uses the same key and JSON form that notifyResult uses for its result bundle.
        bundle.putString("minutes", GsonUtil.toJson5(useTimeBean));
        diaFragment.setArguments(bundle);
        return diaFragment;
    }

    public final void onOkClick(HwAdvancedNumberPicker hour, HwAdvancedNumberPicker minute, View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        notifyResult(hour.getValue(), minute.getValue());
        // Dismisses even when notifyResult delivered nothing. Allowing state loss stops the
        // dismissal from throwing after the state has been saved.
        dismissAllowingStateLoss();
        NBSActionInstrumentation.onClickEventExit();
    }

    public final void notifyResult(int hour, int minute) {
        // For example, hour 2 and minute 15 give 135. The picker ranges cap the total at 23 * 60 +
        // 59 = 1439.
        int totalMinutes = hour * 60 + minute;
        LogUtil.logInfo(TAG, "onSelect minutes: " + totalMinutes);
        // A total of 0, with both pickers at 0, is ignored: neither the callback nor a fragment
        // result receives anything.
        if (totalMinutes > 0) {
            AppUseTimeBean useTimeBean = new AppUseTimeBean();
            useTimeBean.setMinutes(totalMinutes);
            // The callback takes precedence; the fragment result is used only when no callback is
            // set.
            if (this.callback != null) {
                this.callback.onTimeSelected(useTimeBean);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("minutes", GsonUtil.toJson5(useTimeBean));
                getParentFragmentManager().setFragmentResult("result_callback",
                        bundle);
            }
        }
    }

    /**
     * 设置监听事件
     */
    public void setCallBack(AppUseTimeFragment.SelectTimeCallBack callback) {
        this.callback = callback;
    }

    @Override
    public int getDisplayedHeight() {
        // Shows the sheet at half the height the base class would use.
        return super.getDisplayedHeight() / 2;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            AppUseTimeBean useTimeBean = GsonUtil.fromJson5(args.getString("minutes"),
                    AppUseTimeBean.class);
            // When fromJson5 gives null, minutes keeps its default of 30.
            if (useTimeBean != null) {
                this.minutes = useTimeBean.getMinutes();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        // Kept in rootView because onViewCreated looks up the title bar and pickers from it.
        this.rootView = inflater.inflate(R.layout.fragment_app_use_time, container, false);
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return this.rootView;
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentResumeBegin(this);
        super.onResume();
        NBSFragmentSession.fragmentResumeEnd(this);
    }

    @Override
    public void onStart() {
        NBSFragmentSession.fragmentStartBegin(this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Makes the container the root was added to visible; this is skipped when either the root
        // or its parent is null.
        Optional.ofNullable(rootView)
                .map(View::getParent)
                .ifPresent(AppUseTimeFragment::setParentVisibility);

        AppTitleBar appTitleBar = (AppTitleBar) ViewUtils.findView(this.rootView, R.id.app_use_time_title_bar);

        // For example, 90 minutes gives hour 1 here and minute 30 below.
        int hour = this.minutes / 60;
        HwAdvancedNumberPicker hourPicker = (HwAdvancedNumberPicker) ViewUtils.findView(this.rootView,
                R.id.app_user_time_hour_picker);
        // The ranges of 0 to 23 hours and 0 to 59 minutes bound every value that can be chosen.
        hourPicker.setMinValue(0);
        hourPicker.setMaxValue(23);
        hourPicker.setValue(hour);
        hourPicker.K(getString(R.string.hour), true);

        HwAdvancedNumberPicker minutePicker = (HwAdvancedNumberPicker) ViewUtils.findView(this.rootView,
                R.id.app_use_time_minute_picker);
        minutePicker.setMinValue(0);
        minutePicker.setMaxValue(59);
        int minute = this.minutes % 60;
        minutePicker.setValue(minute);
        minutePicker.K(getString(R.string.minute), true);

        // The OK and cancel handlers are attached only when the title bar is found.
        if (appTitleBar != null) {
            appTitleBar.setCancelListener(v -> {
                NBSActionInstrumentation.onClickEventEnter(v);
                dismissAllowingStateLoss();
                NBSActionInstrumentation.onClickEventExit();
            });
            // Reads the pickers' values at click time, not the starting values set above.
            appTitleBar.setOkListener(v -> onOkClick(hourPicker, minutePicker, v));
        }
    }

    /**
     * 选择事件回调
     */
    public interface SelectTimeCallBack {
        /**
         * 选择时间回调
         *
         * @param result 回调数据
         */
        void onTimeSelected(AppUseTimeBean result);
    }
}
