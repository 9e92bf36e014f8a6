/*
 * Connection states that SppController publishes through mStatus and DeviceBattery.
 */
package com.hihonor.batterycard.batteryservice.spp

enum class Status { NONE, CREATED, CREATING, WAIT_CREATE, CREATE_FAILED, CREATE_SPP_FAILED, STOP, DESTROY, RUNNING, RETRY }
