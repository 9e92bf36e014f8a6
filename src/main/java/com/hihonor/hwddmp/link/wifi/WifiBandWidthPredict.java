/*
 * Estimates TCP throughput for the current Wi-Fi link with a support vector regression model using
 * an RBF kernel, with one parameter set for 2.4G and one for 5G. A lazily created singleton loads
 * both parameter sets once in its constructor. calculateTcpThroughput picks the model by
 * frequency; prepareData then builds six features and transformData standardizes them in place.
 * predictBandWidth sums the weighted kernel values plus the intercept, and reverseTransformData
 * maps that standardized prediction back to the result scale before it is truncated to an int.
 */
package com.hihonor.hwddmp.link.wifi;

import com.hihonor.hwddmp.link.WifiInfoParam;

public class WifiBandWidthPredict {
    private static final int MIN_FREQUENCY_FOR_5G = 5000;
    private static final int SVR_FEATURE_NUM = 6;
    private static final Object lock = new Object();

    private static volatile WifiBandWidthPredict instance;
    private SVRModel svrModelFor24G;
    private SVRModel svrModelFor5G;

    private WifiBandWidthPredict() {
        initialize();
    }

    public static WifiBandWidthPredict getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new WifiBandWidthPredict();
                }
            }
        }
        return instance;
    }

    /**
     * Synchronizes on the class rather than lock and only clears the reference; the next
     * getInstance builds a new instance and reloads both models.
     */
    public static synchronized void destroyInstance() {
        instance = null;
    }

    /**
     * Arrays and gamma come from the model holder classes, while the intercept, result mean and
     * deviation and the support vector count are set here; each count must not exceed the rows in
     * that model's supportVector and dualCoefficients, since predictBandWidth indexes both up to
     * it.
     */
    private void initialize() {
        svrModelFor24G = new SVRModel();
        WifiBandWidthSvrModel24G model24G = new WifiBandWidthSvrModel24G();
        svrModelFor24G.supportVector = model24G.SUPPORT_VECTOR;
        svrModelFor24G.dualCoefficients = model24G.DUAL_COEFFICIENTS;
        svrModelFor24G.intercept = -0.32250974207861793;
        svrModelFor24G.gamma = model24G.GAMMA;
        svrModelFor24G.featureMean = model24G.FEATURE_MEAN;
        svrModelFor24G.featureStd = model24G.FEATURE_STD;
        svrModelFor24G.resultMean = 82.54383565402291;
        svrModelFor24G.resultStd = 61.14007618034042;
        svrModelFor24G.svrSupportVectorNum = 681;

        svrModelFor5G = new SVRModel();
        WifiBandWidthSvrModel5G model5G = new WifiBandWidthSvrModel5G();
        svrModelFor5G.supportVector = model5G.SUPPORT_VECTOR;
        svrModelFor5G.dualCoefficients = model5G.DUAL_COEFFICIENTS;
        svrModelFor5G.intercept = -0.22672749339894072;
        svrModelFor5G.gamma = model5G.GAMMA;
        svrModelFor5G.featureMean = model5G.FEATURE_MEAN;
        svrModelFor5G.featureStd = model5G.FEATURE_STD;
        svrModelFor5G.resultMean = 281.4414349750658;
        svrModelFor5G.resultStd = 281.75519341354976;
        svrModelFor5G.svrSupportVectorNum = 572;
    }

    /**
     * Takes the squared Euclidean distance over the first six entries, then exp(-gamma *
     * distance); identical vectors give 1, and the value falls toward 0 as they move apart.
     */
    private double calculateRbfValue(double[] supportVector, double[] features, double gamma) {
        double original = 0.0;
        for (int i = 0; i < SVR_FEATURE_NUM; i++) {
            original += Math.pow(supportVector[i] - features[i], 2);
        }
        return Math.exp(-1 * original * gamma);
    }

    private double calculateTcpThroughputImpl(WifiInfoParam wifiInfoParam, SVRModel svrModel) {
        double[] features = prepareData(wifiInfoParam);
        transformData(features, svrModel);
        double prediction = predictBandWidth(features, svrModel);
        return reverseTransformData(prediction, svrModel);
    }

    private double predictBandWidth(double[] transformedData, SVRModel svrModel) {
        final double gamma = svrModel.gamma;
        final int supportVectorNum = svrModel.svrSupportVectorNum;

        double sum = 0.0;
        for (int i = 0; i < supportVectorNum; i++) {
            double RBFKernelValue = calculateRbfValue(svrModel.supportVector[i], transformedData, gamma);
            sum += svrModel.dualCoefficients[i] * RBFKernelValue;
        }

        sum += svrModel.intercept;
        return sum;
    }

    private double[] prepareData(WifiInfoParam wifiInfoParam) {
        double[] features = new double[SVR_FEATURE_NUM];
        // This order must match the column order of the model's support vectors, feature means and
        // feature deviations, because all of them are read by the same index.
        features[0] = wifiInfoParam.getNoise();
        features[1] = wifiInfoParam.getSnr();
        features[2] = wifiInfoParam.getChload();
        features[3] = wifiInfoParam.getRssi();
        features[4] = wifiInfoParam.getTxLinkSpeedMbps();
        features[5] = wifiInfoParam.getRxLinkSpeedMbps();
        return features;
    }

    private double reverseTransformData(double transformedData, SVRModel svrModel) {
        final double resultMean = svrModel.resultMean;
        final double resultStd = svrModel.resultStd;
        // Example: a standardized prediction of 0.5 from the 2.4G model gives 0.5 * 61.14 + 82.54
        // ≈ 113.11, which calculateTcpThroughput truncates to 113.
        return transformedData * resultStd + resultMean;
    }

    private void transformData(double[] features, SVRModel svrModel) {
        double[] featureMeans = svrModel.featureMean;
        double[] stdVariances = svrModel.featureStd;

        for (int i = 0; i < features.length; i++) {
            // A zero deviation leaves that feature unscaled instead of dividing by zero; the
            // caller's array is overwritten in place.
            if (stdVariances[i] != 0) {
                features[i] = (features[i] - featureMeans[i]) / stdVariances[i];
            }
        }
    }

    /**
     * 计算TCP吞吐量
     *
     * @param wifiInfoParam wifiInfoParam
     * @return int
     */
    public int calculateTcpThroughput(WifiInfoParam wifiInfoParam) {
        SVRModel svrModel24G;
        // Anything at 5000 MHz or above uses the 5G model, otherwise the 2.4G model; the int cast
        // below truncates toward zero, so 113.9 gives 113.
        if (wifiInfoParam.getFrequency() >= MIN_FREQUENCY_FOR_5G) {
            svrModel24G = svrModelFor5G;
        } else {
            svrModel24G = svrModelFor24G;
        }

        return (int) calculateTcpThroughputImpl(wifiInfoParam, svrModel24G);
    }

    /**
     * Holds one band's regression parameters, which initialize fills in; the private constructor
     * keeps other classes from creating one.
     */
    public class SVRModel {
        public double gamma;
        public int svrSupportVectorNum;
        public double intercept;

        public double[][] supportVector;
        public double[] dualCoefficients;
        public double[] featureMean;
        public double[] featureStd;
        public double resultMean;
        public double resultStd;

        private SVRModel() {}
    }
}
