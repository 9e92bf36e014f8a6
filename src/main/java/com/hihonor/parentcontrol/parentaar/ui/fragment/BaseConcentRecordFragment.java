/*
 * Builds the shared concentration report screen for either a day or a week view, then leaves the
 * data loading to subclasses. onCreate stores the host activity as mContext. onCreateView then
 * inflates the layout, reads the mode through isDay(), caches the user and IM ids from
 * AccountLoginClient, and runs initView. initView binds the scroll view, spinner, lists and
 * arrows, and ends by calling the no-argument onCreateView, which inflates the empty-state stubs
 * and picks the day or week duration layout. setDay must therefore run before the view is created,
 * because both setup steps read the flag. The arrow helpers tint the previous and next icons to
 * show an active or greyed state, and the lifecycle overrides pass through to the NBS tracking
 * hooks.
 */
package com.hihonor.parentcontrol.parentaar.ui.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.logic.client.AccountLoginClient;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.common.CommonUtils2;
import com.hihonor.uikit.hwscrollbarview.widget.HwScrollbarHelper;
import com.hihonor.uikit.hwscrollbarview.widget.HwScrollbarView;
import com.hihonor.uikit.hwscrollview.widget.HwScrollView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.phone.hwspinner.widget.HwSpinner;
import com.networkbench.agent.impl.fragmentadapt.FragmentTrackHelper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Base concentration record fragment
 *
 */
@NBSInstrumented
public class BaseConcentRecordFragment extends Fragment implements AdapterView.OnItemSelectedListener, View.OnClickListener {
    /**
     * Daily concentration record
     */
    public static final int DAILY_CONCENTRATION_RECORD = 100;

    /**
     * Weekly concentration record
     */
    public static final int WEEK_CONCENTRATION_RECORD = 200;

    /**
     * Message codes for loading day/week concentration info
     */
    protected static final int WHAT_INIT_DAY_CONCENTRATION_INFO = 100;
    /**
     * These two codes have the same values, 100 and 200, as the daily and weekly record type
     * constants above.
     */
    protected static final int WHAT_INIT_WEEK_CONCENTRATION_INFO = 200;

    protected static final int NUM3 = 3;

    /**
     * Upper fold line
     */
    protected static final int TYPE_UPPER_FOLD_LINE = 0;

    /**
     * Straight line
     */
    protected static final int TYPE_STRAIGHT_LINE = 1;

    /**
     * Lower fold line
     */
    protected static final int TYPE_LOWER_FOLD_LINE = 2;

    /**
     * End point value
     */
    protected static final int LINE_MID_TO_END_LENGTH = 20;

    /**
     * Horizontal translation
     */
    protected static final int LINE_STARTX_TRANS = 10;

    /**
     * Vertical translation
     */
    protected static final int LINE_STARTY_TRANS = 10;

    /**
     * Upward translation
     */
    protected static final int LINE_STARTY_TOP_ANGLE_TRANS = -3;

    /**
     * Downward displacement
     */
    protected static final int LINE_STARTY_BOTTOM_ANGLE_TRANS = 3;

    /**
     * Scroll view holding the report
     */
    protected HwScrollView mScrollView;

    /**
     * Scrollbar bound to the scroll view
     */
    protected HwScrollbarView mScrollbarView;

    /**
     * Container of the previous-report selector
     */
    protected LinearLayout mLlReportSelectorPreviousContainer;

    /**
     * Container of the next-report selector
     */
    protected LinearLayout mLlReportSelectorNextContainer;

    /**
     * Identify day/week
     */
    protected boolean isDay;

    /**
     * Layout shown when there is unfocused-behavior data
     */
    protected LinearLayout llHaveNotFocusData;

    /**
     * Text shown with the time spinner
     */
    protected HwTextView tvSpinnerTime;

    /**
     * Spinner for filtering by time
     */
    protected HwSpinner spSpinnerTime;

    /**
     * Load more layout
     */
    protected LinearLayout llLoadMore;

    /**
     * Load text information
     */
    protected HwTextView tvMore;

    /**
     * Load icons
     */
    protected HwImageView ivMore;

    /**
     * List of unfocused behaviors
     */
    protected HwRecyclerView rvNotFocusBehaviorView;

    /**
     * Application Usage Distribution List
     */
    protected HwRecyclerView rvAppTime;

    /**
     * Score type icon
     */
    protected HwImageView ivScoreType;

    /**
     * Child concentration image
     */
    protected HwImageView ivConcentrationChild;

    /**
     * Prompt information
     */
    protected HwTextView tvShowResult;

    /**
     * Homepage comparison information
     */
    protected HwTextView tvMoreThenShow;

    /**
     * The day and week duration containers are looked up in onCreateView(), and exactly one of
     * them is made visible depending on isDay.
     */
    protected LinearLayout llConcentrationDurationDay;
    protected LinearLayout llConcentrationDurationWeek;
    protected HwTextView dateTextView;
    /**
     * Both arrows are found inside mScrollView, mirrored for right-to-left languages, and retinted
     * by the set*ImageDrawable methods, so those methods need initView to have run first.
     */
    protected HwImageView rightArrow;
    protected HwImageView leftArrow;

    /**
     * Stub for the empty report view
     */
    protected ViewStub rlReportEmpty;

    /**
     * Concentration record group
     */
    protected RelativeLayout rlReport;

    /**
     * Each stub is inflated once in onCreateView(); inflating replaces the stub with its layout,
     * so that method can run only once per inflated root view.
     */
    protected ViewStub vsNotFocusEmpty;
    protected ViewStub vsAppDurationEmpty;

    /**
     * Both ids are read from AccountLoginClient's cache each time the view is created, not when
     * the fragment is constructed.
     */
    protected String userId;
    protected String imId;
    /**
     * Root of the inflated layout; onCreateView() reads this field rather than a parameter, so it
     * must be assigned before initView runs.
     */
    protected View view;
    /**
     * Set to the host activity in onCreate and used for layout managers and drawable lookups, so
     * view setup depends on onCreate having run first.
     */
    protected Context mContext;

    /**
     * Percent formatter for the default locale; in an English locale, 0.25 formats as "25%".
     */
    protected NumberFormat mNumberFormat = NumberFormat.getPercentInstance();
    private static final String TAG = "BaseConcentRecordFragment";
    protected float score = 0f;



    /**
     * App name and usage time
     */
    public static class AppInfoEntity {
        private String appName;
        private long appTime;

        public String getAppName() {
            return appName;
        }

        public long getAppTime() {
            return appTime;
        }

        public void setAppName(String appName1) {
            this.appName = appName1;
        }

        public void setAppTime(long appTime1) {
            this.appTime = appTime1;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The begin and end NBS hooks are paired on every return path, which is why the end hook
        // is also called before the early null return.
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        if (inflater == null) {
            Logger2.error(TAG, "onCreateView -> inflater is null");
            NBSFragmentSession.fragmentOnCreateViewEnd(this);
            return null;
        }
        Logger2.debug(TAG, "onCreateView- >> " + container + ", savedInstanceState->> " + savedInstanceState);
        // This logs the field's value from before it is re-read below.
        Logger2.error(TAG, "onCreateView -> isDay " + isDay);
        view = inflater.inflate(R.layout.concentration_fragment, container, false);
        // isDay() returns the field, so this keeps whatever setDay stored unless a subclass
        // overrides isDay() to fix the mode.
        isDay = isDay();
        userId = AccountLoginClient.getInstance().getCacheUserId();
        imId = AccountLoginClient.getInstance().getCacheImId();
        initView(view);
        // The root view is copied to a local so the end hook can run before the value is returned.
        View viewOnCreateView = view;
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return viewOnCreateView;
    }

    /**
     * Set up the empty-state views and the day/week duration layouts
     */
    public void onCreateView() {
        // Runs as the last step of initView: it inflates the three empty-state stubs, tints their
        // logos, and shows the duration layout that matches the mode.
        rlReport = view.findViewById(R.id.rl_report_layout);
        llHaveNotFocusData = view.findViewById(R.id.ll_have_data);
        rlReportEmpty = view.findViewById(R.id.vs_empty);

        // The report-empty layout keeps the visibility set in the layout file, while the two
        // section-level empty layouts below are hidden right after inflation.
        View layout = rlReportEmpty.inflate();
        AppCompatImageView emptyLogo = layout.findViewById(R.id.layout_empty_image);
        vsNotFocusEmpty = view.findViewById(R.id.vs_not_focus_behavior_empty);
        View notFocusEmptyLayout = vsNotFocusEmpty.inflate();
        notFocusEmptyLayout.setVisibility(View.GONE);
        AppCompatImageView notFocusEmptyLogo = notFocusEmptyLayout.findViewById(R.id.layout_empty_image);
        vsAppDurationEmpty = view.findViewById(R.id.vs_app_duration_distr_empty);
        View appDurationEmptyLayout = vsAppDurationEmpty.inflate();
        appDurationEmptyLayout.setVisibility(View.GONE);
        AppCompatImageView appDurationEmptyLogo = appDurationEmptyLayout.findViewById(R.id.layout_empty_image);
        // One tinted drawable instance is given to all three logos; if the lookup fails, each logo
        // keeps the image defined in its layout.
        Drawable drawable = resetImageColor(mContext, R.drawable.icsvg_public_note_regular, R.color.magic_color_quaternary);
        if (drawable != null) {
            emptyLogo.setImageDrawable(drawable);
            notFocusEmptyLogo.setImageDrawable(drawable);
            appDurationEmptyLogo.setImageDrawable(drawable);
        }

        llConcentrationDurationDay = view.findViewById(R.id.concentration_duration_day);
        llConcentrationDurationWeek = view.findViewById(R.id.concentration_duration_week);
        if (isDay) {
            llConcentrationDurationDay.setVisibility(View.VISIBLE);
            llConcentrationDurationWeek.setVisibility(View.GONE);
        } else {
            llConcentrationDurationDay.setVisibility(View.GONE);
            llConcentrationDurationWeek.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Time format conversion
     *
     * @param timeInfo timeInfo
     * @return java.lang.String
     */
    public static String formatTime(String timeInfo) {
        // A new formatter is created on every call because SimpleDateFormat is not thread-safe.
        // The input is parsed by the Date(String) constructor, which throws
        // IllegalArgumentException on text it cannot parse. The result is a 24-hour hour:minute
        // string in the default time zone.
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        return timeFormat.format(new Date(timeInfo));
    }

    /**
     * Image color change
     *
     * @param resId resId
     * @param color color
     * @return android.graphics.drawable.Drawable
     */
    public static Drawable resetImageColor(Context context, int resId, int color) {
        // Loads the resource, tints it with the resolved color, and returns it; if the resource
        // cannot be found, it logs the failure and returns null, so callers must check for null.
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        if (drawable != null) {
            DrawableCompat.setTint(drawable, ContextCompat.getColor(context, color));
        } else {
            Logger2.error(TAG, "resetImageColor drawable is null");
        }
        return drawable;
    }

    /**
     * Initialize page elements
     */
    public void initView(View view) {
        // The parameter shadows the field but points to the same root, since onCreateView passes
        // the field in.
        mScrollView = view.findViewById(R.id.data_item);
        mScrollbarView = view.findViewById(R.id.concentration_scrollbar);
        // Binding attaches the custom scrollbar to the report scroll view, so the scrollbar tracks
        // scrolling of the whole report.
        HwScrollbarHelper.bindScrollViewDefault(mScrollView, mScrollbarView);
        mLlReportSelectorPreviousContainer = view.findViewById(R.id.ll_daily_report_selector_previous);
        mLlReportSelectorNextContainer = view.findViewById(R.id.ll_daily_report_selector_next);
        llHaveNotFocusData = view.findViewById(R.id.ll_have_data);
        tvSpinnerTime = view.findViewById(R.id.tv_spinner_time);
        spSpinnerTime = view.findViewById(R.id.sp_spinner_time);
        // The time spinner and its label appear only in day mode.
        if (isDay) {
            tvSpinnerTime.setVisibility(View.VISIBLE);
            spSpinnerTime.setVisibility(View.VISIBLE);
        } else {
            tvSpinnerTime.setVisibility(View.GONE);
            spSpinnerTime.setVisibility(View.GONE);
        }

        llLoadMore = view.findViewById(R.id.ll_load_more);
        tvMore = view.findViewById(R.id.tv_concentration_load_more);
        ivMore = view.findViewById(R.id.iv_concentration_more);
        // The click handler here only fires instrumentation hooks, so load-more behavior comes
        // from a subclass overriding onClick.
        llLoadMore.setOnClickListener(this);

        rvNotFocusBehaviorView = view.findViewById(R.id.rv_not_focus_behavior_list);
        LinearLayoutManager notFocusLinearLayoutManager = new LinearLayoutManager(mContext);
        notFocusLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Nested scrolling is turned off on this list so the outer scroll view handles the
        // scrolling and the list scrolls with the page.
        rvNotFocusBehaviorView.setNestedScrollingEnabled(false);
        rvNotFocusBehaviorView.setExtensible(true);
        rvNotFocusBehaviorView.setLayoutManager(notFocusLinearLayoutManager);
        rvAppTime = view.findViewById(R.id.rv_app_time);
        // The app-usage list lays its items out horizontally and is not reversed.
        LinearLayoutManager appTimeLinearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        rvAppTime.setNestedScrollingEnabled(false);
        rvAppTime.setExtensible(true);
        rvAppTime.setLayoutManager(appTimeLinearLayoutManager);

        tvShowResult = view.findViewById(R.id.summary);
        tvMoreThenShow = view.findViewById(R.id.concentration_compare_summary);
        ivScoreType = view.findViewById(R.id.iv_score_type);
        ivConcentrationChild = view.findViewById(R.id.image_concentration_child);
        leftArrow = mScrollView.findViewById(R.id.leftArrow);
        rightArrow = mScrollView.findViewById(R.id.rightArrow);
        // In right-to-left languages, setting scaleX to -1 mirrors the arrows and the child image
        // so that they point the right way.
        if (CommonUtils2.isRtlLanguage()) {
            leftArrow.setScaleX(-1);
            rightArrow.setScaleX(-1);
            ivConcentrationChild.setScaleX(-1);
        }
        // This call must come last, because onCreateView() depends on the view field, on mContext
        // and on isDay having already been set.
        onCreateView();
    }

    /**
     * Detecting whether Activity is normal
     *
     * @return boolean
     */
    public boolean isActivityValid() {
        // Returns false when there is no host activity or when it is finishing or destroyed, so a
        // caller can skip UI work on a view that is being torn down.
        if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) {
            return false;
        }
        return true;
    }

    /**
     * onCreateView reads the mode through this method, so a subclass can override it to fix the
     * mode.
     */
    public boolean isDay() {
        return isDay;
    }

    @Override
    public void onClick(View view) {
        // Only the instrumentation enter and exit hooks run here; there is no click behavior of
        // its own.
        NBSActionInstrumentation.onClickEventEnter(view);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mContext is taken here, before any view exists, so it is available when onCreateView
        // builds the layout managers and drawables.
        mContext = getActivity();
    }

    @Override
    @NBSInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    /**
     * Only the instrumentation hooks run here; selection handling is left to subclasses.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
        NBSActionInstrumentation.onItemSelectedEnter(view, position);
        NBSActionInstrumentation.onItemSelectedExit();
    }

    /**
     * Clearing the selection has no effect.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }

    @NBSInstrumented
    @Override
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentResumeBegin(this);
        super.onResume();
        NBSFragmentSession.fragmentResumeEnd(this);
    }

    @Override
    public void onStart() {
        NBSFragmentSession.fragmentStartBegin(this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this);
    }

    @NBSInstrumented
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * This setting affects the layout only if it is made before onCreateView runs; calling it
     * later changes only the field.
     */
    public void setDay(boolean day) {
        isDay = day;
    }

    /**
     * Set the next image
     */
    public void setNextImageDrawable() {
        // Tinting the icon with the primary text color gives the next arrow its active look; each
        // call loads a fresh drawable.
        Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.icsvg_public_next12_regular);
        if (drawable != null) {
            DrawableCompat.setTint(drawable, ContextCompat.getColor(mContext, R.color.magic_color_text_primary));
            rightArrow.setImageDrawable(drawable);
        } else {
            Logger2.error(TAG, "setNextImageDrawable drawable is null");
        }
    }

    /**
     * Set the next image grayscale display
     */
    public void setNextImageNotClickDrawable() {
        // The tertiary color gives the next arrow its greyed, inactive look; the arrow's own click
        // handling is not changed here.
        Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.icsvg_public_next12_regular);
        if (drawable != null) {
            DrawableCompat.setTint(drawable, ContextCompat.getColor(mContext, R.color.magic_color_tertiary));
            rightArrow.setImageDrawable(drawable);
        } else {
            Logger2.error(TAG, "mLlReportSelectorNextContainer drawable is null");
        }
    }

    /**
     * Set the previous image
     */
    public void setPreviousImageDrawable() {
        // Tinting the icon with the primary text color gives the previous arrow its active look.
        Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.attentio_previous12_regular);
        if (drawable != null) {
            DrawableCompat.setTint(drawable, ContextCompat.getColor(mContext, R.color.magic_color_text_primary));
            leftArrow.setImageDrawable(drawable);
        } else {
            Logger2.error(TAG, "setPreviousImageDrawable drawable is null");
        }
    }

    /**
     * Set the previous image grayscale display
     */
    public void setPreviousImageNotClickDrawable() {
        // The tertiary color gives the previous arrow its greyed, inactive look; if the drawable
        // is missing, the arrow keeps its current image.
        Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.attentio_previous12_regular);
        if (drawable != null) {
            DrawableCompat.setTint(drawable, ContextCompat.getColor(mContext, R.color.magic_color_tertiary));
            leftArrow.setImageDrawable(drawable);
        } else {
            Logger2.error(TAG, "mLlReportSelectorNextContainer drawable is null");
        }
    }

    @NBSInstrumented
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The hint is passed to the tracking helper after the framework has recorded it.
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
