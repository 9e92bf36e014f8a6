/*
 * Constants for deep-linking to the smart-space app's battery detail page, plus card and column
 * counts.
 */
package com.hihonor.batterycard.batteryservice

object DeepLinkData {

    const val META_DATA_BATTERY = "support_battery_detail"
    const val DEEP_LINK_URL =
            "hihonor://com.hihonor.magichome/deep_link?page_type=native&route_path=/device/battery_detail&source=ZGxrLi4uLjA"
    const val SMART_SPACE_PACKAGE = "com.hihonor.magichome"
    const val BIG_CARD_COUNT = 6
    const val COLUMNS_NUMBER_FOUR = 4
}
