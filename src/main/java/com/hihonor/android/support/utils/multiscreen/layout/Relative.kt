/*
 * Measures and places the children of a MultiscreenLayout from per-child rules, each rule holding
 * another child's id as an anchor. measureRelative first sorts the children into vertical and
 * horizontal dependency orders when the hierarchy is dirty. It then runs a horizontal pass that
 * resolves each child's left and right edges and measures it, and a vertical pass that resolves
 * top and bottom and measures it again with both axes known. The resolved edges stay in each
 * child's LayoutParams (mLeft, mTop, mRight, mBottom), and layoutRelative later applies them, so
 * it must follow a measureRelative call.
 */
package com.hihonor.android.support.utils.multiscreen.layout

import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import com.hihonor.android.support.utils.multiscreen.widget.MultiscreenLayout
import com.hihonor.android.support.utils.multiscreen.widget.MultiscreenLayout.LayoutParams

class Relative(private val layout: MultiscreenLayout) {
    /**
     * Children in dependency order for the vertical and horizontal passes; they stay null until
     * sortChildren runs, and while null both passes measure nothing.
     */
    private var mSortedVerticalChildren: Array<View?>? = null
    private var mSortedHorizontalChildren: Array<View?>? = null
    /**
     * Rebuilt from the current children by sortChildren; getRelatedView finds anchor views by id
     * in its mKeyNodes.
     */
    private val mGraph = DependencyGraph()
    private var mTotalLength = 0

    /**
     * Starts false and is set only by resetHierarchy, so no sorting happens until resetHierarchy
     * is called at least once.
     */
    private var mDirtyHierarchy = false

    companion object {
        private const val PARENT = 0
        /**
         * Marks an edge in LayoutParams as not yet resolved; the apply methods reset all four
         * edges to it before resolving them.
         */
        private const val VALUE_NOT_SET = Int.MIN_VALUE
        private const val RESOURCES = -1

        /**
         * Rule indices used to sort the children for the vertical pass.
         */
        private val RULES_VERTICAL = intArrayOf(0, 1, 2, 3)

        /**
         * Rule indices used to sort the children for the horizontal pass.
         */
        private val RULES_HORIZONTAL = intArrayOf(4, 5, 6, 7)
    }

    /**
     * Applies the specified rules to the `params`.
     */
    private fun applyHorizontalSizeRules(
        childParams: LayoutParams,
        myWidth: Int,
        rules: IntArray
    ) {
        // Reset left and right values since we recompute them each time
        childParams.mLeft = VALUE_NOT_SET
        // Each later rule overwrites an edge set by an earlier one, so index 4 wins over 5 for
        // mLeft and index 7 wins over 6 for mRight. When a rule has no resolvable anchor and is
        // not RESOURCES, the edge falls back to the parent's padding; with all rules 0, padding 8,
        // margins 4 and myWidth 300, mLeft becomes 12 and mRight 288.
        childParams.mRight = VALUE_NOT_SET
        // Left of the anchor
        var anchorParams: LayoutParams? = getRelatedViewParams(rules, 6)
        // The anchor's left margin and this child's right margin both separate the two views.
        if (anchorParams != null) {
            childParams.mRight =
                anchorParams.mLeft - (anchorParams.leftMargin + childParams.rightMargin)
        } else if (rules[6] != RESOURCES &&
            myWidth >= 0
        ) {
            childParams.mRight =
                myWidth - layout.paddingRight -
                    childParams.rightMargin
        }
        // Right of the anchor
        anchorParams = getRelatedViewParams(rules, 5)
        if (anchorParams != null) {
            childParams.mLeft =
                anchorParams.mRight + (anchorParams.rightMargin + childParams.leftMargin)
        } else if (rules[5] != RESOURCES) {
            childParams.mLeft =
                layout.paddingLeft +
                    childParams.leftMargin
        }
        // Aligned with the anchor's left edge
        anchorParams = getRelatedViewParams(rules, 4)
        if (anchorParams != null) {
            childParams.mLeft = anchorParams.mLeft + childParams.leftMargin
        } else if (rules[4] != RESOURCES) {
            childParams.mLeft =
                layout.paddingLeft +
                    childParams.leftMargin
        }
        // Aligned with the anchor's right edge
        anchorParams = getRelatedViewParams(rules, 7)
        if (anchorParams != null) {
            childParams.mRight = anchorParams.mRight - childParams.rightMargin
        } else if (rules[7] != RESOURCES &&
            myWidth >= 0
        ) {
            childParams.mRight =
                myWidth - layout.paddingRight -
                    childParams.rightMargin
        }
    }

    /**
     * Applies the specified rules to the `params`.
     */
    private fun applyVerticalSizeRules(
        childParams: LayoutParams,
        myHeight: Int,
        rules: IntArray
    ) {
        // Same scheme as the horizontal rules: top and bottom are recomputed on every pass, index
        // 0 overrides 1 for mTop and index 3 overrides 2 for mBottom, and the bottom fallback is
        // skipped when myHeight is negative.
        childParams.mTop = VALUE_NOT_SET
        childParams.mBottom = VALUE_NOT_SET
        // Above the anchor
        var anchorParams: LayoutParams? = getRelatedViewParams(rules, 2)
        if (anchorParams != null) {
            childParams.mBottom =
                anchorParams.mTop - (anchorParams.topMargin + childParams.bottomMargin)
        } else if (rules[2] != RESOURCES &&
            myHeight >= 0
        ) {
            childParams.mBottom =
                myHeight - layout.paddingBottom -
                    childParams.bottomMargin
        }
        // Below the anchor
        anchorParams = getRelatedViewParams(rules, 1)
        if (anchorParams != null) {
            childParams.mTop =
                anchorParams.mBottom + (anchorParams.bottomMargin + childParams.topMargin)
        } else if (rules[1] != RESOURCES) {
            childParams.mTop =
                layout.paddingTop +
                    childParams.topMargin
        }
        // Aligned with the anchor's top edge
        anchorParams = getRelatedViewParams(rules, 0)
        if (anchorParams != null) {
            childParams.mTop = anchorParams.mTop + childParams.topMargin
        } else if (rules[0] != RESOURCES) {
            childParams.mTop =
                layout.paddingTop +
                    childParams.topMargin
        }
        // Aligned with the anchor's bottom edge
        anchorParams = getRelatedViewParams(rules, 3)
        if (anchorParams != null) {
            childParams.mBottom = anchorParams.mBottom - childParams.bottomMargin
        } else if (rules[3] != RESOURCES &&
            myHeight >= 0
        ) {
            childParams.mBottom =
                myHeight - layout.paddingBottom -
                    childParams.bottomMargin
        }
    }

    /**
     * Centers against the full width and ignores padding: myWidth 300 with a 100-wide child gives
     * mLeft 100 and mRight 200.
     */
    private fun centerHorizontal(
        child: View,
        params: LayoutParams,
        myWidth: Int
    ) {
        val childWidth: Int = child.measuredWidth
        val left: Int = (myWidth - childWidth) / 2
        params.mLeft = left
        params.mRight = left + childWidth
    }

    /**
     * Builds one axis's MeasureSpec from the resolved edges; the width and height calls differ
     * only in their arguments. A negative mySize means the parent is unspecified on this axis.
     */
    private fun getChildMeasureSpec(
        childStart: Int,
        childEnd: Int,
        childSize: Int,
        startMargin: Int,
        endMargin: Int,
        startPadding: Int,
        endPadding: Int,
        mySize: Int
    ): Int {
        val childSpecMode: Int
        val childSpecSize: Int
        val isUnspecified: Boolean = mySize < 0

        // Resolve unset edges against the parent's padding and the child's margins
        val tempStart: Int = if (childStart == VALUE_NOT_SET) startPadding + startMargin else childStart
        // With mySize -1 an unset end gives a negative maxAvailable, which sends WRAP_CONTENT
        // children to the UNSPECIFIED case below.
        val tempEnd: Int = if (childEnd == VALUE_NOT_SET) mySize - endPadding - endMargin else childEnd
        val maxAvailable: Int = tempEnd - tempStart
        // Both edges fixed: the child must fill exactly the gap, e.g. mLeft 10 and mRight 110 give
        // EXACTLY 100, clamped to 0 if the edges cross.
        if (childStart != VALUE_NOT_SET && childEnd != VALUE_NOT_SET) {
            childSpecMode = if (isUnspecified) MeasureSpec.UNSPECIFIED else MeasureSpec.EXACTLY
            childSpecSize = Math.max(0, maxAvailable)
        } else if (childSize >= 0) {
            // Child wants a specific size... let him have it
            childSpecSize = if (maxAvailable >= 0) Math.min(maxAvailable, childSize) else childSize
            childSpecMode = MeasureSpec.EXACTLY
        } else if (childSize == ViewGroup.LayoutParams.MATCH_PARENT) {
            // Child wants to be our size... find out how big it should
            // be
            childSpecSize = Math.max(0, maxAvailable)
            childSpecMode = if (isUnspecified) MeasureSpec.UNSPECIFIED else MeasureSpec.EXACTLY
        } else if (childSize == ViewGroup.LayoutParams.WRAP_CONTENT && maxAvailable >= 0) {
            // Child wants to determine its own size.... find out how
            // big it should be
            childSpecSize = maxAvailable
            childSpecMode = MeasureSpec.AT_MOST
        } else {
            // Allow the child to be whatever size it wants
            childSpecSize = 0
            childSpecMode = MeasureSpec.UNSPECIFIED
        }
        return MeasureSpec.makeMeasureSpec(childSpecSize, childSpecMode)
    }

    /**
     * Returns the view named by rules[relation], or null when the id is 0 or no node holds it.
     */
    private fun getRelatedView(
        rulesArray: IntArray,
        relation: Int
    ): View? {
        val id: Int = rulesArray[relation]
        if (id != 0) {
            val node: DependencyGraph.Node =
                mGraph.mKeyNodes[id] as? DependencyGraph.Node ?: return null
            var v: View? = node.view

            // Find the first non-GONE view up the chain
            while (v != null && v.getVisibility() == View.GONE) {
                val rules = (v.getLayoutParams() as LayoutParams).mRules
                val nextNode: DependencyGraph.Node =
                    mGraph.mKeyNodes.get(rules[relation]) as? DependencyGraph.Node ?: return null

                // Terminate if we have a broken layout xml
                if (v === nextNode.view) {
                    return null
                }
                v = nextNode.view
            }
            return v
        }
        return null
    }

    /**
     * Returns null also when the anchor's params are not MultiscreenLayout.LayoutParams, which
     * sends the apply methods to their fallback edges.
     */
    private fun getRelatedViewParams(
        rules: IntArray,
        relation: Int
    ): LayoutParams? {
        val v: View? = getRelatedView(rules, relation)
        if (v != null) {
            val params: ViewGroup.LayoutParams = v.layoutParams
            if (params is LayoutParams) {
                return params
            }
        }
        return null
    }

    /**
     * Used in the vertical pass, when mLeft and mRight have already been resolved by the
     * horizontal pass, so the child is measured against both axes' edges.
     */
    private fun measureChild(
        child: View,
        params: LayoutParams,
        myWidth: Int,
        myHeight: Int
    ) {
        val childWidthMeasureSpec: Int = getChildMeasureSpec(
            params.mLeft, params.mRight,
            params.width,
            params.leftMargin, params.rightMargin, layout.paddingLeft,
            layout.paddingRight, myWidth
        )
        val childHeightMeasureSpec: Int = getChildMeasureSpec(
            params.mTop, params.mBottom,
            params.height,
            params.topMargin, params.bottomMargin, layout.paddingTop,
            layout.paddingBottom, myHeight
        )
        child.measure(childWidthMeasureSpec, childHeightMeasureSpec)
    }

    /**
     * Horizontal pass measurement: the width comes from the edges, while the height is only
     * bounded by the parent's height minus padding and margins, since the vertical edges are not
     * yet known.
     */
    private fun measureChildHorizontal(
        child: View,
        params: LayoutParams,
        myWidth: Int,
        myHeight: Int
    ) {
        val childWidthMeasureSpec: Int = getChildMeasureSpec(
            params.mLeft, params.mRight,
            params.width,
            params.leftMargin, params.rightMargin, layout.paddingLeft,
            layout.paddingRight, myWidth
        )
        // Clamped at 0, so when heightSize is -1 (unspecified) the child is measured AT_MOST 0 or
        // EXACTLY 0 in height here.
        val maxHeight: Int =
            Math.max(0, myHeight - layout.paddingTop - layout.paddingBottom - params.topMargin - params.bottomMargin)
        var childHeightMeasureSpec: Int
        if (params.height == ViewGroup.LayoutParams.MATCH_PARENT) {
            childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(
                maxHeight,
                MeasureSpec.EXACTLY
            )
        } else {
            childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(
                maxHeight,
                MeasureSpec.AT_MOST
            )
        }

        child.measure(childWidthMeasureSpec, childHeightMeasureSpec)
    }

    /**
     * Places the child at the start edge inside padding and margin: the right edge under RTL, the
     * left edge otherwise, with the other edge derived from the measured width.
     */
    private fun positionAtEdge(
        child: View,
        params: LayoutParams,
        myWidth: Int
    ) {
        if (layout.isRtl) {
            params.mRight = myWidth - layout.paddingRight - params.rightMargin
            params.mLeft = params.mRight - child.measuredWidth
        } else {
            params.mLeft = layout.paddingLeft + params.leftMargin
            params.mRight = params.mLeft + child.measuredWidth
        }
    }

    /**
     * Fills in whichever horizontal edge is still unset from the child's measured width, keeping
     * the one that the rules fixed.
     */
    private fun positionChildHorizontal(
        child: View,
        params: LayoutParams,
        myWidth: Int,
        wrapContent: Boolean
    ): Boolean {
        val rules = params.mRules
        // Example: mRight 288 and a measured width of 100 give mLeft 188.
        if (params.mLeft == VALUE_NOT_SET && params.mRight != VALUE_NOT_SET) {
            // Right is fixed, but left varies
            params.mLeft = params.mRight - child.measuredWidth
        } else if (params.mLeft != VALUE_NOT_SET && params.mRight == VALUE_NOT_SET) {
            // Left is fixed, but right varies
            params.mRight = params.mLeft + child.measuredWidth
        } else if (params.mLeft == VALUE_NOT_SET && params.mRight == VALUE_NOT_SET) {
            // Both left and right vary
            if (0 == rules[4] &&
                0 == rules[7]
            ) {
                if (!wrapContent) {
                    centerHorizontal(child, params, myWidth)
                } else {
                    positionAtEdge(child, params, myWidth)
                }
                return true
            } else {
                positionAtEdge(child, params, myWidth)
            }
        }
        return 0 == rules[7]
    }

    /**
     * Same scheme vertically, except that with both edges unset the child is always placed at the
     * top inside padding and margin.
     */
    private fun positionChildVertical(
        child: View,
        params: LayoutParams,
        myHeight: Int,
        wrapContent: Boolean
    ): Boolean {
        val rules = params.mRules
        if (params.mTop == VALUE_NOT_SET && params.mBottom != VALUE_NOT_SET) {
            // Bottom is fixed, but top varies
            params.mTop = params.mBottom - child.measuredHeight
        } else if (params.mTop != VALUE_NOT_SET && params.mBottom == VALUE_NOT_SET) {
            // Top is fixed, but bottom varies
            params.mBottom = params.mTop + child.measuredHeight
        } else if (params.mTop == VALUE_NOT_SET && params.mBottom == VALUE_NOT_SET) {
            // Both top and bottom vary
            params.mTop = layout.paddingTop + params.topMargin
            params.mBottom = params.mTop + child.measuredHeight
        }
        return 0 == rules[3]
    }

    /**
     * Get a dependency ordered list of the children of this layout.
     */
    private fun sortChildren() {
        // The arrays are reallocated only when the child count changes; otherwise they are reused
        // and fully overwritten by getSortedViews.
        val count: Int = layout.getChildCount()
        if ((mSortedVerticalChildren?.size ?: 0) != count) {
            mSortedVerticalChildren = arrayOfNulls(count)
        }
        if ((mSortedHorizontalChildren?.size ?: 0) != count) {
            mSortedHorizontalChildren = arrayOfNulls(count)
        }
        val graph: DependencyGraph = mGraph
        // Cleared first so nodes of removed children do not remain as anchors.
        graph.clear()
        for (i in 0 until count) {
            val child: View = layout.getChildAt(i)
            graph.add(child)
        }
        graph.getSortedViews(mSortedVerticalChildren!!, RULES_VERTICAL)
        graph.getSortedViews(mSortedHorizontalChildren!!, RULES_HORIZONTAL)
    }

    /**
     * Applies the edges stored by the last measureRelative; GONE children are neither measured nor
     * laid out, so their params are never applied.
     */
    fun layoutRelative() {
        val count: Int = layout.getChildCount()
        for (i in 0 until count) {
            val child: View? = layout.getChildAt(i)
            if (child != null && child.getVisibility() != View.GONE) {
                val params: LayoutParams =
                    child.getLayoutParams() as LayoutParams
                child.layout(
                    params.mLeft, params.mTop,
                    params.mRight, params.mBottom
                )
            }
        }
    }

    fun measureRelative(widthSpec: Int, heightSpec: Int) {
        // The dirty flag is cleared before sorting so that one resetHierarchy call causes exactly
        // one resort.
        if (mDirtyHierarchy) {
            mDirtyHierarchy = false
            sortChildren()
        }
        val widthMode: Int = MeasureSpec.getMode(widthSpec)
        val heightMode: Int = MeasureSpec.getMode(heightSpec)
        var widthSize: Int = MeasureSpec.getSize(widthSpec)
        var heightSize: Int = MeasureSpec.getSize(heightSpec)

        // Record our dimensions if they are unspecified. This gets used by child views during measurement
        if (widthMode == MeasureSpec.UNSPECIFIED) {
            // -1 tells the apply and measure helpers that this axis has no size; AT_MOST keeps its
            // spec size, so children resolve against it like an exact size.
            widthSize = -1
        }
        if (heightMode == MeasureSpec.UNSPECIFIED) {
            heightSize = -1
        }
        // Only an EXACTLY spec passes on its size; AT_MOST and UNSPECIFIED report 0 to
        // applyMeasuredDimension.
        val myWidth: Int = if (widthMode == MeasureSpec.EXACTLY) widthSize else 0
        val myHeight: Int = if (heightMode == MeasureSpec.EXACTLY) heightSize else 0
        val isWrapContentWidth: Boolean = widthMode != MeasureSpec.EXACTLY
        val isWrapContentHeight: Boolean = heightMode != MeasureSpec.EXACTLY

        // Counts the sorted array, so when sortChildren has not run yet the loop does not run.
        val sortedHorizontalChildrenCount: Int =
            (if (mSortedHorizontalChildren != null) mSortedHorizontalChildren?.size else 0)!!
        // Horizontal order guarantees that an anchor's mLeft and mRight are resolved before any
        // child that refers to them.
        for (i in 0 until sortedHorizontalChildrenCount) {
            val child: View? = mSortedHorizontalChildren?.get(i)
            if (child != null && child.visibility != View.GONE) {
                val params: LayoutParams = child.layoutParams as LayoutParams

                applyHorizontalSizeRules(params, widthSize, params.mRules)
                measureChildHorizontal(child, params, widthSize, heightSize)
                positionChildHorizontal(
                    child,
                    params,
                    widthSize,
                    isWrapContentWidth
                )
            }
        }
        // The vertical pass must follow the horizontal one because measureChild reads the mLeft
        // and mRight it resolved.
        val sortedVerticalChildren: Int = (if (mSortedVerticalChildren != null) mSortedVerticalChildren?.size else 0)!!
        for (i in 0 until sortedVerticalChildren) {
            val child: View? = mSortedVerticalChildren?.get(i)
            if (child != null && child.getVisibility() != View.GONE) {
                val params: LayoutParams = child.getLayoutParams() as LayoutParams
                applyVerticalSizeRules(params, heightSize, params.mRules)
                measureChild(child, params, widthSize, heightSize)
                positionChildVertical(
                    child,
                    params,
                    heightSize,
                    isWrapContentHeight
                )
            }
        }
        // Reports the size to the layout; children's extents do not enlarge it.
        layout.applyMeasuredDimension(myWidth, myHeight)
    }

    /**
     * Mark the hierarchy for needing a relayout with dependencies redone.
     */
    fun resetHierarchy() {
        // Only sets the flag; the sort happens lazily on the next measureRelative.
        mDirtyHierarchy = true
    }
}
