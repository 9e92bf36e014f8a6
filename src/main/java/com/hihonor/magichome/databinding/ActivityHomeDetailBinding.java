/*
 * Declares the typed view holder for the home detail layout. It exposes the app bar, confirm
 * button, blur pattern container, detail list, button bar and a column layout, plus two bindable
 * strings, title and btnText. The subclass implements the two setters so that a change marks the
 * matching dirty bit and requests a rebind. The getters here just return the stored fields. Static
 * inflate and bind overloads resolve to library calls keyed by R.layout.activity_home_detail.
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
import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLinearLayout;
import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnRelativeLayout;
import com.hihonor.uikit.phone.hnblurbasepattern.widget.HnBlurBasePattern;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;

public abstract class ActivityHomeDetailBinding extends ViewDataBinding {

    @NonNull
    public final HwColumnRelativeLayout HwColumnRelativeLayout;

    @NonNull
    public final HonorAppBar appBar;

    @NonNull
    public final HwButton btnConfirm;

    @NonNull
    public final HnBlurBasePattern hnBlurBasePattern;

    @NonNull
    public final HwRecyclerView homeDetailList;

    @NonNull
    public final HwColumnLinearLayout llBtnBar;

    /**
     * The subclass reads this as the app bar's title text on each rebind; it is null until
     * setTitle is called.
     */
    @Bindable
    protected String mTitle;

    /**
     * Read as the confirm button's text on each rebind; null until setBtnText is called.
     */
    @Bindable
    protected String mBtnText;

    /**
     * The views come in already cast by the subclass; localFieldCount goes to the base unchanged.
     */
    public ActivityHomeDetailBinding(Object bindingComponent, View root, int localFieldCount,
        HwColumnRelativeLayout HwColumnRelativeLayout, HonorAppBar appBar, HwButton btnConfirm,
        HnBlurBasePattern hnBlurBasePattern, HwRecyclerView homeDetailList,
        HwColumnLinearLayout llBtnBar) {
        super(bindingComponent, root, localFieldCount);
        this.HwColumnRelativeLayout = HwColumnRelativeLayout;
        this.appBar = appBar;
        this.btnConfirm = btnConfirm;
        this.hnBlurBasePattern = hnBlurBasePattern;
        this.homeDetailList = homeDetailList;
        this.llBtnBar = llBtnBar;
    }

    /**
     * Implemented by the subclass, which also flags the title as dirty so the app bar is updated
     * on the next pass.
     */
    public abstract void setTitle(@Nullable String Title);

    public abstract void setBtnText(@Nullable String BtnText);

    @Nullable
    public String getTitle() {
        return mTitle;
    }

    @Nullable
    public String getBtnText() {
        return mBtnText;
    }

    @NonNull
    public static ActivityHomeDetailBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in DataBindingUtil's default component, which may be null, and delegates.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActivityHomeDetailBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityHomeDetailBinding>inflateInternal(inflater, R.layout.activity_home_detail, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityHomeDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActivityHomeDetailBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Inflates detached: with a null parent and attach false, no parent layout parameters
        // apply.
        return ViewDataBinding.<ActivityHomeDetailBinding>inflateInternal(inflater, R.layout.activity_home_detail, null, false, component);
    }
    public static ActivityHomeDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityHomeDetailBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps an existing view of this layout.
        return (ActivityHomeDetailBinding)bind(component, view, R.layout.activity_home_detail);
    }
}
