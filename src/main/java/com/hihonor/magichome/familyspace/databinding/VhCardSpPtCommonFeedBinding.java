/*
 * Declares the binding for vh_card_sp_pt_common_feed: a RecyclerView, a plain View, a
 * ConstraintLayout2 container and tETitle, which is a VhCardSpEduTaskTitleBinding rather than a
 * view. All four are final fields set by the constructor. Inflate overloads pass this layout id to
 * inflateInternal, and bind overloads cast the binding built for an existing view, using
 * DataBindingUtil's default component when none is given.
 */
package com.hihonor.magichome.familyspace.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magichome.familyspace.R;
import com.hihonor.magichome.familyspace.helper.ConstraintLayout2;

public abstract class VhCardSpPtCommonFeedBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView cwList;

    @NonNull
    public final View disableContainer;

    @NonNull
    public final ConstraintLayout2 ptUContainer;

    /**
     * Holds a whole binding, so callers reach its views through it rather than through a view
     * field here.
     */
    @NonNull
    public final VhCardSpEduTaskTitleBinding tETitle;

    /**
     * _localFieldCount is handed to the superclass, which sizes its observed-field tracking from
     * it.
     */
    public VhCardSpPtCommonFeedBinding(Object _bindingComponent, View _root,
            int _localFieldCount, RecyclerView cwList, View disableContainer,
            ConstraintLayout2 ptUContainer, VhCardSpEduTaskTitleBinding tETitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cwList = cwList;
        this.disableContainer = disableContainer;
        this.ptUContainer = ptUContainer;
        this.tETitle = tETitle;
    }

    @NonNull
    public static VhCardSpPtCommonFeedBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static VhCardSpPtCommonFeedBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent and no attach, so the caller must add the returned root to a hierarchy.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static VhCardSpPtCommonFeedBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        return ViewDataBinding.<VhCardSpPtCommonFeedBinding>inflateInternal(inflater, R.layout.vh_card_sp_pt_common_feed, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static VhCardSpPtCommonFeedBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<VhCardSpPtCommonFeedBinding>inflateInternal(inflater, R.layout.vh_card_sp_pt_common_feed, null, false, component);
    }

    public static VhCardSpPtCommonFeedBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static VhCardSpPtCommonFeedBinding bind(@NonNull View view, @Nullable Object component) {
        // bind(View) reaches here with the default component.
        return (VhCardSpPtCommonFeedBinding)bind(component, view, R.layout.vh_card_sp_pt_common_feed);
    }
}
