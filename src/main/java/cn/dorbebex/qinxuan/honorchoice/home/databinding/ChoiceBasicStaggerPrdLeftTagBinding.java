/*
 * Binds the small left-tag layout for staggered product cells. inflate builds
 * choice_basic_stagger_prd_left_tag, and bind wraps its root LinearLayout together with the single
 * tag text view.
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

public final class ChoiceBasicStaggerPrdLeftTagBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final HwTextView prdLeftTag;

    @NonNull
    public static ChoiceBasicStaggerPrdLeftTagBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ChoiceBasicStaggerPrdLeftTagBinding inflate(@NonNull LayoutInflater layoutInflater,
                                                              @Nullable ViewGroup viewGroup, boolean z) {
        // Never attaches during inflation, so bind gets the LinearLayout itself. A true z needs a
        // non-null viewGroup for addView.
        View inflate = layoutInflater.inflate(R.layout.choice_basic_stagger_prd_left_tag, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public ChoiceBasicStaggerPrdLeftTagBinding(@NonNull LinearLayout linearLayout,
                                                @NonNull HwTextView hwTextView) {
        this.rootView = linearLayout;
        this.prdLeftTag = hwTextView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ChoiceBasicStaggerPrdLeftTagBinding bind(@NonNull View view) {
        // With only one required view there is no labeled block. If tv_prd_left_tag is found, the
        // binding is returned at once; otherwise its resource name goes into the exception.
        int id = R.id.tv_prd_left_tag;
        HwTextView hwTextView = ViewBindings.findChildViewById(view, id);
        if (hwTextView != null) {
            // Throws ClassCastException if the inflated root is not a LinearLayout.
            return new ChoiceBasicStaggerPrdLeftTagBinding((LinearLayout) view, hwTextView);
        }
        String resName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resName));
    }
}
