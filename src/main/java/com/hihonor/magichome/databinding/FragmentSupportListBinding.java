/*
 * Declares the views of the fragment_support_list layout that have fields, a column layout and a
 * recycler view, along with one bindable variable holding a SupportListData. A subclass implements
 * setData to store the value and schedule a rebind. getData returns whatever was last stored, or
 * null before any call. Static factories inflate the layout or wrap an existing view, and the
 * short overloads delegate with the default binding component.
 */
package com.hihonor.magichome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;
import com.hihonor.magichome.thirdplatforms.viewmodel.SupportListViewModel;
import com.hihonor.uikit.phone.hwcolumnlayout.widget.HwColumnLinearLayout;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;

public abstract class FragmentSupportListBinding extends ViewDataBinding {
    @NonNull
    public final HwColumnLinearLayout llValue;

    @NonNull
    public final HwRecyclerView recyclerView;

    /**
     * Protected so the subclass setter can write it. Its property id is BR.data, which the
     * subclass uses in setVariable and notifyPropertyChanged.
     */
    @Bindable
    protected SupportListViewModel.SupportListData mData;

    /**
     * Parameters use layout-style names, but they map to llValue and recyclerView by position.
     */
    public FragmentSupportListBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                         HwColumnLinearLayout ll_value, HwRecyclerView recycler_view) {
        super(_bindingComponent, _root, _localFieldCount);
        this.llValue = ll_value;
        this.recyclerView = recycler_view;
    }

    /**
     * Implementations must both store the value and trigger a rebind. Storing alone would leave
     * the views stale.
     */
    public abstract void setData( @Nullable SupportListViewModel.SupportListData data);

    @Nullable
    public SupportListViewModel.SupportListData getData() {
        return mData;
    }

    /**
     * With attachToRoot false, root only supplies layout params.
     */
    @NonNull
    public static FragmentSupportListBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentSupportListBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentSupportListBinding>inflateInternal(inflater, R.layout.fragment_support_list, root, attachToRoot, component);
    }

    /**
     * Inflates with a null root and attachToRoot false, as at 476.
     */
    @NonNull
    public static FragmentSupportListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentSupportListBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable Object component) {
        return ViewDataBinding.<FragmentSupportListBinding>inflateInternal(inflater, R.layout.fragment_support_list, null, false, component);
    }

    /**
     * Wraps an already inflated view. The base class receives the layout id so it can build the
     * binding that matches this layout.
     */
    public static FragmentSupportListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentSupportListBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentSupportListBinding)bind(component, view, R.layout.fragment_support_list);
    }
}
