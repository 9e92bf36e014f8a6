/*
 * Declares an empty class that holds no constants, fields or methods.
 */
package com.hihonor.magichome.parenthelper_prd;

public class BR {
}
