/*
 * Callback receiving an integer event type with an optional string payload.
 */
package com.hihonor.batterycore.services.api.listener

interface IEventListener {
    fun onCallback(eventType: Int, data: String?)
}
