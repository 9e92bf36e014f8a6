/*
 * Provides the concrete fragment_tts_recording binding, whose only data-driven work is attaching
 * the bindable adapter to the voice list. The constructor fills fourteen view slots through an id
 * map, wraps the two included layouts in their own bindings and schedules a first pass. setAdapter
 * and invalidateAll set bits in mDirtyFlags and request a rebind, and executeBindings consumes
 * those bits. No observable fields are tracked, so field change callbacks never cause work.
 */
package com.hihonor.magichome.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magichome.BR;
import com.hihonor.magichome.R;
import com.hihonor.magichome.scene.createScene.ui.voice.RemindVoiceItemCapabilityAdapter;
import com.hihonor.magichome.scene.databinding.ItemRemindVoiceItemCapabilityBinding;
import com.hihonor.magichome.scene.databinding.TitleToolbarLayoutBinding;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

/**
 *类FragmentTtsRecordingBindingImpl.java的实现描述：录音界面-》Impl
 */
public class FragmentTtsRecordingBindingImpl extends FragmentTtsRecordingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.dialog_title, 2);
        sViewsWithIds.put(R.id.current_use, 3);
        sViewsWithIds.put(R.id.no_data, 4);
        sViewsWithIds.put(R.id.tv_title_current_use, 5);
        sViewsWithIds.put(R.id.tv_title, 6);
        sViewsWithIds.put(R.id.cl_bottom, 7);
        sViewsWithIds.put(R.id.tv_record_time, 8);
        sViewsWithIds.put(R.id.rl_record, 9);
        sViewsWithIds.put(R.id.iv_record_operate, 10);
        sViewsWithIds.put(R.id.rl_pause, 11);
        sViewsWithIds.put(R.id.iv_record_paused, 12);
        sViewsWithIds.put(R.id.tv_paused, 13);
    }

    @NonNull
    private final RelativeLayout mboundView0;

    /**
     * Bit 0x1 means the adapter changed and 0x2 means a full invalidation; the initial -1 leaves
     * everything dirty until the constructor's invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public FragmentTtsRecordingBindingImpl(@Nullable DataBindingComponent bindingComponent,
        @NonNull View root) {
        // Fourteen slots: slot 0 for the root plus slots 1 through 13 for the other views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private FragmentTtsRecordingBindingImpl(DataBindingComponent bindingComponent, View root,
        Object[] bindings) {
        // Declares zero local fields; the included layouts in slots 2 and 3 are wrapped by their
        // own bind methods, or left null when missing.
        super(bindingComponent, root, 0
            , (FrameLayout)bindings[7]
            , bindings[3] != null ? ItemRemindVoiceItemCapabilityBinding.bind((View) bindings[3]) : null
            , bindings[2] != null ? TitleToolbarLayoutBinding.bind((View) bindings[2]) : null
            , (HwImageView)bindings[10]
            , (HwImageView)bindings[12]
            , (View) bindings[4]
            , (LinearLayout)bindings[11]
            , (RelativeLayout)bindings[9]
            , (RecyclerView)bindings[1]
            , (HwTextView)bindings[13]
            , (HwTextView)bindings[8]
            , (HwTextView)bindings[6]
            , (HwTextView)bindings[5]
            );
        this.mboundView0 = (RelativeLayout)bindings[0];
        this.mboundView0.setTag(null);
        // Clears the mapping tags from the root and the voice list.
        this.rvVoiceCapability.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the adapter id is accepted; every other id returns false.
        if (BR.adapter == variableId) {
            setAdapter((RemindVoiceItemCapabilityAdapter) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setAdapter(@Nullable RemindVoiceItemCapabilityAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.adapter);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change can mark this binding dirty.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        RemindVoiceItemCapabilityAdapter adapter = mAdapter;

        // Example: setAdapter(a) sets 0x1, and 0x1 & 0x3 is nonzero, so the list receives a; a
        // pass with neither bit set leaves the list untouched.
        if ((dirtyFlags & 0x3L) != 0) {
            this.rvVoiceCapability.setAdapter(adapter);
        }
    }
}
