/*
 * Holds one row of the table_mac_list table, pairing an OUI string with a manufacturer id string.
 */
package com.hihonor.comp.common.lib.utils;

import com.hihonor.comp.common.lib.db.DataBaseEntityModel;
import com.hihonor.comp.common.lib.db.annotation.sqlite.HWDBLibId;
import com.hihonor.comp.common.lib.db.annotation.sqlite.HWDBLibTable;

@HWDBLibTable(name = "table_mac_list")
public class MacDataModel extends DataBaseEntityModel {
    private String manufactureId = "";

    /**
     * Mapped as the id column named oui; both fields start as "" so the getters return null only
     * after a setter has stored null.
     */
    @HWDBLibId(column = "oui")
    private String oui = "";

    public String getManufactureId() {
        return manufactureId;
    }

    public String getOui() {
        return oui;
    }

    public void setManufactureId(String manufactureId) {
        this.manufactureId = manufactureId;
    }

    public void setOui(String oui) {
        this.oui = oui;
    }
}
