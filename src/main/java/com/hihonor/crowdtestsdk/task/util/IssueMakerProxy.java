/*
 * Declares a class with no fields or methods.
 */
package com.hihonor.crowdtestsdk.task.util;

public class IssueMakerProxy {
}
