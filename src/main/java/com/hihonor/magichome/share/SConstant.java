/*
 * Declares an empty public class that holds no constants or other members.
 */
package com.hihonor.magichome.share;

public class SConstant {
}
