/*
 * Binds a FeedBackCategoryInfo to a category row layout, showing its product category name as the
 * main title of a switch view. setCategory stores the object, marks flag 0x1 and requests a
 * rebind. executeBindings then takes and clears the flags and, when either flag is set, reads the
 * name and passes it to the switch. The list container and divider are exposed but never updated
 * here.
 */
package com.hihonor.magichome.databinding;

import android.view.View;

import androidx.annotation.Nullable;

import com.hihonor.magichome.R;

public class FeedbackListCategoryItemBindingImpl extends FeedbackListCategoryItemBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes =
            null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        // The list and divider are found by id into slots 2 and 3. The switch in slot 1 is found
        // by tag, which the constructor clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.faq_list, 2);
        sViewsWithIds.put(R.id.faq_list_divider_line, 3);
    }
    // views
    @androidx.annotation.NonNull
    public final android.widget.LinearLayout rootLayout;

    public FeedbackListCategoryItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // Four slots: the root, the tagged switch and the two id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public FeedbackListCategoryItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[2]
            , (android.view.View) bindings[3]
            , (com.hihonor.magichome.widget.HiPreferenceSwitchView) bindings[1]
            );
        this.categorySwitch.setTag(null);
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
        // 32 is the id setCategory announces. Any other id returns false, so the caller knows this
        // layout does not take that variable.
        if (32 == variableId) {
            setCategory((com.hihonor.magichome.activity.mine.feedback.FeedBackCategoryInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCategory(@Nullable com.hihonor.magichome.activity.mine.feedback.FeedBackCategoryInfo Category) {
        this.mCategory = Category;
        synchronized(this) {
            // Flag 0x1 marks the category as changed.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(32);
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
        // The flags are taken and cleared under the lock, so a category set during binding
        // triggers a fresh pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String categoryProductCategoryName = null;
        com.hihonor.magichome.activity.mine.feedback.FeedBackCategoryInfo category = mCategory;

        // 0x3 is category (0x1) plus full invalidation (0x2), so either a new category or
        // invalidateAll refreshes the title.
        if ((dirtyFlags & 0x3L) != 0) {



                if (category != null) {
                    // read category.productCategoryName
                    categoryProductCategoryName = category.getProductCategoryName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // A null category leaves the name null, so the switch receives a null main title.
            this.categorySwitch.setMainTitle(categoryProductCategoryName);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): category
        flag 1 (0x2L): null
    flag mapping end*/
}
