/*
 * Lists two feed item kinds, a member list and add-member entry.
 */
package com.hihonor.magichome.familyspace.ui.type;

public enum ChangeFamilyDeviceFeedType {

    MEMBER_LIST,

    ADD_MEMBER
}
