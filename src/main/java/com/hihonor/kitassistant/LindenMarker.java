/*
 * Declares an empty final class with no fields, methods or declared constructor.
 */
package com.hihonor.kitassistant;

public final class LindenMarker {
}
