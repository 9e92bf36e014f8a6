/*
 * Holds the families shown on a member entry card, starting with an empty list.
 */
package com.hihonor.magichome.familyspace.domain.bean;

import androidx.annotation.NonNull;

import com.hihonor.magichome.homemanager.FamilyBean;

import java.util.ArrayList;
import java.util.List;

public class FamilyMemberEnterCardComponent {

    @NonNull
    public List<FamilyBean> list;

    /**
     * Callers set this flag themselves; nothing here derives it from list.
     */
    public boolean isEmpty;

    public FamilyMemberEnterCardComponent() {
        this.list = new ArrayList<>();
    }

    @Override
    public String toString() {
        return "FamilyMemberEnterCardComponent{list=" + this.list + ", isEmpty=" + this.isEmpty + '}';
    }
}
