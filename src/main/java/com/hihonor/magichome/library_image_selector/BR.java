/*
 * Declares no binding variable ids; the class body is empty.
 */
package com.hihonor.magichome.library_image_selector;

public class BR {
}
