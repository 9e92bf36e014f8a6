/*
 * Wraps the item_product_label layout, whose root is a single TextView, so bind only checks and
 * casts the root and makes no child lookups.
 */
package cn.dorbebex.qinxuan.honorchoice.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.dorbebex.qinxuan.honorchoice.home.R;

public final class ItemProductLabelBinding implements ViewBinding {
    @NonNull
    public final TextView rootView;

    /**
     * Same reference as rootView.
     */
    @NonNull
    public final TextView tvProductDetail;

    public ItemProductLabelBinding(@NonNull TextView rootView, @NonNull TextView tvProductDetail) {
        this.rootView = rootView;
        this.tvProductDetail = tvProductDetail;
    }

    @NonNull
    @Override
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemProductLabelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemProductLabelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent only supplies layout params here; with attachToParent true the root is added to
        // parent afterwards, which throws if parent is null.
        View root = inflater.inflate(R.layout.item_product_label, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemProductLabelBinding bind(@NonNull View rootView) {
        // A null root fails at once with the message rootView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root of any other view type throws ClassCastException; both fields get this one
        // reference.
        TextView tvProductDetail = (TextView) rootView;

        return new ItemProductLabelBinding((TextView) rootView, tvProductDetail);
    }
}
