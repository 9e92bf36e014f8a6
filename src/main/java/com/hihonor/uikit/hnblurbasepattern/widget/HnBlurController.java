/*
 * Decides when the top and bottom bars of a blur pattern should blur, based on how far a bound
 * scrollable view has scrolled and whether content reaches under the bottom bar. bind must run
 * first to attach the pattern and both containers; setBlurRadius then creates the HnBlurSwitch
 * objects that toggle blur, and setScrollableView classifies the scroll view into a scrollType
 * code that all later scroll math branches on. Scroll events flow from onScrollChanged into
 * applyBlurState, while layout changes flow through refreshMetrics and updateBlurState. Every path
 * ends in applyTopBlur or applyBottomBlur, which swap container backgrounds, toggle the switches
 * and notify the pattern's callback. With directUpdate off, several controllers share one
 * container and count their requests on it.
 */
package com.hihonor.uikit.hnblurbasepattern.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.uikit.hnblurbasepattern.R;
import com.hihonor.uikit.hnblurcontentinterface.widget.HnBlurContentInterface;
import com.hihonor.uikit.hnblurswitch.widget.HnBlurSwitch;
import com.hihonor.uikit.hnlogger.widget.HnLogger;
import com.hihonor.uikit.hwoverscrolllayout.widget.HwOverScrollLayout;

public class HnBlurController {
    private static final String TAG = "HnBlurController";

    /**
     * Device capability, read once in the constructor; every recomputation of the top and bottom
     * availability flags ANDs it in.
     */
    public boolean blurAbility;

    public boolean blurEnabled;

    public int blurRadius;

    public HnBlurBottomContainer bottomContainer;

    /**
     * The last requested bottom state, which applyBlurState compares against to skip repeat
     * requests; in counted mode it records this controller's own request even if the container
     * stays blurred for others.
     */
    public boolean bottomBlurActive;

    /**
     * Combined gate computed as blurAbility && blurEnabled && isBottomBlurAllowed(); it stays true
     * until the first recomputation.
     */
    public boolean bottomBlurAvailable = true;

    public boolean bottomBlurEnabledSetting = true;

    public HnBlurSwitch bottomSwitch;

    /**
     * Set by the first bottom update in updateContainerBlurState, so later calls there can skip
     * when the new state equals lastBottomBlurState.
     */
    public boolean bottomUpdated;

    public int bottomBlurState;

    public int contentHeight;

    public HnBlurContentInterface contentInterface;

    public View contentHeader;

    public HnBlurSwitch contentHeaderSwitch;

    public Context context;

    /**
     * When true, updateTopBlur and updateBottomBlur apply at once; when false, requests are
     * counted on the container's mode or showCount.
     */
    public boolean directUpdate = true;

    public int headerHeight;

    public boolean lastBottomBlurState;

    public boolean lastTopBlurState;

    public AbsListView listView;

    /**
     * Reused for getLocationOnScreen, so no array is allocated on each bottom check.
     */
    public int[] locationBuffer;

    public HnBlurBasePattern pattern;

    public RecyclerView recyclerView;

    public NavBarStateHelper bysideHelper;

    /**
     * Whether the bottom blur is effectively shown; the container's divider reads this, and in
     * counted mode it can differ from bottomBlurActive.
     */
    public boolean bottomBlurOn;

    public boolean topBlurOn;

    public HnBlurSwitch topSwitch;

    /**
     * Visible span from the header to the bottom bar, set in refreshMetrics as
     * bottomContainer.getTop() - headerHeight.
     */
    public int topToBottomDistance;

    public HnBlurTopContainer topContainer;

    public ViewGroup scrollableView;

    public int scrollBase;

    /**
     * Scroll distance used for the top decision; for list views it is measured from headerHeight
     * and the first row's top rather than from scrollY.
     */
    public int scrollOffset;

    /**
     * Stays -1 until setScrollableView assigns a code: 0 ScrollView, 1 HnBlurContentInterface, 2
     * AbsListView, 3 NestedScrollView, 4 WebView, 5 anything else or null, 6 RecyclerView, 7
     * HwOverScrollLayout.
     */
    public int scrollType = -1;

    public boolean topBlurActive;

    public boolean topUpdated;

    public int topBlurState;

    /**
     * Scroll position that updateBlurState and updateContainerBlurState pass to
     * checkBottomBlurState.
     */
    public int topScrollY;

    public boolean topBlurEnabledSetting = true;

    public boolean topBlurAvailable = true;

    /**
     * Once set, bottomOverrideColor wins over every later non-override color given to
     * setBottomBlurColor.
     */
    public boolean hasBottomOverride;

    public int bottomOverrideColor;

    public int cachedToolbarColor;

    public boolean hasCachedToolbarColor;

    /**
     * -1 means no override; any other value replaces the measured height. The same rule holds for
     * contentHeightOverride.
     */
    public int headerHeightOverride = -1;

    public int contentHeightOverride = -1;

    /**
     * blurRadius starts at 0, so no switches exist until setBlurRadius is given a different
     * radius.
     */
    public HnBlurController(Context context2) {
        this.context = context2;
        this.blurAbility = HnBlurSwitch.hasBlurAbility(context2);
        this.locationBuffer = new int[2];
    }

    public boolean isBlurEnabled() {
        return this.blurEnabled;
    }

    public boolean isBottomBlurOn() {
        return this.bottomBlurOn;
    }

    public boolean isTopBlurOn() {
        return this.topBlurOn;
    }

    /**
     * Stored as an override that getContentHeight returns as is; passing -1 goes back to
     * measuring. It does not trigger a blur update.
     */
    public void setContentHeight(int height) {
        this.contentHeightOverride = height;
    }

    public void setScrollBase(int base) {
        this.scrollBase = base;
    }

    public void setScrollableView(ViewGroup helper) {
        this.scrollableView = helper;
        // Forgets the remembered states, so updateContainerBlurState compares the new view against
        // "not blurred".
        this.lastTopBlurState = false;
        this.lastBottomBlurState = false;
        if (this.scrollableView == null) {
            this.listView = null;
            this.recyclerView = null;
        }
        HnPatternHelper.logDebug(TAG, "setScrollableView" + this.scrollableView);
        // The checks run in this order, so a view matching several types takes the first match.
        // The type must be known before updateBlurState runs, because its scroll math branches on
        // scrollType.
        if (this.scrollableView instanceof ScrollView) {
            this.scrollType = 0;
        } else if (this.scrollableView instanceof HnBlurContentInterface) {
            this.scrollType = 1;
            this.contentInterface = (HnBlurContentInterface) this.scrollableView;
        } else if (this.scrollableView instanceof AbsListView) {
            this.scrollType = 2;
            this.listView = (AbsListView) this.scrollableView;
        } else if (this.scrollableView instanceof NestedScrollView) {
            this.scrollType = 3;
        } else if (this.scrollableView instanceof RecyclerView) {
            this.scrollType = 6;
            this.recyclerView = (RecyclerView) this.scrollableView;
        } else if (this.scrollableView instanceof WebView) {
            this.scrollType = 4;
        } else if (this.scrollableView instanceof HwOverScrollLayout) {
            this.scrollType = 7;
        } else {
            this.scrollType = 5;
        }
        updateBlurState();
        // A WebView also gets the pattern's padding, applied after the blur update.
        if (this.scrollType == 4) {
            this.pattern.applyViewPadding(this.scrollableView, true);
        }
    }

    /**
     * A repeated value is ignored with a warning. Enabling re-runs the full scroll-based check,
     * which still requires blurAbility and blurEnabled; disabling turns the top blur off directly.
     */
    public void setTopBlurEnabled(boolean topBlurEnabled) {
        if (topBlurEnabled == this.topBlurEnabledSetting) {
            HnLogger.warning(TAG, "The set top blur enable is the same as the original");
            return;
        }
        this.topBlurEnabledSetting = topBlurEnabled;
        this.topBlurAvailable = this.blurAbility && this.blurEnabled && this.topBlurEnabledSetting;
        if (topBlurEnabled) {
            updateBlurState();
        } else {
            applyTopBlur(false);
        }
    }

    public void setTopSwitchColor(int color) {
        HnBlurSwitch hnBlurSwitch = this.topSwitch;
        if (hnBlurSwitch != null) {
            hnBlurSwitch.setBlurColor(color);
        }
    }

    /**
     * Blur is shown only when visable is requested and headerHeight is non-zero; when there is a
     * scroll view, that view must also be VISIBLE. If a content header and its switch exist and
     * the pattern finds a header view for the scroll view, the blur moves to that header instead
     * of the top container.
     */
    public void applyTopBlur(boolean visable) {
        boolean toBlur;
        ViewGroup viewGroup = this.scrollableView;
        boolean z = false;
        if (viewGroup != null) {
            if (viewGroup.getVisibility() == 0 && this.headerHeight != 0) {
                z = true;
            }
            toBlur = z;
        } else {
            if (this.headerHeight != 0) {
                z = true;
            }
            toBlur = z;
        }
        HnBlurSwitch contentHeaderSwitch2 = this.contentHeaderSwitch;
        if (contentHeaderSwitch2 != null) {
            // The contrast setting is pushed to both switches before either branch toggles them.
            contentHeaderSwitch2.setContrastEnhance(this.pattern.isChildContrastEnhance());
        }
        HnBlurSwitch hnBlurSwitch = this.topSwitch;
        if (hnBlurSwitch != null) {
            hnBlurSwitch.setContrastEnhance(this.pattern.isChildContrastEnhance());
        }
        if (!visable || !toBlur) {
            HnPatternHelper.logDebug(TAG, "disable top view blur");
            HnBlurSwitch hnBlurSwitch2 = this.contentHeaderSwitch;
            // Off path: without a usable content header, the top container gets its
            // backgroundDrawable back; with one, the header gets the opaque card-view color.
            if (hnBlurSwitch2 == null || this.contentHeader == null || this.pattern.getHeaderViewForView(this.scrollableView) == null) {
                this.topContainer.setBackground(this.topContainer.backgroundDrawable);
                HnBlurSwitch hnBlurSwitch3 = this.topSwitch;
                if (hnBlurSwitch3 != null) {
                    hnBlurSwitch3.setViewBlurEnable(false);
                }
            } else {
                this.contentHeaderSwitch.setViewBlurEnable(false);
                this.contentHeader.setBackground(new ColorDrawable(this.context.getResources().getColor(R.color.magic_color_bg_cardview)));
                HnPatternHelper.logDebug(TAG, "mContentHeaderSwitch.setViewBlurEnable(false)");
            }
            this.pattern.setCurrentFragmentFlag(false);
            HnBlurCallBack hnBlurCallBack = this.pattern.blurCallBack;
            if (hnBlurCallBack != null) {
                hnBlurCallBack.topBlurDisabled();
            }
            // The bottom divider depends on this flag, which is why invalidateBottomDivider
            // follows the change.
            this.topBlurOn = false;
            this.pattern.invalidateBottomDivider();
            this.topBlurActive = false;
        } else {
            HnPatternHelper.logDebug(TAG, "enable top view blur");
            HnBlurSwitch hnBlurSwitch4 = this.contentHeaderSwitch;
            if (hnBlurSwitch4 == null || this.contentHeader == null || this.pattern.getHeaderViewForView(this.scrollableView) == null) {
                HnBlurSwitch hnBlurSwitch5 = this.topSwitch;
                if (hnBlurSwitch5 != null) {
                    hnBlurSwitch5.setViewBlurEnable(true);
                }
            } else {
                // The header goes transparent so the blur behind it can show.
                this.contentHeader.setBackground(new ColorDrawable(0));
                this.contentHeaderSwitch.setViewBlurEnable(true);
                HnPatternHelper.logDebug(TAG, "mContentHeaderSwitch.setViewBlurEnable(true)");
            }
            // The container gets fallbackBackground in both enabled cases, whether the blur sits
            // on the container or on the content header.
            this.topContainer.setBackground(this.topContainer.fallbackBackground);
            this.pattern.setCurrentFragmentFlag(true);
            HnBlurCallBack hnBlurCallBack2 = this.pattern.blurCallBack;
            if (hnBlurCallBack2 != null) {
                hnBlurCallBack2.topBlurEnabled();
            }
            this.topBlurOn = true;
            this.pattern.invalidateBottomDivider();
            this.topBlurActive = true;
        }
    }

    // Counts requests on the shared top container; the blur is only applied when the count allows it.
    public void updateTopBlur(boolean blurred) {
        if (this.directUpdate) {
            applyTopBlur(blurred);
            return;
        }
        int count;
        // Recorded before counting, so applyBlurState will not resend the same request.
        this.topBlurActive = blurred;
        HnBlurTopContainer hnBlurTopContainer = this.topContainer;
        if (blurred) {
            count = hnBlurTopContainer.mode + 1;
        } else {
            count = hnBlurTopContainer.mode - 1;
        }
        hnBlurTopContainer.mode = count;
        hnBlurTopContainer.mode = count;
        // Example with two controllers on one container: A asks on, mode goes 0 to 1 and
        // applyTopBlur(true) runs; B asks on, 1 to 2, and only topBlurOn is set; A asks off, 2 to
        // 1, and only topBlurOn is cleared while the container stays blurred; B asks off, 1 to 0,
        // and applyTopBlur(false) runs.
        if (count > 1) {
            this.topBlurOn = true;
        } else if (blurred || count <= 0) {
            applyTopBlur(blurred);
        } else {
            this.topBlurOn = false;
        }
    }

    /**
     * Passing -1 clears the override but keeps the last headerHeight. Blur is re-evaluated only
     * when the result differs from the top container's measured height, so bind must have run
     * first.
     */
    public void setHeaderHeight(int headerHeight2) {
        this.headerHeightOverride = headerHeight2;
        int i = this.headerHeightOverride;
        if (i != -1) {
            this.headerHeight = i;
        }
        if (this.headerHeight != this.topContainer.getMeasuredHeight()) {
            updateBlurState();
        }
    }

    /**
     * Full re-evaluation with no de-duplication: it recomputes the scroll positions, then applies
     * the top and bottom states unconditionally, except for a side whose topBlurApplied or
     * bottomBlurApplied flag is set on the pattern. It does nothing without a scroll view.
     */
    public void updateBlurState() {
        if (this.scrollableView == null) {
            HnLogger.debug(TAG, "Scrollable View is null");
            return;
        }
        updateScrollOffset();
        if (!this.pattern.topBlurApplied) {
            this.topBlurState = checkTopBlurState(this.scrollOffset) ? 1 : 0;
            applyTopBlur(this.topBlurState != 0);
        }
        if (this.pattern.bottomBlurApplied) {
            HnLogger.debug(TAG, "updateBlurState: return ");
            return;
        }
        this.bottomBlurState = checkBottomBlurState(this.topScrollY) ? 1 : 0;
        applyBottomBlur(this.bottomBlurState != 0);
    }

    /**
     * Like updateBlurState, but a side is applied only on its first call here or when its state
     * changed since the last call. It may run with a null scroll view when the pattern's
     * ignoreNullScrollView is set.
     */
    public void updateContainerBlurState() {
        if (this.scrollableView == null && !this.pattern.ignoreNullScrollView) {
            HnLogger.debug(TAG, "Scrollable View is null");
            return;
        }
        HnLogger.info(TAG, "updateContainerBlurState");
        updateScrollOffset();
        if (!this.pattern.topBlurApplied) {
            int topState = checkTopBlurState(this.scrollOffset) ? 1 : 0;
            if (!this.topUpdated || topState != (this.lastTopBlurState ? 1 : 0)) {
                this.topUpdated = true;
                this.lastTopBlurState = topState != 0;
                this.topBlurState = topState;
                applyTopBlur(topState != 0);
            }
        }
        if (this.pattern.bottomBlurApplied) {
            HnLogger.debug(TAG, "updateContainerBlurState: return");
            return;
        }
        int bottomState = checkBottomBlurState(this.topScrollY) ? 1 : 0;
        HnLogger.debug(TAG, "updateContainerBlurState: blurState " + (bottomState != 0) + " , mIsBottomHasUpdated " + this.bottomUpdated + ", mPreBottomUpdateBlurState " + this.lastBottomBlurState);
        // Even when the bottom state is unchanged, a change reported by the navigation-bar helper
        // forces a reapply.
        if (this.bottomUpdated && bottomState == (this.lastBottomBlurState ? 1 : 0)) {
            NavBarStateHelper navBarStateHelper = this.bysideHelper;
            if (navBarStateHelper == null || !navBarStateHelper.checkViewStateChanged(false)) {
                return;
            }
        }
        this.bottomUpdated = true;
        this.lastBottomBlurState = bottomState != 0;
        this.bottomBlurState = bottomState;
        applyBottomBlur(bottomState != 0);
    }

    /**
     * Header height comes from the pattern's header view for the scroll view, otherwise from the
     * top container, then from any override. Example: bottom top 1800 and header 200 give a
     * distance of 1600. State is re-evaluated only when this distance or the content height
     * changed, so repeated layouts with the same metrics skip it.
     */
    public void refreshMetrics() {
        int contentHeight2 = getContentHeight();
        View container = this.pattern.getHeaderViewForView(this.scrollableView);
        if (container == null) {
            container = this.topContainer;
        }
        this.headerHeight = container.getMeasuredHeight();
        int i = this.headerHeightOverride;
        if (i != -1) {
            this.headerHeight = i;
        }
        int distance = this.bottomContainer.getTop() - this.headerHeight;
        if (contentHeight2 != this.contentHeight || distance != this.topToBottomDistance) {
            this.topToBottomDistance = distance;
            this.contentHeight = contentHeight2;
            updateBlurState();
        }
    }

    /**
     * Lazily cached. setBottomBlurColor with override false also fills this cache, so after such a
     * call it returns that color rather than the resource.
     */
    public final int getToolbarColor() {
        if (this.hasCachedToolbarColor) {
            return this.cachedToolbarColor;
        }
        this.cachedToolbarColor = this.context.getResources().getColor(R.color.magic_toolbar_bg);
        this.hasCachedToolbarColor = true;
        return this.cachedToolbarColor;
    }

    /**
     * Events from any view other than the current scroll view are ignored. Each type yields a top
     * offset and a bottom scrollY for applyBlurState: types 0, 3, 4 and 7 use t - scrollBase and
     * raw t. Types 1 and 6 query the view itself and subtract scrollBase from both values, and
     * type 5 does nothing.
     */
    public void onScrollChanged(View v, int l, int t, int oldl, int oldt) {
        if (v != this.scrollableView) {
            HnLogger.error(TAG, "not a currently scrollable view");
            return;
        }
        int listHeadTop = 0;
        if (!this.pattern.userBlurApplied) {
            int i = this.scrollType;
            if (i == 0) {
                applyBlurState(t - this.scrollBase, t);
            } else if (i == 1) {
                int curTransScrollY = (this.contentInterface.computeViewVerticalScrollOffset() - this.scrollBase) - ((int) this.scrollableView.getTranslationY());
                applyBlurState(curTransScrollY, curTransScrollY);
            } else if (i == 6) {
                int scrollY = this.recyclerView.computeVerticalScrollOffset() - this.scrollBase;
                applyBlurState(scrollY, scrollY);
            } else if (i == 2) {
                View listHead = this.listView.getChildAt(0);
                if (listHead != null) {
                    listHeadTop = listHead.getTop();
                }
                // Example: headerHeight 200, scrollBase 0, first row top 150 and t 0 give a top
                // offset of 50, so the top blurs once the first row slides under the header. With
                // no rows, the offset is headerHeight + scrollBase + t.
                applyBlurState((this.headerHeight + this.scrollBase) - listHeadTop + t, t);
            } else if (i == 3) {
                applyBlurState(t - this.scrollBase, t);
            } else if (i == 4) {
                HnPatternHelper.logDebug(TAG, "mScrollType:WEB_VIEWscrollY:" + t);
                applyBlurState(t - this.scrollBase, t);
            } else if (i == 7) {
                applyBlurState(t - this.scrollBase, t);
            }
        } else {
            HnPatternHelper.logDebug(TAG, "the user has already set a blurred state");
        }
    }

    /**
     * Must run before the update methods, which use pattern and both containers. A null bottom
     * container is accepted here; otherwise the current bottom setting is pushed into its helper.
     */
    public void bind(HnBlurBasePattern pattern2, HnBlurTopContainer topContainer2, HnBlurBottomContainer bottomContainer2) {
        this.pattern = pattern2;
        this.topContainer = topContainer2;
        this.bottomContainer = bottomContainer2;
        if (this.bottomContainer != null) {
            this.bysideHelper = this.bottomContainer.getYoYoBysideHelper();
            this.bysideHelper.setEnabledState(this.bottomBlurEnabledSetting);
        }
    }

    public void setDirectUpdate(boolean directUpdate2) {
        this.directUpdate = directUpdate2;
    }

    /**
     * The helper always receives the value first. inside forces the update; without it, the update
     * runs only when the value differs from isBottomBlurAllowed(), which is false under
     * transparent navigation, so asking for false then does nothing more.
     */
    public void setBottomBlurEnabled(boolean bottomBlurEnabled, boolean inside) {
        NavBarStateHelper navBarStateHelper = this.bysideHelper;
        if (navBarStateHelper != null) {
            navBarStateHelper.setEnabledState(bottomBlurEnabled);
        }
        if (inside || bottomBlurEnabled != isBottomBlurAllowed()) {
            this.bottomBlurEnabledSetting = bottomBlurEnabled;
            boolean isBottomBlurAllowed = isBottomBlurAllowed();
            this.bottomBlurAvailable = this.blurAbility && this.blurEnabled && isBottomBlurAllowed;
            HnLogger.info(TAG, "setBottomBlurEnabled " + bottomBlurEnabled + ", mBottomBlurOverallAvailability " + this.bottomBlurAvailable);
            if (isBottomBlurAllowed) {
                updateBlurState();
            } else {
                applyBottomBlur(false);
            }
        } else {
            HnLogger.warning(TAG, "The set bottom blur enable is the same as the original, bottomBlurEnabled = " + bottomBlurEnabled);
        }
    }

    /**
     * Returns whether content extends under the bottom bar. Lists compare the last visible row's
     * bottom minus scrollY with the bar's top. Other types compare the content left below scrollY
     * with the visible span. Example: content 3000, scrollY 1200 and distance 1600 give 1800 >
     * 1600, so blur is on; at scrollY 1400 the 1600 is not greater, so blur is off.
     */
    public final boolean checkBottomBlurState(int scrollY) {
        HnPatternHelper.logDebug(TAG, "checkBottomBlurState scrollY = " + scrollY);
        if (!this.bottomBlurAvailable) {
            HnPatternHelper.logDebug(TAG, "the blur of bottom container is unavailable");
            return false;
        } else if (this.bottomContainer.getMeasuredHeight() == 0) {
            HnPatternHelper.logDebug(TAG, "the height of bottom container is 0");
            return false;
        } else {
            int i = this.scrollType;
            int i2 = 0;
            if (i == 2) {
                ViewGroup viewGroup = this.listView;
                View child = viewGroup.getChildAt(viewGroup.getChildCount() - 1);
                // An empty list never blurs the bottom.
                if (child == null) {
                    return false;
                }
                if (child.getBottom() - scrollY > this.bottomContainer.getTop()) {
                    return true;
                }
                return false;
            }
            this.contentHeight = getContentHeight();
            int reverseTransitionOffset = 0;
            View view = this.scrollableView;
            // For pattern type 1, the scroll view's screen offset within the pattern shrinks the
            // visible span it is compared against.
            if (view != null && this.pattern.patternType == 1) {
                view.getLocationOnScreen(this.locationBuffer);
                int panelTop = this.locationBuffer[1];
                this.pattern.getLocationOnScreen(this.locationBuffer);
                reverseTransitionOffset = panelTop - this.locationBuffer[1];
            }
            int invisibleContent = this.contentHeight - scrollY;
            int visibleDistance = this.topToBottomDistance;
            HnPatternHelper.logDebug(TAG, "mContentHeight = " + this.contentHeight + "scrollY = " + scrollY + "mFromTopToBottomDistance = " + this.topToBottomDistance);
            if (invisibleContent > visibleDistance - reverseTransitionOffset) {
                i2 = 1;
            }
            return i2 != 0;
        }
    }

    /**
     * The override comes first. Types 1 and 6 use the vertical scroll range; types 0, 3 and 7 use
     * the first child's measured height, or the view's inner height when it has no children. Type
     * 4 asks the pattern's web-view callback and removes padding. Everything else, including a
     * WebView without that callback, returns -1.
     */
    public final int getContentHeight() {
        int i = this.contentHeightOverride;
        if (i != -1) {
            HnPatternHelper.logDebug(TAG, "mContentHeightFromUser:" + i);
            return i;
        }
        int i2 = this.scrollType;
        if (i2 == 1 || i2 == 6) {
            return HnPatternHelper.computeVerticalScrollRangeOf(this.scrollableView);
        }
        if (i2 == 0 || i2 == 3 || i2 == 7) {
            if (this.scrollableView.getChildCount() == 0) {
                return (this.scrollableView.getMeasuredHeight() - this.scrollableView.getPaddingTop()) - this.scrollableView.getPaddingBottom();
            }
            return this.scrollableView.getChildAt(0).getMeasuredHeight();
        } else if (i2 == 4 && this.pattern.getWebViewBlurCallBack() != null) {
            int contentHeight2 = (this.pattern.getWebViewBlurCallBack().getContentHeight() - this.scrollableView.getPaddingTop()) - this.scrollableView.getPaddingBottom();
            HnPatternHelper.logDebug(TAG, "contentHeight = " + contentHeight2);
            return contentHeight2;
        } else {
            return -1;
        }
    }

    /**
     * Any positive offset blurs the top, provided top blur is available.
     */
    public final boolean checkTopBlurState(int scrollY) {
        if (!this.topBlurAvailable) {
            HnPatternHelper.logDebug(TAG, "the blur of top container is unavailable");
            return false;
        } else if (scrollY > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The transparent-navigation condition overrides the user setting.
     */
    public boolean isBottomBlurAllowed() {
        NavBarStateHelper navBarStateHelper = this.bysideHelper;
        if (navBarStateHelper == null || !navBarStateHelper.isSatisfyTransparentNav()) {
            return this.bottomBlurEnabledSetting;
        }
        return false;
    }

    /**
     * Fills scrollOffset for the top check and topScrollY for the bottom check. Unlike
     * onScrollChanged, it does not subtract scrollBase. Lists rely on headerHeight being current,
     * and a WebView keeps its previous topScrollY when the pattern has no callback.
     */
    public void updateScrollOffset() {
        int i = this.scrollType;
        int i2 = 0;
        if (i == 0) {
            this.topScrollY = this.scrollableView.getScrollY();
            this.scrollOffset = this.topScrollY;
        } else if (i == 1) {
            this.scrollOffset = this.contentInterface.computeViewVerticalScrollOffset() - ((int) this.scrollableView.getTranslationY());
            this.topScrollY = this.scrollOffset;
        } else if (i == 2) {
            View child = this.listView.getChildAt(0);
            if (child != null) {
                i2 = child.getTop();
            }
            this.scrollOffset = this.headerHeight - i2;
            this.topScrollY = this.listView.getScrollY();
        } else if (i == 3) {
            this.topScrollY = this.scrollableView.getScrollY();
            this.scrollOffset = this.topScrollY;
        } else if (i == 6) {
            this.scrollOffset = this.recyclerView.computeVerticalScrollOffset();
            this.topScrollY = this.scrollOffset;
        } else if (i == 4) {
            HnBlurBasePattern hnBlurBasePattern = this.pattern;
            if (hnBlurBasePattern != null && hnBlurBasePattern.getWebViewBlurCallBack() != null) {
                this.topScrollY = this.pattern.getWebViewBlurCallBack().getScrollY();
            }
            this.scrollOffset = this.topScrollY;
        } else if (i == 7) {
            this.scrollOffset = this.scrollableView.getScrollY();
            this.topScrollY = this.scrollOffset;
        } else {
            this.scrollOffset = 0;
            this.topScrollY = 0;
        }
        HnPatternHelper.logDebug(TAG, "curTransScrollY" + this.scrollOffset + "scrollY" + this.topScrollY);
    }

    public boolean isTopBlurActive() {
        return this.topBlurActive;
    }

    /**
     * Recomputes the gate without applying anything; a later update call makes it visible.
     */
    public void updateBottomAvailability() {
        this.bottomBlurAvailable = this.blurAbility && this.blurEnabled && isBottomBlurAllowed();
        HnLogger.debug(TAG, "updateBottomBlurOverallAvailability: mBlurAbility " + this.blurAbility + ", , mIsBlurEnabled " + this.blurEnabled + ", mBottomBlurOverallAvailability " + this.bottomBlurAvailable);
    }

    public int getBlurRadius() {
        return this.blurRadius;
    }

    /**
     * A null header is ignored and the previous one kept. The switch uses the radius current at
     * this call and is not rebuilt by a later setBlurRadius.
     */
    public void setContentHeader(View contentHeader2) {
        if (contentHeader2 != null) {
            this.contentHeader = contentHeader2;
            HnPatternHelper.logDebug(TAG, "setBlurContentHeader: mContentHeaderSwitch init");
            this.contentHeaderSwitch = new HnBlurSwitch(this.context, contentHeader2, this.blurRadius);
            this.contentHeaderSwitch.setBlurColor(this.context.getResources().getColor(R.color.magic_color_bg_cardview));
        }
    }

    /**
     * A repeated value is ignored. With isUpdateState false, only the availability flags change
     * and the bars keep their look until the next update. Enabling re-evaluates from the scroll
     * position; disabling turns both bars off directly.
     */
    public void setBlurEnabled(boolean enable, boolean isUpdateState) {
        if (this.blurEnabled == enable) {
            HnLogger.warning(TAG, "The set blur enable is the same as the original");
            return;
        }
        this.blurEnabled = enable;
        boolean enable2 = false;
        if (this.blurAbility && enable) {
            enable2 = true;
        }
        this.topBlurAvailable = enable2 && this.topBlurEnabledSetting;
        this.bottomBlurAvailable = enable2 && isBottomBlurAllowed();
        HnLogger.info(TAG, "setBlurEnabled " + enable + ", mBottomBlurOverallAvailability " + this.bottomBlurAvailable);
        if (!isUpdateState) {
            HnLogger.warning(TAG, "setBlurEnabled !isUpdateState : return");
            return;
        }
        if (enable) {
            updateBlurState();
        } else {
            applyTopBlur(false);
            applyBottomBlur(false);
        }
    }

    /**
     * The bottom color goes in as a non-override, so an existing override still wins while the
     * toolbar cache is replaced.
     */
    public void setBlurTint(int topColor, int bottomColor) {
        setTopSwitchColor(topColor);
        setBottomBlurColor(bottomColor, false);
    }

    public void setSwitchAlphas(float topAlpha, float bottomAlpha) {
        HnBlurSwitch hnBlurSwitch = this.topSwitch;
        if (hnBlurSwitch != null) {
            hnBlurSwitch.setBlurAlpha(topAlpha);
        }
        HnBlurSwitch hnBlurSwitch2 = this.bottomSwitch;
        if (hnBlurSwitch2 != null) {
            hnBlurSwitch2.setBlurAlpha(bottomAlpha);
        }
    }

    public void setSwitchBounds(Rect bounds) {
        HnBlurSwitch hnBlurSwitch = this.topSwitch;
        if (hnBlurSwitch != null) {
            hnBlurSwitch.setBlurBounds(bounds);
        }
    }

    /**
     * Only a changed radius rebuilds both switches. The new ones are tinted card-view on top and
     * the cached or resource toolbar color at the bottom; alphas, bounds and override colors set
     * on the old switches are not carried over. bind must have run, because the containers are
     * passed in.
     */
    public void setBlurRadius(int radius) {
        if (this.blurRadius != radius) {
            this.blurRadius = radius;
            this.topSwitch = new HnBlurSwitch(this.context, this.topContainer, this.blurRadius);
            this.bottomSwitch = new HnBlurSwitch(this.context, this.bottomContainer, this.blurRadius);
            this.topSwitch.setBlurColor(this.context.getResources().getColor(R.color.magic_color_bg_cardview));
            this.bottomSwitch.setBlurColor(getToolbarColor());
        }
    }

    /**
     * Each side is pushed only when the computed state differs from its last request, and it goes
     * through the counted update path.
     */
    public void applyBlurState(int curTransScrollY, int scrollY) {
        if (!this.pattern.topBlurApplied) {
            boolean topEffectToOn = checkTopBlurState(curTransScrollY);
            if (topEffectToOn != this.topBlurActive) {
                updateTopBlur(topEffectToOn);
            }
        }
        if (this.pattern.bottomBlurApplied) {
            HnLogger.debug(TAG, "setBlurred return");
            return;
        }
        boolean bottomEffectToOn = checkBottomBlurState(scrollY);
        if (bottomEffectToOn != this.bottomBlurActive) {
            updateBottomBlur(bottomEffectToOn);
        }
    }

    /**
     * Forces both bars without any scroll checks; the bottom stays off while transparent
     * navigation applies.
     */
    public void applyBlurStates(boolean enable) {
        applyTopBlur(enable);
        NavBarStateHelper navBarStateHelper = this.bysideHelper;
        if (navBarStateHelper == null || !navBarStateHelper.isSatisfyTransparentNav()) {
            applyBottomBlur(enable);
        } else {
            applyBottomBlur(false);
        }
    }

    /**
     * Example: an override color A is set, then onLayout passes the toolbar color with override
     * false. The cache takes the toolbar color, but the switch keeps A.
     */
    public void setBottomBlurColor(int color, boolean override) {
        if (override) {
            this.bottomOverrideColor = color;
            this.hasBottomOverride = true;
        } else {
            this.cachedToolbarColor = color;
            this.hasCachedToolbarColor = true;
        }
        int finalColor = this.hasBottomOverride ? this.bottomOverrideColor : color;
        HnBlurSwitch hnBlurSwitch = this.bottomSwitch;
        if (hnBlurSwitch != null) {
            hnBlurSwitch.setBlurColor(finalColor);
        }
    }

    /**
     * With no scroll view, the view counts as visible. Off restores originalBackground and on
     * applies blurBackground; either way both flags are updated, the callback is notified and the
     * divider is redrawn.
     */
    public void applyBottomBlur(boolean blurred) {
        boolean z = false;
        ViewGroup viewGroup = this.scrollableView;
        if (viewGroup == null || viewGroup.getVisibility() == 0) {
            z = true;
        }
        boolean visable = z;
        HnBlurSwitch hnBlurSwitch = this.bottomSwitch;
        if (hnBlurSwitch != null) {
            hnBlurSwitch.setContrastEnhance(this.pattern.isChildContrastEnhance());
        }
        HnLogger.info(TAG, "BlurSwitch--setBottomBlurred " + blurred + ", isVisible " + visable);
        if (!blurred || !visable) {
            HnBlurBottomContainer hnBlurBottomContainer = this.bottomContainer;
            hnBlurBottomContainer.setBackground(hnBlurBottomContainer.getOriginalBackground());
            HnBlurSwitch hnBlurSwitch2 = this.bottomSwitch;
            if (hnBlurSwitch2 != null) {
                hnBlurSwitch2.setViewBlurEnable(false);
            }
            this.bottomBlurOn = false;
            HnBlurCallBack hnBlurCallBack = this.pattern.blurCallBack;
            if (hnBlurCallBack != null) {
                hnBlurCallBack.bottomBlurDisabled();
            }
            this.pattern.invalidateBottomDivider();
            this.bottomBlurActive = false;
            return;
        }
        HnPatternHelper.logDebug(TAG, "enable bottom view blur");
        HnBlurBottomContainer hnBlurBottomContainer2 = this.bottomContainer;
        hnBlurBottomContainer2.setBackground(hnBlurBottomContainer2.blurBackground);
        HnBlurSwitch hnBlurSwitch3 = this.bottomSwitch;
        if (hnBlurSwitch3 != null) {
            hnBlurSwitch3.setViewBlurEnable(true);
        }
        this.bottomBlurOn = true;
        HnBlurCallBack hnBlurCallBack2 = this.pattern.blurCallBack;
        if (hnBlurCallBack2 != null) {
            hnBlurCallBack2.bottomBlurEnabled();
        }
        this.pattern.invalidateBottomDivider();
        this.bottomBlurActive = true;
    }

    // Counts requests on the shared bottom container; the blur is only applied when the count allows it.
    public void updateBottomBlur(boolean blurred) {
        if (this.directUpdate) {
            applyBottomBlur(blurred);
            return;
        }
        int i;
        // Records this controller's own request even when the shared container ends up unchanged.
        this.bottomBlurActive = blurred;
        HnBlurBottomContainer hnBlurBottomContainer = this.bottomContainer;
        if (blurred) {
            i = hnBlurBottomContainer.showCount + 1;
        } else {
            i = hnBlurBottomContainer.showCount - 1;
        }
        hnBlurBottomContainer.showCount = i;
        hnBlurBottomContainer.showCount = i;
        // Example: at showCount 1 an off request drops it to 0 and calls applyBottomBlur(false);
        // at showCount 2 the same request drops it to 1 and only clears bottomBlurOn.
        if (i > 1) {
            this.bottomBlurOn = true;
        } else if (blurred || i <= 0) {
            applyBottomBlur(blurred);
        } else {
            this.bottomBlurOn = false;
        }
    }
}
