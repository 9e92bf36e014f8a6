/*
 * Base binding for a layout with an HwRecyclerView list and a RelativeLayout sort row. The
 * constructor stores those two views as fields and passes the component, root and field count to
 * ViewDataBinding.
 */
package com.hihonor.magichome.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;

public abstract class FragmentFamilyMemberManagerBinding extends ViewDataBinding {
    @NonNull
    public final HwRecyclerView familyMemberRecyclerView;
    @NonNull
    public final RelativeLayout sortLayout;
    /**
     * The subclass must pass the views in this parameter order so that each field receives the
     * matching view.
     */
    public FragmentFamilyMemberManagerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , HwImageView categoryMenuSort, HwRecyclerView familyMemberRecyclerView
        , RelativeLayout sortLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.familyMemberRecyclerView = familyMemberRecyclerView;
        this.sortLayout = sortLayout;
    }
}
