/*
 * Declares an empty public class with no fields or methods.
 */
package com.hihonor.magichome.home.constants;

public class RedDotEvent {
}
