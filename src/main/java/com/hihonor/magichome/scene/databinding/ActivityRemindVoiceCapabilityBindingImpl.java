/*
 * Binds the remind-voice-capability layout by keeping a bit mask of changed values and pushing
 * them to the views when the framework calls executeBindings. setAdapter sets a bit in mDirtyFlags
 * and requests a rebind. executeBindings takes and clears the mask under the lock, then updates
 * only the views the bits select. The adapter is the only value that reaches a view.
 */
package com.hihonor.magichome.scene.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.scene.BR;
import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.createScene.ui.voice.RemindVoiceCapabilityAdapter;

public class ActivityRemindVoiceCapabilityBindingImpl extends ActivityRemindVoiceCapabilityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the app bar is looked up by id. mapBindings fills slot 0, the root LinearLayout,
        // and slot 1, the RecyclerView, without this table.
        sViewsWithIds.put(R.id.add_scene_app_bar, 2);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public ActivityRemindVoiceCapabilityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns three slots: 0 is the root, 1 the RecyclerView and 2 the app bar,
        // matching the casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityRemindVoiceCapabilityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.hihonor.magichome.widget.HonorAppBar) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.voiceCapabilityRecyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 has no variable behind it, but executeBindings tests mask 0x5, which is
                // 0x1 plus 0x4. A full invalidate therefore reapplies mAdapter even if setAdapter
                // was never called.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.adapter == variableId) {
            setAdapter((com.hihonor.magichome.scene.createScene.ui.voice.RemindVoiceCapabilityAdapter) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.hihonor.magichome.scene.createScene.ui.voice.RemindVoiceCapabilityViewModel) variable);
        }
        else {
            variableSet = false;
        }
            // False tells the caller that variableId names neither adapter nor viewModel, so
            // nothing was stored.
            return variableSet;
    }

    @Override
    public void setAdapter(@Nullable com.hihonor.magichome.scene.createScene.ui.voice.RemindVoiceCapabilityAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            // Sets the adapter bit so that the next executeBindings hands mAdapter to the
            // RecyclerView.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.adapter);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.hihonor.magichome.scene.createScene.ui.voice.RemindVoiceCapabilityViewModel ViewModel) {
        // Only stores the view model: no bit is set and no rebind is requested.
        this.mViewModel = ViewModel;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The mask is copied and cleared in one locked step, so a setter that runs during the
            // view updates leaves its bit for the next pass.
            mDirtyFlags = 0;
        }
        RemindVoiceCapabilityAdapter adapter = mAdapter;
        // Example: after setAdapter alone the mask is 0x1, and 0x1 & 0x5 is nonzero, so the
        // adapter is set. A null adapter is passed through as well.
        if ((dirtyFlags & 0x5L) != 0) {
            this.voiceCapabilityRecyclerView.setAdapter(adapter);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): adapter
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
