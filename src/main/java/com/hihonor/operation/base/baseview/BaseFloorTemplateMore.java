/*
 * A LinearLayout that shows a list of operation cards in a HwRecyclerView, opens a card's detail
 * page on click, and reports how long each card stayed on screen. The constructor reads the "wi"
 * extra from the host Activity, builds the column system and calls initView, which inflates
 * getResId and attaches a scroll listener. Scroll-idle and attach events post delayed messages to
 * the main-thread handler. The handler calls collectVisibleCards to record newly visible cards in
 * reportCardMap, and reportOtherCards to report and drop cards that left view. Callers should set
 * an adapter and layout manager before passing data, because setBeanList and setDataList only
 * reach an adapter that already exists.
 */
package com.hihonor.operation.base.baseview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.operation.R;
import com.hihonor.operation.Util.IntentHelper;
import com.hihonor.operation.Util.OpLog;
import com.hihonor.operation.Util.OpOperation;
import com.hihonor.operation.Util.TemplateUtils;
import com.hihonor.operation.base.basemodel.FloorInfoLItemData;
import com.hihonor.operation.report.OperationReportData;
import com.hihonor.operation.report.ReportManager;
import com.hihonor.operation.template.model.CardTemplateInfoBean;
import com.hihonor.uikit.hwcolumnsystem.widget.HwColumnSystem;
import com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * FloorTemplateMore
 */

public class BaseFloorTemplateMore extends LinearLayout {
    private static final String TAG = BaseFloorTemplateMore.class.getSimpleName();

    /**
     * pageId
     */
    public String pageId;

    /**
     * recyclerView
     */
    public HwRecyclerView recyclerView;

    /**
     * adapter
     */
    public BaseDataListAdapter adapter;
    /**
     * Visible cards keyed by their item view tag text; each value keeps the start time of the
     * first sighting until the card is reported and removed.
     */
    public Map<String, OperationReportData> reportCardMap = new HashMap<>();
    /**
     * Set false when the view is hidden and all cards have been reported; onVisibilityChanged
     * checks it to restart collection when the view is shown again.
     */
    public boolean reportEnabled = true;
    /**
     * Page-level key from the Activity intent's "wi" extra; it stays null when the context is not
     * an Activity or has no intent, and is combined with each card's key for reports.
     */
    public String wiId;

    /**
     * columnSystem
     */
    public HwColumnSystem columnSystem;

    /**
     * ItemClick
     *
     */
    public interface ItemClick {
        /**
         * onItemClick
         *
         * @param position position
         */
        void onItemClick(int position);
    }

    /**
     * ItemClick
     *
     */
    public ItemClick itemClick;

    /**
     * context
     */
    public Context context;

    /**
     * Cached from columnSystem.n() in the constructor and used in initView's margin formula.
     */
    public final int columnGap;
    public final int paddingStartRes;

    /**
     * BaseFloorTemplateMore
     *
     * @param context context
     */
    public BaseFloorTemplateMore(Context context) {
        this(context, null);
    }

    /**
     * @param context       context
     * @param attributeSet  attributeSet
     */
    public BaseFloorTemplateMore(@androidx.annotation.NonNull Context context,
                                 @Nullable AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * BaseFloorTemplateMore
     *
     * @param context      context
     * @param attrs        attrs
     * @param defStyleAttr defStyleAttr
     */
    public BaseFloorTemplateMore(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        if (context instanceof Activity) {
            Intent intent = ((Activity) context).getIntent();
            if (intent != null) {
                wiId = IntentHelper.getStringExtraSafe(intent, "wi");
            }
        }
        paddingStartRes = R.dimen.defaultPaddingStart;
        // The default start padding is turned into dp and put into all three segments of the
        // column spec string.
        int singleColumnWidth = TemplateUtils.pxToDp(context,
                context.getResources().getDimension(paddingStartRes));
        columnSystem = new HwColumnSystem(context, "c2m"
                + singleColumnWidth + "g12-c8m"
                + singleColumnWidth + "g12-c12m"
                + singleColumnWidth + "g12");
        columnGap = columnSystem.n();
        // initView runs inside the constructor and calls the overridable getResId, so a subclass
        // override must not depend on the subclass's own fields.
        initView();
    }

    /**
     * initView
     */
    public final void initView() {
        // Inflates with this view as root, so the layout must contain R.id.hw_recyc_inner inside a
        // LinearLayout, because the next lines cast its params to LinearLayout.LayoutParams.
        LayoutInflater.from(context)
                .inflate(getResId(), this);
        recyclerView = findViewById(R.id.hw_recyc_inner);
        recyclerView.setHasFixedSize(true);
        LayoutParams layoutParams = (LayoutParams) recyclerView.getLayoutParams();
        // Example: if o() returns 24 and columnGap is 12, the margin is (48 - 12) / 2 = 18 px on
        // both sides; a negative result is clamped to 0.
        int leftMargin = (columnSystem.o() * 2 - columnGap) / 2;
        if (leftMargin < 0) {
            leftMargin = 0;
        }
        layoutParams.setMargins(leftMargin, 0, leftMargin, 0);
        recyclerView.enableOverScroll(false);
        recyclerView.setLayoutParams(layoutParams);
        // The listener posts message 1 to this view's handler each time scrolling settles, which
        // drives the collect-and-report pass.
        recyclerView.addOnScrollListener(new CardMoreOnScrollListener(handler));
    }

    /**
     * BaseDataListAdapter<T>
     *
     * @param <T> T
     */
    @NBSInstrumented
    public abstract class BaseDataListAdapter<T> extends RecyclerView.Adapter {
        /**
         * 卡片项的ViewType标记
         */
        public final int itemViewType = 0;

        /**
         * 底部VH的ViewType标记
         */
        public final int footViewType = 1;

        /**
         * Rows are bound by index into this list; null is treated as empty by the count methods.
         */
        public List<T> dataList;

        /**
         * Instantiates a new data list adapter.
         *
         * @param data the data
         */
        public BaseDataListAdapter(List<T> data) {
            dataList = data;
        }

        /**
         * getHeaderCount
         *
         * @return int
         */
        public abstract int getHeaderCount();

        /**
         * getDataCount
         *
         * @return int
         */
        public int getDataCount() {
            return dataList == null ? 0 : dataList.size();
        }

        /**
         * getItemLayoutId
         *
         * @return int
         */
        public abstract int getItemLayoutId();

        /**
         * bindItemView
         *
         * @param parent parent
         * @param data   data
         */
        public abstract void bindItemView(View parent, T data);

        /**
         * onBindItem
         *
         * @param holder holder
         * @param data   data
         * @param pos    pos
         */
        public abstract void onBindItem(RecyclerView.ViewHolder holder, T data, int pos);

        /**
         * createItemHolder
         *
         * @param itemView itemView
         * @return RecyclerView.ViewHolder
         */
        public abstract RecyclerView.ViewHolder createItemHolder(View itemView);

        @Override
        public int getItemCount() {
            // The header count is added after the data, and getItemViewType maps every index at or
            // past the data size to the footer type. For example, 5 items and a header count of 1
            // give 6 rows, and row 5 becomes the footer.
            return dataList == null ? 0 : dataList.size() + getHeaderCount();
        }

        @Override
        public int getItemViewType(int position) {
            return position >= getDataCount() ? footViewType : itemViewType;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder,
                                     int position) {
            // Footer rows have no data item, so binding stops here and the inflated footer layout
            // is shown unchanged.
            if (position >= getDataCount()) {
                return;
            }
            T data = dataList.get(position);
            bindItemView(holder.itemView, data);
            onBindItem(holder, data, position);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == footViewType) {
                View itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.operation_floor_foot_item, parent, false);
                // The tag marks the footer so it can be told apart from card rows, whose tags are
                // read as content ids by collectVisibleCards.
                itemView.setTag("recycle_foot");
                return new FootTemplateVH(itemView);
            }
            return createItemHolder(LayoutInflater.from(parent.getContext())
                    .inflate(getItemLayoutId(), parent, false));
        }

        /**
         * setList
         *
         * @param data data
         */
        public void setList(List<T> data) {
            // The list is replaced by reference and the whole list is redrawn, so later changes to
            // the same list show up only after another notify.
            dataList = data;
            notifyDataSetChanged();
        }
    }

    /**
     * 内页底部加载更多VH
     */
    public class FootTemplateVH extends RecyclerView.ViewHolder {
        /**
         * FootTemplateVH
         *
         * @param itemView itemView
         */
        public FootTemplateVH(View itemView) {
            super(itemView);
        }
    }

    /**
     * Requires position to be within beanList. A null entry is only logged, so nothing is reported
     * and no page opens.
     */
    public final void openDetailPage(List<CardTemplateInfoBean> beanList, int position) {
        CardTemplateInfoBean cardTemplateInfoBean = beanList.get(position);
        if (cardTemplateInfoBean == null) {
            OpLog.info("CardItemClick", "navigateDetailPage: cardTemplateInfoBean isEmpty");
            return;
        }
        // The combined page and card key is used both for the click report and inside the bundle
        // passed to the detail page.
        String buildWi = ReportManager.buildFuncKey(wiId, cardTemplateInfoBean.getWi());
        ReportManager.reportClick(buildWi);
        Bundle bundleData = TemplateUtils.buildCardBundle(cardTemplateInfoBean, buildWi, pageId);
        OpOperation.clickCardToPage(bundleData);
    }

    /**
     * refresh data
     */
    public void refresh() {
        // Throws if called before setAdapter, since adapter starts null.
        adapter.notifyDataSetChanged();
    }

    /**
     * setItemClick
     *
     * @param itemClick itemClick
     */
    public void setItemClick(ItemClick itemClick) {
        this.itemClick = itemClick;
    }

    /**
     * 退出当前页时的上报主动触发
     */
    public void reportAllCards() {
        // Each entry's stay time is the time from its recorded start to now. For example, a start
        // of 1000 ms and a current time of 4500 ms report 3500 ms.
        for (Map.Entry<String, OperationReportData> entry : reportCardMap.entrySet()) {
            OperationReportData operationReportData = entry.getValue();
            long now = System.currentTimeMillis();
            long stayTime = now - operationReportData.startTime;
            OpLog.debug("report-card-all-more", "reportCardDataAll-contentId:" + operationReportData.view.getTag()
                    + ";time:" + stayTime + "ms");
            operationReportData.stayTime = stayTime;
            ReportManager.reportExposure(operationReportData);
        }
        // The map is emptied after reporting, so a card that is still visible is timed again from
        // a new start once collection resumes.
        reportCardMap.clear();
    }

    /**
     * getRecyclerView
     *
     * @return HwRecyclerView
     */
    public HwRecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * getResId
     *
     * @return int
     */
    public int getResId() {
        return R.layout.operation_template_more;
    }

    /**
     * 动态获曝上报
     */
    public void reportOtherCards() {
        Iterator<Map.Entry<String, OperationReportData>> iterator = reportCardMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, OperationReportData> entry = iterator.next();
            OperationReportData operationReportData = entry.getValue();
            // Entries with a null key are left in the map and never reported by this pass.
            if (entry.getKey() == null) {
                continue;
            }
            // Only cards that are no longer visible are reported and removed here; cards still on
            // screen keep their original start time.
            if (!ReportManager.isItemViewVisible(operationReportData.view)) {
                long now = System.currentTimeMillis();
                long stayTime = now - operationReportData.startTime;
                operationReportData.stayTime = stayTime;
                ReportManager.reportExposure(operationReportData);
                OpLog.debug("report-card-other-more", "reportCardDataOther-contentId:"
                        + operationReportData.view.getTag() + ";time:" + stayTime + "ms");
                // The entry is removed through the iterator because calling reportCardMap.remove
                // during the loop would throw ConcurrentModificationException.
                iterator.remove();
            }
        }
    }


    /**
     * 批量收集卡片
     */
    public void collectVisibleCards() {
        // If the layout manager is neither type, both positions stay 0, so only position 0 is
        // examined.
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        int firstPosition = 0;
        int lastPosition = 0;
        if (layoutManager instanceof LinearLayoutManager) {
            firstPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
            lastPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof GridLayoutManager) {
            firstPosition = ((GridLayoutManager) layoutManager).findFirstVisibleItemPosition();
            lastPosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
        }
        // findFirstVisibleItemPosition returns NO_POSITION (-1) when nothing is laid out, which
        // gives an empty range from -1 to -1. findViewByPosition(-1) then returns null and is
        // skipped.
        for (int i = firstPosition; i <= lastPosition; i++) {
            View itemView = layoutManager.findViewByPosition(i);
            // Only views with a tag are tracked, and the tag's text becomes the content id and the
            // map key.
            if (itemView != null && itemView.getTag() != null) {
                String contentId = itemView.getTag().toString();
                OperationReportData operationReportData = new OperationReportData();
                operationReportData.wi = ReportManager.buildFuncKey(wiId, itemView.getTag().toString());
                operationReportData.view = itemView;
                operationReportData.startTime = System.currentTimeMillis();
                // A card is stored only on its first visible sighting, so repeat collections never
                // reset its start time. The record built above is dropped when the id is already
                // present or the view is not visible.
                if (reportCardMap.get(contentId) == null) {
                    boolean itemViewVisible = ReportManager.isItemViewVisible(itemView);
                    if (itemViewVisible) {
                        reportCardMap.put(contentId, operationReportData);
                        OpLog.debug("set-report-card-more", "id:" + contentId + ";cardMap:" + reportCardMap.size());
                    }
                }
            }
        }
    }

    /**
     * CardMoreOnScrollListener
     */
    public static class CardMoreOnScrollListener extends RecyclerView.OnScrollListener {

        /**
         * The target for delayed collect-and-report messages, usually the owning view's handler.
         */
        public Handler handler;

        /**
         * CardMoreOnScrollListener
         *
         * @param handler handler
         */
        public CardMoreOnScrollListener(Handler handler) {
            super();
            this.handler = handler;
        }

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Every time scrolling settles, a new message is posted 200 ms later, and pending ones
            // are not removed, so several passes can run in a row.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                Message message = new Message();
                message.what = 1;
                handler.sendMessageDelayed(message, 200);
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // This covers moves that happen while no drag or fling is active, such as layout
            // changes or programmatic scrolls.
            if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                Message message = new Message();
                message.what = 1;
                handler.sendMessageDelayed(message, 200);
            }
        }
    }

    /**
     * Runs on the main looper, so collection and reporting always touch views on the UI thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case 0: // 采集可视范围内的卡片信息
                    collectVisibleCards();
                    break;
                case 1: // 滑动停止时采集卡片信息，同时遍历已采集的卡片数据集，进行曝光上报
                    collectVisibleCards();
                    reportOtherCards();
                    break;
                default:
                    OpLog.warn(getLogTag(), "Handler message error.");
            }

        }
    };

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-enables reporting and waits 200 ms before collecting, giving the list time to lay out
        // its first rows.
        reportEnabled = true;
        Message message = new Message();
        message.what = 0;
        handler.sendMessageDelayed(message, 200);
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // The view is treated as hidden only when it is not shown and the changed visibility is
        // not VISIBLE. In that case every tracked card is flushed with its stay time.
        if (!isShown() && visibility != View.VISIBLE) {
            reportAllCards();
            reportEnabled = false;
        } else if (isShown() && visibility == View.VISIBLE) {
            // After a hide has flushed everything, showing the view again reruns the attach logic
            // to resume collection. It is skipped while reporting is still enabled.
            if (!reportEnabled) {
                onAttachedToWindow();
            }
        }
    }

    /**
     * getLogTag
     *
     * @return String
     */
    public static String getLogTag() {
        return TAG;
    }

    /**
     * setAdapter
     *
     * @param inputAdapter inputAdapter
     */
    public void setAdapter(BaseDataListAdapter inputAdapter) {
        // A null adapter is ignored, so the previous adapter stays in place.
        if (inputAdapter == null) {
            OpLog.warn("FloorTemplate", "the adapter is null");
            return;
        }
        adapter = inputAdapter;
        recyclerView.setAdapter(inputAdapter);
    }

    /**
     * setBeanList
     *
     * @param beanList beanList
     */
    public void setBeanList(List<CardTemplateInfoBean> beanList) {
        if (beanList == null) {
            OpLog.warn("FloorTemplate", "the beanList is null");
            return;
        }

        // The click callback captures this beanList, so clicks open entries from the most recently
        // set list even when no adapter is present.
        setItemClick(new ItemClick() {
            @Override
            public void onItemClick(int pos) {
                openDetailPage(beanList,pos);
            }
        });

        // Without an adapter the list is not displayed, but the click handler above is still
        // replaced.
        if (adapter != null) {
            adapter.setList(beanList);
        }
    }

    /**
     * setDataList
     *
     * @param dataList dataList
     */
    public void setDataList(List dataList) {
        // Both the adapter and the list must be non-null; otherwise the call is only logged and
        // the shown data stays as it was.
        if (adapter == null || dataList == null) {
            OpLog.warn("FloorTemplate", "the adapter or the list is null");
            return;
        }
        adapter.setList(dataList);
    }

    /**
     * setFloorInfo
     *
     * @param floorInfo floorInfo
     */
    public void setFloorInfo(FloorInfoLItemData floorInfo) {
        if (floorInfo == null) {
            OpLog.warn("FloorTemplate", "the floorInfo is null");
        }
    }

    /**
     * setLayoutManager
     *
     * @param manager manager
     */
    public void setLayoutManager(RecyclerView.LayoutManager manager) {
        // A null manager is ignored, and the recycler keeps whatever manager it already had.
        if (manager == null) {
            OpLog.warn("FloorTemplate", "the layoutManager is null");
            return;
        }
        recyclerView.setLayoutManager(manager);
    }

}
