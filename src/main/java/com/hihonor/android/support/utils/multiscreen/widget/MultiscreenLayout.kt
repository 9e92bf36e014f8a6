/*
 * A grid-aware ViewGroup that sizes children from per-screen-class column, gutter, margin and dp
 * spans, and places them in horizontal, vertical or relative arrangements. onMeasure and onLayout
 * pass the work to the Linear or Relative helper chosen by msLayoutType. Those helpers call back
 * into the internal methods here to hide panes, compute span widths and ratio heights, measure
 * children and set frames. onMeasure stores margin and gutter into mMargin and mGutter before
 * delegating, so span widths in that pass use values for the current screen class. Corners are
 * clipped through an outline that is inset by half the edge offset and rounded by mRadius.
 */
package com.hihonor.android.support.utils.multiscreen.widget

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Outline
import android.graphics.Rect
import android.os.Build
import android.util.AttributeSet
import android.util.SparseIntArray
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import com.hihonor.android.support.R
import com.hihonor.android.support.utils.multiscreen.ScreenCompat
import com.hihonor.android.support.utils.multiscreen.layout.Linear
import com.hihonor.android.support.utils.multiscreen.layout.Relative
import kotlin.math.abs

open class MultiscreenLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : ViewGroup(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Any positive radius turns clipToOutline on, and zero or a negative value turns it off. The
     * outline is invalidated either way so getOutline runs again with the new radius.
     */
    var mRadius: Int = 0
        set(radius) {
            field = radius
            handleEdgeRadius()
        }

    /**
     * Starts at -1, so the first real direction reported to onRtlPropertiesChanged always counts
     * as a change.
     */
    private var mLayoutDirection = -1

    /**
     * Both helpers hold this layout. Only one of them runs in a pass, picked by msLayoutType in
     * onMeasure and onLayout.
     */
    private val linear = Linear(this)
    private val relative = Relative(this)

    /**
     * Replaced only when XML gives a non-negative android:gravity. UNSPECIFIED_GRAVITY keeps this
     * start-top default.
     */
    @get:SuppressLint("VisibleForTests")
    internal var mGravity = Gravity.TOP or Gravity.START
    /**
     * Evaluated on the first getScreenWidth call and reused after that.
     */
    private val isCutout by lazy { ScreenCompat.isCutout(context) }

    private val cornerColor: ColorStateList
    /**
     * Bitmask of SMALL, MEDIUM and LARGE that edgeOffset tests with isMatchType. NONE (0) never
     * matches, so the offset stays 0.
     */
    private var msEdgeType = 0
    /**
     * NONE is 0, the same value as HORIZONTAL, so a layout without msLayoutType is measured and
     * laid out as a horizontal linear layout.
     */
    private var msLayoutType = 0

    /**
     * Pixel values, one per screen class, parsed from the msGutter and msMargin strings. Entries
     * that were negative are stored as -1, so calcParam can report them as unset.
     */
    private val gutters: IntArray
    private val margins: IntArray

    /**
     * Snapshots taken at the start of each onMeasure and read by getChildWidthBySpan during that
     * pass.
     */
    private var mMargin: Int = 0
    private var mGutter: Int = 0

    init {
        // Runs before any other ScreenCompat call in this constructor.
        ScreenCompat.init(context)

        // TypedArray values used in constructor.
        val a = context.obtainStyledAttributes(
            attrs, R.styleable.MultiscreenLayout, defStyleAttr, defStyleRes)
        // saveAttributeDataForStyleable exists only from API 29, so older devices skip it.
        if (Build.VERSION.SDK_INT >= 29) {
            saveAttributeDataForStyleable(context, R.styleable.MultiscreenLayout, attrs, a,
                defStyleAttr, defStyleRes)
        }

        cornerColor = a.getColorStateList(R.styleable.MultiscreenLayout_msCornerColor)
            ?: ColorStateList.valueOf(Color.TRANSPARENT)
        msEdgeType = a.getInt(R.styleable.MultiscreenLayout_msEdgeType, NONE)
        msLayoutType = a.getInt(R.styleable.MultiscreenLayout_msLayoutType, NONE)
        // A missing attribute becomes an empty string for parseIntParam. Each parsed dp entry is
        // then turned into pixels in place.
        gutters = ScreenCompat.parseIntParam(a.getString(R.styleable.MultiscreenLayout_msGutter) ?: "")
        gutters.forEachIndexed { index, value ->
            gutters[index] = getConfigPixel(value)
        }
        margins = ScreenCompat.parseIntParam(a.getString(R.styleable.MultiscreenLayout_msMargin) ?: "")
        margins.forEachIndexed { index, value ->
            margins[index] = getConfigPixel(value)
        }
        // The radius is read in pixels, and the gravity defaults to UNSPECIFIED_GRAVITY so the
        // check below can tell when it is absent.
        val radius = a.getDimensionPixelSize(R.styleable.MultiscreenLayout_android_radius, 0)
        val gravity = a.getInt(R.styleable.MultiscreenLayout_android_gravity, UNSPECIFIED_GRAVITY)
        if (gravity >= 0) {
            mGravity = gravity
        }
        a.recycle()

        // The outline uses measured size and edgeOffset at the time it is read. For example, with
        // a margin of 24px and a matching edge type, edgeOffset is 48, so the rect runs from x=24
        // to measuredWidth-24.
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                val margin = edgeOffset / 2
                val rect = Rect(margin, 0, view.measuredWidth - margin, view.measuredHeight)
                outline.setRoundRect(rect, mRadius.toFloat())
            }
        }
        // Assigned after outlineProvider is installed, so the setter's invalidateOutline works
        // against this provider.
        mRadius = radius
    }

    override fun generateLayoutParams(attrs: AttributeSet?): ViewGroup.LayoutParams {
        return LayoutParams(context, attrs)
    }

    /**
     * Kotlin picks a different constructor per branch. A LayoutParams copy keeps spans, pane type
     * and rules, a MarginLayoutParams keeps margins, and anything else keeps only width and
     * height.
     */
    override fun generateLayoutParams(lp: ViewGroup.LayoutParams?): ViewGroup.LayoutParams {
        return when (lp) {
            is LayoutParams -> {
                LayoutParams(lp)
            }
            is ViewGroup.MarginLayoutParams -> {
                LayoutParams(lp)
            }
            else -> {
                LayoutParams(lp)
            }
        }
    }

    /**
     * Each dp value is converted, with negatives kept as -1, and ScreenCompat fills the array.
     * requestLayout makes the next measure pick up the new values.
     */
    private fun applyArrayConfig(array: IntArray, small: Int, medium: Int, large: Int) {
        val s = getConfigPixel(small)
        val m = getConfigPixel(medium)
        val l = getConfigPixel(large)
        ScreenCompat.applyArrayConfig(array, s, m, l)
        requestLayout()
    }

    /**
     * Negative dp means unset and maps to -1 rather than to a negative pixel size.
     */
    private fun getConfigPixel(dp: Int): Int {
        return if (dp >= 0) ScreenCompat.getPixel(resources, dp) else -1
    }

    private fun getScreenWidth(): Int {
        return ScreenCompat.getScreenWidth(context, isCutout)
    }

    /**
     * Every negative result becomes -1, the single "not set" marker that getChildWidthBySpan
     * checks for.
     */
    private fun getSpanValue(array: IntArray): Int {
        val result = ScreenCompat.calcParam(context, array)
        return if (result < 0) -1 else result
    }

    private fun handleEdgeRadius() {
        clipToOutline = mRadius > 0
        invalidateOutline()
    }

    /**
     * Returns true only when the app declares RTL support in its manifest flags and the resolved
     * direction is RTL.
     */
    fun isRtl(): Boolean {
        return (context.applicationInfo.flags and ApplicationInfo.FLAG_SUPPORTS_RTL) != 0 &&
                layoutDirection == LAYOUT_DIRECTION_RTL
    }

    /**
     * A grid size of 12 means LARGE, 8 means MEDIUM, and any other size means SMALL. For example,
     * with grid size 8 the type is 2, and a matchType of 3 (SMALL|MEDIUM) gives 3 and 2 = 2, which
     * is a match. ALL (255) matches every type.
     */
    private fun isMatchType(matchType: Int): Boolean {
        val type = when(ScreenCompat.getGridSize(context)) {
            12 -> LARGE
            8 -> MEDIUM
            else -> SMALL
        }
        return (matchType and type) == type
    }

    /**
     * When paneType is ALL, visibility is left as the app set it. Otherwise the child is shown or
     * set to GONE on each call.
     */
    internal fun applyChildPane(child: View, lp: LayoutParams) {
        if (lp.paneType != ALL) {
            child.visibility = if (isMatchType(lp.paneType)) VISIBLE else GONE
        }
    }

    /**
     * These forward to protected ViewGroup methods so the Linear and Relative helpers can use
     * them.
     */
    internal fun applyMeasureChildWithMargins(
        child: View, parentWidthMeasureSpec: Int, widthUsed: Int,
        parentHeightMeasureSpec: Int, heightUsed: Int) {
        measureChildWithMargins(
            child, parentWidthMeasureSpec, widthUsed, parentHeightMeasureSpec, heightUsed)
    }

    internal fun applyMeasuredDimension(measuredWidth: Int, measuredHeight: Int) {
        setMeasuredDimension(measuredWidth, measuredHeight)
    }

    override fun checkLayoutParams(lp: ViewGroup.LayoutParams?): Boolean {
        return lp is LayoutParams
    }

    /**
     * Children of a VERTICAL layout fill the width by default. Every other type wraps its content.
     */
    override fun generateDefaultLayoutParams(): ViewGroup.LayoutParams {
        return when (msLayoutType) {
            VERTICAL -> LayoutParams(MATCH_PARENT, WRAP_CONTENT)
            RELATIVE -> LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
            else -> LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
        }
    }

    override fun getAccessibilityClassName(): CharSequence {
        return MultiscreenLayout::class.java.name
    }

    /**
     * The ratio is width divided by height, so the height is the width divided by the ratio. For
     * example, "16:9" with width 1600 gives 900. This applies only when the height is not a
     * positive size (0, MATCH_PARENT or WRAP_CONTENT). The result is -1 when no ratio-based height
     * applies.
     */
    internal fun getChildHeightRatio(lp: LayoutParams, measuredWidth: Int): Int {
        val ratio = lp.heightRatioValue
        return if (lp.height <= 0 && measuredWidth > 0 && ratio > 0) {
            (measuredWidth / ratio).toInt()
        } else {
            -1
        }
    }

    /**
     * Returns -1 when none of the four span arrays resolves for the current screen class.
     * Otherwise any unset parts count as 0 and the parts are added up. For example, with mMargin
     * 24, mGutter 16, a margin span of 1, a gutter span of 2 and no dp span, the width is the
     * column width + 24 + 32. mMargin and mGutter must already be set by onMeasure.
     */
    internal fun getChildWidthBySpan(lp: LayoutParams): Int {
        val span = getSpanValue(lp.columnSpans)
        val gutterSpan = getSpanValue(lp.gutterSpans)
        val marginSpan = getSpanValue(lp.marginSpans)
        val dpSpan = getSpanValue(lp.dpSpans)

        // 未使用mc，s，gt，m的布局，直接走常规测量流程
        if (span == -1 && gutterSpan == -1 && marginSpan == -1 && dpSpan == -1) {
            return -1
        }
        val columnSpan = span.coerceAtLeast(0)
        val defGutterSpan = gutterSpan.coerceAtLeast(0)
        val defMarginSpan = marginSpan.coerceAtLeast(0)
        val viewWidth = ScreenCompat.calcViewWidth(context, columnSpan, mMargin, mGutter)
        return (viewWidth
                + (defMarginSpan * mMargin)
                + (defGutterSpan * mGutter)
                + ScreenCompat.getPixel(resources, dpSpan.coerceAtLeast(0))).toInt()
    }

    /**
     * Twice the margin when the current screen class is in msEdgeType, and NONE (0) otherwise.
     */
    val edgeOffset: Int
        get() {
            return if (isMatchType(msEdgeType)) margin * 2 else NONE
        }


    /**
     * Uses the value configured for the current screen class, or the ScreenCompat default when the
     * array gives none.
     */
    val gutter: Int
        get() {
            val result = ScreenCompat.calcParam(context, gutters)
            return if (result < 0) ScreenCompat.getGutter(resources) else result
        }

    val margin: Int
        get() {
            val result = ScreenCompat.calcParam(context, margins)
            return if (result < 0) ScreenCompat.getMargin(context) else result
        }

    /**
     * These expose ViewGroup's protected suggested minimum size to the helpers.
     */
    @get:SuppressLint("VisibleForTests")
    internal val suggestedMinHeight: Int
        get() = suggestedMinimumHeight

    @get:SuppressLint("VisibleForTests")
    internal val suggestedMinWidth: Int
        get() = suggestedMinimumWidth


    /**
     * Uses the same dispatch on msLayoutType as onMeasure. Both must agree so a layout pass runs
     * the helper that did the measuring.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        when (msLayoutType) {
            HORIZONTAL -> {
                linear.layoutHorizontal(left, top, right, bottom)
            }
            VERTICAL -> {
                linear.layoutVertical(left, top, right, bottom)
            }
            else -> {
                relative.layoutRelative()
            }
        }
    }

    /**
     * margin and gutter are worked out once here instead of once per child.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        mMargin = margin
        mGutter = gutter
        when (msLayoutType) {
            HORIZONTAL -> {
                linear.measureHorizontal(widthMeasureSpec, heightMeasureSpec)
            }
            VERTICAL -> {
                linear.measureVertical(widthMeasureSpec, heightMeasureSpec)
            }
            else -> {
                relative.measureRelative(widthMeasureSpec, heightMeasureSpec)
            }
        }
    }

    /**
     * A direction change requests a new layout only for HORIZONTAL. Other layout types add no
     * extra request here.
     */
    override fun onRtlPropertiesChanged(layoutDirection: Int) {
        super.onRtlPropertiesChanged(layoutDirection)
        if (layoutDirection != mLayoutDirection) {
            mLayoutDirection = layoutDirection
            if (msLayoutType == HORIZONTAL) {
                requestLayout()
            }
        }
    }

    /**
     * Every layout request also resets the Relative helper's hierarchy state, whatever the layout
     * type.
     */
    override fun requestLayout() {
        super.requestLayout()

        // May be called from the super constructor before the field is set.
        relative?.resetHierarchy()
    }

    /**
     * Turns a width and height into the right and bottom edges expected by View.layout.
     */
    internal fun setChildFrame(child: View, left: Int, top: Int, width: Int, height: Int) {
        child.layout(left, top, left + width, top + height)
    }

    /**
     * Setting the same type again is a no-op and does not request a layout.
     */
    fun setEdgeType(type: Int) {
        if (msEdgeType != type) {
            msEdgeType = type
            requestLayout()
        }
    }

    /**
     * Values are in dp for the small, medium and large screen classes.
     */
    fun setGutters(smallGutter: Int, mediumGutter: Int, largeGutter: Int) {
        applyArrayConfig(gutters, smallGutter, mediumGutter, largeGutter)
    }

    fun setLayoutType(type: Int) {
        if (msLayoutType != type) {
            msLayoutType = type
            requestLayout()
        }
    }

    fun setMargins(smallMargin: Int, mediumMargin: Int, largeMargin: Int) {
        applyArrayConfig(margins, smallMargin, mediumMargin, largeMargin)
    }

    /**
     * Adds grid spans, a height ratio, a pane mask, relative anchors and gravity to margin layout
     * params.
     */
    class LayoutParams : ViewGroup.MarginLayoutParams {

        /**
         * -1 means no gravity was given for this child.
         */
        var gravity = -1

        /**
         * Raw attribute strings, kept so the copy constructor can carry them over. They are parsed
         * only through the lazy arrays below.
         */
        private var columnSpan: String = ""
        private var gutterSpan: String = ""
        private var marginSpan: String = ""
        private var dpSpan: String = ""

        /**
         * Resource ids of anchor siblings. -1 when the attribute is absent.
         */
        var topToTop = -1
        var topToBottom = -1
        var bottomToTop = -1
        var bottomToBottom = -1
        var startToStart = -1
        var startToEnd = -1
        var endToStart = -1
        var endToEnd = -1

        var paneType: Int = ALL

        /**
         * Each array is parsed on its first read and then cached for the life of this object.
         */
        val columnSpans: IntArray by lazy { ScreenCompat.parseIntParam(columnSpan) }
        val gutterSpans: IntArray by lazy { ScreenCompat.parseIntParam(gutterSpan) }
        val marginSpans: IntArray by lazy { ScreenCompat.parseIntParam(marginSpan) }
        val dpSpans: IntArray by lazy { ScreenCompat.parseIntParam(dpSpan) }

        /**
         * The width-to-height ratio from parseFloatRatio. DEFAULT_RATIO (0) means the height is
         * not derived from the width.
         */
        var heightRatioValue = DEFAULT_RATIO

        /**
         * For relative layout.
         */
        var mRules: IntArray = IntArray(RULE_COUNT)

        internal var mBottom = 0

        internal var mLeft = 0

        internal var mRight = 0

        internal var mTop = 0

        constructor(width: Int, height: Int): super(width, height)

        constructor(source: ViewGroup.LayoutParams?) : super(source)

        constructor(source: ViewGroup.MarginLayoutParams?) : super(source)

        /**
         * Copies every extra field and copies the rules into this object's own array, so the two
         * params never share one array.
         */
        constructor(source: LayoutParams) : super(source as ViewGroup.MarginLayoutParams) {
            gravity = source.gravity
            columnSpan = source.columnSpan
            gutterSpan = source.gutterSpan
            marginSpan = source.marginSpan
            dpSpan = source.dpSpan
            heightRatioValue = source.heightRatioValue
            paneType = source.paneType
            topToTop = source.topToTop
            topToBottom = source.topToBottom
            bottomToTop = source.bottomToTop
            bottomToBottom = source.bottomToBottom
            startToStart = source.startToStart
            startToEnd = source.startToEnd
            endToStart = source.endToStart
            endToEnd = source.endToEnd
            System.arraycopy(source.mRules, 0, this.mRules, 0, RULE_COUNT)
        }

        /**
         * Goes through only the attributes present in XML and maps each styleable index through
         * map to a verb code.
         */
        constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
            val a = context.obtainStyledAttributes(attrs, R.styleable.MultiscreenLayout_Layout)
            val n = a.indexCount
            for (i in 0 until n) {
                val attrIndex = a.getIndex(i)

                when(map.get(attrIndex)) {
                    MS_HEIGHT_RATIO -> {
                        heightRatioValue = parseFloatRatio(a.getString(attrIndex) ?: "")
                    }
                    MS_COLUMN_SPAN -> {
                        columnSpan = a.getString(attrIndex) ?: ""
                    }
                    MS_GUTTER_SPAN -> {
                        gutterSpan = a.getString(attrIndex) ?: ""
                    }
                    MS_MARGIN_SPAN -> {
                        marginSpan = a.getString(attrIndex) ?: ""
                    }
                    MS_DP_SPAN -> {
                        dpSpan = a.getString(attrIndex) ?: ""
                    }
                    MS_PANE_TYPE -> {
                        paneType = a.getInt(attrIndex, paneType)
                    }
                    MS_TOP_TO_TOP_OF -> {
                        topToTop = a.getResourceId(attrIndex, -1)
                    }
                    MS_TOP_TO_BOTTOM_OF -> {
                        topToBottom = a.getResourceId(attrIndex, -1)
                    }
                    MS_BOTTOM_TO_TOP_OF -> {
                        bottomToTop = a.getResourceId(attrIndex, -1)
                    }
                    MS_BOTTOM_TO_BOTTOM_OF -> {
                        bottomToBottom = a.getResourceId(attrIndex, -1)
                    }
                    MS_START_TO_START_OF -> {
                        startToStart = a.getResourceId(attrIndex, -1)
                    }
                    MS_START_TO_END_OF -> {
                        startToEnd = a.getResourceId(attrIndex, -1)
                    }
                    MS_END_TO_START_OF -> {
                        endToStart = a.getResourceId(attrIndex, -1)
                    }
                    MS_END_TO_END_OF -> {
                        endToEnd = a.getResourceId(attrIndex, -1)
                    }
                    MS_GRAVITY -> {
                        gravity = a.getInt(attrIndex, gravity)
                    }
                }
            }

            // The rule slots follow the TOP_TO_TOP_OF through END_TO_END_OF indices, 0 to 7.
            this.mRules[0] = topToTop
            this.mRules[1] = topToBottom
            this.mRules[2] = bottomToTop
            this.mRules[3] = bottomToBottom
            this.mRules[4] = startToStart
            this.mRules[5] = startToEnd
            this.mRules[6] = endToStart
            this.mRules[7] = endToEnd

            a.recycle()
        }
    }

    companion object {
        /**
         * Values for msLayoutType. Any value other than HORIZONTAL or VERTICAL is handled by the
         * Relative helper.
         */
        const val HORIZONTAL = 0
        const val VERTICAL = 1
        const val RELATIVE = 2

        const val UNSPECIFIED_GRAVITY = -1

        const val DEFAULT_RATIO = 0f

        /**
         * All low eight bits are set, so it contains SMALL, MEDIUM and LARGE and isMatchType
         * accepts it for any grid size.
         */
        const val ALL = 255

        /**
         * Bit flags that can be combined with or in msEdgeType and paneType.
         */
        const val SMALL = 1
        const val MEDIUM = 2
        const val LARGE = 4

        const val NONE = 0

        const val MATCH_PARENT = ViewGroup.LayoutParams.MATCH_PARENT
        const val WRAP_CONTENT = ViewGroup.LayoutParams.WRAP_CONTENT

        /**
         * Verb codes stored as values in map and switched on by the XML constructor.
         */
        const val MS_COLUMN_SPAN = 1
        const val MS_GUTTER_SPAN = 2
        const val MS_MARGIN_SPAN = 3
        const val MS_DP_SPAN = 4
        const val MS_HEIGHT_RATIO = 0

        const val MS_PANE_TYPE = 5

        const val MS_TOP_TO_TOP_OF = 6
        const val MS_TOP_TO_BOTTOM_OF = 7
        const val MS_BOTTOM_TO_TOP_OF = 8
        const val MS_BOTTOM_TO_BOTTOM_OF = 9
        const val MS_START_TO_START_OF = 10
        const val MS_START_TO_END_OF = 11
        const val MS_END_TO_START_OF = 12
        const val MS_END_TO_END_OF = 13
        const val MS_GRAVITY = 14

        /**
         * Indices into LayoutParams.mRules, RULE_COUNT of them.
         */
        const val TOP_TO_TOP_OF = 0
        const val TOP_TO_BOTTOM_OF = 1
        const val BOTTOM_TO_TOP_OF = 2
        const val BOTTOM_TO_BOTTOM_OF = 3
        const val START_TO_START_OF = 4
        const val START_TO_END_OF = 5
        const val END_TO_START_OF = 6
        const val END_TO_END_OF = 7

        const val RULE_COUNT = 8
        /**
         * Used only as the initial capacity of map.
         */
        const val VERB_COUNT = 15

        /**
         * Maps each styleable attribute index to its verb code. It is filled once when the class
         * loads.
         */
        @JvmField
        val map = SparseIntArray(VERB_COUNT)

        init {
            map.append(R.styleable.MultiscreenLayout_Layout_android_layout_gravity,
                MS_GRAVITY)
            map.append(R.styleable.MultiscreenLayout_Layout_layout_msHeightRatio,
                MS_HEIGHT_RATIO)
            map.append(R.styleable.MultiscreenLayout_Layout_layout_msColumnSpan,
                MS_COLUMN_SPAN)
            map.append(R.styleable.MultiscreenLayout_Layout_layout_msGutterSpan,
                MS_GUTTER_SPAN)
            map.append(R.styleable.MultiscreenLayout_Layout_layout_msMarginSpan,
                MS_MARGIN_SPAN)
            map.append(R.styleable.MultiscreenLayout_Layout_layout_msDpSpan, MS_DP_SPAN)

            map.append(R.styleable.MultiscreenLayout_Layout_layout_msPaneType,
                MS_PANE_TYPE)

            map.append(R.styleable.MultiscreenLayout_Layout_layout_msTop_toTopOf,
                MS_TOP_TO_TOP_OF)
            map.append(R.styleable.MultiscreenLayout_Layout_layout_msTop_toBottomOf,
                MS_TOP_TO_BOTTOM_OF)
            map.append(R.styleable.MultiscreenLayout_Layout_layout_msBottom_toTopOf,
                MS_BOTTOM_TO_TOP_OF)
            map.append(R.styleable.MultiscreenLayout_Layout_layout_msBottom_toBottomOf,
                MS_BOTTOM_TO_BOTTOM_OF)
            map.append(R.styleable.MultiscreenLayout_Layout_layout_msStart_toStartOf,
                MS_START_TO_START_OF)
            map.append(R.styleable.MultiscreenLayout_Layout_layout_msStart_toEndOf,
                MS_START_TO_END_OF)
            map.append(R.styleable.MultiscreenLayout_Layout_layout_msEnd_toStartOf,
                MS_END_TO_START_OF)
            map.append(R.styleable.MultiscreenLayout_Layout_layout_msEnd_toEndOf,
                MS_END_TO_END_OF)
        }

        @JvmStatic
        fun parseFloatRatio(param: String): Float {
            if (param.isEmpty() || param.isBlank()) {
                return DEFAULT_RATIO
            }

            val values = param.split(":")
            val size = values.size
            if (size >= 2) {
                return try {
                    val width = values[0].toFloat()
                    val height = values[1].toFloat()
                    if (width > 0 && height > 0) abs(width / height) else DEFAULT_RATIO
                } catch (ignore: Throwable) {
                    DEFAULT_RATIO
                }
            } else if (size > 0) {
                // String.split always returns at least one element, so this branch handles every
                // string without a colon.
                return try {
                    param.toFloat()
                } catch (ignore: Throwable) {
                    DEFAULT_RATIO
                }
            }
            return DEFAULT_RATIO
        }
    }
}
