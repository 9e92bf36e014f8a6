/*
 * Keeps typed references to the views of the fragment_select_my_product layout and offers static
 * factories for the binding. Overloads lacking a component use DataBindingUtil's default component
 * and forward to the deprecated overloads. Those inflate R.layout.fragment_select_my_product
 * through ViewDataBinding.inflateInternal, while bind wraps a view inflated earlier. Here the list
 * field is rvMyProductList. A concrete subclass locates every view and fixes the fields once
 * through the constructor.
 */
package com.hihonor.magichome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magichome.R;
import com.hihonor.magichome.fragment.scene.SceneBottomBarView;
import com.hihonor.uikit.hwsearchview.widget.HwSearchView;

public abstract class FragmentSelectMyProductBinding extends ViewDataBinding {

    @NonNull
    public final View includeSceneLoading;

    @NonNull
    public final View includeSceneNoData;

    @NonNull
    public final View includeSceneNoSearch;

    @NonNull
    public final RecyclerView rvMyProductList;

    @NonNull
    public final SceneBottomBarView sbbSceneBottomBar;

    @NonNull
    public final HwSearchView svLocalMusicSearch;

    /**
     * Gets views the subclass found; _localFieldCount is the observed-field count for the base,
     * which the subclass passes as 0.
     */
    public FragmentSelectMyProductBinding(Object _bindingComponent, View _root,
            int _localFieldCount, View includeSceneLoading, View includeSceneNoData,
            View includeSceneNoSearch, RecyclerView rvMyProductList,
            SceneBottomBarView sbbSceneBottomBar, HwSearchView svLocalMusicSearch) {
        super(_bindingComponent, _root, _localFieldCount);
        this.includeSceneLoading = includeSceneLoading;
        this.includeSceneNoData = includeSceneNoData;
        this.includeSceneNoSearch = includeSceneNoSearch;
        this.rvMyProductList = rvMyProductList;
        this.sbbSceneBottomBar = sbbSceneBottomBar;
        this.svLocalMusicSearch = svLocalMusicSearch;
    }

    @NonNull
    public static FragmentSelectMyProductBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // If no default component was set, the null result is forwarded unchanged.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentSelectMyProductBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentSelectMyProductBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // With no parent and attachToRoot false, the inflated root is returned detached and lacks
        // parent layout params.
        return ViewDataBinding.<FragmentSelectMyProductBinding>inflateInternal(inflater, R.layout.fragment_select_my_product, null, false, component);
    }

    @NonNull
    @Deprecated
    public static FragmentSelectMyProductBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot true adds the layout to root, yet the binding still wraps the layout's own
        // root view.
        return ViewDataBinding.<FragmentSelectMyProductBinding>inflateInternal(inflater, R.layout.fragment_select_my_product, root, attachToRoot, component);
    }

    public static FragmentSelectMyProductBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentSelectMyProductBinding bind(@NonNull View view,
            @Nullable Object component) {
        // view must be the root of this layout, because the layout id picks which binding the
        // library constructs.
        return (FragmentSelectMyProductBinding)bind(component, view, R.layout.fragment_select_my_product);
    }
}
