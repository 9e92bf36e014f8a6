/*
 * Binds item_featuredd_layout, a LinearLayout root holding an ad image, container and title
 * layouts, a "more" area with text and arrow, a product list and two title texts. inflate creates
 * the tree and hands it to bind. bind resolves nine children in a fixed order and stops at the
 * first null with an exception naming that id. A successful bind therefore holds a non-null
 * reference for each of the ten fields, all taken from the same tree.
 */
package cn.dorbebex.qinxuan.honorchoice.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorbebex.qinxuan.honorchoice.home.R;

import com.hihonor.uikit.hwtextview.widget.HwTextView;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

public final class ItemFeatureddLayoutBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * Resolved from R.id.iv_container_ads, the first lookup in bind.
     */
    @NonNull
    public final HwImageView adsImage;

    /**
     * From R.id.ll_container, an inner layout that is separate from rootView.
     */
    @NonNull
    public final LinearLayout container;

    /**
     * From R.id.ll_more; moreText and moreArrow are looked up under rootView independently, not
     * through this layout.
     */
    @NonNull
    public final LinearLayout moreLayout;

    /**
     * A RelativeLayout found by R.id.ll_title, so code that handles it must use RelativeLayout
     * types.
     */
    @NonNull
    public final RelativeLayout titleLayout;

    @NonNull
    public final HwImageView moreArrow;

    /**
     * A plain androidx RecyclerView from R.id.rv_product. It is found by id only; no adapter or
     * layout manager is set here.
     */
    @NonNull
    public final RecyclerView productList;

    /**
     * Comes from R.id.sub_title_description.
     */
    @NonNull
    public final TextView subTitle;

    @NonNull
    public final HwTextView moreText;

    /**
     * From R.id.tv_title, the ninth and last lookup, so its absence is reported only after all
     * other children are found.
     */
    @NonNull
    public final TextView title;

    public ItemFeatureddLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull HwImageView adsImage, @NonNull LinearLayout container,
            @NonNull LinearLayout moreLayout, @NonNull RelativeLayout titleLayout,
            @NonNull HwImageView moreArrow, @NonNull RecyclerView productList,
            @NonNull TextView subTitle, @NonNull HwTextView moreText, @NonNull TextView title) {
        this.rootView = rootView;
        this.adsImage = adsImage;
        this.container = container;
        this.moreLayout = moreLayout;
        this.titleLayout = titleLayout;
        this.moreArrow = moreArrow;
        this.productList = productList;
        this.subTitle = subTitle;
        this.moreText = moreText;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemFeatureddLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached and without parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemFeatureddLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false leaves attaching to the code below. A non-null parent still determines the layout
        // params type.
        View root = inflater.inflate(R.layout.item_featuredd_layout, parent, false);
        // parent must not be null when this is true, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemFeatureddLayoutBinding bind(@NonNull View rootView) {
        int id;
        // The order is iv_container_ads, ll_container, ll_more, ll_title, more_arrow, rv_product,
        // sub_title_description, tv_more, tv_title. For example, if more_arrow and tv_title were
        // both absent, the exception would name more_arrow, and the block would never reach
        // tv_title.
        missingId:
        {
            id = R.id.iv_container_ads;
            HwImageView adsImage = ViewBindings.findChildViewById(rootView, id);
            if (adsImage == null) {
                break missingId;
            }

            id = R.id.ll_container;
            LinearLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.ll_more;
            LinearLayout moreLayout = ViewBindings.findChildViewById(rootView, id);
            if (moreLayout == null) {
                break missingId;
            }

            id = R.id.ll_title;
            RelativeLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
            if (titleLayout == null) {
                break missingId;
            }

            id = R.id.more_arrow;
            HwImageView moreArrow = ViewBindings.findChildViewById(rootView, id);
            if (moreArrow == null) {
                break missingId;
            }

            id = R.id.rv_product;
            RecyclerView productList = ViewBindings.findChildViewById(rootView, id);
            if (productList == null) {
                break missingId;
            }

            id = R.id.sub_title_description;
            TextView subTitle = ViewBindings.findChildViewById(rootView, id);
            if (subTitle == null) {
                break missingId;
            }

            id = R.id.tv_more;
            HwTextView moreText = ViewBindings.findChildViewById(rootView, id);
            if (moreText == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The constructor's argument order must match its parameters; several share a type, so
            // a swap would compile but bind the wrong views.
            return new ItemFeatureddLayoutBinding((LinearLayout) rootView, adsImage, container,
                    moreLayout, titleLayout, moreArrow, productList, subTitle, moreText, title);
        }
        // Reached only on a break, with id holding the lookup that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
