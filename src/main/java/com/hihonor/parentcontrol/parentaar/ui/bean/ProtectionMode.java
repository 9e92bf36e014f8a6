/*
 * Enumerates protection modes, each tied to a name string resource, a key string and a description
 * resource. NONE uses 0 for both resource ids and an empty key.
 */
package com.hihonor.parentcontrol.parentaar.ui.bean;

import com.hihonor.parentcontrol.parentaar.R;

public enum ProtectionMode {
    NONE(0,"",0),
    CONCENTRATION(R.string.concentration_level, "concentration", R.string.sight_protect_distance_abilitytext_incard);

    public int nameResId;
    public String key;
    /**
     * reservedA and reservedB are always set to 0 by the constructor; like the other fields, they
     * are public and not final.
     */
    public int reservedA;
    public int reservedB;
    public int descResId;
    ProtectionMode(int nameResId, String key, int descResId) {
        this.nameResId = nameResId;
        this.key = key;
        this.reservedA =0;
        this.reservedB =0;
        this.descResId =descResId;
    }

}
