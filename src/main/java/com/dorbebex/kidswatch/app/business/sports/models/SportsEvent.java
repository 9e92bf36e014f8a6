/*
 * Holds a calendar event whose only data is a long time value set in the constructor.
 */
package com.dorbebex.kidswatch.app.business.sports.models;

/**
 * 运动记录界面事件消息
 */
public class SportsEvent {

    /**
     * 日历重新滚动EVENT
     */
    public final static class CalendarEvent{

        public long time;

        public CalendarEvent(long time){
            this.time = time;
        }

    }

}
