package com.hihonor.fitness.constants;

/**
 * Notify type ids of the health service that this SDK handles itself.
 */
public final class NotifyId {
    /**
     * State of the find-my-wearable alert: command 6, item 71.
     */
    public static final int NTFY_FIND_WEAR_STATE = (6 << 8) | 71;

    private NotifyId() {
    }
}
