package com.hihonor.magichome.familyspace.ui.type;

/**
 * Names four card item kinds: empty, title, member list and button.
 */
public enum EnterCardType {
    EMPTY,
    TITLE,
    MEMBER_LIST,
    E_BTN
}
