/*
 * Wraps the search_price_interval layout, which has a label, a wrapping container for price
 * attribute views, and two EditText fields for a lower and a maximum price. Both inflate overloads
 * inflate the layout, optionally attach it, and then pass the root to bind. bind finds each child
 * in a fixed order and throws with the first absent view's resource name.
 */
package cn.dorbebex.qinxuan.honorchoice.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorbebex.qinxuan.honorchoice.home.R;
import cn.dorbebex.qinxuan.widget.AutoWrapLinearLayout;

import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

/**
 * search_price_interval.xml
 *
 */

public final class SearchPriceIntervalBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final AutoWrapLinearLayout priceAttrLayout;

    /**
     * The field name drops the search_drawer_ prefix of the id that bind looks it up by.
     */
    @NonNull
    public final EditText lowerPrice;

    @NonNull
    public final EditText maximumPrice;

    @NonNull
    public final HwTextView priceLabel;

    /**
     * Same as the three-argument overload with a null parent and no attachment.
     */
    @NonNull
    public static SearchPriceIntervalBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SearchPriceIntervalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with false lets the inflater build layout params from it without adding
        // the view. The explicit addView then attaches it, so parent must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.search_price_interval, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public SearchPriceIntervalBinding(@NonNull LinearLayout root,
            @NonNull AutoWrapLinearLayout priceAttrLayout, @NonNull EditText lowerPrice,
            @NonNull EditText maximumPrice, @NonNull HwTextView priceLabel) {
        this.root = root;
        this.priceAttrLayout = priceAttrLayout;
        this.lowerPrice = lowerPrice;
        this.maximumPrice = maximumPrice;
        this.priceLabel = priceLabel;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static SearchPriceIntervalBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be reported by name
        int id;
        // The order of lookups decides which id is reported when several views are missing. For
        // example, if both price fields are absent, only search_drawer_lower_price is named.
        missingId: {
            id = R.id.price_attr_layout;
            AutoWrapLinearLayout priceAttrLayout = ViewBindings.findChildViewById(rootView, id);
            if (priceAttrLayout == null) {
                break missingId;
            }

            id = R.id.search_drawer_lower_price;
            EditText lowerPrice = ViewBindings.findChildViewById(rootView, id);
            if (lowerPrice == null) {
                break missingId;
            }

            id = R.id.search_drawer_maximum_price;
            EditText maximumPrice = ViewBindings.findChildViewById(rootView, id);
            if (maximumPrice == null) {
                break missingId;
            }

            // The id here is search_price_label, while the field is called priceLabel.
            id = R.id.search_price_label;
            HwTextView priceLabel = ViewBindings.findChildViewById(rootView, id);
            if (priceLabel == null) {
                break missingId;
            }

            // The root is cast, not searched for, so a non-LinearLayout root throws
            // ClassCastException here.
            return new SearchPriceIntervalBinding((LinearLayout) rootView, priceAttrLayout, lowerPrice, maximumPrice,
                    priceLabel);
        }
        // getResourceName turns the int id into a package:id/name string for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
