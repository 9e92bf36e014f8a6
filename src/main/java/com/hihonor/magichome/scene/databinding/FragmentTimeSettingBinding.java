/*
 * Holds direct references to the views of the time setting fragment layout: a relative-layout root
 * with date, month, repeat-time, time, week and year panels. The one-argument inflate calls the
 * three-argument one, and that one ends in bind. bind looks each required view up under the root
 * in a fixed order and throws, naming the first view it cannot find. The root also serves as
 * rootLayout, so two fields point at one object.
 */
package com.hihonor.magichome.scene.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.widget.DateLinearLayout;
import com.hihonor.magichome.scene.widget.MonthLinerLayout;
import com.hihonor.magichome.scene.widget.RepeatTimeLayout;
import com.hihonor.magichome.scene.widget.TimeSettingLayout;
import com.hihonor.magichome.scene.widget.WeekLinearLayout;
import com.hihonor.magichome.scene.widget.YearLinearLayout;

public final class FragmentTimeSettingBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final DateLinearLayout datePickerLayout;

    @NonNull
    public final MonthLinerLayout monthView;

    @NonNull
    public final RepeatTimeLayout repeatTimeView;

    /**
     * This is the same object as rootView; bind casts the root once and passes it for both
     * parameters.
     */
    @NonNull
    public final RelativeLayout rootLayout;

    @NonNull
    public final TimeSettingLayout timeSetView;

    @NonNull
    public final WeekLinearLayout weekView;

    @NonNull
    public final YearLinearLayout yearPicker;

    public FragmentTimeSettingBinding(@NonNull RelativeLayout rootView,
        @NonNull DateLinearLayout datePickerLayout, @NonNull MonthLinerLayout monthView,
        @NonNull RepeatTimeLayout repeatTimeView, @NonNull TimeSettingLayout timeSetView,
        @NonNull RelativeLayout rootLayout, @NonNull WeekLinearLayout weekView,
        @NonNull YearLinearLayout yearPicker) {
        this.rootView = rootView;
        this.datePickerLayout = datePickerLayout;
        this.monthView = monthView;
        this.repeatTimeView = repeatTimeView;
        this.rootLayout = rootLayout;
        this.timeSetView = timeSetView;
        this.weekView = weekView;
        this.yearPicker = yearPicker;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTimeSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTimeSettingBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false returns the layout's own root rather than the parent,
        // and bind needs that root, so attaching is done by hand. With attachToParent true, parent
        // must be non-null or addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.fragment_time_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentTimeSettingBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view so a missing one can be reported by name
        int id;
        // For example, if week_view is absent, the first four lookups and the root cast have
        // already passed, and the exception names week_view.
        missingId: {
            id = R.id.date_picker_layout;
            DateLinearLayout datePickerLayout = ViewBindings.findChildViewById(rootView, id);
            if (datePickerLayout == null) {
                break missingId;
            }

            id = R.id.month_view;
            MonthLinerLayout monthView = ViewBindings.findChildViewById(rootView, id);
            if (monthView == null) {
                break missingId;
            }

            id = R.id.repeat_time_view;
            RepeatTimeLayout repeatTimeView = ViewBindings.findChildViewById(rootView, id);
            if (repeatTimeView == null) {
                break missingId;
            }

            id = R.id.time_set_view;
            TimeSettingLayout timeSetView = ViewBindings.findChildViewById(rootView, id);
            if (timeSetView == null) {
                break missingId;
            }

            // The root is not looked up by id. A root that is not a RelativeLayout throws
            // ClassCastException here, after the first four lookups have succeeded.
            RelativeLayout rootLayout = (RelativeLayout) rootView;

            id = R.id.week_view;
            WeekLinearLayout weekView = ViewBindings.findChildViewById(rootView, id);
            if (weekView == null) {
                break missingId;
            }

            id = R.id.year_picker;
            YearLinearLayout yearPicker = ViewBindings.findChildViewById(rootView, id);
            if (yearPicker == null) {
                break missingId;
            }

            // rootLayout fills both the rootView and rootLayout parameters; the other arguments
            // follow the constructor's parameter order, in which timeSetView comes before
            // rootLayout.
            return new FragmentTimeSettingBinding(rootLayout, datePickerLayout,
                monthView, repeatTimeView, timeSetView, rootLayout, weekView, yearPicker);
        }
        // This line is reached only through a break. getResourceName turns the numeric id into its
        // resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
