/*
 * Concrete binding for vh_pet_card_sp_enter_v2. mapBindings gathers the root and eight views with
 * ids into a nine-slot array, and the private constructor casts each slot into the parent's
 * fields, keeping the root ConstraintLayout in a private field. No variables or observed fields
 * exist, so one dirty bit tracks all pending work and executeBindings only clears it.
 */
package com.hihonor.magichome.familyspace.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.magichome.familyspace.R;

public class VhPetCardSpEnterV2BindingImpl extends VhPetCardSpEnterV2Binding {

	@Nullable
	private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

	@Nullable
	private static final android.util.SparseIntArray sViewsWithIds;
	static {
		sIncludes = null;
		// There are nine slots: the root at 0, then ids at 1 to 8. The last id at slot 8 is why
		// mapBindings is given 9.
		sViewsWithIds = new android.util.SparseIntArray();
		sViewsWithIds.put(R.id.sp_enter_bg, 1);
		sViewsWithIds.put(R.id.sp_enter_rv, 2);
		sViewsWithIds.put(R.id.sp_enter_ll, 3);
		sViewsWithIds.put(R.id.btn_group_1, 4);
		sViewsWithIds.put(R.id.btn_group_1_text, 5);
		sViewsWithIds.put(R.id.sp_enter_divider, 6);
		sViewsWithIds.put(R.id.btn_group_2, 7);
		sViewsWithIds.put(R.id.btn_group_2_text, 8);
	}
	/**
	 * Root ConstraintLayout, kept privately and used only to clear its tag.
	 */
	@NonNull
	private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

	public VhPetCardSpEnterV2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
	}
	private VhPetCardSpEnterV2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// Slots are reordered to match the parent's parameter order. For example, btnGroup1 comes
		// from slot 4 and spEnterRv from slot 2, so any change to sViewsWithIds must be mirrored
		// here.
		super(bindingComponent, root, 0
			, (android.widget.LinearLayout) bindings[4]
			, (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[5]
			, (android.widget.LinearLayout) bindings[7]
			, (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[8]
			, (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[1]
			, (android.view.View) bindings[6]
			, (android.widget.LinearLayout) bindings[3]
			, (androidx.recyclerview.widget.RecyclerView) bindings[2]
			);
		this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
		// Drops the inflation tag from the root, then setRootTag stores this binding on the root
		// for later lookup.
		this.mboundView0.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
				// 0x1 is the lone dirty bit. requestRebind then lets ViewDataBinding schedule a
				// pass that runs executeBindings.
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
		// Accepts every variable id without storing anything, as the layout has no variables.
		boolean variableSet = true;
		return variableSet;
	}

	@Override
	public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	@Override
	public void executeBindings() {
		// No view writes are needed. Zeroing the flag is what ends the pending state.
		synchronized(this) {
			mDirtyFlags = 0;
		}
	}
	// dirty flag
	private  long mDirtyFlags = 0xffffffffffffffffL;
}
