/*
 * Holds the check-all row's one text view, addTask, and offers static factories for the
 * vh_card_sp_edu_task_square_check_all layout. Every inflate overload ends in inflateInternal,
 * with the default DataBindingComponent filled in where the caller gives none. bind wraps a root
 * that is already inflated.
 */
package com.hihonor.magichome.familyspace.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.familyspace.R;

/**
 * Binding for the task square's check-all row.
 */
public abstract class VhCardSpEduTaskSquareCheckAllBinding extends ViewDataBinding {
    @NonNull
    public final com.hihonor.uikit.phone.hwtextview.widget.HwTextView addTask;

    /**
     * localFieldCount goes straight to ViewDataBinding; the subclass passes 0.
     */
    protected VhCardSpEduTaskSquareCheckAllBinding(Object bindingComponent, View root, int localFieldCount
        , com.hihonor.uikit.phone.hwtextview.widget.HwTextView addTask
    ) {
        super(bindingComponent, root, localFieldCount);
        this.addTask = addTask;
    }

    @NonNull
    public static VhCardSpEduTaskSquareCheckAllBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static VhCardSpEduTaskSquareCheckAllBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<VhCardSpEduTaskSquareCheckAllBinding>inflateInternal(inflater, R.layout.vh_card_sp_edu_task_square_check_all, root, attachToRoot, component);
    }

    @NonNull
    public static VhCardSpEduTaskSquareCheckAllBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with attachToRoot false returns the view detached and ignores the root
        // element's layout_* attributes.
        return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static VhCardSpEduTaskSquareCheckAllBinding bind(@NonNull View view) {
        // The view must be the root of this layout; the cast assumes the result is this binding
        // type.
        return (VhCardSpEduTaskSquareCheckAllBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.vh_card_sp_edu_task_square_check_all);
    }
}
