/*
 * Holds a public class with no fields, methods or constructors.
 */
package com.hihonor.magichome.widget.drawble;

public class HnCardDrawableUtils {
}
