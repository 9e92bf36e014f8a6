/*
 * Gives typed access to the cluster_parameter_item row: an editable value field beside text views
 * for the parameter name and type. No bindable variables are declared, so callers set and read the
 * views directly. The static inflate and bind overloads end in ViewDataBinding with this layout's
 * resource id, using the default component when none is given.
 */
package com.hihonor.magichome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;

/**
 * binding for cluster parameter item view.
 */
public abstract class ClusterParameterItemBinding extends ViewDataBinding {
    /**
     * Value input; nothing in the binding fills or reads it, so its text is managed by callers.
     */
    @NonNull
    public final EditText etParamValue;
    @NonNull
    public final TextView tvParamName;
    @NonNull
    public final TextView tvParamType;

    /**
     * The subclass passes in views it has already located; _localFieldCount is the number of
     * observed slots to reserve.
     */
    public ClusterParameterItemBinding(Object _bindingComponent,
            View _root, int _localFieldCount
            , EditText etParamValue
            , TextView tvParamName
            , TextView tvParamType) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etParamValue = etParamValue;
        this.tvParamName = tvParamName;
        this.tvParamType = tvParamType;
    }
    @NonNull
    public static ClusterParameterItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ClusterParameterItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with no parent, so the caller attaches the row itself.
        return (ClusterParameterItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.cluster_parameter_item, null, false, component);
    }

    @NonNull
    public static ClusterParameterItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ClusterParameterItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Passing the parent applies the row's layout params, and attachToRoot true also adds the
        // row to that parent.
        return (ClusterParameterItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.cluster_parameter_item, root, attachToRoot, component);
    }
    public static ClusterParameterItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ClusterParameterItemBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps an already inflated view; the cast assumes that view came from
        // cluster_parameter_item.
        return (ClusterParameterItemBinding)bind(component, view, R.layout.cluster_parameter_item);
    }
}
