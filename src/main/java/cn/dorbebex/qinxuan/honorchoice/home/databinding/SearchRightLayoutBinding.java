/*
 * Wraps the search_right_layout tree, whose RelativeLayout root holds a scroll view, a selection
 * container, a count label, reset and ok text views, and an ok-button container. Both inflate
 * overloads inflate the layout, attach it only on request, and then call bind. bind looks up each
 * of the six required children in turn and throws with the resource name of the first one it
 * cannot find. The root is taken by cast rather than by lookup.
 */
package cn.dorbebex.qinxuan.honorchoice.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorbebex.qinxuan.honorchoice.home.R;

public final class SearchRightLayoutBinding implements ViewBinding {
    /**
     * The inflated root; the getRoot override narrows its return type to RelativeLayout.
     */
    @NonNull
    public final RelativeLayout root;

    @NonNull
    public final LinearLayout leftOkButton;

    @NonNull
    public final TextView leftReset;

    @NonNull
    public final LinearLayout leftSelectLayout;

    @NonNull
    public final TextView ok;

    @NonNull
    public final ScrollView svLeft;

    @NonNull
    public final TextView tvLeftCount;

    @NonNull
    public static SearchRightLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // The no-parent form leaves the view detached and without parent-derived layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SearchRightLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater never attaches the view itself. When attachToParent is true, addView does
        // that, which requires parent to be non-null.
        View root = inflater.inflate(R.layout.search_right_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public SearchRightLayoutBinding(@NonNull RelativeLayout root, @NonNull LinearLayout leftOkButton,
            @NonNull TextView leftReset, @NonNull LinearLayout leftSelectLayout, @NonNull TextView ok,
            @NonNull ScrollView svLeft, @NonNull TextView tvLeftCount) {
        this.root = root;
        this.leftOkButton = leftOkButton;
        this.leftReset = leftReset;
        this.leftSelectLayout = leftSelectLayout;
        this.ok = ok;
        this.svLeft = svLeft;
        this.tvLeftCount = tvLeftCount;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static SearchRightLayoutBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be reported by name
        int id;
        // Each lookup assigns id before searching, so when a view is absent the break leaves id
        // naming that view. The return inside the block is reached only when none is absent.
        missingId: {
            id = R.id.left_ok_button;
            LinearLayout leftOkButton = ViewBindings.findChildViewById(rootView, id);
            if (leftOkButton == null) {
                break missingId;
            }

            id = R.id.left_reset;
            TextView leftReset = ViewBindings.findChildViewById(rootView, id);
            if (leftReset == null) {
                break missingId;
            }

            id = R.id.left_select_layout;
            LinearLayout leftSelectLayout = ViewBindings.findChildViewById(rootView, id);
            if (leftSelectLayout == null) {
                break missingId;
            }

            // The field and id are named ok and sit separately from left_ok_button, which bind
            // resolves as a LinearLayout above.
            id = R.id.ok;
            TextView ok = ViewBindings.findChildViewById(rootView, id);
            if (ok == null) {
                break missingId;
            }

            // The declared type is taken on trust from the assignment. If the view with this id is
            // not a ScrollView, the implicit cast throws ClassCastException instead of the
            // missing-view message.
            id = R.id.sv_left;
            ScrollView svLeft = ViewBindings.findChildViewById(rootView, id);
            if (svLeft == null) {
                break missingId;
            }

            id = R.id.tv_left_count;
            TextView tvLeftCount = ViewBindings.findChildViewById(rootView, id);
            if (tvLeftCount == null) {
                break missingId;
            }

            // Casting rootView requires the inflated root to be a RelativeLayout. A LinearLayout
            // root would throw ClassCastException here.
            return new SearchRightLayoutBinding((RelativeLayout) rootView, leftOkButton, leftReset, leftSelectLayout,
                    ok, svLeft, tvLeftCount);
        }
        // For example, a layout without tv_left_count produces a message ending in
        // :id/tv_left_count.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
