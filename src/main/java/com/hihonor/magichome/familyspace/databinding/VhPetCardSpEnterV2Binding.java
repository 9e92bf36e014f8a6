/*
 * Typed view references for the vh_pet_card_sp_enter_v2 layout: a background image, a
 * RecyclerView, a LinearLayout holding two button groups each with its own text view, and a plain
 * View used as a divider. The static bind and inflate helpers reach ViewDataBinding with this
 * layout id, which builds the concrete subclass. That subclass fills the eight final fields in its
 * constructor, while the root ConstraintLayout stays unexposed.
 */
package com.hihonor.magichome.familyspace.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magichome.familyspace.R;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public abstract class VhPetCardSpEnterV2Binding extends ViewDataBinding {
	@NonNull
	public final LinearLayout btnGroup1;

	@NonNull
	public final HwTextView btnGroup1Text;

	@NonNull
	public final LinearLayout btnGroup2;

	@NonNull
	public final HwTextView btnGroup2Text;

	@NonNull
	public final HwImageView spEnterBg;

	@NonNull
	public final View spEnterDivider;

	@NonNull
	public final LinearLayout spEnterLl;

	@NonNull
	public final RecyclerView spEnterRv;

	/**
	 * Takes eight view arguments in the same order as the fields. _localFieldCount goes to
	 * ViewDataBinding unchanged.
	 */
	public VhPetCardSpEnterV2Binding(Object _bindingComponent, View _root, int _localFieldCount,
			LinearLayout btnGroup1, HwTextView btnGroup1Text, LinearLayout btnGroup2, HwTextView btnGroup2Text,
			HwImageView spEnterBg, View spEnterDivider, LinearLayout spEnterLl, RecyclerView spEnterRv) {
		super(_bindingComponent, _root, _localFieldCount);
		this.btnGroup1 = btnGroup1;
		this.btnGroup1Text = btnGroup1Text;
		this.btnGroup2 = btnGroup2;
		this.btnGroup2Text = btnGroup2Text;
		this.spEnterBg = spEnterBg;
		this.spEnterDivider = spEnterDivider;
		this.spEnterLl = spEnterLl;
		this.spEnterRv = spEnterRv;
	}

	/**
	 * Uses DataBindingUtil.getDefaultComponent(), which is null unless an app-wide component was
	 * installed.
	 */
	public static VhPetCardSpEnterV2Binding bind(@NonNull View root) {
		return bind(root, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static VhPetCardSpEnterV2Binding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup container, boolean attachToRoot) {
		// Delegates to the four-argument variant, keeping container and attachToRoot as given.
		return inflate(inflater, container, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static VhPetCardSpEnterV2Binding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	public static VhPetCardSpEnterV2Binding bind(@NonNull View root, @Nullable Object component) {
		// Binds the existing views of a root inflated from vh_pet_card_sp_enter_v2 rather than
		// inflating new ones.
		return (VhPetCardSpEnterV2Binding) ViewDataBinding.<VhPetCardSpEnterV2Binding>bind(component, root, R.layout.vh_pet_card_sp_enter_v2);
	}

	@Deprecated
	@NonNull
	public static VhPetCardSpEnterV2Binding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup container, boolean attachToRoot, @Nullable Object component) {
		// Follows LayoutInflater semantics: container supplies layout params, and attachToRoot
		// decides whether the new tree is added to it.
		return ViewDataBinding.<VhPetCardSpEnterV2Binding>inflateInternal(inflater, R.layout.vh_pet_card_sp_enter_v2, container, attachToRoot, component);
	}

	@Deprecated
	@NonNull
	public static VhPetCardSpEnterV2Binding inflate(@NonNull LayoutInflater inflater,
			@Nullable Object component) {
		// Inflates a detached tree that has no parent layout params.
		return ViewDataBinding.<VhPetCardSpEnterV2Binding>inflateInternal(inflater, R.layout.vh_pet_card_sp_enter_v2, null, false, component);
	}
}
