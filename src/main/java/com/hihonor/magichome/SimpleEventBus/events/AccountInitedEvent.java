/*
 * Event with type account_inited, delivered synchronously on the publishing thread because
 * handledOnMain stays false.
 */
package com.hihonor.magichome.SimpleEventBus.events;

import com.hihonor.magichome.SimpleEventBus.base.BaseEvent;

/**
 * 账户初始化完成
 */
public class AccountInitedEvent extends BaseEvent {
    /**
     * 初始化
     */
    public AccountInitedEvent() {
        type = "account_inited";
    }
}
