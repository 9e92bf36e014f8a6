/*
 * Generic record for one exposure-tracking entry: the tracked data of type T, the item's View, an
 * int location and a string position; position starts as "1", and the View and data start as null.
 */
package cn.dorbebex.qinxuan.honorchoice.home.bean;

import android.view.View;

/**
 * 曝光数据埋点bean
 */
public class ExposureItem<T> {

    int location;
    View itemView = null;
    String position = "1";
    Long startTime = 0L;
    Long endTime = 0L;
    T data = null;

    public T getData() {
        return data;
    }

    public View getItemView() {
        return itemView;
    }

    public int getLocation() {
        return location;
    }


    public String getPosition() {
        return position;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setItemView(View itemView) {
        this.itemView = itemView;
    }

    public void setLocation(int location) {
        this.location = location;
    }

    public void setPosition(String position) {
        this.position = position;
    }
}
