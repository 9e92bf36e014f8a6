/*
 * Declares no fields or methods and carries no data.
 */
package com.hihonor.mbbconnect.entity.heartrateservice;

public class OpenHeartSwitch {
}
