/*
 * Value object for one doodle action, built through the nested Builder and exposed afterwards only
 * through getters. The Builder starts from an action type and an empty point list and collects
 * optional fields through chained setters; build then copies each field into a new action.
 * Freehand strokes are stored as an ordered list of points, each of which is a list of three
 * strings. The point list is passed by reference rather than copied, so the Builder and every
 * action it builds share it.
 */
package com.zenrimex.cloud;

import java.util.ArrayList;
import java.util.List;

/**
 * Data class for doodle action.
 * 一条涂鸦消息。
 */
public class JCDoodleAction {

    private String userId;
    private int actionType;
    private int pageId;
    private int paintColor;
    private float x;
    private float y;
    private float endX;
    private float endY;
    private float width;
    private float height;
    private int rotate;
    private String text;
    private float textSize;
    /**
     * Each inner list is [actionId, x, y] held as strings, kept in insertion order.
     */
    private List<List<String>> intervalPointList;
    private float paintStrokeWidth;
    private String stickerUnicode;
    private String userDefine;
    private String stickerName;

    /**
     * Fields are copied one by one, but intervalPointList is assigned by reference, so points
     * added to the same Builder after build also appear in this action.
     */
    private JCDoodleAction(Builder builder) {
        actionType = builder.actionType;
        userId = builder.userId;
        pageId = builder.pageId;
        paintColor = builder.paintColor;
        paintStrokeWidth = builder.paintStrokeWidth;
        intervalPointList = builder.intervalPointList;
        stickerUnicode = builder.stickerUnicode;
        stickerName = builder.stickerName;
        x = builder.x;
        y = builder.y;
        width = builder.width;
        height = builder.height;
        rotate = builder.rotate;
        userDefine = builder.userDefine;
        text = builder.text;
        textSize = builder.textSize;
        endX = builder.endX;
        endY = builder.endY;
    }

    /**
     * Returns the live list rather than a copy, so any change the caller makes affects this
     * action.
     */
    public List<List<String>> getIntervalPointList() {
        return intervalPointList;
    }

    public float getPaintStrokeWidth() {
        return paintStrokeWidth;
    }

    public int getPageId() {
        return pageId;
    }

    public int getActionType() {
        return actionType;
    }

    public String getUserId() {
        return userId;
    }

    public float getEndX() {
        return endX;
    }

    public float getEndY() {
        return endY;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public String getStickerUnicode() {
        return stickerUnicode;
    }

    public String getStickerName() {
        return stickerName;
    }

    public String getText() {
        return text;
    }

    public String getUserDefine() {
        return userDefine;
    }

    public float getTextSize() {
        return textSize;
    }

    public int getRotate() {
        return rotate;
    }

    public int getPaintColor() {
        return paintColor;
    }

    public static final class Builder {
        /**
         * Unset numeric fields stay 0 or 0f and unset strings stay null; pageId, paintColor and
         * paintStrokeWidth only spell out their 0 explicitly.
         */
        private int pageId = 0;
        private int actionType;
        private String userId;
        private int paintColor = 0;
        private float paintStrokeWidth = 0f;
        private List<List<String>> intervalPointList;
        private String stickerUnicode;
        private String stickerName;
        private float x;
        private float y;
        private float endX;
        private float endY;
        private float width;
        private float height;
        private int rotate;
        private String text;
        private float textSize;
        private String userDefine;

        /**
         * Fixes the action type, an int code such as JCDoodle.ACTION_DRAW, and creates a fresh
         * list for this Builder's points.
         */
        public Builder(int action) {
            actionType = action;
            intervalPointList = new ArrayList<>();
        }

        public Builder pageId(int pageId) {
            this.pageId = pageId;
            return this;
        }

        public Builder paintStrokeWidth(float paintStrokeWidth) {
            this.paintStrokeWidth = paintStrokeWidth;
            return this;
        }

        public Builder userId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder userDefine(String userDefine) {
            this.userDefine = userDefine;
            return this;
        }

        public Builder stickerName(String stickerName) {
            this.stickerName = stickerName;
            return this;
        }

        public Builder x(float x) {
            this.x = x;
            return this;
        }

        public Builder endX(float endX) {
            this.endX = endX;
            return this;
        }

        public Builder endY(float endY) {
            this.endY = endY;
            return this;
        }

        public Builder width(float width) {
            this.width = width;
            return this;
        }

        public Builder height(float height) {
            this.height = height;
            return this;
        }

        public Builder y(float y) {
            this.y = y;
            return this;
        }

        /**
         * Can be called more than once, and each resulting action shares this Builder's point
         * list.
         */
        public JCDoodleAction build() {
            return new JCDoodleAction(this);
        }

        public Builder stickerUnicode(String stickerUnicode) {
            this.stickerUnicode = stickerUnicode;
            return this;
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public Builder textSize(float textSize) {
            this.textSize = textSize;
            return this;
        }

        /**
         * Add doodle action in order.
         *
         * @param actionId Action id of the point.
         * @param x        Position x of action.
         * @param y        Position y of action.
         * @return Doodle action builder.
         */
        public Builder addActionPoint(int actionId, float x, float y) {
            // Numbers are turned into strings with String.valueOf; for example, actionId 256, x
            // 10f and y 20.5f give ["256", "10.0", "20.5"].
            List<String> point = new ArrayList<>();
            point.add(String.valueOf(actionId));
            point.add(String.valueOf(x));
            point.add(String.valueOf(y));

            intervalPointList.add(point);
            return this;
        }

        /**
         * Stores the strings exactly as given, without parsing or checking them, so null or
         * non-numeric values are kept unchanged.
         */
        public Builder addActionPoint(String actionId, String x, String y) {
            List<String> point = new ArrayList<>();
            point.add(actionId);
            point.add(x);
            point.add(y);
            intervalPointList.add(point);
            return this;
        }

        public Builder rotate(int rotate) {
            this.rotate = rotate;
            return this;
        }

        public Builder paintColor(int paintColor) {
            this.paintColor = paintColor;
            return this;
        }


    }

}
