package com.hihonor.magichome.familyspace.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.magichome.familyspace.R;

public class VhSubHeaderCommonV2BindingImpl extends VhSubHeaderCommonV2Binding {

	@Nullable
	private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

	@Nullable
	private static final android.util.SparseIntArray sViewsWithIds;
	static {
		sIncludes = null;
		sViewsWithIds = new android.util.SparseIntArray();
		// Slot 0 is the root, itemView, so the mapped ids use slots 1 to 3.
		sViewsWithIds.put(R.id.hwsubheader_title_left, 1);
		sViewsWithIds.put(R.id.hwsubheader_title_right_container, 2);
		sViewsWithIds.put(R.id.hwsubheader_title_right, 3);
	}

	public VhSubHeaderCommonV2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
		// 4 is the root plus three mapped ids.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
	}
	private VhSubHeaderCommonV2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// Argument order follows the super constructor. hwsubheaderTitleRight is slot 3, and the
		// container is slot 2.
		super(bindingComponent, root, 0
			, (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[1]
			, (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[3]
			, (android.widget.LinearLayout) bindings[2]
			, (android.widget.LinearLayout) bindings[0]
			);
		// itemView is the root, so clearing its tag comes before setRootTag links the root to this
		// binding.
		itemView.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
				// 0x1 is the only dirty bit.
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
		// Returns true for any id and stores nothing.
		boolean variableSet = true;
		return variableSet;
	}

	@Override
	public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	@Override
	public void executeBindings() {
		synchronized(this) {
			// There is nothing to bind, so only the flags are cleared.
			mDirtyFlags = 0;
		}
	}
	// dirty flag
	private  long mDirtyFlags = 0xffffffffffffffffL;
}
