/*
 * Declares an empty public class with no fields or methods.
 */
package com.hihonor.magichome.devicemanager;

public class BR {
}
