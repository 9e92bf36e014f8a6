/*
 * Declares an empty public class without any fields or methods.
 */
package com.hihonor.magichome.react.magic_business;

public class BR {
}
