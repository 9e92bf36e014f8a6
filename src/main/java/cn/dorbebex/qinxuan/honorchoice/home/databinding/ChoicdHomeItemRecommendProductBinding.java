/*
 * Binds one recommended-product card. inflate builds choicd_home_item_recommend_product, and bind
 * finds the wrap layout, image, detail, market price, name and price views, then builds the
 * binding with the root card. The first missing id stops the lookup and is reported in a
 * NullPointerException. rootView and cardView hold the same HwCardView instance.
 */
package cn.dorbebex.qinxuan.honorchoice.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorbebex.qinxuan.honorchoice.home.R;
import cn.dorbebex.qinxuan.widget.AutoWrapLinearLayout;

import com.hihonor.uikit.hwtextview.widget.HwTextView;
import com.hihonor.uikit.phone.hwcardview.widget.HwCardView;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

public final class ChoicdHomeItemRecommendProductBinding implements ViewBinding {
    @NonNull
    public final HwCardView rootView;
    @NonNull
    public final AutoWrapLinearLayout autoWrapLinearLayout;
    @NonNull
    public final HwImageView productImage;
    @NonNull
    public final HwCardView cardView;
    @NonNull
    public final HwTextView productDetail;
    @NonNull
    public final TextView productMarketPrice;
    @NonNull
    public final HwTextView productName;
    @NonNull
    public final HwTextView productPrice;

    @NonNull
    public static ChoicdHomeItemRecommendProductBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * recommend_product_binding
     *
     * @param layoutInflater layoutInflater
     * @param viewGroup      viewGroup
     * @param z              whether to attach to viewGroup
     * @return ChoicdHomeItemRecommendProductBinding
     */
    @NonNull
    public static ChoicdHomeItemRecommendProductBinding inflate(@NonNull LayoutInflater layoutInflater,
                                                                @Nullable ViewGroup viewGroup, boolean z) {
        // Inflated unattached so that bind always gets this card as its root. When z is true,
        // attaching is done by addView and needs a non-null viewGroup.
        View inflate = layoutInflater.inflate(
                R.layout.choicd_home_item_recommend_product, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public ChoicdHomeItemRecommendProductBinding(
            @NonNull HwCardView hwCardView,
            @NonNull AutoWrapLinearLayout autoWrapLinearLayout,
            @NonNull HwImageView hwImageView,
            @NonNull HwCardView hwCardView2,
            @NonNull HwTextView hwTextView,
            @NonNull TextView textView,
            @NonNull HwTextView hwTextView2,
            @NonNull HwTextView hwTextView3) {
        this.rootView = hwCardView;
        this.autoWrapLinearLayout = autoWrapLinearLayout;
        this.productImage = hwImageView;
        this.cardView = hwCardView2;
        this.productDetail = hwTextView;
        this.productMarketPrice = textView;
        this.productName = hwTextView2;
        this.productPrice = hwTextView3;
    }

    @Override
    @NonNull
    public HwCardView getRoot() {
        return this.rootView;
    }

    /**
     * bind
     *
     * @param view view
     * @return ChoicdHomeItemRecommendProductBinding
     */
    @NonNull
    public static ChoicdHomeItemRecommendProductBinding bind(@NonNull View view) {
        // Last id tried; it is read after a break to name the missing view.
        int id;
        missingId:
        {
            // Checks run in this order: wrap layout, image, detail, market price, name, price. A
            // layout missing both the image and the price reports only iv_product_img, because the
            // image check fails first.
            id = R.id.auto_wrap_linear_layout;
            AutoWrapLinearLayout autoWrapLinearLayout = ViewBindings.findChildViewById(view, id);
            if (autoWrapLinearLayout == null) {
                break missingId;
            }

            id = R.id.iv_product_img;
            HwImageView hwImageView = ViewBindings.findChildViewById(view, id);
            if (hwImageView == null) {
                break missingId;
            }

            // The root is cast between the image and detail checks. So a root that is not an
            // HwCardView throws ClassCastException here, even if later views are also missing. The
            // cast value serves as both root and card.
            HwCardView hwCardView = (HwCardView) view;
            id = R.id.tv_product_detail;
            HwTextView hwTextView = ViewBindings.findChildViewById(view, id);
            if (hwTextView == null) {
                break missingId;
            }

            id = R.id.tv_product_mkt_price;
            // Market price is typed as a plain TextView while the other texts are HwTextView, so
            // the view under tv_product_mkt_price only has to be some TextView.
            TextView textView = ViewBindings.findChildViewById(view, id);
            if (textView == null) {
                break missingId;
            }

            id = R.id.tv_product_name;
            HwTextView hwTextView2 = ViewBindings.findChildViewById(view, id);
            if (hwTextView2 == null) {
                break missingId;
            }

            id = R.id.tv_product_price;
            HwTextView hwTextView3 = ViewBindings.findChildViewById(view, id);
            if (hwTextView3 == null) {
                break missingId;
            }

            // hwCardView fills both the rootView and cardView parameters. The three HwTextView
            // arguments share a type, so swapping them would still compile but bind the wrong
            // views.
            return new ChoicdHomeItemRecommendProductBinding(
                    hwCardView, autoWrapLinearLayout, hwImageView, hwCardView, hwTextView, textView, hwTextView2, hwTextView3);
        }
        String resName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resName));
    }
}
