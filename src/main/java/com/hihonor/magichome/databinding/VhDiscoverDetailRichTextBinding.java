package com.hihonor.magichome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;

/**
 * Holder for the views of R.layout.vh_discover_detail_rich_text: the root container and the
 * rich-text web view.
 */
public abstract class VhDiscoverDetailRichTextBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout view;
    @NonNull
    public final WebView webRichText;

    public VhDiscoverDetailRichTextBinding(Object _bindingComponent, View _root,
            int _localFieldCount, RelativeLayout view, WebView webRichText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.view = view;
        this.webRichText = webRichText;
    }

    @NonNull
    public static VhDiscoverDetailRichTextBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the default DataBindingComponent, so a globally set component also applies to this
        // card.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static VhDiscoverDetailRichTextBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is false, root only provides layout params and the card is returned
        // detached.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static VhDiscoverDetailRichTextBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast is correct only because this card's own layout id is passed to inflateInternal.
        return (VhDiscoverDetailRichTextBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.vh_discover_detail_rich_text, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static VhDiscoverDetailRichTextBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return (VhDiscoverDetailRichTextBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.vh_discover_detail_rich_text, null, false, component);
    }

    public static VhDiscoverDetailRichTextBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static VhDiscoverDetailRichTextBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The view has to be the root of an inflated vh_discover_detail_rich_text. Other
        // views do not produce this binding.
        return (VhDiscoverDetailRichTextBinding)bind(component, view, R.layout.vh_discover_detail_rich_text);
    }
}
