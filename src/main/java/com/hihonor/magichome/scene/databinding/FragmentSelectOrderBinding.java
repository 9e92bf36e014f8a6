/*
 * Exposes typed fields for a selection dialog layout that holds a title with an image, a cancel
 * icon and two RadioTextView options separated by a divider. As an abstract data binding class, it
 * only stores views. Its inflate and bind overloads hand fragment_select_order to the library and
 * fill in DataBindingUtil.getDefaultComponent() when no component is given.
 */
package com.hihonor.magichome.scene.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.widget.RadioTextView;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public abstract class FragmentSelectOrderBinding extends ViewDataBinding {
    @NonNull
    public final HwImageView cancel;

    @NonNull
    public final View radioDivider;

    @NonNull
    public final RadioTextView remindNoticeOrder;

    @NonNull
    public final RadioTextView remindNoticeRandom;

    @NonNull
    public final HwTextView title;

    @NonNull
    public final HwImageView titleImage;

    /**
     * The arguments after the first three are the resolved views, in field order.
     */
    public FragmentSelectOrderBinding(Object obj, View view, int i, HwImageView hwImageView,
            View view2, RadioTextView radioTextView, RadioTextView radioTextView2,
            HwTextView hwTextView, HwImageView hwImageView2) {
        super(obj, view, i);
        this.cancel = hwImageView;
        this.radioDivider = view2;
        this.remindNoticeOrder = radioTextView;
        this.remindNoticeRandom = radioTextView2;
        this.title = hwTextView;
        this.titleImage = hwImageView2;
    }

    @Deprecated
    @NonNull
    public static FragmentSelectOrderBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup viewGroup, boolean z, @Nullable Object obj) {
        // Inflates fragment_select_order and binds it in one step; z decides whether the tree is
        // attached to viewGroup.
        return (FragmentSelectOrderBinding) ViewDataBinding.inflateInternal(layoutInflater,
                R.layout.fragment_select_order, viewGroup, z, obj);
    }

    @NonNull
    public static FragmentSelectOrderBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup viewGroup, boolean z) {
        return inflate(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentSelectOrderBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Goes through the deprecated Object overload with a null parent and no attach.
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentSelectOrderBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable Object obj) {
        return (FragmentSelectOrderBinding) ViewDataBinding.inflateInternal(layoutInflater,
                R.layout.fragment_select_order, null, false, obj);
    }

    @Deprecated
    public static FragmentSelectOrderBinding bind(@NonNull View view, @Nullable Object obj) {
        // Binds a view that is already inflated, identified by the layout id.
        return (FragmentSelectOrderBinding) ViewDataBinding.bind(obj, view,
                R.layout.fragment_select_order);
    }

    public static FragmentSelectOrderBinding bind(@NonNull View view) {
        // Same as the overload above, with the default component filled in.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
}
