/*
 * Exposes the four views of a task-square item, an image and three text views, as final fields set
 * once through the constructor, plus static factories for the vh_card_sp_edu_task_square_item
 * layout. The two shorter inflate overloads delegate to the four-argument one, which calls
 * inflateInternal with this layout id, and bind wraps an already inflated root. The concrete
 * binding casts the mapped views and passes them in.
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
 * Binding for a task square item: picture, name, subject and description.
 */
public abstract class VhCardSpEduTaskSquareItemBinding extends ViewDataBinding {
    @NonNull
    public final com.hihonor.uikit.phone.hwtextview.widget.HwTextView taskClass;

    @NonNull
    public final com.hihonor.uikit.phone.hwimageview.widget.HwImageView taskIcon;

    @NonNull
    public final com.hihonor.uikit.phone.hwtextview.widget.HwTextView taskName;

    @NonNull
    public final com.hihonor.uikit.phone.hwtextview.widget.HwTextView taskSubtitle;

    /**
     * Parameters run in name order (taskClass, taskIcon, taskName, taskSubtitle), not in layout
     * order, so callers must pass views in this sequence.
     */
    protected VhCardSpEduTaskSquareItemBinding(Object bindingComponent, View root, int localFieldCount
        , com.hihonor.uikit.phone.hwtextview.widget.HwTextView taskClass
        , com.hihonor.uikit.phone.hwimageview.widget.HwImageView taskIcon
        , com.hihonor.uikit.phone.hwtextview.widget.HwTextView taskName
        , com.hihonor.uikit.phone.hwtextview.widget.HwTextView taskSubtitle
    ) {
        super(bindingComponent, root, localFieldCount);
        this.taskClass = taskClass;
        this.taskIcon = taskIcon;
        this.taskName = taskName;
        this.taskSubtitle = taskSubtitle;
    }

    @NonNull
    public static VhCardSpEduTaskSquareItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static VhCardSpEduTaskSquareItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<VhCardSpEduTaskSquareItemBinding>inflateInternal(inflater, R.layout.vh_card_sp_edu_task_square_item, root, attachToRoot, component);
    }

    @NonNull
    public static VhCardSpEduTaskSquareItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent and no attach, the root's layout_* attributes are dropped and the view
        // comes back unattached.
        return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static VhCardSpEduTaskSquareItemBinding bind(@NonNull View view) {
        // The view must be the root of vh_card_sp_edu_task_square_item for the result to be this
        // type.
        return (VhCardSpEduTaskSquareItemBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.vh_card_sp_edu_task_square_item);
    }
}
