/*
 * Shows a child's device usage for the last seven days as a card: the latest day's total time, a
 * seven-day bar chart with an average line, a tip link that opens an explanation dialog, and a tap
 * that opens a detailed statistics screen. The constructor sets the card's icon, id and title and
 * reads the saved sort order. createView inflates the layout once, binds the widgets in initView,
 * marks the view initialized and runs updateCard. Later calls to refresh either store a new
 * AppListEvent and update at once, or, with a null event, redraw the stored event after the next
 * layout pass. updateCard must run updateUsageText before updateChart, because the text step
 * reloads dailyUsageValues and the chart step reads them.
 */
package com.hihonor.parentcontrol.parentaar.ui.card;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.TypefaceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.data.database.helper.PhoneUsageDbHelper;
import com.hihonor.parentcontrol.parentaar.data.database.helper.BindAccountDbHelper;
import com.hihonor.parentcontrol.parentaar.eventmanager.AppListEvent;
import com.hihonor.parentcontrol.parentaar.eventmanager.BaseEvent2;
import com.hihonor.parentcontrol.parentaar.eventmanager.UsageTimeBarChartEvent;
import com.hihonor.parentcontrol.parentaar.helper.TimeStringBuilder;
import com.hihonor.parentcontrol.parentaar.logic.client.AccountLoginClient;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.StringUtils2;
import com.hihonor.parentcontrol.parentaar.tools.barchart.AverageLabelCombinedChart;
import com.hihonor.parentcontrol.parentaar.tools.barchart.BarChartUtils;
import com.hihonor.parentcontrol.parentaar.tools.barchart.CombinedChartGenerator;
import com.hihonor.parentcontrol.parentaar.tools.common.CommonUtils2;
import com.hihonor.parentcontrol.parentaar.ui.builder.CardBuilder;
import com.hihonor.parentcontrol.parentaar.ui.activity.UsageStatActivity;
import com.hihonor.parentcontrol.parentaar.utils.SharedPreferencesUtils;
import com.hihonor.parentcontrol.parentaar.utils.TimeUtils2;
import com.hihonor.uikit.hnbubble.widget.HnBubbleFrameLayout;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Card showing the app usage statistics of the last seven days.
 */
public class AppUsageCard extends BaseCard {
    private static final String TAG = "AppUsageCard";

    /**
     * usage content layout
     */
    protected View appUsageLayout;

    /**
     * total time view
     */
    protected HwTextView timeUsedText;

    /**
     * app usage time title
     */
    protected HwTextView yesterdayTimeText;

    /**
     * text shown while no usage statistics are displayed
     */
    protected HwTextView noAppStatText;

    /**
     * card view
     */
    protected View cardView;

    /**
     * bar chart event
     */
    protected AppListEvent barChartEvent;

    /**
     * context
     */
    protected Context context;

    /**
     * init finish flag
     */
    protected boolean viewInitialized = false;

    /**
     * last updated time
     */
    protected long lastUpdateTime = 0;

    /**
     * Bar chart for the seven days; refresh also watches its layout so it can redraw once the view
     * has been measured.
     */
    private AverageLabelCombinedChart sevenDayChart;
    private RelativeLayout sevenDayChartParentLayout;

    private HnBubbleFrameLayout bubbleLayout;
    private HwTextView lineText;
    private HwTextView appUsageText;

    /**
     * Created only when initView finds the chart view; while it is null, updateChart returns
     * without drawing.
     */
    private CombinedChartGenerator chartGenerator;
    /**
     * Per-day values, oldest first, with the last entry being the latest day; initView fills it
     * with seven zeros and updateUsageText replaces it with database results.
     */
    private List<Integer> dailyUsageValues;
    private CardBuilder builder;

    public AppUsageCard(CardBuilder builder, Context context) {
        super(builder);
        // On null input the constructor stops here, so context stays null and loadSortOrder is not
        // run; the other methods check context and do nothing.
        if (builder == null || context == null) {
            Logger2.error(TAG, "AppUsageCard -> null para");
            return;
        }
        this.context = context;
        this.builder = builder;
        cardTitle = context.getString(R.string.usage_statistics);
        this.builder.setIcon(R.drawable.ic_app_usage).setCardId(4097).setTitle(cardTitle);
        // Must come after context is assigned, because loadSortOrder reads preferences through it.
        loadSortOrder();
    }

    public int getLayoutId() {
        return R.layout.appusage_card_layout;
    }

    /**
     * Binds the widgets of the inflated card layout, builds the tip text and resets the daily
     * values; createView calls it once, before setting viewInitialized.
     */
    public void initView(View view) {
        if (context == null || view == null) {
            Logger2.error(TAG, "initView -> get null context or view");
            return;
        }

        sevenDayChart = view.findViewById(R.id.normal_mode_seven_day_chart);
        sevenDayChartParentLayout = view.findViewById(R.id.normal_mode_seven_day_chart_parent_layout);

        bubbleLayout = view.findViewById(R.id.bubble_layout_content);
        lineText = view.findViewById(R.id.line_text);

        if (sevenDayChart != null) {
            // The generator draws into the chart and uses the line text and bubble views when a
            // bar is selected.
            chartGenerator = new CombinedChartGenerator(context, sevenDayChart, lineText, bubbleLayout);
        }

        appUsageLayout = view.findViewById(R.id.app_usage_layout);
        timeUsedText = view.findViewById(R.id.time_used);
        yesterdayTimeText = view.findViewById(R.id.tv_yesterday_time);
        noAppStatText = view.findViewById(R.id.no_app_stat);
        // The card starts with the empty-state text showing and the content hidden; updateCard
        // switches them.
        noAppStatText.setVisibility(View.VISIBLE);
        appUsageLayout.setVisibility(View.GONE);
        appUsageText = view.findViewById(R.id.tv_app_usage_text);
        // Inserts the "learn more" string into the tip sentence, so the link text's start can be
        // found with indexOf below.
        String appUsageTextTip = String.format(context.getResources().getString(R.string.new_available_time_tips_4),
                context.getResources().getString(R.string.learn_more));
        SpannableString ss = new SpannableString(appUsageTextTip);
        // Colours and styles the text from the first occurrence of the "learn more" string to the
        // end of the tip, so only the link part looks clickable.
        ss.setSpan(new ForegroundColorSpan(context.getColor(R.color.textColorLink)),
                appUsageTextTip.indexOf(context.getResources().getString(R.string.learn_more)), ss.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new TypefaceSpan(context.getString(R.string.magic_text_font_family_medium)),
                appUsageTextTip.indexOf(context.getResources().getString(R.string.learn_more)), ss.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        appUsageText.setText(ss);
        appUsageText.setOnClickListener(v -> showTipsDialog());

        // Seven zeros so the chart has a full week of values before the first query.
        dailyUsageValues = new ArrayList<>(Collections.nCopies(7, 0));
    }

    @Override
    public void refresh(BaseEvent2 event) {
        Logger2.info(TAG, "refresh AppUsageCard");
        // A null event after the view exists means "redraw": the stored event is flagged and
        // updateCard is deferred to the next global layout, so the chart is drawn with its
        // measured size. If no event was ever stored, nothing happens.
        if (event == null && this.viewInitialized) {
            Logger2.info(TAG, "refresh -> event is null, updateCard");
            if (barChartEvent != null) {
                barChartEvent.setFlag(true);
                if (sevenDayChart != null) {
                    sevenDayChart.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            if (sevenDayChart != null) {
                                // Removing the listener makes the deferred update run only once
                                // per refresh.
                                sevenDayChart.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            }
                            updateCard(barChartEvent);
                        }
                    });
                }
            }
            return;
        }

        // A null event that arrives before the view is initialized also ends here, because null is
        // never an instance of AppListEvent, and it is logged as a type error.
        if (!(event instanceof AppListEvent)) {
            Logger2.error(TAG, "refresh -> event type error");
            return;
        }
        Logger2.debug(TAG, "refresh -> set mBarChartEvent data");
        barChartEvent = (AppListEvent) event;
        updateCard(barChartEvent);
    }

    private void updateCard(AppListEvent appListEvent) {
        // Returns until createView has run, so refreshes that come before the view exists only
        // store the event.
        if (!viewInitialized) {
            Logger2.warn(TAG, "updateCard -> init not finish");
            return;
        }
        updateUsageText();
        updateChart();

        // The content is shown even when updateChart hid the chart for an all-zero week, so the
        // "no usage" title stays visible.
        noAppStatText.setVisibility(View.GONE);
        appUsageLayout.setVisibility(View.VISIBLE);
    }

    @Nullable
    @Override
    public View createView() {
        LayoutInflater layoutInflater = getInflater();
        if (layoutInflater == null) {
            return null;
        }
        // The view is inflated and initialized only once; later calls return the cached view.
        if (cardView == null) {
            cardView = layoutInflater.inflate(getLayoutId(), null);
            // Replaces the stored context with the view's own context, which is the one used for
            // resources and dialogs from then on.
            context = cardView.getContext();
            initView(cardView);
            // Set after initView so that the updateCard call below is not skipped.
            viewInitialized = true;
            if (barChartEvent != null) {
                barChartEvent.setFlag(true);
            }
            updateCard(barChartEvent);
        }
        // Detaches the cached view from any earlier parent, because Android throws if a view that
        // already has a parent is added to another container.
        ViewParent parent = cardView.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(cardView);
        }
        return cardView;
    }

    @Override
    public void loadSortOrder() {
        String currentUserId = AccountLoginClient.getInstance().getCacheUserId();
        String currentImId = AccountLoginClient.getInstance().getCacheImId();
        boolean defaultToZero = (currentUserId == null && currentImId == null)
                || BindAccountDbHelper.getInstance().getBindStatusType(currentUserId, currentImId) != 0;
        if (defaultToZero) {
            sortOrder = SharedPreferencesUtils.getIntValueByUserId(context, currentUserId, currentImId,
                    SharedPreferencesUtils.getDefaultString(context, R.string.usage_statistics), 0);
        } else {
            sortOrder = SharedPreferencesUtils.getIntValueByUserId(context, currentUserId, currentImId,
                    SharedPreferencesUtils.getDefaultString(context, R.string.usage_statistics), 1001);
        }
    }

    /**
     * Builds the explanation dialog from its layout. Devices that cannot make voice calls get the
     * tablet wording for the second paragraph.
     */
    private void showTipsDialog() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View startServiceTipsView = inflater.inflate(R.layout.app_manage_tips, null);
        HwTextView textView1 = startServiceTipsView.findViewById(R.id.textView1);
        HwTextView textView2 = startServiceTipsView.findViewById(R.id.textView2);
        if (textView1 != null) {
            textView1.setText(context.getResources().getString(R.string.app_manage_tips_summary1_new));
        }
        if (!CommonUtils2.isVoiceCapable(context)) {
            if (textView2 != null) {
                textView2.setText(context.getResources().getString(R.string.app_manage_tips_summary2_tablet));
            }
        } else {
            if (textView2 != null) {
                textView2.setText(context.getResources().getString(R.string.app_manage_tips_summary2));
            }
        }
        // The dialog theme is looked up by name at runtime; getIdentifier returns 0 when no such
        // style exists.
        int themeId = context.getResources().getIdentifier("androidhnext:style/Theme.Magic.Dialog.Alert", null, null);
        AlertDialog.Builder Builder = new AlertDialog.Builder(context, themeId);
        Builder.setTitle(R.string.app_manage_tips_title)
                .setView(startServiceTipsView)
                .setPositiveButton(R.string.bind_full_alert_know, (dialog, which) -> dialog.dismiss())
                .create().show();
    }

    /**
     * Needs at least one non-empty cached id. It queries seven periods of usage and converts them
     * into a bar-chart event, then stores the daily values for updateChart.
     */
    private void updateUsageText() {
        String studentId = AccountLoginClient.getInstance().getCacheUserId();
        String studentImId = AccountLoginClient.getInstance().getCacheImId();

        if ((TextUtils.isEmpty(studentId) && TextUtils.isEmpty(studentImId)) || context == null) {
            Logger2.warn(TAG, "updateAppUsageText -> get empty studentId");
            return;
        }

        Logger2.info(TAG,
                "queryUsageStat -> start query studentId:" + StringUtils2.maskExceptLast4(studentId));

        UsageTimeBarChartEvent usageTimeBarChartEvent =
                TimeStringBuilder.parseUsageStatEvent(
                        PhoneUsageDbHelper.getInstance().queryUsageByGranularity(studentId, studentImId, 7))
                        .getBarChartEvent();

        Logger2.debug(TAG, "setData -> usageTimeBarChartEvent:" + usageTimeBarChartEvent);
        if (usageTimeBarChartEvent != null) {
            long latestTime = 0;
            // If the parsed event is null, the previous dailyUsageValues are kept and the time
            // text is left unchanged.
            dailyUsageValues = usageTimeBarChartEvent.getListY();
            if (dailyUsageValues != null && !dailyUsageValues.isEmpty()) {
                // The total shown is the last entry in the list; a null or empty list shows a
                // formatted zero.
                latestTime = dailyUsageValues.get(dailyUsageValues.size() - 1);
            }
            String displayText = TimeUtils2.formatElapsedTime(context, latestTime);
            timeUsedText.setText(displayText);
        }
    }

    public void setLastUpdateTime(long newTime) {
        this.lastUpdateTime = newTime;
    }

    /**
     * setAppUsageChart
     */
    public void updateChart() {
        // Rebuilds the chart from dailyUsageValues. It needs both context and chartGenerator.
        if (context == null) {
            Logger2.warn(TAG, "setAppUsageChart failed, mContext is null.");
            return;
        }
        if (chartGenerator == null) {
            Logger2.warn(TAG, "setAppUsageChart failed, mChartGenerator is null.");
            return;
        }
        // Clears any selected bar left from the previous data before the chart is rebuilt.
        chartGenerator.clearPointSelection();
        // X positions are fixed at seven indices with week labels, whatever the length of the list
        // of values.
        ArrayList<Integer> xValues = BarChartUtils.getRangeIndices(7);
        ArrayList<Integer> yValues = new ArrayList<>();
        ArrayList<String> xLabels = BarChartUtils.getWeekLabels(context);
        ArrayList<String> yLabels;
        if (dailyUsageValues != null && !dailyUsageValues.isEmpty()) {
            yValues.addAll(dailyUsageValues);
        }
        int maxValue;
        // The maximum sets the scale. A week like [0,0,0,0,0,0,0], or no values at all, gives 0,
        // which hides the chart and the tip and returns before any data is set.
        if (yValues.isEmpty()) {
            Logger2.warn(TAG, "yValues is empty, no usage data to display.");
            maxValue = 0;
        } else {
            maxValue = Collections.max(yValues);
        }
        if (maxValue == 0) {
            if (yesterdayTimeText != null) {
                yesterdayTimeText.setText(context.getString(R.string.no_usage_data));
            }
            if (appUsageText != null) {
                appUsageText.setVisibility(View.GONE);
            }
            if (sevenDayChartParentLayout != null) {
                sevenDayChartParentLayout.setVisibility(View.GONE);
            } else {
                Logger2.warn(TAG, "GONE: mCombinedChartParentLayout is null.");
            }
            return;
        } else {
            if (yesterdayTimeText != null) {
                yesterdayTimeText.setText(context.getString(R.string.today_usage_all_time));
            }
            if (appUsageText != null) {
                appUsageText.setVisibility(View.VISIBLE);
            }
            if (sevenDayChartParentLayout != null) {
                sevenDayChartParentLayout.setVisibility(View.VISIBLE);
            } else {
                Logger2.warn(TAG, "VISIBLE: mCombinedChartParentLayout is null.");
            }
        }
        // The Y-axis duration labels and the step passed as chart width are both derived from the
        // largest daily value, so the tallest bar fits the scale.
        yLabels = BarChartUtils.getDurationLabels(context, maxValue);

        chartGenerator.setBarGroupSpace(1.6f);
        chartGenerator.setShowAverageLine(true);
        chartGenerator.setXLabels(xLabels);
        chartGenerator.setYLabels(yLabels);
        chartGenerator.setChartWidth(BarChartUtils.getStepMillis(maxValue));
        // The data set label is empty; showBarChart then draws using all the settings above.
        chartGenerator.setData(xValues, yValues, "");
        chartGenerator.showBarChart();
    }

    @Override
    public void onClick(View view) {
        if (context == null) {
            return;
        }
        String currentUserId = AccountLoginClient.getInstance().getCacheUserId();
        if (TextUtils.isEmpty(currentUserId)) {
            return;
        }
        Intent intent = new Intent(context, UsageStatActivity.class);
        context.startActivity(intent);
    }
}
