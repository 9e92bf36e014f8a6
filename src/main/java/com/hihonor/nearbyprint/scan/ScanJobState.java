/*
 * Declares an empty public class with no fields or methods.
 */
package com.hihonor.nearbyprint.scan;

public class ScanJobState {
}
