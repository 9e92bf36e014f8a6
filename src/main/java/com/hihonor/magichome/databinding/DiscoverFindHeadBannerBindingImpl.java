/*
 * Implements the banner binding for a layout with no variables. The constructor maps the root
 * ConstraintLayout at slot 0, the pager at slot 1 and the indicator at slot 2, then marks itself
 * dirty. executeBindings only clears that flag, because there are no values to push.
 */
package com.hihonor.magichome.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;

public class DiscoverFindHeadBannerBindingImpl extends DiscoverFindHeadBannerBinding {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes;
	@Nullable
	private static final SparseIntArray sViewsWithIds;
	static {
		sIncludes = null;
		sViewsWithIds = new SparseIntArray();
		// Slot numbers must match the casts in the private constructor.
		sViewsWithIds.put(R.id.viewPager, 1);
		sViewsWithIds.put(R.id.flow_indicator, 2);
	}
	@NonNull
	private final ConstraintLayout mboundView0;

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
		// The layout declares no variables; every id is reported as set and nothing is stored.
		return variableSet;
	}

	@Override
	public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	public DiscoverFindHeadBannerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		// 3 slots: root, pager and indicator.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
	}
	private DiscoverFindHeadBannerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0
			, (com.hihonor.magichome.discover.mall.FlowIndicator) bindings[2]
			, (com.hihonor.magichome.widget.MagicHomeViewPager) bindings[1]
			);
		this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
		this.mboundView0.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
			// A non-zero value only marks a pending rebind, which executeBindings resets to 0.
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
