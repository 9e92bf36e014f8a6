/*
 * Holds typed references to the six views of the fragment_share_home layout: a scroll container, a
 * header row with its name label, a recycler list and a column layout that holds a text button.
 * Static factories either inflate the layout or wrap an existing view. The short overloads add the
 * default binding component and delegate to the deprecated ones, which call inflateInternal or
 * bind with R.layout.fragment_share_home. A subclass passes the views to the constructor.
 */
package com.hihonor.magichome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;
import com.hihonor.magichome.widget.MagicHomeHwScrollView;
import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLinearLayout;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public abstract class FragmentShareHomeBinding extends ViewDataBinding {
    /**
     * The text button, which sits in slot 5 and inside newBtnBarOut in the subclass's id table.
     */
    @NonNull
    public final HwTextView btnNew;

    @NonNull
    public final HwTextView headerName;

    @NonNull
    public final LinearLayout homeHeader;

    @NonNull
    public final HwRecyclerView homeList;

    /**
     * Column layout in slot 4 of the subclass's bindings array, holding the btnNew view.
     */
    @NonNull
    public final HwColumnLinearLayout newBtnBarOut;

    /**
     * Root of the layout, filled from slot 0 of the bindings array.
     */
    @NonNull
    public final MagicHomeHwScrollView scrollBar;

    /**
     * Fields are assigned by argument position. The three text-related views share types with
     * other arguments, so order mistakes compile silently.
     */
    public FragmentShareHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                       HwTextView btnNew, HwTextView headerName, LinearLayout homeHeader, HwRecyclerView homeList,
                                       HwColumnLinearLayout newBtnBarOut, MagicHomeHwScrollView scrollBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnNew = btnNew;
        this.headerName = headerName;
        this.homeHeader = homeHeader;
        this.homeList = homeList;
        this.newBtnBarOut = newBtnBarOut;
        this.scrollBar = scrollBar;
    }

    /**
     * With attachToRoot false, root only supplies layout params to the inflated view.
     */
    @NonNull
    public static FragmentShareHomeBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentShareHomeBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentShareHomeBinding>inflateInternal(inflater, R.layout.fragment_share_home, root, attachToRoot, component);
    }

    /**
     * Inflates without a parent, using a null root and attachToRoot false, as at 314.
     */
    @NonNull
    public static FragmentShareHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentShareHomeBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable Object component) {
        return ViewDataBinding.<FragmentShareHomeBinding>inflateInternal(inflater, R.layout.fragment_share_home, null, false, component);
    }

    /**
     * Wraps an already inflated view. The base class receives the layout id so it can build the
     * binding that matches this layout.
     */
    public static FragmentShareHomeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentShareHomeBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentShareHomeBinding)bind(component, view, R.layout.fragment_share_home);
    }
}
