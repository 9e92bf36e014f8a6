package com.hihonor.mbbconnect.entity.errorcode;

/**
 * Response Codes
 *
 */
public class ErrorCode {
}
