/*
 * Keeps the family member item views in step with two variables: the role name fills itemDesc, and
 * the member's nick name fills itemTitle. Setters and invalidateAll set bits in mDirtyFlags under
 * the object lock and request a rebind. executeBindings takes and clears those bits, then writes
 * only the texts whose bits are set, and finishes by running the included header's bindings.
 * invalidateAll, hasPendingBindings and setLifecycleOwner each forward to the header too, so the
 * item and its header act as one tree.
 */
package com.hihonor.magichome.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.BR;
import com.hihonor.magichome.R;

public class FamilyMemberItemBindingImpl extends FamilyMemberItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Ten slots: 0 is the root, 1 and 2 are the two text views not found by id, 3 is the
        // included header, and 4 to 9 are the views listed below. The include sits directly under
        // slot 0.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0, new String[] {"home_detail_header"}, new int[] {3}, new int[] {R.layout.home_detail_header});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.member_layout, 4);
        sViewsWithIds.put(R.id.item_icon, 5);
        sViewsWithIds.put(R.id.item_arrow, 6);
        sViewsWithIds.put(R.id.item_divider, 7);
        sViewsWithIds.put(R.id.ll_add_member, 8);
        sViewsWithIds.put(R.id.btn_add_member, 9);
    }

    @NonNull
    private final LinearLayout mboundView0;

    /**
     * -1L marks everything dirty until the constructor's invalidateAll sets it to 0x8L; the flag
     * mapping at the end of the class names each bit.
     */
    private long mDirtyFlags = -1L;

    public FamilyMemberItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private FamilyMemberItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The header binding counts as local field 0. Here bindings[2] becomes itemDesc and
        // bindings[1] becomes itemTitle, following the parent's parameter order.
        super(bindingComponent, root, 1, (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[9], (com.hihonor.magichome.databinding.HomeDetailHeaderBinding) bindings[3], (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[6], (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[2], (android.view.View) bindings[7], (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[5], (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[1], (android.widget.LinearLayout) bindings[8], (android.widget.LinearLayout) bindings[4]);
        // Makes the header a child of this binding, so a rebind it requests is routed through this
        // binding.
        setContainedBinding(this.headerLayout);
        this.itemDesc.setTag(null);
        this.itemTitle.setTag(null);
        // The root layout is kept privately because the parent exposes no field for it.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Flag 3 alone forces a full pass: 0x8 & 0xc and 0x8 & 0xa are both nonzero, so both
            // texts are rewritten.
            mDirtyFlags = 0x8L;
        }
        headerLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending if either this item or its header still has work.
        if (headerLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Ids other than BR.roleName and BR.memberBean return false, so callers can tell the variable is not in
        // this layout.
        if (BR.roleName == variableId) {
            setRoleName((java.lang.String) variable);
        } else if (BR.memberBean == variableId) {
            setMemberBean((com.hihonor.magichome.homemanager.FamilyMember) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setRoleName(@Nullable java.lang.String RoleName) {
        // Flag 1 wakes only the itemDesc write: 0x2 & 0xa is 0x2, while 0x2 & 0xc is 0.
        this.mRoleName = RoleName;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.roleName);
        super.requestRebind();
    }
    public void setMemberBean(@Nullable com.hihonor.magichome.homemanager.FamilyMember MemberBean) {
        this.mMemberBean = MemberBean;
        synchronized(this) {
            // Flag 2 wakes only the nick name read and the itemTitle write: 0x4 & 0xc is 0x4,
            // while 0x4 & 0xa is 0.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.memberBean);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner on so the header binding follows the same lifecycle.
        headerLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeHeaderLayout((com.hihonor.magichome.databinding.HomeDetailHeaderBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHeaderLayout(HomeDetailHeaderBinding HeaderLayout, int fieldId) {
        // Only BR._all from the header sets flag 0. No text here reads that flag, but it makes the
        // item pending until the next pass.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing under the lock means a setter that runs during this pass sets
            // bits for the next pass instead of losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The variables are read once into locals, so every write in this pass uses the same
        // values.
        java.lang.String roleName = mRoleName;
        com.hihonor.magichome.homemanager.FamilyMember memberBean = mMemberBean;
        java.lang.String mMemberBeanNickName = null;

        if ((dirtyFlags & 0xcL) != 0) {

                // With a null member the nick name stays null, and null is what itemTitle
                // receives.
                if (memberBean != null) {
                    // read homemanager.FamilyMember.nickName
                    mMemberBeanNickName = memberBean.getNickName();
                }
        }
        if ((dirtyFlags & 0xaL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemDesc, roleName);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemTitle, mMemberBeanNickName);
        }
        // Runs the header's own pending bindings in the same pass, after this item's texts.
        executeBindingsOn(headerLayout);
    }
    /* flag mapping
        flag 0 (0x1L): headerLayout
        flag 1 (0x2L): roleName
        flag 2 (0x4L): memberBean
        flag 3 (0x8L): null
    flag mapping end*/
}
