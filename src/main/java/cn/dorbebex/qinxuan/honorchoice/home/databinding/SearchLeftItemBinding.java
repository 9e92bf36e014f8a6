/*
 * Wraps the search_left_item layout: a category head with a name, an arrow and a single-select
 * label, a wrapping container of attribute views, and an open-all row. Both inflate overloads
 * inflate the layout, optionally attach it to a parent, and then call bind. bind resolves all six
 * required children below a LinearLayout root, and the finished object holds only those
 * references.
 */
package cn.dorbebex.qinxuan.honorchoice.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorbebex.qinxuan.honorchoice.home.R;
import cn.dorbebex.qinxuan.widget.AutoWrapLinearLayout;

import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

/**
 * search_left_item.xml
 *
 */

public final class SearchLeftItemBinding implements ViewBinding {
    /**
     * The inflated root view; getRoot returns it as the LinearLayout type.
     */
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final ImageView arrowUpDown;

    @NonNull
    public final AutoWrapLinearLayout attrLayout;

    @NonNull
    public final LinearLayout openAll;

    @NonNull
    public final RelativeLayout relCategoryHead;

    @NonNull
    public final HwTextView singleSelect;

    @NonNull
    public final HwTextView tvCategoryName;

    @NonNull
    public static SearchLeftItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the caller must add the returned root to a container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SearchLeftItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attachment is kept out of inflate and done by addView so that bind always receives the
        // item's own root. This is why attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.search_left_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public SearchLeftItemBinding(@NonNull LinearLayout root, @NonNull ImageView arrowUpDown,
            @NonNull AutoWrapLinearLayout attrLayout, @NonNull LinearLayout openAll,
            @NonNull RelativeLayout relCategoryHead, @NonNull HwTextView singleSelect,
            @NonNull HwTextView tvCategoryName) {
        this.root = root;
        this.arrowUpDown = arrowUpDown;
        this.attrLayout = attrLayout;
        this.openAll = openAll;
        this.relCategoryHead = relCategoryHead;
        this.singleSelect = singleSelect;
        this.tvCategoryName = tvCategoryName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static SearchLeftItemBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be reported by name
        int id;
        // Each missing view breaks out of the block with id still naming it. Later lookups are
        // skipped, so only the first absent view is reported.
        missingId: {
            // findChildViewById searches the root's descendants, not the root itself, and returns
            // null on no match instead of throwing.
            id = R.id.arrow_up_down;
            ImageView arrowUpDown = ViewBindings.findChildViewById(rootView, id);
            if (arrowUpDown == null) {
                break missingId;
            }

            id = R.id.attr_layout;
            AutoWrapLinearLayout attrLayout = ViewBindings.findChildViewById(rootView, id);
            if (attrLayout == null) {
                break missingId;
            }

            id = R.id.open_all;
            LinearLayout openAll = ViewBindings.findChildViewById(rootView, id);
            if (openAll == null) {
                break missingId;
            }

            id = R.id.rel_category_head;
            RelativeLayout relCategoryHead = ViewBindings.findChildViewById(rootView, id);
            if (relCategoryHead == null) {
                break missingId;
            }

            id = R.id.single_select;
            HwTextView singleSelect = ViewBindings.findChildViewById(rootView, id);
            if (singleSelect == null) {
                break missingId;
            }

            id = R.id.tv_category_name;
            HwTextView tvCategoryName = ViewBindings.findChildViewById(rootView, id);
            if (tvCategoryName == null) {
                break missingId;
            }

            // The root is cast rather than looked up, so a root that is not a LinearLayout fails
            // with ClassCastException instead of the missing-view message.
            return new SearchLeftItemBinding((LinearLayout) rootView, arrowUpDown, attrLayout, openAll, relCategoryHead,
                    singleSelect, tvCategoryName);
        }
        // Only reached through a break, so id always holds the id of the view that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
