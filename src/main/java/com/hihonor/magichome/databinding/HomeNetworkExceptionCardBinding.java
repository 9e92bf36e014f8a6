package com.hihonor.magichome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

/**
 * This class holds the expressionBinding classes that generated from layout file.
 */
public abstract class HomeNetworkExceptionCardBinding extends ViewDataBinding {
    /**
     * The four views are exposed directly. This binding declares no bindable variables, so callers
     * fill in the content themselves.
     */
    @NonNull
    public final HwTextView errorHint;
    @NonNull
    public final HwImageView errorIcon;
    @NonNull
    public final HwTextView setNet;
    @NonNull
    public final HwImageView setNetIcon;

    /**
     * Creates a new data binding scoped to a new View.
     *
     * @param view root The required param that has viewTree.
     * @return returns the binding classes.
     */
    public static HomeNetworkExceptionCardBinding bind(@NonNull View view) {
        // Uses the default binding component. The layout is resolved from the view, and the cast
        // assumes that view came from home_network_exception_card.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflate data binding classes by layoutInflater.
     *
     * @param container root The container that has viewTree.
     * @param attachToParent root The param that attach to container.
     * @param inflater root The param that has inflated  viewTree.
     * @return returns the binding classes.
     */
    @NonNull
    public static HomeNetworkExceptionCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, boolean attachToParent) {
        // Delegates with the default component. When attachToParent is true the inflated root is
        // added to container.
        return inflate(inflater, container, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Binds data binding classes to an existing view.
     *
     * @param component The data binding component for this bind.
     * @param view The required param that has viewTree.
     * @return returns the binding classes.
     */
    @Deprecated
    public static HomeNetworkExceptionCardBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only if the view was inflated from home_network_exception_card.
        return (HomeNetworkExceptionCardBinding)bind(component, view, R.layout.home_network_exception_card);
    }

    /**
     * Inflate data binding classes by layoutInflater.
     *
     * @param inflater root The param that has inflated  viewTree.
     * @param component The data binding component for this inflating.
     * @param container root The container that has viewTree.
     * @param attachToParent root The param that attach to container.
     * @return returns the binding classes.
     */
    @NonNull
    @Deprecated
    public static HomeNetworkExceptionCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, boolean attachToParent, @Nullable Object component) {
        // When container is non-null its layout params apply to the root even if attachToParent is
        // false.
        return (HomeNetworkExceptionCardBinding)inflateInternal(inflater, R.layout.home_network_exception_card, container, attachToParent, component);
    }

    /**
     * Inflate data binding classes by layoutInflater.
     *
     * @param inflater root The param that has inflated  viewTree.
     * @return returns the binding classes.
     */
    @NonNull
    public static HomeNetworkExceptionCardBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflate data binding classes by layoutInflater.
     *
     * @param component The data binding component for this inflating.
     * @param inflater root The param that has inflated  viewTree.
     * @return returns the binding classes.
     */
    @NonNull
    @Deprecated
    public static HomeNetworkExceptionCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent and no attach, LayoutInflater ignores the root's layout_ attributes
        // until the caller adds the view somewhere.
        return (HomeNetworkExceptionCardBinding)inflateInternal(inflater, R.layout.home_network_exception_card, (ViewGroup)null, false, component);
    }

    /**
     * Creates the HomeNetworkExceptionCardBinding from the views in the layout file.
     *
     * @param bindingComponent The dataBinding component for this bind.
     * @param root The root view of the layout.
     * @param localFieldCount The number of observed local fields.
     * @param errorHint HwTextView component instance bound to the layoutFile.
     * @param errorIcon HwImageView component instance bound to the layoutFile.
     * @param setNet HwTextView component instance bound to the layoutFile.
     * @param setNetIcon HwImageView component instance bound to the layoutFile.
     */
    public HomeNetworkExceptionCardBinding(Object bindingComponent, View root, int localFieldCount
        , HwTextView errorHint
        , HwImageView errorIcon
        , HwTextView setNet
        , HwImageView setNetIcon
    ) {
        // localFieldCount sets how many observable fields the base class tracks.
        super(bindingComponent, root, localFieldCount);
        // The view fields are final, so this constructor is the only place they are assigned.
        this.errorHint = errorHint;
        this.errorIcon = errorIcon;
        this.setNet = setNet;
        this.setNetIcon = setNetIcon;
    }
}
