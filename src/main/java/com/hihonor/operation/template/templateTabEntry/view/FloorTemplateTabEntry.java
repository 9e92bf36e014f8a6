/*
 * Shows one floor of tab-entry cards as a single vertical column. setFloorInfo builds a
 * DataListAdapter over the floor's CardTemplateInfoBean list and points the shared itemClick field
 * at handleCardClick. Each row shows its first card's URL either as a Lottie animation, when the
 * URL ends in .json, or as a Glide image. Lottie rows post their laid-out width through
 * TabEntryManager. A row click reaches handleCardClick only after setFloorInfo has run; that
 * method debounces the click, reports it with a key built from the launching intent's wi, and
 * opens the card page.
 */
package com.hihonor.operation.template.templateTabEntry.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieCompositionFactory;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.hihonor.operation.R;
import com.hihonor.operation.Util.IntentHelper;
import com.hihonor.operation.Util.OpLog;
import com.hihonor.operation.Util.OpOperation;
import com.hihonor.operation.Util.SysUtil;
import com.hihonor.operation.Util.TemplateUtils;
import com.hihonor.operation.Util.Utils;
import com.hihonor.operation.base.basemodel.FloorInfoLItemData;
import com.hihonor.operation.base.baseview.BaseFloorTemplate;
import com.hihonor.operation.databinding.OperationFloorTabEntryItemBinding;
import com.hihonor.operation.report.ReportManager;
import com.hihonor.operation.template.model.CardBean;
import com.hihonor.operation.template.model.CardTemplateInfoBean;
import com.hihonor.operation.template.model.FloorInfoBean;
import com.hihonor.operation.template.templateTabEntry.TabEntryManager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.ref.WeakReference;
import java.util.List;

public class FloorTemplateTabEntry extends BaseFloorTemplate {
    private static final String TAG = "FloorTemplateTabEntry";

    /**
     * Pixel sizes for image rows: a 30 dp height, 36 dp for the larger variant, and 6 dp vertical
     * margins. Field initializers run after the superclass constructor returns, so context here is
     * whatever BaseFloorTemplate's constructor stored.
     */
    public final int tabSize = SysUtil.dpToPx(context, 30.0F);

    public final int tabLargeSize = SysUtil.dpToPx(context, 36.0F);

    public final int tabMargin = SysUtil.dpToPx(context, 6.0F);

    /**
     * The wi extra of the launching Activity's intent, read once in the constructor. It stays null
     * when the view is not built from an Activity context, and it is passed to
     * ReportManager.buildFuncKey as the source key.
     */
    public String sourceWi;

    /**
     * Read by each row's click handler at click time; while it is null, taps on a row do nothing.
     */
    public ItemClick itemClick;

    public FloorTemplateTabEntry(Context context) {
        this(context, null);
    }

    public FloorTemplateTabEntry(final Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloorTemplateTabEntry(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (context instanceof Activity) {
            Intent intent = ((Activity) context).getIntent();
            if (intent != null) {
                sourceWi = IntentHelper.getStringExtraSafe(intent, "wi");
            }
        }

        // 使用自定义的 LayoutManager
        TemplateUtils.InnerGridLayoutManager gridLayoutManager = new TemplateUtils.InnerGridLayoutManager(context, 1);
        // A span count of one with vertical orientation lays the cards out as a single column.
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        this.setLayoutManager(gridLayoutManager);

    }

    @Override
    public int getResId() {
        return R.layout.operation_floor_template_tab_entry;
    }

    @Override
    public void setFloorInfo(FloorInfoLItemData floorInfo) {
        super.setFloorInfo(floorInfo);
        FloorInfoBean bean = floorInfo.getBean();
        List<CardTemplateInfoBean> list = floorInfo.getBean().getCardTemplateInfoBeanList();
        DataListAdapter mDataListAdapter = new DataListAdapter(context, floorInfo.getCode(), list);
        this.setAdapter(mDataListAdapter);

        setItemClickListener(index -> handleCardClick(bean, index));
    }

    /**
     * Turns a row index into navigation. After debouncing and bounds checks, it builds a report
     * key from sourceWi and the card's wi and reports the click. It then opens the card page with
     * a bundle carrying the card, that key and the floor template id. The list is re-read from the
     * bean at click time.
     */
    private void handleCardClick(FloorInfoBean bean, int index) {
        OpLog.info(TAG, "CardItemClick onItemClick");
        // 设置 item 点击事件的防抖
        long currentTime = System.currentTimeMillis();
        // A click 1 to 1000 ms after the last accepted one is dropped without updating
        // lastNavigateTime, so a burst of clicks cannot extend the window. For example, a last
        // click at 10000 and a new one at 10600 gives a gap of 600, which is ignored, while 11200
        // gives 1200, which goes through. A zero or negative gap is accepted.
        if (currentTime - lastNavigateTime <= 1000 && currentTime - lastNavigateTime > 0) {
            OpLog.warn("CardItemClick", "click too quick");
            return;
        }
        lastNavigateTime = currentTime;
        List<CardTemplateInfoBean> cardTemplateInfoBeanList = bean.getCardTemplateInfoBeanList();
        if (cardTemplateInfoBeanList == null) {
            OpLog.warn("CardItemClick", "cardTemplateInfoBeanList is null");
            return;
        }
        if (index >= cardTemplateInfoBeanList.size()) {
            OpLog.warn("CardItemClick", "Index Out Of");
            return;
        }
        CardTemplateInfoBean cardTemplateInfoBean =
                bean.getCardTemplateInfoBeanList().get(index);
        if (cardTemplateInfoBean == null) {
            OpLog.info("CardItemClick", "navigateDetailPage: cardTemplateInfoBean isEmpty");
            return;
        }
        String funcKey = ReportManager.buildFuncKey(sourceWi, cardTemplateInfoBean.getWi());
        ReportManager.reportClick(funcKey);
        OpOperation.clickCardToPage(TemplateUtils.buildCardBundle(cardTemplateInfoBean, funcKey, bean.getFloorTemplateId()));
    }

    @Override
    public void setItemClickListener(ItemClick itemClick) {
        this.itemClick = itemClick;
    }

    /**
     * Adapter for one floor's cards. As an inner class it reads the outer view's itemClick, sizes
     * and context, and it backs each row with the nested FloorTemplateTabEntryVH holder below.
     */
    @NBSInstrumented
    public class DataListAdapter extends BaseDataListAdapter<CardTemplateInfoBean> {
        /**
         * Weak, so the adapter does not keep the Context alive; the Glide load is skipped once the
         * reference is cleared.
         */
        public final WeakReference<Context> contextRef;

        /**
         * The floor code from setFloorInfo. It selects per-code image sizing and labels the widths
         * posted to TabEntryManager.
         */
        public String operationCode;

        public DataListAdapter(Context context, String operationCode, List<CardTemplateInfoBean> list) {
            super(list);

            this.contextRef = new WeakReference<>(context);
            this.operationCode = operationCode;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder createHolder(View itemView, int viewType) {
            return new FloorTemplateTabEntryVH(itemView);
        }

        @Override
        public int getLayoutRes(int viewType) {
            return R.layout.operation_floor_tab_entry_item;
        }

        @Override
        public void bindData(@NonNull final RecyclerView.ViewHolder holder, CardTemplateInfoBean dataBean, final int i) {
            final FloorTemplateTabEntryVH vh = (FloorTemplateTabEntryVH) holder;
            if (dataBean != null) {
                List<CardBean> cardBeanList = dataBean.getCardInfoDtoList();
                if (cardBeanList != null && cardBeanList.size() > 0) {
                    OpLog.info(TAG, "initViewDate operationCode: " + operationCode + " ,title: " + dataBean.getTitle());
                    String imageUrl = cardBeanList.get(0).getCardUrl();
                    if (!TextUtils.isEmpty(imageUrl)) {
                        // A .json URL is treated as a Lottie animation. Both views' visibility is
                        // set on every bind because a recycled holder may carry the other state.
                        if (imageUrl.endsWith(".json")) {
                            OpLog.info(TAG, "initViewDate imageUrl is json");
                            vh.binding.lottieOperation.setVisibility(View.VISIBLE);
                            vh.binding.imageOperation.setVisibility(View.GONE);

                            vh.binding.lottieOperation.setCacheComposition(true);
                            LottieCompositionFactory.fromUrl(FloorTemplateTabEntry.this.context, imageUrl)
                                    .addListener(composition -> {
                                        OpLog.info(TAG, "initViewDate imageUrl playAnimation.");
                                        vh.binding.lottieOperation.setComposition(composition);
                                        vh.binding.lottieOperation.playAnimation();
                                    }).addFailureListener(e -> OpLog.info(TAG, "initViewDate imageUrl Exception:" + e.getMessage()));

                            // After each layout in which the animation view's width is non-zero,
                            // posts that width in pixels with this operation code to
                            // TabEntryManager.
                            vh.binding.lottieOperation.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
                                int width = vh.binding.lottieOperation.getWidth();
                                if (width != 0) {
                                    OpLog.info(TAG, "initViewDate imageUrl width: " + width);
                                    TabEntryManager.postTabSelection(operationCode, width);
                                }
                            });
                        } else {
                            vh.binding.lottieOperation.setVisibility(View.GONE);
                            vh.binding.imageOperation.setVisibility(View.VISIBLE);

                            // Code 40023 gets a 30 dp high image whose width is scaled by 102/30.
                            // Multiplying before dividing keeps integer precision: a tabSize of 90
                            // px gives 90*102/30 = 306 px.
                            if (TextUtils.equals(operationCode, "40023")) {
                                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) vh.binding.imageOperation.getLayoutParams();
                                layoutParams.height = tabSize;
                                layoutParams.width = tabSize * 102 / 30;
                                vh.binding.imageOperation.setLayoutParams(layoutParams);
                            } else if (TextUtils.equals(operationCode, "40025")) {
                                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) vh.binding.imageOperation.getLayoutParams();
                                layoutParams.height = tabLargeSize;
                                layoutParams.setMargins(0, tabMargin, 0, tabMargin);
                                vh.binding.imageOperation.setLayoutParams(layoutParams);
                            }

                            // The same placeholder shows while loading and on error. RESOURCE disk
                            // caching stores the decoded, transformed image rather than the raw
                            // download.
                            if (contextRef.get() != null) {
                                Glide.with(contextRef.get())
                                        .load(imageUrl)
                                        .error(R.drawable.operation_placeholder_tran)
                                        .placeholder(R.drawable.operation_placeholder_tran)
                                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                        .o()
                                        .into(vh.binding.imageOperation);
                            }

                        }
                    }
                }
            }

            // Captures the bind position i and passes it to itemClick, which setFloorInfo points
            // at handleCardClick.
            vh.binding.tabContent.setOnClickListener(view -> {
                NBSActionInstrumentation.onClickEventEnter(view);
                if (itemClick != null) {
                    itemClick.onItemClick(i);
                }
                NBSActionInstrumentation.onClickEventExit();
            });
        }

        @Override
        public void bindItemView(View itemView, CardTemplateInfoBean dataBean) {
            if (dataBean != null) {
                if (Utils.isStringEmpty(dataBean.getWi())) {
                    OpLog.debug(TAG, "bindItemWi create wi:" + dataBean.getContentId() + "_WI_ISNULL");
                    itemView.setTag(dataBean.getContentId() + "_WI_ISNULL");
                } else {
                    OpLog.debug(TAG, "bindItemWi wi:" + dataBean.getWi());
                    itemView.setTag(dataBean.getWi());
                }
            }
        }

        @Override
        public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
            super.onViewRecycled(holder);
            FloorTemplateTabEntryVH vh = (FloorTemplateTabEntryVH) holder;
            vh.binding.lottieOperation.cancelAnimation();
        }
    }

    /**
     * Holder for one card row, bound to the item layout through data binding. Inside this file the
     * name refers to this nested class, not to the top-level LVH class of the same name in the
     * package.
     */
    public static class FloorTemplateTabEntryVH extends RecyclerView.ViewHolder {
        public OperationFloorTabEntryItemBinding binding;

        public FloorTemplateTabEntryVH(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }
    }
}
