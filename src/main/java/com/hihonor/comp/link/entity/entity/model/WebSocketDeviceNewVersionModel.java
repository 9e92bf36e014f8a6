package com.hihonor.comp.link.entity.entity.model;

import com.hihonor.comp.link.entity.model.BaseEntityModel;

/**
 * One device's new-version notice pushed over the router web socket.
 */
public class WebSocketDeviceNewVersionModel extends BaseEntityModel {
    private static final long serialVersionUID = 6915452296151290183L;
}
