/*
 * Wraps one inflated log-upload history row so callers reach its views through typed fields.
 * Either inflate path creates the row from R.layout.log_upload_hist_item and passes it to bind.
 * bind searches the tree for five views by ID, casts the root to SwipeLayout, and only then builds
 * the binding. All fields are final and set once, so a binding either holds a complete set of
 * non-null views or is never created.
 */
package com.hihonor.android.support.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daimajia.swipe.SwipeLayout;
import com.hihonor.android.support.R;

public final class LogUploadHistItemBinding implements ViewBinding {
    /**
     * The same SwipeLayout object as leftSwipeItem, because bind passes the root for both
     * constructor arguments.
     */
    @NonNull
    private final SwipeLayout rootView;

    @NonNull
    public final LinearLayout bottomWrapper;

    @NonNull
    public final ImageView deleteIcon;

    @NonNull
    public final SwipeLayout leftSwipeItem;

    @NonNull
    public final RelativeLayout logUploadHistItem;

    @NonNull
    public final TextView serial;

    @NonNull
    public final TextView uploadTime;

    private LogUploadHistItemBinding(@NonNull SwipeLayout rootView, @NonNull LinearLayout bottomWrapper,
                                     @NonNull ImageView deleteIcon, @NonNull SwipeLayout leftSwipeItem,
                                     @NonNull RelativeLayout logUploadHistItem, @NonNull TextView serial,
                                     @NonNull TextView uploadTime) {
        this.rootView = rootView;
        this.bottomWrapper = bottomWrapper;
        this.deleteIcon = deleteIcon;
        this.leftSwipeItem = leftSwipeItem;
        this.logUploadHistItem = logUploadHistItem;
        this.serial = serial;
        this.uploadTime = uploadTime;
    }

    @NonNull
    public static LogUploadHistItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the row's layout attributes have no container to build layout params
        // from; use the three-argument form when the parent is known.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LogUploadHistItemBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        int viewType = R.layout.log_upload_hist_item;
        // attachToRoot is always false here so the returned view is the row itself; parent, when
        // given, only supplies layout params.
        View inflatedView = inflater.inflate(viewType, parent, false);
        // When this is true, parent must be non-null, or parent.addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(inflatedView);
        }
        return bind(inflatedView);
    }

    /**
     * Looks up each required child in a fixed order and reassigns id before each search, so when a
     * lookup returns null, id still names the missing view.
     */
    @NonNull
    public static LogUploadHistItemBinding bind(@NonNull View rootView) {
        int id = R.id.bottom_wrapper;
        LinearLayout bottomWrapper = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (bottomWrapper != null) {
            id = R.id.delete_icon;
            ImageView deleteIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (deleteIcon != null) {
                // The root itself is the swipe container; a root of another class fails here with
                // ClassCastException rather than the missing-view error.
                SwipeLayout leftSwipeItem = (SwipeLayout) rootView;
                id = R.id.log_upload_hist_item;
                RelativeLayout logUploadHistItem = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                if (logUploadHistItem != null) {
                    id = R.id.serial;
                    TextView serial = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (serial != null) {
                        id = R.id.upload_time;
                        TextView uploadTime = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (uploadTime != null) {
                            return new LogUploadHistItemBinding(leftSwipeItem,
                                    bottomWrapper,
                                    deleteIcon,
                                    leftSwipeItem,
                                    logUploadHistItem,
                                    serial,
                                    uploadTime);
                        }
                    }
                }
            }
        }
        // Reached only when a lookup failed. For example, if serial is absent, id holds
        // R.id.serial and the message ends with that resource's full name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    @NonNull
    public SwipeLayout getRoot() {
        // Returns the inflated SwipeLayout, which the caller attaches itself when inflate ran
        // without attaching.
        return rootView;
    }
}
