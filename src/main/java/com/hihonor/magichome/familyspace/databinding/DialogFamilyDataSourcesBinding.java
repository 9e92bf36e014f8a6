/*
 * Base binding for the data sources dialog: a subclass resolves the HwRecyclerView and HwTextView
 * and hands them to the constructor, which keeps them as final fields while ViewDataBinding gets
 * the component, root and local field count.
 */
package com.hihonor.magichome.familyspace.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

/**
 * Binding for layout dialog_family_data_sources: the sources list and the tips text. No variables.
 */
public abstract class DialogFamilyDataSourcesBinding extends ViewDataBinding {
    @NonNull
    public final HwRecyclerView recyclerview;

    @NonNull
    public final HwTextView tvTips;

    public DialogFamilyDataSourcesBinding(Object _bindingComponent, View _root, int _localFieldCount,
            HwRecyclerView recyclerview, HwTextView tvTips) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerview = recyclerview;
        this.tvTips = tvTips;
    }
}
