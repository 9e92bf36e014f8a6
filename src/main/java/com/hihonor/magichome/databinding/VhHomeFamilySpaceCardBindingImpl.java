/*
 * Binds the home family space card layout. mapBindings gathers the RelativeLayout root into slot 0
 * and the title, family count and family list into slots 1 to 3. The second constructor casts
 * these slots and passes them to the superclass. No variables are bound, so executeBindings only
 * resets the dirty flag that invalidateAll raised.
 */
package com.hihonor.magichome.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magichome.R;

public class VhHomeFamilySpaceCardBindingImpl extends VhHomeFamilySpaceCardBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    public static final SparseIntArray viewsWithIds;

    static {
        // The ids take slots 1 to 3 because slot 0 holds the root.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.tittle, 1);
        viewsWithIds.put(R.id.family_sum, 2);
        viewsWithIds.put(R.id.family_list, 3);
    }

    public long dirtyFlags = -1;

    public VhHomeFamilySpaceCardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 4 is the root plus three ids; growing viewsWithIds requires raising it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includedLayouts, viewsWithIds));
    }

    public VhHomeFamilySpaceCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The RecyclerView at slot 3 is passed first, and the root RelativeLayout at slot 0 is
        // passed third as cardLayout.
        super(bindingComponent, root, 0
                , (RecyclerView) bindings[3]
                , (TextView) bindings[2]
                , (RelativeLayout) bindings[0]
                , (TextView) bindings[1]
        );
        // cardLayout is the root view, so clearing its tag and then calling setRootTag leaves this
        // binding as its tag.
        this.cardLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        // requestRebind schedules the executeBindings pass, which only clears the flag back to 0.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
