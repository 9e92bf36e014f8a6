/*
 * Declares an empty class with no fields, methods or behaviour.
 */
package com.hihonor.magichome.utils;

public class HnPatternUtil {
}
