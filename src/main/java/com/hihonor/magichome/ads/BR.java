/*
 * Declares an empty public class with no fields or methods.
 */
package com.hihonor.magichome.ads;

public class BR {
}
