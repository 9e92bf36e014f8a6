/*
 * Draws a vertical index bar over a RecyclerView as an item decoration and turns touches on it
 * into list jumps. The constructor registers the decoration and a scroll listener, then loads
 * colors, dimensions and the label list. The first onDrawOver fetches the layout manager, header
 * adapter and SectionIndexer and sizes the bar. Each draw uses the animated path while
 * showStartTime is nonzero, and the normal path otherwise. Touches flow through onTouchEvent,
 * handleTouchEvent and getIndexForY into scrollToSection and notifyListener, while list scrolling
 * updates currentSection from the first visible item. activeSections, sectionItems and
 * sectionPositions must stay in step, so switchSections reruns setSectionItems after replacing the
 * label list.
 */
package com.hihonor.uikit.hwrecyclerview.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.SectionIndexer;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.uikit.hnlogger.widget.HnLogger;
import com.hihonor.uikit.hwalphaindexerlistview.widget.HwAlphaIndexResourceManager;
import com.hihonor.uikit.hwcommon.utils.HwVibrateUtil;
import com.hihonor.uikit.hwrecyclerview.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Show the index bar in a list page to help quickly locate section headers.
 */
public class AlphaIndexScroller extends RecyclerView.ItemDecoration {
    /**
     * A listener for sectioned events.
     */
    public interface OnIndexedListener {
        /**
         * Called when each touch event of moving
         *
         * @param sectionChar sectionChar
         * @param isBlockFullIndex where the event is from
         * @param isScrollToEnd whether scrolled to the end
         */
        void onSectionChanged(String sectionChar, boolean isBlockFullIndex, boolean isScrollToEnd);

        /**
         * Called when each touch move to scroll
         *
         * @param position position in list
         * @param offset   offset in list
         */
        void onScrollToPosition(int position, int offset);

        /**
         * Called when touch down triggered by SRecyclerView
         */
        void onTouchStarted();

        /**
         * Called when hide and show scroller automatically
         */
        void onHideDelayed();

        /**
         * When this returns true, drawSelected draws the rounded sliding background even without a
         * live slide. drawSelected calls it without a null check, so a listener must be set before
         * a non-star selected label is drawn.
         */
        boolean isSlidingEnabled();
    }

    /**
     * Level used when the text size is not known yet
     */
    private static final int HEIGHT_EQUAL_CAN_FULL = 28;

    /**
     * When there are many items, use full alphabet
     */
    private static final int HASH_FULL = 28;
    /**
     * The smaller levels are returned for shorter bars. HASH_SINGLE takes the complete list of all
     * index entries, and the other levels are passed to the resource manager's
     * getReducedIndexList.
     */
    private static final int HASH_SINGLE = 18;
    private static final int HASH_DOUBLE = 14;
    private static final int HASH_TRIPLE = 10;
    private static final int HASH_QUATRO = 6;
    /**
     * Delay in milliseconds before the hide message fires after the finger lifts or the touch is
     * cancelled.
     */
    private static final int SLIDE_TIME = 3000;
    /**
     * Delay in milliseconds for the redraw that advances the reveal animation by one label per
     * frame.
     */
    private static final int DELAY_INVALIDATE_TIME = 5;
    /**
     * Divisor used to halve widths and size differences when centering the star and the selected
     * background.
     */
    private static final int TOP_WEIGHT = 2;
    /**
     * When the computed spacing comes out exactly zero, spacing becomes the text size divided by
     * this, e.g. 32 / 8 = 4 px.
     */
    private static final float DEFAULT_ITEM_SPACING_SCALE = 8.0f;
    private static final float ZERO_FLOAT_VALUE = 0.0f;

    /**
     * A leading "@" in the section list is skipped when sectionPositions is built and counts as an
     * unmatched label.
     */
    private static final String HEADER_MODEL = "@";
    /**
     * The bullet stands for several merged labels, such as the ones replaceMultiWithBullet makes
     * from space-separated entries. Its real section is resolved through getSectionLabel or
     * fullIndexList.
     */
    private static final String SECTION_MODEL = "•";

    /**
     * Compared with the result of getLayoutDirectionFromLocale, where 1 is the right-to-left
     * direction.
     */
    private static final int ONE = 1;

    /**
     * Entries equal to the text "null" are dropped by filterNonNull, in the same way as real
     * nulls.
     */
    private static final String STRING_NULL = "null";
    private static final String SINGLE_SPACE = " ";
    /**
     * The star is drawn as a drawable rather than text. It keeps the current paint color in active
     * state, and it never triggers vibration.
     */
    private static final String STAR = "☆";
    private static final String LOG_TAG = "AlphaIndexScroller";

    // list of sections
    public List<String> activeSections;

    /**
     * In the animation, true reveals labels from the top down and false reveals them from the
     * bottom up. switchSections sets it to true for the narrow index list.
     */
    public boolean reversed;

    /**
     * The narrow label list from buildIndexList, with "#" placed first or last. updateAtEnd
     * compares activeSections with it by reference.
     */
    public ArrayList<String> indexList;

    /**
     * Section objects reported by the SectionIndexer, with buildSectionList falling back to a
     * single space. The label positions in sectionPositions index into this list.
     */
    public List<Object> sectionItems;

    /**
     * Set on the frame where drawnCount reaches the label count. While it is set, drawAnimated
     * stops posting further delayed redraws.
     */
    public boolean animating;

    /**
     * When true, computeTextSizeLevel takes the top gap from topGapSet and leaves bottomGap
     * unchanged.
     */
    public boolean hasCustomTopGap = false;

    public int topGapSet;


    /**
     * computeTextSizeLevel overwrites this whenever a RecyclerView is attached, so the value set
     * by loadDimensions only lasts until then.
     */
    public int topGap;

    /**
     * Horizontal text center of the bar, recomputed by updateLayoutMetrics on every draw.
     */
    public int centerX;

    public int offsetX;

    public boolean rtl;

    public Context context;

    public SectionIndexer sectionIndexer;

    /**
     * A nonzero value makes onDrawOver use the animated path. drawAnimated clears it when the last
     * animation frame is drawn.
     */
    public long showStartTime;

    public OnIndexedListener listener;

    // bottom gap
    public int bottomGap;

    // base bottom gap
    public int baseBottomGap;

    // selected background size
    public int selectedBgSize;

    // selected background corner radius
    public int cornerRadius;

    /**
     * Only updated while useFullIndex is set, and it is true exactly when the narrow indexList is
     * the one shown.
     */
    public boolean atEnd;

    // message that hides the index bar after a delay
    private static final int HANDLER_HIDE = 1;

    /**
     * Label index under the latest touch, clamped by getIndexForY to 0..size-1.
     */
    public int currentIndex = 0;

    /**
     * Section text currently highlighted. A bullet is resolved to the concrete section item, which
     * may be null.
     */
    public String currentSection;

    /**
     * Bar height left after the gaps and padding, capped at maxHeight. It also caps the height
     * used for spacing.
     */
    public int availableHeight;

    public boolean vibrateEnabled = true;

    public int maxHeight;

    /**
     * Number of entries setColors expects; longer arrays are ignored.
     */
    private static final int ANIM_SIZE_NUM = 4;

    /**
     * A width or height of zero makes onDrawOver run the one-time setup from the RecyclerView.
     */
    public int viewWidth = 0;

    public int viewHeight = 0;

    /**
     * -1 means no touch is in progress. It makes isInTouchArea false in both directions, so stray
     * move events are not consumed.
     */
    public float touchDownX = -1;

    public float touchDownY = -1;

    public Paint paint;

    /**
     * Gap between labels: the per-label slot height minus the text size.
     */
    public float itemSpacing;

    public float textSize = 0;

    public Typeface mediumTypeface;

    public Typeface regularTypeface;

    public int activeColor;

    // color attribute
    public int inactiveColor;

    public int selectedColor;

    public int invalidColor;

    public int slidingBgColor;

    /**
     * Number of labels revealed so far in the animation. drawAnimated resets it to 0 after the
     * last frame.
     */
    public int drawnCount = 0;

    // current user action on screen
    public int action = -1;

    // last motion event when touching
    public MotionEvent lastEvent = null;

    /**
     * Uses the default locale with default strength. isBeforeLetterA uses it to order a section
     * against "A".
     */
    public Collator collator = Collator.getInstance();

    public String lastTouchedSection;

    /**
     * init sets this to primary strength, so case and accent differences are ignored, and "a"
     * equals "A".
     */
    public Collator strengthCollator = Collator.getInstance();

    /**
     * Pixels subtracted from each label baseline in drawLabel.
     */
    public int pixelShift;

    /**
     * ScrollHandler uses Handler's no-argument constructor, which binds to the constructing
     * thread's looper, so the scroller must be created on a looper thread.
     */
    public Handler hideHandler = new ScrollHandler(this);

    public RecyclerView recyclerView;

    public LinearLayoutManager layoutManager;

    public HeaderRecyclerView.HeaderRecyclerAdapter adapter;

    // whether user desires Use full indexed index
    public boolean useFullIndex = false;

    // full indexed index
    public ArrayList<String> fullIndexList;

    /**
     * Full alphabet list: "#", the entry after "#" in indexList, then A–Z, with an optional
     * leading star.
     */
    public List<String> alphabetList;

    public boolean starEnabled;

    /**
     * A ScrollerMode value. ACTIVE switches drawNormal to per-label active or invalid colors.
     */
    public int state;

    /**
     * Width of the touch strip and bar, measured from the right edge, or from the left edge in
     * RTL.
     */
    public int listWidth;

    public int listHalfWidth = 0;

    public int touchSlop;

    public boolean useDefaultTopGap = true;

    /**
     * For each active label, the index of the first section item it jumps to. setSectionItems
     * builds it.
     */
    public int[] sectionPositions;

    /**
     * Set when setSectionItems receives null or an empty list. Touches are then ignored and the
     * state is forced to inactive.
     */
    public boolean dataEmpty;

    public final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            // In a grid, a callback with no movement along the grid's orientation is ignored.
            // Other layout managers refresh on every callback.
            if (recyclerView != null && recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                GridLayoutManager gridLayoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                if (gridLayoutManager.getOrientation() == RecyclerView.VERTICAL && dy == 0) {
                    return;
                }
                if (gridLayoutManager.getOrientation() == RecyclerView.HORIZONTAL && dx == 0) {
                    return;
                }
            }
            refreshSectionFromScroller(AlphaIndexScroller.this);
        }
    };

    /**
     * AlphaIndexScroller
     *
     * @param context      context
     * @param recyclerView recyclerView
     */
    public AlphaIndexScroller(@NonNull Context context, RecyclerView recyclerView) {
        // attach recyclerView first:
        attachToRecyclerView(recyclerView);
        // Let's init
        init(context);
    }

    /**
     * Without a known vibrator type or an event, a fixed effect is played. Otherwise the velocity
     * is computed from this one event in pixels per second, capped at 1000, and a zero or upward
     * value chooses a different effect from a downward value.
     */
    public static void vibrateOnTouch(View view, @Nullable MotionEvent event) {
        if (view == null) {
            return;
        }
        String vibratorNum = HwVibrateUtil.getVibratorNum();
        if (TextUtils.isEmpty(vibratorNum) || "unsupport".equals(vibratorNum) || event == null) {
            HwVibrateUtil.vibratorEx(view, 7, 0);
        } else {
            VelocityTracker velocityTracker = VelocityTracker.obtain();
            velocityTracker.addMovement(event);
            velocityTracker.computeCurrentVelocity(1000, 1000);
            // vibration type depends on the sliding direction
            int yVelocity = (int) velocityTracker.getYVelocity();
            if (yVelocity <= 0) {
                HwVibrateUtil.vibratorEx(view, 107, 0);
            } else {
                HwVibrateUtil.vibratorEx(view, 207, 0);
            }
            velocityTracker.recycle();
        }
    }

    /**
     * Static bridge used by ScrollHandler to redraw the list after the hide message.
     */
    public static void invalidateScroller(AlphaIndexScroller scroller) {
        scroller.invalidateView();
    }

    public static void refreshSectionFromScroller(AlphaIndexScroller scroller) {
        scroller.updateSectionFromLayout();
    }

    /**
     * The paint starts fully transparent. The later setColor calls in the draw paths replace this
     * alpha with each color's own alpha.
     */
    private void initPaint() {
        paint = new Paint();
        // Anti-Alias
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(textSize);

        paint.setAlpha(0x00);

        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        if (context != null) {
            String regularDefault = context.getResources().getString(R.string.magic_text_font_family_regular);
            Typeface typeface = Typeface.create(regularDefault, Typeface.NORMAL);
            paint.setTypeface(typeface);
        }

    }

    public static OnIndexedListener getListener(AlphaIndexScroller scroller) {
        return scroller.listener;
    }

    /**
     * The first visible adapter position is converted to the wrapped adapter's index by
     * subtracting the headers, and negative results become 0. For example, 2 headers with first
     * visible 5 look up position 3.
     */
    private void updateSectionFromLayout() {
        if (layoutManager == null || adapter == null) {
            return;
        }
        int firstPosition = Math.max(0,
            layoutManager.findFirstVisibleItemPosition() - adapter.getHeadersCount());
        updateSectionForPosition(firstPosition);
    }

    /**
     * For index 0 this returns the first section item. For other indexes it finds the previous
     * active label in sectionItems and returns the item right after it. For example, active [#, A,
     * •, D] and items [#, A, B, D] give "B" for index 2. It returns null when the label is missing
     * or the item is not a String.
     */
    @Nullable
    public final String getSectionLabel(int index) {
        if (activeSections == null || sectionItems == null
            || index < 0 || index >= activeSections.size()) {
            return null;
        }
        Object sec;
        if (index == 0) {
            sec = sectionItems.size() > 0 ? sectionItems.get(0) : null;
        } else {
            int preIndex = index - 1;
            if (preIndex > activeSections.size() - 1) {
                sec = null;
            } else {
                String str = activeSections.get(preIndex);
                int idx = sectionItems.indexOf(str);
                if (idx == -1) {
                    sec = null;
                } else {
                    idx = idx + 1;
                    if (idx > sectionItems.size() - 1) {
                        sec = null;
                    } else {
                        sec = sectionItems.get(idx);
                    }
                }
            }
        }
        return sec instanceof String ? (String) sec : null;
    }

    public void setUseDefaultTopGap(boolean defaultPadding) {
        this.useDefaultTopGap = defaultPadding;
    }

    public void setTouchDownX(float touchDownX) {
        this.touchDownX = touchDownX;
    }

    /**
     * Caches the context, the RTL flag, the touch slop and fixed sizes, then creates the paint and
     * colors. Colors need the context to be set first.
     */
    public final void initFromContext(Context context) {
        if (context == null) {
            return;
        }
        this.context = context;

        // 若当前语言为阿拉伯语/希伯来语等，则 RTL 排列
        rtl = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == ONE;

        // touch anim
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        // stable dimen
        Resources resources = context.getResources();
        listWidth = resources.getDimensionPixelSize(R.dimen.alphaScroller_listview_width);
        maxHeight = resources.getDimensionPixelSize(R.dimen.alphaScroller_listview_max_height);
        pixelShift = resources.getDimensionPixelSize(R.dimen.alphaScroller_pixel_shift);
        initPaint();
        // loadColors
        loadColors();
    }

    /**
     * The default or other top gap applies only if setUseDefaultTopGap runs before initSizes, and
     * it lasts only until computeTextSizeLevel recomputes the gaps.
     */
    public final void loadDimensions(Resources resources) {
        baseBottomGap = resources.getDimensionPixelSize(R.dimen.alphaScroller_listview_bottom_gap);
        bottomGap = resources.getDimensionPixelSize(R.dimen.alphaScroller_listview_bottom_gap);
        topGap = useDefaultTopGap
                ? resources.getDimensionPixelSize(R.dimen.alphaScroller_listview_default_top_gap)
                : resources.getDimensionPixelSize(R.dimen.alphaScroller_listview_top_gap_other);
        selectedBgSize = resources.getDimensionPixelSize(R.dimen.alphaScroller_selected_bg_size);
        cornerRadius = resources.getDimensionPixelSize(R.dimen.magic_corner_radius_xsmal);
    }

    /**
     * Each frame reveals one more label. With 3 labels, frames 1–3 draw 0, 1 and 2 labels and post
     * a 5 ms redraw. Frame 3 sets animating. Frame 4 draws all 3, then the selected label, and
     * resets drawnCount, animating and showStartTime, so the next draw takes the normal path.
     */
    public final void drawAnimated(Canvas canvas) {
        if (canvas == null) {
            HnLogger.info(LOG_TAG, "drawTextWithAnimation canvas is null");
            return;
        }
        if (activeSections == null || context == null) {
            return;
        }

        if (!animating) {
            invalidateDelayed(DELAY_INVALIDATE_TIME);
        }

        // update layout once before animation
        updateLayoutMetrics(false);

        // paint hasn't been initialized for the first operation, try again.
        if (paint == null) {
            initPaint();
            if (paint == null) {
                return;
            }
        }

        Paint currentPaint = paint;
        // During the animation, labels are drawn in the inactive resource color rather than the
        // customisable inactiveColor.
        currentPaint.setColor(context.getResources().getColor(R.color.alpha_scroller_inactive_text));
        currentPaint.setTextSize(textSize);

        // for animation effect only
        if (drawnCount <= activeSections.size()) {
            drawAnimatedSections(canvas, currentPaint);
        }

        updateAtEnd();

        // last run, set active color
        if (drawnCount >= activeSections.size()) {
            int currentPosition = findCurrentPosition();
            if (currentPosition != -1) {
                currentPaint.setColor(selectedColor);
                currentPaint.setTypeface(mediumTypeface);
                boolean isSmall = true;
                drawItem(canvas, currentPaint, currentPosition, isSmall);
            }
            animating = false;
            showStartTime = 0;
            drawnCount = 0;
            return;
        }

        ++drawnCount;
        animating = drawnCount == activeSections.size();
    }

    /**
     * The reversed mode draws indexes 0..drawnCount-1. The other mode draws the last drawnCount
     * labels. For example, 5 labels with drawnCount 2 draw indexes 4 and 3.
     */
    public final void drawAnimatedSections(Canvas canvas, Paint paint) {
        if (activeSections == null) {
            return;
        }

        if (reversed) {
            for (int i = 0; i < drawnCount; i++) {
                drawItem(canvas, paint, i, false);
            }
        } else {
            int count = activeSections.size();
            for (int i = count - 1; i >= count - drawnCount; i--) {
                drawItem(canvas, paint, i, false);
            }
        }
    }

    public final void drawSelected(Canvas canvas, int currentPosition, Paint paint) {
        if (currentPosition == -1) {
            return;
        }
        paint.setColor(selectedColor);
        paint.setTypeface(mediumTypeface);

        if (activeSections != null && STAR.equals(activeSections.get(currentPosition))) {
            boolean isSmall = true;
            drawStar(canvas, currentPosition, isSmall);
        } else {
            // The plain label is drawn only when no slide is in progress, or no context is set,
            // and the listener does not force sliding. Otherwise the rounded background is drawn
            // first and the label is drawn on top.
            if ((!isSliding() || context == null) && !listener.isSlidingEnabled()) {
                drawLabel(canvas, paint, currentPosition);
            } else {
                // paint the sliding background
                paint.setColor(slidingBgColor);
                drawSelectedBackground(canvas, currentPosition, paint);

                // draw document text
                paint.setColor(selectedColor);
                paint.setTypeface(mediumTypeface);
                drawLabel(canvas, paint, currentPosition);
            }
        }
    }

    /**
     * Down and move events cancel any pending hide, and up and cancel events schedule one. The
     * touched label comes from the event's y. Down records the touch point and activates the bar.
     * Move is ignored until the vertical travel reaches touchSlop. Any other action ends the
     * touch.
     */
    public final void handleTouchEvent(@NonNull MotionEvent event) {
        if (dataEmpty) {
            setState(ScrollerMode.INACTIVE);
            return;
        }

        int eventAction = event.getAction();
        if (eventAction == MotionEvent.ACTION_DOWN) {
            notifyTouchStarted();
        } else if (eventAction == MotionEvent.ACTION_MOVE) {
            notifyTouchStarted();
        } else if (eventAction == MotionEvent.ACTION_UP) {
            scheduleHide();
        } else if (eventAction == MotionEvent.ACTION_CANCEL) {
            scheduleHide();
        }

        // remember the event for vibration and sliding checks
        lastEvent = event;
        action = event.getAction();

        // index of the touched section
        currentIndex = getIndexForY(event.getY());

        if (action == MotionEvent.ACTION_DOWN) {
            // refresh touch point:
            touchDownX = event.getX();
            touchDownY = event.getY();

            setState(ScrollerMode.ACTIVE);

            // When the touch jumped to the list end, the normal section jump is skipped.
            if (scrollToEndIfNeeded()) {
                return;
            }
            handleSectionTouch(event);
        } else if (action == MotionEvent.ACTION_MOVE) {
            if (Math.abs(event.getY() - touchDownY) < touchSlop) {
                return;
            }
            if (scrollToEndIfNeeded()) {
                return;
            }
            handleSectionTouch(event);
        } else {
            handleTouchUp(event);
        }
    }

    /**
     * The full list shows top-down and the narrow list bottom-up. sectionPositions and the spacing
     * are rebuilt for the new label count, and the nonzero start time starts the reveal animation
     * on the next draw.
     */
    public final void switchSections(boolean fullIndex) {
        activeSections = fullIndex ? alphabetList : indexList;
        reversed = !fullIndex;
        setSectionItems(sectionItems);

        updateLayoutMetrics(true);

        // start animation
        showStartTime = System.currentTimeMillis();
    }

    /**
     * When the last label is touched, the narrow list is shown, and that label has no section,
     * this scrolls to the last adapter item and returns true. It expects currentIndex to be a
     * valid index into activeSections.
     */
    public final boolean scrollToEndIfNeeded() {
        if (layoutManager == null || adapter == null || activeSections == null) {
            HnLogger.info(LOG_TAG, "evaluate: mLayoutManager or mAdapter or mAlphabetUsed is null");
            return false;
        }
        String current = activeSections.get(currentIndex);

        boolean found = isSectionMatch(current, currentIndex);

        final boolean touchLastSection = currentIndex == activeSections.size() - 1;

        // scroll to last one even section can't be found
        if (touchLastSection && atEnd && !found) {
            layoutManager.scrollToPosition(adapter.getItemCount() - 1);
            return true;
        }

        return false;
    }

    public final boolean isBeforeLetterA(String str) {
        return collator.compare(str, "A") < 0;
    }

    /**
     * At HASH_FULL the base index list is used. At HASH_SINGLE the complete list is used.
     * Otherwise the reduced list is used, with multi-word entries turned into bullets. "#" is then
     * put last when haveA is true and first otherwise. For example, a reduced ["A", "B C", "D"]
     * becomes ["#", "A", "•", "D"].
     */
    public void buildIndexList(boolean landscape, boolean haveA) {
        String[] indexStringArray = HwAlphaIndexResourceManager.getInstance()
            .getIndexList().toArray(new String[0]);
        String[] allStringArray = HwAlphaIndexResourceManager.getInstance()
            .getAllIndexList().toArray(new String[0]);

        int level = computeTextSizeLevel();
        String[] hashMarkIndexStringArray = null;

        if (level != HASH_FULL) {
            if (level == HASH_SINGLE) {
                hashMarkIndexStringArray = allStringArray;
            } else {
                List<String> list =
                    HwAlphaIndexResourceManager.getInstance().getReducedIndexList(level, Arrays.asList(indexStringArray));
                // reset index list after remove redundant index label
                hashMarkIndexStringArray = replaceMultiWithBullet(list).toArray(new String[0]);
            }
        } else {
            hashMarkIndexStringArray = indexStringArray;
        }
        int objectLength = hashMarkIndexStringArray.length;
        String[] indexs = new String[objectLength + 1];
        String label = "#";
        if (haveA) {
            indexs[indexs.length - 1] = label;
            System.arraycopy(hashMarkIndexStringArray, 0, indexs, 0, hashMarkIndexStringArray.length);
        } else {
            indexs[0] = label;
            System.arraycopy(hashMarkIndexStringArray, 0, indexs, 1, hashMarkIndexStringArray.length);
        }
        ArrayList<String> stringArrayList = new ArrayList<>(Arrays.asList(indexs));
        indexList = stringArrayList;
    }

    /**
     * Returns the first label matching currentSection, but only when that section also exists at
     * currentIndex. Otherwise it returns -1, and no selection is drawn.
     */
    public final int findCurrentPosition() {
        if (activeSections == null) {
            return -1;
        }

        int size = activeSections.size();
        for (int i = 0; i < size; i++) {
            String sections = activeSections.get(i);
            if (matchesSection(sections, currentSection, i)
                && isSectionMatch(currentSection, currentIndex)) {
                return i;
            }
        }

        return -1;
    }

    public final void loadTextSize(Resources resources) {
        textSize = resources.getDimensionPixelSize(R.dimen.magic_text_size_body3);
    }

    /**
     * Labels without a matching section are ignored. A match scrolls the list, updates
     * currentSection, redraws explicitly only when there is at most one section item, and notifies
     * the listener with the second flag true.
     */
    public final void handleSectionTouch(MotionEvent event) {
        if (sectionIndexer == null || activeSections == null) {
            return;
        }

        int index = currentIndex;
        if (isOutOfRange(index)) {
            return;
        }

        String charAt = activeSections.get(index);
        if (!isSectionMatch(charAt, index)) {
            return;
        }
        List<Object> sectionList = sectionItems;
        if (sectionList != null && sectionList.size() > 0) {
            scrollToSection(index);
        }

        updateCurrentLabel(index);

        if (sectionList != null && sectionList.size() <= 1) {
            invalidateView();
        }

        if (isSectionMatch(currentSection, currentIndex)) {
            notifyListener(event, currentSection, true, isScrolledToEnd());
        }
    }

    /**
     * Returns false when no label list is set, so callers must check for null themselves.
     */
    public final boolean isOutOfRange(int index) {
        return activeSections != null && (index < 0 || index >= activeSections.size());
    }

    /**
     * The redraw happens only when a listener is set.
     */
    public void notifyTouchStarted() {
        // remove scheduled hiding tasks
        if (hideHandler.hasMessages(HANDLER_HIDE)) {
            hideHandler.removeMessages(HANDLER_HIDE);
        }

        // notify the listener
        if (listener != null) {
            listener.onTouchStarted();
            // Invalidate immediately
            invalidateView();
        }
    }

    /**
     * When there is no indexer or it returns null sections, a single-space placeholder is used,
     * which setSectionItems treats as unmatched.
     */
    public final List<Object> buildSectionList() {
        Object[] objs = sectionIndexer != null
            ? sectionIndexer.getSections()
            : null;
        if (objs == null) {
            objs = new String[]{" "};
        }

        return Arrays.asList(objs);
    }

    /**
     * Builds sectionPositions lazily, maps the label to an adapter position through the indexer,
     * and scrolls. A -1 result becomes the wrapped adapter's count minus one. Headers are then
     * added, so with 1 header a section at 4 becomes 5. The first label, or a label equal to the
     * first section item, scrolls to 0. Outside the blur layout, the offset shifts the item up by
     * the top padding.
     */
    public final void scrollToSection(int currentSectionIndex) {
        if (sectionIndexer == null || activeSections == null || sectionItems == null || recyclerView == null) {
            return;
        }

        // build section list
        if (sectionPositions == null || sectionPositions.length <= 0) {
            setSectionItems(sectionItems);
        }

        int safeSectionIndex = sectionPositions[currentSectionIndex];
        int position = currentSectionIndex;

        // Obtain the position in the adapter:
        int rPosition = sectionIndexer.getPositionForSection(safeSectionIndex);
        rPosition = rPosition == -1 && adapter != null
            ? rPosition + adapter.getWrappedAdapter().getItemCount()
            : rPosition;
        rPosition = rPosition + (adapter == null ? 0 : adapter.getHeadersCount());
        // If scrolled to the first position (#ABCDE...), scroll to the beginning of the list
        if (position == 0) {
            // scroll directly to the top without positioning the current section
            rPosition = 0;
        }

        if (activeSections.get(currentSectionIndex).equals(sectionItems.get(0))) {
            rPosition =  0;
        }

        if (layoutManager != null) {
            if (isHwAlphaLayout()) {
                layoutManager.scrollToPositionWithOffset(rPosition, 0);
            } else {
                layoutManager.scrollToPositionWithOffset(rPosition, -recyclerView.getPaddingTop());
            }
        }
        if (listener != null) {
            listener.onScrollToPosition(rPosition, 0);
        }

        updateFullIndexState();
    }

    /**
     * Side effects: topGap, bottomGap and availableHeight are set here. For example, height 2000
     * with maxHeight 1600 gives gaps of 200 when baseBottomGap is smaller. That leaves 1600, and
     * with textSize 40 the bar holds 40 labels, which gives HASH_FULL. With 600 px left, 15 labels
     * give HASH_SINGLE.
     */
    public final int computeTextSizeLevel() {
        if (recyclerView == null) {
            return 0;
        }

        int extra = (recyclerView.getHeight() - maxHeight) / 2;
        if (!hasCustomTopGap) {
            topGap = Math.max(extra, baseBottomGap);
            bottomGap = topGap;

            // In the blur layout, half the top padding moves from the bottom gap to the top gap,
            // so the bar shifts down without changing its height.
            if (isHwAlphaLayout()) {
                topGap += recyclerView.getPaddingTop() / 2;
                bottomGap -= recyclerView.getPaddingTop() / 2;
            }
        } else {
            topGap = Math.max(topGapSet, baseBottomGap);
        }

        int targetHeight = recyclerView.getMeasuredHeight() - topGap - bottomGap;

        if (!isHwAlphaLayout()) {
            targetHeight = targetHeight - recyclerView.getPaddingBottom() - recyclerView.getPaddingTop();
        }
        // available height of current height
        availableHeight = Math.min(targetHeight, maxHeight);
        // number of labels that fit into the available height
        int textSizeLevel = textSize != 0 ? (int) (availableHeight / textSize) : HEIGHT_EQUAL_CAN_FULL;
        int result;
        if (textSizeLevel > HASH_FULL) {
            result = HASH_FULL;
        } else if (textSizeLevel > 12) {
            result = HASH_SINGLE;
        } else if (textSizeLevel > 10) {
            result = HASH_DOUBLE;
        } else if (textSizeLevel > 8) {
            result = HASH_TRIPLE;
        } else {
            result = HASH_QUATRO;
        }

        return result;
    }

    /**
     * When the indexer returns an out-of-range section, currentSection keeps its previous value
     * and no full-index switch is attempted.
     */
    public void updateSectionForPosition(int currentPosition) {
        if (sectionIndexer == null || sectionItems == null) {
            return;
        }
        // Get the section index and its respective position
        int index = sectionIndexer.getSectionForPosition(currentPosition);
        if (index >= 0 && index < sectionItems.size()) {
            currentSection = sectionItems.get(index) instanceof String
                ? (String) sectionItems.get(index) : null;
        } else {
            HnLogger.info(LOG_TAG, "Invalid index: " + index + " get from position: " + currentPosition);
            return;
        }

        updateFullIndexState();
    }

    /**
     * A value of zero counts as unset, so colors from setColors survive a reload, but a fully
     * transparent custom color is replaced. The invalid color and both typefaces are always
     * reloaded.
     */
    public final void loadColors() {
        if (context == null) {
            return;
        }

        activeColor = activeColor == 0
                ? context.getResources().getColor(R.color.alpha_scroller_active_text)
                : activeColor;
        inactiveColor = inactiveColor == 0
                ? context.getResources().getColor(R.color.alpha_scroller_inactive_text)
                : inactiveColor;
        selectedColor = selectedColor == 0
                ? context.getResources().getColor(R.color.alpha_scroller_selected_text)
                : selectedColor;
        slidingBgColor = slidingBgColor == 0
                ? context.getResources().getColor(R.color.alpha_scroller_sliding_text_background)
                : slidingBgColor;

        invalidColor = context.getResources().getColor(R.color.alpha_scroller_invalid_text);
        mediumTypeface = Typeface.create(context.getString(R.string.magic_text_font_family_medium), Typeface.NORMAL);
        regularTypeface = Typeface.create(context.getString(R.string.magic_text_font_family_regular), Typeface.NORMAL);
    }

    /**
     * A bullet label is replaced by the concrete section item after the previous label, which can
     * be null.
     */
    public final void updateCurrentLabel(int currentSectionIndex) {
        if (activeSections == null || isOutOfRange(currentSectionIndex)) {
            return;
        }

        String abbr = activeSections.get(currentSectionIndex);
        if (abbr == null) {
            return;
        }

        if (SECTION_MODEL.equals(abbr)) {
            abbr = getSectionLabel(currentSectionIndex);
        }
        currentSection = abbr;
    }

    /**
     * Obtain AlphaIndexScroller's Offset in current view.
     *
     * @return offset between the index scroller & offsetY
     */
    public int getHeaderOffset() {
        int level = computeTextSizeLevel();
        int headerOffset = topGap;

        if (level == HASH_FULL) {
            headerOffset = headerOffset + context.getResources().getDimensionPixelOffset(
                R.dimen.alpha_overlay_header_margin_top);
        }
        return headerOffset;
    }

    /**
     * Maps y linearly across the bar between the gaps. For example, topGap 100, bottomGap 100,
     * viewHeight 1000, 27 labels and y = 500 give 400/800*27 = 13.5, which becomes 13. Points
     * above the bar give 0, and points below it are clamped to the last label.
     */
    public final int getIndexForY(float y) {
        if (activeSections == null) {
            return 0;
        }

        int size = activeSections.size();
        final float tempOffsetY = y - topGap;
        if (tempOffsetY < 0) {
            return 0;
        }
        final float tempSize = viewHeight - topGap - bottomGap;
        int index = (int) (tempOffsetY / tempSize * size);
        if (index < 0) {
            return 0;
        }
        return Math.min(index, size - 1);
    }

    /**
     * For a star or "#" section, the first following section item that is not "#" is used instead.
     * The result is whether that text sorts before "A". A single section item returns false.
     */
    public final boolean isLetterSection() {
        if (currentSection == null || sectionItems == null || sectionItems.size() <= 0) {
            return false;
        }
        String code = currentSection;
        if (STAR.equals(code) || "#".equals(code)) {
            if (sectionItems.size() == ONE) {
                return false;
            }
            int count = 0;
            while (count < sectionItems.size() - ONE) {
                count++;
                Object obj = sectionItems.get(count);
                code = obj instanceof String ? (String) obj : code;
                if (!"#".equals(code)) {
                    break;
                }
            }
        }
        return isBeforeLetterA(code);
    }

    /**
     * For a bullet label, this counts how many consecutive section items from currentIndex sort
     * before the next active label in fullIndexList order. For example, with the next label "F"
     * and items C, D, G, the span is 2. Non-bullet labels always span 1.
     */
    public final int countSectionSpan(int index, int currentIndex, List<Object> sectionList) {
        int span = 1;
        if (fullIndexList != null && activeSections != null && SECTION_MODEL.equals(activeSections.get(index))) {
            if (currentIndex > sectionList.size() - ONE) {
                return span;
            }

            while (currentIndex + span < sectionList.size() && index >= 0) {
                int fullCurActiveIndex = index + 1;
                if (fullCurActiveIndex >= activeSections.size()
                    || fullIndexList.indexOf(activeSections.get(fullCurActiveIndex))
                    <= fullIndexList.indexOf(sectionList.get(currentIndex + span).toString())) {
                    break;
                }
                ++span;
            }

        }
        return span;
    }

    public final boolean isTouchActive() {
        return action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE;
    }

    /**
     * Dimensions and text size must load before buildSections, because computeTextSizeLevel reads
     * baseBottomGap and textSize.
     */
    public void initSizes(Context context) {
        if (context == null) {
            return;
        }
        Resources resources = context.getResources();
        loadDimensions(resources);
        loadTextSize(resources);
        buildSections(resources);
    }

    /**
     * Removes nulls and "null" texts. The star is removed unless setStarEnabled(true) ran first.
     */
    public final ArrayList<String> filterNonNull(String[] array) {
        ArrayList<String> list = new ArrayList<>();
        if (array == null) {
            return list;
        }

        for (String s : array) {
            if (s == null || STRING_NULL.equals(s)) {
                continue;
            }

            list.add(s);
        }

        if (!starEnabled) {
            list.remove(STAR);
        }

        return list;
    }

    /**
     * initFromRecyclerView
     *
     * @param recyclerView recyclerView
     */
    public void initFromRecyclerView(@NonNull RecyclerView recyclerView) {
        // Without a HeaderRecyclerAdapter, setup stops early, so no indexer or section items are
        // loaded.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        }

        if (recyclerView.getAdapter() instanceof HeaderRecyclerView.HeaderRecyclerAdapter) {
            adapter = (HeaderRecyclerView.HeaderRecyclerAdapter) recyclerView.getAdapter();
        }

        if (adapter == null) {
            HnLogger.info(LOG_TAG, "initProperties: mAdapter is null");
            return;
        }
        if (adapter.getWrappedAdapter() instanceof SectionIndexer) {
            sectionIndexer = (SectionIndexer) adapter.getWrappedAdapter();
        }
        sectionItems = buildSectionList();
        // Starts with the first label, then syncs currentSection to the first visible item.
        currentSection = activeSections != null ? activeSections.get(0) : "";
        updateSectionFromLayout();
    }

    /**
     * Entries made of several space-separated parts become a single bullet. For example, "X Y Z"
     * becomes "•".
     */
    public final List<String> replaceMultiWithBullet(List<String> list) {
        List<String> tempList = new ArrayList<>();
        for (String indexTxt : list) {
            if (indexTxt.split(SINGLE_SPACE).length > ONE) {
                tempList.add(SECTION_MODEL);
            } else {
                tempList.add(indexTxt);
            }
        }
        return tempList;
    }

    /**
     * True when the bar uses a reduced or complete list rather than the base list.
     */
    public boolean hasFullIndex() {
        return computeTextSizeLevel() != HASH_FULL;
    }

    /**
     * Primary-strength comparison, so "a" matches a section "A".
     */
    public boolean hasSectionItem(String s) {
        if (sectionItems == null) {
            return false;
        }
        for (Object o : sectionItems) {
            if (o instanceof String && strengthCollator.equals((String) o, s)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The position must be an index with an entry after it, such as 0 when "#" was prepended.
     */
    public final void buildAlphabetList(int positionAfterHash) {
        List list = Arrays.asList("#", indexList.get(positionAfterHash + 1), "A", "B", "C", "D", "E", "F", "G", "H",
            "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z");
        alphabetList = list;
        if (starEnabled && alphabetList != null) {
            alphabetList.add(0, STAR);
        }
    }

    /**
     * A bullet matches when a concrete section follows the previous label. Any other label must
     * equal a section item ignoring case and accents.
     */
    public boolean isSectionMatch(String s, int currentIndex) {
        if (s == null || sectionItems == null) {
            return false;
        }

        if (s.equals(SECTION_MODEL)) {
            return getSectionLabel(currentIndex) != null;
        } else {
            return hasSectionItem(s);
        }
    }

    public final void setViewSize(int width, int height, int oldWidth, int oldHeight) {
        viewWidth = width;
        viewHeight = height;

        // calculate sizes:
        initSizes(context);
    }

    /**
     * Bullets are expanded to the space-separated parts of the fullIndexList entry at the same
     * index. For example, "B C" at that index adds "B" and "C".
     */
    public boolean containsInSectionList(String s) {
        if (activeSections == null) {
            return false;
        }
        List<String> sectionRealList = new ArrayList<String>();
        int length = activeSections.size();
        for (int i = 0; i < length; i++) {
            if (activeSections.get(i).equals(SECTION_MODEL) && fullIndexList != null) {
                sectionRealList.addAll(Arrays.asList(fullIndexList.get(i).split(SINGLE_SPACE)));
            } else {
                sectionRealList.add(activeSections.get(i));
            }
        }
        return sectionRealList.contains(s);
    }

    public final void invalidateDelayed(long delay) {
        if (recyclerView != null) {
            recyclerView.postInvalidateDelayed(delay);
        }
    }

    public boolean isShowing() {
        return showStartTime != 0;
    }

    /**
     * Context-based state comes first, because initSizes reads the loaded resources and
     * useDefaultTopGap.
     */
    public final void init(Context context) {
        if (context == null) {
            HnLogger.info(LOG_TAG, "init: context is null");
            return;
        }
        initFromContext(context);
        initSizes(context);
        setState(ScrollerMode.INACTIVE);
        strengthCollator.setStrength(Collator.PRIMARY);
    }

    /**
     * True only when the first and last items are both visible, that is, when the whole list fits.
     * It is also true when no layout manager or adapter is set.
     */
    public final boolean isScrolledToEnd() {
        if (layoutManager == null || adapter == null) {
            return true;
        }

        return layoutManager.findFirstVisibleItemPosition() == 0
            && layoutManager.findLastVisibleItemPosition() >= adapter.getItemCount() - 1;
    }

    /**
     * The label list is rebuilt for the current height and activated, and then fullIndexList is
     * rebuilt from resources.
     */
    public final void buildSections(Resources resources) {
        if (resources == null) {
            return;
        }

        // index bar in landscape mode need A?
        buildIndexList(resources.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE, false);

        activeSections = indexList;
        // final full index list
        fullIndexList = filterNonNull(resources.getStringArray(R.array.full_alphabetic_indexer));

        // should use full index
        if (useFullIndex && alphabetList != null) {
            // With the full index, "Z" from the alphabet list is added to indexList. fullIndexList
            // is then either replaced by indexList, when its middle entry equals the alphabet
            // entry one past the middle, or gets "Z" appended.
            buildAlphabetList(indexList.indexOf("#"));
            // full indexer letter 'Z'
            indexList.add(alphabetList.get(alphabetList.size() - 1));
            // defaults to index list
            if (fullIndexList != null) {
                if (fullIndexList.get(fullIndexList.size() / 2).equals(alphabetList.get(alphabetList.size() / 2 + 1))) {
                    fullIndexList = indexList;
                } else {
                    fullIndexList.add(alphabetList.get(alphabetList.size() - 1));
                }
            }
        }
    }

    /**
     * Only the x of the down event is checked, so a drag that leaves the strip still reaches
     * handleTouchEvent until the touch ends.
     */
    public final boolean isTouchInside() {
        boolean isInside = isInTouchArea(touchDownX, ZERO_FLOAT_VALUE);
        return isInside;
    }

    public final void drawNormal(Canvas canvas) {
        if (canvas == null) {
            HnLogger.info(LOG_TAG, "draw canvas is null");
            return;
        }

        // update layout once before drawing
        updateLayoutMetrics(false);

        // paint hasn't been initialized for the first operation, try again.
        if (paint == null) {
            initPaint();
            if (paint == null) {
                return;
            }
        }

        Paint currentPaint = paint;
        currentPaint.setTextSize(textSize);
        currentPaint.setTypeface(regularTypeface);
        // In active state each label is then recolored: active when it has a section, invalid when
        // it does not. The star keeps the color of the label before it.
        currentPaint.setColor(state == ScrollerMode.ACTIVE ? activeColor : inactiveColor);

        if (activeSections != null) {
            for (int index = 0, len = activeSections.size(); index < len; index++) {
                // handle the state first that user is toughing
                if (state == ScrollerMode.ACTIVE && !STAR.equals(activeSections.get(index))) {
                    currentPaint.setColor(isSectionMatch(activeSections.get(index), index) ? activeColor : invalidColor);
                }

                drawItem(canvas, currentPaint, index, false);
            }
        }

        updateAtEnd();

        int currentPosition = findCurrentPosition();
        drawSelected(canvas, currentPosition, currentPaint);
    }

    /**
     * True only while a down or move is in progress and the recorded down x lies in the strip. The
     * event's y does not affect the result.
     */
    public final boolean isSliding() {
        if (!isTouchActive()) {
            return false;
        }

        // now you shall test touch point
        MotionEvent event = lastEvent;
        boolean isSliding = event != null && isInTouchArea(touchDownX, event.getY());

        return isSliding;
    }

    /**
     * Centers a selectedBgSize box on the label. For example, textSize 30, spacing 10, index 2 and
     * topGap 100 put the baseline at 220. A 50 px box then spans y 180–230 and x from centerX-25
     * to centerX+25.
     */
    public final void drawSelectedBackground(Canvas canvas, int index, Paint paint) {
        float extra = (textSize + itemSpacing) * (index + 1) + topGap;
        final float left = centerX - (float) selectedBgSize / TOP_WEIGHT;
        final float top = extra - textSize - (selectedBgSize - textSize) / TOP_WEIGHT;
        final float right = centerX + textSize / TOP_WEIGHT + (selectedBgSize - textSize) / TOP_WEIGHT;
        final float bottom = extra + (selectedBgSize - textSize) / TOP_WEIGHT;
        RectF rectF = new RectF(left, top, right, bottom);
        // Draw rounded rectangle background:
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
    }

    public final boolean isHwAlphaLayout() {
        boolean result =
            recyclerView instanceof HwAlphaIndexerRecyclerView ? ((HwAlphaIndexerRecyclerView) recyclerView)
                .isUseForBlur()
                : false;
        return result;
    }

    /**
     * The square icon is one text size wide. Its top is one spacing below the slot start, so its
     * bottom lands on the label baseline: index*(ts+sp)+topGap+sp+ts.
     */
    public final void drawStar(Canvas canvas, int index, boolean isSelected) {
        if (context == null) {
            return;
        }

        final float top = (textSize + itemSpacing) * index + topGap;
        final Rect rect = new Rect((int) (centerX - (textSize / TOP_WEIGHT)), (int) (top + itemSpacing),
            (int) (centerX + (textSize / TOP_WEIGHT)), (int) (top + itemSpacing + textSize));

        // Draw star;
        Drawable star =
            context.getResources().getDrawable(isSelected ? R.drawable.ic_star_highlight : R.drawable.ic_star_normal,
                null);
        star.setBounds(rect);
        star.draw(canvas);
    }

    public final void invalidateView() {
        if (recyclerView == null) {
            return;
        }

        recyclerView.invalidate();
    }

    /**
     * Showing a section that sorts before "A" switches to the narrow list. Any other section
     * switches back to the full alphabet. The switch happens only when the other list is not
     * already shown.
     */
    public final void updateFullIndexState() {
        if (!useFullIndex) {
            return;
        }

        // switch between narrow keys and full alphabet
        if (isLetterSection() && !atEnd) {
            switchSections(false);
        } else if (!isLetterSection() && atEnd) {
            switchSections(true);
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas canvas, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.State state) {
        super.onDrawOver(canvas, recyclerView, state);

        // Setup runs on the first draw that has no size yet, once the RecyclerView's layout
        // manager and adapter are available.
        if (viewWidth == 0 || viewHeight == 0) {
            // we have no information about recyclerView yet
            initFromRecyclerView(recyclerView);
            setViewSize(recyclerView.getWidth(), recyclerView.getHeight(), viewWidth, viewHeight);
        }

        if (isShowing()) {
            drawAnimated(canvas);
        } else {
            drawNormal(canvas);
        }
    }

    /**
     * The baseline is slot (index+1) below topGap, moved up by pixelShift. One specific character
     * is removed from the label before drawing.
     */
    public final void drawLabel(Canvas canvas, Paint paint, int index) {
        if (activeSections == null) {
            return;
        }

        float top = (textSize + itemSpacing) * (index + 1) + topGap;
        canvas.drawText(activeSections.get(index).replace("\u5283", ""), centerX, top - pixelShift, paint);
    }

    /**
     * Records the down x only when the down lands in the strip. Events are consumed for as long as
     * that stored x stays inside, which handleTouchUp ends by resetting it to -1.
     */
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && isInTouchArea(event.getX(), event.getY())) {
            setTouchDownX(event.getX());
        }

        if (isTouchInside()) {
            handleTouchEvent(event);
            return true;
        }
        return false;
    }

    public final void drawItem(Canvas canvas, Paint paint, int index, boolean isSelected) {
        if (activeSections != null && STAR.equals(activeSections.get(index))) {
            drawStar(canvas, index, isSelected);
        } else {
            drawLabel(canvas, paint, index);
        }
    }

    public final void updateAtEnd() {
        // full index list
        if (useFullIndex) {
            // Compares by reference, so a list equal in content to indexList does not count.
            atEnd = activeSections == indexList;
        }
    }

    /**
     * The listener is told the list reached its end, whatever the real scroll position is.
     */
    public final void handleTouchUp(MotionEvent event) {
        touchDownX = -1;
        touchDownY = -1;

        // set scroller's state to inactive
        setState(ScrollerMode.INACTIVE);
        invalidateView();

        notifyListener(event, currentSection, false, true);
    }

    /**
     * For each active label it records an index into sectionList, after a leading "@". A matching
     * label takes the current item and advances by its span. An unmatched item is skipped and the
     * same label retried. A label with no item points at the next item. For example, labels [#, A,
     * B, C] with items [#, A, C] give [0, 1, 2, 2].
     */
    public void setSectionItems(List<Object> sectionList) {
        this.sectionItems = sectionList;
        dataEmpty = false;
        if (sectionList == null || sectionList.size() <= 0) {
            dataEmpty = true;
            return;
        }

        if (activeSections == null) {
            return;
        }

        int from = HEADER_MODEL.equals(sectionList.get(0)) ? 1 : 0;
        sectionPositions = new int[activeSections.size()];

        for (int i = 0; activeSections.size() > i; i++) {
            if (sectionList.size() <= from) {
                // After the items run out, the remaining labels all point at the last consumed
                // index.
                sectionPositions[i] = from - 1;
                continue;
            }

            if (matchesSection(activeSections.get(i), sectionList.get(from).toString(), i)) {
                sectionPositions[i] = from;
                from = from + countSectionSpan(i, from, sectionList);
            } else if (isUnmatchedLabel(sectionList.get(from).toString())) {
                i--;
                from++;
            } else {
                sectionPositions[i] = from;
            }
        }
    }

    /**
     * Vibrates only when the finger reaches a different non-star section than last time.
     * lastTouchedSection is never cleared, so returning to the same section later does not
     * vibrate.
     */
    public final void vibrateOnSectionChange(MotionEvent event, String sectionChar) {
        if (sectionChar == null || STAR.equals(sectionChar) || !vibrateEnabled) {
            return;
        }

        // continuously sliding to the same section char
        boolean isLastSection = sectionChar.equals(lastTouchedSection);

        if (!isLastSection) {
            // sliding to a new section, record it!
            vibrateOnTouch(recyclerView, event);
            lastTouchedSection = sectionChar;
        }
    }

    public void scheduleHide() {
        // Each call queues another message. notifyTouchStarted removes all of them at once.
        hideHandler.sendEmptyMessageDelayed(HANDLER_HIDE, SLIDE_TIME);
    }

    public void setOnIndexedListener(OnIndexedListener listener) {
        this.listener = listener;
    }

    public void setState(int state) {
        this.state = state;
    }

    public final void notifyListener(MotionEvent event, String sectionChar, boolean isFromMoveEvent,
                                boolean isScrolledToEnd) {
        // Empty or null sections are dropped, so neither the callback nor the vibration happens.
        if (listener == null || TextUtils.isEmpty(sectionChar)) {
            return;
        }

        listener.onSectionChanged(sectionChar, isFromMoveEvent, isScrolledToEnd);
        vibrateOnSectionChange(event, sectionChar);
    }

    public void setStarEnabled(boolean enabled) {
        starEnabled = enabled;
    }

    /**
     * The decoration and the scroll listener move together, so the old view keeps neither. Passing
     * the already attached view does nothing.
     */
    public final void attachToRecyclerView(@Nullable RecyclerView recyclerView) {
        if (this.recyclerView == recyclerView) {
            // not changed, don't bother:
            HnLogger.info(LOG_TAG, "attachToRecyclerView: return");
            return;
        }
        // Remove itemdecoration and scroll listener from current recyclerView
        if (this.recyclerView != null) {
            this.recyclerView.removeItemDecoration(this);
            this.recyclerView.removeOnScrollListener(scrollListener);
        }
        // Assign new value
        this.recyclerView = recyclerView;
        // Set up new references
        if (this.recyclerView != null) {
            this.recyclerView.addItemDecoration(this);
            this.recyclerView.addOnScrollListener(scrollListener);
        }
    }

    public void setOffsetX(int offsetX) {
        this.offsetX = offsetX;
    }

    /**
     * Spacing is recomputed when the text size is unknown, when forced, or while the spacing is
     * zero. For example, 1080 px for 27 labels gives 40 px slots, which with a 30 px text size
     * leaves 10 px spacing. centerX is half the strip from the left edge in RTL, and otherwise
     * width - listWidth + half the strip; both are moved inward by offsetX.
     */
    public final void updateLayoutMetrics(boolean force) {
        if (recyclerView == null || context == null) {
            return;
        }

        int currentWidth = recyclerView.getWidth();

        // The drawing height is capped by availableHeight from the last computeTextSizeLevel.
        int currentHeight = Math.min((recyclerView.getHeight() - bottomGap - topGap), availableHeight);

        if (textSize == ZERO_FLOAT_VALUE || force
            || itemSpacing == ZERO_FLOAT_VALUE && activeSections != null) {
            final float spacing = currentHeight / (float) activeSections.size();
            final float baseTextSize = context.getResources().getDimensionPixelSize(R.dimen.magic_text_size_body3);
            textSize = baseTextSize;
            itemSpacing = spacing - baseTextSize;

            // letter spacing should not be zero
            itemSpacing = itemSpacing == 0 ? baseTextSize / DEFAULT_ITEM_SPACING_SCALE : itemSpacing;
        }

        // calculate the center of the drawing area:
        final int slop = currentWidth - listWidth;
        listHalfWidth = listWidth / 2;
        centerX = rtl ? (listHalfWidth + offsetX) : (slop + listHalfWidth - offsetX);

    }

    /**
     * The gap is taken only when setHasCustomTopGap(true) ran first. Otherwise the current topGap
     * is stored.
     */
    public void setTopGap(int gap) {
        topGapSet = hasCustomTopGap ? gap : topGap;
    }

    public boolean isInTouchArea(float x, float y) {
        // The y value is ignored, so the strip covers the full height. It is listWidth wide at the
        // right edge, or at the left edge in RTL.
        boolean isInTouchArea = rtl ? (x > ZERO_FLOAT_VALUE && x < listWidth) : x > (viewWidth - listWidth);
        return isInTouchArea;
    }

    /**
     * Customize the color of sections
     *
     * @param colors colorsArray
     */
    public void setColors(int[] colors) {
        if (colors.length > ANIM_SIZE_NUM) {
            return;
        }

        this.activeColor = colors[1];
        this.inactiveColor = colors[0];
        this.selectedColor = colors[2];
        this.slidingBgColor = colors[3];
    }

    /**
     * A space placeholder, "@", or any text absent from the expanded label list counts as
     * unmatched and is skipped by setSectionItems.
     */
    public final boolean isUnmatchedLabel(String label) {
        if (SINGLE_SPACE.equals(label) || HEADER_MODEL.equals(label)) {
            return true;
        }
        return !containsInSectionList(label);
    }

    /**
     * Set the color of selected item.
     *
     * @param color int value of the color
     */
    public void setSelectedColor(@ColorInt int color) {
        selectedColor = color;
    }

    /**
     * Lengths must match. Then a primary-strength equality is tried, followed by a full-width form
     * of b's first character. For example, a = "A" (0x41) and b = U+FF21 give 0xFF21 - 0xFEE0 =
     * 0x41, which is a match.
     */
    public final boolean charMatches(String a, String b) {
        if (a == null || b == null) {
            HnLogger.info(LOG_TAG,"equalsChar a==null : " + (a == null) + ", b==null : " + (b == null));
            return false;
        }
        if (a.length() != b.length()) {
            return false;
        }
        if (strengthCollator.equals(a, b)) {
            return true;
        }

        char chA = a.charAt(0);
        char chB = b.charAt(0);

        // compare a full-width letter with its half-width form
        if (chB >= 0xFF21 && chB <= 0x10002) {
            if (chA != chB - 0xFEE0) {
                return false;
            }
        } else {
            return false;
        }
        return true;
    }

    public void setHasCustomTopGap(boolean hasCustomTopGap) {
        this.hasCustomTopGap = hasCustomTopGap;
    }

    /**
     * A bullet matches a section whose fullIndexList position lies strictly between its
     * neighbours' positions. For example, with labels [#, A, •, E], the bullet at 2 has bounds A =
     * 1 and E = 5, so "C" at 3 matches. When the bullet is at position 1, the left bound is -1.
     */
    public final boolean matchesSection(String sections, String room, int position) {
        if (fullIndexList == null || activeSections == null) {
            return charMatches(sections, room);
        }
        if (!SECTION_MODEL.equals(sections)) {
            return charMatches(sections, room);
        }

        if (position < 0 || position >= activeSections.size()) {
            // sec index exceeds range
            return charMatches(sections, room);
        }

        int left = position - 1 > 0 ? fullIndexList.indexOf(activeSections.get(position - 1)) : -1;
        int right = position + 1 < activeSections.size() ? fullIndexList.indexOf(activeSections.get(position + 1))
            : Integer.MAX_VALUE;

        int index = fullIndexList.indexOf(room);

        // the label matches when it lies between the neighbouring labels
        return index != -1 && index > left && index < right;
    }

    public void setVibrateEnabled(boolean enabled) {
        this.vibrateEnabled = enabled;
    }

    /**
     * Touch state of the scroller.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ScrollerMode {
        /**
         * Default mode which means user does not trigger anything
         */
        int INACTIVE = 0;
        /**
         * Dragging mode which means user is touching
         */
        int ACTIVE = 1;
    }
}
