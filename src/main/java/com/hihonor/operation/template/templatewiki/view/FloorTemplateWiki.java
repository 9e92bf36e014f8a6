/*
 * Shows a wiki floor as a vertical grid of cards, with two card layouts chosen by each item's
 * option value and a column count taken from the column system. The constructor sets up the grid
 * and its spacing. setFloorInfo then installs a new adapter for the floor's card list, wires the
 * more button and, on foldable devices, rebuilds the grid for the current span count. Card taps
 * and more-button taps share the inherited lastNavigateTime, so navigations less than a second
 * apart collapse into one. A tap on a combination device reports a click and hands a bundle to the
 * second-level page.
 */
package com.hihonor.operation.template.templatewiki.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.hihonor.operation.R;
import com.hihonor.operation.Util.OpLog;
import com.hihonor.operation.Util.OpOperation;
import com.hihonor.operation.Util.OperationRasterizedUI;
import com.hihonor.operation.Util.SysUtil;
import com.hihonor.operation.Util.TemplateUtils;
import com.hihonor.operation.Util.Utils;
import com.hihonor.operation.base.basemodel.FloorInfoLItemData;
import com.hihonor.operation.base.baseview.BaseFloorTemplate;
import com.hihonor.operation.databinding.OperationFloorWikiItemBinding;
import com.hihonor.operation.databinding.OperationFloorWikiItemCombianBinding;
import com.hihonor.operation.report.ReportManager;
import com.hihonor.operation.template.model.CardTemplateInfoBean;
import com.hihonor.operation.template.model.CombineProductDtoBean;
import com.hihonor.operation.view.GridSpacingItemDecoration;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

/**
 * wiki 楼层
 *
 */
public class FloorTemplateWiki extends BaseFloorTemplate {
    private static final String TAG = "FloorTemplateWiki";

    /**
     * Number of grid columns. The constructor sets it from getWikiSpanCount, and refreshLayout may
     * overwrite it. The spacing decoration is built from this same value, so the two must agree.
     */
    public int spanCount;

    public FloorTemplateWiki(Context context) {
        this(context, null);
    }

    public FloorTemplateWiki(Context context, @Nullable final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloorTemplateWiki(Context context, @Nullable final AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // This must run before the layout manager and the decoration are built, because both take
        // spanCount.
        spanCount = getWikiSpanCount();

        TemplateUtils.InnerGridLayoutManager gridLayoutManager = new TemplateUtils.InnerGridLayoutManager(context, spanCount);
        gridLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        // The cast assumes the recycler view has margin-capable layout params. The margins come
        // from dimension resources and are truncated to whole pixels.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) cardRecyclerView.getLayoutParams();
        params.setMarginStart((int) context.getResources().getDimension(R.dimen.defaultPaddingStart));
        params.setMarginEnd((int) context.getResources().getDimension(R.dimen.defaultPaddingEnd));
        cardRecyclerView.setLayoutParams(params);
        // Adds a spacing decoration only when none is attached yet, so two are never stacked. The
        // spacing uses the horizontal M2 dimension and the column system's gutter.
        if (cardRecyclerView.getItemDecorationCount() == 0) {
            cardRecyclerView.addItemDecoration(new GridSpacingItemDecoration(spanCount,
                    (int) context.getResources().getDimension(R.dimen.elementsMarginHorizontalM2), columnSystem.getGutter(), false));
        }
        setLayoutManager(gridLayoutManager);
    }

    @Override
    public void setFloorInfo(FloorInfoLItemData floorInfoLItemData) {
        super.setFloorInfo(floorInfoLItemData);
        // A new adapter is built on every bind, so no adapter state carries over from earlier
        // floor data.
        DataListAdapter dataListAdapter = new DataListAdapter(floorInfoLItemData.getBean().getCardTemplateInfoBeanList());
        cardRecyclerView.setAdapter(dataListAdapter);
        // The more button goes through reportFloorExposure, which shares the one-second navigation
        // throttle with card taps.
        setMoreButtonListener(() -> reportFloorExposure(floorInfoLItemData));
        // This runs after the adapter is set, so the rebuilt grid and decoration apply to the list
        // that was just installed.
        refreshLayout();
    }

    /**
     * Maps each card bean to one of two layouts: type 2 for combination cards and type 1 for
     * simple cards. getItemViewType, getLayoutRes and createHolder must stay in step, because
     * bindData casts the holder according to the same type.
     */
    @NBSInstrumented
    public class DataListAdapter extends BaseFloorTemplate.BaseDataListAdapter<CardTemplateInfoBean> {
        public DataListAdapter(List<CardTemplateInfoBean> dataList) {
            super(dataList);
        }

        @Override
        public int getLayoutRes(int viewType) {
            // Any type other than 2 falls back to the simple layout.
            if (2 == viewType) {
                return R.layout.operation_floor_wiki_item_combian;
            }
            return R.layout.operation_floor_wiki_item;
        }

        @Override
        public RecyclerView.ViewHolder createHolder(View convertView, int viewType) {
            // Any type other than 1 gets a combination holder, the mirror image of getLayoutRes.
            if (viewType == 1) {
                return new ViewHolderSimple(convertView);
            }
            return new ViewHolderCombination(convertView);
        }

        @Override
        public void bindData(RecyclerView.ViewHolder holder, CardTemplateInfoBean dataBean, final int position) {
            // Null beans are skipped, and the holder keeps whatever it showed before.
            if (dataBean == null) {
                return;
            }

            if (getItemViewType(position) == 1) {
                ViewHolderSimple holderSimple = ((ViewHolderSimple) holder);
                // In right-to-left layouts the eye icon is turned 180 degrees so that it points
                // the other way.
                if (SysUtil.isRtl()) {
                    holderSimple.binding.ivOperation8Eye.setRotation(180.0f);
                }
                holderSimple.binding.tvOperation11Title.setText(dataBean.getTitle());
                holderSimple.binding.tvOperation11Subtitle.setText(dataBean.getOptionName());
                // Only the first card's image is loaded. This happens only when the list is
                // non-empty and that first entry is non-null; otherwise the image view keeps its
                // current drawable.
                if (dataBean.getCardInfoDtoList() != null && dataBean.getCardInfoDtoList().size() > 0
                        && dataBean.getCardInfoDtoList().get(0) != null) {
                    Glide.with(context).load(dataBean.getCardInfoDtoList().get(0).getCardUrl()).centerCrop()
                            .error(R.drawable.ic_pic_load_fail_large)
                            .placeholder(R.drawable.ic_pic_load_fail_large)
                            .into(holderSimple.binding.ivOperation11Ic);
                }
                // A click passes the adapter position captured at bind time to itemClickListener,
                // if one is set. The instrumentation enter and exit calls bracket the handler.
                holder.itemView.setOnClickListener((view) -> {
                    NBSActionInstrumentation.onClickEventEnter(view);
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(position);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                });
            } else if (dataBean.getReProductCombineBean() != null && dataBean.getReProductCombineBean().getCombineProductDtoList() != null) {
                List<CombineProductDtoBean> beans = dataBean.getReProductCombineBean().getCombineProductDtoList();
                ViewHolderCombination holderSimple = ((ViewHolderCombination) holder);
                Glide.with(context).load(dataBean.getReProductCombineBean().getProductMiniImage()).centerCrop()
                        .error(R.drawable.icsvg_hnlife_device_regular)
                        .placeholder(R.drawable.icsvg_hnlife_device_regular)
                        .into(holderSimple.binding.ivOperation11Ic);
                holderSimple.binding.tvOperation11Title.setText(dataBean.getReProductCombineBean().getProductCombineName());
                holderSimple.binding.tvOperation11Subtitle.setText(dataBean.getReProductCombineBean().getProductCombineDesc());

                // Exactly two products show the two-device row and hide the three-device row. Each
                // tile loads its own product's image and navigates with its own link, while the
                // click report uses the parent card bean.
                if (beans.size() == 2) { // 隐藏设备三
                    holderSimple.binding.combinationDevice2.setVisibility(View.VISIBLE);
                    holderSimple.binding.combinationDevice3.setVisibility(View.GONE);
                    holderSimple.binding.tvDevice21.setText(beans.get(0).getProductName());
                    holderSimple.binding.tvDevice22.setText(beans.get(1).getProductName());
                    Glide.with(context).load(beans.get(0).getProductWikiImage()).centerCrop()
                            .error(R.drawable.icsvg_hnlife_device_regular)
                            .placeholder(R.drawable.icsvg_hnlife_device_regular)
                            .into(holderSimple.binding.ivDevice21);
                    Glide.with(context).load(beans.get(1).getProductWikiImage()).centerCrop()
                            .error(R.drawable.icsvg_hnlife_device_regular)
                            .placeholder(R.drawable.icsvg_hnlife_device_regular)
                            .into(holderSimple.binding.ivDevice22);
                    holderSimple.binding.deviceBigBg21.setOnClickListener(view -> {
                        NBSActionInstrumentation.onClickEventEnter(view);
                        onCardClick(dataBean, beans.get(0).getLinkUrl());
                        NBSActionInstrumentation.onClickEventExit();
                    });
                    holderSimple.binding.deviceBigBg22.setOnClickListener(view -> {
                        NBSActionInstrumentation.onClickEventEnter(view);
                        onCardClick(dataBean, beans.get(1).getLinkUrl());
                        NBSActionInstrumentation.onClickEventExit();
                    });
                }

                // Exactly three products show the three-device row instead. For any other count,
                // such as zero or four, neither row's visibility or content is changed.
                if (beans.size() == 3) {
                    holderSimple.binding.combinationDevice2.setVisibility(View.GONE);
                    holderSimple.binding.combinationDevice3.setVisibility(View.VISIBLE);
                    holderSimple.binding.tvDevice31.setText(beans.get(0).getProductName());
                    holderSimple.binding.tvDevice32.setText(beans.get(1).getProductName());
                    holderSimple.binding.tvDevice33.setText(beans.get(2).getProductName());
                    Glide.with(context).load(beans.get(0).getProductWikiImage()).centerCrop()
                            .error(R.drawable.icsvg_hnlife_device_regular)
                            .placeholder(R.drawable.icsvg_hnlife_device_regular)
                            .into(holderSimple.binding.ivDevice31);
                    Glide.with(context).load(beans.get(1).getProductWikiImage()).centerCrop()
                            .error(R.drawable.icsvg_hnlife_device_regular)
                            .placeholder(R.drawable.icsvg_hnlife_device_regular)
                            .into(holderSimple.binding.ivDevice32);
                    Glide.with(context).load(beans.get(2).getProductWikiImage()).centerCrop()
                            .error(R.drawable.icsvg_hnlife_device_regular)
                            .placeholder(R.drawable.icsvg_hnlife_device_regular)
                            .into(holderSimple.binding.ivDevice33);
                    holderSimple.binding.deviceBigBg31.setOnClickListener(view -> {
                        NBSActionInstrumentation.onClickEventEnter(view);
                        onCardClick(dataBean, beans.get(0).getLinkUrl());
                        NBSActionInstrumentation.onClickEventExit();
                    });
                    holderSimple.binding.deviceBigBg32.setOnClickListener(view -> {
                        NBSActionInstrumentation.onClickEventEnter(view);
                        onCardClick(dataBean, beans.get(1).getLinkUrl());
                        NBSActionInstrumentation.onClickEventExit();
                    });
                    holderSimple.binding.deviceBigBg33.setOnClickListener(view -> {
                        NBSActionInstrumentation.onClickEventEnter(view);
                        onCardClick(dataBean, beans.get(2).getLinkUrl());
                        NBSActionInstrumentation.onClickEventExit();
                    });
                }
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Option 4 marks a combination card. For example, option 3 yields type 1 and the
            // simple layout.
            if (getList().get(position).getOption() == 4) {
                return 2;
            }
            return 1;
        }

        @Override
        public void bindItemView(View itemView, CardTemplateInfoBean cardTemplateInfoBean) {
            // Tags the item view with the bean's Wi value, or with contentId plus _WI_ISNULL when
            // Wi is empty. A contentId of 42 gives the tag 42_WI_ISNULL.
            if (cardTemplateInfoBean != null) {
                if (!Utils.isStringEmpty(cardTemplateInfoBean.getWi())) {
                    itemView.setTag(cardTemplateInfoBean.getWi());
                } else {
                    itemView.setTag(cardTemplateInfoBean.getContentId() + "_WI_ISNULL");
                }
            }
        }

    }

    /**
     * Holds the data binding for the simple card layout, bound once for each inflated view.
     */
    public static class ViewHolderSimple extends RecyclerView.ViewHolder {
        public OperationFloorWikiItemBinding binding;

        public ViewHolderSimple(@NonNull View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }
    }

    /**
     * Holds the data binding for the combination card layout, bound once for each inflated view.
     */
    public static class ViewHolderCombination extends RecyclerView.ViewHolder {
        public OperationFloorWikiItemCombianBinding binding;

        public ViewHolderCombination(@NonNull View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }
    }

    /**
     * 上报运营位点击事件
     *
     * @param beanTemp wiki模版信息
     * @param linkUrl  商品链接
     */
    public final void onCardClick(CardTemplateInfoBean beanTemp, String linkUrl) {
        // Throttle check: a click arriving 1 to 1000 ms after the last navigation is dropped. With
        // the last navigation at 10000 and now at 10600, the gap is 600 and the method returns. A
        // gap of 0, a negative gap, or a gap above 1000 proceeds.
        long currentTime = System.currentTimeMillis();
        if ((currentTime - lastNavigateTime <= 1000) && (
                currentTime - lastNavigateTime > 0)) {
            return;
        }
        lastNavigateTime = currentTime;
        // The click key combines the floor's last Wi with the card's Wi. The same key goes into
        // the click report and into the bundle.
        String clickWi = ReportManager.buildFuncKey(getLastWi(), beanTemp.getWi());
        // 上传数数一级页面点击事件
        ReportManager.reportClick(clickWi);
        Bundle bundle = buildClickBundle(beanTemp, clickWi, linkUrl);
        // 上传二级页点击事件
        OpOperation.clickCardToPage(bundle);
    }

    /**
     * 构建wiki卡片点击传递到二级页的值
     *
     * @param beanTemp 模版信息
     * @param clickWi  点击事件的id
     * @param linkUrl  链接分享下去的值
     * @return bundle
     */
    public final Bundle buildClickBundle(CardTemplateInfoBean beanTemp, String clickWi, String linkUrl) {
        // The linkUrl stored in the bundle is the result of ReportManager.appendWiToUrl, not the
        // value passed in.
        String contentId = beanTemp.getContentId();
        String title = beanTemp.getTitle();
        int type = beanTemp.getType();
        // 拼接linkUrl
        linkUrl = ReportManager.appendWiToUrl(linkUrl, clickWi);
        // onCardClick hands this bundle to OpOperation.clickCardToPage. floor_template_type is
        // fixed to WIKI_TEMPLATE to mark which floor the click came from.
        Bundle tempBundle = new Bundle();
        tempBundle.putString("content_Id", contentId);
        tempBundle.putString("title", title);
        tempBundle.putInt("type", type);
        tempBundle.putString("linkUrl", linkUrl);
        tempBundle.putString("wi", clickWi);
        tempBundle.putString("floor_template_type", "WIKI_TEMPLATE");
        return tempBundle;
    }

    /**
     * wiki列数
     *
     * @return spanCount
     */
    public int getWikiSpanCount() {
        int wikiSpanCount;
        // On foldable devices, the rasterized UI's total column count is used when it is positive,
        // with the column system as the fallback. Other devices always use the column system.
        // Either way the count is divided by 4 with integer division, so 8 columns give 2 spans,
        // 12 give 3 and 6 give 1.
        if (SysUtil.isFoldableDevice()) {
            int voxTotalColumnCount = OperationRasterizedUI.getInstance().getVoxTotalColumnCount();
            if (voxTotalColumnCount > 0) {
                wikiSpanCount = voxTotalColumnCount / 4;
            } else {
                wikiSpanCount = columnSystem.getTotalColumnCount() / 4;
            }
            OpLog.info(TAG, "FloorTemplateSeven voxTotalColumnCount: " + voxTotalColumnCount + " ,wikiSpanCount :" + wikiSpanCount);
        } else {
            wikiSpanCount = columnSystem.getTotalColumnCount() / 4;
        }
        OpLog.debug(TAG, "FloorTemplateSeven TotalColumnCount： " + columnSystem.getTotalColumnCount() + " ,wikiSpanCount :" + wikiSpanCount);
        return wikiSpanCount;
    }

    /**
     * 上报运营楼层点击
     *
     * @param leftInfoItemData 楼层数据
     */
    private void reportFloorExposure(FloorInfoLItemData leftInfoItemData) {
        // The operation event is sent before the throttle check, so it is reported on every tap
        // even when navigation is then skipped.
        OpOperation.reportOperation(OpOperation.buildProductMainPageEvent("0"));
        long currentTime = System.currentTimeMillis();
        if ((currentTime - lastNavigateTime <= 1000) && (
                currentTime - lastNavigateTime > 0)) {
            return;
        }
        lastNavigateTime = currentTime;
        // TemplateUtils builds the bundle from the floor data and the last Wi, and the bundle is
        // opened as the more page.
        Bundle tempBundle = TemplateUtils.buildFloorBundle(leftInfoItemData, getLastWi());
        OpOperation.clickMoreToPage(tempBundle);
    }

    /**
     * 更新折叠展开的布局
     */
    private void refreshLayout() {
        // Non-foldable devices keep the span count and decoration set up in the constructor.
        if (!SysUtil.isFoldableDevice()) {
            return;
        }
        OpLog.info(TAG, "refreshLayout");
        // If the host activity's class simple name is SubjectDetailActivity, the span count is
        // forced to 1 on a fold display or to 2 on a pad or tablet. Every other host recomputes
        // the count from the columns.
        if (context.getClass().getSimpleName().equals("SubjectDetailActivity") && SysUtil.isHonorFoldDisplay()) {
            spanCount = 1;
        } else if (context.getClass().getSimpleName().equals("SubjectDetailActivity") && SysUtil.isPadOrTablet(context)) {
            spanCount = 2;
        } else {
            spanCount = getWikiSpanCount();
        }
        // A new layout manager is built because the span count may have changed.
        TemplateUtils.InnerGridLayoutManager gridLayoutManager = new TemplateUtils.InnerGridLayoutManager(context, spanCount);
        gridLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) cardRecyclerView.getLayoutParams();
        params.setMarginStart((int) context.getResources().getDimension(R.dimen.defaultPaddingStart));
        params.setMarginEnd((int) context.getResources().getDimension(R.dimen.defaultPaddingEnd));
        cardRecyclerView.setLayoutParams(params);
        // Every decoration is removed, starting from the last index so the remaining indices stay
        // valid. This matters because the old spacing decoration was built with the previous span
        // count, and the check below then adds exactly one fresh decoration.
        if (cardRecyclerView.getItemDecorationCount() >= 0) {
            for (int i = cardRecyclerView.getItemDecorationCount() - 1; i >= 0; i--) {
                cardRecyclerView.removeItemDecorationAt(i);
            }
        }
        if (cardRecyclerView.getItemDecorationCount() == 0) {
            cardRecyclerView.addItemDecoration(new GridSpacingItemDecoration(spanCount,
                    (int) context.getResources().getDimension(R.dimen.elementsMarginHorizontalM2), columnSystem.getGutter(), false));
        }
        setLayoutManager(gridLayoutManager);
        // Forces a redraw with the new layout and spacing.
        cardRecyclerView.invalidate();
    }
}
