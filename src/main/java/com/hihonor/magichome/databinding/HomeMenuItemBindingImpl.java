/*
 * Binds a menu item layout whose root LinearLayout wraps one RadioTextView. A title passed through
 * setTitle or setVariable sets a dirty bit and requests a rebind, and executeBindings later copies
 * the title onto the view. The dirty bits live in mDirtyFlags and are guarded by this object's
 * monitor: 0x1 marks the home bean, 0x2 the title and 0x4 a full invalidation. executeBindings
 * takes a snapshot of the bits and clears them under the lock, then applies only what they cover.
 */
package com.hihonor.magichome.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.magichome.BR;

public class HomeMenuItemBindingImpl extends HomeMenuItemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    public HomeMenuItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a two-slot array in which index 0 is the root LinearLayout and index 1
        // the RadioTextView, matching the casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private HomeMenuItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields; field 0 is the one onFieldChange routes to
        // onChangeHomeBean.
        super(bindingComponent, root, 1
            , (com.hihonor.magichome.scene.widget.RadioTextView) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            );
        // The views' tags are cleared once the views are captured, and setRootTag then ties this
        // binding to the root so DataBindingUtil can find it from that view.
        this.homeItem.setTag(null);
        this.homeItemLl.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first binding pass writes the current title onto the view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment replaces any pending bits rather than adding to them; 0x4 falls
                // inside the 0x6 mask in executeBindings, so the title is rewritten.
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
        // Returns true only for the title and homeBean ids; any other id changes nothing and
        // reports false.
        if (BR.title == variableId) {
            setTitle((java.lang.String) variable);
        }
        else if (BR.homeBean == variableId) {
            setHomeBean((com.hihonor.magichome.homemanager.HomeBriefInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTitle(@Nullable java.lang.String Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.title);
        super.requestRebind();
    }
    @Override
    public void setHomeBean(@Nullable com.hihonor.magichome.homemanager.HomeBriefInfo HomeBean) {
        // Stores the reference only: no dirty bit is set and no rebind is requested here.
        this.mHomeBean = HomeBean;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeHomeBean((com.hihonor.magichome.homemanager.HomeBriefInfo) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHomeBean(com.hihonor.magichome.homemanager.HomeBriefInfo HomeBean, int fieldId) {
        // Only a change to the whole object (BR._all) sets bit 0x1 and returns true; a
        // single-property change returns false. executeBindings does not act on 0x1 alone.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String Title = mTitle;

        // Mask 0x6 covers the title bit 0x2 and the full-invalidation bit 0x4. After setTitle
        // alone, dirtyFlags is 0x2 and 0x2 & 0x6 = 0x2, so the title is written.
        if ((dirtyFlags & 0x6L) != 0) {
            this.homeItem.setTitle(Title);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): homeBean
        flag 1 (0x2L): title
        flag 2 (0x4L): null
    flag mapping end*/
}
