/*
 * Holds typed references to the views of the fragment_share_device layout, and offers static
 * factories that either inflate that layout or wrap a view already inflated from it. The short
 * inflate and bind overloads add the default binding component and delegate to the deprecated
 * overloads. Those overloads reach the base class through inflateInternal or bind, always with
 * R.layout.fragment_share_device. The class is abstract: a subclass supplies the view instances
 * through the constructor and does the dirty tracking. The views fall into two groups, one
 * prefixed my_share and one prefixed accepted_share, plus a scrolling container.
 */
package com.hihonor.magichome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;
import com.hihonor.magichome.widget.MagicHomeHwScrollView;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public abstract class FragmentShareDeviceBinding extends ViewDataBinding {
    /**
     * The accepted-share group has a device list, an empty-page container with its own icon and
     * text, and a header row with a name label.
     */
    @NonNull
    public final HwRecyclerView acceptedShareDeviceList;

    @NonNull
    public final RelativeLayout acceptedShareEmptyPage;

    @NonNull
    public final HwImageView acceptedShareErrorIcon;

    @NonNull
    public final HwTextView acceptedShareErrorText;

    @NonNull
    public final LinearLayout acceptedShareHeader;

    @NonNull
    public final HwTextView acceptedShareHeaderName;

    /**
     * The subclass fills this from slot 0 of its bindings array, which holds the root view of the
     * layout.
     */
    @NonNull
    public final MagicHomeHwScrollView contentContainer;

    /**
     * The my-share group has the same list, empty-page and header pieces as the accepted group. It
     * adds two add-share text buttons, a wrapping RelativeLayout and a LinearLayout that holds the
     * second button.
     */
    @NonNull
    public final HwTextView myShareBtnAddShare;

    @NonNull
    public final HwTextView myShareBtnAddShareDevice;

    @NonNull
    public final HwRecyclerView myShareDeviceList;

    @NonNull
    public final RelativeLayout myShareEmptyPage;

    @NonNull
    public final HwImageView myShareErrorIcon;

    @NonNull
    public final HwTextView myShareErrorText;

    @NonNull
    public final LinearLayout myShareHeader;

    @NonNull
    public final HwTextView myShareHeaderName;

    @NonNull
    public final RelativeLayout myShareLayout;

    @NonNull
    public final LinearLayout myShareLlAddShareDevices;

    /**
     * Assigns each final field exactly once. Arguments are matched by position, so a caller that
     * swaps two views of the same type, such as the two recycler views, still compiles but wires
     * the wrong views. _localFieldCount tells the base class how many observable slots to track;
     * the share-device subclass passes 0.
     */
    public FragmentShareDeviceBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                         HwRecyclerView acceptedShareDeviceList, RelativeLayout acceptedShareEmptyPage,
                                         HwImageView acceptedShareErrorIcon, HwTextView acceptedShareErrorText, LinearLayout acceptedShareHeader,
                                         HwTextView acceptedShareHeaderName, MagicHomeHwScrollView contentContainer, HwTextView myShareBtnAddShare,
                                         HwTextView myShareBtnAddShareDevice, HwRecyclerView myShareDeviceList, RelativeLayout myShareEmptyPage,
                                         HwImageView myShareErrorIcon, HwTextView myShareErrorText, LinearLayout myShareHeader,
                                         HwTextView myShareHeaderName, RelativeLayout myShareLayout, LinearLayout myShareLlAddShareDevices) {
        super(_bindingComponent, _root, _localFieldCount);
        this.acceptedShareDeviceList = acceptedShareDeviceList;
        this.acceptedShareEmptyPage = acceptedShareEmptyPage;
        this.acceptedShareErrorIcon = acceptedShareErrorIcon;
        this.acceptedShareErrorText = acceptedShareErrorText;
        this.acceptedShareHeader = acceptedShareHeader;
        this.acceptedShareHeaderName = acceptedShareHeaderName;
        this.contentContainer = contentContainer;
        this.myShareBtnAddShare = myShareBtnAddShare;
        this.myShareBtnAddShareDevice = myShareBtnAddShareDevice;
        this.myShareDeviceList = myShareDeviceList;
        this.myShareEmptyPage = myShareEmptyPage;
        this.myShareErrorIcon = myShareErrorIcon;
        this.myShareErrorText = myShareErrorText;
        this.myShareHeader = myShareHeader;
        this.myShareHeaderName = myShareHeaderName;
        this.myShareLayout = myShareLayout;
        this.myShareLlAddShareDevices = myShareLlAddShareDevices;
    }

    /**
     * root may be null. Following LayoutInflater rules, when attachToRoot is false the parent only
     * supplies layout params and the inflated view is not added to it.
     */
    @NonNull
    public static FragmentShareDeviceBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Passes the component straight through, so a null component reaches inflateInternal
     * unchanged.
     */
    @NonNull
    @Deprecated
    public static FragmentShareDeviceBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentShareDeviceBinding>inflateInternal(inflater, R.layout.fragment_share_device, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent, because the overload at 122 hard-codes a null root and attachToRoot
     * false.
     */
    @NonNull
    public static FragmentShareDeviceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentShareDeviceBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable Object component) {
        return ViewDataBinding.<FragmentShareDeviceBinding>inflateInternal(inflater, R.layout.fragment_share_device, null, false, component);
    }

    /**
     * Wraps an existing view instead of inflating one. The base class receives the layout id so it
     * can build the binding that matches this layout.
     */
    public static FragmentShareDeviceBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentShareDeviceBinding bind(@NonNull View view, @Nullable Object component) {
        // The base bind returns a general binding, and the cast narrows it to this type.
        return (FragmentShareDeviceBinding)bind(component, view, R.layout.fragment_share_device);
    }
}
