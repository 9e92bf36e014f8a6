/*
 * Declares typed final handles for the 27 id-bearing views of activity_my_ota_mcu_update, along
 * with static factories that inflate or bind that layout. Overloads without a component fetch
 * DataBindingUtil's default component and forward to the deprecated overloads. Those pass
 * R.layout.activity_my_ota_mcu_update to ViewDataBinding, which builds the concrete subclass. That
 * subclass assigns every field once, in the constructor, from the array of views mapped out of the
 * inflated tree.
 */
package com.hihonor.magichome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;
import com.hihonor.magichome.widget.HiPreferenceSwitchView;
import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnFrameLayout;
import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnRelativeLayout;
import com.hihonor.uikit.hwprogressbar.widget.HwProgressBar;
import com.hihonor.uikit.phone.hwbottomsheet.widget.HwBottomSheet;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public abstract class ActivityMyOtaMcuUpdateBinding extends ViewDataBinding {

    @NonNull
    public final HonorAppBar appBar;

    /**
     * checkList uses the phone HwRecyclerView class, while updateOtaUpdateList further down uses
     * the base uikit class, so the two lists have different static types.
     */
    @NonNull
    public final HwRecyclerView checkList;

    @NonNull
    public final HwColumnRelativeLayout columnRelativeLayout;

    @NonNull
    public final LinearLayout flMultiDeviceGroup;

    @NonNull
    public final HwBottomSheet hwBottomSheet;

    @NonNull
    public final HwImageView icWifi;

    @NonNull
    public final HwImageView ivBack;

    @NonNull
    public final HwTextView loadFailDescTv;

    @NonNull
    public final LinearLayout loadFailLayout;

    @NonNull
    public final RelativeLayout loadingLayout;

    /**
     * loadingProgress uses the imported non-phone HwProgressBar, unlike progressBar and
     * progressbar below, which are both the phone variant.
     */
    @NonNull
    public final HwProgressBar loadingProgress;

    @NonNull
    public final HwTextView loadingTips;

    @NonNull
    public final NestedScrollView oatAndMcuUpdateContent;

    @NonNull
    public final HwTextView otaMcuUpdateCount;

    @NonNull
    public final HiPreferenceSwitchView preferenceOtaAutoUpdate;

    /**
     * progressBar and progressbar differ only in letter case. They are distinct fields holding
     * distinct views (slots 7 and 17 in the subclass), so check the case when editing callers.
     */
    @NonNull
    public final com.hihonor.uikit.phone.hwprogressbar.widget.HwProgressBar progressBar;

    @NonNull
    public final com.hihonor.uikit.phone.hwprogressbar.widget.HwProgressBar progressbar;

    @NonNull
    public final RelativeLayout rlMsgEmpty;

    @NonNull
    public final HwTextView subWaitCheck;

    @NonNull
    public final HwTextView tvFailDesc;

    @NonNull
    public final HwTextView tvSubTitle;

    @NonNull
    public final HwTextView tvTitle;

    @NonNull
    public final HwButton updateCheckBtn;

    @NonNull
    public final HwColumnFrameLayout updateCheckFrame;

    /**
     * Written fully qualified because the simple name HwRecyclerView is already taken by the
     * imported phone class used for checkList.
     */
    @NonNull
    public final com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView updateOtaUpdateList;

    @NonNull
    public final HwTextView updateTips;

    @NonNull
    public final HwTextView waitCheck;

    /**
     * Parameters follow field-name order, not the layout's slot order. A subclass must pass each
     * view in exactly this sequence, and since progressBar and progressbar share a type, swapping
     * them would still compile.
     */
    public ActivityMyOtaMcuUpdateBinding(Object _bindingComponent, View _root, int _localFieldCount,
        HonorAppBar appBar, HwRecyclerView checkList, HwColumnRelativeLayout columnRelativeLayout,
        LinearLayout flMultiDeviceGroup, HwBottomSheet hwBottomSheet, HwImageView icWifi,
        HwImageView ivBack, HwTextView loadFailDescTv, LinearLayout loadFailLayout,
        RelativeLayout loadingLayout, HwProgressBar loadingProgress, HwTextView loadingTips,
        NestedScrollView oatAndMcuUpdateContent, HwTextView otaMcuUpdateCount,
        HiPreferenceSwitchView preferenceOtaAutoUpdate,
        com.hihonor.uikit.phone.hwprogressbar.widget.HwProgressBar progressBar,
        com.hihonor.uikit.phone.hwprogressbar.widget.HwProgressBar progressbar, RelativeLayout rlMsgEmpty,
        HwTextView subWaitCheck,
        HwTextView tvFailDesc, HwTextView tvSubTitle, HwTextView tvTitle, HwButton updateCheckBtn,
        HwColumnFrameLayout updateCheckFrame,
        com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView updateOtaUpdateList,
        HwTextView updateTips, HwTextView waitCheck) {
        // _localFieldCount is forwarded to ViewDataBinding, which sizes its observer tracking from
        // it.
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.checkList = checkList;
        this.columnRelativeLayout = columnRelativeLayout;
        this.flMultiDeviceGroup = flMultiDeviceGroup;
        this.hwBottomSheet = hwBottomSheet;
        this.icWifi = icWifi;
        this.ivBack = ivBack;
        this.loadFailDescTv = loadFailDescTv;
        this.loadFailLayout = loadFailLayout;
        this.loadingLayout = loadingLayout;
        this.loadingProgress = loadingProgress;
        this.loadingTips = loadingTips;
        this.oatAndMcuUpdateContent = oatAndMcuUpdateContent;
        this.otaMcuUpdateCount = otaMcuUpdateCount;
        this.preferenceOtaAutoUpdate = preferenceOtaAutoUpdate;
        this.progressBar = progressBar;
        this.progressbar = progressbar;
        this.rlMsgEmpty = rlMsgEmpty;
        this.subWaitCheck = subWaitCheck;
        this.tvFailDesc = tvFailDesc;
        this.tvSubTitle = tvSubTitle;
        this.tvTitle = tvTitle;
        this.updateCheckBtn = updateCheckBtn;
        this.updateCheckFrame = updateCheckFrame;
        this.updateOtaUpdateList = updateOtaUpdateList;
        this.updateTips = updateTips;
        this.waitCheck = waitCheck;
    }

    @NonNull
    public static ActivityMyOtaMcuUpdateBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is true the inflated tree becomes a child of root; when it is false,
        // root only provides layout params.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityMyOtaMcuUpdateBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Passing the layout id lets DataBindingUtil choose the registered binding class; the
        // explicit type argument narrows the result to this type.
        return ViewDataBinding.<ActivityMyOtaMcuUpdateBinding>inflateInternal(inflater, R.layout.activity_my_ota_mcu_update, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityMyOtaMcuUpdateBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root view has no container layout params until it is attached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityMyOtaMcuUpdateBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // null parent with attachToRoot false: the tree is inflated but not added anywhere.
        return ViewDataBinding.<ActivityMyOtaMcuUpdateBinding>inflateInternal(inflater, R.layout.activity_my_ota_mcu_update, null, false, component);
    }

    public static ActivityMyOtaMcuUpdateBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityMyOtaMcuUpdateBinding bind(@NonNull View view,
        @Nullable Object component) {
        // The library's bind returns a plain ViewDataBinding for the layout id, so it is cast to
        // this type.
        return (ActivityMyOtaMcuUpdateBinding)bind(component, view, R.layout.activity_my_ota_mcu_update);
    }
}
