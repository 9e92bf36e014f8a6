/*
 * Measures and places the children of a MultiscreenLayout from per-child rules that tie each edge
 * to a sibling or to the parent's padded edges. markDirty flags the child set as changed, and the
 * next measureChildren call rebuilds a dependency graph and two ordered child arrays. It then runs
 * a horizontal pass (resolve left/right, measure against the parent height, fill the missing
 * edges) and afterwards a vertical pass (resolve top/bottom, measure again with both spans, fill
 * the missing edges). The resolved edges are kept in each child's LayoutParams, and layoutChildren
 * hands them straight to View.layout, so it must run after measureChildren.
 */
package com.hihonor.mh.multiscreen.layout

import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import com.hihonor.mh.multiscreen.widget.MultiscreenLayout
import com.hihonor.mh.multiscreen.widget.MultiscreenLayout.LayoutParams
import kotlin.math.max
import kotlin.math.min

/**
 * Rule slots 0 to 3 are vertical and 4 to 7 horizontal. An edge field holding Int.MIN_VALUE means
 * that edge is still unresolved. columnStart/columnEnd hold left/right and gutterIndex/marginIndex
 * hold top/bottom, as layoutChildren passes them.
 */
internal class Relative(private val layout: MultiscreenLayout) {
    /**
     * Set by markDirty and cleared by measureChildren, which rebuilds the graph and the arrays
     * only while this is set.
     */
    private var dirty = false
    private val graph = DependencyGraph()
    /**
     * Filled by buildDependencyGraph with one slot per child. They stay null until the first
     * rebuild, and until then both measure passes visit no children.
     */
    private var verticalViews: Array<View?>? = null
    private var horizontalViews: Array<View?>? = null

    /**
     * Resets both horizontal edges and then applies rules 6, 5, 4 and 7 in that order. A later
     * rule overwrites an earlier one: rule 4 replaces the start set by rule 5, and rule 7 replaces
     * the end set by rule 6.
     */
    private fun positionHorizontal(childParams: LayoutParams, myWidth: Int, rules: IntArray) {
        childParams.columnStart = Int.MIN_VALUE
        childParams.columnEnd = Int.MIN_VALUE

        // Ends this child left of the related view. For example, with a related columnStart of
        // 500, its leftMargin 10 and this rightMargin 6, columnEnd becomes 484.
        val right = findRelatedParams(rules, 6)
        if (right != null) {
            childParams.columnEnd = right.columnStart - (right.leftMargin + childParams.rightMargin)
        } else if (rules[6] != -1 && myWidth >= 0) {
            childParams.columnEnd = myWidth - layout.paddingRight - childParams.rightMargin
        }

        // Starts this child right of the related view's end plus both facing margins.
        val left = findRelatedParams(rules, 5)
        if (left != null) {
            childParams.columnStart = left.columnEnd + (left.rightMargin + childParams.leftMargin)
        } else if (rules[5] != -1) {
            childParams.columnStart = layout.paddingLeft + childParams.leftMargin
        }

        // Aligns this start with the related view's start, or with the left padding when no view
        // resolves.
        val startParam = findRelatedParams(rules, 4)
        if (startParam != null) {
            childParams.columnStart = startParam.columnStart + childParams.leftMargin
        } else if (rules[4] != -1) {
            childParams.columnStart = layout.paddingLeft + childParams.leftMargin
        }

        // Aligns this end with the related view's end, or with the right padding edge when the
        // width is known.
        val endParam = findRelatedParams(rules, 7)
        if (endParam != null) {
            childParams.columnEnd = endParam.columnEnd - childParams.rightMargin
        } else if (rules[7] != -1 && myWidth >= 0) {
            childParams.columnEnd = myWidth - layout.paddingRight - childParams.rightMargin
        }
    }

    /**
     * Same scheme as positionHorizontal on the vertical axis: rule 2 ends this child above a view,
     * rule 1 starts it below one, and rules 0 and 3 align its top and bottom. Rules 0 and 3 run
     * last and overwrite rules 1 and 2.
     */
    private fun positionVertical(childParams: LayoutParams, myHeight: Int, rules: IntArray) {
        childParams.gutterIndex = Int.MIN_VALUE
        childParams.marginIndex = Int.MIN_VALUE

        val below = findRelatedParams(rules, 2)
        if (below != null) {
            childParams.marginIndex = below.gutterIndex - (below.topMargin + childParams.bottomMargin)
        } else if (rules[2] != -1 && myHeight >= 0) {
            childParams.marginIndex = myHeight - layout.paddingBottom - childParams.bottomMargin
        }

        val above = findRelatedParams(rules, 1)
        if (above != null) {
            childParams.gutterIndex = above.marginIndex + (above.bottomMargin + childParams.topMargin)
        } else if (rules[1] != -1) {
            childParams.gutterIndex = layout.paddingTop + childParams.topMargin
        }

        val topParam = findRelatedParams(rules, 0)
        if (topParam != null) {
            childParams.gutterIndex = topParam.gutterIndex + childParams.topMargin
        } else if (rules[0] != -1) {
            childParams.gutterIndex = layout.paddingTop + childParams.topMargin
        }

        val bottomParam = findRelatedParams(rules, 3)
        if (bottomParam != null) {
            childParams.marginIndex = bottomParam.marginIndex - childParams.bottomMargin
        } else if (rules[3] != -1 && myHeight >= 0) {
            childParams.marginIndex = myHeight - layout.paddingBottom - childParams.bottomMargin
        }
    }

    /**
     * Uses the full width without padding. For example, a width of 1000 and a child 300 wide give
     * edges 350 and 650.
     */
    private fun centerHorizontally(child: View, params: LayoutParams, myWidth: Int) {
        val childWidth = child.measuredWidth
        val left = (myWidth - childWidth) / 2
        params.columnStart = left
        params.columnEnd = left + childWidth
    }

    private fun getChildMeasureSpec(
        childStart: Int,
        childEnd: Int,
        childSize: Int,
        startMargin: Int,
        endMargin: Int,
        startPadding: Int,
        endPadding: Int,
        mySize: Int,
    ): Int {
        // When an edge is unresolved, the padding and margin on that side are used instead. For
        // example, mySize 1000, paddings 16 and margins 8 give 1000-16-8-(16+8) = 952.
        val isUnspecified = mySize < 0
        var availableSpace = if (childEnd == Int.MIN_VALUE) mySize - endPadding - endMargin else childEnd
        availableSpace -= if (childStart == Int.MIN_VALUE) startPadding + startMargin else childStart

        val resultSize: Int
        var resultMode: Int
        // With both edges resolved, the span is forced, clamped at 0, and it becomes UNSPECIFIED
        // if the parent size is unknown.
        if (childStart != Int.MIN_VALUE && childEnd != Int.MIN_VALUE) {
            resultMode = if (isUnspecified) MeasureSpec.UNSPECIFIED else MeasureSpec.EXACTLY
            resultSize = max(0, availableSpace)
        } else if (childSize >= 0) {
            resultSize = if (availableSpace >= 0) min(availableSpace, childSize) else childSize
            resultMode = MeasureSpec.EXACTLY
        } else if (childSize == ViewGroup.LayoutParams.MATCH_PARENT) {
            resultMode = if (isUnspecified) MeasureSpec.UNSPECIFIED else MeasureSpec.EXACTLY
            resultSize = max(0, availableSpace)
        } else if (childSize == ViewGroup.LayoutParams.WRAP_CONTENT && availableSpace >= 0) {
            resultSize = availableSpace
            resultMode = MeasureSpec.AT_MOST
        } else {
            resultSize = 0
            resultMode = MeasureSpec.UNSPECIFIED
        }

        return MeasureSpec.makeMeasureSpec(resultSize, resultMode)
    }

    /**
     * Returns the view named by the rule id. Id 0, or an id with no graph node, gives null.
     */
    private fun getRelatedView(rulesArray: IntArray, relation: Int): View? {
        val id = rulesArray[relation]
        if (id != 0) {
            val node = graph.mKeyNodes[id] ?: return null
            var view = node.view
            // Gone views are skipped by following their own rule for the same relation
            while (view != null && view.visibility == View.GONE) {
                val rules = (view.layoutParams as LayoutParams).rules
                val next = graph.mKeyNodes[rules[relation]]
                // A gone view whose rule points back to itself ends the chain, so the loop cannot
                // spin forever.
                if (view == next.view) {
                    return null
                }
                view = next.view
            }
            return view
        }
        return null
    }

    /**
     * Returns null unless the related view carries this layout's own LayoutParams type.
     */
    fun findRelatedParams(rules: IntArray, relation: Int): LayoutParams? {
        val view = getRelatedView(rules, relation)
        if (view != null && view.layoutParams is LayoutParams) {
            return view.layoutParams as LayoutParams
        }
        return null
    }

    /**
     * Places each visible child at the edges stored by the last measureChildren call. Gone
     * children are not laid out.
     */
    fun layoutChildren() {
        val count = layout.childCount
        for (i in 0 until count) {
            val child = layout.getChildAt(i)
            if (child != null && child.visibility != View.GONE) {
                val params = child.layoutParams as LayoutParams
                child.layout(
                    params.columnStart,
                    params.gutterIndex,
                    params.columnEnd,
                    params.marginIndex
                )
            }
        }
    }

    /**
     * Second measure, run once the vertical edges are known, so both axes use the resolved spans.
     */
    private fun measureChildWithBothDimensions(
        child: View,
        params: LayoutParams,
        myWidth: Int,
        myHeight: Int,
    ) {
        child.measure(
            getChildMeasureSpec(
                params.columnStart,
                params.columnEnd,
                params.width,
                params.leftMargin,
                params.rightMargin,
                layout.paddingLeft,
                layout.paddingRight,
                myWidth
            ),
            getChildMeasureSpec(
                params.gutterIndex,
                params.marginIndex,
                params.height,
                params.topMargin,
                params.bottomMargin,
                layout.paddingTop,
                layout.paddingBottom,
                myHeight
            )
        )

    }

    /**
     * First measure, run before the vertical edges exist. The height is the parent's inner height
     * minus the vertical margins, EXACTLY for MATCH_PARENT and AT_MOST otherwise. An unknown
     * height of -1 clamps to 0.
     */
    private fun measureChildWithParentHeight(
        child: View,
        params: LayoutParams,
        myWidth: Int,
        myHeight: Int,
    ) {
        child.measure(
            getChildMeasureSpec(
                params.columnStart,
                params.columnEnd,
                params.width,
                params.leftMargin,
                params.rightMargin,
                layout.paddingLeft,
                layout.paddingRight,
                myWidth
            ),
            MeasureSpec.makeMeasureSpec(
                max(
                    0,
                    myHeight - layout.paddingTop - layout.paddingBottom - params.topMargin - params.bottomMargin
                ),
                if (params.height == ViewGroup.LayoutParams.MATCH_PARENT) MeasureSpec.EXACTLY else MeasureSpec.AT_MOST
            )
        )
    }

    fun measureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The graph is rebuilt lazily here rather than in markDirty, so several markDirty calls
        // cost one rebuild.
        if (dirty) {
            dirty = false
            buildDependencyGraph()
        }
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        var width = MeasureSpec.getSize(widthMeasureSpec)
        var height = MeasureSpec.getSize(heightMeasureSpec)
        // -1 marks an unknown size; the positioning and spec helpers test for a negative size to
        // skip the parent-end fallbacks.
        if (widthMode == MeasureSpec.UNSPECIFIED) {
            width = -1
        }
        if (heightMode == MeasureSpec.UNSPECIFIED) {
            height = -1
        }
        // The reported size is the exact spec size, or 0 for any other mode; children's extents
        // are not summed into it.
        val myWidth = if (widthMode == MeasureSpec.EXACTLY) width else 0
        val myHeight = if (heightMode == MeasureSpec.EXACTLY) height else 0
        val isWrapContentWidth = widthMode != MeasureSpec.EXACTLY
        val isWrapContentHeight = heightMode != MeasureSpec.EXACTLY
        val horizontal = horizontalViews
        val horizontalCount = horizontal?.size ?: 0
        // The horizontal pass runs in the order held by horizontalViews, because
        // positionHorizontal reads the already-set edges of related views.
        for (index in 0 until horizontalCount) {
            horizontal?.let {
                val child = it[index]
                if (child != null && child.visibility != View.GONE) {
                    val params = child.layoutParams as LayoutParams
                    // For an AT_MOST spec, width is the spec bound, so children are placed against
                    // that bound even though the reported width is 0.
                    positionHorizontal(params, width, params.rules)
                    measureChildWithParentHeight(child, params, width, height)
                    resolveHorizontal(child, params, width, isWrapContentWidth)
                }
            }
        }
        // The vertical pass runs after every horizontal edge is set, so
        // measureChildWithBothDimensions sees final widths.
        val vertical = verticalViews
        val verticalCount = vertical?.size ?: 0
        for (index in 0 until verticalCount) {
            vertical?.let {
                val child = it[index]
                if (child != null && child.visibility != View.GONE) {
                    val params = child.layoutParams as LayoutParams
                    positionVertical(params, height, params.rules)
                    measureChildWithBothDimensions(child, params, width, height)
                    resolveVertical(child, params, height, isWrapContentHeight)
                }
            }
        }
        layout.setMeasuredSize(myWidth, myHeight)
    }

    /**
     * Puts the child against the padded start edge for the layout direction. For example, in RTL
     * with width 1000, right padding 16, margin 4 and a child 200 wide, it spans 780 to 980.
     */
    private fun positionHorizontalRtl(
        child: View,
        params: LayoutParams,
        myWidth: Int,
    ) {
        if (layout.isRtl) {
            params.columnEnd = myWidth - layout.paddingRight - params.rightMargin
            params.columnStart = params.columnEnd - child.measuredWidth
        } else {
            params.columnStart = layout.paddingLeft + params.leftMargin
            params.columnEnd = params.columnStart + child.measuredWidth
        }
    }

    private fun resolveHorizontal(
        child: View,
        params: LayoutParams,
        myWidth: Int,
        wrapContent: Boolean,
    ): Boolean {
        val rules = params.rules
        // Fills a missing edge from the measured width. When neither edge was set, it falls back
        // to center or start-edge placement.
        if (params.columnStart == Int.MIN_VALUE && params.columnEnd != Int.MIN_VALUE) {
            params.columnStart = params.columnEnd - child.measuredWidth
        } else if (params.columnStart != Int.MIN_VALUE && params.columnEnd == Int.MIN_VALUE) {
            params.columnEnd = params.columnStart + child.measuredWidth
        } else if (params.columnStart == Int.MIN_VALUE && params.columnEnd == Int.MIN_VALUE) {
            // With rules 4 and 7 both 0, a child in an exact-width parent is centered, while in a
            // wrap-content parent it is placed at the start edge.
            if (rules[4] == 0 && rules[7] == 0) {
                if (wrapContent) {
                    positionHorizontalRtl(child, params, myWidth)
                } else {
                    centerHorizontally(child, params, myWidth)
                }
                return true
            }
            positionHorizontalRtl(child, params, myWidth)
        }
        return rules[7] == 0
    }

    private fun resolveVertical(
        child: View,
        params: LayoutParams,
        myHeight: Int,
        wrapContent: Boolean,
    ): Boolean {
        val rules = params.rules
        // Like resolveHorizontal, but a child with no vertical edge always goes to the top padding
        // plus its top margin, with no centering case.
        if (params.gutterIndex == Int.MIN_VALUE && params.marginIndex != Int.MIN_VALUE) {
            params.gutterIndex = params.marginIndex - child.measuredHeight
        } else if (params.gutterIndex != Int.MIN_VALUE && params.marginIndex == Int.MIN_VALUE) {
            params.marginIndex = params.gutterIndex + child.measuredHeight
        } else if (params.gutterIndex == Int.MIN_VALUE && params.marginIndex == Int.MIN_VALUE) {
            params.gutterIndex = layout.paddingTop + params.topMargin
            params.marginIndex = params.gutterIndex + child.measuredHeight
        }
        return rules[3] == 0
    }

    fun markDirty() {
        dirty = true
    }

    /**
     * Rebuilds the graph from the current children and refills both ordered arrays.
     */
    private fun buildDependencyGraph() {
        val count = layout.childCount
        // The arrays are only reallocated when the child count changes; otherwise sortViews
        // overwrites them in place.
        if ((verticalViews?.size ?: 0) != count) {
            verticalViews = arrayOfNulls(count)
        }
        if ((horizontalViews?.size ?: 0) != count) {
            horizontalViews = arrayOfNulls(count)
        }
        // Clears the graph first, so nodes from removed children do not linger in it.
        graph.clear()
        for (i in 0 until count) {
            val child = layout.getChildAt(i)
            graph.addNode(child)
        }
        // Each array is ordered using only the rule slots of its own axis.
        graph.sortViews(verticalViews!!, VERTICAL_RULES)
        graph.sortViews(horizontalViews!!, HORIZONTAL_RULES)
    }

    companion object {
        private val VERTICAL_RULES = intArrayOf(0, 1, 2, 3)
        private val HORIZONTAL_RULES = intArrayOf(4, 5, 6, 7)
    }
}
