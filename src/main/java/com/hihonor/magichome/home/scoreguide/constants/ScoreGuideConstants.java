/*
 * Declares a public class with no constants, fields or methods.
 */
package com.hihonor.magichome.home.scoreguide.constants;

public class ScoreGuideConstants {
}
