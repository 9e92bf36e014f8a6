/*
 * Declares typed references to the family space editor screen's views. The constructor takes the
 * mapped views in a fixed order, passes the component, root and observed-field count to
 * ViewDataBinding, and keeps six of them as final fields for callers.
 */
package com.hihonor.magichome.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.home.family.view.FamilyEditorRecyclerView;
import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLinearLayout;

public abstract class ActivityFamilySpaceEditorBinding extends ViewDataBinding {

    @NonNull
    public final HwColumnLinearLayout columnLayout;

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final FamilyEditorRecyclerView noShowRecycler;

    @NonNull
    public final FamilyEditorRecyclerView showRecycler;

    @NonNull
    public final View subTitleNoShow;

    @NonNull
    public final View subTitleShow;

    public ActivityFamilySpaceEditorBinding(Object _bindingComponent, View _root, int _localFieldCount
        , HwColumnLinearLayout columnLayout
        , HonorAppBar appBar
        , LinearLayout rootLayout
        , FamilyEditorRecyclerView noShowRecycler
        , FamilyEditorRecyclerView showRecycler
        , View subTitleNoShow
        , View subTitleShow
    ) {
        // The superclass is initialised first; the fields below are final and set only here, so a
        // subclass must supply every view through this constructor.
        super(_bindingComponent, _root, _localFieldCount);
        this.columnLayout = columnLayout;
        this.rootLayout = rootLayout;
        this.noShowRecycler = noShowRecycler;
        this.showRecycler = showRecycler;
        this.subTitleNoShow = subTitleNoShow;
        this.subTitleShow = subTitleShow;
    }
}
