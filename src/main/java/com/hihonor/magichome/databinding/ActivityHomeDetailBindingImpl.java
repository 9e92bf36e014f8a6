/*
 * Concrete binding for the home detail layout that pushes title into the app bar and btnText into
 * the confirm button. Each setter stores its value, ORs in its own dirty bit, notifies property
 * observers and requests a rebind. executeBindings later snapshots and clears the flags under the
 * lock. It then updates only the views whose own bit, or the full-invalidation bit, is set.
 */
package com.hihonor.magichome.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.BR;
import com.hihonor.magichome.R;

public class ActivityHomeDetailBindingImpl extends ActivityHomeDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 0, 1 and 2 (the root, appBar and btnConfirm) are not listed here; mapBindings
        // fills them from the views' binding tags, so the constructor clears those tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_btn_bar, 3);
        sViewsWithIds.put(R.id.HwColumnRelativeLayout, 4);
        sViewsWithIds.put(R.id.home_detail_list, 5);
    }

    public ActivityHomeDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityHomeDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.hihonor.uikit.hwcolumnlayout.widget.HwColumnRelativeLayout) bindings[4]
            , (com.hihonor.magichome.widget.HonorAppBar) bindings[1]
            , (com.hihonor.uikit.phone.hwbutton.widget.HwButton) bindings[2]
            , (com.hihonor.uikit.phone.hnblurbasepattern.widget.HnBlurBasePattern) bindings[0]
            , (com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView) bindings[5]
            , (com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLinearLayout) bindings[3]
            );
        // Clears the binding tags on the views that carry expressions, including the root at slot
        // 0.
        this.appBar.setTag(null);
        this.btnConfirm.setTag(null);
        this.hnBlurBasePattern.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4L is the full-invalidation bit, and it matches both masks in executeBindings,
                // so the first pass sets both the title and the button text.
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
        if (BR.title == variableId) {
            setTitle((String) variable);
        }
        else if (BR.btnText == variableId) {
            setBtnText((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTitle(@Nullable String Title) {
        this.mTitle = Title;
        synchronized(this) {
            // OR keeps the bits of other pending setters; for example, setTitle then setBtnText
            // before a pass leaves 0x3L.
            mDirtyFlags |= 0x1L;
        }
        // Observers of this binding see BR.title change before the rebind is requested.
        notifyPropertyChanged(BR.title);
        super.requestRebind();
    }
    @Override
    public void setBtnText(@Nullable String BtnText) {
        this.mBtnText = BtnText;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.btnText);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot and reset happen inside the lock, so a setter that runs during the view
            // updates sets fresh bits for the next pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String btnText = mBtnText;
        java.lang.String title = mTitle;
        // 0x5L is the title bit 0x1L plus the full bit 0x4L; after only setTitle, flags of 0x1L
        // update the app bar, while 0x1L & 0x6L is 0, so the button is left alone.
        if ((dirtyFlags & 0x5L) != 0) {
            this.appBar.setTitleText(title);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // The library adapter sets the button's text from btnText.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnConfirm, btnText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): title
        flag 1 (0x2L): btnText
        flag 2 (0x4L): null
    flag mapping end*/
}
