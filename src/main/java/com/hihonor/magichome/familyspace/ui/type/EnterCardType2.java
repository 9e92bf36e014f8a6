package com.hihonor.magichome.familyspace.ui.type;

/**
 * Names three card item kinds: empty state, title and member list.
 */
public enum EnterCardType2 {
    EMPTY,
    TITLE,
    MEMBER_LIST
}
