/*
 * Empty response base type that inherits BaseEntityModel and only pins its serialization id.
 */
package com.hihonor.comp.link.entity.entity;

import com.hihonor.comp.link.entity.model.BaseEntityModel;

/**
 * Response Parent Model
 */
public class ResponseModel extends BaseEntityModel {
    /**
     * Changing this value makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = -2788623292434891752L;
}
