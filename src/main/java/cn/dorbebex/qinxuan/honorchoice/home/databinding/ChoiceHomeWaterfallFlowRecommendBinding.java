/*
 * Wraps the choice_home_waterfall_flow_recommend layout, a LinearLayout root holding a recycler
 * list and a text label, so callers reach those views through typed fields instead of repeated id
 * lookups. Both inflate overloads build the view tree and pass it to bind. bind looks up each
 * required child, and a null lookup makes it throw rather than return a partial binding. bind can
 * also be called directly on a view that was inflated elsewhere.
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

import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public final class ChoiceHomeWaterfallFlowRecommendBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * Resolved from R.id.rv_home_recommend, the first lookup in bind.
     */
    @NonNull
    public final HwRecyclerView recyclerView;

    @NonNull
    public final HwTextView recommendText;

    public ChoiceHomeWaterfallFlowRecommendBinding(@NonNull LinearLayout rootView,
            @NonNull HwRecyclerView recyclerView, @NonNull HwTextView recommendText) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.recommendText = recommendText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChoiceHomeWaterfallFlowRecommendBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root gets no layout params from a container and stays
        // detached until the caller adds getRoot() somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChoiceHomeWaterfallFlowRecommendBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is passed as false here. A non-null parent only supplies layout params, and
        // attaching is done explicitly below.
        View root = inflater.inflate(R.layout.choice_home_waterfall_flow_recommend, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true; otherwise this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChoiceHomeWaterfallFlowRecommendBinding bind(@NonNull View rootView) {
        int id;
        // id records the lookup in progress, so after a break it names the first missing view. If
        // both children were absent, the message would name rv_home_recommend, since that check
        // runs first.
        missingId:
        {
            id = R.id.rv_home_recommend;
            HwRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.tv_home_recommend;
            HwTextView recommendText = ViewBindings.findChildViewById(rootView, id);
            if (recommendText == null) {
                break missingId;
            }

            // The cast requires the layout root to be a LinearLayout; any other root type fails
            // here with ClassCastException.
            return new ChoiceHomeWaterfallFlowRecommendBinding((LinearLayout) rootView, recyclerView,
                    recommendText);
        }
        // Reached only by a break. The numeric id is turned into its resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
