/*
 * Declares an empty class that holds no binding-resource identifiers.
 */
package com.hihonor.magichome.download;

public class BR {
}
