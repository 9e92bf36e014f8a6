/*
 * Inflates mall_activity_choice_main and looks up each entry view once, keeping the views as
 * public fields so the page can wire its clicks without repeated lookups. Callers get an instance
 * only through inflate and then set getRoot() as their content.
 */
package com.hihonor.hshop.mymall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.hihonor.hshop.mymall.R;

/**
 * Binds mall_activity_choice_main: the choice mall's entries (cart, orders, address, coupons,
 * privacy), the back icon and the stop-service link.
 */
public final class MallActivityChoiceMainBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView backIcon;

    @NonNull
    public final LinearLayout cartContainer;

    @NonNull
    public final LinearLayout cartItemLayout;

    @NonNull
    public final LinearLayout orderCenterLayout;

    @NonNull
    public final LinearLayout addressLayout;

    @NonNull
    public final LinearLayout couponLayout;

    @NonNull
    public final LinearLayout privacyManagerLayout;

    @NonNull
    public final ImageView cartArrow;

    @NonNull
    public final ImageView orderArrow;

    @NonNull
    public final ImageView addressArrow;

    @NonNull
    public final ImageView couponArrow;

    @NonNull
    public final ImageView privacyManagerArrow;

    @NonNull
    public final TextView stopService;

    private MallActivityChoiceMainBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        // Each id must stay in the layout, because findViewById gives null for an id it cannot
        // find below the root.
        backIcon = rootView.findViewById(R.id.back_icon);
        cartContainer = rootView.findViewById(R.id.cart_container);
        cartItemLayout = rootView.findViewById(R.id.cart_item_layout);
        orderCenterLayout = rootView.findViewById(R.id.order_center_layout);
        addressLayout = rootView.findViewById(R.id.address_layout);
        couponLayout = rootView.findViewById(R.id.coupon_layout);
        privacyManagerLayout = rootView.findViewById(R.id.privacy_manager_layout);
        cartArrow = rootView.findViewById(R.id.cart_arrow);
        orderArrow = rootView.findViewById(R.id.order_arrow);
        addressArrow = rootView.findViewById(R.id.address_arrow);
        couponArrow = rootView.findViewById(R.id.coupon_arrow);
        privacyManagerArrow = rootView.findViewById(R.id.privacy_manager_arrow);
        stopService = rootView.findViewById(R.id.stop_service);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // This is the same LinearLayout the constructor searched, so the fields point into this
        // tree.
        return rootView;
    }

    @NonNull
    public static MallActivityChoiceMainBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the view comes back unattached, and the root
        // tag's layout_ attributes are not applied because there is no parent to build params for
        // them.
        View root = inflater.inflate(R.layout.mall_activity_choice_main, null, false);
        // The cast requires the layout's root element to be a LinearLayout; any other root type
        // throws ClassCastException here.
        return new MallActivityChoiceMainBinding((LinearLayout) root);
    }
}
