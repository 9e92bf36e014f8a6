/*
 * Declares an empty public class with no fields, methods or constants.
 */
package com.hihonor.mbbconnect.mbblayer.weathermanagent;

public class WeatherManageConstant {}
