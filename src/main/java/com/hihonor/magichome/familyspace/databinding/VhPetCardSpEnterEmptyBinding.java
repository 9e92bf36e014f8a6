/*
 * Holds typed references to the views of the vh_pet_card_sp_enter_empty layout (an image, a
 * guideline, the root ConstraintLayout, a title and a description text, and a button), so callers
 * can reach them without findViewById. Every static bind and inflate helper ends in
 * ViewDataBinding.bind or inflateInternal with this layout id. The instance returned is the
 * subclass whose constructor fills these final fields.
 */
package com.hihonor.magichome.familyspace.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.familyspace.R;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public abstract class VhPetCardSpEnterEmptyBinding extends ViewDataBinding {
	@NonNull
	public final HwImageView ivMainImg;

	@NonNull
	public final Guideline midGuideLine;

	@NonNull
	public final ConstraintLayout spEmptyCard;

	@NonNull
	public final HwTextView spEnterDesc;

	@NonNull
	public final HwTextView spEnterTitle;

	@NonNull
	public final HwButton tvLogin;

	/**
	 * Receives views that are already cast from the mapped array and stores each one once.
	 * _localFieldCount is passed unchanged to ViewDataBinding, which sizes its observer slots from
	 * it.
	 */
	public VhPetCardSpEnterEmptyBinding(Object _bindingComponent, View _root, int _localFieldCount,
			HwImageView ivMainImg, Guideline midGuideLine, ConstraintLayout spEmptyCard, HwTextView spEnterDesc,
			HwTextView spEnterTitle, HwButton tvLogin) {
		super(_bindingComponent, _root, _localFieldCount);
		this.ivMainImg = ivMainImg;
		this.midGuideLine = midGuideLine;
		this.spEmptyCard = spEmptyCard;
		this.spEnterDesc = spEnterDesc;
		this.spEnterTitle = spEnterTitle;
		this.tvLogin = tvLogin;
	}

	/**
	 * Overloads that take no component use DataBindingUtil.getDefaultComponent(), which is null
	 * unless the app installed one.
	 */
	public static VhPetCardSpEnterEmptyBinding bind(@NonNull View root) {
		return bind(root, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static VhPetCardSpEnterEmptyBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup container, boolean attachToRoot) {
		return inflate(inflater, container, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static VhPetCardSpEnterEmptyBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	public static VhPetCardSpEnterEmptyBinding bind(@NonNull View root, @Nullable Object component) {
		// Wraps a root view that is already inflated instead of creating new views. The layout id
		// tells the binding mapper which class to build.
		return (VhPetCardSpEnterEmptyBinding) ViewDataBinding.<VhPetCardSpEnterEmptyBinding>bind(component, root, R.layout.vh_pet_card_sp_enter_empty);
	}

	@Deprecated
	@NonNull
	public static VhPetCardSpEnterEmptyBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup container, boolean attachToRoot, @Nullable Object component) {
		// Inflation follows LayoutInflater rules: when attachToRoot is true the new tree is added
		// to container, and otherwise container only supplies layout params.
		return ViewDataBinding.<VhPetCardSpEnterEmptyBinding>inflateInternal(inflater, R.layout.vh_pet_card_sp_enter_empty, container, attachToRoot, component);
	}

	@Deprecated
	@NonNull
	public static VhPetCardSpEnterEmptyBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable Object component) {
		// Same as the variant above but with no parent, so the root is neither attached nor given
		// parent layout params.
		return ViewDataBinding.<VhPetCardSpEnterEmptyBinding>inflateInternal(inflater, R.layout.vh_pet_card_sp_enter_empty, null, false, component);
	}
}
