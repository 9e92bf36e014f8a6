/*
 * Declares an empty public class with no fields, constants or methods.
 */
package com.hihonor.magichome.webViewLib.handler;

public class HandleConstant {
}
