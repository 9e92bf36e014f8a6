/*
 * Carries a single int, diagPskError, which starts at -1 rather than 0 until a caller sets it.
 */
package com.hihonor.comp.link.entity.entity.model;

import com.hihonor.comp.link.entity.model.BaseEntityModel;

public class WifiDialFailedStatusEntityModel extends BaseEntityModel {

    private static final long serialVersionUID = 6916506609128136511L;

    private int diagPskError = -1;

    public int getDiagPskError() {
        return diagPskError;
    }

    public void setDiagPskError(int diagPskError) {
        this.diagPskError = diagPskError;
    }
}
