/*
 * Exposes the icon, eye image, title and subtitle views of the operation_floor_wiki_item layout as
 * typed fields. Static helpers inflate the layout or bind an existing view of it. The convenience
 * helpers supply DataBindingUtil's default component and forward to deprecated overloads, which
 * call ViewDataBinding with this layout id and cast the result to this type.
 */
package com.hihonor.operation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.operation.R;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public abstract class OperationFloorWikiItemBinding extends ViewDataBinding {
    @NonNull
    public final HwImageView ivOperation11Ic;

    @NonNull
    public final HwImageView ivOperation8Eye;

    @NonNull
    public final HwTextView tvOperation11Subtitle;

    @NonNull
    public final HwTextView tvOperation11Title;

    /**
     * Views arrive as icon, eye, subtitle, title. The subtitle comes before the title, and both
     * share the HwTextView type, so swapping them would compile but fill the wrong fields.
     */
    public OperationFloorWikiItemBinding(Object obj, View view, int i, HwImageView hwImageView, HwImageView hwImageView2, HwTextView hwTextView, HwTextView hwTextView2) {
        super(obj, view, i);
        this.ivOperation11Ic = hwImageView;
        this.ivOperation8Eye = hwImageView2;
        this.tvOperation11Subtitle = hwTextView;
        this.tvOperation11Title = hwTextView2;
    }

    /**
     * Binds an already inflated view using the default component, which is null when none has been
     * set.
     */
    public static OperationFloorWikiItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static OperationFloorWikiItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        return inflate(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static OperationFloorWikiItemBinding bind(@NonNull View view, @Nullable Object obj) {
        // obj is handed to the library as the binding component, alongside this layout id.
        return (OperationFloorWikiItemBinding) ViewDataBinding.bind(obj, view, R.layout.operation_floor_wiki_item);
    }

    @Deprecated
    @NonNull
    public static OperationFloorWikiItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z, @Nullable Object obj) {
        // z is passed through as the attach flag.
        return (OperationFloorWikiItemBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.operation_floor_wiki_item, viewGroup, z, obj);
    }

    @NonNull
    public static OperationFloorWikiItemBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Forwards to the two-argument overload with the default component.
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static OperationFloorWikiItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object obj) {
        // With no parent and no attach, the root stays detached until the caller adds it.
        return (OperationFloorWikiItemBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.operation_floor_wiki_item, null, false, obj);
    }
}
