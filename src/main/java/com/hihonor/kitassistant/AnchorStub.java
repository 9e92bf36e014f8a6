/*
 * Declares an empty final class with no members at all.
 */
package com.hihonor.kitassistant;

public final class AnchorStub {
}
