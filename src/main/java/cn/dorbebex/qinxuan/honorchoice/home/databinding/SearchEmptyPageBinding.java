/*
 * Wraps the search_empty_page layout, whose root is a LinearLayout, so callers reach its image,
 * empty-state container and two text views through final fields instead of repeated lookups. Both
 * inflate overloads build the view tree and hand it to bind, which finds each required child and
 * stops with the missing view's resource name. Callers can also call bind directly on a tree they
 * inflated elsewhere.
 */
package cn.dorbebex.qinxuan.honorchoice.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorbebex.qinxuan.honorchoice.home.R;

import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public final class SearchEmptyPageBinding implements ViewBinding {
    /**
     * Holds the same object as rootLayout, because bind passes the root view for both.
     */
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final ImageView ivEmpty;

    @NonNull
    public final LinearLayout llEmpty;

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final HwTextView tvEmpty;

    @NonNull
    public final HwTextView tvRecommend;

    @NonNull
    public static SearchEmptyPageBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's layout attributes have no container to resolve against,
        // and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SearchEmptyPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // False is always passed here so the inflater can derive layout params from parent without
        // attaching. addView below does the attaching, so a true attachToParent needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.search_empty_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public SearchEmptyPageBinding(@NonNull LinearLayout root, @NonNull ImageView ivEmpty,
            @NonNull LinearLayout llEmpty, @NonNull LinearLayout rootLayout, @NonNull HwTextView tvEmpty,
            @NonNull HwTextView tvRecommend) {
        this.root = root;
        this.ivEmpty = ivEmpty;
        this.llEmpty = llEmpty;
        this.rootLayout = rootLayout;
        this.tvEmpty = tvEmpty;
        this.tvRecommend = tvRecommend;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static SearchEmptyPageBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be reported by name
        int id;
        // Lookups run in this order and leave the block at the first null, with id still set to
        // that view's id. The return at the end of the block is reached only when all four
        // children are found.
        missingId: {
            id = R.id.iv_empty;
            ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
            if (ivEmpty == null) {
                break missingId;
            }

            id = R.id.ll_empty;
            LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
            if (llEmpty == null) {
                break missingId;
            }

            // This view is not searched for, since the root itself is the layout. The cast throws
            // ClassCastException if the inflated root is not a LinearLayout.
            LinearLayout rootLayout = (LinearLayout) rootView;

            id = R.id.tv_empty;
            HwTextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
            if (tvEmpty == null) {
                break missingId;
            }

            id = R.id.tv_recommend;
            HwTextView tvRecommend = ViewBindings.findChildViewById(rootView, id);
            if (tvRecommend == null) {
                break missingId;
            }

            return new SearchEmptyPageBinding((LinearLayout) rootView, ivEmpty, llEmpty, rootLayout, tvEmpty,
                    tvRecommend);
        }
        // getResourceName gives the package:type/entry form, so a missing tv_empty yields a
        // message ending in :id/tv_empty.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
