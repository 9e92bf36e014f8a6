/*
 * Data-binding class for R.layout.s_fragment_scene that exposes the scene screen's views as final
 * public fields and declares no bindable variables. Two of the fields, includeNetworkException and
 * includeSceneException, are themselves bindings for included layouts, so their inner views are
 * reached through them. Views are handed in through the constructor and only stored. The static
 * bind and inflate overloads all resolve to ViewDataBinding.bind or inflateInternal for this
 * layout, and the overloads without a component argument use
 * DataBindingUtil.getDefaultComponent().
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
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;
import com.hihonor.magichome.scene.view.MySceneRecyclerView;
import com.hihonor.magichome.widget.refresh.HiRefreshLayoutView;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwprogressbar.widget.HwProgressBar;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

/**
 * With no variables to bind, callers only read the view fields and drive the screen from their own
 * code.
 */
public abstract class SFragmentSceneBinding extends ViewDataBinding {
    @NonNull
    public final HwTextView discoverNonetwork;
    @NonNull
    public final LinearLayout exceptionLay;
    @NonNull
    public final FrameLayout flLoading;
    @NonNull
    public final RelativeLayout flTitlebar;
    @NonNull
    public final HiRefreshLayoutView hiRefreshLayoutView;
    @NonNull
    public final HwProgressBar hwProgressbar;
    @NonNull
    public final MySceneRecyclerView hwRecyclerView;
    /**
     * A nested binding rather than a view, so the included layout's root and children are accessed
     * through this object.
     */
    @NonNull
    public final LayoutEmptyZhouxinBinding includeNetworkException;
    /**
     * Also a nested binding; its fields belong to the included no-scene layout, not to this class.
     */
    @NonNull
    public final SLayoutItemNoSceneBinding includeSceneException;
    @NonNull
    public final RelativeLayout ivRightCreate;
    @NonNull
    public final HwImageView ivRightCreateImg;
    @NonNull
    public final RelativeLayout ivRightMore;
    @NonNull
    public final HwImageView ivRightMoreImg;
    @NonNull
    public final LinearLayout llLoading;
    @NonNull
    public final FrameLayout noticeCardContainer;
    @NonNull
    public final FrameLayout noticeCardContainerService;
    @NonNull
    public final FrameLayout operationContainer;
    @NonNull
    public final RelativeLayout rlSetNetworkTop;
    @NonNull
    public final LinearLayout scTopConainer;
    @NonNull
    public final HwTextView scene;
    @NonNull
    public final NestedScrollView scrollView;

    /**
     * Stores each argument unchanged. The caller must supply views already found in the inflated
     * tree, and _localFieldCount goes to ViewDataBinding to size its observed-field tracking.
     */
    public SFragmentSceneBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                 HwTextView discoverNonetwork, LinearLayout exceptionLay, FrameLayout flLoading,
                                 RelativeLayout flTitlebar, HiRefreshLayoutView hiRefreshLayoutView,
                                 HwProgressBar hwProgressbar, MySceneRecyclerView hwRecyclerView,
                                 LayoutEmptyZhouxinBinding includeNetworkException,
                                 SLayoutItemNoSceneBinding includeSceneException, RelativeLayout ivRightCreate,
                                 HwImageView ivRightCreateImg, RelativeLayout ivRightMore,
                                 HwImageView ivRightMoreImg, LinearLayout llLoading,
                                 FrameLayout noticeCardContainer, FrameLayout noticeCardContainerService,
                                 FrameLayout operationContainer, RelativeLayout rlSetNetworkTop,
                                 LinearLayout scTopConainer, HwTextView scene, NestedScrollView scrollView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.discoverNonetwork = discoverNonetwork;
        this.exceptionLay = exceptionLay;
        this.flLoading = flLoading;
        this.flTitlebar = flTitlebar;
        this.hiRefreshLayoutView = hiRefreshLayoutView;
        this.hwProgressbar = hwProgressbar;
        this.hwRecyclerView = hwRecyclerView;
        this.includeNetworkException = includeNetworkException;
        this.includeSceneException = includeSceneException;
        this.ivRightCreate = ivRightCreate;
        this.ivRightCreateImg = ivRightCreateImg;
        this.ivRightMore = ivRightMore;
        this.ivRightMoreImg = ivRightMoreImg;
        this.llLoading = llLoading;
        this.noticeCardContainer = noticeCardContainer;
        this.noticeCardContainerService = noticeCardContainerService;
        this.operationContainer = operationContainer;
        this.rlSetNetworkTop = rlSetNetworkTop;
        this.scTopConainer = scTopConainer;
        this.scene = scene;
        this.scrollView = scrollView;
    }

    /**
     * The view must be the root of s_fragment_scene, because the cast in the two-argument bind
     * relies on the binding registered for that layout.
     */
    public static SFragmentSceneBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * With attachToRoot false, root only supplies layout parameters and the caller adds the
     * returned root itself.
     */
    @NonNull
    public static SFragmentSceneBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup root,
                                                boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SFragmentSceneBinding bind(@NonNull View view, @Nullable Object component) {
        // A view from a different layout produces a binding of another type, which fails at this
        // cast.
        return (SFragmentSceneBinding) (ViewDataBinding.bind(component, view, R.layout.s_fragment_scene));
    }

    @Deprecated
    @NonNull
    public static SFragmentSceneBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup root,
                                                boolean attachToRoot,
                                                @Nullable Object component) {
        // inflateInternal inflates the layout and creates the binding in one step, returning it
        // already populated with the views.
        return (SFragmentSceneBinding) (inflateInternal(inflater, R.layout.s_fragment_scene, root, attachToRoot, component));
    }

    /**
     * Equivalent to the four-argument inflate with a null parent and no attachment, so the
     * returned root carries no parent layout parameters.
     */
    @NonNull
    public static SFragmentSceneBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static SFragmentSceneBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Explicit-component variant used by the one-argument inflate; a null component is
        // accepted.
        return (SFragmentSceneBinding) (inflateInternal(inflater, R.layout.s_fragment_scene, null, false, component));
    }
}
