/*
 * Base binding type exposing a recycler view and a text view as final fields. The constructor
 * assigns them once, after handing the component, root and observable-field count to
 * ViewDataBinding.
 */
package com.hihonor.magichome.databinding;

import androidx.databinding.ViewDataBinding;

public abstract class DialogFamilyDataSourcesBinding extends ViewDataBinding {

    @androidx.annotation.NonNull
    public final com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView recyclerView;
    @androidx.annotation.NonNull
    public final com.hihonor.uikit.phone.hwtextview.widget.HwTextView tvTips;
    public DialogFamilyDataSourcesBinding(java.lang.Object _bindingComponent, android.view.View _root, int _localFieldCount
        , com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView recyclerView
        , com.hihonor.uikit.phone.hwtextview.widget.HwTextView tvTips
    ) {
        // The local field count tells the base class how many observable fields subclasses may
        // register.
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.tvTips = tvTips;
    }

}
