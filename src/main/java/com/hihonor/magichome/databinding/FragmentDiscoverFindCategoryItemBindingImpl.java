/*
 * Binds one discover category card, filling its title, background image and formatted read count
 * from a DiscoverItem. The constructor resolves the five views into slots and schedules a first
 * pass through invalidateAll. setDiscoverItem stores the item and sets dirty bit 0x1.
 * executeBindings later takes and clears the dirty bits under the lock, then pushes the item's
 * values into the views. All calls that touch mDirtyFlags synchronize on this, so setters on other
 * threads and the binding pass do not lose bits.
 */
package com.hihonor.magichome.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.magichome.BR;
import com.hihonor.magichome.R;

public class FragmentDiscoverFindCategoryItemBindingImpl extends FragmentDiscoverFindCategoryItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only item_wrapper is looked up by id, into slot 4. The other slots, 0 to 3, come from
        // the layout's binding tags, so the total slot count passed below is 5.
        sViewsWithIds.put(R.id.item_wrapper, 4);
    }

    public FragmentDiscoverFindCategoryItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private FragmentDiscoverFindCategoryItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order taken from the mapped array: 3 is the count text, 1 the image, 0 the root
        // card, 4 the wrapper and 2 the title. The local field count is 0 because no observable
        // fields are watched.
        super(bindingComponent, root, 0
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[3]
            , (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[1]
            , (com.hihonor.uikit.phone.hwcardview.widget.HwCardView) bindings[0]
            , (android.widget.RelativeLayout) bindings[4]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[2]
            );
        // Clears the binding tags on the four tagged views once they are resolved. The wrapper was
        // found by id and has no tag to clear.
        this.count.setTag(null);
        this.imgBg.setTag(null);
        this.itemRoot.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 stands for no variable and still falls inside the 0x3 mask in
                // executeBindings. A full pass therefore runs even before any item is set.
                mDirtyFlags = 0x2L;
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
        // discoverItem is the only variable accepted here. Any other id returns false so the
        // caller can tell the variable was not applied.
        if (BR.discoverItem == variableId) {
            setDiscoverItem((com.hihonor.magichome.discover.DiscoverItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDiscoverItem(@Nullable com.hihonor.magichome.discover.DiscoverItem DiscoverItem) {
        this.mDiscoverItem = DiscoverItem;
        synchronized(this) {
            // OR-ing the bit keeps any bit already pending, such as 0x2 from invalidateAll.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.discoverItem);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and cleared together under the lock. A setter arriving mid-pass sets
        // a fresh bit and gets another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String discoverItemCardName = null;
        com.hihonor.magichome.discover.DiscoverItem discoverItem = mDiscoverItem;
        java.lang.String discoverItemImageUrl = null;
        java.lang.String javaLangStringCount = null;
        int discoverItemReadCount = 0;

        // The mask 0x3 matches either bit, so both a new item and a full invalidate recompute all
        // three values.
        if ((dirtyFlags & 0x3L) != 0) {

                // With a null item, name and URL stay null and the read count stays 0.
                // formatCountK(0) is still computed and shown in the count view.
                if (discoverItem != null) {
                    // read discoverItem.cardName
                    discoverItemCardName = discoverItem.getCardName();
                    // read discoverItem.imageUrl
                    discoverItemImageUrl = discoverItem.getImageUrl();
                    // read discoverItem.readCount
                    discoverItemReadCount = discoverItem.getReadCount();
                }

                // read com.hihonor.magichome.utils.NumUtils.formatCountK(discoverItem.getReadCount())
                javaLangStringCount = com.hihonor.magichome.utils.NumUtils.formatCountK(discoverItemReadCount);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.count, javaLangStringCount);
            com.hihonor.magichome.discover.DiscoverItem.downLoadImg(this.imgBg, discoverItemImageUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, discoverItemCardName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): discoverItem
        flag 1 (0x2L): null
    flag mapping end*/
}
