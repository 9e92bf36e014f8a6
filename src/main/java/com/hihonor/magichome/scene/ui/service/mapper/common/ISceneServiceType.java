package com.hihonor.magichome.scene.ui.service.mapper.common;

/**
 * built-in voName to eventId mapping
 */
public interface ISceneServiceType {

    /**
     * get the voName
     *
     * @return the voName
     */
    String getServiceType();

    /**
     * get the event IDS
     *
     * @return the event ID list
     */
    String[] getEventIds();
}
