/*
 * Base for event-bus subscribers whose register and unregister reach EventBusUtil only when the
 * subclass's isNeedRegister returns true, so a subclass must give the same answer at both calls
 * for unregistration to match registration.
 */
package com.hihonor.parentcontrol.parentaar.eventbus;

import com.hihonor.parentcontrol.parentaar.presenter.interfaces.Registrable;

/**
 * 订阅者基本操作
 *
 */
public abstract class AbstractEventBusSubscriber implements EventBusMarker, Registrable {
    public abstract boolean isNeedRegister();
    @Override
    public void register() {
        if (isNeedRegister()) {
            EventBusUtil.registerSubscriber(this);
        }
    }
    @Override
    public void unregister() {
        if (isNeedRegister()) {
            EventBusUtil.unregisterSubscriber(this);
        }
    }
}
