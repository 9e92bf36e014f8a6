/*
 * Binds the delay_time_layout layout, a LinearLayout with two number pickers and a title area, to
 * typed fields. inflate expands the layout unattached, optionally adds it to the parent, and
 * passes the root to bind. bind finds the minute picker, the second picker and the title view in
 * that order. It wraps the title view in a TitleToolbarLayoutBinding and builds the binding only
 * when every lookup succeeded. Otherwise it throws a NullPointerException that names the first id
 * it could not find.
 */
package com.hihonor.magichome.scene.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.magichome.scene.R;
import com.hihonor.uikit.hwadvancednumberpicker.widget.HwAdvancedNumberPicker;

/**
 * Declare a DelayTimeLayoutBinding.
 *
 * <p>xml文件为：delay_time_layout
 *
 * @OriginXml R.layout.delay_time_layout
 */
public final class DelayTimeLayoutBinding implements ViewBinding {
    /**
     * Root LinearLayout of the layout, returned by getRoot.
     */
    @NonNull public final LinearLayout rootLayout;

    /** View的Id为：R.id.delay_minute. */
    @NonNull public final HwAdvancedNumberPicker delayMinute;

    /** View的Id为：R.id.delay_second. */
    @NonNull public final HwAdvancedNumberPicker delaySecond;

    /** View的Id为：R.id.dialog_title. */
    @NonNull public final TitleToolbarLayoutBinding dialogTitle;

    /**
     * Assigns the views as passed; bind is the path that guarantees each is non-null.
     */
    public DelayTimeLayoutBinding(@NonNull LinearLayout rootLayout,
                                  @NonNull HwAdvancedNumberPicker delayMinute, @NonNull HwAdvancedNumberPicker delaySecond,
                                  @NonNull TitleToolbarLayoutBinding dialogTitle) {
        this.rootLayout = rootLayout;
        this.delayMinute = delayMinute;
        this.delaySecond = delaySecond;
        this.dialogTitle = dialogTitle;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static DelayTimeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DelayTimeLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // Not attached during inflation, so root is the layout's own root view; when
        // attachToParent is true, parent must be non-null for addView.
        View root = inflater.inflate(R.layout.delay_time_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DelayTimeLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Lookups stop at the first gap. If delay_second is missing, delayMinute has already
            // been found but is discarded, id holds R.id.delay_second, and that name appears in
            // the exception.
            id = R.id.delay_minute;
            HwAdvancedNumberPicker delayMinute = ViewBindings.findChildViewById(rootView, id);
            if (delayMinute == null) {
                break missingId;
            }

            id = R.id.delay_second;
            HwAdvancedNumberPicker delaySecond = ViewBindings.findChildViewById(rootView, id);
            if (delaySecond == null) {
                break missingId;
            }

            id = R.id.dialog_title;
            // The title is fetched as a plain View and converted by
            // TitleToolbarLayoutBinding.bind; the nested binding, not the view, is stored in
            // dialogTitle.
            View dialogTitle = ViewBindings.findChildViewById(rootView, id);
            if (dialogTitle == null) {
                break missingId;
            }
            TitleToolbarLayoutBinding binding = TitleToolbarLayoutBinding.bind(dialogTitle);

            // The cast assumes the inflated root is a LinearLayout.
            return new DelayTimeLayoutBinding((LinearLayout) rootView, delayMinute, delaySecond, binding);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
