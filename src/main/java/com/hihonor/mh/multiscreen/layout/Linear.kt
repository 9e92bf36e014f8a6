/*
 * Measures and positions the children of a MultiscreenLayout along one line. measureVertical
 * places children side by side and sums their widths, while measureHorizontal stacks them and sums
 * their heights. Either method stores that sum in totalLength, which layoutHorizontal and
 * layoutVertical read to apply the layout's gravity, so a measure call must come before layout.
 * Every child goes through measureChild, which applies span width and aspect ratio by briefly
 * rewriting its LayoutParams in measureChildWithSize. Once the layout's own size is set, children
 * with MATCH_PARENT on the cross axis are measured again against that size.
 */
package com.hihonor.mh.multiscreen.layout

import android.annotation.SuppressLint
import android.view.Gravity
import android.view.Gravity.getAbsoluteGravity
import android.view.View
import android.view.View.MeasureSpec
import android.view.View.combineMeasuredStates
import android.view.View.resolveSizeAndState
import android.view.ViewGroup
import com.hihonor.mh.multiscreen.widget.MultiscreenLayout
import com.hihonor.mh.multiscreen.widget.MultiscreenLayout.LayoutParams

/**
 * 线性布局测量和布局工具类
 * @property layout MultiscreenLayout
 */
internal class Linear(private val layout: MultiscreenLayout) {

  /**
   * 总长度
   */
  private var totalLength = 0

  /**
   * 重新调整属性为MATCH_PARENT的view的大小
   * @param isWidth Boolean true表示宽 false表示高
   * @param count Int
   * @param widthSpec Int
   * @param heightSpec Int
   */
  private fun remeasureMatchChildren(
    isWidth: Boolean,
    count: Int,
    widthSpec: Int,
    heightSpec: Int
  ) {
    // The layout's final size on the chosen axis becomes an EXACTLY spec, so MATCH_PARENT children
    // fill exactly what the layout resolved to.
    val widthMode = MeasureSpec.EXACTLY
    val measuredWidth = if (isWidth) layout.measuredWidth else layout.measuredHeight
    val widthSize: Int = MeasureSpec.makeMeasureSpec(measuredWidth, widthMode)

    for (i in 0 until count) {
      val child = layout.getChildAt(i)
      if (child == null || child.visibility == View.GONE) {
        continue
      }
      val lp = child.layoutParams as LayoutParams
      if (isWidth && lp.width == ViewGroup.LayoutParams.MATCH_PARENT) {
        // lp.width is MATCH_PARENT (-1), so measureChildWithSize keeps it, while the height is
        // pinned to the child's current measured height.
        measureChildWithSize(lp.width, child.measuredHeight, child, lp, widthSize, 0, heightSpec, 0)
      } else if (!isWidth && lp.height == ViewGroup.LayoutParams.MATCH_PARENT) {
        measureChildWithSize(child.measuredWidth, lp.height, child, lp, widthSpec, 0, widthSize, 0)
      }
    }
  }

  /**
   * 水平布局
   * @param l Int
   * @param t Int
   * @param r Int
   * @param b Int
   */
  internal fun layoutHorizontal(l: Int, t: Int, r: Int, b: Int) {
    val count = layout.childCount
    // bottom and available are relative to the layout's own top edge, not to t.
    val bottom = b - t - layout.paddingBottom
    val available: Int = b - t - layout.paddingTop - layout.paddingBottom
    val rtl = layout.isRtl()
    // RTL时倒序遍历子View
    val delta: Int
    val end: Int
    var start = 0
    // In RTL the loop runs from the last child down to the first, and positions still advance left
    // to right, so the first child ends up rightmost.
    if (rtl) {
      end = count - 1
      delta = -1
    } else {
      end = 0
      delta = 1
    }

    val majorGravity: Int = layout.mGravity and Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK
    val minorGravity: Int = layout.mGravity and Gravity.VERTICAL_GRAVITY_MASK

    // The free space is the layout width minus totalLength. For example, a width of 1000 and a
    // totalLength of 600 move start by 400 for RIGHT and by 200 for CENTER_HORIZONTAL. Any other
    // gravity leaves start at 0.
    when (getAbsoluteGravity(majorGravity, layout.layoutDirection)) {
      Gravity.RIGHT -> start += (((r - l) - totalLength))

      Gravity.CENTER_HORIZONTAL -> start += (((r - l) - totalLength)).div(2)
    }

    // Half of edgeOffset plus the left padding is added on top of the gravity shift.
    val edgeOffset = layout.edgeOffset / 2
    val paddingStart = layout.paddingLeft
    start += edgeOffset
    start += paddingStart

    for (i in 0 until count) {
      val child = layout.getChildAt(end + delta * i)
      if (child == null || child.visibility == View.GONE) {
        continue
      }
      val lp = child.layoutParams as LayoutParams
      val childWidth = child.measuredWidth
      val childHeight = child.measuredHeight
      var gravity: Int = lp.getGravity()
      // A negative per-child gravity means the child has none of its own, so the layout's vertical
      // gravity is used.
      if (gravity < 0) {
        gravity = minorGravity
      }

      var childTop: Int
      when (getAbsoluteGravity(gravity, layout.layoutDirection) and Gravity.VERTICAL_GRAVITY_MASK) {
        Gravity.CENTER_VERTICAL -> childTop =
          layout.paddingTop + ((available - childHeight) / 2) + lp.topMargin - lp.bottomMargin

        Gravity.TOP -> childTop = layout.paddingTop + lp.topMargin

        Gravity.BOTTOM -> childTop = bottom - childHeight - lp.bottomMargin

        else -> childTop = layout.paddingTop
      }

      val childStart = start + lp.leftMargin
      // Each child's right margin plus its width advance start, so the next child begins after
      // this one's right margin and its own left margin.
      layout.layoutChild(child, childStart, childTop, childWidth, childHeight)
      start = childStart + childWidth + lp.rightMargin
    }
  }

  /**
   * 垂直布局
   * @param l Int
   * @param t Int
   * @param r Int
   * @param b Int
   */
  internal fun layoutVertical(l: Int, t: Int, r: Int, b: Int) {
    val count = layout.childCount
    val right = r - l - layout.paddingRight
    val available: Int = r - l - layout.paddingLeft - layout.paddingRight
    val edgeOffset = layout.edgeOffset / 2
    var start = 0
    var paddingTop = layout.paddingTop
    start += paddingTop

    // Vertical gravity has no RTL form, so it is compared without getAbsoluteGravity.
    val majorGravity: Int = layout.mGravity and Gravity.VERTICAL_GRAVITY_MASK
    val minorGravity: Int = layout.mGravity and Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK

    when (majorGravity) {
      Gravity.BOTTOM -> {
        start += ((b - t - totalLength))
      }

      Gravity.CENTER_VERTICAL -> {
        start += (b - t - totalLength) / 2
      }
    }

    for (i in 0 until count) {
      val child = layout.getChildAt(i)
      if (child == null || child.visibility == View.GONE)
        continue
      val lp = child.layoutParams as LayoutParams
      val childWidth = child.measuredWidth
      val childHeight = child.measuredHeight
      var gravity: Int = lp.getGravity()
      if (gravity < 0)
        gravity = minorGravity

      var childLeft: Int
      val paddingStart: Int
      when (getAbsoluteGravity(
        gravity,
        layout.layoutDirection
      ) and Gravity.HORIZONTAL_GRAVITY_MASK) {
        Gravity.LEFT -> {
          paddingStart = layout.paddingLeft
          // LEFT and the default case both inset the child by half of edgeOffset. RIGHT mirrors
          // this from the right edge, while CENTER_HORIZONTAL ignores edgeOffset.
          childLeft = paddingStart + lp.leftMargin + edgeOffset
        }

        Gravity.RIGHT -> {
          childLeft = right - childWidth - lp.rightMargin - edgeOffset
        }

        Gravity.CENTER_HORIZONTAL -> {
          childLeft = layout.paddingLeft + ((available - childWidth) / 2) +
            lp.leftMargin - lp.rightMargin
        }

        else -> {
          paddingStart = layout.paddingLeft
          childLeft = paddingStart + lp.leftMargin + edgeOffset
        }
      }
      // Children stack downward, each starting below the previous child's bottom margin.
      val childTop = start + lp.topMargin
      layout.layoutChild(child, childLeft, childTop, childWidth, childHeight)
      start = childTop + childHeight + lp.bottomMargin
    }
  }

  /**
   * 测量处理
   * @param child View 测量子view
   * @param lp LayoutParams 子view属性
   * @param parentWidthSpec Int 父View宽度测量规格
   * @param parentWidthUsed Int 父View宽度已经使用的空间
   * @param parentHeightSpec Int 父View高度测量规格
   * @param parentHeightUsed Int 父View高度已经使用的空间
   */
  internal fun measureChild(
    child: View,
    lp: LayoutParams,
    parentWidthSpec: Int,
    parentWidthUsed: Int,
    parentHeightSpec: Int,
    parentHeightUsed: Int
  ) {
    // 检测当前View可见性
    layout.updateChildVisibility(child, lp)
    // updateChildVisibility can set the child to GONE, so visibility is checked after that call,
    // not before.
    if (child.visibility == View.GONE) {
      // 当前View已经隐藏,无需测量
      return
    }

    // 计算当前View宽度跨距
    val spanWidth = layout.computeSpanWidth(lp)
    // A span width of MATCH_PARENT means no span applies, and the child's own lp.width is used.
    var widthSpec = if (spanWidth == ViewGroup.LayoutParams.MATCH_PARENT) {
      lp.width
    } else {
      spanWidth
    }

    // 先按宽度测量,如果有比例值,再按比例计算的高度重新测量
    measureChildWithSize(
      widthSpec,
      lp.height,
      child,
      lp,
      parentWidthSpec,
      parentWidthUsed,
      parentHeightSpec,
      parentHeightUsed
    )
    val ratioHeight = layout.computeRatioHeight(lp, child.measuredWidth)
    // -1 means no ratio is set. Otherwise the child is measured again with its new measured width
    // fixed and the height taken from the ratio.
    if (ratioHeight != -1) {
      measureChildWithSize(
        child.measuredWidth,
        ratioHeight,
        child,
        lp,
        parentWidthSpec,
        parentWidthUsed,
        parentHeightSpec,
        parentHeightUsed
      )
    }

    // 测量后宽或高为0时,以0尺寸重新测量
    if (child.measuredWidth * child.measuredHeight == 0) {
      // If either dimension came out as 0, for example 0 by 50, the child is measured again with
      // both LayoutParams sizes forced to 0, using totalLength as the width already used.
      measureChildWithSize(
        0,
        0,
        child,
        lp,
        parentWidthSpec,
        totalLength,
        parentHeightSpec,
        0
      )
    }
  }

  /**
   * 测量处理
   * @param newWidth Int 测量的宽度
   * @param newHeight Int 测量的高度
   * @param child View 测量子view
   * @param lp LayoutParams 子view属性
   * @param parentWidthSpec Int 父View宽度测量规格
   * @param parentWidthUsed Int 父View宽度已经使用的空间
   * @param parentHeightSpec Int 父View高度测量规格
   * @param parentHeightUsed Int 父View高度已经使用的空间
   */
  internal fun measureChildWithSize(
    newWidth: Int,
    newHeight: Int,
    child: View,
    lp: LayoutParams,
    parentWidthSpec: Int,
    parentWidthUsed: Int,
    parentHeightSpec: Int,
    parentHeightUsed: Int
  ) {
    val oldWidth = lp.width
    val oldHeight = lp.height
    // Only concrete sizes of 0 or more replace the LayoutParams. MATCH_PARENT (-1) and
    // WRAP_CONTENT (-2) leave the existing value in place.
    if (newWidth > -1) {
      lp.width = newWidth
    }
    if (newHeight > -1) {
      lp.height = newHeight
    }
    layout.measureChild(
      child,
      parentWidthSpec,
      parentWidthUsed,
      parentHeightSpec,
      parentHeightUsed
    )
    // 恢复数据
    lp.width = oldWidth
    lp.height = oldHeight
  }

  /**
   * 线性布局测量,子View横向排列并累加宽度
   * @param widthSpec Int
   * @param heightSpec Int
   */
  @SuppressLint("WrongConstant")
  internal fun measureVertical(widthSpec: Int, heightSpec: Int) {
    // Half of edgeOffset is reserved before the first child, and the other half is added after the
    // padding.
    totalLength = layout.edgeOffset / 2
    var maxWidth = 0
    var childState = MeasureSpec.UNSPECIFIED

    val count = layout.childCount
    // Despite its name, widthMode is read from heightSpec. It is the cross-axis mode in this
    // horizontal row.
    val widthMode: Int = MeasureSpec.getMode(heightSpec)
    var allFillParent = false

    for (i in 0 until count) {
      val child = layout.getChildAt(i)
      if (child == null) {
        continue
      }
      val lp = child.layoutParams as LayoutParams

      // The running totalLength is passed as width already used, so each later child is offered
      // less width.
      measureChild(child, lp, widthSpec, totalLength, heightSpec, 0)

      if (child.visibility == View.GONE) {
        continue
      }

      if (widthMode != MeasureSpec.EXACTLY && lp.height == ViewGroup.LayoutParams.MATCH_PARENT) {
        allFillParent = true
      }
      // maxOf keeps the total from shrinking when negative margins would make a child's
      // contribution negative.
      totalLength = maxOf(totalLength, totalLength + child.measuredWidth + lp.leftMargin + lp.rightMargin)

      // maxWidth holds the tallest child including its vertical margins, and it drives the layout
      // height.
      maxWidth = maxOf(maxWidth, child.measuredHeight + lp.topMargin + lp.bottomMargin)
      childState = combineMeasuredStates(childState, child.measuredState)
    }

    // For example, edgeOffset 20, children 100 and 50 wide with no margins, and padding 8 on each
    // side give 10, then 160, then 176, then 186.
    totalLength += layout.paddingLeft
    totalLength += layout.paddingRight
    totalLength += layout.edgeOffset / 2

    // Check against our minimum height and width
    val height = resolveSizeAndState(
      maxOf(maxWidth + layout.paddingTop + layout.paddingBottom, layout.suggestedMinHeight),
      heightSpec,
      childState
    )
    val width = resolveSizeAndState(
      maxOf(totalLength, layout.suggestedMinWidth),
      widthSpec,
      0
    )

    layout.setMeasuredSize(width, height)

    // Children with MATCH_PARENT height are measured again only after setMeasuredSize, since they
    // need the final height.
    if (allFillParent) {
      remeasureMatchChildren(false, count, widthSpec, heightSpec)
    }
  }

  /**
   * 线性布局测量,子View纵向排列并累加高度
   * @param widthSpec Int
   * @param heightSpec Int
   */
  @SuppressLint("WrongConstant")
  internal fun measureHorizontal(widthSpec: Int, heightSpec: Int) {
    totalLength = 0
    var maxHeight = 0
    var childState = MeasureSpec.UNSPECIFIED

    val count = layout.childCount
    val widthMode = MeasureSpec.getMode(widthSpec)
    val edgeOffset = layout.edgeOffset
    var allFillParent = false

    for (i in 0 until count) {
      val child = layout.getChildAt(i)
      if (child == null) {
        continue
      }
      val lp = child.layoutParams as LayoutParams
      // The width used is the whole of edgeOffset, and the running total of heights is the height
      // used, so each later child is offered less height.
      measureChild(child, lp, widthSpec, edgeOffset, heightSpec, totalLength)

      if (child.visibility == View.GONE) {
        continue
      }

      if (widthMode != MeasureSpec.EXACTLY && lp.width == ViewGroup.LayoutParams.MATCH_PARENT) {
        allFillParent = true
      }
      totalLength = maxOf(totalLength, totalLength + child.measuredHeight + lp.topMargin + lp.bottomMargin)

      // maxHeight holds the widest child including its horizontal margins and the whole of
      // edgeOffset, and it sets the layout width.
      maxHeight = maxOf(
        maxHeight,
        child.measuredWidth + lp.leftMargin + lp.rightMargin + edgeOffset
      )
      childState = combineMeasuredStates(childState, child.measuredState)
    }

    totalLength += layout.paddingTop
    totalLength += layout.paddingBottom
    // Unlike measureVertical, no edgeOffset is added to this stacked height.
    val height = resolveSizeAndState(maxOf(totalLength, layout.suggestedMinHeight), heightSpec, 0)
    val width = resolveSizeAndState(
      maxOf(maxHeight + layout.paddingLeft + layout.paddingRight, layout.suggestedMinWidth),
      widthSpec,
      childState
    )

    layout.setMeasuredSize(width, height)

    // Children with MATCH_PARENT width are measured again against the width just set.
    if (allFillParent) {
      remeasureMatchChildren(true, count, widthSpec, heightSpec)
    }
  }
}
