package com.hihonor.hmf.orb;

/**
 * Nested ErrorCode is implicitly public and static, as interface members always are.
 */
public interface CommonCode {
    /**
     * Error codes are passed back over the communication:
     */
    interface ErrorCode {
    }
}
