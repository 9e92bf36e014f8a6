/*
 * Holds the bound DateDay for a date cell as a bindable field, which the implementation reads each
 * time it rebinds the cell's text view.
 */
package com.hihonor.magichome.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.widget.date.bean.DateDay;

public abstract class ItemFragmentDialogDateBinding extends ViewDataBinding{

    @Bindable
    public DateDay mDateDay;

    public ItemFragmentDialogDateBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);

    }
}
