/*
 * Binds the device record message item layout without writing any data into its views. A static
 * table puts four view ids at slots 1 to 4 of the bindings array. The constructor resolves those
 * views, plus the root LinearLayout at slot 0, and hands them to the parent class. The
 * deviceRecordInfo variable is only stored, and executeBindings just clears the dirty flags.
 * Setting a record therefore never changes what this item shows.
 */
package com.hihonor.magichome.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.BR;
import com.hihonor.magichome.R;

public class DeviceRecordMessageItemBindingImpl extends DeviceRecordMessageItemBinding {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes;
	@Nullable
	private static final SparseIntArray sViewsWithIds;
	static {
		sIncludes = null;
		// Slot numbers must match the casts in the private constructor: 1 is the time view, 2 the
		// title, 3 the message and 4 the "see" view.
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.device_record_item_time, 1);
		sViewsWithIds.put(R.id.device_record_item_title, 2);
		sViewsWithIds.put(R.id.device_record_item_msg, 3);
		sViewsWithIds.put(R.id.device_record_item_see, 4);
	}

	/**
	 * Starts at -1, with all bits set, so a binding counts as pending from the moment the object
	 * is created.
	 */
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
		if (BR.deviceRecordInfo == variableId) {
			// A value that is not a MsgEntity (or null) makes this cast throw ClassCastException.
			setDeviceRecordInfo((com.hihonor.magichome.messaging.MsgEntity) variable);
		}
		else {
			variableSet = false;
		}
		return variableSet;
	}

	@Override
	public void setDeviceRecordInfo(@Nullable com.hihonor.magichome.messaging.MsgEntity DeviceRecordInfo) {
		this.mDeviceRecordInfo = DeviceRecordInfo;
	}

	@Override
	public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	public DeviceRecordMessageItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		// 5 is the length of the bindings array: the root at slot 0 plus the four ids.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
	}
	private DeviceRecordMessageItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0
			, (LinearLayout) bindings[0]
			, (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[3]
			, (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[4]
			, (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[1]
			, (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[2]
			);
		this.deviceMessageItemLl.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
			// Any non-zero value means a rebind is pending; requestRebind schedules
			// executeBindings, which sets it back to 0.
			mDirtyFlags = 0x2L;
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
