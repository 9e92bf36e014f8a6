/*
 * Empty marker interface; it declares no members or constants.
 */
package com.hihonor.honorid;

public interface LiteErrorStatus {
}
