/*
 * Declares the typed view holder for the folder add-devices layout. It gives callers direct fields
 * for the title text, the recycler list, the button row and the cancel and OK buttons. It declares
 * no bindable variables, so the subclass only wires these views and tracks pending work. The
 * static inflate and bind overloads all funnel into library calls keyed by
 * R.layout.activity_folder_add_devices. The overloads without a component argument fill in
 * DataBindingUtil's default component before delegating.
 */
package com.hihonor.magichome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;
import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLinearLayout;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public abstract class ActivityFolderAddDevicesBinding extends ViewDataBinding {

    @NonNull
    public final HwButton buttonCancel;

    @NonNull
    public final HwColumnLinearLayout buttonContainer;

    @NonNull
    public final HwButton buttonOk;

    @NonNull
    public final HwRecyclerView folderAddRecyclerView;

    @NonNull
    public final HwTextView folderTitle;

    /**
     * Receives views the subclass has already resolved from its bindings array; the fields are
     * final, so they cannot be reassigned after construction.
     */
    public ActivityFolderAddDevicesBinding(Object bindingComponent, View root, int localFieldCount,
        HwButton buttonCancel, HwColumnLinearLayout buttonContainer, HwButton buttonOk,
        HwRecyclerView folderAddRecyclerView, HwTextView folderTitle) {
        super(bindingComponent, root, localFieldCount);
        this.buttonCancel = buttonCancel;
        this.buttonContainer = buttonContainer;
        this.buttonOk = buttonOk;
        this.folderAddRecyclerView = folderAddRecyclerView;
        this.folderTitle = folderTitle;
    }

    @NonNull
    public static ActivityFolderAddDevicesBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload; with attachToRoot true the inflated view is
        // added to root, otherwise root only supplies layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActivityFolderAddDevicesBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityFolderAddDevicesBinding>inflateInternal(inflater, R.layout.activity_folder_add_devices, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityFolderAddDevicesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActivityFolderAddDevicesBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Passes a null parent and false, so the view is inflated detached and without parent
        // layout parameters.
        return ViewDataBinding.<ActivityFolderAddDevicesBinding>inflateInternal(inflater, R.layout.activity_folder_add_devices, null, false, component);
    }
    public static ActivityFolderAddDevicesBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityFolderAddDevicesBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps an existing view of this layout instead of inflating a new one.
        return (ActivityFolderAddDevicesBinding)bind(component, view, R.layout.activity_folder_add_devices);
    }
}
