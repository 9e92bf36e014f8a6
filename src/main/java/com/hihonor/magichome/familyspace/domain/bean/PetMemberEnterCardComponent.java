/*
 * Holds a never-null list of PetInfoDTO entries and an isEmpty flag that is set on its own, not
 * derived from the list.
 */
package com.hihonor.magichome.familyspace.domain.bean;

import androidx.annotation.NonNull;

import com.hihonor.magichome.homemanager.PetInfoDTO;

import java.util.ArrayList;
import java.util.List;

public class PetMemberEnterCardComponent {
    public boolean isEmpty;
    @NonNull
    public List<PetInfoDTO> list = new ArrayList<>();

    /**
     * Prints the list first, each element through its own toString.
     */
    @Override
    public String toString() {
        return "PetMemberEnterCardComponent{" +
                "list=" + list +
                ", isEmpty=" + isEmpty +
                '}';
    }
}
