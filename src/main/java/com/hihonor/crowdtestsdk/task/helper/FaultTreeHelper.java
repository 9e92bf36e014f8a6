/*
 * Declares an empty helper class that has no fields or methods.
 */
package com.hihonor.crowdtestsdk.task.helper;

public class FaultTreeHelper {
}
