/*
 * Holds the task list and its cover view for the vh_card_sp_edu_task_square_all layout, along with
 * static factories that inflate or bind that layout. Each factory ends in the four-argument
 * inflate or in bind with the default component. Each returns the concrete binding that fills
 * these fields through the constructor.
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
 * Binding for the task square card: the task list and its disabled cover.
 */
public abstract class VhCardSpEduTaskSquareAllBinding extends ViewDataBinding {
    /**
     * Typed as a plain View, so the layout may use any view type for it.
     */
    @NonNull
    public final android.view.View disableContainer;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView eduList;

    protected VhCardSpEduTaskSquareAllBinding(Object bindingComponent, View root, int localFieldCount
        , android.view.View disableContainer
        , androidx.recyclerview.widget.RecyclerView eduList
    ) {
        super(bindingComponent, root, localFieldCount);
        this.disableContainer = disableContainer;
        this.eduList = eduList;
    }

    @NonNull
    public static VhCardSpEduTaskSquareAllBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, the view is returned unattached, and root only supplies layout
        // params.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static VhCardSpEduTaskSquareAllBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<VhCardSpEduTaskSquareAllBinding>inflateInternal(inflater, R.layout.vh_card_sp_edu_task_square_all, root, attachToRoot, component);
    }

    @NonNull
    public static VhCardSpEduTaskSquareAllBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the returned root has no container layout params.
        return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
    }

    /**
     * view must be the root of an inflated vh_card_sp_edu_task_square_all layout. The result is
     * cast to this type.
     */
    public static VhCardSpEduTaskSquareAllBinding bind(@NonNull View view) {
        return (VhCardSpEduTaskSquareAllBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.vh_card_sp_edu_task_square_all);
    }
}
