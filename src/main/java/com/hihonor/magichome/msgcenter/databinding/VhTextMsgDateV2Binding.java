/*
 * Gives typed access to the four views of the vh_text_msg_date_v2 layout: a check box, a title
 * text, an arrow image and the hovered layout that holds the arrow. It also offers static
 * factories that either inflate that layout or attach to a view that is already inflated. Every
 * factory calls ViewDataBinding with the same layout id and casts the result to this type. The
 * overloads without a component argument pass DataBindingUtil.getDefaultComponent() on to the
 * deprecated ones.
 */
package com.hihonor.magichome.msgcenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.msgcenter.R;
import com.hihonor.uikit.hwcommon.widget.HnHoveredLayout;
import com.hihonor.uikit.phone.hwcheckbox.widget.HwCheckBox;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public abstract class VhTextMsgDateV2Binding extends ViewDataBinding {

	@NonNull
	public final HwCheckBox checkBox;

	@NonNull
	public final HwImageView hwsubheaderMoreArrow;

	@NonNull
	public final HnHoveredLayout hwsubheaderMoreArrowContainer;

	@NonNull
	public final HwTextView hwsubheaderTitleLeft;

	/**
	 * The subclass finds the views in the inflated tree and passes them in here; they are assigned
	 * once and never change. _localFieldCount tells ViewDataBinding how many observable fields to
	 * track.
	 */
	public VhTextMsgDateV2Binding(Object _bindingComponent, View _root, int _localFieldCount,
			HwCheckBox checkBox, HwImageView hwsubheaderMoreArrow, HnHoveredLayout hwsubheaderMoreArrowContainer,
			HwTextView hwsubheaderTitleLeft) {
		super(_bindingComponent, _root, _localFieldCount);
		this.checkBox = checkBox;
		this.hwsubheaderMoreArrow = hwsubheaderMoreArrow;
		this.hwsubheaderMoreArrowContainer = hwsubheaderMoreArrowContainer;
		this.hwsubheaderTitleLeft = hwsubheaderTitleLeft;
	}

	/**
	 * Attaches a binding to a view that is already inflated, instead of inflating a new one.
	 */
	public static VhTextMsgDateV2Binding bind(@NonNull View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	public static VhTextMsgDateV2Binding bind(@NonNull View view, @Nullable Object bindingComponent) {
		return (VhTextMsgDateV2Binding)bind(bindingComponent, view, R.layout.vh_text_msg_date_v2);
	}

	@NonNull
	public static VhTextMsgDateV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
			boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	@NonNull
	public static VhTextMsgDateV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
			boolean attachToRoot, @Nullable Object bindingComponent) {
		// attachToRoot follows LayoutInflater: when true, the new view is added to root; when
		// false, root only supplies layout parameters.
		return (VhTextMsgDateV2Binding)inflateInternal(inflater, R.layout.vh_text_msg_date_v2, root, attachToRoot,
			bindingComponent);
	}

	@NonNull
	public static VhTextMsgDateV2Binding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	@NonNull
	public static VhTextMsgDateV2Binding inflate(@NonNull LayoutInflater inflater,
			@Nullable Object bindingComponent) {
		// Passes a null parent and attachToRoot false, so the returned root view is detached and
		// has no parent layout parameters.
		return (VhTextMsgDateV2Binding)inflateInternal(inflater, R.layout.vh_text_msg_date_v2, null, false,
			bindingComponent);
	}
}
