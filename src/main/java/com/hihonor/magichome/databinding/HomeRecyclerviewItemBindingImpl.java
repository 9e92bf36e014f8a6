/*
 * Binds one home row: the home bean's name becomes the main title, and a subtitle string becomes
 * the sub title of a switch view inside a RelativeLayout. setHomeBean and setSubTitle each store
 * their value, set a dirty bit (0x1 and 0x2), notify observers and request a rebind. setHomeBean
 * also registers the bean as observed field 0, so onFieldChange can mark 0x1 when the whole bean
 * changes. executeBindings takes a snapshot of mDirtyFlags and clears it under this object's lock,
 * then writes only the views whose bits, or the full-invalidation bit 0x4, are set.
 */
package com.hihonor.magichome.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.magichome.BR;
import com.hihonor.magichome.R;

public class HomeRecyclerviewItemBindingImpl extends HomeRecyclerviewItemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slots 0 and 1, the root and the switch view, have no entry here; the constructor clears
        // their tags after mapBindings returns them.
        sViewsWithIds.put(R.id.divider, 2);
        sViewsWithIds.put(R.id.new_btn_bar, 3);
        sViewsWithIds.put(R.id.btn_new, 4);
    }

    public HomeRecyclerviewItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: root 0, switch view 1, divider 2, button bar 3, button 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private HomeRecyclerviewItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field: index 0 holds the home bean registered in setHomeBean.
        super(bindingComponent, root, 1
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[4]
            , (android.view.View) bindings[2]
            , (com.hihonor.magichome.widget.HiPreferenceSwitchView) bindings[1]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[3]
            );
        this.homeItem.setTag(null);
        this.homeItemLl.setTag(null);
        setRootTag(root);
        // Sets bit 0x4, which both masks in executeBindings include, so the first pass writes both
        // titles.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Dispatches by id to the typed setters, so a generic caller gets the same flags,
        // notification and rebind; any other id returns false.
        if (BR.subTitle == variableId) {
            setSubTitle((java.lang.String) variable);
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
    public void setSubTitle(@Nullable java.lang.String SubTitle) {
        this.mSubTitle = SubTitle;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.subTitle);
        super.requestRebind();
    }
    @Override
    public void setHomeBean(@Nullable com.hihonor.magichome.homemanager.HomeBriefInfo HomeBean) {
        // Moves the observer registration onto this bean before the field changes, so change
        // callbacks from the bean reach onFieldChange as local field 0.
        updateRegistration(0, HomeBean);
        this.mHomeBean = HomeBean;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.homeBean);
        super.requestRebind();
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
        // Only a whole-object change (BR._all) marks bit 0x1 and returns true, which tells the
        // base class to rebind; a single-property change is not acted on here.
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
        java.lang.String subTitle = mSubTitle;
        java.lang.String homeNameHomeBean = null;
        com.hihonor.magichome.homemanager.HomeBriefInfo homeBean = mHomeBean;
        java.lang.String homeBeanHomeName = null;

        // Mask 0x5 is the bean bit 0x1 plus 0x4. After setSubTitle alone, dirtyFlags is 0x2 and
        // 0x2 & 0x5 = 0, so the bean is not read and the main title is left unchanged.
        if ((dirtyFlags & 0x5L) != 0) {
                // A null bean leaves the name null, so the main title is set to null.
                if (homeBean != null) {
                    // read HomeBean.homeName
                    homeBeanHomeName = homeBean.getHomeName();
                }

                homeNameHomeBean = homeBeanHomeName;
        }
        if ((dirtyFlags & 0x5L) != 0) {
            this.homeItem.setMainTitle(homeNameHomeBean);
        }
        // Mask 0x6 pairs the subtitle bit with 0x4, so a bean change alone (0x1) does not touch
        // the subtitle.
        if ((dirtyFlags & 0x6L) != 0) {
            this.homeItem.setSubTitle(subTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): homeBean
        flag 1 (0x2L): subTitle
        flag 2 (0x4L): null
    flag mapping end*/
}
