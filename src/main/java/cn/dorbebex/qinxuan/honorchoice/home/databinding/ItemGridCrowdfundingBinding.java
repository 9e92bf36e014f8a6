/*
 * Binds the views of the item_grid_crowdfunding layout to typed fields: one image, the
 * LinearLayout root and four HwTextView texts. Both inflate overloads build the layout and pass
 * its root to bind. bind looks up each child by id and either returns a binding holding them all
 * or throws, naming the first id it could not find. The binding keeps no state beyond these final
 * references.
 */
package cn.dorbebex.qinxuan.honorchoice.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorbebex.qinxuan.honorchoice.home.R;

import com.hihonor.uikit.hwtextview.widget.HwTextView;

public final class ItemGridCrowdfundingBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView ivProductImg;

    /**
     * Same object as rootView, because bind fills it by casting the root rather than by a child
     * lookup.
     */
    @NonNull
    public final LinearLayout linearMain;

    @NonNull
    public final HwTextView tvProductDetail;

    @NonNull
    public final HwTextView tvProductMktPrice;

    @NonNull
    public final HwTextView tvProductName;

    @NonNull
    public final HwTextView tvProductPrice;

    public ItemGridCrowdfundingBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivProductImg,
            @NonNull LinearLayout linearMain, @NonNull HwTextView tvProductDetail,
            @NonNull HwTextView tvProductMktPrice, @NonNull HwTextView tvProductName,
            @NonNull HwTextView tvProductPrice) {
        this.rootView = rootView;
        this.ivProductImg = ivProductImg;
        this.linearMain = linearMain;
        this.tvProductDetail = tvProductDetail;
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
    public static ItemGridCrowdfundingBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root is neither attached nor given layout params by a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemGridCrowdfundingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params for the root;
        // attachToParent false keeps the returned view as the layout root, which bind needs, and
        // attaching is done by hand below.
        View root = inflater.inflate(R.layout.item_grid_crowdfunding, parent, false);
        if (attachToParent) {
            // Runs only when attachToParent is true, and then a null parent throws
            // NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemGridCrowdfundingBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores its id before the lookup, so a break leaves id at the first missing
        // view. For example, if the image is found but tv_product_detail is not, the message names
        // tv_product_detail and the later ids are not checked.
        missingId: {
            id = R.id.iv_product_img;
            ImageView ivProductImg = ViewBindings.findChildViewById(rootView, id);
            if (ivProductImg == null) {
                break missingId;
            }
            // Throws ClassCastException if the layout root is not a LinearLayout.
            LinearLayout linearMain = (LinearLayout) rootView;
            id = R.id.tv_product_detail;
            HwTextView tvProductDetail = ViewBindings.findChildViewById(rootView, id);
            if (tvProductDetail == null) {
                break missingId;
            }
            id = R.id.tv_product_mkt_price;
            HwTextView tvProductMktPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvProductMktPrice == null) {
                break missingId;
            }
            id = R.id.tv_product_name;
            HwTextView tvProductName = ViewBindings.findChildViewById(rootView, id);
            if (tvProductName == null) {
                break missingId;
            }
            id = R.id.tv_product_price;
            HwTextView tvProductPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvProductPrice == null) {
                break missingId;
            }
            return new ItemGridCrowdfundingBinding((LinearLayout) rootView, ivProductImg, linearMain, tvProductDetail,
                    tvProductMktPrice, tvProductName, tvProductPrice);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
