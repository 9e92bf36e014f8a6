/*
 * Joins the ISessionListener and ISessionListenerExBle interfaces into one abstract type that adds
 * no members.
 */
package com.hihonor.devicemanager.communication.nearby;

import com.hihonor.hwddmp.sessionservice.ISessionListener;
import com.hihonor.hwddmp.sessionservice.ISessionListenerExBle;

public abstract class NearbySessionListener implements ISessionListener, ISessionListenerExBle {
}
