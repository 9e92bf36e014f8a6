/*
 * Keeps typed references to the three text views of the vh_pet_card_sp_enter_title layout: a
 * title, a description and a download progress label. Callers get an instance from the static bind
 * or inflate helpers, which route through ViewDataBinding with this layout id. The subclass
 * constructor sets the final fields once, and the root LinearLayout is not exposed here.
 */
package com.hihonor.magichome.familyspace.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.familyspace.R;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public abstract class VhPetCardSpEnterTitleBinding extends ViewDataBinding {
	@NonNull
	public final HwTextView familyDownloadProgress;

	@NonNull
	public final HwTextView spEnterDesc2;

	@NonNull
	public final HwTextView spEnterTitle2;

	/**
	 * Views arrive already cast from the mapped array. The fields are final, so a binding always
	 * points at the views of one inflated tree.
	 */
	public VhPetCardSpEnterTitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
			HwTextView familyDownloadProgress, HwTextView spEnterDesc2, HwTextView spEnterTitle2) {
		super(_bindingComponent, _root, _localFieldCount);
		this.familyDownloadProgress = familyDownloadProgress;
		this.spEnterDesc2 = spEnterDesc2;
		this.spEnterTitle2 = spEnterTitle2;
	}

	/**
	 * Passes the default component, which is null unless the app set one through DataBindingUtil.
	 */
	public static VhPetCardSpEnterTitleBinding bind(@NonNull View root) {
		return bind(root, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static VhPetCardSpEnterTitleBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup container, boolean attachToRoot) {
		return inflate(inflater, container, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static VhPetCardSpEnterTitleBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	public static VhPetCardSpEnterTitleBinding bind(@NonNull View root, @Nullable Object component) {
		// Binds a root that was inflated from vh_pet_card_sp_enter_title, without creating new
		// views.
		return (VhPetCardSpEnterTitleBinding) ViewDataBinding.<VhPetCardSpEnterTitleBinding>bind(component, root, R.layout.vh_pet_card_sp_enter_title);
	}

	@Deprecated
	@NonNull
	public static VhPetCardSpEnterTitleBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup container, boolean attachToRoot, @Nullable Object component) {
		// container may be null. When attachToRoot is true, the inflated root is added to
		// container.
		return ViewDataBinding.<VhPetCardSpEnterTitleBinding>inflateInternal(inflater, R.layout.vh_pet_card_sp_enter_title, container, attachToRoot, component);
	}

	@Deprecated
	@NonNull
	public static VhPetCardSpEnterTitleBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable Object component) {
		// No parent is given, so the returned root is detached and carries no parent layout
		// params.
		return ViewDataBinding.<VhPetCardSpEnterTitleBinding>inflateInternal(inflater, R.layout.vh_pet_card_sp_enter_title, null, false, component);
	}
}
