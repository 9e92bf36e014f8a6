/*
 * Binds a HomeDataBinding model to a header layout rooted in a RelativeLayout, writing the model's
 * device count and home name into the descriptors of two HiPreferenceSwitchView views. Replacing
 * the model, or a change notification from it, ORs a bit into mDirtyFlags and requests a rebind.
 * executeBindings later takes the flags under the lock and updates only the views whose bits are
 * set. The constructor ends with invalidateAll so that the first pass writes both views.
 */
package com.hihonor.magichome.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.BR;
import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.home.HomeDataBinding;
import com.hihonor.magichome.widget.HiPreferenceSwitchView;

public class HomeDetailHeaderBindingImpl extends HomeDetailHeaderBinding {

    /**
     * No included sub-layouts, so mapBindings resolves only plain views.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the bindings array. Slot 0 is the root and slots 1 and 2 are the
     * tagged switch views, so these ids fill slots 3 to 6.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.home_ll_layout, 3);
        sViewsWithIds.put(R.id.home_category, 4);
        sViewsWithIds.put(R.id.divider_line, 5);
        sViewsWithIds.put(R.id.member_header, 6);
    }
    @NonNull
    private final RelativeLayout rootLayout;
    /**
     * Starts with every bit set, and the constructor's invalidateAll then narrows it to the
     * full-refresh bit 0x8.
     */
    private long mDirtyFlags = -1L;

    public HomeDetailHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the slot count: the root, the two bound switch views and the four id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private HomeDetailHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields; only homeInfo is observed, as field 0.
        super(bindingComponent, root, 1
            , (View) bindings[5]
            , (HiPreferenceSwitchView) bindings[2]
            , (HiPreferenceSwitchView) bindings[1]
            , (LinearLayout) bindings[4]
            , (LinearLayout) bindings[3]
            , (LinearLayout) bindings[6]
            );
        // Clears the tags the layout put on the bound views, which mapBindings used to find them.
        this.familyDevicesSum.setTag(null);
        this.familyName.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Links root to this binding so that looking up the binding from the view returns this
        // instance.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x8 alone is enough, because both update masks 0xd and 0xb include it, so the next
            // pass rewrites both descriptors.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit still set means executeBindings has changes it has not yet applied.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // An unknown variable id leaves all state unchanged and returns false, so the caller knows
        // the value was not taken.
        if (BR.homeInfo == variableId) {
            setHomeInfo((HomeDataBinding) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHomeInfo(@Nullable HomeDataBinding HomeInfo) {
        // Moves the listener for local field 0 to the new model so that its property notifications
        // arrive in onFieldChange; with a null model only the old subscription is dropped.
        updateRegistration(0, HomeInfo);
        this.mHomeInfo = HomeInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.homeInfo);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeHomeInfo((HomeDataBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Returning true tells the framework to schedule a rebind; any other field id returns false
     * and changes nothing. Example: a homeName notification sets 0x2, and because 0x2 & 0xd is 0
     * and 0x2 & 0xb is not, only familyName is rewritten.
     */
    private boolean onChangeHomeInfo(HomeDataBinding HomeInfo, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.homeName) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.devSum) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing the flags together under the lock means a change that arrives
            // during this pass sets new bits and causes another rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.hihonor.magichome.activity.home.HomeDataBinding HomeInfo = mHomeInfo;
        java.lang.String HomeInfoDevSum = null;
        java.lang.String HomeInfoHomeName = null;

        // With a null model both strings stay null and both descriptors are set to null.
        if ((dirtyFlags & 0xfL) != 0) {
                if ((dirtyFlags & 0xdL) != 0) {
                    if (HomeInfo != null) {
                        // read HomeInfo.devSum
                        HomeInfoDevSum = HomeInfo.getDevSum();
                    }
                }
                if ((dirtyFlags & 0xbL) != 0) {
                    if (HomeInfo != null) {
                        // read HomeInfo.homeName
                        HomeInfoHomeName = HomeInfo.getHomeName();
                    }
                }
        }
        // Example: 0x4 from a devSum notification passes 0xd but not 0xb, so only the device-count
        // view is written.
        if ((dirtyFlags & 0xdL) != 0) {
            this.familyDevicesSum.setDescriptor(HomeInfoDevSum);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            this.familyName.setDescriptor(HomeInfoHomeName);
        }
    }
    /* flag mapping
        flag 0 (0x1L): HomeInfo
        flag 1 (0x2L): HomeInfo.homeName
        flag 2 (0x4L): HomeInfo.devSum
        flag 3 (0x8L): null
    flag mapping end*/
}
