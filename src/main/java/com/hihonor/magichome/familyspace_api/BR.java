/*
 * Declares an empty public class with no fields, methods or nested types.
 */
package com.hihonor.magichome.familyspace_api;

public class BR {
}
