/*
 * Binds one support-device list row: the constructor finds the row's six views once, and each
 * rebind copies the logo, name and last-row flag of a SupportDeviceInfo into them. Setting the
 * entity through setVariable or setSupportDeviceInfo sets dirty bit 0x1 and requests a rebind,
 * while invalidateAll sets bit 0x2. executeBindings takes and clears the bits under the instance
 * lock, reads the entity, then pushes the values to the views. Bit 0x2 also runs the text-mirror
 * setup on the name view, which a new entity alone does not.
 */
package com.hihonor.magichome.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.magichome.BR;
import com.hihonor.magichome.R;

public class SupportListItemBindingImpl extends SupportListItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views with these ids get slots 4 and 5 of the six-entry array that mapBindings fills;
        // each index must match the cast used for it in the private constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.detail_range, 4);
        sViewsWithIds.put(R.id.ic_right_arrow, 5);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public SupportListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree under root once and returns six views indexed as the
        // private constructor expects; slot 0 is the root layout itself.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private SupportListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[1]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[2]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[4]
            , (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[5]
            , (android.view.View) bindings[3]
            );
        // The tags cleared here were only needed to locate these views while mapping, so the views
        // carry no leftover tag afterwards.
        this.brandLogo.setTag(null);
        this.brandName.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.myShareItemDivider.setTag(null);
        // Links this binding to the root view so a later bind on the same view can find this
        // instance.
        setRootTag(root);
        // Queues a first full pass so the views are set up even if no entity is ever supplied.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assignment rather than OR replaces the initial all-ones value, leaving exactly bit 0x2,
        // which satisfies both the 0x3 check and the 0x2 check in executeBindings.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, so this stays true from a setter call until the next
            // executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the supportDeviceInfo id is handled; any other id changes nothing and returns
        // false.
        if (BR.supportDeviceInfo == variableId) {
            setSupportDeviceInfo((com.hihonor.magichome.thirdplatforms.entity.SupportDeviceInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSupportDeviceInfo(@Nullable com.hihonor.magichome.thirdplatforms.entity.SupportDeviceInfo SupportDeviceInfo) {
        // The field is written before the flag so the pass triggered below reads the new entity;
        // null is accepted and binds as empty logo, empty name and a visible divider.
        this.mSupportDeviceInfo = SupportDeviceInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners of this binding's supportDeviceInfo property are told first, then the rebind
        // that runs executeBindings is scheduled.
        notifyPropertyChanged(BR.supportDeviceInfo);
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
            // Taking a copy and clearing under the same lock means a setter that runs after this
            // point sets a fresh bit and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String SupportDeviceInfoDevLogo = null;
        boolean SupportDeviceInfoIsLastLine = false;
        com.hihonor.magichome.thirdplatforms.entity.SupportDeviceInfo SupportDeviceInfo = mSupportDeviceInfo;
        java.lang.String SupportDeviceInfoDevName = null;
        int mySShareItemDividerAndroidVisii = 0;

        // Mask 0x3 matches either a new entity (0x1) or a full invalidation (0x2); a single pass
        // covers both.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null entity the defaults above stay in place: null logo, null name and
                // isLastLine false.
                if (SupportDeviceInfo != null) {
                    // read SupportDeviceInfo.devLogo
                    SupportDeviceInfoDevLogo = SupportDeviceInfo.getDevLogo();
                    // read SupportDeviceInfo.isLastLine
                    SupportDeviceInfoIsLastLine = SupportDeviceInfo.isLastLine();
                    // read SupportDeviceInfo.devName
                    SupportDeviceInfoDevName = SupportDeviceInfo.getDevName();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(SupportDeviceInfoIsLastLine) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read SupportDeviceInfo.isLastLine ? View.GONE : View.VISIBLE
                mySShareItemDividerAndroidVisii = ((SupportDeviceInfoIsLastLine) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Logo, name and divider are rewritten together only when bit 0x1 or 0x2 is set.
            com.hihonor.magichome.utils.BindingAdapterHelper.loadLogoImage(this.brandLogo, SupportDeviceInfoDevLogo);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.brandName, SupportDeviceInfoDevName);
            this.myShareItemDivider.setVisibility(mySShareItemDividerAndroidVisii);
        }
        if ((dirtyFlags & 0x2L) != 0) {

            // Runs only while bit 0x2 is set, that is after invalidateAll, such as the one in the
            // constructor; a later setSupportDeviceInfo call sets only 0x1 and skips it.
            com.hihonor.magichome.utils.BindingAdapterHelper.applyTextMirror(this.brandName, 1);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): SupportDeviceInfo
        flag 1 (0x2L): null
        flag 2 (0x4L): SupportDeviceInfo.isLastLine ? View.GONE : View.VISIBLE
        flag 3 (0x8L): SupportDeviceInfo.isLastLine ? View.GONE : View.VISIBLE
    flag mapping end*/
}
