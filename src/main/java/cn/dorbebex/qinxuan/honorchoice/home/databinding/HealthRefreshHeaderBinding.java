/*
 * Binds health_refresh_header, a LinearLayout root containing a progress bar, an inner
 * LinearLayout and a loading message text. inflate produces the tree and defers to bind. bind
 * resolves the three children in order and throws naming the first one absent, so a returned
 * binding has every field populated.
 */
package cn.dorbebex.qinxuan.honorchoice.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorbebex.qinxuan.honorchoice.home.R;

import com.hihonor.uikit.phone.hwprogressbar.widget.HwProgressBar;

public final class HealthRefreshHeaderBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * Looked up with R.id.iv_refresh_footer, the first id checked in bind.
     */
    @NonNull
    public final HwProgressBar refreshProgress;

    /**
     * The inner layout found by R.id.ll_content, not the root.
     */
    @NonNull
    public final LinearLayout content;

    @NonNull
    public final TextView loadingMessage;

    public HealthRefreshHeaderBinding(@NonNull LinearLayout rootView,
            @NonNull HwProgressBar refreshProgress, @NonNull LinearLayout content,
            @NonNull TextView loadingMessage) {
        this.rootView = rootView;
        this.refreshProgress = refreshProgress;
        this.content = content;
        this.loadingMessage = loadingMessage;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HealthRefreshHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        // Builds a detached root with no parent-derived layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HealthRefreshHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false stops the inflater from attaching. A non-null parent still shapes the generated
        // layout params.
        View root = inflater.inflate(R.layout.health_refresh_header, parent, false);
        // parent must be non-null here, or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HealthRefreshHeaderBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before every lookup. If the progress bar is found but ll_content is not,
        // the exception names ll_content and tv_loadingMsg is never checked.
        missingId:
        {
            id = R.id.iv_refresh_footer;
            HwProgressBar refreshProgress = ViewBindings.findChildViewById(rootView, id);
            if (refreshProgress == null) {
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

            // Throws ClassCastException unless rootView is a LinearLayout.
            return new HealthRefreshHeaderBinding((LinearLayout) rootView, refreshProgress, content,
                    loadingMessage);
        }
        // The id's resource name is built only on failure, so the success path does no name
        // lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
