/*
 * Declares an empty public class in the share package with no members.
 */
package com.hihonor.magichome.share;

public class BR {
}
