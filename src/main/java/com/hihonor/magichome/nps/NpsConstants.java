/*
 * Declares an empty class with no fields or methods.
 */
package com.hihonor.magichome.nps;

public class NpsConstants {
}
