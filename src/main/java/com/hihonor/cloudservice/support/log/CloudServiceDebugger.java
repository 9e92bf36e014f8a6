/*
 * Declares a final class with no members, so it has no behavior.
 */
package com.hihonor.cloudservice.support.log;

public final class CloudServiceDebugger {
}
