/*
 * Mutable holder for what a message card shows: router and phone names and MAC addresses, whether
 * the card is visible, and a tips type. MsgNotifyTipEvent carries it to subscribers. Unset fields
 * keep Java defaults, so strings are null, showCard is false and tipsType is 0. @Keep keeps code
 * shrinking from removing or renaming the class and its members.
 */
package com.hihonor.magichome.SimpleEventBus.bean;

import androidx.annotation.Keep;

/**
 * 消息卡片文字展示bean
 */
@Keep
public class MsgNotifyBean {

    /**
     * 路由器mac地址
     */
    private String routerMac;

    /**
     * 路由器名字
     */
    private String routerName;

    /**
     * 手机mac地址
     */
    private String mobileMac;

    /**
     * 手机名字
     */
    private String mobileName;

    /**
     * 消息卡片是否显示
     */
    private boolean showCard;

    /**
     * 提示类型
     */
    private int tipsType;

    public String getMobileMac() {
        return mobileMac;
    }

    public String getMobileName() {
        return mobileName;
    }

    public String getRouterMac() {
        return routerMac;
    }

    public String getRouterName() {
        return routerName;
    }

    public int getTipsType() {
        return tipsType;
    }

    public boolean isShowCard() {
        return showCard;
    }

    public void setMobileMac(String mobileMac) {
        this.mobileMac = mobileMac;
    }

    public void setMobileName(String mobileName) {
        this.mobileName = mobileName;
    }

    public void setRouterMac(String routerMac) {
        this.routerMac = routerMac;
    }

    public void setRouterName(String routerName) {
        this.routerName = routerName;
    }

    public void setShowCard(boolean showCard) {
        this.showCard = showCard;
    }

    public void setTipsType(int tipsType) {
        this.tipsType = tipsType;
    }
}
