/*
 * Inflates the include_open_log layout and keeps typed references to its root and four child
 * views, so callers can use them without their own id lookups. Both inflate overloads end in bind,
 * which looks up each required id under the root and passes the results to the private
 * constructor. A binding therefore only exists when every view was found. The root itself doubles
 * as feedbackLog, and getRoot returns that same object.
 */
package com.hihonor.android.support.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.android.support.R;
import com.hihonor.uikit.phone.hwswitch.widget.HwSwitch;

public final class IncludeOpenLogBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout feedbackLog;

    @NonNull
    public final LinearLayout logContentLl;

    @NonNull
    public final HwSwitch switchLog;

    @NonNull
    public final TextView switchLogSubtitle;

    @NonNull
    public final TextView switchLogTitle;

    private IncludeOpenLogBinding(
            @NonNull RelativeLayout rootView,
            @NonNull RelativeLayout feedbackLog,
            @NonNull LinearLayout logContentLl,
            @NonNull HwSwitch switchLog,
            @NonNull TextView switchLogSubtitle,
            @NonNull TextView switchLogTitle) {
        this.rootView = rootView;
        this.feedbackLog = feedbackLog;
        this.logContentLl = logContentLl;
        this.switchLog = switchLog;
        this.switchLogSubtitle = switchLogSubtitle;
        this.switchLogTitle = switchLogTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IncludeOpenLogBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and stays
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IncludeOpenLogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the inflater build layout params for that container,
        // while attaching is done by hand below. Parent must be non-null when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.include_open_log, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IncludeOpenLogBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required child view that is missing.
        int id;
        missingId: {
            // The root must be a RelativeLayout; any other root type fails here with a
            // ClassCastException before any child lookup.
            RelativeLayout feedbackLog = (RelativeLayout) rootView;

            // Ids are checked in this order, so if both switch_log and switch_log_title are
            // absent, the error names switch_log.
            id = R.id.log_content_ll;
            LinearLayout logContentLl = ViewBindings.findChildViewById(rootView, id);
            if (logContentLl == null) {
                break missingId;
            }

            id = R.id.switch_log;
            HwSwitch switchLog = ViewBindings.findChildViewById(rootView, id);
            if (switchLog == null) {
                break missingId;
            }

            id = R.id.switch_log_subtitle;
            TextView switchLogSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (switchLogSubtitle == null) {
                break missingId;
            }

            id = R.id.switch_log_title;
            TextView switchLogTitle = ViewBindings.findChildViewById(rootView, id);
            if (switchLogTitle == null) {
                break missingId;
            }

            return new IncludeOpenLogBinding((RelativeLayout) rootView, feedbackLog, logContentLl,
                    switchLog, switchLogSubtitle, switchLogTitle);
        }
        // Turns the numeric id left by the failed check into its full resource name for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
