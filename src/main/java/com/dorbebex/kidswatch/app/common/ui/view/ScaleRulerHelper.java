/*
 * Bookkeeping for a horizontal scale ruler. setScope builds the label list, then the ruler reports
 * each label mark's x position through addPoint, in label order. When the point count matches the
 * label count, the helper asks ScrollChange to scroll so the current label sits at the centre
 * point. Later, getScrollDistance snaps a position to the nearest mark and updates the current
 * label. setScope and setCenterPoint must come before the points are added.
 */
package com.dorbebex.kidswatch.app.common.ui.view;

import java.util.ArrayList;
import java.util.List;

public class ScaleRulerHelper {
    private static final String TAG = "ScaleRulerHelper";

    private int mCenterPointX;

    /**
     * Number of minor lines; for start 0, end 5000 and step 500 it is 5000 / 50 = 100.
     */
    private int lineNumbers;

    /**
     * 算出当前滑动到的标尺文字
     **/
    private String currentText;

    /**
     * 刻度
     **/
    private int offSet = 500;

    /**
     * 设置尺子的滚动范畴
     **/
    public void setScope(int start, int end, int offset) {
        // An offset of 0 keeps the previous step, which starts at 500.
        if (offset != 0) {
            this.offSet = offset;
        }
        // The step must be 10 or more so that offSet / 10 is not zero.
        lineNumbers = (end - start) / (offSet / 10);

        // Labels are placed every half step: 0 to 5000 by 250 gives 21 labels. Repeated calls
        // append to the existing list.
        for (int i = start; i <= end; i += offSet / 2) {
            texts.add(String.valueOf(i));
        }
    }

    private List<String> texts = new ArrayList<>();

    private List<Integer> mPoints = new ArrayList<>();

    public interface ScrollChange {
        /**
         * 启动滚动事件
         *
         * @param distance 滚动距离
         */
        void startScroll(int distance);
    }

    private ScrollChange scrollChange;

    public void setCurrentText(int currentTextPosition) {
        if (currentTextPosition >= 0 && currentTextPosition < texts.size()) {
            currentText = texts.get(currentTextPosition);
        }
    }

    public void setCurrentText(String currentText) {
        this.currentText = currentText;
    }

    public ScaleRulerHelper(ScrollChange scrollChange) {
        this.scrollChange = scrollChange;
    }

    /**
     * Points must arrive in label order; only the call that makes both counts equal starts the
     * scroll.
     */
    public void addPoint(int point) {
        mPoints.add(point);
        if (mPoints.size() != texts.size()) {
            return;
        }
        if (scrollChange == null) return;
        // 目标刻度线的索引
        int pointIndex = texts.indexOf(currentText);
        if (pointIndex < 0) return;
        int pointValue = mPoints.get(pointIndex);
        if (pointValue < 0) return;
        // 计算实际需要滚动的距离
        int distance = mCenterPointX - pointValue;
        // 启动滚动控制逻辑
        scrollChange.startScroll(distance);
    }

    public String getTextByIndex(int index) {
        if (index >= 0 && index < texts.size()) {
            return texts.get(index);
        }
        return "";
    }

    public boolean isFull() {
        return texts.size() == mPoints.size();
    }

    public String getCurrentText() {
        return currentText;
    }

    public int getCounts() {
        return lineNumbers;
    }

    public void setCurrentItem(String item) {
        setCurrentText(item);
    }

    /**
     * 获取当前中心点的刻度并且处理滑动逻辑
     */
    public int getScrollDistance(int currentX) {
        // Assumes points in ascending order. Returns the signed gap from currentX to the nearest
        // mark and selects that label. With points 100 and 200, x=160 is past the midpoint 50, so
        // it returns -40 and selects index 1, while x=140 returns 40 and selects index 0. An x
        // exactly on the first point returns 0 and leaves the label unchanged.
        for (int index = 0; index < mPoints.size(); index += 1) {
            int pointX1 = mPoints.get(index);
            if (index == 0 && currentX < pointX1) {
                setCurrentText(0);
                return currentX - pointX1;
            }
            if (index == mPoints.size() - 1 && currentX > pointX1) {
                setCurrentText(texts.size() - 1);
                return currentX - pointX1;
            }
            if (index + 1 < mPoints.size()) {
                int pointX2 = mPoints.get(index + 1);
                if (currentX > pointX1 && currentX <= pointX2) {
                    int pivotalValue = (pointX2 - pointX1) / 2;
                    if (currentX - pointX1 > pivotalValue) {
                        setCurrentText(index + 1);
                        return currentX - pointX2;
                    }
                    setCurrentText(index);
                    return currentX - pointX1;
                }
            }
        }
        return 0;
    }

    /**
     * 判断刻度线是长线还是短线
     */
    public int isLongOrMiddleLine(int value) {
        // 0 显示短线
        // 1 显示中线
        // 2 显示长线
        if (value == 0) {
            return 2;
        }
        // 0 and multiples of 10 give a long line; other multiples of 5 give a middle line (e.g. 15
        // gives 1); everything else gives a short line.
        if (value % 10 == 0) {
            return 2;
        }
        String stringValue = String.valueOf(value);
        return stringValue.contains("5") && value % 5 == 0 ? 1 : 0;
    }

    /**
     * 设置刻度条的中心点
     */
    public void setCenterPoint(int centerPointX) {
        mCenterPointX = centerPointX;
    }

    public int getCenterPointX() {
        return mCenterPointX;
    }

    /**
     * The lists become null, so no method that touches the labels or points may be called
     * afterwards.
     */
    public void destroy() {
        mPoints.clear();
        texts.clear();
        mPoints = null;
        texts = null;
        scrollChange = null;
    }
}
