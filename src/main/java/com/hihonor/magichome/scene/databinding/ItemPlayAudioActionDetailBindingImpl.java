/*
 * Concrete binding for item_play_audio_action_detail. The public constructor has
 * ViewDataBinding.mapBindings collect the layout's views into an array, the private constructor
 * hands the array slots to the parent's fields, and the dirty-flag methods form the rebind cycle.
 * The layout declares no variables or expressions, so a rebind only clears mDirtyFlags and never
 * touches a view.
 */
package com.hihonor.magichome.scene.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.scene.R;

public class ItemPlayAudioActionDetailBindingImpl extends ItemPlayAudioActionDetailBinding {

    private static final  ViewDataBinding.IncludedLayouts sIncludes;
    private static final  SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; slot 0 is reserved for the root, so
        // the ids take slots 1 to 9.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.select_layout, 1);
        sViewsWithIds.put(R.id.play_source_text, 2);
        sViewsWithIds.put(R.id.radio_button, 3);
        sViewsWithIds.put(R.id.play_layout, 4);
        sViewsWithIds.put(R.id.play_icon, 5);
        sViewsWithIds.put(R.id.choose_layout, 6);
        sViewsWithIds.put(R.id.audio_name, 7);
        sViewsWithIds.put(R.id.choose, 8);
        sViewsWithIds.put(R.id.next_step, 9);
    }
    /**
     * Starts with every bit set, so hasPendingBindings reports true until the first
     * executeBindings clears it.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final com.hihonor.uikit.phone.hwcardview.widget.HwCardView rootCardView;

    public ItemPlayAudioActionDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots: the root plus the nine ids registered above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ItemPlayAudioActionDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is cast to the parent parameter in the order the parent constructor declares
        // them, e.g. slot 7, registered for R.id.audio_name, becomes audioName; the 0 is the count
        // of observed local fields.
        super(bindingComponent, root, 0
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[7]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[8]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.ImageView) bindings[9]
            , (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[5]
            , (android.widget.FrameLayout) bindings[4]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[2]
            , (com.hihonor.uikit.phone.hwradiobutton.widget.HwRadioButton) bindings[3]
            , (android.widget.RelativeLayout) bindings[1]
            );
        this.rootCardView = (com.hihonor.uikit.phone.hwcardview.widget.HwCardView) bindings[0];
        this.rootCardView.setTag(null);

        // Attaches this binding to the root under the library's own tag key, so
        // DataBindingUtil.getBinding on the root can return it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value marks a rebind as pending; requestRebind below then schedules
                // executeBindings.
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
