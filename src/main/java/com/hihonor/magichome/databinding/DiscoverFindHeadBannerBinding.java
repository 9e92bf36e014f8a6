/*
 * Abstract binding for the discover_find_head_banner layout, holding its view pager and flow
 * indicator as final fields. The layout declares no data variables, so it offers only view access
 * and creation. The inflate overloads all end in inflateInternal with the layout id, using the
 * default component when none is given. The bind overloads cast the binding found for an already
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

import com.hihonor.magichome.R;
import com.hihonor.magichome.discover.mall.FlowIndicator;
import com.hihonor.magichome.widget.MagicHomeViewPager;

public abstract class DiscoverFindHeadBannerBinding extends ViewDataBinding {
	@NonNull
	public final FlowIndicator flowIndicator;
	@NonNull
	public final MagicHomeViewPager viewPager;

	@NonNull
	public static DiscoverFindHeadBannerBinding inflate(@NonNull LayoutInflater inflater) {
		// Inflates with no parent and no attach, through the default component.
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static DiscoverFindHeadBannerBinding inflate(@NonNull LayoutInflater inflater,
		@Nullable ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	@NonNull
	public static DiscoverFindHeadBannerBinding inflate(@NonNull LayoutInflater inflater,
		@Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
		// With attachToRoot true the result is added to root; a null root gives no parent layout
		// params.
		return inflateInternal(inflater, R.layout.discover_find_head_banner, root, attachToRoot, bindingComponent);
	}

	@Deprecated
	@NonNull
	public static DiscoverFindHeadBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
		// Same as the overload above with a null parent and false.
		return inflateInternal(inflater, R.layout.discover_find_head_banner, null, false, bindingComponent);
	}

	public static DiscoverFindHeadBannerBinding bind(@NonNull View view) {
		// Delegates with the default component.
		return bind(view, DataBindingUtil.getDefaultComponent());
	}
	@Deprecated
	public static DiscoverFindHeadBannerBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
		return (DiscoverFindHeadBannerBinding)bind(bindingComponent, view, R.layout.discover_find_head_banner);
	}

	public DiscoverFindHeadBannerBinding(Object _bindingComponent, View _root, int _localFieldCount
		, com.hihonor.magichome.discover.mall.FlowIndicator flowIndicator
		, com.hihonor.magichome.widget.MagicHomeViewPager viewPager
		) {
		// _localFieldCount is 0 in the implementation, since nothing is observed.
		super(_bindingComponent, _root, _localFieldCount);
		this.flowIndicator = flowIndicator;
		this.viewPager = viewPager;
	}
}
