/*
 * A vertically laid-out floor view that lists floating-ball cards from a FloorInfoBean.
 * setFloorInfo installs a DataListAdapter over the bean's card list and routes item clicks to
 * onCardClick. That handler debounces taps, checks the index, reports the click with a key built
 * from the launching intent's "wi" extra and the card's own wi, then opens the card's page. The
 * adapter loads each card's first image with Glide and shows a close button only when closeShow is
 * 1; close taps go to an ItemClose listener set by the outer view holder.
 */
package com.hihonor.operation.template.templateFloatingBall.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.hihonor.operation.R;
import com.hihonor.operation.Util.IntentHelper;
import com.hihonor.operation.Util.OpLog;
import com.hihonor.operation.Util.OpOperation;
import com.hihonor.operation.Util.TemplateUtils;
import com.hihonor.operation.Util.Utils;
import com.hihonor.operation.base.basemodel.FloorInfoLItemData;
import com.hihonor.operation.base.baseview.BaseFloorTemplate;
import com.hihonor.operation.databinding.OperationFloorFloatingBallItemBinding;
import com.hihonor.operation.report.ReportManager;
import com.hihonor.operation.template.model.CardTemplateInfoBean;
import com.hihonor.operation.template.model.FloorInfoBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.ref.WeakReference;
import java.util.List;

public class FloorTemplateFloatingBall extends BaseFloorTemplate {
    private static final String TAG = "FloorTemplateFloatingBall";

    /**
     * Read by the adapter's onItemClick; while it is null, image taps do nothing.
     */
    public BaseFloorTemplate.ItemClick itemClick;

    /**
     * Set by FloorTemplateFloatingBallVH on each bind; while it is null, close taps do nothing.
     */
    public ItemClose itemCloseListener;

    /**
     * The "wi" extra of the hosting Activity's intent, captured once at construction; it stays
     * null if the context is not an Activity or has no intent.
     */
    public String lastWi;

    public FloorTemplateFloatingBall(Context context) {
        this(context, null);
    }

    public FloorTemplateFloatingBall(Context context, @Nullable AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public FloorTemplateFloatingBall(Context context, @Nullable AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);

        // Only an Activity context carries an intent to read the prefix from.
        if (context instanceof Activity) {
            final Intent intent = ((Activity) context).getIntent();
            if (intent != null) {
                lastWi = IntentHelper.getStringExtraSafe(intent, "wi");
            }
        }

        OpLog.debug(TAG, "FloorTemplateFloatingBall lastWi: " + lastWi);
        // Vertical list, so cards stack top to bottom.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        setLayoutManager(layoutManager);
    }

    @Override
    public int getResId() {
        return R.layout.operation_floor_template_floating_ball;
    }

    @Override
    public void setFloorInfo(FloorInfoLItemData floorInfo) {
        super.setFloorInfo(floorInfo);
        OpLog.info(TAG, "setFloorInfo");
        FloorInfoBean floorInfoBean = floorInfo.getBean();
        int closeShow = floorInfoBean.getCloseShow();
        List<CardTemplateInfoBean> cardTemplateInfoBeanList = floorInfo.getBean().getCardTemplateInfoBeanList();
        // With an empty list no adapter or click listener is installed, so any earlier adapter
        // stays in place.
        if (!cardTemplateInfoBeanList.isEmpty()) {
            setAdapter(new DataListAdapter(context, closeShow, cardTemplateInfoBeanList));
            // The lambda captures this floorInfoBean, so a click always resolves against the data
            // of the latest setFloorInfo call.
            setItemClickListener(index -> onCardClick(floorInfoBean, index));
        }
    }

    /**
     * Runs the tap in order: debounce, then list and index checks, then report, then navigation.
     * Any failed check returns before reporting, so rejected taps are not counted.
     */
    public final void onCardClick(FloorInfoBean floorInfo, int index) {
        long nowTime = System.currentTimeMillis();
        // Drops a tap made within 1000 ms of the last accepted one. For example, with the last
        // accepted tap at 5000 and this one at 5800, the gap is 800 and the tap is ignored; at
        // 6200 it goes through and becomes the new reference time. A gap of zero or less (the same
        // millisecond or a clock moved back) is not blocked.
        if (nowTime - lastNavigateTime <= 1000L && nowTime - lastNavigateTime > 0L) {
            OpLog.warn("CardItemClick", "click too quick");
            return;
        }
        lastNavigateTime = nowTime;

        List<CardTemplateInfoBean> cardTemplateInfoBeanList = floorInfo.getCardTemplateInfoBeanList();
        if (null == cardTemplateInfoBeanList) {
            OpLog.warn("CardItemClick", "cardTemplateInfoBeanList is null");
            return;
        }
        // An index at or past the end of the list is rejected; the list is read again here because
        // it may differ from the one the adapter was built with.
        if (index >= cardTemplateInfoBeanList.size()) {
            OpLog.warn("CardItemClick", "Index Out Of");
            return;
        }

        // check data
        CardTemplateInfoBean cardTemplateInfoBean = floorInfo.getCardTemplateInfoBeanList().get(index);
        if (cardTemplateInfoBean == null) {
            OpLog.info("CardItemClick", "navigateDetailPage: cardTemplateInfoBean isEmpty");
            return;
        }
        // The same key that buildReportWi produces, so click and close reports for a card share
        // one identifier.
        String wi = ReportManager.buildFuncKey(lastWi, cardTemplateInfoBean.getWi());
        ReportManager.reportClick(wi);
        // The bundle carries the card, the report key and the floor template id to the page opened
        // by clickCardToPage.
        Bundle bundle = TemplateUtils.buildCardBundle(cardTemplateInfoBean, wi, floorInfo.getFloorTemplateId());
        OpOperation.clickCardToPage(bundle);
    }

    /**
     * Used by the view holder when reporting closes; lastWi may be null here.
     */
    public String buildReportWi(CardTemplateInfoBean cardTemplateInfoBean) {
        return ReportManager.buildFuncKey(lastWi, cardTemplateInfoBean.getWi());
    }

    public void setItemCloseListener(ItemClose closeListener) {
        itemCloseListener = closeListener;
    }

    @Override
    public void setItemClickListener(BaseFloorTemplate.ItemClick itemClickListener) {
        // Only stores the listener; the adapter's onItemClick looks it up at tap time, so
        // replacing it takes effect without rebinding.
        this.itemClick = itemClickListener;
    }

    public interface ItemClose {
        void onItemClose(int index);
    }

    /**
     * Nested holder used by DataListAdapter for each card row; it shares its simple name with the
     * top-level FloorTemplateFloatingBallVH but is a different class.
     */
    public static class FloorTemplateFloatingBallVH extends RecyclerView.ViewHolder {
        public OperationFloorFloatingBallItemBinding binding;

        public FloorTemplateFloatingBallVH(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }
    }

    @NBSInstrumented
    public class DataListAdapter extends BaseFloorTemplate.BaseDataListAdapter<CardTemplateInfoBean> {
        /**
         * Held weakly so the adapter does not keep the Activity alive; Glide loads are skipped
         * once the reference has been cleared.
         */
        public final WeakReference<Context> contextRef;
        /**
         * Only the value 1 shows the close button; any other value hides it.
         */
        public int closeShow;

        public DataListAdapter(Context activity, int closeShow, List<CardTemplateInfoBean> data) {
            super(data);
            contextRef = new WeakReference<>(activity);
            this.closeShow = closeShow;
        }

        @Override
        public RecyclerView.ViewHolder createHolder(View itemView, int viewType) {
            return new FloorTemplateFloatingBallVH(itemView);
        }

        @Override
        public void bindItemView(View itemView, CardTemplateInfoBean cardTemplateInfoBean) {
            if (null != cardTemplateInfoBean) {
                // A card with no wi is tagged with its content id plus a fixed suffix, so every
                // bound row still gets a non-empty tag.
                if (Utils.isStringEmpty(cardTemplateInfoBean.getWi())) {
                    itemView.setTag(cardTemplateInfoBean.getContentId() + "_WI_ISNULL");
                } else {
                    itemView.setTag(cardTemplateInfoBean.getWi());
                }
            }
        }

        @Override
        public int getLayoutRes(int viewType) {
            return R.layout.operation_floor_floating_ball_item;
        }

        @Override
        public void bindData(RecyclerView.ViewHolder holder, CardTemplateInfoBean cardTemplateInfoBean,
            int position) {
            OpLog.info(TAG, "initViewDate closeShow: " + closeShow);
            FloorTemplateFloatingBallVH templateFloatingBallVH = (FloorTemplateFloatingBallVH) holder;
            // Only the first entry of the card's info list supplies the image; a null card or an
            // empty list leaves the image unloaded, though the close button and listeners are
            // still set.
            if (null != cardTemplateInfoBean && cardTemplateInfoBean.getCardInfoDtoList().size() > 0) {
                if (contextRef.get() != null) {
                    // The same failure drawable serves as placeholder and as error image, so a
                    // failed load looks the same as a pending one.
                    Glide.with(contextRef.get()).load(cardTemplateInfoBean.getCardInfoDtoList().get(0).getCardUrl())
                        .error(R.drawable.operation_image_load_fail)
                        .placeholder(R.drawable.operation_image_load_fail)
                        .into(templateFloatingBallVH.binding.itemOperationImage);
                }
            }
            templateFloatingBallVH.binding.itemCloseImage.setVisibility(closeShow == 1 ? View.VISIBLE : View.GONE);
            // Both listeners capture the position at bind time, which is the index later passed to
            // onCardClick or onItemClose.
            templateFloatingBallVH.binding.itemOperationImage.setOnClickListener(view -> onItemClick(position, view));
            templateFloatingBallVH.binding.itemCloseImage.setOnClickListener(view -> onCloseClick(position, view));
        }

        private void onItemClick(int position, View view) {
            // Every tap is bracketed by enter and exit calls so the instrumentation sees the full
            // handler, even when no listener is set.
            NBSActionInstrumentation.onClickEventEnter(view);
            if (null != itemClick) {
                itemClick.onItemClick(position);
            }
            NBSActionInstrumentation.onClickEventExit();
        }

        private void onCloseClick(int position, View view) {
            NBSActionInstrumentation.onClickEventEnter(view);
            if (null != itemCloseListener) {
                itemCloseListener.onItemClose(position);
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    }
}
