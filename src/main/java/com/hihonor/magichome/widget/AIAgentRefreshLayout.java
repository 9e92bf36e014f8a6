/*
 * Lays out a pull-down header above a content view and moves both as the finger drags down while
 * the content's web view is already at its top. onInterceptTouchEvent claims downward moves once
 * the web view cannot scroll further up. onTouchEvent turns each move into dragOffset, at half the
 * finger distance, and translates the header and content. handleRelease decides on lift whether to
 * open the agent page, expand the header or animate back. dragOffset is both the drag result and
 * the start value of the animators, and animating blocks touch handling and new animations. The
 * header view and the agent list must be set through the setters before a drag has any effect.
 */
package com.hihonor.magichome.widget;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.aiagent.AIAgentCloseListener;
import com.hihonor.magichome.aiagent.bean.AIAgentResBean;
import com.hihonor.magichome.login.LoginManager;
import com.hihonor.magichome.pluginmanager.rnpluginmanager.DeepLinkBuilder;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.resource.R;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description：AI智能体下拉刷新控件
 **/
public class AIAgentRefreshLayout extends ViewGroup implements AIAgentCloseListener {
    private static final String TAG = "AIAgentRefreshLayout";

    /**
     * Placed inside headerContainer by setRefreshView; while it is null, both touch handlers
     * return false, so no drag ever starts.
     */
    public AIAgentHeaderView refreshView;

    public boolean animating;//是否正在执行动画
    /**
     * While true, moves still translate the views but skip progress and hint updates, and release
     * neither expands nor collapses; each collapse animation frame clears it.
     */
    public boolean dragLocked;
    public float dragOffset;//下拉刷新偏移量
    public float contentOffset;//内容偏移量

    /**
     * Starts as a dp count but is overwritten in pixels by onMeasure and onLayout (dpToPx(230)),
     * so after the first measure it holds pixels.
     */
    public int headerHeight = 230;//刷新头高度
    /**
     * Kept in dp and passed through dpToPx at every use; a drag past it shows the release hint,
     * and a release past it opens or expands.
     */
    public int headerFixedHeight = 150;//刷新头固定高度
    public final float dragRatio = 0.5f;//下拉刷新拖拉距离阻力比例
    /**
     * Shared by the intercept and touch handlers, so move deltas continue across the hand-off
     * between them.
     */
    public float lastTouchY;

    public final int minHeight = 100;
    /**
     * Set to 1 once a downward drag is claimed; only then does onTouchEvent move the views.
     */
    public int scrollDirection;

    public View contentView;
    /**
     * Bridge web view found inside contentView; while it is null nothing is intercepted.
     */
    public WebView webView;

    public RelativeLayout headerContainer;//智能体容器View

    public ValueAnimator dragAnimator;//拖拉动画
    public ValueAnimator collapseAnimator;//恢复还原控件动画
    public ValueAnimator expandAnimator;//展开刷新头动画

    public String deviceId;
    public String prdId;
    public String deviceName;

    public List<AIAgentResBean.AgentInfoDTO> agentInfos;

    public WeakReference<Activity> activityRef;// 使用这种方式避免 Activity 对象泄露问题
    public boolean exposureReported = false;// 智能体展示埋点标志,默认false，被刷新控件弹出关闭需要设置false
    public String userId;

    public AIAgentRefreshLayout(Context context) {
        this(context, null);
    }

    /**
     * When inflated from XML, children are added after this constructor, so the lookup here
     * usually leaves contentView null, and onMeasure and onLayout repeat it.
     */
    public AIAgentRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNestedScrollingEnabled(true);
        headerContainer = new RelativeLayout(context);
        headerContainer.setGravity(Gravity.BOTTOM);
        // A positive Z draws the header above the content while both slide.
        headerContainer.setTranslationZ(10f);
        addView(headerContainer);

        // An empty reference lets activityRef.get() be called before setActivity without a null
        // check.
        activityRef = new WeakReference<>(null);// 初始化 WeakReference

        findContentView();
        userId = LoginManager.getInstance().getUserId();
    }

    public void setPrdId(String prdId) {
        this.prdId = prdId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setActivity(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelAnimations();
    }

    /**
     * 取消所有动画
     */
    public final void cancelAnimations() {
        if (dragAnimator != null) dragAnimator.cancel();
        if (collapseAnimator != null) collapseAnimator.cancel();
        if (expandAnimator != null) expandAnimator.cancel();
        if (headerContainer != null) headerContainer.setTranslationY(0);
        if (contentView != null) contentView.setTranslationY(0);
        exposureReported = false;// 智能体展示埋点标志,默认false，被刷新控件弹出关闭需要设置false
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        headerHeight = dpToPx(230);
        if (getChildCount() == 0) {
            return;
        }
        findContentView();
        if (contentView == null) {
            return;
        }

        // The content is given a background colour if it has none, and an existing background is
        // forced fully opaque.
        if (contentView.getBackground() == null) {
            contentView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorBackgroundNew));
        } else {
            contentView.getBackground().setAlpha(255);
        }
        int contentLeft = getPaddingLeft();
        int contentTop = getPaddingTop();
        // Right edge works out to width minus right padding; for example, width 1080 with no
        // padding lays the content from 0 to 1080.
        int contentRight = contentLeft + width - getPaddingLeft() - getPaddingRight();
        int contentBottom = contentTop + height - getPaddingTop() - getPaddingBottom();
        contentView.layout(contentLeft, contentTop, contentRight, contentBottom);
        // The header sits entirely above the top edge, from -headerHeight to 0, hidden until
        // translated down by dragOffset; at density 3 that is -690 to 0.
        headerContainer.layout(0, -headerHeight, width, 0);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        headerHeight = dpToPx(230);
        findContentView();
        if (contentView == null) {
            return;
        }

        // Content is measured exactly to the padded size, and the header exactly to headerHeight
        // pixels.
        int contentWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int contentHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        contentView.measure(MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.EXACTLY));
        headerContainer.measure(MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(headerHeight, MeasureSpec.EXACTLY));
    }

    /**
     * Direction -1 asks whether the web view can still scroll toward its top; without a web view
     * the answer is false.
     */
    public final boolean canChildScrollUp() {
        if (webView != null) {
            return webView.canScrollVertically(-1);
        }
        return false;
    }

    // 内容无法继续上滑时拦截下拉事件
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || animating || webView == null || refreshView == null) {
            return false;
        }
        int action = ev.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // A new gesture records its start and clears any previous claim.
                lastTouchY = ev.getY();
                scrollDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getY() - lastTouchY; // 当前触点的 Y 坐标与上一次触点的 Y 坐标之间的差值
                // A move with no vertical change is left to the children.
                if (deltaY == 0) {
                    return false;
                }
                // Only downward moves are claimed, and only at the top of the web view; upward
                // moves fall through and return the current claim.
                if (deltaY > 0) {
                    if (!canChildScrollUp()) {
                        scrollDirection = 1;
                        lastTouchY = ev.getY();
                        return true;
                    } else {
                        lastTouchY = ev.getY();
                        scrollDirection = 0;
                        return false;
                    }
                }
                break;
        }
        // Once a move has been claimed, the remaining events of the gesture keep going to
        // onTouchEvent.
        return scrollDirection != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || animating || refreshView == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scrollDirection = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                float touchY = event.getY();
                float deltaY = touchY - lastTouchY; // 当前触点的 Y 坐标与上一次触点的 Y 坐标之间的差值
                // If the content can scroll up again, the move is handed back to it.
                if (deltaY > 0 && canChildScrollUp()) {
                    return false;
                }
                // dragRatio halves the finger travel: a 40 px move adds 20 px to dragOffset.
                dragOffset += deltaY * dragRatio;
                lastTouchY = touchY;
                if (scrollDirection == 1) {
                    // Pushing back above the start clamps at zero and resets both views.
                    if (dragOffset < 0) {
                        dragOffset = 0;
                        headerContainer.setTranslationY(0);
                        contentView.setTranslationY(dragOffset);
                        return false;
                    }
                    // Below 120 dp only the header moves, and contentOffset records its offset;
                    // afterwards the content trails by that amount. At density 3, contentOffset
                    // 355 and dragOffset 400 give a content shift of 45.
                    if (dragOffset < dpToPx(120)) {
                        headerContainer.setTranslationY(dragOffset);
                        contentView.setTranslationY(0);
                        contentOffset = dragOffset;
                        return false;
                    } else {
                        headerContainer.setTranslationY(dragOffset);
                        contentView.setTranslationY(dragOffset - contentOffset);
                        if (!dragLocked) {
                            refreshView.onScrollProgress(dragOffset, dpToPx(headerFixedHeight), headerHeight);
                        }
                    }
                    if (!dragLocked) {
                        // Past the fixed height the release hint shows, and the two exposure
                        // events are reported once per opening.
                        if (dragOffset > dpToPx(headerFixedHeight)) {
                            //显示智能体正文区域
                            if (!exposureReported) {
                                Map<String, String> info1 = new LinkedHashMap<>();
                                info1.put("prodId", prdId);
                                info1.put("prdName", deviceName);
                                HAUtil.reportEventWithMap("030031000", "ai_agent_pull_show", new LinkedHashMap<>(info1));

                                Map<String, String> info2 = new LinkedHashMap<>();
                                info2.put("source", "listView");
                                info2.put("prodId", prdId);
                                info2.put("prdName", deviceName);
                                HAUtil.reportEventWithMap("030031006", "exposureAIAgentView", new LinkedHashMap<>(info2));

                                exposureReported = true;// 智能体展示埋点标志,默认false，被刷新控件弹出关闭需要设置false
                            }
                            refreshView.showReleaseHint();
                        } else {
                            refreshView.showPullHint();
                        }
                    }
                }
                return true;
            // Lifting or cancelling settles the drag and ends the claim.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                handleRelease();
                scrollDirection = 0;
                break;
            default:
                // Other actions, such as extra pointers, are consumed without effect.
                return true;
        }
        return false;
    }

    // 释放智能体资源
    public void release() {
        // Reuses the detach path, which cancels the animators and resets translations.
        onDetachedFromWindow();
    }

    // 智能体关闭按钮回调方法
    @Override
    public void onClose() {
        // animating is cleared first so the guard in animateCollapse does not skip the collapse
        // after an expand.
        animating = false;
        animateCollapse();
        exposureReported = false;// 智能体展示埋点标志,默认false，被刷新控件弹出关闭需要设置false
    }

    /**
     * dp转px（单位像素）
     */
    public final int dpToPx(int dp) {
        // Rounds toward zero; at density 3, 230 dp gives 690 px.
        return (int) (TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp,
                getResources().getDisplayMetrics()
        ));
    }

    /**
     * 确保 contentView 被正确初始化
     */
    public final void findContentView() {
        // The first match is cached and never looked up again, even if the children change later.
        if (contentView != null) {
            // 避免重复查找
            return;
        }
        if (getChildCount() == 0) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The first child that is not the header container becomes the content.
            if (!child.equals(headerContainer)) {
                this.contentView = child; // 缓存结果
                contentView.setClickable(true);
                webView = contentView.findViewById(com.hihonor.magichome.R.id.bridgeWebView);
                break;
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void handleRelease() {
        // Nothing happens without a drag or before an agent list is set.
        if (dragOffset == 0 || agentInfos == null) {
            return;
        }
        if (dragOffset > dpToPx(headerFixedHeight) && !dragLocked) {
            // A single agent opens its page directly; more than one expands the header to show
            // them all.
            if (agentInfos.size() == 1) {
                //直接跳服务项智能体
                animateCollapse();
                if (activityRef.get() == null) {
                    return;
                }

                Activity activity = activityRef.get();
                JSONObject rootObject = null;
                try {
                    Map<String, String> hiAnalyticsMap = new LinkedHashMap<>();
                    hiAnalyticsMap.put("viewName", "goToAIAgentVC");
                    hiAnalyticsMap.put("from", "listView");
                    hiAnalyticsMap.put("prodId", prdId);
                    hiAnalyticsMap.put("prdName", deviceName);
                    HAUtil.reportEventWithMap("030031001", "viewClickToAIAgentVC", new LinkedHashMap<>(hiAnalyticsMap));

                    rootObject = new JSONObject();
                    rootObject.put("rn_page", "ai-agent_mainScreen");
                    // 创建data对象并添加字段
                    JSONObject dataObject = new JSONObject();
                    // The last selected service is read under the key "userId-deviceId",
                    // defaulting to an empty string.
                    dataObject.put("selectedServiceId", PrefManager.getStringByKey(activity, userId + "-" + deviceId, ""));
                    dataObject.put("devId", deviceId);
                    dataObject.put("prodId", prdId);
                    dataObject.put("source", "listView");
                    dataObject.put("prdName", deviceName);
                    // fastjson converts a List to a JSONArray, which the cast relies on.
                    Object json = JSON.toJSON(this.agentInfos);
                    JSONArray jsonArray = (JSONArray) json;
                    dataObject.put("list", jsonArray);
                    rootObject.put("data", dataObject);
                    String detailPageExtraData = rootObject.toString();
                    // The whole JSON string travels as extra page data in the deep link.
                    Uri uri = new DeepLinkBuilder().setRoutePath("/rn/common")
                            .setPageType("rn")
                            .setPluginNo("AI-AGENT-RN")
                            .setDetailPageExtraData(detailPageExtraData)
                            .build();
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    IntentHelper.startActivitySafe(activity, intent, TAG);
                } catch (JSONException e) {
                    LogUtil.logError(TAG, "Error creating JSON object exception: " + e);
                }
            } else {
                animateExpand();
            }
        } else if (!dragLocked) {
            animateCollapse();
        }
    }

    /**
     * 收起刷新头，恢复位置
     */
    public final void animateCollapse() {
        // Already at rest: only unlock.
        if (dragOffset == 0) {
            dragLocked = false;
            return;
        }

        if (animating) {
            return;
        }
        // Reset so the next drag records a new content lag.
        contentOffset = 0;
        animating = true;

        // The animator and its listener are created once; later calls only reset the start value.
        if (collapseAnimator == null) {
            collapseAnimator = ValueAnimator.ofFloat(Math.abs(dragOffset), 0);
            collapseAnimator.addUpdateListener(animation -> {
                float value = (float) animation.getAnimatedValue();
                dragOffset = value;
                headerContainer.setTranslationY(dragOffset);
                if (refreshView != null) {
                    refreshView.onScrollProgress(dragOffset, dpToPx(headerFixedHeight), headerHeight);
                }
                contentView.setTranslationY(dragOffset);

                // Each frame unlocks the drag.
                dragLocked = false;

                // animating is cleared only when the final value 0 is reached.
                if (value == 0) {
                    animating = false;
                }
            });
            collapseAnimator.setDuration(100);
        } else {
            collapseAnimator.setFloatValues(Math.abs(dragOffset), 0);
        }
        collapseAnimator.start();
    }

    /**
     * 展开刷新头
     */
    public final void animateExpand() {
        if (animating) {
            return;
        }
        animating = true;

        if (expandAnimator == null) {
            // Animates from the current offset to 230 dp.
            expandAnimator = ValueAnimator.ofFloat(dragOffset, dpToPx(230));
            expandAnimator.addUpdateListener(animation -> {
                float value = (float) animation.getAnimatedValue();
                dragOffset = value;
                headerContainer.setTranslationY(dragOffset);
                if (refreshView != null) {
                    refreshView.onScrollProgress(Math.abs(dragOffset), dpToPx(headerFixedHeight), headerHeight);
                }
                // The content keeps its lag of contentOffset behind the header.
                contentView.setTranslationY(dragOffset - contentOffset);
                // animating stays true after the expand ends, so touches are ignored until onClose
                // clears it.
                animating = true;
            });
            expandAnimator.setDuration(100);
        } else {
            expandAnimator.setFloatValues(dragOffset, dpToPx(230));
        }
        expandAnimator.start();
    }

    public void setAIAgents(List<AIAgentResBean.AgentInfoDTO> list) {
        this.agentInfos = list;
    }

    /**
     * Takes dp, because every use converts it with dpToPx.
     */
    public void setHeaderFixedHeight(int height) {
        this.headerFixedHeight = height;
    }

    public void setRefreshView(AIAgentHeaderView view) {
        // Replaces any previous header view and registers this layout as the close listener, so
        // the close button collapses it.
        this.refreshView = view;
        headerContainer.removeAllViews();
        headerContainer.addView(this.refreshView);
        //设置控件消失监听
        refreshView.setAIAgentCloseListener(this);
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
