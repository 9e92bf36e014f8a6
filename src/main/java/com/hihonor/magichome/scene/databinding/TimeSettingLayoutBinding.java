/*
 * Holds typed references to the views of the time_setting_layout resource, whose views include a
 * title toolbar, an HwTimePicker, an HwRecyclerView, several text rows and three HwRadioButtons,
 * two of them paired with SunTimePickerLayout pickers. The inflate overloads create the view tree
 * and pass it to bind. bind looks up 29 required child IDs one after another in a fixed order and
 * builds the binding only if every lookup succeeds. Otherwise it throws a NullPointerException
 * naming the first ID that was missing. Several fields are named differently from the IDs they
 * come from, so the ID behind each field is noted below.
 */
package com.hihonor.magichome.scene.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.widget.SunTimePickerLayout;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwcolumnlayout.widget.HwColumnLinearLayout;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwradiobutton.widget.HwRadioButton;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.hihonor.uikit.phone.hwtimepicker.widget.HwTimePicker;

public final class TimeSettingLayoutBinding implements ViewBinding {
    /**
     * The inflated top view; bind casts rootView to LinearLayout, so a layout whose top view has
     * another type fails there with ClassCastException.
     */
    @NonNull
    public final LinearLayout root;

    /**
     * Found under R.id.btn_add_time; it is typed HwTextView, not a button widget.
     */
    @NonNull
    public final HwTextView addTimeButton;

    /**
     * HwColumnLinearLayout container found under R.id.confirm_check.
     */
    @NonNull
    public final HwColumnLinearLayout confirmCheck;

    /**
     * Not a view but the nested binding built by TitleToolbarLayoutBinding.bind from the view
     * under R.id.dialog_title; the toolbar's own views are reached through it.
     */
    @NonNull
    public final TitleToolbarLayoutBinding titleToolbar;

    /**
     * HwTextView found under R.id.indicator.
     */
    @NonNull
    public final HwTextView indicator;

    /**
     * Found under R.id.more; the field name differs from the ID.
     */
    @NonNull
    public final HwImageView moreImage;

    /**
     * HwButton found under R.id.nextButton_for_time.
     */
    @NonNull
    public final HwButton nextButton;

    /**
     * Text view under R.id.repeat_time, a separate view from the LinearLayout under
     * R.id.repeat_time_layout held in repeatTimeLayout.
     */
    @NonNull
    public final HwTextView repeatTime;

    @NonNull
    public final LinearLayout repeatTimeLayout;

    /**
     * HwRecyclerView found under R.id.rv_time_set.
     */
    @NonNull
    public final HwRecyclerView timeSetRecyclerView;

    /**
     * LinearLayout found under R.id.set_time_layout.
     */
    @NonNull
    public final LinearLayout setTimeLayout;

    /**
     * Found under R.id.sleep_180_second and filled from the constructor parameter named
     * sleepSecond; it is a different view from sleepSecondLayout.
     */
    @NonNull
    public final HwTextView sleep180Second;

    /**
     * LinearLayout under R.id.sleep_second; not to be confused with sleep180Second, which comes
     * from R.id.sleep_180_second.
     */
    @NonNull
    public final LinearLayout sleepSecondLayout;

    /**
     * HwTextView under R.id.specificTime, a camel-case ID unlike its neighbour
     * R.id.specific_time_view.
     */
    @NonNull
    public final HwTextView specificTime;

    /**
     * RelativeLayout found under R.id.specific_time_view.
     */
    @NonNull
    public final RelativeLayout specificTimeView;

    /**
     * Radio button under R.id.specify_time_radiobtn; the field says specify while the text view
     * fields say specific.
     */
    @NonNull
    public final HwRadioButton specifyTimeRadio;

    /**
     * Radio button under R.id.sunrise_btn; the field name says Radio where the ID says btn.
     */
    @NonNull
    public final HwRadioButton sunriseRadio;

    /**
     * First of the two sunrise text views, under R.id.sunrise_first_title.
     */
    @NonNull
    public final HwTextView sunriseFirstTitle;

    /**
     * Second sunrise text view, under R.id.sunrise_second_title.
     */
    @NonNull
    public final HwTextView sunriseSecondTitle;

    /**
     * Custom SunTimePickerLayout under R.id.sunrise_time_layout. findChildViewById is generic, so
     * if the view under this ID has another class, the assignment in bind throws
     * ClassCastException.
     */
    @NonNull
    public final SunTimePickerLayout sunriseTimeLayout;

    /**
     * RelativeLayout found under R.id.sunrise_view.
     */
    @NonNull
    public final RelativeLayout sunriseView;

    /**
     * Radio button under R.id.sunset_btn, named to pair with sunriseRadio.
     */
    @NonNull
    public final HwRadioButton sunsetRadio;

    /**
     * First of the two sunset text views, under R.id.sunset_first_title.
     */
    @NonNull
    public final HwTextView sunsetFirstTitle;

    /**
     * Second sunset text view, under R.id.sunset_second_title.
     */
    @NonNull
    public final HwTextView sunsetSecondTitle;

    /**
     * Second SunTimePickerLayout, under R.id.sunset_time_layout; the sunrise and sunset pickers
     * are separate instances.
     */
    @NonNull
    public final SunTimePickerLayout sunsetTimeLayout;

    /**
     * Plain View under R.id.sunset_time_layout_divider; only its presence is checked and its type
     * is not narrowed.
     */
    @NonNull
    public final View sunsetTimeLayoutDivider;

    /**
     * RelativeLayout found under R.id.sunset_view.
     */
    @NonNull
    public final RelativeLayout sunsetView;

    /**
     * Plain View found under R.id.time_line.
     */
    @NonNull
    public final View timeLine;

    /**
     * RelativeLayout found under R.id.time_picker_layout.
     */
    @NonNull
    public final RelativeLayout timePickerLayout;

    /**
     * HwTimePicker under R.id.time_set_picker, the last ID bind checks; a failure here still
     * reports its own name because id is updated just before the lookup.
     */
    @NonNull
    public final HwTimePicker timeSetPicker;

    /**
     * Stores the 30 references as given, with no lookups or null checks. The parameter order
     * matches the argument order in bind and has to stay in step with it, because many
     * neighbouring parameters share a type, so a swap would still compile.
     */
    public TimeSettingLayoutBinding(@NonNull LinearLayout root, @NonNull HwTextView addTimeButton,
            @NonNull HwColumnLinearLayout confirmCheck, @NonNull TitleToolbarLayoutBinding titleToolbar,
            @NonNull HwTextView indicator, @NonNull HwImageView moreImage, @NonNull HwButton nextButton,
            @NonNull HwTextView repeatTime, @NonNull LinearLayout repeatTimeLayout,
            @NonNull HwRecyclerView timeSetRecyclerView, @NonNull LinearLayout setTimeLayout,
            @NonNull HwTextView sleepSecond, @NonNull LinearLayout sleepSecondLayout, @NonNull HwTextView specificTime,
            @NonNull RelativeLayout specificTimeView, @NonNull HwRadioButton specifyTimeRadio,
            @NonNull HwRadioButton sunriseRadio, @NonNull HwTextView sunriseFirstTitle,
            @NonNull HwTextView sunriseSecondTitle, @NonNull SunTimePickerLayout sunriseTimeLayout,
            @NonNull RelativeLayout sunriseView, @NonNull HwRadioButton sunsetRadio,
            @NonNull HwTextView sunsetFirstTitle, @NonNull HwTextView sunsetSecondTitle,
            @NonNull SunTimePickerLayout sunsetTimeLayout, @NonNull View sunsetTimeLayoutDivider,
            @NonNull RelativeLayout sunsetView, @NonNull View timeLine, @NonNull RelativeLayout timePickerLayout,
            @NonNull HwTimePicker timeSetPicker) {
        this.root = root;
        this.addTimeButton = addTimeButton;
        this.confirmCheck = confirmCheck;
        this.titleToolbar = titleToolbar;
        this.indicator = indicator;
        this.moreImage = moreImage;
        this.nextButton = nextButton;
        this.repeatTime = repeatTime;
        this.repeatTimeLayout = repeatTimeLayout;
        this.timeSetRecyclerView = timeSetRecyclerView;
        this.setTimeLayout = setTimeLayout;
        // The parameter sleepSecond lands in the field sleep180Second; in bind this view comes
        // from R.id.sleep_180_second.
        this.sleep180Second = sleepSecond;
        this.sleepSecondLayout = sleepSecondLayout;
        this.specificTime = specificTime;
        this.specificTimeView = specificTimeView;
        this.specifyTimeRadio = specifyTimeRadio;
        this.sunriseRadio = sunriseRadio;
        this.sunriseFirstTitle = sunriseFirstTitle;
        this.sunriseSecondTitle = sunriseSecondTitle;
        this.sunriseTimeLayout = sunriseTimeLayout;
        this.sunriseView = sunriseView;
        this.sunsetRadio = sunsetRadio;
        this.sunsetFirstTitle = sunsetFirstTitle;
        this.sunsetSecondTitle = sunsetSecondTitle;
        this.sunsetTimeLayout = sunsetTimeLayout;
        this.sunsetTimeLayoutDivider = sunsetTimeLayoutDivider;
        this.sunsetView = sunsetView;
        this.timeLine = timeLine;
        this.timePickerLayout = timePickerLayout;
        this.timeSetPicker = timeSetPicker;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static TimeSettingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root takes no layout parameters from a container and
        // stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TimeSettingLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent is passed only for layout parameters, with attachToRoot false. Attaching happens
        // below, so root is always the inflated view rather than the parent, and attachToParent
        // true with a null parent throws at addView.
        View root = inflater.inflate(R.layout.time_setting_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TimeSettingLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Each step first stores the ID it is about to look up, then nests the rest inside a
            // non-null check. When a lookup returns null, the remaining steps are skipped and
            // control falls out of the labeled block with id still naming that view. Example: if
            // btn_add_time is present but confirm_check and indicator are both missing, id ends as
            // R.id.confirm_check and indicator is never looked up.
            id = R.id.btn_add_time;
            HwTextView addTimeButton = ViewBindings.findChildViewById(rootView, R.id.btn_add_time);
            if (addTimeButton != null) {
                id = R.id.confirm_check;
                HwColumnLinearLayout confirmCheck = ViewBindings.findChildViewById(rootView, R.id.confirm_check);
                if (confirmCheck != null) {
                    id = R.id.dialog_title;
                    View dialogTitle = ViewBindings.findChildViewById(rootView, R.id.dialog_title);
                    if (dialogTitle != null) {
                        // The view under dialog_title is handed to TitleToolbarLayoutBinding.bind
                        // right away, before indicator is checked, so that nested bind runs even
                        // if a later lookup fails.
                        TitleToolbarLayoutBinding titleToolbar = TitleToolbarLayoutBinding.bind(dialogTitle);
                        id = R.id.indicator;
                        HwTextView indicator = ViewBindings.findChildViewById(rootView, R.id.indicator);
                        if (indicator != null) {
                            id = R.id.more;
                            HwImageView more = ViewBindings.findChildViewById(rootView, R.id.more);
                            if (more != null) {
                                id = R.id.nextButton_for_time;
                                HwButton nextButtonForTime = ViewBindings.findChildViewById(rootView, R.id.nextButton_for_time);
                                if (nextButtonForTime != null) {
                                    id = R.id.repeat_time;
                                    HwTextView repeatTime = ViewBindings.findChildViewById(rootView, R.id.repeat_time);
                                    if (repeatTime != null) {
                                        id = R.id.repeat_time_layout;
                                        LinearLayout repeatTimeLayout = ViewBindings.findChildViewById(rootView, R.id.repeat_time_layout);
                                        if (repeatTimeLayout != null) {
                                            id = R.id.rv_time_set;
                                            HwRecyclerView rvTimeSet = ViewBindings.findChildViewById(rootView, R.id.rv_time_set);
                                            if (rvTimeSet != null) {
                                                id = R.id.set_time_layout;
                                                LinearLayout setTimeLayout = ViewBindings.findChildViewById(rootView, R.id.set_time_layout);
                                                if (setTimeLayout != null) {
                                                    id = R.id.sleep_180_second;
                                                    // The local sleepSecond holds the sleep_180_second
                                                    // view; the layout under sleep_second is the next
                                                    // lookup and is stored as sleepSecondLayout.
                                                    HwTextView sleepSecond = ViewBindings.findChildViewById(rootView, R.id.sleep_180_second);
                                                    if (sleepSecond != null) {
                                                        id = R.id.sleep_second;
                                                        LinearLayout sleepSecondLayout = ViewBindings.findChildViewById(rootView, R.id.sleep_second);
                                                        if (sleepSecondLayout != null) {
                                                            id = R.id.specificTime;
                                                            HwTextView specificTime = ViewBindings.findChildViewById(rootView, R.id.specificTime);
                                                            if (specificTime != null) {
                                                                id = R.id.specific_time_view;
                                                                RelativeLayout specificTimeView = ViewBindings.findChildViewById(rootView, R.id.specific_time_view);
                                                                if (specificTimeView != null) {
                                                                    id = R.id.specify_time_radiobtn;
                                                                    HwRadioButton specifyTimeRadiobtn = ViewBindings
                                                                            .findChildViewById(rootView, R.id.specify_time_radiobtn);
                                                                    if (specifyTimeRadiobtn != null) {
                                                                        id = R.id.sunrise_btn;
                                                                        HwRadioButton sunriseBtn = ViewBindings.findChildViewById(rootView, R.id.sunrise_btn);
                                                                        if (sunriseBtn != null) {
                                                                            id = R.id.sunrise_first_title;
                                                                            HwTextView sunriseFirstTitle = ViewBindings
                                                                                    .findChildViewById(rootView, R.id.sunrise_first_title);
                                                                            if (sunriseFirstTitle != null) {
                                                                                id = R.id.sunrise_second_title;
                                                                                HwTextView sunriseSecondTitle = ViewBindings
                                                                                        .findChildViewById(rootView, R.id.sunrise_second_title);
                                                                                if (sunriseSecondTitle != null) {
                                                                                    id = R.id.sunrise_time_layout;
                                                                                    // Typed lookup of the custom widget; a view of
                                                                                    // another class under this ID throws
                                                                                    // ClassCastException rather than the missing-ID
                                                                                    // error.
                                                                                    SunTimePickerLayout sunriseTimeLayout = ViewBindings
                                                                                            .findChildViewById(rootView, R.id.sunrise_time_layout);
                                                                                    if (sunriseTimeLayout != null) {
                                                                                        id = R.id.sunrise_view;
                                                                                        RelativeLayout sunriseView
                                                                                                = ViewBindings.findChildViewById(rootView, R.id.sunrise_view);
                                                                                        if (sunriseView != null) {
                                                                                            id = R.id.sunset_btn;
                                                                                            HwRadioButton sunsetBtn = ViewBindings.findChildViewById(rootView, R.id.sunset_btn);
                                                                                            if (sunsetBtn != null) {
                                                                                                id = R.id.sunset_first_title;
                                                                                                HwTextView sunsetFirstTitle = ViewBindings
                                                                                                        .findChildViewById(rootView, R.id.sunset_first_title);
                                                                                                if (sunsetFirstTitle != null) {
                                                                                                    id = R.id.sunset_second_title;
                                                                                                    HwTextView sunsetSecondTitle = ViewBindings
                                                                                                            .findChildViewById(rootView, R.id.sunset_second_title);
                                                                                                    if (sunsetSecondTitle != null) {
                                                                                                        id = R.id.sunset_time_layout;
                                                                                                        SunTimePickerLayout sunsetTimeLayout
                                                                                                                = ViewBindings.findChildViewById(rootView, R.id.sunset_time_layout);
                                                                                                        if (sunsetTimeLayout != null) {
                                                                                                            id = R.id.sunset_time_layout_divider;
                                                                                                            View sunsetTimeLayoutDivider
                                                                                                                    = ViewBindings.findChildViewById(rootView, R.id.sunset_time_layout_divider);
                                                                                                            if (sunsetTimeLayoutDivider != null) {
                                                                                                                id = R.id.sunset_view;
                                                                                                                RelativeLayout sunsetView
                                                                                                                        = ViewBindings.findChildViewById(rootView, R.id.sunset_view);
                                                                                                                if (sunsetView != null) {
                                                                                                                    id = R.id.time_line;
                                                                                                                    View timeLine = ViewBindings.findChildViewById(rootView, R.id.time_line);
                                                                                                                    if (timeLine != null) {
                                                                                                                        id = R.id.time_picker_layout;
                                                                                                                        RelativeLayout timePickerLayout
                                                                                                                                = ViewBindings.findChildViewById(rootView, R.id.time_picker_layout);
                                                                                                                        if (timePickerLayout != null) {
                                                                                                                            id = R.id.time_set_picker;
                                                                                                                            HwTimePicker timeSetPicker
                                                                                                                                    = ViewBindings.findChildViewById(rootView, R.id.time_set_picker);
                                                                                                                            if (timeSetPicker != null) {
                                                                                                                                // Reached only when all 29 lookups found a view. The
                                                                                                                                // cast requires the layout's top view to be a
                                                                                                                                // LinearLayout, and the arguments follow the
                                                                                                                                // constructor order exactly.
                                                                                                                                return new TimeSettingLayoutBinding(
                                                                                                                                    (LinearLayout) rootView, addTimeButton,
                                                                                                                                        confirmCheck, titleToolbar,
                                                                                                                                        indicator, more, nextButtonForTime,
                                                                                                                                        repeatTime, repeatTimeLayout,
                                                                                                                                        rvTimeSet, setTimeLayout, sleepSecond,
                                                                                                                                        sleepSecondLayout, specificTime,
                                                                                                                                        specificTimeView,
                                                                                                                                        specifyTimeRadiobtn,
                                                                                                                                        sunriseBtn, sunriseFirstTitle,
                                                                                                                                        sunriseSecondTitle, sunriseTimeLayout,
                                                                                                                                        sunriseView, sunsetBtn, sunsetFirstTitle,
                                                                                                                                        sunsetSecondTitle, sunsetTimeLayout,
                                                                                                                                        sunsetTimeLayoutDivider, sunsetView,
                                                                                                                                        timeLine, timePickerLayout,
                                                                                                                                        timeSetPicker);
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached from the first null lookup. getResourceName turns the numeric ID into its
        // resource name for the message and throws Resources.NotFoundException if the ID has no
        // resource entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
