package com.hihonor.magichome.familyspace.ui.type;

/**
 * Names five feed item kinds: function list, title, cards, edit, no-device.
 */
public enum ProtectionFeedType {
    DEVICE_FUNCTION_LIST,
    TITLE,
    CARD_LIST,
    EDIT_BUTTON,
    NO_DEVICE;
}
