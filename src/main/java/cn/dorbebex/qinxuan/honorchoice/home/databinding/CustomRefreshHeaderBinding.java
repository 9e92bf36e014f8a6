/*
 * Binds the custom_refresh_header layout: a LinearLayout root with an icon, an inner LinearLayout
 * and a loading message text. inflate creates the view tree and passes it to bind. bind resolves
 * the three children in a fixed order and throws on the first one missing. The fields are final
 * references into that single tree, so a binding stays tied to the view it was built from.
 */
package cn.dorbebex.qinxuan.honorchoice.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorbebex.qinxuan.honorchoice.home.R;

public final class CustomRefreshHeaderBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView refreshIcon;

    /**
     * Resolved from R.id.ll_content. This is an inner layout, distinct from rootView, which is the
     * view passed to bind.
     */
    @NonNull
    public final LinearLayout content;

    @NonNull
    public final TextView loadingMessage;

    public CustomRefreshHeaderBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView refreshIcon, @NonNull LinearLayout content,
            @NonNull TextView loadingMessage) {
        this.rootView = rootView;
        this.refreshIcon = refreshIcon;
        this.content = content;
        this.loadingMessage = loadingMessage;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CustomRefreshHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to the three-argument form with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CustomRefreshHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater from adding the view itself. With a parent, it still
        // builds layout params suited to that parent type.
        View root = inflater.inflate(R.layout.custom_refresh_header, parent, false);
        // When this is true, parent cannot be null, because addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CustomRefreshHeaderBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in the order iv_refresh_header, ll_content, tv_loadingMsg, and id is
        // overwritten before each one. The exception therefore names the first absent view; for
        // example, ll_content if the icon is found but the inner layout is not.
        missingId:
        {
            id = R.id.iv_refresh_header;
            ImageView refreshIcon = ViewBindings.findChildViewById(rootView, id);
            if (refreshIcon == null) {
                break missingId;
            }

            id = R.id.ll_content;
            LinearLayout content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.tv_loadingMsg;
            TextView loadingMessage = ViewBindings.findChildViewById(rootView, id);
            if (loadingMessage == null) {
                break missingId;
            }

            // rootView must be a LinearLayout for this cast to succeed.
            return new CustomRefreshHeaderBinding((LinearLayout) rootView, refreshIcon, content,
                    loadingMessage);
        }
        // getResourceName gives the full package:type/entry form of the failed id for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
