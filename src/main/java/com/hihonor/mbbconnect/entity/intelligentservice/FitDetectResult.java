/*
 * Wraps one int fit detection result, which stays zero until setFitResult runs.
 */
package com.hihonor.mbbconnect.entity.intelligentservice;

/**
 * fit detect result
 */
public class FitDetectResult {
    public int fitResult;

    public void setFitResult(int fitResult) {
        this.fitResult = fitResult;
    }

    public FitDetectResult() {
    }
}
