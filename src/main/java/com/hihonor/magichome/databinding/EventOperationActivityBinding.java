/*
 * Abstract binding for the event_operation_activity layout. It exposes two radio buttons, their
 * radio group, a ViewPager, an app bar and the main column layout as final fields. No data
 * variables are declared. The inflate overloads end in inflateInternal with the layout id, using
 * the default component when none is given. The bind overloads cast the binding for an already
 * inflated view.
 */
package com.hihonor.magichome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.hihonor.magichome.R;
import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLinearLayout;
import com.hihonor.uikit.phone.hwradiobutton.widget.HnRadioGroup;
import com.hihonor.uikit.phone.hwradiobutton.widget.HwRadioButton;

public abstract class EventOperationActivityBinding extends ViewDataBinding {
	@NonNull
	public final HwRadioButton ended;
	@NonNull
	public final HwColumnLinearLayout eventOperationMainLayout;
	@NonNull
	public final HnRadioGroup eventOperationRadioGroup;
	@NonNull
	public final ViewPager eventOperationViewPager;
	@NonNull
	public final HonorAppBar eventToolBar;
	@NonNull
	public final HwRadioButton inProgress;

	@NonNull
	public static EventOperationActivityBinding inflate(@NonNull LayoutInflater inflater) {
		// Inflates with no parent and no attach, through the default component.
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static EventOperationActivityBinding inflate(@NonNull LayoutInflater inflater,
		@Nullable ViewGroup root, boolean attachToRoot) {
		// Forwards the parent and attach flag unchanged, adding only the default component.
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	@NonNull
	public static EventOperationActivityBinding inflate(@NonNull LayoutInflater inflater,
		@Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
		// With attachToRoot true the view is added to root; with a null root no parent layout
		// params apply.
		return inflateInternal(inflater, R.layout.event_operation_activity, root, attachToRoot, bindingComponent);
	}

	@Deprecated
	@NonNull
	public static EventOperationActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
		// Same as the four-argument overload with a null parent and false.
		return inflateInternal(inflater, R.layout.event_operation_activity, null, false, bindingComponent);
	}

	public static EventOperationActivityBinding bind(@NonNull View view) {
		// Uses the default component for the lookup.
		return bind(view, DataBindingUtil.getDefaultComponent());
	}
	@Deprecated
	public static EventOperationActivityBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
		// The binding found for this layout id is cast to this type.
		return (EventOperationActivityBinding)bind(bindingComponent, view, R.layout.event_operation_activity);
	}

	public EventOperationActivityBinding(Object _bindingComponent, View _root, int _localFieldCount
		, com.hihonor.uikit.phone.hwradiobutton.widget.HwRadioButton ended
		, com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLinearLayout eventOperationMainLayout
		, com.hihonor.uikit.phone.hwradiobutton.widget.HnRadioGroup eventOperationRadioGroup
		, androidx.viewpager.widget.ViewPager eventOperationViewPager
		, com.hihonor.magichome.widget.HonorAppBar eventToolBar
		, com.hihonor.uikit.phone.hwradiobutton.widget.HwRadioButton inProgress
		) {
		// Each view argument must already be resolved by the caller; it is stored as-is in the
		// matching final field.
		super(_bindingComponent, _root, _localFieldCount);
		this.ended = ended;
		this.eventOperationMainLayout = eventOperationMainLayout;
		this.eventOperationRadioGroup = eventOperationRadioGroup;
		this.eventOperationViewPager = eventOperationViewPager;
		this.eventToolBar = eventToolBar;
		this.inProgress = inProgress;
	}
}
