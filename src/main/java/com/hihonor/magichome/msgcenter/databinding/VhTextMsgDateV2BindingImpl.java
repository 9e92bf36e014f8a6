/*
 * Finds the four child views of vh_text_msg_date_v2 by id and hands them to the parent class. It
 * declares no variables and no observable fields, so its only state is a dirty-flag word. The
 * constructor calls invalidateAll, which marks the binding dirty and requests a rebind.
 * executeBindings then just clears the flags, because there are no expressions to evaluate.
 */
package com.hihonor.magichome.msgcenter.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.msgcenter.R;
import com.hihonor.uikit.hwcommon.widget.HnHoveredLayout;
import com.hihonor.uikit.phone.hwcheckbox.widget.HwCheckBox;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public class VhTextMsgDateV2BindingImpl extends VhTextMsgDateV2Binding {

	@Nullable
	private static final IncludedLayouts sIncludes;

	@Nullable
	private static final SparseIntArray sViewsWithIds;

	@NonNull
	private final ConstraintLayout mboundView0;

	static {
		sIncludes = null;
		// Maps each view id to its slot in the array that mapBindings fills. Slot 0 is the root,
		// so the ids take slots 1 to 4, which is why the array size given to mapBindings is 5.
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.hwsubheader_title_left, 1);
		sViewsWithIds.put(R.id.hwsubheader_more_arrow_container, 2);
		sViewsWithIds.put(R.id.hwsubheader_more_arrow, 3);
		sViewsWithIds.put(R.id.check_box, 4);
	}

	@Override
	public void invalidateAll() {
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
		return true;
	}

	@Override
	public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	public VhTextMsgDateV2BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
	}

	private VhTextMsgDateV2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// These slot numbers must match the sViewsWithIds table: 4 is the check box, 3 the arrow,
		// 2 its container and 1 the title. No observable fields are registered.
		super(bindingComponent, root, 0
			, (com.hihonor.uikit.phone.hwcheckbox.widget.HwCheckBox) bindings[4]
			, (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[3]
			, (com.hihonor.uikit.hwcommon.widget.HnHoveredLayout) bindings[2]
			, (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[1]
			);
		this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
		// Sets the root view's tag to null; setRootTag then records this binding on that root
		// view.
		this.mboundView0.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public void executeBindings() {
		synchronized(this) {
			mDirtyFlags = 0;
		}
	}
	// dirty flag
	private  long mDirtyFlags = 0xffffffffffffffffL;
}
