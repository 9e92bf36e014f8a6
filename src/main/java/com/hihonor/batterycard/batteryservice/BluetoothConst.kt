/*
 * Shared module constants and a global LiveData, which must be assigned before any read, as
 * lateinit.
 */
package com.hihonor.batterycard.batteryservice

import androidx.lifecycle.LiveData

const val IS_SPLIT_ACTIVITY = "IS_SPLIT_ACTIVITY"

lateinit var isShowHiBoardMainChange: LiveData<Boolean>

const val MODULE_NAME = "BluetoothCard"

const val DIALOG_INTENT_CHILD_TAG = 1

const val DIALOG_INTENT_COUNTRY_TAG = 2

const val APP_NAME_LAUNCHER = "com.hihonor.android.launcher"

const val SETTINGS_DISPLAY_NOTCH_STATUS = "display_notch_status"
