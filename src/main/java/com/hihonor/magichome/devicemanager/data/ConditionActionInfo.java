/*
 * An empty class with no fields or methods, so instances carry no data.
 */
package com.hihonor.magichome.devicemanager.data;

public class ConditionActionInfo{
}
