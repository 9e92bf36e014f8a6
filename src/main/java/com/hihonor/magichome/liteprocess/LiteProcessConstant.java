/*
 * Declares a class with no members.
 */
package com.hihonor.magichome.liteprocess;

public class LiteProcessConstant {
}
