/*
 * Exposes the empty task square's button and description text, tEAddTask and tEDesc, and static
 * factories for vh_card_sp_edu_tasksquare_empty_task. Each inflate path ends in inflateInternal,
 * with the default DataBindingComponent supplied when none is given, and bind attaches to a root
 * inflated elsewhere. The concrete binding supplies the views through the protected constructor.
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
 * Binding for the empty task square: hint and add-task button.
 */
public abstract class VhCardSpEduTasksquareEmptyTaskBinding extends ViewDataBinding {
    @NonNull
    public final com.hihonor.uikit.phone.hwbutton.widget.HwButton tEAddTask;

    @NonNull
    public final com.hihonor.uikit.phone.hwtextview.widget.HwTextView tEDesc;

    /**
     * The button comes first and the text second, which the concrete binding follows when it reads
     * slots 2 and 1.
     */
    protected VhCardSpEduTasksquareEmptyTaskBinding(Object bindingComponent, View root, int localFieldCount
        , com.hihonor.uikit.phone.hwbutton.widget.HwButton tEAddTask
        , com.hihonor.uikit.phone.hwtextview.widget.HwTextView tEDesc
    ) {
        super(bindingComponent, root, localFieldCount);
        this.tEAddTask = tEAddTask;
        this.tEDesc = tEDesc;
    }

    @NonNull
    public static VhCardSpEduTasksquareEmptyTaskBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static VhCardSpEduTasksquareEmptyTaskBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<VhCardSpEduTasksquareEmptyTaskBinding>inflateInternal(inflater, R.layout.vh_card_sp_edu_tasksquare_empty_task, root, attachToRoot, component);
    }

    @NonNull
    public static VhCardSpEduTasksquareEmptyTaskBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root's layout_* attributes are not applied and the view is
        // returned detached.
        return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static VhCardSpEduTasksquareEmptyTaskBinding bind(@NonNull View view) {
        // The view must be this layout's root.
        return (VhCardSpEduTasksquareEmptyTaskBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.vh_card_sp_edu_tasksquare_empty_task);
    }
}
