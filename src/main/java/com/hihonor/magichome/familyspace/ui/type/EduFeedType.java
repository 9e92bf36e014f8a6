/*
 * Names five feed item kinds: function list, title, no-device, cards, edit.
 */
package com.hihonor.magichome.familyspace.ui.type;

public enum EduFeedType {
    DEVICE_FUNCTION_LIST,
    TITLE,
    NO_DEVICE,
    CARD_LIST,
    EDIT_BUTTON;
}
