/*
 * Binds the item_search_prd_promo_labels layout: a LinearLayout root with one TextView child.
 * inflate builds the layout and passes the root to bind, which finds that child by id or throws
 * naming it.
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

public final class ItemSearchPrdPromoLabelsBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView textPromoLabels;

    public ItemSearchPrdPromoLabelsBinding(@NonNull LinearLayout rootView, @NonNull TextView textPromoLabels) {
        this.rootView = rootView;
        this.textPromoLabels = textPromoLabels;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSearchPrdPromoLabelsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSearchPrdPromoLabelsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The root is inflated unattached so the returned view is the layout root. parent, if
        // given, supplies its layout params and receives the view only when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.item_search_prd_promo_labels, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSearchPrdPromoLabelsBinding bind(@NonNull View rootView) {
        int id;
        // With only one lookup, the break always reports text_promo_labels, resolved to its full
        // resource name.
        missingId: {
            id = R.id.text_promo_labels;
            TextView textPromoLabels = ViewBindings.findChildViewById(rootView, id);
            if (textPromoLabels == null) {
                break missingId;
            }

            // Throws ClassCastException if the layout root is not a LinearLayout.
            return new ItemSearchPrdPromoLabelsBinding((LinearLayout) rootView, textPromoLabels);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
