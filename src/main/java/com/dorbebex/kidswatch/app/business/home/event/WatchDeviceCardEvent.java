/*
 * Groups the message types for card editing: a move between two positions, a move clear, an edited
 * card list, and a single card change with an add flag and position. Each holds public fields set
 * once by its constructor.
 */
package com.dorbebex.kidswatch.app.business.home.event;

import com.dorbebex.kidswatch.app.business.home.bean.WatchDeviceBaseItemBean;

import java.util.List;

/**
 * 设备和卡片的消息通知
 */
public class WatchDeviceCardEvent {
    public static class WatchDeviceCardMoveEvent {
         public int startPosition;
         public int targetPosition;

        public WatchDeviceCardMoveEvent(int startPosition,int targetPosition) {
            this.startPosition=startPosition;
            this.targetPosition=targetPosition;
        }
    }

    public static class WatchDeviceCardMoveClearEvent {
    }

    /**
     * Keeps the list reference it is given, so later changes to that list show through the event.
     */
    public static class WatchDeviceCardEditResultEvent {
        public List<WatchDeviceBaseItemBean> dataList;

        public WatchDeviceCardEditResultEvent(List<WatchDeviceBaseItemBean> dataList) {
            this.dataList=dataList;
        }
    }

    public static class WatchDeviceCardEditEvent {
        public boolean isAdd;
        public WatchDeviceBaseItemBean bean;
        public int position;

        public WatchDeviceCardEditEvent(WatchDeviceBaseItemBean bean,boolean isAdd,int position) {
            this.bean=bean;
            this.isAdd=isAdd;
            this.position=position;
        }
    }
}
