/*
 * Declares an empty class with no binding ids, fields or methods.
 */
package com.hihonor.magichome.account;

public class BR {
}
