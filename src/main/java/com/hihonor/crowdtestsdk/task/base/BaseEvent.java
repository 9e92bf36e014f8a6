/*
 * Empty event base type; it holds no state or behavior.
 */
package com.hihonor.crowdtestsdk.task.base;

public class BaseEvent {
}
