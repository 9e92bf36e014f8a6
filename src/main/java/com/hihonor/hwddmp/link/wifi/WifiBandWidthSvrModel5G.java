package com.hihonor.hwddmp.link.wifi;

/**
 * Tables of the 5 GHz throughput model that WifiBandWidthPredict reads. The trained values are not in
 * the tree: the tables keep the shapes that WifiBandWidthPredict gives (572 support vectors of six features)
 * and hold zeros, so a prediction is the model's intercept in the band's result units.
 */
public class WifiBandWidthSvrModel5G {
    public final double GAMMA = 0.0;
    public final double[][] SUPPORT_VECTOR = new double[572][6];
    public final double[] DUAL_COEFFICIENTS = new double[572];
    public final double[] FEATURE_MEAN = new double[6];
    public final double[] FEATURE_STD = new double[6];
}
