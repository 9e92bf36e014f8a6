/*
 * Names four feed item kinds: two titles, a selected and unselected list.
 */
package com.hihonor.magichome.familyspace.ui.type;

public enum EduMoreFunctionFeedType {
    TITLE1,
    SELECT_LIST,
    TITLE2,
    NO_SELECT_LIST
}
