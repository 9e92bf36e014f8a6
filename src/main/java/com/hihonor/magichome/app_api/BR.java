/*
 * Declares an empty public class with no fields or methods.
 */
package com.hihonor.magichome.app_api;

public class BR {
}
