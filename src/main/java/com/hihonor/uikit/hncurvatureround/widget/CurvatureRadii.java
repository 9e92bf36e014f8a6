/*
 * Holds four corner radii, one per corner, each starting at zero. Every setter ignores a value
 * that is not strictly positive, so a radius set through a setter can only be replaced by another
 * positive value.
 */
package com.hihonor.uikit.hncurvatureround.widget;

class CurvatureRadii {
    public float topLeft;

    public float topRight;

    public float bottomLeft;

    public float bottomRight;

    public CurvatureRadii() {}

    public float getBottomRight() {
        return bottomRight;
    }

    public void setBottomRight(float bottomRight) {
        // A zero, negative or NaN argument fails the check and leaves the old value:
        // setBottomRight(-2f) after setBottomRight(8f) keeps 8.
        if (bottomRight > 0.0f) {
            this.bottomRight = bottomRight;
        }
    }

    public float getTopLeft() {
        return topLeft;
    }

    public void setTopLeft(float topLeft) {
        if (topLeft > 0.0f) {
            this.topLeft = topLeft;
        }
    }

    public float getBottomLeft() {
        return bottomLeft;
    }

    public void setBottomLeft(float bottomLeft) {
        if (bottomLeft > 0.0f) {
            this.bottomLeft = bottomLeft;
        }
    }

    public float getTopRight() {
        return topRight;
    }

    public void setTopRight(float topRight) {
        if (topRight > 0.0f) {
            this.topRight = topRight;
        }
    }
}
