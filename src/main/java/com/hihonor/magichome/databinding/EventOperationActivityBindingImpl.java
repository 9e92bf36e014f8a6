/*
 * Binds the event operation screen, which has no variables: its root column layout, tool bar,
 * radio group, two radio buttons and view pager are looked up once and handed to the parent as
 * fields. invalidateAll sets the single dirty bit and requests a rebind, and executeBindings only
 * clears that bit, so hasPendingBindings reports true from construction until the first pass.
 */
package com.hihonor.magichome.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.hihonor.magichome.R;
import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLinearLayout;
import com.hihonor.uikit.phone.hwradiobutton.widget.HnRadioGroup;
import com.hihonor.uikit.phone.hwradiobutton.widget.HwRadioButton;

public class EventOperationActivityBindingImpl extends EventOperationActivityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Ids map to slots 1 to 5 and slot 0 holds the root, so mapBindings needs 6 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.event_tool_bar, 1);
        sViewsWithIds.put(R.id.event_operation_radio_group, 2);
        sViewsWithIds.put(R.id.inProgress, 3);
        sViewsWithIds.put(R.id.ended, 4);
        sViewsWithIds.put(R.id.event_operation_view_pager, 5);
    }

    private long mDirtyFlags = -1L;

    public EventOperationActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private EventOperationActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[4], the ended view, goes first and bindings[3], the inProgress view, goes last;
        // the order follows the parent constructor's parameters, so reordering would cast views
        // into the wrong fields.
        super(bindingComponent, root, 0, (HwRadioButton) bindings[4], (HwColumnLinearLayout) bindings[0], (HnRadioGroup) bindings[2], (ViewPager) bindings[5], (HonorAppBar) bindings[1], (HwRadioButton) bindings[3]);
        this.eventOperationMainLayout.setTag(null);
        // Tags the root with this binding so the binding can be found again from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, since the local field count passed to the parent is 0.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
