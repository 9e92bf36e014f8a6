/*
 * Declares an empty public class holding no members.
 */
package com.hihonor.magichome.react.rn_base;

public class BR {
}
