/*
 * Concrete binding for vh_pet_card_sp_enter_empty. mapBindings collects the root and five views
 * with ids into a six-slot array, and the private constructor casts each slot into the parent's
 * fields. The layout declares no variables or observed fields, so a single dirty bit is the only
 * state, and executeBindings writes nothing to the views and only clears that bit.
 */
package com.hihonor.magichome.familyspace.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.magichome.familyspace.R;

public class VhPetCardSpEnterEmptyBindingImpl extends VhPetCardSpEnterEmptyBinding {

	@Nullable
	private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

	@Nullable
	private static final android.util.SparseIntArray sViewsWithIds;
	static {
		sIncludes = null;
		// Maps view ids to array slots. Slot 0 is reserved for the root, so the highest id at slot
		// 5 makes the array length 6.
		sViewsWithIds = new android.util.SparseIntArray();
		sViewsWithIds.put(R.id.ivMainImg, 1);
		sViewsWithIds.put(R.id.sp_enter_title, 2);
		sViewsWithIds.put(R.id.sp_enter_desc, 3);
		sViewsWithIds.put(R.id.mid_guide_line, 4);
		sViewsWithIds.put(R.id.tv_login, 5);
	}

	public VhPetCardSpEnterEmptyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
	}
	private VhPetCardSpEnterEmptyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// Argument order follows the parent constructor while slot numbers follow sViewsWithIds.
		// For example, slot 0 is the root and becomes spEmptyCard, and slot 4 becomes
		// midGuideLine. A wrong slot here would throw ClassCastException.
		super(bindingComponent, root, 0
			, (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[1]
			, (androidx.constraintlayout.widget.Guideline) bindings[4]
			, (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
			, (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[3]
			, (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[2]
			, (com.hihonor.uikit.phone.hwbutton.widget.HwButton) bindings[5]
			);
		// Removes the layout tag from the root after mapping, then setRootTag records this binding
		// on the root view.
		this.spEmptyCard.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		// Every method here reads or writes mDirtyFlags under this instance's lock. 0x1 is the
		// only flag the layout uses.
		synchronized(this) {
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
		// Returns true for every variable id without storing anything, since the layout has no
		// variables.
		boolean variableSet = true;
		return variableSet;
	}

	@Override
	public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	@Override
	public void executeBindings() {
		// Clearing the flag is the whole effect: hasPendingBindings reports false until the next
		// invalidateAll.
		synchronized(this) {
			mDirtyFlags = 0;
		}
	}
	// dirty flag
	private  long mDirtyFlags = 0xffffffffffffffffL;
}
