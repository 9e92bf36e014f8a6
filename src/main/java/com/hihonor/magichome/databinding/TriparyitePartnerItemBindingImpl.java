/*
 * Turns a PartnerInfo into the partner row's logo, name, subtitle, bind status, divider and red
 * dot. Changes are recorded as bits in mDirtyFlags: 0x1 when the red-dot LiveData changes, 0x2
 * when setPartnerInfo runs, and 0x4 for a full invalidate. requestRebind then schedules
 * executeBindings. That method takes and clears the bits under the object lock and updates only
 * the views that depend on them. The red-dot LiveData is watched through observable slot 0, which
 * is how its updates reach onFieldChange and then the views.
 */
package com.hihonor.magichome.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.hihonor.magichome.BR;
import com.hihonor.magichome.R;
import com.hihonor.magichome.thirdplatforms.entity.PartnerInfo;
import com.hihonor.magichome.utils.BindingAdapterHelper;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.widget.RedDotView;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public class TriparyitePartnerItemBindingImpl extends TriparyitePartnerItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps views that have an id but no binding expression to their slot in the bindings
        // array, filling slots 7 to 9. Slots 0 to 6 are located through the layout's binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.center_content_layout, 7);
        sViewsWithIds.put(R.id.brand_name_layout, 8);
        sViewsWithIds.put(R.id.ic_right_arrow, 9);
    }
    /**
     * Root ConstraintLayout from slot 0. It is kept here only so its tag can be cleared, because
     * the abstract type has no field for it.
     */
    @NonNull
    private final ConstraintLayout mboundView0;

    /**
     * Starts with every bit set, so the object counts as pending until the constructor's
     * invalidateAll narrows it to 0x4.
     */
    private long mDirtyFlags = -1L;

    public TriparyitePartnerItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots: index 0 is the root, 1 to 6 are the views written by expressions, and 7 to 9
        // are the id-only views listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private TriparyitePartnerItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observable slot, for the red-dot LiveData. Arguments follow the
        // abstract constructor's order, not slot order: bindStatus comes from slot 5 and brandLogo
        // from slot 1.
        super(bindingComponent, root, 1
            , (HwTextView) bindings[5]
            , (HwImageView) bindings[1]
            , (HwTextView) bindings[2]
            , (ConstraintLayout) bindings[8]
            , (HwTextView) bindings[4]
            , (ConstraintLayout) bindings[7]
            , (HwImageView) bindings[9]
            , (View) bindings[6]
            , (RedDotView) bindings[3]
            );
        // Clears the tags that mapBindings matched to find these views. The id-only views in slots
        // 7 to 9 carry no such tag and are left alone.
        this.bindStatus.setTag(null);
        this.brandLogo.setTag(null);
        this.brandName.setTag(null);
        this.brandSubtitle.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.myShareItemDivider.setTag(null);
        this.redDot.setTag(null);
        // Stores this binding on the root view, so a later lookup of the binding for that view
        // finds this instance.
        setRootTag(root);
        // Must come last. It sets the full-refresh bit and schedules the first pass, and by then
        // every view field above has been assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 stands for a full refresh. Every mask in executeBindings (0x7, 0x6, 0x4)
                // contains it, so all views are rewritten, including the one-time subtitle
                // settings.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit, whether from a variable set, a LiveData change or an invalidate, is
            // a change executeBindings has not yet consumed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the partnerInfo id is recognised. Any other id returns false and leaves the binding
        // unchanged.
        if (BR.partnerInfo == variableId) {
            setPartnerInfo((PartnerInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPartnerInfo(@Nullable PartnerInfo partnerInfo) {
        // The field is written before bit 0x2 is raised, so a pass that sees the bit reads the new
        // value.
        this.mPartnerInfo = partnerInfo;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Tells callbacks registered on this binding that the partnerInfo property changed. The
        // views themselves are updated by the rebind requested next.
        notifyPropertyChanged(BR.partnerInfo);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Slot 0 is the only observed field, holding the isRedDotDisplay LiveData registered
            // in executeBindings.
            case 0 :
                return onChangePartnerInfoIsRedDotDisplay((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangePartnerInfoIsRedDotDisplay(MutableLiveData<Boolean> isRedDotDisplay, int fieldId) {
        // LiveData updates arrive with BR._all, so each one marks bit 0x1. Returning true makes
        // the base class schedule a rebind. Other field ids are ignored.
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
            // Snapshot and clear under the lock, so a change arriving while views are written sets
            // fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String logoUrl = null;
        int dividerVisibility = 0;
        int subtitleVisibility = 0;
        Boolean redDotValue = null;
        int bindStatusVisibility = 0;
        // Copied into a local so the whole pass works on one PartnerInfo, even if the field is
        // replaced meanwhile.
        PartnerInfo mPartnerInfo = this.mPartnerInfo;
        String nameText = null;
        boolean showRedDot = false;
        String subtitleCn = null;
        boolean isLastLine = false;
        String subtitleText = null;
        boolean isAccountUnBind = false;
        boolean isSubtitleCnEmpty = false;
        LiveData<Boolean> isRedDotDisplay = null;
        int redDotVisibility = 0;

        // Any of 0x1, 0x2 or 0x4 enters here. A LiveData-only change (0x1) skips the plain field
        // reads below but still re-fetches and re-reads the LiveData.
        if ((dirtyFlags & 0x7L) != 0) {
            // Plain fields are re-read only for a new PartnerInfo (0x2) or a full refresh (0x4).
            // With a null PartnerInfo the defaults stay: isLastLine false keeps the divider
            // visible, and isAccountUnBind false hides the bind status.
            if ((dirtyFlags & 0x6L) != 0) {

                if (mPartnerInfo != null) {
                    // read mPartnerInfo.isLastLine
                    isLastLine = mPartnerInfo.isLastLine();
                    // read mPartnerInfo.brandLogo
                    logoUrl = mPartnerInfo.getBrandLogo();
                    // read mPartnerInfo.brandName
                    nameText = mPartnerInfo.getBrandName();
                    // read mPartnerInfo.brandSubtitleCN
                    subtitleCn = mPartnerInfo.getBrandSubtitleCN();
                    // read mPartnerInfo.brandSubtitle
                    subtitleText = mPartnerInfo.getBrandSubtitle();
                    // read mPartnerInfo.accountUnBind
                    isAccountUnBind = mPartnerInfo.isAccountUnBind();
                }
            if ((dirtyFlags & 0x6L) != 0) {
                if (isLastLine) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            if ((dirtyFlags & 0x6L) != 0) {
                if (isAccountUnBind) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }


                // read mPartnerInfo.isLastLine ? View.GONE : View.VISIBLE
                dividerVisibility = ((isLastLine) ? (View.GONE) : (View.VISIBLE));
                // read StringUtil.isEmpty(mPartnerInfo.brandSubtitleCN)
                isSubtitleCnEmpty = StringUtil.isEmpty(subtitleCn);
                // read mPartnerInfo.accountUnBind ? View.VISIBLE : View.GONE
                bindStatusVisibility = ((isAccountUnBind) ? (View.VISIBLE) : (View.GONE));
            if ((dirtyFlags & 0x6L) != 0) {
                if (isSubtitleCnEmpty) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }


                // read StringUtil.isEmpty(mPartnerInfo.brandSubtitleCN) ? View.GONE : View.VISIBLE
                subtitleVisibility = ((isSubtitleCnEmpty) ? (View.GONE) : (View.VISIBLE));
            }
            // Fetched on every entry to this block, including LiveData-only passes, so the
            // registration below tracks the LiveData of the current PartnerInfo.
            if (mPartnerInfo != null) {
                // read mPartnerInfo.isRedDotDisplay
                isRedDotDisplay = mPartnerInfo.getIsRedDotDisplay();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {

                // Puts the LiveData in slot 0 so its changes reach onFieldChange. Passing null,
                // when there is no PartnerInfo or no LiveData, drops any earlier registration.
                updateLiveDataRegistration(0, isRedDotDisplay);
                // read mPartnerInfo.isRedDotDisplay.getValue()
                if (isRedDotDisplay != null) {
                    // A LiveData with no value leaves redDotValue null. safeUnbox then yields
                    // false, so the red dot becomes GONE.
                    redDotValue = isRedDotDisplay.getValue();
                }


                // read mPartnerInfo.isRedDotDisplay.getValue().booleanValue()
                showRedDot = ViewDataBinding.safeUnbox(redDotValue);
            if ((dirtyFlags & 0x7L) != 0) {
                if (showRedDot) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read mPartnerInfo.isRedDotDisplay.getValue().booleanValue() ? View.VISIBLE : View.GONE
                redDotVisibility = ((showRedDot) ? (View.VISIBLE) : (View.GONE));
        }
        // Text, logo and the three field-driven visibilities are written only for 0x2 or 0x4, so a
        // red-dot update alone leaves them untouched.
        if ((dirtyFlags & 0x6L) != 0) {

            this.bindStatus.setVisibility(bindStatusVisibility);
            BindingAdapterHelper.loadLogoImage(this.brandLogo, logoUrl);
            TextViewBindingAdapter.setText(this.brandName, nameText);
            TextViewBindingAdapter.setText(this.brandSubtitle, subtitleText);
            this.brandSubtitle.setVisibility(subtitleVisibility);
            this.myShareItemDivider.setVisibility(dividerVisibility);
        }
        // Only a full refresh applies these fixed settings (line limit 1 and mirror value 1),
        // which normally happens once, right after construction.
        if ((dirtyFlags & 0x4L) != 0) {

            BindingAdapterHelper.applyTextLineLimit(this.brandSubtitle, 1);
            BindingAdapterHelper.applyTextMirror(this.brandSubtitle, 1);
        }
        // The red dot is refreshed for any dirty bit, because every such pass recomputes
        // redDotVisibility above.
        if ((dirtyFlags & 0x7L) != 0) {

            this.redDot.setVisibility(redDotVisibility);
        }
    }
}
