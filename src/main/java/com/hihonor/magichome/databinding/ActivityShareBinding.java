/*
 * Declares the typed handle for the activity_share layout: eight public view fields, including a
 * radio group with two radio buttons and a ViewPager. Static bind and inflate entry points are
 * tied to R.layout.activity_share. Short overloads fill in DataBindingUtil's default component and
 * forward to deprecated overloads that take an explicit component, which call ViewDataBinding and
 * cast the result. A concrete subclass hands the views to the constructor.
 */
package com.hihonor.magichome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.hihonor.magichome.R;
import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLinearLayout;
import com.hihonor.uikit.phone.hnblurbasepattern.widget.HnBlurBasePattern;
import com.hihonor.uikit.phone.hnblurbasepattern.widget.HnBlurTopContainer;
import com.hihonor.uikit.phone.hwradiobutton.widget.HnRadioGroup;
import com.hihonor.uikit.phone.hwradiobutton.widget.HwRadioButton;

public abstract class ActivityShareBinding extends ViewDataBinding {
    /**
     * The field shares its name with its type. In this class a bare HwColumnLinearLayout in an
     * expression means this field, because Java prefers a variable over a type, so the type's
     * static members need the full package name.
     */
    @NonNull
    public final HwColumnLinearLayout HwColumnLinearLayout;
    @NonNull
    public final HonorAppBar appBar;
    /**
     * This is the layout's root view; the subclass fills it from slot 0 instead of keeping a
     * separate root reference.
     */
    @NonNull
    public final HnBlurBasePattern hnBlurBasePattern;
    @NonNull
    public final HnBlurTopContainer hnBlurTopContainer;
    @NonNull
    public final HwRadioButton homeTypeShare;
    @NonNull
    public final HwRadioButton homepageShareDevice;
    @NonNull
    public final HnRadioGroup myShareRadioGroup;
    @NonNull
    public final ViewPager pager;

    public static ActivityShareBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityShareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityShareBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Binds an already inflated tree under this layout id and casts the returned binding.
        return (ActivityShareBinding) bind(bindingComponent, view, R.layout.activity_share);
    }

    @Deprecated
    @NonNull
    public static ActivityShareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot true adds the inflated tree to root; false only uses root for layout
        // parameters.
        return (ActivityShareBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_share, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityShareBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityShareBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Null parent and false: the tree stays detached and gets no parent layout parameters.
        return (ActivityShareBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_share, null, false, component);
    }

    /**
     * Views are taken by position in the order listed, not in slot order; i is passed to the base
     * class as the count of observed fields.
     */
    public ActivityShareBinding(Object obj, View view, int i, HwColumnLinearLayout hwColumnLinearLayout, HonorAppBar appBar, HnBlurBasePattern hnBlurBasePattern, HnBlurTopContainer hnBlurTopContainer, HwRadioButton homeTypeShare, HwRadioButton homepageShareDevice, HnRadioGroup myShareRadioGroup, ViewPager pager) {
        super(obj, view, i);
        this.HwColumnLinearLayout = hwColumnLinearLayout;
        this.appBar = appBar;
        this.hnBlurBasePattern = hnBlurBasePattern;
        this.hnBlurTopContainer = hnBlurTopContainer;
        this.homeTypeShare = homeTypeShare;
        this.homepageShareDevice = homepageShareDevice;
        this.myShareRadioGroup = myShareRadioGroup;
        this.pager = pager;
    }
}
