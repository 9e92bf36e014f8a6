/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.hihonor.magichome.push_api;

public class BR {
}
