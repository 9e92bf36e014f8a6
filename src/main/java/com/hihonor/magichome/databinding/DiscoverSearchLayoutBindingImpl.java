/*
 * Implements the search layout binding, which has no variables. The root view (slot 0) becomes the
 * exclusiveCardView field, and five ids fill slots 1 to 5. The constructor marks the binding
 * dirty, and executeBindings only clears the flag because nothing is bound.
 */
package com.hihonor.magichome.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;

public class DiscoverSearchLayoutBindingImpl extends DiscoverSearchLayoutBinding {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes;
	@Nullable
	private static final SparseIntArray sViewsWithIds;
	static {
		sIncludes = null;
		sViewsWithIds = new SparseIntArray();
		// Slots 1 to 5 must line up with the casts below: 1 background image, 2 bottom bar, 3
		// title, 4 eye icon, 5 number text.
		sViewsWithIds.put(R.id.iv_bg_own_scene, 1);
		sViewsWithIds.put(R.id.ll_bottom, 2);
		sViewsWithIds.put(R.id.tv_title, 3);
		sViewsWithIds.put(R.id.iv_eye, 4);
		sViewsWithIds.put(R.id.tv_num, 5);
	}

	private long mDirtyFlags = -1L;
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

	public DiscoverSearchLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		// 6 slots: root plus five ids.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
	}
	private DiscoverSearchLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0
			, (com.hihonor.operation.view.OperationCardView) bindings[0]
			, (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[1]
			, (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[4]
			, (LinearLayout) bindings[2]
			, (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[5]
			, (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[3]
			);
		this.exclusiveCardView.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
			// Non-zero only means a rebind is pending; there is nothing to write.
			mDirtyFlags = 0x1L;
		}
		requestRebind();
	}

	@Override
	public void executeBindings() {
		synchronized(this) {
			mDirtyFlags = 0;
		}
	}
}
