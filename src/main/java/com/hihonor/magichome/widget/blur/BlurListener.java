/*
 * Declares an empty interface with no methods.
 */
package com.hihonor.magichome.widget.blur;

public interface BlurListener {
}
