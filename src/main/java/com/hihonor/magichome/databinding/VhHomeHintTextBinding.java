/*
 * Gives typed access to the vh_home_hint_text layout, whose only exposed view is the text view
 * hintText. The inflate overloads reduce to two calls of ViewDataBinding.inflateInternal with this
 * layout's id. The bind overloads reduce to ViewDataBinding.bind with the same id. Overloads
 * without a component argument fill in DataBindingUtil.getDefaultComponent().
 */
package com.hihonor.magichome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public abstract class VhHomeHintTextBinding extends ViewDataBinding {
    @NonNull
    public final HwTextView hintText;

    /**
     * Takes the text view that the subclass located during view mapping. _localFieldCount goes
     * unchanged to ViewDataBinding.
     */
    public VhHomeHintTextBinding(Object _bindingComponent, View _root,
            int _localFieldCount, HwTextView hintText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.hintText = hintText;
    }

    @NonNull
    public static VhHomeHintTextBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates to the component overload, which inflates with a null parent and attachToRoot
        // false.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static VhHomeHintTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // A null root yields a view with no parent layout parameters. A non-null root with
        // attachToRoot true adds the new view to that root.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static VhHomeHintTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return (VhHomeHintTextBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.vh_home_hint_text, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static VhHomeHintTextBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return (VhHomeHintTextBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.vh_home_hint_text, null, false, component);
    }

    public static VhHomeHintTextBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static VhHomeHintTextBinding bind(@NonNull View view, @Nullable Object component) {
        // The view passed in should be inflated from vh_home_hint_text, because this layout id
        // decides which binding data binding creates.
        return (VhHomeHintTextBinding)bind(component, view, R.layout.vh_home_hint_text);
    }
}
