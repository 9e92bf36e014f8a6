package com.hihonor.magichome.familyspace.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.familyspace.R;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

/**
 * Binding for layout vh_sub_header_common_v2. itemView is the root LinearLayout; the other fields
 * are the left title and the right title with its container.
 */
public abstract class VhSubHeaderCommonV2Binding extends ViewDataBinding {
	@NonNull
	public final HwTextView hwsubheaderTitleLeft;

	@NonNull
	public final HwTextView hwsubheaderTitleRight;

	@NonNull
	public final LinearLayout hwsubheaderTitleRightContainer;

	@NonNull
	public final LinearLayout itemView;

	/**
	 * Fields are set once here. _localFieldCount comes from the subclass as 0.
	 */
	public VhSubHeaderCommonV2Binding(Object _bindingComponent, View _root, int _localFieldCount,
			HwTextView hwsubheaderTitleLeft, HwTextView hwsubheaderTitleRight,
			LinearLayout hwsubheaderTitleRightContainer, LinearLayout itemView) {
		super(_bindingComponent, _root, _localFieldCount);
		this.hwsubheaderTitleLeft = hwsubheaderTitleLeft;
		this.hwsubheaderTitleRight = hwsubheaderTitleRight;
		this.hwsubheaderTitleRightContainer = hwsubheaderTitleRightContainer;
		this.itemView = itemView;
	}

	/**
	 * root must be the top view of vh_sub_header_common_v2, since bind checks it against that
	 * layout id.
	 */
	public static VhSubHeaderCommonV2Binding bind(@NonNull View root) {
		return bind(root, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static VhSubHeaderCommonV2Binding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup container, boolean attachToRoot) {
		// The same as the four-argument overload, using the default component.
		return inflate(inflater, container, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static VhSubHeaderCommonV2Binding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	public static VhSubHeaderCommonV2Binding bind(@NonNull View root, @Nullable Object component) {
		return (VhSubHeaderCommonV2Binding) ViewDataBinding.<VhSubHeaderCommonV2Binding>bind(component, root, R.layout.vh_sub_header_common_v2);
	}

	@Deprecated
	@NonNull
	public static VhSubHeaderCommonV2Binding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup container, boolean attachToRoot, @Nullable Object component) {
		// The layout id decides which binding subclass is created.
		return ViewDataBinding.<VhSubHeaderCommonV2Binding>inflateInternal(inflater, R.layout.vh_sub_header_common_v2, container, attachToRoot, component);
	}

	@Deprecated
	@NonNull
	public static VhSubHeaderCommonV2Binding inflate(@NonNull LayoutInflater inflater,
			@Nullable Object component) {
		// A null container with attachToRoot false returns an unparented root without container
		// LayoutParams.
		return ViewDataBinding.<VhSubHeaderCommonV2Binding>inflateInternal(inflater, R.layout.vh_sub_header_common_v2, null, false, component);
	}
}
