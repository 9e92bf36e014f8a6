/*
 * Concrete binding for the tips card: it maps seven views, keeps the root CardView privately, and
 * holds no variables. invalidateAll sets bit 0x1, and executeBindings has no values to write, so
 * each pass only clears the flags. hasPendingBindings therefore reports true from construction or
 * invalidation until the next pass runs. Interaction with the buttons and text is left to code
 * that uses the public view fields.
 */
package com.hihonor.magichome.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.hihonor.magichome.R;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public class TipsNotifyMsgCardBindingImpl extends TipsNotifyMsgCardBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // These ids fill slots 1 to 6 of the seven-entry array; slot 0 is the root card, and each
        // index must match its cast in the private constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.notice_card, 1);
        sViewsWithIds.put(R.id.title_text, 2);
        sViewsWithIds.put(R.id.notice_text, 3);
        sViewsWithIds.put(R.id.btn_bar, 4);
        sViewsWithIds.put(R.id.btn_known, 5);
        sViewsWithIds.put(R.id.btn_check, 6);
    }
    @NonNull
    private final androidx.cardview.widget.CardView rootCard;

    public TipsNotifyMsgCardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots are mapped in one walk of the view tree under root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private TipsNotifyMsgCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[4]
            , (HwTextView) bindings[6]
            , (HwTextView) bindings[5]
            , (RelativeLayout) bindings[1]
            , (HwTextView) bindings[3]
            , (com.hihonor.uikit.hwtextview.widget.HwTextView) bindings[2]
            );
        // The cast requires the layout's root to be a CardView; it is kept private because the
        // parent class exposes no field for it.
        this.rootCard = (androidx.cardview.widget.CardView) bindings[0];
        this.rootCard.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment replaces the initial all-ones value with the single bit used by this
                // card.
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
        // No expression writes to any view, so clearing the flag is the whole pass and makes
        // hasPendingBindings return false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
