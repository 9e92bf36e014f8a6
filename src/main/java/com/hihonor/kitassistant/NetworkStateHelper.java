/*
 * Declares an empty final class; it has no fields, methods or state.
 */
package com.hihonor.kitassistant;

public final class NetworkStateHelper {
}
