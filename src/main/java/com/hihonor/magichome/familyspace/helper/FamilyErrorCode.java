/*
 * Declares an empty class with no fields or methods.
 */
package com.hihonor.magichome.familyspace.helper;

public class FamilyErrorCode {
}
