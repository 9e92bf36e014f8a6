/*
 * Displays a monthly eye-health report read through MonthReportDbHelper: an overall rating, a
 * radar chart, a suggestion paragraph, three score cards, and three detail rows that compare the
 * current record with the previous one. initView sets the layout, initData caches the user id and
 * im id, and loadReport then queries the records, taking row 0 as the current report and row 1,
 * when present, as the previous one. Bar lengths in the detail rows depend on the measured width
 * of the summary card, so bindScoreViews runs from a one-shot global layout listener that first
 * stores that width in barWidth. Each detail row turns a value into the end padding of a
 * highlighted label, halves that padding when values pass a threshold, and mirrors it under
 * right-to-left layout. With no records the screen leaves through onBackPressed.
 */
package com.hihonor.parentcontrol.parentaar.ui.activity;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.adapter.hwaccount.AccountInfo;
import com.hihonor.parentcontrol.parentaar.data.database.helper.BindAccountDbHelper;
import com.hihonor.parentcontrol.parentaar.data.database.helper.MonthReportDbHelper;
import com.hihonor.parentcontrol.parentaar.eventbus.AbstractEventBusSubscriber;
import com.hihonor.parentcontrol.parentaar.logic.client.AccountLoginClient;
import com.hihonor.parentcontrol.parentaar.logic.client.CommonPushClient;
import com.hihonor.parentcontrol.parentaar.presenter.SightProtectPresenter;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.common.CommonUtils2;
import com.hihonor.parentcontrol.parentaar.utils.TimeUtils2;
import com.hihonor.parentcontrol.parentaar.view.CustomRadarChart;
import com.hihonor.uikit.hwscrollview.widget.HwScrollView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 健康趋势
 *
 */
@NBSInstrumented
public class HealthRecordActivity extends BaseActivity2 {

    /**
     * Current-value label of the eye usage detail row, looked up again on each bindScoreViews
     * call; its end padding acts as the length of the current bar.
     */
    HwTextView currentReportView;

    /**
     * Previous-value label of the eye usage row; its padding comes from lastRecord, or is
     * LEFT_PADDING on both sides when there is no usable previous value.
     */
    HwTextView lastReportView;

    /**
     * Current-value label of the eye distance row; its padding is derived from
     * average_eye_distance of currentRecord.
     */
    HwTextView eyeDistanceCurrentView;

    /**
     * Previous-value label of the eye distance row, padded from lastRecord when the previous
     * distance score is non-zero.
     */
    HwTextView eyeDistanceLastView;

    /**
     * Current-value label of the sight row; its padding is derived from average_sight of
     * currentRecord.
     */
    HwTextView eyeSightCurrentView;

    /**
     * Previous-value label of the sight row, padded from lastRecord when the previous sight score
     * is non-zero.
     */
    HwTextView eyeSightLastView;

    private static final String TAG = "HealthRecordActivity";

    /**
     * 布局模糊度
     */
    private static final int LEVEL_BLUR_LAYOUT = 2;

    /**
     * Score bands used throughout: a score above THREE_SCORE is the high band, equal to it the
     * medium band, and the score cards in loadReport test TWO_SCORE and ONE_SCORE separately to
     * choose their texts.
     */
    private static final int ONE_SCORE = 1;

    private static final int TWO_SCORE = 2;

    private static final int THREE_SCORE = 3;

    /**
     * Minimum padding, in pixels as setPadding takes them, on both sides of every bar label; any
     * computed bar length below it is replaced by this value on both sides.
     */
    private static final int LEFT_PADDING = 16;

    /**
     * Passed as a format argument to titles, the suggestion text and the about dialog; it does not
     * filter which records are read.
     */
    private static final int MONTH_DAYS = 30;

    /**
     * Divisor used to halve bar lengths, and in the eye usage row the compared value, when values
     * reach the thresholds.
     */
    private static final int SVELTE_TWO = 2;

    /**
     * An average eye distance strictly above this value is reported as too far, with the same
     * suggestion as too close.
     */
    private static final int FIVETIME = 500;

    /**
     * Stored eye distances are divided by this with integer division before display, so 457 shows
     * as 45.
     */
    private static final int UNIT_CONVERSION = 10;

    /**
     * Eye usage bar length is barWidth * usage / this value before alignment and halving; for
     * example usage 10800 with barWidth 900 gives 450.
     */
    private static final float LONG_USAGE_TIME = 21600F;

    /**
     * While the larger of the current and previous usage stays above this value, it and both bars
     * are halved again, so the loop can halve more than once.
     */
    private static final float FOUR_HOUR = 14400F;

    /**
     * When the larger eye distance reaches this value, both distance bars are halved exactly once.
     */
    private static final float EIGHT_HUNDRED_METER = 800F;

    /**
     * Divisor for the eye distance bar: length is barWidth * distance / this value.
     */
    private static final float TEN_HUNDRED_METER = 1000F;

    /**
     * Divisor for the sight bar: length is barWidth * average_sight / this value.
     */
    private static final float FIFTEEN_HUNDRED_METER = 1500F;

    /**
     * When the larger sight value reaches this value, both sight bars are halved exactly once.
     */
    private static final float TWELVE_HUNDRED_METER = 1200F;

    /**
     * Handed to the base class through onCreatePresenter.
     */
    private SightProtectPresenter presenter = null;

    /**
     * Base context captured in initView and used later for strings, plurals, colors and the dialog
     * theme lookup; it must be set before loadReport runs.
     */
    private Context context;

    /**
     * Cached account user id from initData; with imId it keys both the bind status lookup and the
     * report query.
     */
    private String userId;

    /**
     * Cached im id from initData, paired with userId for the database lookups.
     */
    private String imId;

    /**
     * User id from AccountInfo, left null when getAccountInfo returns null.
     */
    private String accountUserId;

    /**
     * Rows from queryCurrentReport, newest first as used here; it can become null after the query,
     * which loadReport checks before indexing.
     */
    private List<ContentValues> records = new ArrayList<ContentValues>();

    /**
     * True only when the query returned at least two rows; it gates the comparison branches in
     * bindScoreViews and the second radar series.
     */
    private boolean hasLastRecord = false;

    /**
     * Starts as an empty ContentValues so reads before loadReport have an object to query;
     * replaced by row 0 of the query.
     */
    private ContentValues currentRecord = new ContentValues();

    /**
     * Stays empty unless a second row exists; its per-item scores still decide whether each
     * comparison is drawn.
     */
    private ContentValues lastRecord = new ContentValues();

    /**
     * Width of the summary card in pixels, 0 until the layout listener stores it; every bar length
     * scales with it, so running bindScoreViews before layout would leave all bars at the
     * LEFT_PADDING minimum.
     */
    int barWidth = 0;

    /**
     * Static entry point that forwards to bindScoreViews; the layout listener calls it with the
     * scores captured in loadReport once barWidth is known.
     */
    public static void refreshScoreViews(HealthRecordActivity healthRecordActivity, int eyeTimeScore,
                                         int eyedistanceScore, int sightScore) {
        healthRecordActivity.bindScoreViews(eyeTimeScore, eyedistanceScore, sightScore);
    }

    /**
     * Reports each touch to NBSGestureInstrument before normal dispatch; the result is whatever
     * the superclass returns.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent t) {
        NBSGestureInstrument.dispatchTouchEvent(t);
        return super.dispatchTouchEvent(t);
    }

    /**
     * Order matters here: the layout must be set before any findViewById, and initData must fill
     * userId and imId before loadReport queries with them.
     */
    @Override
    public void initView() {
        Logger2.error(TAG, "initView ");
        // Later resource and color lookups in this class go through this base context rather than
        // the activity itself.
        context = this.getBaseContext();
        setContentView(R.layout.activity_health_record);
        HwScrollView sl = findViewById(R.id.sv_health_record);
        // Applies the blur pattern at LEVEL_BLUR_LAYOUT to the whole scroll view before its
        // content is filled.
        bindHnBlurBasePattern(sl, LEVEL_BLUR_LAYOUT);
        initData();
        // 加载每一项的分数和总分
        loadReport(sl);
    }

    /**
     * Returns the presenter field as the base class's event-bus subscriber.
     */
    @Override
    @NonNull
    public AbstractEventBusSubscriber onCreatePresenter() {
        return presenter;
    }

    /**
     * Returns the bind status type stored for userId and imId; loadReport passes it as the third
     * argument of queryCurrentReport.
     */
    private int getHealthScore() {
        return BindAccountDbHelper.getInstance().getBindStatusType(userId, imId);
    }

    /**
     * Builds the suggestion paragraph from the current record: each of usage time, eye distance
     * and sight yields a status phrase or an empty string, the number of non-empty phrases picks
     * the format string, and each phrase is paired with its matching suggestion.
     */
    private void setSuggestionText(HwTextView suggestView, ContentValues summary) {
        int usageTime = CommonUtils2.getInt(summary, "eye_usage_time");
        StringBuilder sb = new StringBuilder();
        StringBuilder healthText = new StringBuilder();
        StringBuilder suggestText = new StringBuilder();
        int distance = CommonUtils2.getInt(summary, "average_eye_distance");
        int sight = CommonUtils2.getInt(summary, "average_sight");
        // 获取各项healthText文本
        String usageHealthText = getEyeUsageStatus(usageTime).toLowerCase();
        String distanceHealthText = getEyeDistanceStatus(distance).toLowerCase();
        String sightHealthText = getEyeSightStatus(sight).toLowerCase();
        // 获取当前语言环境
        Locale locale = getResources().getConfiguration().locale;

        // 计算不满足healthText==""的个数，区分输出组合
        int count = 0;
        // Counts non-empty statuses; for example usage 2500, distance 350 and sight 50 give "bit
        // long", "" and "too dim", so count is 2.
        if (!usageHealthText.isEmpty()) {
            count++;
        }
        if (!distanceHealthText.isEmpty()) {
            count++;
        }
        if (!sightHealthText.isEmpty()) {
            count++;
        }
        // 根据count和healthText的组合输出文本
        if (count != 0) {
            switch (count) {
                // Appending all three phrases works because exactly two are empty, and each
                // suggestion getter returns empty over the same ranges as its status getter, so
                // the suggestions line up the same way.
                case 1:
                    // 只有一个不满足时直接拼接输出
                    healthText.append(usageHealthText).append(distanceHealthText).append(sightHealthText);
                    suggestText.append(getEyeUsageSuggestion(usageTime)).append(getEyeDistanceSuggestion(distance))
                            .append(getEyeSightSuggestion(sight));
                    sb.append(getResources().getString(R.string.health_record_eye_suggest_summary, MONTH_DAYS,
                            healthText, suggestText));
                    break;
                // Fills the shared two-item format with the two non-empty items in the fixed order
                // usage, distance, sight; all three pairings use the same string resource.
                case 2:
                    // 其中两个不满足组合应该这样插入
                    if (!usageHealthText.isEmpty()) {
                        if (!distanceHealthText.isEmpty()) {
                            sb.append(getResources().getString(R.string.health_record_eye_suggest_and_summary1,
                                    MONTH_DAYS, usageHealthText, distanceHealthText, getEyeUsageSuggestion(usageTime),
                                    getEyeDistanceSuggestion(distance)));
                        } else {
                            sb.append(getResources().getString(R.string.health_record_eye_suggest_and_summary1,
                                    MONTH_DAYS, usageHealthText, sightHealthText, getEyeUsageSuggestion(usageTime),
                                    getEyeSightSuggestion(sight)));
                        }
                    } else {
                        sb.append(getResources().getString(R.string.health_record_eye_suggest_and_summary1, MONTH_DAYS,
                                distanceHealthText, sightHealthText, getEyeDistanceSuggestion(distance),
                                getEyeSightSuggestion(sight)));
                    }
                    break;
                // All three items are non-empty, so the three-item format receives every status
                // followed by every suggestion in the same order.
                case 3:
                    // 三个不满足组合应该这样输出
                    sb.append(getResources().getString(R.string.health_record_eye_suggest_and_summary2, MONTH_DAYS,
                            usageHealthText, distanceHealthText, sightHealthText, getEyeUsageSuggestion(usageTime),
                            getEyeDistanceSuggestion(distance), getEyeSightSuggestion(sight)));
                    break;
                // count can only be 0 to 3 and 0 goes to the else branch, so this default is not
                // reached.
                default:
                    break;
            }
        } else {
            // Every status was empty, so the paragraph is replaced by the no-risk text.
            sb.append(getResources().getString(R.string.health_record_no_risk));
        }
        suggestView.setText(sb.toString());
    }

    /**
     * Fills the three detail rows (usage time, eye distance, sight) from currentRecord and, when
     * hasLastRecord holds, lastRecord; each row shows its score badge, a summary line, a current
     * bar and a previous bar whose lengths come from barWidth, and a row whose score is 0 is
     * hidden.
     */
    private void bindScoreViews(int eyeTimeScore, int eyeDistanCescore, int sightScore) {
        View eyeTimeView = findViewById(R.id.eye_usage_wrapper);
        View eyeTimeDetailView = findViewById(R.id.eye_usage_details);
        View eyeTimeDetailMain = eyeTimeDetailView.findViewById(R.id.main);
        View eyetimeDetailSecond = eyeTimeView.findViewById(R.id.second);
        AppCompatImageView eyetimeIconView = eyeTimeDetailMain.findViewById(R.id.health_item);
        eyetimeIconView.setImageDrawable(getResources().getDrawable(R.drawable.eye_usage_image));
        TextView eyetimeTitle = eyeTimeDetailMain.findViewById(R.id.title);
        TextView eyetimeContent = eyeTimeDetailMain.findViewById(R.id.summary);
        HwTextView eyetimeScore = eyeTimeDetailMain.findViewById(R.id.dynamic_text);
        eyetimeTitle.setText(R.string.health_record_eye_usage_text);

        currentReportView = eyetimeDetailSecond.findViewById(R.id.current_report_view);
        lastReportView = eyetimeDetailSecond.findViewById(R.id.last_report_view);
        // Both label widths are measured before any score check, so the distance and sight
        // sections reuse them even when the eye usage row is hidden.
        int currentWidth = (int) currentReportView.getPaint()
                .measureText(context.getResources().getString(R.string.health_record_current));
        int lastWidth = (int) lastReportView.getPaint()
                .measureText(context.getResources().getString(R.string.health_record_previous));
        // This background is set even when the eye usage score is 0 and the row is hidden.
        currentReportView.setBackground(getResources().getDrawable(R.drawable.health_record_high_score_background));

        // A zero score hides the whole eye usage wrapper in the else branch below.
        if (eyeTimeScore != 0) {
            eyetimeScore.setText(context.getResources()
                    .getQuantityString(R.plurals.health_record_score, eyeTimeScore, eyeTimeScore));
            // Badge background follows the score band: above 3 high, exactly 3 medium, 1 or 2 and
            // negative values low.
            if (eyeTimeScore > THREE_SCORE) {
                eyetimeScore.setBackground(getResources().getDrawable(R.drawable.health_record_high_score_background));
            } else if (eyeTimeScore == THREE_SCORE) {
                eyetimeScore.setBackground(getResources().getDrawable(R.drawable.health_record_medium_score_background));
            } else {
                eyetimeScore.setBackground(getResources().getDrawable(R.drawable.health_record_low_score_background));
            }
            // The stored usage value is multiplied by 1000 before formatDuration formats it.
            eyetimeContent.setText(
                    context.getResources().getString(R.string.health_record_eye_usage_summary, TimeUtils2.formatDuration(context,
                            (long) CommonUtils2.getInt(currentRecord, "eye_usage_time") * 1000L)));
            // 查询上一次的的累计时间
            View eyetimeDetailSecondReport = eyeTimeDetailView.findViewById(R.id.second);
            TextView eyetimeCurrentTimeView = eyetimeDetailSecondReport.findViewById(R.id.current_report);
            TextView eyetimeLastTimeView = eyetimeDetailSecondReport.findViewById(R.id.last_report);

            // Worked example: barWidth 900 and eyetime 20000 give currentReport = (int)(900 *
            // 20000 / 21600) = 833.
            int eyetime = CommonUtils2.getInt(currentRecord, "eye_usage_time");
            // Captured before any halving below, so every text in this row shows the unscaled
            // usage.
            long eyetimeMillis = eyetime * 1000L;
            int currentReport = (int) (barWidth * (eyetime / LONG_USAGE_TIME));
            if (hasLastRecord) {
                // A previous record whose eye_time_score is 0 is treated like no previous data and
                // falls to the else branch.
                if (CommonUtils2.getInt(lastRecord, "eye_time_score") != 0) {
                    lastReportView
                            .setBackground(getResources().getDrawable(R.drawable.health_record_no_score_background));
                    int lastEyeTime = CommonUtils2.getInt(lastRecord, "eye_usage_time");
                    int lastReport = (int) (barWidth * (lastEyeTime / LONG_USAGE_TIME));
                    // The raw values, not the bar lengths, drive the halving loop below.
                    int max = Math.max(lastEyeTime, eyetime);
                    // 透明布局的宽度对齐
                    if (currentWidth <= lastWidth) {
                        // The shorter label's bar gains the width difference so both labels end up
                        // with comparable total widths; for example currentWidth 40 and lastWidth
                        // 50 add 10 to currentReport.
                        currentReport = currentReport + lastWidth - currentWidth;
                    } else {
                        lastReport = lastReport + currentWidth - lastWidth;
                    }
                    // 超过上限时按比例缩小
                    while (max > FOUR_HOUR) {
                        // Continuing the example, max 20000 exceeds 14400 once, so max becomes
                        // 10000 and currentReport 843 becomes 421 while lastReport 416 becomes
                        // 208.
                        max /= SVELTE_TWO;
                        currentReport /= SVELTE_TWO;
                        lastReport /= SVELTE_TWO;
                    }
                    // A bar shorter than LEFT_PADDING gets the minimum on both sides; otherwise
                    // the bar is the end padding, placed on the right in left-to-right layout and
                    // on the left under RTL.
                    if (lastReport < LEFT_PADDING) {
                        lastReportView.setPadding(LEFT_PADDING, 0, LEFT_PADDING, 0);
                    } else {
                        if (!CommonUtils2.isLayoutRtl()) {
                            lastReportView.setPadding(LEFT_PADDING, 0, lastReport, 0);
                        } else {
                            lastReportView.setPadding(lastReport, 0, LEFT_PADDING, 0);
                        }
                    }
                    // A rise shows the total plus the increase, an equal value the no-change text,
                    // and a fall the total plus the decrease, each difference scaled by 1000 for
                    // formatting.
                    if (lastEyeTime < eyetime) {
                        eyetimeCurrentTimeView
                                .setText(context.getResources().getString(R.string.health_record_eye_total_summary,
                                        context.getResources()
                                                .getString(R.string.health_record_eye_usage_summary1,
                                                        TimeUtils2.formatDuration(context, eyetimeMillis)),
                                        context.getResources()
                                                .getString(R.string.health_record_eye_usage_summary3,
                                                        TimeUtils2.formatDuration(context,
                                                                (eyetime - lastEyeTime) * 1000L))));
                    } else {
                        if (lastEyeTime == eyetime) {
                            eyetimeCurrentTimeView.setText(context.getResources().getString(
                                    R.string.health_record_eye_total_summary,
                                    context.getResources().getString(R.string.health_record_eye_usage_summary1,
                                            TimeUtils2.formatDuration(context, eyetimeMillis)),
                                    context.getResources().getString(R.string.health_record_eye_summary)));
                        } else {
                            eyetimeCurrentTimeView.setText(context.getResources().getString(
                                    R.string.health_record_eye_total_summary,
                                    context.getResources().getString(R.string.health_record_eye_usage_summary1,
                                            TimeUtils2.formatDuration(context, eyetimeMillis)),
                                    context.getResources()
                                            .getString(R.string.health_record_eye_usage_summary2,
                                                    TimeUtils2.formatDuration(context,
                                                            (lastEyeTime - eyetime) * 1000L))));
                        }
                    }
                    // The previous label shows the previous total in the same format as the card
                    // summary.
                    eyetimeLastTimeView.setText(context.getResources().getString(R.string.health_record_eye_usage_summary,
                            TimeUtils2.formatDuration(context, lastEyeTime * 1000L)));
                } else {
                    // 超过上限时按比例缩小
                    while (eyetime > FOUR_HOUR) {
                        // Only the current bar is halved here; for example 30000 halves to 15000
                        // and then 7500, so currentReport is halved twice, while the text still
                        // uses eyetimeMillis.
                        eyetime /= SVELTE_TWO;
                        currentReport /= SVELTE_TWO;
                    }
                    eyetimeCurrentTimeView.setText(context.getResources().getString(
                            R.string.health_record_eye_usage_summary1,
                            TimeUtils2.formatDuration(context, eyetimeMillis)));
                    // No usable previous score: the previous label gets the minimum padding and
                    // the no-data text.
                    lastReportView.setBackground(getResources().getDrawable(R.drawable.health_record_no_score_background));
                    lastReportView.setPadding(LEFT_PADDING, 0, LEFT_PADDING, 0);
                    eyetimeLastTimeView.setText(R.string.health_record_no_data);
                }
            } else {
                // 超过上限时按比例缩小
                while (eyetime > FOUR_HOUR) {
                    // Without any previous record the same halving loop runs on the current value
                    // alone.
                    eyetime /= SVELTE_TWO;
                    currentReport /= SVELTE_TWO;
                }
                lastReportView.setBackground(getResources().getDrawable(R.drawable.health_record_no_score_background));
                lastReportView.setPadding(LEFT_PADDING, 0, LEFT_PADDING, 0);
                eyetimeCurrentTimeView.setText(context.getResources().getString(
                        R.string.health_record_eye_usage_summary1,
                        TimeUtils2.formatDuration(context, eyetimeMillis)));
                eyetimeLastTimeView.setText(R.string.health_record_no_data);
            }
            // Applied after all branches so the current bar reflects both the width alignment and
            // any halving.
            if (currentReport < LEFT_PADDING) {
                currentReportView.setPadding(LEFT_PADDING, 0, LEFT_PADDING, 0);
            } else {
                if (!CommonUtils2.isLayoutRtl()) {
                    currentReportView.setPadding(LEFT_PADDING, 0, currentReport, 0);
                } else {
                    currentReportView.setPadding(currentReport, 0, LEFT_PADDING, 0);
                }
            }
        } else {
            // A zero eye usage score hides the wrapper; the distance and sight rows are still
            // filled.
            eyeTimeView.setVisibility(View.GONE);
        }
        // The eye distance row follows the same pattern as the usage row, with a single halving
        // step instead of a loop.
        View eyedistancView = findViewById(R.id.eye_distance_wrapper);
        View eyedistancDetailView = findViewById(R.id.eye_distance_details);
        View eyedistanceDetailMain = eyedistancDetailView.findViewById(R.id.main);
        View eyedistanceDetailSecond = eyedistancDetailView.findViewById(R.id.second);
        AppCompatImageView eyedistanceIconView = eyedistanceDetailMain.findViewById(R.id.health_item);
        eyedistanceIconView.setImageDrawable(getResources().getDrawable(R.drawable.eye_distance_image));
        TextView eyedistanceTitle = eyedistanceDetailMain.findViewById(R.id.title);
        TextView eyedistanceContent = eyedistanceDetailMain.findViewById(R.id.summary);
        HwTextView eyedistanceScore = eyedistanceDetailMain.findViewById(R.id.dynamic_text);
        eyedistanceTitle.setText(R.string.health_record_eye_distance_text);

        eyeDistanceCurrentView = eyedistanceDetailSecond.findViewById(R.id.current_report_view);
        eyeDistanceLastView = eyedistanceDetailSecond.findViewById(R.id.last_report_view);
        eyeDistanceCurrentView.setBackground(getResources().getDrawable(R.drawable.health_record_high_score_background));
        if (eyeDistanCescore != 0) {
            eyedistanceScore.setText(context.getResources()
                    .getQuantityString(R.plurals.health_record_score, eyeDistanCescore, eyeDistanCescore));
            if (eyeDistanCescore > THREE_SCORE) {
                eyedistanceScore
                        .setBackground(getResources().getDrawable(R.drawable.health_record_high_score_background));
            } else if (eyeDistanCescore == THREE_SCORE) {
                eyedistanceScore
                        .setBackground(getResources().getDrawable(R.drawable.health_record_medium_score_background));
            } else {
                eyedistanceScore
                        .setBackground(getResources().getDrawable(R.drawable.health_record_low_score_background));
            }
            // The summary shows the stored average distance divided by 10 with integer division.
            eyedistanceContent.setText(context.getResources().getString(R.string.health_record_eye_distance_summary,
                    CommonUtils2.getInt(currentRecord, "average_eye_distance") / UNIT_CONVERSION));
            TextView eyedistanceCurrentTv = eyedistanceDetailSecond.findViewById(R.id.current_report);
            TextView eyedistanceLastTv = eyedistanceDetailSecond.findViewById(R.id.last_report);
            int eyedistance = CommonUtils2.getInt(currentRecord, "average_eye_distance");
            // Worked example: barWidth 900 and distance 850 give currentReport = (int)(900 * 850 /
            // 1000) = 765.
            int currentReport = (int) (barWidth * (eyedistance / TEN_HUNDRED_METER));
            if (hasLastRecord) {
                // The previous bar is drawn only when the previous record has a non-zero eye
                // distance score.
                if (CommonUtils2.getInt(lastRecord, "eye_distance_score") != 0) {
                    eyeDistanceLastView
                            .setBackground(getResources().getDrawable(R.drawable.health_record_no_score_background));

                    int lastEyedistance = CommonUtils2.getInt(lastRecord, "average_eye_distance");

                    int laseReport = (int) (barWidth * (lastEyedistance / TEN_HUNDRED_METER));
                    if (currentWidth <= lastWidth) {
                        currentReport = currentReport + lastWidth - currentWidth;
                    } else {
                        laseReport = laseReport + currentWidth - lastWidth;
                    }
                    // Unlike the usage row this halves at most once: with max 1700, barWidth 900
                    // and no alignment offset, the current bar goes from 1530 to 765.
                    int maxDis = Math.max(lastEyedistance, eyedistance);
                    if (maxDis >= EIGHT_HUNDRED_METER) {
                        laseReport /= SVELTE_TWO;
                        currentReport /= SVELTE_TWO;
                    }
                    if (laseReport < LEFT_PADDING) {
                        eyeDistanceLastView.setPadding(LEFT_PADDING, 0, LEFT_PADDING, 0);
                    } else {
                        if (!CommonUtils2.isLayoutRtl()) {
                            eyeDistanceLastView.setPadding(LEFT_PADDING, 0, laseReport, 0);
                        } else {
                            eyeDistanceLastView.setPadding(laseReport, 0, LEFT_PADDING, 0);
                        }
                    }

                    // A larger current distance shows the increase with summary2, an equal one the
                    // no-change text, and a smaller one the decrease with summary3, each
                    // difference divided by 10.
                    if (lastEyedistance < eyedistance) {
                        eyedistanceCurrentTv
                                .setText(context.getResources().getString(R.string.health_record_eye_total_summary,
                                        context.getResources().getString(R.string.health_record_eye_distance_summary1,
                                                (eyedistance / UNIT_CONVERSION)),
                                        context.getResources().getString(R.string.health_record_eye_distance_summary2,
                                                (eyedistance - lastEyedistance) / UNIT_CONVERSION)));
                    } else {
                        if (lastEyedistance == eyedistance) {
                            eyedistanceCurrentTv.setText(
                                    context.getResources().getString(R.string.health_record_eye_total_summary,
                                            context.getResources().getString(R.string.health_record_eye_distance_summary1,
                                                    (eyedistance / UNIT_CONVERSION)),
                                            context.getResources().getString(R.string.health_record_eye_summary)));
                        } else {
                            eyedistanceCurrentTv.setText(
                                    context.getResources().getString(R.string.health_record_eye_total_summary,
                                            context.getResources().getString(R.string.health_record_eye_distance_summary1,
                                                    (eyedistance / UNIT_CONVERSION)),
                                            context.getResources().getString(R.string.health_record_eye_distance_summary3,
                                                    (lastEyedistance - eyedistance) / UNIT_CONVERSION)));
                        }
                    }
                    // The previous label shows the previous average distance divided by 10.
                    eyedistanceLastTv.setText(context.getResources().getString(R.string.health_record_eye_distance_summary1,
                            (lastEyedistance / UNIT_CONVERSION)));
                } else {
                    // Without a usable previous value, only the current value decides whether its
                    // bar is halved.
                    if (eyedistance >= EIGHT_HUNDRED_METER) {
                        currentReport /= SVELTE_TWO;
                    }
                    eyeDistanceLastView
                            .setBackground(getResources().getDrawable(R.drawable.health_record_no_score_background));
                    eyeDistanceLastView.setPadding(LEFT_PADDING, 0, LEFT_PADDING, 0);
                    eyedistanceCurrentTv.setText(context.getResources().getString(
                            R.string.health_record_eye_distance_summary1, (eyedistance / UNIT_CONVERSION)));
                    eyedistanceLastTv.setText(R.string.health_record_no_data);
                }
            } else {
                // No previous record at all: the same single halving applies to the current bar
                // alone.
                if (eyedistance >= EIGHT_HUNDRED_METER) {
                    currentReport /= SVELTE_TWO;
                }
                eyeDistanceLastView
                        .setBackground(getResources().getDrawable(R.drawable.health_record_no_score_background));
                eyeDistanceLastView.setPadding(LEFT_PADDING, 0, LEFT_PADDING, 0);
                eyedistanceCurrentTv.setText(context.getResources().getString(
                        R.string.health_record_eye_distance_summary1, (eyedistance / UNIT_CONVERSION)));
                eyedistanceLastTv.setText(R.string.health_record_no_data);
            }
            // Current distance bar padding, applied after alignment and halving.
            if (currentReport < LEFT_PADDING) {
                eyeDistanceCurrentView.setPadding(LEFT_PADDING, 0, LEFT_PADDING, 0);
            } else {
                if (!CommonUtils2.isLayoutRtl()) {
                    eyeDistanceCurrentView.setPadding(LEFT_PADDING, 0, currentReport, 0);
                } else {
                    eyeDistanceCurrentView.setPadding(currentReport, 0, LEFT_PADDING, 0);
                }
            }
        } else {
            // A zero distance score hides the distance wrapper.
            eyedistancView.setVisibility(View.GONE);
        }
        // The sight row repeats the distance pattern with the sight divisor and threshold.
        View eyesightView = findViewById(R.id.eye_sight_wrapper);
        View eyesightDetailView = findViewById(R.id.eye_sight_details);
        View eyesightDetailMain = eyesightDetailView.findViewById(R.id.main);
        View eyesightDetailSecond = eyesightDetailView.findViewById(R.id.second);
        AppCompatImageView eyesightIconView = eyesightDetailMain.findViewById(R.id.health_item);
        eyesightIconView.setImageDrawable(getResources().getDrawable(R.drawable.eye_distance_image));
        TextView eyesightTitle = eyesightDetailMain.findViewById(R.id.title);
        TextView eyesightContent = eyesightDetailMain.findViewById(R.id.summary);
        HwTextView eyesightScoreView = eyesightDetailMain.findViewById(R.id.dynamic_text);
        eyesightTitle.setText(R.string.health_record_eye_sight_text);

        eyeSightCurrentView = eyesightDetailSecond.findViewById(R.id.current_report_view);
        eyeSightLastView = eyesightDetailSecond.findViewById(R.id.last_report_view);
        eyeSightCurrentView.setBackground(getResources().getDrawable(R.drawable.health_record_high_score_background));
        if (sightScore != 0) {
            // 设置评分
            eyesightScoreView.setText(
                    context.getResources().getQuantityString(R.plurals.health_record_score, sightScore, sightScore));
            if (sightScore > THREE_SCORE) {
                eyesightScoreView
                        .setBackground(getResources().getDrawable(R.drawable.health_record_high_score_background));
            } else if (sightScore == THREE_SCORE) {
                eyesightScoreView
                        .setBackground(getResources().getDrawable(R.drawable.health_record_medium_score_background));
            } else {
                eyesightScoreView
                        .setBackground(getResources().getDrawable(R.drawable.health_record_low_score_background));
            }
            // The sight summary shows average_sight as stored, without unit conversion.
            eyesightContent.setText(context.getResources().getString(R.string.health_record_eye_sight_summary,
                    CommonUtils2.getInt(currentRecord, "average_sight")));
            TextView eyesightCurrentTv = eyesightDetailSecond.findViewById(R.id.current_report);
            TextView eyesightLastTv = eyesightDetailSecond.findViewById(R.id.last_report);
            int averageSight = CommonUtils2.getInt(currentRecord, "average_sight");
            // Worked example: barWidth 900 and sight 1300 give 780, which reaches 1200 and so is
            // halved to 390.
            int currentReport = (int) (barWidth * (averageSight / FIFTEEN_HUNDRED_METER));
            if (hasLastRecord) {
                // The previous sight bar is drawn only when the previous sight_score is non-zero.
                if (CommonUtils2.getInt(lastRecord, "sight_score") != 0) {
                    eyeSightLastView
                            .setBackground(getResources().getDrawable(R.drawable.health_record_no_score_background));

                    int lastSight = CommonUtils2.getInt(lastRecord, "average_sight");
                    int lastReport = (int) (barWidth * (lastSight / FIFTEEN_HUNDRED_METER));
                    // The larger raw sight value decides the single halving of both bars.
                    int max = Math.max(lastSight, averageSight);
                    // 将透明的文字布局调整为同一宽度
                    if (currentWidth <= lastWidth) {
                        currentReport = currentReport + lastWidth - currentWidth;
                    } else {
                        lastReport = lastReport + currentWidth - lastWidth;
                    }
                    if (max >= TWELVE_HUNDRED_METER) {
                        currentReport /= SVELTE_TWO;
                        lastReport /= SVELTE_TWO;
                    }
                    if (lastReport < LEFT_PADDING) {
                        eyeSightLastView.setPadding(LEFT_PADDING, 0, LEFT_PADDING, 0);
                    } else {
                        if (!CommonUtils2.isLayoutRtl()) {
                            eyeSightLastView.setPadding(LEFT_PADDING, 0, lastReport, 0);
                        } else {
                            eyeSightLastView.setPadding(lastReport, 0, LEFT_PADDING, 0);
                        }
                    }
                    // A larger current sight shows the increase with summary3, an equal one the
                    // no-change text, and a smaller one the decrease with summary2.
                    if (lastSight < averageSight) {
                        eyesightCurrentTv.setText(
                                context.getResources().getString(R.string.health_record_eye_total_summary,
                                        context.getResources().getString(R.string.health_record_eye_sight_summary1,
                                                averageSight),
                                        context.getResources().getString(R.string.health_record_eye_sight_summary3,
                                                (averageSight - lastSight))));
                    } else {
                        if (lastSight == averageSight) {
                            eyesightCurrentTv
                                    .setText(context.getResources().getString(R.string.health_record_eye_total_summary,
                                            context.getResources().getString(R.string.health_record_eye_sight_summary1,
                                                    averageSight),
                                            context.getResources().getString(R.string.health_record_eye_summary)));
                        } else {
                            eyesightCurrentTv
                                    .setText(context.getResources().getString(R.string.health_record_eye_total_summary,
                                            context.getResources().getString(R.string.health_record_eye_sight_summary1,
                                                    averageSight),
                                            context.getResources().getString(R.string.health_record_eye_sight_summary2,
                                                    (lastSight - averageSight))));
                        }
                    }
                    // The previous label shows the previous average sight unscaled.
                    eyesightLastTv.setText(context.getResources().getString(R.string.health_record_eye_sight_summary1,
                            lastSight));
                } else {
                    // Only the current value is tested against the threshold when the previous
                    // sight score is 0.
                    if (averageSight >= TWELVE_HUNDRED_METER) {
                        currentReport /= SVELTE_TWO;
                    }
                    // 没有上一次数据时只显示本次数据
                    eyesightCurrentTv.setText(context.getResources().getString(R.string.health_record_eye_sight_summary1,
                            averageSight));
                    eyeSightLastView
                            .setBackground(getResources().getDrawable(R.drawable.health_record_no_score_background));
                    eyeSightLastView.setPadding(LEFT_PADDING, 0, LEFT_PADDING, 0);
                    eyesightLastTv.setText(R.string.health_record_no_data);
                }
            } else {
                // With no previous record, the current bar alone is halved when sight reaches the
                // threshold.
                if (averageSight >= TWELVE_HUNDRED_METER) {
                    currentReport /= SVELTE_TWO;
                }
                eyeSightLastView
                        .setBackground(getResources().getDrawable(R.drawable.health_record_no_score_background));
                eyeSightLastView.setPadding(LEFT_PADDING, 0, LEFT_PADDING, 0);
                eyesightCurrentTv.setText(context.getResources().getString(R.string.health_record_eye_sight_summary1,
                        averageSight));
                eyesightLastTv.setText(R.string.health_record_no_data);
            }
            // Current sight bar padding, applied after alignment and halving.
            if (currentReport < LEFT_PADDING) {
                eyeSightCurrentView.setPadding(LEFT_PADDING, 0, LEFT_PADDING, 0);
            } else {
                if (!CommonUtils2.isLayoutRtl()) {
                    eyeSightCurrentView.setPadding(LEFT_PADDING, 0, currentReport, 0);
                } else {
                    eyeSightCurrentView.setPadding(currentReport, 0, LEFT_PADDING, 0);
                }
            }
        } else {
            // A zero sight score hides the sight wrapper.
            eyesightView.setVisibility(View.GONE);
        }
    }

    /**
     * Maps average eye distance to a status phrase: 210 up to but not including 300 is a bit
     * close, above 0 and below 210 too close, above FIVETIME too far; 0 or less and 300 to 500
     * inclusive give an empty string.
     */
    private String getEyeDistanceStatus(int averageEyeDistance) {
        if (averageEyeDistance >= 21 * 10 && averageEyeDistance < 30 * 10) {
            return getResources().getString(R.string.health_record_eye_distance_bit_close);
        } else if (averageEyeDistance < 21 * 10 && averageEyeDistance > 0) {
            return getResources().getString(R.string.health_record_eye_distance_too_close);
        } else if (averageEyeDistance > FIVETIME) {
            return getResources().getString(R.string.health_record_eye_distance_too_far);
        }
        return "";
    }

    /**
     * Uses the same ranges as getEyeDistanceStatus, so a status and its suggestion are empty
     * together; too close and too far share suggestion2.
     */
    private String getEyeDistanceSuggestion(int averageEyeDistance) {
        if (averageEyeDistance >= 21 * 10 && averageEyeDistance < 30 * 10) {
            return getResources().getString(R.string.health_record_eye_distance_suggestion1);
        } else if (averageEyeDistance < 21 * 10 && averageEyeDistance > 0) {
            return getResources().getString(R.string.health_record_eye_distance_suggestion2);
        } else if (averageEyeDistance > FIVETIME) {
            return getResources().getString(R.string.health_record_eye_distance_suggestion2);
        }
        return "";
    }

    /**
     * Maps average sight: above 300 up to 500 good, above 100 up to 300 a bit dim, above 0 up to
     * 100 too dim, above 1000 too bright; 0 or less and above 500 up to 1000 give an empty string,
     * so 750 yields "".
     */
    private String getEyeSightStatus(int averageSight) {
        if (averageSight > 300 && averageSight <= 500) {
            return getResources().getString(R.string.health_record_eye_sight_good);
        } else if (averageSight > 100 && averageSight <= 300) {
            return getResources().getString(R.string.health_record_eye_sight_bit_dim);
        } else if (averageSight <= 100 && averageSight > 0) {
            return getResources().getString(R.string.health_record_eye_sight_too_dim);
        } else if (averageSight > 1000) {
            return getResources().getString(R.string.health_record_eye_sight_too_bright);
        }
        return "";
    }

    /**
     * Uses the same ranges as getEyeSightStatus; the three lower ranges share suggestion1 and only
     * the bright range uses suggestion2.
     */
    private String getEyeSightSuggestion(int averageSight) {
        if (averageSight > 300 && averageSight <= 500) {
            return getResources().getString(R.string.health_record_eye_sight_suggestion1);
        } else if (averageSight > 100 && averageSight <= 300) {
            return getResources().getString(R.string.health_record_eye_sight_suggestion1);
        } else if (averageSight <= 100 && averageSight > 0) {
            return getResources().getString(R.string.health_record_eye_sight_suggestion1);
        } else if (averageSight > 1000) {
            return getResources().getString(R.string.health_record_eye_sight_suggestion2);
        }
        return "";
    }

    /**
     * Usage from 2400 up to but not including 3000 is a bit long and 3000 or more too long;
     * anything below 2400, such as 2399, yields "".
     */
    private String getEyeUsageStatus(int eyeUsageTime) {
        if (eyeUsageTime >= 2400 && eyeUsageTime < 3000) {
            return getResources().getString(R.string.health_record_eye_usage_time_bit_long);
        } else if (eyeUsageTime >= 3000) {
            return getResources().getString(R.string.health_record_eye_usage_time_too_long);
        }
        return "";
    }

    /**
     * Same ranges as getEyeUsageStatus, with one suggestion per non-empty status.
     */
    private String getEyeUsageSuggestion(int eyeUsageTime) {
        if (eyeUsageTime >= 2400 && eyeUsageTime < 3000) {
            return getResources().getString(R.string.health_record_eye_usage_total_suggestion1);
        } else if (eyeUsageTime >= 3000) {
            return getResources().getString(R.string.health_record_eye_usage_total_suggestion2);
        }
        return "";
    }

    /**
     * Reads the report rows and fills everything that does not need measured widths: the overall
     * rating, the radar chart, the suggestion text and the three score cards; the width-dependent
     * detail rows are deferred to a layout listener.
     */
    private void loadReport(HwScrollView sl) {
        // Queries by the cached ids and the bind status type, so initData must have run first.
        records = MonthReportDbHelper.getInstance().queryCurrentReport(userId, imId, getHealthScore());
        // A null or empty result skips all filling and leaves through onBackPressed at the end.
        if (records != null && records.size() > 0) {
            currentRecord = records.get(0);
            // Only the first two rows are used; any further rows are ignored.
            if (records.size() > 1) {
                lastRecord = records.get(1);
                hasLastRecord = true;
            }
            View month_use_report = sl.findViewById(R.id.month_use_report);
            TextView recordTitle = month_use_report.findViewById(R.id.title);
            TextView healthRate = month_use_report.findViewById(R.id.health_record_rate);
            recordTitle.setText(getString(R.string.health_record_month_title, MONTH_DAYS));
            TextView recordSummary = month_use_report.findViewById(R.id.summary);
            AppCompatImageView rateView = month_use_report.findViewById(R.id.health_rating);
            // Overall band from sit_all_score: above 3 low risk and excellent, exactly 3 medium
            // and average, and anything lower, including 0, high risk and poor.
            if (CommonUtils2.getInt(currentRecord, "sit_all_score") > THREE_SCORE) {
                recordSummary.setText(R.string.health_record_risk_level_low);
                healthRate.setText(R.string.health_record_rate_excellent);
                rateView.setImageDrawable(getResources().getDrawable(R.drawable.health_record_excellent));
            } else {
                if (CommonUtils2.getInt(currentRecord, "sit_all_score") == THREE_SCORE) {
                    recordSummary.setText(R.string.health_record_risk_level_medium);
                    healthRate.setText(R.string.health_record_rate_average);
                    rateView.setImageDrawable(getResources().getDrawable(R.drawable.health_record_average));
                } else {
                    recordSummary.setText(R.string.health_record_risk_level_high);
                    healthRate.setText(R.string.health_record_rate_poor);
                    rateView.setImageDrawable(getResources().getDrawable(R.drawable.health_record_poor));
                }
            }
            // A missing or zero item score later hides its detail row and shows the no-score text
            // on its card.
            int eyeTimeScore = CommonUtils2.getInt(currentRecord, "eye_time_score");
            int eyedistanceScore = CommonUtils2.getInt(currentRecord, "eye_distance_score");
            int sightScore = CommonUtils2.getInt(currentRecord, "sight_score");
            View eachreport = sl.findViewById(R.id.each_item_report);
            CustomRadarChart customRadarChart = eachreport.findViewById(R.id.customRadarChart);
            List<float[]> list = new ArrayList<>();
            // Radar values are ordered usage time, sight, eye distance, which differs from the
            // argument order of bindScoreViews; the previous series uses the same order and may
            // contain zeros.
            list.add(new float[] {eyeTimeScore, sightScore, eyedistanceScore});
            if (hasLastRecord) {
                list.add(new float[] {CommonUtils2.getInt(lastRecord, "eye_time_score"),
                        CommonUtils2.getInt(lastRecord, "sight_score"),
                        CommonUtils2.getInt(lastRecord, "eye_distance_score")});
            }
            customRadarChart.setData(list);
            View anasisReport = sl.findViewById(R.id.health_record);
            HwTextView suggestView = anasisReport.findViewById(R.id.content);
            // Suggestions are built from the current record only.
            setSuggestionText(suggestView, currentRecord);
            View eyetimeView = sl.findViewById(R.id.usage_time_score_report);
            TextView eyetimeTitle = eyetimeView.findViewById(R.id.title);
            TextView summaryView = eyetimeView.findViewById(R.id.summary);
            TextView eyetimeScore = eyetimeView.findViewById(R.id.health_score);
            eyetimeTitle.setText(R.string.health_record_eye_usage_text);
            // Eye usage card: above 3 and exactly 3 get their own color and text, 1 or 2 share
            // text3, and 0 or below shows the no-score placeholder.
            if (eyeTimeScore > THREE_SCORE) {
                eyetimeScore.setText(context.getResources()
                        .getQuantityString(R.plurals.health_record_score, eyeTimeScore, eyeTimeScore));
                eyetimeScore.setTextColor(context.getColor(R.color.magic_color_4_500));
                summaryView.setText(R.string.health_record_eye_usage_text1);
            } else {
                if (eyeTimeScore == THREE_SCORE) {
                    eyetimeScore.setText(context.getResources()
                            .getQuantityString(R.plurals.health_record_score, eyeTimeScore, eyeTimeScore));
                    eyetimeScore.setTextColor(context.getColor(R.color.magic_color_9_500));
                    summaryView.setText(R.string.health_record_eye_usage_text2);
                } else {
                    // 处于中高风险
                    if (eyeTimeScore > 0) {
                        // Scores 1 and 2 share the same color and summary on this card.
                        eyetimeScore.setText(context.getResources()
                                .getQuantityString(R.plurals.health_record_score, eyeTimeScore, eyeTimeScore));
                        eyetimeScore.setTextColor(context.getColor(R.color.magic_color_8_600));
                        summaryView.setText(R.string.health_record_eye_usage_text3);
                    } else {
                        // A score of 0 or less shows the no-score text in the gray-blue color with
                        // the no-data summary.
                        eyetimeScore.setText(R.string.health_record_no_score);
                        eyetimeScore.setTextColor(context.getColor(R.color.magic_grayblue_400));
                        summaryView.setText(R.string.no_data_text);
                    }
                }
            }
            View eyedistanceView = sl.findViewById(R.id.eye_distance_score_report);
            TextView eyedistanceTitle = eyedistanceView.findViewById(R.id.title);
            TextView eyedistanceContent = eyedistanceView.findViewById(R.id.summary);
            TextView eyedistanceScoreView = eyedistanceView.findViewById(R.id.health_score);
            eyedistanceTitle.setText(R.string.health_record_eye_distance_text);
            // Eye distance card: bands above 3, exactly 3 and exactly 2 each get fixed texts, and
            // score 1 picks its text from the stored distance.
            if (eyedistanceScore > THREE_SCORE) {
                eyedistanceScoreView.setText(context.getResources()
                        .getQuantityString(R.plurals.health_record_score, eyedistanceScore, eyedistanceScore));
                eyedistanceScoreView.setTextColor(context.getColor(R.color.magic_color_4_500));
                eyedistanceContent.setText(R.string.health_record_eye_distance_text1);
            } else {
                if (eyedistanceScore == THREE_SCORE) {
                    eyedistanceScoreView.setText(context.getResources()
                            .getQuantityString(R.plurals.health_record_score, eyedistanceScore, eyedistanceScore));
                    eyedistanceScoreView.setTextColor(context.getColor(R.color.magic_color_9_500));
                    eyedistanceContent.setText(R.string.health_record_eye_distance_text2);
                } else {
                    if (eyedistanceScore == TWO_SCORE) {
                        eyedistanceScoreView.setText(context.getResources()
                                .getQuantityString(R.plurals.health_record_score, eyedistanceScore, eyedistanceScore));
                        eyedistanceScoreView.setTextColor(context.getColor(R.color.magic_color_8_600));
                        eyedistanceContent.setText(R.string.health_record_eye_distance_text3);
                    } else {
                        if (eyedistanceScore == ONE_SCORE) {
                            // With score 1, an average distance of 200 or less gets text3, the
                            // same as score 2; above 200 gets text4.
                            int eyeDistance = CommonUtils2.getInt(currentRecord, "average_eye_distance");
                            if (eyeDistance <= 200) {
                                eyedistanceContent.setText(R.string.health_record_eye_distance_text3);
                            } else {
                                eyedistanceContent.setText(R.string.health_record_eye_distance_text4);
                            }
                            eyedistanceScoreView
                                    .setText(context.getResources().getQuantityString(R.plurals.health_record_score,
                                            eyedistanceScore, eyedistanceScore));
                            eyedistanceScoreView.setTextColor(context.getColor(R.color.magic_color_8_600));
                        } else {
                            // Scores other than 1 to 3 and above, that is 0 or negative, show the
                            // no-score placeholder.
                            eyedistanceScoreView.setText(R.string.health_record_no_score);
                            eyedistanceScoreView.setTextColor(context.getColor(R.color.magic_grayblue_400));
                            eyedistanceContent.setText(R.string.no_data_text);
                        }
                    }
                }
            }
            View eyesightView = sl.findViewById(R.id.light_score_report);
            TextView eyesightTitle = eyesightView.findViewById(R.id.title);
            TextView eyesightContent = eyesightView.findViewById(R.id.summary);
            TextView eyesightScoreView = eyesightView.findViewById(R.id.health_score);
            eyesightTitle.setText(R.string.health_record_eye_sight_text);
            // Sight card: same band structure as the distance card, with the score-1 split made on
            // average_sight.
            if (sightScore > THREE_SCORE) {
                eyesightScoreView
                        .setText(context.getResources().getQuantityString(R.plurals.health_record_score, sightScore, sightScore));
                eyesightScoreView.setTextColor(context.getColor(R.color.magic_color_4_500));
                eyesightContent.setText(R.string.health_record_eye_sight_text1);
            } else {
                if (sightScore == THREE_SCORE) {
                    eyesightScoreView
                            .setText(context.getResources().getQuantityString(R.plurals.health_record_score, sightScore, sightScore));
                    eyesightScoreView.setTextColor(context.getColor(R.color.magic_color_9_500));
                    eyesightContent.setText(R.string.health_record_eye_sight_text2);
                } else {
                    if (sightScore == TWO_SCORE) {
                        eyesightScoreView
                                .setText(context.getResources().getQuantityString(R.plurals.health_record_score, sightScore, sightScore));
                        eyesightScoreView.setTextColor(context.getColor(R.color.magic_color_8_600));
                        eyesightContent.setText(R.string.health_record_eye_sight_text3);
                    } else {
                        if (sightScore == ONE_SCORE) {
                            // With score 1, average sight of 100 or less gets text4, anything
                            // above gets text5.
                            int averageSight = CommonUtils2.getInt(currentRecord, "average_sight");
                            if (averageSight <= 100) {
                                eyesightContent.setText(R.string.health_record_eye_sight_text4);
                            } else {
                                eyesightContent.setText(R.string.health_record_eye_sight_text5);
                            }
                            eyesightScoreView.setText(context.getResources()
                                    .getQuantityString(R.plurals.health_record_score, sightScore, sightScore));
                            eyesightScoreView.setTextColor(context.getColor(R.color.magic_color_8_600));
                        } else {
                            // A sight score of 0 or less shows the no-score placeholder.
                            eyesightScoreView.setText(R.string.health_record_no_score);
                            eyesightScoreView.setTextColor(context.getColor(R.color.magic_grayblue_400));
                            eyesightContent.setText(R.string.no_data_text);
                        }
                    }
                }
            }
            // Final copies let the anonymous listener capture the view and scores; viewCopy and
            // view refer to the same summary card.
            final View viewCopy = month_use_report;
            final View view = viewCopy;
            final int eyeTimeCopyScore = eyeTimeScore;
            final int eyedistanceCopy = eyedistanceScore;
            final int sightScoreCopy = sightScore;
            // 布局完成后取得宽度，再刷新各项详情
            view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                // Runs after the summary card is laid out, when its width is known.
                @Override
                public void onGlobalLayout() {
                    // The card's laid-out width becomes the full length that every detail bar
                    // scales against.
                    barWidth = viewCopy.getWidth();
                    // Detail rows are bound only now, because their bar lengths would be zero with
                    // barWidth still 0.
                    refreshScoreViews(HealthRecordActivity.this, eyeTimeCopyScore, eyedistanceCopy, sightScoreCopy);
                    // Removing the listener makes this run once; otherwise every later layout pass
                    // would rebind all detail rows.
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        } else {
            // No report rows: the screen closes, or returns to MainActivity if it is the task
            // root.
            onBackPressed();
        }
    }

    /**
     * Positive-button handler for the about dialog, passed as a method reference.
     */
    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Loads the cached user id and im id that loadReport queries with, sends a stat query for
     * them, and records the account user id when account info is available.
     */
    private void initData() {
        userId = AccountLoginClient.getInstance().getCacheUserId();
        imId = AccountLoginClient.getInstance().getCacheImId();
        // Sends the stat query with its flag set to false.
        CommonPushClient.getInstance().sendQueryStat(userId, imId, false);
        AccountInfo info = AccountLoginClient.getInstance().getAccountInfo();
        // getAccountInfo can return null, in which case accountUserId keeps its previous value.
        if (info != null) {
            accountUserId = info.getUserId();
        }
    }

    /**
     * Wraps the superclass onRestart between NBSAppInstrumentation begin and end marks.
     */
    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    /**
     * Wraps the superclass onStart between instrumentation begin and end marks.
     */
    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    /**
     * Wraps the superclass onResume between instrumentation begin and end marks.
     */
    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * Wraps the superclass onCreate between instrumentation begin and end marks.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Records each key press with NBSActionInstrumentation before normal handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returning true opts this screen into the base class's UI refresh callbacks.
     */
    @Override
    public boolean isNeedRefreshUi() {
        return true;
    }

    /**
     * Delegates refresh events unchanged to the base class.
     */
    @Override
    public void onRefreshUI(String type) {
        super.onRefreshUI(type);
    }

    /**
     * When this activity is the task root, going back opens MainActivity instead of closing the
     * task; otherwise default back handling applies.
     */
    @Override
    public void onBackPressed() {
        if (isTaskRoot()) {
            // Sets the exit animation before the next activity starts and this one finishes.
            overridePendingTransition(0, R.anim.view_left_out);
            Intent intent = new Intent(this, MainActivity.class);
            // CLEAR_TOP reuses an existing MainActivity in the task and clears activities above
            // it.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Inflates the health report menu; a null menu is logged and no menu is shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        if (menu == null) {
            Logger2.error(TAG, "menu is null");
            return false;
        }
        getMenuInflater().inflate(R.menu.menu_health_report, menu);
        return true;
    }

    /**
     * Handles the about item by showing an explanatory dialog and the home item by going back;
     * both paths still reach the superclass and close the instrumentation block before returning.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        NBSActionInstrumentation.onOptionsItemSelectedEnter(item);
        // A null item returns false after closing the instrumentation block, so enter and exit
        // stay paired.
        if (item == null) {
            Logger2.error(TAG, "onOptionsItemSelected item null");
            NBSActionInstrumentation.onOptionsItemSelectedExit();
            return false;
        }
        if (item.getItemId() == R.id.action_health_record_about) {
            // Inflated without a parent because the view becomes the dialog content.
            View view = LayoutInflater.from(this).inflate(R.layout.health_record_about, null);
            TextView mTextView1 = view.findViewById(R.id.textView1);
            TextView mTextView3 = view.findViewById(R.id.textView3);
            TextView mTextView4 = view.findViewById(R.id.textView4);
            TextView mTextView5 = view.findViewById(R.id.textView5);
            TextView mTextView7 = view.findViewById(R.id.textView7);
            TextView mTextView8 = view.findViewById(R.id.textView8);
            TextView mTextView9 = view.findViewById(R.id.textView9);
            mTextView1.setText(getResources().getString(R.string.health_record_info, MONTH_DAYS));
            // Literal numbers here are format arguments for the score and risk texts of the about
            // dialog.
            mTextView3.setText(getResources().getString(R.string.health_record_risk_string1, 4));
            mTextView4.setText(getResources().getString(R.string.health_record_risk_string2, 3));
            mTextView5.setText(getResources().getString(R.string.health_record_risk_string3, 2));
            mTextView7.setText(getResources().getString(R.string.health_record_score_string1, 4, 5));
            mTextView8.setText(getResources().getString(R.string.health_record_score_string2, 3));
            mTextView9.setText(getResources().getString(R.string.health_record_score_string3, 1, 2));
            // Looks up the dialog theme by name; if it is not found the id is 0 and
            // AlertDialog.Builder falls back to the default alert dialog theme.
            int theme = context.getResources()
                    .getIdentifier("androidhnext:style/Theme.Magic.Dialog.Alert", null, null);
            AlertDialog dialog = new AlertDialog.Builder(this, theme).setTitle(R.string.health_record_about_title)
                    .setView(view).setPositiveButton(R.string.bind_full_alert_know, HealthRecordActivity::dismissDialog)
                    .create();
            dialog.show();
        }
        // The home button goes through the same back handling as the system back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        // The superclass still sees every item, including the two handled above.
        boolean onOptionsItemSelected = super.onOptionsItemSelected(item);
        NBSActionInstrumentation.onOptionsItemSelectedExit();
        return onOptionsItemSelected;
    }

    /**
     * Only delegates to the superclass.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Records the stop with NBSAppInstrumentation before the superclass stops the activity.
     */
    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
}
