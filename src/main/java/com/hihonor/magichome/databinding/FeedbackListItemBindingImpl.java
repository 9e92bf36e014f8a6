/*
 * Binds a FeedbackListItem to a row layout by showing the item's title as the main title of a
 * switch view. setItem stores the item, marks flag 0x1 and requests a rebind. executeBindings
 * takes and clears the flags under the lock and, if either flag is set, reads getTitle and passes
 * it to the switch. The list container and divider views are only exposed.
 */
package com.hihonor.magichome.databinding;

import android.view.View;

import androidx.annotation.Nullable;

import com.hihonor.magichome.R;

public class FeedbackListItemBindingImpl extends FeedbackListItemBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes =
            null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        // The list and divider are mapped by id into slots 2 and 3. The switch in slot 1 is found
        // by tag, cleared in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.faq_list, 2);
        sViewsWithIds.put(R.id.faq_list_divider_line, 3);
    }
    // views
    @androidx.annotation.NonNull
    public final android.widget.LinearLayout rootLayout;

    public FeedbackListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // Four slots: the root, the tagged switch and the two id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public FeedbackListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[2]
            , (android.view.View) bindings[3]
            , (com.hihonor.magichome.widget.HiPreferenceSwitchView) bindings[1]
            );
        this.itemSwitch.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-invalidation flag, labelled null in the mapping.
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 33 is the id setItem announces. Other ids return false, leaving the item unchanged.
        if (33 == variableId) {
            setItem((com.hihonor.magichome.help_feedback_api.bean.FeedbackListItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable com.hihonor.magichome.help_feedback_api.bean.FeedbackListItem Item) {
        this.mItem = Item;
        synchronized(this) {
            // Flag 0x1 marks the item as changed.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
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
        java.lang.String itemTitle = null;
        com.hihonor.magichome.help_feedback_api.bean.FeedbackListItem item = mItem;

        // 0x3 is item (0x1) plus full invalidation (0x2), so either a new item or invalidateAll
        // refreshes the title.
        if ((dirtyFlags & 0x3L) != 0) {



                if (item != null) {
                    // read item.getTitle()
                    itemTitle = item.getTitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // With a null item the title stays null and is passed to the switch as is.
            this.itemSwitch.setMainTitle(itemTitle);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
