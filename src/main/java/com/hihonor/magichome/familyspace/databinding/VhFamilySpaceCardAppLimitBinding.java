package com.hihonor.magichome.familyspace.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.familyspace.R;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwcardview.widget.HwCardView;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwprogressbar.widget.HwProgressBar;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

/**
 * A class containing data binding.
 */
public abstract class VhFamilySpaceCardAppLimitBinding extends ViewDataBinding {
    /** Binding object that is bound to a bt_open. */
    @NonNull
    public final HwButton btOpen;
    /** Binding object that is bound to a item_card_root. */
    @NonNull
    public final HwCardView itemCardRoot;
    /** Binding object that is bound to a iv_app_image_1. */
    @NonNull
    public final HwImageView ivAppImage1;
    /** Binding object that is bound to a iv_app_image_2. */
    @NonNull
    public final HwImageView ivAppImage2;
    /** Binding object that is bound to a iv_app_image_3. */
    @NonNull
    public final HwImageView ivAppImage3;
    /** Binding object that is bound to a linear_content_1. */
    @NonNull
    public final LinearLayout linearContent1;
    /** Binding object that is bound to a linear_content_2. */
    @NonNull
    public final LinearLayout linearContent2;
    /** Binding object that is bound to a linear_content_3. */
    @NonNull
    public final LinearLayout linearContent3;
    /** Binding object that is bound to a linear_open. */
    @NonNull
    public final LinearLayout linearOpen;
    /** Binding object that is bound to a progressbar_1. */
    @NonNull
    public final HwProgressBar progressbar1;
    /** Binding object that is bound to a progressbar_2. */
    @NonNull
    public final HwProgressBar progressbar2;
    /** Binding object that is bound to a progressbar_3. */
    @NonNull
    public final HwProgressBar progressbar3;
    /** Binding object that is bound to a relative_no_open. */
    @NonNull
    public final RelativeLayout relativeNoOpen;
    /** Binding object that is bound to a tv_app_name_1. */
    @NonNull
    public final HwTextView tvAppName1;
    /** Binding object that is bound to a tv_app_name_2. */
    @NonNull
    public final HwTextView tvAppName2;
    /** Binding object that is bound to a tv_app_name_3. */
    @NonNull
    public final HwTextView tvAppName3;
    /** Binding object that is bound to a tv_device_name_1. */
    @NonNull
    public final HwTextView tvDeviceName1;
    /** Binding object that is bound to a tv_device_name_2. */
    @NonNull
    public final HwTextView tvDeviceName2;
    /** Binding object that is bound to a tv_device_name_3. */
    @NonNull
    public final HwTextView tvDeviceName3;
    /** Binding object that is bound to a tv_no_open_tip. */
    @NonNull
    public final HwTextView tvNoOpenTip;
    /** Binding object that is bound to a tv_time_1. */
    @NonNull
    public final HwTextView tvTime1;
    /** Binding object that is bound to a tv_time_2. */
    @NonNull
    public final HwTextView tvTime2;
    /** Binding object that is bound to a tv_time_3. */
    @NonNull
    public final HwTextView tvTime3;
    /** Binding object that is bound to a tv_time_allow_1. */
    @NonNull
    public final HwTextView tvTimeAllow1;
    /** Binding object that is bound to a tv_time_allow_2. */
    @NonNull
    public final HwTextView tvTimeAllow2;
    /** Binding object that is bound to a tv_time_allow_3. */
    @NonNull
    public final HwTextView tvTimeAllow3;
    /** Binding object that is bound to a tv_title. */
    @NonNull
    public final HwTextView tvTitle;
    /** Binding object that is bound to a view_line_1. */
    @NonNull
    public final View viewLine1;
    /** Binding object that is bound to a view_line_2. */
    @NonNull
    public final View viewLine2;

    /** Called when bind. View binding. */
    public static VhFamilySpaceCardAppLimitBinding bind(@NonNull View root) {
        // Binds a view that is already inflated from vh_family_space_card_app_limit, using the
        // default binding component. All 29 public view fields are filled from that layout.
        return bind(root, DataBindingUtil.getDefaultComponent());
    }

    /** Called when inflate. View binding. */
    @NonNull
    public static VhFamilySpaceCardAppLimitBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup root,
            boolean attachToRoot) {
        // attachToRoot follows LayoutInflater. When it is true, the inflated view is added to
        // root, and root may be null only when attachToRoot is false.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /** Called when bind. View binding. */
    @Deprecated
    public static VhFamilySpaceCardAppLimitBinding bind(@NonNull View root, @Nullable Object bindingComponent) {
        // The component is passed on untyped and cast by the data binding library. The
        // non-deprecated overloads always supply the default component.
        return (VhFamilySpaceCardAppLimitBinding) ViewDataBinding.bind(bindingComponent, root, R.layout.vh_family_space_card_app_limit);
    }

    /** Called when inflate. View binding. */
    @Deprecated
    @NonNull
    public static VhFamilySpaceCardAppLimitBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup root,
            boolean attachToRoot,
            @Nullable Object component) {
        // Uses the same layout id as bind, so both paths produce the same binding subclass for
        // vh_family_space_card_app_limit.
        return (VhFamilySpaceCardAppLimitBinding) ViewDataBinding.inflateInternal(
                inflater, R.layout.vh_family_space_card_app_limit, root,
                attachToRoot, component);
    }

    /** Called when inflate. View binding. */
    @NonNull
    public static VhFamilySpaceCardAppLimitBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the returned root is not attached to any view group.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /** Called when inflate. View binding. */
    @Deprecated
    @NonNull
    public static VhFamilySpaceCardAppLimitBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent and false for attaching. This matches the single-argument overload
        // above.
        return (VhFamilySpaceCardAppLimitBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.vh_family_space_card_app_limit,
                null,
                false,
                component);
    }

    /** Constructor. */
    public VhFamilySpaceCardAppLimitBinding(
            Object bindingComponent, View root, int localFieldCount,
            HwButton btOpen,
            HwCardView itemCardRoot,
            HwImageView ivAppImage1,
            HwImageView ivAppImage2,
            HwImageView ivAppImage3,
            LinearLayout linearContent1,
            LinearLayout linearContent2,
            LinearLayout linearContent3,
            LinearLayout linearOpen,
            HwProgressBar progressbar1,
            HwProgressBar progressbar2,
            HwProgressBar progressbar3,
            RelativeLayout relativeNoOpen,
            HwTextView tvAppName1,
            HwTextView tvAppName2,
            HwTextView tvAppName3,
            HwTextView tvDeviceName1,
            HwTextView tvDeviceName2,
            HwTextView tvDeviceName3,
            HwTextView tvNoOpenTip,
            HwTextView tvTime1,
            HwTextView tvTime2,
            HwTextView tvTime3,
            HwTextView tvTimeAllow1,
            HwTextView tvTimeAllow2,
            HwTextView tvTimeAllow3,
            HwTextView tvTitle,
            View viewLine1,
            View viewLine2) {
        // localFieldCount is the number of observable fields a subclass tracks. It is handed to
        // the base class unchanged.
        super(bindingComponent, root, localFieldCount);
        // The views are stored exactly as given, with no null check, despite the NonNull
        // annotations on the fields. The 29 arguments come in field-name order, not layout order,
        // and a subclass must pass each view in this exact position. Many share a type: sixteen
        // HwTextView, five LinearLayout, three HwProgressBar and three HwImageView. Swapping, for
        // example, tvTime1 with tvTimeAllow1, or linearContent1 with linearOpen, still compiles
        // but points the field at the wrong view.
        this.btOpen = btOpen;
        this.itemCardRoot = itemCardRoot;
        this.ivAppImage1 = ivAppImage1;
        this.ivAppImage2 = ivAppImage2;
        this.ivAppImage3 = ivAppImage3;
        this.linearContent1 = linearContent1;
        this.linearContent2 = linearContent2;
        this.linearContent3 = linearContent3;
        this.linearOpen = linearOpen;
        this.progressbar1 = progressbar1;
        this.progressbar2 = progressbar2;
        this.progressbar3 = progressbar3;
        // relativeNoOpen is the only RelativeLayout, and itemCardRoot the only HwCardView, so
        // their casts in a subclass must match these types exactly.
        this.relativeNoOpen = relativeNoOpen;
        this.tvAppName1 = tvAppName1;
        this.tvAppName2 = tvAppName2;
        this.tvAppName3 = tvAppName3;
        this.tvDeviceName1 = tvDeviceName1;
        this.tvDeviceName2 = tvDeviceName2;
        this.tvDeviceName3 = tvDeviceName3;
        this.tvNoOpenTip = tvNoOpenTip;
        this.tvTime1 = tvTime1;
        this.tvTime2 = tvTime2;
        this.tvTime3 = tvTime3;
        this.tvTimeAllow1 = tvTimeAllow1;
        this.tvTimeAllow2 = tvTimeAllow2;
        this.tvTimeAllow3 = tvTimeAllow3;
        this.tvTitle = tvTitle;
        // viewLine1 and viewLine2 are typed only as View, so any view class in the layout can fill
        // them.
        this.viewLine1 = viewLine1;
        this.viewLine2 = viewLine2;
    }

}
