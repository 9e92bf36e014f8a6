/*
 * Declares a final class with no members, so it holds no state or behavior.
 */
package com.hihonor.kitassistant;

public final class EmptyCobalt {
}
