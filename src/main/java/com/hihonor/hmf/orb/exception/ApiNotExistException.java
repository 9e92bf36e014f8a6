/*
 * Unchecked exception with only the implicit no-argument constructor, so callers need not declare
 * it.
 */
package com.hihonor.hmf.orb.exception;

public class ApiNotExistException extends RuntimeException {
}
