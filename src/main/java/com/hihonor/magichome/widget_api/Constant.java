/*
 * Declares an empty public class with no fields, methods or constants.
 */
package com.hihonor.magichome.widget_api;

public class Constant {
}
