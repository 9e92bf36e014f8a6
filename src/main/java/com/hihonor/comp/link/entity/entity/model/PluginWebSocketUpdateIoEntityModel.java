package com.hihonor.comp.link.entity.entity.model;

import com.hihonor.comp.link.entity.model.BaseEntityModel;

/**
 * Plug-in update message pushed over the router web socket.
 */
public class PluginWebSocketUpdateIoEntityModel extends BaseEntityModel {
    private static final long serialVersionUID = -1529447830744434245L;
}
