package com.hihonor.hmf.orb.exception;

/**
 * Throw by hmf services framework internal.
 *
 */
public class GeneralException extends Exception {
    /**
     * Constructor of GeneralException
     *
     * @param code exception code
     */
    public GeneralException(int code) {
        super();
        this.code = code;
    }

    /**
     * Constructor of GeneralException
     *
     * @param code exception code
     * @param e    inner exception
     */
    public GeneralException(int code, Throwable e) {
        // Keeps the cause so it shows in chained stack traces.
        super(e);
        this.code = code;
    }

    /**
     * Public and non-final, so callers can read or overwrite the code.
     */
    public int code;
}
