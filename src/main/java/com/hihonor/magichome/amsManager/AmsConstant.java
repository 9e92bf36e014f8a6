/*
 * Declares an empty public class that has no constants or other members.
 */
package com.hihonor.magichome.amsManager;

public class AmsConstant {
}
