/*
 * Binds item_before_crowdfunding_title, a LinearLayout root with one title text view. inflate
 * builds the tree and calls bind, which requires that single child and throws if it is absent.
 */
package cn.dorbebex.qinxuan.honorchoice.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorbebex.qinxuan.honorchoice.home.R;

import com.hihonor.uikit.hwtextview.widget.HwTextView;

public final class ItemBeforeCrowdfundingTitleBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * Resolved from R.id.tv_past_crowd_title, the only required child.
     */
    @NonNull
    public final HwTextView titleText;

    public ItemBeforeCrowdfundingTitleBinding(@NonNull LinearLayout rootView,
            @NonNull HwTextView titleText) {
        this.rootView = rootView;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemBeforeCrowdfundingTitleBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as calling the three-argument inflate with a null parent and false.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemBeforeCrowdfundingTitleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_before_crowdfunding_title, parent, false);
        // A true flag with a null parent makes addView throw NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemBeforeCrowdfundingTitleBinding bind(@NonNull View rootView) {
        int id;
        // With one lookup, any failure message names tv_past_crowd_title.
        missingId:
        {
            id = R.id.tv_past_crowd_title;
            HwTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // Throws ClassCastException unless the root is a LinearLayout.
            return new ItemBeforeCrowdfundingTitleBinding((LinearLayout) rootView, titleText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
