/*
 * Declares an empty class in this package; it defines no members.
 */
package com.hihonor.magichome.library.base;

public class BR {
}
