/*
 * Declares an empty public class with no fields or methods.
 */
package com.hihonor.magichome.hihonor_push;

public class BR {
}
