/*
 * Gives typed access to the app bar and speaker list of one layout. A binding is made either by
 * inflating the layout or by binding a view that is already inflated, and both paths use the
 * default binding component. A subclass supplies the two views, which the constructor stores once
 * in final fields.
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
import com.hihonor.magichome.widget.HonorAppBar;

/**
 * Binding for R.layout.activity_select_speaker_layout: the app bar and the speaker list.
 */
public abstract class ActivitySelectSpeakerLayoutBinding extends ViewDataBinding {
    @NonNull
    public final HonorAppBar appBar;

    @NonNull
    public final RecyclerView speakerList;

    /**
     * The int goes to the superclass as the local field count. The Impl subclass passes 0 and the
     * views from slots 1 and 2 of its mapped array.
     */
    public ActivitySelectSpeakerLayoutBinding(Object obj, View view, int i, HonorAppBar appBar,
            RecyclerView speakerList) {
        super(obj, view, i);
        this.appBar = appBar;
        this.speakerList = speakerList;
    }

    /**
     * The view must come from this layout, because the result is cast to this type.
     */
    public static ActivitySelectSpeakerLayoutBinding bind(@NonNull View view) {
        return (ActivitySelectSpeakerLayoutBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view,
                R.layout.activity_select_speaker_layout);
    }

    @NonNull
    public static ActivitySelectSpeakerLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return (ActivitySelectSpeakerLayoutBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.activity_select_speaker_layout, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
