package com.hihonor.batterycore.grs.constant

/**
 * Names shared by the route config code; SDK_NAME_BATTERY_SERVICE is also the folder prefix of
 * LOCAL_SERVER_ADDRESS, so keep both in step.
 */
object GrsConstant {
    // grs default service and country config json
    const val LOCAL_GRS_SDK_NAME = "hihonor/grs_sdk_global_route_config_batteryservices.json"

    // grs default batteryservices service address json
    const val LOCAL_SERVER_ADDRESS = "batteryservices/server_address.json"

    // default sp that stored fetched address
    const val GRS_LOCAL_FILE = "grs_local_battery_cache_sp"

    // default log console
    const val GRS_LOG_CONSOLE = "grs_log_battery_console"

    // default sdk name, batteryservices sdk
    const val SDK_NAME_BATTERY_SERVICE = "batteryservices"

    // virtually constant
    const val GRS_VIRTUALLY_NAME = "virtually"

    // battery package name
    const val SDK_NAME_BATTERY_PACKAGE = "com.hihonor.batteryservices"
}
