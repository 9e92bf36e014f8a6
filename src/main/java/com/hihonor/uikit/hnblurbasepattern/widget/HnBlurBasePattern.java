/*
 * Lays out a blur pattern: a top container pinned to the top, a bottom container pinned to the
 * bottom, an optional mask container and one content view, drawn in a fixed slot order. Window
 * insets arrive through a listener set up in the constructor, are folded per screen rotation into
 * a PaddingRectHolder, and then flow during onMeasure into paddings for the two containers, the
 * content view, the scrollable view and some helper views. The scrollable view gets top and bottom
 * padding equal to the container heights, so its content scrolls beneath them. The first time that
 * padding lands, an anchor child is recorded so that onLayout can scroll the list back by the
 * shift. One or two HnBlurController instances are bound once both containers have been added, and
 * their per-layout blur states are summed into the containers' mode and showCount.
 */
package com.hihonor.uikit.hnblurbasepattern.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Insets;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowInsets;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.uikit.hnblurbasepattern.R;
import com.hihonor.uikit.hnblurcontentinterface.widget.HnBlurHeaderFrameLayoutListener;
import com.hihonor.uikit.hnblurswitch.widget.HnBlurSwitch;
import com.hihonor.uikit.hnlogger.widget.HnLogger;
import com.hihonor.uikit.hwcommon.utils.HwReflectUtil;
import com.hihonor.uikit.hwscrollview.widget.HwScrollView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An abstract foundation class responsible for managing the core architecture and layout hierarchy
 * of a blur effect pattern.
 */
public class HnBlurBasePattern extends ViewGroup {
    private static final String TAG = "HnBlurBasePattern";

    /**
     * Default alpha for both the top and the bottom mask when the style gives no
     * hnTopMaskColorAlpha or hnBottomMaskColorAlpha.
     */
    private static final float MASK_COLOR_ALPHA = 0.82f;

    /**
     * Base value that applyBlurOffsets writes into topContainer.mode before adding each
     * controller's topBlurState.
     */
    private static final int FILTER_STATE_NORMAL_MODE = 0;

    /**
     * Default blur type in day mode; initAttributes picks it when the style has no hnBlurType.
     */
    private static final int BLUR_NORMAL = 100;

    /**
     * Default blur type when the configuration's night bits report night mode.
     */
    private static final int BLUR_BACKGROUND = 104;

    /**
     * Passed as the package argument of getIdentifier when looking up the id that tags the decor
     * view with the bottom container.
     */
    private static final String HWBOTTOMNAVIGATIONVIEW_VIEW_NAME = "androidhnext";

    /**
     * Resource id name looked up in registerContainer; it is used only when the lookup returns a
     * positive id.
     */
    private static final String BOTTOMPATTERN_VIEW_ID = "blur_bottom_pattern_id";

    /**
     * patternType value for which onMeasure measures the top container to zero size,
     * applyViewPadding keeps the view's own top padding, and the bottom container may be measured
     * twice.
     */
    private static final int PATTERN_TYPE_YO_YO = 1;

    /**
     * Keys of childDrawingOrderMap. getChildDrawingOrder treats each key as a drawing slot, so the
     * content view (0) draws first, then the bottom container (1), the top container (2) and the
     * mask (3) last.
     */
    private static final int TYPE_TOP_CONTAINER = 2;

    private static final int TYPE_BOTTOM_CONTAINER = 1;

    private static final int TYPE_NORMAL_CHILD = 0;

    private static final int TYPE_MASK_CONTAINER = 3;

    /**
     * No landscape override: in landscape the top inset follows the system value (pre-R) or the
     * display cutout only (R and later).
     */
    private static final int LANDSCAPE_DISPLAY_UNSET = 0;

    /**
     * Landscape override that keeps a status-bar-sized top padding in ROTATION_90 and
     * ROTATION_270.
     */
    private static final int LANDSCAPE_DISPLAY_FORCE_SHOW = 1;

    /**
     * Landscape override that forces the top padding to 0 in ROTATION_90 and ROTATION_270.
     */
    private static final int LANDSCAPE_DISPLAY_FORCE_HIDE = 2;

    private static final float CORNER_RADIUS_DEFAULT_VALUE = 0.0f;

    private static final boolean BLUR_ENABLED_BOOLEAN_DEFAULT = true;

    private static final boolean BOTTOM_USE_TRANSPARENT_NAV_DEFAULT = false;

    /**
     * When true no second blur controller is created, so every secondBlurController branch is
     * skipped.
     */
    private static final boolean IS_SINGLE_SCROLLABLE_DEFAULT = true;

    private static final boolean IGNORE_NULL_SCROLL_VIEWER_DEFAULT = false;

    private static final boolean AVOID_SPLIT_BAR_DEFAULT = false;

    /**
     * Read before the listener is installed; false leaves paddingHolder unset and the padding
     * setters fall back to the views' own values.
     */
    private static final boolean SET_WINDOW_INSETS_LISTENER_DEFAULT = true;

    private static final boolean SET_INSETS_LISTENER_ON_PATTERN_DEFAULT = false;

    private static final boolean AVOID_WATERFALL_DEFAULT = true;

    private static final boolean ENABLE_CONTRAST_ENHANCE_DEFAULT = true;

    /**
     * 壳的类型
     */
    public int patternType = 0;

    /**
     * Navigation bar height read at construction; used as the bottom container's bottom padding
     * only while paddingHolder is null and vertical avoidance is on.
     */
    public int navBarHeight;

    /**
     * Map of child controls to actual indexes
     */
    public Map<Integer, Integer> childDrawingOrderMap = new HashMap<>();

    /**
     * From hnIsSingleScrollable; decides in initBlurControllers and registerContainer whether the
     * second controller exists and is bound.
     */
    public boolean singleScrollable;

    /**
     * Keyed by fragment position, the same Integer stored in a view's content_header_id tag;
     * cleared in onDetachedFromWindow.
     */
    public Map<Integer, HnBlurFragmentInfo> fragmentInfoMap = new HashMap<>();

    /**
     * Position used by setCurrentFragmentFlag and getCurContentHeader; changed by
     * setCurFragmentPosition, which also pushes the matching header to the controllers.
     */
    public int curFragmentPosition = 0;

    public boolean blurEnabled;

    /**
     * Fallback for blurType chosen in initAttributes from the night-mode bits.
     */
    public int defaultBlurType;

    /**
     * Top padding last seen on the scrollable view; setScrollableViewPosition scrolls by its
     * difference from originalPaddingTop.
     */
    public int scrollablePaddingTopApplied;

    public int topBlurMaskColor;

    public int bottomBlurMaskColor;

    /**
     * Per-side switches that PaddingRectHolder ANDs with needAvoidHorizontal or needAvoidVertical;
     * a false side reads as 0 padding.
     */
    public boolean avoidLeft = true;

    public boolean avoidTop = true;

    public boolean avoidRight = true;

    public boolean avoidBottom = true;

    /**
     * When true and no search view exists, onLayout places the mask below the top container's
     * measured height.
     */
    public boolean maskAvoidTopContainer = false;

    /**
     * When true, onLayout shortens the mask by the bottom container's measured height.
     */
    public boolean maskAvoidBottomContainer = false;

    /**
     * Running maxima for onMeasure: reset at its start, raised by measureChildAndAccumulate, then
     * padded and resolved against the specs.
     */
    public int measuredWidthMax;

    public int measuredHeightMax;

    /**
     * Child measured states merged with combineMeasuredStates; the height part is shifted by
     * MEASURED_HEIGHT_STATE_SHIFT before use.
     */
    public int measuredState;

    public Context context;

    /**
     * From hnBottomUseTranNav; with gesture navigation it turns off clipToPadding on padded
     * scrollables.
     */
    public boolean bottomUseTranNav;

    /**
     * Handed to the top container at registration and also used as the horizontal inset of the
     * divider when no fragment header is present.
     */
    public float topCornerRadius;

    public float bottomCornerRadius;

    /**
     * Master switch for left and right avoidance; setNeedAvoidHorizontal also rewrites the
     * per-side flags.
     */
    public boolean needAvoidHorizontal = true;

    /**
     * Whether the horizontal cutout insets are avoided while the window is in split or
     * multi-window mode. The default value is true.
     */
    public boolean needAvoidHorizontalWhenSplit = true;

    /**
     * Master switch for top and bottom avoidance; also selects the status bar and nav bar heights
     * in the no-holder padding fallback.
     */
    public boolean needAvoidVertical = true;

    /**
     * Child of the scrollable view captured before its padding changes; computeAnchorScrollDelta
     * reads it once and then clears it.
     */
    public View anchorView;

    /**
     * Anchor child's top at capture time; its later top minus this value is the shift the list has
     * already made.
     */
    public int anchorChildTop;

    /**
     * Adapter position of the anchor at capture; a different position later means the row was
     * rebound and its shift cannot be trusted.
     */
    public int anchorPosition;

    public HnBlurTopContainer topContainer;

    public HnBlurBottomContainer bottomContainer;

    public HnBlurController blurController;

    /**
     * Null when singleScrollable is true; otherwise bound with the same radius, tint and alphas as
     * blurController.
     */
    public HnBlurController secondBlurController;

    public boolean forbidDrawTopDivider;

    /**
     * When false, onLayout skips setScrollableViewPosition even if an adjustment is pending.
     */
    public boolean enableScrollAdjust = true;

    /**
     * When true, applyBlurOffsets returns at once, so layout no longer recomputes the containers'
     * blur state from the controllers.
     */
    public boolean userBlurApplied;

    /**
     * Set by setApplyTop and reset to false whenever a different scrollable view is set.
     */
    public boolean topBlurApplied;

    public boolean bottomBlurApplied;

    public LayoutInflater layoutInflater;

    /**
     * The parameter indicates the scrollable view object. The default value is null.
     */
    public View scrollableView;

    /**
     * The scrollable view's top padding just before blur padding was first applied to it.
     */
    public int originalPaddingTop;

    public HnBlurCallBack blurCallBack;

    /**
     * Created on first addHeaderFrameListener; null means the notify methods do nothing.
     */
    public List<HnBlurHeaderFrameLayoutListener> headerFrameListeners;

    public boolean ignoreNullScrollView;

    /**
     * Status bar height read at construction; top container padding only when paddingHolder is
     * null and vertical avoidance is on.
     */
    public int statusBarHeight;

    /**
     * Blur type from the style; registerContainer pushes it to each controller every time it binds
     * them.
     */
    public int blurType;

    /**
     * One-shot flag: set the first time padding is applied to the scrollable view, cleared by
     * setScrollableViewPosition at the next layout.
     */
    public boolean adjustScrollableViewPosition = false;

    public View curContentHeader;

    /**
     * When true, applySplitBarTopInset raises the top padding to at least the status bar height in
     * a valid multi-window mode.
     */
    public boolean avoidSplitBar = false;

    public float topMaskColorAlpha;

    public float bottomMaskColorAlpha;

    /**
     * One of the LANDSCAPE_DISPLAY_ constants; setShowStatusBarLandscape moves it off UNSET and
     * nothing here sets it back.
     */
    public int statusBarLandscapeMode = LANDSCAPE_DISPLAY_UNSET;

    /**
     * When true, setScrollableViewPosition clears the pending adjustment but skips the scroll.
     */
    public boolean searchViewAutoHide = false;

    public BottomInsetsHeightCallback bottomInsetsCallback;

    /**
     * Taken from the bottom container at registration; when it reports transparent-nav conditions,
     * bottom blur is forced off.
     */
    public NavBarStateHelper yoYoBysideHelper;

    public HnBlurMaskContainer maskContainer;

    /**
     * Read by setupWindowInsetsListener, which the constructor calls right after initAttributes
     * fills this field.
     */
    public boolean enableWindowInsetsListener = true;

    /**
     * Pre-R keyboard watcher added to the activity's content view; removed again in
     * onDetachedFromWindow.
     */
    public ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;

    /**
     * -1 means the top padding of padded views follows the top container's measured height; any
     * other value is used as is.
     */
    public int scrollablePaddingTop = -1;

    /**
     * -1 means the bottom padding of padded views follows the bottom container's measured height.
     */
    public int scrollablePaddingBottom = -1;

    /**
     * Receives the blur paddings on each measure and, in yo-yo mode, a right margin from
     * updateRightMargin; changes are sent to header listeners.
     */
    public View scrollbarView;

    /**
     * Padded like the scrollable view and re-laid out when the top container's height changes.
     */
    public View extraView;

    /**
     * When true, setBottomContainerPadding keeps the bottom container's own bottom padding instead
     * of the inset value.
     */
    public boolean manualBottomPadding = false;

    /**
     * View whose horizontal padding follows the insets; the first plain child added becomes it
     * unless one is already set.
     */
    public View paddingContentView;

    /**
     * Copy of the filtered holder paddings; a difference triggers requestLayout in updateBlurRect.
     */
    public Rect blurRect;

    /**
     * Determines whether to set the inset listener directly on the pattern base.
     */
    public boolean setInsetsListenerOnPattern;

    /**
     * Read at each insets pass; when true the left and right waterfall insets come from
     * getWaterfallRect.
     */
    public boolean avoidWaterfall = true;

    /**
     * When false the scrollbar's right margin is 0 instead of the right padding.
     */
    public boolean scrollBarNeedAvoidRight = true;

    /**
     * Reused by drawDivider so each draw does not allocate a Rect.
     */
    public Rect dividerBounds = new Rect();

    /**
     * When true, setContentViewPadding zeroes the content view's left and right padding after the
     * insets are applied.
     */
    public boolean clearContentViewPaddingH = false;

    public boolean childContrastEnhance;

    /**
     * Keeps the top container's current top padding instead of the holder's; every
     * applyWindowInsets resets it to false.
     */
    public boolean enableTopContainerOriginPadding = false;

    /**
     * Set by addContentView, by registerContainer for any plain child, and cleared by removeView
     * of the same view.
     */
    public View contentView;

    /**
     * Created by setupWindowInsetsListener or lazily in applyWindowInsets; while null, the
     * container and content padding methods use their fallbacks.
     */
    public PaddingRectHolder paddingHolder;

    /**
     * Extra view padded on every measure unless it is the scrollable view itself, which is padded
     * anyway.
     */
    public View paddingForView;

    /**
     * Invoked at the start of each applyPaddingsAndMeasure, before any padding is applied.
     */
    public HnContainerMeasuredCallBack containerMeasuredCallBack;

    /**
     * Receives the same four padding values each time applyViewPadding changes a view's padding.
     */
    public HnWebViewBlurCallBack webViewBlurCallBack;

    /**
     * Divider drawable from the style; drawn below the top container or fragment header and handed
     * to the bottom container.
     */
    public Drawable divider;

    public HnBlurBasePattern(@NonNull Context context) {
        this(context, null);
    }

    /**
     * 提供基于XML属性和主题样式的构造函数。
     *
     * @param context 初始化上下文
     * @param attrs XML属性
     */
    public HnBlurBasePattern(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, R.attr.hnBlurBasePatternStyle);
    }

    public HnBlurBasePattern(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initAttributes must run first: setupWindowInsetsListener reads context and
        // enableWindowInsetsListener, and initBlurControllers reads singleScrollable, all of which
        // it sets.
        initAttributes(context, attrs, defStyleAttr);
        setupWindowInsetsListener();
        layoutInflater = LayoutInflater.from(context);
        initBlurControllers();
    }

    /**
     * Marks the current fragment's info as enabled or disabled; does nothing when no entry, or a
     * null entry, exists for curFragmentPosition.
     */
    public void setCurrentFragmentFlag(boolean flag) {
        if (fragmentInfoMap != null && fragmentInfoMap.containsKey(curFragmentPosition)) {
            HnBlurFragmentInfo info = fragmentInfoMap.get(curFragmentPosition);
            if (info == null) {
                return;
            }
            info.setEnabled(flag);
        }
    }

    /**
     * Gives a view the blur paddings: left and right are kept, top is the top container height (or
     * scrollablePaddingTop, or the view's own value in yo-yo mode) and bottom is the bottom
     * container height (or scrollablePaddingBottom). needSetPadding forces the write even if
     * nothing changed.
     */
    public void applyViewPadding(View view, boolean needSetPadding) {
        if (view == null) {
            return;
        }

        // 保存view原始的padding参数
        HnPatternHelper.saveOriginPadding(view);
        // 记录原始的padding参数
        int paddingLeft = view.getPaddingLeft();
        int paddingRight = view.getPaddingRight();

        // 计算blur要设置的padding参数
        int paddingTop;
        if (patternType == PATTERN_TYPE_YO_YO) {
            paddingTop = view.getPaddingTop();
        } else {
            // Example: top container measured 168px and scrollablePaddingTop -1 gives paddingTop
            // 168; after setScrollableViewPaddingTop(200) it is 200 whatever the container height.
            paddingTop = scrollablePaddingTop == -1 ? topContainer.getMeasuredHeight() : scrollablePaddingTop;
        }
        int paddingBottom = scrollablePaddingBottom == -1 ? bottomContainer.getMeasuredHeight() : scrollablePaddingBottom;

        // 设置padding参数
        HnPatternHelper.logDebug(TAG, "setViewPaddingParams" + ":paddingTop:" + paddingTop +
                "paddingBottom:" + paddingBottom);
        // Skipping unchanged padding avoids a needless setPadding, which would request a new
        // layout.
        if (HnPatternHelper.isPaddingChanged(view, paddingLeft, paddingTop, paddingRight, paddingBottom)
                || needSetPadding) {
            // Captured before setPadding so the first application can record the pre-blur top
            // padding.
            int originTopPadding = view.getPaddingTop();
            view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            if (webViewBlurCallBack != null) {
                webViewBlurCallBack.setBlurPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            }
            // Only the scrollable view, outside yo-yo mode, arms the scroll compensation; it is
            // armed once until onLayout consumes it.
            if (patternType != PATTERN_TYPE_YO_YO && view == scrollableView) {
                scrollablePaddingTopApplied = paddingTop;
                // 记录设置前的原始padding top
                if (!adjustScrollableViewPosition) {
                    originalPaddingTop = originTopPadding;
                    adjustScrollableViewPosition = true;
                    // 初始化anchor信息
                    updateAnchorView();
                }
            }
        }

        // 更新clipToPadding
        setClipToPaddingInner(view);
    }

    /**
     * 获取壳的类型
     *
     * @return 壳的类型
     */
    public int getPatternType() {
        return patternType;
    }

    /**
     * 设置壳的类型
     *
     * @param patternType 壳的类型
     */
    public void setPatternType(int patternType) {
        this.patternType = patternType;
    }

    public void applyWindowInsets(@NonNull WindowInsets windowInsets) {
        // Keeping the top container's own top padding is a per-pass choice; callers must set it
        // again after each insets pass.
        enableTopContainerOriginPadding = false;
        // 获取屏幕显示的旋转状态
        int screenRotate = HnPatternHelper.getDisplayRotation(context);
        // The holder is absent when the listener was not installed by setupWindowInsetsListener,
        // for example when applyWindowInsets is called directly.
        if (paddingHolder == null) {
            paddingHolder = new PaddingRectHolder();
        }
        // Android 11 (R) and later read typed insets; older releases only have the combined system
        // window insets.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) { // 兼容Android11及以上系统
            Insets statusInsets = windowInsets.getInsets(WindowInsets.Type.statusBars());
            Insets naviBarInsets = windowInsets.getInsets(WindowInsets.Type.navigationBars());
            Insets cutOutInsets = windowInsets.getInsets(WindowInsets.Type.displayCutout());
            Insets windowInsetsIme = windowInsets.getInsets(WindowInsets.Type.ime());
            Insets zuihou = windowInsets.getSystemWindowInsets();

            if (bottomInsetsCallback != null) {
                int navigationBarHeight = naviBarInsets.bottom;
                int insetsBottom = windowInsetsIme.bottom;
                // The IME inset includes the navigation bar. Example: IME bottom 900 and nav 120
                // give a keyboard of 780; with no keyboard the IME bottom is 0 and the max clamps
                // the result to 0.
                int keyboardHeight = Math.max(0, insetsBottom - navigationBarHeight);
                HnPatternHelper.logDebug(TAG, "navigationBarHeight = " + navigationBarHeight +
                        ", insetsBottom = " + insetsBottom +
                        ", keyboardHeight = " + keyboardHeight);
                // The callback gets the nav bar height, then the keyboard height, then their sum,
                // on every insets pass.
                bottomInsetsCallback.onBottomInsetsShown(navigationBarHeight);
                bottomInsetsCallback.onBottomInsetsChanged(keyboardHeight);
                bottomInsetsCallback.onBottomInsetsHidden(keyboardHeight + navigationBarHeight);
            }

            HnPatternHelper.logDebug(TAG, "SDK version >= R, " + "computeAroundPadding, screenRotate = "
                    + screenRotate + ", naviBarInsets = " + naviBarInsets + ", cutOutInsets = " + cutOutInsets
                    + ", statusInsets = " + windowInsets.getInsets(WindowInsets.Type.statusBars())
                    + ", SystemWindowInsets = " + zuihou + ", windowInsets = " + windowInsets
                    + ", getStatusBarHeight = " + HnPatternHelper.getStatusBarHeight(context));

            applyPostRInsets(screenRotate, statusInsets, naviBarInsets, cutOutInsets, zuihou, windowInsets);
        } else { // 兼容Android11以下系统
            int insetLeft = windowInsets.getSystemWindowInsetLeft();
            int insetTop = windowInsets.getSystemWindowInsetTop();
            int insetRight = windowInsets.getSystemWindowInsetRight();
            int insetBottom = windowInsets.getSystemWindowInsetBottom();

            if (bottomInsetsCallback != null) {
                HnPatternHelper.logDebug(TAG, "navigationBarHeight = " + insetBottom);
                // Before R only the combined bottom inset is reported as shown; keyboard changes
                // come from the global layout listener instead.
                bottomInsetsCallback.onBottomInsetsShown(insetBottom);
            }
            HnPatternHelper.logDebug(TAG, "SDK version < R, " + "computeAroundPadding, " + "screenRotate:"
                    + screenRotate + ", left = " + insetLeft + ", top = " + insetTop + ", right = " + insetRight
                    + ", bottom = " + insetBottom);

            // The pre-R path maps the raw inset sides by rotation without cutout or waterfall
            // handling.
            applyPreRInsets(screenRotate, insetLeft, insetTop, insetRight, insetBottom);
        }

        // 避让分屏模式下状态栏
        applySplitBarTopInset();

        // Requests layout only when the filtered paddings differ from the last ones.
        updateBlurRect();

        // 布局计算完毕，刷新header
        notifyHeaderRectChanged();
    }

    /**
     * 注册头部框架更改事件监听。
     *
     * @param listener 头部框架更改事件监听器
     */
    public void addHeaderFrameListener(@NonNull HnBlurHeaderFrameLayoutListener listener) {
        // Duplicates are not filtered, so a listener added twice is notified twice.
        if (headerFrameListeners == null) {
            headerFrameListeners = new ArrayList<>();
        }
        headerFrameListeners.add(listener);
    }

    /**
     * 注册blur回调。
     */
    public void setBlurCallBack(HnBlurCallBack hnBlurCallBack) {
        blurCallBack = hnBlurCallBack;
    }

    /**
     * Returns the fragment's view only when its info is flagged as not the top container;
     * otherwise null, so callers fall back to the top container.
     */
    public View findFragmentHeaderView(int position) {
        View result = null;
        // 先拿到对应fragment的信息
        if (fragmentInfoMap != null && fragmentInfoMap.containsKey(position)) {
            HnBlurFragmentInfo fragmentInfo = fragmentInfoMap.get(position);
            if (fragmentInfo != null && fragmentInfo.isNotTopContainer()) {
                result = fragmentInfo.getView();
            }
        }
        return result;
    }

    /**
     * The content_header_id tag holds the fragment position as an Integer; an untagged or null
     * view has no header.
     */
    public View getHeaderViewForView(View view) {
        if (view == null) {
            return null;
        }
        if (view.getTag(R.id.content_header_id) != null) {
            return findFragmentHeaderView((int) view.getTag(R.id.content_header_id));
        } else {
            return null;
        }
    }

    public boolean hasFragmentHeader(int position) {
        View headerView = findFragmentHeaderView(position);
        return headerView != null;
    }

    /**
     * False when the position has no entry or a null entry; otherwise the info's enabled flag.
     */
    public boolean hasFragmentInfoFlag(int position) {
        if (fragmentInfoMap != null && fragmentInfoMap.containsKey(position)) {
            HnBlurFragmentInfo fragmentInfo = fragmentInfoMap.get(position);
            return fragmentInfo == null ? false : fragmentInfo.isEnabled();
        }
        return false;
    }

    /**
     * Checks whether pattern is in avoid to waterfall.
     *
     * @return Whether pattern is in avoid to waterfall.
     */
    public boolean isAvoidWaterfall() {
        return avoidWaterfall;
    }

    public boolean isBlurControllerActive() {
        return blurController.isBlurEnabled();
    }

    /**
     * addView is overridden, so the view is also wrapped in pattern LayoutParams and registered as
     * the content child.
     */
    public void addContentView(View view, ViewGroup.LayoutParams params) {
        contentView = view;
        addView(view, params);
    }

    /**
     * 设置清除ContentView的水平padding值。
     *
     * @param clear : 是否清除ContentView的水平padding值
     */
    public void setClearContentViewPaddingH(boolean clear) {
        clearContentViewPaddingH = clear;
    }

    /**
     * 获取是否启用子控件对比度增强。
     */
    public boolean isChildContrastEnhance() {
        return childContrastEnhance;
    }

    /**
     * Index loop over the listener list; null entries are skipped.
     */
    public final void notifyHeaderLayoutChanged() {
        if (headerFrameListeners != null) {
            int len = headerFrameListeners.size();
            for (int i = 0; i < len; i++) {
                HnBlurHeaderFrameLayoutListener headerFrameListener = headerFrameListeners.get(i);
                if (headerFrameListener != null) {
                    headerFrameListener.onSearchViewLayoutChanged();
                }
            }
        }
    }

    /**
     * Each listener gets a new Rect from toRect, filtered by the avoid flags; applyWindowInsets
     * ensures the holder exists before calling this.
     */
    public final void notifyHeaderRectChanged() {
        if (headerFrameListeners != null) {
            int len = headerFrameListeners.size();
            for (int i = 0; i < len; i++) {
                HnBlurHeaderFrameLayoutListener headerFrameListener = headerFrameListeners.get(i);
                if (headerFrameListener != null) {
                    headerFrameListener.onAroundPaddingChanged(paddingHolder.toRect());
                }
            }
        }
    }

    public final void notifyScrollbarChanged() {
        if (headerFrameListeners != null) {
            int len = headerFrameListeners.size();
            for (int i = 0; i < len; i++) {
                HnBlurHeaderFrameLayoutListener headerFrameListener = headerFrameListeners.get(i);
                if (headerFrameListener != null) {
                    headerFrameListener.onScrollbarViewChanged(scrollbarView);
                }
            }
        }
    }

    /**
     * Removes a single occurrence of the listener.
     */
    public void removeHeaderFrameListener(@NonNull HnBlurHeaderFrameLayoutListener listener) {
        if (headerFrameListeners != null && headerFrameListeners.contains(listener)) {
            headerFrameListeners.remove(listener);
        }
    }

    /**
     * 获取顶部容器
     */
    public View getTopContainer() {
        return topContainer;
    }

    /**
     * 获取高斯模糊组件
     *
     * @return the stub of the {@link HnBlurController}
     */
    public HnBlurController getBlurController() {
        return blurController;
    }

    public HnBlurController getSecondBlurController() {
        return secondBlurController;
    }

    public String getHonorWidgetName() {
        return HnBlurBasePattern.class.getName();
    }

    public LayoutInflater getLayoutInflater() {
        return layoutInflater;
    }

    public View getScrollableView() {
        return scrollableView;
    }

    /**
     * Returns the configured value, -1 when unset, not the padding currently on the view.
     */
    public int getScrollableViewPaddingBottom() {
        return scrollablePaddingBottom;
    }

    /**
     * 设置blur pattern blur的时候的对象。
     *
     * @param scrollableView
     */
    public void setScrollableView(View scrollableView) {
        // Setting the same view again returns at once, so the applied-blur flags are not reset.
        if (this.scrollableView == scrollableView) {
            return;
        }

        // mScrollableView相关参数
        userBlurApplied = false;
        topBlurApplied = false;
        bottomBlurApplied = false;

        // mScrollableView
        this.scrollableView = scrollableView;
        // A tagged view belongs to a fragment: top blur is turned off first and the fragment
        // position is switched so the controllers follow its header.
        if (scrollableView != null && scrollableView.getTag(R.id.content_header_id) != null) {
            // 注入header信息
            if (blurController.isTopBlurActive()) {
                blurController.applyTopBlur(false);
            }
            // 设置当前fragment的position
            setCurFragmentPosition((int) scrollableView.getTag(R.id.content_header_id));
        }

        if (this.scrollableView == null) {
            blurController.setScrollableView(null);
        } else {
            this.scrollableView.requestLayout();
            // Only a ViewGroup is handed to the blur controller and gets clip handling; a plain
            // View just re-lays out.
            if (this.scrollableView instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) this.scrollableView;
                setClipToPaddingInner(viewGroup);
                blurController.setScrollableView(viewGroup);
            }
            if (this.scrollableView instanceof HwScrollView) {
                HwScrollView scrollView = (HwScrollView) this.scrollableView;
                // The scroll view is told its padding area is not visible to the user, since the
                // containers cover that area.
                scrollView.setPaddingAreaVisibleToUser(false);
            }
        }
    }

    /**
     * 设置模糊区域
     *
     * @param rect
     */
    public void setBlurRect(Rect rect) {
        blurController.setSwitchBounds(rect);
    }

    public int getBlurType() {
        // Reads the radius back from the controller, which setBlurType writes directly.
        return blurController.getBlurRadius();
    }

    /**
     * 重写generateLayoutParams方法以输出布局参数
     *
     * @param attrs 属性集
     * @return LayoutParams
     */
    @Override
    public HnBlurBasePattern.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new HnBlurBasePattern.LayoutParams(getContext(), attrs);
    }

    public void setContentView(int layoutResId) {
        // Inflating with a null root drops the XML layout params; setContentView(View) replaces
        // them with MATCH_PARENT on both axes.
        contentView = layoutInflater.inflate(layoutResId, null);
        setContentView(contentView);
    }

    /**
     * 设置页面内容视图。
     *
     * @param contentView 页面视图对象
     */
    public void setContentView(View contentView) {
        // WRAP_CONTENT值为-2；MATCH_PARENT值为-1。
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-1, -1);
        addContentView(contentView, params);
    }

    @Override
    public HnBlurBasePattern.LayoutParams generateDefaultLayoutParams() {
        // Default params fill the pattern in both directions.
        return new HnBlurBasePattern.LayoutParams(-1, -1);
    }

    @Override
    public boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof HnBlurBasePattern.LayoutParams;
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams params) {
        return new HnBlurBasePattern.LayoutParams(params);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Every add overload of ViewGroup ends here, so each child gets pattern LayoutParams and
        // is registered.
        if (!(params instanceof HnBlurBasePattern.LayoutParams)) {
            params = generateLayoutParams(params);
        }
        super.addView(child, index, params);
        registerContainer(child);
    }

    @Override
    public void removeView(View view) {
        // Only the content reference is cleared; top, bottom and mask container references stay
        // set.
        if (view == contentView) {
            contentView = null;
        }
        super.removeView(view);
    }

    /*
     * 套件中容器控件存储逻辑的处理，已经通过addView添加的控件可以直接通过View类型参数传入
     */
    public void registerContainer(View child) {
        // A child of the top container type replaces the stored one and gets the corner radius;
        // the mask is reapplied because the new top pattern may lack it.
        if (child instanceof HnBlurTopContainer) {
            topContainer = (HnBlurTopContainer) child;
            topContainer.setTopCornerRadius(topCornerRadius);
            childDrawingOrderMap.put(TYPE_TOP_CONTAINER, indexOfChild(topContainer));
            // 更新遮罩布局
            setMaskLayout(maskContainer);
        } else if (child instanceof HnBlurBottomContainer) {
            bottomContainer = (HnBlurBottomContainer) child;
            yoYoBysideHelper = bottomContainer.getYoYoBysideHelper();
            // 给底部设置分割线
            bottomContainer.setDivider(divider);
            // 设置底部圆角
            bottomContainer.setBottomCornerRadius(bottomCornerRadius);
            // 将blur控制器绑定至bottom container
            bottomContainer.setControllers(blurController, secondBlurController);
            // Drawing slot 1 is the bottom container's index at the time it was added.
            childDrawingOrderMap.put(TYPE_BOTTOM_CONTAINER, indexOfChild(bottomContainer));
        } else if (child instanceof HnBlurMaskContainer) {
            maskContainer = (HnBlurMaskContainer) child;
            childDrawingOrderMap.put(TYPE_MASK_CONTAINER, indexOfChild(maskContainer));
            // 将遮罩布局设置到顶部pattern中
            setMaskLayout(maskContainer);
        } else {
            // Any child that is not one of the three container types becomes the content view.
            contentView = child;
            if (contentView != null) {
                childDrawingOrderMap.put(TYPE_NORMAL_CHILD, indexOfChild(contentView));
            }
            if (paddingContentView == null) {
                paddingContentView = contentView;
            }
        }

        // Binding waits until both containers exist, so children may be added in any order; once
        // both exist, every later add binds the controllers again.
        if (topContainer == null || bottomContainer == null) {
            HnLogger.info(TAG, "TopContainer is null or BottomContainer is null");
            return;
        }

        // bottom pattern显示toolbar中的menu
        if (context instanceof Activity && bottomContainer.isAddToolbarMenu()) {
            View decorView = ((Activity) context).getWindow().getDecorView();
            int savedId = getResources().getIdentifier(BOTTOMPATTERN_VIEW_ID, "id",
                    HWBOTTOMNAVIGATIONVIEW_VIEW_NAME);
            HnPatternHelper.logDebug(TAG, "viewId:" + savedId);
            if (savedId > 0) {
                decorView.setTag(savedId, bottomContainer);
            }
        }

        // 绑定top container至blur pattern
        blurController.bind(this, topContainer, bottomContainer);
        // 设置模糊类型
        blurController.setBlurRadius(blurType);
        // 设置是否启用模糊
        blurController.setBlurEnabled(blurEnabled, false);
        // 设置模糊的颜色
        blurController.setBlurTint(topBlurMaskColor, bottomBlurMaskColor);
        // 设置顶部和底部蒙层的透明度, [0.0f,1.0f]
        blurController.setSwitchAlphas(topMaskColorAlpha, bottomMaskColorAlpha);

        // 绑定top container至次级blur controller
        if (!singleScrollable) {
            // The second controller gets the same binding and settings so both stay in step.
            secondBlurController.bind(this, topContainer, bottomContainer);
            secondBlurController.setBlurRadius(blurType);
            secondBlurController.setBlurEnabled(blurEnabled, false);
            secondBlurController.setBlurTint(topBlurMaskColor, bottomBlurMaskColor);
            secondBlurController.setSwitchAlphas(topMaskColorAlpha, bottomMaskColorAlpha);
        }
    }

    public void setMaskLayout(View maskLayout) {
        // 将遮罩布局设置到顶部pattern中
        if (topContainer != null && topContainer.getTopPattern() != null && maskLayout != null) {
            topContainer.getTopPattern().setMaskLayout(maskLayout);
        }
    }

    /**
     * Sets whether the mask need to add offset to avoid top container.
     *
     * @param maskView whether the mask is offset below the top container
     */
    public void setMaskAvoidTopContainer(boolean maskView) {
        // Read in onLayout; has no effect while a search view exists, which takes precedence.
        this.maskAvoidTopContainer = maskView;
    }

    public void setMaskAvoidBottomContainer(boolean maskView) {
        // Read in onLayout to shorten the mask height.
        this.maskAvoidBottomContainer = maskView;
    }

    /**
     * 设置顶部容器的原始背景
     */
    public void setTopOriginalBackground(Drawable background) {
        // Stores the drawable on the container too, so blur code can restore it later.
        topContainer.setBackground(background);
        topContainer.backgroundDrawable = background;
    }

    /**
     * set whether drawing the top divider is forbidden.
     *
     * @param draw forbid or not
     */
    public void setForbidDrawTopDivider(boolean draw) {
        forbidDrawTopDivider = draw;
        invalidateBottomDivider();
    }

    /**
     * invalidate top divider region
     */
    public void invalidateBottomDivider() {
        // Invalidates the strip right below the fragment header, or the top container when there
        // is none, one divider height tall, which is where drawDivider paints; the bottom
        // container then refreshes its own divider.
        View headerView = getHeaderViewForView(scrollableView);
        View container = headerView != null ? headerView : topContainer;
        invalidate(container.getLeft(), container.getBottom(), container.getRight(),
                container.getBottom() + divider.getIntrinsicHeight());
        bottomContainer.refreshDivider();
    }

    /**
     * set the original background of the bottom container
     *
     * @param background drawable
     */
    public void setBottomOriginalBackground(Drawable background) {
        bottomContainer.setBackground(background);
        bottomContainer.setOriginalBackground(background);
    }

    public void setBlurMaskColor(int color) {
        // One color for both sides; the bottom color is applied with its second argument true, as
        // in setBottomBlurMaskColor.
        topBlurMaskColor = color;
        bottomBlurMaskColor = color;

        blurController.setTopSwitchColor(color);
        blurController.setBottomBlurColor(color, true);
    }

    public void setTopBlurEnabled(boolean enabled) {
        blurController.setTopBlurEnabled(enabled);
    }

    public void setBottomBlurEnabled(boolean enabled) {
        // When the bottom helper reports transparent-nav conditions, bottom blur is turned off
        // whatever value is passed.
        if (yoYoBysideHelper != null && yoYoBysideHelper.isSatisfyTransparentNav()) {
            // 满足透明导航条件时，强制关闭底部blur效果
            setBottomBlurEnabledState(false, false);
        } else {
            setBottomBlurEnabledState(enabled, false);
        }
    }

    /**
     * isSteal is passed through to the controller; public callers here always pass false.
     */
    public void setBottomBlurEnabledState(boolean isEnable, boolean isSteal) {
        if (blurController != null) {
            blurController.setBottomBlurEnabled(isEnable, isSteal);
        }
    }

    /**
     * 设置顶部和底部蒙层的透明度
     *
     * @param alpha 阿尔法值[0.0,1.0]
     */
    public void setMaskColorAlpha(float alpha) {
        // Stores both fields so a later rebind in registerContainer keeps this alpha.
        topMaskColorAlpha = alpha;
        bottomMaskColorAlpha = alpha;

        // 设置顶部和底部蒙层的透明度, [0.0f,1.0f]
        blurController.setSwitchAlphas(alpha, alpha);
    }

    /**
     * set the alpha of the top container mask
     *
     * @param alpha
     */
    public void setTopMaskColorAlpha(float alpha) {
        topMaskColorAlpha = alpha;
        // Keeps the stored bottom alpha and changes only the top.
        blurController.setSwitchAlphas(alpha, bottomMaskColorAlpha);
    }

    /**
     * set the alpha of the bottom container mask
     *
     * @param alpha
     */
    public void setBottomMaskColorAlpha(float alpha) {
        bottomMaskColorAlpha = alpha;

        blurController.setSwitchAlphas(topMaskColorAlpha, alpha);
    }

    /*
     * 设置内容高度
     */
    public void setContentHeight(int height) {
        blurController.setContentHeight(height);
    }

    /**
     * Set the top blur mask color.
     *
     * @param color
     */
    public void setTopBlurMaskColor(int color) {
        topBlurMaskColor = color;
        blurController.setTopSwitchColor(color);
    }

    public void setBottomBlurMaskColor(int color) {
        bottomBlurMaskColor = color;
        blurController.setBottomBlurColor(color, true);
    }

    public int getTopContainerHeight() {
        // Last measured height; 0 before the first measure.
        return topContainer.getMeasuredHeight();
    }

    public int getBottomContainerHeight() {
        return bottomContainer.getMeasuredHeight();
    }

    /**
     * Set scroll height
     */
    public void setScrollTopDistance(int scrollTopDistance) {
        blurController.setScrollBase(scrollTopDistance);
    }

    /**
     * 设置四个方向是否避让
     */
    public void setAvoidFlags(boolean left, boolean top, boolean right, boolean bottom) {
        // Only stores the flags; PaddingRectHolder reads them on each getter, so the effect shows
        // at the next padding pass.
        avoidLeft = left;
        avoidTop = top;
        avoidRight = right;
        avoidBottom = bottom;
    }

    public void setNeedAvoidHorizontal(boolean needAvoid) {
        // Also resets top and bottom to true. Example: false makes getLeftPadding and
        // getRightPadding return 0 whatever the insets were.
        needAvoidHorizontal = needAvoid;
        setAvoidFlags(needAvoid, true, needAvoid, true);
    }

    /**
     * 设置分屏或多窗口模式下是否需要水平方向避让，默认值为true。
     *
     * @param value whether the horizontal avoid is needed
     */
    public void setNeedAvoidHorizontalWhenSplit(boolean value) {
        needAvoidHorizontalWhenSplit = value;
    }

    public void setNeedAvoidVertical(boolean needAvoidVertical) {
        // Also resets left and right to true, so it undoes an earlier
        // setNeedAvoidHorizontal(false) on the per-side flags.
        this.needAvoidVertical = needAvoidVertical;
        setAvoidFlags(true, needAvoidVertical, true, needAvoidVertical);
    }

    public void setNeedAvoidTop(boolean needAvoidTop) {
        // Resets left, right and bottom to true and sets only the top flag.
        setAvoidFlags(true, needAvoidTop, true, true);
    }

    /**
     * 设置滑动视图的顶部填充区域
     *
     * @param top
     */
    public void setScrollableViewPaddingTop(int top) {
        // Also becomes the controller's header height; passing -1 restores the default of
        // following the top container height.
        scrollablePaddingTop = top;
        blurController.setHeaderHeight(top);
    }

    /**
     * 设置滑动视图的底部填充区域
     *
     * @param bottom
     */
    public void setScrollableViewPaddingBottom(int bottom) {
        scrollablePaddingBottom = bottom;
    }

    public void setScrollbarView(View view) {
        // Header listeners are told at once; the view is padded at the next measure.
        scrollbarView = view;
        notifyScrollbarChanged();
    }

    public void setSearchView(int searchView) {
        // Does nothing while the top container has no top pattern.
        if (topContainer.getTopPattern() == null) {
            return;
        }
        topContainer.getTopPattern().setSearchView(searchView);
    }

    public void setShowStatusBarLandscape(boolean isShow) {
        // Once set, the mode is FORCE_SHOW or FORCE_HIDE; there is no call here that returns it to
        // UNSET.
        if (isShow) {
            statusBarLandscapeMode = LANDSCAPE_DISPLAY_FORCE_SHOW;
        } else {
            statusBarLandscapeMode = LANDSCAPE_DISPLAY_FORCE_HIDE;
        }
    }

    public void setSearchViewAutoHide(boolean autoHide) {
        HnLogger.info(TAG, "setSearchViewAutoHide= " + autoHide);
        searchViewAutoHide = autoHide;
    }

    public boolean getSearchViewAutoHide() {
        return searchViewAutoHide;
    }

    /**
     * 设置容器测量回调。
     */
    public void setContainerMeasuredCallBack(HnContainerMeasuredCallBack listener) {
        this.containerMeasuredCallBack = listener;
    }

    public void setIgnoreNullScrollView(boolean ignoreNullScrollView) {
        this.ignoreNullScrollView = ignoreNullScrollView;
    }

    public void setBottomInsetsHeightCallback(BottomInsetsHeightCallback listener) {
        this.bottomInsetsCallback = listener;
    }

    public BottomInsetsHeightCallback getBottomInsetsHeightCallback() {
        return bottomInsetsCallback;
    }

    public void setCurFragmentPosition(int position) {
        // The header is looked up now, so the fragment info for this position must already be in
        // fragmentInfoMap.
        curFragmentPosition = position;
        curContentHeader = getCurContentHeader();
        blurController.setContentHeader(curContentHeader);
        if (secondBlurController != null) {
            secondBlurController.setContentHeader(curContentHeader);
        }
        HnPatternHelper.logDebug(TAG, "setCurFragmentPosition: mCurFragmentPosition=" + curFragmentPosition);
    }

    /**
     * 返回当前fragment的header view。
     *
     * @return header view, may null
     */
    public View getCurContentHeader() {
        return findFragmentHeaderView(curFragmentPosition);
    }

    public void setPaddingContentView(View contentView) {
        // Copies the old view's paddings onto the new one so the switch keeps the inset paddings
        // already applied.
        if (paddingContentView != null && contentView != null) {
            contentView.setPadding(paddingContentView.getPaddingLeft(),
                    paddingContentView.getPaddingTop(),
                    paddingContentView.getPaddingRight(),
                    paddingContentView.getPaddingBottom());
        }
        paddingContentView = contentView;
    }

    public void setManualBottomPadding(boolean manualBottomPadding) {
        this.manualBottomPadding = manualBottomPadding;
    }

    /**
     * Top padding stays the container's own. With a holder, left, right and bottom come from it,
     * filtered by the avoid flags; without one the bottom is navBarHeight under vertical
     * avoidance, else the container's own.
     */
    public final void setBottomContainerPadding() {
        Rect rect = new Rect();
        if (bottomContainer == null) {
            HnLogger.warning(TAG, "setBottomContainerPadding," + "mBottomContainer is null.");
            return;
        }
        // 设置paddingTop
        rect.top = bottomContainer.getPaddingTop();
        if (paddingHolder != null) {
            rect.left = paddingHolder.getLeftPadding();
            rect.right = paddingHolder.getRightPadding();
            rect.bottom = paddingHolder.getBottomPadding();
        } else {
            rect.left = bottomContainer.getPaddingLeft();
            rect.right = bottomContainer.getPaddingRight();
            if (this.needAvoidVertical) {
                rect.bottom = navBarHeight;
            } else {
                rect.bottom = bottomContainer.getPaddingBottom();
            }
        }

        // Manual mode overrides whichever bottom value was chosen above.
        if (manualBottomPadding) {
            rect.bottom = bottomContainer.getPaddingBottom();
        }

        if (HnPatternHelper.isPaddingChanged(bottomContainer, rect.left, rect.top, rect.right, rect.bottom)) {
            bottomContainer.setPadding(rect.left, rect.top, rect.right, rect.bottom);
        }
        HnPatternHelper.logDebug(TAG, "BottomContainer" + ":paddingLeft:" + rect.left +
                "paddingTop:" + rect.top +
                "paddingRight:" + rect.right +
                "paddingBottom:" + rect.bottom);
    }

    /**
     * Bottom padding stays the container's own. With a holder, left and right come from it and top
     * comes from it unless origin padding is enabled; without one, top is statusBarHeight under
     * vertical avoidance.
     */
    public final void setTopContainerPadding() {
        Rect rect = new Rect();
        if (topContainer == null) {
            HnLogger.warning(TAG, "setTopContainerPadding," + "mTopContainer is null.");
            return;
        }

        rect.bottom = topContainer.getPaddingBottom();
        if (paddingHolder != null) {
            rect.left = paddingHolder.getLeftPadding();
            rect.top = enableTopContainerOriginPadding ? topContainer.getPaddingTop() : paddingHolder.getTopPadding();
            rect.right = paddingHolder.getRightPadding();
        } else {
            rect.left = topContainer.getPaddingLeft();
            if (needAvoidVertical) {
                rect.top = statusBarHeight;
            } else {
                rect.top = topContainer.getPaddingTop();
            }
            rect.right = topContainer.getPaddingRight();
        }

        // 设置padding
        if (HnPatternHelper.isPaddingChanged(topContainer, rect.left, rect.top, rect.right, rect.bottom)) {
            topContainer.setPadding(rect.left, rect.top, rect.right, rect.bottom);
        }
        HnPatternHelper.logDebug(TAG, "TopContainer" + ":paddingLeft:" + rect.left +
                "paddingTop:" + rect.top +
                "paddingRight:" + rect.right +
                "paddingBottom:" + rect.bottom);
    }

    /**
     * Only horizontal padding follows the insets; top and bottom stay on the view so content does
     * not double-avoid the containers.
     */
    public final void setContentViewPadding() {
        Rect rect = new Rect();
        if (paddingContentView == null) {
            HnLogger.warning(TAG, "setContentViewPadding," + "mPaddingContentView is null.");
            return;
        }
        rect.top = paddingContentView.getPaddingTop();
        rect.bottom = paddingContentView.getPaddingBottom();

        if (paddingHolder != null) {
            rect.left = paddingHolder.getLeftPadding();
            rect.right = paddingHolder.getRightPadding();
        } else {
            rect.left = paddingContentView.getPaddingLeft();
            rect.right = paddingContentView.getPaddingRight();
        }

        // Clearing wins over the inset values. Example: right inset 88 with clearing on gives
        // right padding 0.
        if (clearContentViewPaddingH) {
            rect.left = 0;
            rect.right = 0;
        }
        if (HnPatternHelper.isPaddingChanged(paddingContentView, rect.left, rect.top, rect.right,
                rect.bottom)) {
            paddingContentView.setPadding(rect.left, rect.top, rect.right, rect.bottom);
        }
        HnPatternHelper.logDebug(TAG, "ContentView" + ":paddingLeft:" + rect.left +
                "paddingTop:" + rect.top +
                "paddingRight:" + rect.right +
                "paddingBottom:" + rect.bottom);
    }

    /**
     * 设置整体模糊状态
     */
    public void setBlurred(boolean isBlurred) {
        // Posted so it runs after the work already queued on the view; it sets userBlurApplied,
        // which stops applyBlurOffsets from overriding the state.
        post(() -> {
            setApplyBlurState(isBlurred);
        });
    }

    public void setTopBlurred(boolean isBlurred) {
        // Posted like setBlurred; it marks the top side as explicitly applied.
        post(() -> {
            setApplyTop(isBlurred);
        });
    }

    /*
     * 设置底部栏是否虚化。
     */
    public void setBottomBlurred(boolean isBlurred) {
        // Posted like setBlurred; transparent-nav conditions still force the bottom off when it
        // runs.
        post(() -> {
            setApplyBottom(isBlurred);
        });
    }

    /**
     * 设置虚化类型
     */
    public void setBlurType(int blurType) {
        // Only the controller is updated; the blurType field keeps the style value, which the next
        // registerContainer rebind applies again.
        blurController.setBlurRadius(blurType);
    }

    @Override
    public int getChildDrawingOrder(int childCount, int index) {
        // The index is a drawing slot looked up as a TYPE_ key. Example: content at child 2,
        // bottom 0, top 1 gives slots 0→2, 1→0, 2→1, so content draws first and the top container
        // after the bottom; slots without a key use the default order.
        if (childDrawingOrderMap != null && childDrawingOrderMap.containsKey(index)) {
            return childDrawingOrderMap.get(index);
        }
        return super.getChildDrawingOrder(childCount, index);
    }

    @Override
    public void dispatchDraw(@NonNull Canvas canvas) {
        // The divider is drawn after the children so it lies over the content.
        super.dispatchDraw(canvas);
        if (blurController == null) {
            return;
        }
        if (secondBlurController == null) {
            if (blurController.isTopBlurOn() && !forbidDrawTopDivider) {
                drawDivider(canvas);
            }
            return;
        }
        // With two controllers the divider is drawn when either has top blur on, unless drawing is
        // forbidden.
        if (blurController.isTopBlurOn() && !forbidDrawTopDivider
                || secondBlurController.isTopBlurOn() && !forbidDrawTopDivider) {
            drawDivider(canvas);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Fragment infos are dropped, so a pattern attached again needs them registered anew.
        if (fragmentInfoMap != null) {
            fragmentInfoMap.clear();
        }
        // Removes the pre-R keyboard watcher from the activity's content view it was added to.
        if (globalLayoutListener != null && context instanceof Activity) {
            View contentView = ((Activity) context).getWindow().getDecorView().findViewById(
                    android.R.id.content);
            contentView.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        }
        HnPatternHelper.logDebug(TAG, "onDetachedFromWindow");
    }

    public final void updateBlurRect() {
        if (blurRect == null) {
            blurRect = new Rect();
        }
        // Reads the filtered getters, so changing the avoid flags alone can also trigger a
        // relayout here.
        if (blurRect.left != paddingHolder.getLeftPadding()
                || blurRect.top != paddingHolder.getTopPadding()
                || blurRect.right != paddingHolder.getRightPadding()
                || blurRect.bottom != paddingHolder.getBottomPadding()) {
            blurRect.left = paddingHolder.getLeftPadding();
            blurRect.top = paddingHolder.getTopPadding();
            blurRect.right = paddingHolder.getRightPadding();
            blurRect.bottom = paddingHolder.getBottomPadding();
            requestLayout();
        }
    }

    public void setWebViewBlurCallBack(HnWebViewBlurCallBack callBack) {
        HnPatternHelper.logDebug(TAG, "setWebViewBlurCallBack callBack = " + callBack);
        this.webViewBlurCallBack = callBack;
    }

    public HnWebViewBlurCallBack getWebViewBlurCallBack() {
        return webViewBlurCallBack;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        final int count = getChildCount();
        final int parentLeft = getPaddingLeft();
        final int parentTop = getPaddingTop();
        // Bottom edge inside the pattern's own padding, in local coordinates.
        final int parentBottom = b - t - getPaddingBottom();
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            final LayoutParams lp = (LayoutParams) child.getLayoutParams();
            final int width = child.getMeasuredWidth();
            int height = child.getMeasuredHeight();

            int childLeft = parentLeft + lp.leftMargin;
            int childTop;

            // The bottom container sits on the bottom edge; the other children start at the top
            // edge.
            if (child == bottomContainer) {
                childTop = parentBottom - height - lp.bottomMargin;
            } else if (child == maskContainer) {
                // child is masklayout
                if (topContainer.getTopPattern() != null && topContainer.getTopPattern().getSearchView() != null) {
                    int searchViewHeight = topContainer.getTopPattern().getSearchView().getMeasuredHeight();
                    childTop = parentTop + lp.topMargin + searchViewHeight + topContainer.getPaddingTop();
                } else {
                    if (!maskAvoidTopContainer) {
                        childTop = parentTop + lp.topMargin;
                    } else {
                        childTop = parentTop + lp.topMargin + topContainer.getMeasuredHeight();
                    }
                }
                if (maskAvoidBottomContainer) {
                    // Only the height shrinks; the mask keeps its top.
                    height -= bottomContainer.getMeasuredHeight();
                }
            } else {
                childTop = parentTop + lp.topMargin;
            }
            child.layout(childLeft, childTop, childLeft + width, childTop + height);
        }
        // Bottom availability depends on the positions just laid out, so it is refreshed after
        // children are placed.
        if (bottomContainer != null && blurController != null) {
            // 此时更新blur能否应用于bottom container的判断条件
            blurController.updateBottomAvailability();
        }
        if (bottomContainer != null && secondBlurController != null) {
            secondBlurController.updateBottomAvailability();
        }
        // 更新顶部和底部容器的模糊状态
        applyBlurOffsets();

        HnLogger.info(TAG, "mEnableScrollAdjust = " + enableScrollAdjust + " mIsAdjustScrollableViewPosition = "
                + adjustScrollableViewPosition);
        // Scroll compensation runs once per padding change, after layout has placed the list's
        // children at the new padding.
        if (enableScrollAdjust && adjustScrollableViewPosition) {
            // 设置列表的滑动位置，即scroll y
            setScrollableViewPosition(scrollableView);
        }
    }

    public final void applyBlurOffsets() {
        // User-controlled blur is left as set by the user.
        if (userBlurApplied) {
            return;
        }
        // Mode and showCount are rebuilt from zero on every layout and summed across one or two
        // controllers; refreshMetrics runs before their states are read.
        topContainer.mode = FILTER_STATE_NORMAL_MODE;
        bottomContainer.showCount = 0;
        blurController.updateContainerBlurState();
        blurController.refreshMetrics();
        topContainer.mode += blurController.topBlurState;
        bottomContainer.showCount += blurController.bottomBlurState;

        if (secondBlurController != null) {
            secondBlurController.updateContainerBlurState();
            secondBlurController.refreshMetrics();

            topContainer.mode += secondBlurController.topBlurState;
            bottomContainer.showCount += secondBlurController.bottomBlurState;
        }
    }

    /**
     * Only updates the margin value; the caller's measure pass lays the scrollbar out with it.
     */
    public final void updateRightMargin() {
        if (scrollbarView == null) {
            return;
        }
        if (paddingHolder == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = scrollbarView.getLayoutParams();
        if (layoutParams instanceof MarginLayoutParams) {
            MarginLayoutParams marginParams = (MarginLayoutParams) layoutParams;
            // Example: right padding 88 with scrollBarNeedAvoidRight true gives a right margin of
            // 88; false gives 0.
            marginParams.rightMargin = scrollBarNeedAvoidRight ? paddingHolder.getRightPadding() : 0;
        }
    }

    public final void measureChildAndAccumulate(View child, int widthMeasureSpec, int heightMeasureSpec) {
        // Gone children are measured to 0x0 so stale sizes do not linger, and they do not raise
        // the maxima.
        if (child.getVisibility() == GONE) {
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY));
        } else {
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();

            // Children overlap rather than stack, so the pattern's size is the largest child plus
            // margins, not the sum.
            measuredWidthMax = Math.max(measuredWidthMax, child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
            measuredHeightMax = Math.max(measuredHeightMax,
                    child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
        }
        measuredState = combineMeasuredStates(measuredState, child.getMeasuredState());
    }

    public final void applyPaddingsAndMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Called before padding so the callback can change values this pass reads.
        if (containerMeasuredCallBack != null) {
            containerMeasuredCallBack.onContainerMeasured();
        }

        // The scrollable view is padded just below, so it is not padded twice.
        if (paddingForView != scrollableView) {
            setViewPaddingParams(paddingForView);
        }
        setViewPaddingParams(scrollbarView);
        setViewPaddingParams(scrollableView);
        setViewPaddingParams(extraView);

        if (contentView != null) {
            // Content padding is set before the content is measured so the new padding counts in
            // this pass.
            setContentViewPadding();
            measureChildAndAccumulate(contentView, widthMeasureSpec, heightMeasureSpec);
        }

        if (maskContainer != null) {
            measureChildAndAccumulate(maskContainer, widthMeasureSpec, heightMeasureSpec);
        }

        if (scrollableView != null) {
            // Re-read after padding so setScrollableViewPosition uses the value actually on the
            // view.
            scrollablePaddingTopApplied = scrollableView.getPaddingTop();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The accumulators are fields, so they must be reset before each pass.
        measuredWidthMax = 0;
        measuredHeightMax = 0;
        measuredState = 0;

        // Saved to detect a top height change that alters the default padding of padded views.
        int oldTopHeight = topContainer.getMeasuredHeight();

        if (patternType == PATTERN_TYPE_YO_YO) {
            // Yo-yo mode gives the top container zero size and uses the pass to update the
            // scrollbar margin instead.
            topContainer.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY));
            updateRightMargin();
        } else {
            setTopContainerPadding();
            measureChildAndAccumulate(topContainer, widthMeasureSpec, heightMeasureSpec);
        }

        // Only in the default mode does the top height feed padding, so a new height makes the
        // padded views lay out again.
        if (scrollablePaddingTop == -1 && topContainer.getMeasuredHeight() != oldTopHeight) {
            if (scrollableView != null) {
                scrollableView.requestLayout();
            }
            if (extraView != null) {
                extraView.requestLayout();
            }
        }

        // The top and bottom containers are measured before applyPaddingsAndMeasure, because their
        // heights become the scrollable view's paddings.
        setBottomContainerPadding();
        measureChildAndAccumulate(bottomContainer, widthMeasureSpec, heightMeasureSpec);

        applyPaddingsAndMeasure(widthMeasureSpec, heightMeasureSpec);

        if (patternType == PATTERN_TYPE_YO_YO) {
            int oldBottomWidth = bottomContainer.getMeasuredWidth();
            int oldBottomHeight = bottomContainer.getMeasuredHeight();
            // In yo-yo mode the bottom container is measured again after the content; if its size
            // changed, padding and content measurement run again with the new height.
            measureChildAndAccumulate(bottomContainer, widthMeasureSpec, heightMeasureSpec);
            if (oldBottomWidth != bottomContainer.getMeasuredWidth()
                    || oldBottomHeight != bottomContainer.getMeasuredHeight()) {
                applyPaddingsAndMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }

        measuredWidthMax += getPaddingLeft() + getPaddingRight();
        measuredHeightMax += getPaddingTop() + getPaddingBottom();

        // The final size is at least the suggested minimum and is resolved against the parent's
        // specs.
        measuredHeightMax = Math.max(measuredHeightMax, getSuggestedMinimumHeight());
        measuredWidthMax = Math.max(measuredWidthMax, getSuggestedMinimumWidth());
        setMeasuredDimension(resolveSizeAndState(measuredWidthMax, widthMeasureSpec, measuredState),
                resolveSizeAndState(measuredHeightMax, heightMeasureSpec, measuredState << MEASURED_HEIGHT_STATE_SHIFT));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (blurController != null) {
            // Clearing the controller's updated flags makes it recompute after a configuration
            // change.
            blurController.topUpdated = false;
            blurController.bottomUpdated = false;
        }
    }

    private void setScrollableViewPosition(View scrollableView) {
        HnLogger.info(TAG, "mIsSearchViewAutoHide = " + searchViewAutoHide);
        // Cleared first so one armed adjustment produces at most one scroll attempt, even when it
        // returns early.
        adjustScrollableViewPosition = false;

        // 锚点位置超出数据数量时不做滑动补偿
        if (scrollableView instanceof ListView) {
            int listviewCount = 0;
            ListView listView = (ListView) scrollableView;
            // A ListView without an adapter cannot be checked, so no compensation is applied.
            if (listView.getAdapter() == null) {
                return;
            }
            listviewCount = listView.getAdapter().getCount();

            if (anchorView != null && listView.indexOfChild(anchorView) != -1) {
                int positionForView = listView.getPositionForView(anchorView);
                // An anchor whose position is at or past the item count points at removed data, so
                // no scroll is made.
                if (positionForView >= listviewCount) {
                    HnLogger.error(TAG, "positionForView = " + positionForView +
                            " listviewCount = " + listviewCount +
                            " The position of anchor view is greater than itemcount");
                    return;
                }
            }
        } else if (scrollableView instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) scrollableView;
            int recyclerViewItemCount = 0;
            if (anchorView != null && recyclerView.indexOfChild(anchorView) != -1) {
                RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(anchorView);
                if (viewHolder != null) {
                    int rvPosition = viewHolder.getAdapterPosition();
                    if (recyclerView.getAdapter() == null) {
                        return;
                    }
                    recyclerViewItemCount = recyclerView.getAdapter().getItemCount();
                    // Same check for RecyclerView; a missing adapter also stops the compensation.
                    if (rvPosition >= recyclerViewItemCount) {
                        HnLogger.error(TAG, "rvPosition = " + rvPosition
                                + " itemCount = " + recyclerViewItemCount
                                + " The position of anchor view is greater than itemcount");
                        return;
                    }
                }
            }
        }
        if (!searchViewAutoHide) {
            // Example: original top padding 0 and applied 168 give delta 168; if the anchor has
            // already moved down 168, computeAnchorScrollDelta returns 0 and nothing scrolls.
            int delta = scrollablePaddingTopApplied - originalPaddingTop;
            // 减去锚点视图自身的位移
            delta = computeAnchorScrollDelta(delta);
            HnPatternHelper.syncScroll(scrollableView, delta);
        }
    }

    /**
     * Applies the system window insets to the padding holder according to the screen rotation.
     *
     * @param screenRotate screen rotation
     * @param left left inset
     * @param top top inset
     * @param right right inset
     * @param bottom bottom inset
     */
    public final void applyPreRInsets(int screenRotate, int left, int top, int right, int bottom) {
        // In portrait both sides are 0. In ROTATION_90 left and right are kept; ROTATION_270 sets
        // left to 0 and keeps right. Other values leave the holder unchanged.
        switch (screenRotate) {
            case Surface.ROTATION_0:
            case Surface.ROTATION_180:
                paddingHolder.setLeftPadding(0);
                paddingHolder.setRightPadding(0);
                paddingHolder.setBottomPadding(bottom);
                paddingHolder.setTopPadding(top);
                break;
            case Surface.ROTATION_90:
                // Before R the UNSET mode keeps the system top inset, the same as FORCE_SHOW.
                if ((statusBarLandscapeMode == LANDSCAPE_DISPLAY_FORCE_SHOW)) {
                    paddingHolder.setTopPadding(top);
                } else if (statusBarLandscapeMode == LANDSCAPE_DISPLAY_FORCE_HIDE) {
                    paddingHolder.setTopPadding(0);
                } else {
                    paddingHolder.setTopPadding(top);
                }
                paddingHolder.setRightPadding(right);
                paddingHolder.setBottomPadding(bottom);
                paddingHolder.setLeftPadding(left);
                break;
            case Surface.ROTATION_270:
                paddingHolder.setLeftPadding(0);
                if ((statusBarLandscapeMode == LANDSCAPE_DISPLAY_FORCE_SHOW)) {
                    paddingHolder.setTopPadding(top);
                } else if (statusBarLandscapeMode == LANDSCAPE_DISPLAY_FORCE_HIDE) {
                    paddingHolder.setTopPadding(0);
                } else {
                    paddingHolder.setTopPadding(top);
                }
                paddingHolder.setBottomPadding(bottom);
                paddingHolder.setRightPadding(right);
                break;
            default:
                break;
        }
    }

    public final void initAttributes(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        this.context = context;

        Configuration config = this.context.getResources().getConfiguration();
        // The bits under this mask carry the night setting; the value checked next is the standard
        // night-yes value.
        int currentNightMode = config.uiMode & 0x0030;
        if (currentNightMode == 0x0020) { // 暗黑模式
            defaultBlurType = BLUR_BACKGROUND;
        } else {
            defaultBlurType = BLUR_NORMAL;
        }

        // obtainStyledAttributes返回一个TypedArray，调用完毕后需要调用TypedArray.recycle()方法
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.HnBlurBasePattern, defStyle,
                R.style.Widget_Magic_HnBlurBasePattern);

        // Dimensions come back in pixels; missing attributes default to a radius of 0.
        bottomCornerRadius = ta.getDimension(R.styleable.HnBlurBasePattern_hnBottomCornerRadius,
                CORNER_RADIUS_DEFAULT_VALUE);

        topCornerRadius = ta.getDimension(R.styleable.HnBlurBasePattern_hnTopCornerRadius, CORNER_RADIUS_DEFAULT_VALUE);

        divider = ta.getDrawable(R.styleable.HnBlurBasePattern_hnBlurDivider);

        // Both mask colors default to the same resource color.
        topBlurMaskColor = ta.getColor(R.styleable.HnBlurBasePattern_hnTopBlurMaskColor,
                getResources().getColor(R.color.magic_toolbar_bg));

        topMaskColorAlpha = ta.getFloat(R.styleable.HnBlurBasePattern_hnTopMaskColorAlpha, MASK_COLOR_ALPHA);

        bottomBlurMaskColor = ta.getColor(R.styleable.HnBlurBasePattern_hnBottomBlurMaskColor,
                getResources().getColor(R.color.magic_toolbar_bg));

        bottomMaskColorAlpha = ta.getFloat(R.styleable.HnBlurBasePattern_hnBottomMaskColorAlpha, MASK_COLOR_ALPHA);

        blurType = ta.getInt(R.styleable.HnBlurBasePattern_hnBlurType, defaultBlurType);

        blurEnabled = ta.getBoolean(R.styleable.HnBlurBasePattern_hnBlurEnabled, BLUR_ENABLED_BOOLEAN_DEFAULT);

        bottomUseTranNav = ta.getBoolean(R.styleable.HnBlurBasePattern_hnBottomUseTranNav,
                BOTTOM_USE_TRANSPARENT_NAV_DEFAULT);

        singleScrollable = ta.getBoolean(R.styleable.HnBlurBasePattern_hnIsSingleScrollable,
                IS_SINGLE_SCROLLABLE_DEFAULT);

        ignoreNullScrollView = ta.getBoolean(R.styleable.HnBlurBasePattern_hnIgnoreNullScrollView,
                IGNORE_NULL_SCROLL_VIEWER_DEFAULT);

        avoidSplitBar = ta.getBoolean(R.styleable.HnBlurBasePattern_hnAvoidSplitBar, AVOID_SPLIT_BAR_DEFAULT);

        enableWindowInsetsListener = ta.getBoolean(R.styleable.HnBlurBasePattern_hnEnableWindowInsetsListener,
                SET_WINDOW_INSETS_LISTENER_DEFAULT);

        setInsetsListenerOnPattern = ta.getBoolean(R.styleable.HnBlurBasePattern_hnIsSetInsetsListenerOnPattern,
                SET_INSETS_LISTENER_ON_PATTERN_DEFAULT);

        avoidWaterfall = ta.getBoolean(R.styleable.HnBlurBasePattern_hnAvoidWaterfall, AVOID_WATERFALL_DEFAULT);

        childContrastEnhance = ta.getBoolean(R.styleable.HnBlurBasePattern_hnChildContrastEnhance,
                ENABLE_CONTRAST_ENHANCE_DEFAULT);

        // The TypedArray is recycled once all attributes are read.
        ta.recycle();

        // Both heights are read once here and are not refreshed on configuration changes.
        statusBarHeight = HnPatternHelper.getStatusBarHeight(context);
        navBarHeight = HnPatternHelper.getNavigationBarHeight(context);

        // 子控件按childDrawingOrderMap中的顺序绘制
        setChildrenDrawingOrderEnabled(true);
    }

    public final void applySplitBarTopInset() {
        if (!avoidSplitBar) {
            return;
        }
        // Window mode is checked with multi-window required, so outside multi-window this returns
        // before changing the padding.
        if (!isActivityWindowValid(context)) {
            return;
        }

        // 分屏模式下顶部padding至少为状态栏高度
        paddingHolder.setTopPadding(Math.max(paddingHolder.getTopPadding(),
                HnPatternHelper.getStatusBarHeight(context)));
    }

    private void setClipToPaddingInner(View scrollable) {
        if (scrollable instanceof ViewGroup) {
            // 透明导航且手势导航时，内容延伸至导航栏下方，不裁剪padding区域
            if (bottomUseTranNav && NavBarStateHelper.isGestureNavEnabled(context)
                    && !HnBlurSwitch.isAutoBlockApp(context.getResources(), context.getPackageName())) {
                ((ViewGroup) scrollable).setClipToPadding(false);
                // Content may extend under a transparent gesture nav bar, so padded content is
                // left unclipped.
                return;
            }

            // Padding is clipped only when neither this controller nor the global blur switch has
            // blur on.
            boolean mClipToPadding = !isBlurControllerActive() && !HnBlurSwitch.isBlurEnabled(context);
            ((ViewGroup) scrollable).setClipToPadding(mClipToPadding);
        }
    }

    public final void drawDivider(Canvas canvas) {
        View headerView = getHeaderViewForView(scrollableView);
        boolean hasHeaderView = headerView != null;
        // The corner radius trims the divider only on the top container. Example: container
        // 0..1080 with radius 24 gives bounds 24..1056.
        float padding = hasHeaderView ? 0 : topCornerRadius;
        View container = hasHeaderView ? headerView : topContainer;
        if (divider != null && container != null) {
            dividerBounds.left = (int) (container.getLeft() + padding);
            dividerBounds.right = (int) (container.getRight() - padding);
            dividerBounds.top = container.getBottom();
            dividerBounds.bottom = container.getBottom() + divider.getIntrinsicHeight();
            divider.setBounds(dividerBounds);
            divider.draw(canvas);
        }
    }

    /**
     * Returns -1 for a non-activity context, when multi-window is required but absent, when the
     * class lookup fails, or when the reflective call gives no Integer.
     */
    public final int getActivityWindowMode(Context context, boolean needMultiWindow) {
        if (!(context instanceof Activity)) {
            return -1;
        }
        // needMultiWindow为true时仅在多窗口模式下查询
        if (needMultiWindow && !((Activity) context).isInMultiWindowMode()) {
            return -1;
        }
        Class<?> packageContextClass = null;
        try {
            packageContextClass = Class.forName("android.app.Activity");
        } catch (ClassNotFoundException e) {
            return -1;
        }
        Object windowMode = HwReflectUtil.callMethod(null,
                "getActivityWindowMode",
                new Class[]{packageContextClass},
                new Object[]{context},
                "com.hihonor.android.app.ActivityManagerEx");
        if (!(windowMode instanceof Integer)) {
            return -1;
        }
        return (int) windowMode;
    }

    public final boolean isFreeformWindow(Context context) {
        // The mode is queried with multi-window required, so a full-screen window never counts as
        // freeform.
        return isFreeformMode(getActivityWindowMode(context, true));
    }

    public final boolean isFreeformMode(int windowMode) {
        // Only window mode 102 counts as freeform.
        if (windowMode == 102) {
            return true;
        }
        return false;
    }

    public final boolean isActivityWindowValid(Context context) {
        return isValidWindowMode(getActivityWindowMode(context, true));
    }

    /**
     * -1, 102 and 105 are invalid; any other value is valid. Example: a non-activity context
     * yields -1 and so is invalid.
     */
    public final boolean isValidWindowMode(int mode) {
        switch (mode) {
            case -1:
            case 102:
            case 105:
                return false;
            default:
                break;
        }
        return true;
    }

    public final WindowInsets onApplyInsets(View v, WindowInsets insets) {
        applyWindowInsets(insets);
        // The insets are returned unconsumed so children and later listeners still receive them.
        return insets;
    }

    public final void setupWindowInsetsListener() {
        int sdkVersion = Build.VERSION.SDK_INT;
        View.OnApplyWindowInsetsListener listener = (view, insets) -> {
            return onApplyInsets(view, insets);
        };

        // Nothing is installed for non-activity contexts or when disabled, leaving paddingHolder
        // null.
        if (enableWindowInsetsListener && context instanceof Activity) {
            if (sdkVersion < Build.VERSION_CODES.R) {
                Activity activity = (Activity) context;
                View contentRoot = activity.getWindow().getDecorView().findViewById(android.R.id.content);
                globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                    public int lastBottomHeight = -1;

                    public int lastKeyboardHeight = -1;

                    @Override
                    public void onGlobalLayout() {
                        Rect rect = new Rect();
                        contentRoot.getWindowVisibleDisplayFrame(rect);
                        int realHeight = contentRoot.getRootView().getHeight();
                        // Example: root height 2400 and visible bottom 1500 give 900 at the
                        // bottom; with a 120 nav bar the keyboard height is 780.
                        int totalBottomHeight = realHeight - rect.bottom;
                        int navBarHeight = getNavBarHeight();
                        int keyboardHeight = 0;
                        if (totalBottomHeight > navBarHeight) {
                            // A bottom height equal to the last one yields keyboard height 0 for
                            // this pass; a bottom no taller than the nav bar resets the memory to
                            // 0.
                            if (totalBottomHeight != lastBottomHeight) {
                                keyboardHeight = totalBottomHeight - navBarHeight;
                                lastBottomHeight = totalBottomHeight;
                            }
                        } else {
                            lastBottomHeight = 0;
                        }
                        // The callback fires only when this pass's keyboard value differs from the
                        // previous pass's value.
                        if (bottomInsetsCallback != null && keyboardHeight != lastKeyboardHeight) {
                            HnLogger.debug(TAG, "keyboardHeight: " + keyboardHeight +
                                    " totalBottomHeight: " + totalBottomHeight + " navBarHeight: " + navBarHeight);
                            bottomInsetsCallback.onBottomInsetsChanged(keyboardHeight);
                            bottomInsetsCallback.onBottomInsetsHidden(totalBottomHeight);
                        }
                        lastKeyboardHeight = keyboardHeight;
                    }
                };
                contentRoot.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
            }
            // Created here so the insets listener always finds a holder.
            paddingHolder = new PaddingRectHolder();
            // The listener goes on the pattern when hnIsSetInsetsListenerOnPattern is set,
            // otherwise on the activity's decor view.
            if (setInsetsListenerOnPattern) {
                setOnApplyWindowInsetsListener(listener);
            } else {
                ((Activity) context).getWindow().getDecorView().setOnApplyWindowInsetsListener(listener);
            }
        }
    }

    private int getNavBarHeight() {
        if (context == null) {
            return -1;
        }
        Resources res = context.getResources();
        // Reads the platform navigation_bar_height dimension by name from the system package.
        return res.getDimensionPixelSize(res.getIdentifier("navigation_bar_height", "dimen", "android"));
    }

    public final void initBlurControllers() {
        // The second controller exists only when singleScrollable is false, which initAttributes
        // has already set.
        blurController = new HnBlurController(context);
        // 若非single scrollable，则创建次级blur controller
        if (!singleScrollable) {
            secondBlurController = new HnBlurController(context);
        }
    }

    public final Rect getWaterfallRect(WindowInsets windowInsets) {
        // Every failure path returns this empty Rect, so the waterfall insets add nothing.
        Rect resultRect = new Rect();
        if (windowInsets == null) {
            HnLogger.warning(TAG, "getWaterFallRect, windowInsets is null!");
            return resultRect;
        }
        // Looks up a platform extension method by reflection; on devices without it the lookup
        // yields null and an empty Rect is returned.
        Method methodGetDisplaySideRegion = HwReflectUtil.getMethod("getDisplaySideRegion", new Class[]{WindowInsets.class},
                "com.hihonor.android.view.WindowManagerEx$LayoutParamsEx");
        if (methodGetDisplaySideRegion == null) {
            HnLogger.warning(TAG, "getWaterFallRect, methodGetDisplaySideRegion is null!");
            return resultRect;
        }
        Object resultDisplaySideRegionEx = HwReflectUtil.invokeMethod(null, methodGetDisplaySideRegion,
                new Object[]{windowInsets});
        if (resultDisplaySideRegionEx == null) {
            HnLogger.warning(TAG, "getWaterFallRect, resultDisplaySideRegionEx is null!");
            return resultRect;
        }
        Method methodGetSafeInsets = HwReflectUtil.getMethod("getSafeInsets", null,
                "com.hihonor.android.view.DisplaySideRegionEx");
        if (methodGetSafeInsets == null) {
            HnLogger.warning(TAG, "getWaterFallRect, methodGetSafeInsets is null!");
            return resultRect;
        }
        Object resultRectWaterfall = HwReflectUtil.invokeMethod(resultDisplaySideRegionEx, methodGetSafeInsets, null);
        // Only a Rect result is used; anything else leaves the empty Rect.
        if (resultRectWaterfall instanceof Rect) {
            resultRect = (Rect) resultRectWaterfall;
        } else {
            HnLogger.warning(TAG, "getWaterFallRect, resultRect not instanceof Rect!");
        }
        return resultRect;
    }

    @RequiresApi(api = 29)
    public final void applyPostRInsets(int screenRotate, Insets topStatusBarInsets, Insets bottomNavigationBarInsets,
            Insets sideDisplayCutoutInsets, Insets fullDisplayCutoutInsets, WindowInsets windowInsets) {
        // The side cutout is avoided when horizontal avoidance in split mode is on, or when the
        // window mode is not valid, for example not in multi-window.
        boolean needAvoid = needAvoidHorizontalWhenSplit || !isActivityWindowValid(context);
        int leftWaterfallInset = 0;
        int rightWaterfallInset = 0;

        if (isAvoidWaterfall()) {
            Rect waterfallRect = getWaterfallRect(windowInsets);
            if (waterfallRect != null) {
                leftWaterfallInset = waterfallRect.left;
                rightWaterfallInset = waterfallRect.right;
            }
            HnLogger.debug(TAG, "waterfallRect = " + waterfallRect);
        }
        switch (screenRotate) {
            case Surface.ROTATION_0:
            case Surface.ROTATION_180:
                paddingHolder.setLeftPadding(leftWaterfallInset);
                paddingHolder.setRightPadding(rightWaterfallInset);
                paddingHolder.setBottomPadding(bottomNavigationBarInsets.bottom);
                // Portrait top takes the largest of the three tops. Example: status 110 and cutout
                // top 130 give 130.
                paddingHolder.setTopPadding(Math.max(fullDisplayCutoutInsets.top,
                        Math.max(topStatusBarInsets.top, sideDisplayCutoutInsets.top)));
                break;
            case Surface.ROTATION_90:
                if ((statusBarLandscapeMode == LANDSCAPE_DISPLAY_FORCE_SHOW)) {
                    // With FORCE_SHOW the top takes the larger of the cutout and status tops;
                    // UNSET uses the cutout top only, so a hidden status bar leaves no gap.
                    paddingHolder.setTopPadding(Math.max(fullDisplayCutoutInsets.top, topStatusBarInsets.top));
                } else if (statusBarLandscapeMode == LANDSCAPE_DISPLAY_FORCE_HIDE) {
                    paddingHolder.setTopPadding(0);
                } else {
                    paddingHolder.setTopPadding(fullDisplayCutoutInsets.top);
                }
                // In ROTATION_90 the nav bar sits on the right; the right padding covers it and
                // the waterfall edge.
                paddingHolder.setRightPadding(Math.max(bottomNavigationBarInsets.right, rightWaterfallInset));
                paddingHolder.setBottomPadding(bottomNavigationBarInsets.bottom);
                // Left takes the cutout side only when avoidance applies. Example: cutout left 90,
                // waterfall 0, needAvoid true gives 90; false gives 0.
                paddingHolder.setLeftPadding(!needAvoid ? leftWaterfallInset
                        : Math.max(sideDisplayCutoutInsets.left, leftWaterfallInset));
                break;
            case Surface.ROTATION_270:
                paddingHolder.setLeftPadding(leftWaterfallInset);
                if ((statusBarLandscapeMode == LANDSCAPE_DISPLAY_FORCE_SHOW)) {
                    paddingHolder.setTopPadding(Math.max(fullDisplayCutoutInsets.top, topStatusBarInsets.top));
                } else if (statusBarLandscapeMode == LANDSCAPE_DISPLAY_FORCE_HIDE) {
                    paddingHolder.setTopPadding(0);
                } else {
                    paddingHolder.setTopPadding(fullDisplayCutoutInsets.top);
                }
                paddingHolder.setBottomPadding(bottomNavigationBarInsets.bottom);
                // In ROTATION_270 the cutout is on the right; it is added to the nav and waterfall
                // maximum only when avoidance applies.
                paddingHolder.setRightPadding(!needAvoid ? Math.max(bottomNavigationBarInsets.right, rightWaterfallInset)
                        : Math.max(Math.max(bottomNavigationBarInsets.right, rightWaterfallInset), sideDisplayCutoutInsets.right));
                break;
            default:
                break;
        }
        // On API 34 and later a freeform window with no top padding gets a status-bar-sized top so
        // content clears the window caption area.
        if (paddingHolder.getTopPadding() == 0 && Build.VERSION.SDK_INT >= 34 && isFreeformWindow(context)) {
            paddingHolder.setTopPadding(HnPatternHelper.getStatusBarHeight(context));
        }
    }

    public final void setApplyTop(boolean blurTop) {
        // Marks the top as explicitly applied before changing the controller's top blur.
        topBlurApplied = true;
        blurController.applyTopBlur(blurTop);
    }

    public final void setApplyBottom(boolean blurBottom) {
        HnLogger.info(TAG, "post setBottomBlurred isBlurred= " + blurBottom);
        bottomBlurApplied = true;
        if (blurController != null) {
            // Transparent-nav conditions force bottom blur off even when the call asks for blur.
            if (yoYoBysideHelper != null && yoYoBysideHelper.isSatisfyTransparentNav()) {
                // 满足透明导航条件时，强制关闭底部blur效果
                blurController.applyBottomBlur(false);
            } else {
                blurController.applyBottomBlur(blurBottom);
            }
        }
    }

    public final void setApplyBlurState(boolean isApply) {
        // User control stops applyBlurOffsets from recomputing the containers at layout.
        userBlurApplied = true;
        blurController.applyBlurStates(isApply);
    }

    /**
     * 设置模糊状态是否由用户控制
     */
    public void setApplyUserBlurState(boolean isApply) {
        HnLogger.info(TAG, "setApplyUserBlurState isApply = " + isApply);
        userBlurApplied = isApply;
        topBlurApplied = isApply;
        bottomBlurApplied = isApply;
        // Giving control back asks the controller to recompute the blur state at once.
        if (!isApply) {
            blurController.updateBlurState();
        }
    }

    /**
     * Sets avoid split bar state.
     *
     * @param avoid Whether to avoid split bar.
     */
    public void setAvoidSplitBar(boolean avoid) {
        avoidSplitBar = avoid;
    }

    public void setBlurRectRightForTopContainer(int blurRectRight) {
        // The rect spans from the top-left corner to the given right edge and the top container's
        // last measured height.
        int blurRectBottom = topContainer.getMeasuredHeight();
        Rect rect = new Rect(0, 0, blurRectRight, blurRectBottom);
        setBlurRect(rect);
    }

    /**
     * 设置顶部容器是否保留原始的paddingTop
     */
    public void setEnableTopContainerOriginPadding(boolean enable) {
        // Takes effect at the next measure, but applyWindowInsets resets it, so it must be set
        // again after each insets pass.
        enableTopContainerOriginPadding = enable;
    }

    /**
     * 设置是否启用滚动位置调整
     */
    public void setEnableScrollAdjust(boolean neesAdjust) {
        HnLogger.info(TAG, "setEnableScrollAdjust = " + neesAdjust);
        // Checked in onLayout before the pending adjustment is used.
        this.enableScrollAdjust = neesAdjust;
    }

    public void setAvoidWaterfall(boolean avoidWaterfall) {
        // Takes effect on the next insets pass.
        this.avoidWaterfall = avoidWaterfall;
    }

    public void setScrollBarNeedAvoidRight(boolean scrollBarNeedAvoidRight) {
        this.scrollBarNeedAvoidRight = scrollBarNeedAvoidRight;
    }

    /**
     * Sets an additional view that receives the blur paddings.
     *
     * @param paddingView The view to apply the paddings to.
     */
    public void setPaddingForView(View paddingView) {
        // Padded now and again on each measure unless it is the scrollable view.
        paddingForView = paddingView;
        setViewPaddingParams(paddingView);
    }

    public void setBlurEnabled(boolean enabled) {
        // The stored flag is reused by the next rebind in registerContainer.
        blurEnabled = enabled;
        blurController.setBlurEnabled(enabled, true);
    }

    /**
     * 根据adapter位置设置锚点视图
     */
    public void setupAnchorPosition(int position) {
        HnLogger.info(TAG, "setupAnchorPosition:" + position);
        // Only meaningful while an adjustment is pending; otherwise the anchor set now would not
        // be used.
        if (!adjustScrollableViewPosition) {
            return;
        }
        if (scrollableView instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) scrollableView;
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
            // The holder's view must be a direct child of the list so its top is measured in the
            // list's coordinates.
            if (holder != null && holder.itemView.getParent() == scrollableView) {
                anchorView = holder.itemView;
                anchorChildTop = anchorView.getTop();
                anchorPosition = position;
                HnLogger.info(TAG, "Anchor holder:" + holder + " mAnchorChildTop:" + anchorChildTop);
            }
        }
    }

    public final void updateAnchorView() {
        if (!(scrollableView instanceof ViewGroup)) {
            return;
        }
        ViewGroup viewGroup = (ViewGroup) scrollableView;
        int childCount = viewGroup.getChildCount();
        if (childCount <= 0) {
            return;
        }
        // The first visible child is the anchor; its top before the padding change is the
        // baseline.
        anchorView = viewGroup.getChildAt(0);
        anchorChildTop = anchorView.getTop();
        HnLogger.info(TAG, "anchorView: " + anchorView);
        if (scrollableView instanceof RecyclerView) {
            RecyclerView.ViewHolder holder = ((RecyclerView) scrollableView).getChildViewHolder(anchorView);
            if (holder != null) {
                // The RecyclerView adapter position is stored so a later rebind can be detected.
                anchorPosition = holder.getAdapterPosition();
            }
            HnLogger.info(TAG, "recyclerView holder:" + holder + " anchorPosition:" + anchorPosition);
        } else if (scrollableView instanceof ListView) {
            ListView listView = (ListView) scrollableView;
            anchorPosition = listView.getPositionForView(anchorView);
            HnLogger.info(TAG, "listview anchorPosition:" + anchorPosition);
        }
    }

    public final int computeAnchorScrollDelta(int dy) {
        HnLogger.info(TAG, "checkAnchorPosition: delta:" + dy);
        View currentAnchor = anchorView;
        // The anchor is consumed here so each adjustment uses it once.
        anchorView = null;
        if (currentAnchor == null) {
            HnLogger.info(TAG, "checkAnchorPosition: anchor is null, don't scroll.");
            // No anchor means no reference point, so no scroll is made.
            return 0;
        }

        if (currentAnchor.getParent() != scrollableView) {
            HnLogger.info(TAG, "anchor has detached!");
            // A detached anchor cannot show how far the list moved, so the full padding delta is
            // used.
            return dy;
        } else {
            if (scrollableView instanceof RecyclerView) {
                RecyclerView.ViewHolder holder = ((RecyclerView) scrollableView).getChildViewHolder(
                        currentAnchor);
                if (holder != null) {
                    int now = holder.getAdapterPosition();
                    if (anchorPosition != now) {
                        HnLogger.info(TAG, "Binding position has changed, prev:" + anchorPosition +
                                " now:" + now);
                        return dy;
                    }
                }
            } else if (scrollableView instanceof ListView) {
                ListView listView = (ListView) scrollableView;
                int position = listView.getPositionForView(currentAnchor);
                if (anchorPosition != position) {
                    HnLogger.info(TAG, "Binding position has changed, prev:" + anchorPosition + " now:" + position);
                    return dy;
                }
            }
        }
        int top = currentAnchor.getTop();
        int changed = top - anchorChildTop;
        HnLogger.info(TAG, "anchor change:" + changed);
        // Subtracts what the list already shifted. Example: delta 168, anchor top 0 before and 168
        // now gives 0; 100 now gives 68.
        dy -= changed;
        return dy;
    }

    /**
     * Applies the blur paddings to a view.
     *
     * @param paddingView The view whose padding is set.
     */
    public void setViewPaddingParams(View paddingView) {
        applyViewPadding(paddingView, false);
    }

    /**
     * Margin-aware params; onLayout uses leftMargin, topMargin and bottomMargin, and
     * measureChildAndAccumulate adds all four margins.
     */
    public static class LayoutParams extends MarginLayoutParams {
        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    /**
     * Inner class, so the getters read the pattern's current avoid flags; the rect keeps the raw
     * insets and the getters return them filtered.
     */
    public final class PaddingRectHolder {
        public Rect rect;

        public PaddingRectHolder() {
            rect = new Rect();
        }

        public final void setLeftPadding(int left) {
            rect.left = left;
        }

        public final int getLeftPadding() {
            // Example: rect.left 90 with needAvoidHorizontal true and avoidLeft false reads as 0;
            // the stored 90 returns once the flag is true again.
            boolean possible = needAvoidHorizontal && avoidLeft;
            return possible ? rect.left : 0;
        }

        public final void setRightPadding(int right) {
            rect.right = right;
        }

        public final int getRightPadding() {
            boolean possible = needAvoidHorizontal && avoidRight;
            return possible ? rect.right : 0;
        }

        /**
         * 获取顶部内边距信息。
         *
         * @return 顶部padding值
         */
        public final int getTopPadding() {
            // Vertical sides use needAvoidVertical with the per-side top or bottom flag.
            boolean possible = needAvoidVertical && avoidTop;
            return possible ? rect.top : 0;
        }

        public final void setTopPadding(int top) {
            rect.top = top;
        }

        public final int getBottomPadding() {
            boolean possible = needAvoidVertical && avoidBottom;
            return possible ? rect.bottom : 0;
        }

        public final void setBottomPadding(int bottom) {
            rect.bottom = bottom;
        }

        public final Rect toRect() {
            // Builds a new Rect from the filtered getters, so callers never see the raw insets.
            return new Rect(
                    getLeftPadding(),
                    getTopPadding(),
                    getRightPadding(),
                    getBottomPadding());
        }
    }
}
