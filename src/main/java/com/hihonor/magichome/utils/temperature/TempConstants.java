/*
 * Declares an empty class with no constants, fields or methods.
 */
package com.hihonor.magichome.utils.temperature;

public class TempConstants {
}
