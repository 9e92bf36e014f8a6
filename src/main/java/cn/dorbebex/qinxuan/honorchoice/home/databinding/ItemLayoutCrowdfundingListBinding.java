/*
 * Wraps the item_layout_crowdfunding_list layout, whose root is itself the RecyclerView, so
 * inflate builds the layout and bind only casts the root, with no child lookups.
 */
package cn.dorbebex.qinxuan.honorchoice.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.dorbebex.qinxuan.honorchoice.home.R;

public final class ItemLayoutCrowdfundingListBinding implements ViewBinding {
    @NonNull
    public final RecyclerView rootView;

    /**
     * Same reference as rootView.
     */
    @NonNull
    public final RecyclerView recyclerView;

    public ItemLayoutCrowdfundingListBinding(@NonNull RecyclerView rootView,
            @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @NonNull
    @Override
    public RecyclerView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemLayoutCrowdfundingListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemLayoutCrowdfundingListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent only supplies layout params here; the root is added to parent afterwards when
        // attachToParent is true, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.item_layout_crowdfunding_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemLayoutCrowdfundingListBinding bind(@NonNull View rootView) {
        // An explicit null check fails at once with the message rootView instead of at the cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the root is not a RecyclerView; both fields receive this
        // one reference.
        RecyclerView recyclerView = (RecyclerView) rootView;

        return new ItemLayoutCrowdfundingListBinding((RecyclerView) rootView, recyclerView);
    }
}
