/*
 * Binds a home-feed crowdfunding card that shows up to four products, and reports their exposure
 * and clicks. bindData picks a layout from the device state: either the phone arrangement, with
 * one large top product and a bottom row of up to three, or, on a large screen in landscape
 * outside multi-window, a two-column arrangement whose left column can hold a second large
 * product. Both layout paths first re-point the shared product view fields and the exposureViews
 * list at that layout's containers. bindProducts and bindProductItem then fill those views, and
 * bindExposureTag stores an ExposureItem tag on each slot. reportExposure and the click handlers
 * later read those tags to send reports with the slot location and the card's 1-based position.
 */
package cn.dorbebex.qinxuan.honorchoice.home.recommend.viewholder;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.dorbebex.qinxuan.crowdfunding.CrowdFundingActivity;
import cn.dorbebex.qinxuan.crowdfunding.bean.CrowdfundingBean;
import cn.dorbebex.qinxuan.honorchoice.home.R;
import cn.dorbebex.qinxuan.honorchoice.home.bean.ExposureItem;
import cn.dorbebex.qinxuan.honorchoice.home.recommend.bean.CrowdfundingModule;

import com.hihonor.honorchoice.basic.utils.GlideUtils;
import com.hihonor.honorchoice.basic.utils.PriceUtils;
import com.hihonor.honorchoice.basic.utils.StringUtilEx;
import com.hihonor.honorchoice.basic.utils.UIUtils;
import com.hihonor.honorchoice.basic.utils.ViewUtils;
import com.hihonor.hshop.basic.config.HShopBasicConfig;
import com.hihonor.hshop.basic.utils.CollectionUtilEx;
import com.hihonor.hshop.basic.utils.JumpUtils;
import com.hihonor.hshop.basic.utils.LogUtil;
import com.hihonor.hshop.basic.utils.ReportEventUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 众筹卡片.
 *
 */
@NBSInstrumented
public class CrowdfundingViewHolder extends AbsCrowdfundingViewHolder implements IReportItemExposure {
    /**
     * Tag passed to every LogUtil call in this holder.
     */
    private static final String TAG = "DAP.OkHttpClientUtils";

    /**
     * Header views and phone-layout containers, looked up once in initViews; topView holds the
     * large first product and bottomLayout the row of up to three smaller ones.
     */
    public TextView titleView;
    public LinearLayout moreLayout;
    public View topView;
    public LinearLayout bottomLayout;
    public View bottomFirstView;
    public View bottomSecondView;
    public View bottomThirdView;
    /**
     * Child views of the four product slots. bindProductViews re-points them on every bind at the
     * containers of whichever layout was chosen, so they always belong to the layout last shown.
     * Only the first slot has a describe view.
     */
    public ImageView firstProductImage;
    public TextView firstProductTitle;
    public TextView firstProductDescribe;
    public TextView firstProductPrice;
    public TextView firstProductOriginalPrice;
    public ProgressBar firstProductProgressBar;
    public TextView firstProductCurrent;
    public TextView firstProductTotal;
    public TextView firstProductProgress;
    public ImageView secondProductImage;
    public TextView secondProductTitle;
    public TextView secondProductPrice;
    public TextView secondProductOriginalPrice;
    public TextView secondProductProgress;
    public TextView secondProductCurrent;
    public TextView secondProductTotal;
    public ProgressBar secondProductProgressBar;
    public ImageView thirdProductImage;
    public TextView thirdProductTitle;
    public TextView thirdProductPrice;
    public TextView thirdProductOriginalPrice;
    public ProgressBar thirdProductProgressBar;
    public TextView thirdProductCurrent;
    public TextView thirdProductTotal;
    public TextView thirdProductProgress;
    public ImageView fourthProductImage;
    public TextView fourthProductTitle;
    public TextView fourthProductPrice;
    public TextView fourthProductOriginalPrice;
    public ProgressBar fourthProductProgressBar;
    public TextView fourthProductCurrent;
    public TextView fourthProductTotal;
    public TextView fourthProductProgress;
    /**
     * Slot containers whose tags reportExposure reads. The list is created in bindProductViews, so
     * it stays null until bindData has run once; it holds four views in the phone layout and five
     * in landscape.
     */
    public List<View> exposureViews;

    /**
     * Landscape containers: a left column with one or two large cards and a right column with up
     * to three small ones.
     */
    public LinearLayout padLandLayout;
    public View leftFirstView;
    public View leftSecondView;
    public LinearLayout rightItemsLayout;
    public View rightFirstView;
    public View rightSecondView;
    public View rightThirdView;
    /**
     * Children of leftSecondView, resolved in bindPadLandLayout; they use the large-card ids, so a
     * product in that slot also gets its description.
     */
    public ImageView leftSecondImage;
    public TextView leftSecondTitle;
    public TextView leftSecondDescribe;
    public TextView leftSecondPrice;
    public TextView leftSecondOriginalPrice;
    public TextView leftSecondCurrent;
    public TextView leftSecondTotal;
    public TextView leftSecondProgress;
    public ProgressBar leftSecondProgressBar;
    /**
     * 1-based card position copied into exposure tags and reports; bindData sets it to the adapter
     * position plus one, so adapter position 0 is reported as 1.
     */
    public int position = 1;

    /**
     * Used for resources, dp conversion, screen-state checks, image loading and starting the list
     * activity.
     */
    public Context context;

    /**
     * 构造函数.
     *
     * @param itemView itemView
     * @param context context
     */
    public CrowdfundingViewHolder(@NonNull View itemView, Context context) {
        super(itemView, context);
        this.context = context;
        // Only the containers are resolved here; the per-product children are resolved later, once
        // bindData knows which layout to show.
        initViews();
    }

    @Override
    public void bindData(CrowdfundingModule module, int position) {
        List<CrowdfundingBean> crowdfundingList = module.getCrowdfundingList();
        // Set before any tag is built, so that bindExposureTag records this card's current
        // position.
        this.position = position + 1;
        // The phone layout with no padding is used whenever the device is not a tablet, the screen
        // is not large, or the activity runs in multi-window. The later branches are reached only
        // by a large tablet screen outside multi-window.
        if (!ViewUtils.isTablet(context) || !ViewUtils.isLargeScreen(context) || ViewUtils.isActivityInMultiWindow(context)) {
            // 手机or折叠屏窄屏模式
            showPhoneLayout();
            itemView.setPadding(0, 0, 0, 0);
        } else if ((ViewUtils.isLargeScreen(context) && ViewUtils.isPortrait(context))
                || ViewUtils.isFoldScreen(context)) { // 折叠屏窄屏模式
            // Portrait large screens and fold screens keep the phone layout but gain 12 dp of
            // horizontal padding.
            showPhoneLayout();
            itemView.setPadding(UIUtils.dpToPx(context, 12.0F), 0, UIUtils.dpToPx(context, 12.0F), 0);
        } else if (ViewUtils.isLandscape(context)) {
            // 折叠屏横屏或pad横屏
            bindPadLandLayout();
            itemView.setPadding(UIUtils.dpToPx(context, 12.0F), 0, UIUtils.dpToPx(context, 12.0F), 0);
            bindLeftProducts(crowdfundingList);
            return;
        } else {
            // Any other orientation falls back to the unpadded phone layout.
            showPhoneLayout();
            itemView.setPadding(0, 0, 0,  0);
        }
        // Fills the phone containers; every branch except landscape reaches this call.
        bindProducts(crowdfundingList, topView, bottomLayout, bottomFirstView, bottomSecondView, bottomThirdView);
    }

    /**
     * Binds the landscape columns: bindProducts puts the first product in the left column and
     * items two to four in the right column. With exactly two products, the right column is hidden
     * and the second product is shown as a second large card on the left, tagged with location 2.
     * With one product, or three or more, leftSecondView is hidden. An empty list changes nothing.
     */
    public final void bindLeftProducts(List<CrowdfundingBean> crowdfundingBeans) {
        bindProducts(crowdfundingBeans, leftFirstView, rightItemsLayout, rightFirstView, rightSecondView, rightThirdView);
        if (CollectionUtilEx.isNotEmpty(crowdfundingBeans)) {
            if (crowdfundingBeans.size() == 2) {
                rightItemsLayout.setVisibility(View.GONE);
                leftSecondView.setVisibility(View.VISIBLE);
                // The tag is set before binding so that reportProductClick can find the product
                // when this card is clicked.
                bindExposureTag(2, leftSecondView, crowdfundingBeans.get(1));
                bindProductItem(crowdfundingBeans.get(1), leftSecondView, leftSecondTitle, leftSecondDescribe,
                        leftSecondPrice, leftSecondOriginalPrice, leftSecondProgressBar, leftSecondCurrent,
                        leftSecondTotal, leftSecondProgress, leftSecondImage);
            } else {
                leftSecondView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fills a large top slot, plus a bottom container of up to three small slots. The bottom
     * container is shown only when there are more than two products. Sizes 1 and 2 hide it, size 3
     * fills slots two and three, and size 4 or more fills all four; entries past the fourth are
     * ignored. A null entry is skipped, and its slot keeps its earlier visibility and content. An
     * empty list leaves every view untouched.
     */
    public final void bindProducts(List<CrowdfundingBean> crowdfundingBeans, View topView, LinearLayout bottomLayout, View bottomFirstView, View bottomSecondView, View bottomThirdView) {
        if (CollectionUtilEx.isNotEmpty(crowdfundingBeans)) {
            CrowdfundingBean firstProduct = crowdfundingBeans.get(0);
            if (firstProduct != null) {
                topView.setVisibility(View.VISIBLE);
                bindExposureTag(1, topView, crowdfundingBeans.get(0));
                bindProductItem(firstProduct, topView, firstProductTitle, firstProductDescribe,
                        firstProductPrice, firstProductOriginalPrice, firstProductProgressBar, firstProductCurrent,
                        firstProductTotal, firstProductProgress, firstProductImage);
            }
            if (crowdfundingBeans.size() > 2) {
                bottomLayout.setVisibility(View.VISIBLE);
                CrowdfundingBean secondProduct = crowdfundingBeans.get(1);
                if (secondProduct != null) {
                    bottomFirstView.setVisibility(View.VISIBLE);
                    bindExposureTag(2, bottomFirstView, crowdfundingBeans.get(1));
                    bindProductItem(secondProduct, bottomFirstView, secondProductTitle, null,
                            secondProductPrice, secondProductOriginalPrice, secondProductProgressBar, secondProductCurrent,
                            secondProductTotal, secondProductProgress, secondProductImage);
                }
                if (crowdfundingBeans.size() >= 3) {
                    CrowdfundingBean thirdProduct = crowdfundingBeans.get(2);
                    if (thirdProduct != null) {
                        bottomSecondView.setVisibility(View.VISIBLE);
                        bindExposureTag(3, bottomSecondView, crowdfundingBeans.get(2));
                        bindProductItem(thirdProduct, bottomSecondView, thirdProductTitle, null,
                                thirdProductPrice, thirdProductOriginalPrice, thirdProductProgressBar, thirdProductCurrent,
                                thirdProductTotal, thirdProductProgress, thirdProductImage);
                    }
                    if (crowdfundingBeans.size() >= 4) {
                        CrowdfundingBean fourthProduct = crowdfundingBeans.get(3);
                        if (fourthProduct != null) {
                            bottomThirdView.setVisibility(View.VISIBLE);
                            bindExposureTag(4, bottomThirdView, crowdfundingBeans.get(3));
                            bindProductItem(fourthProduct, bottomThirdView, fourthProductTitle, null,
                                    fourthProductPrice, fourthProductOriginalPrice, fourthProductProgressBar, fourthProductCurrent,
                                    fourthProductTotal, fourthProductProgress, fourthProductImage);
                        }
                    } else {
                        // With exactly three products, the fourth slot is hidden so that a product
                        // bound to this recycled view earlier does not stay visible.
                        bottomThirdView.setVisibility(View.GONE);
                    }
                } else {
                    bottomSecondView.setVisibility(View.GONE);
                    bottomThirdView.setVisibility(View.GONE);
                }
            } else {
                bottomLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sends one SKU exposure report for each slot container that carries an ExposureItem tag and
     * is currently visible, with the slot location (1 to 4) and this card's position. Containers
     * keep their tags from earlier binds, so the visibility check keeps hidden slots out of the
     * report. This method requires bindData to have run first, because exposureViews is created
     * there.
     */
    @Override
    public void reportExposure() {
        LogUtil.logInfoTagged(TAG,"众筹曝光 : ");
        for (View view : exposureViews) {
            if (view.getTag() == null) {
                LogUtil.logInfoTagged(TAG, "tag为空不上报");
                continue;
            }
            ExposureItem exposureItem = (ExposureItem) view.getTag();
            CrowdfundingBean product = (CrowdfundingBean) exposureItem.getData();
            if (!ViewUtils.isViewVisible(view)) {
                LogUtil.logInfoTagged(TAG, "界面不可见不上报, " +product.getTitle());
                continue;
            }
            // The page id depends on whether the Flutter switch is on; both click reports below
            // choose their page id the same way.
            String pageId = "100012766";
            if (!HShopBasicConfig.Companion.isFlutterEnabled()) {
                pageId = "100012724";
            }
            ReportEventUtil.INSTANCE.reportSkuExposure(String.valueOf(exposureItem.getLocation()), String.valueOf(position),
                    product.getTitle(), product.getSbomCode(), product.getImage_default_id(), pageId);
        }
    }

    /**
     * Resolves the containers of both layouts once and wires the More link; the product children
     * are resolved later for each layout.
     */
    public final void initViews() {
        titleView = itemView.findViewById(R.id.tv_crowdfunding_title);
        UIUtils.setMediumFont(itemView.getContext(), titleView);
        moreLayout = itemView.findViewById(R.id.ll_more);
        topView = itemView.findViewById(R.id.top_prd);
        bottomLayout = itemView.findViewById(R.id.ll_bottom);
        bottomFirstView = itemView.findViewById(R.id.bottom_prd_first);
        bottomSecondView = itemView.findViewById(R.id.bottom_prd_second);
        bottomThirdView = itemView.findViewById(R.id.bottom_prd_third);
        padLandLayout = itemView.findViewById(R.id.ll_pad_land_view);
        leftFirstView = itemView.findViewById(R.id.left_prd_first);
        leftSecondView = itemView.findViewById(R.id.left_prd_second);
        rightFirstView = itemView.findViewById(R.id.right_prd_first);
        rightSecondView = itemView.findViewById(R.id.right_prd_second);
        rightThirdView = itemView.findViewById(R.id.right_prd_third);
        rightItemsLayout = itemView.findViewById(R.id.ll_right_items);
        moreLayout.setOnClickListener(this::onMoreClick);
    }

    /**
     * Switches to the landscape containers: it hides the phone containers, points the product
     * fields at the left and right cards, and resolves the children of leftSecondView.
     */
    public final void bindPadLandLayout() {
        topView.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);
        padLandLayout.setVisibility(View.VISIBLE);
        bindProductViews(leftFirstView, rightFirstView, rightSecondView, rightThirdView);
        // Added after bindProductViews, which clears the list, so the optional second large card
        // is also checked for exposure.
        exposureViews.add(leftSecondView);
        // The 6 dp side margins space out the right-column cards.
        setItemMargins(rightFirstView);
        setItemMargins(rightSecondView);
        setItemMargins(rightThirdView);
        leftSecondImage = leftSecondView.findViewById(R.id.iv_crowdfunding_1);
        leftSecondTitle = leftSecondView.findViewById(R.id.tv_crowdfunding_title1);
        UIUtils.setMediumFont(itemView.getContext(), leftSecondTitle);
        leftSecondDescribe = leftSecondView.findViewById(R.id.tv_crowdfunding_describe1);
        leftSecondPrice = leftSecondView.findViewById(R.id.tv_crowdfunding_price1);
        leftSecondOriginalPrice = leftSecondView.findViewById(R.id.tv_original_price1);
        leftSecondCurrent = leftSecondView.findViewById(R.id.tv_crowdfunding_current1);
        leftSecondTotal = leftSecondView.findViewById(R.id.tv_crowdfunding_total1);
        leftSecondProgress = leftSecondView.findViewById(R.id.tv_crowdfunding_progress1);
        leftSecondProgressBar = leftSecondView.findViewById(R.id.pb_crowdfunding_1);
    }

    /**
     * Re-points the child views of the four product slots at the given containers and resets
     * exposureViews to those four containers in slot order. The first container is read with the
     * large-card ids, which include a description; the other three use the small-card ids.
     */
    public final void bindProductViews(View firstView, View second, View secondThird, View thirdFirst) {
        // 第一个商品
        firstProductImage = firstView.findViewById(R.id.iv_crowdfunding_1);
        firstProductTitle = firstView.findViewById(R.id.tv_crowdfunding_title1);
        UIUtils.setMediumFont(itemView.getContext(), firstProductTitle);
        firstProductDescribe = firstView.findViewById(R.id.tv_crowdfunding_describe1);
        firstProductPrice = firstView.findViewById(R.id.tv_crowdfunding_price1);
        firstProductOriginalPrice = firstView.findViewById(R.id.tv_original_price1);
        firstProductCurrent = firstView.findViewById(R.id.tv_crowdfunding_current1);
        firstProductTotal = firstView.findViewById(R.id.tv_crowdfunding_total1);
        firstProductProgress = firstView.findViewById(R.id.tv_crowdfunding_progress1);
        firstProductProgressBar = firstView.findViewById(R.id.pb_crowdfunding_1);
        // 第二个商品
        secondProductImage = second.findViewById(R.id.iv_crowdfunding_2);
        secondProductTitle = second.findViewById(R.id.tv_crowdfunding_title2);
        UIUtils.setMediumFont(itemView.getContext(), secondProductTitle);
        secondProductPrice = second.findViewById(R.id.tv_crowdfunding_price2);
        secondProductOriginalPrice = second.findViewById(R.id.tv_original_price2);
        secondProductProgress = second.findViewById(R.id.tv_crowdfunding_progress2);
        secondProductCurrent = second.findViewById(R.id.tv_crowdfunding_current2);
        secondProductTotal = second.findViewById(R.id.tv_crowdfunding_total2);
        secondProductProgressBar = second.findViewById(R.id.pb_crowdfunding_2);
        // 第三个商品
        thirdProductTitle = secondThird.findViewById(R.id.tv_crowdfunding_title2);
        UIUtils.setMediumFont(itemView.getContext(), thirdProductTitle);
        thirdProductPrice = secondThird.findViewById(R.id.tv_crowdfunding_price2);
        thirdProductOriginalPrice = secondThird.findViewById(R.id.tv_original_price2);
        thirdProductProgressBar = secondThird.findViewById(R.id.pb_crowdfunding_2);
        thirdProductCurrent = secondThird.findViewById(R.id.tv_crowdfunding_current2);
        thirdProductTotal = secondThird.findViewById(R.id.tv_crowdfunding_total2);
        thirdProductProgress = secondThird.findViewById(R.id.tv_crowdfunding_progress2);
        thirdProductImage = secondThird.findViewById(R.id.iv_crowdfunding_2);
        // 第四个商品
        fourthProductTitle = thirdFirst.findViewById(R.id.tv_crowdfunding_title2);
        UIUtils.setMediumFont(itemView.getContext(), fourthProductTitle);
        fourthProductPrice = thirdFirst.findViewById(R.id.tv_crowdfunding_price2);
        fourthProductOriginalPrice = thirdFirst.findViewById(R.id.tv_original_price2);
        fourthProductProgressBar = thirdFirst.findViewById(R.id.pb_crowdfunding_2);
        fourthProductCurrent = thirdFirst.findViewById(R.id.tv_crowdfunding_current2);
        fourthProductTotal = thirdFirst.findViewById(R.id.tv_crowdfunding_total2);
        fourthProductProgress = thirdFirst.findViewById(R.id.tv_crowdfunding_progress2);
        fourthProductImage = thirdFirst.findViewById(R.id.iv_crowdfunding_2);
        // The list is cleared rather than appended to, so repeated binds of a recycled holder do
        // not collect duplicate or stale containers.
        if (exposureViews == null) {
            exposureViews = new ArrayList<>();
        } else {
            exposureViews.clear();
        }
        exposureViews.add(firstView);
        exposureViews.add(second);
        exposureViews.add(secondThird);
        exposureViews.add(thirdFirst);
    }

    /**
     * Shows the phone containers, hides the landscape one, and binds the product fields to the
     * phone cards.
     */
    public void showPhoneLayout() {
        topView.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.VISIBLE);
        padLandLayout.setVisibility(View.GONE);
        bindProductViews(topView, bottomFirstView, bottomSecondView, bottomThirdView);
    }

    /**
     * Opens the full crowdfunding list after reporting the click; quick repeated taps are ignored.
     */
    public final void onMoreClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        // Every exit path calls onClickEventExit to close the instrumentation call opened by
        // onClickEventEnter.
        if (UIUtils.isFastDoubleClick()) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        LogUtil.logInfoTagged(TAG,"众筹更多点击上报 : ");
        String pageId = "100012764";
        if (!HShopBasicConfig.Companion.isFlutterEnabled()) {
            pageId = "100012726";
        }
        ReportEventUtil.INSTANCE.reportClick(pageId);
        Intent intent = new Intent(context, CrowdFundingActivity.class);
        context.startActivity(intent);
        NBSActionInstrumentation.onClickEventExit();
    }


    /**
     * Reports the click, then opens the product detail page with the item_id and sbomCode of the
     * product captured when the slot was bound.
     */
    public final void onProductClick(CrowdfundingBean product, View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        reportProductClick(v);
        JumpUtils.jumpToGoodsDetailsWithSku(product.getItem_id(), product.getSbomCode());
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Reads the ExposureItem that bindExposureTag stored on the clicked container; no report is
     * sent when the tag or its data is missing.
     */
    public final void reportProductClick(View v) {
        ExposureItem exposureItem = (ExposureItem) v.getTag();
        if (exposureItem == null) {
            return;
        }
        CrowdfundingBean product = (CrowdfundingBean) exposureItem.getData();
        if (product == null) {
            return;
        }
        LogUtil.logInfoTagged(TAG,"众筹点击上报 : ");
        String pageId = "100012765";
        if (!HShopBasicConfig.Companion.isFlutterEnabled()) {
            pageId = "100012725";
        }
        ReportEventUtil.INSTANCE.reportSkuClick(String.valueOf(exposureItem.getLocation()),
                String.valueOf(position), product.getTitle(), product.getSbomCode(), product.getImage_default_id(), pageId);
    }

    /**
     * Sets 6 dp left and right margins by editing the target's existing LayoutParams in place; the
     * cast requires those params to be LinearLayout.LayoutParams.
     */
    public final void setItemMargins(View target) {
        LinearLayout.LayoutParams map = (LinearLayout.LayoutParams) target.getLayoutParams();
        map.leftMargin = UIUtils.dpToPx(context, 6.0F);
        map.rightMargin = UIUtils.dpToPx(context, 6.0F);
    }

    /**
     * Stores an ExposureItem on a slot container with its 1-based slot location, the product and
     * the card position; reportExposure and reportProductClick read it back from the view tag. In
     * landscape, location 2 can sit on either rightFirstView or leftSecondView.
     */
    public final void bindExposureTag(int location, View rootView, CrowdfundingBean item) {
        ExposureItem<CrowdfundingBean> itemExposureItem = new ExposureItem<>();
        itemExposureItem.setItemView(itemView);
        itemExposureItem.setLocation(location);
        itemExposureItem.setData(item);
        itemExposureItem.setPosition(String.valueOf(position));
        rootView.setTag(itemExposureItem);
    }

    /**
     * 将商品数据填充到卡片视图.
     */
    public void bindProductItem(CrowdfundingBean viewBean, final View rootView, TextView title, TextView describe,
        TextView price, TextView originalPrice, ProgressBar progressBar, TextView currentView,
        TextView totalView, TextView progressView, ImageView imageView) {
        rootView.setVisibility(View.VISIBLE);
        // 标题
        String productTitle = viewBean.getTitle();
        // An empty title is written as "" so that a recycled view does not keep the previous
        // product's text; the other text fields below follow the same rule.
        if (StringUtilEx.isNotEmpty(productTitle)) {
            title.setText(productTitle);
        } else {
            title.setText("");
        }
        // Only the large-card slots pass a describe view; the small slots pass null.
        if (describe != null) {
            String productDescribe = viewBean.getSub_title();
            if (StringUtilEx.isNotEmpty(productDescribe)) {
                describe.setText(productDescribe);
            } else {
                describe.setText("");
            }
        }
        // Compares price with unintPrice. When price is higher and unintPrice is non-zero,
        // unintPrice is shown as the current price and price as the struck-through original. For
        // example, price 3999 with unintPrice 3599 shows 3599 next to a struck-through 3999, while
        // price 2999 with unintPrice 2999 shows 2999 alone.
        try {
            BigDecimal bigNowPrice = new BigDecimal(viewBean.getPrice());
            BigDecimal bigOldPrice = new BigDecimal(viewBean.getUnintPrice());
            if (bigNowPrice.compareTo(bigOldPrice) > 0 && !PriceUtils.isEqualPrice(bigOldPrice.doubleValue(), 0.0)) {
                // Price mode 2, or a zero unintPrice, shows the price-not-sure text in place of a
                // number.
                if (UIUtils.isZeroValue(viewBean.getUnintPrice()) || viewBean.getPriceMode() == 2) {
                    price.setText(context.getResources().getString(R.string.price_not_sure));
                } else {
                    PriceUtils.setPriceText(context, price, PriceUtils.formatPrice(context, viewBean.getUnintPrice()),
                        12, 12);
                }
                originalPrice.setText(PriceUtils.strikethroughPrice(PriceUtils.formatPrice(context, viewBean.getPrice())));
                originalPrice.setVisibility(View.VISIBLE);
                // The struck-through price is hidden again when price itself is zero.
                if (UIUtils.isZeroValue(viewBean.getPrice())) {
                    originalPrice.setVisibility(View.GONE);
                }
            } else {
                // Otherwise only price is shown, or the price-not-sure text when price is zero or
                // the price mode is 2.
                if (UIUtils.isZeroValue(viewBean.getPrice()) || viewBean.getPriceMode() == 2) {
                    price.setText(context.getResources().getString(R.string.price_not_sure));
                } else {
                    PriceUtils.setPriceText(context, price, PriceUtils.formatPrice(context, viewBean.getPrice()), 12, 12);
                }
                originalPrice.setVisibility(View.GONE);
            }
        } catch (NumberFormatException e) {
            // If either value fails to parse as a number, the card falls back to showing price
            // alone, the same as the branch above.
            if (UIUtils.isZeroValue(viewBean.getPrice()) || viewBean.getPriceMode() == 2) {
                price.setText(context.getResources().getString(R.string.price_not_sure));
            } else {
                PriceUtils.setPriceText(context, price, PriceUtils.formatPrice(context, viewBean.getPrice()), 12, 12);
            }
            originalPrice.setVisibility(View.GONE);
        }
        // The bar's range comes from total and its fill from current, both parsed from strings;
        // for example, total "500" and current "120" fill 120 of 500.
        progressBar.setMax(StringUtilEx.parseInt(viewBean.getTotal()));
        progressBar.setProgress(StringUtilEx.parseInt(viewBean.getCurrent()));
        String currentText = viewBean.getCurrent();
        if (StringUtilEx.isNotEmpty(currentText)) {
            currentView.setText(currentText);
        } else {
            currentView.setText("");
        }
        String totalText = viewBean.getTotal();
        if (StringUtilEx.isNotEmpty(totalText)) {
            // The total is wrapped in the choice_home_total_abet format string.
            totalView.setText(String.format(context.getString(R.string.choice_home_total_abet), totalText));
        } else {
            totalView.setText("");
        }
        String progress = viewBean.getFormatProgress();
        if (StringUtilEx.isNotEmpty(progress)) {
            progressView.setText(progress);
        } else {
            progressView.setText("");
        }

        // Loads the product image, passing the bg_icon_472_472 drawable as the default image.
        GlideUtils.loadImage(context, viewBean.getImage_default_id(), R.mipmap.bg_icon_472_472, imageView);
        // Replaces any listener from an earlier bind, so a click always opens the product
        // currently bound to this slot.
        rootView.setOnClickListener(v -> onProductClick(viewBean, v));
    }
}
