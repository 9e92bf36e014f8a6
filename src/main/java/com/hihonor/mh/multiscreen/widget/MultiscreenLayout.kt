/*
 * Lays out children as a horizontal row, a vertical column or a set of relative constraints,
 * choosing by layoutType in both onMeasure and onLayout and handing the work to the Linear or
 * Relative helper built on this view. Each pass starts in onMeasure, which caches the
 * grid-dependent margin and gutter in marginSize and gutterSize so that computeSpanWidth can turn
 * a child's per-grid column, gutter, margin or dp spans into a width. Children carry per-grid
 * specs, a height ratio, a pane mask and eight anchor ids in the nested LayoutParams, read from
 * XML through the companion map. isPaneVisible tests masks against a bit picked from the current
 * grid column count; that test decides child visibility and whether the container's edge inset
 * shapes the rounded outline. Changing edgeType, layoutType or the layout direction requests a new
 * layout, which also marks the relative helper dirty.
 */
package com.hihonor.mh.multiscreen.widget

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.res.ColorStateList
import android.graphics.Outline
import android.graphics.Rect
import android.os.Build
import android.util.AttributeSet
import android.util.SparseIntArray
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import com.hihonor.mh.multiscreen.R
import com.hihonor.mh.multiscreen.ScreenCompat
import com.hihonor.mh.multiscreen.layout.Linear
import com.hihonor.mh.multiscreen.layout.Relative
import kotlin.math.abs

/**
 * 多窗口分栏布局容器
 *
 * 支持横向分栏（HORIZONTAL）、竖向分栏（VERTICAL）、相对布局（RELATIVE）
 * 自动适配折叠屏与平板多网格系统，支持栏宽/间距动态计算、隐藏控制、圆角等能力
 *
 */
open class MultiscreenLayout(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : ViewGroup(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Both helpers are built once and receive this view; which one measures and lays out is
     * decided per pass from layoutType.
     */
    private val linearLayout = Linear(this)
    private val relativeLayout = Relative(this)

    /**
     * Container gravity, replaced in init only when the android:gravity attribute gives a
     * non-negative value; otherwise it stays start and top.
     */
    internal var mGravity: Int = Gravity.START or Gravity.TOP

    private val isCutout by lazy { ScreenCompat.isCutout(context) }

    // 圆角半径（像素）
    var mRadius = 0
        set(value) {
            // Assigning through the setter refreshes clipping and the outline at once; the
            // declared initial 0 is written straight to the field without calling updateOutline.
            field = value
            updateOutline()
        }

    // 当前布局方向（LTR/RTL）
    private var currentLayoutDirection: Int = -1

    //边距使用条件
    val gutters: IntArray
    /**
     * Per-grid gutter and margin sizes parsed from the msGutter and msMargin strings and converted
     * from dp to px in init; the gutter and margin getters pick one entry for the current grid.
     */
    val margins: IntArray
    /**
     * Snapshots of margin and gutter taken at the start of every onMeasure; computeSpanWidth reads
     * these, so it gives current values only during or after a measure pass.
     */
    var gutterSize :Int = 0
    var marginSize  :Int = 0

    /**
     * 元素四角圆角颜色
     */
    val cornerColor: ColorStateList

    // 边距类型
    var edgeType: Int = 0
        set(value) {
            // Only a real change triggers a layout pass; in init, an attribute value of 0 matches
            // the initial field and requests nothing.
            if (field != value) {
                field = value
                requestLayout()
            }
        }

    // 布局类型（水平/垂直/相对布局）
    var layoutType: Int = 0
        set(value) {
            // Read in onMeasure, onLayout and generateDefaultLayoutParams, so a change alters
            // default params only for children added afterwards.
            if (field != value) {
                field = value
                requestLayout()
            }
        }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs = attrs, defStyleAttr = 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : this(context, attrs, defStyleAttr, 0)

    /**
     * Runs after the property initializers, so linearLayout and relativeLayout already exist when
     * the edgeType and layoutType setters below call requestLayout.
     */
    init {
        // 初始化Application上下文
        ScreenCompat.initApplication(context)

        // 获取XML属性集合及系统样式表
        val a = context.obtainStyledAttributes(attrs, R.styleable.MultiscreenLayout, defStyleAttr, defStyleRes)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // 保存属性数据，供IDE使用
            saveAttributeDataForStyleable(context, R.styleable.MultiscreenLayout, attrs, a, defStyleAttr, defStyleRes)
        }

        // 读取四角 圆角颜色
        cornerColor = a.getColorStateList(R.styleable.MultiscreenLayout_msCornerColor) ?: ColorStateList.valueOf(0)

        // 读取主要属性
        edgeType = a.getInt(R.styleable.MultiscreenLayout_msEdgeType, 0)
        layoutType = a.getInt(R.styleable.MultiscreenLayout_msLayoutType, 0)

        // 解析间距策略
        val gutters = a.getString(R.styleable.MultiscreenLayout_msGutter) ?: ""
        val margins = a.getString(R.styleable.MultiscreenLayout_msMargin) ?: ""
        // Each parsed entry is scaled in place from dp to px; dpToPx turns negative entries into
        // -1 instead of scaling them, so they remain negative for the later checks in the gutter
        // and margin getters.
        this.gutters = ScreenCompat.parseSizes(gutters)
        this.gutters.forEachIndexed { index, i ->
            this.gutters[index] = dpToPx(i)
        }

        this.margins = ScreenCompat.parseSizes(margins)
        this.margins.forEachIndexed { index, i ->
            this.margins[index] = dpToPx(i)
        }

        // The radius is only stored here; it is applied through mRadius at the end of init, once
        // outlineProvider exists.
        val radius = a.getDimensionPixelSize(R.styleable.MultiscreenLayout_android_radius, 0)
        val value = a.getInt(R.styleable.MultiscreenLayout_android_gravity, -1)
        if (value >= 0) mGravity = value
        a.recycle()
        // The outline spans the full height and is inset horizontally by half of edgeOffset on
        // each side, which equals margin when the edge inset applies. Example: width 1000 px,
        // margin 24 px and an edgeType matching the grid give edgeOffset 48, offset 24 and a rect
        // from 24 to 976.
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                val edge = edgeOffset
                val offset = edge / 2
                outline.setRoundRect(
                    Rect(offset, 0, view.measuredWidth - offset, view.measuredHeight),
                    this@MultiscreenLayout.mRadius.toFloat()
                )
            }
        }
        // Set last so that the setter's clipToOutline and invalidateOutline act on the custom
        // provider above rather than the default one.
        mRadius = radius
    }

    /**
     * XML属性转为LayoutParams（默认使用自定义Layout参数）
     */
    override fun generateLayoutParams(attrs: AttributeSet?): ViewGroup.LayoutParams {
        // Children inflated from XML get the custom params, which read the
        // MultiscreenLayout_Layout attributes.
        return LayoutParams(context, attrs)
    }

    /**
     * 验证布局参数是否为自定义LayoutParams
     */
    override fun checkLayoutParams(lp: ViewGroup.LayoutParams?): Boolean {
        // Params of any other type fail this check, and ViewGroup then converts them through
        // generateLayoutParams(ViewGroup.LayoutParams) when the child is added.
        return lp is LayoutParams
    }

    /**
     * 普通LayoutParams转为自定义LayoutParams
     */
    override fun generateLayoutParams(lp: ViewGroup.LayoutParams?): ViewGroup.LayoutParams {
        // Smart casts choose the constructor: a LayoutParams source is fully copied, including
        // specs, ratio, pane mask and anchors; a MarginLayoutParams keeps its margins; anything
        // else keeps only width and height, and the custom fields take their defaults.
        return when (lp) {
            is LayoutParams -> {
                LayoutParams(lp)
            }
            is MarginLayoutParams -> {
                LayoutParams(lp)
            }
            else -> {
                LayoutParams(lp)
            }
        }
    }

    /**
     * 生成默认布局参数（竖向布局时宽度为 MATCH_PARENT）
     */
    override fun generateDefaultLayoutParams(): ViewGroup.LayoutParams {
        // Vertical layout (1) defaults children to full width; relative (2) and every other type
        // use wrap content in both directions.
        return when (layoutType) {
            1 -> LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            2 -> LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            else -> LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun getAccessibilityClassName(): CharSequence {
        return MultiscreenLayout::class.java.name
    }

    /**
     * 子视图布局参数
     */
    class LayoutParams : MarginLayoutParams {
        // 布局参数构造
        constructor(width: Int, height: Int) : super(width, height)

        constructor(source: MarginLayoutParams?) : super(source)

        constructor(source: ViewGroup.LayoutParams?) : super(source)

        /**
         * Copies every custom field. anchorIds already holds its own 8-slot array from the
         * property initializer, so arraycopy fills it and does not share the source array. The
         * span arrays are not copied; the lazy delegates parse the copied spec strings again on
         * first use.
         */
        constructor(source: LayoutParams) : super(source) {
            gravity = source.gravity
            columnSpec = source.columnSpec
            gutterSpec = source.gutterSpec
            marginSpec = source.marginSpec
            dpSpec = source.dpSpec
            heightRatio = source.heightRatio
            paneType = source.paneType
            topToTopOf = source.topToTopOf
            topToBottomOf = source.topToBottomOf
            bottomToTopOf = source.bottomToTopOf
            bottomToBottomOf = source.bottomToBottomOf
            startToStartOf = source.startToStartOf
            startToEndOf = source.startToEndOf
            endToStartOf = source.endToStartOf
            endToEndOf = source.endToEndOf
            System.arraycopy(source.anchorIds, 0, anchorIds, 0, 8)
        }

        // 初始化自定义属性
        constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
            // Property initializers have already run, so every constraint defaults to -1 and
            // paneType to 255 before attributes are applied.
            val multi = context.obtainStyledAttributes(attrs, R.styleable.MultiscreenLayout_Layout)
            val count = multi.indexCount
            for (i in 0 until count) {
                val index = multi.getIndex(i)
                // map turns the styleable index into a small case number; only attributes present
                // in the XML are visited, so absent ones keep their defaults.
                when (map[index]) {
                    0 -> {
                        // For example "16:9" stores about 1.778, "2" stores 2.0, and text that
                        // does not parse stores 0, which disables ratio height.
                        heightRatio = parseRatio(multi.getString(index) ?: "")
                    }
                    1 -> {
                        columnSpec = multi.getString(index) ?: ""
                    }
                    2 -> {
                        gutterSpec = multi.getString(index) ?: ""
                    }
                    3 -> {
                        marginSpec = multi.getString(index) ?: ""
                    }
                    4 -> {
                        dpSpec = multi.getString(index) ?: ""
                    }
                    5 -> {
                        paneType = multi.getInt(index, paneType)
                    }
                    6 -> {
                        // getResourceId falls back to -1, the same value the field uses to mean no
                        // constraint.
                        topToTopOf = multi.getResourceId(index, -1)
                    }
                    7 -> {
                        topToBottomOf = multi.getResourceId(index, -1)
                    }
                    8 -> {
                        bottomToTopOf = multi.getResourceId(index, -1)
                    }
                    9 -> {
                        bottomToBottomOf = multi.getResourceId(index, -1)
                    }
                    10 -> {
                        startToStartOf = multi.getResourceId(index, -1)
                    }
                    11 -> {
                        startToEndOf = multi.getResourceId(index, -1)
                    }
                    12 -> {
                        endToStartOf = multi.getResourceId(index, -1)
                    }
                    13 -> {
                        endToEndOf = multi.getResourceId(index, -1)
                    }
                    14 -> gravity = multi.getInt(index, gravity)
                }
            }
            // anchorIds holds the eight constraints in a fixed order: top-to-top, top-to-bottom,
            // bottom-to-top, bottom-to-bottom, start-to-start, start-to-end, end-to-start,
            // end-to-end.
            anchorIds[0] = topToTopOf
            anchorIds[1] = topToBottomOf
            anchorIds[2] = bottomToTopOf
            anchorIds[3] = bottomToBottomOf
            anchorIds[4] = startToStartOf
            anchorIds[5] = startToEndOf
            anchorIds[6] = endToStartOf
            anchorIds[7] = endToEndOf
            multi.recycle()
        }

        var layoutLeft: Int = 0
        var layoutRight: Int = 0
        var layoutTop: Int = 0
        var layoutBottom: Int = 0

        // 对齐方式
        var gravity: Int = -1

        /**
         * Raw per-grid spec strings from XML; the span properties below turn them into arrays
         * lazily.
         */
        private var columnSpec: String = ""
        private var gutterSpec: String = ""
        private var marginSpec: String = ""

        private var dpSpec: String = ""

        /**
         * 相对约束
         */
        var topToTopOf = -1
        var topToBottomOf = -1
        var bottomToTopOf = -1
        var bottomToBottomOf = -1
        var startToStartOf = -1
        var startToEndOf = -1

        var endToStartOf = -1
        var endToEndOf = -1

        /**
         * 显示该子视图的窗格类型掩码，为 255 时始终显示
         */
        var paneType: Int = 255
        var anchorIds: IntArray = IntArray(8)

        /**
         * Width 与高度之间的宽度比率, 如果不使用请设置为零 <br></br>
         * 注：1、如果layout_height属性为正数，则此属性将无效。
         * 2、target_width：target_height，以 : 分割取前半部分为 target_width
         */
        var heightRatio: Float = 0.0f

        /**
         * Each span array is parsed once on first access and then cached; computeSpanWidth looks
         * up the entry for the current grid on every call.
         */
        val columnSpans: IntArray by lazy { ScreenCompat.parseSizes(columnSpec) }

        val gutterSpans: IntArray by lazy { ScreenCompat.parseSizes(gutterSpec) }

        val marginSpans: IntArray by lazy { ScreenCompat.parseSizes(marginSpec) }

        val dpSpans: IntArray by lazy {
            ScreenCompat.parseSizes(dpSpec)
        }
    }

    /**
     * 是否有容器边距时的边距总宽度（根据edgeType自动计算）
     * @return 有边距时为 margin 的两倍，无边距时为0
     */
    val edgeOffset get() = if (isPaneVisible(edgeType)) margin * 2 else 0

    /**
     * 计算栏间分隔线宽度
     * @return 间距像素值（优先使用按栅格配置的值，无配置时使用默认间距）
     */
    val gutter get() = run {
        // Picks the gutter for the current grid; a negative pick means none is configured for this
        // grid, and a default from ScreenCompat is used instead.
        val gutter = ScreenCompat.selectIntByGrid(context, gutters)
        if (gutter < 0) {
            ScreenCompat.getMarginForResources(resources)
        } else gutter
    }

    /**
     * 计算边距
     * @return 边距像素值（优先使用按栅格配置的值，无配置时使用默认值）
     */
    val margin get() = run {
        // Same scheme as gutter: a configured per-grid margin wins, and otherwise ScreenCompat
        // supplies the fallback.
        val margin = ScreenCompat.selectIntByGrid(context, margins)
        if (margin < 0) {
            ScreenCompat.getGutter(context)
        } else margin
    }

    /**
     * 根据窗格类型更新子视图的可见性
     */
    fun updateChildVisibility(child: View, lp: LayoutParams) {
        // A mask of 255 means always shown, so the child's visibility is left untouched; any other
        // mask sets VISIBLE or GONE from isPaneVisible. For example, mask 2 is shown only on an
        // 8-column grid.
        if (lp.paneType != 255) {
            child.visibility = if (isPaneVisible(lp.paneType)) View.VISIBLE else View.GONE
        }
    }

    /**
     * 测量子视图（含外边距）
     */
    internal fun measureChild(
        child: View,
        parentWidthMeasureSpec: Int,
        widthUsed: Int,
        parentHeightMeasureSpec: Int,
        heightUsed: Int
    ) {
        // measureChildWithMargins is protected in ViewGroup; this internal wrapper and
        // setMeasuredSize below let other classes in the module reach it and setMeasuredDimension.
        measureChildWithMargins(
            child, parentWidthMeasureSpec, widthUsed, parentHeightMeasureSpec, heightUsed
        )
    }

    internal fun setMeasuredSize(widthMeasure: Int, heightMeasure: Int) {
        setMeasuredDimension(widthMeasure, heightMeasure)
    }

    /**
     * Exposes the protected suggested minimum sizes through internal properties.
     */
    internal val suggestedMinHeight: Int get() = suggestedMinimumHeight

    internal val suggestedMinWidth: Int get() = suggestedMinimumWidth

    /**
     * 计算子组件的自动高度（基于宽高比和宽度）
     * @param childParams 子组件布局参数
     * @param childWidth 子组件计算后的宽度
     * @return 计算后的高度（无效时返回-1）
     */
    @Suppress("UseKtx")
    fun computeRatioHeight(childParams: LayoutParams, childWidth: Int): Int {
        val ratio = childParams.heightRatio
        // Applies only when the height is not a fixed positive size (match_parent, wrap_content or
        // 0), the width is known and a ratio is set. Example: width 1600 px with ratio 16:9 (about
        // 1.778) gives 900; the Int conversion truncates toward zero.
        return if (childParams.height <= 0
            && childWidth > 0 && ratio > 0
        ) {
            (childWidth / ratio).toInt()
        } else -1
    }

    /**
     * 计算子组件的栏宽（基于列数、边距与分隔线）
     * @param childParams 子组件布局参数
     * @return 计算后的栏宽（无效时返回-1）
     */
    fun computeSpanWidth( childParams: LayoutParams): Int {
        // Each span is looked up for the current grid and is -1 when it is not configured there.
        val columnSpan = resolveSpan(childParams.columnSpans)
        val gutterSpan = resolveSpan(childParams.gutterSpans)
        val marginSpan = resolveSpan(childParams.marginSpans)
        val dpSpan = resolveSpan(childParams.dpSpans)
        return run {
            // If any one span is configured, all four go to ScreenCompat.spanWidth, the unset ones
            // as -1, together with the margin and gutter cached in onMeasure; if none is
            // configured, -1 reports that no span width applies.
            if (columnSpan != -1
                || gutterSpan != -1
                || marginSpan != -1
                || dpSpan != -1
            ) {
                ScreenCompat.spanWidth(
                    context,
                    columnSpan,
                    marginSpan,
                    gutterSpan,
                    dpSpan,
                    marginSize,
                    gutterSize
                )
            } else -1
        }
    }

    /**
     * dp转px
     */
    fun dpToPx(spec: Int): Int {
        // Negative input returns -1 without conversion, so negative entries in the parsed size
        // arrays stay negative.
        return if (spec >= 0) ScreenCompat.dipToPixels(resources, spec) else -1
    }

    /**
     * 按当前栅格从配置数组中取值
     * @param spanArray 按栅格配置的数组
     * @return 取得的值（无配置时返回-1）
     */
    fun resolveSpan(spanArray: IntArray): Int {
        // Folds any negative pick into exactly -1, because computeSpanWidth compares with -1
        // instead of testing for negatives.
        val col = ScreenCompat.selectIntByGrid(context, spanArray)
        return if (col < 0) -1 else col
    }

    /**
     * 判断窗格类型掩码是否与当前栅格匹配
     */
    fun isPaneVisible(matchType: Int): Boolean {
        // The grid column count selects one bit: 8 columns give 2, 12 columns give 4, and any
        // other count gives 1. A mask matches when it contains that bit, so 6 matches on 8 or 12
        // columns but not on others, and 255 matches every grid.
        val mask = when (ScreenCompat.getGridColumns(context)) {
            8 -> 2
            12 -> 4
            else -> 1
        }
        return (matchType and mask) == mask
    }

    /**
     * 触发布局更新（同时标记相对布局需要重新计算）
     */
    override fun requestLayout() {
        super.requestLayout()
        // The null check covers calls made while the ViewGroup constructor is still running,
        // before relativeLayout has been assigned.
        relativeLayout?.markDirty()
    }

    override fun onRtlPropertiesChanged(layoutDirection: Int) {
        super.onRtlPropertiesChanged(layoutDirection)
        // currentLayoutDirection starts at -1, so the first callback always records the direction;
        // on a change, only horizontal layout (0) requests a new pass.
        if (layoutDirection != this.currentLayoutDirection) {
            this.currentLayoutDirection = layoutDirection
            if (0 == layoutType) {
                requestLayout()
            }
        }
    }

    /**
     * 判断当前上下文是否为RTL（从右向左）布局
     * @return true: RTL模式，false: LTR模式
     */
    fun isRtl(): Boolean {
        // True only when the app's manifest flags declare RTL support and this view resolves to
        // right-to-left.
        return 0 != (context.applicationInfo.flags and ApplicationInfo.FLAG_SUPPORTS_RTL) && View.LAYOUT_DIRECTION_RTL == layoutDirection
    }

    /**
     * 按位置与尺寸布局子视图
     */
    fun layoutChild(
        child: View,
        childLeft: Int,
        childTop: Int,
        childWidth: Int,
        childHeight: Int
    ) {
        // Converts width and height into the right and bottom edges that View.layout expects.
        child.layout(childLeft, childTop, childLeft + childWidth, childTop + childHeight)
    }

    /**
     * 布局所有子视图（根据布局类型调用对应的布局算法）
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // 根据布局类型计算用于布局子视图的步骤：0 水平，1 垂直，其余为相对布局。
        when (layoutType) {
            1 -> linearLayout.layoutVertical(l, t, r, b)
            0 -> linearLayout.layoutHorizontal(l, t, r, b)
            else -> relativeLayout.layoutChildren()
        }
    }

    /**
     * 测量所有子视图（根据布局类型调用对应的测量算法）
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Cached before dispatch so that the helpers and computeSpanWidth see one consistent
        // margin and gutter for the whole pass.
        marginSize = margin
        gutterSize = gutter
        // 根据布局类型计算视图大小：0 水平，1 垂直，其余为相对布局。
        when (layoutType) {
            1 -> linearLayout.measureVertical(widthMeasureSpec, heightMeasureSpec)
            0 -> linearLayout.measureHorizontal(widthMeasureSpec, heightMeasureSpec)
            else -> relativeLayout.measureChildren(widthMeasureSpec, heightMeasureSpec)
        }
    }

    /**
     * 更新圆角效果（通过Outline实现圆角裁剪）
     */
    private fun updateOutline() {
        // 如果设置了大于0的半径则裁剪边缘。
        clipToOutline = mRadius > 0
        // Makes the view ask outlineProvider for a new outline, which reads the current mRadius
        // and edgeOffset.
        invalidateOutline()
    }

    /**
     * map links each MultiscreenLayout_Layout styleable index to the case number used by the
     * LayoutParams XML constructor, and is filled once in the companion initializer.
     */
    companion object {
        // 子视图属性索引到属性类型的映射
        @JvmField
        val map = SparseIntArray(15)

        init {
            map.append(R.styleable.MultiscreenLayout_Layout_android_layout_gravity, 14)
            map.append(R.styleable.MultiscreenLayout_Layout_layout_msHeightRatio, 0)
            map.append(R.styleable.MultiscreenLayout_Layout_layout_msColumnSpan, 1)
            map.append(R.styleable.MultiscreenLayout_Layout_layout_msGutterSpan, 2)
            map.append(R.styleable.MultiscreenLayout_Layout_layout_msMarginSpan, 3)
            map.append(R.styleable.MultiscreenLayout_Layout_layout_msDpSpan, 4)
            map.append(R.styleable.MultiscreenLayout_Layout_layout_msPaneType, 5)
            map.append(R.styleable.MultiscreenLayout_Layout_layout_msTop_toTopOf, 6)
            map.append(R.styleable.MultiscreenLayout_Layout_layout_msTop_toBottomOf, 7)
            map.append(R.styleable.MultiscreenLayout_Layout_layout_msBottom_toTopOf, 8)
            map.append(R.styleable.MultiscreenLayout_Layout_layout_msBottom_toBottomOf, 9)
            map.append(R.styleable.MultiscreenLayout_Layout_layout_msStart_toStartOf, 10)
            map.append(R.styleable.MultiscreenLayout_Layout_layout_msStart_toEndOf, 11)
            map.append(R.styleable.MultiscreenLayout_Layout_layout_msEnd_toStartOf, 12)
            map.append(R.styleable.MultiscreenLayout_Layout_layout_msEnd_toEndOf, 13)
        }

        /**
         * 解析 "宽:高" 形式的比率或单个数值，无效时返回0
         */
        @JvmStatic
        fun parseRatio(param: String): Float {
            // Example: "16:9" gives about 1.778, and "-4:3" gives 0 because both parts must be
            // positive; parts after the second are ignored.
            var ratio = 0.0f
            if (param.isNotEmpty() && param.isNotBlank()) {
                val list = param.split(":")
                val size = list.size
                if (size >= 2) {
                    // runCatching swallows the NumberFormatException from non-numeric parts, which
                    // leaves ratio at 0.
                    runCatching {
                        val width = list[0].toFloat()
                        val height = list[1].toFloat()
                        if (width > 0.0f && height > 0.0f) {
                            ratio = abs(width / height)
                        }
                    }
                } else if (size > 0) {
                    runCatching {
                        ratio = param.toFloat()
                    }
                }
            }
            // 0 doubles as the invalid result, and computeRatioHeight treats it as no ratio.
            return ratio
        }
    }
}
