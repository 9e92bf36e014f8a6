/*
 * Declares the data-binding class for the effect_set_fragment layout: thirteen typed view fields
 * that a subclass fills through the constructor. Unlike a plain view binding, no lookups happen
 * here; the inflate and bind overloads pass the layout id to ViewDataBinding, which creates the
 * concrete binding and returns it cast to this type. Each overload without a component argument
 * supplies DataBindingUtil.getDefaultComponent() and delegates to the matching overload that takes
 * one, and the variants that take a component are deprecated. The fields are final and public, so
 * callers read them directly after inflating or binding.
 */
package com.hihonor.magichome.scene.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.scene.R;
import com.hihonor.uikit.phone.hwradiobutton.widget.HwRadioButton;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

/**
 * Declare a EffectSetFragmentBinding.
 *
 * <p>xml文件为：effect_set_fragment
 *
 * @OriginXml R.layout.effect_set_fragment
 */
public abstract class EffectSetFragmentBinding extends ViewDataBinding {
    /** View的Id为：R.id.all_day_radio_btn. */
    @NonNull public final HwRadioButton allDayRadioBtn;

    /** View的Id为：R.id.all_time_line. */
    @NonNull public final View allTimeLine;

    /** View的Id为：R.id.btn_add_time. */
    @NonNull public final HwTextView btnAddTime;

    /** View的Id为：R.id.effectiveTime. */
    @NonNull public final ConstraintLayout effectiveTime;

    /** View的Id为：R.id.ll_data_repeat. */
    @NonNull public final LinearLayout llDataRepeat;

    /** View的Id为：R.id.ll_effective_times. */
    @NonNull public final LinearLayout llEffectiveTimes;

    /** View的Id为：R.id.part_time_line. */
    @NonNull public final View partTimeLine;

    /** View的Id为：R.id.part_time_radio_btn. */
    @NonNull public final HwRadioButton partTimeRadioBtn;

    /** View的Id为：R.id.rl_all_time_view. */
    @NonNull public final RelativeLayout rlAllTimeView;

    /** View的Id为：R.id.rl_part_time_view. */
    @NonNull public final RelativeLayout rlPartTimeView;

    /** View的Id为：R.id.rv_time_set. */
    @NonNull public final HwRecyclerView rvTimeSet;

    /** View的Id为：R.id.tv_data_repeat. */
    @NonNull public final TextView tvDataRepeat;

    /** View的Id为：R.id.tv_effective_times. */
    @NonNull public final TextView tvEffectiveTimes;

    /**
     * localFieldCount goes to ViewDataBinding unchanged. The views are assigned strictly in
     * parameter order, so a subclass must pass them in exactly this sequence. For example,
     * swapping the two HwRadioButton arguments would silently store the part-time button in
     * allDayRadioBtn, since both share a type.
     */
    public EffectSetFragmentBinding(Object bindingComponent, View root, int localFieldCount,
                                    HwRadioButton allDayRadioBtn, View allTimeLine, HwTextView btnAddTime,
                                    ConstraintLayout effectiveTime, LinearLayout llDataRepeat, LinearLayout llEffectiveTimes,
                                    View partTimeLine, HwRadioButton partTimeRadioBtn, RelativeLayout rlAllTimeView,
                                    RelativeLayout rlPartTimeView, HwRecyclerView rvTimeSet, TextView tvDataRepeat,
                                    TextView tvEffectiveTimes) {
        super(bindingComponent, root, localFieldCount);
        this.allDayRadioBtn = allDayRadioBtn;
        this.allTimeLine = allTimeLine;
        this.btnAddTime = btnAddTime;
        this.effectiveTime = effectiveTime;
        this.llDataRepeat = llDataRepeat;
        this.llEffectiveTimes = llEffectiveTimes;
        this.partTimeLine = partTimeLine;
        this.partTimeRadioBtn = partTimeRadioBtn;
        this.rlAllTimeView = rlAllTimeView;
        this.rlPartTimeView = rlPartTimeView;
        this.rvTimeSet = rvTimeSet;
        this.tvDataRepeat = tvDataRepeat;
        this.tvEffectiveTimes = tvEffectiveTimes;
    }

    @NonNull
    public static EffectSetFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the process-wide default binding component, so callers need not supply one.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static EffectSetFragmentBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable Object component) {
        // No parent and no attach, so the returned binding's root is a standalone view that the
        // caller places itself.
        return (EffectSetFragmentBinding) ViewDataBinding.<EffectSetFragmentBinding>inflateInternal(
                inflater, R.layout.effect_set_fragment, null, false, component);
    }

    @NonNull
    public static EffectSetFragmentBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in the default component and keeps root and attachToRoot as given.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static EffectSetFragmentBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root and attachToRoot go straight to inflateInternal, so attaching is handled by the
        // data binding library rather than by a manual addView.
        return (EffectSetFragmentBinding) ViewDataBinding.<EffectSetFragmentBinding>inflateInternal(
                inflater, R.layout.effect_set_fragment, root, attachToRoot, component);
    }

    /**
     * Binds an already inflated effect_set_fragment view using the default component.
     */
    public static EffectSetFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static EffectSetFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        // Resolves the binding for the effect_set_fragment layout through ViewDataBinding and
        // casts the result to this class.
        return (EffectSetFragmentBinding) ViewDataBinding.bind(component, view, R.layout.effect_set_fragment);
    }
}
