/*
 * Pairs a list of family messages with an isAdd flag and a page index.
 */
package com.hihonor.magichome.familyspace.domain.bean;

import java.util.List;

public class FamilyMessageComponent {

    public List<FamilyMessage> list;

    public boolean isAdd;

    public int pageIndex;
}
