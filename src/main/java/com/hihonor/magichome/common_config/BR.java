/*
 * Declares an empty public class with no fields or methods.
 */
package com.hihonor.magichome.common_config;

public class BR {
}
