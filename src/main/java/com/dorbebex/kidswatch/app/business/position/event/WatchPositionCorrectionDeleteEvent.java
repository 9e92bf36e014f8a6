/*
 * An event that carries the id of a deleted correction record; the constructor sets rectifyID.
 */
package com.dorbebex.kidswatch.app.business.position.event;

/**
 * 纠偏记录删除
 *
 */
public class WatchPositionCorrectionDeleteEvent {

    /**
     * 纠偏记录id
     */
    public int rectifyID;

    public WatchPositionCorrectionDeleteEvent(int rectifyID) {
        this.rectifyID = rectifyID;
    }
}
