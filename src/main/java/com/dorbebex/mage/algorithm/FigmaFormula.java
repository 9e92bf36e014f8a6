package com.dorbebex.mage.algorithm;

import android.util.Log;

/**
 * 平滑圆角算法类（吸收 Figma 思路）
 */
public class FigmaFormula {
    
    public final String tag = "FigmaFormula";

    public static boolean welcomeShown;

    public final int apiVersion = 20250526;
    
    public final float defaultSmoothing = 0.65454544f;

    // 圆角 (px)
    public float radius;
    // 边长上限系数（乘以短边）
    public float smoothing = defaultSmoothing;
    // 平滑度（computeGeometry 传入值）
    public float cornerRatio;
    // 一个角在边上占用的长度
    public float edgeLength;

    // 角弧总角度（度）
    public float cornerAngle;
    // 次级圆弧扫过角度（度），由 cornerRatio 计算
    public float sweepAngle;
    // 圆弧左右半角（度），剩余角度均分到两侧
    public float arcHalfAngle;

    // 外露段内部均分 gap 长度
    public float gap;
    // 外露段内部 2*gap 长度
    public float twiceGap;
    // 次级圆弧弦长
    public float arcChord;
    // 切除段投影 X
    public float tangentOffset;
    // 切除段投影 Y
    public float diagonalOffset;

    public FigmaFormula() {
        // The static flag is set by the first instance, so later instances skip the log line.
        if (!welcomeShown) {
            welcomeShown = true;
            Log.i("MAGE", "Welcome to use MAGEAlgorithm Rounder Corner Formula \nApi Version:" + apiVersion + "\n");
        }
    }

    /** 将角度从度转换为弧度 */
    public final double degreesToRadians(float degs) { return Math.toRadians(degs); }

    /**
     * 根据输入半径、平滑度和目标尺寸计算圆角所需的核心参数。
     * 结果写入对象内部字段，供路径构建方法使用。
     *
     * @param radius      圆角半径（像素），超过短边一半时取短边一半
     * @param smoothing    平滑度（0.0 ~ 1.0）
     * @param width       目标宽度（像素）
     * @param height      目标高度（像素）
     */
    public void computeGeometry(float radius, float smoothing, float width, float height) {
        this.cornerRatio = smoothing;
        float base = Math.min(width, height);
        float maxR = base / 2f;
        // Radius is clamped to half the short side, so on 100×200 a radius of 80 becomes 50.
        if (radius > maxR) radius = maxR;
        
        this.radius = radius;
        // this.smoothing is the coefficient field, not the argument. For radius 20, smoothing 0.6
        // on 100×200 with the default coefficient: min(65.45, 32) = 32.
        this.edgeLength = Math.min(base * this.smoothing, radius * (1 + smoothing));

        // 角弧总角度
        final float ac = 45f * smoothing;
        // 次级圆弧扫过角度
        final float sweep = 90f * (1f - smoothing);
        // 剩余角度均分到左右两侧
        final float ahalf = (90f - sweep) / 2f;

        // ahalf works out to 45·smoothing, so arcHalfAngle always equals cornerAngle. At 0.6 both
        // are 27° and the sweep is 36°.
        cornerAngle = ac;
        sweepAngle = sweep;
        arcHalfAngle = ahalf;

        // 预计算常用三角函数值
        final float tanAc = (float) Math.tan(degreesToRadians(ac));

        // 次级圆弧弦长
        arcChord = (float) (Math.sin(degreesToRadians(sweep / 2f)) * radius * Math.sqrt(2));

        // 切除段计算
        tangentOffset = (float) ((float) (radius * Math.tan(degreesToRadians(ahalf / 2f))) * Math.cos(degreesToRadians(ac)));
        diagonalOffset = tangentOffset * tanAc;

        // 均分
        gap = (this.edgeLength - arcChord - tangentOffset - diagonalOffset) / 3f;
        // Continuing the example: arcChord ≈ 8.74, tangentOffset ≈ 4.28 and diagonalOffset ≈ 2.18,
        // so gap ≈ (32 − 15.20)/3 ≈ 5.60.
        twiceGap = gap * 2f;
    }

    /**
     * 设置是否启用 Figma 默认平滑度
     * @param enabled true=使用 Figma 默认平滑度，false=使用 0.5
     */
    public void setSmoothingEnabled(boolean enabled) {
        // Overwrites any value from setSmoothing, so call this first.
        smoothing = enabled ? defaultSmoothing : 0.5f;
    }
    
    /**
     * 设置自定义边长上限系数
     * @param smoothing 系数值
     */
    public void setSmoothing(float smoothing) {
        this.smoothing = smoothing;
    }

}
