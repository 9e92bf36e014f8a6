/*
 * Binds one product card in search results: it lays out the image area for the screen form, then
 * fills in image, title, subtitle, prices, flags, labels, click handling, exposure data and the
 * sold-out state. The constructor looks up every child view once, and bind writes each one on
 * every call. Because recycled holders keep old content, bind sets a visibility or text in each
 * branch. setType and setLabelLines change how bindTitle and bindLabels behave, so they should be
 * called before bind.
 */
package cn.dorbebex.qinxuan.search;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.dorbebex.qinxuan.honorchoice.home.R;
import cn.dorbebex.qinxuan.honorchoice.home.bean.ExposureItem;
import cn.dorbebex.qinxuan.honorchoice.home.bean.GoodsBean;
import cn.dorbebex.qinxuan.recommend.OnItemClickListener;
import cn.dorbebex.qinxuan.utils.LabelOperationManger;
import cn.dorbebex.qinxuan.widget.AutoWrapLinearLayout;

import com.hihonor.honorchoice.basic.utils.GlideUtils;
import com.hihonor.honorchoice.basic.utils.PriceUtils;
import com.hihonor.honorchoice.basic.utils.StringUtilEx;
import com.hihonor.honorchoice.basic.utils.UIUtils;
import com.hihonor.honorchoice.basic.utils.ViewUtils;
import com.hihonor.hshop.basic.utils.CollectionUtilEx;
import com.hihonor.uikit.phone.hwcardview.widget.HwCardView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class SearchItemViewHolder extends RecyclerView.ViewHolder {

    public Context context;
    public TextView detailText;
    public final TextView marketPriceText;
    public TextView colorSelectText;
    public LinearLayout outOfStockLayout;
    public final AutoWrapLinearLayout labelLayout;

    public final RelativeLayout contentLayout;
    public RelativeLayout imageLayout;
    public HwCardView itemCard;
    public ImageView productImage;
    public TextView nameText;
    public TextView priceText;
    public TextView handlePriceText;
    public TextView riseText;
    /**
     * The number of label rows passed to LabelOperationManger.addLabelViews; it starts at 2 and
     * can be changed with setLabelLines.
     */
    public int labelLines = 2;
    /**
     * A value of 2 replaces the title tag with the fixed "新品" text and turns on combo labels in
     * bindLabels.
     */
    public int type;

    // 商品列表item监听
    public OnItemClickListener clickListener;

    /**
     * SearchItemViewHolder constructor
     * @param context 上下文对象
     * @param itemView view
     * @param clickListener 监听事件
     */
    public SearchItemViewHolder(Context context, @NonNull @NotNull View itemView, OnItemClickListener clickListener) {
        super(itemView);
        this.context = context;
        this.clickListener = clickListener;
        this.contentLayout = itemView.findViewById(R.id.ll_content);
        this.itemCard = (HwCardView) itemView.findViewById(R.id.ll_item);
        this.productImage = (ImageView) itemView.findViewById(R.id.iv_product_img);
        this.priceText = (TextView) itemView.findViewById(R.id.tv_product_price);
        this.nameText = (TextView) itemView.findViewById(R.id.tv_product_name);
        UIUtils.setMediumFont(itemView.getContext(), nameText);
        this.detailText = (TextView) itemView.findViewById(R.id.tv_product_detail);
        this.marketPriceText = itemView.findViewById(R.id.tv_product_mkt_price);
        this.colorSelectText = itemView.findViewById(R.id.many_color_select);
        this.outOfStockLayout = itemView.findViewById(R.id.ll_out_of_stock);
        this.labelLayout = itemView.findViewById(R.id.auto_wrap_linear_layout);
        this.imageLayout = itemView.findViewById(R.id.iv_product_img_fl);
        this.handlePriceText = itemView.findViewById(R.id.tv_flag_handle_price);
        this.riseText = itemView.findViewById(R.id.tv_flag_rise);
    }

    /**
     * bind
     * @param data   GoodsBean
     * @param position  int
     */
    public void bind(GoodsBean data, int position) {
        // The cast requires the image container to sit inside a RelativeLayout; setMargins then
        // changes this params object in place.
        ViewGroup.MarginLayoutParams lp =  (RelativeLayout.LayoutParams) imageLayout.getLayoutParams();
        // Only a wide tablet that is not in multi-window gets the larger layouts; multi-window or
        // any other device falls to the final else, with 20dp side margins and no horizontal
        // content padding.
        if (!ViewUtils.isActivityInMultiWindow(context) && ViewUtils.isWideTablet(context)) {
            // isWideTablet is already true here, so this branch is taken in portrait or on a fold
            // screen (30dp sides). A landscape tablet gets 48dp sides, and anything else gets the
            // 20dp layout.
            if ((ViewUtils.isWideTablet(context) && ViewUtils.isPortrait(context))
                    || ViewUtils.isFoldScreen(context)) {
                lp.setMargins(UIUtils.dpToPx(context, 30), UIUtils.dpToPx(context, 12),
                        UIUtils.dpToPx(context, 30), UIUtils.dpToPx(context, 32));
                contentLayout.setPadding(UIUtils.dpToPx(context, 8), UIUtils.dpToPx(context, 20),
                        UIUtils.dpToPx(context, 8), UIUtils.dpToPx(context, 12));
            } else if (ViewUtils.isTablet(context)) {
                lp.setMargins(UIUtils.dpToPx(context, 48), UIUtils.dpToPx(context, 12),
                        UIUtils.dpToPx(context, 48), UIUtils.dpToPx(context, 32));
                contentLayout.setPadding(UIUtils.dpToPx(context, 8), UIUtils.dpToPx(context, 20),
                        UIUtils.dpToPx(context, 8), UIUtils.dpToPx(context, 12));
            } else {
                lp.setMargins(UIUtils.dpToPx(context, 20), UIUtils.dpToPx(context, 0),
                        UIUtils.dpToPx(context, 20), UIUtils.dpToPx(context, 20));
                contentLayout.setPadding(0, UIUtils.dpToPx(context, 20), 0,
                    UIUtils.dpToPx(context, 12));
            }
        } else {
            lp.setMargins(UIUtils.dpToPx(context, 20), UIUtils.dpToPx(context, 0),
                    UIUtils.dpToPx(context, 20), UIUtils.dpToPx(context, 20));
            contentLayout.setPadding(0, UIUtils.dpToPx(context, 20), 0,
                UIUtils.dpToPx(context, 12));
        }
        // 加载商品图片
        GlideUtils.loadImage(context, data.getImage_default_id(),
            R.mipmap.bg_icon_472_472, productImage);
        bindTitle(data);

        String subTitle = data.getSub_title();
        // An empty or null subtitle hides the detail line, so a recycled card does not keep a
        // previous product's subtitle.
        if (TextUtils.isEmpty(subTitle)) {
            detailText.setVisibility(View.GONE);
        } else {
            detailText.setVisibility(View.VISIBLE);
            detailText.setText(subTitle);
        }
        // The card's tag holds the bound position.
        itemCard.setTag(position);
        // Price mode 3 shows the handle-price flag; every other mode hides it.
        if (data.getPriceMode() == 3) {
            handlePriceText.setVisibility(View.VISIBLE);
        } else {
            handlePriceText.setVisibility(View.GONE);
        }

        // The rise flag needs price label 2, a non-zero price and a price mode other than 2. For
        // example, label 2, price 0 and mode 1 gives empty rise text, because the price is zero.
        if (data.getPriceLabel() == 2
            && !PriceUtils.isZeroPrice(data.getPrice())
            && data.getPriceMode() != 2) {
            riseText.setText(R.string.choice_home_flag_rise);
        } else {
            riseText.setText("");
        }

        // A zero price or price mode 2 shows the "price not sure" string in place of a formatted
        // amount, which matches the cases where the rise flag is cleared.
        if (PriceUtils.isZeroPrice(data.getPrice())
                || data.getPriceMode() == 2) {
            priceText.setText(context.getResources()
                    .getString(R.string.price_not_sure));
        } else {
            priceText.setText(PriceUtils.formatPrice(context, data.getPrice()));
        }
        // The struck-through market price appears only when show_mkt_price is exactly 1 and the
        // market price is non-zero.
        if (1 == data.getShow_mkt_price()
                && !PriceUtils.isZeroPrice(data.getMkt_price())) {
            marketPriceText.setText(PriceUtils
                .strikethroughPrice(PriceUtils.formatPrice(context, data.getMkt_price())));
            marketPriceText.setVisibility(View.VISIBLE);
        } else {
            marketPriceText.setVisibility(View.GONE);
        }
        bindLabels(data);
        // The click reports the position captured at bind time, not the holder's current adapter
        // position.
        final int index = position;
        itemCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                // Clicks are ignored when no listener was passed to the constructor.
                if (null != clickListener) {
                    clickListener.onItemClick(v, index);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // The ExposureItem becomes the item view's tag, replacing anything stored there before.
        bindExposure(data, position, itemView);
        String skuCountStr = data.getSkuCount();
        // A non-empty count must be numeric, otherwise Integer.parseInt throws
        // NumberFormatException. hideView hides the colour-select text for any count, and an empty
        // count leaves that view as it was.
        if (StringUtilEx.isNotEmpty(skuCountStr)) {
            int skuCount = Integer.parseInt(skuCountStr);
            hideView(skuCount, colorSelectText);
        }

        // 判断是否售罄
       if (isOutOfStock(data)) {
            outOfStockLayout.setVisibility(View.VISIBLE);
            productImage.setAlpha(0.6f);
        } else {
            outOfStockLayout.setVisibility(View.GONE);
            productImage.setAlpha(1f);
        }
    }

    /**
     * 按钮状态与库存状态是否表示无货
     * @param data 商品信息
     * @return true 命中
     */
    public boolean isOutOfStock(GoodsBean data) {
        // Sold out means button mode "1", "10" or "23" together with inventory flag "0". For
        // example, mode "10" with flag "0" gives true, mode "10" with flag "" gives false, and
        // mode "2" with flag "0" gives false.
        String buttonStaus = data.getButtonMode();
        String instockStatus = data.getIsInv();
        boolean flag = ("1".equals(buttonStaus) || "10".equals(buttonStaus) || "23".equals(buttonStaus))
                && !TextUtils.isEmpty(instockStatus) && "0".equals(instockStatus);
        if (flag) {
            return true;
        }
        return false;
    }

    /**
     * Null label entries and entries with an empty name are skipped. An input rejected by
     * CollectionUtilEx.isNotEmpty gives an empty, non-null list.
     */
    public final List<String> getLabelNames(List<GoodsBean.GoodsLabel> labels) {
        List<String> labelList = new ArrayList<>();
        if (CollectionUtilEx.isNotEmpty(labels)) {
            for (int i = 0; i < labels.size(); i++) {
                GoodsBean.GoodsLabel labelBean = labels.get(i);
                if (labelBean != null) {
                    String name = labelBean.getName();
                    if (StringUtilEx.isNotEmpty(name)) {
                        labelList.add(name);
                    }
                }
            }
        }
        return labelList;
    }

    /**
     * 绑定标签Labels
     * @param data 商品信息
     */
    public final void bindLabels(GoodsBean data) {
        List<String> labels = getLabelNames(data.getLabels());
        String coupon = data.getCouponTag();
        // Old labels are cleared first, so rebinding never stacks labels. The coupon tag is then
        // added ahead of the other labels.
        this.labelLayout.removeAllViews();
        if (StringUtilEx.isNotEmpty(coupon) || CollectionUtilEx.isNotEmpty(labels)) {
            if (StringUtilEx.isNotEmpty(coupon)) {
                addCouponTag(coupon);
            }
            if (CollectionUtilEx.isNotEmpty(labels)) {
                // Combo labels are shown only for type 2; the label layout is hidden entirely when
                // there is neither a coupon nor any label.
                boolean showCombo = (type == 2) ? true : false;
                LabelOperationManger.addLabelViews(context, labelLayout, labels, null, labelLines, showCombo, false);
            }
            this.labelLayout.setVisibility(View.VISIBLE);
        } else {
            this.labelLayout.setVisibility(View.GONE);
        }
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * The tag text comes from display tags, or is forced to "新品" for type 2. setTagTitle merges
     * that tag with the product title, and with no tag the plain title is shown, or empty text
     * when the title is empty.
     */
    public final void bindTitle(GoodsBean data) {
        String title = data.getDisplayTags();
        if (type == 2) {
            title = "新品";
        }
        if (StringUtilEx.isNotEmpty(title)) {
            LabelOperationManger.setTagTitle(context, nameText, title, data.getTitle());
        } else {
            String name = data.getTitle();
            if (StringUtilEx.isNotEmpty(name)) {
                nameText.setText(name);
            } else {
                nameText.setText("");
            }

        }
    }

    /**
     * 设置曝光数据
     * @param info 商品信息
     * @param position 位置
     * @param contentView 曝光的view
     */
    public final void bindExposure(GoodsBean info, int position, View contentView) {
        // A new ExposureItem is built on every bind, so the tag always carries the current product
        // and position.
        ExposureItem exposureItem = new ExposureItem();
        exposureItem.setItemView(contentView);
        exposureItem.setLocation(position);
        exposureItem.setData(info);
        contentView.setTag(exposureItem);
    }

    /**
     * 设置行数
     * @param times times
     */
    public void setLabelLines(int times) {
        // Only bindLabels reads this value, so it takes effect at the next bind.
        labelLines = times;
    }

    /** 增加优惠券标签.
     * @param couponTag couponTag
     */
    public final void addCouponTag(String couponTag) {
        // With a null parent, the layout_ attributes on the inflated root are not applied;
        // labelLayout.addView supplies default params.
        LinearLayout promaLabelHolder = (LinearLayout) View.inflate(context, R.layout.item_search_prd_promo_labels, null);
        TextView promoLabel = (TextView) promaLabelHolder.findViewById(R.id.text_promo_labels);
        promoLabel.setText(couponTag);
        promoLabel.setGravity(Gravity.CENTER);
        promoLabel.setTextColor(context.getResources().getColor(R.color.choice_home_color_button_bg_red));
        // The 4dp right padding separates the coupon tag from the next label in the wrapping
        // layout.
        promaLabelHolder.setPadding(0, 0, UIUtils.dpToPx(context, 4), 0);
        labelLayout.addView(promaLabelHolder);
    }

    /**
     * The view is hidden whatever number is passed.
     */
    public final void hideView(int number, TextView theView) {
        theView.setVisibility(View.GONE);
    }
}
