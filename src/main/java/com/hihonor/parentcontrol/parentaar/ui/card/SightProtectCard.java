/*
 * Shows a sitting-posture card with five per-posture values, a total, a comparison with the
 * previous day, and a figure whose image and guide lines point at the posture picked from those
 * values. createView inflates a single reused view, binds its children, sets initFinished and
 * calls updateCard; refresh also ends in updateCard. updateCard reloads the counters from
 * SightProtectDbHelper into sightEvent, checks the sit-down warning state from
 * SightConcentrationHelper, and compares with lastType and lastTotalTime to skip unchanged
 * redraws. updateWarningData fills the texts and picks a posture type, then postLinePosition
 * schedules updateLinePosition 100 ms later so measured widths can cap the columns, shrink the
 * figure once and place the MenuPositionUtils lines.
 */
package com.hihonor.parentcontrol.parentaar.ui.card;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.datastructure.SightTypeBean;
import com.hihonor.parentcontrol.parentaar.data.TimeCounters;
import com.hihonor.parentcontrol.parentaar.data.database.helper.BindAccountDbHelper;
import com.hihonor.parentcontrol.parentaar.data.database.helper.SightProtectDbHelper;
import com.hihonor.parentcontrol.parentaar.eventmanager.BaseEvent2;
import com.hihonor.parentcontrol.parentaar.eventmanager.DataPairEvent;
import com.hihonor.parentcontrol.parentaar.helper.SightConcentrationHelper;
import com.hihonor.parentcontrol.parentaar.logic.client.AccountLoginClient;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.bigdata.ReporterUtils;
import com.hihonor.parentcontrol.parentaar.tools.common.CommonUtils2;
import com.hihonor.parentcontrol.parentaar.ui.activity.SightProtectActivity;
import com.hihonor.parentcontrol.parentaar.ui.builder.CardBuilder;
import com.hihonor.parentcontrol.parentaar.utils.MenuPositionUtils;
import com.hihonor.parentcontrol.parentaar.utils.SharedPreferencesUtils;
import com.hihonor.parentcontrol.parentaar.utils.SightTypeComparator;
import com.hihonor.parentcontrol.parentaar.view.SightProtectLineView;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * SightProtectCard类包含Card卡片界面视觉保护内容填充、数据更新，点击事件等方法。
 *
 */
@NBSInstrumented
public class SightProtectCard extends BaseCard {
    private static final String TAG = "SightProtectCard";

    /**
     * 头像RelativeLayout topMargin
     */
    private int lineTopMargin;

    /**
     * 是否已经被初始缩放参数
     */
    private boolean scaleInitialized;

    /**
     * 卡片容器
     */
    private View cardView;

    /**
     * 根布局
     */
    private RelativeLayout sightProtectLayout;

    /**
     * 人像
     */
    private HwImageView postureImage;

    /**
     * column1
     */
    private LinearLayout columnLayout1;

    /**
     * column2
     */
    private LinearLayout columnLayout2;

    /**
     * column3
     */
    private LinearLayout columnLayout3;

    /**
     * column4
     */
    private LinearLayout columnLayout4;

    /**
     * column5
     */
    private LinearLayout columnLayout5;

    /**
     * sight_warning_time
     */
    private HwTextView warningTimeText;


    /**
     * sight_to_yesterday
     */
    private HwTextView yesterdayText;


    /**
     * sight_low_head
     */
    private HwTextView lowHeadText;


    /**
     * sight_crook_head
     */
    private HwTextView crookHeadText;


    /**
     * sight_side_face
     */
    private HwTextView sideFaceText;


    /**
     * sight_oblique_shoulder
     */
    private HwTextView obliqueShoulderText;


    /**
     * sight_lie_table
     */
    private HwTextView lieTableText;

    /**
     * Set by createView after bindViews; before that updateCard returns at once because the view
     * fields are still null.
     */
    private boolean initFinished = false;

    /**
     * Total shown by the last full update; starts at -1 so the first update is not skipped, and
     * works with lastType to detect unchanged data.
     */
    private int lastTotalTime = -1;

    /**
     * Warning state seen on the last update; starts at -1 so neither state 0 nor any other state
     * matches it the first time.
     */
    private int lastType = -1;

    private SightProtectLineView lineView;

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the card, and the
     * delayed line updates run on that thread.
     */
    private Handler handler = new Handler();

    /**
     * Replaced by the inflated view's context in createView; used for strings, resources and
     * starting the activity.
     */
    private Context context;

    /**
     * Holds the counters built by loadSightData, which replaces whatever refresh stored here.
     */
    private DataPairEvent sightEvent;

    /**
     * Stops the placeholder texts from being reapplied on every update while data stays missing.
     */
    private boolean emptyShown;

    /**
     * Figure scale factor; stays 1 until updateLinePosition shrinks the figure, then is passed to
     * every line calculation.
     */
    private float scaleSize = 1;

    @Override
    public void refresh(BaseEvent2 event) {
        if (event instanceof DataPairEvent) {
            sightEvent = (DataPairEvent) event;
            updateCard();
        } else {
            Logger2.error(TAG, "refresh -> event type error");
        }
    }

    /**
     * 根据坐姿数据刷新各项时长和提示线
     */
    public void updateWarningData() {
        int sitDownWarning = SightConcentrationHelper.getInstance().getSitDownWarning(0);
        // State 0 leaves the texts unchanged here; updateCard shows the placeholders for that
        // state.
        if (sitDownWarning == 0) {
            return;
        }

        if (sightEvent != null && sightEvent.getInfo() != null) {
            TimeCounters vo = sightEvent.getInfo();
            int countHead = vo.getCount();
            int minuteHead = vo.getMinutes();
            int secondHead = vo.getSeconds();

            int slidesHead = vo.getSessions();
            int squareTilt = vo.getScore();
            int standard = vo.getLimit();
            // Recording the state and total lets updateCard skip the next call when neither has
            // changed.
            lastType = sitDownWarning;
            lastTotalTime = standard;
            lowHeadText.setText
                    (context.getString(R.string.sight_protect_time,
                            String.valueOf(countHead)));
            crookHeadText.setText
                    (context.getString(R.string.sight_protect_time,
                            String.valueOf(minuteHead)));
            sideFaceText.setText
                    (context.getString(R.string.sight_protect_time,
                            String.valueOf(secondHead)));
            obliqueShoulderText.setText
                    (context.getString(R.string.sight_protect_time,
                            String.valueOf(slidesHead)));
            lieTableText.setText
                    (context.getString(R.string.sight_protect_time,
                            String.valueOf(squareTilt)));
            warningTimeText.setText(context.getString(R.string.sight_protect_warning_time,
                    String.valueOf(standard)));
            // A non-negative difference uses the more-than-yesterday plural, a negative one uses
            // the less-than plural with its absolute value, so -3 selects the less form with
            // quantity 3.
            if (vo.getWarning() >= 0) {
                yesterdayText.setText(context.getResources().getQuantityString(
                        R.plurals.sight_protect_than_more_yesterday,
                        vo.getWarning(),
                        vo.getWarning()
                ));
            } else {
                yesterdayText.setText(
                        context.getResources().getQuantityString(
                                R.plurals.sight_protect_than_less_yesterday,
                                Math.abs(vo.getWarning()),
                                Math.abs(vo.getWarning())
                        ));
            }
            // A total of zero, meaning all five values from loadSightData were zero, skips sorting
            // and posts type 0, which draws the default figure with getLayoutThree.
            if (standard <= 0) {
                postLinePosition(0x0);
                return;
            }
            // 排序
            SightTypeBean[] visionArrays = {
                    new SightTypeBean(1, countHead, 0),
                    new SightTypeBean(2, minuteHead, 1),
                    new SightTypeBean(3, secondHead, 2),
                    new SightTypeBean(4, slidesHead, 3),
                    new SightTypeBean(5, squareTilt, 4),
            };
            // Each bean pairs a type from 1 to 5 with a posture value and a position from 0 to 4;
            // after sorting with SightTypeComparator, the first bean's type selects the matching
            // case in updateLinePosition.
            Arrays.sort(visionArrays, new SightTypeComparator());
            //设置对应类型标志位
            int type = visionArrays[0].getType();
            // 更新指示线位置
            postLinePosition(type);
        }
    }

    /**
     * Caches the child views; postLinePosition and the text updates depend on these fields being
     * set.
     */
    private void bindViews(View view) {
        sightProtectLayout = view.findViewById(R.id.rl_sight_protect);
        postureImage = view.findViewById(R.id.iv_seated_posture);
        warningTimeText = view.findViewById(R.id.sight_warning_time);
        yesterdayText = view.findViewById(R.id.sight_to_yesterday);

        lowHeadText = view.findViewById(R.id.sight_low_head);
        crookHeadText = view.findViewById(R.id.sight_crook_head);
        sideFaceText = view.findViewById(R.id.sight_side_face);
        obliqueShoulderText = view.findViewById(R.id.sight_oblique_shoulder);
        lieTableText = view.findViewById(R.id.sight_lie_table);

        columnLayout1 = view.findViewById(R.id.ll_1);
        columnLayout2 = view.findViewById(R.id.ll_2);
        columnLayout3 = view.findViewById(R.id.ll_3);
        columnLayout4 = view.findViewById(R.id.ll_4);
        columnLayout5 = view.findViewById(R.id.ll_5);
        lineView = view.findViewById(R.id.sight_protect_line_view);
    }

    /**
     * Runs from the delayed handler post so getTop and getWidth return laid-out sizes rather than
     * zero.
     */
    private void updateLinePosition(int type) {
        int columnTop = columnLayout1.getTop();
        int roseSideLength = sightProtectLayout.getWidth();
        int oldImageWidth = postureImage.getWidth(); // 人像宽度
        int oldImageHeight = postureImage.getHeight(); // 人像高度
        List<LinearLayout> layouts = new ArrayList<>();
        List<Integer> cellX = new ArrayList<>();
        layouts.add(columnLayout1);
        layouts.add(columnLayout2);
        layouts.add(columnLayout3);
        layouts.add(columnLayout4);
        layouts.add(columnLayout5);
        // 检查每个view的size，判断人像可以缩放多大
        for (int i = 0; i < layouts.size(); i++) {
            LinearLayout currentLayout = layouts.get(i);
            int layoutWidth = currentLayout.getWidth();
            int layoutRealWidth = layoutWidth;
            // With a parent 900 px wide, any column wider than 300 px is capped at 300 and the
            // leftover 600 is recorded in cellX.
            int maxAllowedWidth = roseSideLength / 3; // 每列最大宽度为父布局的1/3
            // 本个布局宽超出maxAllowedWidth宽，将该布局的宽限制在父布局1/3的宽
            if (maxAllowedWidth < layoutRealWidth) {
                RelativeLayout.LayoutParams layoutParams
                        = (RelativeLayout.LayoutParams) currentLayout.getLayoutParams();
                layoutParams.width = maxAllowedWidth;
                currentLayout.setLayoutParams(layoutParams);
                layoutRealWidth = maxAllowedWidth;
            }
            // 记录父布局宽度减去该列宽度后的剩余宽度
            cellX.add(roseSideLength - layoutRealWidth);
        }
        // The smallest leftover width, left by the widest column, is the space the figure may use.
        int leftColumnMargin = Collections.min(cellX);
        // 如果人像缩放后和列表有交集，则需要缩放人像
        if (oldImageWidth - leftColumnMargin > 0 && !scaleInitialized) {
            scaleSize = (float) leftColumnMargin / oldImageWidth;
            lineTopMargin = (int) ((1 - scaleSize) * oldImageHeight);
            // 修改人像大小
            RelativeLayout.LayoutParams layoutParams
                    = (RelativeLayout.LayoutParams) postureImage.getLayoutParams();
            layoutParams.width = (int) (oldImageWidth * scaleSize);
            layoutParams.height = (int) (oldImageHeight * scaleSize);
            layoutParams.topMargin = lineTopMargin;
            scaleInitialized = true;
        }
        Logger2.info(TAG, "setShowLinePosition -> type:" + type + "=======scaleSize==" + scaleSize);
        int[][] lines;
        // Types 1 to 5 come from the sorted beans, 0 from a zero total and -1 from showEmptyData;
        // each picks a figure drawable and a line layout, and any other value falls back to the
        // default figure and getLayoutThree.
        switch (type) {
            //头总角度
            case 2: {
                lines = MenuPositionUtils.getLayoutOne(context, columnTop, cellX, scaleSize, lineTopMargin);
                postureImage.setBackgroundDrawable(
                        context.getResources().getDrawable(R.drawable.sight_crooked_head));
                break;
            }
            //头俯仰角度
            case 1: {
                lines = MenuPositionUtils.getLayoutTwo(context, columnTop, cellX, scaleSize, lineTopMargin);
                postureImage.setBackgroundDrawable(
                        context.getResources().getDrawable(R.drawable.sight_crouch));
                break;
            }
            //头 横摇角度
            case 0: {
                lines = MenuPositionUtils.getLayoutThree(context, columnTop, cellX, scaleSize, lineTopMargin);
                postureImage.setBackgroundDrawable(
                        context.getResources().getDrawable(R.drawable.sight_default));
                break;
            }
            //侧脸
            case 3: {
                lines = MenuPositionUtils.getLayoutFour(context, columnTop, cellX, scaleSize, lineTopMargin);
                postureImage.setBackgroundDrawable(
                        context.getResources().getDrawable(R.drawable.sight_lateral_face));

                break;
            }
            //趴桌子
            case 5: {
                lines = MenuPositionUtils.getLayoutFive(context, columnTop, cellX, scaleSize, lineTopMargin);
                postureImage.setBackgroundDrawable(
                        context.getResources().getDrawable(R.drawable.sight_party_table));
                break;
            }
            //肩膀倾斜
            case 4: {
                lines = MenuPositionUtils.getLayoutSix(context, columnTop, cellX, scaleSize, lineTopMargin);
                postureImage.setBackgroundDrawable(
                        context.getResources().getDrawable(R.drawable.sight_shoulder_slanted));
                break;
            }
            //无人
            case -1: {
                // Type -1 shows the empty-seat image with no guide lines.
                lines = null;
                postureImage.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.sight_afield));
                break;
            }
            //默认
            default: {
                lines = MenuPositionUtils.getLayoutThree(context, columnTop, cellX, scaleSize, lineTopMargin);
                postureImage.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.sight_default));
                break;
            }
        }
        // invalidate makes the line view redraw with the new coordinates.
        lineView.setLines(lines);
        lineView.invalidate();

        // In right-to-left locales the figure and the lines are mirrored horizontally so they
        // match the flipped column layout.
        if (CommonUtils2.isRtlLanguage()) {
            postureImage.setScaleX(-1);
            lineView.setScaleX(-1);
        }
    }

    public SightProtectCard(CardBuilder cardData, Context context) {
        super(cardData);
        // On null arguments the constructor stops after super, leaving context and title unset and
        // skipping loadSortOrder.
        if (cardData == null || context == null) {
            Logger2.error(TAG, "AppSightProtectCard -> null para");
            return;
        }
        this.context = context;
        cardTitle = context.getString(R.string.sight_protect_setting);
        cardData.setIconRes(R.drawable.ic_sight_protect)
                .setCardType(4097)
                .setExpanded(false)
                .setTitle(cardTitle);
        loadSortOrder();
    }

    /**
     * 延迟刷新提示线位置
     *
     * @param type int
     */
    private void postLinePosition(int type) {
        // The views stay null until createView calls bindViews, so calls made earlier are dropped
        // without scheduling anything.
        if (columnLayout1 == null || columnLayout2 == null
                || columnLayout3 == null || columnLayout4 == null
                || columnLayout5 == null || sightProtectLayout == null
                || lineView == null) {
            return;
        }
        // The 100 ms delay gives the views whose texts were just changed time to lay out before
        // their sizes are read.
        handler.postDelayed(() -> updateLinePosition(type), 100L);
    }

    /**
     * Puts "--" in every text and posts type -1 so the figure shows the empty state without lines.
     */
    private void showEmptyData() {
        lowHeadText.setText(context.getString(R.string.sight_protect_time, "--"));
        crookHeadText.setText(context.getString(R.string.sight_protect_time, "--"));
        sideFaceText.setText(context.getString(R.string.sight_protect_time, "--"));
        obliqueShoulderText.setText(context.getString(R.string.sight_protect_time, "--"));
        lieTableText.setText(context.getString(R.string.sight_protect_time, "--"));
        warningTimeText.setText(context.getString(R.string.sight_protect_warning_time, "--"));
        yesterdayText.setText(context.getString(R.string.sight_leave_than_less_yesterday, "--"));
        postLinePosition(-1);
    }

    /**
     * Indices 0 to 4 of the returned array are the five posture values and index 5 is the
     * difference from the previous day, so the array must hold at least six entries.
     */
    private void loadSightData() {
        String cacheUserId = AccountLoginClient.getInstance().getCacheUserId();
        String cacheImId = AccountLoginClient.getInstance().getCacheImId();
        int[] oneDaySight = SightProtectDbHelper.getInstance()
                .queryByStudentId(cacheUserId, cacheImId);
        TimeCounters counters = new TimeCounters();
        counters.setCount(oneDaySight[0]);
        counters.setMinutes(oneDaySight[1]);
        counters.setSeconds(oneDaySight[2]);
        counters.setSessions(oneDaySight[3]);
        counters.setScore(oneDaySight[4]);
        counters.setWarning(oneDaySight[5]);
        // The limit is the sum of the five posture values: 2, 0, 5, 1, 0 give 8.
        int total = oneDaySight[0] + oneDaySight[1] + oneDaySight[2]
                + oneDaySight[3] + oneDaySight[4];
        counters.setLimit(total);
        DataPairEvent event = new DataPairEvent();
        event.setInfo(counters);
        this.sightEvent = event;
    }

    /**
     * update view
     */
    private void updateCard() {
        if (!initFinished) {
            Logger2.warn(TAG, "updateCard -> init not finish");
            return;
        }
        loadSightData();
        if (this.sightEvent != null && this.sightEvent.getInfo() != null) {
            emptyShown = false;
            int type = SightConcentrationHelper.getInstance().getSitDownWarning(0);
            // In state 0 the placeholders are shown only on entering that state, and later
            // refreshes in the same state do nothing.
            if (type == 0) {
                if (type != lastType) {
                    showEmptyData();
                }
                lastType = type;
                return;
            }

            int total = this.sightEvent.getInfo().getLimit();
            // 数据未变化时不刷新UI
            if (lastTotalTime == total && lastType == type) {
                return;
            }
            updateWarningData();
        } else {
            // Placeholders are drawn once when data goes missing, and emptyShown is cleared as
            // soon as data returns.
            if (!emptyShown) {
                showEmptyData();
            }
            emptyShown = true;
        }
    }

    @Nullable
    @Override
    public View createView() {
        LayoutInflater prepareInflater = getInflater();
        if (prepareInflater == null) {
            return null;
        }
        // One inflated view is reused across createView calls and detached from its old parent
        // first, because a view can belong to only one parent at a time.
        if (cardView == null) {
            cardView = prepareInflater.inflate(R.layout.app_sight_protect_layout, null);
        }
        context = cardView.getContext();
        bindViews(cardView);
        initFinished = true;
        if (cardView.getParent() != null) {
            ((ViewGroup) cardView.getParent()).removeView(cardView);
        }
        updateCard();
        return cardView;
    }

    @Override
    public void loadSortOrder() {
        String cacheId = AccountLoginClient.getInstance().getCacheUserId();
        String imId = AccountLoginClient.getInstance().getCacheImId();
        // && binds tighter than ||, so the fallback 3 is used when both ids are null or the bind
        // status is nonzero, and 1001 otherwise.
        if (cacheId == null && imId == null
                || BindAccountDbHelper.getInstance().getBindStatusType(cacheId, imId) != 0) {
            sortOrder = SharedPreferencesUtils.getIntValueByUserId(context, cacheId,
                    imId, SharedPreferencesUtils.getDefaultString(context,
                            R.string.sight_protect_setting), 3);
        } else {
            sortOrder = SharedPreferencesUtils.getIntValueByUserId(context, cacheId,
                    imId, SharedPreferencesUtils.getDefaultString(context,
                            R.string.sight_protect_setting), 1001);
        }
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        if (context != null && !TextUtils.isEmpty((AccountLoginClient
                .getInstance().getCacheUserId()))) {
            // Reports a fixed event code before opening the activity, only when a context and a
            // non-empty cached user id exist.
            ReporterUtils.reportCodeOnly(800001396);
            context.startActivity(new Intent(context, SightProtectActivity.class));
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
