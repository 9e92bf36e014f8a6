/*
 * Binds find_similar_text, a LinearLayout root with a single title text view. inflate builds the
 * layout and calls bind, which looks up that one child and throws if it is absent, so a binding
 * returned by bind has both fields set.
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

public final class FindSimilarTextBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final HwTextView similarTitle;

    public FindSimilarTextBinding(@NonNull LinearLayout rootView,
            @NonNull HwTextView similarTitle) {
        this.rootView = rootView;
        this.similarTitle = similarTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FindSimilarTextBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with a null parent and no attaching, which leaves the
        // caller to place getRoot() in a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FindSimilarTextBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.find_similar_text, parent, false);
        // Requires a non-null parent when true; otherwise addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FindSimilarTextBinding bind(@NonNull View rootView) {
        int id;
        // There is only one required child, so any exception thrown here names tv_similar_title.
        missingId:
        {
            id = R.id.tv_similar_title;
            HwTextView similarTitle = ViewBindings.findChildViewById(rootView, id);
            if (similarTitle == null) {
                break missingId;
            }

            // Fails with ClassCastException if the given view is not a LinearLayout.
            return new FindSimilarTextBinding((LinearLayout) rootView, similarTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
