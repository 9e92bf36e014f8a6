package com.hihonor.hnanimscene;

/**
 * Checked, so callers must catch it or declare it in throws.
 */
public class ParameterInvalidException extends Exception {
    public ParameterInvalidException() {
    }

    /**
     * Constructor with exception info.
     *
     * @param exceptionInfo exception info input
     */
    public ParameterInvalidException(String exceptionInfo) {
        super(exceptionInfo);
    }
}
