/*
 * Receives statistic events; eventType is a value from EventType: click 0x1 or expose 0x2.
 */
package com.dorbebex.kidswatch.app.common.api;

public interface IWatchStatisticEvent<DATA> {

    void onStatisticEventResult(int eventType, DATA data);

    interface EventType {
        int TYPE_EXPOSE = 0x2;

        int TYPE_CLICK = 0x1;
    }
}
