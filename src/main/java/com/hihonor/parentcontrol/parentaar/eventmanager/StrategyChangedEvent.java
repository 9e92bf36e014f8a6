/*
 * Immutable event with the outcome of a strategy query for one child, named by IM id and binding
 * user id, and the strategy type that was queried; every field is fixed in the constructor and
 * only read afterwards.
 */
package com.hihonor.parentcontrol.parentaar.eventmanager;

/**
 * Posted after a strategy query for a child finished, with the strategy type that was queried.
 */
public class StrategyChangedEvent extends BaseEvent2 {
    private final boolean success;

    private final String imId;

    private final String bindingUserId;

    private final String strategy;

    public StrategyChangedEvent(boolean success, String imId, String bindingUserId, String strategy) {
        this.success = success;
        this.imId = imId;
        this.bindingUserId = bindingUserId;
        this.strategy = strategy;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getImId() {
        return imId;
    }

    public String getBindingUserId() {
        return bindingUserId;
    }

    public String getStrategy() {
        return strategy;
    }

    @Override
    public String toString() {
        // The ids are left out of the text, which shows only the outcome and the strategy type.
        return "StrategyChangedEvent{success=" + success + ", strategy=" + strategy + '}';
    }
}
