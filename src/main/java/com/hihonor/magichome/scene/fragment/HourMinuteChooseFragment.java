/*
 * Bottom-panel fragment that lets the user pick an hour and a minute. newInstance packs the
 * starting time as a serialized TimeParam into the arguments bundle. onAttach decodes it into
 * timeParam, initCustomViews pushes it into the picker, and onConfirm hands the picker's current
 * hour and minute to the registered ResultCallBack. Keeping the value in the arguments, not only
 * in fields, means it is still there when the system recreates the fragment.
 */
package com.hihonor.magichome.scene.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.base.fragment.BaseBottomPanelFragment;
import com.hihonor.magichome.scene.base.view.HourMinutePickerLayout;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.LogUtil;

public class HourMinuteChooseFragment extends BaseBottomPanelFragment {
    private static final String TAG = HourMinuteChooseFragment.class.getSimpleName();

    /**
     * Starting time decoded from the arguments in onAttach; stays null when the fragment has no
     * arguments.
     */
    public TimeParam timeParam;
    public HourMinutePickerLayout picker;

    /**
     * Builds the panel for a given start time: for example, newInstance(7, 30) stores a TimeParam
     * of 7 and 30 as a string under the key that onAttach reads back.
     */
    public static HourMinuteChooseFragment newInstance(int hour, int minute) {
        HourMinuteChooseFragment fragment = new HourMinuteChooseFragment();
        Bundle b = new Bundle();
        b.putString("bottom_panel_input_info", GsonUtil.toJson5(new TimeParam(hour, minute)));
        fragment.setArguments(b);
        return fragment;
    }

    public ResultCallBack callback;

    public void setCallback(ResultCallBack callback) {
        this.callback = callback;
    }

    @Override
    public int getResId() {
        return R.layout.fragment_hour_minute_layout;
    }

    @Override
    public String getTitle() {
        return requireContext().getResources().getString(R.string.opition_time);
    }

    @Override
    public void initCustomViews(View view) {
        picker = view.findViewById(R.id.time_picker);
        // Reads the timeParam filled in onAttach, so the fragment must be attached before its
        // views are built.
        picker.setSelectHour(timeParam.getHour());
        picker.setSelectMinute(timeParam.getMinute());
        picker.updateView();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        Bundle arguments = getArguments();
        if (arguments == null) {
            LogUtil.logWarn(TAG, "getDefaultEntry: arguments is null");
            return;
        }
        timeParam = GsonUtil.fromJson5(arguments.getString("bottom_panel_input_info"), TimeParam.class);
    }

    @Override
    public void onConfirm() {
        // Without a callback the confirmation is dropped; picker is the view found in
        // initCustomViews.
        if (callback != null) {
            callback.onTimeSelected(picker.getSelectHour(), picker.getSelectMinute());
        }
    }

    public interface ResultCallBack {
        void onTimeSelected(int hour, int minute);
    }

    public static class TimeParam {
        public Integer hour;
        public Integer minute;

        public TimeParam(Integer hour, Integer minute) {
            this.hour = hour;
            this.minute = minute;
        }

        public Integer getHour() {
            return hour;
        }

        public Integer getMinute() {
            return minute;
        }
    }

}
