/*
 * Holds nothing: a final class with no fields or methods beyond its implicit constructor.
 */
package com.hihonor.kitassistant;

public final class EmptyOrbit {
}
