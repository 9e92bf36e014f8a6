/*
 * Binds the item_grid_product_feature layout: a LinearLayout root holding an image, an HwTextView
 * name and two plain TextView prices. The inflate overloads build the layout and hand its root to
 * bind, which resolves each child by id and throws naming the first one missing.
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

import com.hihonor.uikit.hwtextview.widget.HwTextView;

public final class ItemGridProductFeatureBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView ivProductImg;

    @NonNull
    public final TextView tvProductMktPrice;

    /**
     * The name is an HwTextView while both prices are plain TextViews; a view of another type
     * under that id makes the typed assignment in bind throw ClassCastException.
     */
    @NonNull
    public final HwTextView tvProductName;

    @NonNull
    public final TextView tvProductPrice;

    public ItemGridProductFeatureBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivProductImg,
            @NonNull TextView tvProductMktPrice, @NonNull HwTextView tvProductName,
            @NonNull TextView tvProductPrice) {
        this.rootView = rootView;
        this.ivProductImg = ivProductImg;
        this.tvProductMktPrice = tvProductMktPrice;
        this.tvProductName = tvProductName;
        this.tvProductPrice = tvProductPrice;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemGridProductFeatureBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemGridProductFeatureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating against parent without attaching gives the root layout params from parent
        // while the returned view stays the layout root. Attaching follows only when requested,
        // and then parent must be non-null.
        View root = inflater.inflate(R.layout.item_grid_product_feature, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemGridProductFeatureBinding bind(@NonNull View rootView) {
        int id;
        // id is set before every lookup so the code after the block reports the first view not
        // found; checks stop at that point.
        missingId: {
            id = R.id.iv_product_img;
            ImageView ivProductImg = ViewBindings.findChildViewById(rootView, id);
            if (ivProductImg == null) {
                break missingId;
            }
            id = R.id.tv_product_mkt_price;
            TextView tvProductMktPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvProductMktPrice == null) {
                break missingId;
            }
            id = R.id.tv_product_name;
            HwTextView tvProductName = ViewBindings.findChildViewById(rootView, id);
            if (tvProductName == null) {
                break missingId;
            }
            id = R.id.tv_product_price;
            TextView tvProductPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvProductPrice == null) {
                break missingId;
            }
            // The root is cast to LinearLayout, and any other root type throws ClassCastException.
            return new ItemGridProductFeatureBinding((LinearLayout) rootView, ivProductImg, tvProductMktPrice,
                    tvProductName, tvProductPrice);
        }
        // For example, a layout lacking tv_product_price fails after the three earlier views
        // resolve, with a message built from that id's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
