/*
 * Shows one recommended product in a list row. The constructor looks up the row's views and makes
 * the whole row clickable; bindData fills image margins, image, name with tags, promotion text,
 * cart button, price flags, prices and labels from one entity. The adapter must set
 * addToCartVisible, the cart listener and labelLines before calling bindData, since bindData reads
 * them. Clicks go to OnItemClickListener with the adapter position, and cart taps go to
 * OnAddToCartListener with the sku code.
 */
package cn.dorbebex.qinxuan.recommend;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.dorbebex.qinxuan.honorchoice.home.R;
import cn.dorbebex.qinxuan.honorchoice.home.bean.PrdRecommendDetailEntity;
import cn.dorbebex.qinxuan.utils.LabelOperationManger;
import cn.dorbebex.qinxuan.widget.AutoWrapLinearLayout;

import com.hihonor.honorchoice.basic.utils.GlideUtils;
import com.hihonor.honorchoice.basic.utils.PriceUtils;
import com.hihonor.honorchoice.basic.utils.StringUtilEx;
import com.hihonor.honorchoice.basic.utils.UIUtils;
import com.hihonor.honorchoice.basic.utils.ViewUtils;
import com.hihonor.hshop.basic.utils.CollectionUtilEx;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

@NBSInstrumented
public class RecommendItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final TextView priceText;

    public final RelativeLayout contentLayout;

    public final ImageView productImage;

    public final TextView nameText;

    public final TextView detailText;

    public OnItemClickListener itemClickListener;

    public final AutoWrapLinearLayout labelLayout;

    public final Context context;

    public final TextView marketPriceText;

    public RelativeLayout priceLayout;

    public ImageView addToCartButton;

    public OnAddToCartListener addToCartListener;

    /**
     * Read only in bindData, so it must be set before binding; the adapter assigns it on every
     * bind.
     */
    public boolean addToCartVisible = false;

    public int labelLines = 2;

    /**
     * Passed unchanged to LabelOperationManger.addLabelViews; nothing here changes it from false.
     */
    public boolean labelFlag = false;

    public TextView handlePriceText;

    public TextView riseFlagText;

    public RelativeLayout imageLayout;

    /**
     * Receives the sku code of the product whose cart button was tapped.
     */
    public interface OnAddToCartListener {
        void onAddToCart(String skuCode);
    }

    public RecommendItemViewHolder(Context context, View itemView, OnItemClickListener itemClickListener) {
        super(itemView);
        this.context = context;
        contentLayout = itemView.findViewById(R.id.ll_content);
        productImage = itemView.findViewById(R.id.iv_product_img);
        priceText = itemView.findViewById(R.id.tv_product_price);
        nameText = itemView.findViewById(R.id.tv_product_name);
        UIUtils.setMediumFont(itemView.getContext(),nameText);
        detailText = itemView.findViewById(R.id.tv_product_detail);
        marketPriceText = itemView.findViewById(R.id.tv_product_mkt_price);
        labelLayout = itemView.findViewById(R.id.auto_wrap_linear_layout);
        priceLayout = itemView.findViewById(R.id.price_layout);
        addToCartButton = itemView.findViewById(R.id.add_to_cart);
        handlePriceText = itemView.findViewById(R.id.tv_flag_handle_price);
        imageLayout = itemView.findViewById(R.id.iv_product_img_fl);
        riseFlagText = itemView.findViewById(R.id.tv_flag_rise);
        this.itemClickListener = itemClickListener;
        // Taps anywhere on the row go to onClick and from there to the list click listener.
        itemView.setOnClickListener(this);
    }

    public void bindData(PrdRecommendDetailEntity itemData) {
        if (itemData == null) {
            return;
        }
        RelativeLayout.LayoutParams imageLp = (RelativeLayout.LayoutParams) imageLayout.getLayoutParams();
        // A magic window or a non-tablet device gets 20dp on every side and skips the later
        // branches.
        if (ViewUtils.isMagicWindowMode(context) || !ViewUtils.isTablet(context)) {
            imageLp.setMargins(UIUtils.dpToPx(context, 20),
                    UIUtils.dpToPx(context, 20),
                    UIUtils.dpToPx(context, 20),
                    UIUtils.dpToPx(context, 20));
        } else if (ViewUtils.isTablet(context) && ViewUtils.isPortrait(context) || ViewUtils.isFoldScreen(context)) {
            imageLp.setMargins(UIUtils.dpToPx(context, 30),
                    UIUtils.dpToPx(context, 20),
                    UIUtils.dpToPx(context, 30),
                    UIUtils.dpToPx(context, 32));
        } else if (ViewUtils.isLandscape(context)) {
            imageLp.setMargins(UIUtils.dpToPx(context, 48),
                    UIUtils.dpToPx(context, 20),
                    UIUtils.dpToPx(context, 48),
                    UIUtils.dpToPx(context, 32));
        } else {
            imageLp.setMargins(UIUtils.dpToPx(context, 20),
                    UIUtils.dpToPx(context, 20),
                    UIUtils.dpToPx(context, 20),
                    UIUtils.dpToPx(context, 20));
        }
        imageLayout.setLayoutParams(imageLp);
        // Rounded to 4dp corners, with a local placeholder shown while loading or on failure.
        GlideUtils.loadRoundedImageCached(context, itemData.getImageUrl(), productImage,
                R.mipmap.bg_icon_472_472, UIUtils.dpToPx(context,4));
        String promoLabels = itemData.getDisplayTags();
        String skuName = itemData.getName();
        // Display tags are drawn in front of the name; without tags the plain name is shown.
        if (StringUtilEx.isNotBlank(promoLabels)) {
            LabelOperationManger.setTagTitle(context, nameText, promoLabels, skuName);
        } else {
            if (StringUtilEx.isNotBlank(skuName)) {
                nameText.setText(skuName);
            } else {
                // Cleared explicitly so a recycled row does not keep the previous product's name.
                nameText.setText("");
            }
        }
        if (!TextUtils.isEmpty(itemData.getPromotionInfo())) {
            detailText.setVisibility(View.VISIBLE);
            detailText.setText(itemData.getPromotionInfo());
        } else {
            detailText.setVisibility(View.GONE);
        }
        String buttonMode = itemData.getButtonMode();
        if (addToCartVisible) {
            // The button shows only when the adapter allows it and the item's buttonMode is
            // exactly "1"; in both other cases it is hidden.
            if (StringUtilEx.isNotBlank(buttonMode) && buttonMode.equals("1")) {
                addToCartButton.setVisibility(View.VISIBLE);
                addToCartButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view);
                        // The listener is read when the tap happens, not when the row is bound.
                        getAddToCartListener(RecommendItemViewHolder.this).onAddToCart(itemData.getSkuCode());
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            } else {
                addToCartButton.setVisibility(View.GONE);
            }
        } else {
            addToCartButton.setVisibility(View.GONE);
        }
        updateHandlePriceVisibility(itemData);
        updateRiseFlag(itemData);
        // A zero price, or priceMode 2, shows the price-not-sure text instead of a number.
        if (PriceUtils.isZeroPrice(itemData.getPrice()) || itemData.getPriceMode() == 2) {
            priceText.setText(context.getResources().getString(R.string.price_not_sure));
        } else {
            PriceUtils.setPriceText(context, priceText, PriceUtils.formatPrice(context, itemData.getPrice()), 14, 14);
        }
        // A non-zero promo price replaces the price text, and the regular price is shown struck
        // through. Example: price 100, promo 80 shows 80 with 100 struck. If price is zero, the
        // promo price still overwrites the not-sure text.
        if (!TextUtils.isEmpty(itemData.getPromoPrice()) && !PriceUtils.isZeroPrice(itemData.getPromoPrice())) {
            PriceUtils.setPriceText(context, priceText, PriceUtils.formatPrice(context, itemData.getPromoPrice()), 14, 14);
            marketPriceText.setText(PriceUtils.strikethroughPrice(PriceUtils.formatPrice(context, itemData.getPrice())));
            marketPriceText.setVisibility(View.VISIBLE);
        } else {
            marketPriceText.setVisibility(View.GONE);
        }
        List<String> labels = itemData.getPromoLabels();
        // Labels from the previous binding are removed before new ones are added, since the row
        // view is reused.
        labelLayout.removeAllViews();
        if (CollectionUtilEx.isNotEmpty(labels)) {
            // labelLines caps how many label rows are drawn; the list holder sets it to the span
            // count.
            LabelOperationManger.addLabelViews(context, labelLayout, itemData.getPromoLabels(), null, labelLines, false, labelFlag);
            labelLayout.setVisibility(View.VISIBLE);
        } else {
            labelLayout.setVisibility(View.GONE);
        }
    }


    public final void updateHandlePriceVisibility(PrdRecommendDetailEntity entity) {
        // priceMode 3 shows the handle-price flag, and every other mode hides it.
        if (entity.getPriceMode() == 3) {
            this.handlePriceText.setVisibility(View.VISIBLE);
        } else {
            this.handlePriceText.setVisibility(View.GONE);
        }
    }

    public final void updateRiseFlag(PrdRecommendDetailEntity entity) {
        // The rise text shows only for priceLabel 2 with a non-zero price that is not in mode 2,
        // which is the not-sure case; otherwise the text is cleared rather than hidden.
        if (entity.getPriceLabel() == 2 && !PriceUtils.isZeroPrice(entity.getPrice()) && entity.getPriceMode() != 2) {
            this.riseFlagText.setText(R.string.choice_home_flag_rise);
        } else {
            this.riseFlagText.setText("");
        }
    }

    public void setLabelLines(int labelLines) {
        this.labelLines = labelLines;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (itemClickListener != null) {
            // The position counts the title row, so the first product reports 1.
            itemClickListener.onItemClick(v, getAdapterPosition());
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    public void setAddToCartListener(OnAddToCartListener addToCartListener) {
        this.addToCartListener = addToCartListener;
    }

    /**
     * Static accessor used by the anonymous cart click handler in bindData.
     */
    public static OnAddToCartListener getAddToCartListener(RecommendItemViewHolder holder) {
        return holder.addToCartListener;
    }
}
