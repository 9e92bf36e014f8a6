/*
 * Checked exception carrying only a message, thrown when encryption produces no output.
 */
package com.hihonor.cloudservice.usm.skit.riskinfocollect.proguard;

/**
 * 加密异常
 */
public final class RandomUnavailableException extends Exception {
    public RandomUnavailableException(String message) {
        super(message);
    }
}
