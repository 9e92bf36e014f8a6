/*
 * Declares an empty constant holder class with no members.
 */
package com.hihonor.magichome.utils.agreement;

public class PrivacyConstants {
}
