/*
 * Defines integer error codes for server responses: internal error, operation not completed and
 * empty data.
 */
package com.hihonor.phoneservice.faq.base.util;

/**
 * Error code of ServerCommen interface definition
 *
 */
public class FaqErrorCodeUtil {
    public static final int SERVER_INTERNAL_ERROR = 500000;
    public static final int SERVER_ERROR_OPERATION_NOT_COMPLETED = 500001;
    public static final int EMTPY_DATA_ERROR = 500002;
}
