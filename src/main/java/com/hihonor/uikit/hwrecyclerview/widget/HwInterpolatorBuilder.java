/*
 * Declares a public class with no fields, methods or constructors of its own.
 */
package com.hihonor.uikit.hwrecyclerview.widget;

public class HwInterpolatorBuilder {
}
