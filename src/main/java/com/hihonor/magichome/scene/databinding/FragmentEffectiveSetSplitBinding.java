/*
 * View binding for fragment_effective_set_split, holding a RelativeLayout root, an app bar, a
 * content frame, and a next button with its column layout. Inflation always inflates the layout
 * detached, attaches it by hand when asked, and then calls bind. bind looks up each required child
 * by id in a fixed order. The first lookup that returns null stops the search, and that id's
 * resource name goes into a NullPointerException, so a layout missing any of the four ids yields
 * no binding.
 */
package com.hihonor.magichome.scene.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwcolumnlayout.widget.HwColumnLinearLayout;

@SuppressWarnings("unused")
public final class FragmentEffectiveSetSplitBinding implements ViewBinding {

    @NonNull
    public final RelativeLayout root;

    /**
     * Found by the id add_effective_settings_bar, so field names here do not match resource ids;
     * likewise contentLayout comes from fl_effective_set_contain.
     */
    @NonNull
    public final HonorAppBar appBar;

    @NonNull
    public final FrameLayout contentLayout;

    @NonNull
    public final HwButton nextButton;

    @NonNull
    public final HwColumnLinearLayout nextButtonLayout;

    /**
     * inflate
     *
     * @param inflater inflater
     *
     * @return inflate结果
     */
    @NonNull
    public static FragmentEffectiveSetSplitBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflating with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    /**
     * inflate
     *
     * @param inflater inflater
     * @param parent parent
     * @param attachToParent attachToParent
     * @return inflate结果
     */
    @NonNull
    public static FragmentEffectiveSetSplitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false makes the result the layout root rather than the
        // parent, so bind receives the right view. parent must be non-null whenever attachToParent
        // is true, because addView is called on it.
        View root = inflater.inflate(R.layout.fragment_effective_set_split, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * constructor
     *
     * @param root root
     * @param appBar appBar
     * @param contentLayout contentLayout
     * @param nextButton nextButton
     * @param nextButtonLayout nextButtonLayout
     */
    public FragmentEffectiveSetSplitBinding(@NonNull RelativeLayout root, @NonNull HonorAppBar appBar, @NonNull FrameLayout contentLayout, @NonNull HwButton nextButton, @NonNull HwColumnLinearLayout nextButtonLayout) {
        this.root = root;
        this.appBar = appBar;
        this.contentLayout = contentLayout;
        this.nextButton = nextButton;
        this.nextButtonLayout = nextButtonLayout;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return root;
    }

    /**
     * bind
     *
     * @param rootView rootView
     * @return bind结果
     */
    @NonNull
    public static FragmentEffectiveSetSplitBinding bind(@NonNull View rootView) {
        int id;
// Any break leaves this labeled block and skips the return, reaching the throw with id still
// holding the lookup that failed. For example, if fl_effective_set_contain is absent, the message
// names that id.
missingId: {
            id = R.id.add_effective_settings_bar;
            HonorAppBar appBar = (HonorAppBar) ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = R.id.fl_effective_set_contain;
            FrameLayout contentLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.nextButton_for_effective_time;
            HwButton nextButton = (HwButton) ViewBindings.findChildViewById(rootView, id);
            if (nextButton == null) {
                break missingId;
            }

            id = R.id.nextButton_for_effective_time_layout;
            HwColumnLinearLayout nextButtonLayout = (HwColumnLinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (nextButtonLayout == null) {
                break missingId;
            }

            // rootView is cast to RelativeLayout here, so a root of any other type throws
            // ClassCastException after all four lookups succeed.
            return new FragmentEffectiveSetSplitBinding((RelativeLayout) rootView, appBar, contentLayout, nextButton, nextButtonLayout);
        }
        // getResourceName gives the full resource name of the failing id, which makes the
        // exception name the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
