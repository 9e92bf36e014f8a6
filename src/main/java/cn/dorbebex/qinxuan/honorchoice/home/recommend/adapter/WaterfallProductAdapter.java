/*
 * Shows recommended products as cards in a grid: a GridViewHolder binds each
 * PrdRecommendDetailEntity in products, laying out image, name, price, promotion text and labels.
 * Each bound card's view is tagged with an ExposureItem that carries its 1-based place. The
 * adapter records the RecyclerView it is attached to and a span count, and the holders pass both
 * to the label builder. The click listener is captured when a holder is created, so setOnItemClick
 * must be called before holders exist to reach them.
 */
package cn.dorbebex.qinxuan.honorchoice.home.recommend.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.dorbebex.qinxuan.honorchoice.home.R;
import cn.dorbebex.qinxuan.honorchoice.home.bean.ExposureItem;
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

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

@NBSInstrumented
public class WaterfallProductAdapter extends RecyclerView.Adapter {

    public final Context context;
    /**
     * When non-empty, the caller's list is adopted by setProducts without copying, so later
     * changes to that list show up here.
     */
    public List<PrdRecommendDetailEntity> products;
    /**
     * Passed to the label builder together with recyclerView; callers change it through
     * setSpanCount.
     */
    public int spanCount = 2;
    /**
     * Null until the adapter is attached to a RecyclerView.
     */
    public RecyclerView recyclerView;
    public OnItemClickListener onItemClickListener;

    public WaterfallProductAdapter(Context context) {
        this.context = context;
        this.products = new ArrayList<>();
    }

    public PrdRecommendDetailEntity getProduct(int pos) {
        return this.products.get(pos);
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    public void setProducts(List<PrdRecommendDetailEntity> products) {
        // Clearing first empties the list currently held, which after an earlier call is the
        // caller's own list; with null or empty input that cleared list stays in place and the
        // count drops to zero.
        this.products.clear();
        if (!CollectionUtilEx.isEmpty(products)) {
            this.products = products;
        }
        notifyDataSetChanged();
    }

    public void bindProduct(@NonNull @NotNull GridViewHolder holder, int position) {
        // Binding also retags the item view with fresh exposure data for this position.
        if (CollectionUtilEx.isNotEmpty(products) && position <= products.size()) {
            PrdRecommendDetailEntity prdRecommendDetailEntity = products.get(position);
            holder.bind(prdRecommendDetailEntity);
            exposeProduct(prdRecommendDetailEntity, position, holder.itemView);
        }
    }

    @NonNull
    @NotNull
    @Override
    public GridViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.choice_home_item_recommend_product, parent, false);
        // The listener is read now, so a later setOnItemClick does not reach holders already made.
        return new GridViewHolder(view, onItemClickListener);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Kept for the label builder, which receives it on every bind.
        this.recyclerView = recyclerView;
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull RecyclerView.ViewHolder holder, int position) {
        NBSActionInstrumentation.setRowTagForList(holder, position);
        // The cast holds because onCreateViewHolder only builds GridViewHolder.
        bindProduct(((GridViewHolder) holder), position);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        // Forwards to the typed overload, which only calls the base method.
        onViewAttachedToWindow(((GridViewHolder) holder));
    }

    public void onViewAttachedToWindow(@NonNull GridViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    public final void exposeProduct(PrdRecommendDetailEntity prdRecommendDetailEntity, int position, View view) {
        ExposureItem exposureItem = new ExposureItem();
        exposureItem.setItemView(view);
        // Location is 1-based: position 0 becomes 1, position 5 becomes 6.
        exposureItem.setLocation(position + 1);
        exposureItem.setData(prdRecommendDetailEntity);
        // The tag is replaced whenever the view is rebound, so it follows the product now shown.
        view.setTag(exposureItem);
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

    public void setOnItemClick(OnItemClickListener itemClick) {
        this.onItemClickListener = itemClick;
    }

    @NBSInstrumented
    public class GridViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ImageView productImage;
        public final TextView priceText;
        public final TextView nameText;
        public final TextView detailText;
        public final TextView marketPriceText;
        public final AutoWrapLinearLayout labelLayout;
        public OnItemClickListener clickListener;
        public RelativeLayout priceLayout;
        public TextView handlePriceFlag;
        public TextView riseFlag;

        public GridViewHolder(View view, OnItemClickListener clickListener) {
            super(view);
            productImage = view.findViewById(R.id.iv_product_img);
            priceText = view.findViewById(R.id.tv_product_price);
            nameText = view.findViewById(R.id.tv_product_name);
            UIUtils.setMediumFont(view.getContext(), nameText);
            detailText = view.findViewById(R.id.tv_product_detail);
            marketPriceText = view.findViewById(R.id.tv_product_mkt_price);
            labelLayout = view.findViewById(R.id.auto_wrap_linear_layout);
            priceLayout = view.findViewById(R.id.price_layout);
            handlePriceFlag = view.findViewById(R.id.tv_flag_handle_price);
            riseFlag = view.findViewById(R.id.tv_flag_rise);
            // Fixed for the life of this holder.
            this.clickListener = clickListener;
            view.setOnClickListener(this);
        }

        public void bind(PrdRecommendDetailEntity product) {

            // A null product leaves the recycled view showing its previous content.
            if (product == null) {
                return;
            }

            GlideUtils.loadRoundedImage(context, product.getImageUrl(), productImage, R.mipmap.bg_icon_472_472, UIUtils.dpToPx(context, 4));
            RelativeLayout.LayoutParams nameLp = (RelativeLayout.LayoutParams) nameText.getLayoutParams();
            RelativeLayout.LayoutParams detailLp = (RelativeLayout.LayoutParams) detailText.getLayoutParams();
            RelativeLayout.LayoutParams priceLp = (RelativeLayout.LayoutParams) priceLayout.getLayoutParams();
            // Tablets and foldables get 12 dp side margins and other screens 8 dp; the price row
            // always sits 12 dp below.
            if (ViewUtils.isTablet(context) || ViewUtils.isFoldScreen(context)) {
                nameLp.setMargins(UIUtils.dpToPx(context, 12), 0, UIUtils.dpToPx(context, 12), 0);
                detailLp.setMargins(UIUtils.dpToPx(context, 12), 0, UIUtils.dpToPx(context, 12), 0);
                priceLp.setMargins(UIUtils.dpToPx(context, 12), UIUtils.dpToPx(context, 12), UIUtils.dpToPx(context, 12), 0);
            } else {
                nameLp.setMargins(UIUtils.dpToPx(context, 8), 0, UIUtils.dpToPx(context, 8), 0);
                detailLp.setMargins(UIUtils.dpToPx(context, 8), 0, UIUtils.dpToPx(context, 8), 0);
                priceLp.setMargins(UIUtils.dpToPx(context, 8), UIUtils.dpToPx(context, 12), UIUtils.dpToPx(context, 8), 0);
            }
            String promotionInfo = product.getPromotionInfo();
            if (StringUtilEx.isNotEmpty(promotionInfo)) {
                detailText.setVisibility(View.VISIBLE);
                detailText.setText(promotionInfo);
            } else {
                detailText.setVisibility(View.GONE);
            }

            // Display tags take priority: the title is then built from the tags and the name
            // together; otherwise the plain name is used, and the view hides when both are empty.
            String productName = product.getDisplayTags();
            if (StringUtilEx.isNotEmpty(productName)) {
                LabelOperationManger.setTagTitle(context, nameText, productName, product.getName());
                nameText.setVisibility(View.VISIBLE);
            } else if (StringUtilEx.isNotEmpty(product.getName())) {
                nameText.setText(product.getName());
                nameText.setVisibility(View.VISIBLE);
            } else {
                nameText.setVisibility(View.GONE);
            }

            if (product.getPriceMode() == 3) {
                handlePriceFlag.setVisibility(View.VISIBLE);
            } else {
                handlePriceFlag.setVisibility(View.GONE);
            }

            // The rise flag needs price label 2, a non-zero price and a price mode other than 2.
            if (product.getPriceLabel() == 2 && (!PriceUtils.isZeroPrice(product.getPrice())) && product.getPriceMode() != 2) {
                riseFlag.setText(R.string.choice_home_flag_rise);
                riseFlag.setVisibility(View.VISIBLE);
            } else {
                riseFlag.setVisibility(View.GONE);
            }

            // A zero price or price mode 2 shows the price-unknown string instead of a number.
            if (!PriceUtils.isZeroPrice(product.getPrice()) && product.getPriceMode() != 2) {
                PriceUtils.setPriceText(context, priceText, PriceUtils.formatPrice(context, product.getPrice()), 14, 14);
            } else {
                priceText.setText(context.getResources().getString(R.string.price_not_sure));
            }


            // Runs after the price step, so a non-empty, non-zero promo price overwrites
            // priceText; for example price 3999 with promo 3699 shows 3699, with a struck-out 3999
            // beside it.
            if (PriceUtils.isZeroPrice(product.getPromoPrice()) || TextUtils.isEmpty(product.getPromoPrice())) {
                marketPriceText.setVisibility(View.GONE);
            } else {
                PriceUtils.setPriceText(context, priceText, PriceUtils.formatPrice(context, product.getPromoPrice()), 14, 14);
                marketPriceText.setVisibility(View.VISIBLE);
                SpannableString smp = PriceUtils.strikethroughPrice(PriceUtils.formatPrice(context, product.getPrice()));
                marketPriceText.setText(smp);
            }

            if (CollectionUtilEx.isNotEmpty(product.getPromoLabels())) {
                // Old labels are removed first because a recycled holder keeps the views from its
                // earlier product.
                labelLayout.removeAllViews();
                LabelOperationManger.addLabelViews(context, labelLayout, product.getPromoLabels(), recyclerView, spanCount, false, false);
                labelLayout.setVisibility(View.VISIBLE);
            } else {
                // Only hidden; earlier label views stay as children until the next product with
                // labels clears them.
                labelLayout.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v);
            if (clickListener != null) {
                // Reports the current adapter position, which RecyclerView gives as NO_POSITION
                // (-1) when the holder no longer maps to an item.
                clickListener.onItemClick(v, getAdapterPosition());
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    /**
     * Receives the clicked card view and its adapter position.
     */
    public interface OnItemClickListener {
        void onItemClick(View itemView, int position);
    }
}
