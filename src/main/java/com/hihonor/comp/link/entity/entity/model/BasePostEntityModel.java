package com.hihonor.comp.link.entity.entity.model;

import com.hihonor.comp.link.entity.model.BaseEntityModel;

/**
 * Base model of auto transmit info
 *
 */
public class BasePostEntityModel extends BaseEntityModel {
    /**
     * Adds nothing to BaseEntityModel besides its own serial version.
     */
    private static final long serialVersionUID = 6184587074516517611L;
}
