/*
 * Concrete binding for vh_pet_card_sp_enter_title. mapBindings fills a four-slot array, with the
 * root in slot 0 and the three text views in slots 1 to 3. The constructor casts these into the
 * inherited fields and keeps the root privately. With no variables or observed fields, the dirty
 * bit is the only state and executeBindings just resets it.
 */
package com.hihonor.magichome.familyspace.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.magichome.familyspace.R;

public class VhPetCardSpEnterTitleBindingImpl extends VhPetCardSpEnterTitleBinding {

	@Nullable
	private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

	@Nullable
	private static final android.util.SparseIntArray sViewsWithIds;
	static {
		sIncludes = null;
		// These slot numbers decide the casts below. For example, sp_enter_title2 is slot 1, so
		// bindings[1] becomes spEnterTitle2.
		sViewsWithIds = new android.util.SparseIntArray();
		sViewsWithIds.put(R.id.sp_enter_title2, 1);
		sViewsWithIds.put(R.id.sp_enter_desc2, 2);
		sViewsWithIds.put(R.id.family_download_progress, 3);
	}
	/**
	 * The root LinearLayout, used here only to clear its tag, since the parent class has no field
	 * for it.
	 */
	@NonNull
	private final android.widget.LinearLayout mboundView0;

	public VhPetCardSpEnterTitleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
	}
	private VhPetCardSpEnterTitleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// The parent's parameter order is progress, description, title, so the slots are taken as
		// 3, 2, 1.
		super(bindingComponent, root, 0
			, (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[3]
			, (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[2]
			, (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[1]
			);
		this.mboundView0 = (android.widget.LinearLayout) bindings[0];
		// Clears the root's layout tag left from inflation, then setRootTag attaches this binding
		// to the root.
		this.mboundView0.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
				// Sets the single dirty bit under the lock, then requestRebind lets
				// ViewDataBinding schedule a pass that calls executeBindings.
				mDirtyFlags = 0x1L;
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
		return variableSet;
	}

	@Override
	public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	@Override
	public void executeBindings() {
		// There is nothing to write to the views. Resetting mDirtyFlags makes hasPendingBindings
		// report false.
		synchronized(this) {
			mDirtyFlags = 0;
		}
	}
	// dirty flag
	private  long mDirtyFlags = 0xffffffffffffffffL;
}
