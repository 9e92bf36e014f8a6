/*
 * Adds no members and inherits its timestamp and heart rate from HeartData.
 */
package com.hihonor.mbbconnect.entity.heartrateservice;

public class HeartRateData extends HeartData {
}
