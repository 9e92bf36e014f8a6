/*
 * Fills the edit-audio binding from an inflated tree: mapBindings collects nine slots, which are
 * cast and handed to the parent constructor. The rebind methods then only track whether a pass is
 * pending. No variables or observed fields exist here, so executeBindings changes no view.
 */
package com.hihonor.magichome.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;

public class ActivityEditAudioBindingImpl extends ActivityEditAudioBinding {
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Slots 2 to 8 come from ids. Slot 0, the root LinearLayout, and slot 1,
     * clSelectAudioContainer, have no entry and are found by their binding tags.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.include_scene_no_data, 2);
        sViewsWithIds.put(R.id.include_scene_loading, 3);
        sViewsWithIds.put(R.id.app_title_bar, 4);
        sViewsWithIds.put(R.id.waveform_view, 5);
        sViewsWithIds.put(R.id.tv_edit_save_audio, 6);
        sViewsWithIds.put(R.id.rl_edit_audio_bottom, 7);
        sViewsWithIds.put(R.id.iv_select_audio_play, 8);
    }
    /**
     * -1 marks a pending rebind until invalidateAll replaces it with 0x1 and executeBindings
     * replaces it with 0.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public ActivityEditAudioBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 slots cover indices 0 through 8.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityEditAudioBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order follows the parent's parameters: app_title_bar sits in slot 4 but is passed first.
        super(bindingComponent, root, 0
            , (com.hihonor.magichome.scenes.view.HonorAppBar) bindings[4]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.view.View) bindings[3]
            , (android.view.View) bindings[2]
            , (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[8]
            , (android.widget.RelativeLayout) bindings[7]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[6]
            , (com.hihonor.magichome.activity.scene.select.WaveformPlayAndEditorSurfaceView) bindings[5]
            );
        // Tags are cleared on the two tag-located views, then the binding is attached to the root
        // and a first rebind is scheduled.
        this.clSelectAudioContainer.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
        // Accepts any id without storing the value.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

}
