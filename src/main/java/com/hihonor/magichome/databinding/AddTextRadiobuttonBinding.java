/*
 * Binds the add_text_radiobutton layout and only holds view references: a title, a radio button
 * and three containers. It has no bindable variables. The static factories inflate the layout or
 * attach to an existing view through ViewDataBinding.inflateInternal or bind with this layout's
 * id, using DataBindingUtil's default component when none is passed. The concrete subclass fills
 * the five final fields from the mapped view array, and callers work with those views directly.
 */
package com.hihonor.magichome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;
import com.hihonor.uikit.phone.hwradiobutton.widget.HwRadioButton;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public abstract class AddTextRadiobuttonBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout cardLine;
    @NonNull
    public final HwRadioButton confirmBtn;
    @NonNull
    public final LinearLayout mainContent;
    @NonNull
    public final LinearLayout nextStep;
    @NonNull
    public final HwTextView title;

    /**
     * Parameters are in alphabetical field order. The subclass casts array slots in this same
     * order, so each view lands in its matching field.
     */
    public AddTextRadiobuttonBinding(Object _bindingComponent, View _root, int _localFieldCount,
        LinearLayout cardLine, HwRadioButton confirmBtn, LinearLayout mainContent,
        LinearLayout nextStep, HwTextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardLine = cardLine;
        this.confirmBtn = confirmBtn;
        this.mainContent = mainContent;
        this.nextStep = nextStep;
        this.title = title;
    }

    /**
     * With attachToRoot false, root only lends layout params and the inflated tree stays detached.
     */
    @NonNull
    public static AddTextRadiobuttonBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AddTextRadiobuttonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Wraps a view tree already inflated from add_text_radiobutton instead of inflating a new one.
     */
    public static AddTextRadiobuttonBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AddTextRadiobuttonBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<AddTextRadiobuttonBinding>inflateInternal(inflater, R.layout.add_text_radiobutton, root, attachToRoot, component);
    }

    /**
     * Same as the four-argument form with a null parent and no attachment.
     */
    @Deprecated
    @NonNull
    public static AddTextRadiobuttonBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<AddTextRadiobuttonBinding>inflateInternal(inflater, R.layout.add_text_radiobutton, null, false, component);
    }

    /**
     * Casts the base bind result for this layout id to this type.
     */
    @Deprecated
    public static AddTextRadiobuttonBinding bind(@NonNull View view,
        @Nullable Object component) {
        return (AddTextRadiobuttonBinding)bind(component, view, R.layout.add_text_radiobutton);
    }
}
