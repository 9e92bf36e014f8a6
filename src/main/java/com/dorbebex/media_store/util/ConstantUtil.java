/*
 * Declares an empty public class that holds no constants or methods.
 */
package com.dorbebex.media_store.util;

public class ConstantUtil {
}
