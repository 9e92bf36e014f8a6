/*
 * Declares a class with an empty body, holding no constants or members.
 */
package com.hihonor.magichome.utils.source;

public class SourceConstant {
}
