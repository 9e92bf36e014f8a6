/*
 * Abstract binding for the discover_search_layout layout. It exposes an OperationCardView, two
 * image views, a bottom LinearLayout and two text views as final fields. No data variables are
 * declared. The inflate overloads route to inflateInternal with this layout id, with or without a
 * parent, using the default component unless one is passed. The bind overloads cast the binding of
 * a view that is already inflated.
 */
package com.hihonor.magichome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;
import com.hihonor.operation.view.OperationCardView;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public abstract class DiscoverSearchLayoutBinding extends ViewDataBinding {
	@NonNull
	public final OperationCardView exclusiveCardView;
	@NonNull
	public final HwImageView ivBgOwnScene;
	@NonNull
	public final HwImageView ivEye;
	@NonNull
	public final LinearLayout llBottom;
	@NonNull
	public final HwTextView tvNum;
	@NonNull
	public final HwTextView tvTitle;

	@NonNull
	public static DiscoverSearchLayoutBinding inflate(@NonNull LayoutInflater inflater) {
		// Inflates detached, with no parent, through the default component.
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static DiscoverSearchLayoutBinding inflate(@NonNull LayoutInflater inflater,
		@Nullable ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	@NonNull
	public static DiscoverSearchLayoutBinding inflate(@NonNull LayoutInflater inflater,
		@Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
		// With attachToRoot true the view is added to root; a null root means no parent layout
		// params.
		return inflateInternal(inflater, R.layout.discover_search_layout, root, attachToRoot, bindingComponent);
	}

	@Deprecated
	@NonNull
	public static DiscoverSearchLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
		// Equivalent to the four-argument overload with a null parent and false.
		return inflateInternal(inflater, R.layout.discover_search_layout, null, false, bindingComponent);
	}

	public static DiscoverSearchLayoutBinding bind(@NonNull View view) {
		// Uses the default component.
		return bind(view, DataBindingUtil.getDefaultComponent());
	}
	@Deprecated
	public static DiscoverSearchLayoutBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
		// The result is cast to this type after lookup by layout id.
		return (DiscoverSearchLayoutBinding)bind(bindingComponent, view, R.layout.discover_search_layout);
	}

	public DiscoverSearchLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
		, com.hihonor.operation.view.OperationCardView exclusiveCardView
		, com.hihonor.uikit.phone.hwimageview.widget.HwImageView ivBgOwnScene
		, com.hihonor.uikit.phone.hwimageview.widget.HwImageView ivEye
		, LinearLayout llBottom
		, com.hihonor.uikit.phone.hwtextview.widget.HwTextView tvNum
		, com.hihonor.uikit.phone.hwtextview.widget.HwTextView tvTitle
		) {
		// _localFieldCount is 0 in the implementation, so nothing is observed.
		super(_bindingComponent, _root, _localFieldCount);
		this.exclusiveCardView = exclusiveCardView;
		this.ivBgOwnScene = ivBgOwnScene;
		this.ivEye = ivEye;
		this.llBottom = llBottom;
		this.tvNum = tvNum;
		this.tvTitle = tvTitle;
	}
}
