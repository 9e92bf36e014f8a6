/*
 * Abstract binding for the device_view_item layout. It exposes the card title text, the card
 * container and the icon as final view fields, and it holds an AddFolder variable whose setter a
 * subclass must implement. All four inflate overloads end in inflateInternal with this layout id,
 * using the default binding component when none is passed. The bind overloads wrap a view that is
 * already inflated and cast the result to this type.
 */
package com.hihonor.magichome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;
import com.hihonor.magichome.devicemanager.data.AddFolder;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public abstract class DeviceViewItemBinding extends ViewDataBinding {
	@NonNull
	public final HwTextView cardTitle;
	@NonNull
	public final LinearLayout deviceCard;
	@NonNull
	public final HwImageView devicon;
	@Bindable
	protected AddFolder mAddFolder;
	/**
	 * Implementations decide how the new value reaches the views, for example by flagging it dirty
	 * and requesting a rebind.
	 */
	public abstract void setAddFolder(@Nullable AddFolder AddFolder);
	@Nullable
	public AddFolder getAddFolder() {
		return mAddFolder;
	}

	@NonNull
	public static DeviceViewItemBinding inflate(@NonNull LayoutInflater inflater) {
		// No parent and no attach, so the root view gets no layout params from a container.
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static DeviceViewItemBinding inflate(@NonNull LayoutInflater inflater,
		@Nullable ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	@NonNull
	public static DeviceViewItemBinding inflate(@NonNull LayoutInflater inflater,
		@Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
		// With attachToRoot true the inflated view is added to root; root may be null, in which
		// case no parent layout params apply.
		return inflateInternal(inflater, R.layout.device_view_item, root, attachToRoot, bindingComponent);
	}

	@Deprecated
	@NonNull
	public static DeviceViewItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
		// Passes a null parent and false, matching the single-argument overload above.
		return inflateInternal(inflater, R.layout.device_view_item, null, false, bindingComponent);
	}

	public static DeviceViewItemBinding bind(@NonNull View view) {
		// Uses the default component, like the inflate overloads.
		return bind(view, DataBindingUtil.getDefaultComponent());
	}
	@Deprecated
	public static DeviceViewItemBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
		return (DeviceViewItemBinding)bind(bindingComponent, view, R.layout.device_view_item);
	}

	public DeviceViewItemBinding(Object _bindingComponent, View _root, int _localFieldCount
		, com.hihonor.uikit.phone.hwtextview.widget.HwTextView cardTitle
		, LinearLayout deviceCard
		, com.hihonor.uikit.phone.hwimageview.widget.HwImageView devicon
		) {
		// _localFieldCount is the number of observable objects the subclass tracks, and the view
		// arguments arrive already found by it.
		super(_bindingComponent, _root, _localFieldCount);
		this.cardTitle = cardTitle;
		this.deviceCard = deviceCard;
		this.devicon = devicon;
	}
}
