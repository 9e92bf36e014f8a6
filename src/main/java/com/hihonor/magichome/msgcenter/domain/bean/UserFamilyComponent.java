/*
 * Wraps the list of the user's families as a single result object.
 */
package com.hihonor.magichome.msgcenter.domain.bean;

import java.util.List;

public class UserFamilyComponent {
    public List<UserFamily> familyList;
}
