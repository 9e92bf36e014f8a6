/*
 * Abstract binding for the product_encyclopedia_homepage_activity layout. It exposes thirteen
 * final view fields: the app bar, search view and results list, tab widget, ViewPager2, and
 * surrounding containers. The subclass constructor fills every field from the mapped view array,
 * including the root ConstraintLayout as productMainLayout. The overloads without a component add
 * DataBindingUtil's default component and forward to the deprecated overloads, which pass this
 * layout's id to ViewDataBinding's inflateInternal or bind.
 */
package com.hihonor.magichome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.hihonor.magichome.R;
import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.uikit.hwsubtab.widget.HwSubTabWidget;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.phone.hwsearchview.widget.HwSearchView;

public abstract class ProductEncyclopediaHomepageActivityBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout deviceCover;
    /**
     * Typed as a plain View, so only View methods are available without a cast.
     */
    @NonNull
    public final View maskView;
    @NonNull
    public final FrameLayout operationContainer;
    @NonNull
    public final HwImageView productBottomImage;
    @NonNull
    public final HwSearchView productEncyclopediaSearch;
    @NonNull
    public final HwSubTabWidget productEncyclopediaTabLayout;
    @NonNull
    public final ViewPager2 productEncyclopediaViewPager;
    /**
     * Holds the layout's root view: the subclass passes bindings[0] here, and its constructor
     * clears this view's tag.
     */
    @NonNull
    public final ConstraintLayout productMainLayout;
    /**
     * HonorAppBar is an application widget, unlike the library UI components used for the other
     * fields.
     */
    @NonNull
    public final HonorAppBar productToolBar;
    @NonNull
    public final LinearLayout searchLayout;
    @NonNull
    public final HwRecyclerView searchResult;
    @NonNull
    public final FrameLayout searchResultColumnFrameLayout;
    @NonNull
    public final RelativeLayout tabLayout;

    /**
     * Argument order must match the subclass's super call. For example, deviceCover is first and
     * gets bindings[9], and tabLayout is last and gets bindings[5].
     */
    public ProductEncyclopediaHomepageActivityBinding(Object _bindingComponent, View _root,
        int _localFieldCount, LinearLayout deviceCover, View maskView,
        FrameLayout operationContainer, HwImageView productBottomImage,
        HwSearchView productEncyclopediaSearch, HwSubTabWidget productEncyclopediaTabLayout,
        ViewPager2 productEncyclopediaViewPager, ConstraintLayout productMainLayout,
        HonorAppBar productToolBar, LinearLayout searchLayout, HwRecyclerView searchResult,
        FrameLayout searchResultColumnFrameLayout, RelativeLayout tabLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.deviceCover = deviceCover;
        this.maskView = maskView;
        this.operationContainer = operationContainer;
        this.productBottomImage = productBottomImage;
        this.productEncyclopediaSearch = productEncyclopediaSearch;
        this.productEncyclopediaTabLayout = productEncyclopediaTabLayout;
        this.productEncyclopediaViewPager = productEncyclopediaViewPager;
        this.productMainLayout = productMainLayout;
        this.productToolBar = productToolBar;
        this.searchLayout = searchLayout;
        this.searchResult = searchResult;
        this.searchResultColumnFrameLayout = searchResultColumnFrameLayout;
        this.tabLayout = tabLayout;
    }

    @NonNull
    public static ProductEncyclopediaHomepageActivityBinding inflate(
        @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument overload, with the default component supplied. The parent and
        // attach flag pass through unchanged.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ProductEncyclopediaHomepageActivityBinding inflate(
        @NonNull LayoutInflater inflater) {
        // Inflates detached: the overload it reaches passes null as the parent and false for
        // attachToRoot.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ProductEncyclopediaHomepageActivityBinding bind(@NonNull View view) {
        // For a view already inflated from this layout. If the generic bind returns another
        // binding type, the cast in the two-argument overload throws ClassCastException.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     *  type DataBindingComponent.
     */
    @Deprecated
    @NonNull
    public static ProductEncyclopediaHomepageActivityBinding inflate(
         @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
         @Nullable Object component) {
        // The layout id determines the concrete binding class the library creates. It is returned
        // typed as this abstract class.
        return ViewDataBinding.<ProductEncyclopediaHomepageActivityBinding>inflateInternal(inflater, R.layout.product_encyclopedia_homepage_activity, root, attachToRoot, component);
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     *  type DataBindingComponent.
     */
    @Deprecated
    @NonNull
    public static ProductEncyclopediaHomepageActivityBinding inflate(
         @NonNull LayoutInflater inflater, @Nullable Object component) {
        // Same handling as the four-argument overload, but the view is never attached to a parent.
        return ViewDataBinding.<ProductEncyclopediaHomepageActivityBinding>inflateInternal(inflater, R.layout.product_encyclopedia_homepage_activity, null, false, component);
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     *  type DataBindingComponent.
     */
    @Deprecated
    public static ProductEncyclopediaHomepageActivityBinding bind(@NonNull View view,
         @Nullable Object component) {
        // Narrows the ViewDataBinding returned by the generic bind to this type.
        return (ProductEncyclopediaHomepageActivityBinding)bind(component, view, R.layout.product_encyclopedia_homepage_activity);
    }
}
