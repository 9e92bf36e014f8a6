/*
 * Binds fragment_error, whose RelativeLayout root holds two images, an inner LinearLayout and
 * three text views. inflate creates the tree, and bind resolves the six children in a fixed order,
 * aborting on the first missing one with an exception that names it. The public final fields give
 * typed access to those views for the life of the binding. Nothing here sets text or listeners.
 */
package cn.dorbebex.qinxuan.honorchoice.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorbebex.qinxuan.honorchoice.home.R;

import com.hihonor.uikit.hwtextview.widget.HwTextView;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

/**
 * 错误页面布局
 */
public final class FragmentErrorBinding implements ViewBinding {
    /**
     * The RelativeLayout itself. getRoot returns it so the caller can add it to a container or use
     * it as content.
     */
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final HwImageView errorImage;

    @NonNull
    public final HwImageView returnIcon;

    @NonNull
    public final LinearLayout errorLayout;

    @NonNull
    public final HwTextView checkNetworkText;

    @NonNull
    public final HwTextView errorMessage;

    /**
     * Comes from R.id.tv_Reload, the last lookup in bind, so its absence is reported only after
     * the other five views are found.
     */
    @NonNull
    public final HwTextView reloadText;

    public FragmentErrorBinding(@NonNull RelativeLayout rootView, @NonNull HwImageView errorImage,
            @NonNull HwImageView returnIcon, @NonNull LinearLayout errorLayout,
            @NonNull HwTextView checkNetworkText, @NonNull HwTextView errorMessage,
            @NonNull HwTextView reloadText) {
        this.rootView = rootView;
        this.errorImage = errorImage;
        this.returnIcon = returnIcon;
        this.errorLayout = errorLayout;
        this.checkNetworkText = checkNetworkText;
        this.errorMessage = errorMessage;
        this.reloadText = reloadText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentErrorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentErrorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false tells the inflater not to attach. When parent is non-null, it is still used to
        // build layout params that match that container.
        View root = inflater.inflate(R.layout.fragment_error, parent, false);
        // attachToParent set to true with a null parent throws NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentErrorBinding bind(@NonNull View rootView) {
        int id;
        // The lookup order is iv_error_load, iv_return, ll_error, tv_check_network, tv_error_msg,
        // tv_Reload. Each step writes id before looking it up, so if iv_return and tv_error_msg
        // were both missing, the message would name iv_return.
        missingId:
        {
            id = R.id.iv_error_load;
            HwImageView errorImage = ViewBindings.findChildViewById(rootView, id);
            if (errorImage == null) {
                break missingId;
            }

            id = R.id.iv_return;
            HwImageView returnIcon = ViewBindings.findChildViewById(rootView, id);
            if (returnIcon == null) {
                break missingId;
            }

            id = R.id.ll_error;
            LinearLayout errorLayout = ViewBindings.findChildViewById(rootView, id);
            if (errorLayout == null) {
                break missingId;
            }

            id = R.id.tv_check_network;
            HwTextView checkNetworkText = ViewBindings.findChildViewById(rootView, id);
            if (checkNetworkText == null) {
                break missingId;
            }

            id = R.id.tv_error_msg;
            HwTextView errorMessage = ViewBindings.findChildViewById(rootView, id);
            if (errorMessage == null) {
                break missingId;
            }

            id = R.id.tv_Reload;
            HwTextView reloadText = ViewBindings.findChildViewById(rootView, id);
            if (reloadText == null) {
                break missingId;
            }

            // The root must be a RelativeLayout; other root types throw ClassCastException here.
            return new FragmentErrorBinding((RelativeLayout) rootView, errorImage, returnIcon,
                    errorLayout, checkNetworkText, errorMessage, reloadText);
        }
        // Reached only by a break, with id holding the lookup that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
