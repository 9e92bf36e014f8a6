/*
 * Shows an AddFolder in the device view item, with its name as the card title text and its
 * selected state as the checked state of a CompoundTextBox. setAddFolder registers the folder as
 * observed field 0, so its property changes come back through onFieldChange. Setters and change
 * callbacks only set bits in mDirtyFlags and ask for a rebind. executeBindings later takes and
 * clears the flags under the lock, then writes only the values whose bits are set. Bit 0x1 covers
 * the folder object and its name, 0x2 its selected property, and 0x4 a full invalidation.
 */
package com.hihonor.magichome.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;

import com.hihonor.magichome.BR;
import com.hihonor.magichome.R;

public class DeviceViewItemBindingImpl extends DeviceViewItemBinding {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes;
	@Nullable
	private static final SparseIntArray sViewsWithIds;
	static {
		sIncludes = null;
		sViewsWithIds = new SparseIntArray();
		// Only the icon is listed by id, at slot 3; the title (slot 1) and checkbox (slot 2) still
		// reach the array through mapBindings.
		sViewsWithIds.put(R.id.devicon, 3);
	}
	@NonNull
	private final com.hihonor.magichome.widget.CompoundTextBox mboundView2;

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
		if (BR.addFolder == variableId) {
			setAddFolder((com.hihonor.magichome.devicemanager.data.AddFolder) variable);
		}
		else {
			variableSet = false;
		}
		return variableSet;
	}

	@Override
	public void setAddFolder(@Nullable com.hihonor.magichome.devicemanager.data.AddFolder AddFolder) {
		// Observed field 0 now points at the new folder, and onFieldChange case 0 routes its
		// changes to onChangeAddFolder.
		updateRegistration(0, AddFolder);
		this.mAddFolder = AddFolder;
		synchronized(this) {
			// Bit 0x1 makes the next executeBindings reread both the name and the selected state.
			mDirtyFlags |= 0x1L;
		}
		notifyPropertyChanged(BR.addFolder);
		super.requestRebind();
	}

	@Override
	public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		switch (localFieldId) {
			case 0 :
				return onChangeAddFolder((com.hihonor.magichome.devicemanager.data.AddFolder) object, fieldId);
		}
		return false;
	}
	private boolean onChangeAddFolder(com.hihonor.magichome.devicemanager.data.AddFolder AddFolder, int fieldId) {
		// Returning true lets the base class schedule a rebind. A name change sets 0x1, while a
		// selected-only change sets 0x2 and leaves the title alone.
		if (fieldId == BR.name) {
			synchronized(this) {
				mDirtyFlags |= 0x1L;
			}
			return true;
		}
		else if (fieldId == BR.selected) {
			synchronized(this) {
				mDirtyFlags |= 0x2L;
			}
			return true;
		}
		return false;
	}

	public DeviceViewItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		// 4 slots: root 0, title 1, checkbox 2, icon 3.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
	}
	private DeviceViewItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 1
			, (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[1]
			, (LinearLayout) bindings[0]
			, (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[3]
			);
		this.cardTitle.setTag(null);
		this.deviceCard.setTag(null);
		this.mboundView2 = (com.hihonor.magichome.widget.CompoundTextBox) bindings[2];
		this.mboundView2.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
			// 0x4 falls inside both the 0x7 and 0x5 masks, so a full invalidation refreshes the
			// title and the checkbox.
			mDirtyFlags = 0x4L;
		}
		requestRebind();
	}

	@Override
	public void executeBindings() {
		long dirtyFlags = 0;
		synchronized(this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		com.hihonor.magichome.devicemanager.data.AddFolder addFolder = mAddFolder;
		java.lang.String baseAddFolderName = null;
		boolean addFolderSelected = false;

		// Example: with flags 0x2, the test against 0x7 passes, so selected is read, but the test
		// against 0x5 fails, so the name is skipped and only the checkbox is updated.
		if ((dirtyFlags & 0x7L) != 0) {



				if (addFolder != null) {
					// read AddFolder.selected
					addFolderSelected = addFolder.isSelected();
				}
				// With a null folder the name stays null and selected stays false, so the title is
				// cleared and the box unchecked.
				if ((dirtyFlags & 0x5L) != 0 && addFolder != null) {
					// read AddFolder.name
					baseAddFolderName = addFolder.getName();
				}
		}
		if ((dirtyFlags & 0x5L) != 0) {
			androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cardTitle, baseAddFolderName);
		}
		if ((dirtyFlags & 0x7L) != 0) {
			CompoundButtonBindingAdapter.setChecked(this.mboundView2, addFolderSelected);
		}
	}
}
