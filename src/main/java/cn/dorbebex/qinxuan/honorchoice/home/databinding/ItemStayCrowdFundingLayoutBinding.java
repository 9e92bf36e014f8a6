/*
 * Binds the item_stay_crowd_funding_layout layout, whose root is an HwCardView holding an
 * HwImageView, an HwProgressBar and seven HwTextView texts. The inflate overloads build the layout
 * and pass its root to bind. bind resolves the nine children by id in a fixed order and returns a
 * binding only when every one is found. A missing child ends the lookups at once and throws a
 * NullPointerException naming its resource, so each binding bind returns holds non-null references
 * for all ten fields.
 */
package cn.dorbebex.qinxuan.honorchoice.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorbebex.qinxuan.honorchoice.home.R;

import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwprogressbar.widget.HwProgressBar;
import com.hihonor.uikit.hwtextview.widget.HwTextView;
import com.hihonor.uikit.phone.hwcardview.widget.HwCardView;

public final class ItemStayCrowdFundingLayoutBinding implements ViewBinding {
    @NonNull
    public final HwCardView rootView;

    @NonNull
    public final HwImageView ivStayCrowdFunding;

    @NonNull
    public final HwProgressBar progressSupport;

    @NonNull
    public final HwTextView tvJoin;

    @NonNull
    public final HwTextView tvOriginalPrice;

    @NonNull
    public final HwTextView tvPercentage;

    @NonNull
    public final HwTextView tvProductDesc;

    @NonNull
    public final HwTextView tvProductName;

    @NonNull
    public final HwTextView tvProductPrice;

    @NonNull
    public final HwTextView tvSupportPerson;

    /**
     * Stores the references as given, without checks; bind is the path that rejects null children
     * before calling this.
     */
    public ItemStayCrowdFundingLayoutBinding(@NonNull HwCardView rootView, @NonNull HwImageView ivStayCrowdFunding,
            @NonNull HwProgressBar progressSupport, @NonNull HwTextView tvJoin, @NonNull HwTextView tvOriginalPrice,
            @NonNull HwTextView tvPercentage, @NonNull HwTextView tvProductDesc, @NonNull HwTextView tvProductName,
            @NonNull HwTextView tvProductPrice, @NonNull HwTextView tvSupportPerson) {
        this.rootView = rootView;
        this.ivStayCrowdFunding = ivStayCrowdFunding;
        this.progressSupport = progressSupport;
        this.tvJoin = tvJoin;
        this.tvOriginalPrice = tvOriginalPrice;
        this.tvPercentage = tvPercentage;
        this.tvProductDesc = tvProductDesc;
        this.tvProductName = tvProductName;
        this.tvProductPrice = tvProductPrice;
        this.tvSupportPerson = tvSupportPerson;
    }

    @NonNull
    @Override
    public HwCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemStayCrowdFundingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root gets no container layout params and is not attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemStayCrowdFundingLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToParent false lets the inflater build layout params from
        // parent while returning the card root itself, which bind casts; attaching is done by hand
        // below.
        View root = inflater.inflate(R.layout.item_stay_crowd_funding_layout, parent, false);
        // A true flag with a null parent throws NullPointerException on addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemStayCrowdFundingLayoutBinding bind(@NonNull View rootView) {
        int id;
        // Order matters for the error only: id is updated before each lookup, so the break reports
        // the first gap. For example, if the image and progress bar resolve but tv_join does not,
        // the message names tv_join and the six later ids are never searched.
        missingId: {
            id = R.id.iv_stay_crowd_funding;
            // findChildViewById searches below rootView and returns null when nothing has this id;
            // a view of another type under the id makes the typed assignment throw
            // ClassCastException instead.
            HwImageView ivStayCrowdFunding = ViewBindings.findChildViewById(rootView, id);
            if (ivStayCrowdFunding == null) {
                break missingId;
            }
            id = R.id.progress_support;
            HwProgressBar progressSupport = ViewBindings.findChildViewById(rootView, id);
            if (progressSupport == null) {
                break missingId;
            }
            id = R.id.tv_join;
            HwTextView tvJoin = ViewBindings.findChildViewById(rootView, id);
            if (tvJoin == null) {
                break missingId;
            }
            id = R.id.tv_original_price;
            HwTextView tvOriginalPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvOriginalPrice == null) {
                break missingId;
            }
            id = R.id.tv_percentage;
            HwTextView tvPercentage = ViewBindings.findChildViewById(rootView, id);
            if (tvPercentage == null) {
                break missingId;
            }
            id = R.id.tv_product_desc;
            HwTextView tvProductDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvProductDesc == null) {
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
            id = R.id.tv_support_person;
            HwTextView tvSupportPerson = ViewBindings.findChildViewById(rootView, id);
            if (tvSupportPerson == null) {
                break missingId;
            }

            // The root must be an HwCardView or this cast throws ClassCastException.
            return new ItemStayCrowdFundingLayoutBinding((HwCardView) rootView, ivStayCrowdFunding, progressSupport,
                    tvJoin, tvOriginalPrice, tvPercentage, tvProductDesc, tvProductName, tvProductPrice,
                    tvSupportPerson);
        }
        // getResourceName turns the numeric id into its full package, type and entry name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
