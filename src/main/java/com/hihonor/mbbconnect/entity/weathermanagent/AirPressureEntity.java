/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.hihonor.mbbconnect.entity.weathermanagent;

public class AirPressureEntity {
}
