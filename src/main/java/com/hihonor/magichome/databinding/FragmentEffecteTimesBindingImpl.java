/*
 * Connects the views of a LinearLayout-rooted layout to the fields of FragmentEffecteTimesBinding.
 * The short constructor collects views into a five-slot array with mapBindings, keyed by
 * sViewsWithIds. The long constructor casts each slot to its view type for the superclass. Nothing
 * is bound from data, so each rebind only resets the dirty flag.
 */
package com.hihonor.magichome.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magichome.R;

public class FragmentEffecteTimesBindingImpl extends FragmentEffecteTimesBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludedLayouts = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slots start at 1 because slot 0 holds the root. all_time_line in slot 2 becomes the
        // first view argument below, and the RecyclerView in slot 1 is the second.
        sViewsWithIds.put(R.id.effective_times_recycler_view, 1);
        sViewsWithIds.put(R.id.all_time_line, 2);
        sViewsWithIds.put(R.id.ll_customization, 3);
        sViewsWithIds.put(R.id.tv_customization, 4);
    }
    @NonNull
    public final LinearLayout mRootLayout;

    public FragmentEffecteTimesBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the root plus the four mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludedLayouts, sViewsWithIds));
    }
    public FragmentEffecteTimesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (View) bindings[2]
            , (RecyclerView) bindings[1]
            , (LinearLayout) bindings[3]
            , (TextView) bindings[4]
            );
        this.mRootLayout = (LinearLayout) bindings[0];
        // Slot 0 is the root. Its tag is cleared after mapBindings has used it to recognise the
        // layout.
        this.mRootLayout.setTag(null);
        // Stores this binding as the root's tag so it can be found from the view.
        setRootTag(root);
        // Comes after every field is set, so the scheduled pass starts from a finished object with
        // the flag at 1.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Defers executeBindings to a later frame rather than binding at once.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work from construction until executeBindings has run.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts every id and stores nothing, because no variables exist here.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, since the local field count passed up is 0.
        return false;
    }

    @Override
    public void executeBindings() {
        // Resets the flag so that hasPendingBindings returns false until the next invalidateAll.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
