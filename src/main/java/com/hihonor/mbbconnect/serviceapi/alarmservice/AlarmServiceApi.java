/*
 * Declares an empty public alarm-service API class with no members.
 */
package com.hihonor.mbbconnect.serviceapi.alarmservice;

public class AlarmServiceApi {}
