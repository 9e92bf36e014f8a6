/*
 * Declares an empty public class, with all warnings suppressed by its annotation.
 */
package com.hihonor.magichome.domestic;

@SuppressWarnings("all")
public class BR {
}
