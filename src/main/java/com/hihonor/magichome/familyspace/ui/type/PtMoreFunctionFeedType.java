package com.hihonor.magichome.familyspace.ui.type;

/**
 * Names four feed item kinds: two titles, a selected and unselected list.
 */
public enum PtMoreFunctionFeedType {
    TITLE1,
    SELECT_LIST,
    TITLE2,
    NO_SELECT_LIST
}
