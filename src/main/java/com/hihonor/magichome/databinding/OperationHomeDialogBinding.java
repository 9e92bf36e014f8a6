/*
 * Abstract binding for the operation_home_dialog layout, which exposes its FrameLayout container
 * as a final field. The inflate and bind overloads without a component fill in DataBindingUtil's
 * default component and forward to the deprecated overloads. Those overloads pass the layout id to
 * ViewDataBinding's inflateInternal or bind, which produce the concrete binding.
 */
package com.hihonor.magichome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;

public abstract class OperationHomeDialogBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout operationContainerDialog;

    /**
     * Called from the subclass constructor with the container already looked up from the inflated
     * tree, so the field is set once and never reassigned.
     */
    public OperationHomeDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
        FrameLayout operationContainerDialog) {
        super(_bindingComponent, _root, _localFieldCount);
        this.operationContainerDialog = operationContainerDialog;
    }

    @NonNull
    public static OperationHomeDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        // Same as the four-argument overload, with the default component supplied. The caller's
        // parent and attach flag pass through unchanged.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static OperationHomeDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached: the two-argument overload it reaches passes null as the parent and
        // false for attachToRoot.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static OperationHomeDialogBinding bind(@NonNull View view) {
        // For a view already inflated from operation_home_dialog. The cast in the two-argument
        // overload throws ClassCastException if the generic bind returns another binding type.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     *  type DataBindingComponent.
     */
    @Deprecated
    @NonNull
    public static OperationHomeDialogBinding inflate(@NonNull LayoutInflater inflater,
         @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout id selects which binding class the library builds. The result is the concrete
        // subclass typed as this abstract class.
        return ViewDataBinding.<OperationHomeDialogBinding>inflateInternal(inflater, R.layout.operation_home_dialog, root, attachToRoot, component);
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     *  type DataBindingComponent.
     */
    @Deprecated
    @NonNull
    public static OperationHomeDialogBinding inflate(@NonNull LayoutInflater inflater,
         @Nullable Object component) {
        return ViewDataBinding.<OperationHomeDialogBinding>inflateInternal(inflater, R.layout.operation_home_dialog, null, false, component);
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     *  type DataBindingComponent.
     */
    @Deprecated
    public static OperationHomeDialogBinding bind(@NonNull View view, @Nullable Object component) {
        // The generic bind returns a ViewDataBinding, so the cast narrows it to this type.
        return (OperationHomeDialogBinding)bind(component, view, R.layout.operation_home_dialog);
    }
}
