/*
 * Renders a card comparing today's and yesterday's study time. It shows two horizontal bars, an
 * hours-and-minutes readout for each day, and a sentence saying whether the time went up, down or
 * stayed the same. Data arrives through refresh as a StudyTimeWindow and is stored in mStudyEvent.
 * updateCard draws it only after makeContentView has inflated the layout and set mViewReady;
 * makeContentView then replays the stored event, so refresh may come before or after inflation.
 * Bar label placement runs in posted runnables because it compares measured view widths. Tapping
 * the card opens the study analysis page through IEduApi with the bound account's ids.
 */
package com.hihonor.parentcontrol.parentaar.ui.card;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.hihonor.magichome.edu.IEduApi;
import com.hihonor.parentcontrol.parentaar.ParentControlClientUtil;
import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.data.BindingAccount;
import com.hihonor.parentcontrol.parentaar.data.study.StudyTimeWindow;
import com.hihonor.parentcontrol.parentaar.logic.client.AccountLoginClient;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.ui.holder.CardBuilder;
import com.hihonor.parentcontrol.parentaar.utils.DensityUtils2;
import com.hihonor.parentcontrol.parentaar.utils.SharedPreferencesUtils;
import com.hihonor.parentcontrol.parentaar.utils.UiUtils2;
import com.hihonor.uikit.hwtextview.widget.HwTextView;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class StudyDurationCard extends BaseCard {
    private static final String TAG = "StudyDurationCard";

    /**
     * Amount in dp that DensityUtils2 converts to px. It is subtracted from a bar's width to place
     * a label near the bar's end, and it is also the minimum grey-bar width needed before the
     * yesterday label is moved.
     */
    private static final int DIP_20 = 4;
    private Context mContext;
    private CardBuilder mCardHolder;
    /**
     * Last event received by refresh, kept so makeContentView can draw it when the view is
     * inflated later.
     */
    private StudyTimeWindow mStudyEvent;

    /**
     * Data area; in the calls this class makes, setCardVisibility shows either this or mDescText,
     * never both at once.
     */
    LinearLayout mDataLayout;

    HwTextView mDescText;

    /**
     * 今天数据显示颜色条
     */
    LinearLayout mBlueBgLayout;

    /**
     * Bar for today; in the decreased case its layout weight is today's duration and mBlueBgBlank
     * takes the remainder of the row.
     */
    HwTextView mBlueBgView;

    HwTextView mBlueBgBlank;

    HwTextView mBlueBgTextView;

    /**
     * Label shown in place of mBlueBgTextView when today's time exceeds yesterday's.
     */
    HwTextView mBlueBgWhiteTextView;

    /**
     * 昨天数据显示颜色条
     */
    LinearLayout mGreyBgLayout;

    /**
     * Bar for yesterday; in the increased case its weight is yesterday's duration and mGreyBgBlank
     * takes the difference.
     */
    HwTextView mGreyBgView;

    HwTextView mGreyBgBlank;

    HwTextView mGreyBgTextView;

    HwTextView mDescCompareText;

    /**
     * Each of these four holders contains number and unit text views that setNumberAndUnit fills.
     */
    View mTodayHourView;

    View mTodayMinView;

    View mYesterdayHourView;

    View mYesterdayMinView;

    // Set once the content view is inflated; a refresh before that only keeps the event
    private boolean mViewReady = false;

    /**
     * Looks up every view the card later updates; when mContext is null it returns before any
     * lookup, so all view fields stay null.
     */
    private void initViews(View view) {
        if (mContext == null) {
            Logger2.error(TAG, "initView -> get null context");
            return;
        }

        mDataLayout = view.findViewById(R.id.ll_data);
        mDescText = view.findViewById(R.id.tv_desc);
        View appUsageView = view.findViewById(R.id.ll_study_duration);
        HwImageView mAppUsageHwImg = appUsageView.findViewById(R.id.study_hwimg);
        HwTextView studyTvDesc = appUsageView.findViewById(R.id.stduy_hwtv);
        mAppUsageHwImg.setBackground(
                UiUtils2.createIconDrawable(mContext, R.drawable.ic_edu_duration));
        studyTvDesc.setText(cardTitle);

        // The blue and grey includes reuse the same child ids, so each lookup goes through its
        // include root first to reach the right copy.
        mBlueBgLayout = view.findViewById(R.id.learning_time_blue_bg).findViewById(R.id.learning_time_bg);
        mBlueBgView = view.findViewById(R.id.learning_time_blue_bg).findViewById(R.id.learning_time_bg_view);
        mBlueBgBlank = view.findViewById(R.id.learning_time_blue_bg).findViewById(R.id.blank);
        mBlueBgTextView = view.findViewById(R.id.learning_time_blue_bg).findViewById(R.id.learning_time_bg_text);
        mBlueBgWhiteTextView = view.findViewById(R.id.learning_time_blue_bg).findViewById(R.id.learning_time_bg_white_text);
        mGreyBgLayout = view.findViewById(R.id.learning_time_gray_bg).findViewById(R.id.learning_time_bg);
        mGreyBgView = view.findViewById(R.id.learning_time_gray_bg).findViewById(R.id.learning_time_bg_view);
        mGreyBgBlank = view.findViewById(R.id.learning_time_gray_bg).findViewById(R.id.blank);
        mGreyBgTextView = view.findViewById(R.id.learning_time_gray_bg).findViewById(R.id.learning_time_bg_text);
        mDescCompareText = view.findViewById(R.id.learning_time_compare);
        mTodayHourView = view.findViewById(R.id.learning_time_data_hour);
        mTodayMinView = view.findViewById(R.id.learning_time_data_min);
        mYesterdayHourView = view.findViewById(R.id.learning_time_last_time_data_hour);
        mYesterdayMinView = view.findViewById(R.id.learning_time_last_time_data_min);
    }

    /**
     * Runs after layout in the decreased case to keep today's label readable. If the bar is no
     * wider than the label and today is non-zero, the label is moved to start DIP_20 px before the
     * bar's end and given the primary text colour. A zero duration just gets the primary colour in
     * place. If the label fits inside the bar, it gets the inverse colour so it contrasts with the
     * bar.
     */
    private void adjustTodayTextColor(long todayTime) {
        if (!(mBlueBgView.getWidth() > mBlueBgTextView.getWidth())) {
            if (todayTime != 0L) {
                mBlueBgTextView.setTextColor(Color.TRANSPARENT);
                setTextStartMargin(mBlueBgTextView, true, mBlueBgView.getWidth());
                mBlueBgTextView.setTextColor(ContextCompat.getColor(mContext, R.color.magic_color_text_primary));
            } else {
                mBlueBgTextView.setTextColor(ContextCompat.getColor(mContext, R.color.magic_color_text_primary));
            }
        } else {
            mBlueBgTextView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            mBlueBgTextView.setTextColor(ContextCompat.getColor(mContext, R.color.magic_text_primary_inverse));
            mBlueBgTextView.setLayerType(View.LAYER_TYPE_HARDWARE, null);//恢复硬件加速
        }
    }

    @Nullable
    @Override
    public View makeContentView() {
        // Returns null without inflating when no inflater is available; mViewReady then stays
        // false and later refreshes only store the event.
        final LayoutInflater inflater = getInflater();
        if (inflater == null) {
            return null;
        }
        final View view = inflater.inflate(R.layout.parent_vh_study_duration, null);
        // From here on the inflated view's context replaces the one given to the constructor.
        mContext = view.getContext();
        initViews(view);
        mViewReady = true;
        Logger2.debug(TAG, "makeContentView");
        // Draws whatever refresh stored before inflation; with no stored event this shows the
        // empty state.
        updateCard(mStudyEvent);
        return view;
    }

    /**
     * Shows the description text and hides the data area.
     */
    private void showDefaultEmptyCard() {
        Logger2.info(TAG, "initDefaultEmptyCard -> start init");
        setCardVisibility(View.VISIBLE, View.GONE);
    }

    /**
     * Ignored until the view exists. A null event, or one flagged noData, gives the empty state.
     * Otherwise logList picks the visible section and bindStudyData fills the bars and figures.
     */
    private void updateCard(StudyTimeWindow appListEvent) {
        if (!mViewReady) {
            Logger2.warn(TAG, "updateCard -> init not finish");
            return;
        }

        if (appListEvent == null || appListEvent.noData) {
            Logger2.error(TAG, "updateCard -> get null appListEvent or null list");
            showDefaultEmptyCard();
            return;
        }

        // When isEnabled() is true, logList shows the empty state, yet bindStudyData still runs
        // and fills the hidden data views.
        logList(appListEvent);
        bindStudyData(appListEvent);
    }

    /**
     * Despite its name, this only sets visibility: a null event or isEnabled() true shows the
     * description, and false shows the data area.
     */
    private void logList(StudyTimeWindow appListEvent) {
        if (appListEvent == null || appListEvent.isEnabled()) {
            Logger2.debug(TAG, "logList -> appUsageInfoList=null");
            setCardVisibility(View.VISIBLE, View.GONE);
            return;
        } else {
            setCardVisibility(View.GONE, View.VISIBLE);
        }
    }

    /**
     * 刷新Card的抽象方法
     *
     * @param event 刷新需要传递的数据参数
     */
    @Override
    public void refresh(com.hihonor.parentcontrol.parentaar.eventmanager.BaseEvent2 event) {
        Logger2.info(TAG, "refresh StudyDurationCard");
        // Events of other types are logged and dropped without touching the stored event.
        if (!(event instanceof StudyTimeWindow)) {
            Logger2.error(TAG, "refresh -> event type error");
            return;
        }
        Logger2.debug(TAG, "refresh -> set StudyDurationCard data");
        StudyTimeWindow appListEvent = (StudyTimeWindow) event;
        // Stored before updateCard so that an event arriving before inflation is drawn later by
        // makeContentView.
        this.mStudyEvent = appListEvent;
        updateCard(appListEvent);
    }

    /**
     * Today's duration in milliseconds is read from getStartTime and yesterday's from getEndTime.
     * The branch taken decides which bar is shortened with layout weights and which comparison
     * text appears. Both durations are then split into whole hours and leftover minutes.
     */
    private void bindStudyData(StudyTimeWindow appListEvent) {
        long newData = appListEvent.getStartTime();
        long oldData = appListEvent.getEndTime();
        Logger2.debug(TAG, "newData= " + newData + "oldData= " + oldData);
        mBlueBgTextView.setText(R.string.sp_study_duration_today);
        mGreyBgTextView.setTextColor(mContext.getResources().getColor(R.color.magic_color_text_primary));
        mGreyBgTextView.setText(R.string.sp_study_duration_yesterday);
        //两天学习时长相等，颜色条平分
        if (newData == oldData && newData != 0) {
            // Equal non-zero durations: both bars keep full width with their backgrounds, and
            // today's label uses the inverse colour over the blue bar.
            mBlueBgTextView.setTextColor(mContext.getResources().getColor(R.color.magic_text_primary_inverse));
            mDescCompareText.setText(
                    String.format(java.util.Locale.ROOT, mContext.getString(R.string.sp_study_duration_today_yesterday_same)));
            mBlueBgLayout.setBackground(ContextCompat.getDrawable(mContext, R.drawable.learning_time_blue_bg));
            mGreyBgLayout.setBackground(ContextCompat.getDrawable(mContext, R.drawable.learning_time_gray_bg));
        } else if (newData > oldData) {
            // Today is longer: the blue bar stays full width and the grey bar is shortened.
            mBlueBgWhiteTextView.setVisibility(View.VISIBLE);
            mBlueBgTextView.setVisibility(View.GONE);
            mDescCompareText.setText(String.format(java.util.Locale.ROOT,
                    mContext.getString(R.string.sp_study_duration_today_yesterday_increased)));
            mBlueBgLayout.setBackground(ContextCompat.getDrawable(mContext, R.drawable.learning_time_blue_bg));
            mGreyBgView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.learning_time_gray_bg));
            // Zero-width children with weights split the row by ratio. For example, today 90 min
            // and yesterday 60 min give the grey bar weight 60 and the blank weight 30, so the
            // grey bar fills two thirds of the row.
            LinearLayout.LayoutParams greyLayoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT,
                    (float) oldData);
            LinearLayout.LayoutParams greyBlankParams =
                    new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT,
                            (float) (newData - oldData));
            mGreyBgView.setLayoutParams(greyLayoutParams);
            mGreyBgBlank.setLayoutParams(greyBlankParams);
            // Posted so that the widths compared in adjustGrayBarText are measured after the new
            // weights have been laid out.
            mGreyBgTextView.post(() -> adjustGrayBarText(oldData));
        } else if (newData < oldData) {
            mDescCompareText.setText(String.format(java.util.Locale.ROOT,
                    mContext.getString(R.string.sp_study_duration_today_yesterday_decreased)));
            mBlueBgView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.learning_time_blue_bg));
            mGreyBgLayout.setBackground(ContextCompat.getDrawable(mContext, R.drawable.learning_time_gray_bg));
            // Mirror of the increased case: today 30 min and yesterday 120 min give the blue bar
            // weight 30 and the blank weight 90, a quarter of the row.
            LinearLayout.LayoutParams blueLayoutParams =
                    new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT,
                            (float) newData);
            LinearLayout.LayoutParams blueBlankParams =
                    new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT,
                            (float) (oldData - newData));
            mBlueBgView.setLayoutParams(blueLayoutParams);
            mBlueBgBlank.setLayoutParams(blueBlankParams);
            mBlueBgTextView.post(() -> adjustTodayTextColor(newData));
        } else {
            // Only reached when both durations are 0, since equal non-zero values and unequal
            // values are handled above; the bars are left as they are.
            Logger2.debug(TAG, "newData and oldData is 0.");
            mDescCompareText.setText(
                    String.format(java.util.Locale.ROOT, mContext.getString(R.string.sp_study_duration_today_yesterday_same)));
        }
        // Example: 5,400,000 ms gives 5,400,000 / 3,600,000 = 1 hour, and 5,400,000 / 60,000 = 90,
        // then 90 % 60 = 30 minutes; the int casts truncate.
        int hours = (int) (newData / 3600000);
        setNumberAndUnit(mTodayHourView, hours, R.string.sp_hour);
        int min = (int) (newData / 60000 % 60);
        setNumberAndUnit(mTodayMinView, min, R.string.sp_minute);
        int hour1 = (int) (oldData / 3600000);
        setNumberAndUnit(mYesterdayHourView, hour1, R.string.sp_hour);
        int min1 = (int) (oldData / 60000 % 60);
        setNumberAndUnit(mYesterdayMinView, min1, R.string.sp_minute);
    }

    /**
     * Runs after layout in the increased case and first sets today's label to the inverse colour.
     * If the grey bar is no wider than its label, yesterday is non-zero and the bar is wider than
     * DIP_20 px, the label is moved to start DIP_20 px before the bar's end. If the label fits
     * inside the bar, its start margin is reset to 0.
     */
    private void adjustGrayBarText(long oldData) {
        mBlueBgTextView.setTextColor(mContext.getResources().getColor(R.color.magic_text_primary_inverse));
        int mWidth = mGreyBgView.getWidth();
        if (!(mGreyBgView.getWidth() > mGreyBgTextView.getWidth())) {
            if (oldData != 0 && mWidth > DensityUtils2.dipToPxSafe(mContext, DIP_20)) {
                setTextStartMargin(mGreyBgTextView, true, mWidth);
            }
        } else {
            setTextStartMargin(mGreyBgTextView, false, 0);
        }
    }

    /**
     * Acts only when the view sits in a RelativeLayout. A true startCenter sets the start margin
     * to mWidth minus DIP_20 px, and false sets it to 0.
     */
    private void setTextStartMargin(HwTextView mView, boolean startCenter, int mWidth) {
        if (mView == null) {
            return;
        }
        if (mView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams startParam =
                    (RelativeLayout.LayoutParams) mView.getLayoutParams();
            startParam.setMarginStart(startCenter ? mWidth - DensityUtils2.dipToPxSafe(mContext,
                    DIP_20) : 0);
            mView.setLayoutParams(startParam);
        }
    }

    /**
     * Set number and unit.
     *
     * @param view View
     * @param number int
     * @param unitId int
     */
    public static void setNumberAndUnit(View view, int number, int unitId) {
        // The view must contain children with ids number and unit; the number is shown as its
        // decimal string and the unit as the given string resource.
        HwTextView mNumber = view.findViewById(R.id.number);
        HwTextView mUnit = view.findViewById(R.id.unit);
        mNumber.setText(String.valueOf(number));
        mUnit.setText(unitId);
    }

    /**
     * The first argument is applied to the description text and the second to the data area.
     */
    private void setCardVisibility(int gone, int visible) {
        this.mDescText.setVisibility(gone);
        this.mDataLayout.setVisibility(visible);
    }

    public StudyDurationCard(CardBuilder holder, Context mContext) {
        super(holder);
        // With a null holder or context the constructor stops here, leaving mContext, the title
        // and the sort order unset.
        if (holder == null || mContext == null) {
            Logger2.error(TAG, "StudyDurationCard -> null para");
            return;
        }
        this.mContext = mContext;
        this.mCardHolder = holder;
        // The title uses the same string resource as today's bar label, and that resource's
        // default string also serves as the sort-order key.
        this.cardTitle = mContext.getString(R.string.sp_study_duration_today);
        this.mCardHolder.setIconRes(R.drawable.icsvg_icon_study_durning)
                .setFlags(4096)
                .setTitle(cardTitle);
        this.mCardHolder.setMinHeight(0);
        loadSortOrder();
    }

    /**
     * Reads this card's position from shared preferences, scoped to the cached user id and IM id
     * and keyed by the default string of the title resource; it falls back to 1 when nothing is
     * stored.
     */
    @Override
    public void loadSortOrder() {
        String cacheUserId = AccountLoginClient.getInstance().getCacheUserId();
        String cacheImId = AccountLoginClient.getInstance().getCacheImId();
        sortOrder = SharedPreferencesUtils.getIntValueByUserId(mContext, cacheUserId, cacheImId,
                SharedPreferencesUtils.getDefaultString(mContext, R.string.sp_study_duration_today),
                1);
    }

    /**
     * 当Card被点击时的回调
     *
     * @param view 当前的按钮view
     */
    @Override
    public void onClick(View view) {
        // Every exit path calls onClickEventExit, so each onClickEventEnter is paired.
        NBSActionInstrumentation.onClickEventEnter(view);
        // 判单context是否存在
        if (mContext != null) {
            BindingAccount curBindAccountInfo =
                AccountLoginClient.getInstance().getCurBindAccountInfo();
            if (curBindAccountInfo == null) {
                Logger2.error(TAG, "onItemClick-> curBindAccountInfo is null");
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            Bundle bundle = new Bundle();
            // The analysis page receives the bound account's user id and IM id under these keys.
            bundle.putString("bindUserId", curBindAccountInfo.getBindingUserId());
            bundle.putString("imId", curBindAccountInfo.getImId());
            IEduApi eduApi = ParentControlClientUtil.getInstance().getEduApi();
            if (eduApi == null) {
                Logger2.info(TAG, "eduApi == null");
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            eduApi.navigatePage("study_analyze_function", bundle);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
