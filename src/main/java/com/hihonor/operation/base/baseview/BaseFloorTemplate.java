/*
 * Renders one floor of cards as a LinearLayout that holds a title header with an optional "more"
 * link above a RecyclerView fed by a BaseDataListAdapter subclass, and tracks how long each card
 * stays on screen. setFloorInfo sets the header, the card count cap and both click handlers.
 * Clicks share a one-second debounce before opening a floor page, a card page, the music app or a
 * fallback link. Scroll, layout and visibility listeners on the nearest scrolling ancestor feed a
 * main-thread Handler that waits for 200 ms of quiet, then records visible cards into two maps and
 * reports those that have left the screen. cardReportMap drives stay-time reports through
 * ReportManager, while exposureReportMap increments per-position exposure counts in the operation
 * service once a card has been on screen for more than 3 seconds.
 */
package com.hihonor.operation.base.baseview;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.app_api.operation.IOperationService;
import com.hihonor.operation.R;
import com.hihonor.operation.Util.IntentHelper;
import com.hihonor.operation.Util.OpLog;
import com.hihonor.operation.Util.OpOperation;
import com.hihonor.operation.Util.SysUtil;
import com.hihonor.operation.Util.TemplateUtils;
import com.hihonor.operation.Util.ToastUtil;
import com.hihonor.operation.Util.Utils;
import com.hihonor.operation.base.basemodel.FloorInfoLItemData;
import com.hihonor.operation.report.OperationReportData;
import com.hihonor.operation.report.ReportManager;
import com.hihonor.operation.template.model.CardTemplateInfoBean;
import com.hihonor.operation.template.model.FloorInfoBean;
import com.hihonor.operation.view.OperationCustomDialog;
import com.hihonor.uikit.hwcolumnsystem.widget.HwColumnSystem;
import com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

@NBSInstrumented
public class BaseFloorTemplate extends LinearLayout {
    /**
     * Inflated in initViews; a CardOnScrollListener on it posts message 2 to scrollHandler when
     * the card list settles.
     */
    public HwRecyclerView cardRecyclerView;

    /**
     * Column layout helper built in the constructor from a spec string that embeds the default
     * start padding converted to dp.
     */
    public HwColumnSystem columnSystem;

    public Context context;

    /**
     * Set only through setAdapter; setDataList and recordVisibleExposure read it and treat null as
     * having no data.
     */
    public BaseDataListAdapter cardAdapter;

    /**
     * Read from the hosting Activity's intent extra "wi" at construction, and stays null when the
     * context is not an Activity or it has no intent. Combined with each card's own wi through
     * ReportManager.buildFuncKey for click and stay-time reports, and passed into the floor
     * bundle.
     */
    public String wi;

    /**
     * Dimension resource ids defaulted in the constructor; they are public, so callers may replace
     * them.
     */
    public int marginResId;

    public int paddingStartResId;

    public int paddingEndResId;

    /**
     * Upper bound on adapter rows. getItemCount applies it only when it is positive and smaller
     * than the list, so -1 or 0 means no cap. setFloorInfo sets -1 for card number type 2, and
     * otherwise the content count clamped at 0.
     */
    public int cardCount = -1;

    /**
     * Floor id from setFloorInfo; it is stamped as cardId on exposure records and appears in log
     * lines.
     */
    public String floorId;

    /**
     * Invoked by onMoreClick; setFloorInfo installs one that opens the floor page.
     */
    public ClickMoreButton moreButtonListener;

    /**
     * Stored by setItemClickListener; setFloorInfo installs one that calls navigateCardDetail with
     * the clicked index.
     */
    public ItemClick itemClickListener;

    public TextView titleView;

    /**
     * Header row, hidden at init and on each setFloorInfo, and shown by setTitle with non-empty
     * text or by setMoreVisible(true).
     */
    public LinearLayout titleLayout;

    public ConstraintLayout moreContainer;

    public ImageView moreArrow;

    /**
     * Shared debounce time for onFloorClick and navigateCardDetail. A click on either within 1000
     * ms after the last accepted one is ignored. A zero or negative difference, as after a clock
     * change, is not treated as a repeat.
     */
    public long lastNavigateTime;

    // Report-related fields
    public String floorKey;

    /**
     * Stay-time records keyed by floorKey (floor id, a dash, template id), another dash, and the
     * card view's tag. Example: floor "12", template "3" and tag "c7" give "12-3-c7". Filled by
     * recordVisibleCards and drained when a card leaves view or the floor is hidden.
     */
    public Map<String, OperationReportData> cardReportMap = new HashMap<>();

    /**
     * Exposure records keyed by floorKey plus the adapter position, e.g. "12-3-4" for position 4.
     * Each value keeps the full list size in viewType so its position can be folded back into
     * range.
     */
    public Map<String, OperationReportData> exposureReportMap = new HashMap<>();

    /**
     * True when the nearest scrolling ancestor found in onAttachedToWindow is an AppBarLayout,
     * NestedScrollView or ScrollView, and false for a RecyclerView. It selects the branch that
     * message 1 takes.
     */
    public boolean isNestedScroll = false;

    /**
     * Visibility latch, true while the floor counts as on screen. checkVisibility clears it and
     * reports when the floor leaves the screen, and sets it again and resumes timers when the
     * floor returns. onVisibilityChanged clears it after reporting everything and reads it to
     * detect a re-show.
     */
    public boolean needVisibleReport = true;

    /**
     * Time of the latest scroll or layout event; message 0 compares against it to detect 200 ms of
     * quiet.
     */
    public long lastScrollTime;

    /**
     * Reset to true on each attach, so the first message 1 always takes the record-and-report
     * branch and the cards on screen at attach get recorded.
     */
    public boolean isFirstReport = true;

    /**
     * Main-looper handler that runs all report steps in order on one thread: message 0 is the idle
     * poll, 1 is the step after the ancestor stops, 2 is the step after the card list stops.
     */
    public Handler scrollHandler = new Handler(Looper.getMainLooper()) {
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        @Override
        public void handleMessage(Message msg) {
            // Instrumentation entry hook, paired with the exit call after the switch.
            NBSRunnableInstrumentation.preRunMethod(this);
            boolean timeOut;
            switch (msg.what) {
                case 0:
                    // Debounce: each scroll event updates lastScrollTime and schedules another
                    // message 0, so only a poll that comes 200 ms or more after the last event
                    // sends message 1. Example: last event at t=1000 and poll at 1150 give 150, so
                    // polling goes on; a poll at 1350 gives 350 and fires.
                    long scrollDuration = System.currentTimeMillis() - lastScrollTime;
                    timeOut = scrollDuration >= 200;
                    if (timeOut) {
                        Message message = new Message();
                        message.what = 1;
                        scrollHandler.sendMessage(message);
                    } else {
                        // Still scrolling, so poll again in 200 ms.
                        scheduleScrollCheck();
                    }
                    break;
                case 1:
                    // Under a nested-scroll parent, after the first report, records are kept:
                    // off-screen cards get a stay-time report and, once past 3000 ms, an exposure
                    // count, and are flagged but stay in the maps. Cards back on screen restart
                    // their timers.
                    if (isNestedScroll && !isFirstReport) {
                        OpLog.debug("report-card-just", "reportCardDataJust stop scroll isFirst false:");
                        reportCardsJust();
                        reportExposedCardsJust();
                        resumeCards();
                        resumeExposure();
                    } else {
                        // Otherwise newly visible cards are recorded first, then every record
                        // whose view is no longer visible is reported and removed from its map.
                        OpLog.debug("report-card-other", "reportCardDataOther stop scroll:");
                        recordVisibleCards();
                        recordVisibleExposure();
                        reportCardsOther();
                        reportExposedCardsOther(false);
                    }
                    isFirstReport = false;
                    break;
                // Sent by CardOnScrollListener when the card list itself settles; it always
                // records and then reports and removes, whatever isNestedScroll holds.
                case 2:
                    OpLog.debug("report-card-other", "reportCardDataOther card stop scroll:");
                    recordVisibleCards();
                    recordVisibleExposure();
                    reportCardsOther();
                    reportExposedCardsOther(false);
                    break;
                default:
                    break;
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    };

    /**
     * Posts a new message 0 after 200 ms without removing earlier ones, so a burst of events
     * queues several polls, and each one checks lastScrollTime again.
     */
    public final void scheduleScrollCheck() {
        Message message = new Message();
        message.what = 0;
        scrollHandler.sendMessageDelayed(message, 200);
    }

    public BaseFloorTemplate(Context context) {
        this(context, null);
    }

    public BaseFloorTemplate(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads the wi extra, sets default dimension ids, builds the column system and inflates the
     * views. getResId is called from here, so a subclass override runs before that subclass's own
     * field initialisers.
     */
    public BaseFloorTemplate(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        if (context instanceof Activity) {
            Intent intent = ((Activity) context).getIntent();
            if (intent != null) {
                wi = com.hihonor.operation.Util.IntentHelper.getStringExtraSafe(intent, "wi");
            }
        }
        paddingStartResId = R.dimen.defaultPaddingStart;
        paddingEndResId = R.dimen.defaultPaddingEnd;
        marginResId = R.dimen.cardMarginMiddle;
        // Converts the default start padding from pixels to dp so it can be put into the column
        // spec string.
        int paddingDp = TemplateUtils.pxToDp(context, context.getResources().getDimension(R.dimen.defaultPaddingStart));
        columnSystem =
            new HwColumnSystem(context, "c2m" + paddingDp + "g12-c8m" + paddingDp + "g12-c12m" + paddingDp
                + "g12");
        initViews();
    }

    /**
     * Layout that initViews inflates into this view; an override must provide the same view ids,
     * because initViews looks them up and uses them directly.
     */
    public int getResId() {
        return R.layout.operation_floor_template;
    }

    public final void initViews() {
        // Uses this as the root, so the layout's children attach directly to this LinearLayout.
        LayoutInflater.from(context).inflate(getResId(), this);

        titleView = findViewById(R.id.hwsubheader_title_left);
        TextView moreText = findViewById(R.id.hwsubheader_more_text);
        moreText.setText(context.getString(R.string.more));
        moreContainer = findViewById(R.id.hwsubheader_more_container);
        moreArrow = findViewById(R.id.hwsubheader_more_arrow);
        // Mirrors the arrow for right-to-left layouts.
        if (SysUtil.isRtl()) {
            moreArrow.setRotation(180);
        }
        moreContainer.setOnClickListener(view -> {
            onMoreClick(view);
        });

        cardRecyclerView = findViewById(R.id.hw_recyc_inner);
        cardRecyclerView.setHasFixedSize(true);
        // When the card list stops scrolling, message 2 is posted to the shared handler.
        cardRecyclerView.addOnScrollListener(new CardOnScrollListener(scrollHandler));
        cardRecyclerView.setNestedScrollingEnabled(false);
        titleLayout = findViewById(R.id.title_lay);
        // The header stays hidden until setTitle or setMoreVisible(true) shows it.
        titleLayout.setVisibility(View.GONE);
    }

    /**
     * Resets the report state and starts an idle poll. It then walks up the parent chain to the
     * first AppBarLayout, RecyclerView, NestedScrollView or ScrollView and attaches the matching
     * listener, so outer scrolling also restarts the 200 ms check. onVisibilityChanged also calls
     * this when the floor is shown again.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        OpLog.debug("BaseFloorTemplate", "onAttachedToWindow" + floorId);
        getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
        needVisibleReport = true;
        isFirstReport = true;
        // With the clock started at attach, the first poll 200 ms later sends message 1 at once
        // unless a scroll event comes first.
        lastScrollTime = System.currentTimeMillis();
        scheduleScrollCheck();
        // The loop stops at the first matching ancestor, so only the innermost scroller is
        // observed.
        View view = (View) getParent();
        while (view != null) {
            // For an AppBarLayout, each layout change restarts the idle check.
            if (view instanceof AppBarLayout) {
                view.addOnLayoutChangeListener(layoutChangeListener);
                isNestedScroll = true;
                break;
            } else if (view instanceof RecyclerView) {
                ((RecyclerView) view).addOnScrollListener(recyclerScrollListener);
                isNestedScroll = false;
                break;
            } else if (view instanceof NestedScrollView || view instanceof ScrollView) {
                view.getViewTreeObserver().addOnScrollChangedListener(scrollChangedListener);
                isNestedScroll = true;
                break;
            } else {
                ViewParent parent = view.getParent();
                if (parent instanceof View) {
                    view = (View) parent;
                } else {
                    // 到达顶层或者不属于上面三个布局
                    break;
                }
            }
        }
    }

    /**
     * Reports off-screen stay-time records, then every exposure record (isManual true ignores
     * visibility), and removes the listeners from the same kind of ancestor that
     * onAttachedToWindow chose.
     */
    @Override
    public void onDetachedFromWindow() {
        OpLog.debug("BaseFloorTemplate", "onDetachedFromWindow" + floorId);
        // Report remaining cards
        reportCardsOther();
        reportExposedCardsOther(true);
        getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        // Walks the same ancestor chain as onAttachedToWindow, so the listener removed matches the
        // one added while the hierarchy is unchanged.
        View view = (View) getParent();
        while (view != null) {
            if (view instanceof AppBarLayout) {
                view.removeOnLayoutChangeListener(layoutChangeListener);
                break;
            } else if (view instanceof RecyclerView) {
                ((RecyclerView) view).removeOnScrollListener(recyclerScrollListener);
                break;
            } else if (view instanceof NestedScrollView || view instanceof ScrollView) {
                view.getViewTreeObserver().removeOnScrollChangedListener(scrollChangedListener);
                break;
            } else {
                ViewParent parent = view.getParent();
                if (parent instanceof View) {
                    view = (View) parent;
                } else {
                    // 到达顶层或者不属于上面三个布局
                    break;
                }
            }
        }
        super.onDetachedFromWindow();
    }

    /**
     * When the floor is hidden (not shown and not VISIBLE), both maps are reported and cleared and
     * needVisibleReport is cleared. When it is shown again with needVisibleReport false,
     * onAttachedToWindow runs again to reset state, restart polling and register the ancestor
     * listener again.
     */
    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (!isShown() && visibility != View.VISIBLE) {
            reportAllCards();
            reportAllExposures();
            needVisibleReport = false;
        } else if (isShown() && visibility == View.VISIBLE && !needVisibleReport) {
            onAttachedToWindow();
        }
    }

    /**
     * Click handler of the more container; it forwards to moreButtonListener between
     * click-instrumentation enter and exit calls and does nothing else when no listener is set.
     */
    public final void onMoreClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        ClickMoreButton listener = moreButtonListener;
        if (listener != null) {
            listener.onClick();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Showing the link also shows the header row; hiding it leaves the header as it is, so a title
     * set earlier stays visible.
     */
    public void setMoreVisible(boolean visible) {
        if (visible) {
            titleLayout.setVisibility(View.VISIBLE);
        }
        moreContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Empty titles are ignored, leaving the earlier title text and header visibility unchanged.
     */
    public void setTitle(String title) {
        if (Utils.isStringEmpty(title)) {
            return;
        }
        titleView.setText(title);
        titleLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Null is logged and ignored, and any earlier adapter stays in place.
     */
    public void setAdapter(BaseDataListAdapter adapter) {
        if (adapter == null) {
            OpLog.info("FloorTemplate", "the adapter is null");
            return;
        }
        cardAdapter = adapter;
        cardRecyclerView.setAdapter(adapter);
    }

    /**
     * Null is logged and ignored; recordVisibleCards and recordVisibleExposure read the manager
     * set here to find the visible range.
     */
    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager == null) {
            OpLog.warn("FloorTemplate", "the layoutManager is null");
            return;
        }
        cardRecyclerView.setLayoutManager(layoutManager);
    }

    public void setColumnCount(int columnCount) {
    }

    /**
     * Inner, non-static adapter so that getItemCount can read the floor's cardCount. Subclasses
     * supply the layout per view type, holder creation and two bind steps, which onBindViewHolder
     * calls in order: bindItemView, then bindData.
     */
    @NBSInstrumented
    public abstract class BaseDataListAdapter<T> extends RecyclerView.Adapter {
        public List<T> dataList;

        public BaseDataListAdapter(List<T> list) {
            dataList = list;
        }

        /**
         * Caps rows at cardCount only when it is positive and below the list size. Example: 10
         * items with cardCount 4 give 4; cardCount 12, 0 or -1 give 10; a null list gives 0.
         */
        @Override
        public int getItemCount() {
            int length;
            if (dataList == null) {
                length = 0;
            } else if (cardCount > 0 && cardCount < dataList.size()) {
                length = cardCount;
            } else {
                length = dataList.size();
            }
            return length;
        }

        /**
         * Full list size that ignores the cardCount cap; 0 for a null list.
         */
        public int getListSize(){
            if (dataList == null) {
                return 0;
            } else {
                return dataList.size();
            }
        }

        /**
         * Inflates the subclass layout for the view type without attaching it, so the RecyclerView
         * can add it itself.
         */
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createHolder(LayoutInflater.from(parent.getContext())
                .inflate(getLayoutRes(viewType), parent, false), viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            NBSActionInstrumentation.setRowTagForList(holder,position);
            // Positions come from getItemCount, so when the cap applies only the first cardCount
            // items are bound.
            T itemData = dataList.get(position);

            bindItemView(holder.itemView, itemData);

            bindData(holder, itemData, position);
        }

        /**
         * Stores the given list reference and redraws every row.
         */
        public void setList(List<T> list) {
            dataList = list;
            notifyDataSetChanged();
        }

        public List<T> getList() {
            return dataList;
        }

        public abstract int getLayoutRes(int viewType);

        public abstract RecyclerView.ViewHolder createHolder(View itemView, int viewType);

        public abstract void bindItemView(View itemView, T itemData);

        public abstract void bindData(RecyclerView.ViewHolder holder, T itemData, int position);
    }

    /**
     * setAdapter must run first; a null adapter or list is logged and skipped.
     */
    public void setDataList(List dataList) {
        if (cardAdapter == null || dataList == null) {
            OpLog.info("FloorTemplate", "the adapter or the list is null");
            return;
        }
        cardAdapter.setList(dataList);
    }

    /**
     * Applies one floor's settings: report key, card cap, header title, more link and both click
     * handlers. Record keys are built from floorKey and floorId, so records taken before this call
     * have keys that start with "null".
     */
    public void setFloorInfo(FloorInfoLItemData floorInfoLItemData) {
        if (floorInfoLItemData == null) {
            OpLog.warn("FloorTemplate", "the floorInfo is null");
            return;
        }
        // getBean is used without a check, so the wrapper must hold a bean.
        FloorInfoBean floorInfoBean = floorInfoLItemData.getBean();
        floorKey = floorInfoBean.getFloorId() + "-" + floorInfoBean.getFloorTemplateId();
        floorId = floorInfoBean.getFloorId();
        // Card number type 2 removes the cap. Otherwise a present content count sets it, with
        // negatives clamped to 0, which getItemCount also treats as no cap. A missing count keeps
        // the previous cardCount.
        if (floorInfoBean.getCardNumType() == 2) {
            cardCount = -1;
        } else if (floorInfoBean.getContentCount(context) != null) {
            cardCount = floorInfoBean.getContentCount(context).intValue() < 0 ? 0
                : floorInfoBean.getContentCount(context).intValue();
        }
        // Reset title visibility
        titleLayout.setVisibility(View.GONE);
        // Set title if available
        if (floorInfoBean.getTitleShow() != null && floorInfoBean.getTitleShow().intValue() == 1
            && !Utils.isStringEmpty(floorInfoBean.getTitle())) {
            setTitle(floorInfoBean.getTitle());
        }
        // Show/hide more button based on floorInfo
        if (floorInfoBean.getMoreButton() != null && floorInfoBean.getMoreButton().intValue() == 1) {
            // Flag value 1 shows the more link; null or any other value hides it.
            setMoreVisible(true);
        } else {
            setMoreVisible(false);
        }
        // Set more button click listener
        setMoreButtonListener(() -> onFloorClick(floorInfoLItemData));
        // Set item click listener
        setItemClickListener(index -> navigateCardDetail(floorInfoBean, index));
    }

    /**
     * Debounced by the shared lastNavigateTime, then builds the floor page bundle with wi and
     * hands it to OpOperation.
     */
    public final void onFloorClick(FloorInfoLItemData floorInfoLItemData) {
        long now = System.currentTimeMillis();
        long diff = now - lastNavigateTime;
        if (diff <= 1000 && diff > 0) {
            return;
        }
        lastNavigateTime = now;
        Bundle sendParam = TemplateUtils.buildFloorBundle(floorInfoLItemData, wi);
        OpOperation.clickMoreToPage(sendParam);
    }

    /**
     * Finds the clicked card by index in the floor's card list, reports the click and increments
     * the stored click count, then opens the card. Links accepted by TemplateUtils.isOrpheusUrl go
     * to the music app when it is installed, or else to the card's bottom link; all other links
     * open the in-app card page.
     */
    public final void navigateCardDetail(FloorInfoBean floorInfoBean, int index) {
        // 防抖
        long now = System.currentTimeMillis();
        long diff = now - lastNavigateTime;
        if (diff <= 1000 && diff > 0) {
            return;
        }
        // The time is stored before the checks below, so a click turned down for a missing card
        // still blocks clicks for the next second.
        lastNavigateTime = now;
        List<CardTemplateInfoBean> cardTemplateInfoBeanList = floorInfoBean.getCardTemplateInfoBeanList();
        if (cardTemplateInfoBeanList == null) {
            OpLog.warn("CardItemClick", "cardTemplateInfoBeanList is null");
            return;
        }
        // Indexes past the end of the list are logged and ignored.
        if (index >= cardTemplateInfoBeanList.size()) {
            OpLog.warn("CardItemClick", "Index Out Of");
            return;
        }
        CardTemplateInfoBean cardTemplateInfoBean =
            floorInfoBean.getCardTemplateInfoBeanList().get(index);
        if (cardTemplateInfoBean == null) {
            OpLog.info("CardItemClick", "navigateDetailPage: cardTemplateInfoBean isEmpty");
            return;
        }
        // Report key built from the floor's wi and the card's wi; it is used for the click report
        // and placed into the link URL.
        String cardFuncKey = ReportManager.buildFuncKey(wi, cardTemplateInfoBean.getWi());
        String linkUrl = TemplateUtils.getLinkUrlWithReport(cardTemplateInfoBean, cardFuncKey);
        ReportManager.reportClick(cardFuncKey);
        // The click count is read, incremented and written back per floor id and index; nothing is
        // updated when the service is not available.
        IOperationService service = Server.operationService.get();
        if (service != null) {
            int clickNum = service.getCardClickNum(floorInfoBean.getFloorId(), index);
            service.updateCardClickNum(floorInfoBean.getFloorId(), index,
                clickNum + 1);
            service.setFloorCardClicked(true);
        }
        if (linkUrl != null && TemplateUtils.isOrpheusUrl(linkUrl)) {
            OpOperation.uploadReadCount(linkUrl, cardTemplateInfoBean.getType(), cardTemplateInfoBean.getContentId());
            OpLog.info("CardItemClick", "clickCardToMusicPage:");
            // Whether the music app is installed decides between the confirm dialog and the
            // fallback link.
            boolean isInstalled = SysUtil.isPackageInstalled(context, "com.hihonor.cloudmusic");
            if (isInstalled) {
                OpLog.info("CardItemClick", "apk isInstalled:");
                showGoToMusicDialog(context, context.getResources().getString(R.string.go_to_music_app), linkUrl);
            } else {
                // The fallback link opens with its package pinned to a fixed package; an empty
                // link is only logged.
                String bottomLinkUrl = TemplateUtils.getBottomLink2(cardTemplateInfoBean);
                if (!SysUtil.isNullOrEmpty(bottomLinkUrl)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(bottomLinkUrl));
                    com.hihonor.operation.Util.IntentHelper.setPackageSafe(intent, "com.hihonor.magichome");
                    com.hihonor.operation.Util.IntentHelper.startActivitySafe(context, intent, "BaseFloorTemplate");
                } else {
                    OpLog.info("CardItemClick", "bottomLinkUrl is empty:");
                }
            }
        } else {
            // Other or null links open the in-app card page with the report key and template id.
            Bundle sendParam = TemplateUtils.buildCardBundle(cardTemplateInfoBean, cardFuncKey, floorInfoBean.getFloorTemplateId());
            OpOperation.clickCardToPage(sendParam);
        }
    }

    /**
     * Once the user has confirmed before, the stored dialog_go_key preference skips the dialog: a
     * toast is shown and the link opens directly in the music app's package. Otherwise a
     * non-cancellable dialog asks first; Go stores the preference and opens the link, and Cancel
     * only dismisses.
     */
    public void showGoToMusicDialog(Context context, String msg, String linkUrl) {
        boolean dialogGoKey = TemplateUtils.getBooleanPref(context, "dialog_go_key");
        if (dialogGoKey) {
            OpLog.info("showTipsContent", "go toast...");
            ToastUtil.showToastResId(context, R.string.now_toast_to_music_app);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(linkUrl));
            com.hihonor.operation.Util.IntentHelper.setPackageSafe(intent, "com.hihonor.cloudmusic");
            com.hihonor.operation.Util.IntentHelper.startActivitySafe(context, intent, "BaseFloorTemplate");
            return;
        }
        final OperationCustomDialog.Builder builder = new OperationCustomDialog.Builder(context);
        HwTextView contentTV =
            (HwTextView) LayoutInflater.from(context).inflate(R.layout.template_dialog_content, null);
        contentTV.setText(msg);
        builder.setStyle(OperationCustomDialog.STYLE.TEXT_BUTTON)
            .setNegativeButton(R.string.cancel, (dialog, which) -> onCancelClick(dialog, which))
            .setPositiveButton(R.string.go, (dialog, which) -> onGoClick(context, linkUrl, dialog, which));
        builder.setView(contentTV);
        builder.setCancelable(false);
        builder.setCanceledOnTouchOutside(false);
        builder.setOnCheckedChangeListener(null);
        builder.setOperationClick(false);
        OperationCustomDialog operationCustomDialog = builder.create4();
        operationCustomDialog.showDialog();
    }

    /**
     * Saves the preference first so later card clicks skip the dialog, then dismisses and opens
     * the link pinned to the music app's package.
     */
    public static void onGoClick(Context context, String linkUrl, DialogInterface dialog, int which) {
        TemplateUtils.setBooleanPref(context, "dialog_go_key", true);
        dialog.dismiss();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(linkUrl));
        com.hihonor.operation.Util.IntentHelper.setPackageSafe(intent, "com.hihonor.cloudmusic");
        com.hihonor.operation.Util.IntentHelper.startActivitySafe(context, intent, "BaseFloorTemplate");
        OpLog.info("showTipsContent", "go click...");
    }

    public static void onCancelClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        OpLog.info("showTipsContent", "cancel click...");
    }

    public void setMoreButtonListener(ClickMoreButton clickMoreButtonListener) {
        moreButtonListener = clickMoreButtonListener;
    }

    public void setItemClickListener(ItemClick itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Callback for the more link, invoked with no arguments by onMoreClick.
     */
    public interface ClickMoreButton {
        void onClick();
    }

    /**
     * Callback that receives the clicked adapter position; the handler from setFloorInfo passes it
     * to navigateCardDetail as the index into the card list.
     */
    public interface ItemClick {
        void onItemClick(int postion);
    }

    /**
     * Runs checkVisibility after each layout pass of the view tree; it is added on attach and
     * removed on detach.
     */
    public ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = () -> checkVisibility();

    /**
     * Used for an AppBarLayout ancestor: any layout change counts as scroll activity and restarts
     * the idle check.
     */
    public OnLayoutChangeListener layoutChangeListener = new OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom,
            int oldLeft, int oldTop, int oldRight, int oldBottom) {
            lastScrollTime = System.currentTimeMillis();
            scheduleScrollCheck();
        }
    };

    /**
     * Used for a RecyclerView ancestor: only events seen while it is idle update lastScrollTime
     * and schedule a poll, so reporting waits for the outer list to stop.
     */
    public RecyclerView.OnScrollListener recyclerScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                lastScrollTime = System.currentTimeMillis();
                scheduleScrollCheck();
            }
        }

        // onScrolled can arrive while the list is idle, as after a layout or a scrollToPosition
        // jump; that case schedules a check as well.
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                lastScrollTime = System.currentTimeMillis();
                scheduleScrollCheck();
            }
        }
    };

    /**
     * Used for a NestedScrollView or ScrollView ancestor. It is registered on that view's tree
     * observer, so scroll changes in that tree, not only the one scroller, update the timer.
     */
    public ViewTreeObserver.OnScrollChangedListener scrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            lastScrollTime = System.currentTimeMillis();
            scheduleScrollCheck();
        }
    };

    /**
     * Posts message 2 200 ms after the card list becomes idle or scrolls while idle. It leaves
     * lastScrollTime alone, so message 2 reports without the quiet-period check that message 0
     * applies.
     */
    public static class CardOnScrollListener extends RecyclerView.OnScrollListener {
        public Handler scrollHandler;

        public CardOnScrollListener(Handler scrollHandler) {
            this.scrollHandler = scrollHandler;
        }

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                Message message = new Message();
                message.what = 2;
                scrollHandler.sendMessageDelayed(message, 200);
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                Message message = new Message();
                message.what = 2;
                scrollHandler.sendMessageDelayed(message, 200);
            }
        }
    }

    /**
     * When the floor is shown, compares ReportManager.isViewShown with the needVisibleReport
     * latch. On leaving view it reports off-screen cards without removing them; on returning it
     * restarts the timers of visible cards that were flagged. Repeated layouts in the same state
     * do nothing.
     */
    public final void checkVisibility() {
        if (isShown() && getVisibility() == View.VISIBLE) {
            OpLog.debug("BaseFloorTemplate", "当前楼层可见" + floorId);
            if (!ReportManager.isViewShown(this) && needVisibleReport) {
                needVisibleReport = false;
                reportCardsJust();
                reportExposedCardsJust();
            } else if (ReportManager.isViewShown(this) && !needVisibleReport) {
                needVisibleReport = true;
                resumeCards();
                resumeExposure();
            }
        } else {
            OpLog.debug("BaseFloorTemplate", "当前楼层bu可见" + floorId);
        }
    }

    /**
     * Reports stay time for each record whose view is not visible and not yet reported, and flags
     * it without removing it so resumeCards can restart it later. Example: a start at t=5000 and a
     * report at t=8200 give stayTime 3200.
     */
    public void reportCardsJust() {
        for (Map.Entry<String, OperationReportData> item : cardReportMap.entrySet()) {
            OperationReportData reportData = item.getValue();
            if (item.getKey() != null && !ReportManager.isItemViewVisible(reportData.view)
                && !reportData.isReported) {
                long stayTime = System.currentTimeMillis() - reportData.startTime;
                reportData.stayTime = stayTime;
                reportData.isReported = true;
                ReportManager.reportExposure(reportData);
                OpLog.debug("report-card-just",
                    "reportCardDataJust contentId:"
                        + reportData.view.getTag()
                        + ";time:"
                        + stayTime
                        + "ms");
            }
        }
    }

    /**
     * Counts an exposure for each off-screen, unreported record older than 3000 ms and flags it;
     * younger ones stay unflagged and can be counted on a later pass.
     */
    public void reportExposedCardsJust() {
        Iterator<Map.Entry<String, OperationReportData>> iterator =
            exposureReportMap.entrySet().iterator();
        IOperationService service = Server.operationService.get();
        while (iterator.hasNext()) {
            Map.Entry<String, OperationReportData> item = iterator.next();
            OperationReportData reportData = item.getValue();
            if (item.getKey() != null && !ReportManager.isItemViewVisible(reportData.view)
                && !reportData.isReported) {
                if (System.currentTimeMillis() - reportData.startTime > 3000) {
                    reportData.isReported = true;
                    int realPosition = reportData.position;
                    // Folds positions at or past the stored list size back into range with modulo.
                    // Example: size 5 and position 7 give 2; size 0 leaves 7 unchanged.
                    if (reportData.position >= reportData.viewType && reportData.viewType > 0) {
                        realPosition = reportData.position % reportData.viewType;
                    }
                    if (service != null) {
                        int num = service.getCardExposureNum(reportData.cardId, realPosition);
                        service.updateCardExposureNum(reportData.cardId, realPosition, num + 1);
                    }
                    OpLog.debug("report-card-just2", "reportCardDataJust2 floorId:"
                            + reportData.cardId
                            + " ;position:"
                            + reportData.position
                            + " ;realPosition:"
                            + realPosition
                            + " ;totalNum:"
                            + reportData.viewType);
                }
            }
        }
    }

    /**
     * Reports stay time for each record whose view is not visible and removes it through the
     * iterator, the only way to change the map while looping over it.
     */
    public void reportCardsOther() {
        Iterator<Map.Entry<String, OperationReportData>> iterator =
            cardReportMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, OperationReportData> item = iterator.next();
            OperationReportData reportData = item.getValue();
            if (item.getKey() != null && !ReportManager.isItemViewVisible(reportData.view)) {
                long stayTime = System.currentTimeMillis() - reportData.startTime;
                reportData.stayTime = stayTime;
                ReportManager.reportExposure(reportData);
                iterator.remove();
                OpLog.debug("report-card-other",
                    "reportCardDataOther contentId:"
                        + reportData.view.getTag()
                        + ";time:"
                        + stayTime
                        + "ms");
            }
        }
    }

    /**
     * Removes each record whose view is not visible, or every record when isManual is true, but
     * counts an exposure only for records older than 3000 ms; shorter ones are dropped without a
     * count.
     */
    public void reportExposedCardsOther(boolean isManual) {
        Iterator<Map.Entry<String, OperationReportData>> iterator =
            exposureReportMap.entrySet().iterator();
        IOperationService service = Server.operationService.get();
        OpLog.info("report-card-other2", "reportCardDataOther2 exposureCardMap size:" + exposureReportMap.size());
        while (iterator.hasNext()) {
            Map.Entry<String, OperationReportData> item = iterator.next();
            OperationReportData reportData = item.getValue();
            if (item.getKey() != null
                && (!ReportManager.isItemViewVisible(reportData.view) || isManual)) {
                if (System.currentTimeMillis() - reportData.startTime > 3000) {
                    int realPosition = reportData.position;
                    if (reportData.position >= reportData.viewType && reportData.viewType > 0) {
                        realPosition = reportData.position % reportData.viewType;
                    }
                    if (service != null) {
                        int num = service.getCardExposureNum(reportData.cardId, realPosition);
                        service.updateCardExposureNum(reportData.cardId, realPosition, num + 1);
                    }
                    OpLog.debug("report-card-other2", "reportCardDataOther2 floorId:"
                            + reportData.cardId
                            + " ;position:"
                            + reportData.position
                            + " ;realPosition:"
                            + realPosition
                            + " ;totalNum:"
                            + reportData.viewType);
                }
                iterator.remove();
            }
        }
    }

    /**
     * Adds a stay-time record for each tagged, visible item between the first and last visible
     * positions that has none yet; an existing record keeps its first start time. With no items
     * both positions are RecyclerView.NO_POSITION (-1), so the loop only probes -1 and finds no
     * view.
     */
    public void recordVisibleCards() {
        RecyclerView.LayoutManager layoutManager = cardRecyclerView.getLayoutManager();
        int firstVisibleItem = 0;
        int lastVisibleItem = 0;
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager llManager = (LinearLayoutManager) layoutManager;
            firstVisibleItem = llManager.findFirstVisibleItemPosition();
            lastVisibleItem = llManager.findLastVisibleItemPosition();
        } else if (layoutManager instanceof GridLayoutManager) {
            LinearLayoutManager glManager = (GridLayoutManager) layoutManager;
            firstVisibleItem = glManager.findFirstVisibleItemPosition();
            lastVisibleItem = glManager.findLastVisibleItemPosition();
        }

        for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {
            View view = layoutManager.findViewByPosition(i);
            if (view != null && view.getTag() != null) {
                // Untagged views are skipped because the tag forms part of the key.
                String cardKey = floorKey + "-" + view.getTag().toString();

                // Built before the duplicate check and thrown away when the key already exists.
                OperationReportData reportData = new OperationReportData();
                reportData.wi = ReportManager.buildFuncKey(wi, view.getTag().toString());
                reportData.view = view;
                reportData.startTime = System.currentTimeMillis();
                if (cardReportMap.get(cardKey) == null && ReportManager.isItemViewVisible(view)) {
                    cardReportMap.put(cardKey, reportData);
                    OpLog.debug("set-report-card", "id:" + cardKey + ";cardMap:" + cardReportMap.size());
                }
            }
        }
    }

    /**
     * Same scan as recordVisibleCards but keyed by position, so untagged views also count. Each
     * record holds floorId, the position and the full list size in viewType, which the report
     * methods use for modulo folding.
     */
    public void recordVisibleExposure() {
        RecyclerView.LayoutManager layoutManager = cardRecyclerView.getLayoutManager();
        int firstVisibleItem = 0;
        int lastVisibleItem = 0;
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager glManager = (GridLayoutManager) layoutManager;
            firstVisibleItem = glManager.findFirstVisibleItemPosition();
            lastVisibleItem = glManager.findLastVisibleItemPosition();
        } else if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager llManager = (LinearLayoutManager) layoutManager;
            firstVisibleItem = llManager.findFirstVisibleItemPosition();
            lastVisibleItem = llManager.findLastVisibleItemPosition();
        }
        int size = 0;
        if (cardAdapter != null) {
            List list = cardAdapter.getList();
            if (list != null) {
                size = cardAdapter.getList().size();
            }
        }

        for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {
            View view = layoutManager.findViewByPosition(i);
            if (view != null) {
                String cardKey = floorKey + "-" + i;
                OperationReportData reportData = new OperationReportData();
                reportData.cardId = floorId;
                reportData.position = i;
                reportData.view = view;
                reportData.startTime = System.currentTimeMillis();
                reportData.viewType = size;

                // An existing record keeps its start time but takes the current view, since a
                // recycled row can put a different View object at the same position.
                OperationReportData viewCache = exposureReportMap.get(cardKey);
                if (viewCache != null) {
                    viewCache.view = view;
                }
                if (exposureReportMap.get(cardKey) == null && ReportManager.isItemViewVisible(view)) {
                    exposureReportMap.put(cardKey, reportData);
                    OpLog.debug("set-report-card-2", "id:"
                            + cardKey
                            + ";exposureCardMap:"
                            + exposureReportMap.size());
                }
            }
        }
    }

    /**
     * Restarts timing for records flagged by reportCardsJust whose view is visible again, so the
     * next report measures only the new stay.
     */
    public void resumeCards() {
        for (Map.Entry<String, OperationReportData> item : cardReportMap.entrySet()) {
            OperationReportData reportData = item.getValue();
            if (item.getKey() != null && ReportManager.isItemViewVisible(reportData.view)
                && reportData.isReported) {
                reportData.startTime = System.currentTimeMillis();
                reportData.isReported = false;
            }
        }
    }

    /**
     * Same as resumeCards for exposure records; the 3000 ms threshold then counts from the new
     * start time.
     */
    public void resumeExposure() {
        for (Map.Entry<String, OperationReportData> item : exposureReportMap.entrySet()) {
            OperationReportData reportData = item.getValue();
            if (item.getKey() != null && ReportManager.isItemViewVisible(reportData.view)
                && reportData.isReported) {
                reportData.startTime = System.currentTimeMillis();
                reportData.isReported = false;
            }
        }
    }

    /**
     * Reports every record whatever its visibility and then clears the map; onVisibilityChanged
     * calls it when the whole floor is hidden.
     */
    public void reportAllCards() {
        for (Map.Entry<String, OperationReportData> item : cardReportMap.entrySet()) {
            OperationReportData reportData = item.getValue();
            long stayTime = System.currentTimeMillis() - reportData.startTime;
            OpLog.debug("report-card-all",
                "reportCardDataAll contentId:" + reportData.view.getTag() + ";time:" + stayTime
                    + "ms");
            reportData.stayTime = stayTime;
            ReportManager.reportExposure(reportData);
        }
        cardReportMap.clear();
    }

    /**
     * Counts each record older than 3000 ms without checking visibility, then clears the map so no
     * record outlives the hide.
     */
    public void reportAllExposures() {
        IOperationService service = Server.operationService.get();
        for (Map.Entry<String, OperationReportData> item : exposureReportMap.entrySet()) {
            OperationReportData reportData = item.getValue();
            if (System.currentTimeMillis() - reportData.startTime > 3000) {
                int realPosition = reportData.position;
                if (reportData.position >= reportData.viewType && reportData.viewType > 0) {
                    realPosition = reportData.position % reportData.viewType;
                }
                if (service != null) {
                    int num = service.getCardExposureNum(reportData.cardId, realPosition);
                    service.updateCardExposureNum(reportData.cardId, realPosition, num + 1);
                }
                OpLog.debug("report-card-all2",
                    "reportCardDataAll2 floorId:" + reportData.cardId + " ;position:"
                        + reportData.position + " ;realPosition:" + realPosition + " ;totalNum:"
                        + reportData.viewType);
            }
        }
        exposureReportMap.clear();
    }

    /**
     * Returns the wi read from the Activity intent at construction.
     */
    public String getLastWi() {
        return wi;
    }
}
