/*
 * Turns a rectangle and a corner radius into a closed Android Path whose corners are each drawn as
 * a cubic Bezier, a short circular arc and a second cubic Bezier. computeParams runs
 * FigmaFormula.computeGeometry, packs its fields into an eight-float array and can keep that array
 * in cache. buildCornerInfos turns the array into four RounderCornerInfo records: it builds
 * top-right first and derives the other corners from its coordinates. The two path builders then
 * trace the outline clockwise on screen, starting with the top edge and turning down the right
 * side. The only state kept between calls is the two public settings and the cache map.
 */
package com.dorbebex.mage.algorithm;

import android.graphics.Path;
import android.graphics.RectF;

import java.util.HashMap;

/**
 * 平滑圆角算法管线：用 FigmaFormula 计算几何参数，再构造四角数据与圆角路径。
 */
public class MAGEAlgorithm {

    // 是否启用 Figma 默认系数及自定义系数
    public boolean smoothingEnabled = true;
    // 自定义系数，大于 0 时生效
    public float customSmoothing = 0f;
    /**
     * Defaults to false, so unless a caller turns it on, every computeParams call builds a new
     * FigmaFormula and recomputes.
     */
    public boolean cacheEnabled;

    // 按半径与平滑度缓存的参数
    public final HashMap<String, float[]> cache = new HashMap<>();

    /**
     * 计算圆角几何参数。
     * 启用缓存时优先从缓存读取，未命中时用 FigmaFormula 重新计算。
     *
     * @return float[] { sweep, ahalf, edge, twiceGap, gap, tangent, diagonal, radius }
     */
    public float[] computeParams(float radius, float smoothing, float width, float height) {
        // The key is built from radius and smoothing alone; width and height do not enter it.
        String key = cacheKey(radius, smoothing);
        // A hit returns the stored array itself rather than a copy, so writing into a returned
        // array changes what later hits see.
        if (cacheEnabled && cache.containsKey(key)) {
            return cache.get(key);
        }

        FigmaFormula engine = new FigmaFormula();
        engine.setSmoothingEnabled(smoothingEnabled);
        // The custom factor only replaces the edge-length cap when smoothingEnabled is true; when
        // it is false the cap stays at 0.5 of the short side.
        if (smoothingEnabled && customSmoothing > 0f) {
            engine.setSmoothing(customSmoothing);
        }
        // Example with radius 20, smoothing 0.6 and a 100 by 200 rect: the short side is 100, so
        // the radius stays 20, and edge = min(65.45, 32) = 32. The sweep is 36 and the half-angle
        // 27, tangent is about 4.28 and diagonal about 2.18, so gap is about 5.60.
        engine.computeGeometry(radius, smoothing, width, height);

        // The order here is a contract: buildCornerInfos reads these values back by index, so
        // reordering this array breaks every corner.
        float[] params = new float[]{
                engine.sweepAngle, engine.arcHalfAngle,
                engine.edgeLength, engine.twiceGap, engine.gap,
                engine.tangentOffset, engine.diagonalOffset, engine.radius
        };

        if (cacheEnabled) {
            cache.put(key, params);
        }
        return params;
    }

    /**
     * 以固定平滑度 0.6 构造四个角的控制点与圆弧参数。
     *
     * @param rect        输入矩形
     * @param smoothing   圆角半径
     * @return RounderCornerInfo[4]，0=左上，1=右上，2=右下，3=左下
     */
    public RounderCornerInfo[] computeCornerInfos(RectF rect, float smoothing) {
        // At 0.6, every corner's arc sweeps 36 degrees, with 27 degrees left over on each side.
        return buildCornerInfos(rect, smoothing, 0.6f);
    }

    /**
     * 完整管线：几何计算 → 构造角信息。
     * 每个角 = 2 段 Bezier + 1 段圆弧。
     *
     * @param rect        输入矩形
     * @param smoothing   圆角半径
     * @param offset      平滑度（0 ~ 1）
     * @return RounderCornerInfo[4]，0=左上，1=右上，2=右下，3=左下
     */
    public RounderCornerInfo[] buildCornerInfos(RectF rect, float smoothing, float offset) {
        // 1. 几何计算（FigmaFormula 负责）
        float[] p = computeParams(smoothing, offset, rect.width(), rect.height());
        float sweepAngle = p[0];
        float arcHalfAngle = p[1];
        float edgeLen = p[2];
        float twiceGap = p[3];
        float gap = p[4];
        float tanOffset = p[5];
        float diagOffset = p[6];
        float actualRadius = p[7];

        // 2. 构造角信息
        float left = rect.left;
        float top = rect.top;
        float right = rect.right;
        float bottom = rect.bottom;
        float w = rect.width();
        float h = rect.height();

        // The corners are built in the order top-right, bottom-right, bottom-left, top-left,
        // because each later corner copies coordinates from the ones already filled in.
        RounderCornerInfo[] infos = new RounderCornerInfo[4];
        infos[0] = new RounderCornerInfo();
        infos[1] = new RounderCornerInfo();
        infos[2] = new RounderCornerInfo();
        infos[3] = new RounderCornerInfo();

        infos[0].smoothing = smoothing;
        infos[0].randius = actualRadius;
        infos[1].smoothing = smoothing;
        infos[1].randius = actualRadius;
        infos[3].smoothing = smoothing;
        infos[3].randius = actualRadius;
        infos[2].smoothing = smoothing;
        infos[2].randius = actualRadius;


        // ====== Info[1] = 右上角 ======
        RounderCornerInfo tr = infos[1];
        // Android measures angles clockwise from the +x axis with y pointing down, so 270 is
        // straight up. With a half-angle of 27 the arc runs from 297 to 333, the middle part of
        // the top-right quarter circle.
        tr.startAngle = 270f + arcHalfAngle;
        tr.sweepAngle = sweepAngle;
        // 起点 → 顶边内端
        tr.startX = right - edgeLen;
        tr.startY = top;
        // 顶边 Bezier 控制点
        tr.ctrl1X = tr.startX + twiceGap;
        tr.ctrl1Y = tr.startY;
        tr.ctrl2X = tr.ctrl1X + gap;
        tr.ctrl2Y = tr.ctrl1Y;
        // 顶边 Bezier 终点 = 圆弧起点
        tr.endX = tr.ctrl2X + tanOffset;
        tr.endY = tr.ctrl2Y + diagOffset;
        // 右边 Bezier 起点 = 圆弧终点
        tr.pointX = right - diagOffset;
        // This mirrors endX/endY across the corner's diagonal, which puts it at the arc's end at
        // 333 degrees.
        tr.pointY = top + edgeLen - twiceGap - gap - tanOffset;
        // 右边 Bezier 控制点
        tr.ctrl3X = right;
        tr.ctrl3Y = top + edgeLen - twiceGap - gap;
        tr.ctrl4X = right;
        tr.ctrl4Y = top + edgeLen - twiceGap;
        // 右边终点
        tr.ctrl5X = right;
        tr.ctrl5Y = top + edgeLen;
        // 圆弧包围盒
        tr.arcLeft = left + w - 2f * actualRadius;
        tr.arcTop = top;
        tr.arcRight = left + w;
        tr.arcBottom = top + 2f * actualRadius;

        // ====== Info[2] = 右下角 ======
        RounderCornerInfo br = infos[2];
        // This gives the top-right angles mirrored top to bottom: 27 to 63 degrees in the example,
        // drawn while moving down the right side.
        br.startAngle = 90f - arcHalfAngle - sweepAngle;
        br.sweepAngle = sweepAngle;
        // 圆弧终点
        br.startX = tr.endX;
        br.startY = bottom - diagOffset;
        // 底边 Bezier 控制点
        br.ctrl1X = tr.ctrl2X;
        br.ctrl1Y = bottom;
        br.ctrl2X = tr.ctrl1X;
        br.ctrl2Y = bottom;

        // 右边 Bezier 控制点
        br.ctrl3X = right;
        br.ctrl3Y = bottom - edgeLen + twiceGap;
        // 右边内端
        br.pointX = right;
        br.pointY = bottom - edgeLen;
        // Bezier 控制点（与物理外角(right, bottom)等距）
        br.ctrl4X = right;
        br.ctrl4Y = br.ctrl3Y + gap;
        br.ctrl5X = tr.pointX;
        // This equals bottom-edge+3*gap+tan, which is bottom-10.92 in the example, the point at 27
        // degrees on the bottom-right circle.
        br.ctrl5Y = br.ctrl4Y + tanOffset;
        // 终点 → 底边内端
        br.endX = tr.startX;
        br.endY = bottom;
        // 同圆弧包围盒
        br.arcLeft = tr.arcLeft;
        br.arcTop = top + h - 2f * actualRadius;
        br.arcRight = tr.arcRight;
        br.arcBottom = top + h;

        // ====== Info[3] = 左下角 ======
        RounderCornerInfo bl = infos[3];
        // Runs from 117 to 153 degrees when the half-angle is 27, moving up from the bottom edge
        // toward the left side.
        bl.startAngle = arcHalfAngle + 90f;
        bl.sweepAngle = sweepAngle;
        // 起点 → 底边内端（左侧）
        bl.startX = left + edgeLen;
        bl.startY = bottom;
        // Bezier 控制点
        bl.ctrl1X = bl.startX - twiceGap;
        bl.ctrl1Y = bottom;
        bl.ctrl2X = bl.ctrl1X - gap;
        bl.ctrl2Y = bottom;
        // 终点 = 圆弧起点
        bl.endX = bl.ctrl2X - tanOffset;
        // The y values of the bottom-left corner are copied from bottom-right, since both are
        // measured from bottom.
        bl.endY = br.startY;
        // 圆弧终点
        bl.pointX = left + diagOffset;
        bl.pointY = br.ctrl5Y;
        // Bezier 控制点（与物理外角(left, bottom)等距）
        bl.ctrl3X = left;
        bl.ctrl3Y = br.ctrl4Y;
        bl.ctrl4X = left;
        bl.ctrl4Y = br.ctrl3Y;
        bl.ctrl5X = left;
        bl.ctrl5Y = br.pointY;
        // 圆弧包围盒（锚在左下角物理角上）
        bl.arcLeft = left;
        bl.arcTop = top + h - 2f * actualRadius;
        bl.arcRight = left + 2f * actualRadius;
        bl.arcBottom = top + h;

        // ====== Info[0] = 左上角 ======
        RounderCornerInfo tl = infos[0];
        // Runs from 207 to 243 degrees in the example, turning from the left side toward the top
        // edge.
        tl.startAngle = arcHalfAngle + 180f;
        tl.sweepAngle = sweepAngle;
        // 起点 → 左边内端
        tl.pointX = left;
        tl.pointY = tr.ctrl5Y;
        // Bezier 控制点（与物理外角(left, top)等距）
        tl.ctrl3X = left;
        tl.ctrl3Y = tr.ctrl4Y;
        tl.ctrl4X = left;
        tl.ctrl4Y = tr.ctrl3Y;
        // 终点 = 圆弧起点
        tl.ctrl5X = bl.pointX;
        tl.ctrl5Y = tr.pointY;
        // 圆弧终点与顶边 Bezier 控制点
        tl.startX = bl.endX;
        tl.startY = tr.endY;
        tl.ctrl1X = bl.ctrl2X;
        tl.ctrl1Y = top;
        tl.ctrl2X = bl.ctrl1X;
        tl.ctrl2Y = top;

        // 顶边终点
        tl.endX = bl.startX;
        tl.endY = top;
        // 圆弧包围盒
        tl.arcLeft = left;
        tl.arcTop = top;
        tl.arcRight = tl.arcLeft + 2f * actualRadius;
        tl.arcBottom = top + 2f * actualRadius;
        return infos;
    }

    /**
     * 完整管线：四个角分别用独立的圆角半径生成 Path。
     *
     * @param path        输出 Path，为 null 时新建
     * @param rect        输入矩形
     * @param smoothingArr 四个角的圆角半径，依次为左上、右上、右下、左下
     * @return 包含圆角路径的 Path
     */
    public Path buildRoundedPathPerCorner(Path path, RectF rect, float[] smoothingArr) {
        // smoothingArr must hold at least four values, or this throws
        // ArrayIndexOutOfBoundsException.
        float smoothingTL = smoothingArr[0];
        float smoothingTR = smoothingArr[1];
        float smoothingBR = smoothingArr[2];
        float smoothingBL = smoothingArr[3];

        // 每个角用各自的半径计算角信息
        RounderCornerInfo[] tlArr = computeCornerInfos(rect, smoothingTL);
        RounderCornerInfo[] trArr = computeCornerInfos(rect, smoothingTR);
        RounderCornerInfo[] blArr = computeCornerInfos(rect, smoothingBL);
        RounderCornerInfo[] brArr = computeCornerInfos(rect, smoothingBR);

        RounderCornerInfo tl = tlArr[0];
        RounderCornerInfo tr = trArr[1];
        RounderCornerInfo br = brArr[2];
        RounderCornerInfo bl = blArr[3];

        // ====== 画路径 ======
        if (path == null) {
            path = new Path();
            path.rewind();
        }
        path.moveTo(tr.startX, tr.startY);
        path.cubicTo(tr.ctrl1X, tr.ctrl1Y, tr.ctrl2X, tr.ctrl2Y, tr.endX, tr.endY);
        // With forceMoveTo false, arcTo joins the arc to the current point with a straight line
        // when the two differ. This keeps the contour connected even if rounding leaves a small
        // gap.
        path.arcTo(tr.arcLeft, tr.arcTop, tr.arcRight, tr.arcBottom, tr.startAngle, tr.sweepAngle, false);
        path.cubicTo(tr.ctrl3X, tr.ctrl3Y, tr.ctrl4X, tr.ctrl4Y, tr.ctrl5X, tr.ctrl5Y);

        // The straight edge runs between the end of one corner and the start of the next. With
        // different radii per corner, the lengths of these edges differ accordingly.
        path.lineTo(br.pointX, br.pointY);
        path.cubicTo(br.ctrl3X, br.ctrl3Y, br.ctrl4X, br.ctrl4Y, br.ctrl5X, br.ctrl5Y);
        path.arcTo(br.arcLeft, br.arcTop, br.arcRight, br.arcBottom, br.startAngle, br.sweepAngle, false);
        path.cubicTo(br.ctrl1X, br.ctrl1Y, br.ctrl2X, br.ctrl2Y, br.endX, br.endY);

        path.lineTo(bl.startX, bl.startY);
        path.cubicTo(bl.ctrl1X, bl.ctrl1Y, bl.ctrl2X, bl.ctrl2Y, bl.endX, bl.endY);
        path.arcTo(bl.arcLeft, bl.arcTop, bl.arcRight, bl.arcBottom, bl.startAngle, bl.sweepAngle, false);
        path.cubicTo(bl.ctrl3X, bl.ctrl3Y, bl.ctrl4X, bl.ctrl4Y, bl.ctrl5X, bl.ctrl5Y);

        path.lineTo(tl.pointX, tl.pointY);
        path.cubicTo(tl.ctrl3X, tl.ctrl3Y, tl.ctrl4X, tl.ctrl4Y, tl.ctrl5X, tl.ctrl5Y);
        path.arcTo(tl.arcLeft, tl.arcTop, tl.arcRight, tl.arcBottom, tl.startAngle, tl.sweepAngle, false);
        path.cubicTo(tl.ctrl1X, tl.ctrl1Y, tl.ctrl2X, tl.ctrl2Y, tl.endX, tl.endY);

        // Closes the top edge back to the first corner's start before close, so the final segment
        // is an explicit line.
        path.lineTo(tr.startX, tr.startY);
        path.close();

        return path;
    }

    /**
     * 完整管线：一站式完成几何计算 → 构造角信息 → 生成 Path。
     *
     * @param path      输出 Path，为 null 时新建
     * @param rect      输入矩形
     * @param smoothing 圆角半径
     * @return 包含圆角路径的 Path
     */
    public Path buildRoundedPath(Path path, RectF rect, float smoothing) {
        // All four corners share one radius here, so a single set of parameters feeds the whole
        // outline.
        RounderCornerInfo[] infos = computeCornerInfos(rect, smoothing);
        RounderCornerInfo tl = infos[0];
        RounderCornerInfo tr = infos[1];
        RounderCornerInfo br = infos[2];
        RounderCornerInfo bl = infos[3];


        // ====== 画路径 ======
        if (path == null) {
            path = new Path();
            path.rewind();
        }
        path.moveTo(tr.startX, tr.startY);
        path.cubicTo(tr.ctrl1X, tr.ctrl1Y, tr.ctrl2X, tr.ctrl2Y, tr.endX, tr.endY);
        path.arcTo(tr.arcLeft, tr.arcTop, tr.arcRight, tr.arcBottom, tr.startAngle, tr.sweepAngle, false);
        path.cubicTo(tr.ctrl3X, tr.ctrl3Y, tr.ctrl4X, tr.ctrl4Y, tr.ctrl5X, tr.ctrl5Y);

        path.lineTo(br.pointX, br.pointY);
        path.cubicTo(br.ctrl3X, br.ctrl3Y, br.ctrl4X, br.ctrl4Y, br.ctrl5X, br.ctrl5Y);
        path.arcTo(br.arcLeft, br.arcTop, br.arcRight, br.arcBottom, br.startAngle, br.sweepAngle, false);
        path.cubicTo(br.ctrl1X, br.ctrl1Y, br.ctrl2X, br.ctrl2Y, br.endX, br.endY);

        path.lineTo(bl.startX, bl.startY);
        path.cubicTo(bl.ctrl1X, bl.ctrl1Y, bl.ctrl2X, bl.ctrl2Y, bl.endX, bl.endY);
        path.arcTo(bl.arcLeft, bl.arcTop, bl.arcRight, bl.arcBottom, bl.startAngle, bl.sweepAngle, false);
        path.cubicTo(bl.ctrl3X, bl.ctrl3Y, bl.ctrl4X, bl.ctrl4Y, bl.ctrl5X, bl.ctrl5Y);

        path.lineTo(tl.pointX, tl.pointY);
        path.cubicTo(tl.ctrl3X, tl.ctrl3Y, tl.ctrl4X, tl.ctrl4Y, tl.ctrl5X, tl.ctrl5Y);
        path.arcTo(tl.arcLeft, tl.arcTop, tl.arcRight, tl.arcBottom, tl.startAngle, tl.sweepAngle, false);
        path.cubicTo(tl.ctrl1X, tl.ctrl1Y, tl.ctrl2X, tl.ctrl2Y, tl.endX, tl.endY);

        path.lineTo(tr.startX, tr.startY);
        path.close();

        return path;
    }

    /**
     * Float string concatenation gives keys such as "20.0-0.6" for a radius of 20 and a smoothing
     * of 0.6.
     */
    public final String cacheKey(float radius, float smoothing) {

        return radius + "-" + smoothing;
    }


    /**
     * 一个角的路径数据：两段三次 Bezier 与一段圆弧。
     */
    public static class RounderCornerInfo {
        // ---- 圆弧参数 ----
        public float startX;         // Bezier A 起点X
        public float startY;         // Bezier A 起点Y
        public float startAngle;    // 圆弧起始角度（度）
        public float sweepAngle;    // 圆弧扫过角度（度）
        public float arcLeft;       // 圆弧包围盒左上X
        public float arcTop;        // 圆弧包围盒左上Y
        public float arcRight;      // 圆弧包围盒右下X
        public float arcBottom;     // 圆弧包围盒右下Y

        // ---- Bezier A 参数 ----
        public float ctrl1X;         // 控制点1X
        public float ctrl1Y;         // 控制点1Y
        public float ctrl2X;         // 控制点2X
        public float ctrl2Y;         // 控制点2Y
        public float endX;           // 终点X
        public float endY;           // 终点Y

        //---- Bezier B 起点（line-to）----
        public float pointX;
        /**
         * For bottom-right and top-left, this point is the lineTo target that starts the corner.
         * For top-right and bottom-left, start plays that role, and point marks where the arc
         * meets the second curve.
         */
        public float pointY;

        // ---- Bezier B 参数 ----
        public float ctrl3X;         // 控制点1X
        public float ctrl3Y;         // 控制点1Y
        public float ctrl4X;         // 控制点2X
        public float ctrl4Y;         // 控制点2Y
        public float ctrl5X;           // 终点X
        public float ctrl5Y;           // 终点Y

        public float smoothing;      // 请求的圆角半径
        public float randius;        // 实际使用的圆角半径
    }

}
