/*
 * Shows a card listing up to three app usage track entries, optionally only those that started
 * today. The constructor configures the builder and reads the sort order and the today-only flag.
 * refresh stores an AppListEvent and hands it to updateCard, but drawing waits until createView
 * has inflated and bound the views and set initFinished; createView then draws whatever event was
 * stored. Entries are filtered by the start date parsed from getTimeStart, cut to the first three
 * and handed to a new adapter, while empty input shows the empty-text view instead. A click opens
 * the usage track activity when a cached user id is present.
 */
package com.hihonor.parentcontrol.parentaar.ui.card;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.data.AppUsageInfo;
import com.hihonor.parentcontrol.parentaar.data.database.helper.BindAccountDbHelper;
import com.hihonor.parentcontrol.parentaar.eventmanager.AppListEvent;
import com.hihonor.parentcontrol.parentaar.eventmanager.BaseEvent2;
import com.hihonor.parentcontrol.parentaar.logic.client.AccountLoginClient;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.ui.activity.UsageTrackActivity;
import com.hihonor.parentcontrol.parentaar.ui.adapter.AppTrackItemAdapter;
import com.hihonor.parentcontrol.parentaar.ui.builder.CardBuilder;
import com.hihonor.parentcontrol.parentaar.utils.SharedPreferencesUtils;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

/**
 * AppTrackCard类用于展示应用使用轨迹卡片
 *
 */
@NBSInstrumented
public class AppTrackCard extends BaseCard {
    private static final String TAG = "AppTrackCard";

    /**
     * Comes from the constructor argument and is replaced by the inflated view's context in
     * createView; used for the layout manager, the adapter and the preference lookups.
     */
    private Context context;

    /**
     * The card's own copy of the latest event list, cleared and refilled on each update rather
     * than holding the event's list.
     */
    private List<AppUsageInfo> appUsageList = new ArrayList<>();

    private HwTextView emptyText;

    private HwRecyclerView trackRecycler;

    private LinearLayout trackLayout;

    /**
     * Last event received by refresh, kept so createView can draw data that arrived before the
     * views existed.
     */
    private AppListEvent appTrackEvent;

    /**
     * Until createView binds the views, the view fields are null, so updateCard only returns and
     * the event waits in appTrackEvent.
     */
    private boolean initFinished = false;

    /**
     * Parses eight-digit year, month, day strings such as the values returned by getTimeStart.
     */
    private static final DateTimeFormatter DATA_FORMATTER =
            DateTimeFormatter.ofPattern("yyyyMMdd");

    /**
     * When true, only entries whose start date equals the device's current date are shown; read
     * from the bind-account database in loadSortOrder.
     */
    private boolean todayOnly;

    @Override
    public void refresh(BaseEvent2 event) {
        Logger2.info(TAG, "refresh AppTrackCard");
        // Other event types are logged and ignored, so the card keeps its previous content.
        if (!(event instanceof AppListEvent)) {
            Logger2.error(TAG, "refresh -> event type error");
            return;
        }
        final AppListEvent appListEvent = (AppListEvent) event;
        Logger2.debug(TAG, "refresh -> set AppTrackCard data");
        this.appTrackEvent = appListEvent;
        updateCard(appTrackEvent);
    }

    private void bindViews(View view) {
        trackLayout = view.findViewById(R.id.ll_app_track);
        trackRecycler = view.findViewById(R.id.bestor_track_recycler);
        emptyText = view.findViewById(R.id.no_app_stat);
        // Views start in the empty state until an update with data arrives.
        trackLayout.setVisibility(View.GONE);
        emptyText.setVisibility(View.VISIBLE);
        trackRecycler.setLayoutManager(new LinearLayoutManager(context));
    }

    private void updateCard(AppListEvent event) {
        if (!initFinished) {
            Logger2.warn(TAG, "updateCard -> init not finish");
            return;
        }
        // A null event also arrives here when createView runs before any refresh, giving the
        // default empty view.
        if (event == null || event.getAppList() == null) {
            Logger2.error(TAG, "updateCard -> get null appListEvent or null list");
            showDefaultEmpty();
            return;
        }
        if (this.appUsageList == null) {
            this.appUsageList = new ArrayList<>();
        }
        this.appUsageList.clear();
        this.appUsageList.addAll(event.getAppList());
        if (this.appUsageList == null || this.appUsageList.isEmpty()) {
            showDefaultEmpty();
        } else {
            emptyText.setVisibility(View.GONE);
            trackLayout.setVisibility(View.VISIBLE);
            showAppList(this.appUsageList);
        }
    }

    private void showAppList(List<AppUsageInfo> appUsageList) {
        if (appUsageList == null || appUsageList.size() == 0) {
            showDefaultEmpty();
            return;
        }
        List<AppUsageInfo> todayData = new ArrayList<>();
        if (todayOnly) {
            LocalDate now = LocalDate.now();
            for (AppUsageInfo info : appUsageList) {
                // LocalDate.parse throws DateTimeParseException when the string does not match the
                // yyyyMMdd pattern.
                LocalDate track = LocalDate.parse(info.getTimeStart(), DATA_FORMATTER);
                if (now.equals(track)) {
                    todayData.add(info);
                }
            }
            // With no entries from today, the today-specific empty message replaces the list.
            if (todayData.isEmpty()) {
                showTodayEmpty();
                return;
            }
        }
        List<AppUsageInfo> dataset = todayOnly ? todayData : appUsageList;
        // Keeps at most the first three entries in their source order: five entries give indices 0
        // to 2, one entry gives just that one.
        List<AppUsageInfo> newDataset = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            if (i < dataset.size()) {
                newDataset.add(dataset.get(i));
            }
        }
        if (trackRecycler != null) {
            AppTrackItemAdapter adapter = new AppTrackItemAdapter(context, newDataset);
            trackRecycler.setAdapter(adapter);
        }
    }

    public AppTrackCard(CardBuilder cardBuilder, Context context) {
        super(cardBuilder);
        // On null arguments the constructor stops after super, leaving context and title unset and
        // skipping loadSortOrder.
        if (cardBuilder == null || context == null) {
            Logger2.error(TAG, "RemotePositioningCard -> null para");
            return;
        }
        this.context = context;
        cardTitle = context.getString(R.string.app_usage_track);
        cardBuilder.setIconRes(R.drawable.ic_icon_4).setCardType(4097).setExpanded(false)
                .setTitle(cardTitle);
        loadSortOrder();
    }

    private void showDefaultEmpty() {
        Logger2.info(TAG, "initDefaultEmptyCard -> start init");
        emptyText.setVisibility(View.VISIBLE);
        trackLayout.setVisibility(View.GONE);
    }

    private void showTodayEmpty() {
        Logger2.info(TAG, "initTodayEmptyCard -> start init");
        emptyText.setVisibility(View.VISIBLE);
        emptyText.setText(R.string.no_data_present_today);
        trackLayout.setVisibility(View.GONE);
    }

    @Nullable
    @Override
    public View createView() {
        LayoutInflater prepareInflater = getInflater();
        if (prepareInflater == null) {
            return null;
        }
        // Inflated with a null parent so the card container can attach it.
        View pkMobileView = prepareInflater.inflate(R.layout.app_track_card_layout, null);
        // 更新组件数据和view
        context = pkMobileView.getContext();
        bindViews(pkMobileView);
        initFinished = true;
        updateCard(appTrackEvent);
        return pkMobileView;
    }

    @Override
    public void loadSortOrder() {
        String cacheId = AccountLoginClient.getInstance().getCacheUserId();
        String imId = AccountLoginClient.getInstance().getCacheImId();
        todayOnly = BindAccountDbHelper.getInstance()
                .getSupportWeekAppUsageTrackExtra(cacheId, imId);
        // && binds tighter than ||, so the fallback 2 is used when both ids are null or the bind
        // status is nonzero, and 1001 otherwise; either is passed as the default for the stored
        // order value.
        if (cacheId == null && imId == null
                || BindAccountDbHelper.getInstance().getBindStatusType(cacheId, imId) != 0) {
            sortOrder = SharedPreferencesUtils
                    .getIntValueByUserId(context, cacheId, imId,
                            SharedPreferencesUtils.getDefaultString(context,
                                    R.string.app_usage_track), 2);
        } else {
            sortOrder = SharedPreferencesUtils
                    .getIntValueByUserId(context, cacheId, imId,
                            SharedPreferencesUtils.getDefaultString(context,
                                    R.string.app_usage_track), 1001);
        }
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        // Navigation happens only when a context exists and the cached user id is non-empty; the
        // instrumentation enter and exit calls bracket the click either way.
        if (context != null && !TextUtils.isEmpty((AccountLoginClient
                .getInstance().getCacheUserId()))) {
            context.startActivity(new Intent(context, UsageTrackActivity.class));
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
