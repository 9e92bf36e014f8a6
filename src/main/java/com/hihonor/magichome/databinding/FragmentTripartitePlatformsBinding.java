/*
 * Declares the binding for the fragment_tripartite_platforms layout. It holds the guide text view
 * and the partner list taken from the inflated layout, plus two bindable variables: the partner
 * response data and a presenter. Callers get an instance through inflate or bind, which pass the
 * layout resource to the data binding library. They then supply data through the abstract setters,
 * which a concrete subclass implements to update the views.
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
import com.hihonor.magichome.mvvm.base.BasePresenter;
import com.hihonor.magichome.thirdplatforms.viewmodel.TripartitePlatformsViewModel;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

/**
 *类FragmentTripartitePlatformsBinding.java的实现描述：第三方平台数据绑定类
 */
public abstract class FragmentTripartitePlatformsBinding extends ViewDataBinding {

    // 第三方平台连接指引提示
    @NonNull
    public final HwTextView connectThirdGuide;

    // 合作伙伴RecyclerView
    @NonNull
    public final HwRecyclerView recyclerView;

    /**
     * Partner response whose view status decides whether the guide text and the list are visible;
     * null until setData is called.
     */
    @Bindable
    protected TripartitePlatformsViewModel.ResponsePartnerData mData;

    /**
     * Presenter held for the layout; getPresenter returns the last value set, or null.
     */
    @Bindable
    protected BasePresenter mPresenter;

    /**
     * Receives views already found by the subclass; the local field count tells the base class how
     * many observable fields it may track.
     */
    public FragmentTripartitePlatformsBinding(Object _bindingComponent, View _root, int _localFieldCount,
        HwTextView connectThirdGuide, HwRecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.connectThirdGuide = connectThirdGuide;
        this.recyclerView = recyclerView;
    }

    @Nullable
    public TripartitePlatformsViewModel.ResponsePartnerData getData() {
        return mData;
    }

    @Nullable
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    /**
     * Implementations store the value and schedule a rebind so the views reflect the new data.
     */
    public abstract void setData(@Nullable TripartitePlatformsViewModel.ResponsePartnerData data);

    public abstract void setPresenter(@Nullable BasePresenter presenter);

    @NonNull
    public static FragmentTripartitePlatformsBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default binding component, so callers need not pass one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentTripartitePlatformsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentTripartitePlatformsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentTripartitePlatformsBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates the layout resource and returns its binding; the view is added to root only
        // when attachToRoot is true.
        return ViewDataBinding.<FragmentTripartitePlatformsBinding>inflateInternal(inflater,
            R.layout.fragment_tripartite_platforms, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static FragmentTripartitePlatformsBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<FragmentTripartitePlatformsBinding>inflateInternal(inflater,
            R.layout.fragment_tripartite_platforms, null, false, component);
    }

    @Deprecated
    public static FragmentTripartitePlatformsBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds a view that is already inflated; the cast expects the view to come from
        // fragment_tripartite_platforms.
        return (FragmentTripartitePlatformsBinding)bind(component, view, R.layout.fragment_tripartite_platforms);
    }
}
